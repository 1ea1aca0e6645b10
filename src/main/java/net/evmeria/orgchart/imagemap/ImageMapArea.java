package net.evmeria.orgchart.imagemap;

import java.io.Serializable;

import net.evmeria.orgchart.impl.HierarchyNodeImpl;

/**
 * <P>This class serves as the parent class for all of the different types of area map
 * shape elements. It is abstract; therefore; you cannot create an instance of this class directly and
 * it must be subclassed.</p>
 *
 * <P>Subclasses implement getAreaShape, which returns the AreaShape object for the instance of
 * that particular subclass, and getCoordinates, which writes the coordinates of the area.</P>
 *
 * <P>The way to render the image map required on the client-side is to simply call toHTML.
 * The element attribute parameter is where specific user data is placed.</p>
 */
public abstract class ImageMapArea implements Serializable {
    
    /** Holds reference to the user data for this particular map element */
    private HierarchyNodeImpl gvMyNode;
    
    /**
     * This is the only constructor for this class and creates a map
     * by setting the HierarchyNodeImpl object.<br>
     * <br>
     * @param pvNode
     */
    ImageMapArea(HierarchyNodeImpl pvNode) {
    	// The constructor is package-private, so only classes in this package can subclass.
    	this.gvMyNode = pvNode;
    }
    
    /**
     * This method acts as a type cast identifier for this class for polymorphistic use.
     * @return a valid AreaShape object instance
     */
    abstract AreaShape getAreaShape();
    
    /**
     * This method assists in building the HTML for the actual <AREA></AREA> element
     * for the image map.&nbsp; See the concrete class for specific implementations.
     * @param html string buffer that is used to build the image map area shapes
     */
    abstract void getCoordinates(StringBuffer html);
    
    /**
     * This method generates a string containing HTML for a <code>&lt;AREA&gt;</code> element.
     * @param mapElementAttributes Any user defined attributes to be added to the <code>&lt;AREA&gt;</code>
     * element.
     * @return String containing the HTML for the <code>&lt;AREA&gt;</code> element.
     */
    public final String toHTML(String mapElementAttributes) {
        // 250 is only the initial capacity, and the buffer grows for longer output.
        StringBuffer html = new StringBuffer(250);
        html.append("<area");
        
        //	Define the area shape.
        //  This will output for all values such as:
        //	shape="value"
        html.append(" shape=\"" + getAreaShape().getValue()+"\"");
        
        //	Define the coordinates for the current element.  This will output all values
        //  such as:
        //  coords="x1,y1, etc"
        html.append(" coords=\"");
        // The subclass writes straight into the buffer between the quotes, so it must not add
        // quotes itself.
        this.getCoordinates(html);
        // The trailing space separates the user attributes. They are appended unescaped, and null
        // appends the text "null".
        html.append("\" ");
        
        // Place the user defined HTML attributes for the current element
        html.append(mapElementAttributes);
        
        // Finish the HTML for the current element with the closing tag.
        html.append(">\n");
        
        // The element ends with ">" and a newline, with no closing tag.
        return html.toString();
        
    }

	public HierarchyNodeImpl getGvMyNode() {
		return gvMyNode;
	}

	public void setGvMyNode(HierarchyNodeImpl gvMyNode) {
		this.gvMyNode = gvMyNode;
	}

	public String getGvSl() {
		// Delegates to the held node, so a null node throws NullPointerException here and in
		// getGvBez.
		return gvMyNode.getGvSl();
	}

	public String getGvBez() {
		return gvMyNode.getGvBez();
	}

	
    
}
