/*
 * Declares an empty class with no fields or methods.
 */
package net.evmeria.orgchart.properties;

public class NodeProperties {
}
