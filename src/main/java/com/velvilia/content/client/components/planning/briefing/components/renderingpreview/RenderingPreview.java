/*
 * A full-size canvas that shows a rendering preview for one grid element. A hidden GWT Image loads
 * the URL passed to setPreviewPath. Its load handler turns the natural pixel size into an
 * on-screen size, writes a scaled img tag into canvasForImage, caches the path under the planning
 * identifier and hides the mask. setBorderVisibility then compares the scaled size with the
 * element's size. When the image is larger in either dimension, the element gets a selection
 * border and an EyeExpander is added so the whole image can be shown on hover. Callers typically
 * call showLoadingMask, then setPreviewPath; the load and error handlers both hide the mask.
 */
package com.velvilia.content.client.components.planning.briefing.components.renderingpreview;

import com.google.gwt.event.dom.client.ErrorEvent;
import com.google.gwt.event.dom.client.ErrorHandler;
import com.google.gwt.event.dom.client.LoadEvent;
import com.google.gwt.event.dom.client.LoadHandler;
import com.google.gwt.safehtml.shared.SafeHtmlUtils;
import com.google.gwt.user.client.ui.Image;
import com.velvilia.content.client.components.mask.Mask;
import com.velvilia.content.client.components.planning.briefing.components.RealGridElement;
import com.velvilia.content.client.components.planning.briefing.components.contextmenu.BriefingContextMenuProvider;
import com.velvilia.content.client.components.planning.briefing.components.contextmenu.RenderingPreviewContextMenuProvider;
import com.velvilia.content.client.components.planning.briefing.controller.BriefingController;
import com.velvilia.content.client.components.planning.briefing.controller.RenderingController;
import com.velvilia.content.client.components.planning.briefing.enums.BriefingGalleryViewType;
import com.velvilia.content.client.services.Services;
import com.velvilia.content.client.utils.ClientUtils;
import com.velvilia.content.shared.planning.Planning;
import com.smartgwt.client.widgets.Canvas;
import com.smartgwt.client.widgets.events.ResizedEvent;
import com.smartgwt.client.widgets.events.ResizedHandler;

public class RenderingPreview extends Canvas {

    private Image image;
    private Planning realGridPlanning;
    private RealGridElement realGridElement;
    private EyeExpander eyeExpander;
    /**
     * Displays the scaled img markup; the Image field only loads the file and supplies its natural
     * size.
     */
    private Canvas canvasForImage;

    public RenderingPreview(String eventIdentifier, Planning realGridPlanning, RealGridElement realGridElement) {
        this.realGridPlanning = realGridPlanning;
        this.realGridElement = realGridElement;
        setProperties();
        createComponents();
        BriefingContextMenuProvider menu = RenderingPreviewContextMenuProvider.getInstance(eventIdentifier);
        setContextMenu(menu.getMenu());
        addEventListeners();
    }

    private void setProperties() {
        setWidth100();
        setHeight100();
        setCanAcceptDrop(true);
    }

    /**
     * canvasForImage must be added as a child before the EyeExpander is built, because the eye
     * stores the image's parent in its constructor.
     */
    private void createComponents() {
        image = createImage();
        addChild(image);
        canvasForImage = createCanvasForImage();
        addChild(canvasForImage);
        eyeExpander = new EyeExpander(realGridElement, canvasForImage);
        // Keeps the eye 3 px inside the right edge: element width 200 minus eye width 32 minus 3
        // gives left 165.
        eyeExpander.setLeft( realGridElement.getWidth() - eyeExpander.getWidth() - 3 );
    }

    private void addEventListeners() {
        image.addLoadHandler(new LoadHandler() {
            @Override
            public void onLoad(LoadEvent event) {
                // If the element is not attached yet, sizing, border update and caching are
                // skipped, but the mask is still hidden below.
                if (image != null && realGridElement.getParentElement() != null) {
                    calculateImageSize(realGridElement, realGridElement.getParentElement());
                    setBorderVisibility();
                    RenderingController.cacheRenderingPreviewPath(realGridPlanning.getIdentifier(), image.getUrl());
                    image.setVisible(false);
                }

                Mask.hideMask(RenderingPreview.this);
            }
        });

        // On error nothing is cached, but the border and eye are still updated and the mask hidden
        // so it does not stay on.
        image.addErrorHandler(new ErrorHandler() {
            @Override
            public void onError(ErrorEvent event) {
                setBorderVisibility();
                Mask.hideMask(RenderingPreview.this);
            }
        });

        // Recomputes the eye's left offset whenever the element's width changes.
        realGridElement.addResizedHandler( new ResizedHandler() {
            @Override
            public void onResized( ResizedEvent event ) {
                eyeExpander.setLeft( realGridElement.getWidth() - eyeExpander.getWidth() - 3 );
            }
        } );
    }

    /**
     * The URL is HTML-escaped because it is concatenated into markup set as canvas contents.
     */
    public void calculateImageSize(RealGridElement realGridElement, Canvas parentCanvas) {
        int height = getImgHeight(realGridElement, parentCanvas);
        int width = getImgWidth(realGridElement, parentCanvas);
        canvasForImage.setContents("<img src=\"" + SafeHtmlUtils.htmlEscape(image.getUrl()) + "\" width=" + width + " height=" + height + "/>");
    }

    /**
     * Halves the available width only when the spread has two pages and the view type is SPREAD:
     * parent 800 wide gives 400; otherwise 800 is used. The double result is truncated to int.
     */
    private int getImgWidth(RealGridElement realGridElement, Canvas parentCanvas) {
        double originalWidth = image.getElement().getPropertyDouble("naturalWidth");
        return (int) ClientUtils.getIndesignCoordinate(realGridElement.getPage().getWidth(), originalWidth,
                parentCanvas.getWidth() / (realGridElement.getSpread().getPages().size() == 2 ? getPreviewProportionDivider() : 1));
    }

    private int getPreviewProportionDivider() {
        return BriefingController.getConfig().getPageViewType() == BriefingGalleryViewType.SPREAD ? 2 : 1;
    }

    /**
     * Height always uses the full parent height, with no spread divider.
     */
    private int getImgHeight(RealGridElement realGridElement, Canvas parentCanvas) {
        double originalHeight = image.getElement().getPropertyDouble("naturalHeight");
        return (int) ClientUtils.getIndesignCoordinate(realGridElement.getPage().getHeight(), originalHeight,
                parentCanvas.getHeight());
    }

    /**
     * Shows the border and eye only while the scaled image exceeds the element; otherwise, or when
     * the image or element parent is missing, both are removed. The contains checks keep the eye
     * from being added or removed twice.
     */
    public void setBorderVisibility() {
        if (image != null && realGridElement.getParentElement() != null) {

            if (compareValue(getImgHeight(realGridElement, realGridElement.getParentElement()),
                    realGridElement.getHeight())
                    || compareValue(getImgWidth(realGridElement, realGridElement.getParentElement()),
                    realGridElement.getWidth())) {
                realGridElement.setSelectionBorder();
                if (!contains(eyeExpander)) {
                    addChild(eyeExpander);
                }
            } else {
                realGridElement.removeBorder();
                if ( contains( eyeExpander ) ) {
                    removeChild( eyeExpander );
                }
            }
        } else {
            realGridElement.removeBorder();
            if ( contains( eyeExpander ) ) {
                removeChild( eyeExpander );
            }
        }
    }

    /**
     * Strictly greater, so an image exactly the element's size counts as fitting.
     */
    private boolean compareValue(int in, int out) {
        return in > out;
    }

    public void showLoadingMask() {
        Mask.showMask( this, Services.getTranslations().loading() );
    }

    /**
     * Changing the URL triggers the load or error handler registered in addEventListeners.
     */
    public void setPreviewPath(String path) {
        image.setUrl(path);
    }

    public Planning getRealGridPlanning() {
        return realGridPlanning;
    }

    private Image createImage() {
        Image resultImage = new Image();
        resultImage.setVisible(false);
        return resultImage;
    }

    private Canvas createCanvasForImage() {
        Canvas canvas = new Canvas();
        canvas.setPadding(0);
        canvas.setMargin(0);
        canvas.setBorder("none");

        return canvas;
    }
}
