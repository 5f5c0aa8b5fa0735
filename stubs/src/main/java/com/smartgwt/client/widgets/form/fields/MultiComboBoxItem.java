/*
 * Stand-in (not SmartGWT's code): SmartGWT 2.5 has no MultiComboBoxItem. Built on 2.5's SelectItem with
 * multiple selection: the user picks several values from the option data; getValueAsRecordList gives the
 * records of the picked values.
 */
package com.smartgwt.client.widgets.form.fields;

import com.smartgwt.client.data.Record;
import com.smartgwt.client.data.RecordList;
import com.smartgwt.client.types.MultiComboBoxLayoutStyle;
import com.smartgwt.client.types.MultipleAppearance;
import com.smartgwt.client.widgets.grid.ListGridRecord;

public class MultiComboBoxItem extends SelectItem {

    public MultiComboBoxItem() {
        setMultiple(true);
        setMultipleAppearance(MultipleAppearance.PICKLIST);
    }

    public void setLayoutStyle(MultiComboBoxLayoutStyle layoutStyle) {
        setAttribute("layoutStyle", layoutStyle == null ? null : layoutStyle.getValue());
    }

    public RecordList getValueAsRecordList() {
        ListGridRecord[] selected = getSelectedRecords();
        return new RecordList(selected == null ? new Record[0] : selected);
    }
}
