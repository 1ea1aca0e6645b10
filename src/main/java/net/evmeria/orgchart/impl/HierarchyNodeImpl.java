/*
 * Holds one chart node: the key returned by getKey, the label text, the box position and size, the
 * depth level, and a Vector of child nodes that builds the tree. The renderers write position,
 * size and level during layout and read them back when drawing. These values mean nothing until a
 * layout pass has run.
 */
package net.evmeria.orgchart.impl;

import java.util.Vector;

import net.evmeria.orgchart.HierarchyNode;

public class HierarchyNodeImpl implements HierarchyNode {

        
		/**
		 * The renderers call size() on this without a null check, so a leaf starts with an empty
		 * Vector, not null.
		 */
		private Vector gvSubNodes = new Vector();
        //Id des Knotens
		private String gvSl;
        //Bezeichnung des Knotens
        private String gvBez;
        
        //Position
        private int gvX;
        private int gvY;
        private int gvWidth;
        private int gvHeight;
        
        /**
         * Set by renderXY to the node's depth, with the root at 0.
         */
        private  int gvLevel;


        public String getKey() {
			return gvSl;
		}
		

		/**
		 * Both child getters return the same Vector field itself, so adding to the result changes
		 * the tree the renderers walk.
		 */
		public Vector getSubNodes() {
			return getGvSubNodes();
		}

		public Vector getGvSubNodes() {
			return gvSubNodes;
		}

		public void setGvSubNodes(Vector gvSubNodes) {
			this.gvSubNodes = gvSubNodes;
		}

		public String getGvSl() {
			return gvSl;
		}

		public void setGvSl(String gvSl) {
			this.gvSl = gvSl;
		}

		public String getGvBez() {
			return gvBez;
		}

		public void setGvBez(String gvBez) {
			this.gvBez = gvBez;
		}

		public int getGvX() {
			return gvX;
		}

		public void setGvX(int gvX) {
			this.gvX = gvX;
		}

		public int getGvY() {
			return gvY;
		}

		public void setGvY(int gvY) {
			this.gvY = gvY;
		}

		public int getGvWidth() {
			return gvWidth;
		}

		public void setGvWidth(int gvWidth) {
			this.gvWidth = gvWidth;
		}

		public int getGvHeight() {
			return gvHeight;
		}

		public void setGvHeight(int gvHeight) {
			this.gvHeight = gvHeight;
		}

		public int getGvLevel() {
			return gvLevel;
		}

		public void setGvLevel(int gvLevel) {
			this.gvLevel = gvLevel;
		}
		
}
