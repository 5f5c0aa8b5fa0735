/* Stand-in (not the product's code): a plug-in method (mapped name, method) that saves new content of a type (BUCKET, CORD, TEXT). */
package com.velvilia.pubserver.plugins.planningplugin.configs.planning;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

@XmlAccessorType(XmlAccessType.FIELD)
public class SaveMethod {

    private String contentType;
    private String entityIdentifier;
    private String mappedname;
    private String method;

    public SaveMethod() {
    }

    public String getContentType() {
        return contentType;
    }

    public String getEntityIdentifier() {
        return entityIdentifier;
    }

    public String getMappedname() {
        return mappedname;
    }

    public String getMethod() {
        return method;
    }
}
