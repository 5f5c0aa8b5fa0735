/*
 * Full-size grid with checkbox selection that lists validation rules for whichever configuration
 * tree roots are selected. On construction it builds its columns from RulesGridFields and
 * subscribes to tree selection events on the shared event bus. Events whose identifier matches
 * this grid's are forwarded to its RulesGridDataProvider, which adds and removes the rows. The
 * identifier lets several grids share one bus without reacting to each other's trees.
 */
package com.velvilia.content.client.components.configurationapplication.mainlayout.rulesgrid;

import com.velvilia.content.client.components.configurationapplication.configstree.ConfigsTreeNode;
import com.velvilia.content.client.components.configurationapplication.configstree.event.ConfigsTreeSelectionChangedEvent;
import com.velvilia.content.client.components.configurationapplication.configstree.event.ConfigsTreeSelectionChangedHandler;
import com.velvilia.content.client.services.Services;
import com.smartgwt.client.types.SelectionAppearance;
import com.smartgwt.client.widgets.grid.ListGrid;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import java.util.ArrayList;
import java.util.List;

public class RulesGrid extends ListGrid {
   private RulesGridFields fields;
   private RulesGridDataProvider dataProvider = new RulesGridDataProvider(this);
   private String eventIdentifier;
   
   public RulesGrid(String eventIdentifier) {
      this.eventIdentifier = eventIdentifier;
      setProperties();
      createFields();
      setEventListeners();
   }
   
   private void setProperties() {
      setWidth100();
      setHeight100();
      setSelectionAppearance(SelectionAppearance.CHECKBOX);
      createFields();
   }
   
   private void createFields() {
      fields = new RulesGridFields();
      setFields(fields.createFields());
   }
   
   private void setEventListeners() {
      Services.getEventBus().addHandler(ConfigsTreeSelectionChangedEvent.TYPE, new ConfigsTreeSelectionChangedHandler() {

         @Override
         public void onConfigsTreeSelectionChangedEvent(ConfigsTreeSelectionChangedEvent event) {
            // eventIdentifier must be non-null, since equals is called on it; events from trees
            // with another identifier are ignored.
            if (eventIdentifier.equals(event.getEventIdentifier())) {
               onConfigsTreeChanged(event.getSelection());
            }
         }
         
      });
   }
   
   protected void onConfigsTreeChanged(List<ConfigsTreeNode> selection) {
      dataProvider.loadRulesForSelection(selection);
   }
   
   /**
    * Returns the checked rows as RulesGridNode, or null rather than an empty list when nothing is
    * checked; every selected record must be a RulesGridNode or the cast fails.
    */
   public List<RulesGridNode> getSelectionForTest() {
      List<RulesGridNode> result = null;
      ListGridRecord[] recs = getSelectedRecords();
      if (recs != null && recs.length > 0) {
         result = new ArrayList<RulesGridNode>(recs.length);
         for (ListGridRecord rec : recs) {
            RulesGridNode node = (RulesGridNode) rec;
            result.add(node);
         }
      }
      return result;
   }
   
   public String getEventIdentifier() {
      return eventIdentifier;
   }
}
