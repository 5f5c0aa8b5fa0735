/*
 * Displays the cords of the selected planning and routes user actions on them. Event-bus handlers
 * react only to events carrying this grid's event identifier, which keeps several grids apart. Add
 * and edit requests open an editor tagged with that identifier plus "PLANNING", and the matching
 * save event goes to the data provider to insert or patch rows. Loading, entity-type filtering and
 * deletion all go through the data provider, which reads the loaded planning back from this grid.
 */
package com.velvilia.content.client.components.planning.details.cords;

import com.velvilia.content.client.components.details.SelectedObjects;
import com.velvilia.content.client.components.details.cords.CordModel;
import com.velvilia.content.client.components.details.cords.events.AddCordEvent;
import com.velvilia.content.client.components.details.cords.events.AddCordHandler;
import com.velvilia.content.client.components.details.cords.events.EditCordEvent;
import com.velvilia.content.client.components.details.cords.events.EditCordHandler;
import com.velvilia.content.client.components.details.editor.EntityEditorWindow;
import com.velvilia.content.client.components.details.editor.events.CordSavedEvent;
import com.velvilia.content.client.components.details.editor.events.CordSavedHandler;
import com.velvilia.content.client.components.details.events.DetailGridSelectionChangedEvent;
import com.velvilia.content.client.components.details.events.EntityTypeCheckboxChangedEvent;
import com.velvilia.content.client.components.details.events.EntityTypeCheckboxChangedHandler;
import com.velvilia.content.client.components.planning.details.DetailGrid;
import com.velvilia.content.client.dynamicgui.components.complexwizard.event.ComplexWizardSaveEvent;
import com.velvilia.content.client.dynamicgui.components.complexwizard.event.ComplexWizardSaveEventHandler;
import com.velvilia.content.client.services.Services;
import com.velvilia.content.shared.bucket.EntityClass;
import com.velvilia.content.shared.config.TabConfig;
import com.velvilia.content.shared.constants.ConstantsLib;
import com.velvilia.content.shared.cord.Cord;
import com.velvilia.content.shared.entities.Entity;
import com.velvilia.content.shared.planning.Planning;
import com.smartgwt.client.util.SC;
import com.smartgwt.client.widgets.grid.ListGridRecord;
import com.smartgwt.client.widgets.grid.events.RecordDoubleClickEvent;

import java.util.List;

public class CordsGrid extends DetailGrid implements SelectedObjects
{
   /**
    * Field initializers run after the superclass constructor returns and before the body below, so
    * the provider exists when setDataProvider is called. With no tab config, the provider gets a
    * null filter.
    */
   private CordsDataProvider dataProvider = new CordsDataProvider(this, getTabConfig() != null ? getTabConfig().getFilter() : null);

   public CordsGrid(TabConfig tabConfig, String eventIdentifier)
   {
      super(tabConfig, eventIdentifier);
      createColumns(new CordFields());
      setDataProvider(dataProvider);
      setGroupBy(getTabConfig());

      setPopupMenu(getTabConfig(), this, getEventIdentifier());
   }

   @Override
   protected void setEventListeners()
   {
      super.setEventListeners();

      // Entity-type checkbox changes go to onEntityTypeChanged, which ignores events that are not
      // cord events.
      Services.getEventBus().addHandler(EntityTypeCheckboxChangedEvent.TYPE, new EntityTypeCheckboxChangedHandler()
      {
         @Override
         public void onEntityTypeCheckboxChanged(EntityTypeCheckboxChangedEvent event)
         {
            if (event.getEventIdentifier().equals(getEventIdentifier()))
            {
               onEntityTypeChanged(event.getEventType(), event.getEntityType());
            }
         }
      });


      Services.getEventBus().addHandler(AddCordEvent.TYPE, new AddCordHandler()
      {
         @Override
         public void onAddCordEvent(AddCordEvent event)
         {
            if (event.getEventIdentifier().equals(getEventIdentifier()))
            {
               onAddValues(event.getEntities());
            }
         }
      });

      Services.getEventBus().addHandler(EditCordEvent.TYPE, new EditCordHandler()
      {
         @Override
         public void onEditCordEvent(EditCordEvent event)
         {
            if (event.getEventIdentifier().equals(getEventIdentifier()))
            {
               onEditValues(event.getEntities());
            }
         }
      });

      Services.getEventBus().addHandler(CordSavedEvent.TYPE, new CordSavedHandler()
      {
         @Override
         public void onCordSavedEvent(CordSavedEvent event)
         {
            // The suffix matches the identifier handed to the editor in showEditor, so only saves
            // from editors opened by this grid are handled. Operations other than INSERT_CORD and
            // EDIT_CORD are ignored.
            if (event.getEventIdentifier().equals(getEventIdentifier() + "PLANNING"))
            {
               if (event.getOperation() == EntityEditorWindow.EntityEditorOperation.INSERT_CORD)
               {
                  dataProvider.addNewCord(event.getCords());
               }
               else
               {
                  if (event.getOperation() == EntityEditorWindow.EntityEditorOperation.EDIT_CORD)
                  {
                     dataProvider.updateCordAfterEdit(event.getCords());
                  }

               }
            }
         }
      });

       Services.getEventBus().addHandler(ComplexWizardSaveEvent.TYPE, new ComplexWizardSaveEventHandler()
       {
           @Override
           public void onComplexWizardSaveEvent(ComplexWizardSaveEvent event)
           {
               if (event.getEventIdentifier().equals(getEventIdentifier()))
               {
                   onComplexWizardSaved();
               }
           }
       });

   }

    /**
     * Adding needs a loaded planning because showEditor reads its bucket; without one, a dialog is
     * shown instead of the editor.
     */
    private void onAddValues(List<Entity> entities)
   {
      if (this.getLoadedPlanning() != null)
      {
         showEditor(null, EntityEditorWindow.EntityEditorOperation.INSERT_CORD, entities);
      }
      else
      {
         SC.say(Services.getTranslations().addCordTitle(), Services.getTranslations().selectParentBucket());
      }
   }

   /**
    * Works on the single selected row, which must exist and be a CordModel. The editor opens only
    * when the row holds a cord. When called from a double-click, entities is null.
    */
   private void onEditValues(List<Entity> entities)
   {
      ListGridRecord record = getSelectedRecord();
      CordModel model = (CordModel) record;
      Cord cord = model.getCord();
      if (cord != null)
      {
         showEditor(cord, EntityEditorWindow.EntityEditorOperation.EDIT_CORD, entities);
      }
   }

   /**
    * The editor receives the loaded planning's bucket and the suffixed identifier that the
    * CordSavedEvent handler checks, so a loaded planning is required.
    */
   private void showEditor(Cord cord, EntityEditorWindow.EntityEditorOperation operation, List<Entity> entities)
   {
      EntityEditorWindow editor = new EntityEditorWindow(cord, operation, getEventIdentifier() + "PLANNING", getLoadedPlanning().getBucket(), entities);
      editor.show();
   }

   private void onEntityTypeChanged(EntityTypeCheckboxChangedEvent.EntityEventType eventType, String entityType)
   {
      // With no planning loaded, the change is dropped. Otherwise the provider receives the
      // planning's local id, the same value it uses as its cache key.
      if (eventType == EntityTypeCheckboxChangedEvent.EntityEventType.CORD_EVENT && getLoadedPlanning() != null)
      {
         dataProvider.filterByEntityType(entityType, this, getLoadedPlanning().getLocalId());
      }
   }


   @Override
   public void loadData(Planning planning)
   {
      // The planning is stored first because the provider reads it back from this grid when
      // merging data-provider cords and on later inserts, edits and reloads.
      setLoadedPlanning(planning);
      dataProvider.getPlanningData(planning);
   }

   @Override
   protected DetailGridSelectionChangedEvent.DetailGridEventType getDetailEventType()
   {
      return DetailGridSelectionChangedEvent.DetailGridEventType.CORDS_SELECTION_CHANGED;
   }

   @Override
   protected void deleteData()
   {
      // Cords are taken from the selected rows with the static helper of the shared cords grid and
      // deleted against the loaded planning's bucket. The provider's onRecordsDeleted then reloads
      // the rows.
      dataProvider.deleteCords(com.velvilia.content.client.components.details.cords.CordsGrid.getSelectedCords(getSelectedRecords()), getLoadedPlanning().getBucket());
   }

   @Override
   public List<? extends EntityClass> getSelectedObjects()
   {
      return com.velvilia.content.client.components.details.cords.CordsGrid.getSelectedCords(getSelectedRecords());
   }

   @Override
   public void onDoubleClicked(RecordDoubleClickEvent event)
   {
      onEditValues(null);
   }

   @Override
   public ConstantsLib.ContentType getContentType()
   {
      return ConstantsLib.ContentType.CORD;
   }
}
