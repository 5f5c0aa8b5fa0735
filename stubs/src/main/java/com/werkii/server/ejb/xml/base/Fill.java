/*
 * Stand-in (not the product's code): the fill of a box in the notes XML model (none by default).
 */
package com.werkii.server.ejb.xml.base;

import java.io.Serializable;

public class Fill implements Serializable {

    private static final long serialVersionUID = 1L;

    public Fill() {
    }
}
