/* Stand-in (not the product's code): a configuration manager failure. */
package com.velvilia.pubserver.config.exception;

import com.velvilia.pubserver.exception.PubServerException;

public class ConfigManagerException extends PubServerException {

    private static final long serialVersionUID = 1L;

    public ConfigManagerException(String message) {
        super(message);
    }

    public ConfigManagerException(String message, Throwable cause) {
        super(message, cause);
    }
}
