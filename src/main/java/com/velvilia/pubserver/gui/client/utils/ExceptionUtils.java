package com.velvilia.pubserver.gui.client.utils;

import com.smartgwt.client.SmartGwtExceptionUtil;

/**
 * Both methods only delegate to SmartGwtExceptionUtil, so the output format is whatever that class
 * produces, and behaviour stays the same whichever class callers use.
 */
public class ExceptionUtils extends SmartGwtExceptionUtil
{

  /**
   * Method returns the exception as a human readable string
   * 
   * @param throwable
   *          exception to convert to human readable string
   * @return human readable string
   */
  public static String toString(Throwable throwable)
  {

    String result = SmartGwtExceptionUtil.toString(throwable);

    return result;
  }

  /**
   * Method returns the message as a human readable string plus exception
   * 
   * @param message
   *          message to add to string
   * @param throwable
   *          exception to convert to human readable string
   * @return string containing the message and a human readable string for the exception
   */
  public static String toString(String message, Throwable throwable)
  {

    String result = SmartGwtExceptionUtil.toString(message, throwable);

    return result;
  }

}
