/*
 * Builds a full-size vertical screen for one event identifier: a title, then a horizontal strip
 * holding a tree panel and a details panel, then a data provider panel. createBucketLayout creates
 * fresh widgets on every call. The same eventIdentifier is passed to each panel so that they share
 * one context.
 */
package com.velvilia.content.client.components.dataprovidertester.mainlayout;

import com.velvilia.content.client.components.dataprovidertester.bucketstree.TreePanel;
import com.velvilia.content.client.components.dataprovidertester.dataprovider.DataProviderPanel;
import com.velvilia.content.client.components.details.DetailsPanel;
import com.velvilia.content.client.services.Services;
import com.velvilia.content.client.utils.TitleUtils;
import com.smartgwt.client.types.Overflow;
import com.smartgwt.client.widgets.Canvas;
import com.smartgwt.client.widgets.Label;
import com.smartgwt.client.widgets.layout.HLayout;
import com.smartgwt.client.widgets.layout.VLayout;

public class BucketLayout {

	private String eventIdentifier;

	/**
	 * The identifier is only stored here; no widgets exist until createBucketLayout is called.
	 */
	public BucketLayout(String eventIdentifier) {
		this.eventIdentifier = eventIdentifier;
	}

	public VLayout createBucketLayout() {
		HLayout hLayout = createHLayout();

		Label titleLabel = TitleUtils.createTitleLabel(Services.getTranslations().dataProviderTesteTitle());
		DataProviderPanel dataProviderPanel = new DataProviderPanel(eventIdentifier);

		VLayout result = createVLayout(titleLabel, hLayout, dataProviderPanel);

		return result;

	}

	private HLayout createHLayout() {
		HLayout hLayout = new HLayout();
		hLayout.setWidth100();
		// The strip takes a quarter of the parent's height and scrolls its own content. Its resize
		// bar lets the user change that share.
		hLayout.setHeight("25%");
		hLayout.setOverflow(Overflow.AUTO);
		hLayout.setShowResizeBar(true);
		// Members sit left to right in array order, so the tree comes before the details panel.
		hLayout.setMembers(new Canvas[] { new TreePanel(eventIdentifier), new DetailsPanel(null, eventIdentifier, false) });
		return hLayout;
	}

	private VLayout createVLayout(Label titleLabel, HLayout hLayout, DataProviderPanel dataProviderPanel) {
		VLayout result = new VLayout();

		result.setWidth100();
		result.setHeight100();
		result.setOverflow(Overflow.AUTO);
		result.setCanDragResize(true);
		result.setShowResizeBar(true);

		// adds components to components layout
		result.addMember(titleLabel);
		// Members stack top to bottom in the order they are added: title, then strip, then data
		// provider panel.
		result.addMember(hLayout);
		result.addMember(dataProviderPanel);

		return result;
	}
}
