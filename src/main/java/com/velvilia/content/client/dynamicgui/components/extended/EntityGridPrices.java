/*
 * Entity grid that differs only by the fixed value 8 passed to AbstractEntityGridComponent.
 */
package com.velvilia.content.client.dynamicgui.components.extended;

import com.velvilia.content.shared.dynamicgui.Component;

public class EntityGridPrices extends AbstractEntityGridComponent {
	public EntityGridPrices(Component component, String eventIdentifier) {		
		super(8, component, eventIdentifier);
	}

}
