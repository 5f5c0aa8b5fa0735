/* Stand-in (not the product's code): the outcome of deleting one entity data record (statusCode 0: deleted; else why not, in errorMessage). */
package com.velvilia.pubserver.entity;

import java.io.Serializable;

public class DeleteEntityStatus implements Serializable {

    private static final long serialVersionUID = 1L;

    private String identifier;
    private String entityIdentifier;
    private String label;
    private int statusCode;
    private String description;
    private String errorMessage;

    public DeleteEntityStatus() {
    }

    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public String getEntityIdentifier() {
        return entityIdentifier;
    }

    public void setEntityIdentifier(String entityIdentifier) {
        this.entityIdentifier = entityIdentifier;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }
}
