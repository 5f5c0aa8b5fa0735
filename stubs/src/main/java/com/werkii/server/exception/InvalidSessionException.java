/*
 * Stand-in (not the product's code): the session id names no signed-in session.
 */
package com.werkii.server.exception;

public class InvalidSessionException extends ServerException {

    private static final long serialVersionUID = 1L;

    /** The error code of an unknown session. */
    public static final int CODE = 3001;

    public InvalidSessionException(String sessionId) {
        super("Invalid session: '" + sessionId + "'", null, CODE);
    }
}
