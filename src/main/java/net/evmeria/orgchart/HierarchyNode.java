/*
 * Defines a tree node with a key and a Vector of child nodes.
 */
package net.evmeria.orgchart;

import java.util.Vector;

public interface HierarchyNode {
    public String getKey();
    
    /**
     * HierarchyTree casts every element to HierarchyNode, so only nodes belong here.
     */
    public Vector getSubNodes();

}
