/*
 * Draws a hierarchy tree as an image, with the root at the left and each level one column further
 * right. toImage resets the per-level state and calls layout. There renderXY places every node in
 * a column by depth and stacks siblings downward, and shiftFathers then centres parents beside
 * their children, pushes overlapping later siblings down and records the image size. Boxes are
 * then painted, each with an image-map area, and connectSquareImageNodes draws elbow lines from
 * parents to children. gvMaxYOnLevel, keyed by level as a string, holds where the next group on
 * each level may start and is handed to the tree's properties.
 */
package net.evmeria.orgchart.layout;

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
import java.util.Vector;

import net.evmeria.orgchart.HierarchyTree;
import net.evmeria.orgchart.imagemap.RectMapArea;
import net.evmeria.orgchart.impl.HierarchyNodeImpl;

public class LeftRightTreeRenderer implements TreeRenderer {
	/**
	 * Pixel sizes: the column step is gvWidth+gvHGap = 150 and the row step gvHeight+gvVGap = 70.
	 */
	int gvHGap=50;
	int gvVGap=20;
	
	int gvWidth=100;
	int gvHeight=50;
	
	int gvMaxLevel=0;
	int gvMaxWidth=0;
	int gvMaxHeight=0;
	
	/**
	 * Maps a level number, as a String, to the lowest Y at which the next sibling group on that
	 * level may begin.
	 */
	HashMap gvMaxYOnLevel = new HashMap();

	private HierarchyTree gvTree;
	
	public LeftRightTreeRenderer(HierarchyTree pvTree) {
		gvTree=pvTree;
	}
	
	/**
	 * renderXY must finish before shiftFathers, which moves the Y values it set; the map is passed
	 * on only after both.
	 */
	private void layout(Vector pvNodes, int pvLevel) {
		renderXY(pvNodes,pvLevel);
		shiftFathers(pvNodes);
		gvTree.getGvProperties().setGvMaxYOnLevel(gvMaxYOnLevel);
	}

	
	
	/**
	 * Works depth first: each node's whole subtree is placed before its next sibling, so a later
	 * group on a deeper level starts below the ones already placed there.
	 */
	private void renderXY(Vector pvNodes, int pvLevel) {
		Integer lvStartY = (Integer)gvMaxYOnLevel.get(String.valueOf(pvLevel));
		if(lvStartY == null) lvStartY=new Integer(0);
		// Reserves room for this group before its children are placed: 3 nodes from start 0 sit at
		// Y 0, 70 and 140, and the level's next start becomes 3*70+50+0 = 260.
		gvMaxYOnLevel.put(String.valueOf(pvLevel), new Integer(pvNodes.size()*(gvHeight+gvVGap)+gvHeight+lvStartY.intValue()));
		HierarchyNodeImpl lvNode=null;
		int maxi=pvNodes.size();
		for(int i =0;i<maxi;i++) {
			lvNode = (HierarchyNodeImpl)pvNodes.get(i);
			// X depends only on depth: level 2 sits at 2*150 = 300.
			lvNode.setGvX(pvLevel*(gvWidth+gvHGap));
			lvNode.setGvY(lvStartY.intValue()+i*(gvHeight+gvVGap));
			lvNode.setGvWidth(gvWidth);
			lvNode.setGvHeight(gvHeight);
			lvNode.setGvLevel(pvLevel);

			// The children start no higher than their parent, so centring it beside them never
			// moves it back onto a preceding sibling.
			Integer lvSubStartY = (Integer)gvMaxYOnLevel.get(String.valueOf(pvLevel+1));
			if(lvNode.getSubNodes().size()>0 && (lvSubStartY==null || lvSubStartY.intValue()<lvNode.getGvY())) gvMaxYOnLevel.put(String.valueOf(pvLevel+1), new Integer(lvNode.getGvY()));
			renderXY(lvNode.getSubNodes(), pvLevel+1);
		}
		if(gvMaxLevel<pvLevel) {
			gvMaxLevel=pvLevel;
		}
	}
	
	/**
	 * Walks children before their parent, so each parent is centred on children whose positions
	 * are already final.
	 */
	private void shiftFathers(Vector pvNodes) {
		HierarchyNodeImpl lvNode=null;
		int maxi=pvNodes.size();
		for(int i =0;i<maxi;i++) {
			lvNode = (HierarchyNodeImpl)pvNodes.get(i);
				// The image width is the rightmost box edge plus one gap; a deepest level of 2
				// gives 300+100+50 = 450.
				if(gvMaxWidth<lvNode.getGvX()+lvNode.getGvWidth()+gvHGap) {
					gvMaxWidth=lvNode.getGvX()+lvNode.getGvWidth()+gvHGap;
				}
			shiftFathers(lvNode.getSubNodes());
			Vector bvSubNodes = lvNode.getSubNodes();
			int bvMaxY = gvHeight;
			int bvMinY = 0;
			if(bvSubNodes.size()>0) {
				bvMinY = ((HierarchyNodeImpl)(bvSubNodes.firstElement())).getGvY();
				bvMaxY = ((HierarchyNodeImpl)(bvSubNodes.lastElement())).getGvY()+gvHeight;
				System.out.println("Vorher "+lvNode.getGvSl()+ " neuer Knoten "+i+" X="+lvNode.getGvX()+" Y="+lvNode.getGvY());
				System.out.println("bvMinY "+bvMinY+ " bvMaxY"+bvMaxY);
				// Centres the parent on the span from its first child's top to its last child's
				// bottom: children at Y 0 and 140 give 0 to 190 and a parent Y of 0+95-25 = 70.
				lvNode.setGvY(bvMinY+(bvMaxY-bvMinY)/2-gvHeight/2);
				System.out.println("Nachher "+lvNode.getGvSl()+ " neuer Knoten "+i+" X="+lvNode.getGvX()+" Y="+lvNode.getGvY());
			}
			
			int maxj=pvNodes.size();
			// A later sibling that starts above bvMaxY moves to 20 below it, and bvMaxY moves to
			// that sibling's bottom, so the next sibling is tested against it.
			for(int j =i+1;j<maxj;j++) {
				HierarchyNodeImpl bvNode = (HierarchyNodeImpl)pvNodes.get(j);
				int y=bvNode.getGvY();
				if(y<bvMaxY) {
					System.out.println("----> shift "+bvNode.getGvBez());
					bvNode.setGvY(bvMaxY+gvVGap);
					bvMaxY=bvNode.getGvY()+bvNode.getGvHeight();
				}
			}
			// Keeps the image tall enough for the lowest bottom seen plus one vertical gap.
			if(gvMaxHeight<=bvMaxY) {
				gvMaxHeight=bvMaxY+gvVGap;
			}
		}
	}
	

	@SuppressWarnings("unused")
	public BufferedImage toImage() {
		
		// Wrapping the root in a Vector lets the recursive methods treat it as a one-node sibling
		// group at level 0.
		Vector lvNodes = new Vector();
		lvNodes.add(gvTree.getGvRootObject());
		// Each drawing lays the tree out afresh: no level start or maximum of an earlier call
		// carries over.
		gvMaxYOnLevel=new HashMap();
		gvMaxWidth=0;
		gvMaxHeight=0;
		layout(lvNodes,0);
		// The image is sized from the maxima that shiftFathers just computed, so layout has to run
		// first.
		BufferedImage lvImage = new BufferedImage(gvMaxWidth,gvMaxHeight,BufferedImage.TYPE_INT_RGB);
		Graphics2D g2d = lvImage.createGraphics();
		g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		
		g2d.setPaint(Color.white);
		Rectangle2D rectangle = new Rectangle2D.Double(0, 0, gvMaxWidth, gvMaxHeight);
		g2d.fill(rectangle);
		
		//Genutzt von Textlayout
		FontRenderContext frc = g2d.getFontRenderContext();
		Font f = new Font("Arial", Font.PLAIN, 11);
		
		Vector lvNodeList =gvTree.toVector();
		GradientPaint lvGradient=null;
				

		HierarchyNodeImpl bvNode=null;
		int maxi=lvNodeList.size();
		for(int i=0;i<maxi;i++) {
			bvNode = (HierarchyNodeImpl)lvNodeList.get(i);
			// Adds one image-map area per node on each call, built from the node's laid-out box.
			gvTree.getGvProperties().getGvImageMap().addImageMapArea(new RectMapArea(bvNode));
			
			// The node whose key equals getActive is filled yellow to white and every other node
			// red to white, along the box's diagonal.
			String  bvActive=gvTree.getActive();
			if((bvActive!=null)&&(bvActive.equals(bvNode.getGvSl()))){
				lvGradient = new GradientPaint(bvNode.getGvX(),bvNode.getGvY(), Color.YELLOW, bvNode.getGvX()+bvNode.getGvWidth(), bvNode.getGvY()+bvNode.getGvHeight(), Color.white);
			} else {
				lvGradient = new GradientPaint(bvNode.getGvX(),bvNode.getGvY(), Color.RED, bvNode.getGvX()+bvNode.getGvWidth(), bvNode.getGvY()+bvNode.getGvHeight(), Color.white);
			}
			g2d.setPaint(lvGradient);
			
            
            g2d.fill(new RoundRectangle2D.Double(bvNode.getGvX(), bvNode.getGvY(), bvNode.getGvWidth(), bvNode.getGvHeight(), 10, 10));
			
            g2d.setColor(Color.black);
			g2d.drawRoundRect(bvNode.getGvX(), bvNode.getGvY(), bvNode.getGvWidth(), bvNode.getGvHeight(), 10, 10);

			TextLayout tl = null;
			String bvBez = bvNode.getGvBez();
			// A null label throws here and an empty one draws no text. Labels longer than 15
			// characters are split on spaces, one word per line, with 14-pixel steps; empty words
			// take no line. Their baselines fall at 11, 25 and 39 inside a 50-pixel box. Words of
			// 14 or more characters are cut to 13.
			if(bvBez.length()>15) {
			
				String[] lvStrings = bvBez.split(" ");
			
				int maxj=lvStrings.length;
				int bvRow=0;
				for(int j=0;j<maxj;j++) {
					String bvS=lvStrings[j];
					if(bvS.length()==0) continue;
					tl = new TextLayout(bvS.length()>=14?bvS.substring(0,13):bvS, f, frc);
					tl.draw(g2d,bvNode.getGvX()+5, bvNode.getGvY()+11+bvRow++*14);
				}
			} else if(bvBez.length()>0) {
				tl = new TextLayout(bvNode.getGvBez(), f, frc);
				tl.draw(g2d,bvNode.getGvX()+5, bvNode.getGvY()+11);
			}
			
			
			System.out.println(bvNode.getGvBez() + " neuer Knoten "+i+" X="+bvNode.getGvX()+" Y="+bvNode.getGvY());
			
			
		}
		
		// Connectors are drawn after all boxes, so they lie on top of them.
		Vector lvN = new Vector();
		lvN.add(gvTree.getGvRootObject());
		connectSquareImageNodes(lvN,g2d);

		g2d.dispose();
		return lvImage;
	}
	
	
	private void connectImageNodes(Vector pvNodes, Graphics2D pvImage) {
		pvImage.setColor(Color.black);
		HierarchyNodeImpl lvNode=null;
		int maxi = pvNodes.size();
		for(int i=0;i<maxi;i++) {
			lvNode = (HierarchyNodeImpl)pvNodes.get(i);
			int lvStartX=lvNode.getGvX()+lvNode.getGvWidth();
			int lvStartY=lvNode.getGvY()+lvNode.getGvHeight()/2;
			
			Vector bvSubs=lvNode.getSubNodes();
			int maxs = bvSubs.size();
			for(int s=0;s<maxs;s++) {
				HierarchyNodeImpl lvSub=(HierarchyNodeImpl)bvSubs.get(s);
				int lvEndX=lvSub.getGvX();
				int lvEndY=lvSub.getGvY()+lvNode.getGvHeight()/2;
				pvImage.drawLine(lvStartX, lvStartY, lvEndX, lvEndY);
			}
			connectImageNodes(lvNode.getSubNodes(),pvImage);
		}
		
	}
	/**
	 * Draws elbow connectors: a stub from the parent's right edge, a vertical bar half a gap
	 * before the child column, and one horizontal line to each child.
	 */
	private void connectSquareImageNodes(Vector pvNodes, Graphics2D pvImage) {
		pvImage.setColor(Color.black);
		HierarchyNodeImpl lvNode=null;
		int maxi = pvNodes.size();
		for(int i=0;i<maxi;i++) {
			lvNode = (HierarchyNodeImpl)pvNodes.get(i);
			Vector bvSubs=lvNode.getSubNodes();
					int maxs = bvSubs.size();
					//Bei keinen Kindern keine Verbindungslinie
					if(maxs==0) continue;
				//Verbindung zum ersten Kind
				int lvStartX=lvNode.getGvX()+lvNode.getGvWidth();
				int lvStartY=lvNode.getGvY()+lvNode.getGvHeight()/2;
				// The stub ends 25 pixels right of the parent; at level 0 that is 100+25 = 125,
				// the same X as the bar at 150-25, so the lines meet.
				pvImage.drawLine(lvStartX, lvStartY, lvStartX+gvHGap/2, lvStartY);
				
				
				
				HierarchyNodeImpl lv1stChild= (HierarchyNodeImpl)bvSubs.firstElement();
				int lvX =lv1stChild.getGvX()-gvHGap/2;
				
				int lvSubY1=lv1stChild.getGvY()+lv1stChild.getGvHeight()/2;
				HierarchyNodeImpl lvLastChild= (HierarchyNodeImpl)bvSubs.lastElement();
				int lvSubY2=lvLastChild.getGvY()+lvLastChild.getGvHeight()/2;
				// The bar runs from the first child's middle to the last child's, in list order.
				pvImage.drawLine(lvX, lvSubY1, lvX, lvSubY2);
				
				for(int s=0;s<maxs;s++) {
					HierarchyNodeImpl lvSub=(HierarchyNodeImpl)bvSubs.get(s);
					int lvEndX=lvSub.getGvX();
					// The end Y uses the parent's height, which equals the child's because every
					// box gets gvHeight.
					int lvEndY=lvSub.getGvY()+lvNode.getGvHeight()/2;
					pvImage.drawLine(lvX, lvEndY, lvEndX, lvEndY);
				}
			connectSquareImageNodes(bvSubs,pvImage);
		}
		
	}


	
	
	public HierarchyTree getGvTree() {
		return gvTree;
	}


	public void setGvTree(HierarchyTree gvTree) {
		this.gvTree = gvTree;
	}
	
	
}
