/*
 * Resolves local enterprise bean references by their portable global JNDI names, so callers can
 * reach planning, publishing-server and Comet server services through static getters. Every public
 * getter except getEntityManager passes its static field and its name constant to the generic
 * getEJBRef. getEJBRef looks the name up through one InitialContext, which getContext creates
 * lazily and keeps. getEntityManager asks a plugin manager bean for a session-scoped plugin
 * instead. Naming failures are logged at SEVERE and come back as null rather than as an exception,
 * so callers must handle a null result. The class holds only static state and cannot be
 * instantiated.
 */
package com.velvilia.content.server;

import com.velvilia.pubserver.plannerapi.interfaces.ParametersServiceLocal;
import com.velvilia.pubserver.plannerapi.interfaces.ServerJobsServiceLocal;
import com.velvilia.pubserver.plugin.PluginManagerLocal;
import com.velvilia.pubserver.plugin.interfaces.ClientManagerLocal;
import com.velvilia.pubserver.plugin.interfaces.EntityManagerLocal;
import com.velvilia.pubserver.session.SessionManagerLocal;
import com.werkii.planning.ejb.PlanningFacadeLocal;
import com.werkii.planning.ejb.actions.ServerJobsActionsLocal;
import com.werkii.planning.ejb.buckets.BucketsLocal;
import com.werkii.planning.ejb.cometproject.CometProjectLocal;
import com.werkii.planning.ejb.comettoc.CometTocLocal;
import com.werkii.planning.ejb.config.ConfigLocal;
import com.werkii.planning.ejb.contentmetadata.ContentMetaDataLocal;
import com.werkii.planning.ejb.context.ContextCriteriaLocal;
import com.werkii.planning.ejb.cords.CordsLocal;
import com.werkii.planning.ejb.dataprovider.DataProviderLocal;
import com.werkii.planning.ejb.document.DocumentLocal;
import com.werkii.planning.ejb.document.DocumentStatusIconLocal;
import com.werkii.planning.ejb.dynamicgui.GuiConfigsLocal;
import com.werkii.planning.ejb.entity.EntitiesLocal;
import com.werkii.planning.ejb.entity.dialog.config.EntityDialogLocal;
import com.werkii.planning.ejb.entitymanager.SaveManagerLocal;
import com.werkii.planning.ejb.errorcode.ErrorCodeLocal;
import com.werkii.planning.ejb.findproducts.FindProductsLocal;
import com.werkii.planning.ejb.keyvalues.KeyValuesLocal;
import com.werkii.planning.ejb.mail.SendMailLocal;
import com.werkii.planning.ejb.mediaasset.MediaAssetLocal;
import com.werkii.planning.ejb.model.ModelFacadeLocal;
import com.werkii.planning.ejb.notes.NotesLocal;
import com.werkii.planning.ejb.pagetemplates.PageTemplatesLocal;
import com.werkii.planning.ejb.parameters.ParametersLocal;
import com.werkii.planning.ejb.placeholders.PlaceholdersLocal;
import com.werkii.planning.ejb.plugin.PluginLocal;
import com.werkii.planning.ejb.prices.PricesLocal;
import com.werkii.planning.ejb.publication.PublicationsLocal;
import com.werkii.planning.ejb.serverfiles.ServerFilesLocal;
import com.werkii.planning.ejb.spreads.SpreadsLocal;
import com.werkii.planning.ejb.templates.TemplatesLocal;
import com.werkii.planning.ejb.texts.TextsLocal;
import com.werkii.planning.ejb.tracing.TracerLocal;
import com.werkii.planning.ejb.translations.TranslationsLocal;
import com.werkii.planning.ejb.userproperties.UserPropertiesLocal;
import com.werkii.planning.ejb.workflow.PersonsLocal;
import com.werkii.planning.ejb.workflow.tasks.TasksLocal;
import com.werkii.planning.ejb.workflow.workflow.WorkflowLocal;
import com.werkii.server.ejb.admin.AdminLocal;
import com.werkii.server.ejb.cometData.CometDataLocal;
import com.werkii.server.ejb.facade.PublishingPlannerFacadeLocal;
import com.werkii.server.ejb.pageitems.PageItemsLocal;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;

/**
 * Service locator to find the EJBs needed to perform the several calls.
 *
 */
public class ServiceLocator {

	/**
	 * Each name has the form java:global/<application>[/<module>]/<bean>!<interface>. The bean
	 * name and the fully qualified interface after the exclamation mark must match the deployed
	 * bean exactly, or the lookup throws NamingException, which is logged and yields null. Names
	 * under PlanningFacade, PlannerRESTService and PubServerKernel have one segment before the
	 * bean. Those under CometServerLight carry an extra CometServer module segment.
	 */
	private static final String PARAMETERS_SERVICE_JNDI = "java:global/PlannerRESTService/ParametersService!com.velvilia.pubserver.plannerapi.interfaces.ParametersServiceLocal";
	private static final String PLANNING_FACADE_JNDI = "java:global/PlanningFacade/PlanningFacadeBean!com.werkii.planning.ejb.PlanningFacadeLocal";
	private static final String MODEL_FACADE_JNDI = "java:global/PlanningFacade/ModelUtilsBean!com.werkii.planning.ejb.model.ModelFacadeLocal";
	private static final String MEDIA_ASSETS_JNDI = "java:global/PlanningFacade/MediaAssetBean!com.werkii.planning.ejb.mediaasset.MediaAssetLocal";
	private static final String DATA_PROVIDER_JNDI = "java:global/PlanningFacade/DataProviderBean!com.werkii.planning.ejb.dataprovider.DataProviderLocal";
	private static final String COMET_DATA_LOCAL_JNDI = "java:global/CometServerLight/CometServer/CometDataBean!com.werkii.server.ejb.cometData.CometDataLocal";
	private static final String NOTES_JNDI = "java:global/PlanningFacade/NotesBean!com.werkii.planning.ejb.notes.NotesLocal";
	private static final String SAVE_MANAGER_LOCAL_JNDI = "java:global/PlanningFacade/SaveManagerBean!com.werkii.planning.ejb.entitymanager.SaveManagerLocal";
	private static final String CONTEXT_CRITERIA_JNDI = "java:global/PlanningFacade/ContextCriteriaBean!com.werkii.planning.ejb.context.ContextCriteriaLocal";
	private static final String SPREADS_JNDI = "java:global/PlanningFacade/SpreadsBean!com.werkii.planning.ejb.spreads.SpreadsLocal";
	private static final String DOCUMENT_LOCAL_JNDI = "java:global/PlanningFacade/DocumentBean!com.werkii.planning.ejb.document.DocumentLocal";
	private static final String TASKS_LOCAL_JNDI = "java:global/PlanningFacade/TasksBean!com.werkii.planning.ejb.workflow.tasks.TasksLocal";
	private static final String PUBLICATIONS_LOCAL_JNDI = "java:global/PlanningFacade/PublicationsBean!com.werkii.planning.ejb.publication.PublicationsLocal";
	private static final String WFM_PERSON_LOCAL_JNDI = "java:global/PlanningFacade/PersonsBean!com.werkii.planning.ejb.workflow.PersonsLocal";
	private static final String WORKFLOW_LOCAL_JNDI = "java:global/PlanningFacade/WorkflowBean!com.werkii.planning.ejb.workflow.workflow.WorkflowLocal";
	private static final String PLUGIN_LOCAL_JNDI = "java:global/PlanningFacade/PluginBean!com.werkii.planning.ejb.plugin.PluginLocal";
	private static final String PAGE_TEMPLATES_JNDI = "java:global/PlanningFacade/PageTemplatesBean!com.werkii.planning.ejb.pagetemplates.PageTemplatesLocal";
	private static final String GUI_CONFIGS_JNDI = "java:global/PlanningFacade/GuiConfigsBean!com.werkii.planning.ejb.dynamicgui.GuiConfigsLocal";
	private static final String TRANSLATIONS_JNDI = "java:global/PlanningFacade/TranslationsBean!com.werkii.planning.ejb.translations.TranslationsLocal";
	private static final String FIND_PRODUCTS_LOCAL_JNDI = "java:global/PlanningFacade/FindProductsBean!com.werkii.planning.ejb.findproducts.FindProductsLocal";
	private static final String CONFIG_LOCAL_JNDI = "java:global/PlanningFacade/ConfigBean!com.werkii.planning.ejb.config.ConfigLocal";
	private static final String COMET_PROJECT_LOCAL_JNDI = "java:global/PlanningFacade/CometProjectBean!com.werkii.planning.ejb.cometproject.CometProjectLocal";
	private static final String COMET_TOC_LOCAL_JNDI = "java:global/PlanningFacade/CometTocBean!com.werkii.planning.ejb.comettoc.CometTocLocal";
	private static final String PLACEHOLDERS_LOCAL_JNDI = "java:global/PlanningFacade/PlaceholdersBean!com.werkii.planning.ejb.placeholders.PlaceholdersLocal";
	private static final String ENTITIES_LOCAL_JNDI = "java:global/PlanningFacade/EntitiesBean!com.werkii.planning.ejb.entity.EntitiesLocal";
	private static final String TEMPLATES_LOCAL_JNDI = "java:global/PlanningFacade/TemplatesBean!com.werkii.planning.ejb.templates.TemplatesLocal";
	private static final String BUCKETS_LOCAL_JNDI = "java:global/PlanningFacade/BucketsBean!com.werkii.planning.ejb.buckets.BucketsLocal";
	private static final String PARAMETERS_LOCAL_JNDI = "java:global/PlanningFacade/ParametersBean!com.werkii.planning.ejb.parameters.ParametersLocal";
	private static final String SERVER_FILES_LOCAL_JNDI = "java:global/PlanningFacade/ServerFilesBean!com.werkii.planning.ejb.serverfiles.ServerFilesLocal";
	private static final String TEXTS_LOCAL_JNDI = "java:global/PlanningFacade/TextsBean!com.werkii.planning.ejb.texts.TextsLocal";
	private static final String TRACER_LOCAL_JNDI = "java:global/PlanningFacade/TracerBean!com.werkii.planning.ejb.tracing.TracerLocal";
	private static final String ENTITY_DIALOG_LOCAL_JNDI = "java:global/PlanningFacade/EntityDialogBean!com.werkii.planning.ejb.entity.dialog.config.EntityDialogLocal";
	private static final String KEY_VALUES_LOCAL_JNDI = "java:global/PlanningFacade/KeyValuesBean!com.werkii.planning.ejb.keyvalues.KeyValuesLocal";
	private static final String CORDS_LOCAL_JNDI = "java:global/PlanningFacade/CordsBean!com.werkii.planning.ejb.cords.CordsLocal";
	private static final String PRICES_LOCAL_JNDI = "java:global/PlanningFacade/PricesBean!com.werkii.planning.ejb.prices.PricesLocal";
	private static final String SERVER_JOBS_ACTIONS_LOCAL_JNDI = "java:global/PlanningFacade/ServerJobsActionsBean!com.werkii.planning.ejb.actions.ServerJobsActionsLocal";
	private static final String ERRORCODE_MANAGER_LOCAL_JNDI = "java:global/PlanningFacade/ErrorCodeBean!com.werkii.planning.ejb.errorcode.ErrorCodeLocal";
	private static final String SEND_MAIL_LOCAL_JNDI = "java:global/PlanningFacade/SendMailBean!com.werkii.planning.ejb.mail.SendMailLocal";
	/**
	 * The bean names here and in DOCUMENT_STATUS_ICON_LOCAL_JNDI and PUBLISHING_FACADE_JNDI have
	 * no Bean suffix, unlike most other entries. A lookup only succeeds with the exact deployed
	 * name, so the strings cannot be made uniform without changing the deployment.
	 */
	private static final String SESSION_MANAGER_LOCAL_JNDI = "java:global/PubServerKernel/SessionManager!com.velvilia.pubserver.session.SessionManagerLocal";
	private static final String CLIENT_MANAGER_LOCAL_JNDI = "java:global/PubServerKernel/ClientManager!com.velvilia.pubserver.plugin.interfaces.ClientManagerLocal";
	private static final String CONTENT_META_DATA_LOCAL_JNDI = "java:global/PlanningFacade/ContentMetaDataBean!com.werkii.planning.ejb.contentmetadata.ContentMetaDataLocal";
	private static final String SERVER_JOBS_SERVICE_LOCAL_JNDI = "java:global/PlannerRESTService/ServerJobsService!com.velvilia.pubserver.plannerapi.interfaces.ServerJobsServiceLocal";
	private static final String DOCUMENT_STATUS_ICON_LOCAL_JNDI = "java:global/PlanningFacade/DocumentStatusIcon!com.werkii.planning.ejb.document.DocumentStatusIconLocal";
	private static final String ADMIN_LOCAL_JNDI = "java:global/CometServerLight/CometServer/AdminBean!com.werkii.server.ejb.admin.AdminLocal";
	private static final String USER_PROPERTIES_JNDI = "java:global/PlanningFacade/UserPropertiesBean!com.werkii.planning.ejb.userproperties.UserPropertiesLocal";
	private static final String PUBLISHING_FACADE_JNDI = "java:global/CometServerLight/CometServer/PublishingPlannerFacade!com.werkii.server.ejb.facade.PublishingPlannerFacadeLocal";
        private static final String PAGEITEM_LOCAL_JNDI = "java:global/CometServerLight/CometServer/PageItemsBean!com.werkii.server.ejb.pageitems.PageItemsLocal";
        
	/**
	 * Shared naming context, created on first use by getContext and reused afterwards. While its
	 * creation keeps failing it stays null, and every lookup then returns null.
	 */
	private static Context context;
	/**
	 * These holders are passed by value into getEJBRef, which returns the looked-up reference
	 * without writing it back. Nothing else assigns them, so they keep their initial null and each
	 * getter call performs a fresh lookup through the cached context.
	 */
	private static PlanningFacadeLocal planningFacadeLocal;
	private static ModelFacadeLocal modelFacadeLocal;
	private static MediaAssetLocal mediaAssetLocal;
	private static DataProviderLocal dataProviderLocal;
	private static CometDataLocal cometDataLocal;
	private static NotesLocal notesLocal;
	private static SaveManagerLocal saveManagerLocal;
	private static ContextCriteriaLocal contextCriteriaLocal;
	private static SpreadsLocal spreadsLocal;
	private static DocumentLocal documentLocal;
	private static TasksLocal tasksLocal;
	private static PublicationsLocal publicationsLocal;
	private static PersonsLocal personsLocal;
	private static WorkflowLocal workflowLocal;
	private static PluginLocal pluginLocal;
	private static PageTemplatesLocal pageTemplatesLocal;
	private static GuiConfigsLocal guiConfigsLocal;
	private static TranslationsLocal translationsLocal;
	private static FindProductsLocal findProductsLocal;
	private static ConfigLocal configLocal;
	private static CometProjectLocal cometProjectLocal;
	private static CometTocLocal cometTocLocal;
	private static PlaceholdersLocal placeholdersLocal;
	private static EntitiesLocal entitiesLocal;
	private static TemplatesLocal templatesLocal;
	private static BucketsLocal bucketsLocal;
	private static ParametersLocal parametersLocal;
	private static ServerFilesLocal serverFilesLocal;
	private static TextsLocal textsLocal;
	private static TracerLocal tracerLocal;
	private static EntityDialogLocal entityDialogLocal;
	private static KeyValuesLocal keyValuesLocal;
	private static CordsLocal cordsLocal;
	private static PricesLocal pricesLocal;
	private static ServerJobsActionsLocal serverJobsActionsLocal;
	private static ErrorCodeLocal errorCodeLocal;
	private static SendMailLocal sendMailLocal;
	private static SessionManagerLocal sessionManagerLocal;
	private static ClientManagerLocal clientManagerLocal;
	private static ContentMetaDataLocal contentMetaDataLocal;
	/**
	 * Unlike the other holders, this field is assigned by getEntityManager and reused once it is
	 * non-null.
	 */
	private static EntityManagerLocal entityManager;
	private static ServerJobsServiceLocal serverJobsServiceLocal;
	private static ParametersServiceLocal parametersServiceLocal;
	private static DocumentStatusIconLocal documentStatusIconLocal;
	private static AdminLocal adminLocal;
	private static UserPropertiesLocal userPropertiesLocal;
	private static PublishingPlannerFacadeLocal publishingFacadelocal;
        private static PageItemsLocal pageItemsLocal;
        
	/**
	 * Private so that access goes only through the static methods; the class has no instance
	 * state.
	 */
	private ServiceLocator() {
	}

	/**
	 * Resolves the publishing planner facade from the CometServerLight application. It returns
	 * null when the context or the lookup fails.
	 */
	public static PublishingPlannerFacadeLocal getPublishingFacadelocal() {
		return getEJBRef(publishingFacadelocal, PUBLISHING_FACADE_JNDI);
	}

	public static UserPropertiesLocal getUserPropertiesLocal() {
		return getEJBRef(userPropertiesLocal, USER_PROPERTIES_JNDI);
	}

	public static AdminLocal getAdminLocal() {
		return getEJBRef(adminLocal, ADMIN_LOCAL_JNDI);
	}

	/**
	 * Resolves a bean of the PlannerRESTService application rather than PlanningFacade. It shares
	 * the same null-on-failure behaviour.
	 */
	public static ParametersServiceLocal getParametersServiceLocal() {
		return getEJBRef(parametersServiceLocal, PARAMETERS_SERVICE_JNDI);
	}

	public static DocumentStatusIconLocal getDocumentStatusIconLocal() {
		return getEJBRef(documentStatusIconLocal, DOCUMENT_STATUS_ICON_LOCAL_JNDI);
	}

	/**
	 * Also resolved from PlannerRESTService; this is a different bean from the one returned by
	 * getServerJobsActionsLocal.
	 */
	public static ServerJobsServiceLocal getServerJobsServiceLocal() {
		return getEJBRef(serverJobsServiceLocal, SERVER_JOBS_SERVICE_LOCAL_JNDI);
	}

	/**
	 * Fetches the entity manager as a plugin rather than as a plain bean. It looks up the plugin
	 * manager by a literal JNDI name, then asks it for the plugin registered as "EntityManager"
	 * for the given session, typed as EntityManagerLocal. The first non-null result is kept in the
	 * static field. The sessionId therefore only matters on the call that performs the lookup;
	 * later calls with another session receive the same instance.
	 */
	public static EntityManagerLocal getEntityManager(String sessionId) {
		// The field stays null after a failed attempt, whether the context was missing, the lookup
		// threw or the plugin came back null. The next call then tries again.
		if (entityManager == null) {
			try {
				Context context = getContext();
				if (context != null) {
					// The plugin manager reference is looked up again on each attempt and is not
					// kept. Only NamingException is caught, so a runtime exception from the cast
					// or from lookupPlugin reaches the caller.
					PluginManagerLocal pluginManager = (PluginManagerLocal) context.lookup("java:global/PubServerKernel/PluginManager!com.velvilia.pubserver.plugin.PluginManagerLocal");
					entityManager = (EntityManagerLocal) pluginManager.lookupPlugin("EntityManager", sessionId, EntityManagerLocal.class);
				}
			} catch (NamingException e) {
				// Logs the localized message. Control then falls through to return the field,
				// which is still null if no earlier call succeeded.
				Logger.getLogger(ServiceLocator.class.getName()).log(Level.SEVERE, e.getLocalizedMessage(), e);
			}
		}

		return entityManager;
	}

	/**
	 * Generic lookup shared by the other getters. A non-null ejbRef is returned unchanged;
	 * otherwise the name is resolved through the shared context. The argument is a copy of the
	 * caller's reference, so nothing here updates the caller's static field. For example,
	 * getNotesLocal passes notesLocal, which is null, so NOTES_JNDI is looked up on every call.
	 */
	private static <T>T getEJBRef(T ejbRef, String jndi)
	{
		T result = ejbRef;
		if (result == null) {
			try {
				// When getContext returns null, the lookup is skipped and null is returned. The
				// only log entry is the one written when context creation failed.
				Context context = getContext();
				if (context != null) {
					// The cast to T is unchecked and erased, so an object of the wrong type is not
					// caught here. The ClassCastException appears in the calling getter, where the
					// result is returned as its concrete interface type, and it propagates because
					// only NamingException is caught.
					result = (T) context.lookup(jndi);
				}
			} catch (NamingException e) {
				// On a NamingException the error is logged at SEVERE with its message and stack
				// trace. result stays null and nothing is rethrown.
				Logger.getLogger(ServiceLocator.class.getName()).log(Level.SEVERE, e.getMessage(), e);
			}
		}

		return result;
	}
	
	/**
	 * Resolves the content metadata bean from PlanningFacade, with the same null-on-failure
	 * behaviour as every getEJBRef getter.
	 */
	public static ContentMetaDataLocal getContentMetaDataLocal() {
		return getEJBRef(contentMetaDataLocal, CONTENT_META_DATA_LOCAL_JNDI);
	}

	/**
	 * Resolves from the PubServerKernel application, the same application whose plugin manager
	 * getEntityManager uses.
	 */
	public static SessionManagerLocal getSessionManagerLocal() {
		return getEJBRef(sessionManagerLocal, SESSION_MANAGER_LOCAL_JNDI);
	}

	public static SendMailLocal getSendMailLocal() {
		return getEJBRef(sendMailLocal, SEND_MAIL_LOCAL_JNDI);
	}

	/**
	 * Returns the PlanningFacadeLocal bean; the method name omits the Planning prefix of its type.
	 */
	public static PlanningFacadeLocal getFacadeLocal() {
		return getEJBRef(planningFacadeLocal, PLANNING_FACADE_JNDI);
	}

	/**
	 * Pairs with ERRORCODE_MANAGER_LOCAL_JNDI, which resolves the ErrorCodeBean.
	 */
	public static ErrorCodeLocal getErrorCodeMananagerLocal() {
		return getEJBRef(errorCodeLocal, ERRORCODE_MANAGER_LOCAL_JNDI);
	}

	public static ServerJobsActionsLocal getServerJobsActionsLocal() {
		return getEJBRef(serverJobsActionsLocal, SERVER_JOBS_ACTIONS_LOCAL_JNDI);
	}

	public static CordsLocal getCordsLocal() {
		return getEJBRef(cordsLocal, CORDS_LOCAL_JNDI);
	}

	public static PricesLocal getPricesLocal() {
		return getEJBRef(pricesLocal, PRICES_LOCAL_JNDI);
	}

	public static KeyValuesLocal getKeyValuesLocal() {
		return getEJBRef(keyValuesLocal, KEY_VALUES_LOCAL_JNDI);
	}

	public static EntityDialogLocal getEntityDialogLocal() {
		return getEJBRef(entityDialogLocal, ENTITY_DIALOG_LOCAL_JNDI);
	}

	public static TextsLocal getTextsLocal() {
		return getEJBRef(textsLocal, TEXTS_LOCAL_JNDI);
	}

	public static ServerFilesLocal getServerFilesLocal() {
		return getEJBRef(serverFilesLocal, SERVER_FILES_LOCAL_JNDI);
	}

	public static ParametersLocal getParametersLocal() {
		return getEJBRef(parametersLocal, PARAMETERS_LOCAL_JNDI);
	}

	public static BucketsLocal getBucketsLocal() {
		return getEJBRef(bucketsLocal, BUCKETS_LOCAL_JNDI);
	}

	public static TemplatesLocal getTemplatesLocal() {
		return getEJBRef(templatesLocal, TEMPLATES_LOCAL_JNDI);
	}

	public static EntitiesLocal getEntitiesLocal() {
		return getEJBRef(entitiesLocal, ENTITIES_LOCAL_JNDI);
	}

	public static PlaceholdersLocal getPlaceholdersLocal() {
		return getEJBRef(placeholdersLocal, PLACEHOLDERS_LOCAL_JNDI);
	}

	public static CometTocLocal getCometTocLocal() {
		return getEJBRef(cometTocLocal, COMET_TOC_LOCAL_JNDI);
	}

	public static CometProjectLocal getCometProjectLocal() {
		return getEJBRef(cometProjectLocal, COMET_PROJECT_LOCAL_JNDI);
	}

	public static ConfigLocal getConfigLocal() {
		return getEJBRef(configLocal, CONFIG_LOCAL_JNDI);
	}

	public static FindProductsLocal getFindProductsLocal() {
		return getEJBRef(findProductsLocal, FIND_PRODUCTS_LOCAL_JNDI);
	}

	/**
	 * Uses PAGE_TEMPLATES_JNDI; the method name is kept as callers already reference it.
	 */
	public static PageTemplatesLocal getPageTempatesLocal() {
		return getEJBRef(pageTemplatesLocal, PAGE_TEMPLATES_JNDI);
	}

	public static TranslationsLocal getTranslationLocal() {
		return getEJBRef(translationsLocal, TRANSLATIONS_JNDI);
	}

	public static GuiConfigsLocal getGuiConfigsLocal() {
		return getEJBRef(guiConfigsLocal, GUI_CONFIGS_JNDI);
	}

	public static PluginLocal getPluginLocal() {
		return getEJBRef(pluginLocal, PLUGIN_LOCAL_JNDI);
	}

	public static WorkflowLocal getWorkflowLocal() {
		return getEJBRef(workflowLocal, WORKFLOW_LOCAL_JNDI);
	}

	/**
	 * Resolved through WFM_PERSON_LOCAL_JNDI, which points at the PersonsBean in the workflow
	 * package.
	 */
	public static PersonsLocal getPersonsLocal() {
		return getEJBRef(personsLocal, WFM_PERSON_LOCAL_JNDI);
	}

	public static PublicationsLocal getPublicationsLocal() {
		return getEJBRef(publicationsLocal, PUBLICATIONS_LOCAL_JNDI);
	}

	public static TasksLocal getTasksLocal() {
		return getEJBRef(tasksLocal, TASKS_LOCAL_JNDI);
	}

	public static DocumentLocal getDocumentLocal() {
		return getEJBRef(documentLocal, DOCUMENT_LOCAL_JNDI);
	}

	public static ContextCriteriaLocal getContextCriteriaLocal() {
		return getEJBRef(contextCriteriaLocal, CONTEXT_CRITERIA_JNDI);
	}

	public static NotesLocal getNotesLocal() {
		return getEJBRef(notesLocal, NOTES_JNDI);
	}

	public static SaveManagerLocal getSaveManagerLocal() {
		return getEJBRef(saveManagerLocal, SAVE_MANAGER_LOCAL_JNDI);
	}

	/**
	 * Resolves a bean of the CometServer module inside CometServerLight, hence the longer name.
	 */
	public static CometDataLocal getCometDataLocal() {
		return getEJBRef(cometDataLocal, COMET_DATA_LOCAL_JNDI);
	}

	/**
	 * Returns the data provider bean, or null when the lookup fails, like the other getEJBRef
	 * getters.
	 */
	public static DataProviderLocal getDataProvider() {
		return getEJBRef(dataProviderLocal, DATA_PROVIDER_JNDI);
	}

	public static MediaAssetLocal getMediaAsset() {
		return getEJBRef(mediaAssetLocal, MEDIA_ASSETS_JNDI);
	}

	public static ModelFacadeLocal getModelFacade() {
		return getEJBRef(modelFacadeLocal, MODEL_FACADE_JNDI);
	}

	public static SpreadsLocal getSpreadsLocal() {
		return getEJBRef(spreadsLocal, SPREADS_JNDI);
	}

	public static TracerLocal getTracerLocal() {
		return getEJBRef(tracerLocal, TRACER_LOCAL_JNDI);
	}

	/**
	 * Resolved from PubServerKernel like the session manager. It is a plain bean lookup, not
	 * obtained through the plugin manager.
	 */
	public static ClientManagerLocal getClientManagerLocal() {
		return getEJBRef(clientManagerLocal, CLIENT_MANAGER_LOCAL_JNDI);
	}

	/**
	 * Resolves the page items bean from the CometServer module, the last of the CometServerLight
	 * lookups.
	 */
	public static PageItemsLocal getPageItemsLocal() {
            return getEJBRef(pageItemsLocal, PAGEITEM_LOCAL_JNDI);
        }      
        
	/**
	 * Lazily creates the InitialContext that all lookups use. The no-argument constructor builds
	 * it from the default environment, such as system properties and any jndi.properties
	 * resources.
	 */
	private static Context getContext() {
		// Creation is attempted only while no context is cached, so a successful context is
		// created once and shared by every later lookup.
		if (null == context) {
			try {
				// Stored in the static field so that subsequent getEJBRef and getEntityManager
				// calls reuse this context instead of building a new one.
				context = new InitialContext();
			} catch (NamingException e) {
				// The field stays null after a failure, so the caller skips its lookup and the
				// next call attempts creation again.
				Logger.getLogger(ServiceLocator.class.getName()).log(Level.SEVERE, e.getMessage(), e);
			}
		}

		// Returns null when creation failed; both callers check for null before calling lookup.
		return context;
	}
}
