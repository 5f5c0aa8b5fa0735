package com.velvilia.pubserver.gui.client.utils;

import com.google.gwt.user.client.Window;

public class VelviliaPlannerConstants
{

  /** Name of the content given by the "content" URL parameter. */
  public static final String CONTENT_NAME = Window.Location.getParameter("content");

}
