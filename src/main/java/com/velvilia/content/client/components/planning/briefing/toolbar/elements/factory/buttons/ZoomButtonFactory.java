/*
 * Builds the workspace zoom control: a zoom-out button, an 80-pixel combo box and a zoom-in button
 * set in a row. All three controls work from the percent text shown in the combo box, which
 * toInteger turns into a number. Each zoom change clears the current briefing selection and fires
 * a ZoomEvent carrying the event identifier, the new percent and the cleared selection. An
 * instance only keeps the built widgets for callers to read.
 */
package com.velvilia.content.client.components.planning.briefing.toolbar.elements.factory.buttons;

import com.velvilia.content.client.components.errorhandling.ErrorWindow;
import com.velvilia.content.client.components.planning.briefing.events.ZoomEvent;
import com.velvilia.content.client.components.planning.briefing.helpers.BriefingSelectionService;
import com.velvilia.content.client.components.planning.briefing.interfaces.ISelectable;
import com.velvilia.content.client.services.Services;
import com.velvilia.content.client.utils.ClientUtils;
import com.velvilia.content.shared.constants.ConstantsLib;
import com.smartgwt.client.widgets.Canvas;
import com.smartgwt.client.widgets.events.ClickEvent;
import com.smartgwt.client.widgets.events.ClickHandler;
import com.smartgwt.client.widgets.form.DynamicForm;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.SelectItem;
import com.smartgwt.client.widgets.form.fields.events.ChangeEvent;
import com.smartgwt.client.widgets.form.fields.events.ChangeHandler;
import com.smartgwt.client.widgets.layout.HLayout;

import java.util.Map;

/**
 * Create a zoom ComboBox and two buttons to increase or decrease the zoom of the workspace.
 * 
 */
public class ZoomButtonFactory {

  /**
   * Percent added or removed per button click, so 100% becomes 110% or 90%.
   */
  protected static final int ZOOM_STEP = 10;

  private final Canvas buttonZoomIn;
  private final Canvas buttonZoomOut;
  private final SelectItem comboBox;
  private final HLayout layout;

  /**
   * Create a container Instance which provides the workspace.
   * 
   * @param buttonZoomIn
   * @param buttonZoomOut
   * @param comboBox
   * @param layout
   */
  private ZoomButtonFactory(Canvas buttonZoomIn, Canvas buttonZoomOut, SelectItem comboBox, HLayout layout) {
    this.buttonZoomIn = buttonZoomIn;
    this.buttonZoomOut = buttonZoomOut;
    this.comboBox = comboBox;
    this.layout = layout;
  }

  /**
   * Each handler captures eventIdentifier, so every ZoomEvent it fires is tagged for the workspace
   * that built this control.
   */
  public static ZoomButtonFactory create(final String eventIdentifier) {
    HLayout layout = new HLayout();
    final SelectItem comboBox = PredefinedToolbarElementsFactory.createComboBoxItem();
    final Canvas buttonZoomIn = PredefinedToolbarElementsFactory.createButton(ConstantsLib.GLOBALS_SERVLET_URL + "images/toolbars/zoom-in.png", Services.getTranslations().zoomIn());
    final Canvas buttonZoomOut = PredefinedToolbarElementsFactory.createButton(ConstantsLib.GLOBALS_SERVLET_URL + "images/toolbars/zoom-out.png", Services.getTranslations().zoomOut());
    comboBox.setWidth(80);

    buttonZoomIn.addClickHandler(new ClickHandler() {

      public void onClick(ClickEvent event) {
        int val = toInteger(comboBox.getValue());
        // Values above 490, such as 495 or 500, leave the zoom unchanged, so stepping up from 100
        // tops out at 500%.
        if (val <= 490) {
          ClientUtils.debugLog("fire zoom in " + eventIdentifier + ", " + (val + ZOOM_STEP));
          // The combo text is updated before the event fires, keeping the shown value in step with
          // the zoom that is sent.
          comboBox.setValue((val + ZOOM_STEP) + "%");

          // The selection is read and cleared before zooming and handed along inside the event.
          Map<String, ISelectable> oldSelection = BriefingSelectionService.getSelectedElementsAndClearSelection();
          Services.getEventBus().fireEvent(new ZoomEvent(eventIdentifier, val + ZOOM_STEP, oldSelection), ZoomButtonFactory.class);
        }
        event.cancel();
      }
    });

    buttonZoomOut.addClickHandler(new ClickHandler() {

      public void onClick(ClickEvent event) {
        int val = toInteger(comboBox.getValue());
        // Values below 20, such as 15 or 10, leave the zoom unchanged, so stepping down from 100
        // stops at 10%.
        if (val >= 20) {
          ClientUtils.debugLog("fire zoom out " + eventIdentifier + ", " + (val - ZOOM_STEP));
          comboBox.setValue((val - ZOOM_STEP) + "%");

          Map<String, ISelectable> oldSelection = BriefingSelectionService.getSelectedElementsAndClearSelection();
          Services.getEventBus().fireEvent(new ZoomEvent(eventIdentifier, val - ZOOM_STEP, oldSelection), ZoomButtonFactory.class);
        }
        event.cancel();
      }
    });

    // Picking a value in the combo box sends it straight as the zoom, without the step or the
    // bounds the buttons apply.
    comboBox.addChangeHandler(createSendZoomValueHandler(eventIdentifier));

    DynamicForm comboBoxDynamicForm = new DynamicForm();
    comboBoxDynamicForm.setWidth(80);
    comboBoxDynamicForm.setFields(new FormItem[] { comboBox });
    comboBoxDynamicForm.setHeight(20);
    // Member order sets the on-screen order: zoom out on the left, the combo box in the middle,
    // zoom in on the right.
    layout.setMembers(new Canvas[] { buttonZoomOut, comboBoxDynamicForm, buttonZoomIn });

    return new ZoomButtonFactory(buttonZoomIn, buttonZoomOut, comboBox, layout);
  }

  public Canvas getButtonZoomIn() {
    return buttonZoomIn;
  }

  public Canvas getButtonZoomOut() {
    return buttonZoomOut;
  }

  public SelectItem getComboBox() {
    return comboBox;
  }

  public HLayout get() {
    return layout;
  }

  private static ChangeHandler createSendZoomValueHandler(final String eventIdentifier) {
    return new ChangeHandler() {

      @SuppressWarnings("synthetic-access")
      public void onChange(ChangeEvent event) {
        // Reads the picked value from the event, clears the selection, fires the zoom, then writes
        // the value back to the source combo box and cancels the change.
        int val = toInteger(event.getValue());
        Map<String, ISelectable> oldSelection = BriefingSelectionService.getSelectedElementsAndClearSelection();
        Services.getEventBus().fireEvent(new ZoomEvent(eventIdentifier, val, oldSelection), ZoomButtonFactory.class);
        ClientUtils.debugLog("fire specific zoom vlaue " + eventIdentifier + ", " + val);
        ((SelectItem) event.getSource()).setValue(event.getValue());
        event.cancel();
      }
    };
  }

  /**
   * Turns combo text like "120%" into 120 by cutting at the first '%' when it is not the first
   * character. A value that is not a String yields 100, and unparsable text shows an error window
   * and also yields 100.
   */
  private static int toInteger(Object value) {
    int result = 100;
    if (value instanceof String) {
      try {
        String val = (String) value;
        int pos = val.indexOf('%');
        if (pos > 0) {
          val = val.substring(0, pos);
        }
        result = Integer.parseInt(val);
      } catch (NumberFormatException nfe) {
        ErrorWindow.showErrorWindowForMessage(Services.getTranslations().errorParsingIntValueOfZoomFactor());
      }
    }
    return result;
  }

}
