/*
 * Shows a modal window where the user picks one workflow status and applies it to a list of
 * documents. The constructor sets window properties, builds a form with a status select and OK and
 * close buttons, then asks the service for the statuses available. The returned id-to-label map is
 * kept in `statuses` and fills the select. OK sends the chosen status id for every document id. On
 * the reply the window either closes or shows the returned entries in an error window, and in both
 * cases a workflow-changed event goes out carrying the status label.
 */
package com.velvilia.content.client.components.workflow.process;

import com.google.gwt.user.client.rpc.AsyncCallback;
import com.velvilia.content.client.components.basecomponents.textbutton.ICustomButton;
import com.velvilia.content.client.components.documentsgrid.DocumentsModel;
import com.velvilia.content.client.components.errorhandling.ErrorWindow;
import com.velvilia.content.client.components.workflow.task.utils.SendWorkflowChangedEventParams;
import com.velvilia.content.client.components.workflow.task.utils.WorkflowGUIUtils;
import com.velvilia.content.client.services.Services;
import com.velvilia.content.client.utils.ButtonUtils;
import com.velvilia.content.client.utils.DynamicFormsUtils;
import com.velvilia.content.client.utils.Optional;
import com.velvilia.content.shared.constants.ConstantsLib;
import com.velvilia.content.shared.workflow.WorkflowStatus;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.types.Overflow;
import com.smartgwt.client.types.TitleOrientation;
import com.smartgwt.client.widgets.Canvas;
import com.smartgwt.client.widgets.Window;
import com.smartgwt.client.widgets.events.ClickEvent;
import com.smartgwt.client.widgets.events.ClickHandler;
import com.smartgwt.client.widgets.form.DynamicForm;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.SelectItem;
import com.smartgwt.client.widgets.layout.HLayout;
import com.smartgwt.client.widgets.layout.VLayout;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ChangeWorkflowStatusWindow extends Window {

    private List<DocumentsModel> documents;

    private SelectItem statusItem;
    private String eventIdentifier;
    /**
     * Status id to label, exactly as returned by the service; stays null until loadData's callback
     * runs, and setDocumentsStatus and onSetDocStatus both read it.
     */
    private Map<String, String> statuses;

    public ChangeWorkflowStatusWindow(String eventIdentifier, List<DocumentsModel> documents) {

        this.eventIdentifier = eventIdentifier;
        this.documents = documents;

        // createComponents must run before loadData, because the load callback writes into
        // statusItem.
        setProperties();
        createComponents();
        loadData();
    }

    private void loadData() {
        // Asks for the statuses available to the current person for the single selected document,
        // or for the empty id when the selection isn't exactly one document.
        Services.SERVICE.getAllStatusesForDocument(ConstantsLib.SESSION_ID, getDocumentId(), ConstantsLib.getPersonId(),
                new AsyncCallback<Map<String, String>>() {
                    public void onFailure(Throwable exception) {
                        ErrorWindow.showErrorWindow(exception);
                    }

                    @Override
                    public void onSuccess(Map<String, String> statuses) {
                        onDataLoaded(statuses);
                    }
                });
    }

    /**
     * Returns an id only for exactly one document; a null, empty or multi-document list yields "".
     */
    private String getDocumentId() {
        if (documents != null && documents.size() == 1) {
            return documents.get(0).getId();
        }
        return "";
    }

    /**
     * Returns the process id shared by all documents, or "" as soon as one differs; for example
     * "p1", "p1", "p2" gives "". If the first document's id is null or empty it is returned as is,
     * without checking the others. Reads the first element, so it expects at least one document.
     */
    public String getProcessIdFromDocuments() {
        String processId = documents.get(0).getProcessId();
        if (!Optional.isNullOrEmpty(processId)) {
            for (DocumentsModel document : documents) {
                if (!processId.equals(document.getProcessId())) {
                    return ""; // all documents must have the same processId
                }
            }
        }
        return processId;
    }

    private void onDataLoaded(Map<String, String> statuses) {
        this.statuses = statuses;

        // With one status, the item's value becomes that status's label, not its id;
        // setDocumentsStatus later takes the id from the map's only key.
        if (statuses.size() == 1) {
            // a single status is shown directly as the value
            statusItem.setValue(statuses.entrySet().iterator().next().getValue());
        } else {
            // With several statuses the map becomes the value map, so the item's value is the
            // chosen id while its label is displayed.
            statusItem.setValueMap((LinkedHashMap<String, String>) statuses);
        }
    }

    private void setProperties() {
        setIsModal(true);
        setTitle("");
        setWidth(350);
        setHeight(140);
        setMinWidth(300);
        setMinHeight(130);
        centerInPage();
        setCanDragResize(true);
        setCanDragReposition(true);
        setShowMinimizeButton(false);
        setOverflow(Overflow.HIDDEN);
    }

    private void createComponents() {
        ICustomButton okButton = createOkButton();
        // The close button comes from ButtonUtils and is bound to this window.
        ICustomButton cancelButton = ButtonUtils.createCloseButton(this);
        statusItem = createProcessItem();

        HLayout hLayout = createHLayout(okButton, cancelButton);
        DynamicForm form = createForm();

        VLayout vLayout = createVLayout(form, hLayout);
        addItem(vLayout);
    }

    private DynamicForm createForm() {
        DynamicForm result = DynamicFormsUtils.createForm("100%", "100%", 1, "*");
        result.setItems(statusItem);
        result.setTitleSuffix("");
        return result;
    }

    private SelectItem createProcessItem() {
        return DynamicFormsUtils.createSelectItem(true, TitleOrientation.TOP, Services.getTranslations().task(), "*");
    }

    private VLayout createVLayout(DynamicForm form, HLayout hLayout) {
        VLayout vLayout = new VLayout();
        vLayout.setWidth100();
        vLayout.setHeight100();
        vLayout.setMembers(form, hLayout);
        return vLayout;
    }

    private HLayout createHLayout(ICustomButton okButton, ICustomButton cancelButton) {
        HLayout hLayout = new HLayout();
        hLayout.setAlign(Alignment.CENTER);
        hLayout.setWidth100();
        hLayout.setHeight("*");
        hLayout.setMembersMargin(10);
        hLayout.setMargin(10);
        hLayout.setMembers(okButton, cancelButton);
        return hLayout;
    }

    private ICustomButton createOkButton() {
        ICustomButton result = new ICustomButton(false);
        result.setTitle(Services.getTranslations().ok());
        result.addClickHandler(new ClickHandler() {
            public void onClick(ClickEvent event) {
                setDocumentsStatus();
            }
        });
        return result;
    }

    private void setDocumentsStatus() {
        List<String> documentIds = WorkflowGUIUtils.getDocumentsIds(documents);
        String statusId = (String) statusItem.getValue();
        // In the single-status case the item holds a label (see onDataLoaded), so the id is taken
        // from the map's only key; for {"s7" -> "Approved"} this sends "s7".
        if (statuses != null && statuses.size() == 1) {
            statusId = statuses.entrySet().iterator().next().getKey();
        }
        setDocumentsStatusCall(documentIds, statusId);
    }

    private void setDocumentsStatusCall(List<String> documentIds, String statusId) {
        Services.SERVICE.setWorkflowStepForDocuments(ConstantsLib.SESSION_ID, documentIds, statusId,
                new AsyncCallback<List<WorkflowStatus>>() {
                    @Override
                    public void onSuccess(List<WorkflowStatus> result) {
                        onSetDocStatus(documentIds, statusId, result);
                    }

                    public void onFailure(Throwable caught) {
                        ErrorWindow.showErrorWindow(caught);
                    }
                });
    }

    private void onSetDocStatus(List<String> documentIds, String statusId, List<WorkflowStatus> result) {
        // A null or empty result closes the window; otherwise the entries go to
        // ChangeProcessOrTaskErrorWindow and the window stays open.
        if (Optional.isNullOrEmpty(result)) {
            closeWindow();
        } else {
            ChangeProcessOrTaskErrorWindow.showWindow(result);
        }

        // Runs in both branches above; the label is looked up by id in statuses. Process id and
        // label are blank because only the status changes here.
        String status = statuses.get(statusId);
        SendWorkflowChangedEventParams parameters = new SendWorkflowChangedEventParams()
        .setEventIdentifier(eventIdentifier)
        .setResult(result)
        .setDocumentIds(documentIds)
        .setStatusId(statusId)
        .setStatusLabel(status)
        .setProcessId("")
        .setProcessLabel("");

        // WorkflowGUIUtils resolves the status colour and sends the event with these parameters.
        WorkflowGUIUtils.getStatusColorAndSendWorkflowChangedEvent(parameters);
    }
    
    private void closeWindow() {
        destroy();
    }
}
