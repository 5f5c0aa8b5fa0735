/*
 * Configures SmartGWT form items for the fields of a context definition, and builds the country,
 * language, assortment and well items that display them. setFormItemForDefinition uses the
 * definition type to decide whether an item is hidden, editable with a value list, or fixed and
 * disabled. Its helpers load a value list into the shared static map and then pick the item's
 * value from that map, so the list must be set before the edited value is looked up.
 */
package com.velvilia.content.client.components.details.texts.contextdefinitions;

import com.velvilia.content.client.components.basecomponents.textitem.CustomTextItem;
import com.velvilia.content.client.datamodules.LanguagesDataSource;
import com.velvilia.content.client.services.Services;
import com.velvilia.content.shared.constants.ConstantsLib;
import com.velvilia.content.shared.contextdefinition.ContextDefinition;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.SelectItem;
import com.smartgwt.client.widgets.form.fields.TextItem;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Utilities for {@link ContextDefinition}.
 *
 */
public class ContextDefinitionUtils {

    /**
     * These type values are compared by setFormItemForDefinition; any other type is handled as a
     * fixed value.
     */
    public static final String NOT_DEFINED = "not_defined";
    public static final String DYNAMIC_FROM_CONNECTOR = "dynamic_from_connector";

    /**
     * Holds the display map of the most recently loaded value list, keyed by data source record.
     * Each setListOfValues call with a non-null list replaces it, and setValueFromMap reads it, so
     * it is shared by every form item configured through this class. It starts empty, so an edited
     * value cannot be matched before a list has been loaded.
     */
    private static LinkedHashMap<ListGridRecord, String> map = new LinkedHashMap<ListGridRecord, String>();

    /**
     * Will set entire definition (formItem). It is dependent of type.
     *
     * @param formItem
     * @param type
     * @param value
     */
    public static void setFormItemForDefinition(FormItem formItem, String type, String value,
            boolean editMode, String editValue, List<String> listOfValues, boolean setDefault) {
        // type must not be null, because equals is called on it.
        if (type.equals(NOT_DEFINED)) {
            // current definition is not defined so this field will not be in the popup
            formItem.hide();
        } else {
            formItem.show();
            if (type.equals(DYNAMIC_FROM_CONNECTOR)) {
                // user can choose its own value.
                setListOfValues(formItem, listOfValues);
                formItem.setDisabled(false);
                // Outside edit mode the value is cleared unless setDefault asks for editValue to
                // be applied; in edit mode editValue is always applied, and a null editValue
                // clears the item.
                if (!editMode && !setDefault) {
                    formItem.clearValue();
                } else {
                    setDefaultValue(formItem, editValue);
                }
            } else { // should be value fixed.
                // In edit mode the item's disabled state is not changed here, so it keeps whatever
                // state it had before.
                if (editMode) { // when it is in edit set the list of value and the edited value.
                    setListOfValues(formItem, listOfValues);
                    setDefaultValue(formItem, editValue);
                } else {
                    // A fixed definition shows its own value and disables the item so the user
                    // cannot change it.
                    formItem.setValue(value);
                    formItem.setDisabled(true);
                }
            }
        }
    }

    private static void setDefaultValue(FormItem formItem, String editValue) {
        // Text items take editValue as it is; other items hold codes, so editValue is treated as a
        // display label and mapped back to its code.
        if (editValue != null) {
            if (formItem instanceof TextItem) {
                formItem.setValue(editValue);
            } else {
                setValueFromMap(formItem, editValue);
            }
        } else {
            formItem.clearValue();
        }
    }

    /* the value map keyed by the code (typeName): SmartGWT 2.5 takes String keys only */
    private static LinkedHashMap<String, String> byCode(Map<ListGridRecord, String> valueMap) {
        // The LinkedHashMap keeps the data source order; if two records share a typeName, the
        // later label replaces the earlier one but stays at the first record's position.
        LinkedHashMap<String, String> result = new LinkedHashMap<String, String>();
        for (Map.Entry<ListGridRecord, String> entry : valueMap.entrySet()) {
            result.put(entry.getKey().getAttribute("typeName"), entry.getValue());
        }
        return result;
    }

    /* set value iff value == map value */
    private static void setValueFromMap(FormItem formItem, String editValue) {
        // For example, with an entry whose record has typeName "a1" and label "Label A", an
        // editValue of "Label A" sets the item to "a1". Only the first matching label is used, and
        // when nothing matches, the item keeps its current value.
        for (Map.Entry<ListGridRecord, String> entry : map.entrySet()) {
            if (entry.getValue().equals(editValue)) {
                formItem.setValue(entry.getKey().getAttribute("typeName"));
                return;
            }
        }
    }

    /**
     * A null list leaves both the item's value map and the shared map as they were, so a later
     * lookup still uses the previous list.
     */
    private static void setListOfValues(FormItem formItem, List<String> listOfValues) {
        // only if listOfValues not NULL
        if (listOfValues != null) {
            // A fresh data source is built for each list, so map holds only this list's entries
            // afterwards.
            LanguagesDataSource ds = new LanguagesDataSource();
            ds.addListToDataSource(listOfValues);
            map = ds.getDataMap();
            formItem.setValueMap(byCode(map));
        }
    }

    /**
     * Create combo for countries.
     *
     * @param operation
     * @return
     */
    public static SelectItem createCountryCombo(ConstantsLib.Operation operation) {
        SelectItem countryCombo = new SelectItem();
        countryCombo.setTitle(Services.getTranslations().country());
        countryCombo.setWidth(75);

        // The options are keyed by code and show the country labels from the countries data
        // module.
        countryCombo.setValueMap(byCode(Services.DATA_MODULES.getCountriesDataModule()
                .getCountriesDataSource().getDataMap()));
        // The combo starts hidden, and it is disabled when an existing text is edited so its
        // context stays fixed; setFormItemForDefinition later shows or hides it.
        countryCombo.setVisible(false);
        countryCombo.setDisabled(operation == ConstantsLib.Operation.EDIT);
        return countryCombo;
    }

    /**
     * Create combo for languages
     *
     * @param operation
     * @return
     */
    public static SelectItem createLanguageCombo(ConstantsLib.Operation operation) {
        SelectItem languageCombo = new SelectItem();
        languageCombo.setTitle(Services.getTranslations().language());
        languageCombo.setWidth(75);

        // Same setup as the country combo, but using the languages data module.
        languageCombo.setValueMap(byCode(Services.DATA_MODULES.getLanguagesDataModule()
                .getLanguagesDataSource().getDataMap()));
        languageCombo.setVisible(false);
        languageCombo.setDisabled(operation == ConstantsLib.Operation.EDIT);
        return languageCombo;
    }

    /**
     * Create simple text item for assortment.
     *
     * @param operation
     * @return
     */
    public static TextItem createAssortmentTextItem(ConstantsLib.Operation operation) {
        TextItem assortmentItem = CustomTextItem.createTextItem();
        assortmentItem.setTitle(Services.getTranslations().assortment());
        assortmentItem.setWidth("*");
        assortmentItem.setVisible(false);
        // Disabled in EDIT like the combos; the "*" width lets the item fill the remaining form
        // width.
        assortmentItem.setDisabled(operation == ConstantsLib.Operation.EDIT);
        return assortmentItem;
    }

    /**
     * Create text item for well.
     *
     * @param operation
     * @return
     */
    public static TextItem createWellTextItem(ConstantsLib.Operation operation) {
        TextItem wellItem = CustomTextItem.createTextItem();
        wellItem.setTitle(Services.getTranslations().well());
        wellItem.setWidth("*");
        wellItem.setVisible(false);
        wellItem.setDisabled(operation == ConstantsLib.Operation.EDIT);
        return wellItem;
    }

    /**
     * Countries of the definition, as default all countries.
     *
     * @param contextDefinition
     * @return
     */
    public static List<String> createCountriesList(ContextDefinition contextDefinition) {
        List<String> listOfValue = new ArrayList<String>();
        // The definition's own list is returned as the getter gives it; only when that list is
        // null are all country labels from the data module used.
        if (contextDefinition.getCountriesList() != null) {
            listOfValue = contextDefinition.getCountriesList();
        } else {
            LinkedHashMap<ListGridRecord, String> countryHashMap =
                    Services.DATA_MODULES.getCountriesDataModule().getCountriesDataSource()
                            .getDataMap();
            listOfValue = createListOfValue(listOfValue, countryHashMap);
        }
        return listOfValue;
    }

    /**
     * Languages of the definition, as default all languages.
     *
     * @param contextDefinition
     * @return
     */
    public static List<String> createLanguagesList(ContextDefinition contextDefinition) {
        List<String> listOfValue = new ArrayList<String>();
        // Same fallback as createCountriesList, using the languages data module.
        if (contextDefinition.getLanguagesList() != null) {
            listOfValue = contextDefinition.getLanguagesList();
        } else {
            LinkedHashMap<ListGridRecord, String> langHashMap =
                    Services.DATA_MODULES.getLanguagesDataModule().getLanguagesDataSource()
                            .getDataMap();
            listOfValue = createListOfValue(listOfValue, langHashMap);
        }
        return listOfValue;
    }

    private static List<String> createListOfValue(List<String> listOfValue,
            LinkedHashMap<ListGridRecord, String> langHashMap) {
        // Clears the passed list, fills it with the map's labels in map order, and returns that
        // same list instance.
        listOfValue.clear();
        for (Map.Entry<ListGridRecord, String> entry : langHashMap.entrySet()) {
            listOfValue.add(entry.getValue());
        }
        return listOfValue;
    }

}
