/* Stand-in (not the product's code): a comet (InDesign bridge) failure. */
package com.velvilia.pubserver.comet.exception;

public class CometException extends Exception {

    private static final long serialVersionUID = 1L;

    public CometException(String message) {
        super(message);
    }

    public CometException(String message, Throwable cause) {
        super(message, cause);
    }
}
