/*
 * Shows one select box of models fetched asynchronously from the service, and announces the chosen
 * model on the event bus. The constructor sizes the canvas, then builds the select item, which
 * starts the load, then wraps the item in a form. A successful load turns each model into a record
 * stored in dataMap against its label, and the select's value map is derived from that map. On
 * change, the selected value is mapped back to its record and a ModelChangedEvent carrying the
 * model identifier and eventIdentifier is fired.
 */
package com.velvilia.content.client.components.dataprovidertester.modelselection;

import com.google.gwt.user.client.rpc.AsyncCallback;
import com.velvilia.content.client.components.errorhandling.ErrorWindow;
import com.velvilia.content.client.components.mask.Mask;
import com.velvilia.content.client.events.ModelChangedEvent;
import com.velvilia.content.client.services.Services;
import com.velvilia.content.client.utils.ValueMapUtils;
import com.velvilia.content.shared.constants.ConstantsLib;
import com.velvilia.content.shared.model.Model;
import com.smartgwt.client.widgets.Canvas;
import com.smartgwt.client.widgets.form.DynamicForm;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.SelectItem;
import com.smartgwt.client.widgets.form.fields.events.ChangedEvent;
import com.smartgwt.client.widgets.form.fields.events.ChangedHandler;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import java.util.LinkedHashMap;
import java.util.List;

public class ModelSelectionPanel extends Canvas {

	private SelectItem modelsCombobox;
	private String eventIdentifier;
	/**
	 * Maps each model's record to its display label, in the order the service returned them. It
	 * stays null until the first successful load.
	 */
	private LinkedHashMap<ListGridRecord, String> dataMap;

	public ModelSelectionPanel(String eventIdentifier) {
		this.eventIdentifier = eventIdentifier;

		setProperties();
		createComponents();

	}

	private void setProperties() {
		setWidth100();
		setHeight(40);
		setPadding(5);
	}

	private void createComponents() {

		createModelsItem();
		// createModelsItem must run first, because it assigns the modelsCombobox field used here.
		createComboModels(modelsCombobox);
	}

	private void createComboModels(SelectItem combobox) {
		DynamicForm form = new DynamicForm();
		form.setTop(5);
		form.setWidth100();
		form.setHeight("*");
		form.setItems(new FormItem[] { combobox });
		addChild(form);
	}

	private void createModelsItem() {
		modelsCombobox = new SelectItem("model");
		modelsCombobox.setWidth(200);
		modelsCombobox.setTitle(Services.getTranslations().entityModel());
		modelsCombobox.addChangedHandler(new ChangedHandler() {

			public void onChanged(ChangedEvent event) {
				// The chosen value is turned back into its record through dataMap, so this relies
				// on onModelsLoaded having filled the map.
				ListGridRecord record = ValueMapUtils.keyOf(dataMap, modelsCombobox.getValue());
				String modelName = record.getAttribute("modelIdentifier");
				Services.getEventBus().fireEvent(new ModelChangedEvent(modelName, eventIdentifier));

			}

		});


		// The load starts before the item is placed in a form. Its result arrives later and fills
		// the value map then.
		loadModels();
	}

	private void loadModels() {
		Services.SERVICE.getModelNames(ConstantsLib.SESSION_ID, new AsyncCallback<List<Model>>() {

			@Override
			public void onSuccess(List<Model> result) {
				onModelsLoaded(result);

			}

			@Override
			public void onFailure(Throwable caught) {
				ErrorWindow.showErrorWindow(caught);
				// On failure the value map stays unset and all masks are hidden.
				Mask.hideAllMask();

			}
		});

	}

	protected void onModelsLoaded(List<Model> models) {
		// A null list leaves any earlier dataMap and value map in place. An empty list gives an
		// empty select.
		if (models != null) {
			dataMap = new LinkedHashMap<ListGridRecord, String>();

			for (Model model : models) {
				ListGridRecord record = new ListGridRecord();
				record.setAttribute("modelIdentifier", model.getModelIdentifier());
				record.setAttribute("model", model.getModelLabel());
				record.setAttribute("clientIdentifier", model.getClientIdentifier());
				record.setAttribute("client", model.getClientlabel());
				// The label is what the user sees. The record keeps the identifiers that the
				// change handler reads back.
				dataMap.put(record, model.getModelLabel());
			}
			modelsCombobox.setValueMap(ValueMapUtils.withStringKeys(dataMap));
		}
	}
}
