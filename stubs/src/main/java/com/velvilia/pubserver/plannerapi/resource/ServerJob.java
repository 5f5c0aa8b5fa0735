/* Stand-in (not the product's code): a job the server runs for a document at a scheduled time. */
package com.velvilia.pubserver.plannerapi.resource;

import java.io.Serializable;
import java.util.Date;

public class ServerJob implements Serializable {

    private static final long serialVersionUID = 1L;

    private String id;
    private String documentId;
    private String name;
    private Date datetimeShedule;
    private boolean stoped;

    public ServerJob() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDocumentId() {
        return documentId;
    }

    public void setDocumentId(String documentId) {
        this.documentId = documentId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Date getDatetimeShedule() {
        return datetimeShedule;
    }

    public void setDatetimeShedule(Date datetimeShedule) {
        this.datetimeShedule = datetimeShedule;
    }

    public boolean getStoped() {
        return stoped;
    }

    public void setStoped(boolean stoped) {
        this.stoped = stoped;
    }
}
