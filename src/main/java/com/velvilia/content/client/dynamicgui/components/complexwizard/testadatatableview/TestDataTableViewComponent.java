/*
 * A vertical panel that lets the user pick a data provider method, an output format and a test
 * data bucket, then asks the server to render a table preview and shows it. The constructor only
 * registers event-bus handlers and starts an asynchronous config load. The title, the control row
 * and the TableComponent are built when the config arrives, so the combos and tableComponent stay
 * null until then. Each combo change and each finished preview is broadcast as a
 * TestDataPreviewEvent tagged with eventIdentifier. Other instances with the same identifier
 * mirror it, while an instance ignores its own events.
 */
package com.velvilia.content.client.dynamicgui.components.complexwizard.testadatatableview;

import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.velvilia.content.client.components.basecomponents.textbutton.CustomButton;
import com.velvilia.content.client.components.errorhandling.ErrorWindow;
import com.velvilia.content.client.components.mask.Mask;
import com.velvilia.content.client.dynamicgui.components.TitlePanel;
import com.velvilia.content.client.dynamicgui.components.complexwizard.event.ComplexWizardCloseEvent;
import com.velvilia.content.client.dynamicgui.components.complexwizard.event.ComplexWizardCloseEventHandler;
import com.velvilia.content.client.dynamicgui.components.complexwizard.testadatatableview.event.TestDataPreviewEvent;
import com.velvilia.content.client.dynamicgui.components.complexwizard.testadatatableview.event.TestDataPreviewEventType;
import com.velvilia.content.client.dynamicgui.components.complexwizard.testadatatableview.event.TestDataPreviewHandler;
import com.velvilia.content.client.dynamicgui.components.events.MasterRecordSelectedEvent;
import com.velvilia.content.client.dynamicgui.components.events.MasterRecordSelectedHandler;
import com.velvilia.content.client.services.Services;
import com.velvilia.content.client.utils.ClientUtils;
import com.velvilia.content.client.utils.DynamicFormsUtils;
import com.velvilia.content.shared.constants.ConstantsLib;
import com.velvilia.content.shared.dynamicgui.complexwizard.TestDataTableViewConfig;
import com.velvilia.content.shared.masterrecord.MasterRecord;
import com.velvilia.content.shared.tables.TablePreview;
import com.velvilia.content.shared.tables.TablePreviewParams;
import com.smartgwt.client.types.TitleOrientation;
import com.smartgwt.client.util.SC;
import com.smartgwt.client.widgets.Canvas;
import com.smartgwt.client.widgets.events.ClickEvent;
import com.smartgwt.client.widgets.events.ClickHandler;
import com.smartgwt.client.widgets.form.DynamicForm;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.SelectItem;
import com.smartgwt.client.widgets.form.fields.events.ChangedEvent;
import com.smartgwt.client.widgets.form.fields.events.ChangedHandler;
import com.smartgwt.client.widgets.layout.HLayout;
import com.smartgwt.client.widgets.layout.VLayout;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Contains a Preview button, selection controls and the previewed table.
 */
public class TestDataTableViewComponent extends VLayout {

    /**
     * Height of the control row, passed as a string to the HLayout.
     */
    private static final String FORM_HEIGHT = "35";

    /**
     * The only format offered; it is used as both the option key and its label.
     */
    private static final String HTML = "html";

    private static final String TEST_DATA_COMBO_WIDTH = "220";

    private static final String METHODS_COMBO_WIDTH = "200";

    private static final String FORMAT_COMBO_WIDTH = "70";

    /**
     * Null until the config callback runs; every create method reads it, so none may run earlier.
     */
    private TestDataTableViewConfig testDataTableViewConfig;

    private String eventIdentifier;

    /**
     * May be null. It is read when the TableComponent is built and again on each preview request,
     * so a later selection affects only the requests that follow.
     */
    private List<MasterRecord> masterRecords;

    /**
     * Created only after the config loads.
     */
    private TableComponent tableComponent;
    //components

    private SelectItem methodsItem;

    private SelectItem formatItem;

    private SelectItem testDataItem;

    /**
     * Contains a Preview button, selection controls and the previewed table.
     * @param configName to be used;
     * @param eventIdentifier currently used identifier
     * @param masterRecords currently used master records
     */
    public TestDataTableViewComponent(String configName, String eventIdentifier, List<MasterRecord> masterRecords) {
        // getConfig runs last; its callback builds the user interface after the constructor has
        // returned.
        this.eventIdentifier = eventIdentifier;
        this.masterRecords = masterRecords;
        setProperties();
        setEventListeners();
        getConfig(configName);
    }

    /**
     * Returns the stored list itself, not a copy.
     */
    public List<MasterRecord> getMasterRecords() {
        return masterRecords;
    }

    public void setMasterRecords(List<MasterRecord> masterRecords) {
        // Stores a copy, so later changes to the caller's list are not seen; a null argument makes
        // the ArrayList constructor throw.
        this.masterRecords = new ArrayList<MasterRecord>(masterRecords);
    }

    private void setProperties() {
        setWidth100();
        setHeight100();
        setMembersMargin(5);
    }

    private void setEventListeners() {
        // The registrations are kept in final locals so that the close handler can remove them.
        final HandlerRegistration masterRecordSelectedHandlerRegistration = Services.getEventBus().addHandler(MasterRecordSelectedEvent.TYPE, new MasterRecordSelectedHandler() {

            @Override
            public void onMasterRecordSelectedEvent(MasterRecordSelectedEvent event) {
                // Only selections made in the same wizard, identified by a matching identifier,
                // replace the list.
                if (event.getEventIdentifier().equals(eventIdentifier)) {
                    setMasterRecords(event.getMasterRecords());
                }
            }
        });
        final HandlerRegistration testDataPreviewHR = Services.getEventBus().addHandler(TestDataPreviewEvent.TYPE, new TestDataPreviewHandler() {

            @Override
            public void onTestDataPreviewEvent(TestDataPreviewEvent event) {
                if (event.getEventIdentifier().equals(eventIdentifier)) {
                    // Skips events this instance fired itself; without this check, a preview it
                    // fetched would be shown twice, because getTablePreview shows the table
                    // directly as well.
                    if (!event.getComponent().equals(TestDataTableViewComponent.this)) {
                        handlePreviewEvent(event);
                    }
                }
            }
        });
        Services.getEventBus().addHandler(ComplexWizardCloseEvent.TYPE, new ComplexWizardCloseEventHandler() {

            @Override
            public void onComplexWizardCloseEvent(ComplexWizardCloseEvent event) {
                if (eventIdentifier.equals(event.getEventIdentifier())) {
                    // After the matching wizard closes, this component stops reacting to selection
                    // and preview events.
                    masterRecordSelectedHandlerRegistration.removeHandler();
                    testDataPreviewHR.removeHandler();
                }
            }
        });

    }

    /**
     * Mirrors another instance's change. SmartGWT does not fire changed handlers on setValue, so
     * the mirrored value is not broadcast again.
     */
    private void handlePreviewEvent(TestDataPreviewEvent event) {
        switch (event.getEventType()) {

            case DATA_CHANGED:
                testDataItem.setValue(event.getParam());
                break;
            case METHOD_CHANGED:
                methodsItem.setValue(event.getParam());
                break;
            case TYPE_CHANGED:
                formatItem.setValue(event.getParam());
                break;
            case PREVIEW_READY:
                // The received preview is laid out against this panel's own width.
                tableComponent.showTable(event.getPreview(), getWidth());
                break;
            default:
                break;
        }

    }

    private void getConfig(String config) {
        Services.SERVICE.getTestDataTableViewConfig(ConstantsLib.SESSION_ID, config, new AsyncCallback<TestDataTableViewConfig>() {

            @Override
            public void onSuccess(TestDataTableViewConfig result) {
                onConfigLoaded(result);
            }

            @Override
            public void onFailure(Throwable caught) {
                // If the config cannot be loaded, nothing is built and the panel stays empty.
                ErrorWindow.showErrorWindow(caught);
            }
        });
    }

    private void onConfigLoaded(TestDataTableViewConfig result) {
        testDataTableViewConfig = result;
        createComponents();
    }

    private void createComponents() {
        TitlePanel titlePanel = new TitlePanel();
        titlePanel.setTitle(testDataTableViewConfig.getTranslation());
        HLayout form = createFormWithControls();
        logParamTableWidthComponentVisibility();
        // The first argument is true only when the first master record has a planning, the same
        // condition that the log below reports. For example, an empty list gives false.
        tableComponent = new TableComponent((masterRecords != null && !masterRecords.isEmpty() && masterRecords.get(0).getPlanning() != null),
                testDataTableViewConfig.getLayoutWidthParameter(), eventIdentifier);
        // Stacks the title, the control row and the table, in that order.
        setMembers(titlePanel, form, tableComponent);
    }

    private void logParamTableWidthComponentVisibility() {
        ClientUtils.debugLog("tableWidthParameter name is: " + testDataTableViewConfig.getLayoutWidthParameter());
        if (masterRecords == null) {
            ClientUtils.debugLog("tableWidthParameter is not visible because 'masterRecords' list is null");
        } else if (masterRecords.isEmpty()) {
            ClientUtils.debugLog("tableWidthParameter is not visible because 'masterRecords' list is empty");
        } else if (masterRecords.get(0).getPlanning() == null) {
            ClientUtils.debugLog("tableWidthParameter is not visible because 'planning' for first master record is empty");
        } else {
            ClientUtils.debugLog("tableWidthParameter is visible");
        }
    }

    private HLayout createFormWithControls() {
        DynamicForm form = DynamicFormsUtils.createForm("100%", "100%", 6, "*");
        // Empty prefix and suffix keep SmartGWT from adding characters around the item titles.
        form.setTitleSuffix("");
        form.setTitlePrefix("");
        methodsItem = createMethodsCombo();
        formatItem = createFormatCombo();
        testDataItem = createTestDataCombo();
        CustomButton button = createPreviewButton();
        // The button is not a form item; it sits beside the form in the HLayout.
        form.setItems(methodsItem, formatItem, testDataItem);
        HLayout layout = new HLayout();
        layout.setWidth100();
        layout.setHeight(FORM_HEIGHT);
        layout.setMembersMargin(5);
        layout.setMembers(form, button);
        layout.setStyleName("bottomBorder");
        return layout;
    }

    private CustomButton createPreviewButton() {
        CustomButton result = new CustomButton(false);
        result.setTitle(testDataTableViewConfig.getPreviewButtonTranslation());
        result.setWidth(100);
        result.addClickHandler(new ClickHandler() {

            @Override
            public void onClick(ClickEvent event) {
                getTablePreview();

            }
        });
        return result;
    }

    /**
     * The request is sent only when a method is selected and a bucket id is present or can be
     * derived.
     */
    private void getTablePreview() {

        TablePreviewParams data = getTablePreviewParams();
        // No method is selected, for example when the config lists several providers and the user
        // has not chosen one.
        if (data.getDataProvider() == null) {
            SC.say(Services.getTranslations().warning(), Services.getTranslations().tablePreviewMethodEmpty());
        } else {
            if (checkTestDataBucket(data)) {
                // The mask covers this panel until the call succeeds or fails; both paths hide it.
                Mask.showMask(this, Services.getTranslations().tablePreviewIsRendering());
                Services.SERVICE.getTablePreview(ConstantsLib.SESSION_ID, ConstantsLib.getModelName(), data, new AsyncCallback<TablePreview>() {

                    @Override
                    public void onSuccess(TablePreview result) {
                        // The event is fired before the table is shown here, so other instances
                        // with the same identifier show the same result; this instance skips its
                        // own event.
                        Services.getEventBus().fireEvent(new TestDataPreviewEvent(eventIdentifier, TestDataTableViewComponent.this, TestDataPreviewEventType.PREVIEW_READY, result));
                        tableComponent.showTable(result, getWidth());
                        Mask.hideMask(TestDataTableViewComponent.this);
                    }

                    @Override
                    public void onFailure(Throwable caught) {
                        Mask.hideMask(TestDataTableViewComponent.this);
                        ErrorWindow.showErrorWindow(caught);
                    }
                });
            }
        }
    }

    /**
     * When the bucket id is null or empty, it falls back to the first master record's planning,
     * but only if that planning has a parent planning. In that case it copies the planning's
     * bucket id, the parent's bucket id and the document id into the params. Otherwise it warns
     * and returns false. A bucket chosen in the combo leaves the parent bucket id and the document
     * id at "".
     */
    private boolean checkTestDataBucket(TablePreviewParams data) {
        boolean result = true;
        if (null == data.getTestDataBucketId() || data.getTestDataBucketId().isEmpty()) {
            if (data.getMasterRecords() != null && !data.getMasterRecords().isEmpty()
                    && (((MasterRecord) data.getMasterRecords().get(0)).getPlanning() != null)
                    && (((MasterRecord) data.getMasterRecords().get(0)).getPlanning().getParentPlanning() != null)) {
                data.setTestDataBucketId(((MasterRecord) data.getMasterRecords().get(0)).getPlanning().getBucketId());
                data.setTestDataParentBucketId(((MasterRecord) data.getMasterRecords().get(0)).getPlanning().getParentPlanning().getBucketId());
                data.setDocumentId(((MasterRecord) data.getMasterRecords().get(0)).getPlanning().getDocumentId());
            } else {
                SC.say(Services.getTranslations().warning(), Services.getTranslations().tablePreviewTestBucketEmpty());
                result = false;
            }
        }

        return result;
    }

    /**
     * Built fresh on each click from the current selections; the parent bucket id and the document
     * id start as "" and only checkTestDataBucket fills them.
     */
    private TablePreviewParams getTablePreviewParams() {
        TablePreviewParams result = new TablePreviewParams();
        result.setMasterRecords(masterRecords);
        result.setTestDataBucketId(testDataItem.getValueAsString());
        result.setDataProvider(methodsItem.getValueAsString());
        result.setFormat(formatItem.getValueAsString());
        result.setTestDataParentBucketId("");
        result.setDocumentId("");
        // Memory columns are collected from the wizard again for every request, so they reflect
        // its current state.
        result.setMemoryColumns(TablePreviewUtils.getMemoryColumns());
        return result;
    }

    private SelectItem createTestDataCombo() {
        // Without test data entities in the config, the combo gets no options and no change
        // handler, so the bucket can only come from the planning fallback.
        final SelectItem result = DynamicFormsUtils.createSelectItem(true, TitleOrientation.LEFT, testDataTableViewConfig.getTestDataLabelTranslation(), TEST_DATA_COMBO_WIDTH);
        if (testDataTableViewConfig.getTestDataCordEntities() != null) {
            // Options arrive asynchronously; the combo is returned and shown before they load.
            Services.SERVICE.getTestTableMapForMasterRecords(ConstantsLib.SESSION_ID, ConstantsLib.getModelName(), masterRecords, testDataTableViewConfig.getTestDataCordEntities(),
                    new AsyncCallback<Map<String, String>>() {

                        @Override
                        public void onFailure(Throwable caught) {
                            ErrorWindow.showErrorWindow(caught);
                        }

                        @Override
                        public void onSuccess(Map<String, String> resMap) {
                            setTestDataValueMap(result, resMap);

                        }
                    });

            result.setAttribute("readOnly", true);
            // An empty choice lets the user clear the bucket, which sends the request down the
            // planning fallback.
            result.setAllowEmptyValue(true);
            result.addChangedHandler(new ChangedHandler() {

                @Override
                public void onChanged(ChangedEvent event) {
                    Services.getEventBus().fireEvent(
                            new TestDataPreviewEvent(eventIdentifier, TestDataTableViewComponent.this, TestDataPreviewEventType.DATA_CHANGED, (String) event.getValue()));

                }
            });
        }
        return result;
    }

    private void setTestDataValueMap(SelectItem result, Map<String, String> resMap) {
        if (null != resMap) {
            // A LinkedHashMap keeps insertion order, which becomes the option order.
            result.setValueMap((LinkedHashMap) resMap);

            // With exactly one option it is preselected, so the user need not pick it.
            if (1 == resMap.size()) {
                String defaultValue = resMap.values().iterator().next();
                result.setValue(defaultValue);
            }
        }
    }

    private SelectItem createFormatCombo() {
        SelectItem result = DynamicFormsUtils.createSelectItem(true, TitleOrientation.LEFT, testDataTableViewConfig.getMethodsLabelTranslation(), FORMAT_COMBO_WIDTH);
        Map<String, String> valuesMap = new LinkedHashMap<String, String>();
        // The single html option is preselected and the combo is read-only, so every request uses
        // html.
        valuesMap.put(HTML, HTML);
        result.setValueMap((LinkedHashMap) valuesMap);
        result.setValue(HTML);
        result.setAttribute("readOnly", true);
        result.addChangedHandler(new ChangedHandler() {

            @Override
            public void onChanged(ChangedEvent event) {
                Services.getEventBus().fireEvent(
                        new TestDataPreviewEvent(eventIdentifier, TestDataTableViewComponent.this, TestDataPreviewEventType.TYPE_CHANGED, (String) event.getValue()));

            }
        });
        return result;
    }

    private SelectItem createMethodsCombo() {
        SelectItem result = DynamicFormsUtils.createSelectItem(true, TitleOrientation.LEFT, testDataTableViewConfig.getMethodsLabelTranslation(), METHODS_COMBO_WIDTH);
        // Without providers the combo has no options, so dataProvider stays null and the preview
        // warns.
        if (null != testDataTableViewConfig.getDataProviders()) {
            Map<String, String> methodsMap = new LinkedHashMap<String, String>();
            for (String dataProvider : testDataTableViewConfig.getDataProviders()) {
                // Each provider name is both key and label; duplicate names collapse into one
                // option.
                methodsMap.put(dataProvider, dataProvider);
            }
            result.setValueMap((LinkedHashMap) methodsMap);

            // A single provider is preselected, which lets Preview work without a choice.
            if (1 == testDataTableViewConfig.getDataProviders().size()) {
                result.setValue(testDataTableViewConfig.getDataProviders().get(0));
            }
        }

        // Unlike the test-data combo, this change handler is always added, even with no options.
        result.addChangedHandler(new ChangedHandler() {

            @Override
            public void onChanged(ChangedEvent event) {
                Services.getEventBus().fireEvent(
                        new TestDataPreviewEvent(eventIdentifier, TestDataTableViewComponent.this, TestDataPreviewEventType.METHOD_CHANGED, (String) event.getValue()));

            }
        });

        return result;
    }
}
