/*
 * Creates sub plannings for the planning selected in a tree grid through a chain of asynchronous
 * steps. A server precheck on the first selected document decides whether a bucket chooser opens.
 * The chooser reports selections and its closing back to this object as listener. Closing with
 * anything but cancel asks the server to create the sub plannings, which are then merged into the
 * tree and announced as SubPlannedRecordAddedEvent.
 */
package com.velvilia.content.client.components.planning.subplanning;

import com.google.gwt.user.client.rpc.AsyncCallback;
import com.velvilia.content.client.components.documentsgrid.DocumentsGrid;
import com.velvilia.content.client.components.documentsgrid.DocumentsModel;
import com.velvilia.content.client.components.errorhandling.ErrorWindow;
import com.velvilia.content.client.components.planning.subplanning.event.SubPlannedRecordAddedEvent;
import com.velvilia.content.client.components.planning.treegrid.PlanningTreeNode;
import com.velvilia.content.client.components.planning.treegrid.PlanningsTreeGrid;
import com.velvilia.content.client.components.productstree.BucketTreeNode;
import com.velvilia.content.client.dynamicgui.components.DynamicDataChooser;
import com.velvilia.content.client.dynamicgui.components.DynamicSelectionListener;
import com.velvilia.content.client.services.Services;
import com.velvilia.content.shared.bucket.Bucket;
import com.velvilia.content.shared.constants.ConstantsLib;
import com.velvilia.content.shared.planning.Planning;
import com.velvilia.content.shared.planning.PrecheckSubBucketAddStatus;
import com.smartgwt.client.util.BooleanCallback;
import com.smartgwt.client.util.SC;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import java.util.List;

/**
 * Class for Sub planning creating
 */
public class SubPlanningHelper implements DynamicSelectionListener {

    private String eventIdentifier;
    /**
     * Last bucket picked in the chooser; cleared by an empty selection and sent to the server as
     * is, so it may be null.
     */
    private Bucket selectedBucket;
    private String methodName;
    private String pluginMappedName;
    private PlanningsTreeGrid planningsTreeGrid;
    private String chooserConfigName;

    public SubPlanningHelper(String eventIdentifier, PlanningsTreeGrid treeGrid) {
        this.eventIdentifier = eventIdentifier;
        planningsTreeGrid = treeGrid;
    }

    /**
     * Settings are stored first because the chooser and the creation call run later from callbacks
     * and read them from the fields. With a null or empty selection nothing happens; with several
     * documents only the first is checked.
     */
    public void createSubPlanning(String chooserConfigName, String pluginMappedName, String methodName) {
        this.pluginMappedName = pluginMappedName;
        this.methodName = methodName;
        this.chooserConfigName = chooserConfigName;
        List<DocumentsModel> docs = DocumentsGrid.getSelectedDocuments();
        if (docs != null && !docs.isEmpty()) {
            DocumentsModel model = docs.get(0);
            Services.SERVICE.checkIfSubBucketsCanBeAdded(ConstantsLib.SESSION_ID, model.getId(), new AsyncCallback<PrecheckSubBucketAddStatus>() {
                @Override
                public void onSuccess(PrecheckSubBucketAddStatus result) {
                    onPrecheckStatus(result);
                }

                @Override
                public void onFailure(Throwable caught) {
                    ErrorWindow.showErrorWindow(caught);
                }
            });
        }
    }

    /**
     * Checks run in order: an open document stops with a warning, running jobs stop with a
     * warning, scheduled jobs need a yes. For example, a closed document with only scheduled jobs
     * asks and opens the chooser on yes.
     */
    private void onPrecheckStatus(PrecheckSubBucketAddStatus result) {
        if (!result.isDocumentClosed()) {
            SC.say(Services.getTranslations().warning(), Services.getTranslations().documentIsOpenedCantCreateSubPlanning());
        } else {
            if (result.isHasRunningJobs()) {
                SC.say(Services.getTranslations().warning(), Services.getTranslations().documentHasJobsRunningMessage());
            } else {
                if (result.isHasScheduledJobs()) {
                    SC.ask(Services.getTranslations().warning(), Services.getTranslations().documentHasJobsPlannedQuestion(), new BooleanCallback() {

                        @Override
                        public void execute(Boolean value) {
                            if (value) {
                                showSubBucketsWindow();
                            }
                        }
                    });
                } else {
                    showSubBucketsWindow();
                }
            }
        }
    }

    private void showSubBucketsWindow() {
        // Passing this makes the chooser call onSelectionChanged and onWindowClose below.
        DynamicDataChooser window = new DynamicDataChooser(chooserConfigName, this, null, false);
        window.show();
    }

    @Override
    public void onSelectionChanged(ListGridRecord[] records) {
        getSelectedBucket(records);
    }

    /**
     * Only the first record counts; if it is not a BucketTreeNode the previous bucket stays, while
     * null or empty clears it.
     */
    private void getSelectedBucket(ListGridRecord[] records) {
        if (records != null && records.length > 0) {
            if (records[0] instanceof BucketTreeNode) {
                selectedBucket = ((BucketTreeNode) records[0]).getBucket();
            }
        } else {
            selectedBucket = null;
        }
    }

    @Override
    public void onWindowClose(ButtonStatus buttonStatus) {
        // Any status but cancel creates the sub plannings, using the planning selected in the tree
        // at close time.
        if (buttonStatus != ButtonStatus.CANCEL_CLICKED) {
            Services.SERVICE.createSubPlannings(ConstantsLib.SESSION_ID, ConstantsLib.getModelName(), pluginMappedName,
                    methodName, planningsTreeGrid.getSelectedPlanning(),  selectedBucket, new AsyncCallback<List<Planning>>() {
                @Override
                public void onSuccess(List<Planning> result) {
                    onCreatedSubPlannings(result);
                }

                @Override
                public void onFailure(Throwable caught) {
                    ErrorWindow.showErrorWindow(caught);
                }
            });
        }
    }
    /**
     * Each returned planning is matched among all tree nodes; unmatched plannings are skipped
     * silently and a null result does nothing.
     */
    private void onCreatedSubPlannings(List<Planning> result) {
        if (result != null) {
            for (Planning planning : result) {
                PlanningTreeNode node = planningsTreeGrid.getDataProvider().getPlanningTreeNodeForPlanning(planning,
                        planningsTreeGrid.getTree().getAllNodes());
                if (node != null) {
                    addSubPlanning(node, planning);
                }
            }
        }
    }

    private void addSubPlanning(PlanningTreeNode node, Planning planning) {
        // Read before updateNodePlanning replaces it, since afterwards the node returns the new
        // planning instead.
        Planning sourcePlanning = node.getPlanning();
        // The new planning takes over the source's local id.
        planning.setLocalId(sourcePlanning.getLocalId());
        updateNodePlanning(node, planning);
        // Old children are removed before the new list is added under this node id, so old and new
        // child rows don't appear together.
        planningsTreeGrid.getTree().removeList(planningsTreeGrid.getTree().getChildren(node));
        planningsTreeGrid.getDataProvider().addPlanningList(planning.getListPlanning(), node.getNodeId(), true);
        Services.DATA_MODULES.getPlanningDataModule().updatePlanningAfterSubPlannedRecordAdded(planning, sourcePlanning);
        Services.getEventBus().fireEvent(new SubPlannedRecordAddedEvent(eventIdentifier, planning, sourcePlanning), this);
    }

    private void updateNodePlanning(PlanningTreeNode node, Planning planning) {
        node.setPlanning(planning);
    }
}
