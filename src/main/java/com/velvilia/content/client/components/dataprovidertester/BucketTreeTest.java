/*
 * Fills its parent with the bucket layout and then creates the data module. One GUID created per
 * instance is passed to both, so components of this tester can tell their own bus events from
 * those of other instances.
 */
package com.velvilia.content.client.components.dataprovidertester;

import com.velvilia.content.client.components.dataprovidertester.datamodule.DataProviderTesterDataModule;
import com.velvilia.content.client.components.dataprovidertester.mainlayout.BucketLayout;
import com.velvilia.content.shared.GUID;
import com.smartgwt.client.widgets.Canvas;
import com.smartgwt.client.widgets.layout.VLayout;

public class BucketTreeTest extends Canvas {

	/**
	 * Generated once for each instance; the tree classes in this package ignore any bus event
	 * whose identifier differs from the one they were given.
	 */
	private String eventsIdentifier = GUID.get(); 

	public BucketTreeTest() {
		setProperties();
		createComponents();
		new DataProviderTesterDataModule(eventsIdentifier); 
	}

	private void setProperties() {
		setWidth100();
		setHeight100();
	}

	private void createComponents() {
		BucketLayout layoutHelper = new BucketLayout(eventsIdentifier);
		VLayout mainLayout = layoutHelper.createBucketLayout();
		addChild(mainLayout);
		// The canvas is drawn inside the constructor, before the data module on the next
		// constructor line is created.
		draw();
	}
}
