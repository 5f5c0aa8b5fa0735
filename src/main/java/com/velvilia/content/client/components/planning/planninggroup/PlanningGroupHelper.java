/*
 * Creates a bucket group in three steps: a server pre-check, a modal label dialog, and then
 * creation of the bucket followed by its cords and texts. The two tryToCreateGroup overloads
 * decide how the job ends. With a BucketGroupConsumer, the created bucket goes to that consumer.
 * With PlanningGroupInputData, the bucket is added as a node to the plannings tree grid,
 * page-template details are copied onto the resulting plannings, and a
 * PlanningGroupWasCreatedEvent is fired. The consumer, the buckets, the input data and the dialog
 * stay in fields that the asynchronous callbacks read, so one group creation should finish before
 * the next one starts.
 */
package com.velvilia.content.client.components.planning.planninggroup;

import com.google.gwt.user.client.rpc.AsyncCallback;
import com.velvilia.content.client.components.details.texts.SaveTextHelper;
import com.velvilia.content.client.components.errorhandling.ErrorWindow;
import com.velvilia.content.client.components.mask.Mask;
import com.velvilia.content.client.components.planning.events.PlanningGroupWasCreatedEvent;
import com.velvilia.content.client.components.planning.treegrid.PlanningTreeNode;
import com.velvilia.content.client.components.planning.treegrid.PlanningsTreeGrid;
import com.velvilia.content.client.components.productstree.BucketTreeNode;
import com.velvilia.content.client.services.Services;
import com.velvilia.content.shared.GUID;
import com.velvilia.content.shared.bucket.Bucket;
import com.velvilia.content.shared.config.PlanningConfig;
import com.velvilia.content.shared.config.SaveMethod;
import com.velvilia.content.shared.config.SaveMethodType;
import com.velvilia.content.shared.constants.ConstantsLib;
import com.velvilia.content.shared.cord.Cord;
import com.velvilia.content.shared.planning.Planning;
import com.velvilia.content.shared.text.Text;
import com.smartgwt.client.util.SC;

import java.util.ArrayList;
import java.util.List;

public class PlanningGroupHelper implements GroupDialogResultHandler
{
    /**
     * Set only by the one-argument constructor; the input-data path calls into it, so a helper
     * built with the no-argument constructor fits only the consumer path.
     */
    private PlanningsTreeGrid planningsTreeGrid;
    /**
     * Buckets to cord under the new group on the consumer path; the input-data path takes them
     * from inputData instead.
     */
    private List<Bucket> bucketsToBeCorded;
    /**
     * Dialog created on the latest successful pre-check; both button callbacks hide it.
     */
    private PlanningGroupDialog dialog;
    /**
     * When non-null, okButtonClicked and createCords take the consumer path.
     */
    private BucketGroupConsumer groupConsumer;
    private PlanningGroupInputData inputData;

    public PlanningGroupHelper(PlanningsTreeGrid planningsTreeGrid) 
	{
        this.planningsTreeGrid = planningsTreeGrid;
    }

    public PlanningGroupHelper() 
    {
    }

    public void tryToCreateGroup(PlanningGroupInputData data)
    {
        this.inputData = data;
        // Clearing the consumer makes the later callbacks take the tree-grid path, even if an
        // earlier call had set one.
        this.groupConsumer = null;

        checkInputData(inputData.getDocumentId());
    }

    public void tryToCreateGroup(BucketGroupConsumer groupConsumer, String documentId, List<Bucket> bucketsToBeCorded)
    {
        this.groupConsumer = groupConsumer;
        this.bucketsToBeCorded = bucketsToBeCorded;
        checkInputData(documentId);
    }

    private void checkInputData(final String documentId)
    {
        Services.SERVICE.createGroupPreCheck(ConstantsLib.SESSION_ID, ConstantsLib.getModelName(), new AsyncCallback<String>()
        {
            public void onFailure(Throwable caught)
            {
                ErrorWindow.showErrorWindow(caught);
            }

            @Override
            public void onSuccess(String res)
            {
                // An empty response means the pre-check passed; any other text is a warning with
                // placeholder tags, shown translated and with no dialog.
                if ("".equals(res))
                {
                    showCreateGroupDialog(documentId);
                }
                else
                {
                    SC.say(Services.getTranslations().warning(), prepareWarningGroupPreCheck(res));
                }
            }
        });
    }

    private String prepareWarningGroupPreCheck(String in)
    {
        // Each placeholder tag in the server text is replaced by its translated phrase; the rest
        // of the text stays as the server sent it.
        String result = in.replaceAll("<cannotFindEntity>", Services.getTranslations().cannotFindEntity());
        result = result.replaceAll("<bucketSAVEMETHODisEmpty>", Services.getTranslations().bucketSAVEMETHODisEmpty());
        result = result.replaceAll("<isNotBucket>", Services.getTranslations().isNotBucket());
        result = result.replaceAll("<forBucket>", Services.getTranslations().forBucket());
        result = result.replaceAll("<missingText>", Services.getTranslations().missingText());
        result = result.replaceAll("<missingCord>", Services.getTranslations().missingCord());
        result = result.replaceAll("<cordSAVEMETHODisEmpty>", Services.getTranslations().cordSAVEMETHODisEmpty());
        return result;
    }

    private void showCreateGroupDialog(String documentId)
    {
        // A new dialog for each attempt, with this helper as its result handler.
        dialog = new PlanningGroupDialog(this, documentId);
        dialog.setText("");
        dialog.show();
        dialog.setFocusToItem();
    }

    @Override
    public void okButtonClicked(final String bucketLabel, final List<InputItem> items, String documentId)
    {
        // The dialog is hidden before the server call, so a failure shows only the error window.
        dialog.hide();

        if (PlanningConfig.getPlanningConfig() != null)
        {
            SaveMethod saveBucket = PlanningConfig.getPlanningConfig().getSAVE_METHODS().get(SaveMethodType.SAVE_BUCKETS);
            SaveMethod saveCords = PlanningConfig.getPlanningConfig().getSAVE_METHODS().get(SaveMethodType.SAVE_CORDS);

            // Both save methods are required; when the config or either entry is missing, nothing
            // is created and no message appears.
            if (saveBucket != null && saveCords != null)
            {
                Services.SERVICE.createBucket(ConstantsLib.SESSION_ID, ConstantsLib.getModelName(), bucketLabel, saveBucket.getEntityIdentifier(), saveBucket.getMappedname(), saveBucket.getMethod(), documentId, new AsyncCallback<Bucket>()
                {
                    @Override
                    public void onSuccess(Bucket bucket)
                    {
                        // The path chosen here matches whichever tryToCreateGroup overload ran
                        // last.
                        if (groupConsumer != null)
                        {
                            onGroupCreatedForConsumer(items, bucket);
                        }
                        else
                        {
                            onBucketGroupCreated(items, bucket);
                        }
                    }

                    public void onFailure(Throwable caught)
                    {
                        ErrorWindow.showErrorWindow(caught);
                        Mask.hideAllMask();
                    }
                });
            }
        }
    }

    private void onGroupCreatedForConsumer(List<InputItem> items, Bucket bucket)
    {
        // The cord and text requests are only started here; the consumer is notified before either
        // server call returns.
        createCords(bucket);
        createTexts(bucket, items);
        groupConsumer.groupCreated(bucket);
    }

    private void onBucketGroupCreated(List<InputItem> items, Bucket bucket)
    {
        // The tree node wraps a new Bucket built from the returned one, while the returned bucket
        // itself goes to the cord, text and event calls.
        Bucket result = new Bucket(bucket);
        BucketTreeNode node = new BucketTreeNode(result, "");
        List<BucketTreeNode> list = new ArrayList<BucketTreeNode>();
        list.add(node);
        // Inserts the single node at the stored index under the dropped folder; the returned
        // planning nodes supply the plannings that receive page-template info.
        List<PlanningTreeNode> planningNodes = planningsTreeGrid.addNodesToPlanningGrid(list, inputData.getIndex(), inputData.getDroppedFolder());
        List<Planning> plannings = getPlanningFromNodes(planningNodes);
        setPageTemplateInfoToPlannings(plannings);

        createCords(bucket);
        createTexts(bucket, items);

        // The event carries the bucket, the plannings with page-template info already set, and the
        // spread, page and template positions from the input data.
        Services.getEventBus().fireEvent(
        		new PlanningGroupWasCreatedEvent(
        				bucket, inputData.getSpreadId(), inputData.getPageIndex(), inputData.getPageTemplateElementSeq(), plannings, inputData.getPageTemplateId(), inputData.getPageId()), this);
    }

	private void setPageTemplateInfoToPlannings(List<Planning> plannings) {
		for(Planning planning : plannings) {
			// The template id is an int in the input data but a string on the planning; e.g. 42
			// becomes "42".
			planning.setPageTemplateId(Integer.toString(inputData.getPageTemplateId()));
			planning.setPageId(inputData.getPageId());
			planning.setPageTemplateElementId(inputData.getPageTemplateElementSeq());
		}
	}

	private List<Planning> getPlanningFromNodes(List<PlanningTreeNode> planningNodes) {
		List<Planning> result = new ArrayList<Planning>();
		for(PlanningTreeNode planningTreeNode : planningNodes) {
			result.add(planningTreeNode.getPlanning());
		}
		return result;
	}

    protected void createTexts(final Bucket bucket, final List<InputItem> items)
    {
        if (items != null)
        {
            if (!items.isEmpty())
            {
                if (PlanningConfig.getPlanningConfig() != null)
                {
                    SaveMethod saveTexts = PlanningConfig.getPlanningConfig().getSAVE_METHODS().get(SaveMethodType.SAVE_TEXTS);
                    List<Text> texts = new ArrayList<Text>();

                    // One Text per input item, built against the new bucket from the item's value,
                    // its field's entity identifier and a fresh GUID.
                    for (InputItem inputItem : items)
                    {
                        Text text = SaveTextHelper.createNewText(bucket, bucket.getIdentifier(), inputItem.getValueAsString(), inputItem.getInputField().getEntityIdentifier(), GUID.get(), "", "", "", "", bucket.getEntityIdentifier(), 0, "", "", "", "");
                        texts.add(text);
                    }

                    // All texts go out in a single call; success needs no further action.
                    Services.SERVICE.saveTexts(ConstantsLib.SESSION_ID, ConstantsLib.getModelName(), texts, saveTexts.getMappedname(), saveTexts.getMethod(), new AsyncCallback<Void>()
                    {
                        @Override
                        public void onSuccess(Void result)
                        {
                        }

                        public void onFailure(Throwable caught)
                        {
                            ErrorWindow.showErrorWindow(caught);
                            Mask.hideAllMask();
                        }
                    });
                }
            }
        }
    }

    private void createCords(final Bucket parentBucket)
    {
        final SaveMethod saveCords = PlanningConfig.getPlanningConfig().getSAVE_METHODS().get(SaveMethodType.SAVE_CORDS);
        // Cord source list: the consumer path uses the list given to its overload, and the tree
        // path uses the list from inputData.
        Services.SERVICE.createCords(ConstantsLib.SESSION_ID, ConstantsLib.getModelName(), saveCords.getEntityIdentifier(), parentBucket, groupConsumer != null ? bucketsToBeCorded : inputData.getBucketsToBeCorded(), saveCords.getMappedname(), saveCords.getMethod(), "", new AsyncCallback<List<Cord>>()
        {
            @Override
            public void onSuccess(List<Cord> result)
            {
            }

            public void onFailure(Throwable caught)
            {
                // On failure, the error is shown and every mask is cleared.
                ErrorWindow.showErrorWindow(caught);
                Mask.hideAllMask();
            }
        });
    }

    @Override
    public void cancelButtonClicked()
    {
        // Cancel only hides the dialog; no bucket exists yet, since createBucket runs only on
        // save.
        dialog.hide();
    }
}
