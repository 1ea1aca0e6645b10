/*
 * Draws a hierarchy tree as an image, with the root at the top and each level one row lower.
 * toImage resets the per-level state and calls layout. There renderXY places each node in a row by
 * depth and lines siblings up to the right, and shiftFathers then centres parents over their
 * children, pushes overlapping later siblings right and records the image size. Boxes are painted
 * with image-map areas, then connectImageNodes joins each parent to its children with straight
 * lines. gvMaxXOnLevel, keyed by level as a string, is handed to the tree's properties.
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

public class TopDownTreeRenderer  implements TreeRenderer {
	/**
	 * Pixel sizes: the column step is gvWidth+gvHGap = 120 and the row step gvHeight+gvVGap = 100.
	 */
	int gvHGap=20;
	int gvVGap=50;
	
	int gvWidth=100;
	int gvHeight=50;
	
	/**
	 * Maps a level number, as a String, to the leftmost X at which the next sibling group on that
	 * level may begin.
	 */
	HashMap gvMaxXOnLevel = new HashMap();
	
	int gvMaxLevel=0;
	int gvMaxWidth=0;
	int gvMaxHeight=0;
	
	private HierarchyTree gvTree;

	
	
	public TopDownTreeRenderer(HierarchyTree pvTree) {
		gvTree=pvTree;
	}
	
	private void layout(Vector pvNodes, int pvLevel) {
		renderXY(pvNodes,pvLevel);
		shiftFathers(pvNodes);
		gvTree.getGvProperties().setGvMaxXOnLevel(gvMaxXOnLevel);
	}	
	@SuppressWarnings("unused")
	public BufferedImage toImage() {
		
		Vector lvNodes = new Vector();
		lvNodes.add(gvTree.getGvRootObject());
		// Each drawing lays the tree out afresh: no level start or maximum of an earlier call
		// carries over.
		gvMaxXOnLevel=new HashMap();
		gvMaxWidth=0;
		gvMaxHeight=0;
		layout(lvNodes,0);
		// Sized from the maxima that shiftFathers computes, so layout has to run first.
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
			gvTree.getGvProperties().getGvImageMap().addImageMapArea(new RectMapArea(bvNode));
			String  bvActive=gvTree.getActive();
			// The node whose key equals getActive is filled yellow to white and all others red to
			// white.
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
			// A null label throws here and an empty one draws no text. Long labels are split into
			// one word per line, with 14-pixel steps; empty words take no line.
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
		
		
		Vector lvN = new Vector();
		lvN.add(gvTree.getGvRootObject());
		connectImageNodes(lvN,g2d);
		g2d.dispose();
		return lvImage;
	}

	/**
	 * Each line runs from the parent's bottom centre to a child's top centre, then the children's
	 * own lines follow recursively.
	 */
	private void connectImageNodes(Vector pvNodes, Graphics2D pvImage) {
		pvImage.setColor(Color.black);
		HierarchyNodeImpl lvNode=null;
		int maxi=pvNodes.size();
		for(int i=0;i<maxi;i++) {
			lvNode = (HierarchyNodeImpl)pvNodes.get(i);
			int lvStartX=lvNode.getGvX()+lvNode.getGvWidth()/2;
			int lvStartY=lvNode.getGvY()+lvNode.getGvHeight();
			Vector bvSubs=lvNode.getSubNodes();
			int maxs = bvSubs.size();
			for(int s=0;s<maxs;s++) {
				HierarchyNodeImpl lvSub=(HierarchyNodeImpl)bvSubs.get(s);
				int lvEndX=lvSub.getGvX()+lvSub.getGvWidth()/2;
				int lvEndY=lvSub.getGvY();
				pvImage.drawLine(lvStartX, lvStartY, lvEndX, lvEndY);
			}
			connectImageNodes(lvNode.getSubNodes(),pvImage);
		}
		
	}
	
	/**
	 * Does what layout does but stores the map in the given tree's properties; it resets neither
	 * the map nor the maxima, so a repeated call starts each level where the previous one ended.
	 */
	public void topDownLayout(Vector pvNodes,int pvLevel, HierarchyTree pvTree) {
		renderXY(pvNodes,pvLevel);
		shiftFathers(pvNodes);
		pvTree.getGvProperties().setGvMaxXOnLevel(gvMaxXOnLevel);
	}
	
	
	private void renderXY(Vector pvNodes, int pvLevel) {
		
		Integer lvStartX = (Integer)gvMaxXOnLevel.get(String.valueOf(pvLevel));
		if(lvStartX == null) lvStartX=new Integer(0);
		// 2 nodes from start 0 sit at X 0 and 120, and the level's next start becomes 2*120+100+0
		// = 340.
		gvMaxXOnLevel.put(String.valueOf(pvLevel), new Integer(pvNodes.size()*(gvWidth+gvHGap)+gvWidth+lvStartX.intValue()));
		HierarchyNodeImpl lvNode=null;
		int maxi=pvNodes.size();
		for(int i =0;i<maxi;i++) {
			lvNode = (HierarchyNodeImpl)pvNodes.get(i);
			lvNode.setGvX(lvStartX.intValue()+i*(gvWidth+gvHGap));
			// Y depends only on depth: level 2 sits at 2*100 = 200.
			lvNode.setGvY(pvLevel*(gvHeight+gvVGap));
			lvNode.setGvWidth(gvWidth);
			lvNode.setGvHeight(gvHeight);
			lvNode.setGvLevel(pvLevel);
			
			
			// The children start no further left than their parent, so centring it over them
			// never moves it back onto a preceding sibling.
			Integer lvSubStartX = (Integer)gvMaxXOnLevel.get(String.valueOf(pvLevel+1));
			if(lvNode.getSubNodes().size()>0 && (lvSubStartX==null || lvSubStartX.intValue()<lvNode.getGvX())) gvMaxXOnLevel.put(String.valueOf(pvLevel+1), new Integer(lvNode.getGvX()));
			renderXY(lvNode.getSubNodes(), pvLevel+1);
		}
		if(gvMaxLevel<pvLevel) {
			gvMaxLevel=pvLevel;
		}
	}
	
	/**
	 * Walks children before their parent, so each parent is centred on final child positions.
	 */
	private void shiftFathers(Vector pvNodes) {
		HierarchyNodeImpl lvNode=null;
		int maxi=pvNodes.size();
		for(int i =0;i<maxi;i++) {
			lvNode = (HierarchyNodeImpl)pvNodes.get(i);
				// The image height is the lowest box bottom plus one gap: level 2 gives 200+50+50
				// = 300.
				if(gvMaxHeight<lvNode.getGvY()+lvNode.getGvHeight()+gvVGap) {
					gvMaxHeight=lvNode.getGvY()+lvNode.getGvHeight()+gvVGap;
				}
			shiftFathers(lvNode.getSubNodes());
			Vector bvSubNodes = lvNode.getSubNodes();
			int bvMaxX = gvWidth;
			int bvMinX = 0;
			if(bvSubNodes.size()>0) {
				bvMinX = ((HierarchyNodeImpl)(bvSubNodes.firstElement())).getGvX();
				bvMaxX = ((HierarchyNodeImpl)(bvSubNodes.lastElement())).getGvX()+gvWidth;
				System.out.println("Vorher "+lvNode.getGvSl()+ " neuer Knoten "+i+" X="+lvNode.getGvX()+" Y="+lvNode.getGvY());
				System.out.println("bvMinX "+bvMinX+ " bvMaxX"+bvMaxX);
				// Children at X 0 and 240 give a span of 0 to 340 and a parent X of 0+170-50 =
				// 120.
				lvNode.setGvX(bvMinX+(bvMaxX-bvMinX)/2-gvWidth/2);
				System.out.println("Nachher "+lvNode.getGvSl()+ " neuer Knoten "+i+" X="+lvNode.getGvX()+" Y="+lvNode.getGvY());
			}
			
			int maxj=pvNodes.size();
			// A later sibling that starts left of bvMaxX moves to 20 past it, and bvMaxX follows
			// each moved box.
			for(int j =i+1;j<maxj;j++) {
				HierarchyNodeImpl bvNode = (HierarchyNodeImpl)pvNodes.get(j);
				int x=bvNode.getGvX();
				if(x<bvMaxX) {
					System.out.println("----> shift "+bvNode.getGvBez());
					bvNode.setGvX(bvMaxX+gvHGap);
					bvMaxX=bvNode.getGvX()+bvNode.getGvWidth();
				}
			}
			// Keeps the image wide enough for the rightmost edge seen plus one gap.
			if(gvMaxWidth<=bvMaxX) {
				gvMaxWidth=bvMaxX+gvHGap;
			}
		}
	}
}
