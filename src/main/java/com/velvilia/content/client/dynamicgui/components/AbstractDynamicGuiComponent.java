/*
 * Base canvas for dynamic GUI components. Subclasses override the value hooks, which do nothing
 * here, and reuse the shared helpers that build forms, validators, grid columns and records. A
 * component that calls addDynamicGridRecordSelectionChangedEvent listens on the shared event bus.
 * When a grid with the same event identifier changes its selection, the last selected record is
 * sent to one of those hooks, chosen by the field named in the metadata string. Handlers are
 * registered with this instance as owner and are removed in onDestroy. Wizard mode and wizard
 * input are plain state that callers set.
 */
package com.velvilia.content.client.dynamicgui.components;

import com.velvilia.content.client.components.errorhandling.ErrorWindow;
import com.velvilia.content.client.dynamicgui.components.events.DynamicGridSelectionChangedEvent;
import com.velvilia.content.client.dynamicgui.components.events.DynamicGridSelectionChangedHandler;
import com.velvilia.content.client.dynamicgui.components.wizard.WizardInput;
import com.velvilia.content.client.services.Services;
import com.velvilia.content.client.utils.ClientUtils;
import com.velvilia.content.client.utils.ContentMetaDataEditorUtils;
import com.velvilia.content.client.utils.Optional;
import com.velvilia.content.shared.bucket.Bucket;
import com.velvilia.content.shared.bucket.EntityClass;
import com.velvilia.content.shared.contentmetadata.ContentMetaData;
import com.velvilia.content.shared.dynamicgui.Component;
import com.velvilia.content.shared.dynamicgui.Field;
import com.velvilia.content.shared.planning.Planning;
import com.smartgwt.client.data.Record;
import com.smartgwt.client.types.TitleOrientation;
import com.smartgwt.client.util.JSOHelper;
import com.smartgwt.client.widgets.Canvas;
import com.smartgwt.client.widgets.form.DynamicForm;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGrid;
import com.smartgwt.client.widgets.grid.ListGridField;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public abstract class AbstractDynamicGuiComponent extends Canvas {
  /**
   * Prefix of a "{Record.field}" reference; getFieldFromMetaData strips it and the closing brace,
   * and fieldIsSimplyRecord compares against it with the dot removed.
   */
  private static final String RECORD = "{Record.";
  /**
   * Width of the label column when a labelled form has two columns.
   */
  private static final String DEFAULT_FORMLABEL_WIDTH = "30%";

  private boolean inWizardMode;
  private WizardInput wizardInput;

  public AbstractDynamicGuiComponent() {
    setWidth100();
    setHeight100();
  }

  /**
   * Default hooks return empty values or do nothing; subclasses override the ones they support,
   * and onDynamicGridSelectionChanged calls them.
   */
  public String getValue() {
    return "";
  }

  public void setValue(String value) {
  }

  public void setBucketValue(Bucket value) {
  }

  public void setRecordValue(Record record) {
  }

  public void onRecordLoaded(Record record) {
  }

  public List<ListGridRecord> getValues() {
    return new ArrayList<ListGridRecord>();
  }

  public List<Map<String, String>> getListOfValuesMap() {
    return Collections.emptyList();
  }

  public Object getRawGuiComponent() {
    return null;
  }

  /**
   * Zero when the subclass reports no fixed height.
   */
  public int getDynamicHeight() {
    return 0;
  }

  public void setValueAtStartup() {
  }

  /**
   * A null or empty colour leaves the canvas background unchanged.
   */
  public void setBackgroundColorToCanvas(String bgColor, Canvas canvas) {
    if (!Optional.isNullOrEmpty(bgColor)) {
      canvas.setBackgroundColor(bgColor);
    }
  }

  /**
   * Creates a form around the given items, laid out according to the component's title orientation.
   */
  public DynamicForm createDynamicForm(Component component, FormItem... items) {
    DynamicForm form = new DynamicForm();
    // Blank title prefixes and suffixes so labels show exactly as configured, with no text added
    // around them.
    form.setTitleSuffix("");
    form.setTitlePrefix("");
    form.setRightTitlePrefix("");
    form.setRightTitleSuffix("");
    String titleOrientation = getTitleOrientation(component.getTitleOrientation());
    // Titles on top sit above their item, so one column is enough; left or right titles need a
    // second column for the label.
    int numCols = "top".equals(titleOrientation) ? 1 : 2;
    form.setNumCols(numCols);
    form.setTitleOrientation(getTitleOrientationValue(titleOrientation));

    String label = component.getLabel();
    // With a label and two columns, the label gets 30% and the item the rest ("*"); the label
    // column comes first for "left" and second otherwise.
    if (label != null && !label.isEmpty() && numCols > 1) {
      if ("left".equals(titleOrientation)) {
        form.setColWidths(new Object[] { DEFAULT_FORMLABEL_WIDTH, "*" });
      } else {
        form.setColWidths(new Object[] { "*", DEFAULT_FORMLABEL_WIDTH });
      }
    } else {
      form.setColWidths(new Object[] { "*" });
    }
    // With autoDraw off, the form is drawn only once it is added to a parent.
    JSOHelper.setAttribute(form.getConfig(), "autoDraw", false);
    form.setWidth100();
    form.setItems(items);

    return form;
  }

  /**
   * The item is wrapped in a new form and added to parent only when createWithForm is true; the
   * validator is set in both cases.
   */
  public void createFormAndSetValidatorForComponent(FormItem item, Component component, AbstractDynamicGuiComponent parent,
      boolean createWithForm, DynamicForm parentForm) {

    if (createWithForm) {
      DynamicForm form = createDynamicForm(component, item);
      parent.addChild(form);
    }
    setValidator(item, component);
  }

  public void setValidator(FormItem item, Component component) {
    // Hands the component's validation expression, error message and validate-if-empty flag to the
    // shared utility.
    ContentMetaDataEditorUtils.setValidator(item, component.getValidationExpression(), component.getValidationErrorMessage(),
        component.isValidateIfEmpty());
  }

  /**
   * Only exact "top" and "right" map to their enum values; anything else, null included, gives
   * LEFT.
   */
  public TitleOrientation getTitleOrientationValue(String titleOrientation) {
    TitleOrientation result = TitleOrientation.LEFT;
    if ("top".equals(titleOrientation)) {
      result = TitleOrientation.TOP;
    } else if ("right".equals(titleOrientation)) {
      result = TitleOrientation.RIGHT;
    }

    return result;
  }

  /**
   * Returns the trimmed input when it matches left, right or top ignoring case, else "left"; e.g.
   * " Top " gives "Top", while "center" and null give "left".
   */
  public String getTitleOrientation(String titleOrientation) {
    String result = "left";

    if (titleOrientation != null) {
      String tmp = titleOrientation.trim();
      if ("left".equalsIgnoreCase(tmp) || "right".equalsIgnoreCase(tmp) || "top".equalsIgnoreCase(tmp)) {
        result = tmp;
      }
    }

    return result;
  }

  /**
   * True when the trimmed value starts with "{Record." and its first '}' is its last character:
   * "{Record.name}" is true, "{Record.a}b}" and "x{Record.a}" are false. value must not be null.
   */
  protected boolean valueIsRecord(String value) {
    String tmp = value.trim();
    int lastIdx = tmp.indexOf('}');
    int resultIdx = tmp.indexOf(RECORD);
    return lastIdx == tmp.length() - 1 && resultIdx == 0;
  }

  /**
   * Events carrying another identifier are ignored, so several grids can share the bus; metaData
   * is a reference such as "{Record.title}".
   */
  protected void addDynamicGridRecordSelectionChangedEvent(final String eventIdentifier, final String metaData) {
    Services.getEventBus().addHandler(this, DynamicGridSelectionChangedEvent.TYPE, new DynamicGridSelectionChangedHandler() {
      @Override
      public void onDynamicGridSelectionChangedEvent(DynamicGridSelectionChangedEvent event) {
        if (event.getEventIdentifier().equals(eventIdentifier)) {
          onDynamicGridSelectionChanged(metaData, event.getSelectedRecords());
        }
      }
    });
  }

  @Override
  protected void onDestroy() {
    // Drops every handler registered with this component as owner before destruction, so later
    // events do not reach it.
    Services.getEventBus().unregisterHandlers(this);
    super.onDestroy();
  }

  /**
   * Only the last selected record is used, and a null or empty selection does nothing. The checks
   * run in order, so "inputMapBucket" is handled as an input map, and "contentMetaData:A:B" is
   * caught before the bucket check. An empty field ("{Record.}") calls onRecordLoaded. A plain
   * field such as "{Record.title}" passes that attribute to setValue, with null turned into "".
   */
  private void onDynamicGridSelectionChanged(String metaData, ListGridRecord[] selectedRecords) {
    String field = getFieldFromMetaData(metaData);

    ListGridRecord lastSelectedRecord = null;
    if (selectedRecords != null && selectedRecords.length > 0) {
      lastSelectedRecord = selectedRecords[selectedRecords.length - 1];
    }

    if (lastSelectedRecord != null) {
      if (Optional.isNullOrEmpty(field)) {
        onRecordLoaded(lastSelectedRecord);
      } else if (fieldIsInputMap(field)) {
        setRecordValue(lastSelectedRecord);
      } else if (fieldIsPlanning(field)) {
        setRecordValue(lastSelectedRecord);
      } else if (fieldIsContentMetaDataValue(field)) {
        setContentMetaDataValue(field, lastSelectedRecord);
      } else if (fieldIsBucket(field)) {
        setBucketValueFromRecord(lastSelectedRecord);
      } else if (fieldIsSimplyRecord(field)) {
        setRecordValue(lastSelectedRecord);
      } else {
        String value = lastSelectedRecord.getAttributeAsString(field);
        if (value == null) {
          value = "";
        }
        setValue(value);
      }
    }
  }

  private boolean fieldIsInputMap(String field) {
    return field != null && field.startsWith("inputMap");
  }

  private boolean fieldIsSimplyRecord(String field) {
    // Matches only "{Record", which the metadata "{Record}" becomes after getFieldFromMetaData.
    return field != null && field.equals(RECORD.replace(".", ""));
  }

  private boolean fieldIsPlanning(String field) {
    return field != null && field.startsWith("planning");
  }

  /**
   * Reads the "entityClass" attribute and returns the planning's bucket. When the attribute is not
   * a Planning, it logs the record class and returns null; a value that is not an EntityClass
   * makes the cast throw.
   */
  public Bucket getBucketFromPlanningEntityClass(ListGridRecord lastSelectedRecord) {
    Bucket result = null;
    EntityClass data = (EntityClass) lastSelectedRecord.getAttributeAsObject("entityClass");
    if (data instanceof Planning) {
      result = ((Planning) data).getBucket();
    } else {
      ClientUtils.debugLog(lastSelectedRecord.getClass().getName());
    }
    return result;
  }

  /**
   * Same lookup as above, but returns the Planning itself, or null.
   */
  public Planning getPlanningListGridRecord(ListGridRecord lastSelectedRecord) {
    Planning result = null;
    EntityClass data = (EntityClass) lastSelectedRecord.getAttributeAsObject("entityClass");
    if (data instanceof Planning) {
      result = (Planning) data;
    } else {
      ClientUtils.debugLog(lastSelectedRecord.getClass().getName());
    }
    return result;
  }

  private void setBucketValueFromRecord(ListGridRecord lastSelectedRecord) {
    Bucket bucket = getBucketFromPlanningEntityClass(lastSelectedRecord);
    setBucketValue(bucket);
  }

  private boolean fieldIsBucket(String field) {
    // Case-insensitive substring test, so "myBucketId" also matches.
    return field != null && field.toLowerCase().indexOf("bucket") != -1;
  }

  private boolean fieldIsContentMetaDataValue(String field) {
    return field != null && field.toLowerCase().indexOf("contentmetadata:") != -1;
  }

  /**
   * Text after the first colon is split on ':' into entity id and key, e.g.
   * "contentMetaData:ENT:KEY" gives "ENT" and "KEY", and extra parts are ignored. With fewer than
   * two parts, an error window reports a wrong configuration.
   */
  private void setContentMetaDataValue(String field, ListGridRecord lastSelectedRecord) {
    String metaData = field.substring(field.indexOf(':') + 1);

    String[] metaArray = metaData.split(":");
    if (metaArray.length >= 2) {
      EntityClass data = (EntityClass) lastSelectedRecord.getAttributeAsObject("entityClass");
      if (data instanceof Planning) {
        setContentMetaDataValueForPlanning((Planning) data, metaArray[0], metaArray[1]);
      } else {
        ClientUtils.debugLog(lastSelectedRecord.getClass().getName());
      }
    } else {
      ErrorWindow.showErrorWindowForMessage(Services.getTranslations().wrongConfigForRecord(), Services.getTranslations().error());
    }
  }

  /**
   * The first metadata entry whose entity id and key both match sets the value, with null turned
   * into ""; later matches are ignored, and with no match the value stays unchanged.
   */
  private void setContentMetaDataValueForPlanning(Planning planning, String entityToCheck, String keyToCheck) {
    if (planning != null && planning.getContentMetaData() != null) {
      for (ContentMetaData contentMetaData : planning.getContentMetaData()) {
        if (conditionFormMetaDataIsTrue(contentMetaData, entityToCheck, keyToCheck)) {
          String value = contentMetaData.getValue() != null ? contentMetaData.getValue() : "";
          setValue(value);
          break;
        }
      }
    }
  }

  private boolean conditionFormMetaDataIsTrue(ContentMetaData contentMetaData, String entityToCheck, String keyToCheck) {
    return entityToCheck != null && entityToCheck.equals(contentMetaData.getEntityContentMetaDataId())
        && keyToCheck != null && keyToCheck.equals(contentMetaData.getKey());
  }

  /**
   * Removes every "{Record." and every "}", e.g. "{Record.title}" becomes "title".
   */
  private String getFieldFromMetaData(String metaData) {
    return metaData.replace(RECORD, "").replace("}", "");
  }

  /**
   * Builds one column per Field in list order; a column is hidden when its field is not visible.
   * Grouped fields are collected with their group order and applied to the grid. The returned
   * columns are not set on the grid here.
   */
  public ListGridField[] createFieldsAndGrouping(List<Field> fields, ListGrid grid) {
    ListGridField[] result = new ListGridField[fields.size()];

    List<GroupingInfo> grouping = new ArrayList<GroupingInfo>();

    int i = 0;
    for (Field field : fields) {
      ListGridField listGridField = new ListGridField(field.getField(), field.getLabel());
      // getFieldWidth reads the width, so it is called only when the width is not null; an unset
      // width becomes "".
      listGridField.setWidth(field.getWidth() != null ? getFieldWidth(field) : "");
      listGridField.setHidden(!field.isVisible());

      String icon = field.getIcon();
      if (icon != null && !icon.isEmpty()) {
        listGridField.setIcon(icon);
      }

      if (field.isGrouped()) {
        int groupingSort = field.getGroupOrder();
        GroupingInfo groupingInfo = new GroupingInfo(listGridField, groupingSort);
        grouping.add(groupingInfo);
      }

      result[i++] = listGridField;
    }

    setGrouping(grid, grouping);

    return result;
  }

  protected String getFieldWidth(Field field) {
    return field.getWidth().isEmpty() ? "" : field.getWidth();
  }

  /**
   * Sorts grouped columns by ascending group order and sets their names as the grid's group-by
   * fields. For example, columns a and b with orders 2 and 1 give ["b", "a"]. The sort is stable,
   * so equal orders keep list order. With no grouped field, the grid's grouping is left unchanged.
   */
  private void setGrouping(ListGrid grid, List<GroupingInfo> grouping) {
    if (!grouping.isEmpty()) {
      Collections.sort(grouping);
      String[] groupByFields = new String[grouping.size()];
      int index = 0;
      for (GroupingInfo groupingInfo : grouping) {
        groupByFields[index++] = groupingInfo.field.getName();
      }
      grid.setGroupByField(groupByFields);
    }
  }

  /**
   * Pairs a column with its group order; ordering, equality and hash all use only the order.
   */
  private class GroupingInfo implements Comparable<GroupingInfo> {
    private ListGridField field;
    private int groupingSort;

    public GroupingInfo(ListGridField field, int groupingSort) {
      this.field = field;
      this.groupingSort = groupingSort;
    }

    @Override
    public int compareTo(GroupingInfo o) {
      return this.groupingSort - o.groupingSort;
    }

    @Override
    public boolean equals(Object obj) {
      if (obj instanceof GroupingInfo) {
        return compareTo((GroupingInfo) obj) == 0;
      }
      return super.equals(obj);
    }

    @Override
    public int hashCode() {
      return 13 * 31 + this.groupingSort;
    }
  }

  /**
   * One record per map, in list order, with each map entry copied as an attribute.
   */
  public ListGridRecord[] convertDataToListGridRecord(List<Map<String, Object>> data) {
    ListGridRecord[] result = new ListGridRecord[data.size()];

    int i = 0;
    for (Map<String, Object> map : data) {
      ListGridRecord record = mapToListGridRecord(map);
      result[i++] = record;
    }

    return result;
  }

  private ListGridRecord mapToListGridRecord(Map<String, Object> map) {
    ListGridRecord result = new ListGridRecord();

    for (Map.Entry<String, Object> entry : map.entrySet()) {
      result.setAttribute(entry.getKey(), entry.getValue());
    }

    return result;
  }

  /**
   * Recursively ANDs each descendant's update right with canUpdate. A false flag removes the right
   * from the whole subtree, while true keeps each child's own setting. Each level passes down the
   * caller's flag, not the child's combined value.
   */
  protected void setUpdateRightForChildren(List<Component> components, boolean canUpdate) {
    if (components != null) {
      for (Component component : components) {
        component.setCanUpdate(canUpdate && component.isCanUpdate());
        setUpdateRightForChildren(component.getComponents(), canUpdate);
      }
    }
  }

  /**
   * Reads "DOCUMENT_ID" from the record's "INPUT_MAP" attribute; null when the record, the map or
   * the key is missing.
   */
  protected String getDocumentIdFromRecord(Record record) {
    String result = null;
    if (record != null) {
      Map<String, String> map = record.getAttributeAsMap("INPUT_MAP");
      if (map != null) {
        result = map.get("DOCUMENT_ID");
      }
    }

    return result;
  }

  public boolean isInWizardMode() {
    return inWizardMode;
  }

  public void setInWizardMode(boolean inWizardMode) {
    this.inWizardMode = inWizardMode;
  }

  public WizardInput getWizardInput() {
    return wizardInput;
  }

  public void setWizardInput(WizardInput wizardInput) {
    this.wizardInput = wizardInput;
  }

  /**
   * Returns the text between the first '[' and the first ']', e.g. "inputMap[DOC]" gives "DOC",
   * and "" when either bracket is missing. The ']' must come after the '['.
   */
  public String getMapKey(String property) {
    String result = "";
    if (property.contains("[") && property.contains("]")) {
      int beginIndex = property.indexOf('[') + 1;
      int endIndex = property.indexOf(']');
      result = property.substring(beginIndex, endIndex);
    }
    return result;
  }

}
