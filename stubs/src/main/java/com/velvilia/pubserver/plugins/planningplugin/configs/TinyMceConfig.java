/* Stand-in (not the product's code): the TinyMCE editor of one text entity: its menu bar, tool bar and status bar. */
package com.velvilia.pubserver.plugins.planningplugin.configs;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

@XmlAccessorType(XmlAccessType.FIELD)
public class TinyMceConfig {

    private String entityIdentifier;
    private String menubar;
    private String toolbar;
    private String statusbar;

    public TinyMceConfig() {
    }

    public String getEntityIdentifier() {
        return entityIdentifier;
    }

    public String getMenubar() {
        return menubar;
    }

    public String getToolbar() {
        return toolbar;
    }

    public String getStatusbar() {
        return statusbar;
    }
}
