package com.velvilia.content.client.components.planning.briefing.components.realgridknobs;

import com.velvilia.content.client.components.planning.briefing.components.RealGridElement;
import com.velvilia.content.client.components.planning.briefing.components.VirtualGridElement;
import com.velvilia.content.client.components.planning.briefing.components.comparators.VirtualGridComparatorXAsc;
import com.velvilia.content.client.components.planning.briefing.components.comparators.VirtualGridComparatorXDesc;
import com.velvilia.content.client.components.planning.briefing.components.comparators.VirtualGridComparatorYAsc;
import com.velvilia.content.client.components.planning.briefing.components.comparators.VirtualGridComparatorYDesc;
import com.velvilia.content.client.components.planning.briefing.components.realgridknobs.knobs.RealGridKnob;
import com.velvilia.content.client.components.planning.briefing.components.realgridknobs.knobs.RealGridKnobBorderCanvas;
import com.velvilia.content.client.components.planning.briefing.components.realgridknobs.knobs.RealGridKnobBottomLeft;
import com.velvilia.content.client.components.planning.briefing.components.realgridknobs.knobs.RealGridKnobBottomMiddle;
import com.velvilia.content.client.components.planning.briefing.components.realgridknobs.knobs.RealGridKnobBottomRight;
import com.velvilia.content.client.components.planning.briefing.components.realgridknobs.knobs.RealGridKnobLeftMiddle;
import com.velvilia.content.client.components.planning.briefing.components.realgridknobs.knobs.RealGridKnobRightMiddle;
import com.velvilia.content.client.components.planning.briefing.components.realgridknobs.knobs.RealGridKnobTopLeft;
import com.velvilia.content.client.components.planning.briefing.components.realgridknobs.knobs.RealGridKnobTopMiddle;
import com.velvilia.content.client.components.planning.briefing.components.realgridknobs.knobs.RealGridKnobTopRight;
import com.velvilia.content.client.components.planning.briefing.components.realgridknobs.knobs.RealGridMoveKnob;
import com.velvilia.content.client.components.planning.briefing.controller.BriefingController;
import com.velvilia.content.client.components.planning.briefing.controller.MetaDataHelper;
import com.velvilia.content.client.components.planning.briefing.enums.RealGridMoveType;
import com.velvilia.content.client.components.planning.briefing.events.RealGridsElementsSelectedEvent;
import com.velvilia.content.client.components.planning.briefing.events.RealGridsElementsSelectedHandler;
import com.velvilia.content.client.components.planning.briefing.gallery.BriefingPreviewItem;
import com.velvilia.content.client.components.planning.briefing.helpers.BriefingSelectionService;
import com.velvilia.content.client.services.Services;
import com.velvilia.content.client.utils.ImagesUtils;
import com.velvilia.content.shared.constants.ConstantsLib;
import com.smartgwt.client.types.DragAppearance;
import com.smartgwt.client.types.KnobType;
import com.smartgwt.client.types.Overflow;
import com.smartgwt.client.types.ResizeKnobPoint;
import com.smartgwt.client.types.Visibility;
import com.smartgwt.client.widgets.Canvas;
import com.smartgwt.client.widgets.Img;
import com.smartgwt.client.widgets.events.DragRepositionStopEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class RealGridKnobs {
  /** Border size. */
  public static final int BORDER_SIZE = 1;
  /** The knob size. */
  public static final int KNOB_SIZE = 6;// knob size
  /** Move knop size. */
  public static final int KNOB_MOVE_SIZE = 16;// mouse element logo size
  /** Potential virtual grid element list. */
  private ArrayList<VirtualGridElement> potentialVirtualGridElementList = new ArrayList<VirtualGridElement>();
  /** Real grid element selection color. */
  public static final String KNOBS_COLOR = BriefingController.getConfig().getRealGridElementSelectionColor();

  /** Knob top canvas. */
  private RealGridKnob knobTopCanvas;
  /** Knob bottom canvas.*/
  private RealGridKnob knobBottomCanvas;
  /** Knob left canvas. */
  private RealGridKnob knobLeftCanvas;
  /** Knob right canvas. */
  private RealGridKnob knobRightCanvas;
  /** Knob top right canvas. */
  private RealGridKnob knobTopRightCanvas;
  /** Knob top left canvas. */
  private RealGridKnob knobTopLeftCanvas;
  /** Knob bottom left canvas. */
  private RealGridKnob knobBottomLeftCanvas;
  /** Knob bottom right canvas. */
  private RealGridKnob knobBottomRightCanvas;
  /** Knob move canvas. */
  private RealGridMoveKnob knobMoveCanvas;
  /** Border canvas. */
  private RealGridKnobBorderCanvas borderCanvas;
  /** Real grid element. */
  private RealGridElement realGridElement;

  private String eventIdentifier;

  /**
   * The element must already have a parent element, because the knob canvases are added to that
   * parent during construction.
   */
  public RealGridKnobs(RealGridElement realGridElement, String eventIdentifier) {
    this.realGridElement = realGridElement;
    this.eventIdentifier = eventIdentifier;
    this.createComponents();
    addEventListeners();
  }

  private void addEventListeners() {
    // The handler is registered against this real grid element as source and reacts only to events
    // carrying the same identifier.
    Services.getEventBus().addHandler(realGridElement, RealGridsElementsSelectedEvent.TYPE, new RealGridsElementsSelectedHandler() {
    @Override
    public void onRealGridsElementsSelectedChanged(RealGridsElementsSelectedEvent event) {
        if (eventIdentifier.equals(event.getEventIdentifier())) {
          realGridSelectionChanged(event);
        }
      }
    });
  }

  /**
   * A selected element gets full knobs only when it is the sole selected real grid element. A
   * multi-selection shows just its border, and deselection hides everything.
   */
  private void realGridSelectionChanged(RealGridsElementsSelectedEvent event) {
    if (event.getEventIdentifier().equals(eventIdentifier)) {
      if (realGridElement.isElementSelected()) {
        if (BriefingSelectionService.getSelectedRealGridElements().size() == 1) {
          showKnobs();
        } else {
          showOnlyBorder();
        }
      } else {
        hideKnobs();
      }
    }
  }

  /**
   * This method always bring componens knobs to front.
   *
   * @param withBorder true if the border canvas should be brought to front too.
   */
  public void bringToFront(boolean withBorder) {
    // The move knob is raised last so that it stays above the resize knobs and above the border
    // when the border is raised too.
    this.knobTopCanvas.bringToFront();
    this.knobBottomCanvas.bringToFront();
    this.knobLeftCanvas.bringToFront();
    this.knobRightCanvas.bringToFront();
    this.knobBottomRightCanvas.bringToFront();
    this.knobBottomLeftCanvas.bringToFront();
    this.knobTopRightCanvas.bringToFront();
    this.knobTopLeftCanvas.bringToFront();

    if (withBorder) {
      this.borderCanvas.bringToFront();
    }

    this.knobMoveCanvas.bringToFront();
  }

  /**
   * Method puts the knob canvases and the border canvas to back.
   */
  public void sendToBack() {
    // The border is sent back after the knobs, so it ends up beneath them. The preview item's
    // selection rectangle is sent back last, so it ends up below all of them.
    this.knobTopCanvas.sendToBack();
    this.knobBottomCanvas.sendToBack();
    this.knobLeftCanvas.sendToBack();
    this.knobRightCanvas.sendToBack();
    this.knobBottomRightCanvas.sendToBack();
    this.knobBottomLeftCanvas.sendToBack();
    this.knobTopRightCanvas.sendToBack();
    this.knobTopLeftCanvas.sendToBack();

    this.borderCanvas.sendToBack();

    sendSelectionBriefingItemRectangleToBack();
  }

  /**
   *  Sending selection rectangle to back.
   */
  private void sendSelectionBriefingItemRectangleToBack() {
    // This only has an effect when the border sits inside an Img that is itself inside a
    // BriefingPreviewItem.
    if(borderCanvas.getParentElement() instanceof Img){
      Img item = (Img)borderCanvas.getParentElement();
      if(item.getParentElement() instanceof BriefingPreviewItem){
        ((BriefingPreviewItem)item.getParentElement()).sendSelectionRectangleToBack();
      }
    }
  }

  /**
   * Change the position all knobs.
   * @param x horizontal offset.
   * @param y vertical offset.
   */
  public void relocateAllElements(int x, int y) {
    // Shifts every canvas by the same offset without changing any size.
    this.borderCanvas.setTop(this.borderCanvas.getTop() + y);
    this.borderCanvas.setLeft(this.borderCanvas.getLeft() + x);

    this.knobBottomCanvas.setTop(this.knobBottomCanvas.getTop() + y);
    this.knobBottomCanvas.setLeft(this.knobBottomCanvas.getLeft() + x);

    this.knobLeftCanvas.setTop(this.knobLeftCanvas.getTop() + y);
    this.knobLeftCanvas.setLeft(this.knobLeftCanvas.getLeft() + x);

    this.knobRightCanvas.setTop(this.knobRightCanvas.getTop() + y);
    this.knobRightCanvas.setLeft(this.knobRightCanvas.getLeft() + x);

    this.knobTopCanvas.setTop(this.knobTopCanvas.getTop() + y);
    this.knobTopCanvas.setLeft(this.knobTopCanvas.getLeft() + x);

    this.knobTopRightCanvas.setTop(this.knobTopRightCanvas.getTop() + y);
    this.knobTopRightCanvas.setLeft(this.knobTopRightCanvas.getLeft() + x);

    this.knobTopLeftCanvas.setTop(this.knobTopLeftCanvas.getTop() + y);
    this.knobTopLeftCanvas.setLeft(this.knobTopLeftCanvas.getLeft() + x);

    this.knobBottomRightCanvas.setTop(this.knobBottomRightCanvas.getTop() + y);
    this.knobBottomRightCanvas.setLeft(this.knobBottomRightCanvas.getLeft() + x);

    this.knobBottomLeftCanvas.setTop(this.knobBottomLeftCanvas.getTop() + y);
    this.knobBottomLeftCanvas.setLeft(this.knobBottomLeftCanvas.getLeft() + x);

    this.knobMoveCanvas.setTop(this.knobMoveCanvas.getTop() + y);
    this.knobMoveCanvas.setLeft(this.knobMoveCanvas.getLeft() + x);
  }

  /**
   * When changing element in bottom side.
   * Change the position bottom knobs and border canvas height.
   * @param y vertical offset.
   */
  public void relocateBottomKnob(int y) {
    // The bottom edge moves with y while the top stays fixed, so only the height changes. The left
    // and right middle knobs are then re-centred.
    this.knobBottomCanvas.setTop(this.knobBottomCanvas.getTop() + y);
    this.knobBottomRightCanvas.setTop(this.knobBottomRightCanvas.getTop() + y);
    this.knobBottomLeftCanvas.setTop(this.knobBottomLeftCanvas.getTop() + y);
    this.borderCanvas.setHeight(this.borderCanvas.getHeight() + y);
    this.setLeftRightKnobsHalfWayPosition();
  }

  /**
   * When changing element in top side.
   * Change position top knobs and border canvas height.
   * @param y vertical offset.
   */
  public void relocateTopKnob(int y) {
    // The top edge moves while the bottom edge stays fixed. For example, top 100 and height 50
    // with y = 10 gives top 110 and height 40, so the bottom stays at 150. The move knob follows
    // because it is anchored above the top edge.
    this.knobTopCanvas.setTop(this.knobTopCanvas.getTop() + y);
    this.knobTopRightCanvas.setTop(this.knobTopRightCanvas.getTop() + y);
    this.knobTopLeftCanvas.setTop(this.knobTopLeftCanvas.getTop() + y);
    this.borderCanvas.setTop(this.borderCanvas.getTop() + y);
    this.borderCanvas.setHeight(this.borderCanvas.getHeight() - y);
    this.knobMoveCanvas.setTop(this.knobMoveCanvas.getTop() + y);
    this.setLeftRightKnobsHalfWayPosition();
  }

  /**
   * When changing element in left side.
   * Change position left knobs and border canvas width.
   * @param x horizontal offset.
   */
  public void relocateLeftKnob(int x) {
    // The left edge moves while the right edge stays fixed, because width shrinks by the same x.
    // The move knob is anchored to the right edge, so it does not move.
    this.knobLeftCanvas.setLeft(this.knobLeftCanvas.getLeft() + x);
    this.knobBottomLeftCanvas.setLeft(this.knobBottomLeftCanvas.getLeft() + x);
    this.knobTopLeftCanvas.setLeft(this.knobTopLeftCanvas.getLeft() + x);
    this.borderCanvas.setLeft(this.borderCanvas.getLeft() + x);
    this.borderCanvas.setWidth(this.borderCanvas.getWidth() - x);
    this.setBottomTopKnobsHalfWayPosition();
  }

  /**
   * When changing element in right side.
   * Change position right knobs and border canvas width.
   * @param x horizontal offset.
   */
  public void relocateRightKnob(int x) {
    // Only the width changes here, and the move knob follows because it is anchored to the right
    // edge.
    this.knobRightCanvas.setLeft(this.knobRightCanvas.getLeft() + x);
    this.knobTopRightCanvas.setLeft(this.knobTopRightCanvas.getLeft() + x);
    this.knobBottomRightCanvas.setLeft(this.knobBottomRightCanvas.getLeft() + x);
    this.borderCanvas.setWidth(this.borderCanvas.getWidth() + x);
    this.knobMoveCanvas.setLeft(this.knobMoveCanvas.getLeft() + x);
    this.setBottomTopKnobsHalfWayPosition();
  }

  /**
   * Set top and bottom knobs in center position.
   */
  private void setBottomTopKnobsHalfWayPosition() {
    // Subtracting 3, half of KNOB_SIZE, centres the knob on the border's midpoint. For left 100
    // and width 40 the knob spans 117 to 123 around 120. Odd widths are truncated by integer
    // division.
    this.knobTopCanvas.setLeft(this.borderCanvas.getLeft() + this.borderCanvas.getWidth() / 2 - 3);
    this.knobBottomCanvas.setLeft(this.knobTopCanvas.getLeft());
  }

  /**
   * Set left and right knobs in center position.
   */
  private void setLeftRightKnobsHalfWayPosition() {
    this.knobLeftCanvas.setTop(this.borderCanvas.getTop() + this.borderCanvas.getHeight() / 2 - 3);
    this.knobRightCanvas.setTop(this.knobLeftCanvas.getTop());
  }

  /**
   * Method create all knob canvas, border canvas and move knob canvas.
   */
  private void createComponents() {
    // The border is added to the parent first and the move knob last, so each later child stacks
    // above the earlier ones. All canvases start hidden.
    this.borderCanvas = new RealGridKnobBorderCanvas();

    this.knobTopCanvas = new RealGridKnobTopMiddle(ResizeKnobPoint.T, KnobType.RESIZE, this);
    this.knobBottomCanvas = new RealGridKnobBottomMiddle(ResizeKnobPoint.B, KnobType.RESIZE, this);
    this.knobLeftCanvas = new RealGridKnobLeftMiddle(ResizeKnobPoint.L, KnobType.RESIZE, this);
    this.knobRightCanvas = new RealGridKnobRightMiddle(ResizeKnobPoint.R, KnobType.RESIZE, this);
    this.knobTopRightCanvas = new RealGridKnobTopRight(ResizeKnobPoint.TR, KnobType.RESIZE, this);
    this.knobTopLeftCanvas = new RealGridKnobTopLeft(ResizeKnobPoint.TL, KnobType.RESIZE, this);
    this.knobBottomRightCanvas = new RealGridKnobBottomRight(ResizeKnobPoint.BR, KnobType.RESIZE, this);
    this.knobBottomLeftCanvas = new RealGridKnobBottomLeft(ResizeKnobPoint.BL, KnobType.RESIZE, this);

    this.knobMoveCanvas = new RealGridMoveKnob(this,eventIdentifier);

    this.repositionKnobs();

    this.realGridElement.getParentElement().addChild(this.borderCanvas);

    this.realGridElement.getParentElement().addChild(this.knobTopCanvas);
    this.realGridElement.getParentElement().addChild(this.knobBottomCanvas);
    this.realGridElement.getParentElement().addChild(this.knobLeftCanvas);
    this.realGridElement.getParentElement().addChild(this.knobRightCanvas);

    this.realGridElement.getParentElement().addChild(this.knobTopRightCanvas);
    this.realGridElement.getParentElement().addChild(this.knobBottomRightCanvas);
    this.realGridElement.getParentElement().addChild(this.knobBottomLeftCanvas);
    this.realGridElement.getParentElement().addChild(this.knobTopLeftCanvas);

    this.realGridElement.getParentElement().addChild(this.knobMoveCanvas);

    this.realGridElement.getParentElement().setCanDragScroll(false);

    this.hideKnobs();
  }

  /**
   * Change position all knobs in new position, which depends on the real grid element position.
   */
  private void repositionKnobs() {
    // clear the potential virtual grid element list.
    this.potentialVirtualGridElementList.clear();

    // changing a position the border.
    this.borderCanvas.setLeft(this.realGridElement.getLeft() - BORDER_SIZE);
    this.borderCanvas.setTop(this.realGridElement.getTop() - BORDER_SIZE);
    this.borderCanvas.setWidth(this.realGridElement.getWidth() + BORDER_SIZE);
    this.borderCanvas.setHeight(this.realGridElement.getHeight() + BORDER_SIZE + 1);

    // This resets the border image to the "can move" state after canResizeMoveRealGridElement may
    // have set it to false during a drag.
    this.borderCanvas.setBorderImage(true);

    // changing a position the top.
    this.knobTopCanvas.setLeft(this.borderCanvas.getLeft() + this.borderCanvas.getWidth() / 2 - 3);
    this.knobTopCanvas.setTop(this.borderCanvas.getTop() - KNOB_SIZE + KNOB_SIZE / 6);
    this.knobTopCanvas.setWidth(KNOB_SIZE);
    this.knobTopCanvas.setHeight(KNOB_SIZE);
    this.knobTopCanvas.setOverflow(Overflow.HIDDEN);

    // changing a position the bottom.
    this.knobBottomCanvas.setLeft(this.borderCanvas.getLeft() + this.borderCanvas.getWidth() / 2 - 3);
    this.knobBottomCanvas.setTop(this.borderCanvas.getTop() + this.borderCanvas.getHeight());
    this.knobBottomCanvas.setWidth(KNOB_SIZE);
    this.knobBottomCanvas.setHeight(KNOB_SIZE);
    this.knobBottomCanvas.setOverflow(Overflow.HIDDEN);

    // changing a position the left.
    this.knobLeftCanvas.setLeft(this.borderCanvas.getLeft() - KNOB_SIZE + KNOB_SIZE / 6);
    this.knobLeftCanvas.setTop(this.borderCanvas.getTop() + this.borderCanvas.getHeight() / 2 - 3);
    this.knobLeftCanvas.setWidth(KNOB_SIZE);
    this.knobLeftCanvas.setHeight(KNOB_SIZE);
    this.knobLeftCanvas.setOverflow(Overflow.HIDDEN);

    // changing a position the right.
    this.knobRightCanvas.setLeft(this.borderCanvas.getLeft() + this.borderCanvas.getWidth());
    this.knobRightCanvas.setTop(this.borderCanvas.getTop() + this.borderCanvas.getHeight() / 2 - 3);
    this.knobRightCanvas.setWidth(KNOB_SIZE);
    this.knobRightCanvas.setHeight(KNOB_SIZE);
    this.knobRightCanvas.setOverflow(Overflow.HIDDEN);

    // changing a position the move.
    this.knobMoveCanvas.setLeft(this.borderCanvas.getWidth() + this.borderCanvas.getLeft() - KNOB_MOVE_SIZE - KNOB_SIZE);
    this.knobMoveCanvas.setTop(this.borderCanvas.getTop() - KNOB_MOVE_SIZE - KNOB_SIZE);
    this.knobMoveCanvas.setWidth(KNOB_MOVE_SIZE);
    this.knobMoveCanvas.setHeight(KNOB_MOVE_SIZE);
    this.knobMoveCanvas.setDragAppearance(DragAppearance.OUTLINE);

    // changing a position the top left.
    this.knobTopLeftCanvas.setLeft(this.borderCanvas.getLeft() - KNOB_SIZE + KNOB_SIZE / 6);
    this.knobTopLeftCanvas.setTop(this.borderCanvas.getTop() - KNOB_SIZE + KNOB_SIZE / 6);
    this.knobTopLeftCanvas.setWidth(KNOB_SIZE);
    this.knobTopLeftCanvas.setHeight(KNOB_SIZE);
    this.knobTopLeftCanvas.setOverflow(Overflow.HIDDEN);

    // changing a position the top right.
    this.knobTopRightCanvas.setLeft(this.borderCanvas.getLeft() + this.borderCanvas.getWidth());
    this.knobTopRightCanvas.setTop(this.borderCanvas.getTop() - KNOB_SIZE + KNOB_SIZE / 6);
    this.knobTopRightCanvas.setWidth(KNOB_SIZE);
    this.knobTopRightCanvas.setHeight(KNOB_SIZE);
    this.knobTopRightCanvas.setOverflow(Overflow.HIDDEN);

    // changing a position the bottom left.
    this.knobBottomLeftCanvas.setLeft(this.borderCanvas.getLeft() - KNOB_SIZE + KNOB_SIZE / 6);
    this.knobBottomLeftCanvas.setTop(this.borderCanvas.getTop() + this.borderCanvas.getHeight());
    this.knobBottomLeftCanvas.setWidth(KNOB_SIZE);
    this.knobBottomLeftCanvas.setHeight(KNOB_SIZE);
    this.knobBottomLeftCanvas.setOverflow(Overflow.HIDDEN);

    // changing a position the bottom right.
    this.knobBottomRightCanvas.setLeft(this.borderCanvas.getLeft() + this.borderCanvas.getWidth());
    this.knobBottomRightCanvas.setTop(this.borderCanvas.getTop() + this.borderCanvas.getHeight());
    this.knobBottomRightCanvas.setWidth(KNOB_SIZE);
    this.knobBottomRightCanvas.setHeight(KNOB_SIZE);
    this.knobBottomRightCanvas.setOverflow(Overflow.HIDDEN);

    // Sets the bottom level canvas.
    this.sendToBack();
  }

  /**
   * Method will show only border canvas.
   */
  public void showOnlyBorder() {
    this.setVisibleKnobs(false, false, false, false);
    this.setVisibleKnobMoveImage(Visibility.HIDDEN);
    this.setVisibleKnobBorder(Visibility.VISIBLE);
  }

  /**
   * Showing all knobs which depend on the place of the real grid element. <br/>
   * In this method we can determine that knob should be drawn.
   */
  public void showKnobs() {
    // repositionKnobs already clears the potential list, and the list is cleared again below
    // before it is refilled.
    this.repositionKnobs();

    boolean canShowTop, canShowBottom, canShowLeft, canShowRight;

    // Clear the potential virtual grid element list.
    this.potentialVirtualGridElementList.clear();

    List<VirtualGridElement> vgeList = null;

    // virtual grid elements of the page.
    vgeList = RealGridKnobsHelper.getVirtualGridElementListForPage(this.realGridElement.getParentElement(), this.realGridElement.getPage());

    // A page with no virtual grid elements gets the border only. bringToFront(false) raises the
    // knobs but leaves the border where sendToBack put it.
    if (vgeList.isEmpty()) {
      this.setVisibleKnobs(false, false, false, false);
      this.setVisibleKnobMoveImage(Visibility.HIDDEN);
      this.setVisibleKnobBorder(Visibility.VISIBLE);
      this.bringToFront(false);

      return;
    }

    List<VirtualGridElement> overlapVirtualGrids = RealGridKnobsMoveHelper.getOverlappedVirtualGridElementList(RealGridKnobsHelper
        .getCoordinatesFromCanvas(this.realGridElement), this.realGridElement.getParentElement());

    // With more than one overlapped virtual grid element, the nearest-neighbour overlap rule is
    // skipped on every side.
    boolean realGridOverlapManyVirtualGridElement = overlapVirtualGrids.size() > 1;

    // check if can show top knob.
    vgeList = RealGridKnobsHelper.getPotencialVGElementListTopSide(this.realGridElement);

    // A side's knob needs the helper's check to pass. It also needs either the element to overlap
    // several virtual grid elements or the nearest neighbour on that side to be overlappable. The
    // && short-circuits, so the neighbour list is only sorted when the helper check passes.
    canShowTop = RealGridKnobsHelper.canShowTopKnob(this.realGridElement,
        vgeList)
        && (realGridOverlapManyVirtualGridElement || checkIfFirstTopCanBeOverlapped(vgeList));
    // Candidates from all four sides are collected into one list without removing duplicates. The
    // list is read through getPotentialVirtualGridElementList.
    this.potentialVirtualGridElementList.addAll(vgeList);

    // check if can show bottom knob.
    vgeList = RealGridKnobsHelper.getPotencialVGElementListBottomSide(this.realGridElement);

    canShowBottom = RealGridKnobsHelper.canShowBottomKnob(this.realGridElement, vgeList)
        && (realGridOverlapManyVirtualGridElement || checkIfFirstBottomCanBeOverlapped(vgeList));
    this.potentialVirtualGridElementList.addAll(vgeList);

    // check if can show left knob.
    vgeList = RealGridKnobsHelper.getPotencialVGElementListLeftSide(this.realGridElement);

    canShowLeft = RealGridKnobsHelper.canShowLeftKnob(this.realGridElement, vgeList)
        && (realGridOverlapManyVirtualGridElement || checkIfFirstLeftCanBeOverlapped(vgeList));
    this.potentialVirtualGridElementList.addAll(vgeList);

    // check if can show right knob.
    vgeList = RealGridKnobsHelper.getPotencialVGElementListRightSide(this.realGridElement);

    canShowRight = RealGridKnobsHelper.canShowRightKnob(this.realGridElement, vgeList)
        && (realGridOverlapManyVirtualGridElement || checkIfFirstRightCanBeOverlapped(vgeList));
    this.potentialVirtualGridElementList.addAll(vgeList);

    //if element have forbidden right to resize, knobs won't be draw.
    if (!MetaDataHelper.canResize(this.realGridElement.getPlanning().getContentMetaData())) {
        canShowTop = false;
        canShowBottom = false;
      canShowLeft = false;
      canShowRight = false;
    }

    // setVisibleKnobs already shows the move knob whenever the move right is held. The check below
    // must stay after this call so that the allowed move type can hide it again.
    this.setVisibleKnobs(canShowTop, canShowBottom, canShowLeft, canShowRight);

    if (ConstantsLib.getApplicationData().getExecRight(ConstantsLib.ApplicationRights.REAL_GRID_ELEMENT_MOVE_ON_PAGE) && getAllowedMoveType() ){
        this.setVisibleKnobMoveImage(Visibility.VISIBLE);
    }else{
        this.setVisibleKnobMoveImage(Visibility.HIDDEN);
    }

    this.setVisibleKnobBorder(Visibility.VISIBLE);
    this.bringToFront(false);
  }

    /**
     * Any move type other than these four values hides the move knob.
     */
    private boolean getAllowedMoveType(){
        return MetaDataHelper.getAllowedMoveType(this.realGridElement.getPlanning().getContentMetaData()) == RealGridMoveType.PAGE
                || MetaDataHelper.getAllowedMoveType(this.realGridElement.getPlanning().getContentMetaData()) == RealGridMoveType.DOCUMENT
                || MetaDataHelper.getAllowedMoveType(this.realGridElement.getPlanning().getContentMetaData()) == RealGridMoveType.PUBLICATION
                || MetaDataHelper.getAllowedMoveType(this.realGridElement.getPlanning().getContentMetaData()) == RealGridMoveType.SUBPUBLICATION;
    }

  /**
   * Method check if the nearest virtualGridElement above the real grid element can be overlapped.
   *
   * @param vgeList - virtualGridElement list
   * @return true if virtualGridElement is possibility to resize under itself.
   */
  private boolean checkIfFirstTopCanBeOverlapped(List<VirtualGridElement> vgeList) {
    // A null or empty list yields true because no neighbour can block the side. The caller's list
    // is sorted in place so that the nearest element above, the one with the largest Y, comes
    // first.
    boolean result = true;

    if (null != vgeList && !vgeList.isEmpty()) {
      // get virtualGridElement which is over real grid element.
      Collections.sort(vgeList, new VirtualGridComparatorYDesc());
      // result is false if virtualGridElement cannot be overlapped.
      result = MetaDataHelper.canOverlap(vgeList.get(0).getPageTemplateElement().getContentMetaData());
    }

    return result;
  }

  /**
   * Method check if the nearest virtualGridElement below the real grid element can be overlapped.
   *
   * @param vgeList - virtualGridElement list
   * @return true if virtualGridElement is possibility to resize under itself.
   */
  private boolean checkIfFirstBottomCanBeOverlapped(List<VirtualGridElement> vgeList) {
    // Ascending Y puts the nearest element below first. A null or empty list yields true, and the
    // list is sorted in place.
    boolean result = true;

    if (null != vgeList && !vgeList.isEmpty()) {
      // get virtualGridElement which is below real grid element.
      Collections.sort(vgeList, new VirtualGridComparatorYAsc());
      // result is false if virtualGridElement cannot be overlapped.
      result = MetaDataHelper.canOverlap(vgeList.get(0).getPageTemplateElement().getContentMetaData());
    }

    return result;
  }

  /**
   * Method check if the nearest virtualGridElement on the right side can be overlapped.
   *
   * @param vgeList - virtualGridElement list
   * @return true if virtualGridElement is possibility to resize under itself.
   */
  private boolean checkIfFirstRightCanBeOverlapped(List<VirtualGridElement> vgeList) {
    // Ascending X puts the nearest element to the right first. A null or empty list yields true,
    // and the list is sorted in place.
    boolean result = true;

    if (null != vgeList && !vgeList.isEmpty()) {
      // get virtualGridElement which is in right side real grid element.
      Collections.sort(vgeList, new VirtualGridComparatorXAsc());
      // result is false if virtualGridElement cannot be overlapped.
      result = MetaDataHelper.canOverlap(vgeList.get(0).getPageTemplateElement().getContentMetaData());
    }

    return result;
  }

  /**
   * Method check if the nearest virtualGridElement on the left side can be overlapped.
   *
   * @param vgeList - virtualGridElement list
   * @return true if virtualGridElement is possibility to resize under itself.
   */
  private boolean checkIfFirstLeftCanBeOverlapped(List<VirtualGridElement> vgeList) {
    // Descending X puts the nearest element to the left first. A null or empty list yields true,
    // and the list is sorted in place.
    boolean result = true;

    if (null != vgeList && !vgeList.isEmpty()) {
      // get virtualGridElement which is in left side real grid element.
      Collections.sort(vgeList, new VirtualGridComparatorXDesc());
      // result is false if virtualGridElement cannot be overlapped.
      result = MetaDataHelper.canOverlap(vgeList.get(0).getPageTemplateElement().getContentMetaData());
    }

    return result;
  }

  /**
   * Hide all knob canvas and move knob.
   */
  public void hideKnobs() {
    this.setVisibleKnobs(false, false, false, false);
    this.setVisibleKnobMoveImage(Visibility.HIDDEN);
    this.setVisibleKnobBorder(Visibility.HIDDEN);
  }

  /**
   * Set border canvas in visibility mode.
   * @param visibility - visible or hidden
   */
  public void setVisibleKnobBorder(Visibility visibility) {
    this.borderCanvas.setVisibility(visibility);
  }

  /**
   * Set move knob canvas in visibility mode.
   * @param visibility - visible or hidden
   */
  public void setVisibleKnobMoveImage(Visibility visibility) {
    this.knobMoveCanvas.setVisibility(visibility);
  }

  /**
   * Method setting visibility to top, bottom, left, right knobs.
   * @param top - visible or hidden
   * @param bottom - visible or hidden
   * @param left - visible or hidden
   * @param right - visible or hidden
   */
  public void setVisibleKnobs(boolean top, boolean bottom, boolean left, boolean right) {
    // Every knob is hidden first, so a flag that is now false also hides a knob shown by an
    // earlier call. The resize right gates all eight resize knobs. The border is always made
    // visible.
    this.knobTopCanvas.setVisibility(Visibility.HIDDEN);
    this.knobBottomCanvas.setVisibility(Visibility.HIDDEN);
    this.knobLeftCanvas.setVisibility(Visibility.HIDDEN);
    this.knobRightCanvas.setVisibility(Visibility.HIDDEN);

    this.knobTopRightCanvas.setVisibility(Visibility.HIDDEN);
    this.knobTopLeftCanvas.setVisibility(Visibility.HIDDEN);
    this.knobBottomLeftCanvas.setVisibility(Visibility.HIDDEN);
    this.knobBottomRightCanvas.setVisibility(Visibility.HIDDEN);

    if ( ConstantsLib.getApplicationData().getExecRight(ConstantsLib.ApplicationRights.GRID_ELEMENT_RESIZE)) {
        setVisibility(top, bottom, left, right);
    }

    if (ConstantsLib.getApplicationData().getExecRight(ConstantsLib.ApplicationRights.REAL_GRID_ELEMENT_MOVE_ON_PAGE)) {
         this.setVisibleKnobMoveImage(Visibility.VISIBLE);
    }

    this.setVisibleKnobBorder(Visibility.VISIBLE);
  }

    /**
     * A corner knob is shown only when both of its adjacent sides are allowed.
     */
    private void setVisibility(boolean top, boolean bottom, boolean left, boolean right) {
        if (bottom) {
            this.knobBottomCanvas.setVisibility(Visibility.VISIBLE);
        }

        if (top) {
            this.knobTopCanvas.setVisibility(Visibility.VISIBLE);
        }

        if (left) {
            this.knobLeftCanvas.setVisibility(Visibility.VISIBLE);
        }

        if (right) {
            this.knobRightCanvas.setVisibility(Visibility.VISIBLE);
        }

        if (top && right) {
            this.knobTopRightCanvas.setVisibility(Visibility.VISIBLE);
        }

        if (left && top) {
            this.knobTopLeftCanvas.setVisibility(Visibility.VISIBLE);
        }

        if (bottom && right) {
            this.knobBottomRightCanvas.setVisibility(Visibility.VISIBLE);
        }

        if (left && bottom) {
            this.knobBottomLeftCanvas.setVisibility(Visibility.VISIBLE);
        }
    }

  /**
   * Restart knobs and real grid element.
   * Real grid element is drawn in new position and knobs has to be restarted to new position.
   */
  public void restartKnobs() {
    // The knobs are placed before afterResize is called on the element. showKnobs repositions the
    // canvases a second time.
    this.repositionKnobs();
    this.showKnobs();
    this.realGridElement.afterResize();
  }

  /**
   * Opacity Real Grid Element setting in 25% when real grid element is moving or resizing.
   */
  public void setNewOpacityRealGridElementWhenMoveOrSizeChangeTo25() {
    // The opacity is restored to 100 by setOryginalOpacityRealGridElementWhenMoveOrSizeChange.
    this.realGridElement.setOpacity(25);
  }

  /**
   * Restores full opacity of the real grid element after moving or resizing.
   */
  public void setOryginalOpacityRealGridElementWhenMoveOrSizeChange() {
    this.realGridElement.setOpacity(100);
  }

  /**
   *  Returns Selected Real Grid Element List.
   *  @return realGridElementSelected list.
   */
  private List<RealGridElement> getSelectedRealGridElement() {
    // This differs from setSelectionRealGridElement only in the final argument passed to the
    // helper.
    ImagesUtils.Coordinates coord = RealGridKnobsHelper.createCoordinatesByCanvas(borderCanvas);
    List<RealGridElement> realGridOverlapped = RealGridKnobsMoveHelper.getOverlappedRealGridElementList(
        coord, this.realGridElement, false);

    return realGridOverlapped;
  }

  /**
   * Real grid elements overlapped by the border canvas are set into selection state when moving or resizing.
   * @return realGridOverlapped - selected real grid element.
   */
  public List<RealGridElement> setSelectionRealGridElement() {
    ImagesUtils.Coordinates coord = RealGridKnobsHelper.createCoordinatesByCanvas(borderCanvas);
    List<RealGridElement> realGridOverlapped = RealGridKnobsMoveHelper.getOverlappedRealGridElementList(
        coord, this.realGridElement, true);

    return realGridOverlapped;
  }

  /**
   * Type simple selection virtual grid element when element is resize.
   */
  public void setSelectionVirtualGridElementResize() {
    // The element is faded before the virtual grid elements under the border are looked up and
    // selected.
    this.setNewOpacityRealGridElementWhenMoveOrSizeChangeTo25();

    ImagesUtils.Coordinates coord = RealGridKnobsHelper.createCoordinatesByCanvas(borderCanvas);
    RealGridKnobsMoveHelper.getOverlappedVirtualGridElementListAndSelectIt(coord, this.realGridElement);
  }

  /**
   * Method return information, if element can be move or can be resize.
   * @return true - if element can be move or can be resize.
   */
  public boolean canResizeMoveRealGridElement() {
    List<RealGridElement> rgeList = this.getSelectedRealGridElement();
    List<VirtualGridElement> virtualsNotOverlapable = this.getVirtualsWhichCanNotBeOverlapped();
    // Moving or resizing is allowed in two cases. The first is when no other real grid element and
    // no non-overlappable virtual grid element lies under the border, and the helper accepts the
    // border's bounds. The second is when the only real grid element hit is this one, which
    // bypasses the virtual grid and helper checks. The border image is set to match the result.
    if ((this.isListNullOrEmpty(rgeList) && this.isListNullOrEmpty(virtualsNotOverlapable) && RealGridKnobsHelper.canMoveResizeElement(this.borderCanvas, this.realGridElement))
        || theSameRealGridElement(rgeList)) {
      this.setBorderImage(true);
      return true;
    }
    this.setBorderImage(false);
    return false;
  }

  /**
  * This method returns true, if in rgeList is only same real grid element.
  * @return true - only same real grid element in rgeList.
  */
  private boolean theSameRealGridElement(List<RealGridElement> rgeList) {
    return !this.isListNullOrEmpty(rgeList) && rgeList.size() == 1
        && rgeList.contains(this.realGridElement);
  }

  /**
   * Method return information, if list is null or list is empty.
   * @return true - if list is null or list is empty.
   */
  private boolean isListNullOrEmpty(final List<?> rgeList) {
    return null == rgeList || rgeList.isEmpty();
  }

  /**
   * Returns the virtual grid elements under the border that block a move. Overlappable ones are
   * removed, and so is any element whose top-left corner equals this real grid element's own
   * top-left, not the border's. The list is filtered in place and may be null if the helper
   * returns null.
   */
  private List<VirtualGridElement> getVirtualsWhichCanNotBeOverlapped() {
    final ImagesUtils.Coordinates coordinates = RealGridKnobsHelper.createCoordinatesByCanvas(borderCanvas);
    List<VirtualGridElement> list = RealGridKnobsMoveHelper.getOverlappedVirtualGridElementList(coordinates, this.realGridElement, false);
    if(list != null){
        Iterator<VirtualGridElement> it = list.iterator();
        while(it.hasNext()){
            VirtualGridElement vgElement = it.next();
            if(MetaDataHelper.canOverlap(vgElement.getPageTemplateElement().getContentMetaData())
                || (vgElement.getTop() == this.realGridElement.getTop() && vgElement.getLeft()== this.realGridElement.getLeft())){
                it.remove();
            }
        }
    }
    return list;
  }

  /**
   * Direct removing selection from real and virtual grid in this moment.
   */
  public void clearRealGridAndVirtualGridSelection() {
    RealGridKnobsHelper.removeSelectionFromVirtualGrid(this.realGridElement.getParentElement());
    RealGridKnobsHelper.removeSelectionFromRealGrid(this.realGridElement.getParentElement());
  }

  /**
   * Cancelling the stop event keeps the library from leaving the dragged knob at its drop point.
   * restartKnobs has already rebuilt every canvas from the element's geometry. The element is then
   * selected again under this identifier.
   */
  public void afterStopEvent(DragRepositionStopEvent event) {
    this.restartKnobs();
    event.cancel();
    BriefingSelectionService.selectByLeftClick(this.realGridElement, false, this.eventIdentifier);
  }

  /**
   * Getter for RealGridElement field.
   * @return RealGridElement
   */
  public RealGridElement getRealGridElement() {
    return this.realGridElement;
  }

  /**
   * Getter for BorderCanvas field.
   * @return BorderCanvas
   */
  public Canvas getBorderCanvas() {
    return this.borderCanvas;
  }

  /**
   * Getter for PotentialVirtualGridElementList field.
   * @return PotentialVirtualGridElementList
   */
  public List<VirtualGridElement> getPotentialVirtualGridElementList() {
    // Returns the live list, which showKnobs refills and repositionKnobs clears.
    return this.potentialVirtualGridElementList;
  }

  /**
   *Getter for KnobTopCanvas field.
   * @return KnobTopCanvas
   */
  public RealGridKnob getKnobTopCanvas() {
    return this.knobTopCanvas;
  }

  /**
   * Getter for KnobBottomCanvas field.
   * @return KnobBottomCanvas
   */
  public RealGridKnob getKnobBottomCanvas() {
    return this.knobBottomCanvas;
  }

  /**
   * Getter for KnobLeftCanvas field.
   * @return KnobLeftCanvas
   */
  public RealGridKnob getKnobLeftCanvas() {
    return this.knobLeftCanvas;
  }

  /**
   * Getter for KnobRightCanvas field.
   * @return KnobRightCanvas
   */
  public RealGridKnob getKnobRightCanvas() {
    return this.knobRightCanvas;
  }

  /**
   * Getter for KnobTopRightCanvas field.
   * @return KnobTopRightCanvas
   */
  public RealGridKnob getKnobTopRightCanvas() {
    return this.knobTopRightCanvas;
  }

  /**
   * Getter for KnobTopLeftCanvas field.
   * @return KnobTopLeftCanvas
   */
  public RealGridKnob getKnobTopLeftCanvas() {
    return this.knobTopLeftCanvas;
  }

  /**
   * Getter for KnobBottomLeftCanvas field.
   * @return KnobBottomLeftCanvas
   */
  public RealGridKnob getKnobBottomLeftCanvas() {
    return this.knobBottomLeftCanvas;
  }

  /**
   * Getter for KnobBottomRightCanvas field.
   * @return KnobBottomRightCanvas
   */
  public RealGridKnob getKnobBottomRightCanvas() {
    return this.knobBottomRightCanvas;
  }

  public void setBorderImage(boolean canMoveElement) {
    this.borderCanvas.setBorderImage(canMoveElement);
  }

  /**
   * The canvases cannot be used after this call, and no other method here creates them again.
   */
  public void destroyKnobs(){
    this.knobTopCanvas.destroy();
    this.knobBottomCanvas.destroy();
    this.knobLeftCanvas.destroy();
    this.knobRightCanvas.destroy();
    this.knobTopRightCanvas.destroy();
    this.knobTopLeftCanvas.destroy();
    this.knobBottomLeftCanvas.destroy();
    this.knobBottomRightCanvas.destroy();
    this.knobMoveCanvas.destroy();
    this.borderCanvas.destroy();
  }
}
