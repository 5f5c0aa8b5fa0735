package com.velvilia.content.client.components.planning.treegrid.contentmetadata;

import com.google.gwt.user.client.rpc.AsyncCallback;
import com.velvilia.content.client.components.errorhandling.ErrorWindow;
import com.velvilia.content.client.services.Services;
import com.velvilia.content.shared.constants.ConstantsLib;
import com.velvilia.content.shared.entities.ModelEntity;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import java.util.List;

/**
 * Static cache shared by every caller. Grid records get their flag only once the model entities
 * have been loaded.
 */
public class PlanningContentMetaDataHelper {
	
	/**
	 * Cached model entities, loaded from server on first use.
	 */
	private static List<ModelEntity> modelEntities;
	
	/**
	 * Private constructor for utility class
	 */
	private PlanningContentMetaDataHelper() {}
	
  /**
   * Method for orientation if grids records have data entities. Set attribute to records if data entities exist or not.
   */
  public static void setHasContentMetaData(final ListGridRecord[] listGridRecords) {
  	// While nothing is cached, each call starts its own server request, and the records are
  	// flagged later in that request's callback.
  	if(modelEntities == null) {
  		getModelEntities(listGridRecords);
  	} else {
  		setHasContentMetaDataAttribute(listGridRecords);
  	}
  }

  /**
   * Method for loading all model entities from server.
   * @param listGridRecords Grid's records.
   */
  private static void getModelEntities(final ListGridRecord[] listGridRecords) {
  	Services.SERVICE.getEntityContentMetaData("PLANNING", ConstantsLib.getModelName(), new AsyncCallback<List<ModelEntity>>() {
			
			@Override
			public void onSuccess(List<ModelEntity> result) {
				onModelEntitiesLoaded(result, listGridRecords);
			}
			
			@Override
			public void onFailure(Throwable caught) {
				ErrorWindow.showErrorWindow(caught);
			}
		});
  }
  
  /**
   * Method is called on succes loading model entities. 
   * @param entities Entities loaded from server.
   * @param listGridRecords Grid's records.
   */
  private static void onModelEntitiesLoaded(List<ModelEntity> entities, ListGridRecord[] listGridRecords) {
  	// The cache is filled before re-entering setHasContentMetaData, so that call flags the records
  	// instead of requesting again.
  	modelEntities = entities;
  	setHasContentMetaData(listGridRecords);
  }
  
  /**
   * Method add to each record in grid flag is there any data entities for record or not.
   * @param listGridRecords Grid's records.
   */
  private static void setHasContentMetaDataAttribute(ListGridRecord[] listGridRecords) {
  	if ( listGridRecords != null ) {
  		for (ListGridRecord listGridRecord : listGridRecords) {
  			// Every record gets the same value: true only when the model has at least one entity,
  			// whatever the record holds.
  			listGridRecord.setAttribute("hasContentMetaDataEntity", modelEntities != null && !modelEntities.isEmpty());
  		}
  	}
  }
	
}
