/* Stand-in (not the product's code): settings of the key values list of a complex wizard. */
package com.werkii.planning.ejb.config;

import java.util.ArrayList;
import java.util.List;

public class KeyValuesList {

    private List<Column> columnsConfigs = new ArrayList<>();
    private List<KeyValueEntity> keyValueEntities = new ArrayList<>();
    private SelectionType selectionType;
    private boolean sortByDrag;
    private MetaDataEntity sortMetaDataEntity;

    public List<Column> getColumnsConfigs() {
        return columnsConfigs;
    }

    public void setColumnsConfigs(List<Column> columnsConfigs) {
        this.columnsConfigs = columnsConfigs;
    }

    public List<KeyValueEntity> getKeyValueEntities() {
        return keyValueEntities;
    }

    public void setKeyValueEntities(List<KeyValueEntity> keyValueEntities) {
        this.keyValueEntities = keyValueEntities;
    }

    public SelectionType getSelectionType() {
        return selectionType;
    }

    public void setSelectionType(SelectionType selectionType) {
        this.selectionType = selectionType;
    }

    public boolean isSortByDrag() {
        return sortByDrag;
    }

    public void setSortByDrag(boolean sortByDrag) {
        this.sortByDrag = sortByDrag;
    }

    public MetaDataEntity getSortMetaDataEntity() {
        return sortMetaDataEntity;
    }

    public void setSortMetaDataEntity(MetaDataEntity sortMetaDataEntity) {
        this.sortMetaDataEntity = sortMetaDataEntity;
    }
}
