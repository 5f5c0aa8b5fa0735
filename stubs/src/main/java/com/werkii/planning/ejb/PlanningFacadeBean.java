/*
 * Stand-in (not the product's code): the PlanningFacade. Buckets, texts, prices, key values, media
 * assets, cords and plannings are the kernel entity manager's; C-scripts, find statements, Comet
 * templates and the products placed in documents come from the stand-in data; users from the sessions.
 */
package com.werkii.planning.ejb;

import com.velvilia.pubserver.comet3.entity.Action;
import com.velvilia.pubserver.entity.Entity;
import com.velvilia.pubserver.plugin.entitydata.Bucket;
import com.velvilia.pubserver.plugin.entitydata.Context;
import com.velvilia.pubserver.plugin.entitydata.Cord;
import com.velvilia.pubserver.plugin.entitydata.KeyValue;
import com.velvilia.pubserver.plugin.entitydata.MediaAsset;
import com.velvilia.pubserver.plugin.entitydata.Planning;
import com.velvilia.pubserver.plugin.entitydata.Price;
import com.velvilia.pubserver.plugin.entitydata.Text;
import com.velvilia.pubserver.plugin.exception.EntityManagerException;
import com.velvilia.pubserver.plugin.interfaces.EntityManagerLocal;
import com.werkii.planning.ejb.templates.TemplatesBean;
import com.werkii.server.ejb.amf.result.AMFFindStatement;
import com.werkii.server.ejb.amf.result.AMFTemplate;
import com.werkii.server.entities.cometStandard.CometProductSelection;
import com.werkii.server.entities.cometStandard.report.workflow.WfmPerson;
import com.werkii.server.exception.ServerException;
import standin.planning.Beans;
import standin.planning.Comet;
import standin.planning.Entities;
import standin.planning.Hosts;
import standin.planning.Store;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class PlanningFacadeBean implements PlanningFacadeLocal {

    private static EntityManagerLocal em(String sessionId) {
        return Entities.manager(sessionId);
    }

    /** A string id is "entity:identifier", below its parent's "entity:identifier/"; the bucket is its last part. */
    @Override
    public Bucket getBucketFromStringId(String sessionId, String stringId) throws EntityManagerException {
        String last = lastPart(stringId);
        int colon = last.indexOf(':');
        String entity = colon < 0 ? "" : last.substring(0, colon);
        List<Bucket> found = em(sessionId).getEntityBucketsByIdentifier(sessionId, "", last.substring(colon + 1), entity, null, "");
        if (found.isEmpty()) {
            throw new EntityManagerException("Bucket not found: " + stringId);
        }
        return found.get(0);
    }

    @Override
    public String getBucketIdFromStringId(String stringId) {
        String last = lastPart(stringId);
        return last.substring(last.indexOf(':') + 1);
    }

    private static String lastPart(String stringId) {
        String s = stringId == null ? "" : stringId.trim();
        return s.substring(s.lastIndexOf('/') + 1);
    }

    /** The products placed in documents, filtered by each criterion that is given ("deleted" "0": only those not deleted). */
    @Override
    public List<CometProductSelection> getCometProductSelection(String sessionId, String publicationId, String pageId, String groupId, String templateId,
            String recordStringId, String documentId, String path, String deleted) throws ServerException {
        Hosts.session(sessionId);
        List<CometProductSelection> result = new ArrayList<>();
        for (Store.ProductSelection p : Store.PRODUCT_SELECTIONS) {
            if (matches(publicationId, p.publicationId) && matches(pageId, p.pageId) && matches(groupId, p.groupId)
                    && matches(templateId, String.valueOf(p.templateId)) && matches(recordStringId, p.recordStringid) && matches(documentId, p.documentId)
                    && matches(path, p.path) && (Store.isEmpty(deleted) || deleted.equals(p.deleted ? "1" : "0"))) {
                result.add(Beans.make(CometProductSelection.class, "id", p.id, "label", p.label, "path", p.path, "type", p.type, "recordId", p.recordId,
                        "recordId2", p.recordId2, "recordId3", p.recordId3, "recordStringid", p.recordStringid, "templateId", p.templateId,
                        "templateName", p.templateName, "panelstatement", p.panelstatement, "documentId", p.documentId, "pageId", number(p.pageId),
                        "groupId", number(p.groupId), "deleted", p.deleted));
            }
        }
        return result;
    }

    private static boolean matches(String filter, String value) {
        return Store.isEmpty(filter) || filter.equals(value);
    }

    private static Integer number(String s) {
        try {
            return s == null ? null : Integer.valueOf(s.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** The C-scripts of the class and type (either one null or 0: any). */
    @Override
    public List<Action> getCScripts(String sessionId, Integer classId, Integer typeId) throws ServerException {
        Hosts.session(sessionId);
        List<Store.CScript> scripts = new ArrayList<>();
        for (Store.CScript s : Store.CSCRIPTS) {
            if ((classId == null || classId == 0 || s.classId == classId) && (typeId == null || typeId == 0 || String.valueOf(typeId).equals(s.type))) {
                scripts.add(s);
            }
        }
        scripts.sort(Comparator.comparingInt(s -> s.sequenceNo));
        List<Action> result = new ArrayList<>();
        for (Store.CScript s : scripts) {
            Action action = new Action();
            action.setId(s.id);
            action.setName(s.name);
            action.setClassId(s.classId);
            action.setType(s.type);
            action.setDomain(s.domain);
            action.setSequenceNo(s.sequenceNo);
            action.setStatement(s.statement);
            action.setInputDocumentation(s.inputDocumentation);
            action.setOutputDocumentation(s.outputDocumentation);
            action.setTags(new LinkedHashSet<>(s.tags));
            result.add(action);
        }
        return result;
    }

    @Override
    public List<Bucket> getEntityBucketsByIdentifier(String sessionId, String model, String identifier, String entityIdentifier, Context context,
            String searchStr) throws EntityManagerException {
        return em(sessionId).getEntityBucketsByIdentifier(sessionId, model, identifier, entityIdentifier, context, searchStr);
    }

    @Override
    public List<Bucket> getEntityChildBuckets(String sessionId, String model, String bucketIdentifier, String entityIdentifier, Context context)
            throws EntityManagerException {
        return em(sessionId).getEntityChildBuckets(sessionId, model, entityIdentifier, bucketIdentifier, "", context, "", false);
    }

    @Override
    public List<Cord> getEntityCordsOfBuckets(String sessionId, String model, String bucketIdentifier, String entityIdentifier, Context context)
            throws EntityManagerException {
        return em(sessionId).getEntityCordsOfBuckets(sessionId, model, entityIdentifier, bucketIdentifier, "", context, "");
    }

    @Override
    public List<KeyValue> getEntityKeyValuesByIdentifier(String sessionId, String model, String identifier, String entityIdentifier, Context context,
            String searchStr) throws EntityManagerException {
        return em(sessionId).getEntityKeyValuesByIdentifier(sessionId, model, identifier, entityIdentifier, context, searchStr);
    }

    @Override
    public List<KeyValue> getEntityKeyValuesOfBucket(String sessionId, String model, String bucketIdentifier, String entityIdentifier, Context context)
            throws EntityManagerException {
        return em(sessionId).getEntityKeyValuesOfBucket(sessionId, model, entityIdentifier, bucketIdentifier, "", context, "");
    }

    @Override
    public List<MediaAsset> getEntityMediaAssetsByIdentifier(String sessionId, String model, String identifier, String entityIdentifier,
            Context context, String searchStr) throws EntityManagerException {
        return em(sessionId).getEntityMediaAssetsByIdentifier(sessionId, model, identifier, entityIdentifier, context, searchStr);
    }

    @Override
    public List<MediaAsset> getEntityMediaAssetsOfBucket(String sessionId, String model, String bucketIdentifier, String entityIdentifier,
            Context context) throws EntityManagerException {
        return em(sessionId).getEntityMediaAssetsOfBucket(sessionId, model, entityIdentifier, bucketIdentifier, "", context, "");
    }

    @Override
    public List<Price> getEntityPricesByIdentifier(String sessionId, String model, String identifier, String entityIdentifier, Context context,
            String searchStr) throws EntityManagerException {
        return em(sessionId).getEntityPricesByIdentifier(sessionId, model, identifier, entityIdentifier, context, searchStr);
    }

    @Override
    public List<Price> getEntityPricesOfBucket(String sessionId, String model, String bucketIdentifier, String entityIdentifier, Context context)
            throws EntityManagerException {
        return em(sessionId).getEntityPricesOfBucket(sessionId, model, entityIdentifier, bucketIdentifier, "", context, "");
    }

    @Override
    public List<Text> getEntityTextsByIdentifier(String sessionId, String model, String identifier, String entityIdentifier, Context context,
            String searchStr) throws EntityManagerException {
        return em(sessionId).getEntityTextsByIdentifier(sessionId, model, identifier, entityIdentifier, context, searchStr);
    }

    @Override
    public List<Text> getEntityTextsOfBucket(String sessionId, String model, String bucketIdentifier, String entityIdentifier, Context context)
            throws EntityManagerException {
        return em(sessionId).getEntityTextsOfBucket(sessionId, model, entityIdentifier, bucketIdentifier, "", context, "");
    }

    @Override
    public List<AMFFindStatement> getFindStatements(String sessionId, int classId) throws ServerException {
        Hosts.session(sessionId);
        List<AMFFindStatement> result = new ArrayList<>();
        for (Store.FindStatement f : Store.FIND_STATEMENTS) {
            if (classId == 0 || f.classID == classId) {
                AMFFindStatement statement = new AMFFindStatement();
                statement.setId(f.id);
                statement.setName(f.name);
                statement.setClassID(f.classID);
                statement.setDescription(f.description);
                statement.setSource(f.source);
                statement.setStatement(f.statement);
                statement.setLabel1(f.label1);
                statement.setLabel2(f.label2);
                statement.setLabel3(f.label3);
                statement.setLabel4(f.label4);
                statement.setSequenceNo(result.size());
                result.add(statement);
            }
        }
        return result;
    }

    /** The icon of the entity (served by the kernel's Globals page as entity_icons/<name>); "" for an unknown entity. */
    @Override
    public String getIconPath(String sessionId, String country, String language, String model, String entityIdentifier) {
        Entity entity = Entities.entity(model, entityIdentifier);
        return entity == null ? "" : entity.getIdentifier() + ".png";
    }

    /** The Comet templates of the products placed in the document. */
    @Override
    public List<AMFTemplate> getPageItems(String sessionId, String documentId) {
        Set<Integer> used = new LinkedHashSet<>();
        for (Store.ProductSelection p : Store.PRODUCT_SELECTIONS) {
            if (p.documentId != null && p.documentId.equals(documentId) && !p.deleted) {
                used.add(p.templateId);
            }
        }
        List<AMFTemplate> result = new ArrayList<>();
        for (Store.CometTemplate t : Store.COMET_TEMPLATES) {
            if (used.contains(t.id)) {
                result.add(TemplatesBean.convert(t));
            }
        }
        return result;
    }

    @Override
    public List<Planning> getPlanningByDocument(String sessionId, String model, String documentId, String entityIdentifier, String searchStr,
            Context context) {
        try {
            return em(sessionId).getEntityPlanningsOfDocument(sessionId, model, documentId, entityIdentifier, context, searchStr);
        } catch (EntityManagerException e) {
            throw new IllegalStateException(e.getMessage(), e);
        }
    }

    @Override
    public List<Planning> getPlanningByIdentifier(String sessionId, String model, String identifier, String entityIdentifier, String searchStr,
            Context context) throws EntityManagerException {
        return em(sessionId).getEntityPlanningsByIdentifier(sessionId, model, identifier, entityIdentifier, context, searchStr);
    }

    @Override
    public List<Bucket> getRootBuckets(String sessionId, String model, String country, String language, String searchStr, Context context,
            String entityIdentifier) {
        Context wanted = context;
        if (wanted == null && (!Store.isEmpty(country) || !Store.isEmpty(language))) {
            wanted = Context.fromLanguageAndCountry(language, country);
        }
        try {
            return em(sessionId).getEntityRootBuckets(sessionId, model, entityIdentifier, wanted, searchStr);
        } catch (EntityManagerException e) {
            throw new IllegalStateException(e.getMessage(), e);
        }
    }

    /** The sub-buckets of the bucket; with showCordedBuckets also the buckets its cords lead to. */
    @Override
    public List<Bucket> getSubBuckets(String sessionId, String model, String bucketIdentifier, String entityIdentifier, Context context,
            boolean showCordedBuckets) throws EntityManagerException {
        List<Bucket> result = new ArrayList<>(em(sessionId).getEntityChildBuckets(sessionId, model, entityIdentifier, bucketIdentifier, "", context, "",
                false));
        if (showCordedBuckets) {
            for (Cord cord : em(sessionId).getEntityCordsOfBuckets(sessionId, model, entityIdentifier, bucketIdentifier, "", context, "")) {
                if (cord.getDestinationBucket() != null) {
                    result.add(cord.getDestinationBucket());
                } else if (!Store.isEmpty(cord.getDestinationBucketId())) {
                    result.addAll(em(sessionId).getEntityBucketsByIdentifier(sessionId, model, cord.getDestinationBucketId(), "", context, ""));
                }
            }
        }
        return result;
    }

    /** The login of the session's user ("" for an unknown session). */
    @Override
    public String getUser(String sessionId) {
        return Hosts.user(sessionId);
    }

    @Override
    public String getUserEmailAddress(String sessionId) {
        try {
            WfmPerson person = Comet.facade().getPersonByLogin(sessionId, Hosts.user(sessionId));
            return person == null || person.getEmail() == null ? "" : person.getEmail();
        } catch (ServerException e) {
            return "";
        }
    }

    /** Buckets of the entity hold other buckets (in the model or in the data). */
    @Override
    public boolean hasChildrenInModel(String entityIdentifier, String model) {
        return Entities.entity(model, entityIdentifier) != null && Entities.hasChildBuckets(model, entityIdentifier);
    }

    @Override
    public boolean hasEntityContentMetaDataInModel(String entityIdentifier, String model) {
        return !Entities.metaDataEntities(model, entityIdentifier).isEmpty();
    }

    @Override
    public void setTexts(String sessionId, String model, List<Text> texts) throws EntityManagerException {
        em(sessionId).setEntityTexts(sessionId, model, texts);
    }

    /** Creates or updates the plannings (with their sub plannings, references and metadata). */
    @Override
    public void setPlanning(String sessionId, String model, String searchStr, List<Planning> plannings) throws EntityManagerException {
        em(sessionId).setEntityPlannings(sessionId, model, plannings);
    }
}
