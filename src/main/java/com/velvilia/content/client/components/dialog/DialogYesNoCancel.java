/*
 * Shows a modal three-button confirmation window and reports the user's choice on the application
 * event bus rather than returning it. Each button, and the Enter key, fires a
 * DialogYesNoCancelEvent and then hides the window. The event carries the caller's
 * eventIdentifier, an action string of "ok", "no" or "cancel", and the additionalInfo passed in. A
 * listener can compare eventIdentifier to tell which request an answer belongs to.
 */
package com.velvilia.content.client.components.dialog;

import com.google.gwt.event.shared.EventHandler;
import com.velvilia.content.client.components.basecomponents.textbutton.ICustomButton;
import com.velvilia.content.client.components.dialog.event.DialogYesNoCancelEvent;
import com.velvilia.content.client.services.Services;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.widgets.Canvas;
import com.smartgwt.client.widgets.IButton;
import com.smartgwt.client.widgets.Label;
import com.smartgwt.client.widgets.Window;
import com.smartgwt.client.widgets.events.ClickEvent;
import com.smartgwt.client.widgets.events.ClickHandler;
import com.smartgwt.client.widgets.events.KeyPressEvent;
import com.smartgwt.client.widgets.events.KeyPressHandler;
import com.smartgwt.client.widgets.layout.HLayout;
import com.smartgwt.client.widgets.layout.VLayout;

public class DialogYesNoCancel extends Window {

    private IButton cancel;

    private IButton ok;

    private IButton discard;

    private HLayout buttonsLayout;

    private Label label;

    private String title;

    private String description;

    /**
     * Compared against "ok", "no" and "cancel"; it decides which button gets tab index 0 and which
     * action the Enter key reports.
     */
    private String defaultButton;

    private String eventIdentifier;

    private String additionalInfo;

    /**
     * The arguments are stored before setProperties and createComponents run, because those
     * methods read title, description and defaultButton.
     */
    public <H extends EventHandler> DialogYesNoCancel(String title, String description, String defaultButton, String eventIdentifier, String additionalInfo) {
        this.title = title;
        this.description = description;
        this.defaultButton = defaultButton;
        this.eventIdentifier = eventIdentifier;
        this.additionalInfo = additionalInfo;
        setProperties();
        createComponents();
    }

    private void setProperties() {
        setWidth(340);
        setHeight(120);
        setIsModal(true);
        setTitle(title);
        setCanDragReposition(true);
        centerInPage();
        // With the close and minimize buttons hidden, the window offers no way to dismiss itself
        // except the three buttons and the Enter key, each of which fires an event first.
        setShowCloseButton(false);
        setShowMinimizeButton(false);
    }

    private void createComponents() {
        // The label and buttons must exist before the layouts that add them are built, so this
        // order matters.
        createLabel();
        createCancelButton();
        createSaveButton();
        createDiscardButton();
        createButtonsLayout();
        createVerticalLayout();

        addKeyPressHandler(new KeyPressHandler() {
            @Override
            public void onKeyPress(KeyPressEvent event) {
                if ("enter".equals(event.getKeyName())) {
                    // Any defaultButton other than "ok" or "cancel", including null, reports "no";
                    // for example, a defaultButton of "yes" makes Enter fire "no".
                    String action = "ok".equals(defaultButton) || "cancel".equals(defaultButton) ? defaultButton : "no";
                    Services.getEventBus().fireEvent(new DialogYesNoCancelEvent(eventIdentifier, action, additionalInfo));
                    hide();
                }
            }
        });

        // Focus goes to the No button whatever defaultButton is.
        discard.focus();
    }

    private Label createLabel() {
        label = new Label();
        label.setPadding(10);
        label.setAlign(Alignment.CENTER);
        label.setContents(description);
        label.setWidth(260);
        label.setHeight(35);
        return label;
    }

    private void createCancelButton() {
        cancel = new ICustomButton(false);
        cancel.setTitle(Services.getTranslations().cancel());
        if ("cancel".equals(defaultButton)) {
            // Only the button that matches defaultButton gets tab index 0; the others keep their
            // default tab order.
            cancel.setTabIndex(0);
        }
        cancel.addClickHandler(new ClickHandler() {
            @Override
            public void onClick(ClickEvent event) {
                Services.getEventBus().fireEvent(new DialogYesNoCancelEvent(eventIdentifier, "cancel", additionalInfo));
                hide();
            }
        });
    }

    private void createSaveButton() {
        ok = new ICustomButton(false);
        ok.setTitle(Services.getTranslations().yes());
        if ("ok".equals(defaultButton)) {
            ok.setTabIndex(0);
        }
        // This button is titled with the yes translation but reports the action "ok", so listeners
        // must check for "ok", not "yes".
        ok.addClickHandler(new ClickHandler() {
            @Override
            public void onClick(ClickEvent event) {
                Services.getEventBus().fireEvent(new DialogYesNoCancelEvent(eventIdentifier, "ok", additionalInfo));
                hide();
            }
        });
    }

    private void createDiscardButton() {
        discard = new ICustomButton(false);
        discard.setTitle(Services.getTranslations().no());
        if ("no".equals(defaultButton)) {
            discard.setTabIndex(0);
        }
        discard.addClickHandler(new ClickHandler() {
            @Override
            public void onClick(ClickEvent event) {
                Services.getEventBus().fireEvent(new DialogYesNoCancelEvent(eventIdentifier, "no", additionalInfo));
                hide();
            }
        });
    }

    private void createButtonsLayout() {
        buttonsLayout = new HLayout();
        buttonsLayout.setWidth100();
        buttonsLayout.setHeight("*");
        buttonsLayout.setMargin(10);
        buttonsLayout.setMembersMargin(10);
        buttonsLayout.setAlign(Alignment.CENTER);
        // The buttons appear left to right as Yes, No, Cancel, regardless of which one is the
        // default.
        buttonsLayout.addMember(ok);
        buttonsLayout.addMember(discard);
        buttonsLayout.addMember(cancel);
    }

    private void createVerticalLayout() {
        VLayout layout = new VLayout();
        layout.setWidth100();
        layout.setHeight100();

        // An empty canvas 30 pixels high pushes the label down from the top of the window.
        Canvas canEmpty = new Canvas();
        canEmpty.setWidth100();
        canEmpty.setHeight(30);

        layout.setMembers(canEmpty, label, buttonsLayout);
        addChild(layout);
    }

}
