/*
 * A multi-select combo box whose options arrive through the shared event bus. The constructor
 * builds the item inside a form and then registers a listener. When a DynamicDataLoadedEvent with
 * this component's event identifier arrives, its rows become records in a client-only DataSource,
 * which replaces the combo's option source. getValues returns the current selection as grid
 * records.
 */
package com.velvilia.content.client.dynamicgui.components;

import com.velvilia.content.client.dynamicgui.components.events.DynamicDataLoadedEvent;
import com.velvilia.content.client.dynamicgui.components.events.DynamicDataLoadedEventHandler;
import com.velvilia.content.client.services.Services;
import com.velvilia.content.shared.dynamicgui.Component;
import com.velvilia.content.shared.dynamicgui.Property;
import com.smartgwt.client.data.DataSource;
import com.smartgwt.client.data.Record;
import com.smartgwt.client.data.RecordList;
import com.smartgwt.client.types.MultiComboBoxLayoutStyle;
import com.smartgwt.client.widgets.form.DynamicForm;
import com.smartgwt.client.widgets.form.fields.MultiComboBoxItem;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class MultiComboBox extends AbstractDynamicGuiComponent {
	/**
	 * Component
	 */
	private Component component;
	/**
	 * EventIdentifier
	 */
	private String eventIdentifier;
	/**
	 * Combo box
	 */
	private MultiComboBoxItem multiCombo;

	/**
	 * Constructor
	 */
	public MultiComboBox(Component component, String eventIdentifier) {
		this.component = component;
		this.eventIdentifier = eventIdentifier;
		createComponents();
		setEventListeners();
	}

	/**
	 * Generate WebElements
	 */
	private void createComponents() {
		MultiComboBoxLayoutStyle initialLayoutStyle = MultiComboBoxLayoutStyle.FLOW;
		multiCombo = new MultiComboBoxItem();
		multiCombo.setWidth("*");
		multiCombo.setTitle(component.getLabel());
		multiCombo.setLayoutStyle(initialLayoutStyle);
		// The cell style joins a per-identifier style name with the shared
		// "dynamicGuiMultiCombobox" class. For example, identifier "units" gives
		// "_debug_style_name_units dynamicGuiMultiCombobox".
		multiCombo.setCellStyle("_debug_style_name_" + component.getIdentifier()
				+ " " + "dynamicGuiMultiCombobox");
		List<Property> properties = component.getProperties();
		// "ValueField" names the record field stored as the value, and "DisplayField" names the
		// field shown. If a name appears twice, the later value wins.
		for (Property property : properties) {
			if ("ValueField".equals(property.getName())) {
				multiCombo.setValueField(property.getValue());
			} else if ("DisplayField".equals(property.getName())) {
				multiCombo.setDisplayField(property.getValue());
			}
		}
		// Auto-fetch makes the item load from whatever option source it has once that source is
		// set in onDataLoaded.
		multiCombo.setAutoFetchData(true);
		DynamicForm form = createDynamicForm(component, multiCombo);
		setValidator(multiCombo, component);
		addChild(form);
	}

	/**
	 * Set the eventListener
	 */
	private void setEventListeners() {
		Services.getEventBus().addHandler(DynamicDataLoadedEvent.TYPE, new DynamicDataLoadedEventHandler() {
			public void onDataLoadedEvent(DynamicDataLoadedEvent event) {
				// Every instance listens on the same bus, so events for other event identifiers
				// are ignored here.
				if(MultiComboBox.this.eventIdentifier.equals(event.getEventIdentifier())) {
					onDataLoaded(event.getEventIdentifier(), event.getData());
				}
			}
		});
	}

	/**
	 * Handler executed when data was loaded
	 * 
	 * @param eventPanelId
	 * @param data
	 */
	@SuppressWarnings("deprecation")
	protected void onDataLoaded(String eventPanelId, List<Map<String, Object>> data) {
		if (eventPanelId.equals(eventIdentifier)) {
			ListGridRecord[] records = convertDataToListGridRecord(data);
			// A new client-only DataSource is built for each event, so the latest data replaces
			// the earlier options instead of adding to them.
			DataSource dataSource = new DataSource();
			dataSource.setClientOnly(true);
			for (ListGridRecord record : records) {
				dataSource.addData(record);
			}
			multiCombo.setOptionDataSource(dataSource);
		}
	}

	@Override
	public List<ListGridRecord> getValues() {
		// Each selected record is rewrapped around its JavaScript object. An empty selection gives
		// an empty list.
		RecordList valueAsRecordList = multiCombo.getValueAsRecordList();
		List<ListGridRecord> result = new LinkedList<>();
		for (Record record : valueAsRecordList.toArray()) {
			result.add(new ListGridRecord(record.getJsObj()));

		}
		return result;
	}
}
