/*
 * Marks grid records with a boolean attribute, hasContentMetaDataEntity, that tells whether the
 * server lists any metadata model entities for the record's entity identifier. Each public
 * overload walks its records and passes each one on, but only DetailModel records are handled.
 * Results are cached in a static map shared by all callers. On a cache miss an asynchronous
 * request is fired, and its response is stored and then applied to the same record by re-entering
 * the cache check.
 */
package com.velvilia.content.client.components.contentmetadata;

import com.google.gwt.user.client.rpc.AsyncCallback;
import com.velvilia.content.client.components.details.mediaassets.MediaAssetModel;
import com.velvilia.content.client.components.detailsgrid.DetailModel;
import com.velvilia.content.client.components.errorhandling.ErrorWindow;
import com.velvilia.content.client.services.Services;
import com.velvilia.content.shared.bucket.EntityClass;
import com.velvilia.content.shared.constants.ConstantsLib;
import com.velvilia.content.shared.entities.ModelEntity;
import com.smartgwt.client.data.RecordList;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The MetaDataHelper will check whether there exists a meta data for type of entity.
 */
public class MetaDataHelper {

    /**
     * Keyed by entity identifier; a stored null or an empty list both mean no metadata. Entries
     * are only ever added, so a cached answer is reused for every later record with that
     * identifier.
     */
    private static Map<String, List<ModelEntity>> mapOfEntities = new HashMap<>();

    private MetaDataHelper() {}

    public static void setHasContentMetaData(ListGridRecord[] records) {
        // A null argument is ignored here and in the other overloads.
        if(records != null) {
            for(ListGridRecord record : records) {
                setHasContentMetaDataForDetail(record);
            }
        }
    }

    public static void setHasContentMetaData(RecordList records) {
        if(records != null) {
            for(int i = 0; i<records.getLength(); i++) {
                // RecordList items are cast, so each one must be a ListGridRecord.
                ListGridRecord record = (ListGridRecord) records.get(i);
                setHasContentMetaDataForDetail(record);
            }
        }
    }

    public static void setHasContentMetaData(List<MediaAssetModel> records) {
        if(records != null) {
            for(MediaAssetModel record : records) {
                setHasContentMetaDataForDetail(record);
            }
        }
    }

    private static void setHasContentMetaDataForDetail(ListGridRecord record) {
        // Records that are not DetailModel instances get no attribute at all.
        if (record instanceof DetailModel) {
            setHasContentMetaDataForRecord(record);
        }
    }

    private static void setHasContentMetaDataForRecord(ListGridRecord record) {
        EntityClass entityClass = ((DetailModel) record).getEntityObject();
        if(mapOfEntities.containsKey(entityClass.getEntityIdentifier())) {
            List<ModelEntity> modelEntities = mapOfEntities.get(entityClass.getEntityIdentifier());
            // Example: a cached list with two entries sets true, while a cached null or empty list
            // sets false.
            record.setAttribute("hasContentMetaDataEntity", modelEntities != null && !modelEntities.isEmpty());
        } else {
            // Records with the same identifier seen before the first response each start their own
            // request, and each response overwrites the cached entry.
            loadMetaDataEntities(entityClass.getEntityIdentifier(), record);
        }
    }

    private static void loadMetaDataEntities(String entityIdentifier, ListGridRecord record) {
        Services.SERVICE.getEntityContentMetaData(entityIdentifier, ConstantsLib.getModelName(), new AsyncCallback<List<ModelEntity>>() {
            @Override
            public void onSuccess(List<ModelEntity> result) {
                onModelEntitiesLoaded(entityIdentifier, result, record);
            }
            @Override
            public void onFailure(Throwable caught) {
                // Nothing is cached on failure, so the next call for this identifier asks the
                // server again, and the record keeps whatever attribute it already had.
                ErrorWindow.showErrorWindow(caught);
            }
        });
    }

    private static void onModelEntitiesLoaded(String entityIdentifier, List<ModelEntity> result, ListGridRecord record) {
        // Caching before the re-check makes containsKey true, so setHasContentMetaDataForRecord
        // takes the cached branch and does not start another request.
        mapOfEntities.put(entityIdentifier, result);
        setHasContentMetaDataForRecord(record);
    }
}
