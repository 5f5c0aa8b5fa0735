/*
 * Bridges GWT code and functions on the host window. Outgoing messages go to
 * $wnd.sendContentEvent. init registers onEvent with $wnd.addContentListener, so each incoming
 * message is fired on the Services event bus as a ParentWindowEvent.
 */
package com.velvilia.content.client.javascript;

import com.velvilia.content.client.events.ParentWindowEvent;
import com.velvilia.content.client.events.ParentWindowEventParser;
import com.velvilia.content.client.services.Services;

/**
* This class contains functions that are used to interact with JavaScript.
*
*/
public class JSHelper
{
    private JSHelper()
    {
    }

    public static void sendEvent(final String rawEventData)
    {
        sendNativeEvent(rawEventData);
        // When a ModalDialogCloseEvent message is sent, the host's callback is also cleared. The
        // message is sent first and the callback is cleared afterwards.
        if (ParentWindowEventParser.getEventName(rawEventData).equals(
                JSEventsNames.MODAL_DIALOG_CLOSE_EVENT.toString())) {
            clearCallback();
        }
    }

    public static native void sendNativeEvent(final String rawEventData) /*-{
																			$wnd.sendContentEvent(rawEventData);
																			}-*/;

    /**
     * $entry wraps the callback so that GWT's uncaught-exception handling applies when the host
     * calls it. Messages reach onEvent only after init has run.
     */
    public static native void init() /*-{
										$wnd.addContentListener($entry(@com.velvilia.content.client.javascript.JSHelper::onEvent(Ljava/lang/String;)));
										}-*/;

    public static native void clearCallback() /*-{
												$wnd.clearCallback();
												}-*/;

    public static void onEvent(final String data)
    {
        Services.getEventBus().fireEvent(new ParentWindowEvent(data),
                JSHelper.class);
    }
}
