/*
 * Builds the basic tab of a promotion detail view: a toolbar with edit and save buttons stacked
 * above a one-column form of name, description and type fields. The constructor runs setProperties
 * and then createComponents, which builds the toolbar and the form and places them in a vertical
 * layout. All of these steps are protected, so a subclass can replace them. initComponent stores a
 * bucket and copies its label into the name field once that field exists.
 */
package com.velvilia.content.client.components.planning.promotion;

import com.velvilia.content.client.components.basecomponents.textbutton.ICustomButton;
import com.velvilia.content.client.components.basecomponents.textitem.CustomTextItem;
import com.velvilia.content.client.services.Services;
import com.velvilia.content.shared.bucket.Bucket;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.types.TitleOrientation;
import com.smartgwt.client.widgets.Canvas;
import com.smartgwt.client.widgets.IButton;
import com.smartgwt.client.widgets.form.DynamicForm;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.TextAreaItem;
import com.smartgwt.client.widgets.form.fields.TextItem;
import com.smartgwt.client.widgets.layout.HLayout;
import com.smartgwt.client.widgets.layout.VLayout;

public class PromotionBasicTab extends Canvas
{
	/**
	 * Set by createForm. It is the only field item kept, because initComponent must later write
	 * the bucket label into it.
	 */
	private TextItem nameItem;
	/**
	 * Bucket given to initComponent; createForm reads it so that a form built after that call
	 * starts with the label.
	 */
	private Bucket initBucket;
	
	/**
	 * Both steps are overridable calls made during construction, so a subclass's versions run
	 * before the subclass constructor body and before its field initializers.
	 */
	public PromotionBasicTab()
	{
		setProperties();
		createComponents();
	}
	
	protected void setProperties()
	{
		setWidth100();
		setHeight100();
		setPadding(5);
	}
	
	protected void createComponents()
	{
		HLayout toolbar = createToolbar();
		DynamicForm form = createForm();
		createLayout(toolbar, form);
	}

	private void createLayout(Canvas toolbar, DynamicForm form)
	{
		VLayout vlayout = new VLayout();
		vlayout.setWidth100();
		vlayout.setHeight100();
		vlayout.setMembersMargin(10);
        
		vlayout.setMembers(new Canvas[] {toolbar, form});
		
        addChild(vlayout);
	}

	protected DynamicForm createForm()
	{
		DynamicForm result = new DynamicForm();
		result.setNumCols(1);
		result.setColWidths(new Object[] { "*" });
		result.setWidth100();
		result.setHeight100();
		// An empty suffix plus TOP orientation puts each plain title above its field.
		result.setTitleSuffix("");
		result.setTitleOrientation(TitleOrientation.TOP);
		
		nameItem = CustomTextItem.createTextItem(Services.getTranslations().name());
		nameItem.setWidth("*");
		// During construction initBucket is still null here, so the label normally arrives through
		// initComponent instead.
		if (initBucket != null)
			nameItem.setValue(initBucket.getLabel());
		
		TextAreaItem desciptionItem = new TextAreaItem(Services.getTranslations().description());
		desciptionItem.setWidth("*");
		
		TextItem typeItem = CustomTextItem.createTextItem(Services.getTranslations().type());
		typeItem.setWidth("*");
		
		result.setFields(new FormItem[] {nameItem, desciptionItem, typeItem});
		return result;
	}
	
	protected HLayout createToolbar()
	{
		HLayout result = new HLayout();
		result.setWidth100();
		result.setHeight("*");
		result.setMembersMargin(5);
		result.setAlign(Alignment.LEFT);
		
		IButton editButoon = new ICustomButton(Services.getTranslations().edit(), false);
		editButoon.setWidth("50px");
		
		IButton saveButton = new ICustomButton(Services.getTranslations().save(), false);
		saveButton.setWidth("50px");
		
		result.addMember(editButoon);
		result.addMember(saveButton);
		
		return result;
	}
	
	public void initComponent(Bucket bucket)
	{
		this.initBucket = bucket;
		// nameItem is null only if createForm has not run, for example when a subclass overrides
		// createComponents without calling it; the bucket is still kept in initBucket.
		if (nameItem != null)
			nameItem.setValue(bucket.getLabel());
	}

	
}
