package com.velvilia.content.client.components.planning.briefing.components.bucketlabellist;

import com.google.gwt.safehtml.shared.SafeHtmlUtils;
import com.velvilia.content.client.components.planning.briefing.clipboard.Clipboard;
import com.velvilia.content.client.components.planning.briefing.components.ChildrenUtils;
import com.velvilia.content.client.components.planning.briefing.components.RealGridElement;
import com.velvilia.content.client.components.planning.briefing.components.TemplateNameLabel;
import com.velvilia.content.client.components.planning.briefing.components.contextmenu.BriefingContextMenuProvider;
import com.velvilia.content.client.components.planning.briefing.components.contextmenu.BriefingDefaultContextMenu;
import com.velvilia.content.client.components.planning.briefing.components.contextmenu.ElementGridContextMenuProvider;
import com.velvilia.content.client.components.planning.briefing.controller.BriefingController;
import com.velvilia.content.client.components.planning.briefing.enums.TemplateLabelVisibility;
import com.velvilia.content.client.components.planning.briefing.events.TemplateVisibilityChangedEvent;
import com.velvilia.content.client.components.planning.briefing.events.TemplateVisibilityChangedHandler;
import com.velvilia.content.client.components.planning.briefing.helpers.BriefingClipboardService;
import com.velvilia.content.client.components.planning.briefing.helpers.BriefingSelectionService;
import com.velvilia.content.client.components.planning.briefing.interfaces.GridElements;
import com.velvilia.content.client.components.planning.briefing.interfaces.ISelectable;
import com.velvilia.content.client.components.planning.briefing.missingbuckethelper.MissingBucketHelper;
import com.velvilia.content.client.components.planning.bucketsloader.MissingBucketUpdater;
import com.velvilia.content.client.components.planning.events.PlanningSetTemplatesEvent;
import com.velvilia.content.client.components.planning.events.PlanningSetTemplatesHandler;
import com.velvilia.content.client.components.planning.events.PlanningTemplateHasChangedEvent;
import com.velvilia.content.client.components.planning.events.PlanningTemplateHasChangedHandler;
import com.velvilia.content.client.components.planning.planningtab.PlanningTabSet;
import com.velvilia.content.client.components.planning.treegrid.PlanningsTreeGrid;
import com.velvilia.content.client.components.templates.TemplatesHelper;
import com.velvilia.content.client.services.Services;
import com.velvilia.content.shared.bucket.Bucket;
import com.velvilia.content.shared.constants.ConstantsLib;
import com.velvilia.content.shared.planning.Planning;
import com.velvilia.content.shared.spreads.Page;
import com.velvilia.content.shared.spreads.Spread;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.types.DragAppearance;
import com.smartgwt.client.types.Overflow;
import com.smartgwt.client.widgets.Canvas;
import com.smartgwt.client.widgets.Label;
import com.smartgwt.client.widgets.events.DragRepositionStartEvent;
import com.smartgwt.client.widgets.events.DragRepositionStartHandler;
import com.smartgwt.client.widgets.events.DrawEvent;
import com.smartgwt.client.widgets.events.DrawHandler;
import com.smartgwt.client.widgets.events.MouseDownEvent;
import com.smartgwt.client.widgets.events.MouseDownHandler;
import com.smartgwt.client.widgets.events.MouseUpEvent;
import com.smartgwt.client.widgets.events.MouseUpHandler;
import com.smartgwt.client.widgets.events.ResizedEvent;
import com.smartgwt.client.widgets.events.ResizedHandler;
import com.smartgwt.client.widgets.events.ShowContextMenuEvent;
import com.smartgwt.client.widgets.events.ShowContextMenuHandler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Label element rendering the label of a planning and optionally the name of its template.
 * 
 * 
 */
public class LabelElement extends Label implements GridElements, MissingBucketUpdater {

  /**
   * Label height
   */
  private static final int LABEL_HEIGHT = 30;

  /**
   * Color of the label
   */
  private String labelColor = "#0";

  /**
   * Planning connected to the element
   */
  private Planning planning;

  /**
   * Flag for the visibility of the template label
   */
  private boolean templateLabelVisible;

  /**
   * Identifier used to filter the events
   */
  private String eventIdentifier;

  /**
   * Flag for the selection of the element
   */
  private boolean selected;

  /**
   * VStack that containe whole LabelElement
   */
  private VStackLabels source;

  /**
   * RealGridElement that containe LabelElement
   */
  private RealGridElement realGridElement;

  /**
   * Color that represents the selected color
   */
  private static final String SELECTED_COLOR = "silver";

  /**
   * Color that represents the unselected color
   */
  private static final String UNSELECTED_COLOR = "transparent";

  /**
   * TemplateNameLabel
   */
  private TemplateNameLabel templateNameLabel;

  /**
   * Label placed inside the LabelElement
   */
  private Label label;

  /**
   * Constructor
   * 
   * @param source
   *            - VStack that the element is put in
   */
  public LabelElement(VStackLabels source, String eventIdentifier, Planning planning, boolean templateVisible,
    RealGridElement realGridElement) {
    this.source = source;
    this.eventIdentifier = eventIdentifier;
    this.planning = planning;
    templateLabelVisible = templateVisible;
    this.realGridElement = realGridElement;
    setProperties();
    createComponents();
    addEventListeners();
    BriefingContextMenuProvider menu = ElementGridContextMenuProvider.getInstance();
    setContextMenu(menu.getMenu());
    // Sets whether the element is selected or not based on planning.isSelected() flag
    if (planning.isSelected()) {
      BriefingSelectionService.selectElement(this);
    }
  }

  /**
   * Adds event handlers
   */
  private void addEventListeners() {
    addShowContextMenuHandler(new ShowContextMenuHandler() {

      @Override
      public void onShowContextMenu(ShowContextMenuEvent event) {
        changeSelectionOnRightClick(event.isCtrlKeyDown());
        if (!BriefingDefaultContextMenu.show(LabelElement.this)) {
          event.cancel();
        }
      }
    });

    Services.getEventBus().addHandler(this, TemplateVisibilityChangedEvent.TYPE, new TemplateVisibilityChangedHandler() {

      @Override
      public void onTemplateVisibilityChangedEvent(TemplateVisibilityChangedEvent event) {
        if (event.getEventIdentifier().equals(eventIdentifier)) {
          onTemplateVisibilityChanged(event.isShowTemplates());
        }
      }
    });

    addDragRepositionStartHandler(new DragRepositionStartHandler() {

      @Override
      public void onDragRepositionStart(DragRepositionStartEvent event) {
        if (!isElementSelected()) {
          onChildClicked(true);
        }
      }
    });

    addMouseDownHandler(new MouseDownHandler() {

      @Override
      public void onMouseDown(MouseDownEvent event) {
        // With ctrl or when the element is not selected yet, the selection is changed
        if (event.isCtrlKeyDown() || !BriefingSelectionService.getSelectedElements().contains(LabelElement.this)) {
          onChildClicked(event.isCtrlKeyDown());
        }
      }
    });

    addMouseUpHandler(new MouseUpHandler() {

      @Override
      public void onMouseUp(MouseUpEvent event) {
        if (!event.isCtrlKeyDown()) {
          onChildClicked(event.isCtrlKeyDown());
        }
        event.cancel();
      }
    });
    Services.getEventBus().addHandler(this, PlanningSetTemplatesEvent.TYPE, new PlanningSetTemplatesHandler() {

      @Override
      public void onPlanningSetTemplates(PlanningSetTemplatesEvent event) {
        onPlanningSetTemplatesEvent(event);

      }
    });
    Services.getEventBus().addHandler(this, PlanningTemplateHasChangedEvent.TYPE, new PlanningTemplateHasChangedHandler() {

      @Override
      public void onPageTemplateHasChangedEvent(PlanningTemplateHasChangedEvent event) {
        onPllaningTemplateHasChangedEvent(event);

      }
    });

    addDrawHandler(new DrawHandler() {
      @Override
      public void onDraw(DrawEvent event) {
        // Recalculates the element's size based on its children on every draw
        setNewComponentSize();
      }
    });
    addResizedHandler(new ResizedHandler() {
      @Override
      public void onResized(ResizedEvent event) {
        int contentOffset = 0;
        for (Canvas canvas : getChildren()) {
          canvas.setWidth(getWidth() - 4);
          if (canvas != templateNameLabel) {
            contentOffset += canvas.getOffsetHeight();
          }
        }
        templateNameLabel.setTop(contentOffset);
      }
    });
  }

  /**
   * Iterates over children and set algorithmic height of the element
   */
  public void setNewComponentSize() {
    setHeight(10);
    int height = 0;
    int contentOffset = 0;
    for (Canvas canvas : getChildren()) {
      if (canvas != templateNameLabel) {
        contentOffset += canvas.getOffsetHeight();
      }
      height += canvas.getHeight();
      canvas.setWidth(getWidth() + 30);
    }
    templateNameLabel.setTop(contentOffset);
    setHeight(height + 2);
  }

  private void onPlanningSetTemplatesEvent(PlanningSetTemplatesEvent event) {
    if (event.getEventIdentifier().equals(eventIdentifier) && selected
      && (PlanningTabSet.getSelectedPlanningTab() == PlanningTabSet.PlanningTabType.BRIEFING)) {
      getPlanning().changeTemplate(event.getTemplate());
      getPlanning().setChanged(true);
      getParentPlanning().setChanged(true);
      setLabelAndTemplateContents(labelColor);
      // fire changes in template grid and viewer
      PlanningsTreeGrid.dispatchPageTemplateChangedEvent(eventIdentifier, getPlanning().getLocalId(),
        event.getTemplate(), getPlanning().getLocalId());
    }
  }

  private void onPllaningTemplateHasChangedEvent(PlanningTemplateHasChangedEvent event) {
    if (event.getEventIdentifier().equals(eventIdentifier) && event.getPlanningLocalId().equals(getPlanning().getLocalId())
      && (PlanningTabSet.getSelectedPlanningTab() == PlanningTabSet.PlanningTabType.PLANNING)) {
      setLabelAndTemplateContents(labelColor);
    }
  }

  private void onTemplateVisibilityChanged(boolean showTemplates) {
    templateLabelVisible = showTemplates && BriefingController.getConfig().isTemplateLabelVisibleForSubPlanning();
    showOrHideTemplateLabel();
    setLabelAndTemplateContents(labelColor);
  }

  /**
   * Adds or removes the template label depending on its visibility flag and resizes the element
   */
  private void showOrHideTemplateLabel() {
    if (templateLabelVisible) {
      addTemplateLabel();
    } else {
      removeTemplateLabel();
    }
    setNewComponentSize();
  }

  private void changeSelectionOnRightClick(boolean isCtrl) {
    BriefingSelectionService.selectByRighClick(this, isCtrl, eventIdentifier);
  }

  /**
   * Sets properties of the element
   */
  private void setProperties() {
    setHeight(10);
    setWidth(realGridElement.getWidth()); // SmartGWT 2.5: getWidth() of a canvas without a width is null (read in createImageLabel)
    setLayoutAlign(Alignment.CENTER);
    setCanDragReposition(ConstantsLib.getApplicationData()
      .getExecRight(ConstantsLib.ApplicationRights.REAL_GRID_ELEMENT_MOVE_CHILDREN_ON_PAGE));
    setCanDrop(true);
    setDragAppearance(DragAppearance.OUTLINE);
    setCanFocus(true);
    setStyleName("briefingLabelElementWithPadding");
    setMargin(2);
  }

  /**
   * Method creating all children of the LabelElement.
   */
  private void createComponents() {
    addChild(createImageLabel());
    addTemplateLabel();
  }

  /**
   * Creates the label showing the planning label
   * 
   * @return Label with the planning label
   */
  private Label createImageLabel() {
    label = new Label();
    setLabelAndTemplateContents(labelColor);
    label.setWidth(getWidth());
    label.setHeight(LABEL_HEIGHT);
    label.setAlign(Alignment.CENTER);
    return label;
  }

  /**
   * Method sets the contents of the label and template.
   * 
   * @param fontColor
   *            color of the label
   */
  private void setLabelAndTemplateContents(String fontColor) {
    label.setContents("<font color='" + fontColor + "'>" + SafeHtmlUtils.htmlEscape(String.valueOf(planning.getLabel())) + "</font>");
    if (templateNameLabel != null) {
      templateNameLabel.changeTemplateName(TemplatesHelper.getTemplateLabel(getPlanning()));
    }
  }

  /**
   * Method responsible for adding the TemplateNameLabel to the LabelElement
   */
  private void addTemplateLabel() {
    // Creates templateNameLabel if it is a first method call
    if (templateNameLabel == null) {
      templateNameLabel = new TemplateNameLabel(25);
      templateNameLabel.setWidth(getWidth() - 4);
    }
    // Change template name
    templateNameLabel.changeTemplateName(TemplatesHelper.getTemplateLabel(getPlanning()));
    templateNameLabel.setOverflow(Overflow.VISIBLE);
    templateNameLabel.setStyleName("templateWithMargin");
    templateNameLabel.bringToFront();
    if (templateLabelVisible && BriefingController.getConfig().getTemplateLabelVisibility() == TemplateLabelVisibility.SHOW) {
      addChild(templateNameLabel);
    }
  }

  private void removeTemplateLabel() {
    // Template label may not exist yet
    if (templateNameLabel != null) {
      removeChild(templateNameLabel);
    }
  }

  /**
   * @return The Planning related to the element
   */
  @Override
  public Planning getPlanning() {
    return planning;
  }

  /**
   * Selects / Deselects the element on click. After element is selected user is able to move it
   * (using DragAndDrop)
   */
  private void onChildClicked(boolean withCtrl) {
    BriefingSelectionService.selectByLeftClick(this, withCtrl, eventIdentifier);
    MissingBucketHelper.loadMissingBucketOfPlanning(planning, this);
    setLabelAndTemplateContents(labelColor);
    focus();
  }

  /**
   * @return The Color representing UnSelected Element in the specified application
   */
  @Override
  public String getUnselectedColor() {
    return UNSELECTED_COLOR;
  }

  /**
   * @return The flag indicating whether the element is selected or not
   */
  @Override
  public boolean isElementSelected() {
    return selected;
  }

  /**
   * @return The Canvas of the element
   */
  @Override
  public Canvas getCanvas() {
    return this;
  }

  /**
   * Sets selection of the widget and if it is selected, highlights
   * 
   * @param selected
   */
  @Override
  public void setSelection(boolean selected) {
    this.selected = selected;
    changeLabelLook(selected);
    ChildrenUtils.setTemplateInTemplateGrid(selected, planning, eventIdentifier);
  }

  /**
   * Method responsible for changing label look, i.e. setting border or changing background color.
   * 
   * @param selected
   */
  private void changeLabelLook(boolean selected) {
    String color = getSelectionColor(selected);
    getCanvas().setBackgroundColor(color);
    setBorderToElement(selected);
    setLabelAndTemplateContents(labelColor);
  }

  /**
   * @param selected
   * @return color representing whether element is selected or not
   */
  private String getSelectionColor(boolean selected) {
    return (selected) ? getSelectedColor() : getUnselectedColor();
  }

  /**
   * Method responsible for setting border to a label.
   * 
   * @param borderVisible
   */
  private void setBorderToElement(boolean borderVisible) {
    if (borderVisible) {
      setStyleName("briefingLabelElementBorder");
    } else {
      setStyleName("briefingLabelElementWithPadding");
    }
    setNewComponentSize();
    redraw();
  }

  /**
   * @return The color representing selected element
   */
  @Override
  public String getSelectedColor() {
    return SELECTED_COLOR;
  }

  /**
   * @return The list containing the planning of the element
   */
  @Override
  public List<Planning> getContent() {
    return new ArrayList<Planning>(Arrays.asList(planning));
  }

  /**
   * @return The parent Planning of the element's planning
   */
  @Override
  public Planning getParentPlanning() {
    return planning.getParentPlanning();
  }

  /**
   * @param toBeSelected
   *            List of Planning that will be automatically selected. Refreshes the content of the
   *            source, or removes the real grid when the parent planning has no children left
   */
  @Override
  public void refreshElement(List<Planning> toBeSelected) {
    if (source != null) {
      if (getChidrenPlanning().isEmpty()) {
        removeRealGrid();
      } else {
        updateLabelUI(toBeSelected);
      }
    }
  }

  /**
   * Refreshes the source containing the element
   */
  private void updateLabelUI(List<Planning> toBeSelected) {
    source.refreshElement(toBeSelected);
  }

  /**
   * Removes Real Grid from the Briefing. If parent canvas of the source is set, the Real Grid
   * related to the element is removed.
   */
  private void removeRealGrid() {
    ISelectable realGrid = getRealGrid();
    if (realGrid != null) {
      realGrid.removeItself();
    }
  }

  /**
   * @return The RealGrid containing the element
   */
  @Override
  public RealGridElement getRealGridElement() {
    return realGridElement;
  }

  /**
   * @return The List Containing all Children Plannings
   */
  private List<Planning> getChidrenPlanning() {
    return getParentPlanning().getListPlanning();
  }

  /**
   * @return The Real Grid containing the source
   */
  private ISelectable getRealGrid() {
    if (source != null) {
      return (ISelectable) source.getParentElement();

    } else {
      return null;
    }
  }

  /**
   * Performs paste operation on the element
   * 
   * @param clipboardElements
   *            List of elements to pasted
   * @param clipboardOperationType
   *            Type of operation
   * @param entityType
   *            Type of the entity on which the operation is performed
   */
  @Override
  public void paste(List<GridElements> clipboardElements, Clipboard.ClipboardStatus clipboardOperationType,
    Clipboard.EntityTypeClipboard entityType) {
    List<Planning> toBeSelected = BriefingClipboardService.defaultPaste(realGridElement, clipboardElements,
      clipboardOperationType, getParentPlanning());
    refreshElement(toBeSelected);
    BriefingClipboardService.updatePlanningTab(eventIdentifier, getParentPlanning(), clipboardOperationType);
  }

  /**
   * Method responsible for removing itself.
   */
  @Override
  public void removeItself() {
    throw new UnsupportedOperationException("not implemented");
  }

  /**
   * @return The Spread to which the element belongs.
   */
  @Override
  public Spread getSpread() {
    return realGridElement.getInputData().getSpread();
  }

  /**
   * @return The Page to which the element belongs.
   */
  @Override
  public Page getPage() {
    return realGridElement.getInputData().getPage();
  }

  /**
   * Refreshes the label and template contents
   */
  @Override
  public void refreshContent() {
    setLabelAndTemplateContents(labelColor);
  }

  /**
   * Sets the loaded missing buckets to the planning of the element
   */
  @Override
  public void setBucketToSelectedRecord(List<Bucket> loadedBuckets) {
    MissingBucketHelper.setLoadedMissingBucketOfPlanning(loadedBuckets, getPlanning(), getParentPlanning(), true);
  }

  @Override
  public void onLoadBucketForSelectedRecordFailed(Throwable caught) {
  }

  @Override
  public void destroy() {
    super.destroy();
    Services.getEventBus().unregisterHandlers(this);
  }
}
