/* Stand-in (not the product's code): a planner API service failure. */
package com.velvilia.pubserver.plannerapi.exceptions;

import com.velvilia.pubserver.exception.PubServerException;

public class ServiceException extends PubServerException {

    private static final long serialVersionUID = 1L;

    public ServiceException(String message) {
        super(message);
    }

    public ServiceException(String message, Throwable cause) {
        super(message, cause);
    }
}
