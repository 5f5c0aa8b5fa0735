/*
 * Stand-in (not the product's code): the TinyMCE configuration plug-in. Its configuration is the settings file that
 * ships with the program, tinymce/TinyMceConfiguration.xml on the classpath (src/main/resources), read with JAXB.
 */
package com.velvilia.pubserver.plugins.tinymceconfigplugin;

import com.velvilia.pubserver.plugins.planningplugin.PlanningPlugin;
import com.velvilia.pubserver.plugins.planningplugin.configs.TinyMceEditorConfiguration;

import javax.xml.bind.JAXB;

public class TinyMceConfigPlugin {

    static final String CONFIGURATION = "tinymce/TinyMceConfiguration.xml";

    public TinyMceConfigPlugin() {
    }

    public TinyMceEditorConfiguration getTinyMceConfiguration() {
        return JAXB.unmarshal(PlanningPlugin.settings(CONFIGURATION), TinyMceEditorConfiguration.class);
    }
}
