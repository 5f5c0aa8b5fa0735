/*
 * Details grid listing the key/values of the loaded bucket. It builds its columns from
 * KeyValueGridFields and owns a KeyValuesDataProvider that loads, caches and filters the rows. Add
 * and edit requests come from the toolbar as bus events and open an EntityEditorWindow. The
 * editor's save event returns to this grid, which has the provider insert or update rows. Each
 * handler compares the event identifier with the grid's own, so several grids can share one bus.
 * Rows are KeyValueModel records, and the KeyValue objects behind them are read for editing,
 * deleting and selection.
 */
package com.velvilia.content.client.components.details.keyvalues;

import com.velvilia.content.client.components.details.SelectedObjects;
import com.velvilia.content.client.components.details.editor.EntityEditorWindow;
import com.velvilia.content.client.components.details.editor.events.KeyValueSavedEvent;
import com.velvilia.content.client.components.details.editor.events.KeyValueSavedHandler;
import com.velvilia.content.client.components.details.events.DetailGridSelectionChangedEvent;
import com.velvilia.content.client.components.details.events.EntityTypeCheckboxChangedEvent;
import com.velvilia.content.client.components.details.keyvalues.events.AddKeyValueEvent;
import com.velvilia.content.client.components.details.keyvalues.events.AddKeyValueHandler;
import com.velvilia.content.client.components.details.keyvalues.events.EditKeyValueEvent;
import com.velvilia.content.client.components.details.keyvalues.events.EditKeyValueHandler;
import com.velvilia.content.client.components.detailsgrid.DetailGrid;
import com.velvilia.content.client.dynamicgui.components.complexwizard.event.ComplexWizardSaveEvent;
import com.velvilia.content.client.dynamicgui.components.complexwizard.event.ComplexWizardSaveEventHandler;
import com.velvilia.content.client.services.Services;
import com.velvilia.content.shared.bucket.Bucket;
import com.velvilia.content.shared.bucket.EntityClass;
import com.velvilia.content.shared.config.TabConfig;
import com.velvilia.content.shared.constants.ConstantsLib;
import com.velvilia.content.shared.entities.Entity;
import com.velvilia.content.shared.keyvalues.KeyValue;
import com.smartgwt.client.util.SC;
import com.smartgwt.client.widgets.grid.ListGridRecord;
import com.smartgwt.client.widgets.grid.events.RecordDoubleClickEvent;

import java.util.ArrayList;
import java.util.List;

public class KeyValuesGrid extends DetailGrid implements SelectedObjects 
{ 
  private KeyValuesDataProvider dataProvider;
  
  public KeyValuesGrid(final boolean cacheEnabled, TabConfig tabConfig, String eventIdentifier)
  {
    super(tabConfig, eventIdentifier);
    init(cacheEnabled);
  }

  private void init(boolean cacheEnabled)
  {
    this.setFields(this.createFields(getTabConfig(), new KeyValueGridFields() ));        
    // The provider gets the tab's filter, or null when there is no tab config.
    dataProvider = new KeyValuesDataProvider(this, cacheEnabled, (getTabConfig() != null) ? getTabConfig().getFilter() : null);
    this.setDataProvider(dataProvider);
    this.setGroupBy(getTabConfig());
    this.setPopupMenu(getTabConfig(), this, getEventIdentifier());    
  }
    
  @Override
  protected void setEventListeners()
  {
    super.setEventListeners();
    
    Services.getEventBus().addHandler(AddKeyValueEvent.TYPE,new AddKeyValueHandler(){

      @Override
      public void onAddKeyValueEvent(AddKeyValueEvent event)
      {
        // The entities carried by the toolbar event are passed on to the editor window.
        if(event.getEventIdentifier().equals(getEventIdentifier()))
          onAddValues( event.getEntities() );
      }
    });
    Services.getEventBus().addHandler(EditKeyValueEvent.TYPE, new EditKeyValueHandler(){

      @Override
      public void onEditKeyValueEvent(EditKeyValueEvent event)
      {              
        if(event.getEventIdentifier().equals(getEventIdentifier()))
          onEditValues( event.getEntities() );
      }
    });
    
    Services.getEventBus().addHandler(KeyValueSavedEvent.TYPE, new KeyValueSavedHandler() {
      
      @Override
      public void onKeyValueSavedEvent(KeyValueSavedEvent event)
      {         
        if(event.getEventIdentifier().equals(getEventIdentifier()))
        {
          // An insert appends the saved values to the grid and the cache. An edit has the provider
          // update the existing rows of the loaded bucket.
          if(event.getOperation() == EntityEditorWindow.EntityEditorOperation.INSERT_KEY_VALUE)
          {
            dataProvider.addNewKeyValue(event.getKeyValues());
          }
          else if(event.getOperation() == EntityEditorWindow.EntityEditorOperation.EDIT_KEY_VALUE)
          {
            dataProvider.updateKeyValueAfterEdit(event.getKeyValues(), KeyValuesGrid.this, getLoadedBucket(), dataProvider);
          }
        }
      }
    });
    
    Services.getEventBus().addHandler(ComplexWizardSaveEvent.TYPE, new ComplexWizardSaveEventHandler() {
      
      @Override
      public void onComplexWizardSaveEvent(ComplexWizardSaveEvent event)
      {
        if(event.getEventIdentifier().equals(getEventIdentifier()))
        {
          onComplexWizardSaved();
        }
      }
    });    
  }
  
  private void onEditValues(List<Entity> entities)
  {           
    // Edit acts on the single selected record, which must be a KeyValueModel. The editor opens
    // only when that record carries a KeyValue.
    ListGridRecord record = getSelectedRecord();
    
    KeyValueModel model = (KeyValueModel) record;                
    KeyValue kv = model.getKeyValue();
    if( kv != null )
      showEditor(kv, EntityEditorWindow.EntityEditorOperation.EDIT_KEY_VALUE, entities);
  }
  
  private void onAddValues( List<Entity> entities )
  {       
    // A new value needs a loaded bucket as its parent. Without one the user is asked to select a
    // bucket and no editor opens.
    if( this.getLoadedBucket() != null ) {
      showEditor((KeyValue)null, EntityEditorWindow.EntityEditorOperation.INSERT_KEY_VALUE, entities);
    }
    else
    {
      SC.say(Services.getTranslations().addKeyValueTitle(), Services.getTranslations().selectParentBucket());
    }
  }
  
  private void showEditor(KeyValue kv, EntityEditorWindow.EntityEditorOperation operation, List<Entity> entities)
  {
    // The editor gets this grid's event identifier and loaded bucket along with the operation and
    // entities.
    EntityEditorWindow editor = new EntityEditorWindow(kv, operation, this.getEventIdentifier(),this.getLoadedBucket(), entities );
    editor.show();
  }
  
  @Override
  public void onEntityTypeChanged(EntityTypeCheckboxChangedEvent.EntityEventType eventType, String entityType)
  {
    // Only key/value checkbox events refilter, and only while a bucket is loaded; the provider
    // filters that bucket's rows, found by local id.
    if( eventType == EntityTypeCheckboxChangedEvent.EntityEventType.KEYVALUE_EVENT && getLoadedBucket() != null ){
      dataProvider.filterByEntityType(entityType, this, getLoadedBucket().getLocalId());
    }    
  }

  @Override
  public void loadData(Bucket bucket)
  {    
    // The bucket is stored before loading, because the provider uses it as the cache key and to
    // drop stale server replies.
    this.setLoadedBucket(bucket);
    dataProvider.getData(bucket);    
  }
  
  @Override
  protected void onSelectionChanged(List<ListGridRecord> selectedRecords)
  {
    // Publishes the selection together with the loaded bucket and this grid's identifier, so
    // listeners can tell which tab it came from.
    Services.getEventBus().fireEvent(new DetailGridSelectionChangedEvent(
      DetailGridSelectionChangedEvent.DetailGridEventType.KEYVALUES_SELECTION_CHANGED, 
      selectedRecords, 
      getLoadedBucket(),
      getEventIdentifier()), this );    
  }
  
  public KeyValuesDataProvider getKeyValuesDataProvider()
  {
    return this.dataProvider;
  }
  
  @Override
  protected void deleteData()
  {
    // The provider receives the KeyValue objects behind the selected rows, not the grid records.
    dataProvider.deleteKeyValues(getSelectedKeyValues(getSelectedRecords()));
  }

  /**
   * A null array gives an empty list. Each record must be a KeyValueModel or the cast throws, and
   * a model without a stored KeyValue adds null.
   */
  public static List<KeyValue> getSelectedKeyValues( ListGridRecord[] records)
  {
    List<KeyValue> result = new ArrayList<KeyValue>();
    if( records != null ) {
      for( ListGridRecord listGridRecord : records )
      {
        KeyValueModel model = (KeyValueModel) listGridRecord;
        result.add( model.getKeyValue() );  
      }        
    }
    return result;
  }
  
  @Override
  public List<? extends EntityClass> getSelectedObjects()
  {
    return getSelectedKeyValues(getSelectedRecords());
  }

  @Override
  public void onDoubleClicked(RecordDoubleClickEvent event)
  {
    // Double-click opens the editor for the selected row, with no entity list.
    onEditValues(null);    
  }

  @Override
  public ConstantsLib.ContentType getContentType()
  {    
    return ConstantsLib.ContentType.KEY_VALUE;
  }  
}
