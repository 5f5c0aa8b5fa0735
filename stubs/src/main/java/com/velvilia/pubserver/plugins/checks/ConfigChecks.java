/*
 * Stand-in (not the product's code): the configuration check rules (plug-in methods of the types
 * configurationCometProjectCheck, configurationEntityModelCheck and configurationDataProviderCheck).
 * Each examines the stand-in's settings of the object it is given: the Comet project's model and client,
 * the entity model's entities and buckets (from the kernel's entity manager), the data provider's definition.
 */
package com.velvilia.pubserver.plugins.checks;

import com.velvilia.pubserver.check.CheckResult;
import com.velvilia.pubserver.check.CheckResult.Status;
import com.velvilia.pubserver.entity.Entity;
import com.velvilia.pubserver.entity.EntityDependency;
import com.velvilia.pubserver.plugin.entitydata.Bucket;
import com.velvilia.pubserver.plugin.entitydata.Client;
import standin.Data;
import standin.planning.Entities;
import standin.planning.Store;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ConfigChecks {

    private static final String NAME = ConfigChecks.class.getName();

    /** The entity class each kind of data provider answers with. */
    private static final Map<String, String> KINDS = new LinkedHashMap<>();

    static {
        for (String kind : Arrays.asList("rootBuckets", "childBucketsOfBucket", "bucketsByIdentifier")) {
            KINDS.put(kind, "Bucket");
        }
        KINDS.put("textsOfBucket", "Text");
        KINDS.put("pricesOfBucket", "Price");
        KINDS.put("keyValuesOfBucket", "KeyValue");
        KINDS.put("mediaAssetsOfBucket", "MediaAsset");
        KINDS.put("cordsOfBucket", "Cord");
        KINDS.put("values", "String");
        KINDS.put("records", "Map");
        KINDS.put("bucketRecords", "Map");
        KINDS.put("valueMap", "Map");
        KINDS.put("documents", "Map");
        KINDS.put("cometToc", "Map");
        KINDS.put("productTable", "TableData");
    }

    /** The Comet project must be named by a model of a known client, whose entity model has entities. */
    public CheckResult checkCometProject(String project) {
        String path = "cometProjects/" + project;
        for (Store.Model m : Store.MODELS) {
            if (project != null && project.equals(m.cometProject)) {
                path = "clients/" + m.client + "/" + path;
                if (!isClient(m.client)) {
                    return result(Status.ERROR, "The project's client " + m.client + " is not configured", path);
                }
                if (Entities.model(m.identifier).isEmpty()) {
                    return result(Status.WARNING, "The project's entity model " + m.identifier + " defines no entities", path);
                }
                return result(Status.OK, "Project of client " + m.client + " on entity model " + m.identifier, path);
            }
        }
        return result(Status.ERROR, "No model names the Comet project " + project, path);
    }

    /** The model (by identifier or label) must define entities; its buckets and bucket entities must refer to defined entities. */
    public CheckResult checkEntityModel(String modelName) {
        Store.Model model = null;
        for (Store.Model m : Store.MODELS) {
            if (m.identifier.equals(modelName) || m.label.equals(modelName)) {
                model = m;
            }
        }
        if (model == null) {
            return result(Status.ERROR, "Unknown entity model " + modelName, "entityModels/" + modelName);
        }
        String path = "entityModels/" + model.identifier;
        List<Entity> entities = Entities.model(model.identifier);
        if (entities.isEmpty()) {
            return result(Status.ERROR, "The entity model defines no entities", path);
        }
        for (Entity entity : entities) {
            for (EntityDependency dependency : Entities.dependencies(entity)) {
                if (Entities.entity(model.identifier, dependency.getDestinationEntity()) == null) {
                    return result(Status.WARNING, "Entity " + entity.getIdentifier() + " refers to the undefined entity " + dependency.getDestinationEntity(),
                            path + "/entities/" + entity.getIdentifier());
                }
            }
        }
        List<Bucket> buckets = Entities.buckets(model.identifier);
        for (Bucket bucket : buckets) {
            if (Entities.entity(model.identifier, bucket.getEntityIdentifier()) == null) {
                return result(Status.WARNING, "Bucket " + bucket.getIdentifier() + " is of the undefined entity " + bucket.getEntityIdentifier(),
                        path + "/buckets/" + bucket.getIdentifier());
            }
        }
        if (buckets.isEmpty()) {
            return result(Status.WARNING, "The entity model has no buckets", path + "/buckets");
        }
        return result(Status.OK, entities.size() + " entities, " + buckets.size() + " buckets", path);
    }

    /** The data provider must have a known kind, the entity class that kind answers with, a known client and, for a list, values. */
    public CheckResult checkDataProviders(String identifier) {
        for (Store.DataProviderDef d : Store.DATA_PROVIDERS) {
            if (d.identifier.equals(identifier)) {
                String path = "dataProviders/" + identifier;
                String entityClass = KINDS.get(d.kind);
                if (entityClass == null) {
                    return result(Status.ERROR, "Unknown kind " + d.kind, path + "/kind");
                }
                if (!entityClass.equals(d.entityClass)) {
                    return result(Status.WARNING, "Entity class " + d.entityClass + ", but a " + d.kind + " provider answers with " + entityClass,
                            path + "/entityClass");
                }
                if (!Store.isEmpty(d.client) && !isClient(d.client)) {
                    return result(Status.WARNING, "The client " + d.client + " is not configured", path + "/client");
                }
                if ("values".equals(d.kind) && d.values.isEmpty() || "records".equals(d.kind) && d.records.isEmpty()) {
                    return result(Status.WARNING, "The provider has no " + d.kind, path + "/" + d.kind);
                }
                return result(Status.OK, d.kind + " as " + d.entityClass + " (" + d.dataformat + ")", path);
            }
        }
        return result(Status.ERROR, "Unknown data provider " + identifier, "dataProviders/" + identifier);
    }

    private static boolean isClient(String identifier) {
        for (Client client : Data.list("clients", Client.class)) {
            if (client.getIdentifier().equals(identifier)) {
                return true;
            }
        }
        return false;
    }

    private static CheckResult result(Status status, String description, String path) {
        return new CheckResult(status, description, path, NAME);
    }
}
