package com.velvilia.content.client.components.planning.events;

import com.google.gwt.event.shared.EventHandler;

/**
 * interface CreateGroupAfterDropHandler
 */
public interface CreateGroupAfterDropHandler extends EventHandler {
    
    /**
     * @param createGroupAfterDropEvent CreateGroupAfterDropEvent
     */
    void onCreateGroupAfterDropEvent(CreateGroupAfterDropEvent createGroupAfterDropEvent);
}
