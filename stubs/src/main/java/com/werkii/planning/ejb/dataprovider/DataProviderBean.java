/*
 * Stand-in (not the product's code): the data providers of the stand-in data. Each names what it
 * answers (its kind): buckets, sub-buckets, texts, prices, key values, media assets or cords of a
 * bucket (from the kernel's entity manager, by the criteria of the call), or a list of values or
 * records of its own (filtered by the search string and the constants).
 */
package com.werkii.planning.ejb.dataprovider;

import com.velvilia.pubserver.dataprovider.DataProvider;
import com.velvilia.pubserver.dataprovider.DataProviderGetter;
import com.velvilia.pubserver.plugin.entitydata.Bucket;
import com.velvilia.pubserver.plugin.entitydata.Context;
import com.velvilia.pubserver.plugin.entitydata.Cord;
import com.velvilia.pubserver.plugin.entitydata.EntityData;
import com.velvilia.pubserver.plugin.entitydata.KeyValue;
import com.velvilia.pubserver.plugin.entitydata.MediaAsset;
import com.velvilia.pubserver.plugin.entitydata.Price;
import com.velvilia.pubserver.plugin.entitydata.Text;
import com.velvilia.pubserver.plugin.exception.DataProviderException;
import com.velvilia.pubserver.plugin.exception.EntityManagerException;
import com.velvilia.pubserver.plugin.interfaces.EntityManagerLocal;
import standin.planning.Entities;
import standin.planning.Store;

import com.werkii.server.entities.cometStandard.PucDocument;
import com.werkii.server.entities.cometStandard.PucPublication;
import com.werkii.server.entities.cometStandard.report.workflow.WfmProcess;
import com.werkii.server.ejb.amf.result.StatusObjectlistAMF;
import com.werkii.server.exception.ServerException;
import standin.planning.Comet;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DataProviderBean implements DataProviderLocal {

    @Override
    public DataProviderResult dataProviderGetTester(String sessionId, String dataProvider, String model, String entityIdentifier,
            String resultEntityIdentifier, String recordIdentifier, String recordGroupIdentifier, String searchStr, String assortment, String country,
            String language, String well) throws DataProviderException {
        Store.DataProviderDef definition = definition(dataProvider);
        Object answer = get(sessionId, dataProvider, model, entityIdentifier, resultEntityIdentifier, recordIdentifier, recordGroupIdentifier, searchStr,
                assortment, country, language, well, "", "", "", "", null);
        List<Object> records = new ArrayList<>((List<?>) answer);
        List<String> html = new ArrayList<>();
        for (Object record : records) {
            if (record instanceof EntityData) {
                EntityData data = (EntityData) record;
                html.add("<b>" + escape(data.getLabel()) + "</b> (" + escape(data.getIdentifier()) + ")");
            } else {
                html.add(escape(String.valueOf(record)));
            }
        }
        return new DataProviderResult(records, resultType(definition), html);
    }

    private static String escape(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static Class<?> resultType(Store.DataProviderDef definition) {
        switch (definition.kind) {
            case "rootBuckets":
            case "childBucketsOfBucket":
            case "bucketsByIdentifier":
                return Bucket.class;
            case "textsOfBucket":
                return Text.class;
            case "pricesOfBucket":
                return Price.class;
            case "keyValuesOfBucket":
                return KeyValue.class;
            case "mediaAssetsOfBucket":
                return MediaAsset.class;
            case "cordsOfBucket":
                return Cord.class;
            case "records":
                return Map.class;
            default:
                return String.class;
        }
    }

    @Override
    public Object get(String sessionId, String dataProvider, String model, String entityIdentifier, String resultEntityIdentifier,
            String recordIdentifier, String recordGroupIdentifier, String searchStr, String assortment, String country, String language, String well,
            String publicationId, String targetGroup, String market, String documentId, Map<String, Object> constants) throws DataProviderException {
        Store.DataProviderDef definition = definition(dataProvider);
        Context context = context(assortment, country, language, well, publicationId, targetGroup, market, documentId);
        String search = searchStr == null ? "" : searchStr;
        try {
            EntityManagerLocal em = Entities.manager(sessionId);
            switch (definition.kind) {
                case "rootBuckets":
                    return em.getEntityRootBuckets(sessionId, model, resultEntityIdentifier, context, search);
                case "childBucketsOfBucket":
                    return em.getEntityChildBuckets(sessionId, model, entityIdentifier, recordIdentifier, resultEntityIdentifier, context, search, false);
                case "bucketsByIdentifier":
                    return em.getEntityBucketsByIdentifier(sessionId, model, recordIdentifier, entityIdentifier, context, search);
                case "textsOfBucket":
                    return em.getEntityTextsOfBucket(sessionId, model, entityIdentifier, recordIdentifier, resultEntityIdentifier, context, search);
                case "pricesOfBucket":
                    return em.getEntityPricesOfBucket(sessionId, model, entityIdentifier, recordIdentifier, resultEntityIdentifier, context, search);
                case "keyValuesOfBucket":
                    return em.getEntityKeyValuesOfBucket(sessionId, model, entityIdentifier, recordIdentifier, resultEntityIdentifier, context, search);
                case "mediaAssetsOfBucket":
                    return em.getEntityMediaAssetsOfBucket(sessionId, model, entityIdentifier, recordIdentifier, resultEntityIdentifier, context, search);
                case "cordsOfBucket":
                    return em.getEntityCordsOfBuckets(sessionId, model, entityIdentifier, recordIdentifier, resultEntityIdentifier, context, search);
                case "values":
                    return values(definition, search);
                case "records":
                    return records(definition, search, constants);
                case "documents":
                    return documents(sessionId, constants);
                case "cometToc":
                    return SearchScreenRecords.cometToc(sessionId, constants, search);
                case "bucketRecords":
                    return SearchScreenRecords.buckets(em, sessionId, model, definition, constants, search);
                case "productTable":
                    return SearchScreenRecords.table(em, sessionId, model, constants);
                case "valueMap":
                    return SearchScreenRecords.valueMap(definition, search);
                default:
                    throw new DataProviderException("Data provider " + dataProvider + " has an unknown kind: " + definition.kind);
            }
        } catch (EntityManagerException e) {
            throw new DataProviderException(e.getMessage(), e);
        } catch (ServerException e) {
            throw new DataProviderException(e.getMessage(), e);
        }
    }

    /** The documents (rows with the keys of the planning screen's documents grid) filtered by the constants documentIds and documentName. */
    private static List<Map<String, Object>> documents(String sessionId, Map<String, Object> constants) throws ServerException {
        String ids = constants == null || constants.get("documentIds") == null ? "" : String.valueOf(constants.get("documentIds")).trim();
        String name = constants == null || constants.get("documentName") == null ? "" : String.valueOf(constants.get("documentName")).trim().toLowerCase();
        List<String> wanted = ids.isEmpty() ? null : Arrays.asList(ids.split("\\s*[,;]\\s*"));
        List<Map<String, Object>> result = new ArrayList<>();
        for (PucDocument d : Comet.documents(sessionId, "")) {
            String label = d.getLabel() == null ? "" : d.getLabel();
            if (d.getDeleted() != 0 || (wanted != null && !wanted.contains(d.getId())) || !label.toLowerCase().contains(name)) {
                continue;
            }
            PucPublication publication = Comet.publication(sessionId, Comet.id(d.getPublicationId()));
            PucPublication root = Comet.rootOf(sessionId, Comet.id(d.getPublicationId()));
            StatusObjectlistAMF status = Comet.facade().getDocumentStatus(sessionId, d.getId());
            WfmProcess process = Comet.facade().getWfmProcessForDocument(sessionId, d.getId());
            Map<String, Object> row = new HashMap<>();
            row.put("documentId", d.getId());
            row.put("documentName", label);
            row.put("publicationId", Comet.id(publication));
            row.put("publicationName", publication == null ? "" : publication.getLabel());
            row.put("rootPubId", Comet.id(root));
            row.put("rootPubName", root == null ? "" : root.getLabel());
            row.put("status", status == null ? "" : status.getLabel());
            row.put("statusId", status == null ? "" : status.getId());
            row.put("process", process == null ? "" : process.getName());
            row.put("processId", process == null ? "" : process.getId());
            row.put("iconPath", "document.png");
            Store.DocumentFile file = Store.documentFile(d.getId());
            row.put("exists", file != null && !Store.isEmpty(file.path));
            row.put("subpublications", Comet.id(publication));
            result.add(row);
        }
        return result;
    }

    private static Context context(String assortment, String country, String language, String well, String publicationId, String targetGroup,
            String market, String documentId) {
        String[] parts = { assortment, country, language, well, publicationId, targetGroup, market, documentId };
        boolean any = false;
        for (String part : parts) {
            any |= !Store.isEmpty(part);
        }
        if (!any) {
            return null;
        }
        Context context = Context.fromLanguageAndCountry(language, country);
        context.setAssortmentName(assortment);
        context.setWellName(well);
        context.setPublication(publicationId);
        context.setTargetGroup(targetGroup);
        context.setMarketName(market);
        context.setDocumentId(documentId);
        return context;
    }

    private static List<String> values(Store.DataProviderDef definition, String search) {
        List<String> result = new ArrayList<>();
        for (String value : definition.values) {
            if (search.isEmpty() || value.toLowerCase().contains(search.toLowerCase())) {
                result.add(value);
            }
        }
        return result;
    }

    /** The records that have every constant's value and contain the search string in one of their values. */
    private static List<Map<String, Object>> records(Store.DataProviderDef definition, String search, Map<String, Object> constants) {
        List<Map<String, Object>> result = new ArrayList<>();
        for (Map<String, Object> record : definition.records) {
            boolean ok = true;
            if (constants != null) {
                for (Map.Entry<String, Object> constant : constants.entrySet()) {
                    if (record.containsKey(constant.getKey()) && constant.getValue() != null
                            && !String.valueOf(record.get(constant.getKey())).equals(String.valueOf(constant.getValue()))) {
                        ok = false;
                    }
                }
            }
            if (ok && !search.isEmpty()) {
                boolean found = false;
                for (Object value : record.values()) {
                    found |= value != null && String.valueOf(value).toLowerCase().contains(search.toLowerCase());
                }
                ok = found;
            }
            if (ok) {
                result.add(record);
            }
        }
        return result;
    }

    private static Store.DataProviderDef definition(String identifier) throws DataProviderException {
        for (Store.DataProviderDef d : Store.DATA_PROVIDERS) {
            if (d.identifier.equals(identifier)) {
                return d;
            }
        }
        throw new DataProviderException("Unknown data provider: " + identifier);
    }

    @Override
    public List<DataProvider> getDataProvidersForAllClients() {
        return getDataProvidersForClient(null);
    }

    @Override
    public List<DataProvider> getDataProvidersForClient(String client) {
        List<DataProvider> result = new ArrayList<>();
        for (Store.DataProviderDef d : Store.DATA_PROVIDERS) {
            if (Store.isEmpty(client) || Store.isEmpty(d.client) || client.equals(d.client)) {
                DataProvider provider = new DataProvider();
                provider.setIdentifier(d.identifier);
                provider.setLabel(d.label);
                provider.setEntityClass(d.entityClass);
                DataProviderGetter getter = new DataProviderGetter();
                getter.setDataformat(d.dataformat);
                provider.setDataProviderGetter(getter);
                result.add(provider);
            }
        }
        return result;
    }
}
