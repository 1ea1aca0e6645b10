package net.evmeria.orgchart.imagemap;

import java.io.Serializable;

/**
 * This class is an enum representing the different area shapes allowed by the
 * <AREA> element. Its only constructor is private, so no outside class can
 * create further instances.<br>
 * <br>
 * An example of using this class would be:<br>
 * <br>
 * <code>
 * AreaShape areaShape = AreaShape.RECTANGLE;<br>
 * System.out.println(areaShape.getValue());
 * </code><br>
 * 
 */
public class AreaShape implements Serializable {

	/** Represents rectangular shaped areas. */
	public static final AreaShape RECTANGLE = new AreaShape("rect");

	/** Represents circular shaped areas. */
	public static final AreaShape CIRCLE = new AreaShape("circle");

	/** Represents polygon shaped areas. */
	public static final AreaShape POLYGON = new AreaShape("poly");

	/** The value of the AREA shape parameter. */
	private String value;

	/**
	 * Private constructor used to define each static Shape variable once.
	 * 
	 * @param value
	 *            The value of the area shape parameter (rect, circle, or poly).
	 */
	private AreaShape(String value) {
		// Only the three constants above are created here. A deserialized copy is a separate
		// object, so compare by getValue() rather than == after deserializing.
		this.value = value;
	}

	/**
	 * Returns the value represented by the current instance of this class.
	 * 
	 * @return The value represented by the current instance of this class.
	 */
	public String getValue() {
		// Written verbatim as the HTML shape attribute.
		return value;
	}
}
