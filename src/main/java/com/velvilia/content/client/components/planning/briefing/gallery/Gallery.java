/*
 * Shows briefing spreads as preview tiles, either one tile per spread or one tile per page,
 * depending on the current view type. Each data load stores the spreads and flattens them into
 * page and spread pairs. Those two lists decide the tile count, and createChild reads them by the
 * same index. Event-bus handlers act only on events carrying this gallery's eventIdentifier. They
 * swap the context menu on a perspective change, or replace the saved selection and redraw on a
 * view-type or zoom change. Every new tile is announced through a GalleryPreviewCreatedEvent, and
 * a click on the gallery clears both selection services.
 */
package com.velvilia.content.client.components.planning.briefing.gallery;

import com.velvilia.content.client.components.imagegallery.GalleryCanvas;
import com.velvilia.content.client.components.planning.briefing.components.contextmenu.BriefingContextMenuProvider;
import com.velvilia.content.client.components.planning.briefing.components.contextmenu.GalleryContextMenuForBasicPerspectiveProvider;
import com.velvilia.content.client.components.planning.briefing.components.contextmenu.GalleryContextMenuForPrintPerspectiveProvider;
import com.velvilia.content.client.components.planning.briefing.controller.BriefingController;
import com.velvilia.content.client.components.planning.briefing.enums.BriefingGalleryViewType;
import com.velvilia.content.client.components.planning.briefing.enums.BriefingPerspectiveEnum;
import com.velvilia.content.client.components.planning.briefing.events.BriefingGalleryViewTypeChangedEvent;
import com.velvilia.content.client.components.planning.briefing.events.BriefingGalleryViewTypeChangedHandler;
import com.velvilia.content.client.components.planning.briefing.events.PerspectiveChangedEvent;
import com.velvilia.content.client.components.planning.briefing.events.PerspectiveChangedHandler;
import com.velvilia.content.client.components.planning.briefing.events.ZoomEvent;
import com.velvilia.content.client.components.planning.briefing.events.ZoomHandler;
import com.velvilia.content.client.components.planning.briefing.gallery.events.GalleryPreviewCreatedEvent;
import com.velvilia.content.client.components.planning.briefing.helpers.BriefingSelectionService;
import com.velvilia.content.client.components.planning.briefing.interfaces.ISelectable;
import com.velvilia.content.client.components.spreadsgallery.SpreadPreviewItem;
import com.velvilia.content.client.components.spreadsgallery.SpreadsGallery;
import com.velvilia.content.client.services.Services;
import com.velvilia.content.shared.spreads.Page;
import com.velvilia.content.shared.spreads.Spread;
import com.smartgwt.client.widgets.events.ClickEvent;
import com.smartgwt.client.widgets.events.ClickHandler;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Gallery extends SpreadsGallery {
    
    /**
     * Decides whether tiles are built from the pages list (PAGE) or from the spreads list (any
     * other value). It also decides whether the width is halved.
     */
    private BriefingGalleryViewType viewType;
    /**
     * Flattened page and spread pairs, rebuilt on every data load. It starts empty, so a PAGE-view
     * redraw before any load has zero tiles.
     */
    private List<Map.Entry<Page, Spread>> pages = new ArrayList<Map.Entry<Page, Spread>>();
    private final BriefingContextMenuProvider contextMenuForBasic;
    private final BriefingContextMenuProvider contextMenuForPrint;
    private BriefingSpreadsDataModule galleryDataModule;

    public Gallery(String eventIdentifier, BriefingGalleryViewType pageViewType, int zoomValue) {
        super(false, false, eventIdentifier);
        zoom = zoomValue;
        spreadsForNonExistingToo = false;
        viewType = pageViewType;
        // Both providers are fetched once here. Later perspective changes only pick which menu to
        // install.
        contextMenuForBasic = GalleryContextMenuForBasicPerspectiveProvider.getInstance();
        contextMenuForPrint = GalleryContextMenuForPrintPerspectiveProvider.getInstance();

        // Installs the menu for the perspective configured at construction time.
        setConextMenu(BriefingController.getConfig().getPerspective());
    }

    /**
     * Only BASIC and PRINT_PREVIEW install a menu. Any other perspective leaves the previously set
     * menu in place.
     */
    private void setConextMenu(BriefingPerspectiveEnum briefingPerspectiveEnum) {
        if (BriefingPerspectiveEnum.BASIC == briefingPerspectiveEnum) {
            setContextMenu(contextMenuForBasic.getMenu());
        }
        if (BriefingPerspectiveEnum.PRINT_PREVIEW == briefingPerspectiveEnum) {
            setContextMenu(contextMenuForPrint.getMenu());
        }
    }

    @Override
    protected void createDataModule(String eventIdentifier) {
        // Until this runs, getGalleryDataModule returns null.
        galleryDataModule = new BriefingSpreadsDataModule(eventIdentifier);
    }

    @Override
    protected void addEventListeners() {
        addGalleryEventListeners();
        Services.getEventBus().addHandler(PerspectiveChangedEvent.TYPE, new PerspectiveChangedHandler() {
            
            @Override
            public void onPerspectiveChangedEvent(PerspectiveChangedEvent event) {
                // Events from other galleries carry another identifier and are ignored.
                if (eventIdentifier.equals(event.getEventIdentifier())) {
                    setConextMenu(event.getType());
                }
                
            }
        });
        
        Services.getEventBus().addHandler(BriefingGalleryViewTypeChangedEvent.TYPE, new BriefingGalleryViewTypeChangedHandler() {
            @Override
            public void onViewTypeChangedEvent(BriefingGalleryViewTypeChangedEvent event) {
                if (event.getEventIdentifier().equals(eventIdentifier)) {
                    changeGalleryView(event.getViewType(), event.getOldSelection());
                }
            }
        });
        
        Services.getEventBus().addHandler(ZoomEvent.TYPE, new ZoomHandler() {
            
            @Override
            public void onZoomEvent(ZoomEvent event) {
                if (event.getEventIdentifier().equals(eventIdentifier)) {
                    // The stored selection is replaced by the event's snapshot before the zoom, so
                    // the redraw sees that selection rather than an older one.
                    oldSelectedElements.clear();
                    oldSelectedElements.putAll(event.getOldSelection());
                    zoomToValue(event.getZoomValue());
                }
            }
        });

        // Any click on the gallery clears the selection in both selection services.
        addClickHandler(new ClickHandler() {
            
            @Override
            public void onClick(ClickEvent event) {
                BriefingSelectionService.clearAllSelection();
                BriefingItemSelectionService.clearSelection();
            }
        });
    }

    /**
     * Replaces the stored selection with the given snapshot. It then redraws using the pages or
     * spreads count for the new type and the width calculateWidth gives for that type. It uses the
     * pages list built at the last data load and does not reload data.
     */
    public void changeGalleryView(BriefingGalleryViewType viewType, Map<String, ISelectable> oldSelection) { 
        this.viewType = viewType;
        this.oldSelectedElements.clear();
        this.oldSelectedElements.putAll(oldSelection);
        redrawComponentsAfterZoom(viewType == BriefingGalleryViewType.PAGE ? pages.size() : spreads.size(), 
                calculateWidth(), calculateHeight());
    }

    @Override
    protected void dataLoaded(List<Spread> spreads) {
        // The old tiles are cleared before the new lists are stored, so an empty result leaves an
        // empty gallery.
        clearCanvasForImages();
        this.spreads = spreads;
        pages = preparePages(spreads);
        
        fillDocCounter();
        documentIdTmp = "";

        // Canvas preparation and drawing only happen when at least one spread arrived.
        if (null != spreads && !spreads.isEmpty()) {
            prepareCanvasForImages(viewType == BriefingGalleryViewType.PAGE ? pages.size() : spreads.size(), 
                    calculateWidth(), calculateHeight());
            redrawComponents(viewType == BriefingGalleryViewType.PAGE ? pages.size() : spreads.size(), calculateWidth());
        }
    }

    /**
     * Keeps spread order and each spread's page order. Spreads that are null, or have a null or
     * empty page list, are skipped. For example, spreads S1 with pages P1 and P2, an empty S2, and
     * S3 with P3 give (P1,S1), (P2,S1), (P3,S3). A page index therefore does not match a spread
     * index.
     */
    private List<Map.Entry<Page, Spread>> preparePages(List<Spread> spreads) {
        List<Map.Entry<Page, Spread>> result = new ArrayList<Map.Entry<Page, Spread>>();
        
        for (Spread spread : spreads) {
            if (null != spread && null != spread.getPages() && !spread.getPages().isEmpty()) {
                result.addAll(fillPageInfo(spread.getPages(), spread));
            }
        }
        return result;
    }

    /**
     * Pairs every page with its owning spread, one entry per page, in list order.
     */
    private List<Map.Entry<Page, Spread>> fillPageInfo(List<Page> pages, Spread spread) {
        List<Map.Entry<Page, Spread>> result = new ArrayList<Map.Entry<Page, Spread>>();
        
        for (Page page : pages) {
            result.add(new AbstractMap.SimpleEntry<Page, Spread>(page, spread));
        }
        return result;
    }

    @Override
    protected GalleryCanvas createChild(int n) {
        BriefingPreviewInputData inputData = ((BriefingPreviewInputData)new BriefingPreviewInputData()
        .setSpread(BriefingGalleryViewType.PAGE == viewType ? pages.get(n).getValue() : spreads.get(n))
        .setWidth(calculateWidth()).setHeight(calculateHeight())
        .setShowNotes(showNotes).setShowPageTemplates(showPageTemplates).setPageTemplatesVisible(pageTemplatesVisible)
        .setEventIdentifier(eventIdentifier))
        .setLeftPage(BriefingGalleryViewType.PAGE == viewType ? pages.get(n).getKey() : calculateLeftPage(n))
        .setRightPage(BriefingGalleryViewType.PAGE == viewType ? null : calculateRightPage(n))
        .setViewType(viewType);

        GalleryCanvas result = new BriefingPreviewItem(inputData);
        ((BriefingPreviewItem)result).setStartsNewDocument(true);
        
        // The event is fired only after the tile is built, so handlers receive a complete item,
        // and the gallery is passed as the source.
        Services.getEventBus().fireEvent(new GalleryPreviewCreatedEvent(eventIdentifier, (SpreadPreviewItem)result), this);
        return result;
    }
    
    /**
     * Returns the spread's first page, or null when its page list is null or empty.
     */
    private Page calculateLeftPage(int n) {
        return spreads.get(n).getPages() != null && spreads.get(n).getPages().size() >= 1 
                ? spreads.get(n).getPages().get(0) : null;  
    }
    
    /**
     * Returns the second page, or null for spreads with fewer than two pages. For example, a
     * one-page spread gives left = that page and right = null.
     */
    private Page calculateRightPage(int n) {
        return spreads.get(n).getPages() != null && spreads.get(n).getPages().size() >= 2 
                ? spreads.get(n).getPages().get(1) : null;  
    }

    public BriefingGalleryViewType getViewType() {
        return viewType;
    }

    @Override
    protected int calculateWidth() {
        // In PAGE view each tile shows one page, so the base width is halved with integer
        // division. For example, 401 becomes 200.
        int width = super.calculateWidth();
        
        if (viewType == BriefingGalleryViewType.PAGE) {
            width /= 2;
        }
        return width;
    }

    @Override
    public int zoomToValue(int value) {
        // Clamps the zoom to the range 10 to 500 and returns the applied value. For example, 750
        // gives 500, 5 gives 10, and 120 gives 120.
        if (value > 500) {
            zoom = 500;
        } else if (value < 10) {
            zoom = 10;
        } else {
            zoom = value;
        }
        
        redrawComponentsAfterZoom(viewType == BriefingGalleryViewType.PAGE ? pages.size() : spreads.size(), 
                calculateWidth(), calculateHeight());
        
        return zoom;
    }

    public BriefingSpreadsDataModule getGalleryDataModule() {
        return galleryDataModule;
    }

}
