/*
 * Embeds a full-size MediaAssetsGrid and reloads it with the selected bucket whenever a
 * BucketsTreeSelectionChangedEvent carries this instance's event identifier. It holds no editable
 * value: getValue returns null, getValues returns a new empty list, setValue and setValueAtStartup
 * do nothing, and getDynamicHeight reports 0. The component descriptor can be replaced through
 * setComponent, which changes what getComponent returns.
 */
package com.velvilia.content.client.dynamicgui.components.extended;

import com.velvilia.content.client.components.details.mediaassets.MediaAssetsGrid;
import com.velvilia.content.client.dynamicgui.components.AbstractDynamicGuiComponent;
import com.velvilia.content.client.events.BucketsTreeSelectionChangedEvent;
import com.velvilia.content.client.events.BucketsTreeSelectionChangedHandler;
import com.velvilia.content.client.services.Services;
import com.velvilia.content.shared.bucket.Bucket;
import com.velvilia.content.shared.dynamicgui.Component;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import java.util.ArrayList;
import java.util.List;

public class EntitySelectMediaAsset extends AbstractDynamicGuiComponent  {
	private Component mediaAssetComponent;
	private String eventIdentifier;
	
	private MediaAssetsGrid mediaAssetGrid;

	public EntitySelectMediaAsset(Component component, String eventIdentifier) {
	this.mediaAssetComponent = component;
	this.eventIdentifier = eventIdentifier;
	createComponents();
	setEventListeners();		
	}

	private void createComponents() {
		 // The grid gets null as its first argument and shares this instance's event identifier.
		 mediaAssetGrid = new MediaAssetsGrid(null, eventIdentifier);
		 mediaAssetGrid.setWidth100();
		 mediaAssetGrid.setHeight100();
		 addChild(mediaAssetGrid);
		
	}

	private void setEventListeners() {
		
		Services.getEventBus().addHandler(BucketsTreeSelectionChangedEvent.TYPE, new BucketsTreeSelectionChangedHandler() {			
			
			@Override
			public void onBucketsTreeSelectionChangedEvent(BucketsTreeSelectionChangedEvent event) {
				// Calling equals on the stored identifier means an event with a null identifier is
				// ignored rather than throwing, as long as eventIdentifier itself is set.
				if (eventIdentifier.equals(event.getEventIdentifier())) {
					onBucketsTreeSelectionChanged(event.getSelectedBucket());
				}				
			}
		});
		
	}

	private void onBucketsTreeSelectionChanged(Bucket bucket) {
		
		// The constructor creates the grid before it registers the listener, so the check passes
		// by the time any event arrives.
		if (null != mediaAssetGrid) {
			mediaAssetGrid.loadData(bucket);
		}
	}
		
	@Override
	public void setValue(String value) {
		
	}

	@Override
	public List<ListGridRecord> getValues() {
		// Returns a new list on each call, so a caller that modifies it does not affect this
		// component.
		return new ArrayList<ListGridRecord>();
	}
	
	
	@Override
	public Object getRawGuiComponent() {
		return mediaAssetGrid;
	}

	@Override
	public int getDynamicHeight() {
		return 0;
	}

	@Override
	public String getValue() {
		return null;
	}

	@Override
	public void setValueAtStartup() {
		// Not used
		
	}
	
	public Component getComponent() {
		return mediaAssetComponent;
	}
	
	public void setComponent(Component mediaAssetComponent) {
		this.mediaAssetComponent = mediaAssetComponent;
	}


}
