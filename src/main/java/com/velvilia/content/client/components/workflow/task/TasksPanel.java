/*
 * Assembles a task screen: a title label above a row that holds, left to right, the search panel,
 * the result list and the details panel. All three are given the same eventIdentifier and no
 * reference to one another. The identifier ties them to the events fired for this screen on the
 * shared event bus. The panel fills all the space its parent gives it.
 */
package com.velvilia.content.client.components.workflow.task;

import com.velvilia.content.client.services.Services;
import com.velvilia.content.client.utils.TitleUtils;
import com.smartgwt.client.types.Overflow;
import com.smartgwt.client.widgets.Label;
import com.smartgwt.client.widgets.layout.HLayout;
import com.smartgwt.client.widgets.layout.VLayout;

public class TasksPanel extends VLayout {

    private String eventIdentifier;

    public TasksPanel(final String eventIdentifier) {
        this.eventIdentifier = eventIdentifier;

        setProperties();
        createComponents();
    }

    private void setProperties() {
        setWidth100();
        setHeight100();
    }

    private void createComponents() {
        // A new eventIdentifier-bound instance of each part is created for every TasksPanel, so
        // two screens do not share panels.
        final TasksSearchPanel searchPanel = new TasksSearchPanel(eventIdentifier);

        final TasksResultList resultList = new TasksResultList(eventIdentifier);

        final TasksDetailsPanel detailsPanel = new TasksDetailsPanel(eventIdentifier);

        HLayout hLayout = createHLayout(searchPanel, resultList, detailsPanel);

        Label titleLabel = TitleUtils.createTitleLabel(Services.getTranslations().tasksTitle());

        setMembers(titleLabel, hLayout);
    }

    private HLayout createHLayout(final TasksSearchPanel searchPanel, final TasksResultList resultList, final TasksDetailsPanel detailsPanel) {
        HLayout hLayout = new HLayout();
        hLayout.setWidth100();
        hLayout.setHeight100();
        // The row fills the panel, and overflow is hidden so wider children are clipped instead of
        // producing scrollbars.
        hLayout.setOverflow(Overflow.HIDDEN);
        hLayout.setCanDragResize(true);

        // The member order here is the left-to-right order on screen. Widths come from the members
        // themselves: the search panel starts at 280 pixels, and the result list and details panel
        // ask for 70% and 30%.
        hLayout.setMembers(searchPanel, resultList, detailsPanel);
        return hLayout;
    }
}
