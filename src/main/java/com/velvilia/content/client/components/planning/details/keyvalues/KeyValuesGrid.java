/*
 * Shows a planning's key values in a details grid and reacts to application events to load,
 * filter, add and edit them. Each event-bus handler ignores events whose identifier differs from
 * this grid's event identifier, so several grids can share one bus. Editor save events instead
 * carry that identifier with "PLANNING" appended, which is the identifier this grid gives the
 * editor windows it opens. Loading stores the planning on the grid before asking the data provider
 * to fetch, because the provider reads it back while merging. Deletion, selection and double-click
 * hand off to the provider and the editor window.
 */
package com.velvilia.content.client.components.planning.details.keyvalues;

import com.velvilia.content.client.components.dataprovidercombo.DataProviderDefaultSelectedEvent;
import com.velvilia.content.client.components.dataprovidercombo.DataProviderDefaultSelectedHandler;
import com.velvilia.content.client.components.dataprovidercombo.DataProviderLoadedKeyValuesEvent;
import com.velvilia.content.client.components.dataprovidercombo.DataProviderLoadedKeyValuesHandler;
import com.velvilia.content.client.components.details.SelectedObjects;
import com.velvilia.content.client.components.details.editor.EntityEditorWindow;
import com.velvilia.content.client.components.details.editor.events.KeyValueSavedEvent;
import com.velvilia.content.client.components.details.editor.events.KeyValueSavedHandler;
import com.velvilia.content.client.components.details.events.DetailGridSelectionChangedEvent;
import com.velvilia.content.client.components.details.events.EntityTypeCheckboxChangedEvent;
import com.velvilia.content.client.components.details.events.EntityTypeCheckboxChangedHandler;
import com.velvilia.content.client.components.details.keyvalues.KeyValueModel;
import com.velvilia.content.client.components.details.keyvalues.events.AddKeyValueEvent;
import com.velvilia.content.client.components.details.keyvalues.events.AddKeyValueHandler;
import com.velvilia.content.client.components.details.keyvalues.events.EditKeyValueEvent;
import com.velvilia.content.client.components.details.keyvalues.events.EditKeyValueHandler;
import com.velvilia.content.client.components.entitycombobox.EntityType;
import com.velvilia.content.client.components.planning.details.DetailGrid;
import com.velvilia.content.client.dynamicgui.components.complexwizard.event.ComplexWizardSaveEvent;
import com.velvilia.content.client.dynamicgui.components.complexwizard.event.ComplexWizardSaveEventHandler;
import com.velvilia.content.client.services.Services;
import com.velvilia.content.shared.bucket.EntityClass;
import com.velvilia.content.shared.config.TabConfig;
import com.velvilia.content.shared.constants.ConstantsLib;
import com.velvilia.content.shared.dataprovider.DataProvider;
import com.velvilia.content.shared.entities.Entity;
import com.velvilia.content.shared.keyvalues.KeyValue;
import com.velvilia.content.shared.planning.Planning;
import com.smartgwt.client.util.SC;
import com.smartgwt.client.widgets.grid.ListGridRecord;
import com.smartgwt.client.widgets.grid.events.RecordDoubleClickEvent;

import java.util.List;

/**
 * Planning's details key values tab.
 */
public class KeyValuesGrid extends DetailGrid implements SelectedObjects
{
  /**
   * Field initializers run after the superclass constructor, so getTabConfig() already reflects it
   * here; a missing config gives the provider a null filter.
   */
  private KeyValuesDataProvider dataProvider = new KeyValuesDataProvider(this, getTabConfig() != null ? getTabConfig().getFilter() : null);

  public KeyValuesGrid(TabConfig tabConfig, String eventIdentifier)
  {
    super(tabConfig, eventIdentifier);
    createColumns(new KeyValueFields());
    setDataProvider(dataProvider);
    setGroupBy(getTabConfig());
    setPopupMenu(getTabConfig(), this, getEventIdentifier());
  }

  @Override
  protected void setEventListeners()
  {
    super.setEventListeners();

    // Add handler to event when the default data provider is selected
    Services.getEventBus().addHandler(DataProviderDefaultSelectedEvent.TYPE, new DataProviderDefaultSelectedHandler()
    {
      public void onDataProviderDefaultSelectedEvent(DataProviderDefaultSelectedEvent event)
      {
        // Only default selections for key values reload the current planning; other entity types
        // sharing the identifier are ignored.
        if (event.getEventIdentifier().equals(getEventIdentifier()) && event.getEntityType() == EntityType.KEY_VALUE)
        {
          loadData(getLoadedPlanning());
        }
      }
    });

    // Add handler to event when data provider key values are loaded
    Services.getEventBus().addHandler(DataProviderLoadedKeyValuesEvent.TYPE, new DataProviderLoadedKeyValuesHandler()
    {
      public void onDataProviderLoadedKeyValuesEvent(DataProviderLoadedKeyValuesEvent event)
      {
        if (event.getEventIdentifier().equals(getEventIdentifier()))
        {
          // Key values loaded for one data provider are handed to the shared helper, which merges
          // them into this grid through the provider.
          onDataProviderKeyValuesLoaded(event.getDataProvider(), event.getKeyValues());
        }
      }
    });

    // Add handler to event that is sent when some checkbox on entity type row was changed
    Services.getEventBus().addHandler(EntityTypeCheckboxChangedEvent.TYPE, new EntityTypeCheckboxChangedHandler()
    {
      public void onEntityTypeCheckboxChanged(EntityTypeCheckboxChangedEvent event)
      {
        if (event.getEventIdentifier().equals(getEventIdentifier()))
        {
          onEntityTypeChanged(event.getEventType(), event.getEntityType());
        }
      }
    });

    // Wizard saves addressed to this grid are handled by the inherited onComplexWizardSaved.
    Services.getEventBus().addHandler(ComplexWizardSaveEvent.TYPE, new ComplexWizardSaveEventHandler()
    {
      public void onComplexWizardSaveEvent(ComplexWizardSaveEvent event)
      {
        if (event.getEventIdentifier().equals(getEventIdentifier()))
        {
          onComplexWizardSaved();
        }
      }
    });

    // Add, edit and saved handlers are registered separately in setEditEvents.
    setEditEvents();
  }

  private void setEditEvents()
  {
    Services.getEventBus().addHandler(AddKeyValueEvent.TYPE, new AddKeyValueHandler()
    {
      public void onAddKeyValueEvent(AddKeyValueEvent event)
      {
        if (event.getEventIdentifier().equals(getEventIdentifier()))
        {
          onAddValues(event.getEntities());
        }
      }
    });
    Services.getEventBus().addHandler(EditKeyValueEvent.TYPE, new EditKeyValueHandler()
    {
      public void onEditKeyValueEvent(EditKeyValueEvent event)
      {
        if (event.getEventIdentifier().equals(getEventIdentifier()))
        {
          onEditValues(event.getEntities());
        }
      }
    });
    Services.getEventBus().addHandler(KeyValueSavedEvent.TYPE, new KeyValueSavedHandler()
    {
      public void onKeyValueSavedEvent(KeyValueSavedEvent event)
      {
        // Matches the identifier showEditor gives each editor, so only saves from editors opened
        // by this grid arrive here; inserts are appended locally, while edits go through the
        // inherited update helper with this grid, the loaded planning and the provider.
        if (event.getEventIdentifier().equals(getEventIdentifier() + "PLANNING"))
        {
          if (event.getOperation() == EntityEditorWindow.EntityEditorOperation.INSERT_KEY_VALUE)
          {
            dataProvider.addNewKeyValue(event.getKeyValues());
          }
          else if (event.getOperation() == EntityEditorWindow.EntityEditorOperation.EDIT_KEY_VALUE)
          {
            dataProvider.updateKeyValueAfterEdit(event.getKeyValues(), KeyValuesGrid.this, getLoadedPlanning(), dataProvider);
          }
        }
      }
    });
  }

  private void onDataProviderKeyValuesLoaded(DataProvider inputDataProvider, List<KeyValue> keyValues)
  {
    getDataProvidersDataHelper().addDataToGrid(inputDataProvider, dataProvider, keyValues, this);
  }

  /**
   * Edits one record, the one getSelectedRecord returns; a model holding no key value opens
   * nothing.
   */
  private void onEditValues(List<Entity> entities)
  {
    ListGridRecord record = getSelectedRecord();
    KeyValueModel model = (KeyValueModel)record;
    KeyValue keyValue = model.getKeyValue();
    if (keyValue != null)
    {
      showEditor(keyValue, EntityEditorWindow.EntityEditorOperation.EDIT_KEY_VALUE, entities);
    }
  }

  /**
   * Inserting needs a parent planning because the editor is given its bucket; without one the user
   * gets a translated prompt to select a planning.
   */
  private void onAddValues(List<Entity> entities)
  {
    if (getLoadedPlanning() != null)
    {
      showEditor((KeyValue)null, EntityEditorWindow.EntityEditorOperation.INSERT_KEY_VALUE, entities);
    }
    else
    {
      SC.say(Services.getTranslations().addKeyValueTitle(), Services.getTranslations().selectParentPlanning());
    }

  }

  /**
   * Opens a new editor window on every call, tagged with the event identifier plus "PLANNING" so
   * its save event reaches the handler in setEditEvents; a planning must be loaded, since its
   * bucket is passed.
   */
  private void showEditor(KeyValue keyValue, EntityEditorWindow.EntityEditorOperation operation, List<Entity> entities)
  {
    EntityEditorWindow editor = new EntityEditorWindow(keyValue, operation, getEventIdentifier() + "PLANNING",
      getLoadedPlanning().getBucket(), entities);
    editor.show();
  }

  /**
   * Only key-value checkbox changes filter this grid, and only while a planning is loaded, because
   * its local id is passed to the provider.
   */
  private void onEntityTypeChanged(EntityTypeCheckboxChangedEvent.EntityEventType eventType, String entityType)
  {
    if (eventType == EntityTypeCheckboxChangedEvent.EntityEventType.KEYVALUE_EVENT && getLoadedPlanning() != null)
    {
      dataProvider.filterByEntityType(entityType, this, getLoadedPlanning().getLocalId());
    }
  }

  /**
   * The planning is stored before fetching because the provider reads it back from the grid when
   * merging data-provider key values and when reloading after a delete.
   */
  public void loadData(Planning planning)
  {
    setLoadedPlanning(planning);
    dataProvider.getPlanningData(planning);
  }

  /**
   * Tags selection-change events from this grid as key-value selections.
   */
  @Override
  protected DetailGridSelectionChangedEvent.DetailGridEventType getDetailEventType()
  {
    return DetailGridSelectionChangedEvent.DetailGridEventType.KEYVALUES_SELECTION_CHANGED;
  }

  /**
   * Converts the selected records to key values with the static helper of the general key-values
   * grid, then asks the provider to delete them.
   */
  protected void deleteData()
  {
    dataProvider.deleteKeyValues(com.velvilia.content.client.components.details.keyvalues.KeyValuesGrid.getSelectedKeyValues(getSelectedRecords()));
  }

  /**
   * Same conversion as deleteData, exposed through SelectedObjects.
   */
  public List<? extends EntityClass> getSelectedObjects()
  {
    return com.velvilia.content.client.components.details.keyvalues.KeyValuesGrid.getSelectedKeyValues(getSelectedRecords());
  }

  /**
   * Double-click edits the selected row without an entity list.
   */
  public void onDoubleClicked(RecordDoubleClickEvent event)
  {
    onEditValues(null);
  }

  @Override
  public ConstantsLib.ContentType getContentType()
  {
    return ConstantsLib.ContentType.KEY_VALUE;
  }
}
