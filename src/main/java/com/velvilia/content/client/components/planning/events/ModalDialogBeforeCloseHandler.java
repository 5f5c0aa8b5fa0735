package com.velvilia.content.client.components.planning.events;

import com.google.gwt.event.shared.EventHandler;

/**
 * interface ModalDialogBeforeCloseHandler
 */
public interface ModalDialogBeforeCloseHandler extends EventHandler {

	/**
	 * @param modalDialogBeforeCloseEvent ModalDialogBeforeCloseEvent
	 */
    void onModalDialogBeforeCloseEvent(
            ModalDialogBeforeCloseEvent modalDialogBeforeCloseEvent);

}
