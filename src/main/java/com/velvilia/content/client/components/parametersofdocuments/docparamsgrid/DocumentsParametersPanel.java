/*
 * Vertical panel that shows a title, a DocumentsParametersGrid, and a button to create parameters
 * that documents do not yet have. It listens on the event bus, filtered by its event identifier. A
 * publication-tree change resets the title and the selection. A parameter selection sets the title
 * to the label plus the first parameter's name. The grid's document selection enables the button
 * only when it is non-empty. Clicking the button publishes a CreateParamEvent that carries the
 * same identifier.
 */
package com.velvilia.content.client.components.parametersofdocuments.docparamsgrid;

import com.velvilia.content.client.components.basecomponents.textbutton.ICustomButton;
import com.velvilia.content.client.components.parametersofdocuments.events.CreateParamEvent;
import com.velvilia.content.client.components.parametersofdocuments.events.DocParamsSelectionChangedEvent;
import com.velvilia.content.client.components.parametersofdocuments.events.DocParamsSelectionChangedHandler;
import com.velvilia.content.client.components.parametersofdocuments.events.PubParamsSelectionChangedEvent;
import com.velvilia.content.client.components.parametersofdocuments.events.PubParamsSelectionChangedHandler;
import com.velvilia.content.client.components.parametersofdocuments.pubparamsgrid.PubParameterNode;
import com.velvilia.content.client.components.publication.events.PublicationTreeSelectionChangedEvent;
import com.velvilia.content.client.components.publication.events.PublicationTreeSelectionChangedHandler;
import com.velvilia.content.client.services.Services;
import com.smartgwt.client.widgets.Canvas;
import com.smartgwt.client.widgets.IButton;
import com.smartgwt.client.widgets.Label;
import com.smartgwt.client.widgets.events.ClickEvent;
import com.smartgwt.client.widgets.events.ClickHandler;
import com.smartgwt.client.widgets.layout.HLayout;
import com.smartgwt.client.widgets.layout.VLayout;

import java.util.List;

public class DocumentsParametersPanel extends VLayout {

    /**
     * Built with the same event identifier, so it reacts to the same filtered events as this
     * panel.
     */
    private DocumentsParametersGrid grid;

    private Label title;
    private HLayout bottomLayout;
    private String eventIdentifier;
    private IButton createNotExistingParamsButton;
    /**
     * Last document selection reported by the grid; a tree or parameter change sets it to null and
     * disables the button until the grid reports again.
     */
    private List<DocParamNode> documentsParamsSelection;

    /**
     * Components are built before the listeners are registered, because the handlers use the title
     * and the button.
     */
    public DocumentsParametersPanel(String eventIdentifier) {
        this.eventIdentifier = eventIdentifier;
        setProperties();
        createComponents();
        setEventListeners();
    }

    private void setProperties() {
        setWidth100();
        setHeight100();
        setMargin(5);
    }

    private void createComponents() {
        createTitleLabel();
        grid = new DocumentsParametersGrid(eventIdentifier);
        createBottomLayout();
        setMembers(title, grid, bottomLayout);
    }

    private void setEventListeners() {
        Services.getEventBus().addHandler(PubParamsSelectionChangedEvent.TYPE, new PubParamsSelectionChangedHandler() {

            @Override
            public void onPubParamsSelectionChangedEvent(PubParamsSelectionChangedEvent event) {
                if (event.getEventIdentifier().equals(eventIdentifier)) {
                    onPubParamSelectionChanged(event.getSelection());
                }
            }
        });

        Services.getEventBus().addHandler(PublicationTreeSelectionChangedEvent.TYPE, new PublicationTreeSelectionChangedHandler() {

            @Override
            public void onPublicationTreeSelectionChanged(PublicationTreeSelectionChangedEvent event) {
                if (eventIdentifier.equals(event.getEventIdentifier())) {
                    onPubTreeSelectionChanged();
                }
            }
        });
        Services.getEventBus().addHandler(DocParamsSelectionChangedEvent.TYPE, new DocParamsSelectionChangedHandler() {

            @Override
            public void onDocParamsSelectionChangedEvent(DocParamsSelectionChangedEvent event) {
                if (event.getEventIdentifier().equals(eventIdentifier)) {
                    onDocumentSelectionChanged(event.getSelection());
                }
            }
        });
    }

    private void onDocumentSelectionChanged(List<DocParamNode> selection) {
        documentsParamsSelection = selection;
        setButtonCreateNotExistingParamsEnabled();
    }

    private void setButtonCreateNotExistingParamsEnabled() {
        // Enabled only for a non-empty selection; null counts as empty.
        boolean disabled = (documentsParamsSelection == null) || documentsParamsSelection.isEmpty();
        createNotExistingParamsButton.setDisabled(disabled);
    }

    /**
     * Shows the label alone with no parameter name, since a tree change leaves no parameter
     * selected in the grid either.
     */
    private void onPubTreeSelectionChanged() {
        documentsParamsSelection = null;
        title.setContents(Services.getTranslations().documentParameterValuesOf());
        setButtonCreateNotExistingParamsEnabled();
    }

    /**
     * A new parameter invalidates the document selection, so the button is disabled before the
     * grid reloads. An empty selection blanks the title; otherwise a parameter named "Color" gives
     * the label text, a space, then "Color".
     */
    private void onPubParamSelectionChanged(List<PubParameterNode> selection) {
        documentsParamsSelection = null;
        setButtonCreateNotExistingParamsEnabled();
        String contents = "";
        if (!selection.isEmpty()) {
            PubParameterNode node = selection.get(0);
            contents = Services.getTranslations().documentParameterValuesOf() + " " + node.getName();
        }
        title.setContents(contents);
    }

    private void createBottomLayout() {
        bottomLayout = new HLayout();
        bottomLayout.setWidth(100);
        bottomLayout.setHeight("*");
        bottomLayout.setMargin(5);
        // Starts disabled, since no document selection exists until the grid reports one.
        createNotExistingParamsButton = new ICustomButton(false);
        createNotExistingParamsButton.setTitle(Services.getTranslations().createNonExistingDocParams());
        createNotExistingParamsButton.setWidth(250);
        createNotExistingParamsButton.setDisabled(true);
        createNotExistingParamsButton.addClickHandler(new ClickHandler() {

            @Override
            public void onClick(ClickEvent event) {
                createParameters();
            }
        });
        bottomLayout.setMembers(createNotExistingParamsButton);
    }

    /**
     * Only the identifier is sent; the stored document selection is not part of the event.
     */
    private void createParameters() {
        Services.getEventBus().fireEvent(new CreateParamEvent(eventIdentifier));
    }

    /**
     * Fixed 25-pixel height; the label stays empty until a tree or parameter event sets its
     * contents.
     */
    private void createTitleLabel() {
        title = new Label();
        title.setHeight(25);
    }
    
}
