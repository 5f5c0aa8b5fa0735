/*
 * Shows linked buckets as a LiveTree and delegates loading and saving to a
 * LinkedBucketsTreeDataProvider created for the given cord entities. Data-loaded and master-record
 * events are checked against the tree's event identifier and passed to the provider; after data is
 * loaded the progress mask is hidden. The tree's state is exported as LinkedBucketInfo objects,
 * one per node, which are also published in a LinkedBucketSelectedEvent. Checkbox columns come
 * from LinkedFieldsHelper, and each checkbox change fires a ComplexWizardChangeItemsEvent with
 * true.
 */
package com.velvilia.content.client.dynamicgui.components.complexwizard.linkeduckets;

import com.velvilia.content.client.components.livetree.LiveTree;
import com.velvilia.content.client.components.mask.events.HideProgresMaskEvent;
import com.velvilia.content.client.dynamicgui.components.complexwizard.event.ComplexWizardChangeItemsEvent;
import com.velvilia.content.client.dynamicgui.components.complexwizard.helpers.ComplexWizardHelpers;
import com.velvilia.content.client.dynamicgui.components.complexwizard.helpers.LinkedFieldsHelper;
import com.velvilia.content.client.dynamicgui.components.complexwizard.linkeduckets.event.LinkedBucketSelectedEvent;
import com.velvilia.content.client.dynamicgui.components.events.DynamicDataLoadedEvent;
import com.velvilia.content.client.dynamicgui.components.events.MasterRecordSelectedEvent;
import com.velvilia.content.client.services.Services;
import com.velvilia.content.client.utils.ClientUtils;
import com.velvilia.content.shared.dynamicgui.complexwizard.LinkedBucketInfo;
import com.velvilia.content.shared.fieldscontroller.FieldsController;
import com.velvilia.content.shared.masterrecord.MasterRecord;
import com.smartgwt.client.widgets.grid.ListGridField;
import com.smartgwt.client.widgets.grid.ListGridRecord;
import com.smartgwt.client.widgets.grid.events.CellSavedEvent;
import com.smartgwt.client.widgets.grid.events.CellSavedHandler;
import com.smartgwt.client.widgets.tree.TreeNode;

import java.util.ArrayList;
import java.util.List;

/**
 * Tree used for supporting component related with adding/deleting buckets.
 * <p/>
 */
public class LinkedBucketsTree extends LiveTree {
	/**
	 * Created with a reference to this tree and the cord entity list; it also supplies the master
	 * records used in prepareLinkedBucketInfo.
	 */
	private LinkedBucketsTreeDataProvider dataProvider;
	/**
	 * Read by the cell-saved handler in createFields when a checkbox changes.
	 */
	private String eventIdentifier;
	
	/**
	 * Constructor class.
	 * 
	 * @param fieldsController
	 *            Responsible for configuration columns.
	 * @param listOfCords
	 *            List of Cord entities.
	 * 
	 * @param eventIdentifier
	 */
	public LinkedBucketsTree(final FieldsController fieldsController, final String eventIdentifier, final List<String> listOfCords) {
		super(fieldsController, eventIdentifier);
		this.eventIdentifier = eventIdentifier;
		this.dataProvider = new LinkedBucketsTreeDataProvider(this, listOfCords);
	}

	@Override
	protected void onNodeOpened(TreeNode node) {
		// nothing to do
	}

	/**
	 * Called when data is loaded for given filter and sorting.
	 * 
	 * @param event
	 *            Event with data.
	 */
	public void onDynamicDataLoaded(DynamicDataLoadedEvent event) {
		// Events for other wizard instances are ignored, and the loading mask is hidden only for a
		// matching event.
		if (event.getEventIdentifier().equals(getEventIdentifier())) {
			this.dataProvider.dataLoaded(event.getData());
			Services.getEventBus().fireEvent(
					new HideProgresMaskEvent(getEventIdentifier(), Services.getTranslations().loading()));
		}
	}

	/**
	 * Tell the provider that something changed by the MDT.
	 * 
	 * @param event Contains all necessary info about master data.
	 * 
	 */
	public void onMasterRecordsSelected(MasterRecordSelectedEvent event) {
		// This overload filters by identifier; the list overload below passes records to the
		// provider without any check.
		if (event.getEventIdentifier().equals(getEventIdentifier())) {
			this.dataProvider.onMasterRecordsChanged(event.getMasterRecords());
		}
	}

	/**
	 * This event will inform other components about CORD Entities that are
	 * selected in tree. 
	 */
	public void sendLinkedBucketsSelectionChangedEvent() {
		Services.getEventBus().fireEvent(new LinkedBucketSelectedEvent(getEventIdentifier(), getLinkedBucketsFromTree()));
	}

	public List<LinkedBucketInfo> getLinkedBucketsFromTree() {
		List<LinkedBucketInfo> result = new ArrayList<LinkedBucketInfo>();
		// Every node, root entity nodes included, yields exactly one entry.
		for (TreeNode record : getTree().getAllNodes()) {
			LinkedBucketsNode node = (LinkedBucketsNode) record;
			prepareLinkedBucketInfo(result, node);
		}
		return result;
	}

	private void prepareLinkedBucketInfo(List<LinkedBucketInfo> result, LinkedBucketsNode node) {
		// A new LinkedBucketInfo is built from the node's object and then its master records and
		// flags are set from the provider and the node's attributes.
		LinkedBucketInfo info = new LinkedBucketInfo((LinkedBucketInfo) node.getObject());
		info.setMasterRecords(this.dataProvider.getMasterRecords());
		// Selected is true only when the "used" attribute reads exactly "true"; for example
		// "false" gives false.
		info.setSelected(node.getUsed().equals(Boolean.TRUE.toString()));
		info.setDeleted(node.isDeleted());
		info.setNew(node.isNew());
		result.add(info);
		ClientUtils.debugLog(node.getLabel());
	}
	
	public List<LinkedBucketsNode> getNotSavedData() {
		List<LinkedBucketsNode> result = new ArrayList<LinkedBucketsNode>();
		// Every node is returned, whatever its saved flag; LinkedBuckets.getValues removes root
		// entity nodes itself.
		for (TreeNode record : getTree().getAllNodes()) {
			LinkedBucketsNode node = (LinkedBucketsNode) record;
			result.add(node);
		}
		return result;
	}

	/**
	 * Invoked on master records has been selected.
	 * 
	 * @param masterRecords
	 *            Information about master records
	 */
	public void onMasterRecordsSelected(List<MasterRecord> masterRecords) {
		// Used when the tree is created, to start from the master records known at that time.
		this.dataProvider.onMasterRecordsChanged(masterRecords);
	}

	@Override
	protected void createFields(FieldsController fieldsController) {
		// With a null controller no columns are set on the tree.
		if (fieldsController != null) {
			LinkedFieldsHelper helper = new LinkedFieldsHelper();
			ListGridField[] columns = helper.createLinkedFields(fieldsController, new CellSavedHandler() {
				@Override
				public void onCellSaved(CellSavedEvent event) {
					// The edited record is cast to ComplexWizardHelpers, which LinkedBucketsNode
					// implements, so the helper can update its flags.
					LinkedFieldsHelper.onCheckboxChanged((ComplexWizardHelpers) event.getRecord(),
							event.getNewValue());
					// True marks the wizard items as changed by an edit, while LinkedBuckets fires
					// false when assign is clicked.
					Services.getEventBus().fireEvent(new ComplexWizardChangeItemsEvent(eventIdentifier, true));
				}
			});
			setFields(columns);
		}
	}

	/**
	 * Call data provider to save data.
	 * 
	 * @param notSavedData
	 */
	public void saveData(final List<LinkedBucketsNode> notSavedData) {
		// LinkedBuckets calls this only after the server save has succeeded.
		this.dataProvider.saveData(notSavedData);
	}
}
