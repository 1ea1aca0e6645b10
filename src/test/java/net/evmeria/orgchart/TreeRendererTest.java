/*
 * Checks the top-down and left-right renderers against exact node positions, image sizes and
 * sampled pixels, then the yellow highlight of the active node and the HTML image map. The fixture
 * fields rebuild R, with children A (A1, A2, A3) and B, for each test. The renderers write
 * coordinates back onto these node objects, and the assertions read them from there. Colour and
 * node helpers come from HierarchyTreeTest.
 */
package net.evmeria.orgchart;

import static net.evmeria.orgchart.HierarchyTreeTest.fill;
import static net.evmeria.orgchart.HierarchyTreeTest.isDark;
import static net.evmeria.orgchart.HierarchyTreeTest.isRed;
import static net.evmeria.orgchart.HierarchyTreeTest.isYellow;
import static net.evmeria.orgchart.HierarchyTreeTest.node;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.util.Iterator;

import net.evmeria.orgchart.imagemap.ImageMap;
import net.evmeria.orgchart.imagemap.ImageMapArea;
import net.evmeria.orgchart.impl.HierarchyNodeImpl;
import net.evmeria.orgchart.layout.LeftRightTreeRenderer;
import net.evmeria.orgchart.layout.TopDownTreeRenderer;

import org.junit.Test;

/** The two renderers, the active node and the image map. */
public class TreeRendererTest {

	private HierarchyNodeImpl gvA1 = node("A1");
	private HierarchyNodeImpl gvA3 = node("A3");
	private HierarchyNodeImpl gvA = node("A", gvA1, node("A2"), gvA3);
	private HierarchyNodeImpl gvB = node("B");
	private HierarchyNodeImpl gvRoot = node("R", gvA, gvB);

	@Test
	public void topDownCentresParentsAndPushesSiblingsRight() {
		// A3 gets leading and double spaces and B an empty label; drawing must still succeed and
		// A3's box must still be filled red.
		gvA3.setGvBez(" Third  Unit of A");
		gvB.setGvBez("");
		BufferedImage lvImage = new TopDownTreeRenderer(new HierarchyTree(gvRoot)).toImage();

		// A centred over A1 (0) and A3 (240), B pushed right of A's children, R over A and B
		assertEquals(120, gvA.getGvX());
		// B at 360 is A3's 240 plus the 120 step, and R at 240 is the middle of A at 120 and B at
		// 360; width 480 matches B's 360 plus 120, and height 300 matches three levels of 100.
		assertEquals(360, gvB.getGvX());
		assertEquals(240, gvRoot.getGvX());
		assertEquals(200, gvA3.getGvY());
		assertEquals(480, lvImage.getWidth());
		assertEquals(300, lvImage.getHeight());
		assertTrue(isRed(fill(lvImage, gvA3)));
		// straight line from A's bottom centre (170, 150) to A1's top centre (50, 200)
		assertTrue(isDark(lvImage.getRGB(110, 175)));

		// P's child starts no further left than P, so P is not centred back onto the leaf L2
		HierarchyNodeImpl lvP = node("P", node("c"));
		new TopDownTreeRenderer(new HierarchyTree(node("R", node("L1"), node("L2"), lvP))).toImage();
		// L1 at 0 and L2 at 120 leave P and its child c both at 240.
		assertEquals(240, lvP.getGvX());
	}

	@Test
	public void leftRightCentresParentsAndPushesSiblingsDown() {
		// The renderer is built for X and then switched to lvTree, so drawing must use the new
		// tree: lvTree's map gets six areas, one per node, and X's map stays empty.
		HierarchyTree lvOther = new HierarchyTree(node("X"));
		LeftRightTreeRenderer lvRenderer = new LeftRightTreeRenderer(lvOther);
		HierarchyTree lvTree = new HierarchyTree(gvRoot);
		lvRenderer.setGvTree(lvTree);
		gvA3.setGvBez(" Third  Unit of A");
		gvB.setGvBez("");

		BufferedImage lvImage = lvRenderer.toImage();

		assertSame(lvTree, lvRenderer.getGvTree());
		// one column a level; A centred beside A1 (0) and A3 (140), B pushed below A's children
		assertEquals(150, gvA.getGvX());
		assertEquals(70, gvA.getGvY());
		assertEquals(210, gvB.getGvY());
		assertEquals(300, gvA3.getGvX());
		assertEquals(450, lvImage.getWidth());
		assertEquals(280, lvImage.getHeight());
		assertEquals(6, count(lvTree.getGvProperties().getGvImageMap()));
		assertFalse(lvOther.getGvProperties().getGvImageMap().getIterator().hasNext());
		// elbow: a stub right of A at its middle, a bar at X 275 down to A3's middle
		assertTrue(isDark(lvImage.getRGB(260, 95)));
		assertTrue(isDark(lvImage.getRGB(275, 150)));
		assertTrue(isRed(fill(lvImage, gvA3)));

		HierarchyNodeImpl lvP = node("P", node("c"));
		new LeftRightTreeRenderer(new HierarchyTree(node("R", node("L1"), node("L2"), lvP))).toImage();
		// L1 at 0 and L2 at 70 leave P and its child c sharing row 140.
		assertEquals(140, lvP.getGvY());
	}

	private int count(ImageMap pvMap) {
		int lvCount = 0;
		// The loop header advances the iterator, so the body only counts.
		for (Iterator lvAreas = pvMap.getIterator(); lvAreas.hasNext(); lvAreas.next())
			lvCount++;
		return lvCount;
	}

	@Test
	public void activeNodeIsYellowInEveryDrawing() {
		HierarchyNodeImpl lvA = node("A");
		HierarchyNodeImpl lvB = node("B");
		HierarchyTree lvTree = new HierarchyTree(node("R", lvA, lvB));
		lvTree.setActive("B");
		// Drawing 0 is HierarchyTree's own image, 1 the top-down renderer's and 2 the left-right
		// renderer's; the same tree is reused, so the active key holds for all three.
		for (int i = 0; i < 3; i++) {
			BufferedImage lvImage = i == 0 ? lvTree.toTopDownImage() : i == 1 ? new TopDownTreeRenderer(lvTree)
					.toImage() : new LeftRightTreeRenderer(lvTree).toImage();
			assertTrue("drawing " + i, isYellow(fill(lvImage, lvB)));
			assertTrue("drawing " + i, isRed(fill(lvImage, lvA)));
		}

		// Clearing the active key with null returns B to the ordinary red fill.
		lvTree.setActive(null);
		assertTrue(isRed(fill(new TopDownTreeRenderer(lvTree).toImage(), lvB)));
	}

	@Test
	public void imageMapHoldsOneAreaPerNodeInTreeOrder() {
		HierarchyTree lvTree = new HierarchyTree(node("R", node("A"), node("B")));
		new TopDownTreeRenderer(lvTree).toImage();
		ImageMap lvMap = lvTree.getGvProperties().getGvImageMap();

		// Each area lists x, y, right and bottom of a 100 by 50 box, in tree order R, A, B; R
		// spans 60 to 160, centred over A at 0 and B at 120.
		assertEquals("<area shape=\"rect\" coords=\"60 , 0 , 160 , 50 \" >\n"
				+ "<area shape=\"rect\" coords=\"0 , 100 , 100 , 150 \" >\n"
				+ "<area shape=\"rect\" coords=\"120 , 100 , 220 , 150 \" >\n", lvMap.toHTML());
		Iterator lvAreas = lvMap.getIterator();
		ImageMapArea lvRoot = (ImageMapArea) lvAreas.next();
		assertEquals("R", lvRoot.getGvSl());
		// toHTML with an argument inserts that text as the area's extra attribute, and the areas
		// carry the node's key and label.
		assertEquals("<area shape=\"rect\" coords=\"60 , 0 , 160 , 50 \" href=\"#R\">\n", lvRoot.toHTML("href=\"#R\""));
		assertEquals("A", ((ImageMapArea) lvAreas.next()).getGvBez());
	}
}
