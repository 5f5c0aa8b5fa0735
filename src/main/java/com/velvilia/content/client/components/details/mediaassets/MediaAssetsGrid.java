/*
 * Shows media assets as tiles in one of two modes: a detail grid built from a tab configuration,
 * or a draggable wizard grid fed by a planning. In tab mode it listens on the shared event bus,
 * reacts only to events carrying its own event identifier, and asks the data provider to load,
 * filter, add, update or delete data for the loaded bucket. In wizard mode tiles are ordered and
 * preselected from the planning's active media asset references, with a default asset fetched from
 * the service when none matches. Dragging a tile renumbers sequences from the new tile order and
 * rebuilds the tiles.
 */
package com.velvilia.content.client.components.details.mediaassets;

import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.velvilia.content.client.components.details.SelectedObjects;
import com.velvilia.content.client.components.details.editor.EntityEditorWindow;
import com.velvilia.content.client.components.details.editor.events.MediaAssetSavedEvent;
import com.velvilia.content.client.components.details.editor.events.MediaAssetSavedHandler;
import com.velvilia.content.client.components.details.events.DeleteContentEvent;
import com.velvilia.content.client.components.details.events.DeleteContentHandler;
import com.velvilia.content.client.components.details.events.DetailGridSelectionChangedEvent;
import com.velvilia.content.client.components.details.events.EntityTypeCheckboxChangedEvent;
import com.velvilia.content.client.components.details.events.EntityTypeCheckboxChangedHandler;
import com.velvilia.content.client.components.details.mediaassets.events.AddMediaAssetItemEvent;
import com.velvilia.content.client.components.details.mediaassets.events.AddMediaAssetItemHandler;
import com.velvilia.content.client.components.details.mediaassets.events.EditMediaAssetItemEvent;
import com.velvilia.content.client.components.details.mediaassets.events.EditMediaAssetItemHandler;
import com.velvilia.content.client.components.details.mediaassets.events.MediaAssetSelectionChangedEvent;
import com.velvilia.content.client.components.details.mediaassets.events.MediaAssetSelectionChangedHandler;
import com.velvilia.content.client.components.details.mediaassets.events.MediaAssetShowPreviewEvent;
import com.velvilia.content.client.components.details.mediaassets.events.MediaAssetShowPreviewHandler;
import com.velvilia.content.client.components.documentsgrid.events.DocumentChangeSelectionEvent;
import com.velvilia.content.client.components.documentsgrid.events.DocumentChangeSelectionHandler;
import com.velvilia.content.client.components.errorhandling.ErrorWindow;
import com.velvilia.content.client.components.planning.briefing.controller.BriefingController;
import com.velvilia.content.client.dynamicgui.components.events.DynamicDataLoadedEvent;
import com.velvilia.content.client.dynamicgui.components.events.DynamicDataLoadedEventHandler;
import com.velvilia.content.client.dynamicgui.components.wizard.WizardInput;
import com.velvilia.content.client.events.BucketsTreeSelectionChangedEvent;
import com.velvilia.content.client.events.BucketsTreeSelectionChangedHandler;
import com.velvilia.content.client.events.ModelChangedEvent;
import com.velvilia.content.client.events.ModelChangedHandler;
import com.velvilia.content.client.services.Services;
import com.velvilia.content.client.utils.Optional;
import com.velvilia.content.shared.bucket.Bucket;
import com.velvilia.content.shared.bucket.EntityClass;
import com.velvilia.content.shared.config.MenuItem;
import com.velvilia.content.shared.config.TabConfig;
import com.velvilia.content.shared.constants.ConstantsLib;
import com.velvilia.content.shared.entities.Entity;
import com.velvilia.content.shared.mediaasset.MediaAsset;
import com.velvilia.content.shared.planning.EntityPlanningReference;
import com.velvilia.content.shared.planning.Planning;
import com.smartgwt.client.types.DragAppearance;
import com.smartgwt.client.util.SC;
import com.smartgwt.client.widgets.Canvas;
import com.smartgwt.client.widgets.events.DragRepositionStopEvent;
import com.smartgwt.client.widgets.events.DragRepositionStopHandler;
import com.smartgwt.client.widgets.grid.ListGridRecord;
import com.smartgwt.client.widgets.grid.events.RecordDoubleClickEvent;
import com.smartgwt.client.widgets.menu.Menu;
import com.smartgwt.client.widgets.menu.MenuItemIfFunction;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public class MediaAssetsGrid extends MediaAssetsBaseGrid implements SelectedObjects {

	/**
	 * Bucket whose data was last requested; null when nothing is loaded or after a clear, which
	 * blocks inserting and entity-type filtering.
	 */
	private Bucket loadedBucket;
	/**
	 * Cached model name; read through getModelName, which fills it from ConstantsLib when blank.
	 */
	private String modelName;
	/**
	 * Created on the first preview and then reused for every later preview.
	 */
	private MediaAssetPreviewWindow previewWindow;
    /**
     * Set in both modes, so removeSelectionChangedEvent works for either constructor.
     */
    private HandlerRegistration mediaAssetsSelectionChangedHandler;
    /**
     * This and the next two registrations are set only by setEventListeners, so they stay null for
     * a wizard grid.
     */
    private HandlerRegistration bucketsSelectionChangedHandlerRegistration;
    private HandlerRegistration modelChangedHandlerRegistration;
    private HandlerRegistration entityTypeChangedHandlerRegistration;

	/**
	 * True only for the wizard constructor; selects the planning-driven, draggable tile path in
	 * setData and rearrangeTiles.
	 */
	private boolean dragableChildren = false;
	
	/**
	 * Tab mode: registers the full set of bus listeners, including editing events.
	 */
	public MediaAssetsGrid(TabConfig tabConfig, String eventIdentifier) {
		super(tabConfig, eventIdentifier, false);
		
		setEventListeners();
	}
	
	/**
	 * Wizard mode: only preview and selection listeners are registered, so bucket, model and
	 * editing events are ignored.
	 */
	public MediaAssetsGrid(String eventIdentifier, WizardInput wizardInput) {
		super(eventIdentifier, wizardInput);

		dragableChildren = true;

		setEventListenersForPreview();
	}
	
    /**
     * Sets the lists of MediaAssets and selects them by the MediaAssets in planning.
     * 
     * @param records
     */
    @Override
	public void setData(List<MediaAssetModel> records) {
	  
		// Existing tiles are removed first so repeated calls replace the tiles instead of
		// appending to them.
		clearChildren();

		if( dragableChildren ) {
			createMediaAssetItemsForWizard(records, true);
		} else {
			addData(records);
		}
    }

    /**
     * Does nothing without wizard input. When any record has an active planning reference, those
     * tiles are preselected; otherwise the default asset is fetched and selected instead. Callers
     * pass sort=false after a drag so the user's new order is kept.
     */
    private void createMediaAssetItemsForWizard(List<MediaAssetModel> records, boolean sort) {
    	if( getWizardInput() != null ) {
        	// May be null when the first input element is not a Planning; see useDefaultImage for
        	// that case.
        	Planning planning = getPlanningFormInputData(getWizardInput().getInputData());
		 
            if (sort) {
            	sortMediaAssetsByPlanningSequence(records, planning);
            }
            
            // Checks the planning references by identifier and entity identifier, not the models'
            // isSelected flags set while sorting.
            if( isAnyMediaAssetSelected(records) ) {
            	createMediaAssetItems(records, null);  
            } else {
                useDefaultImage(planning, records);            	
            }
        }
    }

	/**
	 * Despite the name this only marks models; the ordering happens in
	 * sortMediaAssetsByPlanningSequence.
	 */
	private void sortMediaAssets(List<MediaAssetModel> records, Planning planning) {
		for(MediaAssetModel mediaAssetModel : records) {
			setMediaAssetInPlanningSeq(mediaAssetModel, planning);
		}
    }

	/**
	 * Matches on identifier alone and only on active references (getActive() > 0); the first match
	 * copies its sequence and marks the model selected, and unmatched models keep their current
	 * values.
	 */
	private void setMediaAssetInPlanningSeq(MediaAssetModel mediaAssetModel, Planning planning) {
	    if( planning != null && planning.getMediaAssetList() != null ) {
	    	for(Iterator<EntityPlanningReference> it = planning.getMediaAssetList().iterator(); it.hasNext();) {
	    		EntityPlanningReference ref = it.next();
	    		if(ref.getIdentifier().equals(mediaAssetModel.getIdentifier()) && ref.getActive() > 0) {
		            mediaAssetModel.setSequence(ref.getSequence());
		            mediaAssetModel.setIsSelected(true);
		            break;
	    		}
	        } 
	    }
    		
    }

	private void sortMediaAssetsByPlanningSequence(List<MediaAssetModel> records, Planning planning) {
		sortMediaAssets(records, planning );

		// Selected models come first, then ascending sequence within each group. Example: selected
		// with sequences 2 and 0 and one unselected give the order seq 0, seq 2, unselected.
		Collections.sort(records, new Comparator<MediaAssetModel>() {
			@Override
			public int compare(MediaAssetModel o1, MediaAssetModel o2) {

				Boolean b1 = o1.getIsSelected();
	            Boolean b2 = o2.getIsSelected();
	            // Reversed operands put true before false: for o1 selected and o2 not,
	            // false.compareTo(true) is negative, so o1 sorts first.
	            int xComp = b2.compareTo(b1); 

	            if( xComp != 0  ) {
	            	return xComp;
	            }
	            if ( o1.getSequence() > o2.getSequence() ) {
	            	return 1;
	            }

	            if ( o1.getSequence() < o2.getSequence() ) {
	            	return -1;
	            }
	            
	            return 0;
			}
		});
    }

	/**
     * Returns the planning from the input data, can return {@code null}!
     * @param inputData
     * @return
     */
    private Planning getPlanningFormInputData(List<EntityClass> inputData) {
	    // Only the first element of the input data is considered.
	    Planning planning = null;
		if( !Optional.isNullOrEmpty(inputData) && inputData.get(0) instanceof Planning) {
			planning = (Planning)inputData.get(0);
    	}
	    return planning;
    }
    
    /**
     * Loads the default media asset of the planning and creates the items with it selected.
     */
    private void useDefaultImage(Planning planning, final List<MediaAssetModel> records) {
		// With no planning no service call is made and no tiles are created, leaving the grid
		// empty.
		if( planning != null ) {
			String country = BriefingController.getConfig().getMediaAssetContextCountry();
			String documentParameterName = BriefingController.getConfig().getMediaAssetContextDocumentParameterName();
			// Asynchronous: the tiles appear only when the callback arrives, and only the tile
			// whose identifier equals the returned asset is selected.
			Services.SERVICE.getDefaultMediaAssetForWizzard(ConstantsLib.SESSION_ID , ConstantsLib.getModelName(), planning, country, documentParameterName, new AsyncCallback<MediaAsset>() {
				@Override
				public void onSuccess(MediaAsset mediaAsset) {
					createMediaAssetItems(records, mediaAsset);
				}
		
				@Override
				public void onFailure(Throwable caught) {
			    	ErrorWindow.showErrorWindow(caught);
				}
			});
		}
    }

	/**
	 * Returns true for a null or empty list, so that case takes the createMediaAssetItems path
	 * instead of requesting a default asset.
	 */
	private boolean isAnyMediaAssetSelected(final List<MediaAssetModel> records) {

	    boolean result = false;
	    if ( records != null && !(records.isEmpty())) {
	    	for(Iterator<MediaAssetModel> it = records.iterator(); it.hasNext();) {
	    		MediaAssetModel ma = it.next();
	    		// Stops at the first record with an active planning reference matching both its
	    		// identifier and entity identifier.
	    		if (getWizardInput() != null && indentifierExistsInPlanningMediaAssets(ma.getIdentifier(), ma.getEntityIdentifier(),getWizardInput().getInputData()) ) {
	    			result = true;
	    			break;
	    		}
	    	}
	    } else {
	    	result = true;
	    }
	    
	    return result;
    }

	/**
	 * Each tile is built with drag repositioning enabled; dropping a tile triggers rearrangeTiles.
	 * Tiles are added both to the children list, which getData and the selection helper read, and
	 * to the tile layout.
	 */
	private void createMediaAssetItems(final List<MediaAssetModel> records, MediaAsset mediaAsset) {
	    for(Iterator<MediaAssetModel> it = records.iterator(); it.hasNext();) {
	    	MediaAssetModel ma = it.next();
	    	MediaAssetItem item = new MediaAssetItem(ma, getEventIdentifier(), true);
	    	selectCheckboxIfInWizard(item, mediaAsset);
	    	item.setCanDragReposition(true);
	        item.setDragAppearance(DragAppearance.TARGET);
	        item.addDragRepositionStopHandler(new DragRepositionStopHandler() {
				@Override
				public void onDragRepositionStop(DragRepositionStopEvent event) {
		            onDragReposition();
				}
			});
	    	getChildrenList().add(item);
	    	addTile(item);
	    }
    }
	
	/**
	 * With a default asset, that single identifier decides the selection; without one, an active
	 * planning reference matching both identifiers does.
	 */
	private void selectCheckboxIfInWizard(MediaAssetItem item, MediaAsset mediaAsset) {
		if( mediaAsset != null ) {
			if( item.getModel().getIdentifier().equals(mediaAsset.getIdentifier()) ) {
				item.selectTile();
			}
		} else if (getWizardInput() != null && indentifierExistsInPlanningMediaAssets(item.getModel().getIdentifier(),item.getModel().getEntityIdentifier(),getWizardInput().getInputData()) ) {
			item.selectTile();
        }
	}

	/**
	 * Returns false when the input data has no Planning first or the planning has no media asset
	 * references.
	 */
	private boolean indentifierExistsInPlanningMediaAssets( String identifierToFind, String entityIdToFind, 
			List<EntityClass> inputData ) {
		boolean result = false;
		if( !Optional.isNullOrEmpty(inputData) && inputData.get(0) instanceof Planning ) {
			Planning planning = (Planning)inputData.get(0);
			if( !Optional.isNullOrEmpty(planning.getMediaAssetList()) ) {
				result = searchForIdentifier(identifierToFind, entityIdToFind, planning.getMediaAssetList());
			}
		}
		return result;
	}

	private boolean searchForIdentifier(String identifierToFind, String entityIdToFind, List<EntityPlanningReference> list) {
		boolean result = false;
		for( EntityPlanningReference ref : list ) {
			// identifierToFind must be non-null because equals is called on it; inactive
			// references (getActive() <= 0) never match.
			if( identifierToFind.equals(ref.getIdentifier()) && entityIdToFind.equals(ref.getEntityIdentifier()) && ref.getActive() > 0) {
				result = true;
				break;
			}
		}
		return result;
	}
	
	/**
	 * Set sequence number for each MediaAssetModel. Order of elements in {@code children} defines
	 * the sequence order.
	 * 
	 * @param children list of tiles
	 */
	private void setSequencesByOrder(List<Canvas> children) {
		// The sequence is the list index, so children of another type still take up a position.
		// Example: three tiles get sequences 0, 1 and 2.
		for(int n=0; n<children.size(); n++ ) {
			if( children.get(n) instanceof MediaAssetItem ) {
				final MediaAssetModel model = ((MediaAssetItem)children.get(n)).getModel();
				model.setSequence(n);
			}
		}
	}
	
	/**
	 * Returns the live children list, so sorting it reorders the grid's own list.
	 */
	public List<Canvas> getItems() {
		return getChildrenList();
	}
	
	private void onDragReposition() {
		rearrangeTiles();
	}
	
	/**
	 * Rearrange the order of media asset tiles when sequence is changed.
	 */
	private void rearrangeTiles() {
		// The shared children list is sorted in place with TileLayoutComparator before sequences
		// are read from it.
		List<Canvas> children = getItems();
		Collections.sort(children, new TileLayoutComparator());
		
		// set sequence from new ordering
		setSequencesByOrder(children);

		// Models are read after renumbering, so their sequence values match the new order.
		List<MediaAssetModel> records = getData();
		if( dragableChildren ) {
			// Rebuilt without sorting, otherwise planning sequences would undo the drag; if no
			// planning reference matches, the default asset is requested again.
			clearChildren();
			createMediaAssetItemsForWizard(records,false);
		} else {
			// Tab mode rebuilds through setData, which clears the tiles and passes the models to
			// addData.
			setData(getData());
		}
	}
	
	/**
	 * Every child is cast to MediaAssetItem, so the children list must hold only those tiles; the
	 * result follows the current tile order.
	 */
	public List<MediaAssetModel> getData() {
		List<MediaAssetModel> result = new ArrayList<MediaAssetModel>();
	
		List<Canvas> children = getItems();
		for( Canvas child: children ) {
			MediaAssetItem item =(MediaAssetItem) child;
			result.add(item.getModel());
		}
		
		return result;
	}
	
    /**
     * React on event: a selection in the bucket tree has changed.
     */
	private void onBucketsTreeSelectionChanged(BucketsTreeSelectionChangedEvent event) {
		// The entity-type filter is reset on every bucket change, including deselection.
		getDataProvider().setLastEntityFilter("");

		if( null == event.getSelectedBucket()) {
			// The previous bucket is passed before the field is cleared.
			getDataProvider().setEmptyData(loadedBucket);
			loadedBucket = null;
		} else {
			if( null != loadedBucket ) {
				// Reselecting the bucket already loaded, compared by local id, does not reload the
				// data.
				if( !event.getSelectedBucket().getLocalId().equals(loadedBucket.getLocalId()) ) {
					loadData(event.getSelectedBucket());
				}
			} else {
				loadData(event.getSelectedBucket());
			}
		}
	}

	
	@Override
	public void loadData(EntityClass bucket) {
		// Stored before the request so events handled while data loads already see the new bucket.
		loadedBucket = (Bucket)bucket;
        getDataProvider().getData(bucket);
	}

	/**
	 * Setup EventHandlers for {@link MediaAssetsGrid} used as preview.
	 */
	private void setEventListenersForPreview() {
		addPreviewEventHandler();
        addMediaAssetSelectionChangedHandler();
	}

	@Override
    public void setEventListeners() {
		// The base listeners are registered first, then this grid's own.
		super.setEventListeners();
        // Every handler below compares the event's identifier with this grid's, so several grids
        // sharing the bus each react only to their own events.
        bucketsSelectionChangedHandlerRegistration = Services.getEventBus().addHandler(BucketsTreeSelectionChangedEvent.TYPE, new BucketsTreeSelectionChangedHandler() {
			@Override
			public void onBucketsTreeSelectionChangedEvent(BucketsTreeSelectionChangedEvent event) {
                if( event.getEventIdentifier().equals(getEventIdentifier()) ) {
    				onBucketsTreeSelectionChanged(event);
                }
          }
		});

        addPreviewEventHandler();
        addMediaAssetSelectionChangedHandler();

		entityTypeChangedHandlerRegistration = Services.getEventBus().addHandler(EntityTypeCheckboxChangedEvent.TYPE, new EntityTypeCheckboxChangedHandler() {
			@Override
			public void onEntityTypeCheckboxChanged(EntityTypeCheckboxChangedEvent event) {
                if( event.getEventIdentifier().equals(getEventIdentifier()) ) {
					onEntityTypeChanged(event.getEventType(), event.getEntityType());
                }
			}
        });

        modelChangedHandlerRegistration = Services.getEventBus().addHandler(ModelChangedEvent.TYPE, new ModelChangedHandler() {
			@Override
			public void onModelChangedEvent(ModelChangedEvent event) {
                if( event.getEventIdentifier().equals(getEventIdentifier()) ) {
					onModelChanged(event.getModelName());
                }
			}
        });

		// This registration and the later ones are not kept in a field, so none of the remove
		// methods detach them.
		Services.getEventBus().addHandler(DynamicDataLoadedEvent.TYPE, new DynamicDataLoadedEventHandler() {
			@Override
			public void onDataLoadedEvent(
					DynamicDataLoadedEvent event) {
                if( event.getEventIdentifier().equals(getEventIdentifier()) ) {
    				clearGrid();
                }
			}
		});

		Services.getEventBus().addHandler(DocumentChangeSelectionEvent.TYPE, new DocumentChangeSelectionHandler() {
			@Override
			public void onChangeAppDocument(DocumentChangeSelectionEvent event) {
				if( event.getEventIdentifier().equals(getEventIdentifier()) ) {
					clearGrid();
				}
			}
		});

		setEditingEventsListeners();
	}

	private void addMediaAssetSelectionChangedHandler() {
		mediaAssetsSelectionChangedHandler = Services.getEventBus().addHandler(MediaAssetSelectionChangedEvent.TYPE, new MediaAssetSelectionChangedHandler() {
			@Override
			public void onMediaAssetSelectionChangedEvent(MediaAssetSelectionChangedEvent event) {
                if( event.getEventIdentifier().equals(getEventIdentifier()) ) {
    				onMediaAssetsSelectionChanged(event);
                }
			}
		});
	}
	private void addPreviewEventHandler() {
		Services.getEventBus().addHandler(MediaAssetShowPreviewEvent.TYPE, new MediaAssetShowPreviewHandler() {
			@Override
			public void onMediaAssetShowPreviewEvent(MediaAssetShowPreviewEvent event) {
                if( event.getEventIdentifier().equals(getEventIdentifier()) ) {
    				onMediaAssetShowPreview(event.getModel());
                }
			}
		});
	}

	private void setEditingEventsListeners() {
		Services.getEventBus().addHandler(DeleteContentEvent.TYPE, new DeleteContentHandler() {
			@Override
			public void onDeleteContentEvent(DeleteContentEvent event) {
                // Also filtered by content type, so delete requests for other content types with
                // the same identifier are ignored.
                if( event.getEventIdentifier().equals(getEventIdentifier()) && event.getContentType() == ConstantsLib.ContentType.MEDIA_ASSET ) {
                    deleteContent();
                }
			}
		});
		
		Services.getEventBus().addHandler(AddMediaAssetItemEvent.TYPE, new AddMediaAssetItemHandler() {
			@Override
			public void onAddMediaAssetItemEvent(AddMediaAssetItemEvent event) {
                if( getEventIdentifier().equals(event.getEventIdentifier() )) {
    				onAddMediaAssetItem(event.getEntities());
                }
			}
		});

		Services.getEventBus().addHandler(EditMediaAssetItemEvent.TYPE, new EditMediaAssetItemHandler() {
			@Override
			public void onEditMediaAssetItem(EditMediaAssetItemEvent event) {
                if( getEventIdentifier().equals(event.getEventIdentifier() )) {
    				onEditMediaAsset(event.getEntities(), event.getSelectedRecords());
                }
			}
		});

		Services.getEventBus().addHandler(MediaAssetSavedEvent.TYPE, new MediaAssetSavedHandler() {
			@Override
			public void onMediaAssetSaved(MediaAssetSavedEvent event) {
                if( getEventIdentifier().equals(event.getEventIdentifier() )) {
    				onMediaAssetsSavedEvent(event.getMediaAssets(), event.getOperation());
                }
			}
		});

	}
	
    /**
     * React on event: delete checked media assets.
     */
	private void deleteContent() {
		// The data provider decides which assets are deleted.
		getDataProvider().deleteData();
	}

	/**
     * React on event: clear grid.
     */
	private void clearGrid() {
		loadedBucket = null;
		// Passing null empties the provider's data without naming a previous bucket, unlike the
		// deselection path above.
		getDataProvider().setEmptyData(null);
	}
	
	/**
     * React on event: media assets are saved.
     */
	private void onMediaAssetsSavedEvent(List<MediaAsset> mediaAssets, EntityEditorWindow.EntityEditorOperation operation) {
		// Only EDIT_MEDIA_ASSET updates existing entries; every other operation, such as insert,
		// adds the assets.
		if (operation == EntityEditorWindow.EntityEditorOperation.EDIT_MEDIA_ASSET) {
			getDataProvider().updateMediaAssets(mediaAssets);
		} else {
			getDataProvider().addMediaAssets(mediaAssets);
		}
	}
	
    /**
     * React on event: edit the checked media asset.
     */
    private void onEditMediaAsset(List<Entity> entities, List<ListGridRecord> list) {
    	// Does nothing for a null or empty selection; with several selected records only the first
    	// is edited, and it must be a MediaAssetModel.
    	if( list != null && !list.isEmpty() ) {
    		MediaAssetModel model = (MediaAssetModel) list.get(0);

    		EntityEditorWindow editor = new EntityEditorWindow(
    				model.getMediaAsset(), 
    				EntityEditorWindow.EntityEditorOperation.EDIT_MEDIA_ASSET, 
    				getEventIdentifier(), 
    				loadedBucket,
    				entities);
    		editor.show();
    	}
    }

    /**
     * React on event: insert a new media asset.
     */
    private void onAddMediaAssetItem(List<Entity> entities) {
    	// A new asset needs a parent bucket; without one the user is told to select a bucket and
    	// no editor opens.
    	if( loadedBucket != null ) {
    		
    		EntityEditorWindow editor = new EntityEditorWindow(
    				(MediaAsset)null, 
    				EntityEditorWindow.EntityEditorOperation.INSERT_MEDIA_ASSET, 
    				getEventIdentifier(), 
    				loadedBucket,
    				entities);
    		editor.show();
		
		} else {
			SC.say(Services.getTranslations().addMediaAssetTitle(), Services.getTranslations().selectParentBucket());
		}
    }

    private void onModelChanged(String modelName) {
    	// The new name is stored before clearing, so later loads use it.
    	setModelName(modelName);
    	clearGrid();
    }

	private void onEntityTypeChanged(
			EntityTypeCheckboxChangedEvent.EntityEventType eventType, String entityType) {
		// Ignored for other event types and while no bucket is loaded, since the filter runs
		// against the loaded bucket.
		if( eventType == EntityTypeCheckboxChangedEvent.EntityEventType.MEDIAASSET_EVENT && loadedBucket != null ) {
			getDataProvider().filterByEntityType(entityType, this, loadedBucket);
		}
	}

    /**
     * React on event: the selection in the MediaAssets grid has changed.
     */
	private void onMediaAssetsSelectionChanged(MediaAssetSelectionChangedEvent event) {
		// The helper updates selection state across all tiles, and the resulting selection is then
		// sent on.
		getSelectionHelper().selectionChanged(event.getModel(), event.getCheckboxClicked(), event.getMediaAssetItem(), this.getChildrenList());
		sendDetailChangedEvent();
	}

    /**
     * Send the selected records to the detail screen.
     */
	private void sendDetailChangedEvent() {
		// The records depend on whether the selection checkbox is shown; the event carries the
		// loaded bucket, which may be null.
		List<ListGridRecord> selectedRecords = getSelectionHelper().getSelectedRecords(getChildrenList(), isShowSelectionCheckbox());
		Services.getEventBus().fireEvent(new DetailGridSelectionChangedEvent(DetailGridSelectionChangedEvent.DetailGridEventType.MEDIA_ASSETS_CHANGED, selectedRecords, loadedBucket, getEventIdentifier()), this);
	}
	
    /**
     * React on event: preview button is pressed for one media asset.
     */
	protected void onMediaAssetShowPreview(MediaAssetModel model) {
		showPreviewWindow(model);
	}
	
    /**
     * Show window with the preview of single media asset.
     */
	private void showPreviewWindow(MediaAssetModel model) {
		// Lazily created, so a single window instance serves all previews from this grid.
		if( null == previewWindow ) {
			previewWindow = new MediaAssetPreviewWindow();
		}
		previewWindow.showWindow(model);	
    }

	public String getModelName() {
		// A null or whitespace-only name is replaced by the global model name and cached, so later
		// calls skip the fallback.
		if (modelName == null || modelName.trim().isEmpty()) {
			modelName = ConstantsLib.getModelName();
		}
		return modelName;
	}

	public void setModelName(String modelName) {
		this.modelName = modelName;
	}
    
    public MediaAssetsDataProvider getMediaAssetsDataProvider() {
    	return getDataProvider();
    }

    public void removeSelectionChangedEvent() {
    	// Safe to call in both modes, since the registration is made by either constructor path.
    	mediaAssetsSelectionChangedHandler.removeHandler();
    }
    
    public void removeBucketsSelectionChangedEvent() {
        // Only valid for a tab-mode grid; in wizard mode this registration is null.
        bucketsSelectionChangedHandlerRegistration.removeHandler();
    }
    
	public void removeModelChangedEvent() {
        modelChangedHandlerRegistration.removeHandler();
	}
	
	public void removeEntityTypeChangedEvent() {
        entityTypeChangedHandlerRegistration.removeHandler();
	}

	/**
	 * No extra properties are set on models in this grid.
	 */
	@Override
	protected void setAdditionalProperties(MediaAssetModel model) {
		
	}
	
	//_____________________________________________________________________________
	// implements SelectedObjects

	@Override
	public EntityClass getEntityClass() {
		// Returns the loaded bucket, or null when none is loaded.
		return loadedBucket;
	}

	@Override
	public List<? extends EntityClass> getSelectedObjects() {
    	return getSelectedMediaAssets();
	}

	@Override
	public void onMenuClick(MenuItem menuItem) {
		
	}

	@Override
	public List<? extends ListGridRecord> getSelectedListGridRecords() {
		// Returns the helper's list when it has entries, otherwise a new empty list.
		List<ListGridRecord> selectedRecords = getSelectionHelper().getSelectedRecords(getChildrenList(), isShowSelectionCheckbox());
		if( !selectedRecords.isEmpty() ) {
			return selectedRecords;
		}
		return new ArrayList<>();
	}

	@Override
	public MenuItemIfFunction getMenuItemIfFuncion() {
		// Every menu item is enabled for this grid, whatever the target or selection.
		return new MenuItemIfFunction() {
			
			@Override
			public boolean execute(Canvas target, Menu menu, com.smartgwt.client.widgets.menu.MenuItem item) {
				return true;
			}
		};
	}

	/**
	 * Double clicks have no effect here.
	 */
	@Override
	public void onDoubleClicked(RecordDoubleClickEvent event) {
	}

	@Override
	public ConstantsLib.ContentType getContentType() {
		return ConstantsLib.ContentType.MEDIA_ASSET;
	}
	
}
