/*
 * Checks a loaded wizard configuration and converts wizard data between the shared client-side
 * types and the server plugin types, in both directions. validateConfiguration rejects a null
 * configuration, a save method whose plugin mapped name or method name is null or blank, a missing
 * gui, and, in WIZARD mode, a gui whose first component is not a tabset; each failure throws an
 * ApplicationException built for the communication language. prepareWizardMethodParams builds the
 * positional argument array for a wizard call, converting shared entities and GUI components to
 * their server forms. convertWizardResult maps the server's returned EntityData back to shared
 * entities, sharing lookup caches across all planning entries of one result.
 */
package com.velvilia.content.server.wizard;

import com.velvilia.content.client.dynamicgui.components.wizard.config.WizardConfiguration;
import com.velvilia.content.client.dynamicgui.components.wizard.modes.WizardMode;
import com.velvilia.content.client.dynamicgui.components.wizard.result.WizardResult;
import com.velvilia.content.server.ServiceLocator;
import com.velvilia.content.server.bucket.ServerBucketUtils;
import com.velvilia.content.server.component.ComponentServerUtils;
import com.velvilia.content.server.cord.CordServerUtils;
import com.velvilia.content.server.exceptions.ServerExceptionsUtils;
import com.velvilia.content.server.keyvalues.KeyValuesServerUtils;
import com.velvilia.content.server.mediaasset.MediaAssetServerUtils;
import com.velvilia.content.server.planning.PlanningUtils;
import com.velvilia.content.server.price.PriceServerUtils;
import com.velvilia.content.server.texts.TextServerUtils;
import com.velvilia.content.shared.bucket.BucketUtils;
import com.velvilia.content.shared.bucket.EntityClass;
import com.velvilia.content.shared.cord.CordsUtils;
import com.velvilia.content.shared.dynamicgui.Component;
import com.velvilia.content.shared.dynamicgui.Gui;
import com.velvilia.content.shared.exceptions.ApplicationException;
import com.velvilia.content.shared.keyvalues.KeyValuesUtils;
import com.velvilia.content.shared.mediaasset.MediaAssetsUtils;
import com.velvilia.content.shared.plugin.PluginMethod;
import com.velvilia.content.shared.price.PriceUtils;
import com.velvilia.content.shared.text.TextUtils;
import com.velvilia.content.shared.wizard.WizardCallInputData;
import com.velvilia.pubserver.comet3.entity.PageItem;
import com.velvilia.pubserver.entity.Entity;
import com.velvilia.pubserver.exception.PubServerException;
import com.velvilia.pubserver.plugin.entitydata.ContentMetaData;
import com.velvilia.pubserver.plugin.entitydata.EntityData;
import com.velvilia.pubserver.plugin.exception.EntityManagerException;
import com.werkii.server.ejb.amf.input.PageTemplateAMF;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Utility class for Wizard methods and calls.
 *
 */
public class WizardServerUtils {

    /**
     * Private so the class cannot be instantiated; every member is static.
     */
    private WizardServerUtils() {
        //EMPTY
    }

    /**
     * The null check runs first so the later getters cannot be called on a null config; configName
     * only appears in that first error message.
     */
    public static void validateConfiguration(String configName,
                                             WizardConfiguration config, String communicationLanguage)
            throws ApplicationException {
        if (config == null) {
            throw ServerExceptionsUtils
                    .createException("Wizard configuration returned from Jackrabbit is null.\nConfig file name: "
                            + configName, communicationLanguage);
        }

        // The save method is checked before the gui, so a config with faults in both reports only
        // the save method error.
        checkSaveMethod(config.getSaveMethod(), communicationLanguage);
        checkGuiPart(config.getGui(), config.getWizardMode(),
                communicationLanguage);
    }

    private static void checkGuiPart(Gui gui, WizardMode wizardMode,
                                     String communicationLanguage) throws ApplicationException {
        if (gui == null) {
            throw ServerExceptionsUtils
                    .createException(
                            "Wizard configuration: gui part is null",
                            communicationLanguage);
        }
        // Only WIZARD mode needs a leading tabset; any other mode accepts the gui as long as it is
        // non-null, even with a null or empty component list.
        if (wizardMode == WizardMode.WIZARD && !firstComponentIsTabset(gui)) {
            throw ServerExceptionsUtils
                    .createException(
                            "Wizard configuration: first gui component for WIZARD mode must be tabset",
                            communicationLanguage);
        }

    }

    /**
     * The short-circuit order matters: a null list or an empty list returns false before get(0) is
     * reached, so no exception is thrown for either.
     */
    private static boolean firstComponentIsTabset(Gui gui) {
        return gui.getComponents() != null
                && !gui.getComponents().isEmpty()
                && typeOfComponentIsTabset(gui.getComponents().get(0));
    }

    private static boolean typeOfComponentIsTabset(Component component) {
        // The comparison ignores case, so a component of type "TabSet" or "TABSET" counts as a
        // tabset.
        return component.getType() != null
                && "tabset".equalsIgnoreCase(component.getType());
    }

    /**
     * Checks run in order (null method, mapped name, method name) and the first failure throws, so
     * at most one problem is reported per call.
     */
    private static void checkSaveMethod(PluginMethod pluginMethod,
                                        String communicationLanguage) throws ApplicationException {
        if (pluginMethod == null) {
            throw ServerExceptionsUtils.createException(
                    "Wizard configuration: save method is null",
                    communicationLanguage);
        }
        if (!pluginMappedNameIsOK(pluginMethod.getPluginMappedName())) {
            throw ServerExceptionsUtils
                    .createException(
                            "Wizard configuration: save method, plugin mapped name is null or empty",
                            communicationLanguage);
        }
        if (!pluginMethodNameIsOK(pluginMethod.getMethodName())) {
            throw ServerExceptionsUtils
                    .createException(
                            "Wizard configuration: save method, method name is null or empty",
                            communicationLanguage);
        }

    }

    private static boolean pluginMethodNameIsOK(String methodName) {
        // A name that is blank after trimming counts as missing: "   " fails, while " save "
        // passes, since only the check trims and the stored value is left unchanged.
        return methodName != null && !methodName.trim().isEmpty();
    }

    private static boolean pluginMappedNameIsOK(String pluginMappedName) {
        return pluginMappedName != null && !pluginMappedName.trim().isEmpty();
    }

    /**
     * The result is a positional array of exactly five entries: session id, model name, converted
     * entity data, converted server components, and the input map passed through unchanged.
     * Callers depend on these positions, so reordering them changes what each argument means to
     * the invoked method.
     */
    public static Object[] prepareWizardMethodParams(String sessionId,
                                                     WizardCallInputData inputData) throws EntityManagerException {
        Object[] parameters = new Object[5];
        parameters[0] = sessionId;
        parameters[1] = inputData.getModelName();
        // The session id and model name are passed down because text, key value, cord, price and
        // planning conversions need them; this step is where an EntityManagerException can escape.
        parameters[2] = convertToServerInputData(sessionId, inputData.getModelName(), inputData.getInputData());
        parameters[3] = convertToServerComponents(inputData.getComponents());
        parameters[4] = inputData.getInputMap();
        return parameters;
    }

    private static List<com.werkii.planning.ejb.gui.Component> convertToServerComponents(
            List<com.velvilia.content.shared.dynamicgui.Component> components) {
        // A null component list produces an empty list, never null, and the output keeps the input
        // order one-to-one.
        List<com.werkii.planning.ejb.gui.Component> result = new ArrayList<com.werkii.planning.ejb.gui.Component>();
        if (components != null) {
            for (com.velvilia.content.shared.dynamicgui.Component component : components) {
                com.werkii.planning.ejb.gui.Component serverComponent = ComponentServerUtils
                        .toServerComponent(component);
                result.add(serverComponent);
            }
        }
        return result;
    }

    /**
     * Each entity is dispatched by its runtime type, and the result follows input order. An entity
     * matching none of the listed types is dropped without an error. A null input list yields an
     * empty result.
     */
    private static List<EntityData> convertToServerInputData(String sessionId, String model, List<EntityClass> inputData) throws EntityManagerException {
        List<EntityData> result = new ArrayList<EntityData>();
        if (inputData != null) {
            for (EntityClass entityClass : inputData) {
                if (entityClass instanceof com.velvilia.content.shared.bucket.Bucket) {
                    com.velvilia.pubserver.plugin.entitydata.Bucket bucket = ServerBucketUtils
                            .toServerBucket((com.velvilia.content.shared.bucket.Bucket) entityClass);
                    result.add(bucket);
                } else if (entityClass instanceof com.velvilia.content.shared.text.Text) {
                    // Text is the only type whose parent identifier is taken from the entity
                    // itself; the other converters receive only session, model and the entity.
                    com.velvilia.pubserver.plugin.entitydata.Text text = TextServerUtils
                            .createServerText(
                                    (com.velvilia.content.shared.text.Text) entityClass,
                                    sessionId, model, entityClass.getParentEntityIdentifier()
                            );
                    result.add(text);
                } else if (entityClass instanceof com.velvilia.content.shared.keyvalues.KeyValue) {
                    com.velvilia.pubserver.plugin.entitydata.KeyValue kv = KeyValuesServerUtils.createServerKeyValue(sessionId, model, (com.velvilia.content.shared.keyvalues.KeyValue) entityClass);
                    result.add(kv);
                } else if (entityClass instanceof com.velvilia.content.shared.mediaasset.MediaAsset) {
                    // Media assets are converted without the model name, unlike text, key values,
                    // cords and prices.
                    com.velvilia.pubserver.plugin.entitydata.MediaAsset ma = MediaAssetServerUtils.createServerMediaAsset(sessionId, (com.velvilia.content.shared.mediaasset.MediaAsset) entityClass);
                    result.add(ma);
                } else if (entityClass instanceof com.velvilia.content.shared.cord.Cord) {
                    // The cord converter gets null for its final argument here.
                    com.velvilia.pubserver.plugin.entitydata.Cord cord = CordServerUtils.createServerCord(sessionId, model, (com.velvilia.content.shared.cord.Cord) entityClass, null);
                    result.add(cord);

                } else if (entityClass instanceof com.velvilia.content.shared.price.Price) {
                    com.velvilia.pubserver.plugin.entitydata.Price price = PriceServerUtils
                            .createServerPrice(
                                    sessionId,
                                    model,
                                    (com.velvilia.content.shared.price.Price) entityClass
                            );
                    result.add(price);
                } else if (entityClass instanceof com.velvilia.content.shared.planning.Planning) {
                    // Planning is delegated because its converter works on lists and can add zero
                    // or more server entries for one shared planning.
                    convertPlannig(sessionId, model, result, entityClass);
                }


            }
        }
        return result;
    }

    /**
     * The single planning is wrapped in a one-element list to fit the list-based converter. The
     * user for the session is fetched from the facade on each call, so N planning inputs cause N
     * user lookups. A null return adds nothing; otherwise every returned entry is appended in
     * order.
     */
    private static void convertPlannig(String sessionId, String model, List<EntityData> result, EntityClass entityClass) throws EntityManagerException {
        List<com.velvilia.content.shared.planning.Planning> localPlanning = new ArrayList<com.velvilia.content.shared.planning.Planning>();
        localPlanning.add((com.velvilia.content.shared.planning.Planning) entityClass);
        List<com.velvilia.pubserver.plugin.entitydata.Planning> planning =
                PlanningUtils.toServerPlanningWithContentMetaData(localPlanning, sessionId, model,
                        ServiceLocator.getFacadeLocal().getUser(sessionId));
        if (planning != null) {
            result.addAll(planning);
        }
    }

    /**
     * The data list is always set, so when serverResult or its data is null the caller gets a
     * result with an empty list rather than null.
     */
    public static WizardResult convertWizardResult(String sessionId, String model,
                                                   com.werkii.planning.ejb.wizard.WizardResult serverResult) throws PubServerException {
        WizardResult result = new WizardResult();
        result.setData(new ArrayList<EntityClass>());
        if (serverResult != null && serverResult.getData() != null) {
            // The three caches are created per call and shared by every entry in the loop, so
            // planning conversions within one result reuse template, page template and entity
            // lookups, but nothing is kept between calls.
            Map<Integer, PageItem> cacheOfTemplates = new HashMap<Integer, PageItem>();
            Map<String, PageTemplateAMF> cacheOfPageTemplateAMF = new HashMap<String, PageTemplateAMF>();
            Map<String, Entity> cacheOfEntities = new HashMap<String, Entity>();
            for (EntityData entityData : serverResult.getData()) {
                convert(sessionId, model, result, entityData, cacheOfTemplates, cacheOfPageTemplateAMF, cacheOfEntities);
            }
        }
        return result;
    }

    /**
     * Reverse of convertToServerInputData: each server type maps to its shared counterpart and is
     * appended to the result's data. An EntityData of any other type is dropped. Every type except
     * bucket gets "" as its parent identifier.
     */
    private static void convert(String sessionId, String model,
                                WizardResult result, EntityData entityData,
                                Map<Integer, PageItem> cacheOfTemplates,
                                Map<String, PageTemplateAMF> cacheOfPageTemplateAMF,
                                Map<String, Entity> cacheOfEntities) throws PubServerException {
        if (entityData instanceof com.velvilia.pubserver.plugin.entitydata.Bucket) {
            com.velvilia.pubserver.plugin.entitydata.Bucket serverBucket = (com.velvilia.pubserver.plugin.entitydata.Bucket) entityData;
            // The parent identifier is the parent bucket's entity bucket id, or "" for a bucket
            // without a parent, so a top-level bucket never causes a null dereference here.
            com.velvilia.content.shared.bucket.Bucket bucket = BucketUtils
                    .createBucket(serverBucket, model, serverBucket.getParentBucket() != null ? serverBucket.getParentBucket().getEntityBucketId() : "");
            result.getData().add(bucket);
        } else if (entityData instanceof com.velvilia.pubserver.plugin.entitydata.Text) {
            com.velvilia.pubserver.plugin.entitydata.Text serverText = (com.velvilia.pubserver.plugin.entitydata.Text) entityData;
            com.velvilia.content.shared.text.Text text = TextUtils
                    .createText(serverText, model, "");
            result.getData().add(text);
        } else if (entityData instanceof com.velvilia.pubserver.plugin.entitydata.KeyValue) {
            com.velvilia.pubserver.plugin.entitydata.KeyValue serverKV = (com.velvilia.pubserver.plugin.entitydata.KeyValue) entityData;
            com.velvilia.content.shared.keyvalues.KeyValue kv = KeyValuesUtils.createKeyValue(serverKV, model, "");
            result.getData().add(kv);
        } else if (entityData instanceof com.velvilia.pubserver.plugin.entitydata.MediaAsset) {
            com.velvilia.pubserver.plugin.entitydata.MediaAsset serverMediaAsset = (com.velvilia.pubserver.plugin.entitydata.MediaAsset) entityData;
            // Media assets are the only non-planning type that also receives the session id during
            // this reverse conversion.
            com.velvilia.content.shared.mediaasset.MediaAsset mediaAsset = MediaAssetsUtils.createMediaAsset(sessionId, model, serverMediaAsset, "");
            result.getData().add(mediaAsset);
        } else if (entityData instanceof com.velvilia.pubserver.plugin.entitydata.Cord) {
            com.velvilia.pubserver.plugin.entitydata.Cord serverCord = (com.velvilia.pubserver.plugin.entitydata.Cord) entityData;
            com.velvilia.content.shared.cord.Cord cord = CordsUtils.createCord(serverCord, model, "");
            result.getData().add(cord);

        } else if (entityData instanceof com.velvilia.pubserver.plugin.entitydata.Price) {
            com.velvilia.pubserver.plugin.entitydata.Price serverPrice = (com.velvilia.pubserver.plugin.entitydata.Price) entityData;
            com.velvilia.content.shared.price.Price price = PriceUtils
                    .createPrice(serverPrice, model, "");
            result.getData().add(price);
        } else if (entityData instanceof com.velvilia.pubserver.plugin.entitydata.Planning) {
            com.velvilia.pubserver.plugin.entitydata.Planning serverPlanning = (com.velvilia.pubserver.plugin.entitydata.Planning) entityData;
            // Content metadata is loaded and written onto the server planning object before
            // conversion. This changes the object inside serverResult, and the conversion below
            // reads that metadata, so the two steps must stay in this order.
            List<ContentMetaData> metaData = ServiceLocator.getContentMetaDataLocal().getEntityMetadataOfPlanning(sessionId, model, serverPlanning.getEntityIdentifier(), serverPlanning.getIdentifier(),
                    "", null, "");
            serverPlanning.setContentMetaData(metaData);
            // The shared caches are passed through so that repeated templates and entities across
            // planning entries of the same result are looked up once.
            com.velvilia.content.shared.planning.Planning planning = PlanningUtils
                    .convertPlanningWithContentMetaData(
                            sessionId, model, serverPlanning, cacheOfTemplates, cacheOfPageTemplateAMF, cacheOfEntities
                    );
            result.getData().add(planning);
        }
    }

}
