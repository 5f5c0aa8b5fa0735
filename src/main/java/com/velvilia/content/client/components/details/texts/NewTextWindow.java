/*
 * Modal window for writing a new text or editing an existing one, with a type combo, sequence
 * field, country, language, assortment and well items, a TinyMCE-based editor and save and cancel
 * buttons. The Operation passed in decides most behaviour: in EDIT the type is fixed to the edited
 * text's type and fields start from the TextModel, while in INSERT the types come from the given
 * map and choosing one reloads context definitions and the editor configuration. Context
 * definitions arrive through definitionChanged, which configures the four context items. Save
 * validates the input, hands it to SaveTextHelper and destroys the window; Cancel only destroys
 * it.
 */
package com.velvilia.content.client.components.details.texts;

import com.velvilia.content.client.components.basecomponents.textbutton.ICustomButton;
import com.velvilia.content.client.components.basecomponents.textitem.CustomTextItem;
import com.velvilia.content.client.components.details.texts.contextdefinitions.ContextDefinitionChangedNotify;
import com.velvilia.content.client.components.details.texts.contextdefinitions.ContextDefinitionUtils;
import com.velvilia.content.client.components.details.texts.contextdefinitions.ContextDefinitionsHelper;
import com.velvilia.content.client.components.details.utils.EntityUtils;
import com.velvilia.content.client.components.editors.MceEditor;
import com.velvilia.content.client.services.Services;
import com.velvilia.content.client.utils.ClientUtils;
import com.velvilia.content.shared.GUID;
import com.velvilia.content.shared.bucket.Bucket;
import com.velvilia.content.shared.config.tinymce.TinyMceConfig;
import com.velvilia.content.shared.config.tinymce.TinyMceEditorConfiguration;
import com.velvilia.content.shared.constants.ConstantsLib;
import com.velvilia.content.shared.constants.ConstantsLib.Operation;
import com.velvilia.content.shared.contextdefinition.ContextDefinition;
import com.velvilia.content.shared.text.Text;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.util.SC;
import com.smartgwt.client.widgets.Canvas;
import com.smartgwt.client.widgets.IButton;
import com.smartgwt.client.widgets.Window;
import com.smartgwt.client.widgets.events.ClickEvent;
import com.smartgwt.client.widgets.events.ClickHandler;
import com.smartgwt.client.widgets.form.DynamicForm;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.SelectItem;
import com.smartgwt.client.widgets.form.fields.TextItem;
import com.smartgwt.client.widgets.form.fields.events.BlurEvent;
import com.smartgwt.client.widgets.form.fields.events.BlurHandler;
import com.smartgwt.client.widgets.form.fields.events.ChangedEvent;
import com.smartgwt.client.widgets.form.fields.events.ChangedHandler;
import com.smartgwt.client.widgets.form.validator.RegExpValidator;
import com.smartgwt.client.widgets.form.validator.Validator;
import com.smartgwt.client.widgets.layout.HLayout;
import com.smartgwt.client.widgets.layout.VLayout;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class NewTextWindow extends Window implements ContextDefinitionChangedNotify {
	
	private Bucket bucket;
	/** combo with texts types	*/
	private SelectItem textTypes;
	/** combo with languages */
	private SelectItem languageCombo;
	/** combo with countries */
	private SelectItem countryCombo;
	/** text item for well name */
	private TextItem wellItem;
	/** text item for assortment name */
	private TextItem assortmentItem;
	/** content area */
	private MceEditor mceEditor;
	/** cancel button */
	private IButton cancelButton;
	/** save button */
	private IButton saveButton;
	/** bottom buttons layout */
	private HLayout buttonsLayout;
	/** dynamic form for window */
	private DynamicForm windowTextForm;
	/** helper to help with getting and setting context definitions */
	private ContextDefinitionsHelper contextDefinitionsHelper;
	/** holds all configurations for all possible tiny mce editors */
	private TinyMceEditorConfiguration tinyMceEditorConfiguration =
		ConstantsLib.getApplicationData().getTinyMceConfig();
	/** event identifier passed on when the text is saved */
	private String eventIdentifier;
	/** holds model */
	private TextModel textModel;
	/**
	 * Decides if window will have insert or edit type.
	 * This decides creation of components, labels, etc. 
	 */
	private Operation operation;
	/** holds entity types */
	private LinkedHashMap<String, String> valueMap;
	/** sequence form for custom item */
	private DynamicForm sequenceForm;
	/** custom sequence text item */
	private TextItem sequenceItem;
	private DynamicForm contextForm;
	/**
	 * Entity types offered for insertion, the given map without its default entry; filled only in
	 * INSERT and used for the saved text's label and to pick the first type.
	 */
	private LinkedHashMap<String, String> forInsertValueMap;
	
	/**
	 * In INSERT, makes the window preselect and lock the first entity type and load its editor
	 * configuration instead of the default one.
	 */
	private final boolean loadTinyMceForSelectedEntityIdentifierInCombobox; 
	
	/**
	 * Constructor
	 * 
	 * @param eventIdentifier
	 *            event identifier passed on when the text is saved
	 * @param bucket
	 *            bucket the text belongs to
	 * @param linkedHashMap
	 *            entity types
	 */
	public NewTextWindow(String eventIdentifier, Operation operation,
			Bucket bucket, Map<String, String> linkedHashMap, TextModel textModel, boolean loadTinyMceAsItIsInEntityCombobox) {
		loadTinyMceForSelectedEntityIdentifierInCombobox = loadTinyMceAsItIsInEntityCombobox;
		createNewTextWindow(eventIdentifier, operation, bucket, linkedHashMap, textModel);
	}

	public NewTextWindow(String eventIdentifier, Operation operation,
			Bucket bucket, Map<String, String> linkedHashMap, TextModel textModel) {
		loadTinyMceForSelectedEntityIdentifierInCombobox = false;
		createNewTextWindow(eventIdentifier, operation, bucket, linkedHashMap, textModel);
	}

	/**
	 * Order matters: the fields are assigned first because setProperties and createComponents read
	 * operation, textModel and valueMap, and setValuesAtStartup runs last so the context items
	 * exist when definitions are applied.
	 */
	private void createNewTextWindow(String eventIdentifier, Operation operation,
			Bucket bucket, Map<String, String> linkedHashMap, TextModel textModel) {
		this.eventIdentifier = eventIdentifier;
		this.operation = operation;
		this.bucket = bucket;
		// The cast requires callers to pass a LinkedHashMap; any other Map type throws a
		// ClassCastException here.
		this.valueMap = (LinkedHashMap<String, String>) linkedHashMap;
		
		this.textModel = textModel;

		setProperties();
		createComponents();		
		setValuesAtStartup();
	}
	
	private void setValuesAtStartup() {
		/** for edit type load the context definitions of the edited text's type */
		if (operation == Operation.EDIT) {
			String textType = textModel.getEntityTextId();
			getContextDefinitions(textType);
		}
	}
	
	private void setLabelItemFromCreateContent(String entityName) {
		textTypes.setValue(entityName);
		textTypes.setDisabled(true);
	}

	/**
	 * Height is pinned to 510 by equal min and max, so drag-resizing only changes the width, which
	 * stays at least 700 pixels.
	 */
	private void setProperties() {
		setWidth("60%");
		setMinWidth(700);
		setHeight(510);
		setMinHeight(510);
		setMaxHeight(510);
		setIsModal(true);
		centerInPage();
		setCanDragReposition(true);
		setShowMinimizeButton(false);
		// Without a close button, Cancel and a successful Save are the ways shown here to close
		// the window; both destroy it.
		setShowCloseButton(false);
		setCanDragResize(true);
		if (operation == Operation.INSERT) {
			setTitle(Services.getTranslations().insertNewText());
		} else {
			setTitle(Services.getTranslations().editText());
		}
	}
	
	/**
	 * createWindowForm must run before createTextItem because it fills forInsertValueMap, which
	 * createTextItem reads to pick the first type's editor config; buttons are built before the
	 * layout holding them.
	 */
	private void createComponents() {
		createCancelButton();
		createSaveButton();
		createWindowForm();
		createTextItem();
		createButtonsLayout();
		createVerticalLayout();
	}
	
	private void createVerticalLayout() {
		VLayout layout = new VLayout();
		layout.setWidth100();
		layout.setHeight100();
		Canvas canEmpty = new Canvas();
		canEmpty.setWidth100();
		canEmpty.setHeight(30);
		layout.setMembers(canEmpty, windowTextForm, contextForm, sequenceForm, mceEditor, buttonsLayout);
		addItem(layout);
	}
	
	/**
	 * Creates cancel button with listener
	 */
	private void createCancelButton() {
		cancelButton = new ICustomButton(false);
		cancelButton.setTitle(Services.getTranslations().cancel());
		cancelButton.addClickHandler(new ClickHandler() {

			public void onClick(ClickEvent event) {
				cancelClicked();
			}
		});
	}
	
	/**
	 * Destroys the window without saving; nothing typed is kept.
	 */
	private void cancelClicked() {
		destroy();
	}
	
	/**
	 * Creates save button with listener
	 */
	private void createSaveButton() {
		saveButton = new ICustomButton(false);
		saveButton.setTitle(Services.getTranslations().save());
		saveButton.addClickHandler(new ClickHandler() {
			
			public void onClick(ClickEvent event) {
				saveButtonClick();
			}
		});
	}
	
	/**
	 * Saves text window if everything is ok
	 */
	private void saveButtonClick() {
		// check data
		String text = mceEditor.getValueAsString() != null ? mceEditor
				.getValueAsString().trim() : "";
		// because of some strange behavior of Mce Editor when editor is 
		// empty sometimes it returns some empty paragraph tags
		text = TextStripper.stripParagraphTagFromPureText(text);
		String textType = ClientUtils.getValueFromCombo(textTypes.getValue());
		String language = ClientUtils.getValueFromCombo(languageCombo
				.getValue());
		String country = ClientUtils.getValueFromCombo(countryCombo.getValue());
		// Like the editor text, null assortment and well values become empty strings before
		// trimming.
		String assortment = assortmentItem.getValueAsString() != null ? 
				assortmentItem.getValueAsString().trim() : "";
		String well = wellItem.getValueAsString() != null ? wellItem
				.getValueAsString().trim() : "";

		// Text and type are required; if either is empty a dialog is shown and the window stays
		// open.
		if (text.length() == 0 || textType.length() == 0) {
			SC.say(Services.getTranslations().newDialogText());
		} else {
			String seqStr = sequenceItem.getValueAsString();
			int seq;
			try {
				// parseInt rejects empty input, null, letters and numbers beyond the int range
				// such as 3000000000; each case shows the sequence message and returns with the
				// window still open.
				seq = Integer.parseInt(seqStr);
			} catch (NumberFormatException e) {
				SC.say(Services.getTranslations().sequenceCantBeEmpty());
				return;
			}
			
			if (operation == Operation.INSERT) {
				// A null bucket gives an empty entity id and entity identifier; a fresh GUID
				// becomes the new text's identifier.
				String entityId = bucket != null ? bucket.getIdentifier() : "";
				// Label of the chosen type, looked up in the map without the default entry; null
				// if the type is not in it.
				String entityLabel = forInsertValueMap.get(textType);
				SaveTextHelper.insertUpdateText(bucket, entityId, 
						bucket != null ? bucket.getEntityIdentifier() : "", 
								text, textType,
								GUID.get(), seq, language, country, assortment, well, operation,
								eventIdentifier, null, entityLabel);
				
			} else {
				// Edit reuses the text's stored bucket ids, type and identifier rather than the
				// current bucket's, and passes the TextModel itself with an empty label.
				SaveTextHelper.insertUpdateText(bucket, textModel.getBucketId(),
						textModel.getBucketEntityId(), text,
						textModel.getEntityTextId(), textModel.getIdentifier(),
						seq, language, country, assortment, well, operation,
						eventIdentifier, textModel, "");
			}
			// Reached only after the save call; failed checks return or show a dialog earlier and
			// keep the window.
			destroy();
		}
	}
	
	/**
	 * Creates dynamic form with combo box for text type
	 */
	private void createWindowForm() {
		windowTextForm = new DynamicForm();
		windowTextForm.setTitleSuffix("");
		windowTextForm.setWidth100();
		windowTextForm.setHeight("*");
		windowTextForm.setMargin(10);
		windowTextForm.setTop(20);
		windowTextForm.setNumCols(12);

		createSequenceField();
		countryCombo = ContextDefinitionUtils.createCountryCombo(operation);
		languageCombo = ContextDefinitionUtils.createLanguageCombo(operation);
		assortmentItem = ContextDefinitionUtils.createAssortmentTextItem(operation);
		wellItem = ContextDefinitionUtils.createWellTextItem(operation);

		createTextTypesCombo();
		
		windowTextForm.setItems(textTypes, sequenceItem, countryCombo, languageCombo, assortmentItem, wellItem);
	}
	
	private void createSequenceField() {
		sequenceItem = CustomTextItem.createTextItem("textSeqItemA");

		// set properties for seq field
		int seq = 0;
		// The sequence starts at 0 for INSERT, and in EDIT also when the model has no Text object.
		if (operation == Operation.EDIT) {
			Text txt = textModel.getTextObject();
			if (txt != null)
				seq = txt.getSequence();
		}
		sequenceItem.setValue(seq);
		sequenceItem.setTitle(Services.getTranslations().sequence());
		sequenceItem.setWidth(60);
		RegExpValidator regExValidator = new RegExpValidator();
		regExValidator.setErrorMessage(Services.getTranslations().sequenceCantBeEmpty());
		// Only digits are valid, so '' and '-3' fail; the check runs for the whole form when this
		// field loses focus, not when Save is clicked.
		regExValidator.setExpression("^[0-9]+$");
		sequenceItem.setValidators(regExValidator);
		sequenceItem.addBlurHandler(new BlurHandler() {

			@Override
			public void onBlur(BlurEvent event) {
				windowTextForm.validate();
			}
		});
	}

	/**
	 * Creates text types combo with listener
	 */
	private void createTextTypesCombo() {
		textTypes = new SelectItem("typeName");
		textTypes.setTitle(Services.getTranslations().entityType());
		textTypes.setWidth(150);
		
		// EDIT: the combo holds only the edited text's type and is disabled, so the type cannot
		// change and no changed handler is added.
		if (operation == Operation.EDIT) {
			String textEntityId = textModel.getEntityTextId();
			String textEntityLabel = textModel.getEntityLabel();
			LinkedHashMap<String, String> values = new LinkedHashMap<String, String>();
			values.put(textEntityId, textEntityLabel);
			
			textTypes.setValueMap(values);

			textTypes.setValue(textEntityId);
			textTypes.setDisabled(true);
		} else {
			setValuesToTextTypes();

			// INSERT: choosing a type reloads its context definitions and switches the editor to
			// that type's configuration.
			textTypes.addChangedHandler(new ChangedHandler() {

				@Override
				public void onChanged(ChangedEvent event) {
					String entityIdentifier = textTypes.getValueAsString();
					getContextDefinitions(entityIdentifier);
					changeTinyMceConfig(entityIdentifier);
				}
			});
		}
	}

	private void setValuesToTextTypes() {
		// The cast requires removeDefaultFromMap to return a LinkedHashMap, whose insertion order
		// getEntityIdentifier relies on.
		forInsertValueMap = (LinkedHashMap<String, String>) EntityUtils.removeDefaultFromMap(valueMap);
		textTypes.setValueMap(forInsertValueMap);
		
		// When requested, the first type is preselected and the combo disabled, so the user cannot
		// pick another type.
		if (ConstantsLib.Operation.INSERT == operation && loadTinyMceForSelectedEntityIdentifierInCombobox){ 
			String entityIdentifier = getEntityIdentifier();
			setLabelItemFromCreateContent(entityIdentifier);
		}
	}

	private void changeTinyMceConfig(String entityIdentifier) {
		TinyMceConfig config = getTinyConfigForEntity(entityIdentifier);
		mceEditor.change(config);
	}

	/**
	 * Lookup order: the entity's own config, else the 'default' entry, else null; null also when
	 * no TinyMCE configuration exists. Example: with keys 'default' and 'A', 'A' gives A's config
	 * and 'B' gives the default one.
	 */
	private TinyMceConfig getTinyConfigForEntity(String entityIdentifier) {
		TinyMceConfig config = null;
		if (tinyMceEditorConfiguration != null) {
			Map<String, TinyMceConfig> singleConfig = tinyMceEditorConfiguration
					.getConfiguration();
			if (singleConfig.containsKey(entityIdentifier)) {
				config = singleConfig.get(entityIdentifier);
			} else if (singleConfig.containsKey("default")){
				config = singleConfig.get("default");
			} 
		}
		return config;
	}

	/**
	 * The helper is created on first use and then reused; this window is passed as the
	 * ContextDefinitionChangedNotify listener.
	 */
	private void getContextDefinitions(String entityIdentifier) {
		if (contextDefinitionsHelper == null) {
			contextDefinitionsHelper = new ContextDefinitionsHelper();
		}
    	contextDefinitionsHelper.getContextDefinitions(entityIdentifier, this);
	}

	/**
	 * EDIT uses the edited type's config and starts with the stored text; INSERT with preselection
	 * uses the first listed type's config; otherwise the 'default' config, possibly null, with
	 * empty text.
	 */
	private void createTextItem() {
		TinyMceConfig config = null;
		String text = "";
		if (Operation.EDIT == operation) {
			config = getTinyConfigForEntity(textModel.getEntityTextId());
			text = textModel.getText();
		} else if (Operation.INSERT == operation && loadTinyMceForSelectedEntityIdentifierInCombobox){
			config = loadTinyMceForFirstEntityIdentifierInCombobox();	
		}
		else {
			config = getTinyConfigForEntity("default");
		}
		
		mceEditor = new MceEditor(text, config, "100%", "320", "220", true);
		mceEditor.setMargin(10);
	}

	private TinyMceConfig loadTinyMceForFirstEntityIdentifierInCombobox() {
		String entityIdentifier = getEntityIdentifier();
		TinyMceConfig config = getTinyConfigForEntity(entityIdentifier);
		return config;
	}

	/**
	 * First key of forInsertValueMap in insertion order, or 'default' when the map is null or
	 * empty; getTinyConfigForEntity then also falls back to 'default'.
	 */
	private String getEntityIdentifier() {
		String entityIdentifier = "default";
		if (forInsertValueMap != null && !forInsertValueMap.isEmpty() && forInsertValueMap.keySet().iterator().hasNext())
			entityIdentifier = forInsertValueMap.keySet().iterator().next();
		return entityIdentifier;
	}

	/**
	 * Creates bottom bar with save and cancel button
	 */
	private void createButtonsLayout() {
		buttonsLayout = new HLayout();
		buttonsLayout.setWidth100();
		buttonsLayout.setHeight("*");
		buttonsLayout.setMargin(10);
		buttonsLayout.setMembersMargin(10);
		buttonsLayout.setAlign(Alignment.RIGHT);
		buttonsLayout.addMember(saveButton);
		buttonsLayout.addMember(cancelButton);
	}

	/**
	 * Applies a definition to the four context items; the last argument is true only for the two
	 * combos, which also get a value list built from the definition.
	 */
	@Override
	public void definitionChanged(ContextDefinition definition) {

		// Without a TextModel the current values are empty strings; assortment and well take no
		// default from the definition.
		String assortment= textModel != null ? textModel.getAssortmentName() : "";
		ContextDefinitionUtils.setFormItemForDefinition(assortmentItem, definition.getAssortment(), 
				definition.getStaticAssortment(), operation == Operation.EDIT, assortment, null, false);
		
		String well = textModel != null ? textModel.getWellName() : "";	
		ContextDefinitionUtils.setFormItemForDefinition(wellItem, definition.getWell(), 
				definition.getStaticWell(), operation == Operation.EDIT, well, null, false);
		
		/** languages */
		String language = textModel != null ? textModel.getLanguage(): "";
		// A missing or blank stored language falls back to the definition's default language, so
		// '' or ' ' becomes that default while 'de' stays.
		if (language == null || language.trim().isEmpty()) {
			language = definition.getDefaultLanguage();
		} 
		List<String> listOfValue = ContextDefinitionUtils.createLanguagesList(definition);
		
		ContextDefinitionUtils.setFormItemForDefinition(languageCombo, definition.getLanguage(), 
				definition.getStaticLanguage(), operation == Operation.EDIT, language, listOfValue, true);
		
		String country = textModel != null ? textModel.getCountry() : "" ;
		// Country falls back the same way to the definition's default country.
		if (country == null || country.trim().isEmpty()) {
			country = definition.getDefaultCountry();
		} 
		listOfValue = ContextDefinitionUtils.createCountriesList(definition);
		
		ContextDefinitionUtils.setFormItemForDefinition(countryCombo, definition.getCountry(), 
				definition.getStaticCountry(), operation == Operation.EDIT, country, listOfValue, true);
	}
}
