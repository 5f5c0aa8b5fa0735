/*
 * Builds a planning screen with a documents grid beside a pages tab set and a details stack, and
 * shows or hides its masks in response to event bus events. The constructor registers all handlers
 * at once, and each handler acts only when the event's identifier matches the one given to the
 * constructor, so several screens can share the bus. The layout fields those handlers use are
 * assigned only by createMainLayout. A per-document map remembers whether a script job is running,
 * so that selecting a document again can restore the job mask at once.
 */
package com.velvilia.content.client.components.planning.mainlayout;

import com.google.gwt.user.client.rpc.AsyncCallback;
import com.velvilia.content.client.components.details.events.DetailBucketsLoadedEvent;
import com.velvilia.content.client.components.details.events.DetailBucketsLoadedHandler;
import com.velvilia.content.client.components.documentsgrid.DocumentsGrid;
import com.velvilia.content.client.components.documentsgrid.DocumentsModel;
import com.velvilia.content.client.components.documentsgrid.events.DocumentChangeSelectionEvent;
import com.velvilia.content.client.components.documentsgrid.events.DocumentChangeSelectionHandler;
import com.velvilia.content.client.components.errorhandling.ErrorWindow;
import com.velvilia.content.client.components.livebucketstree.LiveTreeEvent;
import com.velvilia.content.client.components.livebucketstree.LiveTreeEventHandler;
import com.velvilia.content.client.components.livebucketstree.event.RecordDroppedEvent;
import com.velvilia.content.client.components.livebucketstree.event.RecordDroppedHandler;
import com.velvilia.content.client.components.mask.Mask;
import com.velvilia.content.client.components.planning.briefing.events.ShowDetailsTabEvent;
import com.velvilia.content.client.components.planning.briefing.events.ShowDetailsTabHandler;
import com.velvilia.content.client.components.planning.detailspanel.DetailsStack;
import com.velvilia.content.client.components.planning.events.HidePlanningLoadingMaskEvent;
import com.velvilia.content.client.components.planning.events.HidePlanningLoadingMaskHandler;
import com.velvilia.content.client.components.planning.events.PlanningReloadEvent;
import com.velvilia.content.client.components.planning.events.PlanningReloadHandler;
import com.velvilia.content.client.components.planning.events.PlanningSavedEvent;
import com.velvilia.content.client.components.planning.events.PlanningSavedHandler;
import com.velvilia.content.client.components.planning.events.ShowMaskEvent;
import com.velvilia.content.client.components.planning.events.ShowMaskHandler;
import com.velvilia.content.client.components.planning.planningtab.PlanningTabSet;
import com.velvilia.content.client.components.planning.rendering.events.CScriptJobExecutedEvent;
import com.velvilia.content.client.components.planning.rendering.events.CScriptJobExecutedHandler;
import com.velvilia.content.client.components.planning.rendering.events.CScriptJobFinishedEvent;
import com.velvilia.content.client.components.planning.rendering.events.CScriptJobFinishedHandler;
import com.velvilia.content.client.datamodules.events.PlanningLoadedEvent;
import com.velvilia.content.client.datamodules.events.PlanningLoadedHandler;
import com.velvilia.content.client.datamodules.events.SpreadsLoadedEvent;
import com.velvilia.content.client.datamodules.events.SpreadsLoadedHandler;
import com.velvilia.content.client.services.Services;
import com.velvilia.content.client.utils.TitleUtils;
import com.velvilia.content.shared.constants.ConstantsLib;
import com.smartgwt.client.util.EventHandler;
import com.smartgwt.client.widgets.Canvas;
import com.smartgwt.client.widgets.Label;
import com.smartgwt.client.widgets.layout.HLayout;
import com.smartgwt.client.widgets.layout.VLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MainLayout {

    /**
     * Key that every handler compares against an event's identifier; events carrying any other
     * identifier are ignored.
     */
    private String eventIdentifier;
    private DetailsStack detailsStack;
    private String configName;
    private HLayout planningLayout;
    private HLayout mainHorizontalLayout;
    /**
     * Maps a document id to whether a script job is known to be running for it. Keys are added
     * only by the server check in changeAppDocument, and a job-finished event only updates a key
     * that already exists, so an absent key means unknown and is shown as no job.
     */
    private Map<String, Boolean> cscriptmasks = new HashMap<String, Boolean>();

    /**
     * Handlers are registered here, before createMainLayout has built the layouts they mask.
     */
    public MainLayout(final String configName, final String eventIdentifier) {
        this.configName = configName;
        this.eventIdentifier = eventIdentifier;
        setEventListeners();
    }

    private void setEventListeners() {

        Services.getEventBus().addHandler(DocumentChangeSelectionEvent.TYPE, new DocumentChangeSelectionHandler() {
            @Override
            public void onChangeAppDocument(final DocumentChangeSelectionEvent event) {
                if (event.getEventIdentifier().equals(eventIdentifier)) {
                    changeAppDocument(event.getDocuments());
                }
            }
        });

        // A live tree event counts as a load completion and removes the whole-screen loading mask.
        Services.getEventBus().addHandler(LiveTreeEvent.TYPE, new LiveTreeEventHandler() {
            @Override
            public void onLiveTreeEvent(final LiveTreeEvent event) {
                if (event.getEventIdentifier().equals(eventIdentifier)) {
                    hideLoadingMask();
                }
            }
        });

        Services.getEventBus().addHandler(CScriptJobExecutedEvent.TYPE, new CScriptJobExecutedHandler() {
            @Override
            public void onCScriptJobExecutedEvent(final CScriptJobExecutedEvent event) {
                if (event.getEventIdentifier().equals(eventIdentifier)) {
                    // A job start covers only the planning area and does not touch the map; the
                    // map learns about the job only from the next server check.
                    showComponentMask();
                }
            }
        });

        Services.getEventBus().addHandler(CScriptJobFinishedEvent.TYPE, new CScriptJobFinishedHandler() {
            @Override
            public void onCScriptJobFinishedEvent(final CScriptJobFinishedEvent event) {
                if (event.getEventIdentifier().equals(eventIdentifier)) {
                    // Only documents checked before are updated. For example, if document A was
                    // checked as true, finishing sets it to false; if A was never checked, no
                    // entry is added and the next selection asks the server.
                    if (cscriptmasks.containsKey(event.getDocumentId())) {
                        cscriptmasks.put(event.getDocumentId(), false);
                    }
                    // The job mask is hidden for any finished job with this identifier, whichever
                    // document is currently selected.
                    hideComponentMask();
                }
            }
        });

        setLoadedEvents();
        setEditingEvents();
    }

    /**
     * Each load event hides the loading mask on its own, with no count of pending loads, so the
     * first of them to arrive removes the mask.
     */
    private void setLoadedEvents() {
        Services.getEventBus().addHandler(SpreadsLoadedEvent.TYPE, new SpreadsLoadedHandler() {
            @Override
            public void onSpreadsLoadedEvent(final SpreadsLoadedEvent event) {
                if (event.getEventIdentifier().equals(eventIdentifier)) {
                    hideLoadingMask();
                }
            }
        });

        Services.getEventBus().addHandler(PlanningLoadedEvent.TYPE, new PlanningLoadedHandler() {
            @Override
            public void onPlanningLoadedEvent(final PlanningLoadedEvent event) {
                if (event.getEventIdentifier().equals(eventIdentifier)) {
                    hideLoadingMask();
                }
            }
        });

        Services.getEventBus().addHandler(DetailBucketsLoadedEvent.TYPE, new DetailBucketsLoadedHandler() {
            @Override
            public void onDetailBucketsLoadedEvent(final DetailBucketsLoadedEvent event) {
                if (event.getEventIdentifier().equals(eventIdentifier)) {
                    hideLoadingMask();
                }
            }
        });

        Services.getEventBus().addHandler(PlanningReloadEvent.TYPE, new PlanningReloadHandler() {
            @Override
            public void onPlanningReloadEvent(final PlanningReloadEvent event) {
                if (event.getEventIdentifier().equals(eventIdentifier)) {
                }
            }
        });
    }

    /**
     * Covers the given layout with a mask showing the label text.
     */
    private void showLoadingMask(final HLayout maskedObject, final String maskLabel) {
        Mask.showMask(maskedObject, maskLabel);
    }

    private void setEditingEvents() {
        // A save request covers the whole screen, grid included, with the saving mask; a
        // PlanningSavedEvent or HidePlanningLoadingMaskEvent removes it.
        Services.getEventBus().addHandler(ShowMaskEvent.TYPE, new ShowMaskHandler() {
            @Override
            public void onShowMaskEvent(final ShowMaskEvent event) {
                if (eventIdentifier.equals(event.getEventIdentifier())) {
                    showLoadingMask(mainHorizontalLayout, Services.getTranslations().saving());
                }
            }
        });

        Services.getEventBus().addHandler(PlanningSavedEvent.TYPE, new PlanningSavedHandler() {
            @Override
            public void onPlanningSavedEvent(final PlanningSavedEvent event) {
                if (eventIdentifier.equals(event.getEventIdentifier())) {
                    hideLoadingMask();
                }
            }
        });

        Services.getEventBus().addHandler(RecordDroppedEvent.TYPE, new RecordDroppedHandler() {
            @Override
            public void onRecordDroppedHandler(final RecordDroppedEvent event) {
                // A drop opens the details tab only if the Alt key is held while it happens; a
                // plain drop leaves the current tab as it is.
                if (eventIdentifier.equals(event.getEventIdentifier()) && EventHandler.altKeyDown()) {
                    activateDetailsTab();
                }
            }
        });

        Services.getEventBus().addHandler(HidePlanningLoadingMaskEvent.TYPE, new HidePlanningLoadingMaskHandler() {
            @Override
            public void onHidePlanningLoadingMaskEvent(final HidePlanningLoadingMaskEvent hidePlanningLoadingMaskEvent) {
                if (hidePlanningLoadingMaskEvent.getEventIdentifier().equals(eventIdentifier)) {
                    hideLoadingMask();
                }
            }
        });

        Services.getEventBus().addHandler(this, ShowDetailsTabEvent.TYPE, new ShowDetailsTabHandler() {
            @Override
            public void onShowDetailsEvent(final ShowDetailsTabEvent event) {
                if (eventIdentifier.equals(event.getEventIdentifier())) {
                    activateDetailsTab();
                }
            }
        });
    }

    /**
     * Hides the loading or saving mask over the grid and planning area together.
     */
    private void hideLoadingMask() {
        Mask.hideMask(mainHorizontalLayout);
    }

    /**
     * Clears the job mask first, so selecting zero or several documents leaves it hidden. With
     * exactly one document, the remembered state is shown at once and then corrected by the
     * server's answer.
     */
    private void changeAppDocument(final List<DocumentsModel> documents) {
        Mask.hideMaskCScript(planningLayout);
        if (documents.size() == 1) {
            final DocumentsModel documentsModel = documents.get(0);
            final String documentId = documentsModel.getId();

            // An absent key counts as false. For example, a document first selected shows no mask
            // until the server reports a running job.
            showComponentMask(!cscriptmasks.containsKey(documentId) ? false : cscriptmasks.get(documentId));

            Services.SERVICE.checkIsJobForDocument(ConstantsLib.SESSION_ID, documentId, new AsyncCallback<Boolean>() {
                @Override
                public void onSuccess(final Boolean result) {
                    // The server's answer overwrites any cached value, and the next line shows the
                    // mask from that value.
                    cscriptmasks.put(documentId, result);
                    showComponentMask(!cscriptmasks.containsKey(documentId) ? false : cscriptmasks.get(documentId));
                }

                @Override
                public void onFailure(final Throwable caught) {
                    // On failure the cache keeps its old value; the error window is shown before
                    // the masks are cleared.
                    ErrorWindow.showErrorWindow(caught);
                    Mask.hideAllMask();
                }
            });
        }
    }

    /**
     * Shows the job mask over the planning area when the flag is true, and hides it otherwise.
     */
    private void showComponentMask(final boolean result) {
        if (result) {
            Mask.showMaskCScript(planningLayout, Services.getTranslations().execute());
        } else {
            Mask.hideMaskCScript(planningLayout);
        }
    }

    private void showComponentMask() {
        Mask.showMaskCScript(planningLayout, Services.getTranslations().execute());
    }

    private void hideComponentMask() {
        Mask.hideMaskCScript(planningLayout);
    }

    /**
     * Needs detailsStack, which only createMainLayout assigns.
     */
    private void activateDetailsTab() {
        detailsStack.selectDetailsTab();
    }

    /**
     * Builds VLayout[optional title, HLayout[grid, HLayout[tabs, details]]] and stores the
     * planning area, outer row and details stack in fields for the handlers. For example, true and
     * false give a title above a visible grid. When a single document is expected, the grid is
     * still created and placed in the row but hidden. Calling this again points the handlers at
     * the newest layouts.
     */
    public VLayout createMainLayout(final boolean withTitleLabel, final boolean singleDocumentExpected) {
        final DocumentsGrid documentsGrid = new DocumentsGrid(eventIdentifier);
        if (singleDocumentExpected) {
            documentsGrid.hide();
        }
        final PlanningTabSet planningPagesTabSet = new PlanningTabSet(eventIdentifier);
        detailsStack = new DetailsStack(configName, eventIdentifier);
        planningLayout = new HLayout();
        planningLayout.setWidth100();
        planningLayout.setHeight100();
        planningLayout.setMembers(new Canvas[]{planningPagesTabSet, detailsStack});
        // The loading and saving masks cover this whole row, while the job mask covers only
        // planningLayout, so the grid stays uncovered while a job runs.
        mainHorizontalLayout = createHorizontalLayout(documentsGrid, planningLayout);
        Label titleLabel = null;
        if (withTitleLabel) {
            titleLabel = TitleUtils.createTitleLabel(Services.getTranslations().planningBriefing());
        }
        final VLayout vLayout = createVLayout(mainHorizontalLayout, titleLabel);
        vLayout.setHeight100();
        return vLayout;
    }

    /**
     * A null label is left out of the members instead of being added.
     */
    private VLayout createVLayout(final HLayout mainLayout, final Label titleLabel) {
        final VLayout vLayout = new VLayout();
        vLayout.setWidth100();
        vLayout.setHeight100();
        if (titleLabel != null) {
            vLayout.setMembers(new Canvas[]{titleLabel, mainLayout});
        } else {
            vLayout.setMembers(new Canvas[]{mainLayout});
        }
        return vLayout;
    }

    private HLayout createHorizontalLayout(final DocumentsGrid documentsGrid, final HLayout planningLayout) {
        HLayout result = new HLayout();
        result.setWidth100();
        result.setHeight100();
        final Canvas[] members = new Canvas[]{documentsGrid, planningLayout};
        result.setMembers(members);
        return result;
    }
}
