/*
 * Stand-in (not the product's code): who did something with a note, in which role and state, and when.
 */
package com.werkii.server.ejb.xml.note;

import java.io.Serializable;

public class Stamp implements Serializable {

    private static final long serialVersionUID = 1L;

    private String on;
    private String user;
    private String role;
    private String state;

    public Stamp() {
    }

    public String getOn() {
        return on;
    }

    public void setOn(String on) {
        this.on = on;
    }

    public String getUser() {
        return user;
    }

    public void setuser(String user) {
        this.user = user;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }
}
