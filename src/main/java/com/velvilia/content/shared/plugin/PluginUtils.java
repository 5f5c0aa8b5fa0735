/*
 * Converts plugin and configuration objects from the server libraries into the shared client
 * types, field by field, and keeps no state between calls. Each list converter returns a new list,
 * treats a null input as empty and drops null elements before calling its single-item converter.
 * Editor conversion does the most work. convertEditor copies the fields and translates the
 * validation message through the translation service. It then builds the value list, which may be
 * replaced by entries fetched from a data provider for the given session and model.
 */
package com.velvilia.content.shared.plugin;

import com.velvilia.content.server.ServiceLocator;
import com.velvilia.content.server.dynamicgui.DynamicGuiHelper;
import com.velvilia.content.shared.dynamicgui.Value;
import com.velvilia.content.shared.editors.Editor.EditorType;
import com.velvilia.content.shared.spreads.SpreadUtils;
import com.velvilia.pubserver.plugin.exception.DataProviderException;
import com.werkii.planning.ejb.config.Editor;
import com.werkii.planning.ejb.config.MetaDataEntity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

public class PluginUtils {
	private PluginUtils(){
		
	}
	

	/**
	 * Editor type names, compared case-insensitively with the editor's type string; any other
	 * string maps to a text field.
	 */
	private static final String COMBOBOX = "COMBOBOX";	
	private static final String CHECKBOX = "CHECKBOX";
	private static final String TEXTAREA = "TEXTAREA";
	
	@SuppressWarnings("deprecation")
	public static List<PluginMethod> convertPluginMethods(List<com.velvilia.pubserver.plugin.PluginMethod> pluginMethods) {
		List<PluginMethod> result = new ArrayList<PluginMethod>();
		if(pluginMethods != null) {
			for(com.velvilia.pubserver.plugin.PluginMethod pluginMethod : pluginMethods) {
				if(pluginMethod != null) {
					PluginMethod method = convertPluginMethod(pluginMethod);
					result.add(method);
				}
			}
		}
		return result;
	}
	
	@SuppressWarnings("deprecation")
	public static PluginMethod convertPluginMethod(com.velvilia.pubserver.plugin.PluginMethod pluginMethod) {
		PluginMethod result = new PluginMethod();
		if(pluginMethod != null) {
			result.setLabel(pluginMethod.getLabel() != null? pluginMethod.getLabel() : "");
			result.setDescription(pluginMethod.getDescription() != null? pluginMethod.getDescription() : "");
			result.setMethodName(pluginMethod.getMethodName() != null? pluginMethod.getMethodName() : "");
			result.setPluginMappedName(pluginMethod.getPluginMappedName() != null? pluginMethod.getPluginMappedName() : "");
		}
		return result;
	}
	
	/**
	 * Only the method name and mapped plugin name are read from this source type, so label and
	 * description are left as the new PluginMethod holds them.
	 */
	public static PluginMethod convertPluginMethod(com.werkii.planning.ejb.config.PluginMethod pluginMethod) {
		PluginMethod result = new PluginMethod();
		if(pluginMethod != null) {
			result.setMethodName(pluginMethod.getMethodName() != null? pluginMethod.getMethodName() : "");
			result.setPluginMappedName(pluginMethod.getPluginMappedName() != null? pluginMethod.getPluginMappedName() : "");
		}
		return result;
	}

	public static List<com.velvilia.content.shared.editors.Editor> convertEditors(List<Editor> editors,
			String lang, String sessionId, String modelName) {
		List<com.velvilia.content.shared.editors.Editor> result = new ArrayList<com.velvilia.content.shared.editors.Editor>();
		if(editors != null) {
			for (Editor editor : editors) {
				if(editor != null) {
					com.velvilia.content.shared.editors.Editor newEditor = convertEditor(editor, lang, sessionId, modelName);
					result.add(newEditor);
				}
			}
		}
		return result;
	}

	private static com.velvilia.content.shared.editors.Editor convertEditor(Editor editor,
			String lang, String sessionId, String modelName) {
		com.velvilia.content.shared.editors.Editor result = new com.velvilia.content.shared.editors.Editor();
		if(editor != null) {
			result.setEntity(editor.getEntity());
			result.setType(getEditorTypeEnumValue(editor.getType()));
			result.setKey(editor.getKey());
			result.setValidateIfEmpty(editor.isValidateIfEmpty());
			// The raw validation message doubles as the translation key; if the lookup for lang
			// gives null or empty, the untranslated text is kept, e.g. "err.required" with no
			// entry stays "err.required".
			String message = ServiceLocator.getTranslationLocal().getTranslations().getTranslation(editor.getValidationErrorMessage(), lang);
			if(message == null || message.isEmpty()) {
				message = editor.getValidationErrorMessage();
			}
			result.setValidationErrorMessage(message);
			result.setValidationExpression(editor.getValidationExpression());
			// Values come first from the editor's own definition; the data provider step runs
			// after setValues so it can overwrite that list on the same values object.
			if(editor.getValues() != null) {
				result.setValues(DynamicGuiHelper.createValues(editor.getValues(), lang));
				setDataProviderEditor(editor, sessionId, modelName, result);
			}
		}
		return result;
	}

	private static void setDataProviderEditor(Editor editor, String sessionId,
			String modelName, com.velvilia.content.shared.editors.Editor result) {
		// Skipped when the data provider name is null or empty. The call passes the session,
		// provider name and model, then a run of empty strings and a trailing null. On
		// DataProviderException the error is logged and dpResult stays null, so the editor's own
		// values remain.
		if(editor.getValues().getDataProvider() != null && !"".equals(editor.getValues().getDataProvider())) {
			Map<String, String> dpResult = null;
			try {
				dpResult = (Map<String, String>) ServiceLocator.getDataProvider().get(sessionId, editor.getValues().getDataProvider(), modelName, "", "", "", "", "", "", "", "", "", "", "", "", "",null);
			} catch (DataProviderException e) {
				Logger.getLogger(SpreadUtils.class.getName()).log(Level.SEVERE, e.getLocalizedMessage() + " sessionId: " + sessionId, e);
			}
			setDataProviderInfo(result, dpResult);
		}
	}

	private static void setDataProviderInfo(com.velvilia.content.shared.editors.Editor result, Map<String, String> dpResult) {
		if(dpResult != null) {
			// Copying into a LinkedHashMap keeps the iteration order of the returned map, and each
			// entry's position becomes its sort index: {"a"="Alpha","b"="Beta"} gives sort 0 and
			// 1. The key becomes both identifier and value, and the entry value becomes both label
			// and translation.
			LinkedHashMap<String, String> comboData = new LinkedHashMap<String, String>(dpResult);
			List<Value> valuelist = new ArrayList<Value>();
			int i=0;
			for (Map.Entry<String, String> entry : comboData.entrySet()) {
				Value value = new Value();
				value.setIdentifier(entry.getKey());
				value.setLabel(entry.getValue());
				value.setValue(entry.getKey());
				value.setTranslation(entry.getValue());
				value.setSort(i++);
				valuelist.add(value);
			}
			// Replaces the list built in convertEditor rather than adding to it.
			result.getValues().setValues(valuelist);
		}
	}

	/**
	 * type must be non-null, since equalsIgnoreCase is called on it; e.g. "ComboBox" gives
	 * COMBOBOX and "date" gives TEXTFIELD.
	 */
	private static EditorType getEditorTypeEnumValue(String type){
		if(type.equalsIgnoreCase(COMBOBOX)){
			return EditorType.COMBOBOX;
		} else if(type.equalsIgnoreCase(CHECKBOX)){
			return EditorType.CHECKBOX;
		} else if(type.equalsIgnoreCase(TEXTAREA)){
			return EditorType.TEXTAREA;
		}
		return EditorType.TEXTFIELD;
	}


	public static List<com.velvilia.content.shared.dynamicgui.complexwizard.MetaDataEntity> convertMetaDataEntities(List<MetaDataEntity> metaDataEntities) {
		List<com.velvilia.content.shared.dynamicgui.complexwizard.MetaDataEntity> result = new ArrayList<com.velvilia.content.shared.dynamicgui.complexwizard.MetaDataEntity>();
		if(metaDataEntities != null) {
			for (MetaDataEntity metaDataEntity : metaDataEntities) {
				if(metaDataEntity != null) {
					com.velvilia.content.shared.dynamicgui.complexwizard.MetaDataEntity newMetaDataEntity = convertMetaDataEntity(metaDataEntity);
					result.add(newMetaDataEntity);
				}
			}
		}
		return result;
	}
	
	public static com.velvilia.content.shared.dynamicgui.complexwizard.MetaDataEntity convertMetaDataEntity(MetaDataEntity metaDataEntity) {
		// There is no null check here, so the argument must be non-null; convertMetaDataEntities
		// ensures this by skipping null elements.
		com.velvilia.content.shared.dynamicgui.complexwizard.MetaDataEntity result = new com.velvilia.content.shared.dynamicgui.complexwizard.MetaDataEntity();
		result.setKey(metaDataEntity.getKey());
		result.setEntity(metaDataEntity.getEntity());
		return result;
	}
}
