/*
 * Keeps the lists of content metadata entries that control how briefing grid elements behave. Page
 * template metadata is fetched from the server asynchronously. Each list is attached to its
 * template element by uID, missing default entries are added, and only then is the template drawn
 * through the controller. Plannings get the same defaults directly, and a virtual element passes
 * its metadata to a planning by cloning. The static readers scan a list for one key and turn its
 * value into a permission, a move type or a name, each with its own fallback when the key is
 * absent; the editor and update methods change entries in place.
 */
package com.velvilia.content.client.components.planning.briefing.controller;

import com.google.gwt.user.client.rpc.AsyncCallback;
import com.velvilia.content.client.components.contentmetadata.MetaDataDialog;
import com.velvilia.content.client.components.errorhandling.ErrorWindow;
import com.velvilia.content.client.components.planning.briefing.components.RealGridElement;
import com.velvilia.content.client.components.planning.briefing.components.VirtualGridElement;
import com.velvilia.content.client.components.planning.briefing.enums.RealGridMoveType;
import com.velvilia.content.client.components.planning.briefing.helpers.BriefingPageTemplateChangeHelper;
import com.velvilia.content.client.services.Services;
import com.velvilia.content.client.utils.ClientUtils;
import com.velvilia.content.shared.GUID;
import com.velvilia.content.shared.constants.ConstantsLib;
import com.velvilia.content.shared.contentmetadata.ContentMetaData;
import com.velvilia.content.shared.contentmetadata.EntityDataReference;
import com.velvilia.content.shared.data.DataType;
import com.velvilia.content.shared.pagetempates.PageTemplate;
import com.velvilia.content.shared.pagetempates.PageTemplateElement;
import com.velvilia.content.shared.planning.Planning;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class MetaDataHelper {
    /**
     * Keys of the default entries. The three CONTENT_CREATION keys belong to the CONTENT_CREATION
     * group and the four GRID_ELEMENT keys to MOVE_RESIZE, as the check methods assign them.
     */
    public static final String CONTENT_CREATION_WIZARD = "content_creation_wizard";
    public static final String CONTENT_CREATION_BUCKET = "content_creation_bucket";
    public static final String CONTENT_CREATION_NEW = "content_creation_new";
    public static final String GRID_ELEMENT_MOVE = "grid_element_move";
    public static final String GRID_ELEMENT_OVERLAPPING = "grid_element_overlapping";
    public static final String GRID_ELEMENT_RESIZE = "grid_element_resize";
    public static final String GRID_ELEMENT_DRAGDROP = "grid_element_dragdrop";

    /**
     * Group names stored as both the entity identifier and the entity content metadata id of each
     * default entry created here.
     */
    public static final String CONTENT_CREATION = "content_creation";
    public static final String MOVE_RESIZE = "move_resize";

    /**
     * Receives the selected template and the draw requests once the metadata is in place.
     */
    private BriefingController controller;

    public MetaDataHelper(BriefingController controller) {
        this.controller = controller;
    }

    /**
     * Goes to the server only while the template's loaded flag is false. The flag is set when
     * results arrive, so later calls draw at once with the metadata already on the elements.
     */
    public void loadMetaDataForPageTemplate(PageTemplate pageTemplate, boolean refreshOnlySelected) {
        if (!pageTemplate.isContentMetaDataOfElementLoaded()) {
            loadMetaDataForPageTemplateThenDrawPageTemplate(pageTemplate, refreshOnlySelected);
        } else {
            drawPageTemplate(pageTemplate, refreshOnlySelected);
        }
    }

    /**
     * The draw runs inside onSuccess because the request is asynchronous. On failure the error is
     * shown, nothing is drawn, and the loaded flag stays false, so the next call asks the server
     * again.
     */
    private void loadMetaDataForPageTemplateThenDrawPageTemplate(final PageTemplate pageTemplate, final boolean refreshOnlySelected) {
        Services.SERVICE.getMetaDataForPageTemplateElements(ConstantsLib.SESSION_ID, ConstantsLib.getModelName(),
                pageTemplate, new AsyncCallback<Map<String, List<ContentMetaData>>>() {
                    @Override
                    public void onSuccess(Map<String, List<ContentMetaData>> result) {
                        onMetaDataLoadedForPTElements(pageTemplate, result, refreshOnlySelected);
                    }

                    @Override
                    public void onFailure(Throwable caught) {
                        ErrorWindow.showErrorWindow(caught);
                    }
                });
    }

    /**
     * Same fetch as for a template, but the result feeds a virtual grid drawn for one page. Every
     * draw argument comes from the helper, so the helper must already hold the template, item,
     * page, page index, page count and selection flag.
     */
    public void loadMetaDataForPageTemplateElementsThenDrawVirtualGrid(
            final VirtualGridDrawHelper virtualGrdiDrawHelper, final DrawController drawController) {
        Services.SERVICE.getMetaDataForPageTemplateElements(ConstantsLib.SESSION_ID, ConstantsLib.getModelName(),
                virtualGrdiDrawHelper.getPageTemplate(), new AsyncCallback<Map<String, List<ContentMetaData>>>() {
                    @Override
                    public void onSuccess(Map<String, List<ContentMetaData>> result) {
                        setContentMetadataForPageTemplateElements(virtualGrdiDrawHelper.getPageTemplate(), result);
                        drawController.drawVirtualGridForPage(virtualGrdiDrawHelper.getItem(),
                                virtualGrdiDrawHelper.getPageTemplate().getPageTemplatesElements(),
                                virtualGrdiDrawHelper.getPage(), virtualGrdiDrawHelper.getPageIdx(),
                                virtualGrdiDrawHelper.getPageCount(), virtualGrdiDrawHelper.getPageTemplate(),
                                virtualGrdiDrawHelper.isOnlySelectedPage());
                    }

                    @Override
                    public void onFailure(Throwable caught) {
                        ErrorWindow.showErrorWindow(caught);
                    }
                });
    }

    /**
     * Order matters. The flag is set first, setMetaDataToPTElements then gives every element a
     * non-null list, and only after that are defaults added, so they land in each element's own
     * list.
     */
    private void setContentMetadataForPageTemplateElements(PageTemplate pageTemplate,
            Map<String, List<ContentMetaData>> result) {
        pageTemplate.setContentMetaDataOfElementsLoaded(true);
        setMetaDataToPTElements(pageTemplate.getPageTemplatesElements(), result);
        setDefaultMetaDataToPTElements(pageTemplate.getPageTemplatesElements());
    }

    private void onMetaDataLoadedForPTElements(PageTemplate pageTemplate, Map<String, List<ContentMetaData>> result,
            boolean refreshOnlySelected) {
        setContentMetadataForPageTemplateElements(pageTemplate, result);
        drawPageTemplate(pageTemplate, refreshOnlySelected);
    }

    /**
     * Template elements get an empty owner identifier, while plannings pass their own identifier.
     */
    private void setDefaultMetaDataToPTElements(List<PageTemplateElement> templates) {
        for (PageTemplateElement pageTemplateElement : templates) {
            List<ContentMetaData> metaData = getContentMetaDataFromPTElement(pageTemplateElement);
            setDefaultMetaData(metaData, "");
        }
    }

    /**
     * A null list is replaced first so the defaults have somewhere to go. Existing entries are
     * kept and only missing keys are added.
     */
    public void setDefaultMetaDataForPlanning(Planning planning) {
        if (planning.getContentMetaData() == null) {
            planning.setContentMetaData(new ArrayList<ContentMetaData>());
        }
        setDefaultMetaData(planning.getContentMetaData(), planning.getIdentifier());
    }

    /**
     * Adds one entry for each default key missing from the list, all typed as DataType.PLANNING;
     * keys already present keep their values. Example: a list holding only grid_element_resize=no
     * keeps that entry and gains the other six defaults.
     */
    private void setDefaultMetaData(List<ContentMetaData> metaData, String ownerIdentifier) {
        checkGridElementMove(metaData, DataType.PLANNING, ownerIdentifier);
        checkGridElementResize(metaData, DataType.PLANNING, ownerIdentifier);
        checkGridElementOverlapping(metaData, DataType.PLANNING, ownerIdentifier);
        checkContentCreationNew(metaData, DataType.PLANNING, ownerIdentifier);
        checkContentCreationBucket(metaData, DataType.PLANNING, ownerIdentifier);
        checkContentCreationWizard(metaData, DataType.PLANNING, ownerIdentifier);
        checkGridElementDragdrop(metaData, DataType.PLANNING, ownerIdentifier);
    }

    private void checkContentCreationWizard(List<ContentMetaData> metaData, DataType dataType, String ownerIdentifier) {
        if (metaData != null && !hasContentMetaData(CONTENT_CREATION_WIZARD, metaData)) {
            // Wizard and bucket names default to an empty string, the same value their readers
            // return when the key is missing.
            metaData.add(createContentMetaData(CONTENT_CREATION_WIZARD, "", CONTENT_CREATION, dataType, ownerIdentifier));
        }
    }

    private void checkContentCreationBucket(List<ContentMetaData> metaData, DataType dataType, String ownerIdentifier) {
        if (metaData != null && !hasContentMetaData(CONTENT_CREATION_BUCKET, metaData)) {
            metaData.add(createContentMetaData(CONTENT_CREATION_BUCKET, "", CONTENT_CREATION, dataType, ownerIdentifier));
        }
    }

    private void checkContentCreationNew(List<ContentMetaData> metaData, DataType dataType, String ownerIdentifier) {
        if (metaData != null && !hasContentMetaData(CONTENT_CREATION_NEW, metaData)) {
            // Creating content defaults to "no", so canCreateContent gives false and
            // canEditContent gives true until the entry is changed.
            metaData.add(createContentMetaData(CONTENT_CREATION_NEW, "no", CONTENT_CREATION, dataType, ownerIdentifier));
        }
    }

    private void checkGridElementOverlapping(List<ContentMetaData> metaData, DataType dataType, String ownerIdentifier) {
        if (metaData != null && !hasContentMetaData(GRID_ELEMENT_OVERLAPPING, metaData)) {
            // Overlapping, resizing and drag and drop default to "yes", which the matching can
            // methods read as allowed.
            metaData.add(createContentMetaData(GRID_ELEMENT_OVERLAPPING, "yes", MOVE_RESIZE, dataType, ownerIdentifier));
        }
    }

    private void checkGridElementResize(List<ContentMetaData> metaData, DataType dataType, String ownerIdentifier) {
        if (metaData != null && !hasContentMetaData(GRID_ELEMENT_RESIZE, metaData)) {
            metaData.add(createContentMetaData(GRID_ELEMENT_RESIZE, "yes", MOVE_RESIZE, dataType, ownerIdentifier));
        }
    }

    private void checkGridElementMove(List<ContentMetaData> metaData, DataType dataType, String ownerIdentifier) {
        if (metaData != null && !hasContentMetaData(GRID_ELEMENT_MOVE, metaData)) {
            // Moving defaults to the value of RealGridMoveType.PAGE, the same type
            // getAllowedMoveType falls back to when no entry exists.
            metaData.add(createContentMetaData(GRID_ELEMENT_MOVE, RealGridMoveType.PAGE.getValue(), MOVE_RESIZE, dataType, ownerIdentifier));
        }
    }

    private void checkGridElementDragdrop(List<ContentMetaData> metaData, DataType dataType, String ownerIdentifier) {
        if (metaData != null && !hasContentMetaData(GRID_ELEMENT_DRAGDROP, metaData)) {
            metaData.add(createContentMetaData(GRID_ELEMENT_DRAGDROP, "yes", MOVE_RESIZE, dataType, ownerIdentifier));
        }
    }

    /**
     * Falls back to a new empty list for a null element or a null list; that new list is not
     * attached to the element.
     */
    private List<ContentMetaData> getContentMetaDataFromPTElement(PageTemplateElement pageTemplateElement) {
        List<ContentMetaData> result = null;
        if (pageTemplateElement != null && pageTemplateElement.getContentMetaData() != null) {
            result = pageTemplateElement.getContentMetaData();
        }
        if (result == null) {
            result = new ArrayList<ContentMetaData>();
        }
        return result;
    }

    /**
     * The group name passed as entityIdentifier fills both the entity content metadata id and the
     * entity identifier. The creator is the current application user, the creation time is now,
     * and the identifier comes from GUID.get().
     */
    private ContentMetaData createContentMetaData(String key, String value, String entityIdentifier,
            DataType entityType, String ownerIdentifier) {
        ContentMetaData result = new ContentMetaData();
        result.setKey(key);
        result.setValue(value);
        result.setEntityContentMetaDataId(entityIdentifier);
        result.setEntityDataReference(prepareEntityDataReference(entityType, ownerIdentifier));
        result.setCreatedBy(ConstantsLib.getApplicationData().getUserName());
        result.setCreatedOn(new Date());
        result.setEntityIdentifier(entityIdentifier);
        result.setIdentifier(GUID.get());
        return result;
    }

    /**
     * The entity id is the type's string form, the model is the current model name, and identifier
     * names the owning entity.
     */
    private EntityDataReference prepareEntityDataReference(DataType entityType, String identifier) {
        EntityDataReference result = new EntityDataReference();
        result.setEntityClassName(entityType);
        result.setEntityId(entityType.toString());
        result.setEntityModelId(ConstantsLib.getModelName());
        result.setIdentifier(identifier);
        return result;
    }

    /**
     * Keys must match exactly, case included, while the static readers below ignore case. A null
     * list counts as holding no keys.
     */
    private boolean hasContentMetaData(String key, List<ContentMetaData> metaData) {
        if (metaData != null) {
            for (ContentMetaData contentMetaData : metaData) {
                if (contentMetaData.getKey().equals(key)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Elements are matched to the server map by uID. An element with no entry gets a fresh empty
     * list, so no element is left with null metadata.
     */
    private void setMetaDataToPTElements(List<PageTemplateElement> templates,
            Map<String, List<ContentMetaData>> result) {
        for (PageTemplateElement pageTemplateElement : templates) {
            List<ContentMetaData> metaData = result.get(pageTemplateElement.getuID());
            pageTemplateElement.setContentMetaData((metaData != null ? metaData : new ArrayList<ContentMetaData>()));
        }
    }

    /**
     * The selected template is set before the virtual grid is drawn, and a new template change
     * helper runs last on each call.
     */
    private void drawPageTemplate(PageTemplate pageTemplate, boolean refreshSelectedPages) {
        controller.setSelectedPageTemplate(pageTemplate);
        controller.drawVirtualGridElements(refreshSelectedPages, pageTemplate);
        BriefingPageTemplateChangeHelper briefingPTH = new BriefingPageTemplateChangeHelper();
        briefingPTH.changePageTemplate(pageTemplate);
    }

    /**
     * Each entry of the element's template element is cloned as PLANNING data owned by the parent
     * planning and then appended. No check is made for an existing key, so copying twice leaves
     * two entries per key.
     */
    public static void copyMetaDataFromVirtualToReal(VirtualGridElement virtualGridElement, Planning parentPlanning) {
        if (parentPlanning.getContentMetaData() == null) {
            parentPlanning.setContentMetaData(new ArrayList<ContentMetaData>());
        }
        for (ContentMetaData md : virtualGridElement.getPageTemplateElement().getContentMetaData()) {
            parentPlanning.getContentMetaData().add(
                    md.cloneMetaData(DataType.PLANNING, parentPlanning.getIdentifier()));
        }
    }

    /**
     * Debug output only. Each entry is logged with its identifier, entity, key and value, followed
     * by ref1 to ref4: the reference's entity id, model id, identifier and class name.
     */
    public static void showContentMetaDataInConsole(List<ContentMetaData> metaData, String prefix) {
        if (metaData != null) {
            for (ContentMetaData cmd : metaData) {
                ClientUtils.debugLog(prefix + " ContentMetaData, identifier: " + cmd.getIdentifier() + " entity: "
                        + cmd.getEntityIdentifier() + " key: " + cmd.getKey() + " value: " + cmd.getValue() + "  ref1: "
                        + cmd.getEntityDataReference().getEntityId() + "  ref2: "
                        + cmd.getEntityDataReference().getEntityModelId() + "  ref3: "
                        + cmd.getEntityDataReference().getIdentifier() + "  ref4: "
                        + (cmd.getEntityDataReference().getEntityClassName() != null ? cmd.getEntityDataReference()
                                .getEntityClassName().toString() : "typ jest null"));
            }
        } else {
            ClientUtils.debugLog(prefix + " List of ContentMetaData is null !!!");
        }
    }

    /**
     * The first entry with the key decides, with keys compared ignoring case. Its value must equal
     * "yes", also ignoring case. A missing key or a null list gives false.
     */
    public static boolean canResize(List<ContentMetaData> contentMetaData) {
        if (contentMetaData != null) {
            for (ContentMetaData cmd : contentMetaData) {
                if (GRID_ELEMENT_RESIZE.equalsIgnoreCase(cmd.getKey())) {
                    return checkValue("yes", cmd.getValue());
                }
            }
        }
        return false;
    }

    public static boolean canOverlap(List<ContentMetaData> contentMetaData) {
        if (contentMetaData != null) {
            for (ContentMetaData cmd : contentMetaData) {
                if (GRID_ELEMENT_OVERLAPPING.equalsIgnoreCase(cmd.getKey())) {
                    return checkValue("yes", cmd.getValue());
                }
            }
        }
        return false;
    }

    /**
     * Unlike the other permission readers, a missing key or a null list allows drag and drop. An
     * empty list gives true; only an entry whose value is not "yes" gives false.
     */
    public static boolean canDragAndDrop(List<ContentMetaData> contentMetaData) {
        if (contentMetaData != null) {
            for (ContentMetaData cmd : contentMetaData) {
                if (GRID_ELEMENT_DRAGDROP.equalsIgnoreCase(cmd.getKey())) {
                    return checkValue("yes", cmd.getValue());
                }
            }
        }
        return true;
    }

    public static boolean canCreateContent(List<ContentMetaData> contentMetaData) {
        if (contentMetaData != null) {
            for (ContentMetaData cmd : contentMetaData) {
                if (CONTENT_CREATION_NEW.equalsIgnoreCase(cmd.getKey())) {
                    return checkValue("yes", cmd.getValue());
                }
            }
        }
        return false;
    }

    /**
     * Exact negation of canCreateContent, so a null list or a missing key gives true; creating and
     * editing are never both allowed.
     */
    public static boolean canEditContent(List<ContentMetaData> contentMetaData) {
        return !canCreateContent(contentMetaData);
    }

    /**
     * The first matching entry's value is converted by RealGridMoveType.fromString. With no
     * matching entry the result is PAGE.
     */
    public static RealGridMoveType getAllowedMoveType(List<ContentMetaData> contentMetaData) {
        if (contentMetaData != null) {
            for (ContentMetaData cmd : contentMetaData) {
                if (GRID_ELEMENT_MOVE.equalsIgnoreCase(cmd.getKey())) {
                    return RealGridMoveType.fromString(cmd.getValue());
                }
            }
        }
        return RealGridMoveType.PAGE;
    }

    /**
     * Returns the first matching value unchanged, or an empty string when the key is absent or the
     * list is null.
     */
    public static String getContentCreationBucketEntity(List<ContentMetaData> contentMetaData) {
        if (contentMetaData != null) {
            for (ContentMetaData cmd : contentMetaData) {
                if (CONTENT_CREATION_BUCKET.equalsIgnoreCase(cmd.getKey())) {
                    return cmd.getValue();
                }
            }
        }
        return "";
    }

    public static String getContentCreationWizardConfigName(List<ContentMetaData> contentMetaData) {
        if (contentMetaData != null) {
            for (ContentMetaData cmd : contentMetaData) {
                if (CONTENT_CREATION_WIZARD.equalsIgnoreCase(cmd.getKey())) {
                    return cmd.getValue();
                }
            }
        }
        return "";
    }

    /**
     * equalsIgnoreCase returns false for a null argument, so an entry whose value is null denies
     * the permission.
     */
    private static boolean checkValue(String expectedValue, String valueOfContentMetaData) {
        return expectedValue.equalsIgnoreCase(valueOfContentMetaData);
    }

    /**
     * Updates destination list with new values from source list. If one of the
     * source elements does not exist in destination, it is added to the
     * destination list.
     */
    public static void updateContentMetaDataValuesInList(List<ContentMetaData> destination,
            List<ContentMetaData> source) {
        // Entries are paired by entity content metadata id and key together. A matched destination
        // entry only takes the source value; an unmatched source object is itself appended.
        // Example: destination holds (move_resize, grid_element_resize, yes) and source holds
        // (move_resize, grid_element_resize, no) and (content_creation, content_creation_new,
        // yes). The first destination entry becomes no and the second source object is added. A
        // null source changes nothing.
        if (source != null) {
            ContentMetaData destMetaData;
            for (ContentMetaData sourceMetaData : source) {
                destMetaData = getContentMetaDataByEntityAndKey(sourceMetaData.getEntityContentMetaDataId(),
                        sourceMetaData.getKey(), destination);
                if (destMetaData != null) {
                    destMetaData.setValue(sourceMetaData.getValue());
                    continue;
                }
                destination.add(sourceMetaData);
            }
        }
    }

    /**
     * Returns the first entry matching both fields, or null when none does.
     */
    private static ContentMetaData getContentMetaDataByEntityAndKey(String entityContentMetaDataId, String key,
            List<ContentMetaData> listOfMetaData) {
        ContentMetaData result = null;
        for (ContentMetaData contentMetaData : listOfMetaData) {
            if (entityContentMetaDataId.equals(contentMetaData.getEntityContentMetaDataId())
                    && key.equals(contentMetaData.getKey())) {
                result = contentMetaData;
                break;
            }
        }
        return result;
    }

    /**
     * The dialog gets the event identifier, the planning, the real grid element found for it and
     * the entities to show read only. It is shown at once.
     */
    public static void runMetaDataEditor(String eventIdentifier, Planning planning, List<String> readOnlyEntities) {
        RealGridElement realGridElement = getMetaDataCallback(planning);
        MetaDataDialog metaDataDialog = new MetaDataDialog("components/ContentMetaDataDialog.xml", eventIdentifier,
                planning, realGridElement, readOnlyEntities);
        metaDataDialog.show();
    }

    /**
     * A planning whose entity identifier is "PLANNING" is looked up through its parent planning's
     * real grid element; any other planning is looked up through its own.
     */
    private static RealGridElement getMetaDataCallback(Planning planning) {
        RealGridElement result;
        if (planning.getEntityIdentifier().equals("PLANNING")) {
            result = BriefingController.getInstance().getRealGridElementForPlanning(planning.getParentPlanning());
        } else {
            result = BriefingController.getInstance().getRealGridElementForPlanning(planning);
        }
        return result;
    }

    /**
     * INSERT appends the new entry without checking for a duplicate identifier, while any other
     * operation updates the entry with the same identifier. A null list is replaced first so both
     * paths work.
     */
    public static void updateContentMetaData(Planning metaDataOwner, ConstantsLib.Operation operation, ContentMetaData newMetaData) {
        if (metaDataOwner.getContentMetaData() == null) {
            metaDataOwner.setContentMetaData(new ArrayList<ContentMetaData>());
        }
        if (operation == ConstantsLib.Operation.INSERT) {
            metaDataOwner.getContentMetaData().add(newMetaData);
        } else {
            updateContentMetaData(metaDataOwner, newMetaData);
        }
    }

    /**
     * Only key, value and sequence are copied onto the stored entry. When no entry has the
     * identifier, nothing changes.
     */
    private static void updateContentMetaData(Planning metaDataOwner, ContentMetaData metaData) {
        ContentMetaData cmd = getContentMetaDataByIdentifier(metaData.getIdentifier(),
                metaDataOwner.getContentMetaData());
        if (cmd != null) {
            cmd.setKey(metaData.getKey());
            cmd.setValue(metaData.getValue());
            cmd.setSequence(metaData.getSequence());
        }

    }

    /**
     * The first entry with an equal identifier wins, and the result is null when none matches.
     */
    private static ContentMetaData getContentMetaDataByIdentifier(String identifierToFind,
            List<ContentMetaData> contentMetaDataList) {
        ContentMetaData result = null;
        for (ContentMetaData contentMetaData : contentMetaDataList) {
            if (contentMetaData.getIdentifier().equals(identifierToFind)) {
                result = contentMetaData;
                break;
            }
        }
        return result;
    }

}
