/*
 * Stand-in (not the product's code): the records of the data providers behind the generic search screens
 * (configs/panels/CometTocSearch.xml, the complex wizard's bucket search): the Comet table of contents
 * (the products placed in the documents, without deleted ones) and the buckets of the entity model, as rows
 * (maps) for the result grids. The search criteria come as constants named by the search components:
 * label (text in the label or path), publication ("rootId|subId,subId" of the publication select),
 * template (a Comet template), bucket (a bucket: its entries), entityType (an entity: entries of records of it).
 * Other criteria don't name a field of these rows and leave the rows as they are.
 * Also the table of the complex wizard's table view preview (productTable), and the values of a combo box
 * filled from a data provider (valueMap: the id -> name of the definition's records).
 */
package com.werkii.planning.ejb.dataprovider;

import com.velvilia.pubserver.entity.Entity;
import com.velvilia.pubserver.plugin.entitydata.Bucket;
import com.velvilia.pubserver.plugin.entitydata.ContentMetaData;
import com.velvilia.pubserver.plugin.entitydata.KeyValue;
import com.velvilia.pubserver.plugin.entitydata.TableData;
import com.velvilia.pubserver.plugin.entitydata.TableDataCell;
import com.velvilia.pubserver.plugin.entitydata.TableDataRow;
import com.velvilia.pubserver.plugin.exception.EntityManagerException;
import com.velvilia.pubserver.plugin.interfaces.EntityManagerLocal;
import com.werkii.server.entities.cometStandard.PucDocument;
import com.werkii.server.entities.cometStandard.PucPublication;
import com.werkii.server.exception.ServerException;
import standin.planning.Comet;
import standin.planning.Store;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class SearchScreenRecords {

    private SearchScreenRecords() {
    }

    /** The table of contents entries that fit the criteria, with the keys of a Comet TOC entry. */
    static List<Map<String, Object>> cometToc(String sessionId, Map<String, Object> constants, String search) throws ServerException {
        String label = text(constants, "label", search).toLowerCase();
        Set<String> publications = publications(sessionId, text(constants, "publication", ""));
        String template = text(constants, "template", "");
        String bucket = text(constants, "bucket", "");
        String entity = text(constants, "entityType", "");
        List<Map<String, Object>> result = new ArrayList<>();
        synchronized (Store.PRODUCT_SELECTIONS) {
            for (Store.ProductSelection p : Store.PRODUCT_SELECTIONS) {
                String record = p.recordStringid == null ? "" : p.recordStringid;
                if (p.deleted || !(lower(p.label).contains(label) || lower(p.path).contains(label))
                        || (publications != null && !publications.contains(p.publicationId))
                        || (!template.isEmpty() && !template.equals(String.valueOf(p.templateId)))
                        || (!bucket.isEmpty() && !(record + "/").contains(":" + bucket + "/"))
                        || (!entity.isEmpty() && !("/" + record).contains("/" + entity + ":"))) {
                    continue;
                }
                PucDocument document = Comet.document(sessionId, p.documentId);
                PucPublication publication = Comet.publication(sessionId, p.publicationId);
                int page = Store.isEmpty(p.pageId) ? 0 : Integer.parseInt(p.pageId.trim());
                Map<String, Object> row = new HashMap<>();
                row.put("id", p.id);
                row.put("value", p.label);
                row.put("path", p.path);
                row.put("document", p.documentId);
                row.put("publicationPlannerDocumentId", p.documentId);
                row.put("documentName", document == null ? "" : document.getLabel());
                row.put("publication", p.publicationId);
                row.put("publicationName", publication == null ? "" : publication.getLabel());
                row.put("pagenum", page);
                row.put("pageNumPlusStartPage", page);
                row.put("placeholderId", 0);
                row.put("recordId", p.recordId);
                row.put("recordId2", p.recordId2);
                row.put("recordId3", p.recordId3);
                row.put("recordStringId", record);
                row.put("templateId", p.templateId);
                row.put("templateName", p.templateName);
                result.add(row);
            }
        }
        return result;
    }

    /** The buckets (of the definition's entities, all where it names none) whose label holds the text, as rows. */
    static List<Map<String, Object>> buckets(EntityManagerLocal em, String sessionId, String model, Store.DataProviderDef definition,
            Map<String, Object> constants, String search) throws EntityManagerException {
        List<String> entities = definition.values.isEmpty() ? java.util.Collections.singletonList("") : definition.values;
        String label = text(constants, "label", search);
        Map<String, String> entityLabels = new HashMap<>();
        for (Entity e : em.getEntities(sessionId, model)) {
            entityLabels.put(e.getIdentifier(), e.getLabel());
        }
        List<Map<String, Object>> result = new ArrayList<>();
        for (String entity : entities) {
            for (Bucket b : em.getEntityBucketsByIdentifier(sessionId, model, "", entity, null, label)) {
                Map<String, Object> row = new HashMap<>();
                row.put("identifier", b.getIdentifier());
                row.put("entityBucketId", b.getEntityIdentifier());
                row.put("entityLabel", entityLabels.get(b.getEntityIdentifier()));
                row.put("label", b.getLabel());
                row.put("parentBucketId", b.getParentBucketId());
                row.put("sequence", b.getSequence());
                result.add(row);
            }
        }
        return result;
    }

    /**
     * The table preview of the complex wizard: a header row (product and the attribute columns) and a row for the
     * test data bucket (testDataBucketId: its identifier or label) and for each master record (masterRecords), with
     * the values of their key values. The columns are the keys of the wizard's key values (columns: key value ->
     * its metadata), else the keys of the rows' key values; a column whose metadata showintable is 0 is left out.
     */
    @SuppressWarnings("unchecked")
    static List<TableData> table(EntityManagerLocal em, String sessionId, String model, Map<String, Object> constants) throws EntityManagerException {
        List<Bucket> buckets = new ArrayList<>();
        String test = text(constants, "testDataBucketId", "");
        if (!test.isEmpty()) {
            for (Bucket b : em.getEntityBucketsByIdentifier(sessionId, model, "", "", null, "")) {
                if (test.equals(b.getIdentifier()) || test.equals(b.getLabel())) {
                    buckets.add(b);
                    break;
                }
            }
        }
        Object masters = constants == null ? null : constants.get("masterRecords");
        if (masters instanceof List) {
            for (Object master : (List<Object>) masters) {
                if (master instanceof Bucket) {
                    buckets.add((Bucket) master);
                }
            }
        }
        Map<String, String> columns = new LinkedHashMap<>();
        Object configured = constants == null ? null : constants.get("columns");
        if (configured instanceof Map) {
            for (Map.Entry<Object, Object> column : ((Map<Object, Object>) configured).entrySet()) {
                KeyValue kv = (KeyValue) column.getKey();
                if (shown((List<ContentMetaData>) column.getValue())) {
                    columns.put(kv.getKey(), kv.getKeyLabel() == null ? kv.getKey() : kv.getKeyLabel());
                }
            }
        }
        List<Map<String, String>> values = new ArrayList<>();
        for (Bucket b : buckets) {
            Map<String, String> byKey = new HashMap<>();
            for (KeyValue kv : em.getEntityKeyValuesOfBucket(sessionId, model, b.getEntityIdentifier(), b.getIdentifier(), "", null, "")) {
                byKey.put(kv.getKey(), kv.getValue());
                if (!(configured instanceof Map) || ((Map<?, ?>) configured).isEmpty()) {
                    if (shown(em.getEntityMetadataOfKeyValue(sessionId, model, kv.getEntityIdentifier(), kv.getIdentifier(), "", null, ""))) {
                        columns.putIfAbsent(kv.getKey(), kv.getKeyLabel() == null ? kv.getKey() : kv.getKeyLabel());
                    }
                }
            }
            values.add(byKey);
        }
        List<TableDataRow> rows = new ArrayList<>();
        List<String> header = new ArrayList<>();
        header.add("Product");
        header.addAll(columns.values());
        rows.add(row(header));
        for (int i = 0; i < buckets.size(); i++) {
            List<String> cells = new ArrayList<>();
            cells.add(buckets.get(i).getLabel());
            for (String key : columns.keySet()) {
                String value = values.get(i).get(key);
                cells.add(value == null ? "" : value);
            }
            rows.add(row(cells));
        }
        TableData table = new TableData();
        table.setLabel("Product table");
        table.setHeaderRows(1);
        table.setTableDataRows(rows);
        return java.util.Collections.singletonList(table);
    }

    private static boolean shown(List<ContentMetaData> metaData) {
        if (metaData != null) {
            for (ContentMetaData m : metaData) {
                if ("showintable".equals(m.getKey()) && "0".equals(m.getValue() == null ? "" : m.getValue().trim())) {
                    return false;
                }
            }
        }
        return true;
    }

    private static TableDataRow row(List<String> values) {
        List<TableDataCell> cells = new ArrayList<>();
        for (String value : values) {
            TableDataCell cell = new TableDataCell();
            cell.setValue(value);
            cell.setWidth(90f);
            cells.add(cell);
        }
        TableDataRow row = new TableDataRow();
        row.setTableDataCells(cells);
        row.setHeight(16f);
        return row;
    }

    /** The records' ids and names (id -> name, in the records' order) whose name contains the search string. */
    static Map<String, String> valueMap(Store.DataProviderDef definition, String search) {
        Map<String, String> result = new LinkedHashMap<>();
        for (Map<String, Object> record : definition.records) {
            String name = String.valueOf(record.get("name"));
            if (lower(name).contains(lower(search))) {
                result.put(String.valueOf(record.get("id")), name);
            }
        }
        return result;
    }

    /** The ids of the chosen publications and all below them, or null if none is chosen. */
    private static Set<String> publications(String sessionId, String value) throws ServerException {
        String[] parts = value.split("\\|", -1);
        String root = parts[0].trim();
        if (root.isEmpty()) {
            return null;
        }
        Set<String> result = new HashSet<>();
        String subs = parts.length > 1 ? parts[1].trim() : "";
        for (String id : subs.isEmpty() ? new String[] { root } : subs.split(",")) {
            for (PucPublication p : Comet.branch(sessionId, id.trim())) {
                result.add(p.getId());
            }
        }
        return result;
    }

    /** A criterion as text: a string, or the id (identifier) of a chosen object; the fallback if it is empty. */
    private static String text(Map<String, Object> constants, String name, String fallback) {
        Object value = constants == null ? null : constants.get(name);
        String result = null;
        if (value instanceof String) {
            result = (String) value;
        } else if (value != null) {
            for (String getter : new String[] { "getId", "getIdentifier" }) {
                try {
                    Object id = value.getClass().getMethod(getter).invoke(value);
                    result = id == null ? null : String.valueOf(id);
                    break;
                } catch (ReflectiveOperationException e) {
                    // the object has no such getter: try the next one
                }
            }
        }
        return result == null || result.trim().isEmpty() ? (fallback == null ? "" : fallback) : result.trim();
    }

    private static String lower(String s) {
        return s == null ? "" : s.toLowerCase();
    }
}
