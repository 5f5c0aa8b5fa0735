/*
 * Converts server entities (document and publication parameters, parameter definitions, dropdown
 * values) and ParametersConfig groups into the serializable client types by copying fields one by
 * one. Document parameters get their owning document built through DocumentUtils with the session
 * id, and publication parameters get their publication through PublicationsUtils. Every nested
 * PucParam goes through the shared convertParameter. Group conversion is the one path that calls a
 * service: it fetches the configured parameters by identifier and uses their names as titles.
 * Array-to-list converters return null for a null array.
 */
package com.velvilia.content.shared.parameters;

import com.google.gwt.thirdparty.guava.common.base.Optional;
import com.velvilia.content.server.ServiceLocator;
import com.velvilia.content.shared.documents.DocumentInfo;
import com.velvilia.content.shared.documents.DocumentUtils;
import com.velvilia.content.shared.publication.Publication;
import com.velvilia.content.shared.publication.PublicationsUtils;
import com.werkii.planning.ejb.config.ParameterConfig;
import com.werkii.planning.ejb.config.ParametersConfig;
import com.werkii.planning.ejb.config.ParametersGroup;
import com.werkii.server.entities.cometStandard.PucDocument;
import com.werkii.server.entities.cometStandard.PucDocumentParam;
import com.werkii.server.entities.cometStandard.PucParam;
import com.werkii.server.entities.cometStandard.PucParamDropdownValue;
import com.werkii.server.entities.cometStandard.PucPublication;
import com.werkii.server.entities.cometStandard.PucPublicationParam;
import com.werkii.server.exception.ServerException;

import java.util.ArrayList;
import java.util.List;

public class ParametersUtils {

	private ParametersUtils() {
		// utility class private contructor
	}

	/**
	 * Returns null rather than an empty list when params is null; otherwise it returns one entry
	 * per element, in array order. The session id is passed along so each entry's document can be
	 * built.
	 */
	public static List<PubDocParameter> convertPucDocumentParams(String sessionId, PucDocumentParam[] params) {
		List<PubDocParameter> result = null;
		if (params != null) {
			result = new ArrayList<PubDocParameter>(params.length);
			for (PucDocumentParam param : params) {
				PubDocParameter parameter = convertDocumentParam(sessionId, param);
				result.add(parameter);
			}
		}
		return result;
	}

	/**
	 * Copies the scalar fields, converts the linked PucParam (a null link stays null) and builds
	 * the owning document's DocumentInfo for this session. Unlike convertDocParam, param itself
	 * must be non-null.
	 */
	public static PubDocParameter convertDocumentParam(String sessionId, PucDocumentParam param) {
		PubDocParameter result = new PubDocParameter();
		result.setCreatedby(param.getCreatedby());
		result.setCreatedon(param.getCreatedon());
		result.setEntityID(param.getEntityID());
		result.setGroupname(param.getGroupname());
		result.setId(param.getId());
		result.setIdentifier(param.getIdentifier());
		result.setName(param.getName());
		result.setParamDropDownValueID(param.getParamDropDownValueID());
		result.setParameter(convertParameter(param.getParamId()));
		result.setDocument(setDocument(sessionId, param.getDocumentId()));
		result.setRecordstringID(param.getRecordstringID());
		result.setSort(param.getSort());
		result.setUpdatedby(param.getUpdatedby());
		result.setUpdatedon(param.getUpdatedon());
		result.setValue(param.getValue());
		result.setValue2(param.getValue2());
		result.setValue3(param.getValue3());
		result.setEntityModel(param.getEntityModel());
		return result;
	}

	/**
	 * Same null-in, null-out contract as convertPucDocumentParams, but it needs no session id
	 * because each publication parameter carries its PucPublication directly.
	 */
	public static List<PubDocParameter> convertPucPublicationParams(PucPublicationParam[] params) {
		List<PubDocParameter> result = null;
		if (params != null) {
			result = new ArrayList<PubDocParameter>(params.length);
			for (PucPublicationParam param : params) {
				PubDocParameter parameter = convertPublicationParam(param);
				result.add(parameter);
			}
		}
		return result;
	}

	/**
	 * Mirrors convertDocumentParam field for field, except that it sets the publication from the
	 * entity's PucPublication and leaves the document unset.
	 */
	public static PubDocParameter convertPublicationParam(PucPublicationParam param) {
		PubDocParameter result = new PubDocParameter();
		result.setCreatedby(param.getCreatedby());
		result.setCreatedon(param.getCreatedon());
		result.setEntityID(param.getEntityID());
		result.setGroupname(param.getGroupname());
		result.setId(param.getId());
		result.setIdentifier(param.getIdentifier());
		result.setName(param.getName());
		result.setParamDropDownValueID(param.getParamDropDownValueID());
		result.setParameter(convertParameter(param.getParamID()));
		result.setPublication(setPublication(param.getPucPublication()));
		result.setRecordstringID(param.getRecordstringID());
		result.setSort(param.getSort());
		result.setUpdatedby(param.getUpdatedby());
		result.setUpdatedon(param.getUpdatedon());
		result.setValue(param.getValue());
		result.setValue2(param.getValue2());
		result.setValue3(param.getValue3());
		result.setEntityModel(param.getEntityModel());
		return result;
	}

	/**
	 * Single-parameter variant that returns null for null input. It sets the publication reached
	 * through the parameter's document instead of the document itself, so no session id is needed.
	 */
	public static PubDocParameter convertDocParam(PucDocumentParam param) {
		PubDocParameter result = null;
		if (param != null) {
			result = new PubDocParameter();
			result.setCreatedby(param.getCreatedby());
			result.setCreatedon(param.getCreatedon());
			result.setEntityID(param.getEntityID());
			result.setGroupname(param.getGroupname());
			result.setId(param.getId());
			result.setIdentifier(param.getIdentifier());
			result.setName(param.getName());
			result.setParamDropDownValueID(param.getParamDropDownValueID());
			result.setParameter(convertParameter(param.getParamId()));
			// Requires the parameter's document to be non-null, because the publication is read
			// from it.
			result.setPublication(setPublication(param.getDocumentId().getPublicationId()));
			result.setRecordstringID(param.getRecordstringID());
			result.setSort(param.getSort());
			result.setUpdatedby(param.getUpdatedby());
			result.setUpdatedon(param.getUpdatedon());
			result.setValue(param.getValue());
			result.setValue2(param.getValue2());
			result.setValue3(param.getValue3());
			result.setEntityModel(param.getEntityModel());
		}
		return result;
	}

	/**
	 * Returns null for a null param, so callers can pass an absent link straight through.
	 * Otherwise it copies the whole definition, including the default values and the dropdown ids.
	 */
	private static Parameter convertParameter(PucParam param) {
		Parameter result = null;
		if (param != null) {
			result = new Parameter();
			result.setCreatedby(param.getCreatedby());
			result.setCreatedon(param.getCreatedon());
			result.setDefaultCheckbox(param.getDefaultCheckbox());
			result.setDefaultTextValue(param.getDefaultTextValue());
			result.setDefaultTextValue2(param.getDefaultTextValue2());
			result.setDefaultTextValue3(param.getDefaultTextValue3());
			result.setDeleted(param.getDeleted());
			result.setGroupname(param.getGroupname());
			result.setHeight(param.getHeight());
			result.setHelptext(param.getHelptext());
			result.setId(param.getId());
			result.setIdentifier(param.getIdentifier());
			result.setMountofTextfields(param.getMountofTextfields());
			result.setName(param.getName());
			result.setPucparamDefaultDDValueID(param.getPucparamDefaultDDValueID());
			result.setPucparamdropdownID(param.getPucparamdropdownID());
			result.setSort(param.getSort());
			result.setType(param.getType());
			result.setUpdatedby(param.getUpdatedby());
			result.setUpdatedon(param.getUpdatedon());
			result.setWidth(param.getWidth());
			result.setEntityID(param.getEntityID());
			result.setEntityModel(param.getEntityModel());
			result.setRecordstringID(param.getRecordstringID());
		}
		return result;
	}

	/**
	 * Despite the setter-like name, this only builds and returns the DocumentInfo, handing the
	 * session id on to DocumentUtils.
	 */
	private static DocumentInfo setDocument(String sessionId, PucDocument documentId) {
		return DocumentUtils.createDocumentInfo(sessionId, documentId);
	}

	/**
	 * Shared by convertPublicationParam and convertDocParam so both convert publications the same
	 * way.
	 */
	private static Publication setPublication(PucPublication pucPublication) {
		return PublicationsUtils.convertPublication(pucPublication);
	}

	/**
	 * convert parameters list
	 * 
	 * @param params
	 * @return the converted parameters, or null if params is null
	 */
	public static List<Parameter> convertPucParams(PucParam[] params) {
		List<Parameter> result = null;
		if (params != null) {
			result = new ArrayList<Parameter>(params.length);
			for (PucParam param : params) {
				// A null element becomes a null entry because convertParameter returns null for
				// it, so the list size always equals the array length.
				Parameter parameter = convertParameter(param);
				result.add(parameter);
			}
		}
		return result;
	}

	/**
	 * resultServer must be non-null. Its groups are stored with setConfigs, and the client reads
	 * them back through getGroups.
	 */
	public static ParametersConfigClient convertParametersConfig(String sessionId,
			ParametersConfig resultServer) throws ServerException {
		ParametersConfigClient result = new ParametersConfigClient();

		result.setConfigs(convertParametersGroups(sessionId, resultServer.getGroups()));

		return result;
	}

	/**
	 * groups must be non-null. The result keeps the input order with one client group per server
	 * group, and each group makes its own parameter lookup, so three groups mean three service
	 * calls.
	 */
	public static List<ParametersGroupClient> convertParametersGroups(String sessionId,
			List<ParametersGroup> groups) throws ServerException {

		List<ParametersGroupClient> result = new ArrayList<ParametersGroupClient>();

		for (ParametersGroup group : groups) {
			result.add(convertParameterGroup(sessionId, group));
		}

		return result;
	}

	private static ParametersGroupClient convertParameterGroup(String sessionId,
			ParametersGroup group) throws ServerException {
		ParametersGroupClient clientGroup = new ParametersGroupClient();
		clientGroup.setName(group.getName());
		clientGroup.setTranslation(group.getTranslation());
		// The config list is created empty up front so the loop can append to it; a group with no
		// configs still yields an empty list rather than null.
		clientGroup.setConfigs(new ArrayList<ParameterConfigClient>());

		List<ParameterConfig> serverConfigs = group.getConfigs();

		// A single batched call fetches the PucParam entities whose identifiers match the
		// configured names. A null config list sends an empty identifier array.
		List<PucParam> usedParams = ServiceLocator.getParametersLocal()
				.getPucParamsByIdentifiers(sessionId,
						getIdentifiersArrayFromParametersConfig(serverConfigs));

		ParameterConfigClient cc;
		if (serverConfigs != null) {
			for (ParameterConfig c : serverConfigs) {
				cc = new ParameterConfigClient();
				cc.setName(c.getName());
				cc.setSort(c.getSort());
				// The title is the matching parameter's name, or the config name itself when no
				// parameter matches.
				cc.setTitle(searchTitleForParameter(c.getName(), usedParams));
				clientGroup.getConfigs().add(cc);
			}
		}

		return clientGroup;
	}

	/**
	 * Starts with the identifier as the fallback and scans the whole list, so when several
	 * parameters share the identifier, the last one wins. Example: identifier "size" with no match
	 * returns "size", while a match whose name is null returns "". A null identifier never matches
	 * and also gives "". The parameters list must be non-null.
	 */
	private static String searchTitleForParameter(String identifier, List<PucParam> parameters) {
		Optional<String> result = Optional.fromNullable(identifier);

		for (PucParam parameter : parameters) {
			if (null != parameter && parameter.getIdentifier().equals(identifier)) {
				result = Optional.fromNullable(parameter.getName());
			}
		}

		return result.or("");
	}

	/**
	 * create an array of strings with identifiers for the description or configured parameters in
	 * the configuration file
	 * 
	 * @param serverConfigs
	 * @return the names of the configured parameters
	 */
	public static String[] getIdentifiersArrayFromParametersConfig(
			List<ParameterConfig> serverConfigs) {
		List<String> result = new ArrayList<>();

		if (serverConfigs != null) {
			for (ParameterConfig c : serverConfigs) {
				result.add(c.getName());
			}
		}

		// Returns an empty array, not null, when serverConfigs is null; otherwise the names follow
		// the config order.
		return result.toArray(new String[0]);
	}

	/**
	 * drops must be non-null. The result has the same length and order, with result[n] converted
	 * from drops[n].
	 */
	public static ParamDropDownValue[] convertDropDownValues(PucParamDropdownValue[] drops) {

		ParamDropDownValue[] result = new ParamDropDownValue[drops.length];

		for (int n = 0; n < drops.length; n++) {
			result[n] = convertDropDownValue(drops[n]);
		}

		return result;
	}

	/**
	 * Copies only the audit fields, id, sort and the three value columns. Each element must be
	 * non-null because its getters are called directly.
	 */
	private static ParamDropDownValue convertDropDownValue(PucParamDropdownValue dropDownValue) {
		ParamDropDownValue newValue = new ParamDropDownValue();
		newValue.setCreatedby(dropDownValue.getCreatedby());
		newValue.setCreatedon(dropDownValue.getCreatedon());
		newValue.setId(dropDownValue.getId());
		newValue.setiValue(dropDownValue.getIValue());
		newValue.setiValue2(dropDownValue.getIValue2());
		newValue.setiValue3(dropDownValue.getIValue3());
		newValue.setSort(dropDownValue.getSort());
		newValue.setUpdatedby(dropDownValue.getUpdatedby());
		newValue.setUpdatedon(dropDownValue.getUpdatedon());
		return newValue;
	}

}
