/*
 * Supplies the briefing context menu's click handlers as static factories. Each handler reads the
 * menu's target or the current selection from BriefingSelectionService and acts through the
 * Clipboard singleton, BriefingController, helper classes and the event bus. Rendering and the
 * meta data editor need saved plannings: when something is unsaved the user is asked, a one-shot
 * PlanningSavedEvent listener is registered, and only then is a save started. The follow-up action
 * runs when a saved event carrying the same event identifier arrives. One static registration
 * field holds that pending listener and is shared by every handler and both listener kinds.
 */
package com.velvilia.content.client.components.planning.briefing.components.contextmenu.handlers;

import com.google.gwt.event.shared.HandlerRegistration;
import com.velvilia.content.client.components.planning.briefing.clipboard.Clipboard;
import com.velvilia.content.client.components.planning.briefing.components.RealGridElement;
import com.velvilia.content.client.components.planning.briefing.components.VirtualGridElement;
import com.velvilia.content.client.components.planning.briefing.controller.BriefingController;
import com.velvilia.content.client.components.planning.briefing.controller.MetaDataHelper;
import com.velvilia.content.client.components.planning.briefing.events.RenderAllEvent;
import com.velvilia.content.client.components.planning.briefing.events.RenderSelectedEvent;
import com.velvilia.content.client.components.planning.briefing.helpers.BriefingSelectionService;
import com.velvilia.content.client.components.planning.briefing.helpers.RemoveElementFromRealGridHelper;
import com.velvilia.content.client.components.planning.briefing.interfaces.ChildrenController;
import com.velvilia.content.client.components.planning.briefing.interfaces.GridElements;
import com.velvilia.content.client.components.planning.briefing.interfaces.ISelectable;
import com.velvilia.content.client.components.planning.briefing.interfaces.Pasting;
import com.velvilia.content.client.components.planning.briefing.toolbar.elements.factory.buttons.SaveAllButtonFactory;
import com.velvilia.content.client.components.planning.enums.SaveType;
import com.velvilia.content.client.components.planning.events.PlanningSaveEvent;
import com.velvilia.content.client.components.planning.events.PlanningSavedEvent;
import com.velvilia.content.client.components.planning.events.PlanningSavedHandler;
import com.velvilia.content.client.components.planning.events.PlanningSelectionChangedEvent;
import com.velvilia.content.client.dynamicgui.components.complexwizard.EditBriefingHelper;
import com.velvilia.content.client.services.Services;
import com.velvilia.content.client.utils.ClientUtils;
import com.velvilia.content.shared.constants.ConstantsLib;
import com.velvilia.content.shared.planning.Planning;
import com.smartgwt.client.util.BooleanCallback;
import com.smartgwt.client.util.SC;
import com.smartgwt.client.widgets.menu.events.ClickHandler;
import com.smartgwt.client.widgets.menu.events.MenuItemClickEvent;

import java.util.Collections;
import java.util.List;

public final class ClickHandlers {

    /**
     * Only the most recently registered saved-listener is kept; registering another overwrites
     * this reference, and the listener clears itself through it when its event arrives.
     */
    private static HandlerRegistration planningSavedHandlerRegistration;

    private ClickHandlers() {
    }

    public static ClickHandler copyClickHandler() {
        return new ClickHandler() {
            @Override
            public void onClick(final MenuItemClickEvent event) {
                final Clipboard clipboard = Clipboard.getInstance();
                // Copy and cut pass the whole current selection to the clipboard, not only the
                // element that was right-clicked.
                clipboard.onCopy(BriefingSelectionService.getSelectedElements());
            }
        };
    }

    public static ClickHandler cutClickHandler() {
        return new ClickHandler() {
            @Override
            public void onClick(final MenuItemClickEvent event) {
                final Clipboard clipboard = Clipboard.getInstance();
                clipboard.onCut(BriefingSelectionService.getSelectedElements());
            }
        };
    }

    public static ClickHandler pasteClickHandler() {
        return new ClickHandler() {
            @Override
            public void onClick(final MenuItemClickEvent event) {
                final Clipboard clipboard = Clipboard.getInstance();

                // The menu's target must implement Pasting, otherwise this cast throws
                // ClassCastException before any check runs.
                final Pasting targetPlace = (Pasting)event.getTarget();

                // A target whose content meta data forbids drag and drop gets a warning and
                // nothing is pasted.
                if(!isDropAllowedByContentMetaData(targetPlace)){
                    SC.say(Services.getTranslations().warning(),
                            Services.getTranslations().copyAndPasteNotAllowedForGridElement());
                    return;
                }
                // The false argument is passed to getGridElementsList, and status and entity type
                // come from the same clipboard, so all three describe one copy or cut.
                targetPlace.paste(
                        clipboard.getGridElementsList(false),
                        clipboard.getStatus(),
                        clipboard.getEntityTypeClipboard());
            }
        };
    }

    /**
     * Types are tested in order VirtualGridElement, GridElements, ChildrenController, and only the
     * first match is checked. Each match reads meta data from its own source: the page template
     * element, the parent planning or the planning. A target of none of these types is allowed.
     */
    private static boolean isDropAllowedByContentMetaData(final Pasting targetPlace){
        if(targetPlace instanceof VirtualGridElement){
            VirtualGridElement vgElement = (VirtualGridElement)targetPlace;
            if(!MetaDataHelper.canDragAndDrop(vgElement.getPageTemplateElement().getContentMetaData())){
                return false;
            }
        }else if (targetPlace instanceof GridElements){
            GridElements iselectable = (GridElements)targetPlace;
            if(!MetaDataHelper.canDragAndDrop(iselectable.getParentPlanning().getContentMetaData())) {
                return false;
            }
        }else if (targetPlace instanceof ChildrenController){
            ChildrenController rgElement = (ChildrenController)targetPlace;
            if(!MetaDataHelper.canDragAndDrop(rgElement.getPlanning().getContentMetaData())){
                return false;
            }
        }
        return true;
    }

    public static ClickHandler testClickHandler() {
        return new ClickHandler() {
            @Override
            public void onClick(final MenuItemClickEvent event) {

                // Logs the planning of a real grid element target and does nothing for any other
                // target.
                if (event.getTarget() != null) {
                    if (event.getTarget() instanceof RealGridElement) {
                        final RealGridElement real = (RealGridElement) event.getTarget();
                        final Planning planning = real.getInputData().getRealGridPlanning();
                        ClientUtils.debugLog(ClientUtils.toStringBriefingPlanning(planning));
                    }
                }
            }
        };
    }

    public static ClickHandler renderAllClickHandler(final String eventIdentifier) {
        return new ClickHandler(){
            @Override
            public void onClick(final MenuItemClickEvent event) {
            // If nothing has changed, rendering is fired at once with no question.
            final boolean changed = Services.DATA_MODULES.getPlanningDataModule().hasAnyPlanningChanged();
                if(changed){
                    SC.ask(Services.getTranslations().save(),
                            Services.getTranslations().askSavePlanningBeforeBriefingEdit(), new BooleanCallback() {
                        public void execute(final Boolean value) {
                            // A "no" answer neither saves nor renders.
                            if(value) {
                                // The listener is registered before the save event is fired, so a
                                // saved event raised during that fireEvent call is not missed.
                                addPlanningSavedListenerForRendering(eventIdentifier, false);
                                Services.getEventBus().
                                        fireEvent(new PlanningSaveEvent(eventIdentifier, SaveType.SELECTED), ClickHandlers.class);
                            }
                        }
                    });
                }else{
                    renderAllFireEvent(eventIdentifier);
                }

            }
        };
    }

    private static void addPlanningSavedListenerForRendering(final String eventIdentifier, final boolean onlySelected) {
        // The registration is stored so the listener can remove itself; earlier listeners are not
        // removed here.
        planningSavedHandlerRegistration = Services.getEventBus().addHandler(PlanningSavedEvent.TYPE, new PlanningSavedHandler() {
            @Override
            public void onPlanningSavedEvent(final PlanningSavedEvent event) {
                // Saved events with another identifier are ignored, and the listener stays
                // registered until a matching one arrives. The first match removes it, so the
                // follow-up render fires at most once.
                if (event.getEventIdentifier().equals(eventIdentifier)) {
                    if(planningSavedHandlerRegistration!=null){
                        planningSavedHandlerRegistration.removeHandler();
                    }
                    // onlySelected chooses the follow-up: true fires RenderSelectedEvent, false
                    // fires RenderAllEvent.
                    if(onlySelected){
                        renderSelectedFireEvent(eventIdentifier);
                    }else{
                        renderAllFireEvent(eventIdentifier);
                    }
                }
            }
        });
    }

    public static void renderAllFireEvent(final String eventIdentifier){
        Services.getEventBus().fireEvent(new RenderAllEvent(eventIdentifier), ClickHandlers.class);
    }

    public static ClickHandler renderSelectedClickHandler(final String eventIdentifier) {
        return new ClickHandler(){
            @Override
            public void onClick(final MenuItemClickEvent event) {
            final boolean changed = Services.DATA_MODULES.getPlanningDataModule().hasAnyPlanningChanged();
            if(changed){
                SC.ask(Services.getTranslations().save(),
                        Services.getTranslations().askSavePlanningBeforeBriefingEdit(), new BooleanCallback() {
                    public void execute(final Boolean value) {
                        if(value) {
                            addPlanningSavedListenerForRendering(eventIdentifier, true);
                            Services.getEventBus().
                                    fireEvent(new PlanningSaveEvent(eventIdentifier, SaveType.SELECTED), ClickHandlers.class);
                        }
                    }
                });
            }else{
                renderSelectedFireEvent(eventIdentifier);
            }
            }
        };
    }

    public static void renderSelectedFireEvent(final String eventIdentifier){
        Services.getEventBus().fireEvent(new RenderSelectedEvent(eventIdentifier), ClickHandlers.class);
    }

    public static ClickHandler deleteRealGridClickHandler(final String eventIdentifier) {
        return new ClickHandler() {
            @Override
            public void onClick(final MenuItemClickEvent event) {
                if (event.getTarget() != null) {
                    // Confirmation is asked only when the right-clicked target is a real grid
                    // element. Every selected real grid element is then removed, not just the
                    // target.
                    if (event.getTarget() instanceof RealGridElement) {
                        SC.ask(Services.getTranslations().delete(),
                                Services.getTranslations().deleteDataQuestion(), new BooleanCallback() {
                                    @Override
                                    public void execute(final Boolean yesClicked) {
                                        if (yesClicked) {
                                            final List<ISelectable> elements = BriefingSelectionService
                                                    .getSelectedRealGridElements();
                                            for (final ISelectable realGrid : elements) {
                                                BriefingController.getInstance().removeAllPlanning(realGrid);
                                            }

                                            // After removal a selection-changed event with two
                                            // nulls and this identifier is fired, so listeners see
                                            // the selection change.
                                            Services.getEventBus().fireEvent(
                                                    new PlanningSelectionChangedEvent(null,
                                                            null, eventIdentifier), ClickHandlers.class);

                                        }
                                    }
                                });
                    }
                }
            }
        };
    }

    public static ClickHandler deleteElementClickHandler(final String eventIdentifier) {
        return new ClickHandler() {
            @Override
            public void onClick(final MenuItemClickEvent event) {
                if (event.getTarget() != null) {
                    if ((event.getTarget()) instanceof ISelectable) {
                        SC.ask(Services.getTranslations().delete(),
                                Services.getTranslations().deleteDataQuestion(), new BooleanCallback() {
                                    @Override
                                    public void execute(final Boolean yesClicked) {
                                        if (yesClicked) {
                                            final List<ISelectable> elements = BriefingSelectionService
                                                    .getSelectedElements();
                                            // The selected plannings are read before removeElement
                                            // runs, so the label update gets the plannings as they
                                            // were selected at the click.
                                            final List<Planning> selectedPlannings = BriefingSelectionService.getSelectedPlannings();
                                            RemoveElementFromRealGridHelper.removeElement(eventIdentifier,
                                                    elements);

                                            RemoveElementFromRealGridHelper.updateRealGridElementLabel(selectedPlannings);
                                            Services.getEventBus().fireEvent(
                                                    new PlanningSelectionChangedEvent(null, null, eventIdentifier), ClickHandlers.class);
                                        }
                                    }
                                });
                    }
                }
            }
        };
    }

    public static ClickHandler editClickHandler(final String eventIdentifier) {
        return new ClickHandler() {
            @Override
            public void onClick(final MenuItemClickEvent event) {
                final List<ISelectable> elements = BriefingSelectionService.getSelectedElements();
                // Edit needs exactly one selected element; with zero or several it throws, so the
                // menu item is expected to be offered only for a single selection.
                if (elements.size() == 1) {
                    final ISelectable element = elements.get(0);

                    (new EditBriefingHelper(eventIdentifier,element.getPlanning().getParentPlanning())).tryToRunWizard();
                } else {
                    // Should not called when multi elements are selected
                    throw new UnsupportedOperationException("Edit product should not called when multi elements are selected ");
                }
            }
        };
    }

    public static ClickHandler contentMetaDataClickHandler(final String eventIdentifier) {
        return new ClickHandler() {
            @Override
            public void onClick(final MenuItemClickEvent event) {
                // Any listener still waiting from an earlier save is dropped first, including a
                // render listener, so it cannot fire alongside the one this request may register.
                if(planningSavedHandlerRegistration!=null){
                    planningSavedHandlerRegistration.removeHandler();
                }
                tryToShowContentMetaDataEditor(eventIdentifier);
            }
        };
    }

    private static void tryToShowContentMetaDataEditor(final String eventIdentifier) {
        final List<ISelectable> elements = BriefingSelectionService.getSelectedElements();
            // With zero or several selected elements nothing happens.
            if (elements.size() == 1) { // only by single select element meta data can be shown
                final ISelectable element = elements.get(0);
            // The editor opens at once only for a planning that is unchanged and already saved on
            // the server; any other planning must be saved first.
            if(!element.getPlanning().isChanged() && element.getPlanning().isSavedOnServer()){
                MetaDataHelper.runMetaDataEditor(eventIdentifier, element.getPlanning(), getReadOnlyEntities());
            }else{
                SC.ask(Services.getTranslations().save(),
                        Services.getTranslations().askSavePlanningBeforeBriefingEdit(), new BooleanCallback() {
                    public void execute(final Boolean value) {
                        if (value) {
                            addPlanningSavedListener(element, eventIdentifier);
                            // Unlike the render path, this save goes through the save-all action,
                            // which reports back with a PlanningSavedEvent for the same
                            // identifier.
                            SaveAllButtonFactory.onSaveAllClick(eventIdentifier);
                        }
                    }
                });
                }
            }
        }

    private static void addPlanningSavedListener(final ISelectable element, final String eventIdentifier) {
        planningSavedHandlerRegistration = Services.getEventBus().addHandler(PlanningSavedEvent.TYPE, new PlanningSavedHandler() {
            @Override
            public void onPlanningSavedEvent(final PlanningSavedEvent event) {
                if (event.getEventIdentifier().equals(eventIdentifier)) {
                    if(planningSavedHandlerRegistration!=null){
                        planningSavedHandlerRegistration.removeHandler();
                    }
                    // element.getPlanning() is read when the saved event arrives, so the editor
                    // gets the planning as it is after the save.
                    MetaDataHelper.runMetaDataEditor(eventIdentifier, element.getPlanning(), getReadOnlyEntities());
                }
            }
        });
    }

    private static List<String> getReadOnlyEntities(){
        List<String> result;
        // With no config, or no read-only entity list in it, the result is an empty immutable list
        // and no entity is read-only.
        if(BriefingController.getConfig()== null
                || BriefingController.getConfig().getReadOnlyContentMetaDataEntities() == null){
            result = Collections.emptyList();
        }else{
            // The identifiers are resolved for the current model name from ConstantsLib.
            result = BriefingController.getConfig().getReadOnlyContentMetaDataEntitiesIdentifiers(
                    ConstantsLib.getModelName());
        }
        return result;
    }
}
