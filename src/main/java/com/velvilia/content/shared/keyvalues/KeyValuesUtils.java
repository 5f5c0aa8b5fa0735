/*
 * Converts server-side key-value data, key-value configuration and selector definitions into the
 * shared serializable types. Key values pass from convertKeyValues to createKeyValue, which copies
 * the fields, recurses into a referenced key value and ends with an entity lookup in
 * setEntityLabel. Configuration passes through createKeyValuesConfig into per-entity
 * KeyValueConfig objects whose keys and units are translated for the given language. Selector
 * definitions go through a DynamicGuiHelper, four document parameter lookups and per-selector
 * conversion. Any failure on that path is rethrown as a SelectorsException that carries the
 * original cause.
 */
package com.velvilia.content.shared.keyvalues;

import com.velvilia.content.server.ServiceLocator;
import com.velvilia.content.server.dynamicgui.DynamicGuiHelper;
import com.velvilia.content.server.dynamicgui.GuiTranslations;
import com.velvilia.content.server.entity.ServerEntityUtils;
import com.velvilia.content.server.parameters.ParametersHelper;
import com.velvilia.content.shared.bucket.BucketUtils;
import com.velvilia.content.shared.context.ContextUtils;
import com.velvilia.content.shared.entities.Entity;
import com.velvilia.content.shared.parameters.ParametersUtils;
import com.velvilia.content.shared.parameters.PubDocParameter;
import com.velvilia.pubserver.entity.EntityKeyValue;
import com.werkii.server.entities.cometStandard.PucDocumentParam;
import com.werkii.server.exception.ServerException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class KeyValuesUtils {
	/**
	 * Only static helpers live here, so the private constructor keeps the class from being
	 * instantiated.
	 */
	private KeyValuesUtils() {
		super();
	}

	/**
	 * A null input list yields an empty list. Null entries are dropped because createKeyValue
	 * returns null for them; for example, three entries with one null give a list of two.
	 */
	public static List<KeyValue> convertKeyValues(List<com.velvilia.pubserver.plugin.entitydata.KeyValue> inputList,
			String model, String parentEntityIdentifier) {
		List<KeyValue> result = new ArrayList<KeyValue>();
		if (null != inputList) {
			for (com.velvilia.pubserver.plugin.entitydata.KeyValue serverKeyValue : inputList) {
				KeyValue keyValue = createKeyValue(serverKeyValue, model, parentEntityIdentifier);
				if (keyValue != null) {
					result.add(keyValue);
				}
			}
		}
		return result;
	}

	/**
	 * Returns null for a null input. Otherwise it copies the server fields one to one, except that
	 * the entity identifier comes from getEntityKeyValueId. The model and parent identifier are
	 * passed unchanged to the referenced key value, so each level of a reference chain is
	 * converted the same way and costs its own entity lookup.
	 */
	public static KeyValue createKeyValue(com.velvilia.pubserver.plugin.entitydata.KeyValue keyValue, String model,
			String parentEntityIdentifier) {
		KeyValue result = null;
		if (keyValue != null) {
			result = new KeyValue();
			result.setBucketId(keyValue.getBucketId());
			result.setCreatedBy(keyValue.getCreatedBy());
			result.setCreatedOn(keyValue.getCreatedOn());
			result.setDataType(keyValue.getDataType());
			result.setEntityIdentifier(keyValue.getEntityKeyValueId());
			result.setIdentifier(keyValue.getIdentifier());
			result.setKey(keyValue.getKey());
			result.setKeyLabel(keyValue.getKeyLabel());
			result.setKeySymbol(keyValue.getKeySymbol());
			result.setUpdatedBy(keyValue.getUpdatedBy());
			result.setUpdatedOn(keyValue.getUpdatedOn());
			result.setValue(keyValue.getValue());
			result.setGroupIdentifier(keyValue.getGroupIdentifier());

			result.setOrigin(keyValue.getOrigin());
			result.setSequence(keyValue.getSequence());
			result.setSource(keyValue.getSource());
			result.setTemplate(keyValue.getTemplate());
			result.setTimestamp(keyValue.getTimestamp());
			result.setVersion(keyValue.getVersion());
			BucketUtils.setParentEntityIdentifier(keyValue.getBucket(), parentEntityIdentifier, result);
			if (null != keyValue.getRefKeyValue()) {
				result.setRefKeyValue(KeyValuesUtils.createKeyValue(keyValue.getRefKeyValue(), model,
						parentEntityIdentifier));
			}
			result.setContext(ContextUtils.createContext(keyValue.getContext()));
			// Labeling queries the entity store, so converting a list of n key values without
			// references makes n lookups.
			setEntityLabel(keyValue, model, result);
		}
		return result;
	}

	/**
	 * Looks up the single entity named by the key value's entity identifier in the model, and the
	 * first match supplies the name and label. With no match, the name falls back to the raw
	 * identifier and the label is left as it was.
	 */
	private static void setEntityLabel(com.velvilia.pubserver.plugin.entitydata.KeyValue keyValue, String model,
			KeyValue result) {
		List<String> entityIds = new ArrayList<String>();
		entityIds.add(keyValue.getEntityKeyValueId());

		List<Entity> entities = ServerEntityUtils.getEntities(model, entityIds, EntityKeyValue.class);
		if (null != entities && !entities.isEmpty()) {
			result.setEntityName(entities.get(0).getEntityName());
			result.setEntityLabel(entities.get(0).getLabel());
		} else {
			result.setEntityName(keyValue.getEntityKeyValueId());
		}
	}

	/**
	 * With a null server config the result still exists, but its key-value list is never set, so
	 * the lookups in KeyValuesConfig return their empty defaults. The dialog config is not filled
	 * here.
	 */
	public static KeyValuesConfig createKeyValuesConfig(
			com.werkii.planning.ejb.config.KeyValuesConfig serverKeyValuesConfig, String language) {
		KeyValuesConfig result = new KeyValuesConfig();
		if (serverKeyValuesConfig != null) {
			result.setKeyValues(createKeyValueConfigs(serverKeyValuesConfig.getKeyValues(), language));
		}
		return result;
	}

	/**
	 * Builds one KeyValueConfig per server entry, in the same order. A null list gives an empty
	 * list.
	 */
	private static List<KeyValueConfig> createKeyValueConfigs(
			List<com.werkii.planning.ejb.config.KeyValue> keyValues, String language) {
		List<KeyValueConfig> result = new ArrayList<KeyValueConfig>();
		if (keyValues != null) {
			for (com.werkii.planning.ejb.config.KeyValue serverConfig : keyValues) {
				KeyValueConfig config = new KeyValueConfig();
				config.setDatatype(serverConfig.getDatatype());
				config.setEditorConfig(serverConfig.getEditorConfig());
				config.setEntityIdentifier(serverConfig.getEntityIdentifier());
				config.setSort(serverConfig.getSort());
				config.setKeys(createKeys(serverConfig.getKeys(), language));
				config.setUnits(createUnits(serverConfig.getUnits(), language));
				result.add(config);
			}
		}
		return result;
	}

	private static List<Unit> createUnits(List<com.werkii.planning.ejb.config.Unit> serverUnits, String language) {
		List<Unit> result = new ArrayList<Unit>();
		if (serverUnits != null) {
			for (com.werkii.planning.ejb.config.Unit serverUnit : serverUnits) {
				Unit unit = convertUnit(serverUnit, language);
				result.add(unit);
			}
		}
		return result;
	}

	/**
	 * The unit name is copied as is, while the translation is passed through GuiTranslations for
	 * the requested language. convertKey does the same for keys.
	 */
	private static Unit convertUnit(com.werkii.planning.ejb.config.Unit serverUnit, String language) {
		Unit result = new Unit();
		result.setTranslation(GuiTranslations.translate(language, serverUnit.getTranslation()));
		result.setUnitName(serverUnit.getUnitName());
		return result;
	}

	private static List<Key> createKeys(List<com.werkii.planning.ejb.config.Key> serverKeys, String language) {
		List<Key> result = new ArrayList<Key>();
		if (serverKeys != null) {
			for (com.werkii.planning.ejb.config.Key serverKey : serverKeys) {
				Key key = convertKey(serverKey, language);
				result.add(key);
			}
		}
		return result;
	}

	private static Key convertKey(com.werkii.planning.ejb.config.Key serverKey, String language) {
		Key result = new Key();
		result.setTranslation(GuiTranslations.translate(language, serverKey.getTranslation()));
		result.setKeyName(serverKey.getKeyName());
		return result;
	}

	/**
	 * Uses the same first-match search as the lookups in KeyValuesConfig but returns the whole
	 * config. It returns null when the list is null or no identifier equals the entity, and
	 * kvConfig itself must not be null.
	 */
	public static KeyValueConfig getSingleConfig(KeyValuesConfig kvConfig, String entity) {
		KeyValueConfig result = null;
		if (kvConfig.getKeyValues() != null) {
			for (KeyValueConfig config : kvConfig.getKeyValues()) {
				if (config.getEntityIdentifier().equals(entity)) {
					result = config;
					break;
				}
			}
		}
		return result;
	}

	/**
	 * The helper copies the base component fields before the null check, so a null definition
	 * still passes through it and then leaves the parameter values and selectors unset. Any
	 * exception is wrapped in a new SelectorsException with the original as cause, including a
	 * SelectorsException thrown by convertSelector.
	 */
	public static KeyValuesSelectors convertKeyValuesSelectors(String sessionId,
			com.werkii.planning.ejb.config.KeyValuesSelectors keyValuesSelectors, String language, String documentId)
			throws SelectorsException {

		KeyValuesSelectors result = new KeyValuesSelectors();
		try {
			DynamicGuiHelper helper = new DynamicGuiHelper(language);
			helper.convertComponentFields(sessionId, keyValuesSelectors, result);
			if (keyValuesSelectors != null) {
				setParametersValues(sessionId, documentId, result, keyValuesSelectors);
				result.setSaveMissing(keyValuesSelectors.isSaveMissing());
				result.setSelectors(convertSelectors(sessionId, keyValuesSelectors.getSelectors(), helper));
				// The order comes from the comparison that the Component base type provides.
				Collections.sort(result.getSelectors());
			}
		} catch (Exception e) {
			throw createSelectorsException(e);
		}
		return result;
	}

	/**
	 * The new exception has no message, so callers find the details through getCause.
	 */
	private static SelectorsException createSelectorsException(Exception e) {
		SelectorsException selectorsException = new SelectorsException();
		selectorsException.initCause(e);
		return selectorsException;
	}

	/**
	 * Each of the four values is resolved by its own lookup, in the order country, language,
	 * assortment, well.
	 */
	private static void setParametersValues(String sessionId, String documentId, KeyValuesSelectors result,
			com.werkii.planning.ejb.config.KeyValuesSelectors keyValuesSelectors) throws ServerException {
		result.setCountryParameterValue(getParameterValue(sessionId, documentId,
				keyValuesSelectors.getCountryParameterName()));
		result.setLanguageParameterValue(getParameterValue(sessionId, documentId,
				keyValuesSelectors.getLanguageParameterName()));
		result.setAssortmentParameterValue(getParameterValue(sessionId, documentId,
				keyValuesSelectors.getAssortmentParameterName()));
		result.setWellParameterValue(getParameterValue(sessionId, documentId,
				keyValuesSelectors.getWellParameterName()));
	}

	/**
	 * Returns an empty string without calling the server when the parameter name is null or empty.
	 * It also returns an empty string when the server returns no parameters. Otherwise only the
	 * first converted parameter is used.
	 */
	private static String getParameterValue(String sessionId, String documentId, String parameterId)
			throws ServerException {
		String result = "";
		if (parameterId != null && !parameterId.isEmpty()) {
			PucDocumentParam[] params = ServiceLocator.getParametersLocal().getPucDocumentParam(sessionId, documentId,
					0, parameterId);
			if (params != null && params.length > 0) {
				List<PubDocParameter> tmpResult = ParametersUtils.convertPucDocumentParams(sessionId, params);
				// Drop-down values are applied to the converted list before its first entry is
				// read below.
				ParametersHelper.setDropDownValues(sessionId, tmpResult);
				PubDocParameter param = tmpResult.get(0);
				// type 2 parameters take the selected drop-down value
				if (param.getParameter().getType() == 2) {
					result = param.getParamDropDownValue();
				} else {
					result = param.getValue();
				}
			}
		}
		return result;
	}

	/**
	 * Keeps the server order until the caller sorts. The first selector that fails stops the whole
	 * conversion.
	 */
	private static List<KeyValueSelector> convertSelectors(String sessionId,
			List<com.werkii.planning.ejb.config.KeyValueSelector> selectors, DynamicGuiHelper helper)
			throws SelectorsException {
		List<KeyValueSelector> result = new ArrayList<KeyValueSelector>();
		if (selectors != null) {
			for (com.werkii.planning.ejb.config.KeyValueSelector selector : selectors) {
				result.add(convertSelector(sessionId, selector, helper));
			}
		}
		return result;
	}

	private static KeyValueSelector convertSelector(String sessionId,
			com.werkii.planning.ejb.config.KeyValueSelector selector, DynamicGuiHelper helper)
			throws SelectorsException {
		// The base fields are converted before the key and entity identifier are copied. Any
		// failure becomes a SelectorsException.
		KeyValueSelector result = new KeyValueSelector();
		try {
			helper.convertComponentFields(sessionId, selector, result);
			result.setKey(selector.getKey());
			result.setKeyValueEntityIdentifier(selector.getKeyValueEntityIdentifier());
		} catch (Exception e) {
			throw createSelectorsException(e);
		}
		return result;
	}
}
