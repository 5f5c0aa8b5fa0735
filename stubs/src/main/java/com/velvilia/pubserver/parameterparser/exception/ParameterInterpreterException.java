/* Stand-in (not the product's code): a plug-in method could not be called or failed. */
package com.velvilia.pubserver.parameterparser.exception;

import com.velvilia.pubserver.exception.PubServerException;

public class ParameterInterpreterException extends PubServerException {

    private static final long serialVersionUID = 1L;

    public ParameterInterpreterException(String message) {
        super(message);
    }

    public ParameterInterpreterException(String message, Throwable cause) {
        super(message, cause);
    }
}
