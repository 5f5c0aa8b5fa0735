/*
 * Contract for a container that builds child selectable elements from plannings at a given width,
 * exposes them, adjusts its height and scrollbar, and returns its real grid element.
 */
package com.velvilia.content.client.components.planning.briefing.interfaces;

import com.velvilia.content.client.components.planning.briefing.components.RealGridElement;
import com.velvilia.content.shared.planning.Planning;

import java.util.List;

public interface ChildrenController {

    ISelectable createChildElement(Planning planning, int widthToSet);

    Planning getPlanning();

    void changeHeight(boolean withTitle, int heightToSet);

    List<ISelectable> getElements();

    void setScrollbarVisible();

    void setScrollbarHidden();

    RealGridElement getRealGridElement();

}
