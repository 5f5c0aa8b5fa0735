/*
 * Contract for objects that can supply their current list of shared GUI component models.
 */
package com.velvilia.content.client.dynamicgui.components.wizard.interfaces;

import com.velvilia.content.shared.dynamicgui.Component;

import java.util.List;

public interface GuiComponentsGetter
{

    List<Component> getComponents();
}
