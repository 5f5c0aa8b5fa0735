/*
 * Contract for a selectable briefing element: its canvas, its selection state and colors, its
 * planning, and removing and refreshing itself.
 */
package com.velvilia.content.client.components.planning.briefing.interfaces;

import com.velvilia.content.shared.planning.Planning;
import com.smartgwt.client.widgets.Canvas;

public interface ISelectable {

    Canvas getCanvas();

    boolean isElementSelected();

    void setSelection(boolean selection);

    String getSelectedColor();

    String getUnselectedColor();

    Planning getPlanning();

    void removeItself();

    void refreshContent();

}
