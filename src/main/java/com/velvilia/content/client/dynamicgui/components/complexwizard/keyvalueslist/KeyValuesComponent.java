/*
 * Shows the key values linked to the wizard's master records in a grid with a delete button, and
 * keeps several such lists in step through the shared event bus. After construction, setConfig
 * applies the selection and drag settings, subscribes to link, master-record, sort-order, delete
 * and close events filtered by the wizard's identifier, and loads existing key values from the
 * server. Drag reordering rewrites the sort values and broadcasts the new order, so sibling lists
 * using the same sort entity adopt it. getValueAsObject passes the collected grid data, tied to
 * the current master records, to the save step.
 */
package com.velvilia.content.client.dynamicgui.components.complexwizard.keyvalueslist;

import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.velvilia.content.client.components.basecomponents.textbutton.ICustomButton;
import com.velvilia.content.client.components.calculatedcolumns.CalculatedColumnsUtils;
import com.velvilia.content.client.components.errorhandling.ErrorWindow;
import com.velvilia.content.client.components.mask.Mask;
import com.velvilia.content.client.dynamicgui.components.HasObjectValue;
import com.velvilia.content.client.dynamicgui.components.complexwizard.event.ComplexWizardCloseEvent;
import com.velvilia.content.client.dynamicgui.components.complexwizard.event.ComplexWizardCloseEventHandler;
import com.velvilia.content.client.dynamicgui.components.complexwizard.keyvalueslist.event.KeyValueDeletedEvent;
import com.velvilia.content.client.dynamicgui.components.complexwizard.keyvalueslist.event.KeyValueDeletedEventHandler;
import com.velvilia.content.client.dynamicgui.components.complexwizard.keyvalueslist.event.KeyValuesListSortOrderChangeEvent;
import com.velvilia.content.client.dynamicgui.components.complexwizard.keyvalueslist.event.KeyValuesListSortOrderChangeEventHandler;
import com.velvilia.content.client.dynamicgui.components.complexwizard.keyvalueslist.event.KeyValuesOfMasterLoadedEvent;
import com.velvilia.content.client.dynamicgui.components.complexwizard.linkedkeyvalues.LinkedKeyValuesModel;
import com.velvilia.content.client.dynamicgui.components.complexwizard.linkedkeyvalues.event.KeyValueLinkedEvent;
import com.velvilia.content.client.dynamicgui.components.complexwizard.linkedkeyvalues.event.KeyValueLinkedEventHandler;
import com.velvilia.content.client.dynamicgui.components.events.MasterRecordSelectedEvent;
import com.velvilia.content.client.dynamicgui.components.events.MasterRecordSelectedHandler;
import com.velvilia.content.client.services.Services;
import com.velvilia.content.shared.constants.ConstantsLib;
import com.velvilia.content.shared.dynamicgui.complexwizard.KeyValuesListConfig;
import com.velvilia.content.shared.dynamicgui.complexwizard.LinkedKeyValueInfo;
import com.velvilia.content.shared.dynamicgui.complexwizard.SelectionType;
import com.velvilia.content.shared.masterrecord.MasterRecord;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.types.SelectionStyle;
import com.smartgwt.client.widgets.Canvas;
import com.smartgwt.client.widgets.events.ClickEvent;
import com.smartgwt.client.widgets.events.ClickHandler;
import com.smartgwt.client.widgets.events.DropCompleteEvent;
import com.smartgwt.client.widgets.events.DropCompleteHandler;
import com.smartgwt.client.widgets.grid.ListGrid;
import com.smartgwt.client.widgets.grid.ListGridField;
import com.smartgwt.client.widgets.grid.ListGridRecord;
import com.smartgwt.client.widgets.grid.events.SelectionUpdatedEvent;
import com.smartgwt.client.widgets.grid.events.SelectionUpdatedHandler;
import com.smartgwt.client.widgets.layout.VLayout;

import java.util.ArrayList;
import java.util.List;

public class KeyValuesComponent extends VLayout implements HasObjectValue {

	/**
	 * Null until setConfig runs; loading, grid settings and sort handling all read it.
	 */
	private KeyValuesListConfig keyValuesConfig;
	private String eventIdentifier;
	/**
	 * Replaced whenever a master record is selected for this wizard; it decides what is loaded and
	 * what is saved.
	 */
	private List<MasterRecord> masterRecords;
	
	private ListGrid grid;
	private ICustomButton deleteButton;
	
	private KeyValuesDataHelper helper;
	private DeleteHelper deleteHelper;
	
	public KeyValuesComponent(String eventIdentifier, List<MasterRecord> masterRecords) {
		super();
		
		this.eventIdentifier = eventIdentifier;
		this.masterRecords = masterRecords;
		
		setProperties();
		
		// The grid must exist before the helpers are built, because both helpers keep a reference
		// to it.
		createComponents();
		
		helper = new KeyValuesDataHelper(grid);
		deleteHelper = new DeleteHelper(grid, helper);
	}

	private void setProperties() {
		setWidth100();
		setHeight100();
		setAlign(Alignment.CENTER);
		setDefaultLayoutAlign(Alignment.CENTER);
	}
	
	private void createComponents() {
		
		// grid
		grid = new ListGrid() {
			@Override
			protected Canvas createRecordComponent(ListGridRecord record, Integer colNum) {

				// Calculated columns get a custom cell widget. For any other column the utility
				// returns null, and the grid's default component is used.
				ListGridField field = this.getField(colNum);
				Canvas recordComponent = CalculatedColumnsUtils.createRecordComponent(field, record);
				
				if (null == recordComponent) {
					return super.createRecordComponent(record, colNum);
				}
				else {
					return recordComponent;
				}
			}
		};
		
		// editors support
		CalculatedColumnsUtils.prepareEditorsCustomizer(grid);
		
		// delete button
		deleteButton = new ICustomButton(false);
		deleteButton.setTitle(Services.getTranslations().delete());
		deleteButton.disable();
		
		deleteButton.addClickHandler(new ClickHandler() {
			public void onClick(ClickEvent event) {
				onDeleteClick();
			}
		});
		
		// add components
		setMembers(grid, deleteButton);
	}

	private void onDeleteClick() {
		deleteHelper.deleteRecords(eventIdentifier);
	}

	/**
	 * Does nothing when there are no master records; otherwise it masks the component until the
	 * server answers.
	 */
	private void loadKeyValuesForMasterRecords() {
		
		if (masterRecords != null && !masterRecords.isEmpty()) {
			Mask.showMask(this, Services.getTranslations().loading());
			
			Services.SERVICE.getKeyValuesForMasterRecords(ConstantsLib.SESSION_ID, 
					ConstantsLib.getModelName(), masterRecords, 
					keyValuesConfig.getKeyValuesEntities(), 
					keyValuesConfig.getColumns(),
					keyValuesConfig.getSortMetaDataEntity(), 
					new AsyncCallback<List<LinkedKeyValueInfo>>() {

						@Override
						public void onSuccess(List<LinkedKeyValueInfo> result) {
							// The mask is removed on both success and failure, so the component
							// never stays blocked.
							Mask.hideMask(KeyValuesComponent.this);
							helper.fillTableWithSelectedKeyValues(result, keyValuesConfig);
							
							// Fired only after the grid is filled, so listeners see the loaded
							// values together with the table contents.
							sendMasterKeyValuesLoadedEvent(result);
						}

						@Override
						public void onFailure(Throwable caught) {
							Mask.hideMask(KeyValuesComponent.this);
							ErrorWindow.showErrorWindow(caught);
						}
			});
		}
	}

	private void sendMasterKeyValuesLoadedEvent(List<LinkedKeyValueInfo> result) {
		/* send master keyValues loaded event */
		Services.getEventBus().fireEvent(new KeyValuesOfMasterLoadedEvent(eventIdentifier, result));
	}

	/**
	 * Must be called before the component is used, because it depends on the grid created in the
	 * constructor and supplies the config that every later step reads.
	 */
	public void setConfig(KeyValuesListConfig keyValuesConfig) {
		this.keyValuesConfig = keyValuesConfig;
		
		/* define grid properties*/
		setGridProperties();
		
		/* preset event listeners */
		setEventListeners();
		
		/* prefills table if it is provided to do so */
		loadKeyValuesForMasterRecords();
	}
	
	private void setGridProperties() {
		grid.setCanReorderRecords(keyValuesConfig.isSortByDrag());
		
		// Any selection type other than MULTIPLE falls back to single selection.
		SelectionStyle selectionStyle = SelectionStyle.SINGLE;
		
		if (keyValuesConfig.getSelectionType() == SelectionType.MULTIPLE) {
			selectionStyle = SelectionStyle.MULTIPLE; 
		}
		
		grid.setSelectionType(selectionStyle);
	}
	
	private void setEventListeners() {
		
		/* rebuild order of records after drop completed */
		DropCompleteEvent.addDropCompleteHandler(grid, new DropCompleteHandler() {
			public void onDropComplete(DropCompleteEvent event) {
				fireEventWhenOrderIsChanged();
				
			}
		});	
		
		grid.addSelectionUpdatedHandler(new SelectionUpdatedHandler() {
			public void onSelectionUpdated(SelectionUpdatedEvent event) {
				onSelectionChanged();
			}
		});
		
		// Registrations are kept so the close handler below can remove them.
		final HandlerRegistration kvlHR = Services.getEventBus().addHandler(KeyValueLinkedEvent.TYPE, new KeyValueLinkedEventHandler() {

			@Override
			public void onKeyValueLinkedEvent(KeyValueLinkedEvent event) {
				
				if (event.getEventIdentifier().equals(eventIdentifier)) {
					helper.fillTableWithSelectedKeyValues(event.getKeyValues(), keyValuesConfig);
					
					/* let know the sender he can select the values */
					event.getSender().selectAlreadyLoadedKeyValues(null);
				}
			}
		});
		
		final HandlerRegistration mrsHR = Services.getEventBus().addHandler(MasterRecordSelectedEvent.TYPE, new MasterRecordSelectedHandler() {
			
			@Override
			public void onMasterRecordSelectedEvent(MasterRecordSelectedEvent event) {
				if (event.getEventIdentifier().equals(eventIdentifier)) {
					// Only the stored list is replaced here; loaded grid data stays as it is until
					// a later load or save.
					masterRecords = event.getMasterRecords();
				}
			}
		});
		
		final HandlerRegistration kvlsocHR = Services.getEventBus().addHandler(KeyValuesListSortOrderChangeEvent.TYPE, new KeyValuesListSortOrderChangeEventHandler() {
			@Override
			public void onKeyValuesListSortOrderChangeEvent(KeyValuesListSortOrderChangeEvent event) {
				// Events this grid sent itself are ignored, so a reorder does not re-apply its own
				// records.
				if (event.getEventIdentifier().equals(eventIdentifier)
						&& !event.getSender().equals(grid)) {
					// The other grid's records are copied only when both lists sort by the same
					// metadata entity.
					if (helper.compareMetaDataEntities(event.getSortMetaData(), 
							keyValuesConfig.getSortMetaDataEntity())) {
						
						/* if it is the same type of KeyValuesMetaData, set new sort and so the grid will be ordered in the desired way */
						grid.setData(event.getSender().getRecords());
					}
				}
			}
		});
		
		final HandlerRegistration kvdHR = Services.getEventBus().addHandler(KeyValueDeletedEvent.TYPE, new KeyValueDeletedEventHandler() {
			@Override
			public void onKeyValueDeletedEventHandler(KeyValueDeletedEvent event) {
				// Deletions made in this grid are already handled; only those from another list
				// with the same identifier are mirrored here.
				if (event.getEventIdentifier().equals(eventIdentifier)
						&& !event.getGrid().equals(grid)) {
					/* fired in different component (KeyValue from different KeyValueList) 
					   so need to remove it from this grid if specified*/
					KeyValuesDataHelper.removeDeletedKeyValues(grid, event.getRemovedKeyValueInfo());
				}
			}
		});
		
		// Detaches the four bus handlers above when the wizard with this identifier closes, so a
		// closed wizard no longer reacts.
		Services.getEventBus().addHandler(ComplexWizardCloseEvent.TYPE, new ComplexWizardCloseEventHandler() {
			@Override
			public void onComplexWizardCloseEvent(ComplexWizardCloseEvent event) {
				if (eventIdentifier.equals(event.getEventIdentifier())) {
					// remove all handlers
					kvlHR.removeHandler();
					mrsHR.removeHandler();
					kvlsocHR.removeHandler();
					kvdHR.removeHandler();
				}
			}
		});
	}
	
	private void onSelectionChanged() {
		// The delete button is enabled only while at least one record is selected.
		deleteButton.setDisabled(grid.getSelectedRecord() == null);
	}
	
	private void fireEventWhenOrderIsChanged() {
		// The sort values are rewritten to match the dropped order before the change is broadcast,
		// so listeners copy records that already carry the new sort.
		helper.setActualSortOfRecords(keyValuesConfig.getSortMetaDataEntity());
		
		sendKeyValuesListEvent();
	}

	private void sendKeyValuesListEvent() {
		Services.getEventBus().fireEvent(
					new KeyValuesListSortOrderChangeEvent(eventIdentifier, 
																									 grid, 
																									 keyValuesConfig.getSortMetaDataEntity()));
	}
	
	/*
	 ************************************************************************************************************
	 	HasObjectValue methods
	 ************************************************************************************************************
	 */
	
	@Override
	public Object getValueAsObject() {
		// Builds the save data from the grid through the helper, tied to the master records
		// selected most recently.
		return helper.getDataToSave(masterRecords);
	}

	@Override
	public void setValueAsObject(Object validTo) {
	}

	public void setFields(ListGridField[] listGridFields) {
		grid.setFields(listGridFields);
	}

	public LinkedKeyValuesModel getSelectedRecord() {
		// Expects every grid record to be a LinkedKeyValuesModel; any other record type fails the
		// cast. Returns null when nothing is selected.
		return ((LinkedKeyValuesModel) grid.getSelectedRecord());
	}

	public ListGrid getGrid() {
		return grid;
	}

	public List<LinkedKeyValuesModel> getLinkedKeyValueInfo() {
		List<LinkedKeyValuesModel> result = new ArrayList<LinkedKeyValuesModel>();
		
		// Every record is cast, so the grid must hold only LinkedKeyValuesModel instances.
		for (ListGridRecord record : grid.getRecords()) {
			LinkedKeyValuesModel model = ((LinkedKeyValuesModel) record);
			result.add(model);
		}
		
		return result;
	}

	public List<LinkedKeyValueInfo> getMemoryLinkedKeyValueInfo() {
		List<LinkedKeyValueInfo> result = new ArrayList<LinkedKeyValueInfo>();
		
		for (LinkedKeyValuesModel model : getLinkedKeyValueInfo()) {
			// Models without a LinkedKeyValueInfo are skipped, so the result can be shorter than
			// the grid.
			if (model.getLinkedKeyValueInfo() != null) {
				result.add(model.getLinkedKeyValueInfo());
			}
		}
		
		return result;
	}
	
}
