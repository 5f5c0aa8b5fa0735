/* Stand-in (not the product's code): the TinyMCE text editor configurations (one per text entity). */
package com.velvilia.pubserver.plugins.planningplugin.configs;

import java.util.ArrayList;
import java.util.List;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "tinyMceEditorConfiguration")
@XmlAccessorType(XmlAccessType.FIELD)
public class TinyMceEditorConfiguration {

    @XmlElement(name = "tinyMceConfig")
    private List<TinyMceConfig> tinyMceConfigs = new ArrayList<>();

    public TinyMceEditorConfiguration() {
    }

    public List<TinyMceConfig> getTinyMceConfigs() {
        return tinyMceConfigs;
    }
}
