/*
 * Modal, draggable and resizable dialog that stacks a ChangeValueForm above a right-aligned row
 * holding OK and Cancel buttons. The constructor sets the window properties first and then builds
 * the children in a fixed order, because each layout adds members that must already exist. Both
 * buttons only hide the window, so it can be shown again.
 */
package com.velvilia.content.client.components.parametersofdocuments.changevaluedialog;

import com.velvilia.content.client.components.basecomponents.textbutton.ICustomButton;
import com.velvilia.content.client.services.Services;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.widgets.Canvas;
import com.smartgwt.client.widgets.IButton;
import com.smartgwt.client.widgets.Window;
import com.smartgwt.client.widgets.events.ClickEvent;
import com.smartgwt.client.widgets.events.ClickHandler;
import com.smartgwt.client.widgets.layout.HLayout;
import com.smartgwt.client.widgets.layout.VLayout;

public class ChangeValueWindow extends Window {

    private VLayout                 layout;
    private IButton                 cancelButton;
    private IButton                 saveButton;
    private HLayout                 buttonsLayout;
    private ChangeValueForm changeValue;

    public ChangeValueWindow() {
        setProperties();
        createComponents();
    }

    /**
     * Minimize and close buttons are hidden, so OK and Cancel are the only ways this code gives to
     * dismiss the modal window.
     */
    private void setProperties() {
        setWidth(400);
        setHeight(550);
        setTitle(Services.getTranslations().publicationTreeDialogName());
        setIsModal(true);
        centerInPage();
        setCanDragReposition(true);
        setShowMinimizeButton(false);
        setShowCloseButton(false);
        setCanDragResize(true);
    }

    /**
     * The buttons must exist before the button row adds them, and the form and button row must
     * exist before the vertical layout takes them as members; reordering these calls would hand
     * null members to the layouts.
     */
    private void createComponents() {
        createCancelButton();
        createSaveButton();
        createButtonsLayout();
        createChangeValue();
        createVerticalLayout();
    }

    private void createChangeValue() {
        changeValue = new ChangeValueForm();
    }

    private void createCancelButton() {
        cancelButton = new ICustomButton(false);
        cancelButton.setTitle(Services.getTranslations().cancel());
        cancelButton.addClickHandler(new ClickHandler() {
            
            @Override
            public void onClick(ClickEvent event) {
                hide();
            }
        });
    }

    private void createSaveButton() {
        saveButton = new ICustomButton(false);
        saveButton.setTitle(Services.getTranslations().ok());
        saveButton.addClickHandler(new ClickHandler() {

            @Override
            public void onClick(ClickEvent event) {
                onOKClick();
            }
        });
    }

    private void onOKClick() {
        hide();
    }

    /**
     * Save is added before Cancel, so with right alignment OK sits to the left of Cancel at the
     * window's right edge; the 10-pixel members margin spaces the two buttons.
     */
    private void createButtonsLayout() {
        buttonsLayout = new HLayout();
        buttonsLayout.setWidth100();
        buttonsLayout.setHeight("*");
        buttonsLayout.setMargin(10);
        buttonsLayout.setMembersMargin(10);
        buttonsLayout.setAlign(Alignment.RIGHT);
        buttonsLayout.addMember(saveButton);
        buttonsLayout.addMember(cancelButton);
    }

    private void createVerticalLayout() {
        layout = new VLayout();
        layout.setWidth100();
        layout.setHeight100();
        layout.setMargin(10);
        layout.setMembers(changeValue, buttonsLayout);
        addItem(layout);
    }

}
