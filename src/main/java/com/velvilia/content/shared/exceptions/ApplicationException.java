package com.velvilia.content.shared.exceptions;

import java.io.Serializable;
import java.util.List;

/**
 * Represents application exceptions in the same format (POJO) including an error code info and a list of stack entries.
 * This generic exception implementation can be extended to have specific customized exceptions.
 */
public class ApplicationException extends Exception implements Serializable{
	
	
	private static final long serialVersionUID = 9114759876429358741L;
	
	private ErrorCodeInfo errorCodeInfo;
	private List<ErrorStackInfo> exceptionsStack;
	
	/**
	 * The no-argument and message-only constructors leave errorCodeInfo and exceptionsStack null,
	 * so callers of the getters must handle null.
	 */
	public ApplicationException()
	{
		super();
	}
	public ApplicationException(String message)
	{
		super(message);
	}
	/**
	 * The message goes to Exception. The error code and the list are stored as given, by
	 * reference, so later changes to the caller's list show here.
	 */
	public ApplicationException(ErrorCodeInfo errorCodeInfo, String message, List<ErrorStackInfo> exceptionsStack)
	{
		super(message);
		this.errorCodeInfo = errorCodeInfo;
		this.exceptionsStack = exceptionsStack;
	}
	/**
	 * 
	 * @return ErrorCodeInfo object that represents the application error
	 */
	public ErrorCodeInfo getErrorCodeInfo()
	{
		return errorCodeInfo;
	}
	
	public void setErrorCodeInfo(ErrorCodeInfo errorCodeInfo)
	{
		this.errorCodeInfo = errorCodeInfo;
	}
	
	/**
	 * 
	 * @return exception stack trace as a list of ErrorStackInfo
	 */
	public List<ErrorStackInfo> getExceptionsStack()
	{
		return exceptionsStack;
	}
	/**
	 * 
	 * @param exceptionsStack sets the stack trace of the exception
	 */
	
	public void setExceptionsStack(List<ErrorStackInfo> exceptionsStack)
	{
		this.exceptionsStack = exceptionsStack;
	}
	

}
