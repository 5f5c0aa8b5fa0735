/*
 * Maps each constant to the exact name used in host messages. toString returns that name, so
 * JSHelper.sendEvent compares against the first message segment.
 */
package com.velvilia.content.client.javascript;

public enum JSEventsNames
{
    APP_VIEW_CHANGED("AppViewChanged"), TREE_SELECTION_CHANGED(
            "TreeSelectionChanged"), APPLICATION_LOADED("ApplicationLoaded"), MODAL_DIALOG_BEFORE_CLOSE_EVENT(
                    "ModalDialogBeforeCloseEvent"), ADD_ROOT_PUBLICATION_EVENT(
                    "AddRootPublicationEvent"), MODAL_DIALOG_CLOSE_EVENT("ModalDialogCloseEvent");

    private String eventName;

    private JSEventsNames(final String eventName)
    {
        this.eventName = eventName;
    }

    @Override
    public String toString()
    {
        return this.eventName;
    }

}
