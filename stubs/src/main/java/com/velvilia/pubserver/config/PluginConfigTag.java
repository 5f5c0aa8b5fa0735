/* Stand-in (not the product's code): tags the plug-in configuration uses, handed to the client by name. */
package com.velvilia.pubserver.config;

public enum PluginConfigTag {

    UI_EM_CRUD_DELETE_YES("EM_CRUD_DELETE_YES"),
    EM_CRUD_DELETE_YES("EM_CRUD_DELETE_YES"),
    CSCRIPT_EXEC_PANEL_DOCUMENTDELETE("CSCRIPT_EXEC_PANEL_DOCUMENTDELETE");

    private final String tag;

    PluginConfigTag(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }
}
