/*
 * Builds a form for creating or editing one content object: a bucket, media asset, key value,
 * price or cord, chosen by the constructor used and by the EntityEditorOperation. Construction
 * stores the object, sizes the panel, builds an entity combo, a context form and the fields for
 * that operation, and then asks ContextDefinitionsHelper for the context definition of the chosen
 * entity, which comes back through definitionChanged. Templates and root bucket entities arrive
 * through asynchronous server calls, so existing label, sequence and template values are filled in
 * only after the templates have loaded. A caller reads the entered values with getData and checks
 * them with validateData, while key value, price and cord fields, data and checks are handed to
 * helper classes.
 */
package com.velvilia.content.client.components.details.editor;

import com.google.gwt.user.client.rpc.AsyncCallback;
import com.velvilia.content.client.components.basecomponents.textitem.CustomTextItem;
import com.velvilia.content.client.components.details.editor.EntityEditorWindow.EntityEditorOperation;
import com.velvilia.content.client.components.details.editor.editors.CordEditorPanelHelper;
import com.velvilia.content.client.components.details.editor.editors.KeyValueEditorPanelHelper;
import com.velvilia.content.client.components.details.editor.editors.MediaAssetsEditorPanelHelper;
import com.velvilia.content.client.components.details.editor.editors.PriceEditorPanelHelper;
import com.velvilia.content.client.components.details.texts.contextdefinitions.ContextDefinitionChangedNotify;
import com.velvilia.content.client.components.details.texts.contextdefinitions.ContextDefinitionUtils;
import com.velvilia.content.client.components.details.texts.contextdefinitions.ContextDefinitionsHelper;
import com.velvilia.content.client.components.errorhandling.ErrorWindow;
import com.velvilia.content.client.components.mask.Mask;
import com.velvilia.content.client.components.pagetemplates.EntityEditorPageTemplatesComboBox;
import com.velvilia.content.client.dynamicgui.components.events.EntityIdentifierChangedEvent;
import com.velvilia.content.client.dynamicgui.components.events.EntityIdentifierChangedEventHandler;
import com.velvilia.content.client.services.Services;
import com.velvilia.content.client.services.handlers.HandlersRegistrar;
import com.velvilia.content.client.utils.ClientUtils;
import com.velvilia.content.client.utils.Optional;
import com.velvilia.content.shared.bucket.Bucket;
import com.velvilia.content.shared.constants.ConstantsLib;
import com.velvilia.content.shared.constants.ConstantsLib.Operation;
import com.velvilia.content.shared.context.Context;
import com.velvilia.content.shared.contextdefinition.ContextDefinition;
import com.velvilia.content.shared.cord.Cord;
import com.velvilia.content.shared.entities.Entity;
import com.velvilia.content.shared.entities.EntityComparator;
import com.velvilia.content.shared.keyvalues.KeyValue;
import com.velvilia.content.shared.mediaasset.MediaAsset;
import com.velvilia.content.shared.pagetempates.PageTemplate;
import com.velvilia.content.shared.price.Price;
import com.velvilia.content.shared.templates.Template;
import com.smartgwt.client.types.TitleOrientation;
import com.smartgwt.client.util.SC;
import com.smartgwt.client.widgets.Canvas;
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

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 
 * Entity editor panel, is used for editing common data like Assortment, Well, Label, Template, Sequence, etc
 * Plus depending on type of data (bucket, mediaAsset, keyValue, price or cord) it creates else fields and actions for
 * validation/saving data Presence in the panel is based on type of data.
 * 
 */
public class EntityEditorPanel extends VLayout implements ContextDefinitionChangedNotify, HandlersRegistrar {

    /**
     * Chosen once in the constructor; nearly every method branches on it to decide which fields
     * exist, which are disabled and which object supplies the initial values.
     */
    private EntityEditorOperation operation;
    // objects containing data for editing
    private Bucket bucket;
    /**
     * Default entity picked by setEntityType for insert operations; key value, price and cord
     * inserts read its name in createComponents, so it must be set before that branch runs.
     */
    private Entity insertEntity;
    /**
     * Bucket the cord belongs to; only the cord constructor sets it, and it is passed straight on
     * to CordEditorPanelHelper.
     */
    private Bucket parentBucket;
    private MediaAsset mediaAsset;
    private KeyValue keyValue;
    private Cord cord;
    private Price price;

    private SelectItem entityType;
    private ContextDefinitionsHelper contextDefinitionsHelper;

    private DynamicForm contextForm;
    private DynamicForm entityForm;
    private SelectItem countryCombo;
    private SelectItem languageCombo;
    private TextItem assortmentItem;
    private TextItem wellItem;
    private TextItem label;
    private DynamicForm sequenceForm;
    private TextItem sequence;
    private HLayout sequTemplLayout;
    private DynamicForm templateForm;
    private SelectItem template;
    private DynamicForm labelForm;
    /**
     * Maps each loaded Template to its label; stays null until onTemplatesLoaded runs, and
     * setTemplateValue and setTemplateId search its keys to match a template id.
     */
    private LinkedHashMap<Template, String> templatesValuesMap;
    private List<Entity> entitiesList;
    private MediaAssetsEditorPanelHelper mediaAssetsHelper;
    /**
     * Identifier shared with the entity identifier events and the page template combo, so this
     * panel reacts only to events carrying the same identifier.
     */
    private String eventIdentifier;
    private KeyValueEditorPanelHelper keyValuesHelper;
    private CordEditorPanelHelper cordHelper;
    private PriceEditorPanelHelper priceHelper;
    private Canvas emptyCanvas;
    private DynamicForm pageTemplateForm;
    private EntityEditorPageTemplatesComboBox pageTemplate;
    private EntityEditorWindow window;

    /**
     * Each constructor stores its data object before calling setPreferences, because building the
     * components reads that object (for example bucket.getEntityIdentifier() when editing a
     * bucket).
     */
    public EntityEditorPanel(String eventIdentifier, EntityEditorOperation operation, Bucket bucket,
            List<Entity> entitiesList, EntityEditorWindow window) {
        this.bucket = bucket;
        setPreferences(eventIdentifier, operation, entitiesList, window);
    }

    /**
     * The media asset helper is created here, ahead of setPreferences, because createComponents
     * calls it to build the media asset fields and getData later reads the file name, path and
     * image URL from it.
     */
    public EntityEditorPanel(String eventIdentifier, EntityEditorOperation operation, MediaAsset mediaAsset,
            List<Entity> entitiesList, EntityEditorWindow window) {
        this.mediaAsset = mediaAsset;
        mediaAssetsHelper = new MediaAssetsEditorPanelHelper();
        setPreferences(eventIdentifier, operation, entitiesList, window);
    }

    public EntityEditorPanel(String eventIdentifier, EntityEditorOperation operation, KeyValue keyValue,
            List<Entity> entitiesList, EntityEditorWindow window) {
        this.keyValue = keyValue;
        setPreferences(eventIdentifier, operation, entitiesList, window);
    }

    /**
     * The cord variant is the only one that also takes a parent bucket, which the cord helper
     * receives when createComponents builds the cord fields.
     */
    public EntityEditorPanel(String eventIdentifier, EntityEditorOperation operation, Cord cord,
            List<Entity> entitiesList, EntityEditorWindow window, Bucket parentBucket) {
        this.cord = cord;
        this.parentBucket = parentBucket;
        setPreferences(eventIdentifier, operation, entitiesList, window);
    }

    public EntityEditorPanel(String eventIdentifier, EntityEditorOperation operation, Price price,
            List<Entity> entitiesList, EntityEditorWindow window) {
        this.price = price;
        setPreferences(eventIdentifier, operation, entitiesList, window);
    }

    /**
     * The order is required: the fields must hold the operation, list and window before
     * createComponents reads them, and setContextAtStartup needs the entity combo that
     * createComponents builds.
     */
    private void setPreferences(String eventIdentifier, EntityEditorOperation operation, List<Entity> entitiesList,
            EntityEditorWindow window) {
        this.eventIdentifier = eventIdentifier;
        this.operation = operation;
        this.entitiesList = entitiesList;
        this.window = window;
        setProperties();
        createComponents();
        setContextAtStartup();
    }

    /**
     * Method for setting context data at startup
     */
    private void setContextAtStartup() {
        // Runs one context definition request right after construction; the result arrives later
        // through definitionChanged.
        getContextDefinitions();
    }

    /**
     * Method for setting values to TextItems context and main data
     */
    private void setValues() {
        // Runs only for bucket and media asset edits; for inserts the fields keep their empty
        // starting state, and key value, price and cord panels never reach here because they load
        // no templates.
        if (this.operation == EntityEditorOperation.EDIT_ROOT_BUCKET
                || this.operation == EntityEditorOperation.EDIT_SUB_BUCKET
                || this.operation == EntityEditorOperation.EDIT_MEDIA_ASSET) {
            // Defaults used if neither edit branch matches; a null context leaves all four context
            // fields set to an empty string.
            String labelStr = "";
            String sequenceStr = "";
            String templateStr = "";
            Context context = null;
            if (this.operation == EntityEditorOperation.EDIT_MEDIA_ASSET) {
                labelStr = mediaAsset.getLabel();
                sequenceStr = Integer.toString(mediaAsset.getSequence());
                templateStr = mediaAsset.getTemplate();
                context = mediaAsset.getContext();
            } else if (this.operation == EntityEditorOperation.EDIT_ROOT_BUCKET
                    || this.operation == EntityEditorOperation.EDIT_SUB_BUCKET) {
                labelStr = bucket.getLabel();
                sequenceStr = Integer.toString(bucket.getSequence());
                templateStr = bucket.getTemplate();
                context = bucket.getContext();
                // The page template is restored only for buckets, since the media asset layout has
                // no page template form.
                pageTemplate.tryToSetPageTemplate(bucket.getPageTemplateId());
            }
            label.setValue(labelStr);
            sequence.setValue(sequenceStr);
            // The template id goes through setTemplateValue so that the combo is set only when the
            // id matches a loaded template.
            setTemplateValue(templateStr);
            assortmentItem.setValue(context != null ? context.getAssortmentName() : "");
            wellItem.setValue(context != null ? context.getWellName() : "");
            countryCombo.setValue(context != null ? context.getCountry() : "");
            languageCombo.setValue(context != null ? context.getLanguage() : "");
        }
    }

    /**
     * Method for setting template value to template combo
     * 
     * @param templateId String templateId
     */
    private void setTemplateValue(String templateId) {
        // Linear search over the loaded templates; when no id matches, for example a null or
        // unknown templateId, the combo keeps its current value.
        for (Template key : templatesValuesMap.keySet()) {
            if (key.getId().equals(templateId)) {
                template.setValue(key.getId());
                break;
            }
        }
    }

    /**
     * Method for setting size properties of the panel
     */
    private void setProperties() {
        // Relative sizes let the panel follow its window, and the minimum width of 350 keeps the
        // forms readable when the window is narrow.
        this.setWidth("98%");
        this.setMinWidth(350);
        this.setHeight("98%");
    }

    /**
     * Method for adding components to EditorPanel dynamically. For bucket operations the page template form is
     * included on the bottom of the editor
     */
    private void createComponents() {
        // The entity combo is built first because setEntityType, reached from it, sets
        // insertEntity, which the key value, price and cord branches below read.
        createEntityType();
        createContextForm();
        createEmptyCanvas();

        // The order of the Canvas array is the vertical order on screen; the empty canvas always
        // sits just under the context form as a 5 pixel gap.
        if (operation == EntityEditorOperation.INSERT_MEDIA_ASSET
                || operation == EntityEditorOperation.EDIT_MEDIA_ASSET) {
            createOtherComponents();
            VLayout mediaAssetFields = mediaAssetsHelper.createMediaAssetFields(mediaAsset);
            setMembers(new Canvas[] { entityForm, contextForm, emptyCanvas, labelForm, sequTemplLayout,
                    mediaAssetFields });
        }
        else if (operation == EntityEditorOperation.INSERT_ROOT_BUCKET
                || operation == EntityEditorOperation.INSERT_SUB_BUCKET
                || operation == EntityEditorOperation.EDIT_ROOT_BUCKET
                || operation == EntityEditorOperation.EDIT_SUB_BUCKET) {
            // Bucket operations add the page template form at the bottom, which media assets leave
            // out even though createOtherComponents also builds it for them.
            createOtherComponents();
            setMembers(new Canvas[] { entityForm, contextForm, emptyCanvas, labelForm, sequTemplLayout, pageTemplateForm });
        }
        else if (operation == EntityEditorOperation.INSERT_KEY_VALUE
                || operation == EntityEditorOperation.EDIT_KEY_VALUE) {
            // Editing uses the identifier stored on the key value, while inserting uses the name
            // of the default entity chosen by setEntityType.
            String entity = operation == EntityEditorOperation.EDIT_KEY_VALUE ? keyValue.getEntityIdentifier()
                    : insertEntity.getEntityName();
            keyValuesHelper = new KeyValueEditorPanelHelper(entityType, this, eventIdentifier, operation, keyValue,
                    window);
            setMembers(new Canvas[] { entityForm, contextForm, emptyCanvas });
            // Called after setMembers: the helper received this panel and builds its fields once
            // the common forms are already members.
            keyValuesHelper.createKeyValuesFields(entity);
        }
        else if (operation == EntityEditorOperation.INSERT_PRICE || operation == EntityEditorOperation.EDIT_PRICE) {
            String entity = operation == EntityEditorOperation.EDIT_PRICE ? price.getEntityPriceId() : insertEntity.getEntityName();
            priceHelper = new PriceEditorPanelHelper(entityType, this, eventIdentifier, operation, price, window);
            setMembers(new Canvas[] { entityForm, contextForm, emptyCanvas });
            priceHelper.createPricesFields(entity);
        }
        else if (operation == EntityEditorOperation.INSERT_CORD || operation == EntityEditorOperation.EDIT_CORD) {
            String entity = operation == EntityEditorOperation.EDIT_CORD ? cord.getEntityIdentifier() : insertEntity
                    .getEntityName();
            cordHelper = new CordEditorPanelHelper(entityType, this, eventIdentifier, operation, cord, window,
                    parentBucket);
            setMembers(new Canvas[] { entityForm, contextForm, emptyCanvas });
            cordHelper.createCordsFields(entity);
        }
        // Registered last, once every component the handler touches exists.
        setEventListeners();
    }

    /**
     * Method for adding event listeners for receiving EntityIdentifierChangedEvent
     */
    private void setEventListeners() {
        // The panel is passed as the handler owner; events whose identifier differs from this
        // panel's eventIdentifier are ignored, so several open editors do not update each other.
        Services.getEventBus().addHandler(this, EntityIdentifierChangedEvent.TYPE,
                new EntityIdentifierChangedEventHandler() {
                    @Override
                    public void onEntityIdentifierChanged(EntityIdentifierChangedEvent event) {
                        if (eventIdentifier.equals(event.getEventIdentifier())) {
                            setLabelItemFromCreateContent();
                        }
                    }
                });
    }

    /**
     * For insert operations of buckets and media assets sets the label to "new" plus the label of the first entity
     * and disables the entity combo box
     */
    private void setLabelItemFromCreateContent() {
        // Only insert operations for buckets and media assets change; for edits, and for key
        // value, price and cord panels where label is never created, the event has no effect.
        if (operation == EntityEditorOperation.INSERT_ROOT_BUCKET
                || operation == EntityEditorOperation.INSERT_SUB_BUCKET
                || operation == EntityEditorOperation.INSERT_MEDIA_ASSET) {
            // Example: with a translated new string of "New" and a first entity labelled "Shoes"
            // the label becomes "New Shoes"; with a null or empty list it becomes "New " with a
            // trailing space.
            label.setValue(Services.getTranslations().newStr() + " "
                    + ((entitiesList != null && !entitiesList.isEmpty()) ? entitiesList.get(0).getLabel() : ""));
            // Once the label is derived from the created content, the entity choice is locked so
            // the two cannot drift apart.
            entityType.setDisabled(true);
        }
    }

    /**
     * Method for creating vertical space between contextForm and other components which is visualized as Canvas element
     */
    private void createEmptyCanvas() {
        emptyCanvas = new Canvas();
        emptyCanvas.setWidth100();
        emptyCanvas.setHeight(5);
    }

    /**
     * Method for creating components for bucket and media asset operations
     */
    private void createOtherComponents() {
        // Order matters: createSequTemplLayout places sequenceForm and templateForm side by side,
        // so both must exist before it runs.
        createLabel();
        createSequence();
        createTemplate();
        createPageTemplate();
        createSequTemplLayout();
    }

    /**
     * Builds the page template combo in a two column form, an 80 pixel title column and the rest
     * for the value; the combo gets the panel's eventIdentifier.
     */
    private void createPageTemplate() {
    	pageTemplateForm = new DynamicForm();
        pageTemplateForm.setNumCols(2);
        pageTemplateForm.setColWidths("80","*");
        pageTemplateForm.setWidth100();
        pageTemplateForm.setMargin(10);
        pageTemplateForm.setTitleSuffix("");
        
        pageTemplate = new EntityEditorPageTemplatesComboBox(eventIdentifier);
        // The name pageTemplateId is the form field name of this combo.
        pageTemplate.setName("pageTemplateId");
        pageTemplate.setTitle(Services.getTranslations().pageTemplate());
        pageTemplate.setWidth("*");
        pageTemplateForm.setItems(pageTemplate);
    }

	/**
     * Method for creating Label item
     */
    private void createLabel() {
        // Uses the same two column layout as the page template form, with an 80 pixel title
        // column, so the titles line up vertically.
        labelForm = new DynamicForm();
        labelForm.setNumCols(2);
        labelForm.setColWidths("80","*");
        labelForm.setWidth100();
        labelForm.setMargin(10);
        labelForm.setTitleSuffix("");

        label = CustomTextItem.createTextItem("label", Services.getTranslations().label());
        label.setWidth("*");

        labelForm.setItems(label);
    }

    /**
     * Method creates horizontal layout for orientation sequence and template items side by side
     */
    private void createSequTemplLayout() {
        // Fixed height of 40 keeps the single row of sequence and template items compact; each
        // child form takes 50% of the width.
        sequTemplLayout = new HLayout();
        sequTemplLayout.setWidth100();
        sequTemplLayout.setHeight(40);
        sequTemplLayout.setMargin(10);
        sequTemplLayout.setMembersMargin(0);
        sequTemplLayout.setMembers(sequenceForm, templateForm);
    }

    /**
     * Method for creating sequence item
     */
    private void createSequence() {
        // The sequence form takes half of the row shared with the template form.
        sequenceForm = new DynamicForm();
        sequenceForm.setNumCols(2);
        sequenceForm.setWidth("50%");
        sequenceForm.setColWidths("80","*");
        sequenceForm.setTitleSuffix("");

        sequence = CustomTextItem.createTextItem("sequence", Services.getTranslations().sequence());
        sequence.setWidth("*");
        setSequValidator();
        sequenceForm.setItems(sequence);
    }

    /**
     * Method to add validator and blur Handler to sequence item
     */
    private void setSequValidator() {
        // The pattern accepts one or more digits only: "12" and "007" pass, while "-3", "1.5" and
        // "12a" fail.
        RegExpValidator regExValidator = new RegExpValidator();
        regExValidator.setExpression("^[0-9]+$");
        sequence.setValidators(regExValidator);
        // Validation runs when the field loses focus, so the user sees the error right after
        // typing instead of only when saving.
        sequence.addBlurHandler(new BlurHandler() {
            @Override
            public void onBlur(BlurEvent event) {
                sequence.validate();
            }
        });
    }

    /**
     * Method for creating template item
     */
    private void createTemplate() {
        // The title column is 20% here, not the fixed 80 pixels of the sequence form, because this
        // form has only half the row.
        templateForm = new DynamicForm();
        templateForm.setNumCols(2);
        templateForm.setColWidths("20%","*");
        templateForm.setWidth("50%");

        template = new SelectItem("template", Services.getTranslations().template());
        template.setWidth("*");

        templateForm.setItems(template);
        templateForm.setTitleSuffix("");

        // Starting the load here means the template combo is filled, and setValues runs, only for
        // bucket and media asset panels.
        loadTemplates();
    }

    /**
     * Method to load Templates data from the server templateId is stored as a value
     */
    private void loadTemplates() {
        // Asynchronous; until onSuccess fires the combo has no entries and templatesValuesMap is
        // null.
        Services.SERVICE.getAllTemplates(ConstantsLib.SESSION_ID, new AsyncCallback<List<Template>>() {
            @Override
            public void onSuccess(List<Template> result) {
                onTemplatesLoaded(result);
            }

            @Override
            public void onFailure(Throwable caught) {
                onFail(caught);
            }
        });
    }

    /**
     * Method that is executed onSuccess loadTemplates method In this method is initialized templatesValuesMap additional
     * temporary LinkedHashMap (templatesValueMapToCombo) contain only id(key) and labels (value) to setValueMap to item
     * combobox
     * 
     * @param result
     *            List<Template> result
     */
    private void onTemplatesLoaded(List<Template> result) {
        // Two maps are built: one keyed by Template for lookups by id, and one from id to label
        // that the combo shows, so the combo's value is the template id.
        templatesValuesMap = new LinkedHashMap<Template, String>();
        LinkedHashMap<String, String> templatesValueMapToCombo = new LinkedHashMap<String, String>();
        for (Template localTemplate : result) {
            templatesValuesMap.put(localTemplate, localTemplate.getLabel());
            templatesValueMapToCombo.put(localTemplate.getId(), localTemplate.getLabel());
        }
        template.setValueMap(templatesValueMapToCombo);
        // Existing values are filled only now, because setTemplateValue needs the loaded templates
        // to select the stored template id.
        setValues();
    }

    /**
     * Method creates entityType selectItem
     */
    private void createEntityType() {
        entityType = new SelectItem("entity", Services.getTranslations().entity());
        entityType.setWidth("*");
        // Every change of the selected entity requests the context definition for the new entity
        // again.
        entityType.addChangedHandler(new ChangedHandler() {
            @Override
            public void onChanged(ChangedEvent event) {
                onEntityComboBoxChanged();
            }
        });
        // For edits the entity of the existing object is fixed, so the combo is disabled for every
        // EDIT operation and left enabled for inserts.
        boolean disabled = (operation == EntityEditorOperation.EDIT_ROOT_BUCKET
                || operation == EntityEditorOperation.EDIT_SUB_BUCKET
                || operation == EntityEditorOperation.EDIT_MEDIA_ASSET || operation == EntityEditorOperation.EDIT_KEY_VALUE
                || operation == EntityEditorOperation.EDIT_PRICE || operation == EntityEditorOperation.EDIT_CORD);

        entityType.setDisabled(disabled);
        // Fills or selects the combo value before createEntityForm puts the combo on its form.
        setAdditionalDataToEntityType();
        createEntityForm();
    }

    /**
     * Method for setting additional data for existing operations
     */
    private void setAdditionalDataToEntityType() {
        if (operation == EntityEditorOperation.INSERT_ROOT_BUCKET) {
            // Root bucket inserts fetch their own entity list from the server instead of using
            // entitiesList; the combo stays empty and no default is chosen until the answer
            // arrives.
            getRootBucketsEntities();
        }
        else if (operation == EntityEditorOperation.INSERT_SUB_BUCKET) {
            // Sub bucket inserts use the given list; it is sorted and loaded into the combo before
            // setEntityType picks its first element.
            onEntitiesLoaded(entitiesList);
            setEntityType();
        }
        else if (operation == EntityEditorOperation.EDIT_ROOT_BUCKET
                || operation == EntityEditorOperation.EDIT_SUB_BUCKET) {
            entityType.setValue(bucket.getEntityIdentifier());
        }
        else if (operation == EntityEditorOperation.EDIT_MEDIA_ASSET
                || operation == EntityEditorOperation.INSERT_MEDIA_ASSET) {
            setEntitiesData(EntityEditorOperation.EDIT_MEDIA_ASSET, EntityEditorOperation.INSERT_MEDIA_ASSET,
                    mediaAsset != null ? mediaAsset.getEntityIdentifier() : "");
        }
        else if (operation == EntityEditorOperation.EDIT_KEY_VALUE
                || operation == EntityEditorOperation.INSERT_KEY_VALUE) {
            setEntitiesData(EntityEditorOperation.EDIT_KEY_VALUE, EntityEditorOperation.INSERT_KEY_VALUE,
                    keyValue != null ? keyValue.getEntityIdentifier() : "");
        }
        else if (operation == EntityEditorOperation.INSERT_PRICE || operation == EntityEditorOperation.EDIT_PRICE) {
            setEntitiesData(EntityEditorOperation.EDIT_PRICE, EntityEditorOperation.INSERT_PRICE,
                    price != null ? price.getEntityPriceId() : "");
        }
        else if (operation == EntityEditorOperation.INSERT_CORD || operation == EntityEditorOperation.EDIT_CORD) {
            setEntitiesData(EntityEditorOperation.EDIT_CORD, EntityEditorOperation.INSERT_CORD,
                    cord != null ? cord.getEntityIdentifier() : "");
        }
    }

    /**
     * Common part of setting EntityData for EDIT/INSERT for:
     * 
     * <pre>
     * - keyValue
     * - mediaAsset
     * - price  
     * - cord
     * </pre>
     * 
     * @param editOperation
     *            EntityEditorOperation editOperation
     * @param insertOperation
     *            EntityEditorOperation insertOperation
     * @param entityIdentifier
     *            String entityIdentifier
     */
    private void setEntitiesData(EntityEditorOperation editOperation, EntityEditorOperation insertOperation,
            String entityIdentifier) {
        // The combo is always filled from entitiesList first; for edits the object's identifier is
        // then selected, and for inserts the first entity becomes the default.
        onEntitiesLoaded(entitiesList);
        if (operation == editOperation) {
            entityType.setValue(entityIdentifier);
        }
        if (operation == insertOperation) {
            setEntityType();
        }
    }

    /**
     * Method for setting default entity to entityType combo box. If only one entity is in the combo box, call
     * onEntityComboBoxChanged method to update context data
     */
    private void setEntityType() {
        // Needs a non-empty entitiesList. Because onEntitiesLoaded has already sorted the list in
        // place with EntityComparator, element 0 is the first entity in that order.
        entityType.setValue(entitiesList.get(0).getEntityName());
        insertEntity = entitiesList.get(0);
        // With exactly one entity the user cannot make a choice that would fire the changed
        // handler, so the context definition is requested here; with two or more it waits for a
        // combo change.
        if (entitiesList.size() == 1) {
            onEntityComboBoxChanged();
        }
    }

    private void createEntityForm() {
        entityForm = new DynamicForm();
        entityForm.setNumCols(1);
        // One column with titles on top, so the entity combo takes the full width.
        entityForm.setTitleOrientation(TitleOrientation.TOP);
        entityForm.setColWidths("*");
        entityForm.setItems(entityType);
        entityForm.setWidth100();
        entityForm.setTitleSuffix("");
    }

    /**
     * Update context depending on selected entity type
     */
    private void onEntityComboBoxChanged() {
        getContextDefinitions();
    }

    /**
     * Get context definitions for selected entity from the server
     */
    private void getContextDefinitions() {
        // The helper is created lazily and reused for later entity changes; the panel passes
        // itself so the answer comes back through definitionChanged.
        if (contextDefinitionsHelper == null) {
            contextDefinitionsHelper = new ContextDefinitionsHelper();
        }
        // The currently selected entity name drives the request, so the definition matches
        // whatever entity the combo shows at this moment.
        contextDefinitionsHelper.getContextDefinitions(entityType.getValueAsString(), this);
    }

    /**
     * Load the root bucket entities for the current model from the server
     */
    private void getRootBucketsEntities() {
        // The boolean true is passed together with the model name; the result fills the entity
        // combo through onEntitiesLoaded.
        Services.SERVICE.getBucketsEntitiesList(ConstantsLib.getModelName(), true, new AsyncCallback<List<Entity>>() {
            @Override
            public void onSuccess(List<Entity> result) {
                onEntitiesLoaded(result);
            }

            @Override
            public void onFailure(Throwable caught) {
                onFail(caught);
            }
        });
    }

    /**
     * Fills the entityType combo box with the sorted entity names, the entity "all" is not allowed here
     * 
     * @param result
     *            List<Entity> result
     */
    private void onEntitiesLoaded(List<Entity> result) {
        // Sorts the given list in place, so a caller that later reads element 0, as setEntityType
        // does, sees the sorted order. A null list leaves the combo with an empty value map.
        // Entity names serve as both key and display text.
        LinkedHashMap<String, String> valueMap = new LinkedHashMap<String, String>();
        if (result != null) {
            Collections.sort(result, new EntityComparator());
            for (Entity en : result) {
                // The entity named "all" never appears as a choice, so it cannot be picked here.
                if (!en.getEntityName().equals("all")) {
                    valueMap.put(en.getEntityName(), en.getEntityName());
                }
            }
        }
        entityType.setValueMap(valueMap);
    }

    /**
     * Shows the error and removes every mask, so that a failed load does not leave the screen
     * blocked.
     */
    private void onFail(Throwable caught) {
        ErrorWindow.showErrorWindow(caught);
        Mask.hideAllMask();
    }

    /**
     * Called back by ContextDefinitionsHelper with the definition of the selected entity; it
     * reconfigures all four context fields and fills their values.
     */
    @Override
    public void definitionChanged(ContextDefinition definition) {
        // Context fields are read only for every EDIT operation, because the context of an
        // existing object is kept as it is.
        boolean disabled = operation == EntityEditorOperation.EDIT_CORD
                || operation == EntityEditorOperation.EDIT_KEY_VALUE
                || operation == EntityEditorOperation.EDIT_MEDIA_ASSET
                || operation == EntityEditorOperation.EDIT_PRICE || operation == EntityEditorOperation.EDIT_ROOT_BUCKET
                || operation == EntityEditorOperation.EDIT_SUB_BUCKET;

        // For edits these values come from the edited object's context; for inserts assortment and
        // well start empty, while language and country start at the definition's defaults.
        String assortment = getAssortment();
        String well = getWell();
        String lang = getLang(definition.getDefaultLanguage());
        String country = getCountry(definition.getDefaultCountry());

        // Each field gets the definition's setting, its static value, the disabled flag and the
        // initial value; the trailing false marks the assortment and well fields as text items.
        ContextDefinitionUtils.setFormItemForDefinition(assortmentItem, definition.getAssortment(),
                definition.getStaticAssortment(), disabled, assortment, null, false);
        ContextDefinitionUtils.setFormItemForDefinition(wellItem, definition.getWell(), definition.getStaticWell(),
                disabled, well, null, false);
        // Language and country also get a list of allowed values built from the definition, and
        // true marks them as combos.
        List<String> listOfValue = ContextDefinitionUtils.createLanguagesList(definition);
        ContextDefinitionUtils.setFormItemForDefinition(languageCombo, definition.getLanguage(),
                definition.getStaticLanguage(), disabled, lang, listOfValue, true);
        listOfValue = ContextDefinitionUtils.createCountriesList(definition);
        ContextDefinitionUtils.setFormItemForDefinition(countryCombo, definition.getCountry(),
                definition.getStaticCountry(), disabled, country, listOfValue, true);
    }

    /**
     * Getting assortment for selected object/operation
     * 
     * @return String
     */
    private String getAssortment() {
        // Picks the object that matches the operation; any insert falls to default and returns an
        // empty string, and an edited object without a context also yields an empty string.
        String result;
        switch (this.operation) {
        case EDIT_ROOT_BUCKET:
        case EDIT_SUB_BUCKET:
            result = bucket.getContext() != null ? bucket.getContext().getAssortmentName() : "";
            break;
        case EDIT_KEY_VALUE:
            result = keyValue.getContext() != null ? keyValue.getContext().getAssortmentName() : "";
            break;
        case EDIT_MEDIA_ASSET:
            result = mediaAsset.getContext() != null ? mediaAsset.getContext().getAssortmentName() : "";
            break;
        case EDIT_CORD:
            result = cord.getContext() != null ? cord.getContext().getAssortmentName() : "";
            break;
        case EDIT_PRICE:
            result = price.getContext() != null ? price.getContext().getAssortmentName() : "";
            break;
        default:
            result = "";
        }
        return result;
    }

    /**
     * Getting well for selected object/operation
     * 
     * @return String
     */
    private String getWell() {
        // Same choice of object as getAssortment, returning the well name or an empty string.
        String result;
        switch (this.operation) {
        case EDIT_ROOT_BUCKET:
        case EDIT_SUB_BUCKET:
            result = bucket.getContext() != null ? bucket.getContext().getWellName() : "";
            break;
        case EDIT_KEY_VALUE:
            result = keyValue.getContext() != null ? keyValue.getContext().getWellName() : "";
            break;
        case EDIT_MEDIA_ASSET:
            result = mediaAsset.getContext() != null ? mediaAsset.getContext().getWellName() : "";
            break;
        case EDIT_CORD:
            result = cord.getContext() != null ? cord.getContext().getWellName() : "";
            break;
        case EDIT_PRICE:
            result = price.getContext() != null ? price.getContext().getWellName() : "";
            break;
        default:
            result = "";
        }
        return result;
    }

    /**
     * Getting language for selected object/operation based on current definition
     * 
     * @return String
     */
    private String getLang(String defaultLang) {
        // Unlike getAssortment, inserts receive the definition's default language; an edited
        // object without a context yields an empty string rather than that default.
        String result;
        switch (this.operation) {
        case EDIT_ROOT_BUCKET:
        case EDIT_SUB_BUCKET:
            result = checkBucketLangCondition();
            break;
        case EDIT_KEY_VALUE:
            result = checkKeyValueLangCondition();
            break;
        case EDIT_MEDIA_ASSET:
            result = checkMediaAssetLangCondition();
            break;
        case EDIT_CORD:
            result = checkCordLangCondition();
            break;
        case EDIT_PRICE:
            result = checkPriceLangCondition();
            break;
        default:
            result = defaultLang;
        }
        return result;
    }

    /**
     * Check if bucket value has context instance and return related value
     * 
     * @return String
     */
    private String checkBucketLangCondition() {
        return bucket.getContext() != null ? bucket.getContext().getLanguage() : "";
    }

    /**
     * Check if price value has context instance and return related value
     * 
     * @return String
     */
    private String checkPriceLangCondition() {
        return price.getContext() != null ? price.getContext().getLanguage() : "";
    }

    /**
     * Check if mediaAsset value has context instance and return related value
     * 
     * @return String
     */
    private String checkMediaAssetLangCondition() {
        return mediaAsset.getContext() != null ? mediaAsset.getContext().getLanguage() : "";
    }

    /**
     * Check if keyValue value has context instance and return related value
     * 
     * @return String
     */
    private String checkKeyValueLangCondition() {
        return keyValue.getContext() != null ? keyValue.getContext().getLanguage() : "";
    }

    /**
     * Check if cord value has context instance and return related value
     * 
     * @return String
     */
    private String checkCordLangCondition() {
        return cord.getContext() != null ? cord.getContext().getLanguage() : "";
    }

    /**
     * Getting country for selected object/operation based on current definition
     * 
     * @return String
     */
    private String getCountry(String defaultCountry) {
        // Same rule as getLang: inserts get the definition's default country, edits get the
        // object's country or an empty string when it has no context.
        String result;
        switch (this.operation) {
        case EDIT_ROOT_BUCKET:
        case EDIT_SUB_BUCKET:
            result = bucket.getContext() != null ? bucket.getContext().getCountry() : "";
            break;
        case EDIT_KEY_VALUE:
            result = checkKeyValueCountryCondition();
            break;
        case EDIT_MEDIA_ASSET:
            result = checkMediaAssetCountryCondition();
            break;
        case EDIT_CORD:
            result = checkCordCountryCondition();
            break;
        case EDIT_PRICE:
            result = price.getContext() != null ? price.getContext().getCountry() : "";
            break;
        default:
            result = defaultCountry;
        }
        return result;
    }

    /**
     * Check if mediaAsset value has context instance and return related value
     * 
     * @return String
     */
    private String checkMediaAssetCountryCondition() {
        return mediaAsset.getContext() != null ? mediaAsset.getContext().getCountry() : "";
    }

    /**
     * Check if keyValue value has context instance and return related value
     * 
     * @return String
     */
    private String checkKeyValueCountryCondition() {
        return keyValue.getContext() != null ? keyValue.getContext().getCountry() : "";
    }

    /**
     * Check if cord value has context instance and return related value
     * 
     * @return String
     */
    private String checkCordCountryCondition() {
        return cord.getContext() != null ? cord.getContext().getCountry() : "";
    }

    /**
     * Four columns, two fixed 75 pixel columns for country and language and two halves of the rest
     * for assortment and well, in the order the fields are set below.
     */
    private void createContextForm() {
        contextForm = new DynamicForm();
        contextForm.setTitleSuffix("");
        contextForm.setWidth100();
        contextForm.setNumCols(4);
        contextForm.setColWidths(75, 75, "50%", "50%");
        contextForm.setTitleOrientation(TitleOrientation.TOP);

        // The context items are built by ContextDefinitionUtils, which only distinguishes INSERT
        // and EDIT, so the detailed operation is reduced first.
        Operation simpleOperation = editorOperationToOperation(operation);

        countryCombo = ContextDefinitionUtils.createCountryCombo(simpleOperation);

        languageCombo = ContextDefinitionUtils.createLanguageCombo(simpleOperation);

        assortmentItem = ContextDefinitionUtils.createAssortmentTextItem(simpleOperation);

        wellItem = ContextDefinitionUtils.createWellTextItem(simpleOperation);

        contextForm.setFields(countryCombo, languageCombo, assortmentItem, wellItem);
    }

    /**
     * Maps EntityEditorOperation to Operation
     * 
     * @param operation
     *            EntityEditorOperation operation
     * @return Operation
     */
    private Operation editorOperationToOperation(EntityEditorOperation operation) {
        // Starts as INSERT and switches to EDIT for each of the six EDIT operations; every other
        // operation stays INSERT.
        Operation result = Operation.INSERT;
        if (operation == EntityEditorOperation.EDIT_CORD || operation == EntityEditorOperation.EDIT_KEY_VALUE
                || operation == EntityEditorOperation.EDIT_MEDIA_ASSET || operation == EntityEditorOperation.EDIT_PRICE
                || operation == EntityEditorOperation.EDIT_ROOT_BUCKET
                || operation == EntityEditorOperation.EDIT_SUB_BUCKET) {
            result = Operation.EDIT;
        }
        return result;
    }

    /**
     * Getting data of current operation Depending on type of data (bucket, keyvalue, mediaasset, cord, price)
     * 
     * @return EntityEditorData result
     */
    public EntityEditorData getData() {
        // Collects whatever the panel holds into a new EntityEditorData; fields that were never
        // built for the operation are skipped, and the sequence then comes out as 0.
        EntityEditorData result = new EntityEditorData();
        getContextData(result);
        // label is null for key value, price and cord panels, where createOtherComponents never
        // runs.
        if (label != null) {
            result.setLabel(label.getValueAsString());
        }
        result.setSequence(getSequenceFromComponentOrGetZero());
        setTemplateId(result);
        setPageTemplateId(result);

        // Only the media asset constructor creates this helper, so file data is read only for
        // media asset panels.
        if (mediaAssetsHelper != null) {
            result.setFileName(mediaAssetsHelper.getFileName());
            result.setFilePath(mediaAssetsHelper.getFilePath());
            result.setImageUrl(mediaAssetsHelper.getImageUrl());
        }
        // Key value, price and cord data come from their helpers, which add their own values to
        // the same result object.
        if (operation == EntityEditorOperation.INSERT_KEY_VALUE || operation == EntityEditorOperation.EDIT_KEY_VALUE) {
            keyValuesHelper.getData(result);
        }
        if (operation == EntityEditorOperation.INSERT_PRICE || operation == EntityEditorOperation.EDIT_PRICE) {
            priceHelper.getData(result);
        }
        if (operation == EntityEditorOperation.INSERT_CORD || operation == EntityEditorOperation.EDIT_CORD) {
            cordHelper.getData(result);
        }
        return result;
    }

    /**
     * Method for getting sequence value. Does sequence string contains only integer characters? Yes -> return this
     * sequence value, NO -> return 0 int value
     * 
     * @return int parsedSequence
     */
    private int getSequenceFromComponentOrGetZero() {
        // Starts from "0" so that a missing sequence field or text that is not an integer produces
        // 0. Example: "12" gives 12 when ClientUtils.isInteger accepts it, while "abc" gives 0.
        String seq = "0";
        if (sequence != null) {
            // A null value goes through Optional.emptyIfNull before the integer check.
            String sequenceEditorPanel = Optional.emptyIfNull(sequence.getValueAsString());
            if (ClientUtils.isInteger(sequenceEditorPanel)) {
                seq = sequenceEditorPanel;
            }
        }
        return Integer.parseInt(seq);
    }

    /**
     * Set templateId to result
     * 
     * @param result
     *            EntityEditorData result
     */

    private void setTemplateId(EntityEditorData result) {
        // Copies the template id into the result only when the selected id matches a loaded
        // template; with no selection the result's template id is left unset.
        if (template != null) {
            String templateId = template.getValueAsString();
            for (Map.Entry<Template, String> entry : templatesValuesMap.entrySet()) {
                Template templ = entry.getKey();
                if (templateId != null && templateId.equals(templ.getId())) {
                    result.setTemplateId(templ.getId());
                    break;
                }
            }
        }
    }

    /**
     * Set pageTemplateId to result
     * 
     * @param result
     *            EntityEditorData result
     */
    private void setPageTemplateId(EntityEditorData result) {
    	// The combo value is turned back into a PageTemplate object; only when one is found are
    	// its numeric id, written as text (42 becomes "42"), and its name copied.
    	if (pageTemplate != null) {
    		String ptId = pageTemplate.getValueAsString();
    		PageTemplate pt = pageTemplate.getValuePageTemplate(ptId);
    		if (pt != null) {
    			result.setPageTemplateId(Integer.toString(pt.getId()));
    			result.setPageTemplateLabel(pt.getName());
    		}
    	}
	}

	/**
     * Method for getting context data
     * 
     * @param result
     *            EntityEditorData result
     */
    private void getContextData(EntityEditorData result) {
        // Country and language are read through ClientUtils.getValueFromCombo because they are
        // combo items, while assortment and well are read as plain text.
        result.setAssortment(assortmentItem.getValueAsString());
        result.setCountry(ClientUtils.getValueFromCombo(countryCombo.getValue()));
        result.setEntity(entityType.getValueAsString());
        result.setLanguage(ClientUtils.getValueFromCombo(languageCombo.getValue()));
        result.setWell(wellItem.getValueAsString());
    }

    /**
     * Validate data Depending on data type calls auxiliary methods for validation of the data The general
     * validation method is for bucket data type
     * 
     * @return boolean result
     */
    public boolean validateData() {
        // getData is built first so every check works on the same snapshot of the form.
        boolean result = true;
        EntityEditorData data = getData();
        // Passes only when the entity is non-null and not blank after trimming; otherwise the
        // empty entity message is shown and the result is false.
        if (data.getEntity() != null
                && (data.getEntity() == null || !data.getEntity().trim().isEmpty())) {
            if (operation == EntityEditorOperation.INSERT_ROOT_BUCKET
                    || operation == EntityEditorOperation.INSERT_SUB_BUCKET
                    || operation == EntityEditorOperation.EDIT_ROOT_BUCKET
                    || operation == EntityEditorOperation.EDIT_SUB_BUCKET) {
                // Buckets need only a non-blank label.
                result = checkLabel(data);
            }
            else if (operation == EntityEditorOperation.INSERT_MEDIA_ASSET
                    || operation == EntityEditorOperation.EDIT_MEDIA_ASSET) {
                result = validateForMediaAsset(data);
            }
            else if (operation == EntityEditorOperation.INSERT_KEY_VALUE
                    || operation == EntityEditorOperation.EDIT_KEY_VALUE) {
                // Key value and price helpers check the collected data, while the cord helper's
                // check takes no arguments.
                result = keyValuesHelper.validateData(data);
            }
            else if (operation == EntityEditorOperation.INSERT_PRICE || operation == EntityEditorOperation.EDIT_PRICE) {
                result = priceHelper.validateData(data);
            }
            else if (operation == EntityEditorOperation.INSERT_CORD || operation == EntityEditorOperation.EDIT_CORD) {
                result = cordHelper.validateData();
            }
        }
        else {
            result = false;
            SC.say(Services.getTranslations().entityNameCantBeEmpty());
        }
        return result;
    }

    /**
     * Validate mediaAssets data. Without an image URL the filename and filePath must not be empty, in any case the
     * label must not be empty
     * 
     * @param data
     *            EntityEditorData data
     * @return boolean result
     */
    private boolean validateForMediaAsset(EntityEditorData data) {
        boolean result;
        // An image URL takes precedence: with a non-blank URL only the label is checked. Without
        // one, both file name and file path must be non-blank, and the file name is reported first
        // when both are missing.
        if (data.getImageUrl() != null && !"".equals(data.getImageUrl().trim())) {
            result = checkLabel(data);
        }
        else if (data.getFileName() != null && !"".equals(data.getFileName().trim())) {
            if (data.getFilePath() != null && !"".equals(data.getFilePath().trim())) {
                result = checkLabel(data);
            }
            else {
                result = false;
                SC.say(Services.getTranslations().filePathCantBeEmpty());
            }

        }
        else {
            result = false;
            SC.say(Services.getTranslations().fileNameCantBeEmpty());
        }
        return result;
    }

    /**
     * Method that validates empty label
     * 
     * @param data
     *            EntityEditorData data
     * @return boolean result
     */
    private boolean checkLabel(EntityEditorData data) {
        boolean result = true;
        // Null and blank count alike: " " trims to empty, so the label message is shown and false
        // returned.
        if (data.getLabel() == null || data.getLabel().trim().isEmpty()) {
            result = false;
            SC.say(Services.getTranslations().labelCantBeEmpty());
        }
        return result;
    }

    @Override
    public List<Object> getListOfPOJOObjectsForUnregisteringHandlers() {
        // Lists the helpers that exist for this operation, at most one per panel since each is
        // built only in its own branch of createComponents; each of them was given this panel when
        // it was created.
        List<Object> result = new ArrayList<Object>();
        if (keyValuesHelper != null) {
            result.add(keyValuesHelper);
        }
        if (cordHelper != null) {
            result.add(cordHelper);
        }
        if (priceHelper != null) {
            result.add(priceHelper);
        }
        return result;
    }

}
