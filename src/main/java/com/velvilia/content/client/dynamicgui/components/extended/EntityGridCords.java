/*
 * Entity grid that differs only by the fixed value 5 passed to AbstractEntityGridComponent.
 */
package com.velvilia.content.client.dynamicgui.components.extended;

import com.velvilia.content.shared.dynamicgui.Component;

public class EntityGridCords extends AbstractEntityGridComponent {
	public EntityGridCords(Component component, String eventIdentifier) {
		super(5, component, eventIdentifier);
	}

}
