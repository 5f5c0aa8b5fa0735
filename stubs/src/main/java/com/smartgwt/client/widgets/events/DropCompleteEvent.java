/*
 * Stand-in (not SmartGWT's code): SmartGWT 2.5 has no DropCompleteEvent and its ListGrid no
 * addDropCompleteHandler. addDropCompleteHandler(grid, handler) builds it on 2.5's drop event: the drop handler
 * runs before SmartClient carries out the drop, so the DropCompleteEvent is fired deferred, after the drop has
 * been done (and only if no drop handler cancelled it).
 */
package com.smartgwt.client.widgets.events;

import com.google.gwt.core.client.Scheduler;
import com.google.gwt.core.client.Scheduler.ScheduledCommand;
import com.google.gwt.event.shared.HandlerRegistration;
import com.smartgwt.client.widgets.grid.ListGrid;

public class DropCompleteEvent {

    private final ListGrid source;

    public DropCompleteEvent(ListGrid source) {
        this.source = source;
    }

    public ListGrid getSource() {
        return source;
    }

    public static HandlerRegistration addDropCompleteHandler(final ListGrid grid, final DropCompleteHandler handler) {
        return grid.addDropHandler(new DropHandler() {
            public void onDrop(final DropEvent dropEvent) {
                Scheduler.get().scheduleDeferred(new ScheduledCommand() {
                    public void execute() {
                        if (!dropEvent.isCancelled()) {
                            handler.onDropComplete(new DropCompleteEvent(grid));
                        }
                    }
                });
            }
        });
    }
}
