/*
 * Drop-down of page templates for the briefing view that offers only templates marked as grid
 * templates and shared by every selected document or publication. The base constructor calls
 * loadData, which here registers a listener for loaded-template events, so the list fills when
 * such an event arrives. reloadCombobox instead pulls the templates of each publication from the
 * data module and intersects them. Event-bus handlers registered in the constructor enable or
 * disable the box when the perspective changes or buckets are dropped, and reset the placeholder
 * text when the plannings tab changes. The placeholder text explains why the list is empty.
 */
package com.velvilia.content.client.components.pagetemplates;

import com.velvilia.content.client.components.documentsgrid.DocumentsGrid;
import com.velvilia.content.client.components.documentsgrid.DocumentsModel;
import com.velvilia.content.client.components.planning.briefing.controller.BriefingController;
import com.velvilia.content.client.components.planning.briefing.enums.BriefingPerspectiveEnum;
import com.velvilia.content.client.components.planning.briefing.events.BucketsDroppedOnVirtualGridEvent;
import com.velvilia.content.client.components.planning.briefing.events.BucketsDroppedOnVirtualGridHandler;
import com.velvilia.content.client.components.planning.briefing.events.PerspectiveChangedEvent;
import com.velvilia.content.client.components.planning.briefing.events.PerspectiveChangedHandler;
import com.velvilia.content.client.components.planning.briefing.gallery.BriefingItemSelectionService;
import com.velvilia.content.client.components.planning.events.PlanningsTabChangedEvent;
import com.velvilia.content.client.components.planning.events.PlanningsTabChangedHandler;
import com.velvilia.content.client.components.planning.pagetemplates.events.PageTemplatesLoadedEvent;
import com.velvilia.content.client.components.planning.pagetemplates.events.PageTemplatesLoadedEventHandler;
import com.velvilia.content.client.services.Services;
import com.velvilia.content.client.utils.Optional;
import com.velvilia.content.shared.pagetempates.PageTemplate;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class BriefingPageTemplatesComboBox extends PageTemplatesComboBox {

    /**
     * Returned by emptyMessageCause; starts as UNDEFINED and is changed only by the two-argument
     * setEmptyDisplayValue.
     */
    EmptyMessageCause cause = EmptyMessageCause.UNDEFINED;

    public BriefingPageTemplatesComboBox(String eventIdentifier) {
        super(eventIdentifier);

        // Runs after super has already called loadData, so the template-loaded handler is
        // registered before these handlers.
        addHandlers(eventIdentifier);
        setPleaseSelectAPage();
    }

    private void addHandlers(final String eventIdentifier) {
        Services.getEventBus().addHandler(PerspectiveChangedEvent.TYPE, new PerspectiveChangedHandler() {
            @Override
            public void onPerspectiveChangedEvent(PerspectiveChangedEvent event) {
                // Only events whose identifier matches the one this box was built with are acted
                // on, so several boxes can share one event bus.
                if (event.getEventIdentifier().equals(eventIdentifier)) {
                    isComboboxDisabledSetter();
                }
            }

            private void isComboboxDisabledSetter() {
                // Enabled only when at least one briefing preview item is selected and either the
                // current page has no real grids yet or the view is not print preview. For
                // example, items selected, grids present and print preview gives a disabled box.
                if (!BriefingItemSelectionService.getSelectedBriefingPreviewItemList().isEmpty()
                        && (!isAlreadySomeRealGridsInsideCurrentPage()
                        || BriefingPerspectiveEnum.PRINT_PREVIEW != BriefingController.getConfig().getPerspective())) {
                    BriefingPageTemplatesComboBox.this.setDisabled(false);
                } else {
                    BriefingPageTemplatesComboBox.this.setDisabled(true);
                }
            }
        });

        Services.getEventBus().addHandler(BucketsDroppedOnVirtualGridEvent.TYPE, new BucketsDroppedOnVirtualGridHandler() {

            @Override
            public void onBucketsDroppedOnVirtualGridEvent(BucketsDroppedOnVirtualGridEvent event) {
                if (event.getEventIdentifier().equals(eventIdentifier)) {
                    // After a drop the box is disabled in print preview and enabled in any other
                    // perspective.
                    BriefingPageTemplatesComboBox.this.setDisabled(
                            BriefingPerspectiveEnum.PRINT_PREVIEW == BriefingController.getConfig().getPerspective());
                }
            }
        });

        Services.getEventBus().addHandler(PlanningsTabChangedEvent.TYPE, new PlanningsTabChangedHandler() {

            @Override
            public void onPlanningsTabChangedEvent(PlanningsTabChangedEvent event) {
                // Not filtered by identifier, so every instance resets its placeholder on any tab
                // change.
                setPleaseSelectAPage();
            }
        });

    }

    /**
     * Chooses the placeholder from the document grid's current selection: with at least one
     * selected document it asks for a page, otherwise it says that no document is selected.
     */
    private void setPleaseSelectAPage() {
        List<DocumentsModel> selectedDocuments = DocumentsGrid.getSelectedDocuments();
        if (!Optional.isNullOrEmpty(selectedDocuments)) {
            setEmptyDisplayValue(Services.getTranslations().pageIsNotSelected());
        } else {
            // no document is selected
            setEmptyDisplayValue(Services.getTranslations().noDocumentSelected());
        }
    }

    /**
     * Called from the base constructor; the templates arrive later through the event, and the
     * identifier is not used here.
     */
    @Override
    void loadData(String eventIdentifier) {
        Services.getEventBus().addHandler(PageTemplatesLoadedEvent.TYPE, new PageTemplatesLoadedEventHandler() {
            @Override
            public void onPageTemplatesLoadedEvent(PageTemplatesLoadedEvent event) {
                BriefingPageTemplatesComboBox.this.loadData(event.getPageTemplates());
            }
        });
    }

    /**
     * Intersects the grid templates of each document in map order: the first list seeds a copy and
     * each later list prunes it with retainAll, which relies on PageTemplate equality. For
     * example, lists {A,B,C}, {B,C} and {C,D} give {C}.
     */
    private void loadData(Map<String, List<PageTemplate>> pageTemplatesInSelectedDocuments) {
        Collection<List<PageTemplate>> pageTemplatesOfSingleDocument = pageTemplatesInSelectedDocuments.values();
        Iterator<List<PageTemplate>> iterator = pageTemplatesOfSingleDocument.iterator();

        List<PageTemplate> commonPageTemplates = null;
        while (iterator.hasNext()) {
            List<PageTemplate> next = iterator.next();
            List<PageTemplate> onlyBriefingPageTemplates = getBriefingPageTemplates(next);
            if (commonPageTemplates == null) {
                commonPageTemplates = new ArrayList<PageTemplate>(onlyBriefingPageTemplates);
            } else {
                commonPageTemplates.retainAll(onlyBriefingPageTemplates);
            }
        }
        // The list is null only when the map had no entries; an empty intersection still replaces
        // the shown list, and the placeholder is reset either way.
        if (commonPageTemplates != null) {
            onPageTemplatesLoaded(commonPageTemplates);
        }
        setEmptyDisplayValue(Services.getTranslations().pageIsNotSelected());
    }

    @Override
    public void setDisplayValueWhenNoValues(String emptyDisplayValue) {
        setEmptyDisplayValue(emptyDisplayValue);
    }

    @Override
    public EmptyMessageCause emptyMessageCause() {
        return cause;
    }

    private static boolean isAlreadySomeRealGridsInsideCurrentPage() {
        return !BriefingController.getInstance().getRealGridElementsOfSelectedPages(false).isEmpty();
    }

    /**
     * Builds the grid templates shared by all given publications: the first seeds the list and
     * each later one is intersected into it. noPageTemplatesInMap records that some publication
     * had no grid templates, and noCommonPageTemplates that the intersection became empty after a
     * later publication. For example, {A,B} then {C} give an empty list with the flags false and
     * true. With no ids both flags stay false and the list is empty.
     */
    @Override
    public void reloadCombobox(List<String> publicationIds) {
        List<PageTemplate> pageTemplatesForCombobox = new ArrayList<>();

        Iterator<String> iterator = publicationIds.iterator();
        boolean noPageTemplatesInMap = false;

        if (iterator.hasNext()) {
            final List<PageTemplate> listOfPageTemplatesForPublication = getBriefingPageTemplates(Services.DATA_MODULES.getPageTemplates().getPageTemplatesForPublication(iterator.next()));
            if (listOfPageTemplatesForPublication.isEmpty()) {
                noPageTemplatesInMap = true;
            }
            pageTemplatesForCombobox.addAll(listOfPageTemplatesForPublication);
        }

        boolean noCommonPageTemplates = false;

        while (iterator.hasNext()) {
            List<PageTemplate> listOfPageTemplatesForPublication = getBriefingPageTemplates(Services.DATA_MODULES.getPageTemplates().getPageTemplatesForPublication(iterator.next()));
            if (listOfPageTemplatesForPublication.isEmpty() && (noPageTemplatesInMap == false)) {
                noPageTemplatesInMap = true;
            }

            pageTemplatesForCombobox.retainAll(listOfPageTemplatesForPublication);
            if (pageTemplatesForCombobox.isEmpty()) {
                noCommonPageTemplates = true;
            }
        }

        // update display value when no common page templates
        updatePageTemplatesComboboxDisplayValue(noPageTemplatesInMap, noCommonPageTemplates);
        // A copy is passed on; the list built here is still used below to decide the enabled state
        // in the basic view.
        onPageTemplatesLoaded(new ArrayList<PageTemplate>(pageTemplatesForCombobox));

        // disable combobox when needed
        final BriefingPerspectiveEnum perspective = BriefingController.getConfig().getPerspective();
        // Only BASIC and PRINT_PREVIEW change the enabled state; other perspectives leave it as it
        // is.
        switch (perspective) {
        case BASIC:
            reloadComboboxForBasic(pageTemplatesForCombobox);
            break;
        case PRINT_PREVIEW:
            reloadComboboxForPrintPreview();
            break;
        default:
            break;
        }
    }

    /**
     * Picks the placeholder: a publication without grid templates takes precedence over an empty
     * intersection; otherwise the user is asked to choose a template.
     */
    private void updatePageTemplatesComboboxDisplayValue(boolean noPageTemplatesInMap,
        boolean noCommonPageTemplates) {
        if (noPageTemplatesInMap) {
            setEmptyDisplayValue(Services.getTranslations().noPageTemplatesAssignedToAtLeastOneSelectedDocuments());
        }
        else if (noPageTemplatesInMap == false && noCommonPageTemplates) {
            setEmptyDisplayValue(Services.getTranslations().noCommonPageTemplatesAmongSelectedDocuments());
        } else {
            setEmptyDisplayValue(Services.getTranslations().choosePageTemplate());
        }
    }

    /**
     * Applies the same print-preview rule as the perspective handler, but calls setDisabled only
     * when the state actually flips, and clears the selection when enabling.
     */
    private void reloadComboboxForPrintPreview() {
        if (BriefingItemSelectionService.getSelectedBriefingPreviewItemList().isEmpty() || isAlreadySomeRealGridsInsideCurrentPage()) {
            if (!this.isDisabled()) {
                this.setDisabled(true);
            }
        } else {
            if (this.isDisabled()) {
                this.setDisabled(false);
                tryToSetPageTemplate((PageTemplate) null);   // this dummy call is to activate an empty line after a combobox update
            }
        }
    }

    /**
     * In the basic view the box is usable only when at least one common template exists; with none
     * it is disabled and its value cleared.
     */
    private void reloadComboboxForBasic(List<PageTemplate> pageTemplatesForCombobox) {
        if (pageTemplatesForCombobox.isEmpty()) {
            this.setDisabled(true);
            tryToSetPageTemplate((PageTemplate) null);   // this dummy call is to activate an empty line after a combobox update
        } else {
            this.setDisabled(false);
        }
    }

    /**
     * Besides setting the text, records why the list is empty, read later through
     * emptyMessageCause. A missing template set takes precedence, then an empty list, else
     * NOT_ASSIGNED.
     */
    protected void setEmptyDisplayValue(final boolean noPageTemplatesInMap, final List<PageTemplate> pageTemplates) {
        if (noPageTemplatesInMap) {
            setEmptyDisplayValue(Services.getTranslations().noPageTemplatesAssignedToAtLeastOneSelectedDocuments());
            cause = EmptyMessageCause.EMPTY_MAP;
        } else if (pageTemplates.isEmpty()) {
            setEmptyDisplayValue(Services.getTranslations().noCommonPageTemplatesAmongSelectedDocuments());
            cause = EmptyMessageCause.NO_IN_COMMON;
        } else {
            setEmptyDisplayValue(Services.getTranslations().pageIsNotSelected());
            cause = EmptyMessageCause.NOT_ASSIGNED;
        }
    }
}
