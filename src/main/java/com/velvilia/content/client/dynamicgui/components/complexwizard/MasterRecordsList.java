/*
 * Shows master records in a grid whose columns, title and selection mode come from a configuration
 * the server returns for a file name. The constructor only stores the records and the event
 * identifier and starts that fetch. The grid is built, filled and wired in onConfigLoaded once the
 * reply arrives, and nothing is built if the fetch fails. After that, the component publishes its
 * records on the event bus as a MasterRecordSelectedEvent tagged with the event identifier: first
 * the records it was given, then the grid's selection on each change.
 */
package com.velvilia.content.client.dynamicgui.components.complexwizard;

import com.google.gwt.user.client.rpc.AsyncCallback;
import com.velvilia.content.client.components.errorhandling.ErrorWindow;
import com.velvilia.content.client.components.gridbasedconfig.GridBasedConfigUtils;
import com.velvilia.content.client.dynamicgui.components.AbstractDynamicGuiComponent;
import com.velvilia.content.client.dynamicgui.components.EditableGuiComponent;
import com.velvilia.content.client.dynamicgui.components.events.MasterRecordSelectedEvent;
import com.velvilia.content.client.services.Services;
import com.velvilia.content.shared.constants.ConstantsLib;
import com.velvilia.content.shared.dynamicgui.Component;
import com.velvilia.content.shared.dynamicgui.complexwizard.MasterRecordsListConfig;
import com.velvilia.content.shared.dynamicgui.complexwizard.SelectionType;
import com.velvilia.content.shared.masterrecord.MasterRecord;
import com.smartgwt.client.data.RecordList;
import com.smartgwt.client.types.SelectionStyle;
import com.smartgwt.client.widgets.Canvas;
import com.smartgwt.client.widgets.Label;
import com.smartgwt.client.widgets.grid.ListGrid;
import com.smartgwt.client.widgets.grid.ListGridField;
import com.smartgwt.client.widgets.grid.ListGridRecord;
import com.smartgwt.client.widgets.grid.events.SelectionUpdatedEvent;
import com.smartgwt.client.widgets.grid.events.SelectionUpdatedHandler;
import com.smartgwt.client.widgets.layout.VLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Component can display MasterRecords. Section can be configured from 
 * configuration file.
 * 
 */
public class MasterRecordsList extends AbstractDynamicGuiComponent implements 
		EditableGuiComponent {

	/**
	 * Passed into every MasterRecordSelectedEvent this component fires.
	 */
	private String eventIdentifier;
	/**
	 * Null until the configuration arrives and createComponent runs.
	 */
	private ListGrid grid;
	private MasterRecordsListConfig masterRecordsConfig;
	/**
	 * The constructor's list itself, not a copy; it becomes the grid rows and is also sent in the
	 * first event.
	 */
	private List<MasterRecord> data;
	
	public MasterRecordsList(String configFileName, String eventIdentifier, List<MasterRecord> selectedMasterRecords) {
		this.eventIdentifier = eventIdentifier;
		data = selectedMasterRecords;
		// The call returns at once and the rest of the setup happens in the callback, so right
		// after construction the component is still empty.
		getConfiguration(configFileName);
	}

	
	private void getConfiguration(String configFileName) {
		Services.SERVICE.getMasterRecordsListConfig(
				ConstantsLib.SESSION_ID, 
				configFileName, 
				ConstantsLib.getLocale(), 
				new AsyncCallback<MasterRecordsListConfig>() {

			@Override
			public void onSuccess(MasterRecordsListConfig result) {
				onConfigLoaded(result);
			}
			
			@Override
			public void onFailure(Throwable caught) {
				// On failure no grid is built and no event is fired.
				ErrorWindow.showErrorWindow(caught);
			}
		});
	}
	
	private void onConfigLoaded( MasterRecordsListConfig config) {
		this.masterRecordsConfig = config;
		setProperties();
		// createComponent must run before setEventListeners, which adds a handler to the grid that
		// createComponent creates.
		createComponent();
		setEventListeners();
		// Reports the records passed to the constructor, not the grid's selection, before the user
		// has touched the grid.
		dispatchMasterRecordsSelectedEvent(data);
	}

	private void dispatchMasterRecordsSelectedEvent(List<MasterRecord> MasterRecords) {
		Services.getEventBus().fireEvent(
				new MasterRecordSelectedEvent(eventIdentifier, MasterRecords));
	}
	
	private void setEventListeners() {
		grid.addSelectionUpdatedHandler(new SelectionUpdatedHandler() {
			@Override
			public void onSelectionUpdated(SelectionUpdatedEvent event) {
				onSelectionChanged();
			}
		});
	}
	
	private void onSelectionChanged() {
		ListGridRecord[] selectedRecords = grid.getSelectedRecords();
		List<MasterRecord> masterRecords = new ArrayList<MasterRecord>();
		
		for (ListGridRecord listGridRecord : selectedRecords) {
			// The cast holds because dataToRecords puts only MasterRecordModel instances into the
			// grid. An empty selection gives an empty list, which is still sent.
			MasterRecordModel model = (MasterRecordModel) listGridRecord;
			MasterRecord masterRecord = model.getMasterRecordObject();
			masterRecords.add(masterRecord);
		}
		dispatchMasterRecordsSelectedEvent(masterRecords);
	}
	
	private void setProperties() {
		setHeight100(); // the width is the wizard's (LayoutComponent)
	}
	
	private void createComponent() {
		grid = new ListGrid();
		grid.setWidth100();
		grid.setHeight100();
		
		// Without column configs the grid is created but gets no fields, data or parent, so
		// nothing appears. The listener and the first event still follow.
		if (masterRecordsConfig.getColumnsConfigs() != null) {
			// Any selection type other than MULTIPLE, including null, gives single selection.
			SelectionStyle selectionStyle = SelectionStyle.SINGLE;
			if (masterRecordsConfig.getSelectionType() == SelectionType.MULTIPLE) {
				selectionStyle = SelectionStyle.MULTIPLE;
			}
			grid.setSelectionType(selectionStyle);
			
			createColumns();
			setData();
			createTitleLayout();
		}
	} 
	
	private void createTitleLayout() {
		
		// With a title, a 30-pixel label sits above the grid in a vertical layout and the grid
		// takes the remaining height.
		if (masterRecordsConfig.isTitleVisible()) {
			VLayout vLayout = new VLayout();
			vLayout.setWidth100();
			vLayout.setHeight100();
			
			Label title = new Label();
			title.setWidth100();
			title.setHeight(30);
			title.setContents(masterRecordsConfig.getTitle());
			title.setStyleName("selectItemText");
			
			vLayout.setMembers(new Canvas[]{title, grid});
			addChild(vLayout);
		} else {
			addChild(grid);
		}
	}
	
	private void setData() {
		RecordList records = dataToRecords();
		grid.setData(records);
	}
	
	private RecordList dataToRecords() {
		RecordList result = new RecordList();
		// The data list must not be null here; an empty list gives an empty grid.
		for (MasterRecord masterRecord : data) {
			MasterRecordModel masterRecordModel = new MasterRecordModel(masterRecord);
			result.add(masterRecordModel);
		}
		return result;
	}
	
	private void createColumns() {
		ListGridField[] gridFild = GridBasedConfigUtils.createFields(masterRecordsConfig.getColumnsConfigs());
		grid.setFields(gridFild);
	}

	@Override
	public Component getComponent() {
		return null;
	}

}
