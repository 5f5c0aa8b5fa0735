/*
 * Splits action strings of the form name(argument) into their name and argument.
 */
package com.velvilia.content.client.dynamicgui.components;

public class ActionsHelper {

  /**
   * Text before the first '(', e.g. "open(doc)" gives "open"; "" when there is no '('.
   */
  public static String getActionName(String action) {
    String result = "";
    int index = action.indexOf('(');
    if (index != -1) {
      result = action.substring(0, index);
    }
    
    return result;
  }

  /**
   * Text between '(' and the first ')', or up to the end when there is no ')', e.g. "open(doc"
   * gives "doc"; "" when '(' is missing or is the last character.
   */
  public static String getArgument(String action) {
    String result = "";
    int index = action.indexOf('(');
    int indexEnd = action.indexOf(')');
    if (index != -1 && index != (action.length() - 1)) {
      if (indexEnd == -1) {
        result = action.substring(index + 1);
      } else {
        result = action.substring(index + 1, indexEnd);
      }
      
    }
    return result;
  }
}
