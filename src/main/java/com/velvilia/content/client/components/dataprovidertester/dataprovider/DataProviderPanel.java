/*
 * Assembles the data provider tester screen: a top area with the selection bar above a split of
 * the provider grid and the test layout, followed by a result checkbox and a result panel. Every
 * child that takes an event identifier gets the same one, so each reacts only to events tagged for
 * this screen instance. The grid is also passed to the test layout, so both share the one grid
 * instance.
 */
package com.velvilia.content.client.components.dataprovidertester.dataprovider;

import com.velvilia.content.client.components.dataprovidertester.dataprovider.result.DataProviderResultCheckbox;
import com.velvilia.content.client.components.dataprovidertester.dataprovider.result.DataProviderResultPanel;
import com.velvilia.content.client.components.dataprovidertester.dataprovider.test.DataProviderTestLayout;
import com.smartgwt.client.types.Overflow;
import com.smartgwt.client.widgets.Canvas;
import com.smartgwt.client.widgets.layout.HLayout;
import com.smartgwt.client.widgets.layout.VLayout;

public class DataProviderPanel extends VLayout
{
	private String eventIdentifier;
	
	public DataProviderPanel(String eventIdentifier)
	{
		this.eventIdentifier = eventIdentifier;
		setProperties();			
		DataProviderSelection dataProviderSelection = createDataProviderSelection();
		DataProviderGrid dataProviderGrid = createDataProviderGrid();
		// The grid must exist before the test layout, because the layout is constructed with it.
		DataProviderTestLayout dataProviderTestLayout = createDataProviderTestLayout(dataProviderGrid);		
		HLayout hLayout = createTestHLayout(dataProviderGrid, dataProviderTestLayout);
		DataProviderResultCheckbox resultListChecbox = createresultListChecbox();
		DataProviderResultPanel dataProviderResultPanel = createDataProviderResultPanel();
		VLayout vLayout = createTestVLayout(dataProviderSelection, hLayout);		
		// Member order sets the vertical order: the resizable top area first, then the checkbox,
		// then the results.
		addMember(vLayout);
		addMember(resultListChecbox);
		addMember(dataProviderResultPanel);
	}

	private void setProperties()
	{
		setWidth100();
		setHeight("67%");
		setOverflow(Overflow.AUTO);
	}
	
	private DataProviderSelection createDataProviderSelection()
	{
		DataProviderSelection dataProviderSelection = new DataProviderSelection(eventIdentifier);
		return dataProviderSelection;
	}
	
	private DataProviderGrid createDataProviderGrid()
	{
		DataProviderGrid dataProviderGrid = new DataProviderGrid();
		return dataProviderGrid;
	}
	
	private DataProviderTestLayout createDataProviderTestLayout(DataProviderGrid dataProviderGrid)
	{
		DataProviderTestLayout dataProviderTestLayout = new DataProviderTestLayout(dataProviderGrid, eventIdentifier);
		return dataProviderTestLayout;
	}
	
	private DataProviderResultCheckbox createresultListChecbox()
	{
		DataProviderResultCheckbox resultListChecbox = new DataProviderResultCheckbox(eventIdentifier);
		return resultListChecbox;
	}
	
	private DataProviderResultPanel createDataProviderResultPanel()
	{
		DataProviderResultPanel result = new DataProviderResultPanel(eventIdentifier);
		return result;
	}
	
	private HLayout createTestHLayout(DataProviderGrid dataProviderGrid, DataProviderTestLayout dataProviderTestLayout)
	{
		HLayout hLayout = new HLayout();
		hLayout.setWidth100();
		// A height of "*" lets the split take whatever height the top area has left after the
		// selection bar.
		hLayout.setHeight("*");
		hLayout.setMembersMargin(0);
		hLayout.setOverflow(Overflow.HIDDEN);		
		dataProviderTestLayout.setWidth("30%");
		// The 70% and 30% widths split the row between the two members. The grid's own 70% setting
		// is repeated here, so the two shares add up to the full width.
		dataProviderGrid.setWidth("70%");		
		hLayout.addMember(dataProviderGrid);
		hLayout.addMember(dataProviderTestLayout);
		
		return hLayout;
	}
	
	private VLayout createTestVLayout(DataProviderSelection dataProviderSelection, HLayout hLayout)
	{
		VLayout vlayout = new VLayout();
		vlayout.setWidth100();
		vlayout.setHeight("50%");		
		vlayout.setOverflow(Overflow.AUTO);
		// The resize bar under this half-height area lets the user move the boundary between the
		// tester and the result widgets below it.
		vlayout.setShowResizeBar(true);
		vlayout.addMember(dataProviderSelection);
		vlayout.addMember(hLayout);
		
		return vlayout;
	}
}
