/*
 * Stand-in (not the product's code): the rights of a person or a team on a publication.
 */
package com.werkii.server.ejb.cometData.result;

import java.io.Serializable;

public class PublicationRightResult implements Serializable {

    private static final long serialVersionUID = 1L;

    private String publicationId;
    private String personId;
    private String teamId;
    private boolean read;
    private boolean write;
    private boolean delete;
    private boolean workflow;

    public PublicationRightResult() {
    }

    public String getPublicationId() {
        return publicationId;
    }

    public void setPublicationId(String publicationId) {
        this.publicationId = publicationId;
    }

    public String getPersonId() {
        return personId;
    }

    public void setPersonId(String personId) {
        this.personId = personId;
    }

    public String getTeamId() {
        return teamId;
    }

    public void setTeamId(String teamId) {
        this.teamId = teamId;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public boolean isWrite() {
        return write;
    }

    public void setWrite(boolean write) {
        this.write = write;
    }

    public boolean isDelete() {
        return delete;
    }

    public void setDelete(boolean delete) {
        this.delete = delete;
    }

    public boolean isWorkflow() {
        return workflow;
    }

    public void setWorkflow(boolean workflow) {
        this.workflow = workflow;
    }
}
