/*
 * A 32 by 32 eye icon that, while hovered, lifts the rendered image canvas out of its preview and
 * re-attaches it to the nearest PlanningPanel ancestor of the grid element, at the element's
 * position, so the image can spill past the element's bounds. On mouse out the image goes back to
 * the preview at offset 0,0, with the eye moved inside it. The preview parent is read once at
 * construction, while the panel is looked up again on every mouse over.
 */
package com.velvilia.content.client.components.planning.briefing.components.renderingpreview;

import com.velvilia.content.client.components.errorhandling.ErrorWindow;
import com.velvilia.content.client.components.planning.PlanningPanel;
import com.velvilia.content.client.components.planning.briefing.components.RealGridElement;
import com.smartgwt.client.types.ContentsType;
import com.smartgwt.client.widgets.Canvas;
import com.smartgwt.client.widgets.HTMLFlow;
import com.smartgwt.client.widgets.events.MouseOutEvent;
import com.smartgwt.client.widgets.events.MouseOutHandler;
import com.smartgwt.client.widgets.events.MouseOverEvent;
import com.smartgwt.client.widgets.events.MouseOverHandler;

public class EyeExpander extends HTMLFlow {

    private final RealGridElement realGridElement;
    private final Canvas renderedImage;
    /**
     * Set on each mouse over and read by hideAllContent, so a mouse out is expected to follow a
     * mouse over.
     */
    private PlanningPanel planningPanel;
    /**
     * Taken from the image's parent at construction, so the image must already be attached when
     * the eye is built; the image is returned here on mouse out.
     */
    private final Canvas renderingPreview;

    public EyeExpander(RealGridElement realGridElement, Canvas renderedImage) {
        this.renderedImage = renderedImage;
        this.realGridElement = realGridElement;

        renderedImage.setMargin(1);
        renderingPreview = renderedImage.getParentElement();
        setProperties(this);

        addEventListeners();
    }

    private void setProperties(HTMLFlow eye) {
        eye.setContentsType(ContentsType.FRAGMENT);
        eye.setShowEdges(false);
        eye.setHeight(32);
        eye.setWidth(32);
        eye.setBackgroundColor("white");
        // Opacity runs 0 to 100, so the white box is half transparent; FRAGMENT makes the SVG
        // string render as HTML inside the widget.
        eye.setOpacity(50);

        eye.setContents(
                "<svg xmlns=\"http://www.w3.org/2000/svg\" viewBox=\"0 0 22 22\">"
                        + "<g transform=\"matrix(.02146 0 0 .02146 1 1)\" fill=\"#4d4d4d\">"
                        + "<path d=\"m466.07 161.53c-205.6 0-382.8 121.2-464.2 296.1-2.5 5.3-2.5 11.5 0 16.9 81.4 174.9 258.6 296.1 464.2 296.1 205.6 0 382.8-121.2 464.2-296.1 2.5-5.3 2.5-11.5 0-16.9-81.4-174.9-258.6-296.1-464.2-296.1m0 514.7c-116.1 0-210.1-94.1-210.1-210.1 0-116.1 94.1-210.1 210.1-210.1 116.1 0 210.1 94.1 210.1 210.1 0 116-94.1 210.1-210.1 210.1\"/>"
                        + "<circle cx=\"466.08\" cy=\"466.02\" r=\"134.5\"/>"
                        + "</g>"
                        + "</svg>");
    }

    private void addEventListeners() {

        addMouseOverHandler(new MouseOverHandler() {
            public void onMouseOver(MouseOverEvent event) {
                planningPanel = getPlanningMainPanel(realGridElement);
                showAllContent();
                event.cancel();
            }
        });

        addMouseOutHandler(new MouseOutHandler() {
            public void onMouseOut(MouseOutEvent event) {
                hideAllContent();
            }
        });
    }

    /**
     * Converts absolute coordinates into the panel's coordinates: element top 300 and panel top
     * 120 give image top 180, so the image lands exactly over the element.
     */
    private void showAllContent() {
        renderedImage.removeFromParent();
        renderedImage.setTop(realGridElement.getAbsoluteTop() - planningPanel.getAbsoluteTop());
        renderedImage.setLeft(realGridElement.getAbsoluteLeft() - planningPanel.getAbsoluteLeft());
        planningPanel.addChild(renderedImage);
    }

    /**
     * Order matters: the eye leaves the image, the image leaves the panel, offsets are reset to
     * 0,0 for the preview's own coordinates, then the eye is put back inside the image before the
     * image rejoins the preview.
     */
    private void hideAllContent() {
        renderedImage.removeChild(this);
        planningPanel.removeChild(renderedImage);
        renderedImage.setLeft(0);
        renderedImage.setTop(0);
        renderedImage.addChild(this);
        renderingPreview.addChild(renderedImage);
    }

    /**
     * Walks up from the given canvas's parent, never the canvas itself: element, grid,
     * PlanningPanel returns that panel. If no ancestor is a PlanningPanel, recursion reaches null,
     * shows an error window and returns null.
     */
    private PlanningPanel getPlanningMainPanel(Canvas child) {

        if (child == null) {
            ErrorWindow.showErrorWindowForMessage("Could not find PlanningPanel", "Error");
            return null;
        }

        Canvas parent = child.getParentElement();

        if (parent == null || !(parent instanceof PlanningPanel)) {
            return getPlanningMainPanel(parent);
        }

        return (PlanningPanel) parent;
    }
}
