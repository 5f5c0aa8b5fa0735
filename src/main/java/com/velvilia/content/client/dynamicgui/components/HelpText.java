/*
 * Shows a component's label as read-only HTML followed by a horizontal rule, with the component's
 * tooltip. The pane fills this canvas, and the canvas takes the component's width and height.
 */
package com.velvilia.content.client.dynamicgui.components;

import com.velvilia.content.shared.dynamicgui.Component;
import com.smartgwt.client.types.Overflow;
import com.smartgwt.client.widgets.HTMLPane;

/**
 * HelpText
 */
public class HelpText extends AbstractDynamicGuiComponent {
    /** Component */
    private Component component;

    /**
     * Constructor
     * @param component component object
     */
    public HelpText(Component component) {
	this.component = component;
	setProperties();
	createComponents();
    }

    /**
     * Set basic properties
     */
    private void setProperties() {
	// A null or empty width or height falls back to "100%". For example, a width of "" gives
	// "100%" and "250" stays "250".
	setWidth(component.getWidth() == null || component.getWidth().isEmpty() ? "100%" : component.getWidth());
	setHeight(component.getHeight() == null || component.getHeight().isEmpty() ? "100%" : component.getHeight());
    }

    /**
     * Create HTMLPane
     */
    private void createComponents() {
	HTMLPane htmlPane = new HTMLPane();
	htmlPane.setWidth100();
	htmlPane.setHeight100();
	htmlPane.setShowEdges(false);
	htmlPane.setOverflow(Overflow.HIDDEN);
	htmlPane.setCanSelectText(false);
	// The label is passed as HTML, so markup in it is rendered.
	htmlPane.setContents(component.getLabel() + "<HR>");
	htmlPane.setTooltip(component.getTooltip());
	addChild(htmlPane);
    }
}
