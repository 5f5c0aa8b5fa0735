package com.velvilia.content.client.components.details.utils;

import com.velvilia.content.client.utils.Optional;
import com.velvilia.content.shared.entities.Entity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class EntityUtils {

    private EntityUtils() {
    }

    /**
     *
     * for specified list of entityNames returns list of labels of existing entities
     *
     * @param entityNames list of entityNames
     * @param entities list of existing entities
     * @return list of entity labels
     */

    public static List<String> getLabels(List<String> entityNames, List<Entity> entities) {
        // Labels come out in the order of entities, not entityNames. An entity listed twice yields
        // its label twice.
        List<String> labels = new ArrayList<String>();
        for (Entity entity : entities) {
            if (entityNames.contains(entity.getEntityName())) {
                labels.add(entity.getLabel());
            }
        }
        return labels;
    }

    /**
     * 
     * For the list of entities will get just their identifiers.
     * 
     * @param list
     * @return
     */
    public static List<String> getEntityIdentifiers(List<Entity> list) {
        // Null gives null, so callers can tell "not loaded" apart from an empty list.
        if (list == null) {
            return null; // not cached yet: the callers load the names then
        }
        List<String> names = new ArrayList<String>();
        for (Entity entity : list) {
            names.add(entity.getEntityName());
        }
        return names;
    }

    /**
     * Parse list of entity identifier to list of object (from a list of all entities).
     * 
     * @param selectedEntityNames
     * @param entities
     * @return
     */
    public static List<Entity> getEntityObject(List<String> selectedEntityNames,
            List<Entity> entities) {
        List<Entity> selectedEntities = new ArrayList<>();
        // Null lists count as empty. The result follows the order of selectedEntityNames, and a
        // repeated name adds its entity only once.
        for (String nameString : Optional.emptyIfNull(selectedEntityNames)) {
            for (Entity entity : Optional.emptyIfNull(entities)) {
                // one identifier should have just one object standing for it.
                if (entity.getEntityName().equals(nameString)
                        && !exist(selectedEntities, entity.getEntityName())) {
                    selectedEntities.add(entity);
                    // Only the first entity with a matching name is taken.
                    break;
                }
            }
        }
        return selectedEntities;
    }

    /**
     * 
     * If list contains the name return true else false
     * 
     * @param selectedEntities
     * @param name
     * @return
     */
    public static boolean exist(List<Entity> selectedEntities, String name) {
        // Matching is by exact entity name; every entity name must be non-null.
        for (Entity entity : selectedEntities) {
            if (entity.getEntityName().equals(name)) {
                return true;
            }
        }
        return false;
    }

    // Copies the map without the "all" entry.
    public static Map<String, String> removeDefaultFromMap(Map<String, String> valueMap) {
        LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
        // A null map gives an empty map. The remaining entries keep their order, and a null key
        // would fail on equals.
        if (valueMap != null) {
            for (Map.Entry<String, String> entry : valueMap.entrySet()) {
                if (entry.getKey().equals("all")) {
                    continue;
                }
                map.put(entry.getKey(), entry.getValue());
            }
        }
        return map;
    }
}
