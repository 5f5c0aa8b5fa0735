/* Stand-in (not the product's code): how plannings are grouped: the plug-in methods that save new groups (per content type) and the create dialog. */
package com.velvilia.pubserver.plugins.planningplugin.configs.planning;

import java.util.ArrayList;
import java.util.List;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;

@XmlAccessorType(XmlAccessType.FIELD)
public class Grouping {

    @XmlElementWrapper(name = "saveMethods")
    @XmlElement(name = "saveMethod")
    private List<SaveMethod> saveMethods = new ArrayList<>();
    private CreateDialog createDialog;

    public Grouping() {
    }

    public List<SaveMethod> getSaveMethods() {
        return saveMethods;
    }

    public CreateDialog getCreateDialog() {
        return createDialog;
    }
}
