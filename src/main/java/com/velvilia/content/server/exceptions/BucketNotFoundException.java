/*
 * Exception for a missing bucket that hands its message, cause, numeric code and module unchanged
 * to the PubServerException constructor.
 */
package com.velvilia.content.server.exceptions;

import com.velvilia.pubserver.exception.PubServerException;

public class BucketNotFoundException extends PubServerException
{

    private static final long serialVersionUID = -5787180787631309528L;

    public BucketNotFoundException(String message, Throwable cause, int code, Object module)
    {
        super(message, cause, code, module);
    }
}
