/* Stand-in (not the product's code): an entity manager failure (unknown session, record not found, bad data). */
package com.velvilia.pubserver.plugin.exception;

import com.velvilia.pubserver.exception.PubServerException;

public class EntityManagerException extends PubServerException {

    private static final long serialVersionUID = 1L;

    public EntityManagerException(String message) {
        super(message);
    }

    public EntityManagerException(String message, Throwable cause) {
        super(message, cause);
    }

    public EntityManagerException(String message, Throwable cause, int code, Object module) {
        super(message, cause, code, module);
    }
}
