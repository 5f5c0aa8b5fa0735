/*
 * Shows a read-only text field with a search icon that opens a WorkflowStepDialog, and this object
 * listens for that dialog closing. When the dialog closes, onDialogClosed keeps the returned
 * workflow list, shows the first workflow's name in the field and writes the whole list to the
 * component's wizard value. getValueAsObject later turns the same stored list into one
 * comma-separated string per workflow, so both outputs reflect only the most recent dialog result.
 * The field can sit in its own form or be handed out raw for another form to hold.
 */
package com.velvilia.content.client.dynamicgui.components.extended;

import com.velvilia.content.client.components.basecomponents.textitem.CustomTextItem;
import com.velvilia.content.client.components.workflow.task.dialog.WorkflowStepDialog;
import com.velvilia.content.client.components.workflow.task.dialog.WorkflowWindowClosedNotify;
import com.velvilia.content.client.dynamicgui.components.AbstractDynamicGuiComponent;
import com.velvilia.content.client.dynamicgui.components.EditableGuiComponent;
import com.velvilia.content.client.dynamicgui.components.HasObjectValue;
import com.velvilia.content.shared.dynamicgui.Component;
import com.velvilia.content.shared.workflow.workflow.WorkflowInfo;
import com.smartgwt.client.widgets.form.DynamicForm;
import com.smartgwt.client.widgets.form.fields.PickerIcon;
import com.smartgwt.client.widgets.form.fields.TextItem;
import com.smartgwt.client.widgets.form.fields.events.FormItemClickHandler;
import com.smartgwt.client.widgets.form.fields.events.FormItemIconClickEvent;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class WorkflowStepSelect extends AbstractDynamicGuiComponent implements EditableGuiComponent, WorkflowWindowClosedNotify,
        HasObjectValue {

    private Component component;

    private String eventIdentifier;

    private TextItem textItem;

    private DynamicForm form;

    private WorkflowStepDialog workflowStepDialog;
    private List<WorkflowInfo> workflowInfos;

    /**
     * With createWithForm false no form is built and the text item is reachable only through
     * getRawGuiComponent, so the caller must place it in a form itself.
     */
    public WorkflowStepSelect(Component component, String eventIdentifier, boolean createWithForm) {
        this.component = component;
        this.eventIdentifier = eventIdentifier;

        createComponents(createWithForm);
    }

    private void createComponents(boolean createWithForm) {
        // The dialog is created up front with this object as its close listener, so each closing
        // of the dialog ends in onDialogClosed.
        workflowStepDialog = new WorkflowStepDialog(this, false, eventIdentifier);
        createSelectItem();
        if (createWithForm) {
            form = createDynamicForm(component, textItem);
            addChild(form);
        }
    }

    private void createSelectItem() {
        textItem = CustomTextItem.createTextItem();

        textItem.setTitle(component.getLabel());
        textItem.setWidth("*");

        PickerIcon searchPicker = new PickerIcon(PickerIcon.SEARCH, new FormItemClickHandler() {
            @Override
            public void onFormItemClick(FormItemIconClickEvent event) {
                onShowWorkflowClick();
            }
        });
        // Keeps the icon clickable although the text item is read-only, since the icon is the only
        // way to pick a value.
        searchPicker.setAttribute("disableOnReadOnly", false);
        textItem.setIcons(searchPicker);

        // Users cannot type here; the displayed text is set only in onDialogClosed.
        textItem.setAttribute("readOnly", true);

        textItem.setVisible(component.isVisible());
        // Without update rights the icon is disabled, so the dialog cannot be opened and the value
        // stays as it is.
        searchPicker.setAttribute("disabled", !component.isCanUpdate());
    }

    private void onShowWorkflowClick() {
        workflowStepDialog.showDialog();
    }

    @Override
    public String getValue() {
        return "";
    }

    @Override
    public void setValue(String value) {
    }

    @Override
    public List<ListGridRecord> getValues() {
        return Collections.emptyList();
    }

    @Override
    public Object getRawGuiComponent() {
        return textItem;
    }

    @Override
    public int getDynamicHeight() {
        return textItem.getHeight();
    }

    @Override
    public void setValueAtStartup() {
    }

    // Impl. interf. WorkflowWindowClosedNotify

    @Override
    public void onDialogClosed(List<WorkflowInfo> workflows, boolean notStatus) {
        // The list may be null; workflowsToString and translateWorkflowsToStrings then produce
        // empty results.
        this.workflowInfos = workflows;

        WorkflowInfo data = null;
        // Only the first workflow is shown: for workflows A and B with notStatus true the field
        // reads "[not] " followed by A's name.
        if (workflows != null && !workflows.isEmpty()) {
            data = workflows.get(0);
        }

        String displayText = "";
        if (data != null) {
            displayText = (notStatus ? "[not] " : "") + data.getName();
        }

        textItem.setValue(displayText);
        // The wizard value carries every workflow, not just the displayed one.
        component.setWizardValue(workflowsToString());
    }

    private String workflowsToString() {
        StringBuilder result = new StringBuilder();
        if (workflowInfos != null) {
            for (WorkflowInfo workflowInfo : workflowInfos) {
                // Each entry ends with a semicolon, so two workflows give "a;b;" and an empty or
                // null list gives an empty string.
                result.append(workflowInfo.toString() + ";");
            }
        }
        return result.toString();
    }

    @Override
    public Object getValueAsObject() {
        return translateWorkflowsToStrings();
    }

    private List<String> translateWorkflowsToStrings() {
        List<String> result = new ArrayList<String>();
        if (workflowInfos != null) {
            for (WorkflowInfo workflow : workflowInfos) {
                String entry = workflow.getId() + "," + workflow.getParentId() + "," + workflow.getTodoId() + "," + workflow.isNotStatus();
                result.add(entry);
            }
        }
        return result;
    }

    @Override
    public void setValueAsObject(Object object) {
    }

    @Override
    public Component getComponent() {
        return component;
    }

}
