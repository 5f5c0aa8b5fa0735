/*
 * Holds a promotion's detail tabs. It builds the basic, pricing and copy components, wraps each
 * one in a tab of a top-aligned TabSet shown in the order basic, copy, pricing, and adds that
 * TabSet as its child. initComponent passes one bucket to all three components, so every tab shows
 * the same bucket; the pricing tab receives it through initGrid.
 */
package com.velvilia.content.client.components.planning.promotion;

import com.velvilia.content.client.services.Services;
import com.velvilia.content.shared.bucket.Bucket;
import com.smartgwt.client.types.Side;
import com.smartgwt.client.widgets.Canvas;
import com.smartgwt.client.widgets.tab.Tab;
import com.smartgwt.client.widgets.tab.TabSet;

public class PromotionDetailPanel extends Canvas
{
	private PromotionPricingTab promotionPricing;
	private PromotionBasicTab promotionBasic;
	private PromotionCopyTab copyTab;
	
	
	public PromotionDetailPanel(String eventIdentifier)
	{
		setProperties();
		createComponents();
	}

	private void setProperties()
	{
		setWidth100();
		setHeight100();
		setStyleName("_debug_style_name_promotion_detail_panel");
	}

	private void createComponents()
	{
		promotionBasic = createPromotionBasicTab();
		promotionPricing = createPromotionPricingTab();
		copyTab = createCopyTab();
		
		// The components are created first, so the fields used by initComponent and the tab panes
		// are the same objects.
		TabSet tabSet = createTabSet(promotionBasic, promotionPricing, copyTab);
		addChild(tabSet);
		
	}

	private PromotionCopyTab createCopyTab()
    {
	    return new PromotionCopyTab();
    }

	private PromotionBasicTab createPromotionBasicTab()
    {
	    return new PromotionBasicTab();
    }

	private PromotionPricingTab createPromotionPricingTab()
    {
	    return new PromotionPricingTab();
    }

	private TabSet createTabSet(PromotionBasicTab promotionBasic, PromotionPricingTab promotionPricing,
	        PromotionCopyTab copyComponent)
    {
		TabSet result = new TabSet();
		result.setTabBarPosition(Side.TOP);
		result.setTabBarAlign(Side.LEFT);
        
        result.setWidth100();
        result.setHeight100();
        
        Tab basic = createTab(promotionBasic, Services.getTranslations().basic());
        Tab tabCopy = createTab(copyComponent, Services.getTranslations().copy());
        Tab pricing = createTab(promotionPricing, Services.getTranslations().pricing());
        
        basic.setAttribute("paneMargin", 0);
        tabCopy.setAttribute("paneMargin", 0);
        pricing.setAttribute("paneMargin", 0);
        
		result.setTabs(basic, tabCopy, pricing);
	    return result;
    }

	/**
	 * Public helper that returns a tab showing the given canvas as its pane.
	 */
	public Tab createTab(Canvas canvas, String label)
    {
	    Tab basic = new Tab(label);
		basic.setPane(canvas);
	    return basic;
    }

	public void initComponent(Bucket bucket)
    {
	    // The copy tab starts a remote request, and the pricing tab may still be waiting for its
	    // grid config, so their data can arrive after this method returns.
	    promotionPricing.initGrid(bucket);
	    promotionBasic.initComponent(bucket);
	    copyTab.initComponent(bucket);
    }

}
