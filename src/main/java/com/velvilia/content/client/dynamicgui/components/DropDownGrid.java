/*
 * Shows a configured Component as a read-only, disabled select item whose pick list is a grid
 * built from the component's grid configuration. Its options arrive later: a handler on the shared
 * event bus waits for a DynamicDataLoadedEvent with this instance's eventIdentifier. It then
 * installs the delivered rows as a client-only DataSource. getValue returns the item's value as a
 * string.
 */
package com.velvilia.content.client.dynamicgui.components;

import com.velvilia.content.client.dynamicgui.components.events.DynamicDataLoadedEvent;
import com.velvilia.content.client.dynamicgui.components.events.DynamicDataLoadedEventHandler;
import com.velvilia.content.client.services.Services;
import com.velvilia.content.shared.dynamicgui.Component;
import com.velvilia.content.shared.dynamicgui.Field;
import com.velvilia.content.shared.dynamicgui.Grid;
import com.velvilia.content.shared.dynamicgui.Property;
import com.smartgwt.client.data.DataSource;
import com.smartgwt.client.widgets.form.DynamicForm;
import com.smartgwt.client.widgets.form.fields.SelectItem;
import com.smartgwt.client.widgets.grid.ListGridField;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import java.util.List;
import java.util.Map;

/**
 * Creates a select item whose pick list is shown as a grid.
 * The information is processed as follows:
 * <ul>
 * <li>
 * Create {@link ListGridField}s from the {@link Grid} configuration.</li>
 * <li>
 * Create a client-only DataSource with data from the matching {@link DynamicDataLoadedEvent} and use it as option data source.</li>
 * </ul>
 */
public class DropDownGrid extends AbstractDynamicGuiComponent {

	private Component component;
	private String eventIdentifier;
	private SelectItem item;

	public DropDownGrid(Component component, String eventIdentifier) {
		this.component = component;
		this.eventIdentifier = eventIdentifier;
		
		createComponents();
		setEventListeners();
	}

	private void createComponents() {
		item = new SelectItem();
		item.setTitle(component.getLabel());

		item.setWidth("*");
		// The item is always read-only and disabled, whatever the component's editable flags say.
		item.setAttribute("readOnly", true);
		item.setDisabled(true);

		if (!component.isVisible()) {
			item.setVisible(false);
		}
		
		// The form is added as a child before the validator is set on the item.
		DynamicForm form = createDynamicForm(component, item);
		addChild(form);
			
		setValidator(item, component);

		Grid gridConfig = component.getGridConfig();
		// Without a grid configuration, no pick-list fields are set and the ValueField and
		// DisplayField properties are not read.
		if (gridConfig != null) {
			ListGridField[] fields = createFields(gridConfig.getFields());
			item.setPickListFields(fields);
			
			List<Property> properties = component.getProperties();
			for(Property property : properties) {
				// Property names are compared exactly and case-sensitively; if a name repeats, the
				// last one wins.
				if ("ValueField".equals(property.getName())) {
					item.setValueField(property.getValue());
				} else if ("DisplayField".equals(property.getName())) {
					item.setDisplayField(property.getValue());
				}
			}
		}
	}
	
	private void setEventListeners() {
		Services.getEventBus().addHandler(DynamicDataLoadedEvent.TYPE, new DynamicDataLoadedEventHandler() {

			@Override
			public void onDataLoadedEvent(DynamicDataLoadedEvent event) {
				// The bus carries events for all panels, and only data for this identifier is
				// used. eventIdentifier must be non-null, since equals is called on it.
				if(eventIdentifier.equals(event.getEventIdentifier())) {
					onDataLoaded(event.getEventIdentifier(), event.getData()); 					
				}
			}
		});
		
	}

	private ListGridField[] createFields(List<Field> fields) {
		ListGridField[] result = new ListGridField[fields.size()];
		int i = 0;
		for (Field field : fields) {
			ListGridField listGridField = new ListGridField(field.getField(), field.getLabel());
			// A null width yields "" rather than a computed width.
			listGridField.setWidth(field.getWidth() != null ? getFieldWidth(field) : "");
			listGridField.setHidden(!field.isVisible());
			
			String icon = field.getIcon();
			if (icon != null && !icon.isEmpty()) {
				listGridField.setIcon(icon);
			}
			
			result[i++] = listGridField;
		}

		return result;
	}
	
	protected void onDataLoaded(String eventPanelId, List<Map<String, Object>> data) {
		if (eventPanelId.equals(eventIdentifier)) {
			ListGridRecord[] records = convertDataToListGridRecord(data);
			
			// A new DataSource is built on every matching event, so later loads replace earlier
			// options instead of adding to them.
			DataSource dataSource = new DataSource();
			dataSource.setClientOnly(true);
			for (ListGridRecord record : records) {
				dataSource.addData(record);
			}
			
			
			item.setOptionDataSource(dataSource);
		}
	}

	@Override
	public String getValue() {
		return item.getValueAsString();
	}



}
