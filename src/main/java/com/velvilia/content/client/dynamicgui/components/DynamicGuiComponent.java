/*
 * Builds one on-screen widget from a declarative Component description and wraps it in this
 * layout, choosing the widget class by the description's type string. The constructor first stores
 * the parent form, event identifier, parameters and wizard input, then picks the widget, sizes the
 * wrapper and widget from the description, adds an optional resize bar, starts a controller named
 * by the description, and finally adds the widget as a child. Container widgets receive this
 * instance's childComponents list, which getChildComponents later reads and flattens into the
 * editable leaf components. Value and raw-widget accessors forward to the wrapped widget.
 */
package com.velvilia.content.client.dynamicgui.components;

import com.velvilia.content.client.dynamicgui.components.complexwizard.keyvaluesmetadata.KeyValuesMetaData;
import com.velvilia.content.client.dynamicgui.components.complexwizard.linkedkeyvalues.LinkedKeyValuesList;
import com.velvilia.content.client.dynamicgui.components.complexwizard.linkeduckets.LinkedBuckets;
import com.velvilia.content.client.dynamicgui.components.complexwizard.metadatalist.MetaDataList;
import com.velvilia.content.client.dynamicgui.components.complexwizard.testadatatableview.TestDataTableView;
import com.velvilia.content.client.dynamicgui.components.complexwizard.tooltip.Tooltip;
import com.velvilia.content.client.dynamicgui.components.controllers.ControllerFactory;
import com.velvilia.content.client.dynamicgui.components.controllers.DynamicController;
import com.velvilia.content.client.dynamicgui.components.extended.BucketChooser;
import com.velvilia.content.client.dynamicgui.components.extended.BucketKeyValueDynamic;
import com.velvilia.content.client.dynamicgui.components.extended.BucketsTreeComponent;
import com.velvilia.content.client.dynamicgui.components.extended.CometTocListGrid;
import com.velvilia.content.client.dynamicgui.components.extended.ContentDetailComponent;
import com.velvilia.content.client.dynamicgui.components.extended.ContentToPrint;
import com.velvilia.content.client.dynamicgui.components.extended.DataTypeComboBox;
import com.velvilia.content.client.dynamicgui.components.extended.DateChooser;
import com.velvilia.content.client.dynamicgui.components.extended.DocumentIdsSearch;
import com.velvilia.content.client.dynamicgui.components.extended.DynamicMediaAssetGrid;
import com.velvilia.content.client.dynamicgui.components.extended.DynamicMediaAssetsGrid;
import com.velvilia.content.client.dynamicgui.components.extended.DynamicMediaObjectsGrid;
import com.velvilia.content.client.dynamicgui.components.extended.DynamicPlanningComponent;
import com.velvilia.content.client.dynamicgui.components.extended.DynamicTextGrid;
import com.velvilia.content.client.dynamicgui.components.extended.EntityGridBuckets;
import com.velvilia.content.client.dynamicgui.components.extended.EntityGridCords;
import com.velvilia.content.client.dynamicgui.components.extended.EntityGridKeyValues;
import com.velvilia.content.client.dynamicgui.components.extended.EntityGridPrices;
import com.velvilia.content.client.dynamicgui.components.extended.EntityGridTexts;
import com.velvilia.content.client.dynamicgui.components.extended.EntitySelectMediaAsset;
import com.velvilia.content.client.dynamicgui.components.extended.EntityTypeSelect;
import com.velvilia.content.client.dynamicgui.components.extended.KeysComboBox;
import com.velvilia.content.client.dynamicgui.components.extended.LabelTextField;
import com.velvilia.content.client.dynamicgui.components.extended.PlaceholderTypeSelect;
import com.velvilia.content.client.dynamicgui.components.extended.PromotionDetail;
import com.velvilia.content.client.dynamicgui.components.extended.PublicationParameter;
import com.velvilia.content.client.dynamicgui.components.extended.PublicationSelect;
import com.velvilia.content.client.dynamicgui.components.extended.SessionSelect;
import com.velvilia.content.client.dynamicgui.components.extended.SubBucketsGrid;
import com.velvilia.content.client.dynamicgui.components.extended.TemplatesComboBox;
import com.velvilia.content.client.dynamicgui.components.extended.UnitsComboBox;
import com.velvilia.content.client.dynamicgui.components.extended.WorkflowStepSelect;
import com.velvilia.content.client.dynamicgui.components.extended.keyvalueseditorselectors.KeyValuesEditorWithSelectors;
import com.velvilia.content.client.dynamicgui.components.form.DynamicGuiForm;
import com.velvilia.content.client.dynamicgui.components.interfaces.FormItemList;
import com.velvilia.content.client.dynamicgui.components.tinymce.TinyMceUIKitComponent;
import com.velvilia.content.client.dynamicgui.components.wizard.WizardInput;
import com.velvilia.content.client.services.Services;
import com.velvilia.content.shared.dynamicgui.Component;
import com.velvilia.content.shared.masterrecord.MasterRecord;
import com.smartgwt.client.util.SC;
import com.smartgwt.client.widgets.form.DynamicForm;
import com.smartgwt.client.widgets.grid.ListGrid;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

public class DynamicGuiComponent extends AbstractDynamicGuiComponent {

	/**
	 * Selects the SubBucketsGrid variant that also receives the wizard input; unlike the other
	 * type keys it is private.
	 */
	private final static String DYNAMIC_SUB_BUCKETS_GRID = "DynamicSubBucketsGrid";
	/**
	 * Each key is compared exactly and case-sensitively against the trimmed type string in
	 * addComponentByType. Every key ending in Item except TINY_MCE_ITEM builds the same class as
	 * its plain counterpart but passes false where the plain key passes true, and most of them
	 * also pass parentForm.
	 */
	public static final String PROMOTION_DETAIL = "PromotionDetail";
	public static final String SUB_BUCKETS_GRID = "SubBucketsGrid";
	public static final String CONTENT_DETAIL = "ContentDetail";
	public static final String TABSET = "Tabset";
	public static final String TAB = "Tab";
	public static final String BUCKETS_TREE = "BucketsTree";
	public static final String ACCORDION = "Accordion";
	public static final String TOOL_BAR = "ToolBar";
	public static final String RESULT_GRID = "ResultGrid";
	public static final String PUBLICATION_SELECT = "PublicationSelect";
	public static final String PUBLICATION_SELECT_ITEM = "PublicationSelectItem";
	public static final String CANVAS = "Canvas";
	public static final String LABEL = "Label";
	public static final String BUTTON = "Button";
	public static final String CHECK_BOX = "CheckBox";
	public static final String CHECK_BOX_ITEM = "CheckBoxItem";
	public static final String COMBO_BOX = "ComboBox";
	public static final String COMBO_BOX_ITEM = "ComboBoxItem";
	public static final String TEXT_AREA = "TextArea";
	public static final String TEXT_AREA_ITEM = "TextAreaItem";
	public static final String TEXT_FIELD = "TextField";
	public static final String TEXT_FIELD_ITEM = "TextFieldItem";
	public static final String BUCKET_KEY_VALUE_DYNAMIC = "BucketKeyValueDynamic";
	public static final String COMET_TOC_GRID = "CometTocListGrid";
	public static final String PLACEHOLDERS_TYPES_SELECT = "PlaceholderTypeSelect";
	public static final String PLACEHOLDERS_TYPES_SELECT_ITEM = "PlaceholderTypeSelectItem";
	public static final String ENTITY_TYPE_SELECT = "EntityTypeSelect";
	public static final String ENTITY_TYPE_SELECT_ITEM = "EntityTypeSelectItem";
	public static final String DATE_RANGE = "DateRange";
	public static final String DATE_RANGE_ITEM = "DateRangeItem";
	public static final String SESSION_SELECT = "SessionSelect";
	public static final String DYNAMIC_TEXT_GRID = "DynamicTextGrid";
	public static final String DYNAMIC_MEDIA_OBJECTS = "MediaObjectsGrid";
	public static final String DYNAMIC_MEDIA_ASSETS = "MediaAssetsGrid";
	public static final String TEMPLATES_COMBO_BOX = "TemplatesComboBox";
	public static final String TEMPLATES_COMBO_BOX_ITEM = "TemplatesComboBoxItem";
	public static final String DATE_CHOOSER = "DateChooser";
	public static final String DATE_CHOOSER_ITEM = "DateChooserItem";
	public static final String BUCKET_CHOOSER = "BucketChooser";
	public static final String BUCKET_CHOOSER_ITEM = "BucketChooserItem";
	public static final String PLANNING_COMPONENT = "PlanningComponent";
	public static final String WORKFLOW_STEP_SELECT = "WorkflowStepSelect";
	public static final String WORKFLOW_STEP_SELECT_ITEM = "WorkflowStepSelectItem";
	public static final String DOCUMENT_IDS_SEARCH = "DocumentIdsSearch";
	public static final String DOCUMENT_IDS_SEARCH_ITEM = "DocumentIdsSearchItem";
	public static final String ENTITY_CHOOSE_BUCKET = "EntityChooseBucket";
	public static final String ENTITY_CHOOSE_CORD = "EntityChooseCord";
	public static final String ENTITY_CHOOSE_KEYVALUE = "EntityChooseKeyValue";
	public static final String ENTITY_CHOOSE_MEDIAASSET = "EntityChooseMediaAsset";
	public static final String ENTITY_CHOOSE_PRICE = "EntityChoosePrice";
	public static final String ENTITY_CHOOSE_TEXT = "EntityChooseText";
	public static final String FORM = "Form";
	public static final String UNITS_COMBO = "UnitsComboBox";
	public static final String UNITS_COMBO_ITEM = "UnitsComboBoxItem";
	public static final String KEYS_COMBO = "KeysComboBox";
	public static final String KEYS_COMBO_ITEM = "KeysComboBoxItem";
	public static final String DATATYPE_COMBO = "DataTypeComboBox";
	public static final String DATATYPE_COMBO_ITEM = "DataTypeComboBoxItem";
	public static final String LINKED_BUCKETS = "LinkedBuckets";
	public static final String KEY_VALUES_LIST = "KeyValuesList";
	public static final String TOOLTIP = "Tooltip";
	public static final String KEY_VALUES_META_DATA = "KeyValuesMetaData";
	public static final String LINKED_KEY_VALUES_LIST = "LinkedKeyValuesList";
	public static final String PANEL = "Panel";
	public static final String META_DATA_LIST = "MetaDataList";
	public static final String TEST_DATA_TABLE_VIEW = "TestDataTableView";
	public static final String HELP_TEXT = "HelpText";
	public static final String LABEL_TEXT_FIELD = "LabelTextField";
	public static final String LABEL_TEXT_FIELD_ITEM = "LabelTextFieldItem";
	public static final String TINY_MCE_ITEM = "TinyMCEItem";
	public static final String PUBLICATION_PARAMETER_CHOOSER = "PublicationParameterChooser";
	public static final String CONTENT_TO_PRINT = "ContentToPrint";
	public static final String DYNAMIC_MEDIA_ASSETS_GRID = "DynamicMediaAssetsGrid";
	public static final String KEY_VALUES_EDITOR_WITH_SELECTORS = "KeyValuesEditorWithSelectors";
	/**
	 * The declarative description that supplies the type, width, height, properties and controller
	 * name; getComponent may return the editable widget's own Component instead of this one.
	 */
	private Component component;
	/**
	 * Stays null when the type is blank or matches no key; the constructor then skips sizing, the
	 * controller and addChild. Call the forwarding methods (getValue, setValue,
	 * getRawGuiComponent) only when a widget was built.
	 */
	private AbstractDynamicGuiComponent guiComponent;
	/**
	 * Handed to the container widgets (Canvas, Accordion, Tabset, Form) when they are built;
	 * getChildComponents reads it back.
	 */
	private List<DynamicGuiComponent> childComponents = new LinkedList<DynamicGuiComponent>();
	/**
	 * Shared with the controller and with several widgets; the MASTER_RECORDS entry is read for
	 * the linked-bucket, key-value and test-data types.
	 */
	private Map<ParameterType, Object> parameters;
	/**
	 * Passed to almost every widget at construction.
	 */
	private String eventIdentifier;
	/**
	 * Contains the Parent form in case the current component is inside a DynamicForm
	 */
	private DynamicForm parentForm;

	public DynamicGuiComponent(Component comp, String eventIdentifier,
			Map<ParameterType, Object> parameters, DynamicForm form, WizardInput wizardInput) {
		super();
		this.parentForm = form;
		this.component = comp;
		this.eventIdentifier = eventIdentifier;
		this.parameters = parameters;
		this.setWizardInput(wizardInput);
		// Must run after the assignments above, because the switch reads parentForm, parameters
		// and the wizard input while it builds the widget.
		this.addComponentByType();
		// A null size becomes an empty string, so one blank test below decides between an explicit
		// and a default size.
		String width = component.getWidth() != null ? component.getWidth()
				: "";
		String height = component.getHeight() != null ? component.getHeight()
				: "";
		if (guiComponent != null) {
			// An explicit height goes to both the wrapper and the widget; a missing or blank
			// height makes the wrapper take the widget's own getDynamicHeight. For example, "300"
			// sets both to "300", while "  " falls through to getDynamicHeight.
			if (height != null && !height.trim().isEmpty()) {
				this.setHeight(height);
				guiComponent.setHeight(height);
			} else {
				this.setHeight(guiComponent.getDynamicHeight());
			}
			// A missing or blank width stretches the wrapper to its full parent width and leaves
			// the widget's width unchanged.
			if (width != null && !width.trim().isEmpty()) {
				this.setWidth(width);
				guiComponent.setWidth(width);
			} else {
				this.setWidth100();
			}
			// The property name is looked up case-insensitively, but the value is compared exactly
			// with "true". So "true" turns the resize bar on, while "TRUE" or "yes" leaves it off.
			if (Boolean.TRUE.toString().equals(this.component.getPropertyValueCaseInsensitive(
					"showResizeBar"))) {
				this.setShowResizeBar(true);
			}
			// The controller gets this wrapper, not the inner widget, together with the
			// parameters. It is started before the widget is added as a child.
			this.createController(component.getController());
			this.addChild(guiComponent);
		}
	}

	/**
	 * A null or empty name means no controller is made. Otherwise the factory's result is
	 * initialised at once.
	 */
	private void createController(String controller) {
		if (controller != null && !controller.isEmpty()) {
			DynamicController dynamicController = ControllerFactory
					.createDynamicController(controller);
			dynamicController.initController(this, parameters);
		}
	}
	
	/**
	 * Picks the widget from the trimmed type, so " Button " still builds a Button. A blank type
	 * shows a translated message through SC.say. A non-blank type that matches no key shows a
	 * warning with the translated text followed by the type. In both cases guiComponent stays
	 * null.
	 */
	private void addComponentByType() {

		if (componentTypeCorrect()) {
			String componentType = component.getType().trim();
			switch (componentType) {
			case TEXT_FIELD:
				this.guiComponent = new TextField(component, eventIdentifier,
						true);
				break;
			case TEXT_FIELD_ITEM:
				this.guiComponent = new TextField(component, eventIdentifier,
						false, this.parentForm);
				break;
			case TEXT_AREA:
				this.guiComponent = new TextArea(component, eventIdentifier,
						true);
				break;
			case TEXT_AREA_ITEM:
				this.guiComponent = new TextArea(component, eventIdentifier,
						false, this.parentForm);
				break;
			case COMBO_BOX:
				this.guiComponent = new ComboBox(component, eventIdentifier,
						true);
				break;
			case COMBO_BOX_ITEM:
				this.guiComponent = new ComboBox(component, eventIdentifier,
						false, this.parentForm);
				break;
			case CHECK_BOX:
				this.guiComponent = new CheckBox(component, eventIdentifier,
						true);
				break;
			case CHECK_BOX_ITEM:
				this.guiComponent = new CheckBox(component, eventIdentifier,
						false);
				break;
			case BUTTON:
				this.guiComponent = new Button(component, eventIdentifier);
				break;
			case LABEL:
				this.guiComponent = new Label(component, eventIdentifier);
				break;
			// Like Tabset below, this container gets the child list, the parameters and the wizard
			// input, so nested components can be built with the same context.
			case CANVAS:
				this.guiComponent = new CanvasLayout(component, childComponents,
						eventIdentifier, parameters, this.getWizardInput());
				break;
			case PUBLICATION_SELECT:
				this.guiComponent = new PublicationSelect(component,
						eventIdentifier, true);
				break;
			case PUBLICATION_SELECT_ITEM:
				this.guiComponent = new PublicationSelect(component,
						eventIdentifier, false);
				break;
			case RESULT_GRID:
				this.guiComponent = new ResultGrid(component, eventIdentifier);
				break;
			case TOOL_BAR:
				this.guiComponent = new ToolBar(component, eventIdentifier);
				break;
			// The accordion gets the child list but neither the parameters nor the wizard input.
			case ACCORDION:
				this.guiComponent = new Accordion(component, childComponents,
						eventIdentifier);
				break;
			case BUCKETS_TREE:
				this.guiComponent = new BucketsTreeComponent(component,
						eventIdentifier);
				break;
			case TABSET:
				this.guiComponent = new Tabset(component, childComponents,
						eventIdentifier, parameters, this.getWizardInput());
				break;
			case CONTENT_DETAIL:
				this.guiComponent = new ContentDetailComponent(component,
						eventIdentifier);
				break;
			case SUB_BUCKETS_GRID:
				guiComponent = new SubBucketsGrid(component, eventIdentifier);
				break;
			// Same class as SUB_BUCKETS_GRID, built through the overload that takes the wizard
			// input.
			case DYNAMIC_SUB_BUCKETS_GRID:
				guiComponent = new SubBucketsGrid(component, eventIdentifier, this.getWizardInput());
				break;
			case PROMOTION_DETAIL:
				guiComponent = new PromotionDetail(component, eventIdentifier);
				break;
			case BUCKET_KEY_VALUE_DYNAMIC:
				guiComponent = new BucketKeyValueDynamic(component,
						eventIdentifier);
				break;
			case COMET_TOC_GRID:
				guiComponent = new CometTocListGrid(component, eventIdentifier);
				break;
			case PLACEHOLDERS_TYPES_SELECT:
				guiComponent = new PlaceholderTypeSelect(component,
						eventIdentifier, true);
				break;
			case PLACEHOLDERS_TYPES_SELECT_ITEM:
				guiComponent = new PlaceholderTypeSelect(component,
						eventIdentifier, false, this.parentForm);
				break;
			case ENTITY_TYPE_SELECT:
				guiComponent = new EntityTypeSelect(component, eventIdentifier,
						true);
				break;
			case ENTITY_TYPE_SELECT_ITEM:
				guiComponent = new EntityTypeSelect(component, eventIdentifier,
						false, this.parentForm);
				break;
			case DATE_RANGE:
				guiComponent = new DateRange(component, eventIdentifier, true);
				break;
			case DATE_RANGE_ITEM:
				guiComponent = new DateRange(component, eventIdentifier, false,
						this.parentForm);
				break;
			case SESSION_SELECT:
				guiComponent = new SessionSelect(component, eventIdentifier);
				break;
			case DYNAMIC_TEXT_GRID:
				guiComponent = new DynamicTextGrid(component, eventIdentifier);
				break;
			case DYNAMIC_MEDIA_OBJECTS:
				guiComponent = new DynamicMediaObjectsGrid(component,
						eventIdentifier);
				break;
			case DYNAMIC_MEDIA_ASSETS:
				guiComponent = new DynamicMediaAssetsGrid(component,
						eventIdentifier);
				break;
			case TEMPLATES_COMBO_BOX:
				guiComponent = new TemplatesComboBox(component, eventIdentifier,
						true);
				break;
			case TEMPLATES_COMBO_BOX_ITEM:
				guiComponent = new TemplatesComboBox(component, eventIdentifier,
						false, this.parentForm);
				break;
			case DATE_CHOOSER:
				// The standalone chooser passes an explicit null form where the Item variant
				// passes parentForm.
				guiComponent = new DateChooser(component, eventIdentifier,
						true, null);
				break;
			case DATE_CHOOSER_ITEM:
				guiComponent = new DateChooser(component, eventIdentifier,
						false, this.parentForm);
				break;
			case BUCKET_CHOOSER:
				guiComponent = new BucketChooser(component, eventIdentifier,
						true);
				break;
			case BUCKET_CHOOSER_ITEM:
				guiComponent = new BucketChooser(component, eventIdentifier,
						false, this.parentForm);
				break;
			case PLANNING_COMPONENT:
				guiComponent = new DynamicPlanningComponent(component,
						eventIdentifier);
				break;
			case WORKFLOW_STEP_SELECT:
				guiComponent = new WorkflowStepSelect(component, eventIdentifier, true);
				break;
			case WORKFLOW_STEP_SELECT_ITEM:
				guiComponent = new WorkflowStepSelect(component, eventIdentifier, false);
				break;
			case DOCUMENT_IDS_SEARCH:
				guiComponent = new DocumentIdsSearch(component,
						eventIdentifier, true);
				break;
			case DOCUMENT_IDS_SEARCH_ITEM:
				guiComponent = new DocumentIdsSearch(component,
						eventIdentifier, false, this.parentForm);
				break;
			case ENTITY_CHOOSE_BUCKET:
				guiComponent = new EntityGridBuckets(component, eventIdentifier);
				break;
			case ENTITY_CHOOSE_CORD:
				guiComponent = new EntityGridCords(component, eventIdentifier);
				break;
			case ENTITY_CHOOSE_KEYVALUE:
				guiComponent = new EntityGridKeyValues(component,
						eventIdentifier);
				break;
			case ENTITY_CHOOSE_MEDIAASSET:
				guiComponent = new EntitySelectMediaAsset(component,
						eventIdentifier);
				break;
			case ENTITY_CHOOSE_PRICE:
				guiComponent = new EntityGridPrices(component, eventIdentifier);
				break;
			case ENTITY_CHOOSE_TEXT:
				guiComponent = new EntityGridTexts(component, eventIdentifier);
				break;
			// The form gets the child list and parameters but not parentForm; items inside it are
			// expected to receive the form through their own Item types.
			case FORM:
				this.guiComponent = new DynamicGuiForm(component,
						eventIdentifier, this.childComponents, this.parameters);
				break;
			case UNITS_COMBO:
				guiComponent = new UnitsComboBox(component, eventIdentifier,
						true, parameters);
				break;
			case UNITS_COMBO_ITEM:
				guiComponent = new UnitsComboBox(component, eventIdentifier,
						false, parameters, this.parentForm);
				break;
			case KEYS_COMBO:
				guiComponent = new KeysComboBox(component, eventIdentifier,
						true, this.parameters);
				break;
			case KEYS_COMBO_ITEM:
				guiComponent = new KeysComboBox(component, eventIdentifier,
						false, this.parameters, this.parentForm);
				break;
			case DATATYPE_COMBO:
				guiComponent = new DataTypeComboBox(component, eventIdentifier,
						true, this.parameters);
				break;
			case DATATYPE_COMBO_ITEM:
				guiComponent = new DataTypeComboBox(component, eventIdentifier,
						false, this.parameters, this.parentForm);
				break;
			// The MASTER_RECORDS entry must be a List of MasterRecord. The cast checks only that
			// it is a List, so the element type is trusted as stored.
			case LINKED_BUCKETS:
				guiComponent = new LinkedBuckets(component, eventIdentifier,
						(List<MasterRecord>) parameters
								.get(ParameterType.MASTER_RECORDS));
				break;
			case LINKED_KEY_VALUES_LIST:
				guiComponent = new LinkedKeyValuesList(component,
						eventIdentifier,
						(List<MasterRecord>) parameters
								.get(ParameterType.MASTER_RECORDS));
				break;
			case TOOLTIP:
				guiComponent = new Tooltip(component, eventIdentifier);
				break;
			case KEY_VALUES_META_DATA:
				guiComponent = new KeyValuesMetaData(component, eventIdentifier,
						(List<MasterRecord>) parameters
								.get(ParameterType.MASTER_RECORDS));
				break;
			case PANEL:
				guiComponent = new Panel(component, eventIdentifier, parameters);
				break;
			case META_DATA_LIST:
				guiComponent = new MetaDataList(component,
						eventIdentifier);
				break;
			case TEST_DATA_TABLE_VIEW:
				guiComponent = new TestDataTableView(component,
						eventIdentifier,(List<MasterRecord>) parameters
						.get(ParameterType.MASTER_RECORDS));
				break;
			case HELP_TEXT:
				// Only the description is passed; no event identifier.
				guiComponent = new HelpText(component);
				break;
			case LABEL_TEXT_FIELD:
				this.guiComponent = new LabelTextField(component, eventIdentifier,
						true);
				break;
			case LABEL_TEXT_FIELD_ITEM:
				this.guiComponent = new LabelTextField(component, eventIdentifier,
						false,this.parentForm);
				break;
			case TINY_MCE_ITEM:
				this.guiComponent = new TinyMceUIKitComponent(component, eventIdentifier,this.parentForm);
				break;
			case PUBLICATION_PARAMETER_CHOOSER:
				// Built with false and without an event identifier, unlike most other types.
				this.guiComponent = new PublicationParameter(component,false);
				break;
			case CONTENT_TO_PRINT:
				this.guiComponent = new ContentToPrint(component);
				break;
			case DYNAMIC_MEDIA_ASSETS_GRID:
				this.guiComponent = new DynamicMediaAssetGrid(component, eventIdentifier, this.getWizardInput());
				break;
			case KEY_VALUES_EDITOR_WITH_SELECTORS:
				this.guiComponent = new KeyValuesEditorWithSelectors(component,eventIdentifier);
				break;
			// An unknown type leaves guiComponent null after the warning, so the constructor adds
			// nothing to the layout.
			default:
				SC.warn(Services.getTranslations()
						.componentNotExists() + componentType);
				break;
			}
		} else {
			SC.say(Services.getTranslations()
					.typeOfDynamicComponentIsNotCorrect());
		}

	}
	

	/**
	 * Rejects a null type and one made only of whitespace, such as "   ".
	 */
	private boolean componentTypeCorrect() {
		return component.getType() != null
				&& !component.getType().trim().isEmpty();
	}

	/**
	 * The three predicates below are instanceof tests on the wrapped widget, so each returns false
	 * when no widget was built.
	 */
	public boolean isEditable() {
		return guiComponent instanceof EditableGuiComponent;
	}

	public boolean isContainer() {
		return guiComponent instanceof DynamicGuiContainer;

	}

	public boolean hasObjectValue() {
		return guiComponent instanceof HasObjectValue;
	}

	/**
	 * Forwards to the widget, whose string form of its value defines the result.
	 */
	@Override
	public String getValue() {
		return guiComponent.getValue();
	}

	@Override
	public void setValue(String value) {
		guiComponent.setValue(value);
	}

	/**
	 * The wrapper itself reports 0. The constructor sizes from the inner widget's
	 * getDynamicHeight, not from this method.
	 */
	@Override
	public int getDynamicHeight() {
		return 0;
	}

	/**
	 * Walks the child list recursively. A container child adds its own flattened children, not
	 * itself. An editable child adds itself. Any other child is dropped. For example, children
	 * [container holding editable X and plain Y, editable Z] yield [X, Z]. The result is a new
	 * list each call, so changing it does not change childComponents.
	 */
	public List<DynamicGuiComponent> getChildComponents() {
		
		List<DynamicGuiComponent> result = new LinkedList<DynamicGuiComponent>();
		for (DynamicGuiComponent c : childComponents) {
			if (c.isContainer()) {
				
				if (c.getChildComponents() != null) {
					result.addAll(c.getChildComponents());
				}
			} else if (c.isEditable()) {
				result.add(c);
			}
		}
		return result;
	}
	
	public String getEventIdentifier() {
		return eventIdentifier;
	}
	
	/**
	 * Only updates the stored value; a widget built earlier keeps the identifier it was
	 * constructed with.
	 */
	public void setEventIdentifier(String eventIdentifier) {
		this.eventIdentifier = eventIdentifier;
	}

	/**
	 * Empty, so the wrapper sets no value at startup.
	 */
	@Override
	public void setValueAtStartup() {

	}

	/**
	 * Only a ResultGrid yields records; every other widget, or none, gives null rather than an
	 * empty list. Arrays.asList returns a fixed-size list backed by the array the grid returned.
	 */
	@Override
	public List<ListGridRecord> getValues() {
		List<ListGridRecord> result = null;
		if (guiComponent instanceof ResultGrid) {
			ResultGrid grid = (ResultGrid) guiComponent;
			result = Arrays.asList(((ListGrid)grid.getRawGuiComponent()).getRecords());
		}
		return result;
	}

	/**
	 * Returns the underlying widget of the wrapped component, not this layout.
	 */
	@Override
	public Object getRawGuiComponent() {
		return guiComponent.getRawGuiComponent();
	}

	/**
	 * Prefers the editable widget's own Component. When the widget is not an EditableGuiComponent,
	 * or is null, the cast or the call throws. The exception is logged at WARNING and the stored
	 * description is returned instead.
	 */
	public Component getComponent() {
		try {
			return ((EditableGuiComponent) guiComponent).getComponent();
		} catch(Exception e) {
			Logger.getLogger(this.getClass().getName())
			.log(Level.WARNING,e.getMessage(),e);
			return component;
		}
	}

	/**
	 * Replaces only the stored description; the widget is not rebuilt, and an editable widget's
	 * own Component is still preferred by getComponent.
	 */
	public void setComponent(Component component) {
		this.component = component;
	}

	public AbstractDynamicGuiComponent getGuiComponent() {
		return guiComponent;
	}

	/**
	 * Only swaps the reference that the forwarding methods use; the new widget is not added to
	 * this layout, because addChild runs only in the constructor.
	 */
	public void setGuiComponent(AbstractDynamicGuiComponent guiComponent) {
		this.guiComponent = guiComponent;
	}

	/**
	 * Returns null when the widget does not implement HasObjectValue; otherwise the widget
	 * supplies the typed value.
	 */
	public Object getValueAsObject() {
		Object result = null;
		if (this.hasObjectValue()) {
			result = ((HasObjectValue)this.getGuiComponent()).getValueAsObject();
		}
		return result;
	}
	
	/**
	 * An instanceof test like isEditable, so it is false when no widget was built.
	 */
	public boolean isFormItemList() {
		return this.guiComponent instanceof FormItemList;
	}
}
