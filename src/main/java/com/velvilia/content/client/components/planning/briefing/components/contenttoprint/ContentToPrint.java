/*
 * Shows two text editors side by side in a titled group. The left editor is read-only and is
 * filled asynchronously with a string that a data provider service returns. The right editor is
 * editable, and getValue returns its text. The constructor styles the layout, creates both editors
 * and then starts the service call.
 */
package com.velvilia.content.client.components.planning.briefing.components.contenttoprint;

import com.google.gwt.user.client.rpc.AsyncCallback;
import com.velvilia.content.client.components.errorhandling.ErrorWindow;
import com.velvilia.content.client.components.planning.briefing.components.contenttoprint.components.EditorComponent;
import com.velvilia.content.client.services.Services;
import com.velvilia.content.shared.dataprovider.DataProviderInput;
import com.smartgwt.client.widgets.layout.HLayout;

/**
 * The Class ContentToPrint.
 */
public class ContentToPrint extends HLayout {

    /**
     * The Constant CHILDREN_PADDING.
     */
    private static final int CHILDREN_PADDING = 20;

    /**
     * The read only editor.
     */
    private EditorComponent readOnlyEditor;

    /**
     * The editable editor.
     */
    private EditorComponent editableEditor;

    /**
     * Instantiates a new content to print.
     *
     * @param dataProvider
     *         the data provider
     */
    public ContentToPrint(final String dataProvider) {
        setProperties();
        createComponents();
        // Must run after createComponents, because the success callback writes into
        // readOnlyEditor. The constructor returns before the data arrives.
        getData(dataProvider);
    }

    private void setProperties() {
        setIsGroup(true);
        // Makes the layout a titled group whose title text comes from the translation service.
        setGroupTitle(Services.getTranslations().changeData());
        setWidth100();
        setHeight100();
        // Places 20 pixels of padding between the group border and the two editors.
        setPadding(CHILDREN_PADDING);
    }

    private void createComponents() {
        readOnlyEditor = new EditorComponent(Services.getTranslations().content(), false);
        editableEditor = new EditorComponent(Services.getTranslations().printVersion(), true);
        // An HLayout places members left to right in the order given, so the read-only editor is
        // on the left and the editable one is on the right.
        setMembers(readOnlyEditor, editableEditor);
    }

    /**
     * Gets the value.
     *
     * @return the value
     */
    public String getValue() {
        // Reads only the editable editor. This code never fills that editor, so it holds whatever
        // the user typed.
        return editableEditor.getValue();
    }

    private void getData(final String dataProviderId) {
        // The request carries only the data provider id that was passed to the constructor.
        DataProviderInput dataProviderInput = DataProviderInput.builder(dataProviderId).build();
        Services.SERVICE.dataProviderGetString(dataProviderInput, new AsyncCallback<String>() {

            @Override
            public void onSuccess(String result) {
                // Only the read-only editor receives the fetched string.
                readOnlyEditor.setValueToEditor(result);
            }

            @Override
            public void onFailure(Throwable caught) {
                // On failure an error window is shown, and the read-only editor is left unchanged.
                ErrorWindow.showErrorWindow(caught);
            }
        });
    }
}
