/*
 * Turns server-side exceptions into ApplicationException objects for the client. It looks up
 * localized error-code details through the error code manager that ServiceLocator returns, and it
 * flattens the cause chain into a list of ErrorStackInfo entries. For each throwable in that
 * chain, a PubServerException supplies its own message, code and module, while any other throwable
 * gets code -1 and an empty module. When the code cannot be decoded, a placeholder ErrorCodeInfo
 * is built from the lookup failure, so ErrorCodeNotFoundException does not escape to callers.
 */
package com.velvilia.content.server.exceptions;

import com.velvilia.content.server.ServiceLocator;
import com.velvilia.content.shared.exceptions.ApplicationException;
import com.velvilia.content.shared.exceptions.ErrorCodeInfo;
import com.velvilia.content.shared.exceptions.ErrorStackInfo;
import com.velvilia.pubserver.exception.PubServerException;
import com.velvilia.pubserver.plugin.exception.ErrorCodeNotFoundException;

import java.util.ArrayList;
import java.util.List;

public class ServerExceptionsUtils
{

    private ServerExceptionsUtils()
    {
        // nothing
    }

	/**
	 * Entries run from the outermost exception inward, one per throwable. Only the first entry
	 * uses the null-message fallback of getMessageFromException, while cause entries take
	 * getMessage as is and may carry null. For example, a RuntimeException wrapping an IOException
	 * gives two entries, both with code -1 and module "".
	 */
	public static List<ErrorStackInfo> getExceptionsStack(Exception e) {
		List<ErrorStackInfo> result = new ArrayList<ErrorStackInfo>();
		Throwable tmp = e;

		String msg = ServerExceptionsUtils.getMessageFromException(e);
		int code = -1;
		String module = "";

		ErrorStackInfo errorInfo = ServerExceptionsUtils.getErrorStackInfo(tmp, msg, code, module);
		result.add(errorInfo);
		
		// The walk stops at the first throwable whose getCause returns null.
		while (tmp.getCause() != null) {
			msg = tmp.getCause().getMessage();
			code = -1;
			module = "";
			ErrorStackInfo info = ServerExceptionsUtils.getErrorStackInfo(tmp.getCause(), msg, code, module);
			result.add(info);
			tmp = tmp.getCause();

		}

		return result;
	}

	/**
	 * The passed message, code and module are defaults only. For a PubServerException all three
	 * are replaced by the exception's own values, so a class-name fallback message passed in is
	 * discarded in that case.
	 */
	private static ErrorStackInfo getErrorStackInfo(Throwable error, String msg, int code, String module) {
		String message = msg;
		int codeNo = code;
		String moduleNo = module;

		if (error instanceof PubServerException) {
			PubServerException exception = (PubServerException) error;
			message = exception.getMessage();
			codeNo = exception.getCode();
			moduleNo = exception.getModule();
		}

		return new ErrorStackInfo(moduleNo, codeNo, message);
	}

	/**
	 * Decodes the code in the requested language. If the manager has no entry for it, the result
	 * describes that lookup failure instead.
	 */
	public static ErrorCodeInfo getErrorCodeInfo(int code, String language) {
		ErrorCodeInfo result = null;
		try {
			com.velvilia.pubserver.errorcode.ErrorCodeInfo serverErrorCodeInfo = ServiceLocator
					.getErrorCodeMananagerLocal().decodeErrorCodeWithLang(code, language);
			result = ServerExceptionsUtils.serverErrorCodeToLocal(serverErrorCodeInfo);
		} catch (ErrorCodeNotFoundException e) {
			result = ServerExceptionsUtils.getErrorCodeManagerError(language, e);
		}

		return result;
	}

	/**
	 * Copies the server fields one by one, so a field that is not listed here is not carried over.
	 */
	private static ErrorCodeInfo serverErrorCodeToLocal(com.velvilia.pubserver.errorcode.ErrorCodeInfo serverError) {
		ErrorCodeInfo result = new ErrorCodeInfo();
		result.setContactPerson(serverError.getContactPerson());
		result.setContactPersonEmail(serverError.getContactPersonEmail());
		result.setErrorLanguage(serverError.getErrorLanguage());
		result.setErrorMessage(serverError.getErrorMessage());
		result.setErrorNr(serverError.getErrorNo());
		result.setModuleConfigFile(serverError.getModuleConfigFile());
		result.setModuleDescription(serverError.getModuleDescription());
		result.setModuleName(serverError.getModuleName());
		result.setModuleNr(serverError.getModuleNo());
		result.setPartnerIdentifier(serverError.getPartnerIdentifier());
		result.setPartnerName(serverError.getPartnerName());
		result.setSolution(serverError.getSolution());

		return result;
	}

	/**
	 * The error number is the code of the lookup exception, not the code that was requested. The
	 * listed text fields are set to "" rather than left null. The module number, partner
	 * identifier and solution are not set here.
	 */
	private static ErrorCodeInfo getErrorCodeManagerError(String language, ErrorCodeNotFoundException e) {
		ErrorCodeInfo result = new ErrorCodeInfo();
		result.setErrorNr(e.getCode());
		result.setErrorLanguage(language);
		result.setErrorMessage(e.getMessage());
		result.setContactPerson("");
		result.setContactPersonEmail("");
		result.setModuleConfigFile("");
		result.setModuleDescription("");
		result.setModuleName("");
		result.setPartnerName("");
		return result;
	}

	public static ApplicationException createException(Exception exception, String language) {
		ErrorCodeInfo codeInfo = getErrorCodeInfo(exception, language);
		List<ErrorStackInfo> exceptionsStack = ServerExceptionsUtils.getExceptionsStack(exception);

		return new ApplicationException(codeInfo, getMessageFromException(exception), exceptionsStack);

	}

	/**
	 * A null exception, or any exception that is not a PubServerException, is decoded as code -1,
	 * because instanceof is false for null.
	 */
	private static ErrorCodeInfo getErrorCodeInfo(Exception exception, String language) {
		int code = -1;
		if (exception instanceof PubServerException) {
			code = ((PubServerException) exception).getCode();
		}

		return ServerExceptionsUtils.getErrorCodeInfo(code, language);
	}

	/**
	 * Function which returns the message from the exception. If the message is null
	 * it will return the class name of the cause, or of the exception itself if it
	 * has no cause.
	 * 
	 * @param exception
	 *            - the exception which message you want to retrieve.
	 * @return Message from exception or a class name if message is null
	 */
	private static String getMessageFromException(Exception exception) {
		String result = exception.getMessage();
		if (result == null) {
			String causeClass = exception.getCause() == null ? exception.getClass().getName()
					: exception.getCause().getClass().getName();
			result = causeClass;
		}
		return result;
	}

	/**
	 * Used when there is no exception, so the code is decoded as -1 and the stack list is empty.
	 */
	public static ApplicationException createException(String message, String language) {
		ErrorCodeInfo codeInfo = getErrorCodeInfo(null, language);

		return new ApplicationException(codeInfo, message, new ArrayList<ErrorStackInfo>());
	}

}
