/*
 * Sets up and drives the briefing tab: a single shared controller loads the briefing configuration
 * from the server, adjusts it with the user's stored properties and the task's TAB parameter, and
 * then builds the toolbar and gallery inside the tab layout. After that it finds RealGridElement
 * children on the gallery's spread preview images, turns buckets placed on a virtual grid into one
 * parent planning with child plannings, and passes drawing to DrawController. The configuration is
 * held statically and stays null until the server callback arrives. createInstance must run before
 * getInstance and before the static update methods, which call getInstance directly.
 */
package com.velvilia.content.client.components.planning.briefing.controller;

import com.google.gwt.user.client.rpc.AsyncCallback;
import com.velvilia.content.client.components.errorhandling.ErrorWindow;
import com.velvilia.content.client.components.planning.briefing.clipboard.Clipboard;
import com.velvilia.content.client.components.planning.briefing.components.ChildrenUtils;
import com.velvilia.content.client.components.planning.briefing.components.RealGridElement;
import com.velvilia.content.client.components.planning.briefing.components.VirtualGridElement;
import com.velvilia.content.client.components.planning.briefing.components.contextmenu.ElementGridContextMenuProvider;
import com.velvilia.content.client.components.planning.briefing.components.contextmenu.GalleryContextMenuForBasicPerspectiveProvider;
import com.velvilia.content.client.components.planning.briefing.components.contextmenu.GalleryContextMenuForPrintPerspectiveProvider;
import com.velvilia.content.client.components.planning.briefing.components.contextmenu.RealGridContextMenuProvider;
import com.velvilia.content.client.components.planning.briefing.components.contextmenu.VirtualGridContextMenuForBasicPerspectiveProvider;
import com.velvilia.content.client.components.planning.briefing.config.BriefingConfig;
import com.velvilia.content.client.components.planning.briefing.config.BriefingConfigHandler;
import com.velvilia.content.client.components.planning.briefing.enums.BriefingPerspectiveEnum;
import com.velvilia.content.client.components.planning.briefing.enums.PlanningChangeType;
import com.velvilia.content.client.components.planning.briefing.events.BriefingPlanningChangeEvent;
import com.velvilia.content.client.components.planning.briefing.gallery.BriefingItemSelectionService;
import com.velvilia.content.client.components.planning.briefing.gallery.Gallery;
import com.velvilia.content.client.components.planning.briefing.helpers.BriefingSelectionService;
import com.velvilia.content.client.components.planning.briefing.interfaces.ChildrenController;
import com.velvilia.content.client.components.planning.briefing.interfaces.ISelectable;
import com.velvilia.content.client.components.planning.briefing.toolbar.BriefingToolbarCreator;
import com.velvilia.content.client.components.planning.briefing.toolbar.elements.PopupMenu;
import com.velvilia.content.client.components.planning.briefing.toolbar.elements.Refresh;
import com.velvilia.content.client.components.planning.briefing.toolbar.elements.RenderAll;
import com.velvilia.content.client.components.planning.briefing.toolbar.elements.Save;
import com.velvilia.content.client.components.planning.briefing.toolbar.elements.SaveAll;
import com.velvilia.content.client.components.planning.briefing.toolbar.elements.Zoom;
import com.velvilia.content.client.components.planning.pagetemplates.events.PageTemplatesLoadedEvent;
import com.velvilia.content.client.components.planning.pagetemplates.events.PageTemplatesLoadedEventHandler;
import com.velvilia.content.client.components.planning.planninggroup.BucketGroupConsumer;
import com.velvilia.content.client.components.planning.planninggroup.PlanningGroupHelper;
import com.velvilia.content.client.components.planning.treegrid.PlanningsTreeGrid;
import com.velvilia.content.client.components.spreadsgallery.SpreadPreviewItem;
import com.velvilia.content.client.components.workflow.task.utils.TaskUtils;
import com.velvilia.content.client.services.Services;
import com.velvilia.content.client.utils.CanvasUtils;
import com.velvilia.content.client.utils.Optional;
import com.velvilia.content.shared.bucket.Bucket;
import com.velvilia.content.shared.config.PlanningConfig;
import com.velvilia.content.shared.constants.ConstantsLib;
import com.velvilia.content.shared.pagetempates.PageTemplate;
import com.velvilia.content.shared.planning.Planning;
import com.velvilia.content.shared.spreads.Page;
import com.velvilia.content.shared.templates.Template;
import com.velvilia.content.shared.userproperty.UserProperty;
import com.smartgwt.client.widgets.Canvas;
import com.smartgwt.client.widgets.layout.VLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Singleton; it also acts as the BriefingConfigHandler that receives the loaded configuration.
 */
public class BriefingController implements BriefingConfigHandler {

  /**
   * Static and shared by all callers through getConfig; it is only set by setConfig, which
   * onConfigLoaded calls, so it reads null until the asynchronous load has finished.
   */
  private static BriefingConfig config;
  /**
   * Assigned only by createInstance while it is still null, or replaced directly through
   * setInstance.
   */
  private static BriefingController instance = null;

  /**
   * This class only creates the map; it is filled and read by others through
   * getPageTemplateForPageMap.
   */
  private Map<Page, PageTemplate> pageTemplateForPageMap = new HashMap<Page, PageTemplate>();
  /**
   * Template used by both drawVirtualGridElements methods when drawing virtual grids on the
   * selected pages.
   */
  private PageTemplate selectedPageTemplate;
  private String eventIdentifier;
  private Gallery gallery;
  private DrawController drawController;
  private VLayout tabLayout;
  private MetaDataHelper metaDatahelper;
  private PlanningGroupHelper planningGroupHelper;
  /**
   * Its label decides whether new child plannings count as having no template, and it is sent with
   * each page template change event after real grids are created.
   */
  private Template lastSelectedTemplate;
  /**
   * When true, the gallery loads its data as soon as createComponents builds it.
   */
  private boolean loadGalleryDataAfterCreate;

  /**
   * Sets the fields first and starts loading the configuration last, so the asynchronous callback
   * finds the event identifier and layout already set.
   */
  private BriefingController(String eventIdentifier, VLayout tabLayout, boolean loadData) {
    this.eventIdentifier = eventIdentifier;
    this.tabLayout = tabLayout;
    this.loadGalleryDataAfterCreate = loadData;
    drawController = new DrawController(eventIdentifier);
    metaDatahelper = new MetaDataHelper(this);
    loadConfig();
  }

  /**
   * A second call does nothing while an instance exists, even with a different layout or
   * identifier; the gallery data is not loaded after creation.
   */
  public static void createInstance(String eventIdentifier, VLayout tabLayout) {
    if (null == instance) {
      instance = new BriefingController(eventIdentifier, tabLayout, false);
    }
  }

  public static void createInstance(String eventIdentifier, VLayout tabLayout, boolean loadData) {
    if (null == instance) {
      instance = new BriefingController(eventIdentifier, tabLayout, loadData);
    }
  }

  public static BriefingController getInstance() {
    return instance;
  }

  /**
   * The callback's onFailure only shows an error window, so on failure no components are built and
   * config stays null.
   */
  private void loadConfig() {
    Services.SERVICE.getBriefingConfiguration(ConstantsLib.SESSION_ID,
        PlanningConfig.getPlanningConfig().getBriefingTab().getConfigFile(),
        ConstantsLib.getLocale(), new AsyncCallback<BriefingConfig>() {

          @Override
          public void onSuccess(BriefingConfig result) {
            onConfigLoaded(result);
          }

          @Override
          public void onFailure(Throwable caught) {
            ErrorWindow.showErrorWindow(caught);
          }
        });
  }

  /**
   * Stored user preferences override the server values; null fields keep the server value. The
   * zoom is taken only if it is between 20 and 500 inclusive: 150 replaces the default, while 10
   * or 600 leave it unchanged.
   */
  private void mergeBriefingConfigAndUserProperty(BriefingConfig config) {
    UserProperty userProperty = ConstantsLib.getApplicationData().getUserProperty();
    if (null != userProperty) {
      if (null != userProperty.getBriefingPerspective()) {
        config.setPerspective(userProperty.getBriefingPerspective());
      }
      if (userProperty.getBriefingZoomPercent() >= 20 && userProperty.getBriefingZoomPercent() <= 500) {
        config.setZoomValue(userProperty.getBriefingZoomPercent());
      }
      if (null != userProperty.getDataViewType()) {
        config.setDataViewType(userProperty.getDataViewType());
      }
      if (null != userProperty.getPageViewType()) {
        config.setPageViewType(userProperty.getPageViewType());
      }
      if (null != userProperty.getTemplateLabelVisibility()) {
        config.setTemplateLabelVisibility(userProperty.getTemplateLabelVisibility());
      }
    }
  }

  /**
   * Runs after the user-property merge, so a TAB parameter of briefingtab_basic or
   * briefingtab_print wins over the user's stored perspective; any other value leaves the
   * perspective as it was.
   */
  private void mergeBriefingConfigAndTaskDefinition(BriefingConfig config) {
    if ("briefingtab_basic".equals(TaskUtils.getStringValueFromParameters("TAB"))) {
      config.setPerspective(BriefingPerspectiveEnum.BASIC);
    } else if ("briefingtab_print".equals(TaskUtils
        .getStringValueFromParameters("TAB"))) {
      config.setPerspective(BriefingPerspectiveEnum.PRINT_PREVIEW);
    }
  }

  /**
   * The order matters: both merges finish before the config is published and before the gallery
   * reads its page view type and zoom from it; event listeners are registered before the
   * components exist.
   */
  @Override
  public void onConfigLoaded(BriefingConfig config) {
    mergeBriefingConfigAndUserProperty(config);
    mergeBriefingConfigAndTaskDefinition(config);
    setConfig(config);
    BriefingEventsHelper eventsHelper = new BriefingEventsHelper(eventIdentifier, this);
    eventsHelper.addEventListeners();
    createComponents();
    BriefingUserPropertyUtils.createInstance(eventIdentifier);
  }

  /**
   * Creates the toolbar elements and context menu providers before the toolbar is assembled, then
   * adds the toolbar before the gallery, so the vertical layout shows the toolbar above it.
   */
  private void createComponents() {

    createButtonsForToolbar(eventIdentifier);
    gallery = new Gallery(eventIdentifier, config.getPageViewType(), config.getZoomValue());
    if (loadGalleryDataAfterCreate) {
      gallery.getGalleryDataModule().loadData();
    }
    Canvas briefingToolbar = BriefingToolbarCreator.createToolbar(eventIdentifier);
    tabLayout.addMember(briefingToolbar);
    tabLayout.addMember(gallery);
  }

  private void createButtonsForToolbar(String eventIdentifier) {
    Refresh.createInstance(eventIdentifier);
    Save.createInstance(eventIdentifier);
    SaveAll.createInstance(eventIdentifier);
    Zoom.createInstance(eventIdentifier);
    com.velvilia.content.client.components.planning.briefing.toolbar.elements.PageTemplate
        .createInstance(eventIdentifier);
    PopupMenu.createInstance(eventIdentifier);
    RenderAll.createInstance(eventIdentifier);
    ElementGridContextMenuProvider.createInstance(eventIdentifier);
    GalleryContextMenuForBasicPerspectiveProvider.createInstance();
    GalleryContextMenuForPrintPerspectiveProvider.createInstance();
    RealGridContextMenuProvider.createInstance(eventIdentifier);
    VirtualGridContextMenuForBasicPerspectiveProvider.createInstance();
  }


  /**
   * Nothing is done here; load failures are reported by the onFailure branch of loadConfig.
   */
  @Override
  public void onConfigLoadFailed() {

  }

  /**
   * Collects the RealGridElements placed on the selected pages.
   * 
   * @param onlySelected if true, only RealGridElements that are selected themselves are collected
   * @return the collected RealGridElements
   */

  public List<RealGridElement> getRealGridElementsOfSelectedPages(boolean onlySelected) {
    // Only pages currently chosen in the item selection service are scanned, not every gallery
    // item.
    List<RealGridElement> result = new ArrayList<RealGridElement>();
    getRealGridsForGivenSpreadPreviews(onlySelected, result,
        BriefingItemSelectionService.getSelectedBriefingPreviewItemListAsSpreadPreviewItem());
    return result;
  }

  /**
   * Scans every spread preview in the gallery; it returns an empty list if the gallery does not
   * exist yet.
   */
  public List<RealGridElement> getRealGridElements(boolean onlySelected) {
    List<RealGridElement> result = new ArrayList<RealGridElement>();
    List<SpreadPreviewItem> items = getSpreadPrieviewItems();
    getRealGridsForGivenSpreadPreviews(onlySelected, result, items);
    return result;
  }

  /**
   * Items whose image is null have not been rendered and are skipped, because grid elements are
   * children of that image.
   */
  private void getRealGridsForGivenSpreadPreviews(boolean onlySelected,
      List<RealGridElement> result, List<SpreadPreviewItem> items) {
    for (SpreadPreviewItem spreadPreviewItem : items) {
      if (spreadPreviewItem.getImage() != null) {
        addRealGridElementsToResult(onlySelected, result, spreadPreviewItem);
      }
    }
  }

  /**
   * Non-RealGridElement children of the image, such as virtual grids, are ignored.
   */
  private void addRealGridElementsToResult(boolean onlySelected, List<RealGridElement> result,
      SpreadPreviewItem spreadPreviewItem) {
    for (Canvas child : spreadPreviewItem.getImage().getChildren()) {
      if (child instanceof RealGridElement) {
        addRealGridElementToResult(result, child, onlySelected);
      }
    }
  }

  /**
   * Always returns a fresh, non-null list, which is empty when the gallery has not been created
   * yet or has no items.
   */
  private List<SpreadPreviewItem> getSpreadPrieviewItems() {
    List<SpreadPreviewItem> spreadPreviewItems = new ArrayList<SpreadPreviewItem>();
    if (gallery != null) {
      spreadPreviewItems.addAll(Optional.emptyIfNull(gallery.getSpreadPreviewItems()));
    }
    return spreadPreviewItems;
  }

  /**
   * Returns the first RealGridElement, in gallery order, whose planning equals the given one, or
   * null if none matches.
   */
  public RealGridElement getRealGridElementForPlanning(Planning planning) {
    List<SpreadPreviewItem> items = getSpreadPrieviewItems();
    for (SpreadPreviewItem spreadPreviewItem : items) {
      if (spreadPreviewItem.getImage() == null) {
        continue;
      }
      for (Canvas child : spreadPreviewItem.getImage().getChildren()) {
        if (childIsRealGridForPlanning(child, planning)) {
          return (RealGridElement) child;
        }
      }
    }
    return null;
  }

  private boolean childIsRealGridForPlanning(Canvas child, Planning planning) {
    boolean result = false;
    if (child instanceof RealGridElement) {
      RealGridElement realGrid = (RealGridElement) child;
      if (realGrid.getPlanning().equals(planning)) {
        result = true;
      }
    }
    return result;
  }

  /**
   * The caller has already checked that the child is a RealGridElement before this cast.
   */
  private void addRealGridElementToResult(List<RealGridElement> result, Canvas child,
      boolean onlySelected) {
    RealGridElement realGrid = (RealGridElement) child;
    if (onlySelected) {
      if (realGrid.isElementSelected()) {
        result.add(realGrid);
      }
    } else {
      result.add(realGrid);
    }
  }

  /**
   * Does nothing for a null or empty list. It builds one parent planning from the first bucket and
   * one child per bucket, and numbers the children by list position, overriding the bucket
   * sequence used at creation: three buckets get sequences 0, 1, 2. It then draws and selects the
   * new elements, fires one ADD event for the parent only, and sends one page template change
   * event per child.
   */
  public void createRealGridElements(List<Bucket> bucketList,
      VirtualGridElement virtualGridElement) {
    if (bucketList != null && !bucketList.isEmpty()) {
      Planning parentPlanning = createParentPlanning(bucketList, virtualGridElement);
      MetaDataHelper.copyMetaDataFromVirtualToReal(virtualGridElement, parentPlanning);

      List<Planning> newPlannings = new ArrayList<Planning>();
      int index = 0;
      for (Bucket bucket : bucketList) {
        Planning newPlanning =
            createChildPlannings(virtualGridElement, parentPlanning, bucket);

        newPlannings.add(newPlanning);
        newPlanning.setSequence(index++);
      }
      drawController.createRealElementsAndSelectNewOnes(parentPlanning,
          Clipboard.EntityTypeClipboard.OTHER, virtualGridElement, config.getDataViewType(), newPlannings);
      Services.getEventBus().fireEvent(
          new BriefingPlanningChangeEvent(eventIdentifier, Arrays.asList(parentPlanning),
              BriefingPlanningChangeEvent.CallingPlaceType.BRIEFFING, PlanningChangeType.ADD), this);
      for (Planning planning : newPlannings) {
        PlanningsTreeGrid.dispatchPageTemplateChangedEvent(eventIdentifier, planning.getLocalId(),
            BriefingController.getInstance().getLastSelectedTemplate(), planning.getLocalId());
      }

    }
  }

  /**
   * The child's box comes from the page template element as left, top, left plus width, top plus
   * height: left 10, width 100, top 20, height 50 gives 10, 20, 110, 70. The template counts as
   * missing when no template was last selected or its label is null or blank. The parent's label
   * is set again on each call.
   */
  private Planning createChildPlannings(VirtualGridElement virtualGridElement,
      Planning parentPlanning, Bucket bucket) {
    Planning childPlanning = Services.DATA_MODULES.getPlanningDataModule().createPlanning(bucket,
        parentPlanning.getLocalId(), bucket.getSequence(), virtualGridElement.getDocumentId(),
        Integer.toString(virtualGridElement.getPageIndex()), getTemplateId(bucket), false,
        (float) (virtualGridElement.getPageTemplateElement().getLeft()),
        (float) (virtualGridElement.getPageTemplateElement().getTop()),
        (float) (virtualGridElement.getPageTemplateElement().getLeft() + virtualGridElement
            .getPageTemplateElement().getWidth()),
        (float) (virtualGridElement.getPageTemplateElement().getTop() + virtualGridElement
            .getPageTemplateElement().getHeight()), "", Integer.toString(virtualGridElement
            .getPageTemplate().getId()), virtualGridElement.getPageTemplateElement().getuID(), "",
        "PLANNING");
    boolean isNullOrEmpty = lastSelectedTemplate == null || lastSelectedTemplate.getLabel() == null
        || lastSelectedTemplate.getLabel().trim().isEmpty();
    ChildrenUtils.changeTemplateId(bucket, childPlanning, isNullOrEmpty);
    childPlanning.setPageTemplateLabel(virtualGridElement.getPageTemplate().getName());
    parentPlanning.setPageTemplateLabel(virtualGridElement.getPageTemplate().getName());
    childPlanning.setChanged(true);
    return childPlanning;
  }

  /**
   * Uses only the first bucket for the template and sequence, gives no parent id, and marks the
   * planning as changed so it is saved.
   */
  public Planning createParentPlanning(List<Bucket> bucketList,
      VirtualGridElement virtualGridElement) {
    Planning parentPlanning =
        Services.DATA_MODULES.getPlanningDataModule().createPlanning(bucketList.get(0), "",
            bucketList.get(0).getSequence(), virtualGridElement.getDocumentId(),
            Integer.toString(virtualGridElement.getPageIndex()), getTemplateId(bucketList.get(0)),
            false, (float) (virtualGridElement.getPageTemplateElement().getLeft()),
            (float) (virtualGridElement.getPageTemplateElement().getTop()),
            (float) (virtualGridElement.getPageTemplateElement().getLeft() + virtualGridElement
                .getPageTemplateElement().getWidth()),
            (float) (virtualGridElement.getPageTemplateElement().getTop() + virtualGridElement
                .getPageTemplateElement().getHeight()), "", Integer.toString(virtualGridElement
                .getPageTemplate().getId()), virtualGridElement.getPageTemplateElement().getuID(),
            "", "REALGRIDELEMENT");
    parentPlanning.setPageTemplateId(String.valueOf(virtualGridElement.getPageTemplate().getId()));
    parentPlanning.setPageTemplateLabel(virtualGridElement.getPageTemplate().getName());
    parentPlanning.setEntityIdentifier("REALGRIDELEMENT");
    parentPlanning.setChanged(true);
    return parentPlanning;
  }

  /**
   * Draws real elements for an existing parent planning with the given clipboard entity type,
   * using the configured data view type.
   */
  public void drawRealElement(Planning parentPlanning, Clipboard.EntityTypeClipboard entityType,
      VirtualGridElement virtualGridElement, List<Planning> newPlannings) {
    drawController.createRealElementsAndSelectNewOnes(parentPlanning, entityType,
        virtualGridElement, config.getDataViewType(), newPlannings);
  }

  /**
   * Parses the bucket's template as an int: "42" gives 42, while "abc" or a null template gives 0,
   * because Integer.parseInt throws NumberFormatException in both cases.
   */
  public static int getTemplateId(Bucket bucket) {
    int result = 0;
    try {
      result = Integer.parseInt(bucket.getTemplate());
    } catch (NumberFormatException exp) {
      // non-numeric template ids are treated as 0
    }
    return result;
  }

  /**
   * Draws on pages chosen in the selection service, using selectedPageTemplate and passing true as
   * the last drawing argument.
   */
  public void drawVirtualGridElementsForSelectedPages() {

    List<SpreadPreviewItem> items =
        BriefingItemSelectionService.getSelectedBriefingPreviewItemListAsSpreadPreviewItem();
    drawController.drawVirtualGridsOnImages(items, selectedPageTemplate, gallery.getViewType(),
        true);
  }

  /**
   * When onlySelectedPages is true, all gallery items are passed with selectedPageTemplate and the
   * pageTemplate argument is not used. Otherwise real elements are redrawn with the given template
   * keyed by the first item's document id. The loaded templates are then merged over it, so an
   * entry already loaded for that document id replaces the given template. With no items, only the
   * loaded templates are used.
   */
  public void drawVirtualGridElements(boolean onlySelectedPages, PageTemplate pageTemplate) {
    List<SpreadPreviewItem> items = getSpreadPrieviewItems();
    if (onlySelectedPages) {
      drawController.drawVirtualGridsOnImages(items, selectedPageTemplate, gallery.getViewType(),
          onlySelectedPages);
    } else if (!Optional.isNullOrEmpty(items)) {
      String documentId = items.get(0).getSpread().getDocumentId();
      Map<String, List<PageTemplate>> map =
          createMapDocumentIdPageTemplate(pageTemplate, documentId);
      map.putAll(Services.DATA_MODULES.getPageTemplates().getPageTemplates());
      drawController.redrawRealElements(items, config.getDataViewType(), map);
    } else {
      drawController.redrawRealElements(items, config.getDataViewType(),
          Services.DATA_MODULES.getPageTemplates().getPageTemplates());
    }
  }

  /**
   * Builds a one-entry map from the document id to a list holding just the given template.
   */
  private Map<String, List<PageTemplate>> createMapDocumentIdPageTemplate(
      PageTemplate pageTemplate, String documentId) {
    Map<String, List<PageTemplate>> map = new HashMap<String, List<PageTemplate>>();
    List<PageTemplate> pageTemplates = new ArrayList<PageTemplate>();
    pageTemplates.add(pageTemplate);
    map.put(documentId, pageTemplates);
    return map;
  }

  /**
   * Clears the item's old virtual and real grids first. If page templates are already loaded it
   * redraws at once; otherwise it waits for the templates-loaded event and draws with the
   * templates that event carries.
   */
  public void redrawAfterGalleryItemCreated(final SpreadPreviewItem item) {
    CanvasUtils.deleteAllVirtualGrids(item.getImage());
    CanvasUtils.deleteAllRealGridElements(item.getImage());
    if (Services.DATA_MODULES.getPageTemplates().getPageTemplates() != null
        && !Services.DATA_MODULES.getPageTemplates().getPageTemplates().isEmpty()) {
      drawVirtualAndRealGrids(Arrays.asList(item), Services.DATA_MODULES.getPageTemplates()
          .getPageTemplates());
    } else {
      Services.getEventBus().addHandler(PageTemplatesLoadedEvent.TYPE,
          new PageTemplatesLoadedEventHandler() {

            @Override
            public void onPageTemplatesLoadedEvent(PageTemplatesLoadedEvent event) {
              drawVirtualAndRealGrids(Arrays.asList(item), event.getPageTemplates());
            }
          });
    }
  }

  /**
   * Real elements are redrawn before the virtual element for the page.
   */
  private void drawVirtualAndRealGrids(List<SpreadPreviewItem> items,
      Map<String, List<PageTemplate>> pageTemplates) {
    drawController.redrawRealElements(items, config.getDataViewType(), pageTemplates);
    drawController.redrawVirtualElementForPage(items);
  }

  public static BriefingConfig getConfig() {
    return config;
  }

  public static void setConfig(BriefingConfig config) {
    BriefingController.config = config;
  }

  public PageTemplate getSelectedPageTemplate() {
    return selectedPageTemplate;
  }

  public void setSelectedPageTemplate(PageTemplate selectedPageTemplate) {
    this.selectedPageTemplate = selectedPageTemplate;
  }

  public Gallery getGallery() {
    return gallery;
  }

  public MetaDataHelper getMetaDatahelper() {
    return metaDatahelper;
  }

  public void setMetaDatahelper(MetaDataHelper metaDatahelper) {
    this.metaDatahelper = metaDatahelper;
  }

  /**
   * Collects first and removes afterwards, so the scan is finished before any element is detached.
   * Elements for which ChildrenUtils reports an empty parent planning have that planning's list
   * cleared, are removed from their parent canvas and are destroyed.
   */
  public void removeRealGridElementWithoutPlanning() {
    List<RealGridElement> realGridToRemove = new ArrayList<RealGridElement>();
    for (RealGridElement rgElement : getInstance().getRealGridElements(false)) {
      if (ChildrenUtils.removeParentPlanningIfEmpty(rgElement.getParentPlanning())) {
        realGridToRemove.add(rgElement);
      }
    }
    for (RealGridElement rgElement : realGridToRemove) {
      rgElement.getParentPlanning().getListPlanning().clear();
      Canvas parentCanvas = rgElement.getParentElement();
      parentCanvas.removeChild(rgElement);
      rgElement.destroy();
    }
  }

  /**
   * Queues the element's child plannings for deletion before clearing the list. It then removes
   * real grids that no longer have plannings, and finally has the element remove itself.
   */
  public void removeAllPlanning(ISelectable realGridElement) {
    Services.DATA_MODULES.getPlanningDataModule().getRemoveHelper()
        .addForDelete(realGridElement.getPlanning().getListPlanning());
    realGridElement.getPlanning().getListPlanning().clear();
    removeRealGridElementWithoutPlanning();
    realGridElement.removeItself();
  }

  public String getEventIdentifier() {
    return eventIdentifier;
  }

  /**
   * The helper is created on the first call and reused after that.
   */
  public void createPlanningGroup(BucketGroupConsumer groupConsumer, String documentId,
      List<Bucket> buckets) {
    if (planningGroupHelper == null) {
      planningGroupHelper = new PlanningGroupHelper();
    }
    planningGroupHelper.tryToCreateGroup(groupConsumer, documentId, buckets);
  }

  /**
   * Replaces the shared instance without any check; setting null lets createInstance build a new
   * one.
   */
  public static void setInstance(BriefingController instance) {
    BriefingController.instance = instance;
  }

  public Map<Page, PageTemplate> getPageTemplateForPageMap() {
    return pageTemplateForPageMap;
  }

  public Template getLastSelectedTemplate() {
    return lastSelectedTemplate;
  }

  public void setLastSelectedTemplate(Template lastSelectedTemplate) {
    this.lastSelectedTemplate = lastSelectedTemplate;
  }

  /**
   * Updates selection state of the RealGridElements and their {@link ISelectable} children
   * according to the selection state of their {@link Planning}.
   */
  public static void updateSelection() {
    List<RealGridElement> listOfElements = BriefingController.getInstance().getRealGridElements(false);
    for (RealGridElement realGridElement : Optional.emptyIfNull(listOfElements)) {
      updateRealGridSelection(realGridElement);
      updateChildrenSelection(realGridElement);
    }
  }

  private static void updateChildrenSelection(RealGridElement realGridElement) {
    ChildrenController childrenController =
        realGridElement.getActualChildrenContainer();
    if (childrenController != null) {
      for (ISelectable child : Optional.emptyIfNull(childrenController.getElements())) {
        if (child.getPlanning().isSelected()) {
          BriefingSelectionService.selectElement(child);
        } else {
          BriefingSelectionService.deselectElement(child);
        }
      }
    }
  }

  /**
   * The select or deselect choice follows only the planning's flag, whatever the element's current
   * selection state.
   */
  private static void updateRealGridSelection(RealGridElement realGridElement) {
    if (realGridElement.getPlanning().isSelected()) {
      BriefingSelectionService.selectElement(realGridElement);
    } else {
      BriefingSelectionService.deselectElement(realGridElement);
    }
  }

  /**
   * Refreshes the content of the RealGridElements and their {@link ISelectable} children.
   */
  public static void updateBriefing() {
    List<RealGridElement> listOfElements = BriefingController.getInstance().getRealGridElements(false);
    for (RealGridElement realGridElement : Optional.emptyIfNull(listOfElements)) {
      realGridElement.refreshContent();
      ChildrenController childrenController = realGridElement.getActualChildrenContainer();
      updateRealGridChildren(childrenController);
    }
  }

  private static void updateRealGridChildren(ChildrenController childrenController) {
    if (childrenController != null) {
      for (ISelectable child : Optional.emptyIfNull(childrenController.getElements())) {
        child.refreshContent();
      }
    }
  }

  /**
   * A null input gives an empty list; otherwise plannings are returned in the same order as the
   * elements.
   */
  public static List<Planning> toListPlanning(List<RealGridElement> realGridElements) {
    List<Planning> result = new ArrayList<Planning>();
    if (realGridElements != null) {
      for (RealGridElement realGridElement : realGridElements) {
        result.add(realGridElement.getPlanning());
      }
    }
    return result;
  }

}
