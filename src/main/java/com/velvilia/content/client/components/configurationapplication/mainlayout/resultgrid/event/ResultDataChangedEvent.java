/*
 * Carries a change in the result grid's data over the GWT event bus: the records currently
 * displayed, the nodes from the most recent load, and an identifier string. Handlers registered
 * under TYPE receive it through dispatch. They can compare the identifier with their own to ignore
 * events meant for another instance, as RulesGrid does for tree selection events.
 */
package com.velvilia.content.client.components.configurationapplication.mainlayout.resultgrid.event;

import com.google.gwt.event.shared.GwtEvent;
import com.velvilia.content.client.components.configurationapplication.mainlayout.resultgrid.ResultGridNode;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import java.util.List;

public class ResultDataChangedEvent extends GwtEvent<ResultDataChangedHandler> {
   /**
    * Single key that binds handlers to this event class.
    */
   public static final Type<ResultDataChangedHandler> TYPE = new Type<ResultDataChangedHandler>();
   private ListGridRecord[] displayedRecords;
   private List<ResultGridNode> lastLoadedNodes;
   private String eventIdentifier;
   
   public ResultDataChangedEvent(String eventIdentifier, ListGridRecord[] displayedRecords, List<ResultGridNode> lastLoadedNodes) {
      super();
      this.eventIdentifier = eventIdentifier;
      this.displayedRecords = displayedRecords;
      this.lastLoadedNodes = lastLoadedNodes;
   }
   
   @Override
   public GwtEvent.Type<ResultDataChangedHandler> getAssociatedType() {
      return TYPE;
   }

   @Override
   protected void dispatch(ResultDataChangedHandler handler) {
      handler.onResultDataChangedEvent(this);
   }

   public ListGridRecord[] getDisplayedRecords() {
      return displayedRecords;
   }
   
   public List<ResultGridNode> getLastLoadedNodes() {
      return lastLoadedNodes;
   }

   public String getEventIdentifier() {
      return eventIdentifier;
   }

}
