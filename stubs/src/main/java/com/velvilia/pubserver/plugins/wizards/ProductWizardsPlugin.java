/*
 * Stand-in (not the product's code): the plug-in methods that the wizard settings name
 * (configs/wizards/*.xml), called by name through ReflectionAPIUtils:
 * - simple wizard (WizardConfiguration beforeSaveMethod / saveMethod): checkBucket, saveBucket, savePrintVersion;
 * - complex wizard (Wizard checkMethod / pluginMethod): checkComplexWizard, saveComplexWizard;
 * - its Assign buttons (LinkedBuckets, LinkedKeyValues, MetaDataList pluginMethod): assignLinkedBuckets,
 *   assignLinkedKeyValues, assignMetaData check what is assigned; the wizard's Save stores it.
 * The work is done over the kernel's entity manager of the session.
 */
package com.velvilia.pubserver.plugins.wizards;

import com.velvilia.pubserver.plugin.entitydata.Bucket;
import com.velvilia.pubserver.plugin.entitydata.ContentMetaData;
import com.velvilia.pubserver.plugin.entitydata.Cord;
import com.velvilia.pubserver.plugin.entitydata.EntityData;
import com.velvilia.pubserver.plugin.entitydata.KeyValue;
import com.velvilia.pubserver.plugin.entitydata.Planning;
import com.velvilia.pubserver.plugin.entitydata.Text;
import com.velvilia.pubserver.plugin.exception.EntityManagerException;
import com.velvilia.pubserver.plugin.interfaces.EntityManagerLocal;
import com.werkii.planning.ejb.config.complexwizard.ComplexWizardInfo;
import com.werkii.planning.ejb.config.complexwizard.LinkedBucketInfo;
import com.werkii.planning.ejb.config.complexwizard.LinkedKeyValueInfo;
import com.werkii.planning.ejb.config.complexwizard.MasterRecord;
import com.werkii.planning.ejb.gui.Component;
import com.werkii.planning.ejb.precheck.PrecheckResult;
import com.werkii.planning.ejb.wizard.WizardResult;
import standin.planning.Entities;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProductWizardsPlugin {

    private static final String DEFAULT_ROOT_ENTITY = "productgroup";
    private static final String DESCRIPTION_ENTITY = "description";
    private static final String PRINT_ENTITY = "LongParagraphDescription";

    // ------------------------------------------------------------------ simple wizard

    /** Before save: the label is needed, and no other root bucket may have it. */
    public void checkBucket(String sessionId, String model, List<EntityData> input, List<Component> components, Map<String, String> inputMap)
            throws EntityManagerException {
        String label = value(components, "label");
        if (label.isEmpty()) {
            throw new IllegalArgumentException("The name is missing.");
        }
        Bucket edited = edited(input);
        for (Bucket root : manager(sessionId).getEntityRootBuckets(sessionId, model, "", null, "")) {
            if (root.getLabel() != null && root.getLabel().trim().equalsIgnoreCase(label)
                    && (edited == null || !root.getIdentifier().equals(edited.getIdentifier()))) {
                throw new IllegalArgumentException("There is already a " + root.getEntityIdentifier() + " named \"" + root.getLabel() + "\".");
            }
        }
    }

    /** Save: a new root bucket (entity of the wizard's "entity" field), or the edited bucket renamed; its description text. */
    public WizardResult saveBucket(String sessionId, String model, List<EntityData> input, List<Component> components, Map<String, String> inputMap)
            throws EntityManagerException {
        EntityManagerLocal em = manager(sessionId);
        Bucket bucket = edited(input);
        if (bucket == null) {
            bucket = new Bucket();
            String entity = value(components, "entity");
            bucket.setEntityBucketId(entity.isEmpty() ? DEFAULT_ROOT_ENTITY : entity);
            String parent = inputMap == null ? null : inputMap.get("content_creation_bucket"); // a briefing slot's "+": below its bucket
            if (parent != null && !parent.isEmpty()) {
                bucket.setParentBucketId(parent);
            }
        } else {
            bucket = em.getEntityBucketsByIdentifier(sessionId, model, bucket.getIdentifier(), bucket.getEntityIdentifier(), null, "").get(0);
        }
        bucket.setLabel(value(components, "label"));
        Bucket saved = em.setEntityBuckets(sessionId, model, Collections.singletonList(bucket)).get(0);
        String description = value(components, "description");
        if (!description.isEmpty()) {
            List<Text> texts = em.getEntityTextsOfBucket(sessionId, model, saved.getEntityIdentifier(), saved.getIdentifier(), DESCRIPTION_ENTITY, null, "");
            Text text = texts.isEmpty() ? new Text() : texts.get(0);
            text.setEntityTextId(DESCRIPTION_ENTITY);
            text.setBucketId(saved.getIdentifier());
            text.setLabel("Description");
            text.setText(description);
            em.setEntityTexts(sessionId, model, Collections.singletonList(text));
        }
        WizardResult result = new WizardResult();
        String briefed = briefedPlanning(input);
        if (briefed != null) { // a briefed product's Edit: its planning takes the new name; the briefing element takes the planning
            for (Planning planning : em.getEntityPlanningsByIdentifier(sessionId, model, briefed, "", null, "")) {
                planning.setLabel(saved.getLabel());
                planning.setListPlanning(null);
                result.getData().addAll(em.setEntityPlannings(sessionId, model, Collections.singletonList(planning)));
            }
        } else {
            result.getData().add(saved);
        }
        return result;
    }

    /** Save of the print version wizard: the edited print text becomes the product's "LongParagraphDescription" text. */
    public WizardResult savePrintVersion(String sessionId, String model, List<EntityData> input, List<Component> components, Map<String, String> inputMap)
            throws EntityManagerException {
        Bucket bucket = edited(input);
        if (bucket == null) { // started from a menu: inputMap "selection" = identifier:entity;... (separators doubled inside values)
            String[] first = inputMap.get("selection").split("(?<!;);(?!;)")[0].split("(?<!:):(?!:)");
            bucket = new Bucket();
            bucket.setIdentifier(first[0].replace("::", ":").replace(";;", ";"));
            bucket.setEntityIdentifier(first[1].replace("::", ":").replace(";;", ";"));
        }
        EntityManagerLocal em = manager(sessionId);
        List<Text> texts = em.getEntityTextsOfBucket(sessionId, model, bucket.getEntityIdentifier(), bucket.getIdentifier(), PRINT_ENTITY, null, "");
        Text text = texts.isEmpty() ? new Text() : texts.get(0);
        text.setEntityTextId(PRINT_ENTITY);
        text.setBucketId(bucket.getIdentifier());
        text.setLabel("Print version");
        text.setText(value(components, "printVersion"));
        WizardResult result = new WizardResult();
        result.getData().addAll(em.setEntityTexts(sessionId, model, Collections.singletonList(text)));
        return result;
    }

    // ------------------------------------------------------------------ complex wizard

    /** Before save: a warning if a master record would be linked to itself. */
    public PrecheckResult checkComplexWizard(String sessionId, String model, Map<String, Object> parameters) {
        StringBuilder message = new StringBuilder();
        for (ComplexWizardInfo info : infos(parameters.get("parameters"))) {
            LinkedBucketInfo linked = info.getLinkedBucketInfo();
            if (linked != null && linked.isSelected() && linked.getBucket() != null) {
                for (MasterRecord master : linked.getMasterRecords()) {
                    if (linked.getBucket().getIdentifier().equals(master.getEntityDataReference().getIdentifier())) {
                        message.append(linked.getBucket().getLabel()).append(" is linked to itself and is left out.<br>");
                    }
                }
            }
        }
        return message.length() == 0 ? new PrecheckResult(PrecheckResult.PrecheckStatus.OK, "")
                : new PrecheckResult(PrecheckResult.PrecheckStatus.WARNING, message.toString());
    }

    /** Save: cords to the linked buckets, key values copied to (or removed from) the master records, metadata (a linked key value's on its copies). */
    public void saveComplexWizard(String sessionId, String model, List<ComplexWizardInfo> infos) throws EntityManagerException {
        EntityManagerLocal em = manager(sessionId);
        Map<String, List<KeyValue>> copies = new HashMap<>(); // created identifier of a linked key value -> its copies
        List<ContentMetaData> metaData = new ArrayList<>();
        for (ComplexWizardInfo info : infos) {
            if (info.getLinkedBucketInfo() != null) {
                saveCords(em, sessionId, model, info.getLinkedBucketInfo());
            } else if (info.getKeyValueSortInfo() != null) { // a master record's own key value: removed if deleted, else kept
                if (info.getKeyValueSortInfo().isDeleted()) {
                    saveKeyValue(em, sessionId, model, info.getKeyValueSortInfo(), copies);
                }
            } else if (info.getLinkedKeyValueInfo() != null) {
                saveKeyValue(em, sessionId, model, info.getLinkedKeyValueInfo(), copies);
            } else if (info.getMetaDataInfo() != null && !info.getMetaDataInfo().getMetaDataToSave().isEmpty()) {
                metaData.addAll(info.getMetaDataInfo().getMetaDataToSave());
            }
        }
        for (ContentMetaData m : metaData) { // owned by a linked key value's created identifier: on each of its copies
            List<KeyValue> owners = copies.get(m.getParentRef().getIdentifier());
            if (owners == null) {
                em.setEntityContentMetaData(sessionId, model, Collections.singletonList(m));
            } else {
                for (KeyValue owner : owners) {
                    m.getParentRef().setIdentifier(owner.getIdentifier());
                    em.setEntityContentMetaData(sessionId, model, Collections.singletonList(m));
                    m.setIdentifier(null); // the next copy's record gets an identifier of its own
                }
            }
        }
    }

    private static void saveCords(EntityManagerLocal em, String sessionId, String model, LinkedBucketInfo linked) throws EntityManagerException {
        Bucket destination = linked.getBucket();
        if (destination == null) {
            return;
        }
        for (MasterRecord master : linked.getMasterRecords()) {
            String source = master.getEntityDataReference().getIdentifier();
            if (source.equals(destination.getIdentifier())) {
                continue;
            }
            List<Cord> existing = new ArrayList<>();
            for (Cord cord : em.getEntityCordsOfBuckets(sessionId, model, master.getEntityDataReference().getEntityId(), source,
                    linked.getCordEntityId(), null, "")) {
                if (destination.getIdentifier().equals(cord.getDestinationBucketId())) {
                    existing.add(cord);
                }
            }
            if (linked.isSelected() && existing.isEmpty()) {
                Cord cord = new Cord();
                cord.setEntityCordId(linked.getCordEntityId());
                cord.setSourceBucketId(source);
                cord.setDestinationBucketId(destination.getIdentifier());
                cord.setLabel(destination.getLabel());
                em.setEntityCords(sessionId, model, Collections.singletonList(cord));
            } else if (!linked.isSelected() && !existing.isEmpty()) {
                em.deleteEntityCords(sessionId, model, existing);
            }
        }
    }

    /** A selected key value of a linked bucket is copied to each master record that has no value of its key; a deleted one is removed. */
    private static void saveKeyValue(EntityManagerLocal em, String sessionId, String model, LinkedKeyValueInfo linked,
            Map<String, List<KeyValue>> copies) throws EntityManagerException {
        KeyValue keyValue = linked.getKeyValue();
        if (keyValue == null) {
            return;
        }
        if (linked.isDeleted()) {
            em.deleteEntityKeyValues(sessionId, model, Collections.singletonList(keyValue));
            return;
        }
        if (!linked.isSelected()) {
            return;
        }
        for (MasterRecord master : linked.getMasterRecords()) {
            String bucketId = master.getEntityDataReference().getIdentifier();
            boolean present = false;
            for (KeyValue own : em.getEntityKeyValuesOfBucket(sessionId, model, master.getEntityDataReference().getEntityId(), bucketId, "", null, "")) {
                present |= own.getKey() != null && own.getKey().equals(keyValue.getKey());
            }
            if (!present) {
                KeyValue copy = new KeyValue();
                String entity = linked.getCreatedKeyValueEntity();
                copy.setEntityKeyValueId(entity == null || entity.isEmpty() ? keyValue.getEntityIdentifier() : entity);
                copy.setBucketId(bucketId);
                copy.setKey(keyValue.getKey());
                copy.setKeyLabel(keyValue.getKeyLabel());
                copy.setValue(keyValue.getValue());
                copy.setDataType(keyValue.getDataType());
                copy.setLabel(keyValue.getLabel());
                List<KeyValue> saved = em.setEntityKeyValues(sessionId, model, Collections.singletonList(copy));
                copies.computeIfAbsent(linked.getIdentifier(), k -> new ArrayList<>()).addAll(saved);
            }
        }
    }

    // ------------------------------------------------------------------ Assign buttons

    /** Assign of linked buckets: each row needs its bucket and cord entity. */
    public void assignLinkedBuckets(List<Map<String, Object>> rows) {
        for (Map<String, Object> row : rows) {
            Object cordEntity = row.get("cordEntityIdentifier");
            if (row.get("bucket") == null || cordEntity == null || cordEntity.toString().trim().isEmpty()) {
                throw new IllegalArgumentException("A linked bucket has no bucket or no cord entity.");
            }
        }
    }

    /** Assign of linked key values: each row needs its key value. */
    public void assignLinkedKeyValues(List<Map<String, Object>> rows) {
        for (Map<String, Object> row : rows) {
            if (row.get("keyValue") == null) {
                throw new IllegalArgumentException("A linked key value is missing.");
            }
        }
    }

    /** Assign of metadata: each needs a key and its owner; a value of a number or boolean type must be one. */
    public void assignMetaData(List<ContentMetaData> metaData) {
        for (ContentMetaData m : metaData) {
            if (m.getKey() == null || m.getKey().trim().isEmpty() || m.getParentRef() == null) {
                throw new IllegalArgumentException("Metadata without key or owner.");
            }
            String value = m.getValue() == null ? "" : m.getValue().trim();
            if ("number".equalsIgnoreCase(m.getDataType()) && !value.isEmpty() && !value.matches("-?\\d+([.,]\\d+)?")) {
                throw new IllegalArgumentException("The value of " + m.getKey() + " must be a number: " + value);
            }
            if ("boolean".equalsIgnoreCase(m.getDataType()) && !value.isEmpty() && !value.matches("(?i)0|1|true|false")) {
                throw new IllegalArgumentException("The value of " + m.getKey() + " must be 0 or 1: " + value);
            }
        }
    }

    // ------------------------------------------------------------------ helpers

    private static EntityManagerLocal manager(String sessionId) {
        return Entities.manager(sessionId);
    }

    private static Bucket edited(List<EntityData> input) {
        if (input != null) {
            for (EntityData data : input) {
                if (data instanceof Bucket) {
                    return (Bucket) data;
                }
                if (data instanceof Planning) { // a briefed product's Edit: the planning's bucket
                    Bucket bucket = new Bucket();
                    bucket.setIdentifier(((Planning) data).getBucketId());
                    bucket.setEntityIdentifier(((Planning) data).getEntityBucketId());
                    return bucket;
                }
            }
        }
        return null;
    }

    private static String briefedPlanning(List<EntityData> input) {
        if (input != null) {
            for (EntityData data : input) {
                if (data instanceof Planning) {
                    return ((Planning) data).getIdentifier();
                }
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static List<ComplexWizardInfo> infos(Object parameters) {
        return parameters instanceof List ? (List<ComplexWizardInfo>) parameters : Collections.<ComplexWizardInfo> emptyList();
    }

    /** The wizard value of the component of that identifier (searched through nested components), trimmed; "" if none. */
    private static String value(List<Component> components, String identifier) {
        if (components != null) {
            for (Component component : components) {
                if (identifier.equals(component.getIdentifier())) {
                    return component.getWizardValue() == null ? "" : component.getWizardValue().trim();
                }
                String nested = value(component.getComponents(), identifier);
                if (!nested.isEmpty()) {
                    return nested;
                }
            }
        }
        return "";
    }
}
