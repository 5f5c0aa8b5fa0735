/*
 * Filter choices whose enum names serve as value keys in TasksSearchPanel.
 */
package com.velvilia.content.client.components.workflow.task;

public enum SearchTaskTypes {
    ONLY_MY_TASKS,
    TEAM_AND_MY_TASKS
}
