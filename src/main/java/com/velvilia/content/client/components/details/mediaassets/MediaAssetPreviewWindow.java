/*
 * Modal 1024 x 768 window that shows one media asset image fitted to its content area. showWindow
 * takes a non-empty direct URL, or else the preview path plus the current time, puts up a loading
 * mask, sets the image URL and title, and shows the window. The image's load handler sizes and
 * positions the image and removes the mask, and the error handler only removes the mask. Closing
 * hides the window rather than destroying it, so one instance can be reused for later previews.
 */
package com.velvilia.content.client.components.details.mediaassets;

import com.google.gwt.event.dom.client.ErrorEvent;
import com.google.gwt.event.dom.client.ErrorHandler;
import com.google.gwt.event.dom.client.LoadEvent;
import com.google.gwt.event.dom.client.LoadHandler;
import com.google.gwt.safehtml.shared.SafeHtmlUtils;
import com.google.gwt.user.client.ui.Image;
import com.velvilia.content.client.components.mask.Mask;
import com.velvilia.content.client.services.Services;
import com.velvilia.content.client.utils.ImagesUtils;
import com.velvilia.content.shared.mediaasset.MediaAsset;
import com.velvilia.content.shared.mediaasset.MediaObject;
import com.smartgwt.client.types.Overflow;
import com.smartgwt.client.widgets.Canvas;
import com.smartgwt.client.widgets.Window;
import com.smartgwt.client.widgets.events.CloseClickEvent;
import com.smartgwt.client.widgets.events.CloseClickHandler;

public class MediaAssetPreviewWindow extends Window {
    private static final int WINDOW_HEIGHT = 768;
    private static final int WINDOW_WIDTH = 1024;
    /**
     * Both are shared with the load handler, which resizes them after every new URL.
     */
    private Image image;
    private Canvas imageCanvas;

    public MediaAssetPreviewWindow() {
        setProperties();
        createComponents();
        setEventListeners();
    }

    private void setEventListeners() {
        addCloseClickHandler(new CloseClickHandler() {

            @Override
            public void onCloseClick(CloseClickEvent event) {
                // Hides instead of destroying so showWindow can be called again on this instance.
                hide();
            }
        });
    }

    private void setProperties() {
        setShowCloseButton(true);
        setWidth(WINDOW_WIDTH);
        setHeight(WINDOW_HEIGHT);
        setTitle(Services.getTranslations().preview());
        setIsModal(true);
        centerInPage();
        setCanDragReposition(true);
        setShowMinimizeButton(false);
    }

    private void createComponents() {
        final Canvas mainCanvas = new Canvas();
        mainCanvas.setWidth100();
        mainCanvas.setHeight100();
        mainCanvas.setOverflow(Overflow.HIDDEN);
        imageCanvas = new Canvas();
        image = new Image();
        // Starting size used until the first load computes the fitted size.
        image.setWidth("1024px");
        image.setHeight("768px");
        image.addLoadHandler(new LoadHandler() {

            @Override
            public void onLoad(LoadEvent event) {
                double originalWidth = image.getElement().getPropertyDouble("naturalWidth");
                double originalHeight = image.getElement().getPropertyDouble("naturalHeight");
                // Reads the container size at load time, so the fit uses the drawn content area
                // inside the window rather than the fixed 1024 x 768.
                double containerHeight = mainCanvas.getHeight().intValue();
                double containerWidth = mainCanvas.getWidth().intValue();
                ImagesUtils.Coordinates coordinates = ImagesUtils.getImageCoordinates(originalWidth, originalHeight, containerWidth, containerHeight);
                image.setWidth((int)coordinates.getWidth()+ "px");
                image.setHeight((int)coordinates.getHeight()+ "px");
                imageCanvas.setWidth((int)coordinates.getWidth());
                imageCanvas.setHeight((int)coordinates.getHeight());
                imageCanvas.setLeft((int)coordinates.getLeft());
                imageCanvas.setTop((int)coordinates.getTop());
                // Removed only after the new size and position are applied, so the image is not
                // shown unfitted.
                Mask.hideMask(MediaAssetPreviewWindow.this);
            }
        });
        image.addErrorHandler(new ErrorHandler() {

            @Override
            public void onError(ErrorEvent event) {
                // Without this, a broken URL would leave the window covered by the loading mask.
                Mask.hideMask(MediaAssetPreviewWindow.this);
            }
        });
        imageCanvas.addChild(image);
        mainCanvas.addChild(imageCanvas);
        addItem(mainCanvas);
    }

    public void showWindow(MediaAssetModel model) {
        String imgPath = "";
        if (model.getUrl() != null && !"".equals(model.getUrl())) {
            imgPath = model.getUrl();
        } else {
            // The current time makes each showing a new URL, so the image is fetched again every
            // time.
            imgPath = ImagePathUtils.getFullMediaAssetImagePath(model.getPreview()) + "&timestamp=" + System.currentTimeMillis();
        }

        // The mask goes up before the URL is set, so the hide in the asynchronous load or error
        // handler always follows it.
        Mask.showMask(this, Services.getTranslations().loading());
        image.setUrl(imgPath);
        setNewTitle(model);
        show();
    }


    /**
     * The title is the translated word for preview, followed by the first media object's URL or
     * else its path and filename joined by a colon; each part is HTML-escaped first.
     */
    private void setNewTitle(MediaAssetModel model) {
        String title = Services.getTranslations().preview();
        MediaAsset asset = model.getMediaAsset();
        if (asset != null) {

            // With no asset or an empty media object list, the title stays the translated word
            // alone.
            if (asset.getMediaObjects() != null && !asset.getMediaObjects().isEmpty()) {
                MediaObject object = asset.getMediaObjects().get(0);
                if (object.getUrl() != null && !object.getUrl().isEmpty()) {
                    title += " " + escapeHtml(object.getUrl());
                } else {
                    title += " " + escapeHtml(object.getPath()) + " : " + escapeHtml(object.getFilename());
                }
            }
        }
        setTitle(title);
    }

    private static String escapeHtml(String text) {
        return text == null ? null : SafeHtmlUtils.htmlEscape(text);
    }

}
