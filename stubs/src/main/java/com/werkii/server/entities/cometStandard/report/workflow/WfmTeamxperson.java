/*
 * Stand-in (not the product's code): the membership of a person in a team.
 */
package com.werkii.server.entities.cometStandard.report.workflow;

import java.io.Serializable;

public class WfmTeamxperson implements Serializable {

    private static final long serialVersionUID = 1L;

    private String id;
    private String teamId;
    private String personId;

    public WfmTeamxperson() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTeamId() {
        return teamId;
    }

    public void setTeamId(String teamId) {
        this.teamId = teamId;
    }

    public String getPersonId() {
        return personId;
    }

    public void setPersonId(String personId) {
        this.personId = personId;
    }
}
