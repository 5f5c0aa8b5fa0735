package com.velvilia.content.client.components.planning.briefing.gallery;

import com.velvilia.content.client.components.planning.briefing.components.VirtualGridElement;
import com.velvilia.content.client.components.planning.briefing.components.realgridknobs.RealGridKnobsHelper;
import com.velvilia.content.client.components.planning.briefing.toolbar.elements.PageTemplate;
import com.velvilia.content.client.components.spreadsgallery.SpreadPreviewItem;
import com.velvilia.content.client.services.Services;
import com.velvilia.content.client.utils.Optional;
import com.velvilia.content.shared.spreads.Page;
import com.smartgwt.client.widgets.Canvas;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Helps to trace selected pages when selection is clicked.
 */
public class BriefingItemSelectionService {
    /**
     * Shared by every preview item. Each selected item is held once, in the order it was first
     * added, and the first entry decides the page template shown in the combobox.
     */
    private static List<BriefingPreviewItem> briefingPreviewItemList = new ArrayList<>();

    /**
     * Throws so the class is only used through its static methods.
     */
    private BriefingItemSelectionService() {
        throw new IllegalStateException("PageSelectionService");
    }

    /**
     * Add page to selection
     *
     * @param previewItem briefing preview item
     * @param page        selected page
     * @param withCTRL    if was pressed CTRL then is true
     */
    public static void addToSelection(BriefingPreviewItem previewItem, Page page, boolean withCTRL) {
        if (withCTRL) {
            withCTRLSelection(previewItem, page, withCTRL);
        } else {
            withoutCTRLSelection(previewItem, page, withCTRL);
        }
        // Runs after every selection change, so the list has to be updated before this call.
        setPageTemplateCombobox();
    }

    /**
     * Add to selection without pressed CTRL.
     *
     * @param previewItem briefing preview item
     * @param page        selected page
     * @param withCTRL    if was pressed CTRL then is true
     */
    private static void withoutCTRLSelection(BriefingPreviewItem previewItem, Page page, boolean withCTRL) {
        // Resets the flags of every selected item and disables the combobox. The combobox is
        // reloaded afterwards by addToSelection.
        clearSelection();
        addPreviewItem(previewItem);
        // Pages are compared by reference. Any page other than the left page object is treated as
        // the right page.
        if (previewItem.inputData.getLeftPage() == page) {
            previewItem.inputData.setLeftPageSelected(true);
        } else {
            previewItem.inputData.setRightPageSelected(true);
        }
        previewItem.setSelection(true, page,
                withCTRL);
    }

    /**
     * Add to selection with pressed CTRL.
     *
     * @param previewItem briefing preview item
     * @param page        selected page
     * @param withCTRL    if was pressed CTRL then is true
     */
    private static void withCTRLSelection(BriefingPreviewItem previewItem, Page page, boolean withCTRL) {
        // A CTRL click toggles only the clicked side. The item leaves the list only once both of
        // its sides are off.
        if (previewItem.inputData.getLeftPage() == page) {
            if (previewItem.inputData.isLeftPageSelected()) {
                previewItem.inputData.setLeftPageSelected(false);
                removePreviewItemIfEveryPageIsNotSelected(previewItem);
            } else {
                previewItem.inputData.setLeftPageSelected(true);
                addPreviewItem(previewItem);
            }
            previewItem.setSelection(previewItem.inputData.isLeftPageSelected(), page,
                    withCTRL);
        } else {
            if (previewItem.inputData.isRightPageSelected()) {
                previewItem.inputData.setRightPageSelected(false);
                removePreviewItemIfEveryPageIsNotSelected(previewItem);
            } else {
                previewItem.inputData.setRightPageSelected(true);
                addPreviewItem(previewItem);
            }
            previewItem.setSelection(previewItem.inputData.isRightPageSelected(), page,
                    withCTRL);
        }
    }

    /**
     * Collect the publication ids of the given briefingPreviewItems
     *
     * @param briefingPreviewItemList a list of BriefingPreviewItems. Can be an empty list.
     * @return a list of Strings (publication ids)
     */
    private static List<String> getPublicationIds(List<BriefingPreviewItem> briefingPreviewItemList) {
        List<String> publicationIds = new ArrayList<>();
        // A null list is handled as an empty one.
        for (BriefingPreviewItem previewItem : Optional.emptyIfNull(briefingPreviewItemList)) {
            publicationIds.add(previewItem.getSpread().getPublicationId());
        }
        return publicationIds;
    }

    /**
     * After the selection changes, change the pagetemplate Combobox
     */
    private static void setPageTemplateCombobox() {
        PageTemplate pageTemplateComboboxInstance = PageTemplate.getInstance();
        pageTemplateComboboxInstance.reloadCombobox(getPublicationIds(briefingPreviewItemList));
        // hasSelectedPagesTheSamePageTemplate returns true for an empty list, so the emptiness
        // check is needed to reset the combobox when nothing is selected.
        if (hasSelectedPagesTheSamePageTemplate() && !briefingPreviewItemList.isEmpty()) {
            com.velvilia.content.shared.pagetempates.PageTemplate ptemplate = null;
            Iterator iterator = briefingPreviewItemList.iterator();
            if (iterator.hasNext()) {
                BriefingPreviewItem briefingPreviewItem = (BriefingPreviewItem) iterator.next();
                // The template comes from the first item's left page if that page is selected,
                // otherwise from its right page.
                ptemplate = getPageTemplateFromFirstVirtualGrid(briefingPreviewItem.getImage(),
                        briefingPreviewItem.inputData.isLeftPageSelected() ? briefingPreviewItem.inputData.getLeftPage() : briefingPreviewItem.inputData.getRightPage());
                // No value is set when that page has no virtual grid element.
                if (ptemplate != null) {
                    pageTemplateComboboxInstance.setValuePageTemplateCombobox(ptemplate);
                }
            }
        } else {
            pageTemplateComboboxInstance.setValuePageTemplateCombobox(null);
            pageTemplateComboboxInstance.setEmptyValue(Services.getTranslations().pageIsNotSelected());
        }
    }

    /**
     * Add briefingPreviewItem to briefingPreviewItemList
     *
     * @param previewItem briefing preview item
     */
    private static void addPreviewItem(BriefingPreviewItem previewItem) {
        // Prevents duplicates. A CTRL add reaches this point for an item that is already listed
        // because its other page is selected.
        if (!briefingPreviewItemList.contains(previewItem)) {
            briefingPreviewItemList.add(previewItem);
        }
    }

    /**
     * Remove briefingPreviewItem from briefingPreviewItemList if there are no selected pages
     *
     * @param previewItem briefing preview item
     */
    private static void removePreviewItemIfEveryPageIsNotSelected(BriefingPreviewItem previewItem) {
        if (!previewItem.inputData.isLeftPageSelected() && !previewItem.inputData.isRightPageSelected()) {
            if (briefingPreviewItemList.contains(previewItem)) {
                briefingPreviewItemList.remove(previewItem);
            }
        }
    }

    /**
     * Remove briefing preview item from ArrayList
     *
     * @param briefingPreviewItem briefing preview item
     */
    public static void removeSelection(BriefingPreviewItem briefingPreviewItem) {
        // Only drops the item from the list. Its page flags and the combobox are left unchanged.
        briefingPreviewItemList.remove(briefingPreviewItem);
    }

    /**
     * Clear selection.
     */
    public static void clearSelection() {
        for (BriefingPreviewItem briefingPreviewItem : briefingPreviewItemList) {
            briefingPreviewItem.removeSelection();
        }
        briefingPreviewItemList.clear();
        PageTemplate pageTemplateComboboxInstance = PageTemplate.getInstance();
        pageTemplateComboboxInstance.setValuePageTemplateCombobox(null);
        pageTemplateComboboxInstance.setEmptyValue(Services.getTranslations().pageIsNotSelected());
        pageTemplateComboboxInstance.setDisabled();

    }

    /**
     * Get List of selected briefing preview items
     */
    public static List<BriefingPreviewItem> getSelectedBriefingPreviewItemList() {
        // Returns the live list, not a copy, so changes made by callers change the selection
        // itself.
        return briefingPreviewItemList;
    }


    /**
     * Get List of selected  spread preview items
     */
    public static List<SpreadPreviewItem> getSelectedBriefingPreviewItemListAsSpreadPreviewItem() {
        // Builds a new list, so changing it does not affect the selection.
        List<SpreadPreviewItem> list = new ArrayList<>();
        for (BriefingPreviewItem spreadPreviewItem : briefingPreviewItemList) {
            list.add(spreadPreviewItem);
        }
        return list;
    }

    /**
     * Check if page is already selected.
     *
     * @param page Page in the briefing pdf
     * @return true or false
     */
    public static boolean isPageSelected(Page page) {
        for (BriefingPreviewItem briefingPreviewItem : briefingPreviewItemList) {
            if (briefingPreviewItem.getSelectedPages().contains(page)) return true;
        }
        return false;
    }

    /**
     * Check if selected page have the same page template.
     *
     * @return true or false
     */
    public static boolean hasSelectedPagesTheSamePageTemplate() {
        // The reference template is taken from the first item's selected page. While it stays null
        // because pages have no virtual grid elements, it is taken again from the next item. An
        // empty selection counts as matching.
        com.velvilia.content.shared.pagetempates.PageTemplate pageTemplateTMP = null;
        for (BriefingPreviewItem briefingPreviewItem : briefingPreviewItemList) {
            if (pageTemplateTMP == null) {
                pageTemplateTMP = getPageTemplateFromFirstVirtualGrid(briefingPreviewItem.getImage(), briefingPreviewItem.inputData.isLeftPageSelected() ? briefingPreviewItem.inputData.getLeftPage() : briefingPreviewItem.inputData.getRightPage());
            }
            if (briefingPreviewItem.inputData.isLeftPageSelected()) {
                if (!hasVirtualGridTheSamePageTemptale(pageTemplateTMP, briefingPreviewItem.getImage(), briefingPreviewItem.inputData.getLeftPage())) {
                    return false;
                }
            }
            if (briefingPreviewItem.inputData.isRightPageSelected()) {
                if (!hasVirtualGridTheSamePageTemptale(pageTemplateTMP, briefingPreviewItem.getImage(), briefingPreviewItem.inputData.getRightPage())) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * takes the page template from the first vg found in a list
     *
     * @param canvasWithVirtualGridElements canvas of the preview item
     * @param page                          page of the preview item
     * @return the page template of the first vg, or null if there is none
     */
    private static com.velvilia.content.shared.pagetempates.PageTemplate getPageTemplateFromFirstVirtualGrid(Canvas canvasWithVirtualGridElements, Page page) {
        // Returns the template of the first element only, or null when the page has none.
        for (VirtualGridElement vgElement : RealGridKnobsHelper.getVirtualGridElementListForPage(canvasWithVirtualGridElements, page)) {
            return vgElement.getPageTemplate();
        }
        return null;
    }

    /**
     * check if all virtual grid elements from the preview item have the same page template.
     *
     * @param pageTemplateTMP               temporal page template
     * @param canvasWithVirtualGridElements canvas with virtual grid elements
     * @param page                          page of the preview item
     * @return true if all vg from this preview item has the same template, false if not.
     */
    private static boolean hasVirtualGridTheSamePageTemptale(com.velvilia.content.shared.pagetempates.PageTemplate pageTemplateTMP, Canvas canvasWithVirtualGridElements, Page page) {
        for (VirtualGridElement vgElement : RealGridKnobsHelper.getVirtualGridElementListForPage(canvasWithVirtualGridElements, page)) {
            // Compares by reference, so equal but distinct template objects count as different. A
            // page without elements always passes.
            if (!(vgElement.getPageTemplate() == pageTemplateTMP)) {
                return false;
            }
        }
        return true;
    }
}
