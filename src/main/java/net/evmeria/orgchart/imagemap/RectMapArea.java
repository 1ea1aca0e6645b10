package net.evmeria.orgchart.imagemap;

import java.io.Serializable;

import net.evmeria.orgchart.impl.HierarchyNodeImpl;

/**
 * Assists in drawing the HTML for image map <AREA> elements that are represented as a simple rectangle.
 * The coordinates are the absolute top left and bottom right points of the node.
 *
 */
public final class RectMapArea extends ImageMapArea implements Serializable {

    /**
     * This is the only constructor for this class and creates a map area
     * by setting the node object that is held.
     * @param pvNode
     */
    public RectMapArea(HierarchyNodeImpl pvNode) {
        super(pvNode);
    }

    /**
     * Retrieve the constant AreaShape object. This will always be RECTANGLE.  See the AreaShape documentation
     * for more detail.
     * @return the constant AreaShape object
     */
    public AreaShape getAreaShape() {
        return AreaShape.RECTANGLE;
    }

    /**
     * Appends the rectangle coordinates "x1 , y1 , x2 , y2 " of the node to the given buffer.
     * @param pvHtml
     */

    void getCoordinates(StringBuffer pvHtml) {
		// Coordinates are read from the node when toHTML runs, not when the area was created, so
		// they reflect the last layout. For example, X=120, Y=100 and a 100x50 box give "120 , 100
		// , 220 , 150 ".
		pvHtml.append(this.getGvMyNode().getGvX() + " , ");
		pvHtml.append(this.getGvMyNode().getGvY() + " , ");
		pvHtml.append((this.getGvMyNode().getGvX() + this.getGvMyNode().getGvWidth()) + " , ");
		pvHtml.append((this.getGvMyNode().getGvY() + this.getGvMyNode().getGvHeight()) + " ");

	}
}
