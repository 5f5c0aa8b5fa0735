package com.velvilia.content.client.dynamicgui.components.complexwizard.keyvalueslist.event;

import com.google.gwt.event.shared.EventHandler;

public interface KeyValuesListSortOrderChangeEventHandler extends EventHandler
{

    /**
     * Receives the identifier, sending grid and sort meta data of the list whose order changed.
     */
    void onKeyValuesListSortOrderChangeEvent(KeyValuesListSortOrderChangeEvent event);
}
