/* Stand-in (not the product's code): one part of the details area (visible or not). */
package com.velvilia.pubserver.plugins.planningplugin.configs.planning;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

@XmlAccessorType(XmlAccessType.FIELD)
public class Detail {

    private boolean visible;

    public Detail() {
    }

    public boolean isVisible() {
        return visible;
    }
}
