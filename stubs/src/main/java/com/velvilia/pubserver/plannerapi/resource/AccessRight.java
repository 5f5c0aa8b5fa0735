/* Stand-in (not the product's code): an access right by its key name. */
package com.velvilia.pubserver.plannerapi.resource;

import java.io.Serializable;

public class AccessRight implements Serializable {

    private static final long serialVersionUID = 1L;

    private String keyname;

    public AccessRight() {
    }

    public String getKeyname() {
        return keyname;
    }

    public void setKeyname(String keyname) {
        this.keyname = keyname;
    }
}
