package com.velvilia.content.client.dynamicgui.components.extended;

import com.google.gwt.user.client.rpc.AsyncCallback;
import com.velvilia.content.client.components.details.texts.NewTextWindow;
import com.velvilia.content.client.components.details.texts.TextGrid;
import com.velvilia.content.client.components.details.texts.TextModel;
import com.velvilia.content.client.components.details.texts.events.TextSavedEvent;
import com.velvilia.content.client.components.details.texts.events.TextSavedHandler;
import com.velvilia.content.client.components.errorhandling.ErrorWindow;
import com.velvilia.content.client.components.mask.Mask;
import com.velvilia.content.client.components.mask.events.HideProgresMaskEvent;
import com.velvilia.content.client.dynamicgui.components.AbstractDynamicGuiComponent;
import com.velvilia.content.client.dynamicgui.components.EditableGuiComponent;
import com.velvilia.content.client.dynamicgui.components.events.DynamicDataLoadedEvent;
import com.velvilia.content.client.dynamicgui.components.events.DynamicDataLoadedEventHandler;
import com.velvilia.content.client.dynamicgui.components.events.DynamicEventAddTextEvent;
import com.velvilia.content.client.dynamicgui.components.events.DynamicEventAddTextHanlder;
import com.velvilia.content.client.dynamicgui.components.events.DynamicEventEditTextEvent;
import com.velvilia.content.client.dynamicgui.components.events.DynamicEventEditTextHanlder;
import com.velvilia.content.client.dynamicgui.components.events.DynamicGridSelectionChangedEvent;
import com.velvilia.content.client.services.Services;
import com.velvilia.content.shared.constants.ConstantsLib;
import com.velvilia.content.shared.context.Context;
import com.velvilia.content.shared.dynamicgui.Component;
import com.velvilia.content.shared.entities.Entity;
import com.velvilia.content.shared.text.Text;
import com.smartgwt.client.data.RecordList;
import com.smartgwt.client.util.SC;
import com.smartgwt.client.widgets.grid.ListGridRecord;
import com.smartgwt.client.widgets.grid.events.SelectionUpdatedEvent;
import com.smartgwt.client.widgets.grid.events.SelectionUpdatedHandler;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Displays texts in a TextGrid built from the component's grid config and keeps it in step with
 * event-bus traffic that carries this instance's event identifier. Data-loaded events replace the
 * rows with TextModel objects, saved-text events append inserted texts, and edit events open a
 * NewTextWindow for the selected row. Grid selection changes are sent back out as
 * DynamicGridSelectionChangedEvent. An asynchronous request fills the entity name-to-label map
 * that the edit window receives. Add requests only show a message.
 */
public class DynamicTextGrid extends AbstractDynamicGuiComponent implements EditableGuiComponent {

	private String eventIdentifier;
	private TextGrid grid;
	/**
	 * Maps entity name to label, in the order the server returned them. It is null until the
	 * asynchronous entity request succeeds and stays null if that request fails.
	 */
	private LinkedHashMap<String, String> valueMap;
	private Component component;

	public DynamicTextGrid(Component component, String eventIdentifier) {
		this.component = component;
		this.eventIdentifier = eventIdentifier;
		setProperties();
		createComponents();
		setEventListeners();
		// Runs last, and its reply arrives later, so an edit request handled before it succeeds
		// passes a null map to the window.
		loadEntitiesTypes();
	}

	private void setEventListeners() {
		Services.getEventBus().addHandler(DynamicDataLoadedEvent.TYPE, new DynamicDataLoadedEventHandler() {
			@Override
			public void onDataLoadedEvent(DynamicDataLoadedEvent event) {
				if (eventIdentifier.equals(event.getEventIdentifier())) {
					onDataLoaded(event.getEventIdentifier(), event.getData());
					// After a reload, listeners also receive a selection-changed event with null
					// records, so they see an empty selection along with the new rows.
					onSelectionChanged(null);
				}
			}

		});
		Services.getEventBus().addHandler(DynamicEventAddTextEvent.TYPE, new DynamicEventAddTextHanlder() {
			@Override
			public void onAddTextEvent(DynamicEventAddTextEvent event) {
				if (event.getEventIdentifier().equals(eventIdentifier)) {
					showNewTextWindow();
				}

			}
		});
		Services.getEventBus().addHandler(DynamicEventEditTextEvent.TYPE, new DynamicEventEditTextHanlder() {

			@Override
			public void onEditTextEvent(DynamicEventEditTextEvent event) {
				if (event.getEventIdentifier().equals(eventIdentifier)) {
					showEditTextWindow();
				}
			}
		});

		Services.getEventBus().addHandler(TextSavedEvent.TYPE, new TextSavedHandler() {

			@Override
			public void onTextSavedEvent(TextSavedEvent event) {
				if (event.getEventIdentifier().equals(eventIdentifier)) {
					textSaved(event);
				}
			}
		});

		grid.addSelectionUpdatedHandler(new SelectionUpdatedHandler() {

			@Override
			public void onSelectionUpdated(SelectionUpdatedEvent event) {
				// Each selection update forwards the grid's full current selection, not just the
				// rows that changed.
				onSelectionChanged(grid.getSelectedRecords());
			}
		});
	}

	private void onSelectionChanged(ListGridRecord[] selectedRecords) {
		// The identifier is attached so that listeners can filter by it, as every bus event in
		// this class is.
		Services.getEventBus().fireEvent(new DynamicGridSelectionChangedEvent(eventIdentifier, selectedRecords));
	}

	private void loadEntitiesTypes() {
		Services.SERVICE.getTextsEntitiesList(ConstantsLib.getModelName(), new AsyncCallback<List<Entity>>() {

			@Override
			public void onSuccess(List<Entity> result) {
				onEntitiesTypesLoaded(result);
			}

			@Override
			public void onFailure(Throwable caught) {
				// On failure the error is shown and every progress mask is hidden; valueMap is
				// left untouched.
				ErrorWindow.showErrorWindow(caught);
				Mask.hideAllMask();
			}
		});
	}

	/**
	 * A null result gives an empty map. If an entity name repeats, it keeps its first position but
	 * takes the last label.
	 */
	private void onEntitiesTypesLoaded(List<Entity> result) {
		valueMap = new LinkedHashMap<String, String>();
		if (null != result) {
			for (Entity entity : result) {
				valueMap.put(entity.getEntityName(), entity.getLabel());
			}
		}

	}

	private void showEditTextWindow() {
		// Nothing happens when no row is selected.
		if (grid.getSelectedRecord() != null) {
			// The cast depends on the grid holding TextModel rows, which is what onDataLoaded and
			// textSaved put into it.
			TextModel textModel = (TextModel) grid.getSelectedRecord();

			// Opens in EDIT mode with the selected model, a null third argument and the entity
			// label map.
			NewTextWindow newTextWindow = new NewTextWindow(eventIdentifier, ConstantsLib.Operation.EDIT, null, valueMap, textModel);
			newTextWindow.show();
		}
	}

	/**
	 * Copies record attributes by name into a Text. The entity identifier comes from
	 * "entityTextId", and the context is built from the "context_"-prefixed attributes.
	 */
	private Text createText(ListGridRecord selectedRecord) {

		Text text = new Text();
		text.setBucketId(selectedRecord.getAttributeAsString("bucketId"));
		text.setBucketEntityId(selectedRecord.getAttributeAsString("bucketEntityId"));
		text.setCreatedBy(selectedRecord.getAttributeAsString("createdBy"));
		text.setCreatedOn(selectedRecord.getAttributeAsDate("createdOn"));
		text.setIdentifier(selectedRecord.getAttributeAsString("identifier"));
		text.setText(selectedRecord.getAttributeAsString("text"));
		text.setUpdatedBy(selectedRecord.getAttributeAsString("updatedBy"));
		text.setUpdatedOn(selectedRecord.getAttributeAsDate("updatedOn"));
		text.setGroupIdentifier(selectedRecord.getAttributeAsString("groupIdentifier"));
		text.setOrigin(selectedRecord.getAttributeAsString("origin"));
		text.setVersion(selectedRecord.getAttributeAsString("version"));
		text.setTimestamp(selectedRecord.getAttributeAsString("timestamp"));
		text.setSequence(selectedRecord.getAttributeAsInt("sequence"));
		text.setTemplate(selectedRecord.getAttributeAsString("template"));
		text.setEntityIdentifier(selectedRecord.getAttributeAsString("entityTextId"));
		text.setContext(createContext(selectedRecord));
		text.setEntityLabel(selectedRecord.getAttributeAsString("entityLabel"));
		text.setBucketLabel(selectedRecord.getAttributeAsString("bucketLabel"));

		return text;
	}

	private Context createContext(ListGridRecord selectedRecord) {

		Context context = new Context();
		context.setLanguage(selectedRecord.getAttributeAsString("context_language"));
		context.setCountry(selectedRecord.getAttributeAsString("context_country"));
		context.setAssortmentName(selectedRecord.getAttributeAsString("context_assortmentName"));
		context.setWellName(selectedRecord.getAttributeAsString("context_wellName"));
		return context;
	}

	private void showNewTextWindow() {
		// Add requests are refused with a message, because this grid has no bucket to attach a new
		// text to.
		SC.say("This operation is not supported. To add new text we must know the bucket to which we want addtext. But in this context we don't have this information.");
	}

	private void textSaved(TextSavedEvent event) {

		// Only inserts change the rows; any other operation just triggers the redraw below.
		if (event.getOperation() == ConstantsLib.Operation.INSERT) {

			Text text = event.getText();
			TextModel model = new TextModel(text);

			// The new text's sequence is the current row count, so with three rows it gets 3, the
			// next zero-based position. If the grid has no record list, the sequence from the
			// event is kept.
			RecordList recordsList = grid.getDataAsRecordList();
			if (null != recordsList) {
				int seq = recordsList.getLength();
				text.setSequence(seq);
				model.setSequence(seq);
			}

			grid.addData(model);
		}

		redraw();
	}

	@SuppressWarnings({ "unchecked" })
	private void onDataLoaded(String eventPanelId, List<Map<String, Object>> data) {
		if (eventPanelId.equals(eventIdentifier)) {
			ListGridRecord[] records = convertDataToListGridRecord(data);
			// When conversion yields null, the rows stay unchanged and no mask-hide event is
			// fired.
			if (null != records) {
				TextModel[] models = convertToTextsModels(records);
				grid.setRecords(models);
				// Hiding the loading mask is requested through the bus with this identifier, only
				// after the rows are set.
				Services.getEventBus().fireEvent(new HideProgresMaskEvent(eventIdentifier, Services.getTranslations().loading()));
			}
		}

	}

	private TextModel[] convertToTextsModels(ListGridRecord[] records) {

		// The output keeps the input order and length; each record is first copied into a Text and
		// then wrapped.
		TextModel[] result = new TextModel[records.length];

		int index = 0;
		for (ListGridRecord record : records) {
			Text text = createText(record);
			TextModel model = new TextModel(text);
			result[index++] = model;
		}

		return result;
	}

	private void setProperties() {
		setWidth100();
		setHeight100();
	}

	private void createComponents() {
		// The grid must exist before setEventListeners, which attaches the selection handler
		// directly to it.
		grid = new TextGrid(true, component.getGridConfig(), eventIdentifier);
		addChild(grid);
	}

	@Override
	public void setValue(String value) {
		// not used
	}

	@Override
	public List<ListGridRecord> getValues() {
		// Offers no values and returns an immutable empty list.
		return Collections.emptyList();
	}

	@Override
	public int getDynamicHeight() {
		return 0;
	}

	@Override
	public void setValueAtStartup() {
		// N/A
	}

	@Override
	public Object getRawGuiComponent() {
		// Callers reach the underlying TextGrid through this method.
		return grid;
	}

	@Override
	public Component getComponent() {
		return component;
	}

}
