/*
 * Builds a small chart in which Board has Sales and IT, each with two units, and writes it as
 * three PNG files into the folder named by the first argument: HierarchyTree's own top-down image,
 * the top-down renderer's image and the left-right renderer's image. Each drawing gets a new
 * HierarchyTree over the same node objects with IT marked active, so each layout overwrites the
 * coordinates left on the nodes by the previous one. The image map printed at the end belongs to
 * the left-right tree.
 */
package net.evmeria.orgchart;

import java.io.File;

import javax.imageio.ImageIO;

import net.evmeria.orgchart.impl.HierarchyNodeImpl;
import net.evmeria.orgchart.layout.LeftRightTreeRenderer;
import net.evmeria.orgchart.layout.TopDownTreeRenderer;

/**
 * Beispiel: zeichnet ein kleines Organigramm in drei PNG-Dateien und gibt die ImageMap aus.
 * Aufruf mit dem Zielordner als Argument.
 */
public class OrgChartExample {

	private static HierarchyNodeImpl node(String pvSl, String pvBez) {
		HierarchyNodeImpl lvNode = new HierarchyNodeImpl();
		lvNode.setGvSl(pvSl);
		lvNode.setGvBez(pvBez);
		return lvNode;
	}

	/**
	 * Marking IT active makes it the highlighted box, drawn yellow as TreeRendererTest checks.
	 */
	private static HierarchyTree newTree(HierarchyNodeImpl pvRoot) {
		HierarchyTree lvTree = new HierarchyTree(pvRoot);
		lvTree.setActive("IT");
		return lvTree;
	}

	public static void main(String[] args) throws Exception {
		HierarchyNodeImpl lvRoot = node("BOARD", "Board");
		HierarchyNodeImpl lvSales = node("SALES", "Sales");
		HierarchyNodeImpl lvIt = node("IT", "IT");
		lvRoot.getSubNodes().add(lvSales);
		lvRoot.getSubNodes().add(lvIt);
		lvSales.getSubNodes().add(node("NORTH", "North"));
		lvSales.getSubNodes().add(node("SOUTH", "South"));
		lvIt.getSubNodes().add(node("DEV", "Software Development"));
		lvIt.getSubNodes().add(node("OPS", "Operations"));

		File lvDir = new File(args[0]);
		lvDir.mkdirs();
		ImageIO.write(newTree(lvRoot).toTopDownImage(), "png", new File(lvDir, "tree-topdown.png"));
		ImageIO.write(new TopDownTreeRenderer(newTree(lvRoot)).toImage(), "png", new File(lvDir, "topdown.png"));
		HierarchyTree lvTree = newTree(lvRoot);
		ImageIO.write(new LeftRightTreeRenderer(lvTree).toImage(), "png", new File(lvDir, "leftright.png"));

		System.out.println("<map name=\"orgchart\">");
		// The map was filled on lvTree's properties by the left-right toImage call above; only the
		// enclosing map element is printed here.
		System.out.print(lvTree.getGvProperties().getGvImageMap().toHTML());
		System.out.println("</map>");
	}
}
