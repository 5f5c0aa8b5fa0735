/*
 * Stand-in (not the product's code): a person of the workflow.
 */
package com.werkii.server.entities.cometStandard.report.workflow;

import java.io.Serializable;

public class WfmPerson implements Serializable {

    private static final long serialVersionUID = 1L;

    private String id;
    private String login;
    private String name;
    private String givenname;
    private String surname;
    private String email;

    public WfmPerson() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLogin() {
        return login;
    }

    public void setLogin(String login) {
        this.login = login;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getGivenname() {
        return givenname;
    }

    public void setGivenname(String givenname) {
        this.givenname = givenname;
    }

    public String getSurname() {
        return surname;
    }

    public void setSurname(String surname) {
        this.surname = surname;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
