/*
 * Holds the outcome of a calculated-column computation together with a status code and an optional
 * ApplicationException. The status is a plain int meant to take one of the constants below, and
 * setStatus accepts any value without a check.
 */
package com.velvilia.content.shared.planning;

import com.velvilia.content.shared.calculatedcolumn.CalculatedColumnValue;
import com.velvilia.content.shared.exceptions.ApplicationException;

import java.io.Serializable;
import java.util.Map;

public class CalculatedColumnsResult implements Serializable
{
	private static final long serialVersionUID = 8168221545697177774L;

	public static final int DONE = 0;
	public static final int WORKING = 1;
	public static final int ERROR = 2;
	/**
	 * The status field starts at 3, the same value as this constant, so a new result reports INIT.
	 */
	public static final int INIT = 3;
	public static final int FINISHED = 4;

	/**
	 * Three levels of string keys lead to each CalculatedColumnValue; the field stays null until
	 * setResult is called.
	 */
	private Map<String, Map<String, Map<String, CalculatedColumnValue>>> result;

	private ApplicationException exception = null;

	private int status = 3;

	/**
	 * @return the result
	 */
	public Map<String, Map<String, Map<String, CalculatedColumnValue>>> getResult()
	{
		return this.result;
	}

	/**
	 * @param result
	 *            the result to set
	 */
	public void setResult(final Map<String, Map<String, Map<String, CalculatedColumnValue>>> result)
	{
		this.result = result;
	}

	/**
	 * @return the exception
	 */
	public ApplicationException getException()
	{
		return this.exception;
	}

	/**
	 * @param exception the exception to set
	 */
	public void setException(ApplicationException exception)
	{
		this.exception = exception;
	}

	/**
	 * @return the status
	 */
	public int getStatus()
	{
		return this.status;
	}

	/**
	 * @param status the status to set
	 */
	public void setStatus(int status)
	{
		this.status = status;
	}

}
