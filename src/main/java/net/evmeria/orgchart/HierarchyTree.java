package net.evmeria.orgchart;

import java.awt.Color;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.font.FontRenderContext;
import java.awt.font.TextLayout;
import java.awt.geom.Rectangle2D;
import java.awt.geom.RoundRectangle2D;
import java.awt.image.BufferedImage;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

import net.evmeria.orgchart.imagemap.RectMapArea;
import net.evmeria.orgchart.impl.HierarchyNodeImpl;
import net.evmeria.orgchart.properties.OrgChartProperties;

/**
 * Diese Klasse handelt ein durch HierarchyNode dargestelltes Objekt als Baum.
 * Durch diese Klasse wird festgelegt wie die dazu gehörigen Objekte als Grafik dargetellt werden. <br>
 * 
 */
public class HierarchyTree {
	private HierarchyNode gvRootObject;
	private OrgChartProperties gvProperties;

	public HierarchyTree(HierarchyNode pvNodeObject) {
		gvRootObject = pvNodeObject;
	}

	public HierarchyNode getGvRootObject() {
		return gvRootObject;
	}

	public void setGvRootObject(HierarchyNode gvRootObject) {
		this.gvRootObject = gvRootObject;
	}

	/**
	 * Liefert eine Liste mit den Sub-Nodes (Kind-Knoten) einer Liste von
	 * HierarchyNode-Objekten.
	 * 
	 * @param pvNodes
	 * @return
	 */
	public Vector getNextLevel(Vector pvNodes) {
		Vector lvResult = new Vector();
		HierarchyNode lvNode;

		for (Iterator lvNodes = pvNodes.iterator(); lvNodes.hasNext();) {
			lvNode = (HierarchyNode) lvNodes.next();
			lvResult.addAll(lvNode.getSubNodes());
		}
		return lvResult;
	}

	/**
	 * Liefert die max. Breite (max. Anzahl von Knoten auf einer
	 * Ebene) einer HierarchyNodes Struktur.
	 * 
	 * @return Anzahl der Objekte
	 */
	public int maxWidth() {
		// Starts at 1 so the root's own level counts. The nodes must form a tree without cycles,
		// or the loop never ends.
		int lvMax = 1;
		Vector lvLevel = new Vector();
		lvLevel.add(gvRootObject);

		do {
			lvLevel = getNextLevel(lvLevel);
			if (lvLevel.size() > lvMax)
				lvMax = lvLevel.size();

		} while (lvLevel.size() != 0);

		return lvMax;
	}

	/**
	 * Darstellung in einem Vector (Liste) mit dem Root als erstem Element
	 * 
	 * @return
	 */
	public Vector toVector() {
		Vector lvNodes = new Vector();

		// add root
		lvNodes.add(gvRootObject);
		// Each node appears once. A node's children come right after its siblings, not after the
		// node itself. For example, R{A{A1{A11}},B{B1}} gives R, A, B, A1, A11, B1.
		lvNodes.addAll(convertToVector(lvNodes));

		return lvNodes;
	}

	/**
	 * Hilfsfunktion für toVector()
	 * 
	 * @param
	 * @return
	 */
	private Vector convertToVector(Vector pvNodes) {
		HierarchyNode lvNode;
		Vector lvNodes = new Vector();

		int maxi = pvNodes.size();
		for (int i = 0; i < maxi; i++) {
			lvNode = (HierarchyNode) pvNodes.get(i);
			lvNodes.addAll(lvNode.getSubNodes());
			lvNodes.addAll(convertToVector(lvNode.getSubNodes()));
		}
		return lvNodes;
	}


	public BufferedImage toTopDownImage() {
		// The layout must run first, because everything drawn below reads the X, Y, width and
		// height it sets on the nodes.
		renderTopDownLayout();
		// The height is fixed at 1000. Each level takes 100 px (50 box plus 50 gap), so levels 0
		// to 9 fit and deeper levels fall outside the image.
		BufferedImage lvImage = new BufferedImage(getGvProperties().getWidth(), 1000, BufferedImage.TYPE_INT_RGB);
		GradientPaint lvGradient = null;

		Graphics2D g2d = lvImage.createGraphics();
		g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

		// weißer Hintergrund
		g2d.setPaint(Color.white);
		Rectangle2D rectangle = new Rectangle2D.Double(0.0, 0.0, getGvProperties().getWidth(), 1000);
		g2d.fill(rectangle);
		FontRenderContext frc = g2d.getFontRenderContext();
		Font f = new Font("Arial", Font.PLAIN, 11);
		
		Vector lvNodeList = this.toVector();
		HierarchyNodeImpl bvNode;
		
		
		// Alle Nodes in der ImageMap speichern.

		int maxi = lvNodeList.size();
		for (int i = 0; i < maxi; i++) {
			// Every node in the tree must be a HierarchyNodeImpl, or this cast throws
			// ClassCastException.
			bvNode = (HierarchyNodeImpl) lvNodeList.get(i);
			// Areas are appended to the image map held in the properties on every call, and
			// nothing here clears it.
			getGvProperties().getGvImageMap().addImageMapArea(new RectMapArea(bvNode));

			
			String bvActive = this.getActive();
			// The node whose getGvSl equals the active id gets a yellow gradient and all others
			// get red. Both fade to white at the bottom-right corner. A null active id highlights
			// nothing.
			if (bvActive!=null && bvActive.equals(bvNode.getGvSl())) {
				lvGradient = new GradientPaint(bvNode.getGvX(), bvNode.getGvY(), Color.YELLOW, bvNode.getGvX()
						+ bvNode.getGvWidth(), bvNode.getGvY() + bvNode.getGvHeight(), Color.white);
			} else {
				lvGradient = new GradientPaint(bvNode.getGvX(), bvNode.getGvY(), Color.red, bvNode.getGvX()
						+ bvNode.getGvWidth(), bvNode.getGvY() + bvNode.getGvHeight(), Color.white);
			}
			g2d.setPaint(lvGradient);
			g2d.fill(new RoundRectangle2D.Double(bvNode.getGvX(), bvNode.getGvY(), bvNode.getGvWidth(), bvNode
					.getGvHeight(), 10, 10));

			g2d.setColor(Color.black);
			g2d.drawRoundRect(bvNode.getGvX(), bvNode.getGvY(), bvNode.getGvWidth(), bvNode.getGvHeight(), 10, 10);

			TextLayout tl = null;
			String bvBez = bvNode.getGvBez();
			// Labels over 15 characters are split at spaces, one word per row, 14 px apart; empty
			// words take no row. Words of 14 or more characters are cut to 13. With a 50 px box,
			// baselines fall at 11, 25, 39 and 53, so only three rows stay inside.
			if (bvBez.length() > 15) {
				String[] lvStrings = bvBez.split(" ");
				String bvS;
				int maxj = lvStrings.length;
				int bvRow = 0;
				for (int j = 0; j < maxj; j++) {
					bvS = lvStrings[j];
					if (bvS.length() == 0) continue;
					tl = new TextLayout((bvS.length() >= 14) ? bvS.substring(0, 13) : bvS, f, frc);
					tl.draw(g2d, bvNode.getGvX() + 5, bvNode.getGvY() + 11 + bvRow++ * 14);
				}
			} else if (bvBez.length() > 0) {
				// The label must not be null. An empty one draws no text, since TextLayout rejects it.
				tl = new TextLayout(bvNode.getGvBez(), f, frc);
				tl.draw(g2d, bvNode.getGvX() + 5, bvNode.getGvY() + 11);
			}

			System.out.println(bvNode.getGvBez() + " neuer Knoten " + i + " X=" + bvNode.getGvX() + " Y="
					+ bvNode.getGvY());
		}

		Vector lvN = new Vector();
		lvN.add(gvRootObject);
		// Edges are drawn after all boxes. The recursion starts from the root alone, so each
		// parent-child edge is drawn exactly once.
		connectImageNodes(lvN, g2d);

		g2d.dispose();

		return lvImage;
	}

	
	
	
	
	
	private void connectImageNodes(Vector pvNodes, Graphics2D pvImage) {
		pvImage.setColor(Color.black);
		HierarchyNodeImpl lvNode;
		int lvStartX;
		int lvStartY;
		int lvEndX;
		int lvEndY;
		int maxi = pvNodes.size();

		for (int i = 0; i < maxi; i++) {
			lvNode = (HierarchyNodeImpl) pvNodes.get(i);
			// Lines run from the parent's bottom centre to each child's top centre. With width 100
			// the offset is 50.
			lvStartX = lvNode.getGvX() + lvNode.getGvWidth() / 2;
			lvStartY = lvNode.getGvY() + lvNode.getGvHeight();
			Vector bvSubs = lvNode.getSubNodes();
			HierarchyNodeImpl lvSub;
			int s;
			int maxs = bvSubs.size();

			for (s = 0; s < maxs; s++) {
				lvSub = (HierarchyNodeImpl) bvSubs.get(s);
				lvEndX = lvSub.getGvX() + lvSub.getGvWidth() / 2;
				lvEndY = lvSub.getGvY();
				pvImage.drawLine(lvStartX, lvStartY, lvEndX, lvEndY);
			}
			this.connectImageNodes(bvSubs, pvImage);
		}
	}


	public void renderTopDownLayout() {
		CustomTreeRenderer lvRenderer = new CustomTreeRenderer();
		Vector lvNodes = new Vector();
		lvNodes.add(gvRootObject);
		// Layout starts at level 0, so the root gets Y=0.
		lvRenderer.topDownLayout(lvNodes, 0 , this);
	}
	
	
	
	
	/**
	 * Implementation der Darstellungslogik für einen dynamischen Baum (kein
	 * gleichbleibendes Raster).
	 */
	 class CustomTreeRenderer {


		/**
		 * Each level takes gvHeight + gvVGap = 100 px vertically, and each slot takes gvWidth +
		 * gvHGap = 120 px horizontally.
		 */
		int gvHGap = 20;
		int gvVGap = 50;
		int gvWidth = 100;
		int gvHeight = 50;
		/**
		 * Keyed by String.valueOf(level). The value is the X at which the next sibling group on
		 * that level starts.
		 */
		HashMap gvMaxOnLevel = new HashMap();


		public CustomTreeRenderer() {}



		/**
		 * Top Down Layout
		 * 
		 * @param pvNodes
		 * @param pvLevel
		 * @param pvTree
		 */
		public void topDownLayout(Vector pvNodes, int pvLevel, HierarchyTree pvTree) {
			// Centring reads the children's X positions, so every position must be placed before
			// shiftFathers runs.
			renderXY(pvNodes, pvLevel);
			shiftFathers(pvNodes);
			pvTree.getGvProperties().setGvMaxXOnLevel(this.gvMaxOnLevel);
		}

		/**
		 * Für jeden Knoten wird angefordert die Postion in X und Y zu errechnen.
		 * 
		 * @param pvNodes
		 */
		private void renderXY(Vector pvNodes, int pvLevel) {
			// No entry means this is the first group on the level, which then starts at X=0.
			Integer lvStartX = (Integer) gvMaxOnLevel.get(String.valueOf(pvLevel));
			if (lvStartX == null)
				lvStartX = new Integer(0);
			HierarchyNodeImpl lvNode = null;

			int maxi = pvNodes.size();
			for (int i = 0; i < maxi; i++) {
				lvNode = (HierarchyNodeImpl) pvNodes.get(i);
				// Postion in X ermitteln.
				lvNode.setGvX(lvStartX.intValue() + i * (gvWidth + gvHGap));
				// Position in Y. (Die Eben bestimmt)
				lvNode.setGvY(pvLevel * (gvHeight + gvVGap));
				// Breite speichern.
				lvNode.setGvWidth(gvWidth);
				// Höhe speichern.
				lvNode.setGvHeight(gvHeight);
				lvNode.setGvLevel(pvLevel);
				// Subnodes verarbeiten.
				renderXY(lvNode.getSubNodes(), pvLevel + 1);
			}

			// Stores the group's start plus size * 120 + 100, e.g. 2 nodes from X=0 give 340.
			gvMaxOnLevel.put(String.valueOf(pvLevel), new Integer(pvNodes.size() * (gvWidth + gvHGap) + gvWidth + lvStartX.intValue()));
		}

		/**
		 * Zentriert jeden Knoten über seinen Kind-Knoten.
		 * 
		 * @param pvNodes
		 */
		private void shiftFathers(Vector pvNodes) {
			HierarchyNodeImpl lvNode = null;
			Vector bvSubNodes;
			int bvMaxX;
			int bvMinX;
			// Jeden Knoten rekursiv seinen Nachkommen angleichen.
			int i;
			int maxi = pvNodes.size();
			for (i = 0; i < maxi; i++) {
				lvNode = (HierarchyNodeImpl) pvNodes.get(i);
				// Post-order: children are centred first, so the parent centres over their final
				// positions.
				shiftFathers(lvNode.getSubNodes());
				bvSubNodes = lvNode.getSubNodes();

				if (bvSubNodes.size() > 0) {
					bvMinX = ((HierarchyNodeImpl) bvSubNodes.firstElement()).getGvX();
					bvMaxX = ((HierarchyNodeImpl) bvSubNodes.lastElement()).getGvX() + this.gvWidth;
					System.out.println("Vorher " + lvNode.getGvSl() + " neuer Knoten " + i + " X=" + lvNode.getGvX()
							+ " Y=" + lvNode.getGvY());
					System.out.println("bvMinX " + bvMinX + " bvMaxX" + bvMaxX);

					// Only the first and last child count. For example, children at X 0 and 240
					// give min 0 and max 340, so the parent moves to 0 + 170 - 50 = 120.
					lvNode.setGvX((bvMinX) + ((bvMaxX) - (bvMinX)) / 2 - this.gvWidth / 2);
					System.out.println("Nachher " + lvNode.getGvSl() + " neuer Knoten " + i + " X=" + lvNode.getGvX()
							+ " Y=" + lvNode.getGvY());
				}
			}
		}


	}


	public OrgChartProperties getGvProperties() {
		// Created lazily, so this never returns null. Setting null makes the next call create
		// fresh properties.
		if (gvProperties==null) {
			this.gvProperties = new OrgChartProperties();
		}			
		return gvProperties;
	}

	public void setGvProperties(OrgChartProperties gvProperties) {
		this.gvProperties = gvProperties;
	}
	
	
	public void setActive(String pvId) {
    	this.getGvProperties().setGvActiveNodeId(pvId);
    }
    public String getActive() {
    	return this.getGvProperties().getGvActiveNodeId();
    }
}
