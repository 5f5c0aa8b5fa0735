/*
 * Converts server-side GUI configurations, looked up by name through the service locator, into the
 * shared GUI model, translating labels into the helper's current language as it goes. A panel is
 * built top-down: its search, result and details parts each load a named Gui, whose components are
 * converted recursively together with their toolbar items, context menus, grids, values and access
 * rights. Each converted child list except roles is re-sorted after conversion. The static methods
 * work the other way, turning complex wizard infos sent by the client into server objects for
 * saving, and skip key value sort infos whose key was already seen in the same batch.
 */
package com.velvilia.content.server.dynamicgui;

import com.velvilia.content.server.ContentLibServiceImpl;
import com.velvilia.content.server.ServiceLocator;
import com.velvilia.content.server.accessright.ServerRightUtils;
import com.velvilia.content.server.bucket.ServerBucketUtils;
import com.velvilia.content.server.contentmetadata.ServerContentMetaDataUtils;
import com.velvilia.content.server.entity.ServerEntityUtils;
import com.velvilia.content.server.exceptions.ServerExceptionsUtils;
import com.velvilia.content.server.keyvalues.KeyValuesServerUtils;
import com.velvilia.content.shared.config.ConfigUtils;
import com.velvilia.content.shared.dynamicgui.Details;
import com.velvilia.content.shared.dynamicgui.Grid;
import com.velvilia.content.shared.dynamicgui.Gui;
import com.velvilia.content.shared.dynamicgui.Panel;
import com.velvilia.content.shared.dynamicgui.Result;
import com.velvilia.content.shared.dynamicgui.Search;
import com.velvilia.content.shared.dynamicgui.Values;
import com.velvilia.content.shared.dynamicgui.Window;
import com.velvilia.content.shared.dynamicgui.complexwizard.ComplexWizardInfo;
import com.velvilia.content.shared.dynamicgui.complexwizard.KeyValueSortInfo;
import com.velvilia.content.shared.exceptions.ApplicationException;
import com.velvilia.content.shared.masterrecord.MasterRecord;
import com.velvilia.pubserver.plannerapi.exceptions.ServiceException;
import com.velvilia.pubserver.plannerapi.resource.UserAccessRight;
import com.velvilia.pubserver.plugin.entitydata.ContentMetaData;
import com.velvilia.pubserver.plugin.exception.EntityManagerException;
import com.werkii.planning.ejb.config.complexwizard.LinkedBucketInfo;
import com.werkii.planning.ejb.config.complexwizard.LinkedKeyValueInfo;
import com.werkii.planning.ejb.config.complexwizard.MetaDataInfo;
import com.werkii.planning.ejb.gui.Component;
import com.werkii.planning.ejb.gui.Field;
import com.werkii.planning.ejb.gui.Item;
import com.werkii.planning.ejb.gui.Role;
import com.werkii.planning.ejb.gui.SearchEntry;
import com.werkii.planning.ejb.gui.Value;
import com.werkii.planning.ejb.wizard.WizardCallConfiguration;
import com.werkii.server.exception.InvalidSessionException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Holds only a language and is not bound to a session. In the instance methods the session id is
 * handed down the call chain and used only by the access-right lookup for each component.
 */
public class DynamicGuiHelper {
	/**
	 * Language passed to every translate call made by the instance methods and to createValues;
	 * changing it through setLanguage affects only objects built afterwards.
	 */
	private String language;
	
	public DynamicGuiHelper(String language) {
		this.language = language;
	}
	
	/**
	 * Rejects null, empty and whitespace-only names, so "  " fails here even though the getters
	 * below only test for null or empty. The exception is created with the helper's language.
	 */
	public void validateConfigName(String theName) throws ApplicationException {
		if (theName == null || theName.trim().isEmpty())
			throw ServerExceptionsUtils.createException("Config name: '" + theName + "' is not valid", language);
	}

	/**
	 * Returns null when the name is null or empty; otherwise the panel is fetched and converted,
	 * and a name with no stored panel still yields an empty Panel because createPanel builds one
	 * regardless.
	 */
	public Panel getPanelConfig(String sessionId, String configName) throws Exception {
		Panel result = null;
		if (configName != null && !configName.isEmpty()) {
			com.werkii.planning.ejb.gui.Panel serverPanel = ServiceLocator.getGuiConfigsLocal().getPanelConfig(configName);
			result = createPanel(sessionId, serverPanel);
		}
		return result;
	}

    /**
     * Unlike the other converters, this one never returns null: a null server panel gives a Panel
     * with no fields set. Search, result and details each trigger their own Gui lookup by config
     * name.
     */
    private Panel createPanel(final String sessionId, com.werkii.planning.ejb.gui.Panel serverPanel) throws Exception {
		Panel result = new Panel();
		if (serverPanel != null) {
			result.setTranslation(serverPanel.getTranslation());
			result.setLabel(GuiTranslations.translate(language, serverPanel.getTranslation()));
			result.setSearch(createSearch(sessionId, serverPanel.getSearch()));
			result.setResult(createResult(sessionId, serverPanel.getResult()));
			result.setDetails(createDetails(sessionId, serverPanel.getDetails()));
			result.setShowTitleBar(serverPanel.isShowTitleBar());
            result.setShowStatusBar(serverPanel.isShowStatusBar());
        }
        
        return result;
    }

	/**
	 * Returns null for a null search so the panel can tell "no search area" from an empty one.
	 */
	public Search createSearch(final String sessionId, com.werkii.planning.ejb.gui.Search search) throws Exception {
		Search result = null;
		if (search != null) {
			result = new Search();
			result.setLabel(GuiTranslations.translate(language, search.getTranslation()));
			result.setSearchEntries(createSearchEntries(sessionId, search.getSearchEntries()));
			result.setTranslation(search.getTranslation());
			result.setVisible(search.isVisible());
			result.setWidth(search.getWidth());
			result.setDefaultId(search.getDefaultId());
			// Minimized is stored as a string on the server side; parseBoolean maps "true" in any
			// letter case to true and everything else, including null, to false.
			result.setMinimized(Boolean.parseBoolean(search.getMinimized()));
			result.setAutoSearch(search.isAutoSearch());
		}
		return result;
	}

	/**
	 * Null input gives null, not an empty list. Each entry loads its own search Gui, so the cost
	 * grows with the number of entries.
	 */
	private List<com.velvilia.content.shared.dynamicgui.SearchEntry> createSearchEntries(final String sessionId, List<SearchEntry> searchEntries) throws Exception {
		List<com.velvilia.content.shared.dynamicgui.SearchEntry> result = null;
		if (searchEntries != null) {
			result = new ArrayList<com.velvilia.content.shared.dynamicgui.SearchEntry>();
			for (SearchEntry serverSearchEntry: searchEntries) {
				com.velvilia.content.shared.dynamicgui.SearchEntry entry = createSearchEntry(sessionId, serverSearchEntry);
				result.add(entry);
			}
            // Order comes from the shared SearchEntry's natural ordering, not from the server list
            // order, so elements must be mutually comparable.
            Collections.sort(result);
		}
		return result;
	}

	private com.velvilia.content.shared.dynamicgui.SearchEntry createSearchEntry(final String sessionId, SearchEntry serverSearchEntry) throws Exception {
		com.velvilia.content.shared.dynamicgui.SearchEntry result = null;
		if (serverSearchEntry != null) {
			result = new com.velvilia.content.shared.dynamicgui.SearchEntry();
			result.setConfig(serverSearchEntry.getConfig());
			result.setDataprovider(serverSearchEntry.getDataprovider());
			result.setIdentifier(serverSearchEntry.getIdentifier());
			result.setLabel(GuiTranslations.translate(language, serverSearchEntry.getTranslation()));
			// The entry's config name does double duty: it is copied as is and also used to load a
			// SEARCH Gui, which is null when the name is empty or unknown.
			result.setSearchGui(getGuiConfig(sessionId, serverSearchEntry.getConfig(), ConfigType.SEARCH));
			result.setTranslation(serverSearchEntry.getTranslation());
			result.setSort(serverSearchEntry.getSort());
		}
		return result;
	}

	/**
	 * Mirrors createDetails; the config name both names the RESULT Gui and is kept on the result
	 * for the client.
	 */
	private Result createResult(final String sessionId, com.werkii.planning.ejb.gui.Result serverResult) throws Exception {
		Result result = null;
		if (serverResult != null) {
			result = new Result();
			result.setWidth(serverResult.getWidth());
			result.setConfig(serverResult.getConfig());
			result.setResultGui(getGuiConfig(sessionId, serverResult.getConfig(), ConfigType.RESULT));
			result.setVisible(serverResult.isVisible());
			result.setMinimized(Boolean.parseBoolean(serverResult.getMinimized()));
		}
		return result;
	}

	/**
	 * Same shape as createResult but loads a DETAILS Gui; a null details part yields null rather
	 * than an empty Details.
	 */
	private Details createDetails(final String sessionId, com.werkii.planning.ejb.gui.Details details) throws Exception {
		Details result = null;
		if (details != null) {
			result = new Details();
			result.setWidth(details.getWidth());
			result.setConfig(details.getConfig());
			result.setDetailsGui(getGuiConfig(sessionId, details.getConfig(), ConfigType.DETAILS));
			result.setVisible(details.isVisible());
			result.setMinimized(Boolean.parseBoolean(details.getMinimized()));
		}
		return result;
	}

	/**
	 * Selects which service getter getGuiConfig calls, since detail, result, search and wizard
	 * configs are stored under separate names.
	 */
	private enum ConfigType {
		DETAILS,
		RESULT,
		SEARCH,
		WIZARD;
	}

	/**
	 * Returns null for a null or empty name and for a name the chosen getter does not know. The
	 * WIZARD branch behaves like getWizardConfig.
	 */
	private Gui getGuiConfig(final String sessionId, String configName, ConfigType configType) throws Exception {
		Gui result = null;
		if (configName != null && !configName.isEmpty()) {
			com.werkii.planning.ejb.gui.Gui serverGui = null;
			switch (configType) {
			case DETAILS:
				serverGui = ServiceLocator.getGuiConfigsLocal().getDetailsConfig(configName);
				break;
			case RESULT:
				serverGui = ServiceLocator.getGuiConfigsLocal().getResultConfig(configName);
				break;
			case SEARCH:
				serverGui = ServiceLocator.getGuiConfigsLocal().getSearchConfig(configName);
				break;
			case WIZARD:
				serverGui = ServiceLocator.getGuiConfigsLocal().getWizardConfig(configName);
				break;
			}
			if (serverGui != null)
				result = createGui(sessionId, serverGui);
		}
		return result;
	}

	/**
	 * Entry point for turning any server Gui into the shared model; window properties and the
	 * top-level components are converted, and the next step config name is copied without being
	 * resolved.
	 */
	public Gui createGui(final String sessionId, com.werkii.planning.ejb.gui.Gui serverGui) throws Exception {
		Gui result = null;
		if (serverGui != null) {
			result = new Gui();
			result.setWindowProperties(createWindowProperties(serverGui.getWindowProperties()));
			result.setNextStepConfig(serverGui.getNextStepConfig());
			result.setComponents(createComponents(sessionId, serverGui.getComponents()));
		}
		return result;
	}

	/**
	 * Always returns a Window, empty when the server gives none, so callers can read window
	 * properties without a null check.
	 */
	private Window createWindowProperties(com.werkii.planning.ejb.gui.Window windowProperties) {
		Window result = new Window();
		if (windowProperties != null) {
			result.setWidth(windowProperties.getWidth());
			result.setHeight(windowProperties.getHeight());
			String translationId = windowProperties.getTitle();
			// A non-empty translation id overrides the title: with title "T" and translation "W",
			// "W" is translated; with translation "" or null, "T" is used.
			if (windowProperties.getTranslation() != null && !windowProperties.getTranslation().isEmpty()) {
				translationId = windowProperties.getTranslation();
			}
			result.setTitle(GuiTranslations.translate(language, translationId));
			result.setSaveButton(GuiTranslations.translate(language, windowProperties.getSaveButton()));
			result.setCancelButton(GuiTranslations.translate(language, windowProperties.getCancelButton()));
		}
		return result;
	}

	/**
	 * Recursive with convertComponentFields: each component's children go through here again, so
	 * nesting depth in the config decides recursion depth. Null input yields null.
	 */
	private List<com.velvilia.content.shared.dynamicgui.Component> createComponents(final String sessionId, List<Component> components) throws Exception {
		List<com.velvilia.content.shared.dynamicgui.Component> result = null;
		if (components != null) {
			result = new ArrayList<com.velvilia.content.shared.dynamicgui.Component>();
			for (Component serverComponent: components) {
				com.velvilia.content.shared.dynamicgui.Component component = createComponent(sessionId, serverComponent);
				result.add(component);
			}
            // Sorting happens after all children are converted, so each level is ordered by the
            // shared Component's natural ordering.
            Collections.sort(result);
		}
		return result;
	}

	/**
	 * Null in, null out; otherwise a new component is filled by convertComponentFields.
	 */
	public com.velvilia.content.shared.dynamicgui.Component createComponent(final String sessionId, Component serverComponent) throws Exception {
		com.velvilia.content.shared.dynamicgui.Component result = null;
		if (serverComponent != null) {
			result = new com.velvilia.content.shared.dynamicgui.Component();
            convertComponentFields(sessionId, serverComponent, result);
		}
		return result;
	}

    /**
     * Public so a caller can fill an existing component object. Children are converted first, then
     * the plain fields, and access rights last; the same config name is also used for the grid
     * lookup. serverComponent and result must not be null.
     */
    public void convertComponentFields(final String sessionId, Component serverComponent, com.velvilia.content.shared.dynamicgui.Component result)
                    throws Exception {
        result.setComponents(createComponents(sessionId, serverComponent.getComponents()));
        result.setConfig(serverComponent.getConfig());
        result.setToolbarItems(createToolbarItems(serverComponent.getToolbarItems()));
        result.setController(serverComponent.getController());
        result.setEditable(serverComponent.isEditable());
        // Looks up a grid under the component's config name; components whose config names no grid
        // get a null grid config.
        result.setGridConfig(getGridConfig(serverComponent.getConfig()));
        result.setHeight(serverComponent.getHeight());
        result.setIdentifier(serverComponent.getIdentifier());
        result.setLabel(GuiTranslations.translate(language, serverComponent.getTranslation()));
        result.setLayout(serverComponent.getLayout());
        result.setMandatory(serverComponent.isMandatory());
        result.setProperties(ConfigUtils.createProperties(serverComponent.getProperties()));
        result.setSort(serverComponent.getSort());
        result.setTranslation(serverComponent.getTranslation());
        result.setType(serverComponent.getType());
        // Uses the static converter, passing the helper's language explicitly.
        result.setValue(createValues(serverComponent.getValue(), language));
        result.setVisible(serverComponent.isVisible());
        result.setWidth(serverComponent.getWidth());
        result.setTitleOrientation(serverComponent.getTitleOrientation());
        result.setValidationExpression(serverComponent.getValidationExpression());
        result.setValidationErrorMessage(GuiTranslations.translate(language, serverComponent.getValidationErrorMessage()));
        result.setValidateIfEmpty(serverComponent.isValidateIfEmpty());
        result.setDefaultTab(serverComponent.isDefaultTab());
        result.setTooltip(GuiTranslations.translate(language, serverComponent.getTooltip()));
        result.setRows(serverComponent.getRows());
        result.setColumns(serverComponent.getColumns());
        // Needs the session id only to resolve the login name for the right lookup.
        setAccessRightFields(sessionId, serverComponent.getRight(), result);
    }
	
	/**
	 * A blank or missing right means unrestricted: both flags are set true. Otherwise the right
	 * name is stored and the user's assigned right decides the flags.
	 */
	private void setAccessRightFields(final String sessionId, final String right, final com.velvilia.content.shared.dynamicgui.Component result)
	                throws InvalidSessionException, ServiceException {
		if (right != null && !right.trim().isEmpty()) {
			result.setRight(right);
			UserAccessRight userRight = ServerRightUtils.getAssignedAccessRight(ContentLibServiceImpl.getLoginName(sessionId), right);
			// When no right is assigned, canRead and canUpdate are not touched and keep whatever
			// the new Component holds; right is still set.
			if (userRight != null) {
				// Any positive level grants: readRight 1 and updateRight 0 give canRead true and
				// canUpdate false.
				result.setCanRead(userRight.getReadRight() > 0);
				result.setCanUpdate(userRight.getUpdateRight() > 0);
			}
		} else {
			result.setCanRead(true);
			result.setCanUpdate(true);
		}
	}

	/**
	 * Used both for top-level context menus and, through createItem, for nested sub-items, so menu
	 * depth follows the config. Null yields null.
	 */
	private List<com.velvilia.content.shared.dynamicgui.Item> createContextMenuItems(List<Item> contextMenuItems) {
		List<com.velvilia.content.shared.dynamicgui.Item> result = null;
		if (contextMenuItems != null) {
			result = new ArrayList<com.velvilia.content.shared.dynamicgui.Item>();
			for (Item serverItem: contextMenuItems) {
				com.velvilia.content.shared.dynamicgui.Item item = createItem(serverItem);
				result.add(item);
			}
            Collections.sort(result);
		}
		return result;
	}

	private com.velvilia.content.shared.dynamicgui.Item createItem(Item serverItem) {
		com.velvilia.content.shared.dynamicgui.Item result = null;
		if (serverItem != null) {
			result = new com.velvilia.content.shared.dynamicgui.Item();
			result.setIcon(serverItem.getIcon());
			result.setIconWidth(serverItem.getIconWidth());
			result.setIconHeight(serverItem.getIconHeight());
			result.setIdentifier(serverItem.getIdentifier());
			result.setLabel(GuiTranslations.translate(language, serverItem.getTranslation()));
			result.setPluginName(serverItem.getPluginName());
			result.setRoles(createRoles(serverItem.getRoles()));
			result.setTranslation(serverItem.getTranslation());
			result.setAlign(serverItem.getAlign());
			result.setSort(serverItem.getSort());
			// Sub-items come from the server item's context menu items and recurse through
			// createContextMenuItems.
			result.setSubItems(createContextMenuItems(serverItem.getContextMenuItems()));
			result.setAction(serverItem.getAction());
			result.setShowLabel(serverItem.getShowLabel());
			result.setEnabled(serverItem.getEnabled());
			result.setParameters(serverItem.getParameters());
			result.setMenuFilters(ConfigUtils.convertMenuFilters(serverItem.getMenuFilters()));
			// The item stores only a wizard call configuration name; a non-blank name is resolved
			// through the service and converted, while a blank one leaves the field unset.
			if (serverItem.getWizardCallConfiguration() != null && !serverItem.getWizardCallConfiguration().trim().isEmpty()) {
				WizardCallConfiguration wizardCallConfig = ServiceLocator.getGuiConfigsLocal().getWizardCallConfiguration(serverItem.getWizardCallConfiguration());
				result.setWizardCallConfiguration(ConfigUtils.convertWizardCallConfiguration(wizardCallConfig));
			}
		}
		return result;
	}

	/**
	 * Roles keep server order; unlike the other lists they are not sorted.
	 */
	private List<com.velvilia.content.shared.dynamicgui.Role> createRoles(List<Role> serverRoles) {
		List<com.velvilia.content.shared.dynamicgui.Role> result = null;
		if (serverRoles != null) {
			result = new ArrayList<com.velvilia.content.shared.dynamicgui.Role>();
			for (Role serverRole: serverRoles) {
				com.velvilia.content.shared.dynamicgui.Role item = createRole(serverRole);
				result.add(item);
			}
		}
		return result;
	}

	private com.velvilia.content.shared.dynamicgui.Role createRole(Role serverRole) {
		com.velvilia.content.shared.dynamicgui.Role result = null;
		if (serverRole != null) {
			result = new com.velvilia.content.shared.dynamicgui.Role();
			result.setRoleName(serverRole.getRoleName());
		}
		return result;
	}

	/**
	 * Public lookup also used per component; null for a null or empty name or when the service has
	 * no grid under that name.
	 */
	public Grid getGridConfig(String configName) {
		Grid result = null;
		if (configName != null && !configName.isEmpty()) {
			com.werkii.planning.ejb.gui.Grid serverGrid = ServiceLocator.getGuiConfigsLocal().getGridConfig(configName);
			if (serverGrid != null)
				result = createGrid(serverGrid);
		}
		return result;
	}
	
	/**
	 * Same result as getGuiConfig with WIZARD, exposed publicly for callers that load a wizard
	 * directly.
	 */
	public Gui getWizardConfig(final String sessionId, String configName) throws Exception {
		Gui result = null;
		if (configName != null && !configName.isEmpty()) {
			com.werkii.planning.ejb.gui.Gui serverGui = ServiceLocator.getGuiConfigsLocal().getWizardConfig(configName);
			if (serverGui != null)
				result = createGui(sessionId, serverGui);
		}
		return result;
	}

	/**
	 * Copies the selection type and converts fields; no session or access-right data is involved.
	 */
	private Grid createGrid(com.werkii.planning.ejb.gui.Grid serverGrid) {
		Grid result = null;
		if (serverGrid != null) {
			result = new Grid();
			result.setSelectionType(serverGrid.getSelectionType());
			result.setFields(createFields(serverGrid.getFields()));
		}
		return result;
	}

	/**
	 * Fields are sorted by the shared Field's natural ordering after conversion; null input gives
	 * null.
	 */
	private List<com.velvilia.content.shared.dynamicgui.Field> createFields(List<Field> serverFields) {
		List<com.velvilia.content.shared.dynamicgui.Field> result = null;
		if (serverFields != null) {
			result = new ArrayList<com.velvilia.content.shared.dynamicgui.Field>();
			for (Field serverField: serverFields) {
				com.velvilia.content.shared.dynamicgui.Field field = createField(serverField);
				result.add(field);
			}
            Collections.sort(result);
		}
		return result;
	}

	private com.velvilia.content.shared.dynamicgui.Field createField(Field serverField) {
		com.velvilia.content.shared.dynamicgui.Field result = null;
		if (serverField != null) {
			result = new com.velvilia.content.shared.dynamicgui.Field();
			result.setField(serverField.getField());
			result.setGrouped(serverField.isGrouped());
			result.setGroupOrder(serverField.getGroupOrder());
			result.setLabel(GuiTranslations.translate(language, serverField.getTranslation()));
			result.setSort(serverField.getSort());
			result.setTranslation(serverField.getTranslation());
			result.setVisible(serverField.isVisible());
			result.setWidth(serverField.getWidth());
			result.setIcon(serverField.getIcon());
			result.setSort(serverField.getSort());
			result.setDynamic(serverField.isDynamic());
			result.setEditable(serverField.isEditable());
		}
		return result;
	}

	/**
	 * Static so it can be used without an instance; language must be supplied by the caller. The
	 * nested list of values is converted and sorted.
	 */
	public static Values createValues(com.werkii.planning.ejb.gui.Values serverValues, String language) {
		Values result = null;
		if (serverValues != null) {
			result = new Values();
			result.setDefaultId(serverValues.getDefaultId());
			result.setDataProvider(serverValues.getDataProvider());
			result.setValue(serverValues.getValue());
			result.setValues(createListOfValue(serverValues.getValues(), language));
		}
		return result;
	}

	/**
	 * Null in, null out; each value is translated with the given language and the list is
	 * re-sorted.
	 */
	private static List<com.velvilia.content.shared.dynamicgui.Value> createListOfValue(List<Value> serverValues, String language) {
		List<com.velvilia.content.shared.dynamicgui.Value> result = null;
		if (serverValues != null) {
			result = new ArrayList<com.velvilia.content.shared.dynamicgui.Value>();
			for (Value serverValue: serverValues) {
				com.velvilia.content.shared.dynamicgui.Value value = createValue(serverValue, language);
				result.add(value);
			}
            Collections.sort(result);
		}
		return result;
	}

	/**
	 * Copies identifier, sort, translation and raw value, and adds the translated label.
	 */
	private static com.velvilia.content.shared.dynamicgui.Value createValue(Value serverValue, String language) {
		com.velvilia.content.shared.dynamicgui.Value result = null;
		if (serverValue != null) {
			result = new com.velvilia.content.shared.dynamicgui.Value();
			result.setIdentifier(serverValue.getIdentifier());
			result.setLabel(GuiTranslations.translate(language, serverValue.getTranslation()));
			result.setSort(serverValue.getSort());
			result.setTranslation(serverValue.getTranslation());
			result.setValue(serverValue.getValue());
		}
		return result;
	}

	/**
	 * Same as createContextMenuItems but for toolbar items; each item may itself carry sub-items
	 * and a wizard call configuration lookup.
	 */
	private List<com.velvilia.content.shared.dynamicgui.Item> createToolbarItems(List<Item> toolbarItems) {
		List<com.velvilia.content.shared.dynamicgui.Item> result = null;
		if (toolbarItems != null) {
			result = new ArrayList<com.velvilia.content.shared.dynamicgui.Item>();
			for (Item toolbarItem: toolbarItems) {
				com.velvilia.content.shared.dynamicgui.Item item = createItem(toolbarItem);
				result.add(item);
			}
            Collections.sort(result);
		}
		return result;
	}
	
	/**
	 * Lets one helper be reused for another language; objects already built keep their old labels.
	 */
	public void setLanguage(String language) {
		this.language = language;
		
	}

	/**
	 * Returns an empty list, never null, when nothing is given. One duplication set is shared
	 * across the whole batch, so a key seen in an earlier entry suppresses a later one.
	 */
	public static List<com.werkii.planning.ejb.config.complexwizard.ComplexWizardInfo> toServerComplexWizardInfos(final String sessionId, final String modelIdentifier, final List<ComplexWizardInfo> dataToSave) throws EntityManagerException {
		final List<com.werkii.planning.ejb.config.complexwizard.ComplexWizardInfo> result = new ArrayList<com.werkii.planning.ejb.config.complexwizard.ComplexWizardInfo>();
		// Collects the keys from getSetKey for key value sort infos already converted in this
		// call.
		final Set<String> duplicationTrap = new HashSet<String>();
		if (dataToSave != null)
			for (final ComplexWizardInfo complexWizardInfo : dataToSave)
				toServerComplexWizard(sessionId, modelIdentifier, result, duplicationTrap, complexWizardInfo);
		return result;
	}

	/**
	 * Adds at most one converted info per call to result and records the key afterwards, so the
	 * check and the record stay in step for later entries.
	 */
	private static void toServerComplexWizard(final String sessionId, final String modelIdentifier, final List<com.werkii.planning.ejb.config.complexwizard.ComplexWizardInfo> result, final Set<String> duplicationTrap, final ComplexWizardInfo complexWizardInfo) throws EntityManagerException {
		// key value sort infos with the same key are converted only once
		if (null != complexWizardInfo.getKeyValueSortInfo() && checkDuplication(complexWizardInfo.getKeyValueSortInfo(), duplicationTrap) || null == complexWizardInfo.getKeyValueSortInfo()) {
			// Since && binds tighter than ||, this reads as (sort info present and key unseen) or
			// sort info absent; entries without a sort info are always converted.
			final com.werkii.planning.ejb.config.complexwizard.ComplexWizardInfo info = convertComplexWizardInfo(sessionId, modelIdentifier, complexWizardInfo);
			result.add(info);
			// Only sort-info entries are recorded; other kinds are never deduplicated.
			if (null != complexWizardInfo.getKeyValueSortInfo())
				duplicationTrap.add(getSetKey(complexWizardInfo.getKeyValueSortInfo()));
		}
	}

	/**
	 * Returns true when the key has not been recorded yet, meaning the entry may be converted.
	 */
	private static boolean checkDuplication(final KeyValueSortInfo kvsinfo, final Set<String> duplicationTrap) {
		return !duplicationTrap.contains(getSetKey(kvsinfo));
	}

	/**
	 * Combines key value id with the sort metadata's key and entity id: "KV1" with key "prio" on
	 * entity "E7" gives "KV1|prio:E7", without sort metadata just "KV1". Two infos with the same
	 * key value but different sort metadata therefore both pass. getKeyValue must not be null.
	 */
	private static String getSetKey(final KeyValueSortInfo kvsinfo) {
		if (kvsinfo.getSortMetaData() != null)
			return kvsinfo.getKeyValue().getIdentifier() + "|" + kvsinfo.getSortMetaData().getKey() + ":" + kvsinfo.getSortMetaData().getEntityIdentifier();
		else
			return kvsinfo.getKeyValue().getIdentifier();
	}

	/**
	 * Only one kind is converted per info, chosen in order: linked bucket, key value sort, linked
	 * key value, metadata. A null info, or one with none set, gives an empty server info.
	 */
	private static com.werkii.planning.ejb.config.complexwizard.ComplexWizardInfo convertComplexWizardInfo(final String sessionId, final String modelIdentifier, final ComplexWizardInfo complexWizardInfo) throws EntityManagerException {
		com.werkii.planning.ejb.config.complexwizard.ComplexWizardInfo result = new com.werkii.planning.ejb.config.complexwizard.ComplexWizardInfo();
		if (complexWizardInfo != null) {
			if (complexWizardInfo.getLinkedBucketInfo() != null)
				result.setLinkedBucketInfo(convertLinkedBucketInfo(sessionId, modelIdentifier, complexWizardInfo.getLinkedBucketInfo()));
			else if (complexWizardInfo.getKeyValueSortInfo() != null) {
					result.setKeyValueSortInfo(convertLinkedKeyValueInfo(sessionId, modelIdentifier, complexWizardInfo.getKeyValueSortInfo(), com.werkii.planning.ejb.config.complexwizard.KeyValueSortInfo.class));
			} else if (complexWizardInfo.getLinkedKeyValueInfo() != null)
				result.setLinkedKeyValueInfo(convertLinkedKeyValueInfo(sessionId, modelIdentifier, complexWizardInfo.getLinkedKeyValueInfo(), LinkedKeyValueInfo.class));
			else if (complexWizardInfo.getMetaDataInfo() != null)
				result.setMetaDataInfo(convertMetaDataInfo(sessionId, modelIdentifier, complexWizardInfo.getMetaDataInfo()));
		}
		return result;
	}

	/**
	 * Wraps converted metadata in a set, so converted items that compare equal collapse into one.
	 * A missing metadata list gives an empty set; a null info gives a result with no set assigned.
	 */
	private static MetaDataInfo convertMetaDataInfo(final String sessionId, final String modelIdentifier, final com.velvilia.content.shared.dynamicgui.complexwizard.MetaDataInfo metaDataInfo) throws EntityManagerException {
		final MetaDataInfo result = new MetaDataInfo();
		if (metaDataInfo != null) {
			final Set<ContentMetaData> resultSet = new HashSet<ContentMetaData>();
			if (metaDataInfo.getMetaDataToSave() != null)
				addMetaData(sessionId, modelIdentifier, metaDataInfo, resultSet);
			result.setMetaDataToSave(resultSet);
		}
		return result;
	}

	/**
	 * Converts each item against the model identifier and session; a conversion failure raises
	 * EntityManagerException and stops the whole batch.
	 */
	private static void addMetaData(final String sessionId, final String modelIdentifier, final com.velvilia.content.shared.dynamicgui.complexwizard.MetaDataInfo metaDataInfo, final Set<ContentMetaData> resultSet) throws EntityManagerException {
		for (final Iterator<com.velvilia.content.shared.contentmetadata.ContentMetaData> iterator = metaDataInfo.getMetaDataToSave().iterator(); iterator.hasNext();) {
			final com.velvilia.content.shared.contentmetadata.ContentMetaData cmd = iterator.next();
			final ContentMetaData convertedCmd = ServerContentMetaDataUtils.convertSingleMetaData(sessionId, cmd, modelIdentifier);
			resultSet.add(convertedCmd);
		}
	}

	/**
	 * Builds either a server KeyValueSortInfo or a plain LinkedKeyValueInfo depending on clazz;
	 * the caller's expected type T must match clazz or the unchecked cast fails at the assignment.
	 */
	@SuppressWarnings("unchecked")
	private static <T extends LinkedKeyValueInfo> T convertLinkedKeyValueInfo(
					final String sessionId,
					final String modelIdentifier,
					final com.velvilia.content.shared.dynamicgui.complexwizard.LinkedKeyValueInfo linkedKeyValueInfo,
					Class<? extends LinkedKeyValueInfo> clazz) throws EntityManagerException {

		T result;
		// Compared by identity, so only the exact server KeyValueSortInfo class selects the
		// subtype; any other class gives a plain LinkedKeyValueInfo.
		if (clazz == com.werkii.planning.ejb.config.complexwizard.KeyValueSortInfo.class)
			result = (T) new com.werkii.planning.ejb.config.complexwizard.KeyValueSortInfo();
		else
			result = (T) new LinkedKeyValueInfo();

		if (linkedKeyValueInfo != null) {
			result.setDeleted(linkedKeyValueInfo.isDeleted());
			result.setNew(linkedKeyValueInfo.isNew());
			result.setSelected(linkedKeyValueInfo.isSelected());
			// The key value is rebuilt on the server side for the given model, and master records
			// are always set to a list, never null.
			result.setKeyValue(KeyValuesServerUtils.createServerKeyValue(sessionId, modelIdentifier, linkedKeyValueInfo.getKeyValue()));
			result.setMasterRecords(convertMasterRecords(linkedKeyValueInfo.getMasterRecords()));
			result.setIdentifier(linkedKeyValueInfo.getIdentifier());
			result.setCreatedKeyValueEntity(linkedKeyValueInfo.getEntityToSave());
			// Sort metadata is converted only when present; otherwise it is set to null
			// explicitly.
			result.setSortMetaData(linkedKeyValueInfo.getSortMetaData() != null ? ServerContentMetaDataUtils.convertSingleMetaData(sessionId, linkedKeyValueInfo.getSortMetaData(), modelIdentifier) : null);
		}
		return result;
	}

	/**
	 * The bucket is not copied but fetched again by identifier and entity identifier, so the
	 * client bucket must be non-null and carry both ids.
	 */
	private static LinkedBucketInfo convertLinkedBucketInfo(final String sessionId, final String modelIdentifier, final com.velvilia.content.shared.dynamicgui.complexwizard.LinkedBucketInfo linkedBucketInfo) throws EntityManagerException {
		final LinkedBucketInfo result = new LinkedBucketInfo();
		if (linkedBucketInfo != null) {
			result.setBucket(ServerBucketUtils.getBucket(sessionId, modelIdentifier, linkedBucketInfo.getBucket().getIdentifier(), linkedBucketInfo.getBucket().getEntityIdentifier()));
			result.setCordEntityId(linkedBucketInfo.getCordEntityId());
			result.setSelected(linkedBucketInfo.isSelected());
			result.setMasterRecords(convertMasterRecords(linkedBucketInfo.getMasterRecords()));
			result.setNew(linkedBucketInfo.isNew());
			result.setDeleted(linkedBucketInfo.isDeleted());
		}
		return result;
	}

	/**
	 * Always returns a list, empty for null input, so server objects never carry a null master
	 * record list.
	 */
	private static List<com.werkii.planning.ejb.config.complexwizard.MasterRecord> convertMasterRecords(final List<MasterRecord> masterRecords) {
		final List<com.werkii.planning.ejb.config.complexwizard.MasterRecord> result = new ArrayList<com.werkii.planning.ejb.config.complexwizard.MasterRecord>();
		if (masterRecords != null)
			for (final MasterRecord record : masterRecords) {
				final com.werkii.planning.ejb.config.complexwizard.MasterRecord masterRecord = convertMasterRecord(record);
				result.add(masterRecord);
			}
		return result;
	}

	/**
	 * Copies the selection flag and converts the entity data reference; the record must not be
	 * null.
	 */
	private static com.werkii.planning.ejb.config.complexwizard.MasterRecord convertMasterRecord(final MasterRecord record) {
		final com.werkii.planning.ejb.config.complexwizard.MasterRecord result = new com.werkii.planning.ejb.config.complexwizard.MasterRecord();
		result.setEntityDataReference(ServerEntityUtils.convertEntityDataReference(record.getEntityDataReference()));
		result.setSelected(record.isSelected());
		return result;
	}
}
