/* Stand-in (not the product's code): the publishing server's base exception: a message, an error code and the module it came from. */
package com.velvilia.pubserver.exception;

public class PubServerException extends Exception {

    private static final long serialVersionUID = 1L;

    private final int code;
    private final Object module;

    public PubServerException(String message) {
        this(message, null, 0, null);
    }

    public PubServerException(String message, Throwable cause) {
        this(message, cause, 0, null);
    }

    public PubServerException(String message, Throwable cause, int code, Object module) {
        super(message, cause);
        this.code = code;
        this.module = module;
    }

    public int getCode() {
        return code;
    }

    public String getModule() {
        return module == null ? null : module.toString();
    }
}
