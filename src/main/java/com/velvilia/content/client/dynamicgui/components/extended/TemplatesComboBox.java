/*
 * Extends the dynamic ComboBox to offer all templates, fetched asynchronously and keyed by
 * template id with the label shown. Until the fetch returns, setValue only remembers the requested
 * id. onTemplatesLoaded fills the item's value map, marks the data as loaded and then applies that
 * pending id. A user change looks the chosen id up among the loaded templates and fires a
 * DynamicEventTemplatesComboboxChangedEvent carrying this component's event identifier. Callers
 * can also read and write the selection as a Template object.
 */
package com.velvilia.content.client.dynamicgui.components.extended;

import com.google.gwt.user.client.rpc.AsyncCallback;
import com.velvilia.content.client.components.errorhandling.ErrorWindow;
import com.velvilia.content.client.components.mask.Mask;
import com.velvilia.content.client.dynamicgui.components.ComboBox;
import com.velvilia.content.client.dynamicgui.components.HasObjectValue;
import com.velvilia.content.client.dynamicgui.components.events.DynamicEventTemplatesComboboxChangedEvent;
import com.velvilia.content.client.services.Services;
import com.velvilia.content.client.utils.Optional;
import com.velvilia.content.shared.constants.ConstantsLib;
import com.velvilia.content.shared.dynamicgui.Component;
import com.velvilia.content.shared.templates.Template;
import com.smartgwt.client.types.SortDirection;
import com.smartgwt.client.widgets.form.DynamicForm;
import com.smartgwt.client.widgets.form.fields.ComboBoxItem;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.SelectItem;
import com.smartgwt.client.widgets.form.fields.events.ChangedEvent;
import com.smartgwt.client.widgets.form.fields.events.ChangedHandler;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Templates combobox (with possibility to have main combo box on an external
 * form)
 */
public class TemplatesComboBox extends ComboBox implements HasObjectValue {

	/**
	 * Maps each template id to its template; null until the fetch succeeds.
	 */
	private Map<String, Template> loadedTemplates;
	private boolean dataLoaded = false;
	/**
	 * Id requested through setValue before loading finished; onTemplatesLoaded applies it and
	 * clears it.
	 */
	private String templateIdToSetAfterLoad;

	public TemplatesComboBox(Component component, String eventIdentifier, boolean createWithForm) {
		this(component, eventIdentifier, createWithForm, (DynamicForm) null);
	}

	public TemplatesComboBox(Component component, String eventIdentifier, boolean createWithForm, DynamicForm parentForm) {
		super(component, eventIdentifier, createWithForm, parentForm);

		loadData();
		// Hooks the change handler right away on the item the superclass created; the value map
		// arrives later.
		setChangeEventHandler((FormItem) super.getRawGuiComponent());
	}

	/**
	 * Loads data
	 */
	private void loadData() {
		Services.SERVICE.getAllTemplates(ConstantsLib.SESSION_ID, new AsyncCallback<List<Template>>() {
			@Override
			public void onSuccess(List<Template> result) {
				onTemplatesLoaded(result);
			}

			@Override
			public void onFailure(Throwable caught) {
				ErrorWindow.showErrorWindow(caught);
				Mask.hideAllMask();
			}
		});
	}

	/**
	 * Sets data
	 * 
	 * @param result
	 */
	private void onTemplatesLoaded(List<Template> result) {
		// A fresh map is built on each load, so templates from an earlier load are dropped, and a
		// duplicate id keeps the later template in both maps.
		this.loadedTemplates = new TreeMap<String, Template>();

		// Prepare map for combo
		LinkedHashMap<Object, Object> templatesValuesMap = new LinkedHashMap<Object, Object>();

		for (Template template : result) {
			loadedTemplates.put(template.getId(), template);

			templatesValuesMap.put(template.getId(), template.getLabel());
		}

		Object rawGuiComponent = super.getRawGuiComponent();
		// Only a SelectItem or ComboBoxItem gets the map. The compareTo of an enum constant with
		// itself is 0, so the sort field index passed is 0.
		if (rawGuiComponent instanceof SelectItem) {
			((SelectItem) rawGuiComponent).setValueMap(templatesValuesMap);
			((SelectItem) rawGuiComponent).setSortField(SortDirection.ASCENDING.compareTo(SortDirection.ASCENDING));
		} else if (rawGuiComponent instanceof ComboBoxItem) {
			((ComboBoxItem) rawGuiComponent).setValueMap(templatesValuesMap);
			((ComboBoxItem) rawGuiComponent).setSortField(SortDirection.ASCENDING.compareTo(SortDirection.ASCENDING));
		}

		// From now on setValue applies ids immediately instead of storing them.
		dataLoaded = true;

		// Try to set template, if needed
		if (templateIdToSetAfterLoad != null) {
			tryToSetTemplate(templateIdToSetAfterLoad);

			templateIdToSetAfterLoad = null;
		}
	}

	/**
	 * Sets event handler for 'selected value changed'
	 * 
	 * @param guiComponent
	 */
	private void setChangeEventHandler(FormItem guiComponent) {
		if (guiComponent != null) {
			guiComponent.addChangedHandler(new ChangedHandler() {
				@Override
				public void onChanged(ChangedEvent event) {
					// Ignores a cleared selection. An id not among the loaded templates still
					// fires the event, with a null template.
					if (!Optional.isNull(guiComponent.getValue())) {
						String templateValue = guiComponent.getValue().toString();

						// Changes made before the templates load fire no event.
						if (loadedTemplates != null) {
							Template template = loadedTemplates.get(templateValue);
							onEntityChanged(template);
						}
					}
				}
			});
		}
	}

	/**
	 * Raises the event that the template is changed
	 * 
	 * @param value
	 */
	private void onEntityChanged(Template value) {
		// Trigger event
		Services.getEventBus().fireEvent(new DynamicEventTemplatesComboboxChangedEvent(getEventIdentifier(), value));
	}

	/**
	 * Gets a selected template
	 */
	@Override
	public Object getValueAsObject() {
		Object result = null;

		// The item's value is the template id, since the value map keys are ids.
		String templateId = (String) ((FormItem) super.getRawGuiComponent()).getValue();
		if (templateId != null) {
			result = loadedTemplates.get(templateId);
		}

		return result;
	}

	/**
	 * Sets template, based on given id
	 */
	@Override
	public void setValue(String value) {
		// Check if data is loaded, so we can set this
		if (dataLoaded) {
			// An id with no loaded template leaves the current selection unchanged.
			tryToSetTemplate(value);
		} else {
			// Only the latest id given before loading is kept.
			this.templateIdToSetAfterLoad = value;
		}
	}

	/**
	 * Tries to set a template
	 * 
	 * @param value
	 */
	private void tryToSetTemplate(String value) {
		if (loadedTemplates != null) {
			Template template = loadedTemplates.get(value);

			setValue(template);
		}
	}

	/**
	 * Sets given template (must be loaded in all loaded templates though)
	 * 
	 * @param template
	 */
	private void setValue(Template template) {
		// A null template leaves the item untouched.
		if (template != null) {
			Object rawGuiComponent = super.getRawGuiComponent();
			if (rawGuiComponent instanceof SelectItem) {
				((SelectItem) rawGuiComponent).setValue(template.getId());
			} else if (rawGuiComponent instanceof ComboBoxItem) {
				((ComboBoxItem) rawGuiComponent).setValue(template.getId());
			}
		}
	}

	@Override
	public void setValueAsObject(Object value) {
		// The argument must be a Template or null; other types fail the cast.
		Template template = (Template) value;

		setValue(template);
	}
}
