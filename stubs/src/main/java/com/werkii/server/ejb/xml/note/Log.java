/*
 * Stand-in (not the product's code): a change log entry of a note.
 */
package com.werkii.server.ejb.xml.note;

import java.io.Serializable;

public class Log implements Serializable {

    private static final long serialVersionUID = 1L;

    private String oldValue;
    private String newValue;

    public Log() {
    }

    public String getOld() {
        return oldValue;
    }

    public void setOld(String oldValue) {
        this.oldValue = oldValue;
    }

    public String getNew() {
        return newValue;
    }

    public void setNew(String newValue) {
        this.newValue = newValue;
    }
}
