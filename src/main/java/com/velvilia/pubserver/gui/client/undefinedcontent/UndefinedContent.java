/*
 * Builds a full-size SmartGWT canvas that shows one centred, bordered warning label naming a
 * content that could not be resolved. The constructor first sizes the canvas to fill its parent,
 * then adds a horizontal layout holding the label as its only member. The content name is
 * HTML-escaped before it is placed inside bold markup.
 */
package com.velvilia.pubserver.gui.client.undefinedcontent;

import com.google.gwt.safehtml.shared.SafeHtmlUtils;
import com.velvilia.content.shared.constants.ConstantsLib;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.types.VerticalAlignment;
import com.smartgwt.client.widgets.Canvas;
import com.smartgwt.client.widgets.Label;
import com.smartgwt.client.widgets.layout.HLayout;

public class UndefinedContent extends Canvas
{
  public UndefinedContent(String contentName)
  {
    super();
    setProperties();
    createComponents(contentName);
  }

  /**
   * Sets properties of Canvas.
   */
  private void setProperties()
  {
    setWidth100();
    setHeight100();
  }

  private void createComponents(String contentName)
  {
    HLayout main = new HLayout();
    main.setWidth100();
    main.setHeight100();
    main.setAlign(Alignment.CENTER);
    // setAlign centres the members along the layout's horizontal axis, and setDefaultLayoutAlign
    // centres them on the vertical axis, so the label sits in the middle of the canvas.
    main.setDefaultLayoutAlign(Alignment.CENTER);
    
    Label label = createLabel(contentName);
    
    main.setMembers(label);
    addChild(main);
  }
  
  /**
   * Returns label with warning message about the unknown content.
   * 
   * @return The {@link Label} with warning message.
   */
  private Label createLabel(String contentName)
  {
    Label label = new Label();
    label.setHeight(30);
    label.setPadding(10);
    label.setAlign(Alignment.CENTER);
    label.setValign(VerticalAlignment.CENTER);
    // Wrapping is off so the message stays on one line within the fixed 30-pixel height.
    label.setWrap(false);
    String iconPath = ConstantsLib.GLOBALS_SERVLET_URL + "images/checkStatusWarning.gif";
    label.setIcon(iconPath);
    label.setShowEdges(true);
    // String.valueOf turns a null name into the text "null", and escaping turns a name such as a<b
    // into a&lt;b, so the name cannot inject markup into the label.
    label.setContents("Unknown content: <b>" + SafeHtmlUtils.htmlEscape(String.valueOf(contentName)) + "</b>");
    return label;
  }
}
