package com.velvilia.content.client.dynamicgui.components;

import com.velvilia.content.shared.dynamicgui.Component;

/**
 * Interface to be implemented from nearly every XXXXGuiComponent.<br><br>
 * The method getComponent must be implemented and must return a shared.Component
 * object.
 */
public interface EditableGuiComponent {
	/**
	 * Returns the related shared component.
	 * @return Related shared component.
	 */
	Component getComponent();
}
