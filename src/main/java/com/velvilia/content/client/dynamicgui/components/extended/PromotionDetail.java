/*
 * A full-size container around a PromotionDetailPanel that re-initialises the panel with the
 * selected bucket whenever a BucketsTreeSelectionChangedEvent for this component's event
 * identifier arrives. It holds no editable value: getValue and getValues return null, the dynamic
 * height is 0, and setValue and setValueAtStartup do nothing.
 */
package com.velvilia.content.client.dynamicgui.components.extended;

import com.velvilia.content.client.components.planning.promotion.PromotionDetailPanel;
import com.velvilia.content.client.dynamicgui.components.AbstractDynamicGuiComponent;
import com.velvilia.content.client.events.BucketsTreeSelectionChangedEvent;
import com.velvilia.content.client.events.BucketsTreeSelectionChangedHandler;
import com.velvilia.content.client.services.Services;
import com.velvilia.content.shared.dynamicgui.Component;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import java.util.List;

public class PromotionDetail extends AbstractDynamicGuiComponent {
	
	private String eventIdentifier;
	private PromotionDetailPanel detailsPanel;
	
	public PromotionDetail(Component component, String eventIdentifier) {
		this.eventIdentifier = eventIdentifier;
		setProperties();
		createComponents();
	}
	
	private void setProperties() {
		setWidth100();
		setHeight100();
	}
	
	private void createComponents() {
		// The panel gets the same event identifier as this component.
		detailsPanel = new PromotionDetailPanel(eventIdentifier);
		detailsPanel.setWidth100();
		detailsPanel.setHeight100();
		addChild(detailsPanel);
		Services.getEventBus().addHandler(BucketsTreeSelectionChangedEvent.TYPE, new BucketsTreeSelectionChangedHandler() {
			@Override
			public void onBucketsTreeSelectionChangedEvent(BucketsTreeSelectionChangedEvent event) {
				// Events for other identifiers, or with no selected bucket, are ignored, so the
				// panel keeps showing the last bucket.
				if (eventIdentifier.equals(event.getEventIdentifier()) && event.getSelectedBucket() != null) {
					detailsPanel.initComponent(event.getSelectedBucket());
				}
			}
		});
	}

	@Override
	public String getValue() {
		return null;
	}

	@Override
	public void setValue(String value) {

	}

	@Override
	public List<ListGridRecord> getValues() {
		return null;
	}

	@Override
	public int getDynamicHeight() {
		return 0;
	}

	@Override
	public Object getRawGuiComponent() {
		// The raw GUI component is the detail panel itself, not this container.
		return detailsPanel;
	}
	@Override
	public void setValueAtStartup() {
	}
}
