/*
 * Static helper that gathers the memory columns for a table preview from the components currently
 * in the wizard layout. It looks for a key-values component and a metadata list among the
 * LayoutComponent singleton's children. It takes the key-values component's linked key values,
 * numbers them in list order and attaches each entry's metadata. With no key-values component it
 * returns an empty list; if that component returns null, null is returned.
 */
package com.velvilia.content.client.dynamicgui.components.complexwizard.testadatatableview;

import com.velvilia.content.client.dynamicgui.components.complexwizard.LayoutComponent;
import com.velvilia.content.client.dynamicgui.components.complexwizard.helpers.WizardHelper;
import com.velvilia.content.client.dynamicgui.components.complexwizard.keyvalueslist.KeyValuesComponent;
import com.velvilia.content.client.dynamicgui.components.complexwizard.metadatalist.MetaDataList;
import com.velvilia.content.shared.contentmetadata.ContentMetaData;
import com.velvilia.content.shared.dynamicgui.complexwizard.LinkedKeyValueInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * TablePreviewUtils.
 */
public class TablePreviewUtils {

    /**
     * Private so the class cannot be instantiated; it has only static members.
     */
    private TablePreviewUtils() {

    }

    /**
     * Returns a list of LinkedKeyValueInfo objects based on other components.
     * @return a list of LinkedKeyValueInfo objects based on other components
     */
    public static List<LinkedKeyValueInfo> getMemoryColumns() {
        List<LinkedKeyValueInfo> result = new ArrayList<LinkedKeyValueInfo>();
        KeyValuesComponent cmp = WizardHelper.getKeyValuesComponent("", LayoutComponent.getINSTANCE().getChildren());
        MetaDataList mdCmp = WizardHelper.getMetaDataListComponent(LayoutComponent.getINSTANCE().getChildren());
        // The metadata list is optional: when it is absent, the entries are numbered but their
        // metadata is left as is.
        if (cmp != null) {
            result = cmp.getMemoryLinkedKeyValueInfo();
            if (result != null) {
                setSequence(result);
                if (mdCmp != null) {
                    setMetaData(result, mdCmp);
                }
            }
        }
        return result;
    }

    /**
     * Numbers entries from zero in iteration order and overwrites any earlier sequence, so three
     * entries get 0, 1 and 2.
     */
    private static void setSequence(List<LinkedKeyValueInfo> result) {
        int i = 0;
        for (LinkedKeyValueInfo info : result) {
            info.getKeyValue().setSequence(i++);
        }
    }

    private static void setMetaData(List<LinkedKeyValueInfo> result, MetaDataList mdCmp) {
        List<ContentMetaData> metaData;
        for (LinkedKeyValueInfo info : result) {
            // Each entry's metadata is replaced by whatever the list returns for it.
            metaData = mdCmp.getMetaDataForLinkedKeyValue(info);
            info.setMetaData(metaData);
        }
    }
}
