/*
 * Builds a full-size canvas of generated GUI content whose body is assembled by a
 * DynamicGuiHelper, and shows or hides a progress mask over that content in response to event-bus
 * events. Each constructor follows the same sequence: create the helper with this instance and an
 * event identifier, register bus handlers, publish the identifier and size, create the empty
 * layouts, then let the helper build the GUI. layoutAddChildren fills the layouts and attaches
 * them as children, optionally framed with a close button for dialog use. The event identifier
 * ties bus events to one instance, and destroy unregisters the handlers.
 */
package com.velvilia.content.client.dynamicgui.components;

import com.velvilia.content.client.components.details.events.DetailBucketsLoadedEvent;
import com.velvilia.content.client.components.details.events.DetailBucketsLoadedHandler;
import com.velvilia.content.client.components.mask.Mask;
import com.velvilia.content.client.components.mask.events.HideProgresMaskEvent;
import com.velvilia.content.client.components.mask.events.HideProgresMaskHandler;
import com.velvilia.content.client.components.mask.events.ShowProgresMaskEvent;
import com.velvilia.content.client.components.mask.events.ShowProgresMaskHandler;
import com.velvilia.content.client.services.Services;
import com.velvilia.content.client.services.handlers.HandlersRegistrar;
import com.velvilia.content.client.utils.ClientUtils;
import com.velvilia.content.shared.GUID;
import com.velvilia.content.shared.constants.ConstantsLib;
import com.smartgwt.client.widgets.Canvas;
import com.smartgwt.client.widgets.layout.HLayout;
import com.smartgwt.client.widgets.layout.VLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class DynamicContent extends Canvas implements HandlersRegistrar {

    /**
     * Defaults to a fresh GUID; createComponents replaces it with a caller-supplied identifier
     * before the helper and handlers use it.
     */
    private String eventIdentifier = GUID.get();

    /**
     * Created first in each construction path, and given a reference back to this instance.
     */
    private DynamicGuiHelper guiHelper;

    /**
     * Outer column holding the optional title bar, the horizontal row and the optional status bar;
     * the progress mask is shown over it.
     */
    private VLayout verticalLayout;

    /**
     * Row whose members are the components passed to layoutAddChildren.
     */
    private HLayout layout;

    public DynamicContent(String name) {
        this.guiHelper = new DynamicGuiHelper(name, this, eventIdentifier);
        setEventListeners();
        setProperties();
        // createLayout must run before anything calls layoutAddChildren, because that method
        // dereferences layout and verticalLayout, which stay null until then.
        createLayout();
        this.guiHelper.createGui();
    }

    /**
     * Skips the default GUID and uses the given identifier instead, so bus events tagged with it
     * reach this instance.
     */
    public DynamicContent(String onEventPlacement, String eventIdentifier, Map<ParameterType, Object> dynamicParameters) {
        createComponents(onEventPlacement, eventIdentifier, dynamicParameters);
    }

    public DynamicContent(String onEventPlacement, Map<ParameterType, Object> dynamicParameters) {
        this.guiHelper = new DynamicGuiHelper(onEventPlacement, this, eventIdentifier, dynamicParameters);
        setEventListeners();
        setProperties();
        createLayout();
        this.guiHelper.createGui();

    }

    /**
     * Public, so calling it later runs the whole construction sequence again; the identifier is
     * assigned first because the handlers compare against this field and setProperties publishes
     * it.
     */
    public void createComponents(String onEventPlacement, String eventIdentifier, Map<ParameterType, Object> dynamicParameters) {
        this.eventIdentifier = eventIdentifier;
        this.guiHelper = new DynamicGuiHelper(onEventPlacement, this, eventIdentifier, dynamicParameters);
        setEventListeners();
        setProperties();
        createLayout();
        this.guiHelper.createGui();
    }

    private void createLayout() {
        layout = new HLayout();
        layout.setWidth100();
        layout.setHeight100();
        verticalLayout = new VLayout();
        verticalLayout.setWidth100();
        verticalLayout.setHeight100();
    }

    private void setProperties() {
        // ConstantsLib is called statically, so the identifier stored there is the one from the
        // most recently initialised instance.
        ConstantsLib.setEventId(eventIdentifier);
        setWidth100();
        setHeight100();
    }

    private void setEventListeners() {
        Services.getEventBus().addHandler(this, ShowProgresMaskEvent.TYPE, new ShowProgresMaskHandler() {

            @Override
            public void onShowProgresMaskEvent(ShowProgresMaskEvent e) {
                // Handlers may receive events meant for other instances; this equality check
                // limits the reaction to events carrying this instance's identifier.
                if (e.getEventIdentifier().equals(eventIdentifier)) {
                    showMask(e.getLabel());
                }
            }
        });
        Services.getEventBus().addHandler(this, HideProgresMaskEvent.TYPE, new HideProgresMaskHandler() {

            @Override
            public void onHideProgresMaskEvent(HideProgresMaskEvent e) {
                if (e.getEventIdentifier().equals(eventIdentifier)) {
                    hideMask();
                }
            }
        });
        Services.getEventBus().addHandler(this, DetailBucketsLoadedEvent.TYPE, new DetailBucketsLoadedHandler() {

            @Override
            public void onDetailBucketsLoadedEvent(DetailBucketsLoadedEvent e) {
                if (e.getEventIdentifier().equals(eventIdentifier)) {
                    // A finished detail load removes the mask the same way an explicit hide event
                    // does.
                    hideMaskLoading();
                }
            }
        });
       
    }
    
    private void hideMaskLoading() {
        Mask.hideMask(verticalLayout);
    }

    private void hideMask() {
        Mask.hideMask(verticalLayout);
    }

    private void showMask(String label) {
        Mask.showMask(verticalLayout, label);
    }

    /**
     * The given components become the horizontal row; the column is then ordered title bar (only
     * if the panel asks for one, titled with its label), row, then status bar (only if requested).
     * For example, title on and status off gives two members.
     */
    public void layoutAddChildren(com.velvilia.content.shared.dynamicgui.Panel className, Canvas... components) {
        layout.setMembers(components);
        List<Canvas> membersList = new ArrayList<Canvas>();
        if (className.isShowTitleBar()) {
            TitlePanel titlePanel = new TitlePanel();
            titlePanel.setTitle(className.getLabel());
            membersList.add(titlePanel);
        }
        membersList.add(layout);
        if (className.isShowStatusBar()) {
            membersList.add(new StatusPanel());
        }
        Canvas[] members = membersList.toArray(new Canvas[membersList.size()]);
        verticalLayout.setMembers(members);
        // When the shared form-panel setting equals DIALOG, the column is stacked above a close
        // button bound to this identifier; the setting is overwritten right after being read.
        if (ConstantsLib.getFormPanel().equals(ConstantsLib.DIALOG)) {
            VLayout mainLayout = new VLayout();
            mainLayout.setWidth100();
            mainLayout.setHeight100();
            CloseButtonLayout buttonCloseLayout = new CloseButtonLayout(eventIdentifier);
            ConstantsLib.setFormPanel("");
            mainLayout.addMember(verticalLayout);
            mainLayout.addMember(buttonCloseLayout);
            addChild(mainLayout);
        } else {
            addChild(verticalLayout);
        }

    }

    @Override
    public void destroy() {
        ClientUtils.debugLog("Destroy:DynamicContent");
        super.destroy();
        // Handlers registered under this instance are removed after the widget is destroyed, so
        // later mask events no longer reach it.
        Services.getEventBus().unregisterHandlers(this);

    }

    @Override
    public List<Object> getListOfPOJOObjectsForUnregisteringHandlers() {
        // Returns the current child widgets copied into a new list.
        List<Object> list = new ArrayList<Object>();
        list.addAll(Arrays.asList(getChildren()));
        return list;
    }
}
