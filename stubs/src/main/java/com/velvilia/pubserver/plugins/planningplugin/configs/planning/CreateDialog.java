/* Stand-in (not the product's code): the dialog that creates a group: its size and input fields. */
package com.velvilia.pubserver.plugins.planningplugin.configs.planning;

import java.util.ArrayList;
import java.util.List;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;

@XmlAccessorType(XmlAccessType.FIELD)
public class CreateDialog {

    private int width;
    private int height;
    @XmlElementWrapper(name = "inputFields")
    @XmlElement(name = "inputField")
    private List<InputField> inputFields = new ArrayList<>();

    public CreateDialog() {
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public List<InputField> getInputFields() {
        return inputFields;
    }
}
