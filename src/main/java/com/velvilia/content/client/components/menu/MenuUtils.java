/*
 * Builds SmartGWT menu buttons and menus from menu configuration and wires each leaf item to an
 * action on the current selection. createMenus walks the configured top-level menus. Each one
 * becomes a submenu item whose entries come from createSubMenus, or from ContentMenuUtils for
 * content-creation menus when something is selected. createMenuItem gives each item at most one
 * action, chosen in a fixed priority order, and keeps the item only if its menu filters pass
 * against the selected grid records. Click handlers keep the SelectedObjects passed at build time
 * and read from it when clicked.
 */
package com.velvilia.content.client.components.menu;

import com.google.gwt.core.client.JavaScriptObject;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.velvilia.content.client.components.contentmetadata.MetaDataDialog;
import com.velvilia.content.client.components.details.SelectedObjects;
import com.velvilia.content.client.components.details.mediaassets.MediaAssetsGrid;
import com.velvilia.content.client.components.errorhandling.ErrorWindow;
import com.velvilia.content.client.components.errorhandling.InfoWindow;
import com.velvilia.content.client.components.mask.Mask;
import com.velvilia.content.client.dynamicgui.components.ParameterType;
import com.velvilia.content.client.dynamicgui.components.complexwizard.ComplexWizard;
import com.velvilia.content.client.dynamicgui.components.complexwizard.masterrecord.MasterRecordEntity;
import com.velvilia.content.client.dynamicgui.components.wizard.utils.WizardUtils;
import com.velvilia.content.client.services.Services;
import com.velvilia.content.client.utils.ClientUtils;
import com.velvilia.content.client.utils.Optional;
import com.velvilia.content.shared.bucket.EntityClass;
import com.velvilia.content.shared.config.MenuFilter;
import com.velvilia.content.shared.constants.ConstantsLib;
import com.velvilia.content.shared.masterrecord.MasterRecordUtils;
import com.velvilia.content.shared.planning.Planning;
import com.velvilia.content.shared.wizard.WizardCall;
import com.velvilia.content.shared.wizard.WizardCallConfiguration;
import com.smartgwt.client.core.KeyIdentifier;
import com.smartgwt.client.util.JSOHelper;
import com.smartgwt.client.widgets.Canvas;
import com.smartgwt.client.widgets.grid.ListGrid;
import com.smartgwt.client.widgets.grid.ListGridRecord;
import com.smartgwt.client.widgets.menu.IconMenuButton;
import com.smartgwt.client.widgets.menu.Menu;
import com.smartgwt.client.widgets.menu.MenuItem;
import com.smartgwt.client.widgets.menu.MenuItemIfFunction;
import com.smartgwt.client.widgets.menu.events.ClickHandler;
import com.smartgwt.client.widgets.menu.events.MenuItemClickEvent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MenuUtils {

    /**
     * Snap positions are passed to setSnapTo by their constant name; DISABLE is never passed on
     * and leaves the button's snapTo unset.
     */
    public static enum SnapTo {

        BR,
        BL,
        TR,
        TL,
        R,
        L,
        B,
        T,
        C,
        DISABLE
    };

    private MenuUtils() {
    }

    public static IconMenuButton createMenuButton(Menu menu, String imgPath, int size, int margin, SnapTo snapTo) {
        return createButton(menu, imgPath, size, margin, snapTo);
    }

    public static IconMenuButton createMenuButton(Menu menu, String imgPath, int size, int margin) {
        return createButton(menu, imgPath, size, margin);
    }

    /**
     * Uses a margin of 2 and, through the four-argument createButton, snaps to R.
     */
    public static IconMenuButton createMenuButton(Menu menu, String imgPath, int size) {
        return createButton(menu, imgPath, size, 2);
    }

    /**
     * Builds the menu from configuration first, then wraps it in a button with margin 2 snapped to
     * R.
     */
    public static IconMenuButton createMenuButton(List<com.velvilia.content.shared.config.Menu> menus, String imgPath,
            int size, SelectedObjects selectedObject, String eventIdentifier) {
        Menu menu = MenuUtils.createMenus(menus, selectedObject, eventIdentifier);
        return MenuUtils.createButton(menu, imgPath, size, 2);
    }

    private static IconMenuButton createButton(Menu menu, String imgPath, int size, int margin) {
        return createButton(menu, imgPath, size, margin, SnapTo.R);
    }

    private static IconMenuButton createButton(Menu menu, String imgPath, int size, int margin, SnapTo snapTo) {
        // A null or empty path gives an empty icon URL instead of the bare servlet prefix. The
        // same URL is also set as the "id" image below.
        String url = (imgPath == null || imgPath.isEmpty()) ? "" : ConstantsLib.GLOBALS_SERVLET_URL + imgPath;
        IconMenuButton menuButton = new IconMenuButton();
        menuButton.setHeight(size);
        // An empty title leaves only the icon, in a square of size by size pixels.
        menuButton.setTitle("");
        menuButton.setIcon(url);
        menuButton.setWidth(size);
        menuButton.setMargin(margin);
        menuButton.setShowFocused(false);
        // Compares against DISABLE first because its name is not a snap position and must not
        // reach setSnapTo.
        if (SnapTo.DISABLE != snapTo) {
            menuButton.setSnapTo(snapTo.toString());
        }
        menuButton.setMenu(menu);
        menuButton.setImage("id", url);
        return menuButton;
    }

    public static Menu createMenus(List<com.velvilia.content.shared.config.Menu> menus, SelectedObjects selectedObject,
            String eventIdentifier) {
        // Always returns a shadowed menu, which is empty when there is no configuration, so
        // callers can attach it without a null check.
        Menu result = MenuUtils.createMenu(true);
        if (menus == null || menus.isEmpty()) {
            return result;
        }
        createMenuItems(result, menus, selectedObject, eventIdentifier);
        return result;
    }

    private static void createMenuItems(Menu parentMenu, List<com.velvilia.content.shared.config.Menu> menus,
            SelectedObjects selectedObject, String eventIdentifier) {
        for (com.velvilia.content.shared.config.Menu menu : menus) {
            String url = (menu.getIconPath() == null || menu.getIconPath().isEmpty()) ? ""
                    : ConstantsLib.GLOBALS_SERVLET_URL + menu.getIconPath();
            // Content-creation menus get a submenu filled from the selection by ContentMenuUtils
            // and are added even if that submenu stays empty. With an empty selection they fall
            // through to their configured items instead. selectedObject must be non-null here.
            if (menu.isCreateContent()
                    && !selectedObject.getSelectedObjects().isEmpty()) {
                MenuItem menuItem = MenuUtils.createSubMenu(menu.getTranslation(), url, menu.getIconWidth(),
                        menu.getIconHeight(), null);
                // A fresh shadowed menu is created for each content-creation entry, so entries
                // never share a submenu instance.
                Menu dynamicSubmenu = createMenu(true);
                ContentMenuUtils.createDynamicSubMenu(selectedObject, eventIdentifier, dynamicSubmenu);
                menuItem.setSubmenu(dynamicSubmenu);
                parentMenu.addItem(menuItem);
            } else {
                MenuItem menuItem = MenuUtils.createSubMenu(menu.getTranslation(), url, menu.getIconWidth(),
                        menu.getIconHeight(), null);
                Menu subMenu = createSubMenus(menu.getMenuItems(), selectedObject, eventIdentifier);
                // The top-level entry is added only when its submenu has a usable item, so a menu
                // whose items were all hidden or filtered out is dropped entirely.
                if (checkSubMenuEmpty(subMenu)) {
                    menuItem.setSubmenu(subMenu);
                    parentMenu.addItem(menuItem);
                }
            }
        }
    }

    private static Menu createSubMenus(List<com.velvilia.content.shared.config.MenuItem> menuItems,
            SelectedObjects selectedObject, String eventIdentifier) {
        Menu result = MenuUtils.createMenu(true);
        if (menuItems != null) {
            for (com.velvilia.content.shared.config.MenuItem menuItem : menuItems) {
                // Only the exact lowercase string "false" hides an item. A null or any other value
                // keeps it.
                if (Boolean.FALSE.toString().equals(menuItem.getVisible())) {
                    continue;
                }
                createMenuItem(selectedObject, eventIdentifier, result, menuItem);
            }
        }
        return result;
    }

    private static void createMenuItem(SelectedObjects selectedObject, String eventIdentifier, Menu result,
            com.velvilia.content.shared.config.MenuItem menuItem) {
        String url = (menuItem.getIconPath() == null || menuItem.getIconPath().isEmpty()) ? ""
                : ConstantsLib.GLOBALS_SERVLET_URL + menuItem.getIconPath();
        MenuItem item = MenuUtils.createSubMenu(menuItem.getTranslation(), url, menuItem.getIconWidth(),
                menuItem.getIconHeight(), null);
        // Only the first matching branch applies. For example, an item with both an identifier and
        // a wizard only calls back into the selection. Complex wizards are excluded from the plain
        // wizard branch and are reached last, after the plugin and metadata checks. An item
        // matching no branch is still added, but without a click handler.
        if (menuItem.getIdentifier() != null && !menuItem.getIdentifier().isEmpty()) {
            addMenuWithIdentifierClick(menuItem, item, selectedObject);
        } else if (menuItem.getWizard() != null && !menuItem.getWizard().isEmpty() && !menuItem.isComplexWizard()) {
            addWizardHandler(menuItem.getWizard(), selectedObject, item);
        } else if (menuItem.getMappedName() != null && !menuItem.getMappedName().isEmpty()) {
            addCallPluginHandler(menuItem.getMappedName(), menuItem.getMethod(), item, selectedObject);
        } else if (menuItem.isContentMetaData()) {
            addContentMetaDataHandler(item, selectedObject, menuItem.getContentMetaDataDialogConfig());
        } else if (menuItem.isComplexWizard()) {
            addComplexWizardConfig(menuItem.getWizard(), selectedObject, item, eventIdentifier);
        }
        // Filters are evaluated once, here at build time, so whether the item appears is fixed for
        // the life of this menu.
        if (checkMenuConditions(menuItem, selectedObject)) {
            result.addItem(item);
        }
    }

    private static boolean checkMenuConditions(com.velvilia.content.shared.config.MenuItem itemToAddConfig,
            SelectedObjects selectedObjects) {
        // With no filter block the item is always shown. A null or unrecognised logical condition
        // also shows it.
        if (null == itemToAddConfig.getMenuFilters()) {
            return true;
        }
        String condition = itemToAddConfig.getMenuFilters().getLogicalCondition();
        if ("and".equals(condition)) {
            return checkConditionAND(itemToAddConfig, selectedObjects);
        } else if ("or".equals(condition)) {
            return checkConditionOR(itemToAddConfig, selectedObjects);
        } else {
            return true;
        }
    }

    /**
     * Returns true as soon as any filter matches any selected record, where a match means the
     * attribute is present and equal to the expected value. It returns false when there are no
     * filters or no selected records. Example: filters status=A and type=B with one record
     * {status:C, type:B} give true on the second filter.
     */
    private static boolean checkConditionOR(com.velvilia.content.shared.config.MenuItem itemToAddConfig,
            SelectedObjects selectedObjects) {
        for (MenuFilter filter : itemToAddConfig.getMenuFilters().getMenuFilters()) {
            for (ListGridRecord record : selectedObjects.getSelectedListGridRecords()) {
                if (record.getAttribute(filter.getKey()) != null
                        && record.getAttribute(filter.getKey()).equals(filter.getExpectedValue())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Every filter must match every selected record, and a missing attribute fails. With no
     * filters or no selected records nothing is checked and the item is shown. Example: filter
     * status=A with records {status:A} and {status:C} returns false on the second record.
     */
    private static boolean checkConditionAND(com.velvilia.content.shared.config.MenuItem itemToAddConfig,
            SelectedObjects selectedObjects) {
        for (MenuFilter filter : itemToAddConfig.getMenuFilters().getMenuFilters()) {
            for (ListGridRecord record : selectedObjects.getSelectedListGridRecords()) {
                if (record.getAttribute(filter.getKey()) == null
                        || !record.getAttribute(filter.getKey()).equals(filter.getExpectedValue())) {
                    return false;
                }
            }
        }
        return true;
    }

    // Returns true if the submenu contains at least one enabled item.
    private static boolean checkSubMenuEmpty(Menu subMenu) {
        MenuItem[] items = subMenu.getItems();
        // The config is read only when getItems() found nothing and the menu is not yet created.
        // Otherwise configItems stays null and the getItems() result is used as is.
        JavaScriptObject configItems = items.length == 0 && !subMenu.isCreated() ? JSOHelper.getAttributeAsJavaScriptObject(subMenu.getConfig(), "items") : null;
        if (configItems != null) { // 2.5: items added before the menu is drawn sit in its config "items", getItems() reads "data"
            JavaScriptObject[] itemsJS = JSOHelper.toArray(configItems);
            items = new MenuItem[itemsJS.length];
            for (int i = 0; i < itemsJS.length; i++) {
                items[i] = MenuItem.getOrCreateRef(itemsJS[i]);
            }
        }
        // A menu with no items at all counts as having nothing usable.
        if (null == items || items.length == 0) {
            return false;
        }
        for (MenuItem item : items) {
            if (item.getAttributeAsObject("enabled") == null || item.getEnabled()) { // unset: enabled (2.5 reads it as false)
                return true;
            }
        }
        return false;
    }

    private static void addMenuWithIdentifierClick(final com.velvilia.content.shared.config.MenuItem menuItem, MenuItem item,
            final SelectedObjects selectedObject) {
        // Enablement is delegated to the selection's own condition, and a click hands the
        // configuration item back to the selection to handle.
        item.setEnableIfCondition(selectedObject.getMenuItemIfFuncion());
        item.addClickHandler(new ClickHandler() {

            @Override
            public void onClick(MenuItemClickEvent event) {
                selectedObject.onMenuClick(menuItem);
            }
        });
    }

    private static void addComplexWizardConfig(final String wizardConfig, final SelectedObjects selectedObject, MenuItem item, final String eventIdentifier) {
        item.addClickHandler(new ClickHandler() {

            @Override
            public void onClick(MenuItemClickEvent event) {
                openComplexWizard(wizardConfig, selectedObject, eventIdentifier);
            }
        });
    }

    private static void addContentMetaDataHandler(MenuItem item, final SelectedObjects selectedObject,
            final String contentMetaDataDialogConfig) {
        item.addClickHandler(new ClickHandler() {

            @Override
            public void onClick(MenuItemClickEvent event) {
                showMetaDataDialog(selectedObject, contentMetaDataDialogConfig, event);
            }
        });
        // The item is enabled only when the menu's target yields a selected record flagged
        // hasContentMetaDataEntity. With no record it stays disabled.
        item.setEnableIfCondition(new MenuItemIfFunction() {

            @Override
            public boolean execute(Canvas target, Menu menu, MenuItem item) {
                boolean result = false;
                ListGridRecord record = getListGridRecordFrom(target);
                if(record != null) {
                    result = record.getAttributeAsBoolean("hasContentMetaDataEntity");
                    ClientUtils.debugLog("ContentMetaData enabled: " + result);
                } else {
                    ClientUtils.debugLog("Trying to set ContentMetaData menu item but record was null");
                }
                return result;
            }
        });
    }

    private static void showMetaDataDialog(SelectedObjects selectedObject,
            String contentMetaDataDialogConfig, MenuItemClickEvent event) {
        // No dialog opens when the target yields no record. The record must carry its EntityClass
        // under "entityObject".
        ListGridRecord record = getListGridRecordFrom(event.getTarget());
        if(record != null) {
            MetaDataDialog metaDataDialog = new MetaDataDialog(contentMetaDataDialogConfig, selectedObject.getEventIdentifier(),(EntityClass) record.getAttributeAsObject("entityObject"));
            metaDataDialog.show();
        }
    }

    /**
     * Resolves the record a menu acted on. For a ListGrid it is the selected record; for either
     * media assets grid it is the first single-selected child record. Any other target, or a grid
     * with no selection, gives null.
     */
    public static ListGridRecord getListGridRecordFrom(Canvas target) {
        ListGridRecord result = null;

        if(target instanceof ListGrid) {
            ListGrid grid = (ListGrid) target;

            result = grid.getSelectedRecord();
            } else if (target instanceof MediaAssetsGrid) { 
                MediaAssetsGrid mediaAssetsGrid = (MediaAssetsGrid) target;
                List<ListGridRecord> selectedRecords = mediaAssetsGrid.getSelectionHelper().getSingleSelectedRecords(mediaAssetsGrid.getChildrenList());
                if (!selectedRecords.isEmpty()) {
                    result = selectedRecords.get(0);
                }
        } else if (target instanceof com.velvilia.content.client.components.planning.details.mediaassets.MediaAssetsGrid) {
            com.velvilia.content.client.components.planning.details.mediaassets.MediaAssetsGrid planningMediaAssetsGrid = (com.velvilia.content.client.components.planning.details.mediaassets.MediaAssetsGrid) target;
            List<ListGridRecord> selectedRecords = planningMediaAssetsGrid.getSelectionHelper().getSingleSelectedRecords(planningMediaAssetsGrid.getChildrenList());
            if(!selectedRecords.isEmpty()) {
                result = selectedRecords.get(0);
            }
        }
        return result;
    }

    private static void addWizardHandler(final String wizardConfig, final SelectedObjects selectedObject, MenuItem item) {
        item.addClickHandler(new ClickHandler() {

            @Override
            public void onClick(MenuItemClickEvent event) {
                openWizardComponent(wizardConfig, selectedObject);
            }
        });
    }

    /**
     * Each selected entity is wrapped as a master record and converted. The result goes to a new
     * complex wizard together with the event identifier, and the wizard is shown.
     */
    private static void openComplexWizard(final String wizardConfig, final SelectedObjects selectedObject, final String eventIdentifier) {
        List<MasterRecordEntity> selectedEntityClass = getWizardMasterRecords(selectedObject);
        ComplexWizard complexWizard = new ComplexWizard(wizardConfig, MasterRecordUtils.convertToMasterRecord(selectedEntityClass), eventIdentifier);
        complexWizard.show();
    }

    private static void openWizardComponent(final String wizardConfig, final SelectedObjects selectedObject) {
        // This map is filled but not passed on; the wizard input comes from MenuWizardInputUtils
        // instead.
        Map<ParameterType, Object> parameters = new EnumMap<ParameterType, Object>(ParameterType.class);
        parameters.put(ParameterType.SELECTED_OBJECTS, selectedObject);
        // The single wizard name is wrapped in a one-entry call configuration and run in INSERT
        // mode. Its input holds the model name, the content type and the selection string.
        WizardCallConfiguration wizardCalls = new WizardCallConfiguration();
        WizardCall wizardCall = new WizardCall();
        wizardCall.setWizardName(wizardConfig);
        wizardCalls.setWizardCalls(Arrays.asList(wizardCall));
        WizardUtils wizardUtils = new WizardUtils();
        wizardUtils.runWizard(wizardCalls, null, null,
                MenuWizardInputUtils.prepareInputFromSelectedObjects(selectedObject), ConstantsLib.Operation.INSERT);
    }

    /**
     * A Planning entity is paired with its bucket as the entity and with itself as the planning.
     * Any other entity stands alone with a null planning. A null selection, or null selected
     * objects, gives an empty list.
     */
    private static List<MasterRecordEntity> getWizardMasterRecords(SelectedObjects selectedObjects) {
        List<MasterRecordEntity> result = new ArrayList<MasterRecordEntity>();
        if (selectedObjects == null || selectedObjects.getSelectedObjects() == null) {
            return result;
        }
        for (EntityClass entityClass : selectedObjects.getSelectedObjects()) {
            MasterRecordEntity entityClassToAdd;
            if (entityClass instanceof Planning) {
                entityClassToAdd = new MasterRecordEntity(((Planning) (entityClass)).getBucket(), (Planning) entityClass);
            } else {
                entityClassToAdd = new MasterRecordEntity(entityClass, null);
            }
            result.add(entityClassToAdd);
        }
        return result;
    }

    private static void addCallPluginHandler(final String mappedName, final String methodName,
            MenuItem item, final SelectedObjects selectedObject) {
        // The title is captured when the handler is attached and later labels the result window.
        final String menuItemLabel = item.getTitle();
        item.addClickHandler(new ClickHandler() {

            @Override
            public void onClick(MenuItemClickEvent event) {
                callPluginMethod(mappedName, methodName, selectedObject, menuItemLabel);
            }
        });

    }

    private static void callPluginMethod(final String mappedName, final String methodName, SelectedObjects selectedObject, final String menuItemLabel) {
        List<? extends EntityClass> objects = prepareParameters(selectedObject);
        // The selected entities are sent to the named plugin method as field maps. A non-empty
        // returned string is shown in an info window labelled with the menu title, while a null or
        // empty result shows nothing. On failure the error is shown and all masks are hidden.
        Services.SERVICE.callPluginMethodReturnString(ConstantsLib.SESSION_ID, mappedName, methodName,
                ClientUtils.entityClassToListOfMap(objects), new AsyncCallback<String>() {

                    @Override
                    public void onSuccess(String result) {
                        if (!Optional.isNullOrEmpty(result)) {
                            InfoWindow.showInfoWindowForMessage(result, menuItemLabel, mappedName, methodName);
                        }
                    }

                    public void onFailure(Throwable caught) {
                        ErrorWindow.showErrorWindow(caught);
                        Mask.hideAllMask();
                    }

                });
    }

    /**
     * A null selection becomes an empty list, so the plugin call always receives a list.
     */
    private static List<? extends EntityClass> prepareParameters(SelectedObjects selectedObject) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        List<? extends EntityClass> objects = selectedObject.getSelectedObjects();
        if (objects == null) {
            objects = new ArrayList<EntityClass>();
        }
        parameters.put("selection", objects);
        return objects;
    }

    /**
     * The shadow, with depth 10, is set only when requested; otherwise the Menu keeps its
     * defaults.
     */
    public static Menu createMenu(boolean shadow) {
        Menu result = new Menu();
        if (shadow) {
            result.setShowShadow(true);
            result.setShadowDepth(10);
        }
        return result;
    }

    /**
     * Stores the given object on the item under "object"; this class's own calls always pass null.
     */
    public static MenuItem createSubMenu(String title, String imgPath, int iconWidth, int iconHeight,
            Object object) {
        MenuItem result = new MenuItem(title, imgPath);
        result.setIconWidth(iconWidth);
        result.setIconHeight(iconHeight);
        result.setAttribute("object", object);
        return result;
    }

    /**
     * The key title is set even when no key listener is added. With isCrtlKey it gets the "Crtl+"
     * prefix, so addKey "S" shows "Crtl+S", and without it just "S".
     */
    public static MenuItem createSubMenu(String title, String imgPath, int iconWidth, int iconHeight,
            boolean addKeyListener, boolean isCrtlKey, String addKey) {
        MenuItem result = new MenuItem(title, imgPath);
        if (addKeyListener) {
            KeyIdentifier keyIdentifier = new KeyIdentifier();
            keyIdentifier.setCtrlKey(isCrtlKey);
            keyIdentifier.setKeyName(addKey);
            result.setKeys(new KeyIdentifier[]{keyIdentifier});
        }
        result.setKeyTitle(isCrtlKey ? "Crtl+" + addKey : addKey);
        result.setIconWidth(iconWidth);
        result.setIconHeight(iconHeight);
        return result;
    }

    public static MenuItem createSubMenu(String title, String imgPath, int iconWidth, int iconHeight) {
        MenuItem result = new MenuItem(title, imgPath);
        result.setIconWidth(iconWidth);
        result.setIconHeight(iconHeight);
        return result;
    }

}
