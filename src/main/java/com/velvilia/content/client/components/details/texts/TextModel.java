/*
 * Grid record for one Text. The constructor copies the text's values into record attributes that
 * the grid columns read. It also keeps the Text itself under "object", so edit and delete code can
 * retrieve it with getTextObject. The entity identifier is stored twice, as entity identifier and
 * as entity text id. The text attribute is always written together with a tag-stripped
 * "textNoFormat" companion.
 */
package com.velvilia.content.client.components.details.texts;

import com.velvilia.content.client.components.detailsgrid.DetailModel;
import com.velvilia.content.shared.context.Context;
import com.velvilia.content.shared.text.Text;

public class TextModel extends DetailModel
{
	/**
	 * Construct an object of the text-model.
	 * 
	 * @param text
	 *            The text-object.
	 */
	public TextModel(Text text)
	{
	    super(text);
		setIdentifier(text.getIdentifier());
		setEntityTextId(text.getEntityIdentifier());
		setEntityIdentifier(text.getEntityIdentifier());
		setEntityLabel(text.getEntityLabel());
		setBucketId(text.getBucketId());
		setBucketLabel(text.getBucketLabel());
		setText(text.getText());
		// Without a context, language, country, assortment and well stay unset on the record.
		if(null != text.getContext())
		{
			Context context = text.getContext();
			setLanguage(context.getLanguage());
			setCountry(context.getCountry());
			setAssortmentName(context.getAssortmentName());
			setWellName(context.getWellName());
		}
		setGroupIdentifier(text.getGroupIdentifier());
		setSequence(text.getSequence());
		setTimestamp(text.getTimestamp());
		setTemplate(text.getTemplate());
		setTemplateLabel(text.getTemplateLabel());
		setUpdatedBy(text.getUpdatedBy());
		setUpdatedOn(text.getUpdatedOn());
		setCreatedBy(text.getCreatedBy());
		setCreatedOn(text.getCreatedOn());
		setBucketEntityId(text.getBucketEntityId());
		setEntityName(text.getEntityName());
		
		// Stored last under the "object" key; getTextObject casts that attribute back to Text.
		setTextObject(text);
	}

	public void setBucketLabel(String bucketLabel)
	{
		setAttribute("bucketLabel", bucketLabel);
	}
	
	public void setTemplateLabel(String templateLabel)
	{
		setAttribute("templateLabel", templateLabel);
	}

	private void setTextObject(Text text)
	{
		this.setAttribute("object", text);
	}
	
	public Text getTextObject()
	{
		return (Text) this.getAttributeAsObject("object");
	}

	private void setBucketEntityId(String bucketEntityId)
	{
		// The key is "entityBucketId", not the setter's name, and the getter reads the same key.
		this.setAttribute("entityBucketId", bucketEntityId);
	}
	
	public String getBucketEntityId()
	{
		return this.getAttribute("entityBucketId");
	}
	
	private void setEntityTextId(String entityTextId)
	{
		this.setAttribute("entityTextId", entityTextId);
	}
	
	public String getEntityTextId()
	{
		return this.getAttribute("entityTextId");
	}

	private void setTemplate(String template)
	{
		this.setAttribute("template", template);
	}

	/**
	 * @param text
	 *            the text to set; a copy without tags is stored as well
	 */
	public void setText(String text)
	{
		this.setAttribute("text", text);
		// Removes every span from "<" to the next ">": for example, "<p>Hi <b>all</b></p>" becomes
		// "Hi all". A null text throws NullPointerException here.
		this.setAttribute("textNoFormat", text.replaceAll("\\<[^>]*>", ""));
	}

	/**
	 * @return the text
	 */
	public String getText()
	{
		return this.getAttribute("text");
	}

	public String getTemplate()
	{
		return this.getAttribute("template");
	}
	
	public String getTimestamp()
	{
		return this.getAttribute("timestamp");
	}

}
