/*
 * Builds the shared PlanningConfiguration from the server planning plugin's configuration,
 * creating a new shared-side object for each section and copying its fields across one by one.
 * convertConfig is the only public entry point. It hands each section to a private converter, and
 * the list converters call per-item converters in turn. Save methods end up in a map keyed by a
 * type taken from each method's content type. Calculated columns and properties go to ConfigUtils.
 * No state is kept between calls.
 */
package com.velvilia.content.shared.config;

import com.velvilia.pubserver.plugin.entitydata.ContentMetaData;
import com.velvilia.pubserver.plugins.planningplugin.configs.planning.CreateDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PlanningConfigUtils {

	/**
	 * Private so the class cannot be instantiated; every member is static.
	 */
	private PlanningConfigUtils() {
	}

	/**
	 * A null serverConfig gives a PlanningConfiguration with every section left null. Otherwise
	 * getGrouping(), the briefing, pages and planning tabs, the create dialog and the save-method
	 * list are all read without null checks, so they must be present. Details and default metadata
	 * sets may be null; each then becomes an empty object.
	 */
	public static PlanningConfiguration convertConfig(com.velvilia.pubserver.plugins.planningplugin.configs.planning.PlanningConfiguration serverConfig) {
		PlanningConfiguration result = new PlanningConfiguration();
		if (null != serverConfig) {
			result.setSAVE_METHODS(convertSaveMethods(serverConfig.getGrouping().getSaveMethods()));
			result.setCreateGroupDialogConfig(convertCreateDialogConfig(serverConfig.getGrouping().getCreateDialog()));
			result.setBriefingTab(convertBriefingTab(serverConfig.getBriefingTab()));
			result.setPagesTab(convertPagesTab(serverConfig.getPagesTab()));
			result.setPlanningTab(convertPlanningTab(serverConfig.getPlanningTab()));
			result.setDetails(convertDetails(serverConfig.getDetails()));
			result.setCalculatedColumns(ConfigUtils.convertCalculatedColumns(serverConfig.getCalculatedColumns()));
			result.setProperties(ConfigUtils.createProperties(serverConfig.getProperties()));
			result.setDefaultMetadataSets(convertDefaultMetadataSets(serverConfig.getDefaultMetadataSets()));
		}
		return result;
	}

	private static DefaultMetadataSets convertDefaultMetadataSets(com.velvilia.pubserver.plugins.planningplugin.configs.planning.DefaultMetadataSets defaultMetadataSets) {
		DefaultMetadataSets result = new DefaultMetadataSets();
		// With a null argument the result's list stays null rather than empty.
		if (null != defaultMetadataSets) {
			result.setDefaultMetadataSetList(convertDefaultMetadataSetList(defaultMetadataSets.getDefaultMetadataSetList()));
		}
		return result;
	}

	/**
	 * The list must be non-null. Each input gives one output item, in the same order, with its
	 * bucket identifier and converted metadata.
	 */
	private static List<DefaultMetadataSet> convertDefaultMetadataSetList(List<com.velvilia.pubserver.plugins.planningplugin.configs.planning.DefaultMetadataSet> defaultMetadataSetList) {
		List<DefaultMetadataSet> result = new ArrayList<>();
		for (com.velvilia.pubserver.plugins.planningplugin.configs.planning.DefaultMetadataSet defaultMetadataSet : defaultMetadataSetList) {
			DefaultMetadataSet item = new DefaultMetadataSet();
			item.setBucketEntityIdentifier(defaultMetadataSet.getBucketEntityIdentifier());
			List<ContentMetaData> metadataList = defaultMetadataSet.getMetadataList();
			item.setMetadataList(convertMetaData(metadataList));
			result.add(item);
		}
		return result;
	}

	/**
	 * Builds one shared ContentMetaData per server entry, keeping key, sequence and value; the
	 * input list must be non-null.
	 */
	private static List<com.velvilia.content.shared.contentmetadata.ContentMetaData> convertMetaData(List<ContentMetaData> contentMetaDataList) {
		List<com.velvilia.content.shared.contentmetadata.ContentMetaData> result = new ArrayList<>();
		for (ContentMetaData contentMetaData : contentMetaDataList) {
			com.velvilia.content.shared.contentmetadata.ContentMetaData item = new com.velvilia.content.shared.contentmetadata.ContentMetaData();
			item.setEntityContentMetaDataId(contentMetaData.getEntityIdentifier());
			item.setEntityIdentifier(contentMetaData.getEntityIdentifier());
			item.setKey(contentMetaData.getKey());
			item.setSequence(contentMetaData.getSequence());
			item.setValue(contentMetaData.getValue());
			result.add(item);
		}
		return result;
	}

	/**
	 * With null details nothing is set on the result. Otherwise the content tab, detail tab, notes
	 * grid and template must all be non-null, because convertDetail reads each one directly.
	 */
	private static Details convertDetails(com.velvilia.pubserver.plugins.planningplugin.configs.planning.Details details) {
		Details result = new Details();
		if (null != details) {
			result.setVisible(details.getVisible());
			result.setContentTab(convertDetail(details.getContentTab()));
			result.setDetailTab(convertDetail(details.getDetailTab()));
			result.setNotesgrid(convertDetail(details.getNotesgrid()));
			result.setTemplate(convertDetail(details.getTemplate()));
		}
		return result;
	}

	/**
	 * Only the visibility flag is carried over.
	 */
	private static Detail convertDetail(com.velvilia.pubserver.plugins.planningplugin.configs.planning.Detail detail) {
		Detail result = new Detail();
		result.setVisible(detail.isVisible());
		return result;
	}

	private static BriefingTab convertBriefingTab(com.velvilia.pubserver.plugins.planningplugin.configs.planning.BriefingTab briefingTab) {
		BriefingTab result = new BriefingTab();
		result.setVisible(briefingTab.getVisible());
		result.setDefaultTab(briefingTab.isDefaultTab());
		result.setResultWidthPercent(briefingTab.getResultWidthPercent());
		result.setConfigFile(briefingTab.getConfigFile());
		return result;
	}

	/**
	 * Unlike the planning and briefing tabs, no config file is copied here.
	 */
	private static PagesTab convertPagesTab(com.velvilia.pubserver.plugins.planningplugin.configs.planning.PagesTab pagesTab) {
		PagesTab result = new PagesTab();
		result.setVisible(pagesTab.getVisible());
		result.setResultWidthPercent(pagesTab.getResultWidthPercent());
		result.setDefaultTab(pagesTab.isDefaultTab());
		return result;
	}

	private static PlanningTab convertPlanningTab(com.velvilia.pubserver.plugins.planningplugin.configs.planning.PlanningTab planningTab) {
		PlanningTab result = new PlanningTab();
		result.setVisible(planningTab.getVisible());
		result.setResultWidthPercent(planningTab.getResultWidthPercent());
		result.setDefaultFilterValue(planningTab.getDefaultFilterValue());
		result.setConfigFile(planningTab.getConfigFile());
		result.setDefaultTab(planningTab.isDefaultTab());
		return result;
	}

	/**
	 * Both createDialog and its inputFields list must be non-null.
	 */
	private static CreateGroupDialogConfig convertCreateDialogConfig(CreateDialog createDialog) {
		CreateGroupDialogConfig result = new CreateGroupDialogConfig();
		result.setWidth(createDialog.getWidth());
		result.setHeight(createDialog.getHeight());
		result.setInputFields(convertInputFields(createDialog.getInputFields()));
		return result;
	}

	private static List<InputField> convertInputFields(List<com.velvilia.pubserver.plugins.planningplugin.configs.planning.InputField> inputFields) {
		List<InputField> result = new ArrayList<>();
		for (com.velvilia.pubserver.plugins.planningplugin.configs.planning.InputField inputField : inputFields) {
			InputField field = convertInputField(inputField);
			result.add(field);
		}
		return result;
	}

	private static InputField convertInputField(com.velvilia.pubserver.plugins.planningplugin.configs.planning.InputField inputField) {
		InputField field = new InputField();
		field.setEntityIdentifier(inputField.getEntityIdentifier());
		field.setHeight(inputField.getHeight());
		field.setLabel(inputField.getLabel());
		field.setWidth(inputField.getWidth());
		field.setLengthChars(inputField.getLengthChars());
		return field;
	}

	/**
	 * Each key can hold one method, so when two methods map to the same type the later one in the
	 * list wins. For example, content types "bucket" and then "other" both resolve to
	 * SAVE_BUCKETS, and the second replaces the first. Every content type must be non-null for
	 * getSaveMethodType.
	 */
	private static Map<SaveMethodType, SaveMethod> convertSaveMethods(List<com.velvilia.pubserver.plugins.planningplugin.configs.planning.SaveMethod> saveMethods) {
		Map<SaveMethodType, SaveMethod> result = new HashMap<>();
		for (com.velvilia.pubserver.plugins.planningplugin.configs.planning.SaveMethod saveMethod : saveMethods) {
			SaveMethod method = convertSaveMethod(saveMethod);
			SaveMethodType key = getSaveMethodType(method.getContentType());
			result.put(key, method);
		}
		return result;
	}

	private static SaveMethod convertSaveMethod(com.velvilia.pubserver.plugins.planningplugin.configs.planning.SaveMethod saveMethod) {
		SaveMethod method = new SaveMethod();
		method.setContentType(saveMethod.getContentType());
		method.setEntityIdentifier(saveMethod.getEntityIdentifier());
		method.setMappedname(saveMethod.getMappedname());
		method.setMethod(saveMethod.getMethod());
		return method;
	}

	/**
	 * Matching ignores case because of toUpperCase, so "Cord" becomes "CORD" and gives SAVE_CORDS.
	 * Any value other than the three listed keeps the initial SAVE_BUCKETS.
	 */
	private static SaveMethodType getSaveMethodType(String contentType) {
		SaveMethodType result = SaveMethodType.SAVE_BUCKETS;
		switch (contentType.toUpperCase()) {
		case "BUCKET":
			result = SaveMethodType.SAVE_BUCKETS;
			break;
		case "CORD":
			result = SaveMethodType.SAVE_CORDS;
			break;
		case "TEXT":
			result = SaveMethodType.SAVE_TEXTS;
			break;
		}
		return result;
	}
}
