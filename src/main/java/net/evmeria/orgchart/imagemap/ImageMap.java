package net.evmeria.orgchart.imagemap;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * The fundamental building block of an ImageMap is this class. It contains an
 * <code>ArrayList</code> of <code>ImageMapArea</code> objects. This
 * mechanism allows for easy collection of area information and then a simple
 * method for retrieving that data (getIterator method.). See that specific
 * method for details.<br>
 * <br>
 * @see net.evmeria.orgchart.imagemap.ImageMapArea
 * 
 */
public final class ImageMap implements Serializable {

	/**
	 * Data structure used to hold the image map area information.
	 */
	private ArrayList gvAreas;

	/**
	 * Public, non default constructor. Ensures that the object is created in a
	 * consistent state.
	 * 
	 * @param size
	 *            Initial size of array list to hold the area elements. This
	 *            should be the total of the number of node children elements
	 *            being stored.
	 */
	public ImageMap(int size) {
		// Size is only the initial capacity, and the list grows as needed. A negative size makes
		// ArrayList throw IllegalArgumentException.
		gvAreas = new ArrayList(size);
	}

	/**
	 * Core method of the Image Map class. This allows the addition of areas
	 * to the image map object. Once added the object's information may
	 * be retrieved calling getIterator.
	 * 
	 * @param imageMapArea
	 *            <code>ImageMapArea</code> reference type.
	 */
	public void addImageMapArea(ImageMapArea imageMapArea) {
		// Areas keep insertion order. Duplicates and null are accepted as given.
		gvAreas.add(imageMapArea);
	}

	/**
	 * Returns the AREAs of this image map.
	 * 
	 * @return An iterator of <AREA>s that hold the areas that are the core of
	 *         the image map. Note, that because this method returns an
	 *         iterator, the actual <AREA>s are on free standing basis. In other
	 *         words, the element must be embedded into a <MAP> element.
	 */
	public Iterator getIterator() {
		// The iterator runs over the live list and is fail-fast, so adding areas while iterating
		// throws ConcurrentModificationException.
		return gvAreas.iterator();
	}

	/**
	 * Returns the HTML of all areas, in the map's order, without user attributes.
	 * 
	 * @return one <AREA> element a line
	 */
	public String toHTML() {
		// Each area renders itself through ImageMapArea.toHTML.
		StringBuffer s = new StringBuffer();
		for (Iterator lvAreas = getIterator(); lvAreas.hasNext();)
			s.append(((ImageMapArea) lvAreas.next()).toHTML(""));

		return s.toString();
	}

}
