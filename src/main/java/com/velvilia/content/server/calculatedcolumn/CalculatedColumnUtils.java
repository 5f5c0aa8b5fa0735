/*
 * Picks calculated columns out of a column list, pairs each with its GET or SET method, and turns
 * method parameters into a name-to-value map. It also converts raw calculated values per entity
 * into typed CalculatedColumnValue objects. Configuration flows from columns to calculated
 * columns, each tagged with its column's field, and then to column-id/method pairs. Values flow
 * from a map of entity to raw column values into a map of entity to typed values. The class keeps
 * no state between calls.
 */
package com.velvilia.content.server.calculatedcolumn;

import com.velvilia.content.shared.calculatedcolumn.CalculatedColumnValue;
import com.velvilia.content.shared.config.CalculatedColumn;
import com.velvilia.content.shared.config.Column;
import com.velvilia.content.shared.config.Method;
import com.velvilia.content.shared.config.Parameter;
import com.velvilia.content.shared.contentmetadata.ContentMetaDataUtils;
import com.velvilia.pubserver.plugin.entitydata.ContentMetaData;

import java.io.Serializable;
import java.util.AbstractMap;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class CalculatedColumnUtils {


    /**
     * Keeps column order and skips columns that are flagged calculated but have no
     * CalculatedColumn. A null or empty list gives an empty list.
     */
    public List<CalculatedColumn> getCalculatedColumnsFromColumn(List<Column> columns) {
        List<CalculatedColumn> calcultedColumns = new LinkedList<>();
        if(null != columns && !columns.isEmpty()) {
            for(Column column : columns) {
                if(column.isCalculated() && null != column.getCalculatedColumn()) {
                    CalculatedColumn calculatedColumn = column.getCalculatedColumn();
                    // Changes the CalculatedColumn object held by the column itself, so later
                    // steps can key its methods by the column's field.
                    calculatedColumn.setColumnid(column.getField());
                    calcultedColumns.add(calculatedColumn);
                }
            }
        }

        return calcultedColumns;
    }

    /**
     * Returns the first method whose type equals methodType. Returns null when none matches or
     * when the column or its method list is null.
     */
    public Method getMethodByType(CalculatedColumn calculatedColumn, String methodType) {
        if(null != calculatedColumn && null != calculatedColumn.getMethods()) {
            for(Method method : calculatedColumn.getMethods()) {
                if(methodType.equals(method.getMethodType())) {
                    return method;
                }
            }
        }

        return null;
    }

    /**
     * A later parameter with the same name overwrites an earlier one, and a null method gives an
     * empty map.
     */
    public Map<String, Object> parseMethodParameters(Method method) {
        Map<String, Object> result = new HashMap<>();
        if(null != method && null != method.getParameters()) {
            for(Parameter parameter : method.getParameters()) {
                result.put(parameter.getName(), parameter.getValue());
            }
        }
        return result;
    }

    /**
     * Builds a list of entries rather than a map, so duplicate column ids are all kept. Columns
     * without a GET method are left out.
     */
    public List<Map.Entry<String, Method>> prepareAllGetMethods(List<CalculatedColumn> calculatedColumns) {
        List<Map.Entry<String, Method>> result = new LinkedList<>();
        if(null != calculatedColumns) {
            for(CalculatedColumn calculatedColumn : calculatedColumns) {
                Method getMethod = getMethodByType(calculatedColumn, "GET");
                if(null != getMethod) {
                    result.add(new AbstractMap.SimpleEntry<>(calculatedColumn.getColumnid(), getMethod));
                }
            }
        }
        return result;
    }

    /**
     * Works the same way as the GET variant but looks up "SET" methods.
     */
    public List<Map.Entry<String, Method>> prepareAllSetMethods(List<CalculatedColumn> calculatedColumns) {
        List<Map.Entry<String, Method>> result = new LinkedList<>();
        if(null != calculatedColumns) {
            for(CalculatedColumn calculatedColumn : calculatedColumns) {
                Method getMethod = getMethodByType(calculatedColumn, "SET");
                if(null != getMethod) {
                    result.add(new AbstractMap.SimpleEntry<>(calculatedColumn.getColumnid(), getMethod));
                }
            }
        }
        return result;
    }

    /**
     * Marks every value as LOADING, with the raw value as its text. Each value must be a String or
     * null, otherwise the cast fails.
     */
    public Map<String, CalculatedColumnValue> getEmptyCalcultedColumnValue(Map<String, Serializable> calculatedColumns) {
        Map<String, CalculatedColumnValue> result = new HashMap<>();
        for (Map.Entry<String, Serializable> mapValue : calculatedColumns.entrySet()) {
            result.put(mapValue.getKey(), new CalculatedColumnValue(null, (String) mapValue.getValue(), CalculatedColumnValue.ValueType.LOADING));
        }

        return result;
    }


    /**
     * Applies the single-entity conversion to each outer entry and keeps the outer key. A null or
     * empty map gives an empty result.
     */
    public Map<String, Map<String, CalculatedColumnValue>> getCalculatedColumnValues(String entityModelIdentifier, String sessionId, Map<String, Map<String, Serializable>> calculatedColumnsMap) {
        Map<String, Map<String, CalculatedColumnValue>> result = new HashMap<>();
        if(calculatedColumnsMap != null && !calculatedColumnsMap.isEmpty()) {
            for (Map.Entry<String, Map<String, Serializable>> entry : calculatedColumnsMap.entrySet()) {
                String key = entry.getKey();
                Map<String, Serializable> value = entry.getValue();
                result.put(key, getCalcultedColumnValue(entityModelIdentifier, sessionId, value));
            }
        }

        return result;
    }

    /**
     * For example, {a: null, b: "x", c: a ContentMetaData, d: 5} gives a -> null, b -> STRING "x"
     * and c -> converted CONTENT_METADATA. There is no entry for d, since values of other types
     * are dropped.
     */
    public Map<String, CalculatedColumnValue> getCalcultedColumnValue(String entityModelIdentifier, String sessionId, Map<String, Serializable> calculatedColumns) {
        Map<String, CalculatedColumnValue> result = new HashMap<>();
        for (Map.Entry<String, Serializable> mapValue : calculatedColumns.entrySet()) {
            if(null == mapValue.getValue()) {
                result.put(mapValue.getKey(),null);
                continue;
            }

            if(mapValue.getValue() instanceof String) {
                result.put(mapValue.getKey(), new CalculatedColumnValue(null, (String) mapValue.getValue(), CalculatedColumnValue.ValueType.STRING));
                continue;
            }
            // The conversion uses the entity model identifier and session id passed through from
            // the caller.
            if(mapValue.getValue() instanceof ContentMetaData) {
                result.put(mapValue.getKey(), new CalculatedColumnValue(ContentMetaDataUtils.convertSingleMetaData((ContentMetaData) mapValue.getValue(), entityModelIdentifier, sessionId), null, CalculatedColumnValue.ValueType.CONTENT_METADATA));
            }
        }

        return result;
    }
}
