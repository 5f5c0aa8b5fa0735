/*
 * Entity grid that differs only by the fixed value 6 passed to AbstractEntityGridComponent.
 */
package com.velvilia.content.client.dynamicgui.components.extended;

import com.velvilia.content.shared.dynamicgui.Component;

public class EntityGridTexts extends AbstractEntityGridComponent {
	
	public EntityGridTexts(Component component, String eventIdentifier) {
		super(6, component, eventIdentifier);
	}

}
