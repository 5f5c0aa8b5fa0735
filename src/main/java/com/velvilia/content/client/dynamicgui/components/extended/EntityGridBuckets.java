/*
 * Entity grid that differs only by the fixed value 4 passed to AbstractEntityGridComponent.
 */
package com.velvilia.content.client.dynamicgui.components.extended;

import com.velvilia.content.shared.dynamicgui.Component;

public class EntityGridBuckets extends AbstractEntityGridComponent {
	public EntityGridBuckets(Component component, String eventIdentifier) {
		super(4, component, eventIdentifier);

	}

}
