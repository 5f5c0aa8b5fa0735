package com.velvilia.content.client.components.parametersedit.entitychooser;

import com.google.gwt.user.client.rpc.AsyncCallback;
import com.velvilia.content.client.components.datachooser.DynamicDataChooserCanvas;
import com.velvilia.content.client.components.errorhandling.ErrorWindow;
import com.velvilia.content.client.components.mask.Mask;
import com.velvilia.content.client.dynamicgui.components.DynamicDataChooser;
import com.velvilia.content.client.dynamicgui.components.DynamicSelectionListener;
import com.velvilia.content.client.javascript.JSEventsNames;
import com.velvilia.content.client.javascript.JSHelper;
import com.velvilia.content.client.services.Services;
import com.velvilia.content.shared.bucket.EntityClass;
import com.velvilia.content.shared.constants.ConstantsLib;
import com.velvilia.content.shared.parameters.PubDocParameter;
import com.smartgwt.client.util.SC;
import com.smartgwt.client.widgets.Canvas;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import java.util.ArrayList;
import java.util.List;

/**
 * Helper class for data chooser for parameters. <br>
 * It's used for generating data chooser window for parameters.
 * 
 */
public class EntityChooseHelper implements DynamicSelectionListener {
	
	/**
	 * Placeholder that receives the chooser when it opens after a server reply; null until the
	 * parameter-id path of getChooserCanvas runs.
	 */
	private Canvas canvasReference;
			
	/**
	 * Entity type code (4 to 9) used by onSelectionChanged. It is set by getChooserCanvas and by
	 * prepareOpeningEditor, so the last editor opened on this shared instance decides how
	 * selections are read.
	 */
	private int entityType;
	
	/**
	 * Splits the fields of the event text sent to JavaScript. Field values must not contain this
	 * sequence, or the receiver will see extra fields.
	 */
	private static final String EVENT_PART_SEPARATOR = "<~,~>";
	
	private static EntityChooseHelper instance = null;
	
	private EntityChooseHelper() {
	}

	/**
	 * Returns single instance of EntityChooseHelper class.
	 * 
	 * @return EntityChooseHelper object.
	 */
	public static final EntityChooseHelper getInstance() {
		// Lazily created, so every caller shares one instance and its canvasReference and
		// entityType.
		if(instance == null) {
			instance = new EntityChooseHelper();
		}
		
		return instance;
	}
	
	/**
	 * Creates chooser deppending from parameters passed to application in html or create from parametere passed.
	 * 
	 * @return Chooser canvas object
	 */
	public Canvas getChooserCanvas() {
		Canvas result = null;
		// Getting entity type from html.
		String entityTypeString = ConstantsLib.getEntityType();
		String isPublication = ConstantsLib.getIsPublication();
		String parameterIdString = ConstantsLib.getParameterId();
		
		//Checking that parameters are correct.
		if(entityTypeString != null) {
			// Trying to parse entity type.
			try {
				entityType = Integer.parseInt(entityTypeString);
				// canvasReference is normally still null here, so the chooser is returned rather
				// than attached to a placeholder.
				result = openEditor(entityType, true, this);
			} catch (NumberFormatException e) {
				SC.say(Services.getTranslations().wrongParameterAlert() + " (NaN)");
			}
		} else if (isPublication != null && parameterIdString != null) {
			// Creates empty canvas and opens editor
			this.canvasReference = createEmptyCanvas();
			result = this.canvasReference;
			
			try {
				int parameterId = Integer.parseInt(parameterIdString);
				
				// Any value other than "true" is treated as a document parameter.
				if("true".equals(isPublication)) {
					editParameterForPublication(parameterId, true, this);
				} else {
					editParameterForDocument(parameterId, true, this);
				}
			} catch (NumberFormatException e) {
				SC.say(Services.getTranslations().wrongParameterAlert() + " (NaN)");
			}
		} else {
			SC.say(Services.getTranslations().error());
		}
		
		return result;
	}

	/**
	 * Creates empty Canvas for applying to start DataChooser canvas.
	 * @return Empty Canvas.
	 */
	private Canvas createEmptyCanvas() {
		Canvas result = new Canvas();
        result.setWidth100();
        result.setHeight100();
        
		return result;
	}
	
	/**
	 * Edits parameter for publication or document.
	 * 
	 * @param isPublication Is edit parameter for publication or document.
	 * @param parameterIdentifier Parameter identifier.
	 */
	public void editParameter(boolean isPublication, int parameterIdentifier, 
			final DynamicSelectionListener sourceWindow) {
		if(isPublication) {
			editParameterForPublication(parameterIdentifier, false, sourceWindow);
		} else {
			editParameterForDocument(parameterIdentifier, false, sourceWindow);
		}
	}
	
	/**
	 * Edits parameter for publication. Gets {@link PubDocParameter} from server for handling its type.
	 * 
	 * @param parameterIdentifier Identifier of {@link PubDocParameter} parameter.
	 * @param openAsCanvas Is canvas or window opened.
	 * @param sourceWindow Source window link.
	 */
	private void editParameterForPublication(int parameterIdentifier, final boolean openAsCanvas, 
			final DynamicSelectionListener sourceWindow) {
		Services.SERVICE.getPublicationParamById(ConstantsLib.SESSION_ID, parameterIdentifier, 
				new AsyncCallback<List<PubDocParameter>>() {
					
					@Override
					public void onSuccess(List<PubDocParameter> result) {
						prepareOpeningEditor(result, openAsCanvas, sourceWindow);
					}
					
					@Override
					public void onFailure(Throwable caught) {
						ErrorWindow.showErrorWindow(caught);
						Mask.hideAllMask();
					}
				});
	}
	
	/**
	 * Edits parameter for document. Gets {@link PubDocParameter} from server for handling its type.
	 * 
	 * @param parameterIdentifier Identifier of {@link PubDocParameter} parameter.
	 * @param openAsCanvas Is canvas or window opened.
	 * @param sourceWindow Source window link.
	 */
	private void editParameterForDocument(int parameterIdentifier, final boolean openAsCanvas,
			final DynamicSelectionListener sourceWindow) {
		Services.SERVICE.getDocumentParamById(ConstantsLib.SESSION_ID, parameterIdentifier, 
				new AsyncCallback<List<PubDocParameter>>() {
					
					@Override
					public void onSuccess(List<PubDocParameter> result) {
						prepareOpeningEditor(result, openAsCanvas, sourceWindow);
					}
					
					@Override
					public void onFailure(Throwable caught) {
						ErrorWindow.showErrorWindow(caught);
						Mask.hideAllMask();
					}
				});
	}
	
	/**
	 * Prepares for opening editor of specific type.
	 * 
	 * @param result Instances of {@link PubDocParameter} that is received from server.
	 * @param openAsCanvas Is canvas or window opened.
	 * @param sourceWindow Source window link.
	 */
	private void prepareOpeningEditor(List<PubDocParameter> result,
			boolean openAsCanvas, DynamicSelectionListener sourceWindow) {
		// A null or empty reply opens nothing. Only the first parameter's type is used.
		if(result != null && !result.isEmpty()) {
			int type = result.get(0).getParameter().getType();
			// Stored so that later selections are converted with the same type the editor was
			// opened for.
			entityType = type;
			openEditor(type, openAsCanvas, sourceWindow);
		}
	}
	
	/**
	 * Opens editor for specific type.
	 * 
	 * @param type One of entity constants.
	 * @param openAsCanvas Is canvas or window opened.
	 * @param sourceWindow Source window link.
	 */
	public DynamicDataChooserCanvas openEditor(int type, boolean openAsCanvas,  
			DynamicSelectionListener sourceWindow) {
		String directory = "panels/";
		String config;

		// By default data is taken from datachooser details.
		boolean getFromDetails = true;
		
		// Switches by entity type.
		switch(type) {
		case 7: // media asset
			config = directory + "ChooseMediaAssets.xml";
			break;
			
		case 6: // text
			config = directory + "ChooseTexts.xml";
			break;
			
		case 8: // price
			config = directory + "ChoosePrices.xml";
			break;
			
		case 5: // cord
			config = directory + "ChooseCords.xml";
			break;
			
		case 4: // bucket
			config = directory + "ChooseBuckets.xml";
			// This datachooser should take data not from details.
			getFromDetails = false;
			break;
			
		case 9: // key value
			config = directory + "ChooseKeyValues.xml";
			break;
			
		default:
			SC.say(Services.getTranslations().wrongParameterAlert() + " (" + type + ")");
			return null;
		}

		// No filter is applied.
		List<String> filter = new ArrayList<String>();
		DynamicDataChooserCanvas chooser = null;
		
		if(openAsCanvas) {
			// Creates parameter chooser canvas and adds it into canvas placeholder.
			chooser = new DynamicDataChooserCanvas(config, 
					sourceWindow, filter, null, getFromDetails);

			// Attached only when a placeholder exists. Otherwise the caller must place the
			// returned canvas itself.
			if(canvasReference != null) {
				canvasReference.addChild(chooser);
				canvasReference.redraw();
			}

		} else {
			// Creates parameter chooser window.
			DynamicDataChooser window = new DynamicDataChooser(config, 
					sourceWindow, filter, getFromDetails);
			window.show();
		}
		
		return chooser;
	}
	
	/**
	 * Returns picked entity by checking entity type and casting hidden value.
	 * @param records Records chosen in datachooser.
	 * @param entityType Entity type.
	 * @return Entity info, or null if records are null.
	 */
	public static EntityInfo getEntityFromRecords(ListGridRecord[] records, 
			int entityType) {
		// Handling null parameters.
		if(records == null) {
			return null;
		}
		
		// Creates entity info.
		String label = records[0].getAttributeAsString("label");
		
		String entityId = getEntityId(records);
		
		EntityClass entity = null;
		
		// Solves which entity type was chosen. And gets it.
		switch(entityType) {
		case 4: // bucket
			entity = getEntityObjectAsBucket(records);
			break;
			
		case 5: // cord
			entity = getEntityObjectAsCord(records);
			break;
			
		case 6: // text
			entity = getEntityObjectAsTextOrPrice(records);
			// Text entities use the "text" attribute as their label, and key values use
			// "keyLabel". Every other type keeps "label".
			label = records[0].getAttributeAsString("text");
			break;
			
		case 7: // media asset
			entity = getEntityObjectAsMediaAsset(records);
			break;
			
		case 8: // price
			entity = getEntityObjectAsTextOrPrice(records);
			break;
			
		case 9: // key value
			entity = getEntityObjectAsKeyValue(records);
			label = records[0].getAttributeAsString("keyLabel");
			break;
		}
		
		// Creates entity info.
		EntityInfo result = new EntityInfo();
		result.setIdentifier(records[0].getAttributeAsString("identifier"));
		result.setEntityId(entityId);
		result.setLabel(label);
		result.setEntity(entity);
		
		return result;		
	}

	/**
	 * Generic method for getting entity id from the chosen records.
	 * @param records Records chosen in datachooser.
	 * @return Entity id, or null if none is set.
	 */
	private static String getEntityId(ListGridRecord[] records) {
		// "entityIdentifier" wins over "entityBucketId" when both are set. The result is null when
		// neither is set.
		String entityId = null;
		
		if(records[0].getAttributeAsString("entityIdentifier") != null) {
			entityId = records[0].getAttributeAsString("entityIdentifier");
		} else if(records[0].getAttributeAsString("entityBucketId") != null) {
			entityId = records[0].getAttributeAsString("entityBucketId");
		}
		
		return entityId;
	}

	/**
	 * Gets entity as text or price.
	 * @param records Records chosen in datachooser.
	 * @return Text or price entity.
	 */
	private static EntityClass getEntityObjectAsTextOrPrice(
			ListGridRecord[] records) {
		// The attribute, if present, must hold an EntityClass, or the cast throws
		// ClassCastException. Text and price share the "object" attribute.
		Object entityObject = records[0].getAttributeAsObject("object");
		
		if(entityObject != null) {
			return (EntityClass)entityObject;
		}

		return null;
	}

	/**
	 * Gets entity as key value.
	 * @param records Records chosen in datachooser.
	 * @return Key value entity.
	 */
	private static EntityClass getEntityObjectAsKeyValue(
			ListGridRecord[] records) {
		Object entityObject = records[0].getAttributeAsObject("KeyValue");
		
		if(entityObject != null) {
			return (EntityClass)entityObject;
		}
		
		return null;
	}

	/**
	 * Gets entity as media asset.
	 * @param records Records chosen in datachooser.
	 * @return Media asset entity.
	 */
	private static EntityClass getEntityObjectAsMediaAsset(
			ListGridRecord[] records) {
		Object entityObject = records[0].getAttributeAsObject("MediaAsset");
		
		if(entityObject != null) {
			return (EntityClass)entityObject;
		}
		
		return null;
	}

	/**
	 * Gets entity as cord.
	 * @param records Records chosen in datachooser.
	 * @return Cord entity.
	 */
	private static EntityClass getEntityObjectAsCord(
			ListGridRecord[] records) {
		Object entityObject = records[0].getAttributeAsObject("Cord");
		
		if(entityObject != null) {
			return (EntityClass)entityObject;
		}
		
		return null;
	}

	/**
	 * Gets entity as bucket.
	 * @param records Records chosen in datachooser.
	 * @return Bucket entity.
	 */
	private static EntityClass getEntityObjectAsBucket(
			ListGridRecord[] records) {
		Object entityObject = records[0].getAttributeAsObject("bucket");
		
		if(entityObject != null) {
			return (EntityClass)entityObject;
		}
		
		return null;
	}
	
	/**
	 * Dynamic Selection Listener for editor panels. <br>
	 */
	@Override
	public void onSelectionChanged(final ListGridRecord[] records) {

		// Sends the chosen entity, or empty values when nothing is selected.
		if(records != null && records.length != 0) {
			final EntityInfo entityInfo = getEntityFromRecords(records, entityType);
			
			Services.SERVICE.prepareRecordstringId(ConstantsLib.SESSION_ID, 
					ConstantsLib.getModelName(), 
					entityType, 
					entityInfo.getEntity(), 
					new AsyncCallback<String>() {

						@Override
						public void onSuccess(String result) {
							sendSelectedEvent(entityInfo.getIdentifier(), 
									entityInfo.getLabel(), 
									entityInfo.getEntityId(),
									ConstantsLib.getModelName(), result);
						}

						@Override
						public void onFailure(Throwable caught) {
							// On failure the event is still sent, with an empty record string id,
							// before the error is shown.
							sendSelectedEvent(entityInfo.getIdentifier(), 
									entityInfo.getLabel(),
									entityInfo.getEntityId(),
									ConstantsLib.getModelName(), "");
							ErrorWindow.showErrorWindow(caught);
							Mask.hideAllMask();
						}
					});
			
			
		} else {
			sendSelectedEvent("", "", "", ConstantsLib.getModelName(), "");
		}
	}
	
	/**
	 * Sends data to javascript.
	 * 
	 * @param identifier Identifier of entity.
	 * @param label Entity label
	 * @param entityId Entity Id.
	 * @param modelName Model name.
	 * @param recordStringId Record string id.
	 */
	private void sendSelectedEvent(String identifier, String label, 
			String entityId, String modelName, String recordStringId) {
		// Field order is identifier, entityId, label, modelName, recordStringId. For example,
		// "ValueSet<~,~>7<~,~>12<~,~>Red<~,~>m<~,~>r1". A null entityId is concatenated as the
		// text "null".
		String eventText = "ValueSet" + EVENT_PART_SEPARATOR + identifier + 
			EVENT_PART_SEPARATOR + entityId + 
			EVENT_PART_SEPARATOR + label + EVENT_PART_SEPARATOR + 
			modelName + EVENT_PART_SEPARATOR + recordStringId;
		
		JSHelper.sendEvent(eventText);
	}
	
	@Override
	public void onWindowClose(ButtonStatus buttonStatus) {
		String eventText = JSEventsNames.MODAL_DIALOG_CLOSE_EVENT.toString();
		JSHelper.sendEvent(eventText);
	}
}
