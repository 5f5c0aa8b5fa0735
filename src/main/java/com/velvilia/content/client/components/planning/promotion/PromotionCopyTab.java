/*
 * Shows a promotion's copy texts: a name field, four text areas and four disclaimer selects under
 * an edit/save toolbar. It overrides setProperties, createComponents, createForm and
 * createToolbar, so the inherited constructor builds this form instead of the base one.
 * initComponent stores the bucket and asks the remote service for its texts. When they arrive,
 * onTextsLoaded copies the bucket label into the name field and fills each text area from the text
 * whose entity identifier matches that area's key. A failed request shows an error window and
 * hides all masks.
 */
package com.velvilia.content.client.components.planning.promotion;

import com.google.gwt.user.client.rpc.AsyncCallback;
import com.velvilia.content.client.components.basecomponents.textbutton.ICustomButton;
import com.velvilia.content.client.components.basecomponents.textitem.CustomTextItem;
import com.velvilia.content.client.components.errorhandling.ErrorWindow;
import com.velvilia.content.client.components.mask.Mask;
import com.velvilia.content.client.services.Services;
import com.velvilia.content.shared.bucket.Bucket;
import com.velvilia.content.shared.constants.ConstantsLib;
import com.velvilia.content.shared.text.Text;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.types.TitleOrientation;
import com.smartgwt.client.widgets.Canvas;
import com.smartgwt.client.widgets.IButton;
import com.smartgwt.client.widgets.form.DynamicForm;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.SelectItem;
import com.smartgwt.client.widgets.form.fields.TextAreaItem;
import com.smartgwt.client.widgets.form.fields.TextItem;
import com.smartgwt.client.widgets.layout.HLayout;
import com.smartgwt.client.widgets.layout.VLayout;

import java.util.Iterator;
import java.util.List;

public class PromotionCopyTab extends PromotionBasicTab
{
	/**
	 * Separate from the base class's private field of the same name; it is set only by this
	 * class's initComponent and read by getData and onTextsLoaded.
	 */
	private Bucket initBucket;

	/**
	 * These fields are assigned in createForm, which runs inside the base constructor. They have
	 * no initializers, so the assigned values survive the subclass constructor; adding an
	 * initializer such as = null would wipe them.
	 */
	private TextItem tiName;
	private TextAreaItem taHeader;
	private TextAreaItem taValueStatement;
	private TextAreaItem taBulletDescription;
	private TextAreaItem taLongParagraphDescription;

	/**
	 * Empty on purpose: the inherited constructor already calls the overridden setProperties and
	 * createComponents.
	 */
	public PromotionCopyTab()
	{
	}

	@Override
	protected void setProperties()
	{
		setWidth100();
		setHeight100();
		setPadding(5);
	}

	@Override
	protected void createComponents()
	{
		HLayout toolbar = createToolbar();
		DynamicForm form = createForm();
		createLayout(toolbar, form);
	}

	/**
	 * Private, so it does not override the base createLayout; createComponents here calls this
	 * copy.
	 */
	private void createLayout(Canvas toolbar, DynamicForm form)
	{
		VLayout vlayout = new VLayout();
		vlayout.setWidth100();
		vlayout.setHeight100();
		vlayout.setMembersMargin(10);

		vlayout.setMembers(new Canvas[] { toolbar, form });

		addChild(vlayout);
	}

	@Override
	protected DynamicForm createForm()
	{
		DynamicForm result = new DynamicForm();
		result.setNumCols(1);
		result.setColWidths(new Object[] { "*" });
		result.setWidth100();
		result.setHeight100();
		result.setTitleSuffix("");
		result.setTitleOrientation(TitleOrientation.TOP);

		tiName = CustomTextItem.createTextItem(Services.getTranslations().name());
		tiName.setWidth("*");

		taHeader = new TextAreaItem(Services.getTranslations().header());
		taHeader.setWidth("*");

		taValueStatement = new TextAreaItem(Services.getTranslations().valueStatement());
		taValueStatement.setWidth("*");

		taBulletDescription = new TextAreaItem(Services.getTranslations().bulletDescription());
		taBulletDescription.setWidth("*");

		taLongParagraphDescription = new TextAreaItem(
				Services.getTranslations().longParagraphDescription());
		taLongParagraphDescription.setWidth("*");

		// The disclaimer selects are local variables only, so onTextsLoaded cannot reach them.
		SelectItem s1 = new SelectItem(Services.getTranslations().disclaimer() + " 1");
		s1.setWidth("*");

		SelectItem s2 = new SelectItem(Services.getTranslations().disclaimer() + " 2");
		s2.setWidth("*");

		SelectItem s3 = new SelectItem(Services.getTranslations().disclaimer() + " 3");
		s3.setWidth("*");

		SelectItem s4 = new SelectItem(Services.getTranslations().disclaimer() + " 4");
		s4.setWidth("*");

		// The array order is the top-to-bottom order of the fields on screen.
		result.setItems(new FormItem[] { tiName, taHeader, taValueStatement, taBulletDescription,
				taLongParagraphDescription, s1, s2, s3, s4 });

		return result;
	}

	@Override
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

	@Override
	public void initComponent(Bucket bucket)
	{
		// getData dereferences initBucket, so a null bucket throws a NullPointerException before
		// any request is sent.
		this.initBucket = bucket;
		getData();
	}

	private void getData()
	{
		// Texts are requested by the bucket's identifier, entity identifier and context, together
		// with the shared session id and model name. The callback runs later, so the form keeps
		// its earlier values until then.
		Services.SERVICE.getTexts(ConstantsLib.SESSION_ID, ConstantsLib.getModelName(),
				initBucket.getIdentifier(), initBucket.getEntityIdentifier(),
				initBucket.getContext(), new AsyncCallback<List<Text>>()
				{

					@Override
					public void onSuccess(List<Text> result)
					{
						onTextsLoaded(result);
					}

					@Override
					public void onFailure(Throwable caught)
					{
						ErrorWindow.showErrorWindow(caught);
						// Besides reporting the error, this clears every mask.
						Mask.hideAllMask();
					}
				});
	}

	protected void onTextsLoaded(List<Text> result)
	{
		// The name comes from the bucket itself, not from the loaded texts.
		tiName.setValue(initBucket.getLabel());

		// Each key is compared with Text.getEntityIdentifier. For example, a Text with entity
		// identifier "Header" fills taHeader; if no such Text exists, that area stays empty.
		setValue(taHeader, "Header", result);
		setValue(taValueStatement, "ValueStatement", result);
		setValue(taBulletDescription, "BulletDescription", result);
		setValue(taLongParagraphDescription, "LongParagraphDescription", result);
	}

	private void setValue(FormItem item, String entityIdentifier, List<Text> result)
	{
		// Cleared first so that a value from an earlier bucket does not remain when the new list
		// is null or has no match.
		item.clearValue();
		if (result != null)
			for (Text t : result)
			{
				// The first match wins and any later Text with the same identifier is ignored. A
				// Text with a null entity identifier throws here.
				if (t.getEntityIdentifier().equals(entityIdentifier))
				{
					item.setValue(t.getText());
					break;
				}
			}

	}

}
