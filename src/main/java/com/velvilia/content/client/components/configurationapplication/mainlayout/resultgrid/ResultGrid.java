/*
 * Shows configuration check results in a SmartGWT list grid, hiding warning and OK rows unless
 * they are enabled. The constructor builds the columns and subscribes to two bus events, acting
 * only on those whose identifier equals its own. A CheckExecutedEvent replaces the kept nodes and
 * refills the grid, while a ResultCheckboxChangedEvent updates the flags and refills from the kept
 * nodes. Each refill ends by firing ResultDataChangedEvent.
 */
package com.velvilia.content.client.components.configurationapplication.mainlayout.resultgrid;

import com.velvilia.content.client.components.configurationapplication.mainlayout.event.CheckExecutedEvent;
import com.velvilia.content.client.components.configurationapplication.mainlayout.event.CheckExecutedHandler;
import com.velvilia.content.client.components.configurationapplication.mainlayout.event.ResultCheckboxChangedEvent;
import com.velvilia.content.client.components.configurationapplication.mainlayout.event.ResultCheckboxChangedHandler;
import com.velvilia.content.client.components.configurationapplication.mainlayout.resultgrid.event.ResultDataChangedEvent;
import com.velvilia.content.client.services.Services;
import com.velvilia.content.shared.checkresult.ConfigCheckResult;
import com.smartgwt.client.widgets.grid.ListGrid;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import java.util.ArrayList;
import java.util.List;

public class ResultGrid extends ListGrid {

    /**
     * Both flags start false, so warning and OK rows stay hidden until a checkbox event turns them
     * on.
     */
    private boolean showWarnings = false;
    private boolean showValid = false;

	/**
	 * Holds every node from the latest check, filtered or not, so a checkbox change can refilter
	 * without a new check run.
	 */
	private List<ResultGridNode> lastLoadedNodes = new ArrayList<ResultGridNode>();
	private ResultGridFields fields;
	private String eventIdentifier;


	public ResultGrid(String eventIdentifier) {

		this.eventIdentifier  = eventIdentifier;

		createFields();

		setEventListeners();
	}

	private void setEventListeners() {
		Services.getEventBus().addHandler(CheckExecutedEvent.TYPE, new CheckExecutedHandler() {
			@Override
			public void onCheckExecutedEvent(CheckExecutedEvent event) {
				// eventIdentifier must be non-null, since equals is called on it.
				if(ResultGrid.this.eventIdentifier.equals(event.getEventIdentifier()))
					 addRecordsToGrid(event.getConfigCheckResult());
			}
		});
		Services.getEventBus().addHandler(ResultCheckboxChangedEvent.TYPE, new ResultCheckboxChangedHandler() {
			@Override
			public void onResultCheckboxChangedEvent(ResultCheckboxChangedEvent event) {
				if(ResultGrid.this.eventIdentifier.equals(event.getEventIdentifier()))
					checkboxChanged(event.isShowWarnings(), event.isShowValid());
			}
		});
	}

	private void checkboxChanged(boolean showWarnings, boolean showValid) {
		this.showWarnings = showWarnings;
		this.showValid = showValid;

		filterRecords();
	}

	private void filterRecords()
	{
		clearGridData();

		for (ResultGridNode node : lastLoadedNodes)
		{
			if(passFilterCriteria(node))
				addData(node);
		}
		sendDataChangedEvent();
	}


	private void createFields()
	{
		fields = new ResultGridFields();
		setFields(fields.createFields());
	}

	private void addRecordsToGrid(List<ConfigCheckResult> results)
	{
		// Old nodes are dropped first so results from different checks never mix. A null list
		// leaves the grid empty and still fires the change event.
		lastLoadedNodes.clear();
		clearGridData();

		if(results != null) {
    		for( ConfigCheckResult result : results)
    		{
    			ResultGridNode node = new ResultGridNode(result);
    			lastLoadedNodes.add(node);
    			if(passFilterCriteria(node))
    				addData(node);
    		}
		}
		sendDataChangedEvent();
	}

	private void sendDataChangedEvent() {
		// Sends the visible rows along with the grid's own unfiltered node list itself, not a
		// copy.
		ListGridRecord[] records = getRecords();
		Services.getEventBus().fireEvent(new ResultDataChangedEvent(eventIdentifier, records, lastLoadedNodes));
	}

	// Warnings and valid results are shown only when enabled; all other states always pass
	private boolean passFilterCriteria(ResultGridNode node) {
		boolean result = true;

		// valueOf needs the upper-cased status to name a Status constant exactly, or it throws
		// IllegalArgumentException. For example, a status of Warning becomes WARNING and is shown
		// only if showWarnings is true.
		ConfigCheckResult.Status status = ConfigCheckResult.Status.valueOf(node.getStatus().toUpperCase());
		if(status == ConfigCheckResult.Status.WARNING)
			result = showWarnings;
		else if(status == ConfigCheckResult.Status.OK)
			result = showValid;

		return result;
	}


	private void clearGridData()
	{
		// Works from the array read before removal starts; a null array means there is nothing to
		// clear.
		ListGridRecord[] records = getRecords();
		if (records != null)
		{
			for (ListGridRecord record : records) {
				removeData(record);
			}
		}
	}

	/**
	 * Rebuilds ConfigCheckResult objects from the rows now shown, so hidden rows are left out. The
	 * status is upper-cased back into the enum, as in the filter.
	 */
	public List<ConfigCheckResult> getListOfVisibleRecordsAsConfigCheckResult()
	{
		List<ConfigCheckResult> result = new ArrayList<ConfigCheckResult>();
		ListGridRecord[] records = getRecords();

		for(ListGridRecord record : records )
		{
			ResultGridNode node = (ResultGridNode) record;
			ConfigCheckResult configResult = new ConfigCheckResult();
			configResult.setObjectIdentifier(node.getObjectIdentifier());
			configResult.setObjectType(node.getObjectType());
			configResult.setPath(node.getPath());
			configResult.setDescription(node.getDescription());
			configResult.setRuleName(node.getRuleName());
			configResult.setStatus(ConfigCheckResult.Status.valueOf(node.getStatus().toUpperCase()));

			result.add(configResult);
		}
		return result;
	}

}
