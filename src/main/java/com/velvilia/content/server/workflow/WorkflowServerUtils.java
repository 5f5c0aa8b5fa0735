package com.velvilia.content.server.workflow;

import com.velvilia.content.server.ContentLibServiceImpl;
import com.velvilia.content.server.ServiceLocator;
import com.velvilia.content.shared.publication.Publication;
import com.velvilia.content.shared.workflow.WorkflowStatus;
import com.velvilia.content.shared.workflow.workflow.WorkflowInfo;
import com.werkii.server.ejb.admin.RightRecord;
import com.werkii.server.ejb.cometData.result.ChangeStatus;
import com.werkii.server.ejb.cometData.result.PublicationRightResult;
import com.werkii.server.ejb.connection.SessionInfo;
import com.werkii.server.entities.cometStandard.PucDocument;
import com.werkii.server.entities.cometStandard.PucPublication;
import com.werkii.server.entities.cometStandard.report.workflow.WfmAction;
import com.werkii.server.entities.cometStandard.report.workflow.WfmPerson;
import com.werkii.server.entities.cometStandard.report.workflow.WfmProcess;
import com.werkii.server.entities.cometStandard.report.workflow.WfmStatus;
import com.werkii.server.entities.cometStandard.report.workflow.WfmTeamxperson;
import com.werkii.server.entities.cometStandard.report.workflow.WfmTodo;
import com.werkii.server.entities.cometStandard.report.workflow.WfmWorkitemsxtodos;
import com.werkii.server.exception.ServerException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Server-side helper functions for workflows, publications and access right
 * checks.
 */
public class WorkflowServerUtils {

    private static final String BRIEFING = "Briefing";
    private static final String TAB_PLANNING_BRIEFING_BRIEFING_CONST = "Tab_Planning_Briefing_Briefing";
    /**
     * Publication id meaning no parent publication, treated the same as "".
     */
    private static final String ZERO = "0";
    private static final String SHOW_ALL_INDOCUMENT_LIST = "showAllIndocumentList";
    private static final String TRUE = "true";
    private static final String BRIEFINGTAB = "briefingtab_";
    private static final String PLANNINGTAB = "planningtab";
    private static final String PAGETAB = "pagetab";
    /**
     * Together with YOU_HAVE_NO_ACCESS_RIGHT this builds messages whose angle-bracket parts are
     * tags for translateCheckRightResult. For example, a missing notes whiteboard right gives:
     * <you have no accessRight> "FLEX_LAYER_NOTES" <for tab> "<Notes>". The tab label is bracketed
     * too, so it can be translated as a tag.
     */
    private static final String FOR_TAB = "\" <for tab> \"<";
    private static final String YOU_HAVE_NO_ACCESS_RIGHT = "<you have no accessRight> \"";
    private static final String OBJECT_ID = "objectId";
    private static final String TAB = "TAB";
    private static final String OBJECT_TYPE = "objectType";
    private static final String PUBLICATION = "publication";
    private static final String READ = "read";
    private static final String DOCUMENT = "document";

    /**
     * Cast service Workflow info to server WorkflowInfo
     * @param workflows - list of service WorkflowInfo
     * @return - list of server WorkflowInfo
     */
    public static List<com.werkii.planning.ejb.workflow.WorkflowInfo> toServerWorkflowInfos(List<WorkflowInfo> workflows) {
        // A null input returns null, not an empty list. Each element is copied field by field into
        // a new server object.
        List<com.werkii.planning.ejb.workflow.WorkflowInfo> result = null;
        if (workflows != null) {
            result = new ArrayList<com.werkii.planning.ejb.workflow.WorkflowInfo>(workflows.size());
            for (WorkflowInfo workflowInfo : workflows) {
                com.werkii.planning.ejb.workflow.WorkflowInfo info = new com.werkii.planning.ejb.workflow.WorkflowInfo();
                info.setId(workflowInfo.getId());
                info.setName(workflowInfo.getName());
                info.setParentId(workflowInfo.getParentId());
                info.setTodoId(workflowInfo.getTodoId());
                info.setType(workflowInfo.getType());
                result.add(info);
            }
        }
        return result;
    }

    /**
     * Method that recive parameters and translate tag inside to regarding values
     *
     * @param rawResult - raw resulting list
     * @param translations - map of replacements (value for replacement + key of
     * replacement)
     * @return list of messages with replaced tags on regarding values
     */
    public static List<String> translateCheckRightResult(List<String> rawResult, Map<String, String> translations) {
        List<String> result = new LinkedList<String>();
        for (String singleResult : rawResult) {
            for (Map.Entry<String, String> translationEntry : translations.entrySet()) {
                // Each key is wrapped in angle brackets and used as a regular expression, and each
                // value is a replacement string, so characters such as $ or \ in either carry
                // regex meaning instead of being copied. Entries are applied one after another in
                // the map's iteration order, so text inserted by one entry can be rewritten by a
                // later one. Null rawResult or translations throws.
                singleResult = singleResult.replaceAll("<" + translationEntry.getKey() + ">", translationEntry.getValue());
            }
            result.add(singleResult);
        }
        return result;
    }

    /**
     * Service function that must return the corresponding publication by document Id
     *
     * @param sessionId - session identifier
     * @param parameters - map of parameters
     * @return single publication object
     * @throws ServerException
     */
    public static Publication getPublicationForDocument(String sessionId, Map<String, String> parameters) throws ServerException {
        Publication result = new Publication();
        // A missing objectId becomes "". When no document matches, an empty Publication is
        // returned instead of null. Only the first match is used.
        String objectId = parameters.containsKey(OBJECT_ID) ? parameters.get(OBJECT_ID) : "";
        PucDocument[] documents = ServiceLocator.getPublishingFacadelocal().getPucDocuments(sessionId, objectId, "", "");
        if (null != documents && documents.length > 0) {
            result = com.velvilia.content.shared.publication.PublicationsUtils.convertPublication(documents[0].getPublicationId());
        }
        return result;
    }

    /**
     * Service function that must return the corresponding publication by single publication id
     *
     * @param sessionId - session identifier
     * @param parameters - map of parameters
     * @return single publication object
     * @throws ServerException
     */
    public static Publication getPublicationForPublication(String sessionId, Map<String, String> parameters) throws ServerException {
        Publication result = new Publication();
        // A missing objectId becomes "". When no publication matches, an empty Publication is
        // returned instead of null. Only the first match is used.
        String objectId = parameters.containsKey(OBJECT_ID) ? parameters.get(OBJECT_ID) : "";
        PucPublication[] publications = ServiceLocator.getPublishingFacadelocal().getPucPublications(sessionId, objectId, "", "", "", "");
        if (null != publications && publications.length > 0) {
            result = com.velvilia.content.shared.publication.PublicationsUtils.convertPublication(publications[0]);
        }
        return result;
    }

    public static Publication getRootPublicationForPublication(String sessionId, String publicationId) throws ServerException {
        Publication result = new Publication();
        PucPublication[] publications = ServiceLocator.getPublishingFacadelocal().getPucPublications(sessionId, publicationId, "", "", "", "");
        if (null != publications && publications.length > 0) {
            PucPublication parentPublication = publications[0];
            // The walk climbs while the parent id is neither "" nor "0". If a parent id has no
            // matching publication, the result is an empty Publication rather than the last
            // publication found.
            if (null != parentPublication && null != parentPublication.getPublicationId() && !"".equals(parentPublication.getPublicationId().getId()) && !ZERO.equals(parentPublication.getPublicationId().getId())) {
                result = getRootPublicationForPublication(sessionId, parentPublication.getPublicationId().getId());
            } else {
                result = com.velvilia.content.shared.publication.PublicationsUtils.convertPublication(publications[0]);
            }
        }
        return result;
    }

    /**
     * Service function that must return the corresponding document
     * or corresponding list of documents
     *
     * @param sessionId - session identifier
     * @param parameters - map of parameters
     * @return list of document ids
     * @throws ServerException
     */
    public static List<String> getDocumentsForDocument(String sessionId, Map<String, String> parameters) throws ServerException {
        List<String> result = new LinkedList<String>();
        String objectId = parameters.containsKey(OBJECT_ID) ? parameters.get(OBJECT_ID) : "";
        //check is it list of all Documents
        if (parameters.containsKey(SHOW_ALL_INDOCUMENT_LIST) && parameters.get(SHOW_ALL_INDOCUMENT_LIST).equalsIgnoreCase(TRUE)) {
            PucDocument[] documents = ServiceLocator.getPublishingFacadelocal().getPucDocuments(sessionId, objectId, "", "");
            if (null != documents && documents.length > 0) {
                result.add(objectId);
                // Only the first matching document determines the publication.
                PucDocument document = documents[0];
                result.addAll(getDocumentSelection(sessionId, document.getPublicationId().getId(), false));
            }
        } else {
            result.add(objectId);
        }
        return result;
    }

    /**
     * Service method that will return the list of documents for the Publication
     *
     * @param sessionId - session identifier
     * @param publicationId
     * @param recursive
     * @return list of documents Ids
     * @throws ServerException
     */
    public static List<String> getDocumentSelection(String sessionId, String publicationId, boolean recursive) throws ServerException {
        List<String> resList = new ArrayList<String>();


        // With recursive set, documents of sub-publications are added first, depth-first, followed
        // by this publication's own documents. Without it, only the own documents are returned.
        // Null array entries are skipped.
        if (recursive) {
            PucPublication[] pubs = ServiceLocator.getPublishingFacadelocal().getPucPublications(sessionId, publicationId);
            if (null != pubs && pubs.length > 0) {

                for (int index = 0; index < pubs.length; index++) {
                    tryAddPublicationToResult(sessionId, recursive, resList, pubs, index);
                }
            }
        }

        PucDocument[] docs = ServiceLocator.getPublishingFacadelocal().getPucDocuments(sessionId, publicationId);
        if (null != docs && docs.length > 0) {

            for (int index = 0; index < docs.length; index++) {
                tryAddDocumentToResult(resList, docs, index);
            }
        }

        return resList;
    }

    //--- Check methods
    /**
     * Utility function
     *
     * @param resList
     * @param docs
     * @param index
     */
    private static void tryAddDocumentToResult(List<String> resList, PucDocument[] docs, int index) {
        PucDocument doc = docs[index];
        // Null document entries are skipped.
        if (null != doc) {
            resList.add(doc.getId());
        }
    }

    /**
     * Utility function that will nest in the list document ids for given
     * publications
     *
     * @param sessionId
     * @param recursive
     * @param resList
     * @param pubs
     * @param index
     * @throws ServerException
     */
    private static void tryAddPublicationToResult(String sessionId, boolean recursive, List<String> resList, PucPublication[] pubs, int index) throws ServerException {
        PucPublication pub = pubs[index];
        // A null publication entry is skipped. Its documents are collected with the same recursive
        // flag, so every level below is searched too.
        if (null != pub) {
            resList.addAll(getDocumentSelection(sessionId, pub.getId(), recursive));
        }
    }

    /**
     * Service method that will check right for opening the publications panel
     *
     * @param sessionId
     * @param rightName
     * @param parameters
     * @return
     * @throws ServerException
     */
    public static List<String> checkRightsForPublicationPanel(String sessionId, String rightName, java.util.Map<String, String> parameters) throws ServerException {
        List<String> result = new LinkedList<String>();
        String objectType = parameters.containsKey(OBJECT_TYPE) ? parameters.get(OBJECT_TYPE) : "";
        String tabId = parameters.containsKey(TAB) ? parameters.get(TAB) : "";
        String objectId = parameters.containsKey(OBJECT_ID) ? parameters.get(OBJECT_ID) : "";

        HashMap<String, RightRecord> allAccessRights = ServiceLocator.getPublishingFacadelocal().getAllAccessRule(sessionId, "");
        // Publication-chain messages are added first, so they come before the panel and tab
        // messages.
        checkPublicationRight(sessionId, result, objectType, objectId);

        if (!checkAccessRight(rightName, READ, allAccessRights)) {
            result.add(YOU_HAVE_NO_ACCESS_RIGHT + rightName + "\" <for panel> \"<publications>\"");
        }

        // An empty right name means either an unknown tab index or a tab with no right, such as
        // spreads; in both cases no tab check is made.
        if (!"".equals(getTabAccessRightName(objectType, tabId)) && !checkAccessRight(getTabAccessRightName(objectType, tabId), READ, allAccessRights)) {
            result.add(YOU_HAVE_NO_ACCESS_RIGHT + getTabAccessRightName(objectType, tabId) + "\" <for tab> \"<" + getTabName(objectType, tabId) + ">\"");
        }
        return result;
    }

    private static void checkPublicationRight(String sessionId, List<String> result, String objectType, String objectId) throws ServerException {
        List<String> missingPublicationsRight = checkPublicationsRight(sessionId, objectId, objectType);
        if (!missingPublicationsRight.isEmpty()) {
            result.addAll(missingPublicationsRight);
        }
    }

    /**
     * Service method that will return a list of rights for corresponding tab and
     * main panel
     *
     * @param sessionId - session id
     * @param rightName - main right name
     * @param parameters - map of parameters...
     * @return - list of corresponding messages (list of missing accessRules)
     */
    public static List<String> checkRightsForPlanningNBriefing(String sessionId, String rightName, java.util.Map<String, String> parameters) throws ServerException {
        List<String> result = new LinkedList<String>();
        String objectType = parameters.containsKey(OBJECT_TYPE) ? parameters.get(OBJECT_TYPE) : "";
        String tabId = parameters.containsKey(TAB) ? parameters.get(TAB) : "";
        String objectId = parameters.containsKey(OBJECT_ID) ? parameters.get(OBJECT_ID) : "";

        HashMap<String, RightRecord> allAccessRights = ServiceLocator.getPublishingFacadelocal().getAllAccessRule(sessionId, "");
        checkPublicationRight(sessionId, result, objectType, objectId);
        if (!checkAccessRight(rightName, READ, allAccessRights)) {
            result.add(YOU_HAVE_NO_ACCESS_RIGHT + rightName + "\"");
        }
        if (!"".equals(getTabAccessRightName(objectType, tabId)) && !checkAccessRight(getTabAccessRightName(objectType, tabId), READ, allAccessRights)) {
            result.add(YOU_HAVE_NO_ACCESS_RIGHT + getTabAccessRightName(objectType, tabId) + FOR_TAB + getTabName(objectType, tabId) + ">\"");
        }
        // Unlike the check above, this one looks up TAB by planning tab id, independently of
        // objectType.
        PlanningTab seletedPlanningTab = getPlanningTabById(tabId);
        if (null != seletedPlanningTab && !checkAccessRight(seletedPlanningTab.getTabRight(), READ, allAccessRights)) {
            result.add(YOU_HAVE_NO_ACCESS_RIGHT + seletedPlanningTab.getTabRight() + FOR_TAB + seletedPlanningTab.getTabLabel() + ">\"");
        }
        // The parameter keys used as flags must equal PlanningTab ids, because checkPlanningTab
        // looks up the tab by the key itself.
        checkPlanningTab(parameters, result, allAccessRights, seletedPlanningTab, BRIEFINGTAB);
        checkPlanningTab(parameters, result, allAccessRights, seletedPlanningTab, PLANNINGTAB);
        checkPlanningTab(parameters, result, allAccessRights, seletedPlanningTab, PAGETAB);
        return result;
    }

    private static void checkPlanningTab(java.util.Map<String, String> parameters, List<String> result, HashMap<String, RightRecord> allAccessRights, PlanningTab seletedPlanningTab, String tabLabel) {
        if (null != parameters && parameters.containsKey(tabLabel) && TRUE.equals(parameters.get(tabLabel))) {
            PlanningTab briefingTab = getPlanningTabById(tabLabel);
            // The flagged tab is skipped when it shares its right with the selected tab, so the
            // same missing right is not reported twice. For example, TAB "briefingtab_basic" with
            // briefingtab_=true is skipped, since both use Tab_Planning_Briefing_Briefing, while
            // pagetab=true still checks Tab_Planning_Briefing_Page. If TAB is not a planning tab
            // id, no flagged tab is checked at all.
            if (null != briefingTab && null != seletedPlanningTab && !briefingTab.getTabRight().equals(seletedPlanningTab.getTabRight()) && !checkAccessRight(briefingTab.getTabRight(), READ, allAccessRights)) {
                result.add(YOU_HAVE_NO_ACCESS_RIGHT + briefingTab.getTabRight() + FOR_TAB + briefingTab.getTabLabel() + ">\"");
            }
        }
    }

    /**
     * Service method that will return a list of rights for Whiteboard tabs It
     * will also check the parent object, but not other planning rights or
     * parents...
     *
     * @param sessionId - session id
     * @param parameters - params for checking right "TAB", "objectType",
     * "objectId"
     * @return - list of correspondent messages
     * @throws ServerException
     */
    public static List<String> checkRightsForWhiteboard(String sessionId, java.util.Map<String, String> parameters) throws ServerException {
        String objectType = parameters.containsKey(OBJECT_TYPE) ? parameters.get(OBJECT_TYPE) : "";
        String tabId = parameters.containsKey(TAB) ? parameters.get(TAB) : "";
        String objectId = parameters.containsKey(OBJECT_ID) ? parameters.get(OBJECT_ID) : "";
        List<String> result = new LinkedList<String>();
        // Publication-chain messages come before any whiteboard tab messages.
        List<String> missingPublicationsRight = checkPublicationsRight(sessionId, objectId, objectType);
        if (!missingPublicationsRight.isEmpty()) {
            result.addAll(missingPublicationsRight);
        }
        HashMap<String, RightRecord> allAccessRights = ServiceLocator.getPublishingFacadelocal().getAllAccessRule(sessionId, "");
        WhiteboardTab whiteBoardTab = getWhiteboardTabById(tabId);
        // An unknown tab id adds no tab messages. A known tab needs read on both its plain right
        // and its _ACTIVE right, and each one that is missing gives its own message.
        if (null != whiteBoardTab) {
            if (!checkAccessRight(whiteBoardTab.getTabRight(), READ, allAccessRights)) {
                result.add(YOU_HAVE_NO_ACCESS_RIGHT + whiteBoardTab.getTabRight() + FOR_TAB + whiteBoardTab.getTabLabel() + ">\"");
            }
            if (!checkAccessRight(whiteBoardTab.getTabRightActive(), READ, allAccessRights)) {
                result.add(YOU_HAVE_NO_ACCESS_RIGHT + whiteBoardTab.getTabRightActive() + FOR_TAB + whiteBoardTab.getTabLabel() + ">\"");
            }
        }
        return result;
    }

    /**
     * Utility internal class which contain constants that match a part of tabs
     * in Whiteboard layer panel
     */
    private enum WhiteboardTab {

        PAGE_TEMPLATES("Page templates", "page_templates", "FLEX_LAYER_PAGE_TEMPLATES", "FLEX_LAYER_PAGE_TEMPLATES_ACTIVE"), COMET_GROUPS("Comet groups", "comet_groups", "FLEX_LAYER_COMET_GROUPS", "FLEX_LAYER_COMET_GROUPS_ACTIVE"), ELEMENT("Element", "elements", "FLEX_LAYER_ELEMENTS", "FLEX_LAYER_ELEMENTS_ACTIVE"), NOTES("Notes", "notes", "FLEX_LAYER_NOTES", "FLEX_LAYER_NOTES_ACTIVE"), PLACEHOLDER("Placeholders", "placeholders", "FLEX_LAYER_PLACEHOLDERS", "FLEX_LAYER_PLACEHOLDERS_ACTIVE");
        private String tabLabel;
        private String tabId;
        private String tabRight;
        private String tabRightActive;

        WhiteboardTab(String tabLabel, String tabId, String tabRight, String tabRightActive) {
            this.tabId = tabId;
            this.tabLabel = tabLabel;
            this.tabRight = tabRight;
            this.tabRightActive = tabRightActive;
        }

        String getTabLabel() {
            return tabLabel;
        }

        public String getTabId() {
            return tabId;
        }

        public String getTabRight() {
            return tabRight;
        }

        public String getTabRightActive() {
            return tabRightActive;
        }
    }

    /**
     * Utility internal class which contain constants for tabs in Planning&
     * Briefing panel
     */
    private enum PlanningTab {

        /**
         * The tabId values must stay equal to the BRIEFINGTAB, PLANNINGTAB and PAGETAB constants
         * used as flag keys. The three Briefing variants share one right, which checkPlanningTab
         * relies on to avoid duplicate messages.
         */
        TAB_PLANNING_BRIEFING_PLANNING("Planning", "planningtab", "Tab_Planning_Briefing_Planning"),
        TAB_PLANNING_BRIEFING_BRIEFING("Briefing", "briefingtab_", TAB_PLANNING_BRIEFING_BRIEFING_CONST),
        TAB_PLANNING_BRIEFING_PAGE("pages", "pagetab", "Tab_Planning_Briefing_Page"),
        TAB_PLANNING_BRIEFING_BRIEFING_BASIC("Briefing", "briefingtab_basic", TAB_PLANNING_BRIEFING_BRIEFING_CONST),
        TAB_PLANNING_BRIEFING_BRIEFING_PRINT("Briefing", "briefingtab_print", TAB_PLANNING_BRIEFING_BRIEFING_CONST);
        private String tabLabel;
        private String tabId;
        private String tabRight;

        PlanningTab(String tabLabel, String tabId, String tabRight) {
            this.tabId = tabId;
            this.tabLabel = tabLabel;
            this.tabRight = tabRight;
        }

        String getTabLabel() {
            return tabLabel;
        }

        public String getTabId() {
            return tabId;
        }

        public String getTabRight() {
            return tabRight;
        }
    }

    /**
     * Utility internal class which contain constants for tabs in Document panel
     */
    private enum DocumentTab {

        /**
         * A tab with an empty right, such as spreads, is never checked.
         */
        SPREADS("spreads", "1", ""),
        DETAILS("details", "2", "SUBMENU_DETAILS"),
        TASKS("todos", "3", "WFM_TASKS_DOCUMENT_PANEL_TASKS"),
        NOTES("notes", "5", "NOTE_GRID"),
        PRODUCT_SELECTION("productSelection", "8", "SubMenu_products_selection"),
        LOGS("logs", "12", "SubMenu_publication_error_log"),
        BUSINESS_RULES("businessRules", "13", "FLEX_PALETTE_BUSINESS_RULES"),
        SERVER_JOBS("serverJobses", "14", "ServerJobsDocument_Grid");
        private String tabLabel;
        private String tabIndex;
        private String tabRight;

        DocumentTab(String tabLabel, String tabIndex, String tabRight) {
            this.tabLabel = tabLabel;
            this.tabIndex = tabIndex;
            this.tabRight = tabRight;
        }

        String getTabLabel() {
            return tabLabel;
        }

        String getTabIndex() {
            return tabIndex;
        }

        String getTabRight() {
            return tabRight;
        }
    }

    /**
     * Utility internal class which contain constants for tabs in Publication
     * panel
     */
    private enum PublicationTab {

        /**
         * A tab with an empty right, such as spreads, is never checked.
         */
        SPREADS("spreads", "1", ""),
        DETAILS("details", "2", "SUBMENU_PUBLICATION_DETAILS"),
        TASKS("todos", "3", "WFM_TASKS_PUBLICATION_PANEL_TASKS"),
        MASTER_DOCUMENTS("documentMaster", "4", "MASTERDOC_GRID"),
        TEMPLATE("templates", "7", "SubMenu_publication_template"),
        PAGETEMPLATE("pageTemplate", "8", "SubMenu_publication_page_template"),
        PUBLICATIONRIGHT("publicationRights", "9", "SubMenu_define_pub_right"),
        IMPORTSET("importSet", "11", "SubMenu_publication_impSet"),
        IMPORTPROFILE("profile", "12", "SubMenu_publication_impprofile"),
        ERRORLOG("logs", "13", "SubMenu_publication_error_log"),
        SERVER_JOBS("serverJobses", "14", "ServerJobsDocument_Grid");
        private String tabLabel;
        private String tabIndex;
        private String tabRight;

        PublicationTab(String tabLabel, String tabIndex, String tabRight) {
            this.tabLabel = tabLabel;
            this.tabIndex = tabIndex;
            this.tabRight = tabRight;
        }

        String getTabLabel() {
            return tabLabel;
        }

        String getTabIndex() {
            return tabIndex;
        }

        String getTabRight() {
            return tabRight;
        }
    }

    //---Helperfunctions
    /**
     * Utility Enum class helper function that find an enum instance for
     * Planning and Briefing panel by id
     *
     * @param tabId - id of the tab which instance must be find
     * @return instance of PlanningTab enum
     */
    private static PlanningTab getPlanningTabById(String tabId) {

        // Returns the first tab whose id matches, or null. tabId must not be null; callers default
        // a missing TAB to "".
        for (PlanningTab planningTab : PlanningTab.values()) {
            if (tabId.equals(planningTab.getTabId())) {
                return planningTab;
            }
        }

        return null;
    }

    /**
     * Utility Enum class helper function that find an enum instance from
     * Whiteboard panel by id
     *
     * @param tabId - id of tabs in the panel
     * @return instance of WhiteboardTab enum
     */
    private static WhiteboardTab getWhiteboardTabById(String tabId) {
        // Returns the first tab whose id matches, or null. tabId must not be null.
        for (WhiteboardTab whiteboardTab : WhiteboardTab.values()) {
            if (tabId.equals(whiteboardTab.getTabId())) {
                return whiteboardTab;
            }
        }

        return null;
    }

    /**
     * Utility Enum class helper function that find an enum instance for the
     * document by tab index
     *
     * @param tabIdx - index of tabs in Document panel
     * @return instance of DocumentTab enum
     */
    private static DocumentTab getDocumentTabByIndex(String tabIdx) {
        // Matches the string index, not the position in the enum; indexes missing from the table,
        // such as "4", return null.
        for (DocumentTab documentTab : DocumentTab.values()) {
            if (tabIdx.equals(documentTab.getTabIndex())) {
                return documentTab;
            }
        }

        return null;
    }

    /**
     * Utility Enum class helper function that find an enum instance for the
     * publication by tabIndex
     *
     * @param tabIdx - index of publication tab
     * @return initialized instance of Enum
     */
    private static PublicationTab getPublicationTabByIndex(String tabIdx) {
        // Matches the string index, not the position in the enum; indexes missing from the table,
        // such as "5", return null.
        for (PublicationTab publicationTab : PublicationTab.values()) {
            if (tabIdx.equals(publicationTab.getTabIndex())) {
                return publicationTab;
            }
        }

        return null;
    }

    /**
     * Internal method that return the label of the tab
     *
     * @param objectType - type of the object document/publication
     * @param tabId - tab id or index in case of documents
     * @return name of tab or empty string if not found
     */
    private static String getTabName(String objectType, String tabId) {
        String result = "";
        // Unknown tab indexes give an empty label, which then appears in the message as "<>".
        if (DOCUMENT.equalsIgnoreCase(objectType)) {
            DocumentTab documentTab = getDocumentTabByIndex(tabId);
            result = null != documentTab ? documentTab.getTabLabel() : "";
        } else {
            PublicationTab publicationTab = getPublicationTabByIndex(tabId);
            result = null != publicationTab ? publicationTab.getTabLabel() : "";
        }
        return result;
    }

    /**
     * Internal method that will return tab right for the object type
     *
     * @param objectType - type of the object document/publication
     * @param tabId - tab id or index in case of documents
     * @return right name if something found or empty string
     */
    private static String getTabAccessRightName(String objectType, String tabId) {
        String result = "";
        // Any objectType other than "document" (ignoring case), including "", uses the publication
        // tab table. The two tables overlap in meaning: index "8" is productSelection for
        // documents but pageTemplate for publications.
        if (DOCUMENT.equalsIgnoreCase(objectType)) {
            DocumentTab documentTab = getDocumentTabByIndex(tabId);
            result = null != documentTab ? documentTab.getTabRight() : "";
        } else {
            PublicationTab publicationTab = getPublicationTabByIndex(tabId);
            result = null != publicationTab ? publicationTab.getTabRight() : "";
        }
        return result;
    }

    /**
     * Internal method that will check the access right for the object
     *
     * @param accessRigthName - name of the right
     * @param rightType - type of the right to check available types :
     * ("create","update","delete","exec","read")
     * @param allAccessRights - all system access rights
     * @return true only if RightRecord has true right, else false
     */
    private static boolean checkAccessRight(String accessRigthName, String rightType, HashMap<String, RightRecord> allAccessRights) {
        // A right name missing from the map, or a null map, counts as denied.
        if (null != allAccessRights && allAccessRights.containsKey(accessRigthName)) {
            return getAssessRigtByType(allAccessRights.get(accessRigthName), rightType);
        }
        return false;
    }

    /**
     * Internal method that will return the status of the right
     *
     * @param accessRight - single right
     * @param rightType - type of the access right
     * @return true if the right of the given type is granted
     */
    private static boolean getAssessRigtByType(RightRecord accessRight, String rightType) {

        // A right is granted only when its flag equals 1. Any other value, and any unknown
        // rightType, count as denied. Here the accepted types are create, delete, exec, read and
        // update, not the write and workflow used for publication rights.
        if ("create".equalsIgnoreCase(rightType)) {
            return 1 == accessRight.getCreate();
        } else if ("delete".equalsIgnoreCase(rightType)) {
            return 1 == accessRight.getDelete();
        } else if ("exec".equalsIgnoreCase(rightType)) {
            return 1 == accessRight.getExec();
        } else if (READ.equalsIgnoreCase(rightType)) {
            return 1 == accessRight.getRead();
        } else if ("update".equalsIgnoreCase(rightType)) {
            return 1 == accessRight.getUpdate();
        }
        return false;
    }

    /**
     * Check rights for publications
     *
     * @param sessionId
     * @param objectId
     * @param objectType
     * @return
     * @throws ServerException
     */
    private static List<String> checkPublicationsRight(String sessionId, String objectId, String objectType) throws ServerException {


        // Read is required on every publication in the chain, meaning the object's own publication
        // and each ancestor. One message is produced per publication that fails. The chain is held
        // in a HashMap, so the order of these messages is not fixed.
        List<String> result = new LinkedList<String>();
        String personId = getPersonIdByLogin(sessionId, ContentLibServiceImpl.getLoginName(sessionId));
        List<String> teamIdsList = getTeamListByPerson(sessionId, personId);
        Map<String, String> publications = getParentPublicationList(sessionId, objectType, objectId);
        if (!publications.isEmpty()) {
            for (Map.Entry<String, String> publicationEntry : publications.entrySet()) {
                if (!checkHadPublicationRight(sessionId, publicationEntry.getKey(), personId, teamIdsList, READ)) {
                    result.add("<you have no right for publication> \"" + publicationEntry.getValue() + "\" [id:" + publicationEntry.getKey() + "]");
                }
            }

        }
        return result;
    }

    /**
     * Utility internal method that will check publication right by given type
     *
     * @param publicationRight
     * @param rightType
     * @return
     */
    private static boolean getPublicationRightByType(PublicationRightResult publicationRight, String rightType) {

        // A null result or an unknown rightType counts as no right. The types accepted here are
        // read, write, delete and workflow.
        if (null != publicationRight) {
            if (READ.equalsIgnoreCase(rightType)) {
                return publicationRight.isRead();
            } else if ("write".equalsIgnoreCase(rightType)) {
                return publicationRight.isWrite();
            } else if ("delete".equalsIgnoreCase(rightType)) {
                return publicationRight.isDelete();
            } else if ("workflow".equalsIgnoreCase(rightType)) {
                return publicationRight.isWorkflow();
            }
        }
        return false;
    }

    /**
     * Utility internal method that will check the object for the right
     *
     * @param sessionId
     * @param publicationId
     * @param personId
     * @param teamList
     * @param rightType
     * @return
     * @throws ServerException
     */
    private static boolean checkHadPublicationRight(String sessionId, String publicationId, String personId, List<String> teamList, String rightType) throws ServerException {
        boolean iHadRight = false;
        // A person id of "" always yields false, even if a team of that login would grant the
        // right. So a login with no WfmPerson is reported as lacking read on every publication in
        // the chain.
        if (!"".equals(personId)) {

            PublicationRightResult[] publicationRights = ServiceLocator.getPublishingFacadelocal().getRightPub(sessionId, publicationId, "", personId);
            if (publicationRights != null && publicationRights.length > 0) {
                PublicationRightResult resRight = publicationRights[0];
                iHadRight = getPublicationRightByType(resRight, rightType);
            }

            if (teamList != null && !teamList.isEmpty()) {
                int index = 0;
                String sinTeamId;
                // Rights are combined with OR: the person's own right is checked first, then each
                // team in turn until one grants it, and the loop stops at the first grant. Only
                // the first PublicationRightResult of each lookup is used.
                while (index < teamList.size() && !iHadRight) {
                    sinTeamId = teamList.get(index);
                    iHadRight = checkHadTeamPublicationRight(sessionId, publicationId, sinTeamId, rightType);
                    index++;
                }
            }

        }
        return iHadRight;
    }

    /**
     * Utility internal method that will check the object for the team right
     *
     * @param sessionId
     * @param publicationId
     * @param teamId
     * @param rightType
     * @return
     * @throws ServerException
     */
    private static boolean checkHadTeamPublicationRight(String sessionId, String publicationId, String teamId, String rightType) throws ServerException {
        boolean iHadRight = false;
        // A null or empty team id counts as no right, and no lookup is made for it.
        if (teamId != null && !"".equals(teamId)) {
            PublicationRightResult[] publicationRights = ServiceLocator.getPublishingFacadelocal().getRightPub(sessionId, publicationId, teamId, "");
            if (publicationRights != null && publicationRights.length > 0) {
                PublicationRightResult resRight = publicationRights[0];
                iHadRight = getPublicationRightByType(resRight, rightType);
            }
        }
        return iHadRight;
    }

    /**
     * Get parent publication list for certain publication/document object
     *
     * @param sessionId - session identifier
     * @param objectType - type of the object document/publication
     * @param objectId - object Id
     * @return - Map with all parent publications collected in a chain
     * @throws ServerException
     */
    private static Map<String, String> getParentPublicationList(String sessionId, String objectType, String objectId) throws ServerException {
        Map<String, String> result = new HashMap<String, String>();
        // A document is resolved to its publication, and the chain continues from there. Only the
        // first document match is used.
        if (DOCUMENT.equalsIgnoreCase(objectType)) {
            PucDocument[] documents = ServiceLocator.getPublishingFacadelocal().getPucDocuments(sessionId, objectId, "", "");
            if (null != documents && documents.length > 0) {
                result.putAll(getParentPublicationList(sessionId, PUBLICATION, documents[0].getPublicationId().getId()));
            }
        } else {
            // "0" and "" both mean no publication, so the chain ends here with an empty map.
            if (!ZERO.equals(objectId) && !"".equals(objectId)) {

                PucPublication[] pubs = ServiceLocator.getPublishingFacadelocal().getPucPublications(sessionId, objectId, "", "", "", "");

                if (null != pubs && pubs.length > 0) {
                    PucPublication pub = pubs[0];
                    result.putAll(getParentPublication(sessionId, pub));
                }
            }
        }
        return result;
    }

    /**
     * Put the publication and its parent publications in a map
     *
     * @param sessionId - session identifier
     * @param pub - publication
     * @return - map of publication ids to labels
     * @throws ServerException
     */
    private static Map<String, String> getParentPublication(String sessionId, PucPublication pub) throws ServerException {
        Map<String, String> result = new HashMap<String, String>();
        if (null != pub) {
            // The map is keyed by publication id, so a publication reached twice appears once.
            // This method and getParentPublicationList call each other until a parent id of "0" or
            // "" is reached.
            result.put(pub.getId(), pub.getLabel());
            if (null != pub.getPublicationId() && !ZERO.equals(pub.getPublicationId().getId()) && !"".equals(pub.getPublicationId().getId())) {
                result.putAll(getParentPublicationList(sessionId, PUBLICATION, pub.getPublicationId().getId()));
            }
        }
        return result;
    }

    /**
     * Method that returns a person id by person login
     *
     * @param sessionId
     * @param login
     * @return
     * @throws ServerException
     */
    private static String getPersonIdByLogin(String sessionId, String login) throws ServerException {
        // Returns "" when the login has no WfmPerson. Callers treat "" as having no person rights.
        String result = "";
        WfmPerson myPerson = ServiceLocator.getPublishingFacadelocal().getPersonByLogin(sessionId, login);
        if (myPerson != null) {
            result = myPerson.getId();
        }
        return result;
    }

    /**
     * Method that returns team ids by person id
     *
     * @param sessionId
     * @param personId
     * @return
     * @throws ServerException
     */
    private static List<String> getTeamListByPerson(String sessionId, String personId) throws ServerException {
        List<String> result = new ArrayList<String>();
        List<WfmTeamxperson> teamCross = ServiceLocator.getPublishingFacadelocal().getTeamByPersonId(sessionId, personId);
        if (teamCross != null && !teamCross.isEmpty()) {
            for (WfmTeamxperson sinTeamCross : teamCross) {
                // Null entries and empty team ids are dropped. A null team id is not filtered
                // here; checkHadTeamPublicationRight skips it later.
                if (null != sinTeamCross && !"".equals(sinTeamCross.getTeamId())) {
                    result.add(sinTeamCross.getTeamId());
                }
            }
        }
        return result;
    }

    /**
     * Get first todo of the given process
     *
     * @param sessionId - session identifier
     * @param processId
     * @return first WfmTodo
     * @throws ServerException
     */
    public static WfmTodo getFirstStepOfWorkflow(String sessionId, String processId) throws ServerException {
        return ServiceLocator.getPublishingFacadelocal().getFirstTodoByProcessId(sessionId, processId);
    }

    /**
     * This method returns all statuses of certain workflow process
     *
     * @param sessionId
     * @param processId
     * @return
     * @throws ServerException
     */
    public static Map<String, String> getAllStatusesForProcess(String sessionId, String processId) throws ServerException {

        Map<String, String> result = new LinkedHashMap<String, String>();
        List<WfmTodo> todosList = ServiceLocator.getPublishingFacadelocal().getTodosByProcessId(sessionId, processId);
        if (null != todosList && !todosList.isEmpty()) {
            for (WfmTodo wfmTodo : todosList) {
                WfmAction actionEntity = ServiceLocator.getPublishingFacadelocal().getFirstAction(sessionId, wfmTodo.getId(), null);
                putSingleStatus(sessionId, result, actionEntity);
            }
        }
        return result;
    }

    /**
     * Internal function that add information about given status into given map
     *
     * @param sessionId
     * @param result
     * @param actionEntity
     * @throws ServerException
     */
    private static void putSingleStatus(String sessionId, Map<String, String> result, WfmAction actionEntity) throws ServerException {
        if (null != actionEntity) {
            // A null action, or a status id with no match, adds nothing.
            WfmStatus status = ServiceLocator.getPublishingFacadelocal().getStatusById(sessionId, actionEntity.getObjectStatus(), null);
            if (status != null) {
                result.put(status.getId(), status.getName());
            }
        }
    }

    /**
     * This method will return all statuses from existing tasks
     *
     * @param sessionId
     * @return
     * @throws ServerException
     */
    public static Map<String, String> getAllUniqueStatuses(String sessionId) throws ServerException {
        Map<String, String> result = new LinkedHashMap<String, String>();

        List<WfmStatus> statuses = ServiceLocator.getPublishingFacadelocal().getAllUniqueStatusForDocument(sessionId, null);
        // A null list from the facade yields an empty map. Null entries are skipped, and a
        // repeated id keeps its first position with the later name.
        if (statuses != null) {
            for (WfmStatus status : statuses) {
                if (status != null) {
                    result.put(status.getId(), status.getName());
                }
            }
        }
        return result;
    }

    /**
     * Return WfmProcess for certain Document id
     *
     * @param sessionId
     * @param documentId
     * @return
     * @throws ServerException
     */
    public static WfmProcess getProcessForDocument(String sessionId, String documentId) throws ServerException {
        return ServiceLocator.getPublishingFacadelocal().getWfmProcessForDocument(sessionId, documentId);
    }

    /**
     * Assigns the given workflow process to the documents
     *
     * @param sessionID
     * @param documentIds
     * @param processId
     * @return
     * @throws ServerException
     */
    public static List<WorkflowStatus> setWorkflowProcessForDocuments(String sessionID, List<String> documentIds, String processId) throws ServerException {
        List<WorkflowStatus> result = new ArrayList<WorkflowStatus>();
        // Each ChangeStatus returned becomes one WorkflowStatus, in the same order. A null or
        // empty response gives an empty list.
        List<ChangeStatus> res = ServiceLocator.getPublishingFacadelocal().setWorkflowProcessForDocuments(sessionID, documentIds, processId, "");
        toWorkflowStatus(result, res);
        return result;
    }

    /**
     * This method converts list of changeStatus items to list of
     * WorkflowStatus items
     *
     * @param result
     * @param res
     */
    private static void toWorkflowStatus(List<WorkflowStatus> result, List<ChangeStatus> res) {
        // A null or empty list leaves the result unchanged.
        if (res != null && !res.isEmpty()) {
            for (ChangeStatus stat : res) {
                WorkflowStatus status = createWorkflowStatus(stat);
                result.add(status);
            }
        }
    }

    /**
     * Sets the given workflow step for the documents
     *
     * @param sessionID
     * @param documentIds
     * @param stepId
     * @return
     * @throws ServerException
     */
    public static List<WorkflowStatus> setWorkflowStepForDocuments(String sessionID, List<String> documentIds, String stepId) throws ServerException {
        List<WorkflowStatus> result = new ArrayList<WorkflowStatus>();
        // Each ChangeStatus returned becomes one WorkflowStatus, in the same order.
        List<ChangeStatus> res = ServiceLocator.getPublishingFacadelocal().setWorkflowStepForDocuments(sessionID, documentIds, stepId, "",true);
        toWorkflowStatus(result, res);
        return result;
    }

    /**
     * Cast ChangeStatus to WorkFlowStatus
     *
     * @param stat - server workflow object
     * @return - new service worklow status object
     */
    private static WorkflowStatus createWorkflowStatus(ChangeStatus stat) {
        WorkflowStatus status = new WorkflowStatus();
        // A ChangeStatus with no document gives "" for both the identifier and the document label.
        status.setIdentifier(stat.getDocument() != null ? stat.getDocument().getId() : "");
        status.setPublication(stat.getPublication() != null ? stat.getPublication().getLabel() : "");
        status.setDocument(getDocumentLabel(stat.getDocument()));
        status.setDescription(stat.getDescription());
        return status;
    }

    /**
     * Get the document label, preferring the second label if set
     *
     * @param document - pucDocument
     * @return - document label
     */
    private static String getDocumentLabel(PucDocument document) {

        if (document == null) {
            return "";
        }
        // label2 wins only when it is non-empty; otherwise label is returned, which may itself be
        // null.
        if (document.getLabel2() != null && !document.getLabel2().isEmpty()) {
            return document.getLabel2();
        }
        return document.getLabel();
    }

    /**
     * Get list of actions which are possible for log-on person
     *
     * @param sessionId - instance of current sessionId
     * @param objectId - workflowInfo id, perhaps it is document id or
     * publication id
     * @param personId - person Id, if it is null or empty then the person id
     * is loaded from regarding session info
     * @return - map of actions (key:object status, value:action name)
     * @throws ServerException
     */
    public static Map<String, String> getActiveTaskForPersonByObjectId(String sessionId, String objectId, String personId) throws ServerException {
        Map<String, String> result = new LinkedHashMap<String, String>();
        String realPersonId = personId;
        // A missing person id is taken from the login of the session.
        if (personId == null || personId.equals("")) {//Get the person from session
            WfmPerson pers = ServiceLocator.getPublishingFacadelocal().getPersonByLogin(sessionId, SessionInfo.requireNormalSession(sessionId, WorkflowServerUtils.class.getName()).getLogin());
            if (pers != null) {
                realPersonId = pers.getId();
            } else {
                realPersonId = "0";//just to find nothing
            }
        }
        WfmWorkitemsxtodos wfmWorkitemsxtodos = ServiceLocator.getPublishingFacadelocal().getTaskForPersonByObjectId(sessionId, realPersonId, objectId);
        // Actions are listed only when a work item exists and has both an id and an action id;
        // otherwise the map is empty.
        if (wfmWorkitemsxtodos != null && wfmWorkitemsxtodos.getId() != null && wfmWorkitemsxtodos.getActionId() != null) {
            List<WfmAction> actionList = ServiceLocator.getPublishingFacadelocal().getNextActions(sessionId, wfmWorkitemsxtodos.getActionId(), null);
            for (WfmAction action : actionList) {
                // Keyed by object status, so when two next actions lead to the same status, the
                // later action's name replaces the earlier one.
                result.put(action.getObjectStatus(), action.getName());
            }
        }
        return result;
    }
}
