/*
 * Declares the one operation both renderers share: producing the chart as an image.
 */
package net.evmeria.orgchart.layout;

import java.awt.image.BufferedImage;

public interface TreeRenderer {
	public BufferedImage toImage();
}
