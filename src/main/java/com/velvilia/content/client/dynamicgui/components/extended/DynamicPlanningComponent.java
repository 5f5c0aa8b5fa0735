/*
 * Fills its space with a PlanningPanel that is configured from the component descriptor's
 * properties. It exposes no value: getValue and getValues both return null.
 */
package com.velvilia.content.client.dynamicgui.components.extended;

import com.velvilia.content.client.components.planning.PlanningPanel;
import com.velvilia.content.client.dynamicgui.components.AbstractDynamicGuiComponent;
import com.velvilia.content.shared.dynamicgui.Component;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import java.util.List;

public class DynamicPlanningComponent extends AbstractDynamicGuiComponent {
	private String eventIdentifier;
	private PlanningPanel planningPanel;
	private Component component;

	public DynamicPlanningComponent(Component component, String eventIdentifier) {
		this.eventIdentifier = eventIdentifier;
		this.component = component;
		setProperties();
		createComponents();
	}

	private void setProperties() {
		setWidth100();
		setHeight100();

	}

	private void createComponents() {
		// Both property names are looked up case-insensitively, and the config name is passed to
		// the panel unchanged, null included.
		String detailConfigName = component.getPropertyValueCaseInsensitive("detailConfig");
		// Only the exact string "true" turns this on; "TRUE", "yes" or a missing property all give
		// false.
		boolean isSingleDocumentExpected = "true".equals(component.getPropertyValueCaseInsensitive("singleDocumentExpected"));
		planningPanel = new PlanningPanel(eventIdentifier, false, isSingleDocumentExpected, detailConfigName);
		planningPanel.setWidth100();
		planningPanel.setHeight100();
		addChild(planningPanel);
	}

	@Override
	public String getValue() {
		return null;
	}

	@Override
	public List<ListGridRecord> getValues() {
		return null;
	}

}
