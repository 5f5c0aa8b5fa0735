/*
 * Renders the editable fields of a cord entity inside an entity editor panel, then reads them back
 * and checks them. Calling createCordsFields runs the inherited onEntityChanged, which loads the
 * dialog config and passes its gui to onGuiLoaded. That method stores the gui and requests the
 * entity asynchronously, and onGetEntity then calls drawGui to build a DetailsComponent. For
 * EDIT_CORD the fields are filled from the current cord; for any other operation only the source
 * bucket is prefilled from parentBucket. getData and validateData read the component's dynamic
 * values, keyed by the identifier constants, so they only see data once drawGui has run.
 */
package com.velvilia.content.client.components.details.editor.editors;

import com.google.gwt.user.client.rpc.AsyncCallback;
import com.velvilia.content.client.components.details.editor.EntityEditorData;
import com.velvilia.content.client.components.details.editor.EntityEditorPanel;
import com.velvilia.content.client.components.details.editor.EntityEditorWindow;
import com.velvilia.content.client.components.details.editor.events.EntityEditorComponentsRenderEvent;
import com.velvilia.content.client.components.errorhandling.ErrorWindow;
import com.velvilia.content.client.components.mask.Mask;
import com.velvilia.content.client.dynamicgui.components.DetailsComponent;
import com.velvilia.content.client.dynamicgui.components.DetailsComponent.DynamicValue;
import com.velvilia.content.client.dynamicgui.components.DynamicGuiComponent;
import com.velvilia.content.client.dynamicgui.components.HasObjectValue;
import com.velvilia.content.client.dynamicgui.components.ParameterType;
import com.velvilia.content.client.services.Services;
import com.velvilia.content.shared.bucket.Bucket;
import com.velvilia.content.shared.constants.ConstantsLib;
import com.velvilia.content.shared.cord.Cord;
import com.velvilia.content.shared.dynamicgui.Details;
import com.velvilia.content.shared.dynamicgui.Gui;
import com.velvilia.content.shared.entities.Entity;
import com.velvilia.content.shared.templates.Template;
import com.smartgwt.client.util.SC;
import com.smartgwt.client.widgets.Canvas;
import com.smartgwt.client.widgets.form.fields.SelectItem;

import java.util.List;
import java.util.Map;

/**
 * Class for rendering cord entity fields dynamically.
 * 
 */
public class CordEditorPanelHelper extends AbstractEditorPanelHelper {

	/**
	 * Component identifiers, matched against getIdentifier() when filling fields and used as keys
	 * into getDynamicValues() when reading them back.
	 */
	private static final String LABEL = "label";
	private static final String TEMPLATE = "template";
	private static final String SEQUENCE = "sequence";
	private static final String GROUP_IDENTIFIER = "groupIdentifier";
	private static final String DESTINATION_BUCKET_ID = "destinationBucketId";
	private static final String CONTENT_BUCKET_ID = "contentBucketId";
	private static final String SOURCE_BUCKET = "sourceBucket";

	/**
	 * detailsComponent and mainCanvas are replaced on every drawGui; entityHasNoConfig is set when
	 * the loaded gui is null and cleared only after a successful draw.
	 */
	private DetailsComponent detailsComponent;
	private Canvas mainCanvas;
	private boolean entityHasNoConfig;
	/**
	 * Kept from onGuiLoaded because drawGui runs later, from the entity callback, and needs it.
	 */
	private Gui gui;
	private Entity entity;
	private EntityEditorWindow window;
	/**
	 * Only its label is used, written into the sourceBucket field of a new cord.
	 */
	private Bucket parentBucket;

	/**
	 * Constructor.
	 * 
	 * @param entityType
	 *            combo box with cord entity types.
	 */
	public CordEditorPanelHelper(SelectItem entityType,
			EntityEditorPanel entityEditorPanel, String eventIdentifier,
			EntityEditorWindow.EntityEditorOperation operation, Cord cord,
			EntityEditorWindow window, Bucket parentBucket) {
		// The cord constructor leaves forKeyValue false, so entity changes take the dialog-config
		// loading path that ends in onGuiLoaded.
		super(entityType, entityEditorPanel, eventIdentifier, operation, cord);
		this.window = window;
		this.parentBucket = parentBucket;
	}

	@Override
	protected void onGuiLoaded(Gui gui, String entity,
			Map<ParameterType, Object> parameters) {
		this.gui = gui;
		// With a null gui nothing is drawn: the flag makes validateData fail, any earlier canvas
		// is removed, and the warning text has %s replaced by the entity name.
		if (gui != null) {
			getEntity(entity);
			// Window properties and the render event are applied at once, before the asynchronous
			// entity load finishes and drawGui runs.
			setWindowProperties(window, gui.getWindowProperties());
			Services.getEventBus().fireEvent(
					new EntityEditorComponentsRenderEvent(
							this.getEventIdentifier()));
		} else {
			entityHasNoConfig = true;
			if (mainCanvas != null) {
				this.getEntityEditorPanel().removeChild(mainCanvas);
			}
			SC.warn(Services.getTranslations().entityHasNoConfig()
					.replace("%s", entity));
		}
	}

	/**
	 * Gets details for specified entity name. Works asynchronously.
	 * 
	 * @param entity
	 *            entity name to get details for.
	 */
	private void getEntity(String entity) {
		// Looks up the entity under the "cord" category; on failure an error window is shown, all
		// masks are hidden and no fields are drawn.
		Services.SERVICE.getEntity(ConstantsLib.SESSION_ID,
				ConstantsLib.getModelName(), "cord", entity,
				new AsyncCallback<Entity>() {

					@Override
					public void onSuccess(Entity result) {
						onGetEntity(result);

					}

					@Override
					public void onFailure(Throwable caught) {
						ErrorWindow.showErrorWindow(caught);
						Mask.hideAllMask();
					}
				});
	}

	/**
	 * Stores the loaded entity and draws the gui using {@link #drawGui()}.
	 * 
	 * @param result
	 *            loaded {@link Entity}.
	 */
	private void onGetEntity(Entity result) {
		this.entity = result;
		drawGui();
	}

	/**
	 * Draws dynamic gui and fills in the field values.
	 */
	private void drawGui() {
		// Removing the previous canvas first keeps repeated entity changes from stacking several
		// field panels in the editor panel.
		if (mainCanvas != null) {
			this.getEntityEditorPanel().removeChild(mainCanvas);
		}
		Details detail = new Details();
		detail.setDetailsGui(gui);
		detail.setVisible(true);
		detail.setWidth("100%");
		detailsComponent = new DetailsComponent(detail, getEventIdentifier(),
				(Map) null);
		detailsComponent.setWidth100();
		detailsComponent.setHeight100();
		mainCanvas = createMainCanvas();
		mainCanvas.addChild(detailsComponent);
		this.getEntityEditorPanel().addMember(mainCanvas);

		// Only EDIT_CORD fills from getCord(); every other operation is treated as creating a new
		// cord.
		if (getOperation() == EntityEditorWindow.EntityEditorOperation.EDIT_CORD) {
			setFieldValues(getCord());
		} else {
			setFieldValueToNewCord();
		}
		entityHasNoConfig = false;
	}

	private void setFieldValueToNewCord() {
		List<DynamicGuiComponent> components = detailsComponent
				.getEditableComponents();
		for (DynamicGuiComponent dynamicGuiComponent : components) {
			if (SOURCE_BUCKET.equals(dynamicGuiComponent.getComponent()
					.getIdentifier())) {
				// Relies on parentBucket being non-null whenever a gui with a sourceBucket field
				// is drawn for a new cord.
				dynamicGuiComponent.setValue(parentBucket.getLabel());
			}
		}
	}

	private void setFieldValues(Cord cord) {
		List<DynamicGuiComponent> components = detailsComponent
				.getEditableComponents();
		if (components != null) {
			// Every component passes through all seven setters, and each setter acts only when the
			// identifier matches, so components with other identifiers keep their values.
			for (DynamicGuiComponent dynamicGuiComponent : components) {
				setLabelValue(cord, dynamicGuiComponent);
				setDestBucketValue(cord, dynamicGuiComponent);
				setContentBucketValue(cord, dynamicGuiComponent);
				setGroupIdentifierValue(cord, dynamicGuiComponent);
				setSeqValue(cord, dynamicGuiComponent);
				setTemplateValue(cord, dynamicGuiComponent);
				setSourceBucket(cord, dynamicGuiComponent);
			}
		}
	}

	private void setSourceBucket(Cord cord, DynamicGuiComponent oneComponent) {
		if (SOURCE_BUCKET.equals(oneComponent.getComponent().getIdentifier())) {
			// Requires the cord being edited to have a non-null source bucket.
			oneComponent.setValue(cord.getSourceBucket().getLabel());
		}
	}

	private void setTemplateValue(Cord cord, DynamicGuiComponent oneComponent) {
		if (TEMPLATE.equals(oneComponent.getComponent().getIdentifier())) {
			oneComponent.setValue(cord.getTemplate());
		}
	}

	private void setSeqValue(Cord cord, DynamicGuiComponent oneComponent) {
		if (SEQUENCE.equals(oneComponent.getComponent().getIdentifier())) {
			// The int sequence is shown as text, for example 5 becomes "5"; getSequence later
			// parses it back.
			oneComponent.setValue(Integer.toString(cord.getSequence()));
		}
	}

	private void setGroupIdentifierValue(Cord cord,
			DynamicGuiComponent oneComponent) {
		if (GROUP_IDENTIFIER
				.equals(oneComponent.getComponent().getIdentifier())) {
			oneComponent.setValue(cord.getGroupIdentifier());
		}
	}

	private void setContentBucketValue(Cord cord,
			DynamicGuiComponent oneComponent) {
		// Here equals is called on the identifier itself, so the component identifier must be
		// non-null.
		if (oneComponent.getComponent().getIdentifier()
				.equals(CONTENT_BUCKET_ID)) {
			// A component that can hold an object gets the whole Bucket; any other component gets
			// only the bucket id.
			if (oneComponent.hasObjectValue()) {
				((HasObjectValue) oneComponent.getGuiComponent())
						.setValueAsObject(cord.getContentBucket());
			} else {
				oneComponent.setValue(cord.getContentBucketId());
			}
		}
	}

	private void setDestBucketValue(Cord cord, DynamicGuiComponent oneComponent) {
		if (oneComponent.getComponent().getIdentifier()
				.equals(DESTINATION_BUCKET_ID)) {
			if (oneComponent.hasObjectValue()) {
				((HasObjectValue) oneComponent.getGuiComponent())
						.setValueAsObject(cord.getDestinationBucket());
			} else {
				oneComponent.setValue(cord.getDestinationBucketId());
			}
		}
	}

	private void setLabelValue(Cord cord, DynamicGuiComponent oneComponent) {
		if (LABEL.equals(oneComponent.getComponent().getIdentifier())) {
			oneComponent.setValue(cord.getLabel());
		}
	}

	public void createCordsFields(final String entity) {
		onEntityChanged(entity);
	}

	/**
	 * Fills result in place; when nothing has been drawn, or a key is absent, the matching fields
	 * of result stay unchanged, and the source bucket is never read back.
	 */
	public void getData(EntityEditorData result) {
		Map<String, DynamicValue> values = null;
		if (this.detailsComponent != null) {
			values = this.detailsComponent.getDynamicValues();
		}
		if (values != null) {
			getDataForLabel(result, values);
			getDataForDestBucket(result, values);
			getContentBucket(result, values);
			getGroupId(result, values);
			getSequence(result, values);
			getTemplate(result, values);
		}
	}

	private void getTemplate(EntityEditorData result,
			Map<String, DynamicValue> values) {
		DynamicValue value = values.get(TEMPLATE);
		if (value != null) {
			// The template component's value is a Template object, and both its name and id are
			// copied.
			Template template = (Template) value.getValue();
			if (template != null) {
				result.setTemplate(template.getName());
				result.setTemplateId(template.getId());
			}
		}
	}

	private void getSequence(EntityEditorData result,
			Map<String, DynamicValue> values) {
		DynamicValue value = values.get(SEQUENCE);
		if (value != null) {
			// Keeps both the raw text and the parsed number; text that fails to parse is logged
			// and gives 0, so "12" yields 12 and "abc" yields 0.
			result.setSequenceStr((String) value.getValue());
			result.setSequence(getSequenceValue(value));
		}
	}

	private void getGroupId(EntityEditorData result,
			Map<String, DynamicValue> values) {
		DynamicValue value = values.get(GROUP_IDENTIFIER);
		if (value != null) {
			result.setGroupIdentifier((String) value.getValue());
		}
	}

	private void getContentBucket(EntityEditorData result,
			Map<String, DynamicValue> values) {
		DynamicValue value = values.get(CONTENT_BUCKET_ID);
		if (value != null) {
			// Stored as a Bucket object, which may be null when nothing is selected.
			Bucket bucket = (Bucket) value.getValue();
			result.setContentBucket(bucket);
		}
	}

	private void getDataForDestBucket(EntityEditorData result,
			Map<String, DynamicValue> values) {
		DynamicValue value = values.get(DESTINATION_BUCKET_ID);
		if (value != null) {
			Bucket bucket = (Bucket) value.getValue();
			result.setDestinationBucket(bucket);
		}
	}

	private void getDataForLabel(EntityEditorData result,
			Map<String, DynamicValue> values) {
		DynamicValue value = values.get(LABEL);
		if (value != null) {
			result.setLabel((String) value.getValue());
		}
	}

	/**
	 * Checks run in a fixed order and stop at the first failure, so at most one warning is shown;
	 * with nothing drawn and a config present it returns true.
	 */
	public boolean validateData() {
		boolean result = true;
		if (entityHasNoConfig) {
			SC.warn(Services.getTranslations().entityHasNoConfig());
			return false;
		}
		Map<String, DynamicValue> values = null;
		if (this.detailsComponent != null) {
			values = this.detailsComponent.getDynamicValues();
		}
		if (values != null) {
			DynamicValue value = values.get(LABEL);
			boolean tmp = checkStrValue(value, Services.getTranslations()
					.labelCantBeEmpty());
			if (!tmp)
				return false;

			value = values.get(DESTINATION_BUCKET_ID);
			// The destination bucket must also belong to the entity type named by the loaded
			// entity's destination entity.
			tmp = checkBucketValue(value, Services.getTranslations()
					.destinationBucketIdCantBeEmpty(),
					entity.getDestinationEntity(), Services.getTranslations()
							.destinationBucketWrongType());
			if (!tmp)
				return false;

			value = values.get(CONTENT_BUCKET_ID);
			// An empty expected type skips the type check, leaving only the mandatory check for
			// the content bucket.
			tmp = checkBucketValue(value, Services.getTranslations()
					.contentBucketIdCantBeEmpty(), "", "");
			if (!tmp)
				return false;

			value = values.get(GROUP_IDENTIFIER);
			tmp = checkStrValue(value, Services.getTranslations()
					.groupIdentifierCantBeEmpty());
			if (!tmp)
				return false;

			value = values.get(SEQUENCE);
			tmp = checkStrValue(value, Services.getTranslations()
					.sequenceCantBeEmpty());
			if (!tmp)
				return false;

			value = values.get(TEMPLATE);
			tmp = checkStrValue(value, Services.getTranslations()
					.templateCantBeEmpty());
			if (!tmp)
				return false;

		}

		return result;
	}

	private boolean checkBucketValue(DynamicValue value, String info,
			String bucketType, String infoTypeWrong) {
		boolean result = true;

		// The type check applies only when an expected type is given and the value really is a
		// Bucket; the message has %expected% and %current% replaced by the expected and actual
		// entity identifiers.
		if (value != null && bucketType != null && !bucketType.isEmpty()) {
			if (value.getValue() instanceof Bucket) {
				Bucket bucket = (Bucket) value.getValue();
				if (!bucketType.equals(bucket.getEntityIdentifier())) {
					String message = infoTypeWrong.replace("%expected%",
							bucketType).replace("%current%",
							bucket.getEntityIdentifier());
					SC.warn(message);
					return false;
				}
			}
		}

		// For buckets, "empty" means a null value; the mandatory warning uses info, and a wrong
		// type has already returned false above.
		if (value != null && value.getComponent().getComponent().isMandatory()) {
			if (value.getValue() == null) {
				SC.warn(info);
				result = false;
			}
		}

		return result;
	}

}
