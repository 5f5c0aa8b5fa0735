/* Stand-in (not the product's code): decodes error codes through the kernel's error code table (ErrorCodeInfo.decode). */
package com.werkii.planning.ejb.errorcode;

import com.velvilia.pubserver.errorcode.ErrorCodeInfo;
import com.velvilia.pubserver.plugin.exception.ErrorCodeNotFoundException;

public class ErrorCodeBean implements ErrorCodeLocal {

    @Override
    public ErrorCodeInfo decodeErrorCode(int code) throws ErrorCodeNotFoundException {
        return ErrorCodeInfo.decode(code, "en");
    }

    @Override
    public ErrorCodeInfo decodeErrorCodeWithLang(int code, String language) throws ErrorCodeNotFoundException {
        return ErrorCodeInfo.decode(code, language);
    }
}
