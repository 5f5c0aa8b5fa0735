/*
 * Converts server-side planning configuration objects from the werkii ejb packages into the shared
 * and client configuration objects the UI consumes, covering editor, server volume, entity dialog,
 * tab, menu, wizard, briefing and list settings. Public entry points create a result object and
 * pass nested parts to private helpers; a tab config, for example, fans out to columns, filter,
 * grouping, popup menu, data providers, editing, popup button and properties. User-visible labels
 * mostly pass through GuiTranslations.translate with the caller's language, and dynamic GUIs are
 * built through a DynamicGuiHelper, with any exception rewrapped as ApplicationException. The
 * class holds no fields, so calls share no state and can come in any order. Null handling differs
 * per method: some return null, some return empty objects or lists, and some dereference their
 * argument unchecked.
 */
package com.velvilia.content.shared.config;

import com.velvilia.content.client.components.details.DetailType;
import com.velvilia.content.client.components.planning.briefing.config.BriefingConfig;
import com.velvilia.content.client.dynamicgui.components.wizard.config.WizardConfiguration;
import com.velvilia.content.client.dynamicgui.components.wizard.modes.WizardMode;
import com.velvilia.content.server.dataprovider.DataProviderServerUtils;
import com.velvilia.content.server.dynamicgui.DynamicGuiHelper;
import com.velvilia.content.server.dynamicgui.DynamicGuiServiceImpl;
import com.velvilia.content.server.dynamicgui.GuiTranslations;
import com.velvilia.content.server.exceptions.ServerExceptionsUtils;
import com.velvilia.content.shared.config.tinymce.TinyMceEditorConfiguration;
import com.velvilia.content.shared.dataprovider.DataProviders;
import com.velvilia.content.shared.dynamicgui.complexwizard.KeyValuesListConfig;
import com.velvilia.content.shared.dynamicgui.complexwizard.KeyValuesMetaDataConfig;
import com.velvilia.content.shared.dynamicgui.complexwizard.LinkedBuckets;
import com.velvilia.content.shared.dynamicgui.complexwizard.LinkedKeyValues;
import com.velvilia.content.shared.dynamicgui.complexwizard.MasterRecordsListConfig;
import com.velvilia.content.shared.dynamicgui.complexwizard.MetaDataKeyToCopy;
import com.velvilia.content.shared.dynamicgui.complexwizard.MetaDataListConfig;
import com.velvilia.content.shared.dynamicgui.complexwizard.SelectionType;
import com.velvilia.content.shared.dynamicgui.complexwizard.TestDataTableViewConfig;
import com.velvilia.content.shared.dynamicgui.complexwizard.WizardConfig;
import com.velvilia.content.shared.editors.EditorsConfig;
import com.velvilia.content.shared.exceptions.ApplicationException;
import com.velvilia.content.shared.plugin.PluginUtils;
import com.velvilia.content.shared.wizard.WizardCallConfiguration;
import com.velvilia.pubserver.plugins.planningplugin.configs.TinyMceConfig;
import com.werkii.planning.ejb.briefing.BriefingConfiguration;
import com.werkii.planning.ejb.briefing.Entity;
import com.werkii.planning.ejb.config.ConfigEntity;
import com.werkii.planning.ejb.config.ContentMetaDataMenu;
import com.werkii.planning.ejb.config.CordEntity;
import com.werkii.planning.ejb.config.KeyValueEntity;
import com.werkii.planning.ejb.config.KeyValuesList;
import com.werkii.planning.ejb.config.KeyValuesMetaData;
import com.werkii.planning.ejb.config.MasterRecordsList;
import com.werkii.planning.ejb.config.MenuList;
import com.werkii.planning.ejb.config.MetaDataKey;
import com.werkii.planning.ejb.config.MetaDataList;
import com.werkii.planning.ejb.config.TestDataTableView;
import com.werkii.planning.ejb.config.Wizard;
import com.werkii.planning.ejb.entity.dialog.config.EntityDialogField;
import com.werkii.planning.ejb.gui.Gui;
import com.werkii.planning.ejb.gui.Property;
import com.werkii.planning.ejb.wizard.WizardCall;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class ConfigUtils {
	

	/**
	 * Private so the class cannot be instantiated; every conversion is reached through the static
	 * methods.
	 */
	private ConfigUtils() {
		
	}
	
	/**
	 * Builds a map of editor configs keyed by entity identifier. A null server config or a null
	 * config list yields an empty configuration rather than null. Entries are written through the
	 * map returned by getConfiguration(), so that getter must hand back the live map. A later
	 * config with the same identifier replaces an earlier one, as Map.put does.
	 */
	public static TinyMceEditorConfiguration convertConfig(com.velvilia.pubserver.plugins.planningplugin.configs.TinyMceEditorConfiguration serverConfig) {
		TinyMceEditorConfiguration result = new TinyMceEditorConfiguration();
		
		if (serverConfig != null && serverConfig.getTinyMceConfigs() != null) {
			for (TinyMceConfig singleConfig : serverConfig.getTinyMceConfigs()) {
				com.velvilia.content.shared.config.tinymce.TinyMceConfig config = convertTinyMceConfig(singleConfig);
				result.getConfiguration().put(config.getEntityIdentifier(), config);
			}
		}
		return result;
	}

	/**
	 * Copies the identifier and the menubar, statusbar and toolbar settings one to one. The
	 * argument is dereferenced unchecked, so list elements passed in from convertConfig must be
	 * non-null.
	 */
	private static com.velvilia.content.shared.config.tinymce.TinyMceConfig convertTinyMceConfig(TinyMceConfig tinyMceConfig) {
		com.velvilia.content.shared.config.tinymce.TinyMceConfig result = new com.velvilia.content.shared.config.tinymce.TinyMceConfig();
		result.setEntityIdentifier(tinyMceConfig.getEntityIdentifier());
		result.setMenubar(tinyMceConfig.getMenubar());
		result.setStatusbar(tinyMceConfig.getStatusbar());
		result.setToolbar(tinyMceConfig.getToolbar());
		
		return result;
	}
	
	/**
	 * The argument is dereferenced without a check and must be non-null. A null volume list is
	 * passed through, leaving the result's volumes null.
	 */
	public static ServerConfig convertServerConfig(com.werkii.planning.ejb.config.ServerConfig config){
		ServerConfig result = new ServerConfig();
		List<ServerVolume> serverVolumes = convertServerVolumes(config.getServerVolumes());
		result.setServerVolumes(serverVolumes);
		return result;
	}
	
	/**
	 * Returns null, not an empty list, for null input. Each server attribute is a wrapper whose
	 * getValue is read only when the wrapper itself is present; absent wrappers leave that field
	 * at the ServerVolume default. Volumes keep their input order.
	 */
	private static List<ServerVolume> convertServerVolumes(List<com.werkii.planning.ejb.config.ServerVolume> serverVolumes){
		List<ServerVolume> result = null;
		if (serverVolumes != null){
			result = new ArrayList<ServerVolume>(serverVolumes.size());
			for(com.werkii.planning.ejb.config.ServerVolume serverVolume : serverVolumes){
				ServerVolume volume = new ServerVolume();
				if (serverVolume.getAddress() != null){
					volume.setAddress(serverVolume.getAddress().getValue());
				}
				if (serverVolume.getName() != null){
					volume.setName(serverVolume.getName().getValue());
				}
				if (serverVolume.getPath() != null){
					volume.setPath(serverVolume.getPath().getValue());
				}
				if (serverVolume.getTag() != null){
					volume.setTag(serverVolume.getTag().getValue());
				}
				result.add(volume);
			}
		}
		return result;
	}
	
	/**
	 * Flattens the server field list into a list of field value strings. When the config or its
	 * field list is null, setVisibleFields is never called and the result keeps its default.
	 */
	public static EntityDialogConfig convertEntityDialogConfig(com.werkii.planning.ejb.entity.dialog.config.EntityDialogConfig serverConfig) {
		EntityDialogConfig result = new EntityDialogConfig();

		if (serverConfig != null && serverConfig.getFields() != null) {
			List<String> fieldsList = new ArrayList<String>(serverConfig.getFields().size());
			// The list is attached before it is filled; the loop below adds to the same reference,
			// so the result sees every value.
			result.setVisibleFields(fieldsList);

			for (EntityDialogField serverField : serverConfig.getFields()) {
				fieldsList.add(serverField.getValue());
			}
		}
		return result;
	}
	
	/**
	 * Builds the dialog's dynamic GUI instead of a field list. A null Gui yields an empty config.
	 * Any exception from createGui is wrapped through ServerExceptionsUtils with the fixed
	 * language argument "en", not the language parameter.
	 */
	public static EntityDialogConfig convertEntityDialogConfig(String sessionId, Gui serverConfig, String language) throws ApplicationException {
		EntityDialogConfig result = new EntityDialogConfig();
		if (serverConfig != null){
			DynamicGuiHelper helper = new DynamicGuiHelper(language);
			try{
				com.velvilia.content.shared.dynamicgui.Gui gui = helper.createGui(sessionId, serverConfig);
				result.setGui(gui);
				
			}catch(Exception e){
				throw ServerExceptionsUtils.createException(e, "en");
			}
		}
		return result;
	}

	/**
	 * Always returns a list, empty when the input is null, and keeps the input order. Header text
	 * is translated into the given language. The calculated column is converted only when present,
	 * because convertCalculatedColumn dereferences its argument.
	 */
	public static List<Column> convertColumns(
			List<com.werkii.planning.ejb.config.Column> columnsConfigs,
			String language) {
		List<Column> result = new ArrayList<Column>();
		if (columnsConfigs != null) {
			for (com.werkii.planning.ejb.config.Column serverColumn : columnsConfigs) {
				Column col = new Column();
				col.setField(serverColumn.getField());
				col.setSort(serverColumn.getSort());
				// Transfer memo translation
				String translation = GuiTranslations.translate(language, serverColumn.getTranslation());
				col.setTranslation(translation);
				col.setVisible(serverColumn.getVisible());
				col.setWidth(serverColumn.getWidth());
				col.setIsCalculatedColumn(serverColumn.isCalculated());
				col.setEditable(serverColumn.isEditable());
				col.setStripContent(serverColumn.isStripContent());
				col.setCalculatedColumn(null != serverColumn.getCalculatedColumn() ? 
						convertCalculatedColumn(serverColumn.getCalculatedColumn()) : null);
				result.add(col);
			}
		}
		return result;
	}
	
	/**
	 * 
	 * Converts server filter 
	 * 
	 * @param filter
	 * 		server filter
	 * 
	 * @return
	 * 		client filter
	 */
	public static Filter convertFilter(
			com.werkii.planning.ejb.config.Filter filter) {
		// Returns null for a null filter. Otherwise the active flag is true only when the trimmed
		// string parses as true, ignoring case: " TRUE " gives true, while "yes", "1" or a null
		// string give false.
		Filter result = null;
		if (filter != null) {
			result = new Filter();		
			result.setActive(filter.getActive() != null && Boolean.parseBoolean(filter.getActive().trim()));
			result.setFilterField(filter.getFilterField());
			result.setFilterValue(filter.getFilterValue());
		}
		return result;
	}
	
	/**
	 * 
	 * Converts server grouping config
	 * 
	 * @param grouping
	 * 		server config
	 * 
	 * @return
	 * 		client grouping config
	 */
	public static Grouping convertGrouping(
			com.werkii.planning.ejb.config.Grouping grouping) {
		// Null in, null out; only the group-by value is copied.
		Grouping result = null;
		if (grouping != null) {
			result = new Grouping();
			result.setGroupBy(grouping.getGroupBy());
		}
		return result;		
	}

	/**
	 * Produces a menu when either the configured popup menu or the content metadata menu exists,
	 * and returns null only when both are null. Configured menus come first and the content
	 * metadata menu is appended after them, so it is the last entry.
	 */
	public static PopupMenu convertPopupMenu(com.werkii.planning.ejb.config.PopupMenu serverConfig, String language, ContentMetaDataMenu contentMetaDataMenu) {
		PopupMenu result = null;
		if (serverConfig != null || contentMetaDataMenu != null) {
			result = new PopupMenu();
			// With only a content metadata menu, the menus list stays null here and is created by
			// the helper below.
			if(serverConfig != null){
				result.setMenus(createMenusList(serverConfig.getMenus(), language));
			}			
			//create menu item for content meta data
			createMenuItemForContentMetaData(language, contentMetaDataMenu, result);			
		}
		return result;
	}

	/**
	 * Wraps the single ContentMetaDataMenu in a synthetic MenuList that carries its translation,
	 * so createMenu can treat it like a configured menu. The raw-typed add places the object in
	 * the item list without a generic type check. convertMenuItems casts it back to
	 * ContentMetaDataMenu because createMenu is called with the flag set to true.
	 */
	private static void createMenuItemForContentMetaData(String language,
			ContentMetaDataMenu contentMetaDataMenu, PopupMenu result) {
		if(contentMetaDataMenu != null){
			MenuList contentMenuList = new MenuList();
			contentMenuList.setTranslation(contentMetaDataMenu.getTranslation());
			List<com.werkii.planning.ejb.config.MenuItem> menuItems = new ArrayList<com.werkii.planning.ejb.config.MenuItem>(1);
			((List) menuItems).add((Object) contentMetaDataMenu);
			contentMenuList.setMenuItems(menuItems);
			// Needed when no configured popup menu exists; createMenu appends to this list and
			// must not receive null.
			if(result.getMenus() == null){
				result.setMenus(new ArrayList<Menu>(1));
			}
			// Passing true marks the menu and each of its items as content metadata and makes
			// convertMenuItems read the dialog config.
			createMenu(language, result.getMenus(), contentMenuList, true);
		}
	}

	/**
	 * Returns an empty list for null input; each server menu is appended in order by createMenu.
	 */
	private static List<Menu> createMenusList(List<MenuList> serverMenus, String language) {
		List<Menu> result = new ArrayList<Menu>();
		if (serverMenus != null) {
			for (MenuList serverMenu : serverMenus) {
				createMenu(language, result, serverMenu, false);
			}
		}
		return result;
	}

	/**
	 * Appends the converted menu to the caller's list instead of returning it, so the list must be
	 * non-null and the serverMenu argument must be non-null. The contentMetaData flag is copied
	 * onto the menu and passed down to every item.
	 */
	private static void createMenu(String language, List<Menu> result,
			MenuList serverMenu, boolean contentMetaData) {
		Menu menu = new Menu();
		// Transfer memo translation
		String translation = GuiTranslations.translate(language, serverMenu.getTranslation());
		menu.setTranslation(translation);
		menu.setIconPath(serverMenu.getIconPath());
		menu.setIconHeight(serverMenu.getIconHeight());
		menu.setIconWidth(serverMenu.getIconWidth());
		menu.setContentMetaData(contentMetaData);
		menu.setCreateContent(serverMenu.isCreateContent());
		List<MenuItem> menuItems = convertMenuItems(serverMenu.getMenuItems(), language, contentMetaData);
		menu.setMenuItems(menuItems);
		result.add(menu);
	}

	/**
	 * Always returns a list, empty for null input. Each item copies identifiers, method, wizard
	 * name, icon settings, parameters and visibility, with its translation in the given language.
	 * Menu filters are always converted, so every item gets a non-null MenuFilters object.
	 */
	private static List<MenuItem> convertMenuItems(
			List<com.werkii.planning.ejb.config.MenuItem> serverMenuItems, String language, boolean contentMetaData) {
		List<MenuItem> result = new ArrayList<MenuItem>();
		if (serverMenuItems != null) {
			for (com.werkii.planning.ejb.config.MenuItem serverMenuItem : serverMenuItems) {
				MenuItem item = new MenuItem();
				item.setIdentifier(serverMenuItem.getIdentifier());
				item.setContentMetaData(contentMetaData);
				item.setMappedName(serverMenuItem.getMappedName());
				item.setMethod(serverMenuItem.getMethod());
				// Transfer memo translation
				String translation = GuiTranslations.translate(language, serverMenuItem.getTranslation());
				item.setTranslation(translation);
				item.setWizard(serverMenuItem.getWizard());
				item.setIconPath(serverMenuItem.getIconPath());
				item.setIconWidth(serverMenuItem.getIconWidth());
				item.setIconHeight(serverMenuItem.getIconHeight());				
				if(contentMetaData){
					// This cast only holds for lists built by createMenuItemForContentMetaData;
					// calling this method with the flag set to true on an ordinary menu list would
					// fail here.
					ContentMetaDataMenu contentMenuItem = (ContentMetaDataMenu) (Object) serverMenuItem;					
					item.setContentMetaDataDialogConfig(contentMenuItem.getContentMetaDataDialogConfig());
				}				
				item.setParameters(serverMenuItem.getParameters());
				item.setComplexWizard(serverMenuItem.isComplexWizard());
				item.setMenuFilters(convertMenuFilters(serverMenuItem.getMenuFilters()));
				item.setVisible(serverMenuItem.getVisible());
				result.add(item);
			}
		}
		return result;
	}
	
	/**
	 * Never returns null: a null server object gives an empty MenuFilters with default logical
	 * condition and filters.
	 */
	public static MenuFilters convertMenuFilters(com.werkii.planning.ejb.config.MenuFilters serverMenuFilters){
		MenuFilters result = new MenuFilters();
		if (null != serverMenuFilters) {
			result.setLogicalCondition(serverMenuFilters.getLogicalCondition());
			result.setMenuFilters(convertMenuFilterList(serverMenuFilters.getMenuFilters()));
		}
		return result;
	}

	/**
	 * Returns an empty list for null or empty input and skips null elements. For example, a list
	 * of [a, null, b] yields two converted filters.
	 */
	private static List<MenuFilter> convertMenuFilterList(
			List<com.werkii.planning.ejb.config.MenuFilter> serverList) {
		List<MenuFilter> result = new LinkedList<MenuFilter>();
		if (null != serverList && !serverList.isEmpty()) {
			for(com.werkii.planning.ejb.config.MenuFilter menuFilter : serverList){
				if (null != menuFilter) {
					result.add(convertMenuFilter(menuFilter));
				}
			}
		}
		return result;
	}

	/**
	 * Copies the key and its expected value; the argument is non-null, as guaranteed by the
	 * caller's null check.
	 */
	private static MenuFilter convertMenuFilter(
			com.werkii.planning.ejb.config.MenuFilter serverMenuFilter) {
		MenuFilter result = new MenuFilter();
		result.setExpectedValue(serverMenuFilter.getExpectedValue());
		result.setKey(serverMenuFilter.getKey());
		return result;
	}

	/**
	 * Drops tabs whose visible flag is false and keeps the rest in order. For example, three tabs
	 * with the middle one hidden give two configs. Elements are dereferenced, so null tabs in the
	 * list are not allowed.
	 */
	public static List<TabConfig> convertTabConfigs(
			List<com.werkii.planning.ejb.config.TabConfig> listOfTabConfigs, String language) {
		List<TabConfig> result = new ArrayList<TabConfig>();
		if (listOfTabConfigs != null) {
			for (com.werkii.planning.ejb.config.TabConfig tabConfig : listOfTabConfigs) {
				if(tabConfig.isVisible()){
					TabConfig config = covertTabConfig(language, tabConfig);
					result.add(config);
				}				
			}
		}
		return result;
	}

	/**
	 * Converts one tab regardless of its visibility. Filter, grouping, popup menu, data providers
	 * and properties may end up null when absent on the server, while editing and popup button are
	 * always non-null objects. An unrecognised tab type leaves the tab type null.
	 */
	public static TabConfig covertTabConfig(String language, com.werkii.planning.ejb.config.TabConfig tabConfig) {
		TabConfig config = new TabConfig();
		config.setColumnsConfigs(convertColumns(
				tabConfig.getColumnsConfigs(), language));
		config.setFilter(convertFilter(tabConfig.getFilter()));
		config.setGrouping(convertGrouping(tabConfig.getGrouping()));
		config.setPopupMenu(convertPopupMenu(tabConfig.getPopupMenu(),
				language, tabConfig.getContentMetaDataMenu()));
		config.setDataProviders(convertDataProviders(
				tabConfig.getDataProviders(), language));
		config.setTabType(getTabType(tabConfig.getTabType()));
		config.setTranslation(GuiTranslations.translate(language, tabConfig.getTranslation()));
		config.setSort(tabConfig.getSort());
		config.setEditing(convertEditing(tabConfig.getEditing()));
		config.setPopupButton(convertPopupButton(tabConfig.getPopupButton(), language));
		config.setProperties(createProperties(tabConfig.getProperties()));
		return config;
	}

	/**
	 * Returns null for a null list. A null element becomes a null entry, because createProperty
	 * returns null for it.
	 */
	public static List<com.velvilia.content.shared.dynamicgui.Property> createProperties(List<Property> properties) {
		List<com.velvilia.content.shared.dynamicgui.Property> result = null;
		if(properties != null){
			result = new ArrayList<com.velvilia.content.shared.dynamicgui.Property>();
			for (Property property : properties) {
				com.velvilia.content.shared.dynamicgui.Property clientProperty = createProperty(property);
				result.add(clientProperty);
			}
		}
		return result;
	}

	/**
	 * Copies name and value; null input gives null output.
	 */
	public static com.velvilia.content.shared.dynamicgui.Property createProperty(Property property) {
		com.velvilia.content.shared.dynamicgui.Property result = null;
		if(property != null){
			result = new com.velvilia.content.shared.dynamicgui.Property();
			result.setName(property.getName());
			result.setValue(property.getValue());
		}
		return result;
	}

	/**
	 * Always returns a button object; with a null server button, icon and menus stay at their
	 * defaults.
	 */
	public static PopupButton convertPopupButton(
			com.werkii.planning.ejb.config.PopupButton popupButton, String language) {
		PopupButton result = new PopupButton();
		if (popupButton != null) {			
			result.setIcon(popupButton.getIcon());
			result.setMenus(createMenusList(popupButton.getMenus(), language));
		}
		return result;
	}

	/**
	 * Always returns an Editing object; the add, delete and edit flags are copied only when a
	 * server config exists.
	 */
	public static Editing convertEditing(
			com.werkii.planning.ejb.config.Editing serverConfig) {
		Editing result = new Editing();
		if(serverConfig != null){
			result.setAdd(serverConfig.getAdd());
			result.setDelete(serverConfig.getDelete());
			result.setEdit(serverConfig.getEdit());
		}
		
		return result;
	}

	/**
	 * Null in, null out. The combobox title and the default item label are translated, and
	 * provider ids are resolved to provider objects by DataProviderServerUtils.
	 */
	private static DataProviders convertDataProviders(com.werkii.planning.ejb.config.DataProviders serverConfig, String language) {
		DataProviders result = null;
		if(serverConfig != null){
			result = new DataProviders();
			result.setComboboxTitle(GuiTranslations.translate(language, serverConfig.getComboboxTitle()));
			result.setDefaultItemTranslation(GuiTranslations.translate(language, serverConfig.getDefaultItemTranslation()));
			result.setDataProvidersList(DataProviderServerUtils.dataProviderIdsToObjects(serverConfig.getDataProvider()));
		}
		return result;
	}
	
	/**
	 * Matches the lower-cased, trimmed tab type against six fixed keywords. For example, "
	 * MediaAssets " becomes "mediaassets" and maps to MEDIAASSETS. A null or unknown value returns
	 * null. Lower-casing uses the default locale.
	 */
	private static DetailType getTabType(String tabType) {
		DetailType result = null;
		
		if (tabType != null) {
			String tmp = tabType.toLowerCase().trim();
			if ("buckets".equals(tmp)) {
				result = DetailType.BUCKETS;
			} else if ("texts".equals(tmp)) {
				result = DetailType.TEXTS;
			} else if ("mediaassets".equals(tmp)) {
				result = DetailType.MEDIAASSETS;
			} else if ("prices".equals(tmp)) {
				result = DetailType.PRICES;
			} else if ("keyvalues".equals(tmp)) {
					result = DetailType.KEYVALUES;
			} else if ("cords".equals(tmp)) {
					result = DetailType.CORDS;
			}
		}
		
		return result;
	}
	
	/**
	 * Converts server wizard config
	 * 
	 * @param wizardConfig
	 * 		server wizard config
	 * 
	 * @return
	 * 		client wizard config
	 * 
	 * @throws ApplicationException if the wizard GUI cannot be created
	 */
	public static WizardConfig convertComplexWizardConfig(String sessionId, Wizard wizardConfig, String language) throws ApplicationException{
		// The wizard config is dereferenced unchecked and must be non-null. The plugin method is
		// converted unconditionally, while the precheck method is set only when a check method is
		// configured.
		WizardConfig result = new WizardConfig();
		result.setWidth(wizardConfig.getWidth());
		result.setHeight(wizardConfig.getHeight());
		result.setMasterRecordsCollapsed(wizardConfig.getMasterRecordsCollapsed());
		result.setMasterRecordsVisible(wizardConfig.getMasterRecordsVisible());
		// Transfer memo translation
		String translation = GuiTranslations.translate(language, wizardConfig.getTranslation());
		result.setTranslation(translation);
		result.setPluginMethod(PluginUtils.convertPluginMethod(wizardConfig.getPluginMethod()));
		
		// GUI creation comes after the plain fields, but any failure here aborts the whole
		// conversion with an ApplicationException built with the language "en", so no partial
		// WizardConfig is returned.
		DynamicGuiHelper helper = new DynamicGuiHelper(language);
		com.velvilia.content.shared.dynamicgui.Gui gui;
		try{
			gui = helper.createGui(sessionId, wizardConfig.getGui());
		}catch(Exception e){
			throw ServerExceptionsUtils.createException(e, "en");
		}
		result.setGui(gui);
		 
		// The master records config is passed through as is, without conversion.
		result.setMasterRecordsConfig(wizardConfig.getMasterRecordsConfig());
		result.setWizard(wizardConfig.isWizard());
		if(wizardConfig.getCheckMethod() != null){
			result.setPrecheckMethod(PluginUtils.convertPluginMethod(wizardConfig.getCheckMethod()));
		}
		result.setCheckAssignBtn(wizardConfig.isCheckAssignBtn());
		return result;
	}
	
	/**
	 * Dereferences both the config and its selection type unchecked, so both must be present.
	 * Unlike convertLinkedKeyValues, it has no null guard.
	 */
	public static LinkedBuckets convertLinkedBuckets(com.werkii.planning.ejb.config.LinkedBuckets linkedBucketsConfig, String language) {
		LinkedBuckets result = new LinkedBuckets();
		result.setSelectionType(getSelectionType(linkedBucketsConfig.getSelectionType()));
		result.setCordEntities(getCordsEntities(linkedBucketsConfig.getCordEntities()));
		result.setPluginMethod(PluginUtils.convertPluginMethod(linkedBucketsConfig.getPluginMethod()));
		result.setColumns(convertColumns(linkedBucketsConfig.getColumnsConfigs(), language));
		// Transfer memo translation
		String translation = GuiTranslations.translate(language, linkedBucketsConfig.getButtonTranslation());
		result.setButtonTranslation(translation);
		return result;		
	}
	
	/**
	 * Extracts the string value of each cord entity in order; a null list yields an empty list.
	 */
	private static List<String> getCordsEntities(List<CordEntity> cordEntities) {
		List<String> result = new ArrayList<String>();
		
		if (cordEntities != null) {
			for (CordEntity currCordEntity : cordEntities) {
				result.add(currCordEntity.getValue());
			}
		}
		return result;
	}

	/**
	 * Same extraction as getCordsEntities, but the null case is handled by isNotNull, which
	 * iterates an empty list.
	 */
	private static List<String> getKeyValuesEntities(List<KeyValueEntity> keyValueEntities){
		List<String> result=new ArrayList<String>();
		for (KeyValueEntity keyValueEntity : isNotNull(keyValueEntities)) {
			result.add(keyValueEntity.getValue());
		}
		return result;

	}

	/**
	 * Returns the list itself, or an immutable empty list for null, so it suits only read-only
	 * iteration and not adding to the result.
	 */
	private static <T> List<T> isNotNull(List<T> keyValueEntities) {
		if (keyValueEntities!=null) {
			return keyValueEntities;
		} else {
			return Collections.emptyList();
		}
	}

	/**
	 * Defaults to MULTIPLE and switches to SINGLE only for the exact lowercase string "single".
	 * For example, "Single" or a null value both give MULTIPLE. The wrapper argument itself must
	 * be non-null.
	 */
	private static SelectionType getSelectionType(com.werkii.planning.ejb.config.SelectionType selectionTypeConfig) {
		SelectionType result = SelectionType.MULTIPLE;
		
		if ("single".equals(selectionTypeConfig.getValue())) {
			result = SelectionType.SINGLE;
		}
		
		return result;
	}
	
	/**
	 * Converts selection type, title visibility, translated title and columns. The config and its
	 * selection type must be non-null.
	 */
	public static MasterRecordsListConfig convertMasterRecordsListConfig(MasterRecordsList masterRecordsListConfig, String language) {
		MasterRecordsListConfig result = new MasterRecordsListConfig();
		result.setSelectionType(getSelectionType(masterRecordsListConfig.getSelectionType()));
		result.setTitleVisible(masterRecordsListConfig.isTitleVisible());

		// Transfer memo translation
		String translation = GuiTranslations.translate(language, masterRecordsListConfig.getTranslation());
		result.setTitle(translation);
		result.setColumnsConfigs(convertColumns(masterRecordsListConfig.getColumnsConfigs(), language));
		return result;
	}
	
	/**
	 * Builds the list config through the builder. The sort metadata entity is converted only when
	 * present, and key value entities tolerate a null list.
	 */
	public static KeyValuesListConfig convertKeyValuesListConfig(KeyValuesList keyValueListConfig, String language) {

		return KeyValuesListConfig.builder()
				.withColumns(convertColumns(keyValueListConfig.getColumnsConfigs(), language))
				.withKeyValuesEntities(getKeyValuesEntities(keyValueListConfig.getKeyValueEntities()))
				.withSelectionType(getSelectionType(keyValueListConfig.getSelectionType()))
				.withSortByDrag(keyValueListConfig.isSortByDrag())
				.withSortMetaDataEntity(null != keyValueListConfig.getSortMetaDataEntity() ? 
						PluginUtils.convertMetaDataEntity(keyValueListConfig.getSortMetaDataEntity()) : null)
				.build();
	}
	
	/**
	 * Converts server keyvalues menu in
	 * 
	 * @param linkedKeyValuesConfig
	 * 		server menu in
	 * 
	 * @param language
	 * 		selected language
	 * 
	 * @return
	 * 		client menu in
	 */
	public static LinkedKeyValues convertLinkedKeyValues(com.werkii.planning.ejb.config.LinkedKeyValues linkedKeyValuesConfig, String language) {
		// A null config gives an empty LinkedKeyValues with default fields instead of null. The
		// created key value entity is passed through untouched.
		LinkedKeyValues result = new LinkedKeyValues();
		if (linkedKeyValuesConfig != null) {			
			// Convert selection type
			result.setSelectionType(getSelectionType(linkedKeyValuesConfig.getSelectionType()));
			result.setKeyValueEntities(getKeyValuesEntities(linkedKeyValuesConfig.getKeyValueEntities()));
			// Convert plugin config
			result.setPluginMethod(PluginUtils.convertPluginMethod(linkedKeyValuesConfig.getPluginMethod()));
			// Convert columns config
			result.setColumnsConfigs(convertColumns(linkedKeyValuesConfig.getColumnsConfigs(), language));
			// Transfer memo translation of the button
			String translation = GuiTranslations.translate(language, linkedKeyValuesConfig.getButtonTranslation());
			result.setButtonTranslation(translation);
			result.setCreatedKeyValueEntity(linkedKeyValuesConfig.getCreatedKeyValueEntity());
			result.setMetaDataKeysToCopy(getMetaDataKeys(linkedKeyValuesConfig.getMetaDataKeysToCopy()));
		}
		return result;
	}
	
	/**
	 * Maps each server key to a copy descriptor: the metadata entity id is carried over and the
	 * key's value becomes the key. Null input gives an empty list.
	 */
	private static List<MetaDataKeyToCopy> getMetaDataKeys(List<MetaDataKey> metaDataKeysToCopy) {
		List<MetaDataKeyToCopy> result = new ArrayList<MetaDataKeyToCopy>();
		
		if (metaDataKeysToCopy != null) {
			for (MetaDataKey currentMetaDataKey : metaDataKeysToCopy) {
				MetaDataKeyToCopy currentMetaDataKeyToCopy = new MetaDataKeyToCopy();
				currentMetaDataKeyToCopy.setMetaDataEntityId(currentMetaDataKey.getMetaDataEntityId());
				currentMetaDataKeyToCopy.setKey(currentMetaDataKey.getValue());
				result.add(currentMetaDataKeyToCopy);
			}
		}
		
		return result;
	}
	
	/**
	 * Converts server keyvalues metadata config
	 * 
	 * @param keyValueMetaDataConfig
	 * 		server config
	 * 
	 * @return
	 * 		client config
	 */
	public static KeyValuesMetaDataConfig convertKeyValueMetaDataConfig(KeyValuesMetaData keyValueMetaDataConfig) {
		// Width and height are copied, and the nested metadata list and key values list configs
		// are stored as the same references, without being converted. The argument must be
		// non-null.
		KeyValuesMetaDataConfig result = new KeyValuesMetaDataConfig();
		
		result.setWidth(keyValueMetaDataConfig.getWidth());
		result.setHeight(keyValueMetaDataConfig.getHeight());
		result.setMetaDataListConfig(keyValueMetaDataConfig.getMetaDataListConfig());
		result.setKeyValuesListConfig(keyValueMetaDataConfig.getKeyValuesListConfig());
		
		return result;
	}
	
	/**
	 * Converts server metadata list config
	 * 
	 * @param metaDataListConfig
	 * 		server config
	 * 
	 * @param language
	 * 		selected language
	 * 
	 * @return
	 * 		client metadata list config
	 */
	public static MetaDataListConfig convertMetaDataListConfig(MetaDataList metaDataListConfig, String language) {
		MetaDataListConfig result = new MetaDataListConfig();
		
		// The button translation is copied raw here; unlike the linked buckets and linked key
		// values conversions, it is not passed through GuiTranslations.
		result.setButtonTranslation(metaDataListConfig.getButtonTranslation());
		result.setColumnsConfigs(convertColumns(metaDataListConfig.getColumnsConfigs(), language));
		result.setSelectionType(getSelectionType(metaDataListConfig.getSelectionType()));
		result.setPluginMethod(PluginUtils.convertPluginMethod(metaDataListConfig.getPluginMethod()));
		result.setMetaDataEntities(PluginUtils.convertMetaDataEntities(metaDataListConfig.getMetaDataEntities()));
		result.setSaveData(metaDataListConfig.isSaveData());
		
		return result;
	}
	
	/**
	 * Translations and data providers are passed through raw. The server getter getWitdth supplies
	 * the width. Cord entities are flattened to strings, with a null list giving an empty list.
	 */
	public static TestDataTableViewConfig convertToTestDataTableView(TestDataTableView testDataTableView) {
		return TestDataTableViewConfig.builder()
				.withMethodsLabelTranslation(testDataTableView.getMethodsLabelTranslation())
				.withPreviewButtonTranslation(testDataTableView.getPreviewButtonTranslation())
				.withTestDataLabelTranslation(testDataTableView.getTestDataLabelTranslation())
				.withTranslation(testDataTableView.getTranslation())
				.withTestDataCordEntities(asStringList(testDataTableView.getTestDataCordEntities()))
				.withHeight(testDataTableView.getHeight())
				.withWidth(testDataTableView.getWitdth())
				.withDataProviders(testDataTableView.getDataProviders())
				.withLayoutWidthParameter(testDataTableView.getLayoutWidthParameter()).build();
	}
	
	/**
	 * Accepts a list of any ConfigEntity subtype and collects each element's value in order.
	 */
	private static List<String> asStringList(List<? extends ConfigEntity> list) {
		List<String> result = new ArrayList<String>();

		for (ConfigEntity element : isNotNull(list)) {
			result.add(element.getValue());
		}

		return result;
	}
	
	/**
	 * Always returns a list, empty for null input. Elements must be non-null because
	 * convertCalculatedColumn dereferences them.
	 */
	public static List<CalculatedColumn> convertCalculatedColumns(List<com.werkii.planning.ejb.config.CalculatedColumn> calculatedColumns){
		List<CalculatedColumn> result = new LinkedList<CalculatedColumn>();	
		if(null != calculatedColumns){
			for(com.werkii.planning.ejb.config.CalculatedColumn calculatedColumn : calculatedColumns){
				result.add(convertCalculatedColumn(calculatedColumn));
			}
		}
		return result;
	}
	
	/**
	 * Copies the column id and editable flag and converts its plugin methods, each with its own
	 * parameters.
	 */
	private static CalculatedColumn convertCalculatedColumn(
			com.werkii.planning.ejb.config.CalculatedColumn calculatedColumn) {
		CalculatedColumn result = new CalculatedColumn();
		result.setColumnid(calculatedColumn.getColumnid());
		result.setEditable(calculatedColumn.isEditable());
		result.setMethods(convertMethods(calculatedColumn.getMethods()));
		return result;
	}

	/**
	 * Returns an empty list for null or empty input and keeps the method order.
	 */
	private static List<Method> convertMethods(
			List<com.werkii.planning.ejb.config.Method> methods) {
		List<Method> result = new LinkedList<Method>();
		if(null != methods && !methods.isEmpty()){
			for(com.werkii.planning.ejb.config.Method method : methods){
				result.add(convertMethod(method));
			}
		}
		return result;
	}

	/**
	 * Copies the plugin name, method name and method type, then converts the method's parameter
	 * list.
	 */
	private static Method convertMethod(
			com.werkii.planning.ejb.config.Method method) {
		Method result = new Method();
		result.setPluginMappedName(method.getPluginMappedName());
		result.setMethodName(method.getMethodName());
		result.setMethodType(method.getMethodType());
		result.setParameters(convertParameters(method.getParameters()));
		return result;
	}

	/**
	 * Shared by calculated-column methods and wizard calls. Returns an empty list for null or
	 * empty input, and each parameter must be non-null.
	 */
	private static List<Parameter> convertParameters(
			List<com.werkii.planning.ejb.config.Parameter> parameters) {
		List<Parameter> result = new LinkedList<Parameter>();
		if(null != parameters && !parameters.isEmpty()){
			for(com.werkii.planning.ejb.config.Parameter parameter : parameters){
				result.add(convertParameter(parameter));
			}
		}
		return result;
	}

	/**
	 * Plain name and value copy.
	 */
	private static Parameter convertParameter(
			com.werkii.planning.ejb.config.Parameter parameter) {
		Parameter result = new Parameter();
		result.setName(parameter.getName());
		result.setValue(parameter.getValue());
		return result;
	}
	
	/**
	 * Delegates editor conversion to PluginUtils, which receives the language, session and model
	 * name. The editors config must be non-null.
	 */
	public static EditorsConfig convertEditorsConfig(com.werkii.planning.ejb.config.EditorsConfig editorsConfig, String language, String sessionId, String modelName) throws ApplicationException {
		return EditorsConfig.builder()
				.withEditors(PluginUtils.convertEditors(editorsConfig.getEditors(), language, sessionId, modelName))
				.build();
	}

	/**
	 * Reads each wrapped briefing setting directly, so those wrappers must be present. The
	 * size-visibility wrapper is the only exception: when it is absent, the flag defaults to true.
	 * Custom menus come from the popup menu without a content metadata menu and are null when no
	 * popup menu is configured.
	 */
	public static BriefingConfig convertConfig(BriefingConfiguration serverConfig, String language) {
		BriefingConfig result = new BriefingConfig();
		result.setZoomValue(serverConfig.getZoomValue().getZoom());
		result.setRealGridElementSelectionColor(serverConfig.getRealGridElementSelectionColor().getSelectionColor());
		result.setMediaAssetContextCountry(serverConfig.getMediaAssetContextCountry().getCountry());
		result.setMediaAssetContextDocumentParameterName(serverConfig.getMediaAssetContextDocumentParameterName().getParameterName());
		result.setTemplateLabelVisibleForSubPlanning(serverConfig.getTemplateLabelVisibleForSubPlanning().getIsVisible());
		PopupMenu menu = convertPopupMenu(serverConfig.getPopupMenu(), language, null);
		result.setCustomMenus(menu != null ? menu.getMenus() : null);
		result.setRealGridElementMinimumHeight(serverConfig.getRealGridElementMinimumHeight().getMinHeight());
		result.setRealGridElementMinimumWidth(serverConfig.getRealGridElementMinimumWidth().getMinWidth());
		result.setTemplateBackgroundColor(serverConfig.getTemplateBackgroundColor().getBackgroundColor());
		result.setSizeOfRealGridElementVisible(serverConfig.getSizeOfRealGridElementVisible() != null ? serverConfig.getSizeOfRealGridElementVisible().getVisible().booleanValue() : true);
		result.setReadOnlyContentMetaDataEntities(convertBriefingReadOnlyEntitiesList(serverConfig.getReadOnlyContentMetaDataEntities()));
		
		return result;
	}
	
	/**
	 * Maps each server entity's id and model onto a new shared Entity, keeping the order. A null
	 * list gives an empty list.
	 */
	private static List<com.velvilia.content.shared.entities.Entity> convertBriefingReadOnlyEntitiesList(List<Entity> readOnlyContentMetaDataEntities) {
		List<com.velvilia.content.shared.entities.Entity> result = new ArrayList<com.velvilia.content.shared.entities.Entity>();
		if (readOnlyContentMetaDataEntities != null) {
			for (Entity entity : readOnlyContentMetaDataEntities) {
				com.velvilia.content.shared.entities.Entity localEntity = new com.velvilia.content.shared.entities.Entity();
				localEntity.setEntityIdentifier(entity.getEntityId());
				localEntity.setModel(entity.getModel());
				result.add(localEntity);
			}
		}
		return result;
	}

	/**
	 * Returns null for a null config. The wizard mode is resolved first, so a missing mode throws
	 * before any other field is set. The GUI here comes from
	 * DynamicGuiServiceImpl.getHelper(language), and failures are wrapped with the caller's
	 * language.
	 */
	public static WizardConfiguration convertWizardConfig(String sessionId, com.werkii.planning.ejb.wizard.WizardConfiguration serverConfig, String language) throws ApplicationException {		
		WizardConfiguration result = null;
		
		if(serverConfig != null){			
			result = new WizardConfiguration();
			
			result.setWizardMode(getWizardModeFromServerConfig(serverConfig, language));			
			result.setAfterOpenAndRenderMethod(PluginUtils.convertPluginMethod(serverConfig.getAfterOpenAndRenderMethod()));
			result.setBeforeSaveMethod(PluginUtils.convertPluginMethod(serverConfig.getBeforeSaveMethod()));
			result.setSaveMethod(PluginUtils.convertPluginMethod(serverConfig.getSaveMethod()));
			String translation = GuiTranslations.translate(language, serverConfig.getTitle());
			result.setTitle(translation);
			result.setWidth(serverConfig.getWidth());
			result.setHeight(serverConfig.getHeight());
			try{
				result.setGui(DynamicGuiServiceImpl.getHelper(language).createGui(sessionId, serverConfig.getGui()));
			}catch(Exception e){
				throw ServerExceptionsUtils.createException(e, language);
			}		
		}
		
		return result;
	}

	/**
	 * Compares ignoring case: "Wizard" gives WIZARD, while any other non-null value, such as
	 * "popup", gives DIALOG. A null mode throws an ApplicationException.
	 */
	private static WizardMode getWizardModeFromServerConfig(
			com.werkii.planning.ejb.wizard.WizardConfiguration serverConfig, String language) throws ApplicationException {
		if(serverConfig.getWizardMode() != null){
			return "wizard".equalsIgnoreCase(serverConfig.getWizardMode()) ? WizardMode.WIZARD : WizardMode.DIALOG;
		}else{
			throw ServerExceptionsUtils.createException("Wizard mode is not set", language);
		}
	}
	
	/**
	 * Never returns null: a null server config gives an empty WizardCallConfiguration.
	 */
	public static WizardCallConfiguration convertWizardCallConfiguration(com.werkii.planning.ejb.wizard.WizardCallConfiguration wizardCallConfiguration){
		WizardCallConfiguration result = new WizardCallConfiguration();
		if(wizardCallConfiguration != null){
			result.setWizardCalls(convertWizardCalls(wizardCallConfiguration.getWizardCalls()));
		}
		return result;
	}

	/**
	 * Returns an empty list for null input; each call is converted in order.
	 */
	private static List<com.velvilia.content.shared.wizard.WizardCall> convertWizardCalls(
			List<com.werkii.planning.ejb.wizard.WizardCall> wizardCalls) {
		List<com.velvilia.content.shared.wizard.WizardCall> result = new ArrayList<com.velvilia.content.shared.wizard.WizardCall>();
		if(wizardCalls != null){
			for (WizardCall serverWizardCall : wizardCalls) {
				com.velvilia.content.shared.wizard.WizardCall call = convertWizardCall(serverWizardCall);
				result.add(call);
			}
		}
		return result;
	}
	
	/**
	 * Copies entity, metadata entity id, metadata key and wizard name, and converts the parameters
	 * through the same helper used for calculated-column methods.
	 */
	private static com.velvilia.content.shared.wizard.WizardCall convertWizardCall(WizardCall serverWizardCall) {
		com.velvilia.content.shared.wizard.WizardCall result = new com.velvilia.content.shared.wizard.WizardCall();
		result.setEntity(serverWizardCall.getEntity());
		result.setMetaDataEntityId(serverWizardCall.getMetaDataEntityId());
		result.setMetaDataKey(serverWizardCall.getMetaDataKey());
		result.setParameters(convertParameters(serverWizardCall.getParameters()));
		result.setWizardName(serverWizardCall.getWizardName());
		return result;
	}

}
