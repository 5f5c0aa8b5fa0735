/*
 * Defines an abstract multi-select list grid that shows an entity's details and reacts to
 * event-bus events only when their event identifier equals its own. Tree selection, deletions and
 * wizard saves lead to subclass loadData calls, often after the DetailDataProvider's cache is
 * cleaned. Model changes and dynamic data loads clear the grid through the provider's
 * setEmptyData. setDataProvider must be called before these events arrive, because the handlers
 * use the provider directly. Four handler registrations are kept so that the remove methods can
 * detach them; the handlers for dynamic data loads and tree deletions are registered without
 * keeping a handle.
 */
package com.velvilia.content.client.components.detailsgrid;

import com.google.gwt.event.shared.HandlerRegistration;
import com.velvilia.content.client.components.details.ConfigurableDetailGrid;
import com.velvilia.content.client.components.details.events.EntityTypeCheckboxChangedEvent;
import com.velvilia.content.client.components.details.events.EntityTypeCheckboxChangedHandler;
import com.velvilia.content.client.components.productstree.events.BucketsTreeRecordsDeletedEvent;
import com.velvilia.content.client.components.productstree.events.BucketsTreeRecordsDeletedHandler;
import com.velvilia.content.client.dynamicgui.components.events.DynamicDataLoadedEvent;
import com.velvilia.content.client.dynamicgui.components.events.DynamicDataLoadedEventHandler;
import com.velvilia.content.client.events.BucketsTreeSelectionChangedEvent;
import com.velvilia.content.client.events.BucketsTreeSelectionChangedHandler;
import com.velvilia.content.client.events.ModelChangedEvent;
import com.velvilia.content.client.events.ModelChangedHandler;
import com.velvilia.content.client.services.Services;
import com.velvilia.content.shared.bucket.Bucket;
import com.velvilia.content.shared.config.TabConfig;
import com.velvilia.content.shared.constants.ConstantsLib;
import com.smartgwt.client.types.SelectionStyle;
import com.smartgwt.client.widgets.grid.ListGridRecord;
import com.smartgwt.client.widgets.grid.events.SelectionUpdatedEvent;
import com.smartgwt.client.widgets.grid.events.SelectionUpdatedHandler;

import java.util.Arrays;
import java.util.List;

public abstract class DetailGrid extends ConfigurableDetailGrid {
    /**
     * Events carrying a different identifier are ignored, so several grids can share one event
     * bus.
     */
    private String eventIdentifier;
	/**
	 * Compared by reference in onBucketsTreeSelectionChanged and set to null whenever the grid is
	 * cleared.
	 */
	private Bucket loadedBucket;
	/**
	 * A blank value makes getModelName fall back to ConstantsLib.getModelName().
	 */
	private String modelName;
	private DetailDataProvider dataProvider;

    /**
     * Null until setEventListeners runs, so the matching remove method must not be called before
     * that.
     */
    private HandlerRegistration selectionUpdatedHandlerRegistration;
    private HandlerRegistration bucketsSelectionChangedHandlerRegistration;
    private HandlerRegistration modelChangedHandlerRegistration;
    private HandlerRegistration entityTypeChangedHandlerRegistration;

	public DetailGrid(TabConfig tabConfig, String eventIdentifier) {
		super(tabConfig, eventIdentifier);
        this.eventIdentifier = eventIdentifier;
		setProperties();
	}

	private void setProperties() {
		setWidth100();
        setHeight100();
        setCanResizeFields(true);
        setSelectionType(SelectionStyle.MULTIPLE);
	}

    public abstract void loadData(Bucket loadedBucket);

	public void removeSelectionChangedEvent() {
        selectionUpdatedHandlerRegistration.removeHandler();
	}

	public void removeBucketsSelectionChangedEvent() {
        bucketsSelectionChangedHandlerRegistration.removeHandler();
	}
	
	public void removeModelChangedEvent() {
        modelChangedHandlerRegistration.removeHandler();
	}

    public void removeEntityTypeChangedEvent() {
        entityTypeChangedHandlerRegistration.removeHandler();
    }

    @Override
    protected void setEventListeners() {
        // The parent's listeners are registered first, then this grid's own.
        super.setEventListeners();

        // Copies the selection into a list and hands it to the abstract onSelectionChanged(List)
        // overload.
        selectionUpdatedHandlerRegistration = addSelectionUpdatedHandler(new SelectionUpdatedHandler() {
            @Override
            public void onSelectionUpdated(SelectionUpdatedEvent event) {
                onSelectionChanged();
            }
        });

        bucketsSelectionChangedHandlerRegistration = Services.getEventBus().addHandler(
                BucketsTreeSelectionChangedEvent.TYPE, new BucketsTreeSelectionChangedHandler() {
                    @Override
                    public void onBucketsTreeSelectionChangedEvent(
                            BucketsTreeSelectionChangedEvent event) {
                        if (event.getEventIdentifier().equals(eventIdentifier)) {
                            onBucketsTreeSelectionChanged(event);
                        }
                    }

                });

		modelChangedHandlerRegistration = Services.getEventBus().addHandler(ModelChangedEvent.TYPE, new ModelChangedHandler() {
		    @Override
		    public void onModelChangedEvent(ModelChangedEvent event) {
		        if (event.getEventIdentifier().equals(eventIdentifier)) {
		            onModelChanged(event.getModelName());
		        }
		    }
		});

		entityTypeChangedHandlerRegistration = Services.getEventBus().addHandler(EntityTypeCheckboxChangedEvent.TYPE,
                new EntityTypeCheckboxChangedHandler() {
                    @Override
                    public void onEntityTypeCheckboxChanged(EntityTypeCheckboxChangedEvent event) {
                        if (event.getEventIdentifier().equals(eventIdentifier)) {
                            onEntityTypeChanged(event.getEventType(), event.getEntityType());
		                }
		            }
		        });

		Services.getEventBus().addHandler(DynamicDataLoadedEvent.TYPE,
                new DynamicDataLoadedEventHandler() {
                    @Override
                    public void onDataLoadedEvent(DynamicDataLoadedEvent event) {
                        if (event.getEventIdentifier().equals(eventIdentifier)) {
                            clearGrid();
                        }
                    }
		        });

    // getEventIdentifier() returns the same field the other handlers compare against.
    Services.getEventBus().addHandler(BucketsTreeRecordsDeletedEvent.TYPE,
                new BucketsTreeRecordsDeletedHandler() {
                    @Override
                    public void onBucketsTreeRecordsDeletedEvent(BucketsTreeRecordsDeletedEvent event) {
                        if (event.getEventIdentifier().equals(getEventIdentifier())) {
                            onBucketsDeletedFromTree();
		                }
		            }
		        });
	}

    /** was informed about deleted Buckets, clear Cache and reload gui */
    private void onBucketsDeletedFromTree() {
        // Cleans only the loaded bucket's cache entry before reloading, so loadData reads fresh
        // data. With no loaded bucket, cleanCache(null) clears the whole cache and loadData
        // receives null.
        getDataProvider().cleanCache(getLoadedBucket());
        loadData(getLoadedBucket());
    }

    protected abstract void onEntityTypeChanged(EntityTypeCheckboxChangedEvent.EntityEventType eventType,
            String entityType);

    protected void onModelChanged(String modelName) {
        this.modelName = modelName;
        // The model name is stored before clearing, so a later getModelName returns the new name.
        clearGrid();
    }

    public void clearGrid() {
        loadedBucket = null;
        // Passing null empties the provider's data without naming any entity.
        dataProvider.setEmptyData(null);
    }

    protected void onSelectionChanged() {
        List<ListGridRecord> selectedRecords = Arrays.asList(getSelectedRecords());
        onSelectionChanged(selectedRecords);
    }

    protected abstract void onSelectionChanged(List<ListGridRecord> selectedRecords);

    private void onBucketsTreeSelectionChanged(BucketsTreeSelectionChangedEvent event) {
        // Resetting the filter means the next bucket's details appear unfiltered.
        dataProvider.setLastEntityFilter("");
        Bucket bucket = event.getSelectedBucket();
		if (null == bucket) {
		    // The provider gets the previous bucket before the field is set to null, which is why
		    // these two steps stay in this order.
		    dataProvider.setEmptyData(loadedBucket);
		    loadedBucket = null;
		    redraw();

		} else {
		    // A reference comparison: reselecting the same Bucket object does nothing, while an
		    // equal but different instance triggers a reload.
		    if (bucket != loadedBucket) {
		        loadData(bucket);
			}
		}
	}

	public DetailDataProvider getDataProvider() {
		return dataProvider;
	}

	public void setDataProvider(DetailDataProvider dataProvider) {
		this.dataProvider = dataProvider;
	}

	public Bucket getLoadedBucket() {
		return loadedBucket;
	}

	public void setLoadedBucket(Bucket loadedBucket) {
		this.loadedBucket = loadedBucket;
	}

	public String getModelName() {
		// A null or whitespace-only name is replaced once and then kept.
		if (null == modelName || modelName.trim().isEmpty()) {
			modelName = ConstantsLib.getModelName();
		}
		return modelName;
	}

    protected void getGridConfig(String configName) {
    }

    @Override
    public String getEventIdentifier() {
        return eventIdentifier;
    }

    /**
     * On the save of the ComplexWizard the whole cache is cleaned and the
     * details of the loaded bucket are reloaded.
     */
    public void onComplexWizardSaved() {
        // The whole cache is cleaned, not just the loaded bucket's entry; with no loaded bucket
        // nothing happens.
        if (null != getLoadedBucket()) {
            this.dataProvider.cleanCache(null);
            this.loadData(getLoadedBucket());
        }
    }

}
