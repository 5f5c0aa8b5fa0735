package com.velvilia.content.client.dynamicgui.components.wizard.edithelper;

import com.velvilia.content.client.dynamicgui.components.events.DynamicGridSelectionChangedEvent;
import com.velvilia.content.client.dynamicgui.components.wizard.Wizard;
import com.velvilia.content.client.dynamicgui.components.wizard.events.WizardRenderedEvent;
import com.velvilia.content.client.dynamicgui.components.wizard.events.WizardRenderedEventHandler;
import com.velvilia.content.client.services.Services;
import com.velvilia.content.shared.bucket.Bucket;
import com.velvilia.content.shared.bucket.EntityClass;
import com.velvilia.content.shared.cord.Cord;
import com.velvilia.content.shared.keyvalues.KeyValue;
import com.velvilia.content.shared.mediaasset.MediaAsset;
import com.velvilia.content.shared.planning.Planning;
import com.velvilia.content.shared.price.Price;
import com.velvilia.content.shared.text.Text;
import com.smartgwt.client.util.JSOHelper;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import java.util.List;

/**
 * Fills the wizard's tab controls from the entity being edited. When its wizard reports being
 * rendered, the first input entity is turned into one record and sent as a
 * DynamicGridSelectionChangedEvent for that wizard.
 */
public class EditHelper {

	/**
	 * These keys are used by several entity types, so the same attribute name serves each of them.
	 */
	private static final String BUCKET_ID = "bucketId";

	private static final String GROUP_IDENTIFIER = "groupIdentifier";
	
	private static final String LABEL = "label";

	/** the event identifier of the wizard */
	private String eventIdentifier;
	
	/** the wizard object */
	private Wizard wizard;
	
	/**
	 * constructor for the EditHelper - sets the incoming properties
	 * 
	 * Adds the listener for fired {@link WizardRenderedEvent} to set the data to the gui elements that are contained in the wizard
	 * 
	 * @param eventIdentifier - the event identifier of the wizard
	 * @param wizard - the wizard object
	 */
	private EditHelper(String eventIdentifier, Wizard wizard) {
		
		this.eventIdentifier = eventIdentifier;
		this.wizard = wizard;
		// Private: instances are made only by create.
		addEventListeners();
	}
	
	/**
	 * adds listener for fired {@link WizardRenderedEvent}
	 */
	private void addEventListeners() {
		
		Services.getEventBus().addHandler(WizardRenderedEvent.TYPE, new WizardRenderedEventHandler() {
			
			@Override
			public void onWizardRenderedEvent(WizardRenderedEvent event) {
				
				// Every wizard fires WizardRenderedEvent on the same bus; the identifier keeps
				// this helper to its own wizard.
				if (event.getEventIdentifier().equals(eventIdentifier)) {
					
					// if the event is fired from the right wizard, define the data that has to be placed to the gui elements in the wizard tabs
					setDataToGUIControls();
				}
			}
		});
	}

	/**
	 * fires event to place data input the gui components that are inside the wizard tabs
	 */
	private void setDataToGUIControls() {
		
		// The selection event carries exactly one record.
		ListGridRecord[] records = new ListGridRecord[1];
		records[0] = prepareEntityClassRecord(wizard.getInputData());
		Services.getEventBus().fireEvent(new DynamicGridSelectionChangedEvent(eventIdentifier, records));
	}

	/**
	 * creates and returns a ListGrid Record with the right attributes depending on the edited {@link EntityClass}
	 * 
	 * @param inputData - the input data of the wizard
	 * @return the prepared ListGrid Record
	 */
	private ListGridRecord prepareEntityClassRecord(List<EntityClass> inputData) {
		
		// Only the first input entity is used; further entries are ignored. A null or empty list,
		// or a null first entry, still yields a record that carries just the input map.
		WizardRecord result = new WizardRecord();
		if (inputData != null && !inputData.isEmpty() && inputData.get(0) != null) {
			
			EntityClass entityClass = inputData.get(0);
			// Common attributes go on first, then the ones of the concrete type. Only the first
			// matching instanceof branch runs, so if listed types are related the earlier check
			// wins. Types not listed get only the common attributes.
			setAttributesOfEntityClass(entityClass, result);
			if (entityClass instanceof Bucket) {
				
				setAttributesOfBucket((Bucket) entityClass, result);
			} else if (entityClass instanceof Text) {
				
				setAttributesOfText((Text) entityClass, result);
			} else if (entityClass instanceof MediaAsset) {
				
				setAttributesOfMediaAsset((MediaAsset) entityClass, result);
			} else if (entityClass instanceof KeyValue) {
				
				setAttributesOfKeyValue((KeyValue) entityClass, result);
			} else if (entityClass instanceof Cord) {
				
				setAttributesOfCord((Cord) entityClass, result);
			} else if (entityClass instanceof Price) {
				
				setAttributesOfPrice((Price) entityClass, result);
			} else if (entityClass instanceof Planning) {
				
				setAttributesOfPlanning((Planning) entityClass, result);
			}
		}
		
		// Runs whether or not an entity was found, so the input map is always on the record.
		setInputMapAttribute(result);
		
		return result;
	}

	/**
	 * sets the input map attribute to the incoming map
	 * this is for saving text in case of wizard
	 * 
	 * @param result - the prepared ListGrid Record
	 */
	private void setInputMapAttribute(WizardRecord result) {
		
		// The map is kept twice, as the INPUT_MAP attribute and on the WizardRecord itself, for
		// readers of either.
		result.setAttribute("INPUT_MAP", wizard.getInputMap());
		result.setInputMap(wizard.getInputMap());
	}

	/**
	 * sets the attributes of the planning object (edited entity) as attributes of the ListGrid Record
	 * 
	 * @param entityClass - the edited planning class
	 * @param result - the prepared ListGrid Record
	 */
	private void setAttributesOfPlanning(Planning entityClass, ListGridRecord result) {
		
		result.setAttribute(LABEL, entityClass.getLabel());
		result.setAttribute("importId", entityClass.getImport_id());
		result.setAttribute("parentPlanning", entityClass.getParentPlanning());
		result.setAttribute("documentId", entityClass.getDocumentId());
		result.setAttribute("pageId", entityClass.getPageId());
		result.setAttribute("pageNo", entityClass.getPageNo());
		result.setAttribute("pageTemplateId", entityClass.getPageTemplateId());
		result.setAttribute("pageTemplateLabel", entityClass.getPageTemplateLabel());
		result.setAttribute("pageTemplateElementId", entityClass.getPageTemplateElementId());
		result.setAttribute("printTemplateId", entityClass.getPrintTemplateId());
		result.setAttribute("dpTemplateId", entityClass.getDpTemplateId());
		result.setAttribute("usePrintPageTemplate", entityClass.isUsePrintPageTemplate());
		result.setAttribute("xPosTopLeft", entityClass.getxPosTopLeft());
		result.setAttribute("yPosTopLeft", entityClass.getyPosTopLeft());
		result.setAttribute("xPosBottomRight", entityClass.getxPosBottomRight());
		result.setAttribute("yPosBottomRight", entityClass.getyPosBottomRight());
		// Lists and nested objects are stored as single attribute values rather than spread over
		// separate keys.
		result.setAttribute("bucket", entityClass.getBucket());
		result.setAttribute("bucketEntityModel", entityClass.getBucketEntityModel());
		result.setAttribute("bucketEntityIdentifier", entityClass.getBucketEntityIdentifier());
		result.setAttribute(BUCKET_ID, entityClass.getBucketId());
		result.setAttribute("bucketList", entityClass.getBucketList());
		result.setAttribute("cordList", entityClass.getCordList());
		result.setAttribute("mediaAssetList", entityClass.getMediaAssetList());
		result.setAttribute("metaDataList", entityClass.getMetaDataList());
		result.setAttribute("textList", entityClass.getTextList());
		result.setAttribute("keyValueList", entityClass.getKeyValueList());
		result.setAttribute("tableDataList", entityClass.getTableDataList());
		result.setAttribute("priceList", entityClass.getPriceList());
		result.setAttribute("dataProviderId", entityClass.getDataProviderId());
		result.setAttribute("entityBucketReference", entityClass.getBucketEntityReference());
		result.setAttribute("iconName", entityClass.getIconName());
		// SmartGWT 2.5 converts a Map attribute to a JS object and refuses its CalculatedColumnValue values: kept as the Java object
		JSOHelper.setObjectAttribute(result.getJsObj(), "calculatedColumns", entityClass.getCalculatedColumns());
		result.setAttribute("contentMetaData", entityClass.getContentMetaData());
	}

	/**
	 * sets the attributes of the price object (edited entity) as attributes of the ListGrid Record
	 * 
	 * @param entityClass - the edited price class
	 * @param result - the prepared ListGrid Record
	 */
	private void setAttributesOfPrice(Price entityClass, ListGridRecord result) {
		
		result.setAttribute(LABEL, entityClass.getLabel());
		result.setAttribute("price", entityClass.getPrice());
		result.setAttribute("itemPrice", entityClass.getItemPrice());
		result.setAttribute("listPrice", entityClass.getListPrice());
		result.setAttribute("oldPrice", entityClass.getOldPrice());
		result.setAttribute(BUCKET_ID, entityClass.getBucketId());
		result.setAttribute("entityPriceId", entityClass.getEntityPriceId());
		result.setAttribute("currency", entityClass.getCurrency());
		result.setAttribute(GROUP_IDENTIFIER, entityClass.getGroupIdentifier());
		result.setAttribute("minOrderQuantity", entityClass.getMinOrderQuantity());
		result.setAttribute("oldItemPrice", entityClass.getOldItemPrice());
		result.setAttribute("priceUnit", entityClass.getPriceUnit());
		result.setAttribute("quantityOfPackingUnit", entityClass.getQuantityOfPackingUnit());
		result.setAttribute("packagingUnit", entityClass.getPackagingUnit());
		result.setAttribute("amount", entityClass.getAmount());
		result.setAttribute("validFrom", entityClass.getValidFrom());
		result.setAttribute("validTo", entityClass.getValidTo());
	}

	/**
	 * sets the attributes of the cord object (edited entity) as attributes of the ListGrid Record
	 * 
	 * @param entityClass - the edited cord class
	 * @param result - the prepared ListGrid Record
	 */
	private void setAttributesOfCord(Cord entityClass, ListGridRecord result) {
		
		result.setAttribute(LABEL, entityClass.getLabel());
		result.setAttribute(GROUP_IDENTIFIER, entityClass.getGroupIdentifier());
		// Cord carries source, content and destination bucket ids instead of BUCKET_ID.
		result.setAttribute("destinationBucketId", entityClass.getDestinationBucketId());
		result.setAttribute("sourceBucketId", entityClass.getSourceBucketId());
		result.setAttribute("contentBucketId", entityClass.getContentBucketId());
		result.setAttribute("sourceBucket", entityClass.getSourceBucket());
		result.setAttribute("contentBucket", entityClass.getContentBucket());
		result.setAttribute("destinationBucket", entityClass.getDestinationBucket());
		result.setAttribute("destinationBucketEntityIdentifier", entityClass.getDestinationBucketEntityIdentifier());
	}

	/**
	 * sets the attributes of the KeyValue object (edited entity) as attributes of the ListGrid Record
	 * 
	 * @param entityClass - the edited keyvalue class
	 * @param result - the prepared ListGrid Record
	 */
	private void setAttributesOfKeyValue(KeyValue entityClass, ListGridRecord result) {
		
		// No label attribute here; a KeyValue record carries key and value instead.
		result.setAttribute("key", entityClass.getKey());
		result.setAttribute("keyLabel", entityClass.getKeyLabel());
		result.setAttribute("keySymbol", entityClass.getKeySymbol());
		result.setAttribute("value", entityClass.getValue());
		result.setAttribute("dataType", entityClass.getDataType());
		result.setAttribute(BUCKET_ID, entityClass.getBucketId());
		result.setAttribute("refKeyValue", entityClass.getRefKeyValue());
		result.setAttribute("refKeyValueId", entityClass.getRefKeyValueId());
		result.setAttribute(GROUP_IDENTIFIER, entityClass.getGroupIdentifier());
		result.setAttribute("source", entityClass.getSource());
	}

	/**
	 * sets the attributes of the Media Asset object (edited entity) as attributes of the ListGrid Record
	 * 
	 * @param entityClass - the edited media class
	 * @param result - the prepared ListGrid Record
	 */
	private void setAttributesOfMediaAsset(MediaAsset entityClass, ListGridRecord result) {
		
		result.setAttribute(LABEL, entityClass.getLabel());
		result.setAttribute(BUCKET_ID, entityClass.getBucketId());
		result.setAttribute("mediaObjects", entityClass.getMediaObjects());
		result.setAttribute("preview", entityClass.getPreview());
		result.setAttribute(GROUP_IDENTIFIER, entityClass.getGroupIdentifier());
		result.setAttribute("dataProviderId", entityClass.getDataProviderId());
		result.setAttribute("dataProviderLabel", entityClass.getDataProviderLabel());
	}

	/**
	 * sets the attributes of the Text object (edited entity) as attributes of the ListGrid Record
	 * 
	 * @param entityClass - the edited text class
	 * @param result - the prepared ListGrid Record
	 */
	private void setAttributesOfText(Text entityClass, ListGridRecord result) {
		
		// Text sets no label attribute.
		result.setAttribute(BUCKET_ID, entityClass.getBucketId());
		result.setAttribute("text", entityClass.getText());
		result.setAttribute(GROUP_IDENTIFIER, entityClass.getGroupIdentifier());
		result.setAttribute("bucket", entityClass.getBucket());
		result.setAttribute("bucketEntityId", entityClass.getBucketEntityId());
	}

	/**
	 * sets the attributes of the Bucket object (edited entity) as attributes of the ListGrid Record
	 * 
	 * @param entityClass - the edited bucket class
	 * @param result - the prepared ListGrid Record
	 */
	private void setAttributesOfBucket(Bucket entityClass, ListGridRecord result) {
		
		result.setAttribute(LABEL, entityClass.getLabel());
		result.setAttribute("parentBucketId", entityClass.getParentBucketId());
		result.setAttribute(GROUP_IDENTIFIER, entityClass.getGroupIdentifier());
		result.setAttribute("iconName", entityClass.getIconName());
		result.setAttribute("pageTemplateId", entityClass.getPageTemplateId());
		result.setAttribute("pageTemplateLabel", entityClass.getPageTemplateLabel());
	}

	/**
	 * sets the attributes of the entity class (edited entity) as attributes of the ListGrid Record
	 * 
	 * @param entityClass - the edited entity class
	 * @param result - the prepared ListGrid Record
	 */
	private void setAttributesOfEntityClass(EntityClass entityClass,
			ListGridRecord result) {
		
		// Attribute names are the keys readers of the record look up; renaming one changes what
		// they find.
		result.setAttribute("localId", entityClass.getLocalId());
		result.setAttribute("identifier", entityClass.getIdentifier());
		result.setAttribute("context", entityClass.getContext());
		result.setAttribute("entityIdentifier", entityClass.getEntityIdentifier());
		result.setAttribute("entityName", entityClass.getEntityName());
		result.setAttribute("createdBy", entityClass.getCreatedBy());
		result.setAttribute("createdOn", entityClass.getCreatedOn());
		result.setAttribute("updatedBy", entityClass.getUpdatedBy());
		result.setAttribute("updatedOn", entityClass.getUpdatedOn());
		result.setAttribute("sequence", entityClass.getSequence());
		result.setAttribute("timestamp", entityClass.getTimestamp());
		result.setAttribute("origin", entityClass.getOrigin());
		result.setAttribute("version", entityClass.getVersion());
		result.setAttribute("template", entityClass.getTemplate());
		result.setAttribute("templateLabel", entityClass.getTemplateLabel());
		result.setAttribute("parentEntityIdentifier", entityClass.getParentEntityIdentifier());
		result.setAttribute("hasContentMetaDataEntity", entityClass.hasContentMetaDataEntity());
		result.setAttribute("entityLabel", entityClass.getEntityLabel());
		// The whole entity is stored as well, so readers can reach fields not copied above.
		result.setAttribute("entityClass", entityClass);
	}

	/**
	 * creates the instance of EditHelper - method does nothing beside this
	 * 
	 * @param eventIdentifier - the  event identifier of  the wizard
	 * @param wizard - the instance of the fired wizard
	 */
	public static void create(String eventIdentifier, Wizard wizard) {
		
		// No reference is returned; the instance stays reachable through its bus handler. Each
		// call registers one more handler, so two calls for one wizard send the record twice on
		// each render.
		new EditHelper(eventIdentifier, wizard);
	}
}
