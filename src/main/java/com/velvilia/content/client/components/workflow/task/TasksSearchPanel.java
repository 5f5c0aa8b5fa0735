package com.velvilia.content.client.components.workflow.task;

import com.velvilia.content.client.components.basecomponents.textbutton.ICustomButton;
import com.velvilia.content.client.components.basecomponents.textitem.CustomTextItem;
import com.velvilia.content.client.components.document.search.PublicationSubpublication;
import com.velvilia.content.client.components.workflow.task.dialog.WorkflowStepDialog;
import com.velvilia.content.client.components.workflow.task.dialog.WorkflowWindowClosedNotify;
import com.velvilia.content.client.components.workflow.task.event.TaskFilterInputData;
import com.velvilia.content.client.components.workflow.task.event.TasksFilterChangedEvent;
import com.velvilia.content.client.services.Services;
import com.velvilia.content.shared.workflow.workflow.WorkflowInfo;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.types.TitleOrientation;
import com.smartgwt.client.widgets.IButton;
import com.smartgwt.client.widgets.events.ClickEvent;
import com.smartgwt.client.widgets.events.ClickHandler;
import com.smartgwt.client.widgets.form.DynamicForm;
import com.smartgwt.client.widgets.form.fields.CheckboxItem;
import com.smartgwt.client.widgets.form.fields.DateItem;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.FormItemIcon;
import com.smartgwt.client.widgets.form.fields.PickerIcon;
import com.smartgwt.client.widgets.form.fields.SelectItem;
import com.smartgwt.client.widgets.form.fields.TextItem;
import com.smartgwt.client.widgets.form.fields.events.FormItemClickHandler;
import com.smartgwt.client.widgets.form.fields.events.FormItemIconClickEvent;
import com.smartgwt.client.widgets.layout.HLayout;
import com.smartgwt.client.widgets.layout.VLayout;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Search panel for tasks, allows to filter by workflow and date.
 * 
 */
public class TasksSearchPanel extends VLayout implements WorkflowWindowClosedNotify {

    /**
     * Compared, ignoring case, with the enum name of the chosen filter to decide the filterName
     * flag.
     */
    private static final String TEAM_AND_MY_TASKS = "TEAM_AND_MY_TASKS";

    /**
     * Title style name used by every form item in this panel, each of which shows its title above
     * the input.
     */
    private static final String FORM_UP_LABEL = "formUpLabel";

    /**
     * The panel starts 280 pixels wide and cannot be made narrower than 230 pixels.
     */
    private static final int PANEL_MIN_WIDTH = 230;
    private static final int PANEL_WIDTH = 280;

    private SelectItem filterCombobox;

    private CheckboxItem showOnlyActiveCheckbox;

    private TextItem workflowTextItem;

    private DateItem startDateCombobox;

    private DateItem endDateCombobox;

    /**
     * Opened by the workflow field's search icon. Its exclude checkbox is read each time a search
     * runs.
     */
    private WorkflowStepDialog workflowStepDialog;

    private FormItem publicationsItem;

    private FormItem subPublicationsItem;

    private PublicationSubpublication pubSub;

    /**
     * Selection last returned by the workflow dialog. It stays null until the dialog first closes,
     * and while it is null both id lists sent with a search are empty.
     */
    private List<WorkflowInfo> workflowList;

    private String eventIdentifier;

    public TasksSearchPanel(final String eventIdentifier) {

        this.eventIdentifier = eventIdentifier;

        setProperties();
        createComponents();

        // Built once, after the form, and kept for the panel's life. The panel passes itself as
        // the listener the dialog calls when it closes.
        workflowStepDialog = createWorkflowStepDialog();
    }

    private WorkflowStepDialog createWorkflowStepDialog() {
        WorkflowStepDialog result = new WorkflowStepDialog(this, true, eventIdentifier);
        result.setMultiSelection(true);

        return result;
    }

    private void setProperties() {
        setWidth(PANEL_WIDTH);
        setHeight100();
        setMinWidth(PANEL_MIN_WIDTH);
        setShowResizeBar(true);
    }

    private void createComponents() {
        filterCombobox = createFilterCombo();
        showOnlyActiveCheckbox = createShowCheckbox();
        workflowTextItem = createWorkflowCombo();
        // Sets the publicationsItem and subPublicationsItem fields instead of returning a value,
        // so it must run before createSearchPanel receives them.
        createPublicationsItem();
        startDateCombobox = createStartDateItem();
        endDateCombobox = createEndDateItem();

        IButton searchButton = createSearchButton();
        HLayout searchHLayout = createSearchHLayout(searchButton);

        DynamicForm searchPanelForm = createSearchPanel(filterCombobox, showOnlyActiveCheckbox, workflowTextItem, publicationsItem, subPublicationsItem, startDateCombobox, endDateCombobox);

        setMembers(searchPanelForm, searchHLayout);
    }

    private SelectItem createFilterCombo() {
        SelectItem result = new SelectItem();
        result.setTitle(Services.getTranslations().filter());
        result.setWidth("*");
        result.setTitleOrientation(TitleOrientation.TOP);
        result.setTitleStyle(FORM_UP_LABEL);

        // LinkedHashMap keeps insertion order, so the list shows the ONLY_MY_TASKS option first.
        // The keys are enum names that onSearchClick parses back with valueOf.
        LinkedHashMap<String, String> valueMap = new LinkedHashMap();
        valueMap.put(SearchTaskTypes.ONLY_MY_TASKS.toString(), Services.getTranslations().onlyMyTasks());
        valueMap.put(SearchTaskTypes.TEAM_AND_MY_TASKS.toString(), Services.getTranslations().teamAndMyTasks());

        result.setValueMap(valueMap);

        // With this default the item already holds an enum name before the user touches it, which
        // onSearchClick's valueOf call depends on.
        result.setDefaultValue(SearchTaskTypes.TEAM_AND_MY_TASKS.toString());

        // Adds an icon with an empty picker image, so this item reserves the same icon space as
        // the workflow field's search picker.
        result.setIcons(new FormItemIcon[]{createTransparentFakeIcon()});

        return result;
    }

    private CheckboxItem createShowCheckbox() {
        CheckboxItem showCheckbox = new CheckboxItem();
        showCheckbox.setTitleOrientation(TitleOrientation.TOP);
        showCheckbox.setTitleStyle(FORM_UP_LABEL);
        // Whatever the title says, the checked state is sent as the onlyActive flag of the search.
        showCheckbox.setTitle(Services.getTranslations().showCompleted());

        return showCheckbox;
    }

    private TextItem createWorkflowCombo() {

        final PickerIcon searchIcon = new PickerIcon(PickerIcon.SEARCH, new FormItemClickHandler() {

            @Override
            public void onFormItemClick(final FormItemIconClickEvent event) {
                // The dialog supplies the workflows, not the typed text: onSearchClick reads
                // workflowList, which only onDialogClosed sets.
                showWorkflowStepDialog();
            }
        });

        TextItem result = CustomTextItem.createTextItem();
        result.setTitle(Services.getTranslations().workflow());
        result.setTitleOrientation(TitleOrientation.TOP);
        result.setTitleStyle(FORM_UP_LABEL);
        result.setWidth("*");

        result.setIcons(new FormItemIcon[]{searchIcon});

        return result;
    }

    protected void showWorkflowStepDialog() {
        workflowStepDialog.showDialog();
    }

    private void createPublicationsItem() {
        pubSub = new PublicationSubpublication(eventIdentifier, Services.getTranslations().publication(), Services.getTranslations().rootPublication());
        // Every returned item gets the top-title styling. Only the first two are kept as fields,
        // so a list with fewer than two items makes get(1) throw IndexOutOfBoundsException.
        List<FormItem> items = pubSub.createPublicationSubpublicationComponents();

        for (FormItem item : items) {
            item.setTitleOrientation(TitleOrientation.TOP);
            item.setTitleStyle(FORM_UP_LABEL);
        }

        publicationsItem = items.get(0);
        // Only the publications item gets the blank icon; the sub-publications item keeps whatever
        // icons the helper gave it.
        publicationsItem.setIcons(new FormItemIcon[]{createTransparentFakeIcon()});

        subPublicationsItem = items.get(1);
    }

    private DateItem createStartDateItem() {
        DateItem startDateItem;

        startDateItem = new DateItem();
        startDateItem.setTitle(Services.getTranslations().startDateFrom());
        startDateItem.setTitleOrientation(TitleOrientation.TOP);
        startDateItem.setTitleStyle(FORM_UP_LABEL);
        startDateItem.setWidth("*");
        // Masked text entry for the date. onSearchClick turns the entered date into epoch
        // milliseconds and sends 0 for an empty field.
        startDateItem.setUseMask(true);
        startDateItem.setUseTextField(true);

        return startDateItem;
    }

    private DateItem createEndDateItem() {
        DateItem endDateItem;

        endDateItem = new DateItem();
        endDateItem.setTitle(Services.getTranslations().endDateTo());
        endDateItem.setTitleOrientation(TitleOrientation.TOP);
        endDateItem.setTitleStyle(FORM_UP_LABEL);
        endDateItem.setWidth("*");
        endDateItem.setUseMask(true);
        endDateItem.setUseTextField(true);

        return endDateItem;
    }

    private IButton createSearchButton() {
        IButton searchButton = new ICustomButton(false);
        searchButton.setTitle(Services.getTranslations().search());
        searchButton.setWidth100();
        searchButton.addClickHandler(new ClickHandler() {

            @Override
            public void onClick(final ClickEvent event) {
                onSearchClick();
            }

        });
        return searchButton;
    }

    protected void onSearchClick() {
        // valueOf fails on null or on any string that is not an enum name. The default value set
        // in createFilterCombo keeps a valid key in the item.
        SearchTaskTypes valueCombo = SearchTaskTypes.valueOf((String) filterCombobox.getValue());

        boolean onlyActive = showOnlyActiveCheckbox.getValueAsBoolean();
        // filterName stays true for ONLY_MY_TASKS and becomes false for TEAM_AND_MY_TASKS, so the
        // default choice sends filterName=false.
        boolean filterName = true;

        if (valueCombo.toString().equalsIgnoreCase(TEAM_AND_MY_TASKS)) {
            filterName = false;
        }

        // The exclude flag comes from the dialog's checkbox at search time, not from the notStatus
        // value passed to onDialogClosed.
        boolean excluded = workflowStepDialog.getExludeChecbox().getValueAsBoolean();

        List<WorkflowInfo> workflow = workflowList;
        List<String> workflowProcessIDsList = getWorkflowProcesList(workflow);
        List<String> taskIDsList = getTaskProcesList(workflow);

        // 0 marks an empty date field; otherwise each value is the chosen date's milliseconds from
        // Date.getTime.
        long startDate = 0;
        long endDate = 0;

        if (startDateCombobox.getValueAsDate() != null) {
            startDate = startDateCombobox.getValueAsDate().getTime();
        }

        if (endDateCombobox.getValueAsDate() != null) {
            endDate = endDateCombobox.getValueAsDate().getTime();
        }

        // Each value is the first selected id, or null when nothing is selected. Any further
        // selected ids are not sent.
        String rootPublication = getPublications();
        String publication = getSubPublications();

        TaskFilterInputData inputData = new TaskFilterInputData();

        inputData.setEventIdentifier(eventIdentifier);
        inputData.setFilterName(filterName);
        inputData.setOnlyActive(onlyActive);
        inputData.setExcluded(excluded);
        inputData.setWorkflowProcessIDsList(workflowProcessIDsList);
        inputData.setTaskIDsList(taskIDsList);
        inputData.setStartDate(startDate);
        inputData.setEndDate(endDate);
        inputData.setRootPublication(rootPublication);
        inputData.setPublication(publication);

        // The panel's work ends here: it shows nothing and keeps no record of the search, it only
        // fires the event on the shared bus.
        Services.getEventBus().fireEvent(new TasksFilterChangedEvent(inputData));

    }

    private List<String> getTaskProcesList(final List<WorkflowInfo> workflow) {
        List<String> result = new ArrayList();

        if (workflow != null) {
            for (WorkflowInfo workflowInfo : workflow) {
                if (!workflowInfo.getType().equals("process")) {
                    result.add(workflowInfo.getTodoId());
                }
            }
        }
        return result;
    }

    private List<String> getWorkflowProcesList(final List<WorkflowInfo> workflow) {
        List<String> result = new ArrayList();
        if (workflow != null) {
            for (WorkflowInfo workflowInfo : workflow) {
                if (workflowInfo.getType().equals("process")) {
                    result.add(workflowInfo.getId());
                }
            }
        }
        return result;
    }

    private HLayout createSearchHLayout(final IButton searchButton) {
        HLayout searchHLayout;

        searchHLayout = new HLayout();
        searchHLayout.setWidth100();
        searchHLayout.setHeight100();
        searchHLayout.setMargin(10);
        searchHLayout.setAlign(Alignment.CENTER);
        searchHLayout.addMember(searchButton);
        return searchHLayout;
    }

    private DynamicForm createSearchPanel(final SelectItem filterCombobox, final CheckboxItem showCheckbox, final TextItem workflowTextItem, final FormItem publicationsItem,
            final FormItem subPublicationsItem, final DateItem startDateItem, final DateItem endDateItem) {
        DynamicForm searchPanelForm;
        searchPanelForm = new DynamicForm();
        searchPanelForm.setWidth100();
        searchPanelForm.setHeight("*");
        // One column with a "*" width stacks the items vertically at full form width.
        searchPanelForm.setNumCols(1);
        searchPanelForm.setColWidths("*");
        // An empty suffix means nothing is appended after each title.
        searchPanelForm.setTitleSuffix("");
        searchPanelForm.setMargin(10);

        // The field order here is the top-to-bottom display order.
        searchPanelForm.setFields(filterCombobox, showCheckbox, workflowTextItem, publicationsItem, subPublicationsItem, startDateItem, endDateItem);
        return searchPanelForm;
    }

    private String getPublications() {
        // the combo box holds the root publication's String form: PublicationSubpublication reads it back
        List<String> ids = pubSub.getPublicationsIds();
        return ids.isEmpty() ? null : ids.get(0);
    }

    private String getSubPublications() {
        // the publications chosen in the picker are kept by PublicationSubpublication
        List<String> ids = pubSub.getSubPublicationsIds();
        return ids.isEmpty() ? null : ids.get(0);
    }

    @Override
    public void onDialogClosed(final List<WorkflowInfo> data, final boolean notStatus) {
        // Builds the display text for the workflow field. notStatus only adds a "[not] " prefix to
        // each name and is not stored anywhere.
        StringBuilder strBuilder = new StringBuilder();
        String value = "";

        if (data != null) {
            for (WorkflowInfo workflowInfo : data) {
                // Null entries add nothing to the text.
                if (workflowInfo != null) {
                    strBuilder.append((notStatus ? "[not] " : "") + workflowInfo.getName() + ", ");
                }
            }

            // Cuts off the trailing separator. With names A and B and notStatus true, the builder
            // holds "[not] A, [not] B, " and the value becomes "[not] A, [not] B". With no
            // non-null entries lastIdx is -1 and the empty builder text is used.
            int lastIdx = strBuilder.toString().lastIndexOf(',');

            if (lastIdx != -1) {
                value = strBuilder.toString().substring(0, lastIdx);
            } else {
                value = strBuilder.toString();
            }
        }

        // When data is null, value is still the empty string, so the field is cleared.
        workflowTextItem.setValue(value);

        // Stored exactly as given, including null, for the next onSearchClick.
        workflowList = data;
    }

    private PickerIcon createTransparentFakeIcon() {
        // "[SKIN]" resolves to the current SmartGWT skin, and the empty picker image lets the icon
        // take up space without a visible graphic.
        PickerIcon.Picker transparentPicker = new PickerIcon.Picker("[SKIN]/pickers/emptyPicker.gif");
        PickerIcon transparentIcon = new PickerIcon(transparentPicker);
        return transparentIcon;
    }
}
