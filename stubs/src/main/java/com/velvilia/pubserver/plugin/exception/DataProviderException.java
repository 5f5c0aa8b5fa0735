/* Stand-in (not the product's code): a data provider failure. */
package com.velvilia.pubserver.plugin.exception;

import com.velvilia.pubserver.exception.PubServerException;

public class DataProviderException extends PubServerException {

    private static final long serialVersionUID = 1L;

    public DataProviderException(String message) {
        super(message);
    }

    public DataProviderException(String message, Throwable cause) {
        super(message, cause);
    }
}
