/*
 * Entity grid that differs only by the fixed value 9 passed to AbstractEntityGridComponent.
 */
package com.velvilia.content.client.dynamicgui.components.extended;

import com.velvilia.content.shared.dynamicgui.Component;

public class EntityGridKeyValues extends AbstractEntityGridComponent {
	public EntityGridKeyValues(Component component, String eventIdentifier) {		
		super(9, component, eventIdentifier);
	}

}
