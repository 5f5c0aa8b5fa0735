/* Stand-in (not the product's code): the default metadata sets (per bucket entity). */
package com.velvilia.pubserver.plugins.planningplugin.configs.planning;

import java.util.ArrayList;
import java.util.List;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;

@XmlAccessorType(XmlAccessType.FIELD)
public class DefaultMetadataSets {

    @XmlElement(name = "defaultMetadataSet")
    private List<DefaultMetadataSet> defaultMetadataSetList = new ArrayList<>();

    public DefaultMetadataSets() {
    }

    public List<DefaultMetadataSet> getDefaultMetadataSetList() {
        return defaultMetadataSetList;
    }
}
