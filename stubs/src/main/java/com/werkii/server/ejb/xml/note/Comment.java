/*
 * Stand-in (not the product's code): a comment of a note (plain text).
 */
package com.werkii.server.ejb.xml.note;

import java.io.Serializable;

public class Comment implements Serializable {

    private static final long serialVersionUID = 1L;

    private String plain;

    public Comment() {
    }

    public String getPlain() {
        return plain;
    }

    public void setPlain(String plain) {
        this.plain = plain;
    }
}
