/*
 * Zoom contract for PagesToolbar; zoom calls return the zoom value they reach.
 */
package com.velvilia.content.client.components.pages;

public interface ZoomableComponent {

	int zoomToValue(int zoomValue);

	int zoomIn();

	int zoomOut();

	int getZoomFactor();

}
