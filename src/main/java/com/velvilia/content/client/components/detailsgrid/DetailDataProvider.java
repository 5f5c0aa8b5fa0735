/*
 * Keeps client-side detail records for a grid: a cache of RecordLists keyed by an entity's local
 * id, a copy source of the last loaded records, and the last entity-type filter string. Subclasses
 * fill this state through the abstract getData, getPlanningData and setEmptyData methods.
 * filterByEntityType then takes the cached or last loaded records, narrows them by entity
 * identifier and hands the result to a grid, while the config-filter methods narrow records
 * further by one attribute value. Planning helpers match EntityPlanningReference entries to models
 * to select rows and copy their sequences. The delete methods call the remote service and pass the
 * server's DeleteInfo list to the subclass's onRecordsDeleted.
 */
package com.velvilia.content.client.components.detailsgrid;

import com.google.gwt.user.client.rpc.AsyncCallback;
import com.velvilia.content.client.components.details.ConfigurableDetailGrid;
import com.velvilia.content.client.components.details.buckets.BucketModel;
import com.velvilia.content.client.components.details.keyvalues.KeyValueModel;
import com.velvilia.content.client.components.details.mediaassets.MediaAssetModel;
import com.velvilia.content.client.components.errorhandling.ErrorWindow;
import com.velvilia.content.client.components.mask.Mask;
import com.velvilia.content.client.components.planning.treegrid.PlanningTreeNode;
import com.velvilia.content.client.services.Services;
import com.velvilia.content.shared.bucket.Bucket;
import com.velvilia.content.shared.bucket.EntityClass;
import com.velvilia.content.shared.config.Filter;
import com.velvilia.content.shared.constants.ConstantsLib;
import com.velvilia.content.shared.cord.Cord;
import com.velvilia.content.shared.dataprovider.DataProvider;
import com.velvilia.content.shared.deleteinfo.DeleteInfo;
import com.velvilia.content.shared.keyvalues.KeyValue;
import com.velvilia.content.shared.mediaasset.MediaAsset;
import com.velvilia.content.shared.planning.EntityPlanningReference;
import com.velvilia.content.shared.planning.Planning;
import com.velvilia.content.shared.price.Price;
import com.velvilia.content.shared.text.Text;
import com.smartgwt.client.data.Record;
import com.smartgwt.client.data.RecordList;
import com.smartgwt.client.widgets.grid.ListGrid;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class DetailDataProvider {

    /**
     * Keyed by entity local id, as cleanCache and updateParentCacheAfterRemove read it; subclasses
     * fill it, and a missing key makes filterByEntityType fall back to the last loaded data.
     */
    protected Map<String, RecordList> cache;
    /**
     * Stays null with the no-argument constructor, in which case both getFilteredByConfigFilter
     * methods return their input unchanged.
     */
    private Filter filterFromConfig;

	private SequenceHelper sequenceHelper;	
	/**
	 * An empty string means no filter: addFilteredData lets every model through for "" or "all".
	 * DetailGrid resets it to "" whenever the tree selection changes.
	 */
	private String lastEntityFilter;
	/**
	 * Read only through getLastLoadedData, which hands out a new list, so callers cannot change
	 * this list by editing what they receive.
	 */
	private RecordList lastLoadedData; //if filtered and only subgroup loaded

	public DetailDataProvider() {
		sequenceHelper = new SequenceHelper();
		cache = new HashMap<String, RecordList>();
		lastEntityFilter = "";
	}

	public DetailDataProvider(Filter filterFromConfig) {
		sequenceHelper = new SequenceHelper();
		cache = new HashMap<String, RecordList>();
		lastEntityFilter = "";
		this.filterFromConfig = filterFromConfig;
	}

	public abstract void setEmptyData(EntityClass entity);

	public abstract void getData(EntityClass loadedBucket);

	public abstract void getPlanningData(Planning loadedPlanning);

	/**
	 * Cleans the cache.
	 * 
	 * @param entity
	 *            if null, the whole cache is cleaned, other wise only the
	 *            related values are removed from the cache
	 */
    public void cleanCache(EntityClass entity) {
        // A null entity clears the cache for every entity, not just one.
        if (null != entity) {
            cache.remove(entity.getLocalId());
        } else {
            cache.clear();
        }
    }

    /**
	 * Shows the records of the given entity type in the grid, taken from the cache
	 * or, if the cache holds nothing for the id, from the last loaded data.
	 */
	public void filterByEntityType(String entityType, ListGrid grid, String cacheId) {
		lastEntityFilter = entityType;
		RecordList oldRecords = null;
        // A cache hit is used as the list itself; a miss falls back to a fresh copy of the last
        // loaded data, which is empty when nothing was loaded.
        oldRecords = cache.get(cacheId);
		if (oldRecords == null) {
			oldRecords = getLastLoadedData();
		}
		grid.setData(new RecordList());
		RecordList newRecords = getFilteredByEntityType(entityType, oldRecords, false);
		grid.setData(newRecords);
	}
	
	/**
	 * Each record must be a DetailModel or the cast fails. With setSequence true, every model is
	 * renumbered by its index in the unfiltered input before filtering, so records A(x), B(y),
	 * C(x) filtered by "x" give A with sequence 0 and C with sequence 2. A null records list gives
	 * an empty result.
	 */
	public RecordList getFilteredByEntityType(String entityType, RecordList records, boolean setSequence) {
		RecordList result = new RecordList();
		if (records != null) {
			for (int i = 0; i < records.getLength(); i++) {
				DetailModel model = (DetailModel)records.get(i);
				if (setSequence) {
					model.setSequence(i);
				}
				addFilteredData(entityType, result, model);
			}
		}
		return result;
	}
	
	private void addFilteredData(String entityType, RecordList result, DetailModel model) {
		String entityId = entityType.trim();
		// Only the empty or "all" check uses the trimmed value; the identifier comparison uses
		// entityType as passed, so " x" matches only a model whose identifier is exactly " x".
		if (entityId.isEmpty() || entityId.equals("all") || model.getEntityIdentifier().equals(entityType)) {
			result.add(model);
		}
	}

    /**
     * Unlike the RecordList variant, a null entityType counts as "all". With a real filter, null
     * models and models without an entity identifier are left out; with an empty filter they are
     * kept.
     */
    public List<MediaAssetModel> getFilteredByEntityType(String entityType, List<MediaAssetModel> records) {
        List<MediaAssetModel> result = new ArrayList<MediaAssetModel>();
        for (MediaAssetModel model : records) {
            if (isEmptyOrAll(entityType) || (model != null && (model.getEntityIdentifier() != null
                    && model.getEntityIdentifier().equals(entityType)))) {
                result.add(model);
            }
        }

        return result;
    }

    private boolean isEmptyOrAll(String entityType) {
        // Whitespace-only counts as empty, but "all" is compared untrimmed, so " all " is treated
        // as a real entity type and matches only that exact identifier.
        return null == entityType || entityType.trim().isEmpty() || "all".equals(entityType);
    }

	public List<MediaAssetModel> getFilteredByConfigFilter(List<MediaAssetModel> records) {
		List<MediaAssetModel> result;
		// The filter applies only when it is active and has both a field and a value. A model
		// matches when its attribute, read as a string, equals the value exactly, so a missing
		// attribute never matches.
		if (filterFromConfig != null && filterFromConfig.isActive() && filterFromConfig.getFilterField() != null
				&& filterFromConfig.getFilterValue() != null) {
			result = new ArrayList<MediaAssetModel>();
			for (int i = 0; i < records.size(); i++) {
				MediaAssetModel model = records.get(i);
				String modelValue = model.getAttributeAsString(filterFromConfig.getFilterField());
				if (filterFromConfig.getFilterValue().equals(modelValue)) {
					result.add(model);
				}
			}
		} else {
			// The same list instance is returned, not a copy, so changing the result changes the
			// caller's input.
			result = records;
		}
		return result;
	}

	/**
	 * Same rules as the List variant above, for grid RecordLists; every record must be a
	 * DetailModel.
	 */
	public RecordList getFilteredByConfigFilter(RecordList records) {
		RecordList result;
		if (filterFromConfig != null && filterFromConfig.isActive() && filterFromConfig.getFilterField() != null
				&& filterFromConfig.getFilterValue() != null) {
			result = new RecordList();
			for (int i = 0; i < records.getLength(); i++) {
				DetailModel model = (DetailModel) records.get(i);
				String modelValue = model.getAttributeAsString(filterFromConfig.getFilterField());
				if (filterFromConfig.getFilterValue().equals(modelValue)) {
					result.add(model);
				}
			}
		} else {
			result = records;
		}
		return result;
	}

	public String getLastEntityFilter() {
		return lastEntityFilter;
	}

	public void setLastEntityFilter(String value) {
		lastEntityFilter = value;
	}

	public void clearGridData(ConfigurableDetailGrid grid) {
		for (Record record : grid.getRecords()) {
			grid.removeData(record);
		}
	}

	public void sortDataByIsSelectedAndSequence(RecordList modelList) {
	    this.sequenceHelper.sortDataByIsSelectedAndSequence(modelList);
	}

	public void sortDataBySequence(RecordList modelList) {
	    this.sequenceHelper.sortDataBySequence(modelList);
	}

    /**
     * Appends the same Record objects to toList, keeping their order; if either list is null
     * nothing happens.
     */
    public void addAllRecordsToCache(RecordList fromList, RecordList toList) {
        if (fromList != null && toList != null) {
            for (int i = 0; i < fromList.getLength(); i++) {
                Record record = fromList.get(i);
                toList.add(record);
            }
        }
    }

    /** Selected Records from Server into given Model List. */
    public void setServerRecordSelected(RecordList modelList,
            com.velvilia.content.client.components.planning.details.DetailGrid grid, Class<?> entityClass) {
        // Does nothing when the grid has no loaded planning or when the class has no matching
        // planning list.
        if (null != grid.getLoadedPlanning()) {
            List<EntityPlanningReference> list = getListForClass(entityClass, grid.getLoadedPlanning());
            if (null != list) {
                for (EntityPlanningReference ref : list) {
                    selectRecordAndSetSequ(modelList, grid, ref);
                }
            }
        }
    }

    private void selectRecordAndSetSequ(RecordList modelList,
            com.velvilia.content.client.components.planning.details.DetailGrid grid, EntityPlanningReference ref) {
        DetailModel model = getModelForIdentifier(ref, modelList);
        if (null != model) {
            // A row is selected when the model is already marked selected or the reference is
            // active (above zero). The reference's sequence is copied whether or not the row is
            // selected.
            if (model.getIsSelected() || ref.getActive() > 0) {
                grid.selectSingleRecord(model, true);
            }
            model.setSequence(ref.getSequence());
        }
    }

    /**
     * Maps the entity class to the planning's reference list by exact class identity; any other
     * class, including subclasses, yields null.
     */
    private List<EntityPlanningReference> getListForClass(Class<?> entityClass, Planning planning) {
        List<EntityPlanningReference> result = null;
        if (entityClass == Bucket.class) {
            result = planning.getBucketList();
        } else if (entityClass == Text.class) {
            result = planning.getTextList();
        } else if (entityClass == Price.class) {
            result = planning.getPriceList();
        } else if (entityClass == MediaAsset.class) {
            result = planning.getMediaAssetList();
        } else if (entityClass == Cord.class) {
            result = planning.getCordList();
        } else if (entityClass == KeyValue.class) {
            result = planning.getKeyValueList();
        }
        return result;
    }

    /**
     * Returns the first model whose identifier and data provider both match the reference,
     * skipping null entries, or null when none match.
     */
    private DetailModel getModelForIdentifier(EntityPlanningReference ref, RecordList modelList) {
        DetailModel result = null;
        for (int i = 0; i < modelList.getLength(); i++) {
            DetailModel tmpModel = (DetailModel) modelList.get(i);
            if (null != tmpModel && tmpModel.getIdentifier().equals(ref.getIdentifier())
                    && dataProvidersEquals(tmpModel.getDataProvider(), ref.getDataProvider())) {
                result = tmpModel;
                break;
            }
        }
        return result;
    }

    /**
     * Two null providers count as equal, while a null and a non-null provider do not. Two non-null
     * providers must have equal non-null identifiers, so providers whose identifiers are both null
     * count as different.
     */
    private boolean dataProvidersEquals(DataProvider dataProvider, DataProvider dataProvider2) {
        boolean result = false;
        if (dataProvider == null && dataProvider2 == null) {
            result = true;
        } else if (dataProvider != null && dataProvider2 != null) {
            result = dataProvider.getIdentifier() != null && dataProvider2.getIdentifier() != null
                    && dataProvider.getIdentifier().equals(dataProvider2.getIdentifier());
        }
        return result;
    }

    /**
     * Renumbers the grid's records by their index in the full grid list, then gives the new
     * records sequences following the count of records matching the last entity filter. Example:
     * the grid holds 4 records and 3 match the filter, so two new records get sequences 3 and 4.
     * Empty or null newRecords change nothing.
     */
    public void setNewSequences(RecordList newRecords,
            com.velvilia.content.client.components.planning.details.DetailGrid grid) {
        if (newRecords != null && newRecords.getLength() > 0) {
            RecordList gridRecords = grid.getRecordList();
            RecordList records = getFilteredByEntityType(getLastEntityFilter(), gridRecords, true);
            if (records != null) {
                int seq = records.getLength();
                for (int i = 0; i < newRecords.getLength(); i++) {
                    DetailModel model = (DetailModel) newRecords.get(i);
                    model.setSequence(i + seq);
                }
            }
        }
    }

    /**
     * Removes the node's bucket from the parent planning's cached list, found by the parent's
     * local id. No parent or no cache entry means no change.
     */
    public void updateParentCacheAfterRemove(PlanningTreeNode node) {
        Planning planning = node.getPlanning();
        if (planning.getParentPlanning() != null) {
            RecordList parentBuckets = cache.get(planning.getParentPlanning().getLocalId());
            if (parentBuckets != null) {
                removeModel(node, parentBuckets);
            }
        }
    }

    /**
     * Every entry must be a BucketModel. The loop breaks after the first match, so at most one
     * model is removed and the index loop never runs over the shrunken list.
     */
    private void removeModel(PlanningTreeNode node, RecordList parentBuckets) {
        for (int i = 0; i < parentBuckets.getLength(); i++) {
            BucketModel model = (BucketModel) parentBuckets.get(i);
            if (model.getIdentifier().equals(node.getBucket().getIdentifier())) {
                parentBuckets.remove(model);
                break;
            }
        }
    }

    /**
     * If some filter was set, but no new data from server loaded, the last
     * filtered data will be returned back as a copy.
     */
    public RecordList getLastLoadedData() {
        // Builds a new list holding the same Record objects, so setting it on a grid leaves
        // lastLoadedData itself unchanged.
        RecordList result = new RecordList();
        if (lastLoadedData != null) {
            for (int i = 0; i < lastLoadedData.getLength(); i++) {
                result.add(lastLoadedData.get(i));
            }
        }
        return result;
    }

    protected void addRecordToLastLoaded(Record record) {
        // The list is created lazily on the first added record.
        if (lastLoadedData == null) {
            lastLoadedData = new RecordList();
        }
        lastLoadedData.add(record);
    }

    protected void setLastLoadedData(RecordList records) {
        // Stores the given list itself; later changes to that list show up in getLastLoadedData.
        lastLoadedData = records;
    }

    /**
     * On success, the entities sent and the server's DeleteInfo list go to onRecordsDeleted. On
     * failure, the error is shown and every mask is hidden, so the user interface is not left
     * blocked. The other delete methods below follow the same pattern.
     */
    public void deleteBuckets(final List<Bucket> selectedBuckets) {
        Services.SERVICE.deleteEntityBuckets(ConstantsLib.SESSION_ID, ConstantsLib.getModelName(),
                selectedBuckets, new AsyncCallback<List<DeleteInfo>>() {
                    @Override
                    public void onSuccess(List<DeleteInfo> result) {
                        onRecordsDeleted(selectedBuckets, result);
                    }

                    @Override
                    public void onFailure(Throwable caught) {
                        ErrorWindow.showErrorWindow(caught);
                        Mask.hideAllMask();
                    }
                });
    }

    public void deleteCords(final List<Cord> selectedCords, Bucket loadedBucket) {
        // Unlike the other deletes, the loaded bucket is sent along with the cords.
        Services.SERVICE.deleteEntityCords(ConstantsLib.SESSION_ID, ConstantsLib.getModelName(),
                selectedCords, loadedBucket, new AsyncCallback<List<DeleteInfo>>() {
                    @Override
                    public void onSuccess(List<DeleteInfo> result) {
                        onRecordsDeleted(selectedCords, result);
                    }

                    @Override
                    public void onFailure(Throwable caught) {
                        ErrorWindow.showErrorWindow(caught);
                        Mask.hideAllMask();
                    }
                });
    }

    public void deleteKeyValues(final List<KeyValue> selectedKeyValues) {
        Services.SERVICE.deleteEntityKeyValues(ConstantsLib.SESSION_ID, ConstantsLib.getModelName(),
                selectedKeyValues, new AsyncCallback<List<DeleteInfo>>() {
                    @Override
                    public void onSuccess(List<DeleteInfo> result) {
                        onRecordsDeleted(selectedKeyValues, result);
                    }

                    @Override
                    public void onFailure(Throwable caught) {
                        ErrorWindow.showErrorWindow(caught);
                        Mask.hideAllMask();
                    }
                });
    }

    /**
     * Deletes prices, although its name does not say so.
     */
    public void deleteData(final List<Price> selectedPrices) {
        Services.SERVICE.deleteEntityPrices(ConstantsLib.SESSION_ID, ConstantsLib.getModelName(),
                selectedPrices, new AsyncCallback<List<DeleteInfo>>() {
                    @Override
                    public void onSuccess(List<DeleteInfo> result) {
                        onRecordsDeleted(selectedPrices, result);
                    }

                    @Override
                    public void onFailure(Throwable caught) {
                        ErrorWindow.showErrorWindow(caught);
                        Mask.hideAllMask();
                    }
                });
    }

    public void deleteTexts(final List<Text> selectedTexts) {
        Services.SERVICE.deleteEntityTexts(ConstantsLib.SESSION_ID, ConstantsLib.getModelName(),
                selectedTexts, new AsyncCallback<List<DeleteInfo>>() {
                    @Override
                    public void onSuccess(List<DeleteInfo> result) {
                        onRecordsDeleted(selectedTexts, result);
                    }

                    @Override
                    public void onFailure(Throwable caught) {
                        ErrorWindow.showErrorWindow(caught);
                        Mask.hideAllMask();
                    }
                });
    }

    protected abstract void onRecordsDeleted(List<? extends EntityClass> entities,
            List<DeleteInfo> deleteInfos);

    /**
     * Updates matching grid models in place, clears the cache entry for cacheKey on the given
     * provider (which need not be this one), and redraws so the grid shows the new values. Nothing
     * happens if either the key values or the grid records are null.
     */
    public void updateKeyValueAfterEdit(List<KeyValue> keyValues, ListGrid grid,
            EntityClass cacheKey, DetailDataProvider dataProvider) {
        ListGridRecord[] records = grid.getRecords();
        if (null != keyValues && null != records) {
            for (KeyValue keyValue : keyValues) {
                updateGridRecord(records, keyValue);
            }
            dataProvider.cleanCache(cacheKey);
            grid.redraw();
        }
    }

    /**
     * Every grid record must be a KeyValueModel. The loop does not stop at the first match, so all
     * records with the same identifier are updated.
     */
    private void updateGridRecord(ListGridRecord[] records, KeyValue keyValue) {
        for (Record record : records) {
            KeyValueModel model = (KeyValueModel) record;
            KeyValue recKeyValue = model.getKeyValue();
            if (recKeyValue.getIdentifier().equals(keyValue.getIdentifier())) {
                model.setKeyValue(keyValue);
                model.setDataType(keyValue.getDataType());
                model.setGroupIdentifier(keyValue.getGroupIdentifier());
                model.setKey(keyValue.getKey());
                model.setKeyLabel(keyValue.getKeyLabel());
                model.setKeySymbol(keyValue.getKeySymbol());
                model.setSequence(keyValue.getSequence());
                model.setSource(keyValue.getSource());
                model.setTemplate(keyValue.getTemplate());
                model.setTemplateLabel(keyValue.getTemplateLabel());
                model.setValue(keyValue.getValue());
                // The model's unit is taken from the key value's reference key value.
                model.setUnit(keyValue.getRefKeyValue());
                // Without a context, the model keeps its previous assortment, well, country and
                // language values.
                if (null != keyValue.getContext()) {
                    model.setAssortmentName(keyValue.getContext().getAssortmentName());
                    model.setWellName(keyValue.getContext().getWellName());
                    model.setCountry(keyValue.getContext().getCountry());
                    model.setLanguage(keyValue.getContext().getLanguage());
                }
            }
        }
    }
}
