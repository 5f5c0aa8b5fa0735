/*
 * Stand-in (not the product's code): an error of the publishing server's CometServer application.
 */
package com.werkii.server.exception;

import com.velvilia.pubserver.exception.PubServerException;

public class ServerException extends PubServerException {

    private static final long serialVersionUID = 1L;

    /** The module that CometServer errors are reported under. */
    public static final String MODULE = "CometServer";

    /** The error code of a CometServer error. */
    public static final int CODE = 3000;

    public ServerException(String message) {
        this(message, null, CODE);
    }

    public ServerException(String message, Throwable cause) {
        this(message, cause, CODE);
    }

    protected ServerException(String message, Throwable cause, int code) {
        super(message, cause, code, MODULE);
    }
}
