/* Stand-in (not the product's code): settings of the master records list of a complex wizard. */
package com.werkii.planning.ejb.config;

import java.util.ArrayList;
import java.util.List;

public class MasterRecordsList {

    private SelectionType selectionType;
    private boolean titleVisible;
    private String translation;
    private List<Column> columnsConfigs = new ArrayList<>();

    public SelectionType getSelectionType() {
        return selectionType;
    }

    public void setSelectionType(SelectionType selectionType) {
        this.selectionType = selectionType;
    }

    public boolean isTitleVisible() {
        return titleVisible;
    }

    public void setTitleVisible(boolean titleVisible) {
        this.titleVisible = titleVisible;
    }

    public String getTranslation() {
        return translation;
    }

    public void setTranslation(String translation) {
        this.translation = translation;
    }

    public List<Column> getColumnsConfigs() {
        return columnsConfigs;
    }

    public void setColumnsConfigs(List<Column> columnsConfigs) {
        this.columnsConfigs = columnsConfigs;
    }
}
