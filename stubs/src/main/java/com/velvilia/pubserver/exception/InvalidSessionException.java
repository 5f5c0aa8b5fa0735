/* Stand-in (not the product's code): a session id the server does not know. */
package com.velvilia.pubserver.exception;

public class InvalidSessionException extends PubServerException {

    private static final long serialVersionUID = 1L;

    public InvalidSessionException(String message) {
        super(message);
    }

    public InvalidSessionException(String message, Throwable cause) {
        super(message, cause);
    }
}
