/*
 * Keeps a briefing view in step with events on the shared event bus. Each handler first compares
 * the event's identifier with the one given at construction, so several briefing views can share
 * one bus while each reacts only to its own events. Most handlers copy a value into the static
 * config returned by BriefingController.getConfig(), and BriefingUserPropertyUtils later reads
 * that config when saving. The other handlers render grids, redraw gallery items, clear selections
 * or update the page-to-template map. Construction registers nothing; addEventListeners must be
 * called afterwards, once, since every call adds another full set of handlers and each event then
 * runs once per set.
 */
package com.velvilia.content.client.components.planning.briefing.controller;

import com.velvilia.content.client.components.imagegallery.GalleryCanvas;
import com.velvilia.content.client.components.planning.briefing.components.RealGridElement;
import com.velvilia.content.client.components.planning.briefing.enums.TemplateLabelVisibility;
import com.velvilia.content.client.components.planning.briefing.events.BriefingGalleryViewTypeChangedEvent;
import com.velvilia.content.client.components.planning.briefing.events.BriefingGalleryViewTypeChangedHandler;
import com.velvilia.content.client.components.planning.briefing.events.BriefingPageTemplateChangedEvent;
import com.velvilia.content.client.components.planning.briefing.events.BriefingPageTemplateChangedHandler;
import com.velvilia.content.client.components.planning.briefing.events.BucketsDroppedOnVirtualGridEvent;
import com.velvilia.content.client.components.planning.briefing.events.BucketsDroppedOnVirtualGridHandler;
import com.velvilia.content.client.components.planning.briefing.events.DataViewChangedEvent;
import com.velvilia.content.client.components.planning.briefing.events.DataViewChangedHandler;
import com.velvilia.content.client.components.planning.briefing.events.PerspectiveChangedEvent;
import com.velvilia.content.client.components.planning.briefing.events.PerspectiveChangedHandler;
import com.velvilia.content.client.components.planning.briefing.events.RenderAllEvent;
import com.velvilia.content.client.components.planning.briefing.events.RenderAllHandler;
import com.velvilia.content.client.components.planning.briefing.events.RenderSelectedEvent;
import com.velvilia.content.client.components.planning.briefing.events.RenderSelectedHandler;
import com.velvilia.content.client.components.planning.briefing.events.TemplateVisibilityChangedEvent;
import com.velvilia.content.client.components.planning.briefing.events.TemplateVisibilityChangedHandler;
import com.velvilia.content.client.components.planning.briefing.events.ZoomEvent;
import com.velvilia.content.client.components.planning.briefing.events.ZoomHandler;
import com.velvilia.content.client.components.planning.briefing.gallery.BriefingItemSelectionService;
import com.velvilia.content.client.components.planning.briefing.gallery.BriefingPreviewItem;
import com.velvilia.content.client.components.planning.briefing.gallery.events.GalleryPreviewCreatedEvent;
import com.velvilia.content.client.components.planning.briefing.gallery.events.GalleryPreviewCreatedHandler;
import com.velvilia.content.client.components.planning.briefing.helpers.BriefingSelectionService;
import com.velvilia.content.client.components.planning.briefing.interfaces.ISelectable;
import com.velvilia.content.client.components.planning.events.TemplateSelectionChangedEvent;
import com.velvilia.content.client.components.planning.events.TemplateSelectionChangedHandler;
import com.velvilia.content.client.components.spreadsgallery.SpreadPreviewItem;
import com.velvilia.content.client.datamodules.events.PlanningLoadedEvent;
import com.velvilia.content.client.datamodules.events.PlanningLoadedHandler;
import com.velvilia.content.client.services.Services;
import com.velvilia.content.shared.pagetempates.PageTemplate;
import com.velvilia.content.shared.spreads.Page;
import com.smartgwt.client.util.SC;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds no state besides the identifier and the controller, so handlers read and write through the
 * controller or through static services.
 */
public class BriefingEventsHelper {
	
	/**
	 * The event identifier.
	 */
	private String eventIdentifier;
	
	/**
	 * The controller.
	 */
	private BriefingController controller;
	
	/**
	 * 
	 * @param eventIdentifier event identifier
	 * @param controller controller
	 */
	public BriefingEventsHelper(String eventIdentifier, BriefingController controller) {
		// Only stores the references; no handler is active until addEventListeners is called.
		this.eventIdentifier = eventIdentifier;
		this.controller = controller;
	}

	/**
	 * Registers twelve handlers, one per call below; the order does not matter because each
	 * handler listens to a different event type.
	 */
	public void addEventListeners() {
		addBriefingPageTemplateChangedEvent();
		addGalleryPreviewCreatedEvent();
		addBucketsDroppedOnVirtualGridEvent();
		addDataViewChangedEvent();
		addTemplateVisibilityChangedEvent();
		addRenderAllEvent();
		addRenderSelectedEvent();
		addPerspectiveChangedEvent();
		addPlanningLoadedEvent();
		addZoomEvent();
		addChangeBriefingGalleryViewType();
		addTemplatesRelatedEvents();
	}

	private void addChangeBriefingGalleryViewType() {
		Services.getEventBus().addHandler(BriefingGalleryViewTypeChangedEvent.TYPE, new BriefingGalleryViewTypeChangedHandler() {
			
			@Override
			public void onViewTypeChangedEvent(BriefingGalleryViewTypeChangedEvent event) {
				// equals is called on the event's identifier, so an event carrying a null
				// identifier would throw here; the same check guards every handler in this class.
				if (event.getEventIdentifier().equals(eventIdentifier)) {
					// Stored only in the config; nothing is redrawn here.
					BriefingController.getConfig().setPageViewType(event.getViewType());
				}
			}
		});
		
	}

	private void addZoomEvent() {
		Services.getEventBus().addHandler(ZoomEvent.TYPE, new ZoomHandler() {
			
			@Override
			public void onZoomEvent(ZoomEvent event) {
				if (event.getEventIdentifier().equals(eventIdentifier)) {
					// The zoom value is kept in the config so a later workspace save can persist
					// it.
					BriefingController.getConfig().setZoomValue(event.getZoomValue());
				}
			}
		});
		
	}

	private void addPlanningLoadedEvent() {
		Services.getEventBus().addHandler(PlanningLoadedEvent.TYPE, new PlanningLoadedHandler() {
			
			@Override
			public void onPlanningLoadedEvent(PlanningLoadedEvent event) {
				// A loaded event without a planning result is ignored.
				if (event.getEventIdentifier().equals(eventIdentifier) && event.getPlanningResult() != null) {
					// Drops the preview item selection, then redraws every gallery item already
					// rendered so each one reflects the loaded planning.
					BriefingItemSelectionService.clearSelection();
					for (GalleryCanvas gc: controller.getGallery().getRenderedGalleryItems()) {
						// Assumes every rendered gallery item is a SpreadPreviewItem; any other
						// GalleryCanvas would raise a ClassCastException and stop the loop.
						controller.redrawAfterGalleryItemCreated((SpreadPreviewItem) gc);
					}
				}
			}
		});
		
	}

	private void addPerspectiveChangedEvent() {
		Services.getEventBus().addHandler(PerspectiveChangedEvent.TYPE, new PerspectiveChangedHandler() {
			
			@Override
			public void onPerspectiveChangedEvent(PerspectiveChangedEvent event) {
				if (event.getEventIdentifier().equals(eventIdentifier)) {
					BriefingController.getConfig().setPerspective(event.getType());
					// The selection is cleared after the perspective changes, so elements picked
					// under the old perspective do not stay selected.
					BriefingSelectionService.clearAllSelection();
				}
			}
		});
		
	}

	private void addRenderSelectedEvent() {
		Services.getEventBus().addHandler(RenderSelectedEvent.TYPE, new RenderSelectedHandler() {
			
			@Override
			public void onRenderSelectedEvent(RenderSelectedEvent event) {
				if (event.getEventIdentifier().equals(eventIdentifier)) {
					// The selection is read before it is cleared; swapping the two calls would
					// hand an empty list to the renderer.
					List<RealGridElement> realGridElements = getSelectedRealGridElements();
					RenderingController.render(realGridElements);
					BriefingSelectionService.clearAllSelection();
				}
			}
		});
	}
	
	/**
	 * Get the selected real grid elements.
	 * 
	 * @return selected real grid elements
	 */
	private List<RealGridElement> getSelectedRealGridElements() {
		// Filters the selection service's list down to RealGridElement instances. For example, a
		// selection of two grid elements and one other selectable yields a list of two. An empty
		// selection yields an empty list, which is still passed to render.
		List<RealGridElement> result = new ArrayList<RealGridElement>();
		List<ISelectable> selectedRealGrids = BriefingSelectionService.getSelectedRealGridElements();
		for (ISelectable selectedRealGrid: selectedRealGrids) {
			// Selectables of any other type are skipped instead of cast.
			if (selectedRealGrid instanceof RealGridElement) {
				result.add((RealGridElement) selectedRealGrid);
			}
		}
		return result;
	}

	private void addRenderAllEvent() {
		Services.getEventBus().addHandler(RenderAllEvent.TYPE, new RenderAllHandler() {
			
			@Override
			public void onRenderAllEvent(RenderAllEvent event) {
				if (event.getEventIdentifier().equals(eventIdentifier)) {
					// Renders every grid element from the controller, not only the selected ones,
					// and then clears the selection as the render-selected handler does.
					RenderingController.render(controller.getRealGridElements(false));
					BriefingSelectionService.clearAllSelection();
				}
			}
		});
	}

	private void addTemplateVisibilityChangedEvent() {
		Services.getEventBus().addHandler(TemplateVisibilityChangedEvent.TYPE, new TemplateVisibilityChangedHandler() {
			
			@Override
			public void onTemplateVisibilityChangedEvent(TemplateVisibilityChangedEvent event) {
				if (event.getEventIdentifier().equals(eventIdentifier)) {
					// Maps the event's boolean to the enum: true gives SHOW and false gives HIDE.
					BriefingController.getConfig().setTemplateLabelVisibility((event.isShowTemplates() ? TemplateLabelVisibility.SHOW : 
						TemplateLabelVisibility.HIDE));
				}
			}
		});
	}

	private void addDataViewChangedEvent() {
		Services.getEventBus().addHandler(DataViewChangedEvent.TYPE, new DataViewChangedHandler() {
			
			@Override
			public void onDataViewChangedEvent(DataViewChangedEvent event) {
				if (event.getEventIdentifier().equals(eventIdentifier)) {
					BriefingController.getConfig().setDataViewType(event.getDataViewType());
				}
			}
		});
	}

	private void addBucketsDroppedOnVirtualGridEvent() {
		Services.getEventBus().addHandler(BucketsDroppedOnVirtualGridEvent.TYPE, new BucketsDroppedOnVirtualGridHandler() {
			
			@Override
			public void onBucketsDroppedOnVirtualGridEvent(BucketsDroppedOnVirtualGridEvent event) {
				if (event.getEventIdentifier().equals(eventIdentifier)) {
					// The identifier is checked here, so bucketDroppedOnVirtualGrid runs only for
					// this view.
					bucketDroppedOnVirtualGrid(event);
				}
				
			}
		});
		
	}
	
	/**
	 * Creates real grid elements for the dropped buckets, or warns if a planning already exists.
	 * 
	 * @param event the drop event
	 */
	private void bucketDroppedOnVirtualGrid(BucketsDroppedOnVirtualGridEvent event) {
		// When a planning already exists, the drop only shows a warning dialog and no grid
		// elements are created.
		if (Services.DATA_MODULES.getPlanningDataModule().isPlanningExists()) {
			SC.say(Services.getTranslations().warning(), Services.getTranslations().briefingIsNotPossiblePlanningExist());
			return;
		}
		
		// The controller builds the grid elements from the dropped buckets and the virtual grid
		// element they were dropped on.
		controller.createRealGridElements(event.getBucketList(), event.getVirtualGridElement());
		
	}

	private void addGalleryPreviewCreatedEvent() {
			Services.getEventBus().addHandler(GalleryPreviewCreatedEvent.TYPE, new GalleryPreviewCreatedHandler() {
				
				@Override
				public void onGalleryPreviewCreatedEvent(GalleryPreviewCreatedEvent event) {
					if (event.getEventIdentifier().equals(eventIdentifier)) {
						// Redraws only the one item just created, unlike the planning-loaded
						// handler, which redraws them all.
						controller.redrawAfterGalleryItemCreated(event.getItem());
					}
				}
			});
	}

	private void addBriefingPageTemplateChangedEvent() {
		Services.getEventBus().addHandler(BriefingPageTemplateChangedEvent.TYPE, new BriefingPageTemplateChangedHandler() {
			
			@Override
			public void onSelectionChanged(BriefingPageTemplateChangedEvent event) {
				if (event.getEventIdentifier().equals(eventIdentifier)) {
					// Applies the template first and then raises the grids, so the grids end up
					// above whatever the template change drew.
					onPageTemplateChanged(event.getSelectedPageTemplate());
					bringAllReaGridsToFront();
				}
			}

			private void bringAllReaGridsToFront() {
				// Reaches the controller through BriefingController.getInstance() instead of the
				// controller field, and calls bringToFront on each grid element in list order.
				List<RealGridElement> allRealGrids = BriefingController.getInstance().getRealGridElements(false);
				for (RealGridElement realGridElement : allRealGrids) {
					realGridElement.bringToFront();					
				}
				
			}
		});
		
	}
	
	/**
	 * Loads the meta data for the new page template and assigns it to the selected pages.
	 * 
	 * @param pageTemplate the selected page template
	 */
	private void onPageTemplateChanged(PageTemplate pageTemplate) {
		// Metadata is loaded before the map is updated; both steps use the same template.
		controller.getMetaDatahelper().loadMetaDataForPageTemplate(pageTemplate, true);
		updatePageTemplateMap(pageTemplate);
	}
	
	/**
	 * Maps every selected page of the selected preview items to the given page template.
	 * 
	 * @param pageTemplate the page template
	 */
	private void updatePageTemplateMap(PageTemplate pageTemplate) {
		// Only the selected pages of the selected preview items are mapped. With no selection the
		// map is left unchanged, and a page that already has a template has it overwritten.
		for (BriefingPreviewItem previewItem: BriefingItemSelectionService.getSelectedBriefingPreviewItemList()) {
			for (Page page : previewItem.getSelectedPages()) {
				BriefingController.getInstance().getPageTemplateForPageMap().put(page, pageTemplate);
			}
		}
	}

	private void addTemplatesRelatedEvents() {
		
		Services.getEventBus().addHandler(TemplateSelectionChangedEvent.TYPE, new TemplateSelectionChangedHandler() {

			@Override
			public void onTemplateSelectionChanged(TemplateSelectionChangedEvent event) {
				if (event.getEventIdentifier().equals(eventIdentifier)) {
					// Only records the template on the controller; nothing is applied or redrawn
					// here.
					controller.setLastSelectedTemplate(event.getTemplate());
				}
			}
		});
		
	}

}
