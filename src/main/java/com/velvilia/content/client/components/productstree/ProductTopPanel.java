/*
 * A 30-pixel toolbar above a products tree offers reload, search, add, edit and delete buttons,
 * and can also show a popup menu button. Clicks go by source to the tree, to the search panel, or
 * onto the event bus as add, edit or delete events tagged with eventIdentifier. Listeners on the
 * shared event bus ignore events with any other identifier. The rest turn the edit and delete
 * buttons on or off as the tree selection changes. A config-ready event for the matching
 * configName hides buttons and shifts the remaining ones left.
 */
package com.velvilia.content.client.components.productstree;

import com.velvilia.content.client.components.menu.MenuUtils;
import com.velvilia.content.client.components.productstree.events.BucketsTreeSelectionGetTagEvent;
import com.velvilia.content.client.components.productstree.events.BucketsTreeSelectionGetTagHandler;
import com.velvilia.content.client.components.productstree.events.ConfigurableTreeConfigReadyEvent;
import com.velvilia.content.client.components.productstree.events.ConfigurableTreeConfigReadyHandler;
import com.velvilia.content.client.dynamicgui.components.events.DynamicEventAddRootBucketEvent;
import com.velvilia.content.client.dynamicgui.components.events.DynamicEventDeleteRecordsEvent;
import com.velvilia.content.client.dynamicgui.components.events.DynamicEventEditRootBucketEvent;
import com.velvilia.content.client.events.BucketsTreeSelectionChangedEvent;
import com.velvilia.content.client.events.BucketsTreeSelectionChangedHandler;
import com.velvilia.content.client.services.Services;
import com.velvilia.content.shared.bucket.BucketsTreeConfig;
import com.velvilia.content.shared.config.Editing;
import com.velvilia.content.shared.config.PopupButton;
import com.velvilia.content.shared.constants.ConstantsLib;
import com.smartgwt.client.types.Overflow;
import com.smartgwt.client.widgets.Button;
import com.smartgwt.client.widgets.Canvas;
import com.smartgwt.client.widgets.events.ClickEvent;
import com.smartgwt.client.widgets.events.ClickHandler;
import com.smartgwt.client.widgets.menu.IconMenuButton;

public class ProductTopPanel extends Canvas {

  /**
   * Fixed x offsets for edit and delete that continue the 3 + 24*n grid of the other buttons: 75 =
   * 3 + 24*3 and 99 = 3 + 24*4.
   */
  private static final int DELETE_BUTTON_LEFT = 99;
  private static final int EDIT_BUTTON_LEFT = 75;
  private static final int BUTTON_SIZE = 20;

  private static final String SEARCH2_PNG = ConstantsLib.GLOBALS_SERVLET_URL +
      "images/toolbars/search2.png";
  private static final String REFRESH_PNG = ConstantsLib.GLOBALS_SERVLET_URL +
      "images/toolbars/refresh.png";
  private static final String PLUS_PNG = ConstantsLib.GLOBALS_SERVLET_URL +
      "images/plus.png";
  private static final String EDIT_PNG = ConstantsLib.GLOBALS_SERVLET_URL + "images/edit.png";
  private static final String DEL_PNG = ConstantsLib.GLOBALS_SERVLET_URL +
      "images/minus.png";

  /**
   * Horizontal step between button left edges, also used to slide edit and delete left when a
   * button before them is hidden.
   */
  private static final int BUTTON_SPACE = 24;

  private ProductSearchPanel productSearch;
  private ProductsTreeGrid dbTree;
  private Button reloadImg;
  private Button searchImg;
  private Button plusImg;
  private Button editImg;
  /**
   * Events are acted on only when they carry this identifier, and every event this panel fires
   * carries it, so several trees can share one event bus.
   */
  private String eventIdentifier;
  private Button delImg;
  /**
   * Together with eventIdentifier, selects which ConfigurableTreeConfigReadyEvent configures this
   * panel.
   */
  private String configName;

  public ProductTopPanel(ProductSearchPanel productSearch, ProductsTreeGrid dbTree,
                         String eventIdentifier, String configName) {
    super();
    this.productSearch = productSearch;
    this.dbTree = dbTree;
    this.eventIdentifier = eventIdentifier;
    this.configName = configName;

    // Buttons must exist before the listeners are registered, because the handlers call methods on
    // editImg and delImg.
    setProperties();
    createComponents();
    setEventListeners();
  }

  private void setProperties() {
    setWidth100();
    setHeight(30);
    setStyleName("grayBackground");
    setOverflow(Overflow.HIDDEN);
  }

  private void setEventListeners() {
    Services.getEventBus().addHandler(BucketsTreeSelectionChangedEvent.TYPE,
                                      new BucketsTreeSelectionChangedHandler() {
      @Override
      public void onBucketsTreeSelectionChangedEvent(BucketsTreeSelectionChangedEvent event) {
        if (eventIdentifier.equals(event.getEventIdentifier())) {
          // Any selection change enables edit, while delete stays enabled only while a bucket is
          // selected.
          setEnabledEditButton();
          delImg.setDisabled(event.getSelectedBucket() == null);
        }
      }
    });

    Services.getEventBus().addHandler(ConfigurableTreeConfigReadyEvent.TYPE,
                                      new ConfigurableTreeConfigReadyHandler() {
      @Override
      public void onConfigurableTreeConfigReadyEvent(ConfigurableTreeConfigReadyEvent event) {
        if (event.getEventIdentifier().equals(eventIdentifier) &&
            event.getConfigName().equals(configName)) {
          onConfigReady(event.getConfig());
        }
      }
    });

    Services.getEventBus().addHandler(BucketsTreeSelectionGetTagEvent.TYPE,
                                      new BucketsTreeSelectionGetTagHandler() {
      @Override
      public void onBucketsTreeSelectionGetTagEvent(BucketsTreeSelectionGetTagEvent event) {
        // A tag event decides delete availability from the tag text alone, regardless of the
        // current selection state.
        if (eventIdentifier.equals(event.getEventIdentifier())) {
          setDisabledDelButton(event.getDeleteTag());
        }
      }
    });
  }

  private void setDisabledDelButton(String deleteTag) {
    // Delete is enabled only when the tag text contains the plugin config value stored under
    // EM_CRUD_DELETE_YES; any other tag disables it.
    if (deleteTag.contains((CharSequence)
      ConstantsLib.getApplicationData().getPluginConfigTags().get("EM_CRUD_DELETE_YES"))) {
      delImg.setDisabled(false);
    } else {
      delImg.setDisabled(true);
    }
  }

  private void onConfigReady(BucketsTreeConfig bucketsTreeConfig) {
    // Without an editing section the buttons keep their default visibility and no popup button is
    // created, even if the config defines one.
    if (bucketsTreeConfig.getEditing() != null) {
      setButtonsVisibility(bucketsTreeConfig.getEditing());
      createPopupButton(bucketsTreeConfig.getPopupButton());
    }
  }

  private void createPopupButton(PopupButton popupButton) {
    if (popupButton != null && popupButton.getMenus() != null) {
      // The menu button is added as one more child; MenuUtils builds it from the menus, the icon,
      // BUTTON_SPACE, the tree and the identifier.
      IconMenuButton button =
        MenuUtils.createMenuButton(popupButton.getMenus(), popupButton.getIcon(), BUTTON_SPACE,
                                   dbTree, eventIdentifier);
      addChild(button);
    }
  }

  /**
   * A button stays visible only if its flag equals "true" ignoring case; anything else hides it.
   * The shifts keep visible buttons packed: with add off, edit moves from 75 to 51 and delete from
   * 99 to 75, and with edit also off, delete moves again to 51.
   */
  private void setButtonsVisibility(Editing editing) {
    if (!editing.getAdd().equalsIgnoreCase(Boolean.TRUE.toString())) {
      plusImg.hide();
      editImg.setLeft(editImg.getLeft() - BUTTON_SPACE);
      delImg.setLeft(delImg.getLeft() - BUTTON_SPACE);
    }

    if (!editing.getEdit().equalsIgnoreCase(Boolean.TRUE.toString())) {
      editImg.hide();
      delImg.setLeft(delImg.getLeft() - BUTTON_SPACE);
    }

    if (!editing.getDelete().equalsIgnoreCase(Boolean.TRUE.toString())) {
      delImg.hide();
    }
  }

  protected void setEnabledEditButton() {
    editImg.setDisabled(false);
  }

  private void createComponents() {
    // Reload, search and add start enabled, while edit and delete start disabled until a selection
    // or tag event enables them.
    reloadImg = createButton(REFRESH_PNG, 3, 3, false);
    searchImg = createButton(SEARCH2_PNG, 27, 3, false);
    plusImg = createButton(PLUS_PNG, 3 + BUTTON_SPACE * 2, 3, false);
    editImg = createButton(EDIT_PNG, EDIT_BUTTON_LEFT, 3, true);
    delImg = createButton(DEL_PNG, DELETE_BUTTON_LEFT, 3, true);

    addChild(reloadImg);
    addChild(searchImg);
    addChild(plusImg);
    addChild(editImg);
    addChild(delImg);
  }

  /**
   * Builds a 20x20 icon-only button at an absolute position inside the panel; every button gets
   * the same click handler, which routes through onImgClick.
   */
  private Button createButton(String imgPath, int left, int top, boolean disabled) {
    Button result = new Button("");
    result.setWidth(BUTTON_SIZE);
    result.setHeight(BUTTON_SIZE);
    result.setIconAlign("left");
    result.setShowRollOver(true);
    result.setShowDisabled(true);
    result.setShowFocused(false);
    result.setShowDown(true);
    result.setIcon(imgPath);
    result.setLeft(left);
    result.setTop(top);
    result.setDisabled(disabled);
    result.setShowFocused(false);

    result.addClickHandler(new ClickHandler() {
      public void onClick(ClickEvent event) {
        onImgClick(event);
      }
    });

    return result;
  }

  protected void onImgClick(ClickEvent event) {
    // Because all buttons share one handler, the action is chosen by comparing the event source
    // with each stored button reference.
    if (event.getSource() == reloadImg) {
      dbTree.reloadTree();
      // A reload leaves nothing selected, so edit and delete stay disabled until the next
      // selection event.
      editImg.setDisabled(true);
      delImg.setDisabled(true);
    } else if (event.getSource() == searchImg) {
      productSearch.showHidePanel();
    } else if (event.getSource() == plusImg) {
      // Fired with a null second argument; whichever component listens for this identifier carries
      // out the add.
      Services.getEventBus().fireEvent(new DynamicEventAddRootBucketEvent(eventIdentifier, null),
                                       this);
    } else if (event.getSource() == editImg) {
      Services.getEventBus().fireEvent(new DynamicEventEditRootBucketEvent(eventIdentifier,
                                                                           null),
                                       this);
    } else if (event.getSource() == delImg) {
      Services.getEventBus().fireEvent(new DynamicEventDeleteRecordsEvent(eventIdentifier), this);
    }
  }
}
