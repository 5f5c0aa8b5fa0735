/* Stand-in (not the product's code): The local interface of error codes of the PlanningFacade application, as the project calls it. */
package com.werkii.planning.ejb.errorcode;

import com.velvilia.pubserver.errorcode.ErrorCodeInfo;
import com.velvilia.pubserver.plugin.exception.ErrorCodeNotFoundException;

public interface ErrorCodeLocal {

    ErrorCodeInfo decodeErrorCode(int code) throws ErrorCodeNotFoundException;

    ErrorCodeInfo decodeErrorCodeWithLang(int code, String language) throws ErrorCodeNotFoundException;
}
