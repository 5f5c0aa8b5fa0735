/*
 * Stand-in (not the product's code): content metadata. That of buckets, texts, prices, key values,
 * media assets, cords and plannings is the kernel entity manager's; that of the page templates and
 * their elements comes with the page templates of the stand-in data.
 */
package com.werkii.planning.ejb.contentmetadata;

import com.velvilia.pubserver.entity.DeleteEntityStatus;
import com.velvilia.pubserver.plugin.entitydata.ContentMetaData;
import com.velvilia.pubserver.plugin.entitydata.Context;
import com.velvilia.pubserver.plugin.exception.EntityManagerException;
import com.werkii.server.exception.ServerException;
import standin.planning.Entities;
import standin.planning.Store;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ContentMetaDataBean implements ContentMetaDataLocal {

    /** The entity of the page template metadata records. */
    private static final String PAGE_TEMPLATE_META_DATA = "pageTemplateMetaData";

    @Override
    public List<DeleteEntityStatus> deleteEntityContentMetaData(String sessionId, String model, List<ContentMetaData> metaData) throws EntityManagerException {
        return Entities.manager(sessionId).deleteEntityContentMetaData(sessionId, model, metaData);
    }

    @Override
    public List<ContentMetaData> getEntityMetadataOfBucket(String sessionId, String model, String entityIdentifier, String identifier,
            String metaDataEntityIdentifier, Context context, String searchStr) throws EntityManagerException {
        return Entities.manager(sessionId).getEntityMetadataOfBucket(sessionId, model, entityIdentifier, identifier, metaDataEntityIdentifier, context,
                searchStr);
    }

    @Override
    public List<ContentMetaData> getEntityMetadataOfCord(String sessionId, String model, String entityIdentifier, String identifier,
            String metaDataEntityIdentifier, Context context, String searchStr) throws EntityManagerException {
        return Entities.manager(sessionId).getEntityMetadataOfCord(sessionId, model, entityIdentifier, identifier, metaDataEntityIdentifier, context,
                searchStr);
    }

    @Override
    public List<ContentMetaData> getEntityMetadataOfKeyValue(String sessionId, String model, String entityIdentifier, String identifier,
            String metaDataEntityIdentifier, Context context, String searchStr) throws EntityManagerException {
        return Entities.manager(sessionId).getEntityMetadataOfKeyValue(sessionId, model, entityIdentifier, identifier, metaDataEntityIdentifier, context,
                searchStr);
    }

    @Override
    public List<ContentMetaData> getEntityMetadataOfMediaAsset(String sessionId, String model, String entityIdentifier, String identifier,
            String metaDataEntityIdentifier, Context context, String searchStr) throws EntityManagerException {
        return Entities.manager(sessionId).getEntityMetadataOfMediaAsset(sessionId, model, entityIdentifier, identifier, metaDataEntityIdentifier,
                context, searchStr);
    }

    @Override
    public List<ContentMetaData> getEntityMetadataOfPageTemplate(int pageTemplateId) throws ServerException {
        Store.PageTemplate template = Store.pageTemplate(pageTemplateId);
        if (template == null) {
            throw new ServerException("Page template not found: " + pageTemplateId);
        }
        return metaData("pagetemplate-" + pageTemplateId, template.metaData);
    }

    /** The metadata of the template's elements, by element uID. */
    @Override
    public Map<String, List<ContentMetaData>> getEntityMetadataOfPageTemplateElements(String sessionId, String model, int pageTemplateId)
            throws ServerException {
        Store.PageTemplate template = Store.pageTemplate(pageTemplateId);
        if (template == null) {
            throw new ServerException("Page template not found: " + pageTemplateId);
        }
        Map<String, List<ContentMetaData>> result = new LinkedHashMap<>();
        for (Store.Element element : template.elements) {
            result.put(element.uID, metaData("pagetemplate-" + pageTemplateId + "-" + element.uID, element.metaData));
        }
        return result;
    }

    private static List<ContentMetaData> metaData(String prefix, Map<String, String> values) {
        List<ContentMetaData> result = new ArrayList<>();
        int sequence = 0;
        for (Map.Entry<String, String> entry : values.entrySet()) {
            ContentMetaData m = new ContentMetaData();
            m.setIdentifier(prefix + "-" + entry.getKey());
            // a key "<metadata entity>/<key>" names its metadata entity (e.g. grid/grid, content_creation/content_creation_wizard)
            int slash = entry.getKey().indexOf('/');
            String entity = slash > 0 ? entry.getKey().substring(0, slash) : PAGE_TEMPLATE_META_DATA;
            m.setEntityIdentifier(entity);
            m.setEntityContentMetaDataId(entity);
            m.setKey(entry.getKey().substring(slash + 1));
            m.setValue(entry.getValue());
            m.setDataType("string");
            m.setSequence(sequence++);
            result.add(m);
        }
        return result;
    }

    @Override
    public List<ContentMetaData> getEntityMetadataOfPlanning(String sessionId, String model, String entityIdentifier, String identifier,
            String metaDataEntityIdentifier, Context context, String searchStr) throws EntityManagerException {
        return Entities.manager(sessionId).getEntityMetadataOfPlanning(sessionId, model, entityIdentifier, identifier, metaDataEntityIdentifier, context,
                searchStr);
    }

    @Override
    public List<ContentMetaData> getEntityMetadataOfPrice(String sessionId, String model, String entityIdentifier, String identifier,
            String metaDataEntityIdentifier, Context context, String searchStr) throws EntityManagerException {
        return Entities.manager(sessionId).getEntityMetadataOfPrice(sessionId, model, entityIdentifier, identifier, metaDataEntityIdentifier, context,
                searchStr);
    }

    @Override
    public List<ContentMetaData> getEntityMetadataOfText(String sessionId, String model, String entityIdentifier, String identifier,
            String metaDataEntityIdentifier, Context context, String searchStr) throws EntityManagerException {
        return Entities.manager(sessionId).getEntityMetadataOfText(sessionId, model, entityIdentifier, identifier, metaDataEntityIdentifier, context,
                searchStr);
    }

    @Override
    public List<ContentMetaData> setEntityContentMetaData(String sessionId, String model, List<ContentMetaData> metaData) throws EntityManagerException {
        return Entities.manager(sessionId).setEntityContentMetaData(sessionId, model, metaData);
    }
}
