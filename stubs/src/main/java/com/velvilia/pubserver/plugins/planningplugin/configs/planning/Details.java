/* Stand-in (not the product's code): the details area and its parts (notes grid, template, content tab, detail tab). */
package com.velvilia.pubserver.plugins.planningplugin.configs.planning;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

@XmlAccessorType(XmlAccessType.FIELD)
public class Details {

    private boolean visible;
    private Detail notesgrid;
    private Detail template;
    private Detail contentTab;
    private Detail detailTab;

    public Details() {
    }

    public boolean getVisible() {
        return visible;
    }

    public Detail getNotesgrid() {
        return notesgrid;
    }

    public Detail getTemplate() {
        return template;
    }

    public Detail getContentTab() {
        return contentTab;
    }

    public Detail getDetailTab() {
        return detailTab;
    }
}
