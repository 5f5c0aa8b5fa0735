/*
 * Marker type; DynamicGuiComponent flattens the children of widgets that implement it.
 */
package com.velvilia.content.client.dynamicgui.components;

public interface DynamicGuiContainer {
}
