/*
 * Modal window that asks for a group label plus any extra input fields listed in the planning
 * config's create-group dialog settings. The constructor reads that config, sizes the window, and
 * then builds a form above a save/cancel button row. The form holds the label text item first,
 * followed by one InputItem per configured field. Save checks that the trimmed label is non-empty
 * and passes the label, the collected InputItems and the document id to the
 * GroupDialogResultHandler; cancel forwards straight to it. For each configured field, the window
 * grows by that field's height plus 4.
 */
package com.velvilia.content.client.components.planning.planninggroup;

import com.velvilia.content.client.components.basecomponents.textbutton.ICustomButton;
import com.velvilia.content.client.components.basecomponents.textitem.CustomTextItem;
import com.velvilia.content.client.services.Services;
import com.velvilia.content.shared.config.CreateGroupDialogConfig;
import com.velvilia.content.shared.config.InputField;
import com.velvilia.content.shared.config.PlanningConfig;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.types.FormLayoutType;
import com.smartgwt.client.types.Overflow;
import com.smartgwt.client.util.SC;
import com.smartgwt.client.widgets.Canvas;
import com.smartgwt.client.widgets.IButton;
import com.smartgwt.client.widgets.Window;
import com.smartgwt.client.widgets.events.ClickEvent;
import com.smartgwt.client.widgets.events.ClickHandler;
import com.smartgwt.client.widgets.form.DynamicForm;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.TextItem;
import com.smartgwt.client.widgets.layout.HLayout;
import com.smartgwt.client.widgets.layout.VLayout;

import java.util.LinkedList;
import java.util.List;

public class PlanningGroupDialog extends Window
{
    /**
     * Receives the save and cancel outcomes; the dialog never hides itself and leaves that to this
     * handler.
     */
    private GroupDialogResultHandler planningGroupHelper;
    private TextItem textItem;
    /**
     * May be null; the dialog then keeps its default size and shows only the label field.
     */
    private CreateGroupDialogConfig groupDialogConfig;
    /**
     * Configured input items in config order, handed to the result handler on save so their values
     * can be read there.
     */
    private List<InputItem> items;
    private String documentId;

    public PlanningGroupDialog(GroupDialogResultHandler planningGroupHelper, String documentId)
    {
        items = new LinkedList<InputItem>();
        groupDialogConfig = PlanningConfig.getPlanningConfig().getCreateGroupDialogConfig();
        this.planningGroupHelper = planningGroupHelper;
        this.documentId = documentId;

        // Sizing has to run before createComponents, because addFieldsFromConfig starts from
        // getHeight() and adds each field's height to it.
        setProperties();
        createComponents();
    }

    private void setProperties()
    {
        // Defaults used when there is no create-group config: 290 wide by 120 high.
        int width = 290;
        int height = 120;

        if (groupDialogConfig != null)
        {
            width = groupDialogConfig.getWidth();
        }

        if (groupDialogConfig != null)
        {
            height = groupDialogConfig.getHeight();
        }

        setWidth(width);
        setHeight(height);
        setTitle(Services.getTranslations().createPlanningGroupTitle());
        setIsModal(true);
        centerInPage();
        setShowMinimizeButton(false);
        setShowCloseButton(false);
        setBorder("1px solid gray");
        setStyleName("_debug_style_name_planning_group_dialog");
    }

    private void createComponents()
    {
        DynamicForm form = createTextForm();
        IButton okButton = createButton(Services.getTranslations().save(),
            new ClickHandler()
            {
                public void onClick(ClickEvent event)
                {
                    onButtonOKClick();
                }
            });

        IButton cancelButton = createButton(Services.getTranslations().cancel(),
            new ClickHandler()
            {
                public void onClick(ClickEvent event)
                {
                    planningGroupHelper.cancelButtonClicked();
                }
            });

        final HLayout hlayout = createHLayout(okButton, cancelButton);
        createVLayout(form, hlayout);
    }

    protected void onButtonOKClick()
    {
        // A null value counts as empty, and so does a whitespace-only label after trimming; e.g. "
        // " shows the fill-label message instead of saving.
        String value = textItem.getValueAsString() != null ? textItem.getValueAsString().trim() : "";

        if (!value.isEmpty())
        {
            planningGroupHelper.okButtonClicked(value, items, documentId);
        }
        else
        {
            // The dialog stays open, so the user can enter a label and press save again.
            SC.say(Services.getTranslations().newBucketFillLabelMessage());
        }
    }

    private IButton createButton(String title, ClickHandler handler)
    {
        final IButton result = new ICustomButton(false);
        result.setTitle(title);
        result.addClickHandler(handler);
        return result;
    }

    public DynamicForm createTextForm()
    {
        final DynamicForm result = new DynamicForm();
        // One slot for the label item plus one for each configured field; e.g. a config with three
        // input fields gives an array of four.
        final FormItem formItems[] = new FormItem[1 + (groupDialogConfig == null ? 0 : groupDialogConfig.getInputFields().size())];

        result.setTitleSuffix("");
        result.setWidth100();
        result.setHeight(40);
        result.setPadding(5);
        result.setMargin(5);
        result.setItemLayout(FormLayoutType.TABLE);

        createBucketLabelItem();
        // The label item always takes index 0; configured fields fill the slots from index 1 on.
        formItems[0] = textItem;

        addFieldsFromConfig(formItems);

        result.setFields(formItems);
        return result;
    }

    private void createBucketLabelItem()
    {
        textItem = CustomTextItem.createTextItem();
        textItem.setTitle(Services.getTranslations().bucketLabel());
        textItem.setLength(255);
        textItem.setWidth("*");
    }

    private void addFieldsFromConfig(FormItem[] formItems)
    {
        if (groupDialogConfig != null)
        {
            List<InputField> inputFields = groupDialogConfig.getInputFields();
            if (inputFields != null)
            {
                if (!inputFields.isEmpty())
                {
                    int i = 1;
                    // Starts from the height set in setProperties; e.g. 120 plus two fields of
                    // height 30 gives 120 + 34 + 34 = 188.
                    int height = getHeight();
                    for (InputField field : inputFields)
                    {
                        InputItem item = new InputItem();
                        item.setTitle(field.getLabel());
                        item.setInputField(field);
                        item.setLength(field.getLengthChars());
                        item.setEnforceLength(true);
                        item.setWidth(field.getWidth());
                        item.setHeight(field.getHeight());
                        formItems[i++] = item;
                        items.add(item);

                        height += item.getHeight() + 4;
                    }

                    // Resized only when at least one field exists, so otherwise the height from
                    // setProperties stays.
                    setHeight(height);
                }
            }
        }
    }

    private HLayout createHLayout(IButton buttonOK, IButton buttonCancel)
    {
        final HLayout result = new HLayout();
        result.setWidth100();
        result.setHeight(35);
        result.setMembersMargin(10);
        result.setAlign(Alignment.CENTER);
        result.addMember(buttonOK);
        result.addMember(buttonCancel);

        return result;
    }

    private void createVLayout(DynamicForm form, HLayout hLayout)
    {
        VLayout vLayout = new VLayout();
        vLayout.setWidth100();
        vLayout.setHeight100();
        vLayout.setMargin(0);
        // Form on top, buttons below; AUTO overflow brings in scrollbars when the contents exceed
        // the window.
        vLayout.setMembers(new Canvas[]{form, hLayout});
        vLayout.setOverflow(Overflow.AUTO);

        addItem(vLayout);
    }

    /**
     * The helper sets this to an empty string before showing the dialog.
     */
    public void setText(final String value)
    {
        textItem.setValue(value);
    }

    public void setFocusToItem()
    {
        textItem.focusInItem();
    }

	public String getDocumentId() {
		return documentId;
	}

	/**
	 * onButtonOKClick reads this field, so a change made here alters the id passed on the next
	 * save.
	 */
	public void setDocumentId(String documentId) {
		this.documentId = documentId;
	}
    
}
