/* Stand-in (not the product's code): the settings of one key value entity. */
package com.werkii.planning.ejb.config;

import java.util.ArrayList;
import java.util.List;

public class KeyValue {

    private String entityIdentifier;
    private String datatype;
    private String editorConfig;
    private int sort;
    private List<Key> keys = new ArrayList<>();
    private List<Unit> units = new ArrayList<>();

    public String getEntityIdentifier() {
        return entityIdentifier;
    }

    public void setEntityIdentifier(String entityIdentifier) {
        this.entityIdentifier = entityIdentifier;
    }

    public String getDatatype() {
        return datatype;
    }

    public void setDatatype(String datatype) {
        this.datatype = datatype;
    }

    public String getEditorConfig() {
        return editorConfig;
    }

    public void setEditorConfig(String editorConfig) {
        this.editorConfig = editorConfig;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public List<Key> getKeys() {
        return keys;
    }

    public void setKeys(List<Key> keys) {
        this.keys = keys;
    }

    public List<Unit> getUnits() {
        return units;
    }

    public void setUnits(List<Unit> units) {
        this.units = units;
    }
}
