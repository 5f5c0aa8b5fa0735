/*
 * Stand-in (not the product's code): the plug-in rule of the Comet TOC search screen's toolbar
 * (configs/gui/CometTocResult.xml, Item.enabled "pluginMethod(...;canDeleteFromDocument)"), called through
 * ReflectionAPIUtils by getButtonStatus with the selected grid rows.
 */
package com.velvilia.pubserver.plugins.comettoc;

import standin.planning.Store;

import java.util.List;
import java.util.Map;

public class CometTocPlugin {

    /** True if rows are selected, all of one document, and each is still an entry of the table of contents. */
    public boolean canDeleteFromDocument(List<Map<String, String>> records) {
        if (records == null || records.isEmpty()) {
            return false;
        }
        String document = records.get(0).get("document");
        for (Map<String, String> record : records) {
            if (document == null || !document.equals(record.get("document")) || !inToc(record.get("id"))) {
                return false;
            }
        }
        return true;
    }

    private static boolean inToc(String id) {
        synchronized (Store.PRODUCT_SELECTIONS) {
            for (Store.ProductSelection p : Store.PRODUCT_SELECTIONS) {
                if (!p.deleted && String.valueOf(p.id).equals(id)) {
                    return true;
                }
            }
        }
        return false;
    }
}
