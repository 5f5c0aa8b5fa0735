/*
 * Stand-in (not the product's code): metadata of a document rendered by the InDesign server, a host
 * program that the stand-in does not rebuild; the project only passes the type along.
 */
package com.werkii.server.ejb.indesignserver.proxy;

import java.io.Serializable;

public class DocumentMetadata implements Serializable {

    private static final long serialVersionUID = 1L;

    public DocumentMetadata() {
    }
}
