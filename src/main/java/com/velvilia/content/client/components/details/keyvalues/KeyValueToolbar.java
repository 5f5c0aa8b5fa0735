/*
 * Toolbar for the key/value details grid. It listens for bucket selection events carrying its own
 * event identifier and for selection changes in its grid, and it enables the edit and delete
 * buttons to match. Add, edit and delete clicks go out as events on the shared event bus, tagged
 * with the same identifier. The grid with the matching identifier then opens the editor or deletes
 * the rows.
 */
package com.velvilia.content.client.components.details.keyvalues;

import com.velvilia.content.client.components.details.GenericToolbar;
import com.velvilia.content.client.components.details.SelectedObjects;
import com.velvilia.content.client.components.details.events.DeleteContentEvent;
import com.velvilia.content.client.components.details.events.EntityTypeCheckboxChangedEvent;
import com.velvilia.content.client.components.details.keyvalues.events.AddKeyValueEvent;
import com.velvilia.content.client.components.details.keyvalues.events.EditKeyValueEvent;
import com.velvilia.content.client.components.entitycombobox.EntityType;
import com.velvilia.content.client.events.BucketsTreeSelectionChangedEvent;
import com.velvilia.content.client.events.BucketsTreeSelectionChangedHandler;
import com.velvilia.content.client.services.Services;
import com.velvilia.content.shared.config.TabConfig;
import com.velvilia.content.shared.constants.ConstantsLib;
import com.smartgwt.client.widgets.grid.ListGrid;
import com.smartgwt.client.widgets.grid.events.SelectionUpdatedEvent;
import com.smartgwt.client.widgets.grid.events.SelectionUpdatedHandler;

public class KeyValueToolbar extends GenericToolbar
{  
  private ListGrid grid;  
  
  public KeyValueToolbar(EntityType entityType, EntityTypeCheckboxChangedEvent.EntityEventType type, String eventIdentifier, ListGrid grid, TabConfig tabConfig) 
  {
    // The grid is cast to SelectedObjects, so the grid passed in must implement it, as
    // KeyValuesGrid does.
    super(entityType, type, eventIdentifier, tabConfig, (SelectedObjects)grid);
    this.setStyleName("grayBackground _debug_style_name_toolbar_details_keyvalue");
    // The grid must be stored before setEventListeners runs, because that method attaches a
    // selection handler to it.
    this.grid = grid;
    this.setEventListeners();
  }
  
  @Override
  protected void setEventListeners()
  {
    super.setEventListeners();
    Services.getEventBus().addHandler(BucketsTreeSelectionChangedEvent.TYPE, new BucketsTreeSelectionChangedHandler() {      
      @Override
      public void onBucketsTreeSelectionChangedEvent(BucketsTreeSelectionChangedEvent event) {        
        // Bucket selections carrying another identifier belong to another tab and are ignored.
        if( event.getEventIdentifier().equals(getEventIdentifier()) )
        {
          onTreeSelectionChanged(event.getSelectedBucket());
        }
      }
    });
    
    grid.addSelectionUpdatedHandler(new SelectionUpdatedHandler()
    {
      @Override
      public void onSelectionUpdated(SelectionUpdatedEvent event)
      {
        onGridSelectionUpdated();
      }      
    });
  }
  
  private void onGridSelectionUpdated()
  {
    // The superclass decides edit enabling from the selected records. Delete is enabled whenever
    // at least one row is selected; for example, two selected rows enable it and none disable it.
    setEditButtonEnabled (grid.getSelectedRecords());
    setDelButtonStatus(grid.getSelectedRecords().length > 0);
  }
  
  @Override
  protected void addClicked()
  {
    // The selected entities go with the event; KeyValuesGrid hands them to the editor window it
    // opens.
    Services.getEventBus().fireEvent(new AddKeyValueEvent(getEventIdentifier(), getEntities()), this);
  }
  
  @Override
  protected void editClicked()
  {
    Services.getEventBus().fireEvent(new EditKeyValueEvent(getEventIdentifier(), getEntities()), this);    
  }
  
  @Override
  protected ListGrid getGrid()
  {
    return grid;    
  }
  @Override
  protected void delClicked()
  {
    // fire event    
    Services.getEventBus().fireEvent(new DeleteContentEvent(this.getEventIdentifier(), ConstantsLib.ContentType.KEY_VALUE), this);
  }

}
