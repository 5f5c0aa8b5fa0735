/*
 * Turns the current selection into the string map used as input for a wizard started from a menu.
 * The map holds the model name, the content type and a selection string. Each selected entity
 * becomes "identifier:entityIdentifier", and entities are joined by ";". Separator characters
 * inside values are doubled.
 */
package com.velvilia.content.client.components.menu;

import com.velvilia.content.client.components.details.SelectedObjects;
import com.velvilia.content.client.utils.ClientUtils;
import com.velvilia.content.shared.constants.ConstantsLib;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class MenuWizardInputUtils {

    private static final String OBJECT_SEPARATOR = ";";
    private static final String FIELD_VALUE_SEPARATOR = ":";

    private MenuWizardInputUtils() {
    }

    public static Map<String, String> prepareInputFromSelectedObjects(SelectedObjects selectedObjects) {
        Map<String, String> result = new HashMap<String, String>();
        result.put("modelIdentifier", ConstantsLib.getModelName());
        result.put("contentType", selectedObjects.getContentType().toString());
        result.put("selection", prepareSelectionString(selectedObjects));
        return result;
    }

    private static String prepareSelectionString(SelectedObjects selectedObjects) {
        StringBuilder result = new StringBuilder();
        // Entities are first flattened to field maps, and only the two identifier fields of each
        // map are used.
        List<Map<String, String>> listOfMap = ClientUtils.entityClassToListOfMap(selectedObjects.getSelectedObjects());
        for (Iterator<Map<String, String>> it = listOfMap.iterator(); it.hasNext();) {
            Map<String, String> mapOfFields = it.next();
            // A separator is added only between non-null maps, so null entries leave no empty
            // slots. For example, maps A, null and B give "A;B".
            if (result.length() != 0 && mapOfFields != null) {
                result.append(OBJECT_SEPARATOR);
            }
            if (mapOfFields != null) {
                result.append(mapToString(mapOfFields));
            }
        }
        return result.toString();
    }

    // Separators inside values are escaped by doubling them.
    private static String mapToString(Map<String, String> mapOfFields) {
        StringBuilder result = new StringBuilder();
        String identifier = mapOfFields.get("identifier");
        String entityIdentifier = mapOfFields.get("entityIdentifier");
        // Example: identifier "a;b" with entityIdentifier "x:y" gives "a;;b:x::y", and the single
        // ":" marks where the fields divide.
        result.append(identifier.replace(OBJECT_SEPARATOR, OBJECT_SEPARATOR + OBJECT_SEPARATOR).replace(FIELD_VALUE_SEPARATOR, FIELD_VALUE_SEPARATOR + FIELD_VALUE_SEPARATOR)
                + FIELD_VALUE_SEPARATOR + entityIdentifier.replace(OBJECT_SEPARATOR, OBJECT_SEPARATOR + OBJECT_SEPARATOR).replace(FIELD_VALUE_SEPARATOR, FIELD_VALUE_SEPARATOR + FIELD_VALUE_SEPARATOR));
        return result.toString();
    }

}
