/*
 * Builds the right-hand details column of a task screen: a label above a tab set that holds a
 * detail tab and a history tab. Both tabs receive this panel's eventIdentifier, so each one reacts
 * only to events from the same screen. The label is created here and handed to the detail tab.
 */
package com.velvilia.content.client.components.workflow.task;

import com.velvilia.content.client.services.Services;
import com.smartgwt.client.types.Overflow;
import com.smartgwt.client.widgets.Label;
import com.smartgwt.client.widgets.layout.VLayout;
import com.smartgwt.client.widgets.tab.Tab;
import com.smartgwt.client.widgets.tab.TabSet;

public class TasksDetailsPanel extends VLayout {

    private String eventIdentifier;

    private TabSet tabs;

    private Tab detailTab;
    private Tab historyTab;

    private Label documentName;

    public TasksDetailsPanel(final String eventIdentifier) {
        this.eventIdentifier = eventIdentifier;

        setProperties();
        createComponents();

    }

    private void setProperties() {
        // Takes 30% of the parent row's width, fills its height and can be resized by dragging;
        // content that does not fit is clipped.
        setWidth("30%");
        setHeight100();
        setCanDragResize(true);
        setOverflow(Overflow.HIDDEN);
    }

    private void createComponents() {
        tabs = new TabSet();
        tabs.setWidth100();
        tabs.setHeight100();

        documentName = new Label("");
        documentName.setHeight("*");

        // The label is added before the tab set, so it sits above the tabs.
        addMember(documentName);
        addMember(tabs);

        // The same label instance is passed to DetailTab, which can then reach the text shown
        // above the tabs.
        detailTab = createDetailTab(documentName);
        historyTab = createHistoryTab();

        // Setting paneMargin to 0 on both tabs makes their panes start at the tab set's edges.
        detailTab.setAttribute("paneMargin", 0);
        historyTab.setAttribute("paneMargin", 0);

        tabs.addTab(detailTab);
        tabs.addTab(historyTab);
    }

    private Tab createHistoryTab() {
        return new HistoryTab(eventIdentifier, Services.getTranslations().history());
    }

    private Tab createDetailTab(final Label documentName) {
        return new DetailTab(eventIdentifier, Services.getTranslations().detail(), documentName);
    }

}
