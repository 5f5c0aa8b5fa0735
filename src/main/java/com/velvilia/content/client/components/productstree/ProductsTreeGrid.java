/*
 * Shows buckets as a tree grid whose nodes come from a DataProvider that the grid builds in
 * initTree and then hands every tree change to. Actions arrive as events on the shared event bus,
 * and each handler ignores events whose identifier differs from this grid's own. The actions open
 * editor windows, wizards or delete prompts, and these end by updating the provider. Selection
 * changes are published on the bus and start an asynchronous entity load whose result comes back
 * through entityIsReady. The operation field is set before an editor or wizard opens and decides
 * how onWizardSaved applies the wizard's result.
 */
package com.velvilia.content.client.components.productstree;

import com.velvilia.content.client.components.details.SelectedObjects;
import com.velvilia.content.client.components.details.buckets.events.BucketsDeletedEvent;
import com.velvilia.content.client.components.details.buckets.events.BucketsDeletedHandler;
import com.velvilia.content.client.components.details.editor.EntityEditorWindow;
import com.velvilia.content.client.components.details.editor.EntityEditorWindow.EntityEditorOperation;
import com.velvilia.content.client.components.details.editor.events.BucketsSavedEvent;
import com.velvilia.content.client.components.details.editor.events.BucketsSavedHandler;
import com.velvilia.content.client.components.entity.EntityHelper;
import com.velvilia.content.client.components.entity.EntityLoadedListener;
import com.velvilia.content.client.components.entitycombobox.events.EntitySelectionChangedEvent;
import com.velvilia.content.client.components.gridbasedconfig.GridBasedConfigUtils;
import com.velvilia.content.client.components.mask.Mask;
import com.velvilia.content.client.components.productstree.events.BucketsTreeSelectionGetTagEvent;
import com.velvilia.content.client.dynamicgui.components.SearchResultConsumer;
import com.velvilia.content.client.dynamicgui.components.complexwizard.ComplexWizard;
import com.velvilia.content.client.dynamicgui.components.complexwizard.masterrecord.MasterRecordEntity;
import com.velvilia.content.client.dynamicgui.components.events.DynamicEventAddRootBucketEvent;
import com.velvilia.content.client.dynamicgui.components.events.DynamicEventAddRootBucketHandler;
import com.velvilia.content.client.dynamicgui.components.events.DynamicEventChangeParentBucketEvent;
import com.velvilia.content.client.dynamicgui.components.events.DynamicEventChangeParentBucketHandler;
import com.velvilia.content.client.dynamicgui.components.events.DynamicEventDeleteRecordsEvent;
import com.velvilia.content.client.dynamicgui.components.events.DynamicEventDeleteRecordsHandler;
import com.velvilia.content.client.dynamicgui.components.events.DynamicEventEditRootBucketEvent;
import com.velvilia.content.client.dynamicgui.components.events.DynamicEventEditRootBucketHandler;
import com.velvilia.content.client.dynamicgui.components.events.DynamicEventRunComplexWizard;
import com.velvilia.content.client.dynamicgui.components.events.DynamicEventRunComplexWizardHandler;
import com.velvilia.content.client.dynamicgui.components.wizard.callback.WizardCallback;
import com.velvilia.content.client.dynamicgui.components.wizard.result.WizardResult;
import com.velvilia.content.client.dynamicgui.components.wizard.utils.WizardUtils;
import com.velvilia.content.client.events.BucketsTreeSelectionChangedEvent;
import com.velvilia.content.client.services.Services;
import com.velvilia.content.shared.bucket.Bucket;
import com.velvilia.content.shared.bucket.EntityClass;
import com.velvilia.content.shared.config.MenuItem;
import com.velvilia.content.shared.constants.ConstantsLib;
import com.velvilia.content.shared.dynamicgui.Item;
import com.velvilia.content.shared.entities.Entity;
import com.velvilia.content.shared.masterrecord.MasterRecordUtils;
import com.smartgwt.client.util.BooleanCallback;
import com.smartgwt.client.util.EventHandler;
import com.smartgwt.client.util.SC;
import com.smartgwt.client.widgets.Canvas;
import com.smartgwt.client.widgets.events.DragStartEvent;
import com.smartgwt.client.widgets.events.DragStartHandler;
import com.smartgwt.client.widgets.grid.ListGridRecord;
import com.smartgwt.client.widgets.grid.events.CellContextClickEvent;
import com.smartgwt.client.widgets.grid.events.CellContextClickHandler;
import com.smartgwt.client.widgets.grid.events.RecordDoubleClickEvent;
import com.smartgwt.client.widgets.grid.events.SelectionUpdatedEvent;
import com.smartgwt.client.widgets.grid.events.SelectionUpdatedHandler;
import com.smartgwt.client.widgets.menu.Menu;
import com.smartgwt.client.widgets.menu.MenuItemIfFunction;
import com.smartgwt.client.widgets.tree.TreeNode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Besides being a bucket tree, the grid takes search results, reports its selected buckets,
 * receives loaded entities and receives wizard results.
 */
public class ProductsTreeGrid extends ConfigurableBucketsTree implements SearchResultConsumer, SelectedObjects,
		EntityLoadedListener, WizardCallback {

	/**
	 * Holds the tree data and is null until initTree runs, so every handler that uses it assumes
	 * the tree has been initialised.
	 */
	private DataProvider<BucketTreeNode> dataProvider;
	/**
	 * Compared with the entity identifier of the last selected bucket; an
	 * EntitySelectionChangedEvent is fired only when the two differ.
	 */
	private String entityType = "";
	/**
	 * Last editor window opened; each add or edit without a wizard configuration replaces it.
	 */
	private EntityEditorWindow bucketEditor;
	/**
	 * Read by initTree when it creates the provider; the constructor overwrites this default.
	 */
	private boolean loadDataAtStartup = true;
	private boolean canDragRecordsOut;
	/**
	 * Set by addRootBucket and editRootBucket and read by onWizardSaved; while it is null, a
	 * wizard result changes nothing.
	 */
	private EntityEditorOperation operation;
	/**
	 * Created lazily by getWizardUtils.
	 */
	private WizardUtils wizardUtils;

	/**
	 * The two flags are stored before prepareTree is called because initTree reads them; the
	 * config name and a ProductsTreeFields instance are passed to prepareTree.
	 */
	public  ProductsTreeGrid(String configName, boolean loadDataAtStartup, String eventIdentifier,
			boolean canDragRecordsOut) {
		super(null, eventIdentifier);
		this.loadDataAtStartup = loadDataAtStartup;
		this.canDragRecordsOut = canDragRecordsOut;

		setProperties();
		prepareTree(configName, new ProductsTreeFields());
	}

	@Override
	protected void initTree() {

		// The provider gets the tree configuration, this grid and the startup flag, and the grid
		// then displays the tree the provider owns.
		dataProvider = new DataProvider<BucketTreeNode>(getTreeConfig(), this, loadDataAtStartup);
		setData(dataProvider.getTree());

		// Dragging and dropping inside the tree is switched off; only dragging records out to
		// other widgets can be enabled, through the constructor flag.
		setCanDrag(false);
		setCanDrop(false);
		setCanDragRecordsOut(canDragRecordsOut);
	}

	@Override
	protected void setEventListeners() {
		// The base listeners are registered first, and the ones below are added on top of them.
		super.setEventListeners();

                addDragStartHandler(new DragStartHandler() {
                    @Override
                    public void onDragStart(DragStartEvent event) {
			onDragStarted();
		    }
		});

                // A new selection is published to the bus and the context menu is rebuilt for it.
                addSelectionUpdatedHandler(new SelectionUpdatedHandler() {

                    @Override
                    public void onSelectionUpdated(SelectionUpdatedEvent event) {
			onNodeSelectionChanged(getSelectedRecords());
			refreshMenu();
		    }
		});

                // SmartGWT 2.5 fires SelectionUpdated on mouse up, after a right click has shown the context menu
                addCellContextClickHandler(new CellContextClickHandler() {
                    @Override
                    public void onCellContextClick(CellContextClickEvent event) {
			refreshMenu();
		    }
		});

		// Maps the editor operation to a provider update: an inserted root goes to
		// addNewRootBuckets, an inserted sub-bucket goes to addSubBucket, and either edit goes to
		// updateBuckets; any other operation is ignored.
		Services.getEventBus().addHandler(BucketsSavedEvent.TYPE, new BucketsSavedHandler() {

			@Override
			public void onBucketsSaved(BucketsSavedEvent event) {
				// Only events tagged with this grid's identifier apply, so several grids sharing
				// the bus stay independent.
				if (event.getEventIdentifier().equals(getEventIdentifier())) {
					if (event.getOperation() == EntityEditorOperation.INSERT_ROOT_BUCKET) {
						dataProvider.addNewRootBuckets(event.getBuckets());
					} else if (event.getOperation() == EntityEditorOperation.INSERT_SUB_BUCKET) {
						dataProvider.addSubBucket(event.getBuckets());
					} else if (event.getOperation() == EntityEditorOperation.EDIT_ROOT_BUCKET
							|| event.getOperation() == EntityEditorOperation.EDIT_SUB_BUCKET) {
						dataProvider.updateBuckets(event.getBuckets());
					}
				}
			}

		});

		Services.getEventBus().addHandler(DynamicEventChangeParentBucketEvent.TYPE,
				new DynamicEventChangeParentBucketHandler() {

					@Override
					public void onDynamicEventChangeParentBucketEvent(DynamicEventChangeParentBucketEvent event) {
						if (event.getEventIdentifier().equals(getEventIdentifier())) {
							changeParentBucket(event);
						}
					}
				});

		setEditingListeners();

		// Deleted buckets are removed from the displayed tree without a reload.
		Services.getEventBus().addHandler(BucketsDeletedEvent.TYPE, new BucketsDeletedHandler() {

			@Override
			public void onBucketsDeletedEvent(BucketsDeletedEvent event) {
				if (event.getEventIdentifier().equals(getEventIdentifier())) {
					dataProvider.deleteRecordsFromTree(event.getDeletedBuckets());
				}

			}
		});

	}

	/**
	 * Registers the four handlers that turn dynamic GUI events into add, edit, delete and
	 * complex-wizard actions, each filtered by this grid's event identifier.
	 */
	private void setEditingListeners() {

		// ++++ Listeners for run editing ++++++
		Services.getEventBus().addHandler(DynamicEventAddRootBucketEvent.TYPE,
				new DynamicEventAddRootBucketHandler() {

					@Override
					public void onDynamicEventAddRootBucketEvent(DynamicEventAddRootBucketEvent event) {
						if (event.getEventIdentifier().equals(getEventIdentifier())) {
							onAddRootBucket(event.getItem());
						}
					}
				});

		Services.getEventBus().addHandler(DynamicEventEditRootBucketEvent.TYPE,
				new DynamicEventEditRootBucketHandler() {

					@Override
					public void onDynamicEventEditRootBucketEvent(DynamicEventEditRootBucketEvent event) {
						if (event.getEventIdentifier().equals(getEventIdentifier())) {
							onEditRootBucket(event.getItem());
						}
					}
				});

		Services.getEventBus().addHandler(DynamicEventDeleteRecordsEvent.TYPE,
				new DynamicEventDeleteRecordsHandler() {

					@Override
					public void onDynamicEventDeleteRecordsEvent(DynamicEventDeleteRecordsEvent event) {
						if (event.getEventIdentifier().equals(getEventIdentifier())) {
							onDeleteBucketEvent();
						}
					}
				});

		Services.getEventBus().addHandler(DynamicEventRunComplexWizard.TYPE,
				new DynamicEventRunComplexWizardHandler() {

					@Override
					public void onDynamicEventRunComplexWizard(DynamicEventRunComplexWizard event) {
						if (event.getEventIdentifier().equals(getEventIdentifier())) {
							showComplexWizard(event.getParameters());
						}
					}
				});

		// ++++ END Listeners for run editing ++++++

	}

	/**
	 * The wizard receives the current selection converted to master records, and the grid's
	 * identifier so that its events come back here.
	 */
	private void showComplexWizard(String parameters) {
		ComplexWizard complexWizard = new ComplexWizard(parameters,
				MasterRecordUtils.convertToMasterRecord(getSelectedEntityClass()), getEventIdentifier());
		complexWizard.show();
	}

	/**
	 * Wraps each selected bucket in a MasterRecordEntity whose second argument is null; an empty
	 * selection gives an empty list.
	 */
	private List<MasterRecordEntity> getSelectedEntityClass() {
		List<MasterRecordEntity> result = new ArrayList<MasterRecordEntity>();

		List<Bucket> selectedBuckets = getSelectedBuckets();
		for (Bucket bucket : selectedBuckets) {
			MasterRecordEntity entityClass = new MasterRecordEntity(bucket, null);
			result.add(entityClass);
		}

		return result;
	}

	private void onDeleteBucketEvent() {
		// The selection is captured before the question is asked, so the buckets deleted are the
		// ones selected when the prompt opened, even if the selection changes meanwhile.
		final List<Bucket> selection = getSelectedBuckets();
		// With nothing selected, no prompt is shown.
		if (!selection.isEmpty()) {

			SC.ask(Services.getTranslations().delete(), Services.getTranslations().deleteDataQuestion(),
					new BooleanCallback() {

						@Override
						public void execute(Boolean value) {
							// Data is deleted only when the user confirms.
							if (value) {
								dataProvider.deleteData(selection);
							}
						}
					});
		}
	}

	/**
	 * Casts each selected record to BucketTreeNode and collects its bucket; when
	 * getSelectedRecords returns null, the result is an empty list.
	 */
	public List<Bucket> getSelectedBuckets() {
		List<Bucket> result = new ArrayList<>();

		ListGridRecord[] records = getSelectedRecords();
		if (records != null) {
			for (ListGridRecord listGridRecord : records) {
				BucketTreeNode model = (BucketTreeNode) listGridRecord;
				result.add(model.getBucket());
			}
		}

		return result;
	}

	/**
	 * Does nothing without a selected record; otherwise ChangeParentHelper moves that bucket, with
	 * this grid passed along.
	 */
	private void changeParentBucket(DynamicEventChangeParentBucketEvent event) {

		Bucket bucket = getSelectedBucket();
		if (bucket != null) {
			ChangeParentHelper changeParentHelper = ChangeParentHelper.getInstance();
			changeParentHelper.changeBucketParent(event.getEventIdentifier(), getSelectedBucket(), this);
		}
	}

	private void onEditRootBucket(Item item) {
		Bucket bucket = getSelectedBucket();
		if (bucket != null) {
			editRootBucket(bucket, item);
		}
	}

	/**
	 * Returns the bucket of the grid's selected record, or null when nothing is selected.
	 */
	private Bucket getSelectedBucket() {
		Bucket result = null;
		ListGridRecord record = getSelectedRecord();
		if (record != null) {
			BucketTreeNode node = (BucketTreeNode) record;
			result = node.getBucket();
		}

		return result;
	}

	private void onAddRootBucket(Item item) {
		addRootBucket(item);
	}

	/**
	 * Publishes the buckets of the whole selection, may announce an entity type change, and then
	 * starts loading the entity of the selected bucket.
	 */
	private void onNodeSelectionChanged(ListGridRecord[] selection) {
		List<Bucket> buckets = new ArrayList<>();

		for (ListGridRecord record : selection) {
			// Here the bucket is read from the record's "bucket" attribute rather than by casting
			// to BucketTreeNode.
			Bucket bucket = (Bucket) record.getAttributeAsObject("bucket");
			buckets.add(bucket);
		}

		// Fired even for an empty selection, so listeners also learn when the selection is
		// cleared.
		Services.getEventBus().fireEvent(new BucketsTreeSelectionChangedEvent(buckets, getEventIdentifier()), this);

		if (!buckets.isEmpty()) {
			// The entity type check uses the last element of the selection array; for example,
			// with buckets of entities "a" and "b" selected in that order, "b" is compared with
			// entityType.
			Bucket bucket = buckets.get(buckets.size() - 1);
			String bucketEntityType = bucket.getEntityIdentifier();

			if (!bucketEntityType.equals(entityType)) {
				Services.getEventBus().fireEvent(
						new EntitySelectionChangedEvent(bucketEntityType, getEventIdentifier()),
						this);
			}
		}

		// load the entity of the selected bucket; the result arrives in entityIsReady
		String entityIdentifier = null;

		// The entity load follows getSelectedRecord, which can be a different bucket from the last
		// element used above.
		Bucket selectedBucket = getSelectedBucket();
		if (selectedBucket != null) {
			entityIdentifier = selectedBucket.getEntityIdentifier();
			EntityHelper.getEntity(entityIdentifier, this);
		}
	}

	/**
	 * Appends a trailing space to the label of every selected record when a drag begins.
	 */
	private void onDragStarted() {

		ListGridRecord[] records = getSelectedRecords();
		for (ListGridRecord record : records) {
			addSpaceAtTheEnd(record);
		}
		// SmartGWT 2.5 has no native (HTML5) drag data (README, "What is still out of the build"):
		// EventHandler.setNativeDragData(records);
	}

	/**
	 * Adds one space unless the label already ends in one: "Shoes" has no space, lastIndexOf gives
	 * -1 against a last index of 4, so it becomes "Shoes "; on the next drag the space sits at
	 * index 5, which is the last index, so the label is left unchanged.
	 */
	private void addSpaceAtTheEnd(ListGridRecord record) {

		String value = record.getAttribute("label");
		int index = value.lastIndexOf(' ');
		if (index != value.length() - 1) {
			record.setAttribute("label", value + " ");
		}
	}

	/**
	 * Nothing needs to happen after a drag completes.
	 */
	@Override
	protected void onRecordsDragComplete(List<BucketTreeNode> records) {
	}

	/**
	 * Bold text in a fixed colour for the pageitemName column; other columns get an empty string
	 * and keep the default style.
	 */
	protected String getCellCSSText(ListGridRecord record, int rowNum, int colNum) {
		String result = "";

		if ("pageitemName".equals(getFieldName(colNum))) {
			result = "font-weight:bold; color:#663300;";
		}

		return result;
	}

	/**
	 * Loads children lazily: only a node not yet loaded triggers a request, and a loading mask
	 * covers the grid meanwhile.
	 */
	@Override
	protected void onNodeOpened(TreeNode node) {
		BucketTreeNode bucketNode = (BucketTreeNode) node;
		if (!bucketNode.isLoaded()) {
			Mask.showMask(this, Services.getTranslations().loading());
			dataProvider.loadSubTree(node, getChildFilter(),
					getTreeConfig() != null ? getTreeConfig().isShowCordedBuckets() : false);
		}
	}

	private void setCheckmarkForRecordAndChildren(ListGridRecord forRecord, boolean checkmarkValue) {
		dataProvider.setCheckmarkForRecordAndChildren(forRecord, checkmarkValue);
	}

	/**
	 * Clears the checkmark on each record that getRecords returns; the provider call also clears
	 * the checkmarks of that record's children.
	 */
	public void clearAllCheckmarks() {
		for (int n = 0; n < getRecords().length; n++) {
			setCheckmarkForRecordAndChildren(getRecord(n), false);
		}
	}

	public void reloadTree() {
		dataProvider.reload();
	}

	public DataProvider<BucketTreeNode> getDataProvider() {
		return dataProvider;
	}

	public void clearTree() {
            dataProvider.clearTree();
        }

	private WizardUtils getWizardUtils() {
		if (wizardUtils == null) {
			wizardUtils = new WizardUtils();
		}
		return wizardUtils;
	}

	/**
	 * The operation is set before either path so that onWizardSaved knows the result is a new
	 * root; without a wizard configuration, an editor opens with no bucket.
	 */
	private void addRootBucket(Item item) {

		operation = EntityEditorOperation.INSERT_ROOT_BUCKET;
		if (item == null || item.getWizardCallConfiguration() == null) {
			bucketEditor = new EntityEditorWindow((Bucket) null, operation, getEventIdentifier(), null, null);
			bucketEditor.show();
		} else {
			getWizardUtils().runWizard(item.getWizardCallConfiguration(), null, this, null, ConstantsLib.Operation.INSERT);
		}

	}

	/**
	 * Records the edit operation for onWizardSaved and opens either the editor on the given bucket
	 * or the configured wizard with that bucket.
	 */
	private void editRootBucket(Bucket bucket, Item item) {

		operation = EntityEditorOperation.EDIT_ROOT_BUCKET;

		if (item == null || item.getWizardCallConfiguration() == null) {

			bucketEditor = new EntityEditorWindow(bucket, operation, getEventIdentifier(), null, null);
			bucketEditor.show();

		} else {
			getWizardUtils().runWizard(item.getWizardCallConfiguration(), bucket, this, null, ConstantsLib.Operation.INSERT);
		}
	}

	/**
	 * Search results go straight to the provider.
	 */
	@Override
	public void consumeResult(List<Map<String, Object>> result) {
		dataProvider.consumeResult(result);
	}

	@Override
	public List<? extends EntityClass> getSelectedObjects() {
		return getSelectedBuckets();
	}

	/**
	 * Menu clicks need no action in this grid.
	 */
	@Override
	public void onMenuClick(MenuItem menuItem) {
	}

	/**
	 * Completes the load started on selection: the entity's tag is published under this grid's
	 * identifier and the loading mask is hidden.
	 */
	@Override
	public void entityIsReady(Entity entity) {
		Services.getEventBus()
				.fireEvent(new BucketsTreeSelectionGetTagEvent(getEventIdentifier(), entity.getTag()), this);
		Mask.hideMask(this);
	}

	/**
	 * Copies the selection into a new ArrayList, so callers can modify the list without touching
	 * the grid.
	 */
	@Override
	public List<? extends ListGridRecord> getSelectedListGridRecords() {
		return new ArrayList<ListGridRecord>(Arrays.asList(getSelectedRecords()));
	}

	/**
	 * Rebuilds the context popup from the tree configuration for the current state of this grid.
	 */
	protected void refreshMenu() {
		GridBasedConfigUtils.createPopup(getTreeConfig(), this, getEventIdentifier());
	}

    /**
     * The predicate returns true for every target, menu and item.
     */
    @Override
    public MenuItemIfFunction getMenuItemIfFuncion() {
        return new MenuItemIfFunction() {
			
			@Override
			public boolean execute(Canvas target, Menu menu, com.smartgwt.client.widgets.menu.MenuItem item) {
				return true;
			}
		};
    }

    @Override
    public void onWizardSaved(List<EntityClass> inputData, WizardResult values) {
        // A null result changes nothing; otherwise the stored operation picks between adding new
        // roots and updating existing buckets, and any other operation is ignored.
        if (values != null) {
            if (operation == EntityEditorOperation.INSERT_ROOT_BUCKET) {
                dataProvider.addNewRootBuckets(values.toBucketList());
            } else if (operation == EntityEditorOperation.EDIT_ROOT_BUCKET) {
                dataProvider.updateBuckets(values.toBucketList());
            }
        }
    }

    @Override
    public ConstantsLib.ContentType getContentType() {
        return ConstantsLib.ContentType.BUCKET;
    }

    /**
     * Double clicks need no action in this grid.
     */
    @Override
    public void onDoubleClicked(RecordDoubleClickEvent event) {
    }

}
