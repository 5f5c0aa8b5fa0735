/*
 * Fills a bucket key/value grid from the planning tree selection. It takes the grid from the
 * component and the planning grid from the PLANNING_GRID parameter, then loads the bucket of the
 * first selected node. If either is null or nothing is selected, nothing happens.
 */
package com.velvilia.content.client.dynamicgui.components.controllers;

import com.velvilia.content.client.components.details.bucketkeyvalue.BucketKeyValueGrid;
import com.velvilia.content.client.components.planning.treegrid.PlanningTreeNode;
import com.velvilia.content.client.components.planning.treegrid.PlanningsTreeGrid;
import com.velvilia.content.client.dynamicgui.components.DynamicGuiComponent;
import com.velvilia.content.client.dynamicgui.components.ParameterType;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import java.util.Map;

public class BucketKeyValueGridController implements DynamicController {


	@Override
	public void initController(DynamicGuiComponent component, Map<ParameterType, Object> parameters) {
		BucketKeyValueGrid grid = (BucketKeyValueGrid) component.getRawGuiComponent();
		PlanningsTreeGrid planningGrid = (PlanningsTreeGrid) parameters.get(ParameterType.PLANNING_GRID);
		if(grid != null && planningGrid != null) {
			ListGridRecord[] recs = planningGrid.getSelectedRecords();
			if(recs != null && recs.length > 0) {
				// With several rows selected only the first is used, and the cast requires
				// selected rows to be PlanningTreeNode instances.
				PlanningTreeNode node = (PlanningTreeNode) recs[0];
				if(node != null) {
					grid.loadData(node.getBucket());
				}
			}
		}
	}

}
