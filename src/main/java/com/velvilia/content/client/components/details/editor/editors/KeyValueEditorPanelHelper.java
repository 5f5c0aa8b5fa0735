package com.velvilia.content.client.components.details.editor.editors;

import com.google.gwt.user.client.rpc.AsyncCallback;
import com.velvilia.content.client.components.details.editor.EntityEditorData;
import com.velvilia.content.client.components.details.editor.EntityEditorPanel;
import com.velvilia.content.client.components.details.editor.EntityEditorWindow;
import com.velvilia.content.client.components.details.editor.events.EntityEditorComponentsRenderEvent;
import com.velvilia.content.client.components.errorhandling.ErrorWindow;
import com.velvilia.content.client.components.mask.Mask;
import com.velvilia.content.client.dynamicgui.components.DetailsComponent;
import com.velvilia.content.client.dynamicgui.components.DynamicGuiComponent;
import com.velvilia.content.client.dynamicgui.components.ParameterType;
import com.velvilia.content.client.services.Services;
import com.velvilia.content.client.utils.CanvasUtils;
import com.velvilia.content.shared.constants.ConstantsLib;
import com.velvilia.content.shared.dynamicgui.Details;
import com.velvilia.content.shared.dynamicgui.Gui;
import com.velvilia.content.shared.keyvalues.Key;
import com.velvilia.content.shared.keyvalues.KeyValue;
import com.velvilia.content.shared.keyvalues.KeyValuesConfig;
import com.velvilia.content.shared.keyvalues.Unit;
import com.velvilia.content.shared.templates.Template;
import com.smartgwt.client.util.SC;
import com.smartgwt.client.widgets.Canvas;
import com.smartgwt.client.widgets.form.fields.SelectItem;

import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * Builds the key-value editor fields from the server configuration of the selected entity and
 * hosts them in mainCanvas. When the entity has no configuration, entityHasNoConfig is raised and
 * validateData rejects every save.
 */
public class KeyValueEditorPanelHelper extends AbstractEditorPanelHelper
{

	/**
	 * Reference EntityEditorWindow
	 */
	private EntityEditorWindow window;

	/**
	 * DetailsComponent - component holding the dynamic fields
	 */
	private DetailsComponent detailsComponent;

	/**
	 * Main canvas that can hold the dynamic generated fields
	 */
	private Canvas mainCanvas;

	/**
	 * Flag that indicates that the entity has no configuration for the KeyValue editor
	 */
	private boolean entityHasNoConfig;

	// Constructor
	public KeyValueEditorPanelHelper(SelectItem entityType, EntityEditorPanel entityEditorPanel, String eventIdentifier, EntityEditorWindow.EntityEditorOperation operation, KeyValue keyValue,
			EntityEditorWindow window)
	{
		super(entityType, entityEditorPanel, eventIdentifier, operation, keyValue);
		this.window = window;
	}

	/**
	 * Old controls are cleared before the asynchronous request, so stale fields are not shown
	 * while the configuration loads. On failure, an error is shown and all masks are hidden, and
	 * no fields are built.
	 */
	@Override
	protected void entityChangedForKeyValueEditor(final String entity)
	{
		// Clear editor controls if existing
		clearControls();

		// Read editor configuration from server
		Services.SERVICE.getKeyValuesConfiguration(ConstantsLib.SESSION_ID, ConstantsLib.getModelName(), ConstantsLib.getLocale(), entity, ConstantsLib.getLocale(),
				new AsyncCallback<KeyValuesConfig>()
				{

					@Override
					public void onSuccess(KeyValuesConfig result)
					{
						onKeyValuesConfigurationLoaded(result, entity);
					}

					@Override
					public void onFailure(Throwable caught)
					{
						ErrorWindow.showErrorWindow(caught);
						Mask.hideAllMask();
					}
				});
	}

	/**
	 * Deletes all the controls from the EntityEditorPanel
	 */
	private void clearControls()
	{
		CanvasUtils.deleteAllChildren(mainCanvas);
	}

	/**
	 * This is called after the KeyValuesconfiguration was loaded into memory
	 */
	private void onKeyValuesConfigurationLoaded(KeyValuesConfig config, String entity)
	{
		// Prepare the parameters that depend on the units configuration
		if (config != null && config.getDialogConfig() != null)
		{
			// Params are built only when a dialog configuration exists. A null config or a null
			// dialog config both pass a null gui, which takes the no-config branch of onGuiLoaded.
			Map<ParameterType, Object> params = prepareParams(config.getUnitsForEntity(entity), config.getKeysForEntity(entity), config.getDataType(entity));
			onGuiLoaded(config.getDialogConfig().getGui(), entity, params);
		}
		else
			onGuiLoaded(null, entity, null);
	}

	/**
	 * Gets the units for the selected entity and the key values for the selected entity and prepare them into the params object
	 */
	private Map<ParameterType, Object> prepareParams(List<Unit> unitsForEntity, List<Key> keysForEntity, String dataType)
	{
		// Values are of mixed types: the units and keys are lists, while the data type is a single
		// String. Consumers must cast each entry by its ParameterType.
		Map<ParameterType, Object> result = new EnumMap<ParameterType, Object>(ParameterType.class);

		result.put(ParameterType.UNITS, unitsForEntity);
		result.put(ParameterType.KEYS, keysForEntity);
		result.put(ParameterType.DATA_TYPES, dataType);

		return result;
	}

	@Override
	protected void onGuiLoaded(Gui gui, String entity, Map<ParameterType, Object> parameters)
	{
		if (gui != null)
		{
			// Create the details component
			Details detail = new Details();
			detail.setDetailsGui(gui);
			detail.setVisible(true);
			detail.setWidth("100%");
			detailsComponent = new DetailsComponent(detail, getEventIdentifier(), parameters);
			detailsComponent.setWidth100();
			detailsComponent.setHeight100();

			// Clean the main canvas if exists
			if (mainCanvas != null && getEntityEditorPanel().hasMember(mainCanvas))
				getEntityEditorPanel().removeMember(mainCanvas);

			// Create main canvas and add details component to it
			mainCanvas = createMainCanvas();
			// detailsComponent is assigned before this point, so setFieldValues can read it. The
			// render event is fired last, after the fields are filled and the window properties
			// are set.
			mainCanvas.addChild(detailsComponent);
			// Add main canvas to the entityEditorPanel
			getEntityEditorPanel().addMember(mainCanvas);

			// If the operation is EDIT then set the key value's values to the details component
			if (getOperation() == EntityEditorWindow.EntityEditorOperation.EDIT_KEY_VALUE)
				setFieldValues(getKeyValue());

			// Reset entity has no config flag indicating that the entity has server config
			entityHasNoConfig = false;

			// Set the window's properties
			setWindowProperties(window, gui.getWindowProperties());

			// Fire event indicating that the components were rendered
			Services.getEventBus().fireEvent(new EntityEditorComponentsRenderEvent(getEventIdentifier()));
		}
		else
		{
			// Raise the entity has no config flag
			entityHasNoConfig = true;

			// Clean the main canvas if exists
			if (mainCanvas != null)
				getEntityEditorPanel().removeChild(mainCanvas);
			// Clearing detailsComponent makes getData and validateData skip the dynamic values.
			// The entityHasNoConfig flag still makes validateData fail.
			detailsComponent = null;

			// Every "%s" in the translated message is replaced by the entity, e.g. "No config for
			// %s" with "Article" gives "No config for Article".
			SC.warn(Services.getTranslations().entityHasNoConfig().replace("%s", entity));
		}
	}

	/**
	 * Sets the field values from the keyValue object into the relevant components inside the details component
	 */
	private void setFieldValues(KeyValue keyValue)
	{
		// Components are matched by identifier, and identifiers not listed here are left
		// untouched. The sequence int is written as text (3 becomes "3"). The unit gets "" when
		// there is no referenced key value.
		List<DynamicGuiComponent> components = detailsComponent.getEditableComponents();
		if (components != null)
		{
			for (DynamicGuiComponent dynamicGuiComponent : components)
			{
				if (dynamicGuiComponent.getComponent().getIdentifier().equals("dataType"))
					dynamicGuiComponent.setValue(keyValue.getDataType());
				if (dynamicGuiComponent.getComponent().getIdentifier().equals("groupIdentifier"))
					dynamicGuiComponent.setValue(keyValue.getGroupIdentifier());
				if (dynamicGuiComponent.getComponent().getIdentifier().equals("key"))
					dynamicGuiComponent.setValue(keyValue.getKey());
				if (dynamicGuiComponent.getComponent().getIdentifier().equals("keyLabel"))
					dynamicGuiComponent.setValue(keyValue.getKeyLabel());
				if (dynamicGuiComponent.getComponent().getIdentifier().equals("keySymbol"))
					dynamicGuiComponent.setValue(keyValue.getKeySymbol());
				if (dynamicGuiComponent.getComponent().getIdentifier().equals("sequence"))
					dynamicGuiComponent.setValue(Integer.toString(keyValue.getSequence()));
				if (dynamicGuiComponent.getComponent().getIdentifier().equals("source"))
					dynamicGuiComponent.setValue(keyValue.getSource());
				if (dynamicGuiComponent.getComponent().getIdentifier().equals("template"))
					dynamicGuiComponent.setValue(keyValue.getTemplate());
				if (dynamicGuiComponent.getComponent().getIdentifier().equals("value"))
					dynamicGuiComponent.setValue(keyValue.getValue());
				if (dynamicGuiComponent.getComponent().getIdentifier().equals("unit"))
					dynamicGuiComponent.setValue(keyValue.getRefKeyValue() != null ? keyValue.getRefKeyValue().getValue() : "");
			}
		}
	}

	/**
	 * Creates the key values data fields according to the selected value combinations key values configurations
	 */
	public void createKeyValuesFields(String entity)
	{
		onEntityChanged(entity);
	}

	/**
	 * Gets the data fields from the generated fields (details component if exists)
	 */
	public void getData(EntityEditorData result)
	{
		// Only identifiers present in the dynamic values are copied, and absent ones leave result
		// unchanged. Each value is cast to String except the template, so a component yielding
		// another type throws ClassCastException.
		Map<String, DetailsComponent.DynamicValue> values = null;
		if (detailsComponent != null)
			values = detailsComponent.getDynamicValues();

		if (values != null)
		{
			DetailsComponent.DynamicValue value = values.get("dataType");
			if (value != null)
				result.setDataType((String) value.getValue());

			value = values.get("groupIdentifier");
			if (value != null)
				result.setGroupIdentifier((String) value.getValue());

			value = values.get("key");
			if (value != null)
				result.setKey((String) value.getValue());

			value = values.get("keyLabel");
			if (value != null)
				result.setKeyLabel((String) value.getValue());

			value = values.get("keySymbol");
			if (value != null)
				result.setKeySymbol((String) value.getValue());

			value = values.get("sequence");
			if (value != null)
			{
				// The sequence is kept both as the raw text and as the number from
				// getSequenceValue.
				result.setSequenceStr((String) value.getValue());
				result.setSequence(getSequenceValue(value));
			}

			value = values.get("source");
			if (value != null)
				result.setSource((String) value.getValue());

			value = values.get("template");
			if (value != null)
			{
				// A null template leaves both the template name and the template id unset.
				Template template = (Template) value.getValue();
				if (template != null)
				{
					result.setTemplate(template.getName());
					result.setTemplateId(template.getId());
				}
			}

			value = values.get("value");
			if (value != null)
				result.setValue((String) value.getValue());

			value = values.get("unit");
			if (value != null)
				result.setUnit((String) value.getValue());
		}
	}

	/**
	 * Checks stop at the first empty field, so only one warning is shown per attempt. When a
	 * configuration exists but no details component was built, this returns true.
	 */
	public boolean validateData(EntityEditorData data)
	{
		boolean result = true;

		// This is checked first because detailsComponent is null for an entity without
		// configuration, which would otherwise pass validation.
		if (entityHasNoConfig)
		{
			SC.warn(Services.getTranslations().entityHasNoConfig());
			return false;
		}

		// Read the values of the dynamic components of the details component
		Map<String, DetailsComponent.DynamicValue> values = null;
		if (detailsComponent != null)
			values = detailsComponent.getDynamicValues();

		// Go over the values specified in the details component
		// and check that none of them is empty
		if (values != null)
		{
			boolean tmp;

			DetailsComponent.DynamicValue value = values.get("dataType");
			tmp = checkStrValue(value, Services.getTranslations().dataTypeCantBeEmpty());
			if (!tmp)
				return false;

			value = values.get("groupIdentifier");
			tmp = checkStrValue(value, Services.getTranslations().groupIdentifierCantBeEmpty());
			if (!tmp)
				return false;

			value = values.get("key");
			tmp = checkStrValue(value, Services.getTranslations().keyCantBeEmpty());
			if (!tmp)
				return false;

			value = values.get("keyLabel");
			tmp = checkStrValue(value, Services.getTranslations().keyLabelCantBeEmpty());
			if (!tmp)
				return false;

			value = values.get("keySymbol");
			tmp = checkStrValue(value, Services.getTranslations().keySymbolCantBeEmpty());
			if (!tmp)
				return false;

			value = values.get("source");
			tmp = checkStrValue(value, Services.getTranslations().sourceCantBeEmpty());
			if (!tmp)
				return false;

			value = values.get("sequence");
			tmp = checkStrValue(value, Services.getTranslations().sequenceCantBeEmpty());
			if (!tmp)
				return false;

			value = values.get("template");
			tmp = checkStrValue(value, Services.getTranslations().templateCantBeEmpty());
			if (!tmp)
				return false;

			value = values.get("value");
			tmp = checkStrValue(value, Services.getTranslations().valueCantBeEmpty());
			if (!tmp)
				return false;

			value = values.get("unit");
			tmp = checkStrValue(value, Services.getTranslations().valueCantBeEmpty());
			if (!tmp)
				return false;
		}

		return result;
	}
}
