/*
 * Enum of content kinds, each holding the string key that identifies it; toString returns that key
 * rather than the constant name, so DYNAMIC_CONTENT prints as "dynamic".
 */
package com.velvilia.pubserver.gui.client.utils;

public enum ContentsNames
{

  WORKFLOW_TASKS("workflowTasks"),
  EVENT_TEST("eventTest"),
  PLANNING("planning"),
  DYNAMIC_CONTENT("dynamic"),
  CONFIGURATION_VALIDATOR("configsValidator"),
  DATA_PROVIDERS_TESTER("dataProviderTester"),
  PARAMETERS_OF_DOCUMENT("parametersOfDocuments"),
  UNDEFINED("undefined"),
  MASSIVE_PARAMETERS("massiveParameters"),
  ENTITY_CHOOSE("entityChoose");
  
  private String contentName;

  private ContentsNames(String contentName)
  {
    this.contentName = contentName;
  }
  
  @Override
  public String toString()
  {
    return contentName;
  }
}
