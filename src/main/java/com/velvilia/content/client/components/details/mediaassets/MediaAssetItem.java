/*
 * Tile that shows a media asset preview image above a two-line label, with an enlarge button and
 * an optional selection checkbox. The constructor builds the children first, then applies the
 * selection state held in the MediaAssetModel, then registers the tile's click handlers;
 * setProperties needs the checkbox, so this order must be kept. A tile click fires
 * MediaAssetSelectionChangedEvent with fromCheckbox false and a checkbox click fires it with true,
 * while a double click or the enlarge button fires MediaAssetShowPreviewEvent; all go on the
 * shared event bus tagged with eventIdentifier. When the image loads, it is resized and
 * repositioned within the area above the label.
 */
package com.velvilia.content.client.components.details.mediaassets;

import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.event.dom.client.LoadEvent;
import com.google.gwt.event.dom.client.LoadHandler;
import com.google.gwt.safehtml.shared.SafeHtmlUtils;
import com.google.gwt.user.client.ui.CheckBox;
import com.google.gwt.user.client.ui.Image;
import com.velvilia.content.client.components.details.mediaassets.events.MediaAssetSelectionChangedEvent;
import com.velvilia.content.client.components.details.mediaassets.events.MediaAssetShowPreviewEvent;
import com.velvilia.content.client.services.Services;
import com.velvilia.content.client.utils.CanvasUtils;
import com.velvilia.content.client.utils.HTMLUtils;
import com.velvilia.content.client.utils.ImagesUtils;
import com.velvilia.content.shared.constants.ConstantsLib;
import com.velvilia.content.shared.mediaasset.MediaObject;
import com.smartgwt.client.types.Cursor;
import com.smartgwt.client.types.Overflow;
import com.smartgwt.client.widgets.Canvas;
import com.smartgwt.client.widgets.HTMLPane;
import com.smartgwt.client.widgets.Img;
import com.smartgwt.client.widgets.events.DoubleClickEvent;
import com.smartgwt.client.widgets.events.DoubleClickHandler;
import com.smartgwt.client.widgets.layout.VLayout;

public class MediaAssetItem extends Canvas {
    /**
     * Query fragment joined straight onto the preview path, so that path must already carry a
     * query string for the result to parse as a parameter.
     */
    private static final String TIMESTAMP = "&timestamp=";
    private static final String PREVIEW_BUTTON_IMG = ConstantsLib.GLOBALS_SERVLET_URL + "images/enlarge.png";
    private static final String SMALL_CANVAS_BG_COLOR = "#E5E5E5";
    private static final int MARGIN = 5;
    /**
     * Height reserved for the label block at the bottom; with the 140 pixel tile the image area is
     * 140 x 115.
     */
    private static final int LABEL_HEIGHT = 25;
    private static final String SELECTED_COLOR = "silver";
    private static final String UNSELECTED_COLOR = "#f6f6f6";

    /**
     * Both sizes are fixed at 140 in the constructor and feed every layout computation in the
     * tile.
     */
    private int tileWidth;
    private int tileHeight;
    private MediaAssetModel model;
    private CheckBox selectionCheckbox;
    private HTMLPane titleHtmlPane;
    private String eventIdentifier;
    private String imgPath;

    /**
     * Clips the image and is resized and moved once the image's natural size is known.
     */
    private Canvas imageCanvas = new Canvas();

    private Image image;
    private boolean showSelectionCheckbox;

    public MediaAssetItem(MediaAssetModel model, String eventIdentifier, boolean showSelectionCheckbox) {
        this.model = model;
        this.tileWidth = 140;
        this.tileHeight = 140;
        this.eventIdentifier = eventIdentifier;
        this.showSelectionCheckbox = showSelectionCheckbox;

        // Children must exist before setProperties touches the checkbox and before handlers are
        // added.
        createComponents();
        setProperties();
        setEventListeners();
    }

    private void setProperties() {
        setCheckboxSelection();
        // Single selection is shown only through the background colour, independent of the
        // checkbox state used for multiple selection.
        if (model.getIsSingleSelected()) {
            setSelectedColor();
        } else {
            setUnselectedColor();
        }
    }

    private void setCheckboxSelection() {
        // Guarded because the checkbox is only created when showSelectionCheckbox is true.
        if (showSelectionCheckbox) {
            if (model.getIsSelected()) {
                setSelectionOfCheckbox(true);
            } else {
                setSelectionOfCheckbox(false);
            }
        }
    }

    public void selectTile() {
        model.setIsSelected(true);
        setSelectionOfCheckbox(true);
    }

    private void setSelectionOfCheckbox(boolean selected) {
        selectionCheckbox.setValue(selected);
    }

    public void unselectTile() {
        model.setIsSelected(false);
        setSelectionOfCheckbox(false);
    }
    /**
     * Changes the background and the model flag only; the checkbox is left as it is.
     */
    public void singleSelectTile() {
        setSelectedColor();
        model.setIsSingleSelected(true);
    }

    public void singleUnselectTile() {
        setUnselectedColor();
        model.setIsSingleSelected(false);
    }
    private void setSelectedColor() {
        setBackgroundColor(SELECTED_COLOR);
    }
    private void setUnselectedColor() {
        setBackgroundColor(UNSELECTED_COLOR);
    }

    private void createComponents() {
        createPreviewComponent();
        if (showSelectionCheckbox) {
            createCheckboxComponent();
        }
        createPreviewButtonCanvas();
        createLabelCanvas();
        setToolTipForAsset();
    }

    private void setToolTipForAsset() {
        String providerLabel = "";
        // A missing provider label becomes an empty string so the tooltip shows just the asset
        // label.
        if (model.getDataProviderLabel() != null) {
            providerLabel = model.getDataProviderLabel();
        }
        setPrompt("<b>" + escapeHtml(model.getLabel()) + "<br>"+ escapeHtml(providerLabel) +"</b>");
        setHoverWidth(200);
        setHoverOpacity(75);
        setHoverStyle("tooltipBox");
    }

    private void createCheckboxComponent() {
        Canvas checkboxCanvas = CanvasUtils.createCanvas(30, 30, "TL", SMALL_CANVAS_BG_COLOR, MARGIN, 80, Overflow.HIDDEN);
        selectionCheckbox = new CheckBox("");
        // Marks the selection event as coming from the checkbox; stopPropagation keeps the browser
        // click from bubbling to enclosing elements.
        selectionCheckbox.addClickHandler(new ClickHandler() {
            @Override
            public void onClick(ClickEvent event) {
                fireSelectionChangedEvent(true);
                event.stopPropagation();
            }
        });
        checkboxCanvas.addChild(selectionCheckbox);
        addChild(checkboxCanvas);
    }

    private void createPreviewButtonCanvas() {
        Canvas previewCanvas = CanvasUtils.createCanvas(30, 30, "TR", SMALL_CANVAS_BG_COLOR, MARGIN, 80, Overflow.AUTO);
        previewCanvas.setTooltip(Services.getTranslations().preview());
        previewCanvas.setHoverOpacity(75);
        previewCanvas.setHoverStyle("tooltipBox");
        Img img = new Img(PREVIEW_BUTTON_IMG);
        img.setCursor(Cursor.HAND);
        img.setWidth(20);
        img.setHeight(20);
        // cancel() stops SmartGWT from passing this click on to the tile, so pressing the button
        // previews without also firing a selection change.
        img.addClickHandler(new com.smartgwt.client.widgets.events.ClickHandler() {

            @Override
            public void onClick(com.smartgwt.client.widgets.events.ClickEvent event) {
                onPreviewClick();
                event.cancel();
            }
        });
        previewCanvas.addChild(img);
        addChild(previewCanvas);
    }

    private void createPreviewComponent() {
        // The image source is chosen in order: a non-empty direct URL, else the preview path with
        // a timestamp from the first media object, else the preview path with the current time.
        // For a preview path ending in ?id=7 and a media object timestamp of 42, the result ends
        // in ?id=7&timestamp=42.
        if (model.getUrl() != null && !"".equals(model.getUrl())) {
            imgPath = model.getUrl();
        } else if (null != model.getMediaAsset() && null != model.getMediaAsset().getFirstMediaObject()) {

            imgPath = ImagePathUtils.getFullMediaAssetImagePath(model.getPreview()) + getTimestampParam();

        } else {
            imgPath = ImagePathUtils.getFullMediaAssetImagePath(model.getPreview()) + TIMESTAMP + System.currentTimeMillis();
        }
        // Until the load handler runs, the canvas fills the whole 140 x 115 image area.
        imageCanvas.setOverflow(Overflow.HIDDEN);
        createImage();
        imageCanvas.setWidth(tileWidth);
        imageCanvas.setHeight(tileHeight - LABEL_HEIGHT);
        imageCanvas.addChild(image);
        addChild(imageCanvas);
    }

    private void createImage() {
        image = new Image(imgPath);
        image.addLoadHandler(new LoadHandler() {

            @Override
            public void onLoad(LoadEvent event) {
                onPreviewLoadedSetCoordinates();
            }
        });
    }

    /**
     * Dereferences model.getMediaAsset() directly, so the caller must ensure an asset is set. A
     * stored timestamp gives the same URL on each call, while falling back to the current time
     * makes every call different.
     */
    private String getTimestampParam() {
        MediaObject mediaObject = model.getMediaAsset().getFirstMediaObject();
        String timestamp = mediaObject != null ? mediaObject.getTimestamp() : null;
        return timestamp != null ? TIMESTAMP + timestamp : TIMESTAMP + Long.toString(System.currentTimeMillis());
    }

    /**
     * Reads the browser's natural image size, passes it with the 140 x 115 area to
     * ImagesUtils.getImageCoordinates, applies the returned size to both image and canvas and the
     * returned left and top to the canvas; all values are truncated to whole pixels.
     */
    private void onPreviewLoadedSetCoordinates() {
        double originalWidth = image.getElement().getPropertyDouble("naturalWidth");
        double originalHeight = image.getElement().getPropertyDouble("naturalHeight");
        // The literal 25.0 is the same value as LABEL_HEIGHT.
        ImagesUtils.Coordinates coordinates = ImagesUtils.getImageCoordinates(originalWidth, originalHeight, tileWidth, tileHeight - 25.0);
        image.setWidth((int)coordinates.getWidth()+ "px");
        image.setHeight((int)coordinates.getHeight()+ "px");
        imageCanvas.setWidth((int)coordinates.getWidth());
        imageCanvas.setHeight((int)coordinates.getHeight());
        imageCanvas.setLeft((int)coordinates.getLeft());
        imageCanvas.setTop((int)coordinates.getTop());
    }

    private void onPreviewClick() {
        Services.getEventBus().fireEvent(new MediaAssetShowPreviewEvent(model, eventIdentifier), this);
    }

    private void createLabelCanvas() {
        // Title and provider label are HTML-escaped and stacked in a 25 pixel layout snapped to
        // the bottom edge; titleHtmlPane is kept so setLabel and updateItem can change it later.
        titleHtmlPane = HTMLUtils.createHTMLPane(tileWidth - 10, 14, 5, false, escapeHtml(model.getLabel()), Overflow.HIDDEN, 80);
        HTMLPane dataProviderLabel = HTMLUtils.createHTMLPane(tileWidth - 10, 14, 5, false, escapeHtml(model.getDataProviderLabel()), Overflow.HIDDEN, 80);
        VLayout vlayout = new VLayout();
        vlayout.setWidth(tileWidth);
        vlayout.setHeight(25);
        vlayout.setSnapTo("B");
        vlayout.setMembers(titleHtmlPane, dataProviderLabel);
        addChild(vlayout);
    }

    private void setEventListeners() {
        addDoubleClickHandler(new DoubleClickHandler() {

            @Override
            public void onDoubleClick(DoubleClickEvent event) {
                onPreviewClick();
            }
        });
        // A click anywhere on the tile that is not cancelled by a child handler reports a
        // selection change with fromCheckbox false.
        addClickHandler(new com.smartgwt.client.widgets.events.ClickHandler() {

            @Override
            public void onClick(com.smartgwt.client.widgets.events.ClickEvent event) {
                fireSelectionChangedEvent(false);
            }
        });
    }

    private void fireSelectionChangedEvent(boolean fromCheckbox) {
        // The event carries the model, the source flag, this tile and the identifier, letting
        // listeners find and change the tile that was clicked.
        Services.getEventBus().fireEvent(new MediaAssetSelectionChangedEvent(model, fromCheckbox, this, eventIdentifier), this);
    }

    public MediaAssetModel getModel() {
        return model;
    }

    /**
     * Changes only the displayed title; the model's label is left untouched.
     */
    public void setLabel(String label) {
        titleHtmlPane.setContents(escapeHtml(label));
    }

    private static String escapeHtml(String text) {
        return text == null ? null : SafeHtmlUtils.htmlEscape(text);
    }

    /**
     * Replaces the model without refreshing anything shown; updateItem does both.
     */
    public void setModel(MediaAssetModel model) {
        this.model = model;
    }

    /**
     * Marks the incoming model as selected before adopting it. The canvas and image are put back
     * to their pre-load size and position and the URL is cleared before the new one is set, so the
     * load handler lays out the new image from the same starting state as a freshly built tile.
     */
    public void updateItem(MediaAssetModel model) {
        model.setIsSelected(true);
        setModel(model);
        titleHtmlPane.setContents(escapeHtml(model.getLabel()));
        imageCanvas.setTop(0);
        imageCanvas.setLeft(0);
        imageCanvas.setWidth(tileWidth);
        imageCanvas.setHeight(tileHeight  - LABEL_HEIGHT);
        image.setWidth("");
        image.setHeight("");
        image.setUrl("");
        if (this.model.getUrl() != null && !"".equals(this.model.getUrl())) {
            image.setUrl(this.model.getUrl());
        } else {
            // Without a direct URL this calls getTimestampParam, which requires the new model to
            // hold a media asset.
            imgPath = ImagePathUtils.getFullMediaAssetImagePath(this.model.getPreview()) + getTimestampParam();
            image.setUrl(imgPath);
        }
        // Only the tooltip is refreshed here; the background colour and checkbox keep their
        // previous state.
        setToolTipForAsset();
    }
}
