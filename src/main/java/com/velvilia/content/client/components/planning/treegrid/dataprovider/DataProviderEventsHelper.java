/*
 * Registers event-bus handlers that pass planning, bucket and template events on to one
 * PlanningDataProvider. Since the event bus is shared, each handler acts only when the event
 * carries this helper's event identifier, so several planning views can run side by side without
 * reacting to each other's events. getInstance only builds the helper; no handler is registered
 * until addEventListeners is called. Handlers are never removed here, and each handler calls
 * straight into the provider or the planning data module.
 */
package com.velvilia.content.client.components.planning.treegrid.dataprovider;

import com.velvilia.content.client.components.details.editor.EntityEditorWindow;
import com.velvilia.content.client.components.details.editor.events.BucketsSavedEvent;
import com.velvilia.content.client.components.details.editor.events.BucketsSavedHandler;
import com.velvilia.content.client.components.details.events.DetailBucketsLoadedEvent;
import com.velvilia.content.client.components.details.events.DetailBucketsLoadedHandler;
import com.velvilia.content.client.components.planning.events.PlanningFilterChangedEvent;
import com.velvilia.content.client.components.planning.events.PlanningFilterChangedHandler;
import com.velvilia.content.client.components.planning.events.PlanningSaveEvent;
import com.velvilia.content.client.components.planning.events.PlanningSaveHandler;
import com.velvilia.content.client.components.planning.events.PlanningSavedEvent;
import com.velvilia.content.client.components.planning.events.PlanningSavedHandler;
import com.velvilia.content.client.components.planning.events.PlanningSequenceChangedEvent;
import com.velvilia.content.client.components.planning.events.PlanningSequenceChangedHandler;
import com.velvilia.content.client.components.planning.events.ShowMaskEvent;
import com.velvilia.content.client.components.planning.events.TemplateSelectionChangedEvent;
import com.velvilia.content.client.components.planning.events.TemplateSelectionChangedHandler;
import com.velvilia.content.client.services.Services;

public class DataProviderEventsHelper {

  /**
   * Holder for {@link PlanningDataProvider} which I want add my listeners to.
   */
  private PlanningDataProvider dataProvider;

  /**
   * Event identifier which is for checking if I want to get data from received
   * event.
   */
  private String eventIdentifier;

  /**
   * @param dataProvider
   *            {@link PlanningDataProvider} which I want add my listeners to.
   * @param eventIdentifier
   *            Event identifier which is for checking if I want to get data
   *            from received event.
   */
  private DataProviderEventsHelper(PlanningDataProvider dataProvider, String eventIdentifier) {
    // The identifier is fixed for the helper's lifetime; every handler compares incoming events
    // against it.
    this.dataProvider = dataProvider;
    this.eventIdentifier = eventIdentifier;
  }
  
	/**
	 * Method creates new {@link DataProviderEventsHelper}.
	 * @param dataProvider See {@link #dataProvider}.
	 * @param eventIdentifier See {@link #eventIdentifier}.
	 */
	public static DataProviderEventsHelper getInstance(PlanningDataProvider dataProvider, String eventIdentifier) {
		// Returns a new helper on every call with no caching, so each data provider gets its own
		// helper and its own set of handlers.
		return new DataProviderEventsHelper(dataProvider, eventIdentifier);
	}

  /**
   * Registers seven handlers in total: four for plannings, two for buckets and one for templates.
   * Calling this twice on the same helper registers them twice, so each matching event would then
   * reach the provider twice.
   */
  public void addEventListeners() {
    addPlanningsRelatedEvents();
    addBucketsRelatedEvents();
    addTemplatesRelatedEvents();
  }

  /**
   * Add listeners to templates related event bus events.
   */
  private void addTemplatesRelatedEvents() {
    Services.getEventBus().addHandler(TemplateSelectionChangedEvent.TYPE, new TemplateSelectionChangedHandler() {

      @Override
      public void onTemplateSelectionChanged(TemplateSelectionChangedEvent event) {
        // Only a template change for this view's identifier replaces the provider's template;
        // changes in other views are ignored.
        if (event.getEventIdentifier().equals(eventIdentifier)) {
          dataProvider.onTemplateChanged(event.getTemplate());
        }
      }
    });
  }

  /**
   * Add listeners to buckets related event bus events.
   */
  private void addBucketsRelatedEvents() {

    Services.getEventBus().addHandler(DetailBucketsLoadedEvent.TYPE, new DetailBucketsLoadedHandler() {

      @Override
      public void onDetailBucketsLoadedEvent(DetailBucketsLoadedEvent event) {
        if (event.getEventIdentifier().equals(eventIdentifier)) {
          // Buckets loaded by the detail view are copied into the provider's cache, so the tree
          // can use them without another load.
          dataProvider.putToCache(event.getBuckets());
        }
      }
    });

    Services.getEventBus().addHandler(BucketsSavedEvent.TYPE, new BucketsSavedHandler() {

      @Override
      public void onBucketsSaved(BucketsSavedEvent event) {
        // Bucket saves are matched against the identifier with "PLANNING" appended. For example, a
        // helper with identifier "abc" reacts only to events carrying "abcPLANNING". Operations
        // other than the two checked below are ignored.
        if (event.getEventIdentifier().equals(eventIdentifier + "PLANNING")) {
          if (event.getOperation() == EntityEditorWindow.EntityEditorOperation.INSERT_SUB_BUCKET) {
            // Inserted sub-buckets are added to the cache, while edited ones replace their cached
            // entries through updateCache.
            dataProvider.addToCache(event.getBuckets(), false);
          } else if (event.getOperation() == EntityEditorWindow.EntityEditorOperation.EDIT_SUB_BUCKET) {
            dataProvider.updateCache(event.getBuckets());
          }
        }
      }
    });
  }

  /**
   * Add listeners to plannings related listeners.
   */
  private void addPlanningsRelatedEvents() {
    Services.getEventBus().addHandler(PlanningSaveEvent.TYPE, new PlanningSaveHandler() {
      @Override
      public void onPlanningSaveEvent(PlanningSaveEvent event) {
        // The mask event is fired before the provider starts saving, so the mask is already up
        // while the save runs.
        if (event.getEventIdentifier().equals(eventIdentifier)) {
        	// SHOW MASK
        	Services.getEventBus().fireEvent(new ShowMaskEvent(eventIdentifier), DataProviderEventsHelper.class);
        	
          dataProvider.onSaveButtonClickEvent(event.getSaveType());
        }
      }
    });
    Services.getEventBus().addHandler(PlanningSavedEvent.TYPE, new PlanningSavedHandler() {
      @Override
      public void onPlanningSavedEvent(PlanningSavedEvent event) {
        // Here equals is called on the helper's own identifier rather than the event's. After a
        // save completes, the content-metadata flags are refreshed.
        if (eventIdentifier.equals(event.getEventIdentifier())) {
          dataProvider.updateInfoAboutContentMetaDataEntities();
        }
      }
    });

    Services.getEventBus().addHandler(PlanningSequenceChangedEvent.TYPE, new PlanningSequenceChangedHandler() {
      @Override
      public void onPlanningSequenceChangedHandler(PlanningSequenceChangedEvent event) {
        if (event.getEventIdentifier().equals(eventIdentifier)) {
          // A sequence change only asks the provider to reorder; no data is reloaded.
          dataProvider.setRightSequence();
        }
      }
    });

    Services.getEventBus().addHandler(PlanningFilterChangedEvent.TYPE, new PlanningFilterChangedHandler() {

      @Override
      public void onPlanningFilterChangeEvent(PlanningFilterChangedEvent event) {
        // A filter change is applied only while the planning data module has selected documents.
        // Without a selection, the filter value is not stored either.
        if (event.getEventIdentifier().equals(eventIdentifier) && Services.DATA_MODULES.getPlanningDataModule().getSelectedDocuments() != null) {
        	// The filter value is stored before the reload, so the reloaded planning can use it.
        	dataProvider.setFilterValue(event.getFilterValue());
        	Services.DATA_MODULES.getPlanningDataModule().loadPlanning(Services.DATA_MODULES.getPlanningDataModule().getSelectedDocuments(), false);
        }
      }
    });
  }

}
