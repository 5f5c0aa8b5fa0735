/*
 * Loads a named bucket-tree configuration from the server and builds the grid from it, or falls
 * back to the default fields from the FieldsController when no name is given or the server returns
 * nothing. Subclasses call prepareTree, which stores the controller and picks one of two paths.
 * The default path builds at once. The configured path builds later, in the service callback,
 * where the result sets treeConfig and the inherited root and child filters and fires the
 * config-ready event. Both paths call setFields before the abstract initTree.
 */
package com.velvilia.content.client.components.productstree;

import com.google.gwt.user.client.rpc.AsyncCallback;
import com.velvilia.content.client.components.errorhandling.ErrorWindow;
import com.velvilia.content.client.components.gridbasedconfig.GridBasedConfigUtils;
import com.velvilia.content.client.components.livebucketstree.LiveBucketsTree;
import com.velvilia.content.client.components.mask.Mask;
import com.velvilia.content.client.components.productstree.events.ConfigurableTreeConfigReadyEvent;
import com.velvilia.content.client.components.productstree.events.ConfigurableTreeSearchReadyEvent;
import com.velvilia.content.client.services.Services;
import com.velvilia.content.shared.bucket.BucketsTreeConfig;
import com.velvilia.content.shared.constants.ConstantsLib;
import com.velvilia.content.shared.fieldscontroller.FieldsController;
import com.smartgwt.client.widgets.grid.ListGridField;
import com.smartgwt.client.widgets.tree.TreeNode;

import java.util.List;

/**
 * This tree has the possibility to be configurable.
 * The configuration is loaded and based on that the grid is updated.
 * If no configuration is returned, then the default
 * configuration is used.
 *
 */
public abstract class ConfigurableBucketsTree extends LiveBucketsTree {

	/**
	 * Set only by prepareTree, not by the constructor, and read by prepareDefaultTree, so
	 * prepareTree must run before any default build.
	 */
	private FieldsController fieldsController;
	/**
	 * Stays null until a non-null configuration arrives from the server; getTreeConfig and
	 * updatePopupBasedOnTreeConfig both read it.
	 */
	private BucketsTreeConfig treeConfig;

	public ConfigurableBucketsTree(FieldsController fieldsController,
			String eventIdentifier) {
		super(fieldsController, eventIdentifier);
	}

	public BucketsTreeConfig getTreeConfig() {
		return treeConfig;
	}

	/**
	 * A name that is null, empty or only whitespace, such as "  ", builds the default tree
	 * synchronously. Any other name starts a server call, and building then happens in the
	 * callback.
	 */
	protected void prepareTree(String configName, FieldsController fieldsController) {
		this.fieldsController = fieldsController;
		if(null != configName && !configName.trim().isEmpty())
			getTreeConfiguration(configName);
		else
			prepareDefaultTree();
	}

	protected void prepareDefaultTree() {
		setFields(fieldsController.createFields());
		initTree();
	}

	/**
	 * Returns before the configuration is known. On failure no tree is built at all: the error is
	 * shown and every mask is hidden.
	 */
	protected void getTreeConfiguration(final String configName) {
		Services.SERVICE.getBucketsTreeConfig(ConstantsLib.SESSION_ID,
				configName, ConstantsLib.getLocale(), new AsyncCallback<BucketsTreeConfig>() {

					@Override
					public void onSuccess(BucketsTreeConfig result) {
						onConfigLoaded(result, configName);
					}

					@Override
					public void onFailure(Throwable caught) {
						ErrorWindow.showErrorWindow(caught);
						Mask.hideAllMask();
					}
				});
	}

	/**
	 * The filters are copied onto the inherited fields before the ready event and the tree build,
	 * so both already see them. A config without a result-list filter sets both filters to null. A
	 * null result builds the default tree and leaves treeConfig unchanged.
	 */
	private void onConfigLoaded(BucketsTreeConfig result,
			String configName) {
		if(null != result) {
			treeConfig = result;
			this.rootFilter = (null != result.getResultListFilter() ? result
					.getResultListFilter().getRootFilterEntities() : null);
			this.childFilter = (null != result.getResultListFilter() ? result
					.getResultListFilter().getChildFilterEntities() : null);
			sendConfigReadyEvent(configName, result);
			prepareTreeBasedOnConfig(result);
		} else
			prepareDefaultTree();
	}

	private void sendConfigReadyEvent(String configName,
			BucketsTreeConfig config) {
		Services.getEventBus().fireEvent(new ConfigurableTreeConfigReadyEvent(configName, getEventIdentifier(), config), this);
	}

	/**
	 * Fields must be set before initTree, while grouping and the popup are applied after it. The
	 * search-ready event fires only when the config carries a search.
	 */
	protected void prepareTreeBasedOnConfig(BucketsTreeConfig result) {
		final ListGridField[] fields = GridBasedConfigUtils.createFields(result);
		setFields(fields);
		initTree();
		GridBasedConfigUtils.groupBy(this, result);
		GridBasedConfigUtils.createPopup(result, this, getEventIdentifier());
		if(null != result.getSearch())
			Services.getEventBus().fireEvent(new ConfigurableTreeSearchReadyEvent(result.getSearch(), getEventIdentifier()), this);
	}

	/**
	 * Does nothing until a configuration has been loaded.
	 */
	protected void updatePopupBasedOnTreeConfig() {
		if(null != treeConfig)
			GridBasedConfigUtils.createPopup(treeConfig, this, getEventIdentifier());
	}

	/**
	 * Subclasses build the tree here; it is called right after setFields on both the default and
	 * the configured path.
	 */
	protected abstract void initTree();

	/**
	 * Called when records are dropped; nothing is done here by default.
	 */
	@Override
	protected void onRecordsDragComplete(List<BucketTreeNode> records) {
	}

	/**
	 * Opening a node triggers nothing here; subclasses override this to react.
	 */
	@Override
	protected void onNodeOpened(TreeNode node) {
	}
}
