/* Stand-in (not the product's code): an input field of the create dialog. */
package com.velvilia.pubserver.plugins.planningplugin.configs.planning;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

@XmlAccessorType(XmlAccessType.FIELD)
public class InputField {

    private String entityIdentifier;
    private String label;
    private int width;
    private int height;
    private int lengthChars;

    public InputField() {
    }

    public String getEntityIdentifier() {
        return entityIdentifier;
    }

    public String getLabel() {
        return label;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getLengthChars() {
        return lengthChars;
    }
}
