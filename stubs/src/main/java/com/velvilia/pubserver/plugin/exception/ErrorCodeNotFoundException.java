/* Stand-in (not the product's code): an error code the error code table does not know. */
package com.velvilia.pubserver.plugin.exception;

import com.velvilia.pubserver.exception.PubServerException;

public class ErrorCodeNotFoundException extends PubServerException {

    private static final long serialVersionUID = 1L;

    public ErrorCodeNotFoundException(String message) {
        super(message);
    }

    public ErrorCodeNotFoundException(String message, Throwable cause) {
        super(message, cause);
    }

    public ErrorCodeNotFoundException(String message, int code) {
        super(message, null, code, "ErrorCodeManager");
    }
}
