/*
 * Holds chart-wide state: an image map that is created on first get if none was set, the selected
 * node id, and per-level maps of maximum X and Y. getWidth scans the X map and returns its largest
 * value, so that map must be set first.
 */
package net.evmeria.orgchart.properties;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

import net.evmeria.orgchart.imagemap.ImageMap;

public class OrgChartProperties {
    private ImageMap gvImageMap	= null;
    
    /**
	 * Active node (selected) id
	 */
    private String gvActiveNodeId;
    
    /**
     * Values must be Integer objects, since getWidth casts each one.
     */
    private HashMap gvMaxXOnLevel;
    private HashMap gvMaxYOnLevel;
   
         
    
	
	
	
		
	public ImageMap getGvImageMap() {
		if (gvImageMap == null)
			gvImageMap = new ImageMap(15);
		return gvImageMap;
	}

	public void setGvImageMap(ImageMap gvImageMap) {
		this.gvImageMap = gvImageMap;
	}

	public String getGvActiveNodeId() {
		return gvActiveNodeId;
	}

	public void setGvActiveNodeId(String gvActiveNodeId) {
		this.gvActiveNodeId = gvActiveNodeId;
	}

	public HashMap getGvMaxXOnLevel() {
		return gvMaxXOnLevel;
	}

	public void setGvMaxXOnLevel(HashMap gvMaxXOnLevel) {
		this.gvMaxXOnLevel = gvMaxXOnLevel;
	}

	/**
	 * Returns 0 when the map is unset, empty, or holds only non-positive values; for values 40,
	 * 120, 80 it returns 120.
	 */
	public int getWidth() {
		Integer v;
		Integer lvMax = new Integer(0);

		if (gvMaxXOnLevel == null) {
			return 0;
		}

		Collection c = gvMaxXOnLevel.values();
		Iterator itr = c.iterator();

		while(itr.hasNext()) {
			 v = (Integer)itr.next();
			 
			 if (v.compareTo(lvMax) > 0) {
				 lvMax = v; 
			 }
			 
		}

		return lvMax;
	}

	public HashMap getGvMaxYOnLevel() {
		return gvMaxYOnLevel;
	}

	public void setGvMaxYOnLevel(HashMap gvMaxYOnLevel) {
		this.gvMaxYOnLevel = gvMaxYOnLevel;
	}  
}
