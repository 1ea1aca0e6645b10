/*
 * Tests HierarchyTree in three ways: its breadth-first node list and level helpers, its own
 * top-down image, and the top-down layout run without drawing. Shared helpers build labelled
 * nodes, join node keys and sample pixel colours. TreeRendererTest imports these helpers
 * statically, so changing their signatures affects that class too. Layout assertions read the
 * coordinates that rendering writes back onto the HierarchyNodeImpl objects, so nodes under test
 * are kept in variables before the tree is built.
 */
package net.evmeria.orgchart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.util.Vector;

import net.evmeria.orgchart.impl.HierarchyNodeImpl;
import net.evmeria.orgchart.layout.TopDownTreeRenderer;
import net.evmeria.orgchart.properties.OrgChartProperties;

import org.junit.Test;

/** Walking the tree, HierarchyTree's own top-down image and the layout alone. */
public class HierarchyTreeTest {

	/** Builds a node with the given key as its label, sub-nodes added to the Vector it starts with. */
	static HierarchyNodeImpl node(String pvSl, HierarchyNodeImpl... pvSubs) {
		HierarchyNodeImpl lvNode = new HierarchyNodeImpl();
		lvNode.setGvSl(pvSl);
		lvNode.setGvBez(pvSl);
		for (int i = 0; i < pvSubs.length; i++)
			lvNode.getSubNodes().add(pvSubs[i]);
		return lvNode;
	}

	/**
	 * Joins the keys of the nodes in list order with single spaces; trim drops the trailing space,
	 * and an empty list gives an empty string.
	 */
	static String keys(Vector pvNodes) {
		StringBuffer lvKeys = new StringBuffer();
		for (int i = 0; i < pvNodes.size(); i++)
			lvKeys.append(((HierarchyNode) pvNodes.get(i)).getKey()).append(' ');
		return lvKeys.toString().trim();
	}

	/** Red channel high and green low: the red-to-white fill; both high and blue low: yellow. */
	static boolean isRed(int pvRgb) {
		return (pvRgb >> 16 & 0xff) > 200 && (pvRgb >> 8 & 0xff) < 100;
	}

	static boolean isYellow(int pvRgb) {
		return (pvRgb >> 16 & 0xff) > 200 && (pvRgb >> 8 & 0xff) > 200 && (pvRgb & 0xff) < 100;
	}

	/** A point inside the box, left of its label. */
	static int fill(BufferedImage pvImage, HierarchyNodeImpl pvNode) {
		return pvImage.getRGB(pvNode.getGvX() + 3, pvNode.getGvY() + 25);
	}

	/**
	 * Only the blue channel is tested, against 160; it is used on points that lie on connecting
	 * lines.
	 */
	static boolean isDark(int pvRgb) {
		return (pvRgb & 0xff) < 160;
	}

	@Test
	public void walksEveryNodeOnceRootFirst() {
		// Levels hold R; A, B; A1, B1; A11, so breadth-first order gives the expected string and
		// the widest level has two nodes, while a lone root has width one.
		HierarchyNodeImpl lvA = node("A", node("A1", node("A11")));
		HierarchyNodeImpl lvB = node("B", node("B1"));
		HierarchyTree lvTree = new HierarchyTree(node("R", lvA, lvB));

		assertEquals("R A B A1 A11 B1", keys(lvTree.toVector()));
		assertEquals(2, lvTree.maxWidth());
		Vector lvLevel = new Vector();
		lvLevel.add(lvA);
		lvLevel.add(lvB);
		// Passing A and B yields only their direct children, A1 then B1, and not A11 further down.
		assertEquals("A1 B1", keys(lvTree.getNextLevel(lvLevel)));
		assertEquals(1, new HierarchyTree(node("R")).maxWidth());
	}

	@Test
	public void topDownImageKeepsEverySiblingGroupInside() {
		HierarchyNodeImpl lvSales = node("Sales", node("North"), node("South"));
		HierarchyNodeImpl lvSupport = node("Support");
		// a double space and an empty label are drawn without an empty TextLayout
		lvSupport.setGvBez("Customer  Support and Service");
		HierarchyNodeImpl lvOps = node("Ops");
		lvOps.setGvBez("");
		HierarchyNodeImpl lvIt = node("IT", node("Dev"), lvOps, lvSupport);
		HierarchyNodeImpl lvBoard = node("Board", lvSales, lvIt);
		HierarchyTree lvTree = new HierarchyTree(lvBoard);

		// toTopDownImage lays the tree out and writes positions onto the nodes, which the
		// following assertions read; the image is 800 by 1000 for this tree.
		BufferedImage lvImage = lvTree.toTopDownImage();

		assertEquals(800, lvImage.getWidth());
		assertEquals(1000, lvImage.getHeight());
		assertEquals(460, lvIt.getGvX());
		assertEquals(580, lvSupport.getGvX());
		assertNoOverlapInside(lvTree, lvImage.getWidth());
		// Support's box is still filled red although its label holds a double space.
		assertTrue(isRed(fill(lvImage, lvSupport)));
		// straight line from Board's bottom centre (310, 50) to IT's top centre (510, 100)
		assertTrue(isDark(lvImage.getRGB(410, 75)));

		// A second tree, with sibling groups of three, one and two children, checks that no boxes
		// on the same level overlap there either.
		HierarchyTree lvThree = new HierarchyTree(node("R", node("A", node("a1"), node("a2"), node("a3")),
				node("B", node("b1")), node("C", node("c1"), node("c2"))));
		assertNoOverlapInside(lvThree, lvThree.toTopDownImage().getWidth());
	}

	/**
	 * Checks that every node lies between 0 and the given width, and that any two nodes on the
	 * same level are disjoint, with one starting at or after the other's right edge; nodes on
	 * different levels are never compared.
	 */
	private void assertNoOverlapInside(HierarchyTree pvTree, int pvWidth) {
		Vector lvNodes = pvTree.toVector();
		for (int i = 0; i < lvNodes.size(); i++) {
			HierarchyNodeImpl lvNode = (HierarchyNodeImpl) lvNodes.get(i);
			assertTrue(lvNode.getGvSl(), lvNode.getGvX() >= 0 && lvNode.getGvX() + lvNode.getGvWidth() <= pvWidth);
			for (int j = i + 1; j < lvNodes.size(); j++) {
				HierarchyNodeImpl lvOther = (HierarchyNodeImpl) lvNodes.get(j);
				if (lvOther.getGvLevel() == lvNode.getGvLevel())
					assertTrue(lvNode.getGvSl() + "/" + lvOther.getGvSl(), lvOther.getGvX() >= lvNode.getGvX() + lvNode.getGvWidth()
							|| lvNode.getGvX() >= lvOther.getGvX() + lvOther.getGvWidth());
			}
		}
	}

	@Test
	public void layoutSetsPositionsAndLevelExtents() {
		HierarchyNodeImpl lvA1 = node("A1");
		HierarchyNodeImpl lvA = node("A", lvA1, node("A2"));
		HierarchyTree lvTree = new HierarchyTree(node("R", lvA, node("B", node("B1"))));

		// renderTopDownLayout positions nodes without returning an image: boxes are 100 by 50 and
		// levels 100 apart, and A1 at 0 with A2 at 120 puts A centred at 60.
		lvTree.renderTopDownLayout();

		assertEquals(1, lvA.getGvLevel());
		assertEquals(100, lvA.getGvY());
		assertEquals(60, lvA.getGvX());
		assertEquals(100, lvA1.getGvWidth());
		assertEquals(50, lvA1.getGvHeight());
		assertEquals(200, lvA1.getGvY());
		// Level extents are stored under string keys such as "0"; layout alone records no image
		// map areas.
		assertEquals(Integer.valueOf(220), lvTree.getGvProperties().getGvMaxXOnLevel().get("0"));
		assertEquals(560, lvTree.getGvProperties().getWidth());
		assertTrue(!lvTree.getGvProperties().getGvImageMap().getIterator().hasNext());

		HierarchyNodeImpl lvB = node("B");
		Vector lvRoot = new Vector();
		lvRoot.add(node("R", node("A"), lvB));
		HierarchyTree lvOther = new HierarchyTree((HierarchyNode) lvRoot.get(0));
		// topDownLayout takes a level's nodes as a Vector plus a starting level; from the root at
		// level 0, A lands at 0 and B at 120, one box width plus a gap of 20 further on.
		new TopDownTreeRenderer(lvOther).topDownLayout(lvRoot, 0, lvOther);
		assertEquals(120, lvB.getGvX());
		assertEquals(1, lvB.getGvLevel());
		assertEquals(340, lvOther.getGvProperties().getWidth());
		// A fresh properties object reports width 0 before any layout.
		assertEquals(0, new OrgChartProperties().getWidth());
	}
}
