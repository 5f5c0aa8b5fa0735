/*
 * Stacks a toolbar above a NotesGrid that shares the panel's event identifier. The toolbar holds a
 * status or type filter dropdown and a show-description checkbox, and changes to either go
 * straight to the grid. After each NotesLoadedEvent, NoteAddedEvent or NoteUpdatedEvent for the
 * same identifier, the checkbox's current value is applied to the grid again, keeping description
 * visibility in line with the checkbox as the data changes.
 */
package com.velvilia.content.client.components.notes;

import com.velvilia.content.client.components.notes.events.NoteAddedEvent;
import com.velvilia.content.client.components.notes.events.NoteAddedHandler;
import com.velvilia.content.client.components.notes.events.NoteUpdatedEvent;
import com.velvilia.content.client.components.notes.events.NoteUpdatedHandler;
import com.velvilia.content.client.components.notes.events.NotesLoadedEvent;
import com.velvilia.content.client.components.notes.events.NotesLoadedHandler;
import com.velvilia.content.client.services.Services;
import com.smartgwt.client.widgets.Canvas;
import com.smartgwt.client.widgets.form.DynamicForm;
import com.smartgwt.client.widgets.form.fields.CheckboxItem;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.SelectItem;
import com.smartgwt.client.widgets.form.fields.events.ChangedEvent;
import com.smartgwt.client.widgets.form.fields.events.ChangedHandler;
import com.smartgwt.client.widgets.layout.HLayout;
import com.smartgwt.client.widgets.layout.VLayout;

import java.util.LinkedHashMap;

public class NotesGridPanel extends VLayout {
	private static final int TOOLBAR_HEIGHT = 30;
	
	private String eventIdentifier;
	private NotesGrid notesGrid;
	private HLayout toolbar;
	private CheckboxItem checkbox;

	public NotesGridPanel(String eventIdentifier) {
		this.eventIdentifier = eventIdentifier;
    	setProperties();
    	// Components are built before listeners are registered, since every bus handler reads
    	// checkbox and notesGrid.
    	createComponents();
    	setEventListeners();
    }

	private void setEventListeners() {
		Services.getEventBus().addHandler(NotesLoadedEvent.TYPE, new NotesLoadedHandler() {
			@Override
			public void onNotesLoadedEvent(NotesLoadedEvent event) {
				if (event.getEventIdentifier().equals(eventIdentifier)) {
					onShowDescChanged(checkbox.getValueAsBoolean());
				}
			}
		});
		Services.getEventBus().addHandler(NoteAddedEvent.TYPE, new NoteAddedHandler() {
			@Override
			public void onNoteAddedEvent(NoteAddedEvent event) {
				if (event.getEventIdentifier().equals(eventIdentifier)) {
					onShowDescChanged(checkbox.getValueAsBoolean());
				}				
			}
		});
		Services.getEventBus().addHandler(NoteUpdatedEvent.TYPE, new NoteUpdatedHandler() {
			@Override
			public void onNoteUpdatedEvent(NoteUpdatedEvent event) {
				if (event.getEventIdentifier().equals(eventIdentifier)) {
					onShowDescChanged(checkbox.getValueAsBoolean());
				}
			}
		});
	}

	private void setProperties() {
		setWidth100();
		setHeight100();
	}
	
	private void createComponents() {
		createToolbar();
		createGrid();
		// Toolbar goes first so it sits above the grid in this vertical layout.
		setMembers(toolbar, notesGrid);
	}

	private void createToolbar() {
		toolbar = new HLayout();
		toolbar.setWidth100();
		toolbar.setHeight(TOOLBAR_HEIGHT);
		DynamicForm filter = createFilter();
		DynamicForm checkForm = createShowDescriptionForm();
		toolbar.setMembers(filter, checkForm);
	}
	
	private DynamicForm createShowDescriptionForm() {
		DynamicForm result = new DynamicForm();
		result.setNumCols(2);
		// Title column is 150 pixels wide; the "*" gives the checkbox column the remaining width.
		result.setColWidths("150", "*"); 
		checkbox = new CheckboxItem("noteCheckboxDesc", Services.getTranslations().showDescription());
		checkbox.addChangedHandler(new ChangedHandler() {
			public void onChanged(ChangedEvent event) {
					// This handler runs only on user changes, which come after the constructor has
					// set notesGrid.
					onShowDescChanged(checkbox.getValueAsBoolean());
			}
		});
		result.setItems(checkbox);
		return result;
	}
	
	private void onShowDescChanged(Boolean descVisible) {
		notesGrid.showHideDescription(descVisible);
    }
	
	private DynamicForm createFilter() {
		DynamicForm result = new DynamicForm();
		result.setNumCols(2);
		result.setColWidths("100", "100"); 
		SelectItem filterItem = createFilterSelectItem();
		result.setItems(filterItem);
		return result;
	}

	private SelectItem createFilterSelectItem() {
		final SelectItem filterItem = new SelectItem("noteFilterItem", Services.getTranslations().status());
		LinkedHashMap<String, String> valueMap = new LinkedHashMap<String, String>();
		valueMap.put("all", Services.getTranslations().all());
		valueMap.put("hint", "hint");
		valueMap.put("okay", "okay");
		valueMap.put("todo", "todo");
		valueMap.put("request", "request");
		filterItem.setValueMap(valueMap);
		filterItem.setValue("all");
		filterItem.addChangedHandler(new ChangedHandler() {
			public void onChanged(ChangedEvent event) {
					onFilterChanged(filterItem.getValueAsString());
			}
		});
		return filterItem;
	}
	
	private void onFilterChanged(String statusOrType) {
		notesGrid.filterNotesByStatusAndType(statusOrType);
    }
	
	private void createGrid() {
		// The grid gets the same identifier so it reacts to the same bus events as this panel.
		notesGrid = new NotesGrid(eventIdentifier);
		notesGrid.setWidth100();
		notesGrid.setHeight100();
	}
}
