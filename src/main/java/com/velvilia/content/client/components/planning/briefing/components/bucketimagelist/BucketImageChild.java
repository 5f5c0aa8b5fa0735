/*
 * Shows one planning as a 120×140 tile inside a bucket image list: a preview image with its label
 * below, an optional template name strip and a badge counting active media assets. The constructor
 * builds the layers, registers event bus handlers filtered by eventIdentifier, attaches the shared
 * context menu and applies the planning's stored selection. Mouse and context-menu events go
 * through BriefingSelectionService, which calls setSelection back to recolor the tile. Left clicks
 * also start loading the planning's missing bucket, whose result returns through
 * setBucketToSelectedRecord. Paste and refresh hand off to the owning list and real grid, and
 * destroy unregisters the bus handlers owned by this tile.
 */
package com.velvilia.content.client.components.planning.briefing.components.bucketimagelist;

import com.google.gwt.event.dom.client.ErrorEvent;
import com.google.gwt.event.dom.client.ErrorHandler;
import com.google.gwt.event.dom.client.LoadEvent;
import com.google.gwt.event.dom.client.LoadHandler;
import com.google.gwt.safehtml.shared.SafeHtmlUtils;
import com.velvilia.content.client.components.details.mediaassets.ImagePathUtils;
import com.velvilia.content.client.components.image.Image;
import com.velvilia.content.client.components.mask.Mask;
import com.velvilia.content.client.components.planning.briefing.clipboard.Clipboard;
import com.velvilia.content.client.components.planning.briefing.components.ChildrenUtils;
import com.velvilia.content.client.components.planning.briefing.components.RealGridElement;
import com.velvilia.content.client.components.planning.briefing.components.TemplateNameLabel;
import com.velvilia.content.client.components.planning.briefing.components.contextmenu.BriefingContextMenuProvider;
import com.velvilia.content.client.components.planning.briefing.components.contextmenu.BriefingDefaultContextMenu;
import com.velvilia.content.client.components.planning.briefing.components.contextmenu.ElementGridContextMenuProvider;
import com.velvilia.content.client.components.planning.briefing.controller.BriefingController;
import com.velvilia.content.client.components.planning.briefing.controller.MetaDataHelper;
import com.velvilia.content.client.components.planning.briefing.enums.TemplateLabelVisibility;
import com.velvilia.content.client.components.planning.briefing.events.TemplateVisibilityChangedEvent;
import com.velvilia.content.client.components.planning.briefing.events.TemplateVisibilityChangedHandler;
import com.velvilia.content.client.components.planning.briefing.helpers.BriefingClipboardService;
import com.velvilia.content.client.components.planning.briefing.helpers.BriefingSelectionService;
import com.velvilia.content.client.components.planning.briefing.interfaces.GridElements;
import com.velvilia.content.client.components.planning.briefing.interfaces.ISelectable;
import com.velvilia.content.client.components.planning.briefing.missingbuckethelper.MissingBucketHelper;
import com.velvilia.content.client.components.planning.bucketsloader.MissingBucketUpdater;
import com.velvilia.content.client.components.planning.events.PlanningSetTemplatesEvent;
import com.velvilia.content.client.components.planning.events.PlanningSetTemplatesHandler;
import com.velvilia.content.client.components.planning.events.PlanningTemplateHasChangedEvent;
import com.velvilia.content.client.components.planning.events.PlanningTemplateHasChangedHandler;
import com.velvilia.content.client.components.planning.planningtab.PlanningTabSet;
import com.velvilia.content.client.components.planning.treegrid.PlanningsTreeGrid;
import com.velvilia.content.client.components.templates.TemplatesHelper;
import com.velvilia.content.client.services.Services;
import com.velvilia.content.client.services.handlers.HandlersRegistrar;
import com.velvilia.content.client.utils.ClientUtils;
import com.velvilia.content.client.utils.ColorUtils;
import com.velvilia.content.client.utils.CountLabelUtils;
import com.velvilia.content.shared.bucket.Bucket;
import com.velvilia.content.shared.constants.ConstantsLib;
import com.velvilia.content.shared.planning.EntityPlanningReference;
import com.velvilia.content.shared.planning.Planning;
import com.velvilia.content.shared.spreads.Page;
import com.velvilia.content.shared.spreads.Spread;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.types.DragAppearance;
import com.smartgwt.client.types.Overflow;
import com.smartgwt.client.widgets.Canvas;
import com.smartgwt.client.widgets.Label;
import com.smartgwt.client.widgets.events.ClickEvent;
import com.smartgwt.client.widgets.events.ClickHandler;
import com.smartgwt.client.widgets.events.DropEvent;
import com.smartgwt.client.widgets.events.DropHandler;
import com.smartgwt.client.widgets.events.MouseDownEvent;
import com.smartgwt.client.widgets.events.MouseDownHandler;
import com.smartgwt.client.widgets.events.MouseUpEvent;
import com.smartgwt.client.widgets.events.MouseUpHandler;
import com.smartgwt.client.widgets.events.ShowContextMenuEvent;
import com.smartgwt.client.widgets.events.ShowContextMenuHandler;
import com.smartgwt.client.widgets.layout.VLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * GridElements lets selection and clipboard code treat the tile as one element, HandlersRegistrar
 * lets the event bus find its handlers for unregistering, and MissingBucketUpdater lets it receive
 * the buckets loaded on click.
 */
public class BucketImageChild extends VLayout implements GridElements, HandlersRegistrar, MissingBucketUpdater {

    /**
     * Background while selected; changeImageLook also derives the label font color from it.
     */
    private static final String SELECTED_COLOR = "silver";
    private static final String UNSELECTED_COLOR = "#f6f6f6";

    /**
     * The 30px label under the 110px preview layer fills the 140px tile height set in
     * setProperties.
     */
    private static final int LABEL_HEIGHT = 30;

    private Planning planning;
    private boolean templateLabelVisible;
    private TemplateNameLabel templateNameLabel;
    /**
     * Every bus handler compares incoming events against this value, so events meant for another
     * briefing are ignored.
     */
    private String eventIdentifier;
    private Label label;
    /**
     * Written only in setSelection; the template-set handler reads it so that only selected tiles
     * take a new template.
     */
    private boolean selected;
    /**
     * Can be replaced through changeParentSource; refreshElement and getRealGrid read it fresh on
     * each call.
     */
    private BucketImageList source;
    private RealGridElement realGridElement;
    /**
     * Font color of the label, switched between the unselected value and the opposite of the
     * selected background.
     */
    private String labelColor = "#0";
    /**
     * Holds the image layer, the template strip and the count badge, and carries the loading mask
     * while the image loads.
     */
    private Canvas previewLayer;
    /**
     * Moved horizontally once the image has loaded so that the picture sits centered inside the
     * preview layer.
     */
    private Canvas imageLayer;
    private Image image;

    /**
     * The fields must be set before the builders run, because createComponents reads planning for
     * the label and templateLabelVisible for the template strip.
     */
    public BucketImageChild(BucketImageList source, String eventIdentifier, Planning planning, boolean templateLabelVisible, RealGridElement realGridElement) {
        setSource(source);
        this.eventIdentifier = eventIdentifier;
        this.planning = planning;
        this.templateLabelVisible = templateLabelVisible;
        this.realGridElement = realGridElement;

        setProperties();
        createComponents();
        addEventListeners();
        //Add the custom menu
        BriefingContextMenuProvider menu = ElementGridContextMenuProvider.getInstance();
        setContextMenu(menu.getMenu());
        addHandlers();

        // Runs last because the selection service calls setSelection, which restyles the label and
        // background built above.
        if (planning.isSelected()) {
            BriefingSelectionService.selectElement(this);
        }

    }

    private void addHandlers() {
        addShowContextMenuHandler(new ShowContextMenuHandler() {
            @Override
            public void onShowContextMenu(ShowContextMenuEvent event) {
                // Selection is updated before the menu is shown so the menu acts on the
                // right-clicked tile; when show returns false the event is cancelled and no menu
                // appears.
                changeSelectionOnRightClick(event);
                if (!BriefingDefaultContextMenu.show(BucketImageChild.this)) {
                    event.cancel();
                }
            }
        });
        addMouseDownHandler(new MouseDownHandler() {
            @Override
            public void onMouseDown(MouseDownEvent event) {
                // Selection changes on press only for Ctrl clicks or a tile not yet selected; a
                // plain press on a selected tile leaves the selection as it is until mouse up, so
                // a multi-selection is still intact when a drag starts. A plain click on an
                // unselected tile therefore calls onChildClicked twice, once on press and once on
                // release.
                if (event.isCtrlKeyDown() || !BriefingSelectionService.getSelectedElements().contains(BucketImageChild.this))
                    onChildClicked(event.isCtrlKeyDown());
            }
        });

        addMouseUpHandler(new MouseUpHandler() {
            @Override
            public void onMouseUp(MouseUpEvent event) {
                // Ctrl clicks were already handled on press, so release only handles plain clicks.
                if (!event.isCtrlKeyDown())
                    onChildClicked(event.isCtrlKeyDown());
                event.cancel();
            }
        });

        addDropHandler(new DropHandler() {
            @Override
            public void onDrop(DropEvent event) {
                // The tile accepts drops (canDrop is true) but cancels every drop on itself.
                event.cancel();
            }
        });

        Services.getEventBus().addHandler(this, PlanningSetTemplatesEvent.TYPE, new PlanningSetTemplatesHandler() {
            @Override
            public void onPlanningSetTemplates(PlanningSetTemplatesEvent event) {
                // A new template is applied only when the event is for this briefing, this tile is
                // selected and the briefing tab is the one shown.
                if (event.getEventIdentifier().equals(eventIdentifier)
                        && selected
                        && PlanningTabSet.getSelectedPlanningTab() == PlanningTabSet.PlanningTabType.BRIEFING) {
                    onTemplateChanged(event);
                }
            }
        });

        Services.getEventBus().addHandler(this,PlanningTemplateHasChangedEvent.TYPE, new PlanningTemplateHasChangedHandler() {
			@Override
			public void onPageTemplateHasChangedEvent(PlanningTemplateHasChangedEvent event) {
                // Applies only when the planning tab is shown and the event names this planning's
                // local id; it just refreshes the visible name and leaves the model alone.
                if (event.getEventIdentifier().equals(eventIdentifier)
                        && event.getPlanningLocalId().equals(getPlanning().getLocalId())
                        && PlanningTabSet.getSelectedPlanningTab() == PlanningTabSet.PlanningTabType.PLANNING) {
                    changeTemplateName();
                }
			}
		});
    }

    private void onTemplateChanged(PlanningSetTemplatesEvent event) {
        // Both this planning and its parent are marked changed, then the name strip is updated and
        // the change is sent on to the plannings tree grid.
        getPlanning().changeTemplate(event.getTemplate());
        getPlanning().setChanged(true);
        getParentPlanning().setChanged(true);
        changeTemplateName();


        PlanningsTreeGrid.dispatchPageTemplateChangedEvent(eventIdentifier, getPlanning().getLocalId(),
                event.getTemplate(), getPlanning().getLocalId());
    }

    private void changeTemplateName() {
        // Skipped when the strip was never created or is hidden; addTemplateLabel writes the
        // current name anyway when the strip is shown again.
        if (templateNameLabel != null && templateNameLabel.isVisible()) {
            templateNameLabel.changeTemplateName(TemplatesHelper.getTemplateLabel(getPlanning()));
        }
    }

    private void setProperties() {
        setStyleName("childrenControllerWithPadding");
        setWidth(120);
        setHeight(140);
        setBackgroundColor(UNSELECTED_COLOR);
        // Dragging is allowed only for users holding the right to move children on a page.
        setCanDrag(ConstantsLib.getApplicationData().getExecRight(ConstantsLib.ApplicationRights.REAL_GRID_ELEMENT_MOVE_CHILDREN_ON_PAGE));
        setCanDrop(true);
        setDragAppearance(DragAppearance.OUTLINE);
        setDragOpacity(60);
        setCanFocus(true);
    }

    private void createComponents() {
        createPreviewImageAndTemplate();
        createImageLabel();

        // The preview area sits above the label in the vertical layout.
        setMembers(new Canvas[]{previewLayer, label});
    }

    private void addEventListeners() {
        Services.getEventBus().addHandler(this, TemplateVisibilityChangedEvent.TYPE, new TemplateVisibilityChangedHandler() {
            @Override
            public void onTemplateVisibilityChangedEvent(TemplateVisibilityChangedEvent event) {
                if (event.getEventIdentifier().equals(eventIdentifier)) {
                    // The flag is stored before the strip is added or removed, so later refreshes
                    // use the new value.
                    templateLabelVisible = event.isShowTemplates();
                    showOrHideTemplateLabel();
                }
            }
        });

        addClickHandler(new ClickHandler() {
            @Override
            public void onClick(ClickEvent event) {
                // A plain click also writes the parent planning's content metadata to the console.
                MetaDataHelper.showContentMetaDataInConsole(getParentPlanning().getContentMetaData(), "Bucket Image");
            }
        });
    }

    private Label createImageLabel() {
        label = new Label();
        setLabelContents(labelColor);
        // getWidth returns 120 here, the value set in setProperties.
        label.setWidth(getWidth());
        label.setHeight(LABEL_HEIGHT);
        label.setOverflow(Overflow.HIDDEN);
        label.setAlign(Alignment.CENTER);
        return label;
    }

    private void setLabelContents(String fontColor) {
        // The planning label is HTML-escaped before it goes into the font tag; String.valueOf
        // turns a null label into the text "null".
        label.setContents("<font color='" + fontColor + "'>" + SafeHtmlUtils.htmlEscape(String.valueOf(planning.getLabel())) + "</font>");
    }


    private void showOrHideTemplateLabel() {
        if (templateLabelVisible) {
            addTemplateLabel();
        } else {
            removeTemplateLabel();
        }
    }

    private void addTemplateLabel() {
        // The strip is created once and reused on later toggles; its name is refreshed on every
        // call.
        if (templateNameLabel == null) {
            templateNameLabel = new TemplateNameLabel(25);
            templateNameLabel.setWidth(getWidth());
        }
        templateNameLabel.changeTemplateName(TemplatesHelper.getTemplateLabel(getPlanning()));
        templateNameLabel.setSnapTo("B");

        // The strip is attached only when the briefing config says SHOW; otherwise it is created
        // and named but never added to the preview layer.
        if (BriefingController.getConfig().getTemplateLabelVisibility() == TemplateLabelVisibility.SHOW) {
            previewLayer.addChild(templateNameLabel);
        }
        templateNameLabel.bringToFront();

    }

    private void removeTemplateLabel() {
        if (templateNameLabel != null) {
            // Nothing happens when the strip was never created.
            previewLayer.removeChild(templateNameLabel);
        }
    }

    private Canvas createPreviewImageAndTemplate() {
        previewLayer = createLayer();
        imageLayer = createLayer();

        // The image is created first, which also puts the loading mask on the preview layer,
        // before the strip, badge and image layer are added.
        createImage();

        showOrHideTemplateLabel();
        // A badge appears only with more than one active asset: two active assets out of three
        // show "2", and a single active asset shows no badge.
        if (getActiveMediaAssetSize() > 1) {
            previewLayer.addChild(getMediaAssetCounterLabel());
        }
        imageLayer.addChild(image);
        previewLayer.addChild(imageLayer);

        return previewLayer;
    }

    private Image createImage() {
        // The image is constructed as 120×140 but then sized to 120×110 to match the layers.
        image = new Image(120, 140);
        image.setWidth(Integer.toString(120) + "px");
        image.setHeight(Integer.toString(110) + "px");
        image.addLoadHandler(new LoadHandler() {
            @Override
            public void onLoad(LoadEvent event) {
                onImageIsLoaded(image);
                Mask.hideMask(previewLayer);
            }
        });
        image.addErrorHandler(new ErrorHandler() {
            @Override
            public void onError(ErrorEvent event) {
                Mask.hideMask(previewLayer);
            }
        });
        // The mask is shown before setUrl starts the load; both the load and the error handler
        // hide it again, so it does not stay up on failure.
        Mask.showMask(previewLayer, Services.getTranslations().loading());
        image.setUrl(getImageUrl(planning));
        return image;
    }

    private Canvas createLayer() {
        Canvas result = new Canvas();
        result.setWidth(120);
        result.setHeight(110);
        result.setOverflow(Overflow.HIDDEN);
        result.setAlign(Alignment.CENTER);
        return result;
    }

    private Label getMediaAssetCounterLabel() {
        Label countLabel = CountLabelUtils.createCountLabel(5, 5, "planningImgCountLabel");
        int activeElement = getActiveMediaAssetSize();
        countLabel.setContents("<center>" + activeElement + "</center>");
        countLabel.bringToFront();
        return countLabel;
    }

    private int getActiveMediaAssetSize() {
        int activeMediaAssetSize = 0;
        // A null asset list counts as zero; only references whose active value is exactly 1 are
        // counted.
        if (getPlanning().getMediaAssetList() != null) {
            for (EntityPlanningReference entityPlanningReference : getPlanning().getMediaAssetList()) {
                if (entityPlanningReference.getActive() == 1) {
                    activeMediaAssetSize++;
                }
            }
        }
        return activeMediaAssetSize;
    }

    private void onImageIsLoaded(Image preview) {
        // Example: a 120px layer with a 100px-wide image gives a left offset of 10. A wider image
        // gives a negative offset, and the hidden overflow clips both sides evenly.
        int leftOffset = (previewLayer.getWidth() - preview.getWidth()) / 2;
        imageLayer.setLeft(leftOffset);
    }

    private String getImageUrl(Planning planning) {
        // When the planning has a moving planning reference, the image comes from that reference
        // instead of the planning itself.
        return planning.getMovingPlanningReference() == null ? getMediaAssetImageSrc(planning) : getMediaAssetImageSrc(planning.getMovingPlanningReference());
    }

    private String getMediaAssetImageSrc(Planning planning) {
        // The media asset context country and document parameter name come from the briefing
        // config, and the document id from the planning that was passed in.
        return ImagePathUtils.getMediaAssetImageSrc(planning, "",
                BriefingController.getConfig().getMediaAssetContextCountry(), BriefingController.getConfig().getMediaAssetContextDocumentParameterName(), planning.getDocumentId());
    }

    @Override
    public Planning getPlanning() {
        return planning;
    }

    //SELECT/DESELECT PART
    private void changeSelectionOnRightClick(ShowContextMenuEvent event) {
        BriefingSelectionService.selectByRighClick(this, event.isCtrlKeyDown(), eventIdentifier);
    }

    private void onChildClicked(boolean withCtrl) {
        BriefingSelectionService.selectByLeftClick(this, withCtrl, eventIdentifier);
        MissingBucketHelper.loadMissingBucketOfPlanning(planning, this);
    }

    @Override
    public boolean isElementSelected() {
        return selected;
    }

    @Override
    public String getSelectedColor() {
        return SELECTED_COLOR;
    }

    @Override
    public String getUnselectedColor() {
        return UNSELECTED_COLOR;
    }

    @Override
    public Canvas getCanvas() {
        return this;
    }

    @Override
    public void setSelection(boolean selected) {
        // Called back by BriefingSelectionService; besides the flag and the look, it also updates
        // the template grid for this planning.
        this.selected = selected;

        changeImageLook(selected);

        ChildrenUtils.setTemplateInTemplateGrid(selected, planning, eventIdentifier);

    }

    private void changeImageLook(boolean selected) {
        String color = getSelectionColor(selected);
        getCanvas().setBackgroundColor(color);
        setBorderToElement(this, selected);
        if (selected) {
            // With the selected background "silver", the label takes the color
            // ColorUtils.oppositeColor returns for it, so the text stays readable.
            labelColor = ColorUtils.oppositeColor(color);
        } else {
            labelColor = "#0";
        }
        setLabelContents(labelColor);
    }

    private String getSelectionColor(boolean selected) {
        return selected ? getSelectedColor() : getUnselectedColor();
    }

    private void setBorderToElement(Canvas element, boolean borderVisible) {
        if (borderVisible) {
            element.setStyleName("childrenControllerBorder");

        } else {
            element.setStyleName("childrenControllerWithPadding");
        }
    }

    @Override
    public Planning getParentPlanning() {
        return planning.getParentPlanning();
    }

    @Override
    public void refreshElement(List<Planning> toBeSelected) {
        // Does nothing without a source list. When the parent planning has no children left, the
        // whole real grid removes itself; otherwise the owning list is refreshed and selects the
        // given plannings.
        if (getSource() != null) {
            if (getChildrenPlanning().isEmpty()) {
                removeRealGrid();
            } else {
                updateImageUI(toBeSelected);
            }
        }
    }

    private void updateImageUI(List<Planning> toBeSelected) {
        getSource().refreshElement(toBeSelected);
    }

    private void removeRealGrid() {
        ISelectable realGrid = getRealGrid();
        if (realGrid != null) {
            realGrid.removeItself();
        }
    }

    private List<Planning> getChildrenPlanning() {
        return getParentPlanning().getListPlanning();
    }

    private ISelectable getRealGrid() {
        if (getSource() != null) {
            // The parent element of the source list is treated as the real grid.
            return (ISelectable) getSource().getParentElement();
        }
        return null;
    }

    @Override
    public List<Planning> getContent() {
        // A tile's content is always its single planning.
        return Arrays.asList(new Planning[]{planning});
    }

    @Override
    public void paste(List<GridElements> clipboardElements, Clipboard.ClipboardStatus clipboardOperationType, Clipboard.EntityTypeClipboard entityType) {
        // The paste goes into the parent planning through the real grid element. The plannings it
        // returns are then selected by the refresh, and finally the planning tab is updated for
        // this operation type.
        List<Planning> toBeSelected = BriefingClipboardService.defaultPaste(realGridElement, clipboardElements, clipboardOperationType, getParentPlanning());
        refreshElement(toBeSelected);
        BriefingClipboardService.updatePlanningTab(eventIdentifier, getParentPlanning(), clipboardOperationType);
    }

    public BucketImageList getSource() {
        return source;
    }

    private void setSource(BucketImageList source) {
        this.source = source;
    }

    /**
     * Lets the owning list re-home the tile, so later refreshes and real-grid lookups go through
     * the new list.
     */
    public void changeParentSource(BucketImageList bucketImageList) {
        setSource(bucketImageList);
    }

    @Override
    public void removeItself() {
        throw new UnsupportedOperationException("not implemented");
    }

    @Override
    public Spread getSpread() {
        // Spread and page come from the real grid element given at construction.
        return realGridElement.getSpread();
    }

    @Override
    public Page getPage() {
        return realGridElement.getPage();
    }

    @Override
    public RealGridElement getRealGridElement() {
        return realGridElement;
    }

    @Override
    public void destroy() {
        ClientUtils.debugLog("Destroy:BucketImageChild");
        // The widget is destroyed first, then every bus handler registered with this tile as owner
        // is removed.
        super.destroy();
        Services.getEventBus().unregisterHandlers(this);
    }

    @Override
    public List<Object> getListOfPOJOObjectsForUnregisteringHandlers() {
        List<Object> list = new ArrayList<Object>();
        // Only the direct children are returned for handler unregistering.
        list.addAll(Arrays.asList(getChildren()));
        return list;
    }

    @Override
    public void refreshContent() {
        // Re-reads the template name, adds a badge again when more than one asset is active, and
        // reloads the image under the loading mask; the load handler re-centers the image and
        // hides the mask.
        changeTemplateName();
        if (getActiveMediaAssetSize() > 1) {
            previewLayer.addChild(getMediaAssetCounterLabel());
        }
        if (image != null) {
            Mask.showMask(previewLayer, Services.getTranslations().loading());
            image.setUrl(getImageUrl(planning));
        }
    }

    @Override
    public void setBucketToSelectedRecord(List<Bucket> loadedBuckets) {
        // The buckets loaded after a click are assigned to this planning and its parent through
        // MissingBucketHelper.
        MissingBucketHelper.setLoadedMissingBucketOfPlanning(loadedBuckets, getPlanning(), getParentPlanning(), true);
    }

    @Override
    public void onLoadBucketForSelectedRecordFailed(Throwable caught) {
    }

}
