package com.velvilia.content.client.components.planning.briefing.components;

import com.velvilia.content.client.components.planning.briefing.clipboard.Clipboard;
import com.velvilia.content.client.components.planning.briefing.components.contextmenu.BriefingContextMenuProvider;
import com.velvilia.content.client.components.planning.briefing.components.contextmenu.VirtualGridContextMenuForBasicPerspectiveProvider;
import com.velvilia.content.client.components.planning.briefing.components.contextmenu.VirtualGridContextMenuForPrintPerspectiveProvider;
import com.velvilia.content.client.components.planning.briefing.components.contextmenu.iffunctions.MenuItemIfFunctions;
import com.velvilia.content.client.components.planning.briefing.controller.BriefingController;
import com.velvilia.content.client.components.planning.briefing.controller.MetaDataHelper;
import com.velvilia.content.client.components.planning.briefing.enums.BriefingPerspectiveEnum;
import com.velvilia.content.client.components.planning.briefing.enums.DataViewType;
import com.velvilia.content.client.components.planning.briefing.events.BucketsDroppedOnVirtualGridEvent;
import com.velvilia.content.client.components.planning.briefing.events.DataViewChangedEvent;
import com.velvilia.content.client.components.planning.briefing.events.DataViewChangedHandler;
import com.velvilia.content.client.components.planning.briefing.events.PerspectiveChangedEvent;
import com.velvilia.content.client.components.planning.briefing.events.PerspectiveChangedHandler;
import com.velvilia.content.client.components.planning.briefing.events.ShowDetailsTabEvent;
import com.velvilia.content.client.components.planning.briefing.helpers.BriefingClipboardService;
import com.velvilia.content.client.components.planning.briefing.helpers.BriefingSelectionService;
import com.velvilia.content.client.components.planning.briefing.interfaces.GridElements;
import com.velvilia.content.client.components.planning.briefing.interfaces.ISelectable;
import com.velvilia.content.client.components.planning.briefing.interfaces.Pasting;
import com.velvilia.content.client.components.planning.briefing.toolbar.VirtualGridToolbarCreator;
import com.velvilia.content.client.components.planning.planninggroup.BucketGroupConsumer;
import com.velvilia.content.client.components.productstree.ProductsTreeGrid;
import com.velvilia.content.client.services.Services;
import com.velvilia.content.client.utils.ImagesUtils;
import com.velvilia.content.shared.bucket.Bucket;
import com.velvilia.content.shared.pagetempates.PageTemplate;
import com.velvilia.content.shared.pagetempates.PageTemplateElement;
import com.velvilia.content.shared.spreads.Page;
import com.velvilia.content.shared.spreads.Spread;
import com.smartgwt.client.types.VerticalAlignment;
import com.smartgwt.client.util.EventHandler;
import com.smartgwt.client.util.SC;
import com.smartgwt.client.widgets.events.ClickEvent;
import com.smartgwt.client.widgets.events.ClickHandler;
import com.smartgwt.client.widgets.events.DropEvent;
import com.smartgwt.client.widgets.events.DropHandler;
import com.smartgwt.client.widgets.events.DropOutEvent;
import com.smartgwt.client.widgets.events.DropOutHandler;
import com.smartgwt.client.widgets.events.DropOverEvent;
import com.smartgwt.client.widgets.events.DropOverHandler;
import com.smartgwt.client.widgets.events.KeyPressEvent;
import com.smartgwt.client.widgets.events.KeyPressHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * Class containing virtual grid element.
 * </p>
 * 
 * 
 */
public class VirtualGridElement extends GridElementBase implements Pasting,
		BucketGroupConsumer {

	/**
	 * Enum used to set virtualgrid size change action type.
	 */
	public enum ChangeOfPossitionActionType {

		/**
		 * Move action.
		 */
		MOVE,

		/**
		 * Resize action.
		 */
		RESIZE,

		/**
		 * Drag and drop action.
		 */
		DRAG_DROP
	}

	private String documentId;

	private int pageIndex;

	private PageTemplate pageTemplate;

	private PageTemplateElement pageTemplateElement;

	private final String eventIdentifier;

	private double overlapSurfaceArea;

	/** dataType from last DataViewChangedEvent */
	protected DataViewType lastDataViewType;

	/** perspective from last PerspectiveChangedEvent */
	protected BriefingPerspectiveEnum currentPerspective;

	private boolean isSelected;

	private Page page;

	private Spread spread;

	private final BriefingContextMenuProvider menuForBasicPerspective;

	private final BriefingContextMenuProvider menuForPrintPerspective;

	/**
	 * Constructor of VirtualGridElement.
	 *
	 * @param eventIdentifier
	 *            provided eventIdentifier
	 * @param coordinates
	 *            set coordinates
	 * @param pageTemplate
	 *            set pagetemplate
	 * @param ptElement
	 *            set pagetemplate element
	 * @param page
	 *            set page
	 * @param spread
	 *            set spread
	 */
	public VirtualGridElement(final String eventIdentifier, final ImagesUtils.Coordinates coordinates,
			final PageTemplate pageTemplate, final PageTemplateElement ptElement,
			final Page page, final Spread spread) {
		// The colour index of the template element must be a numeric string; anything else makes
		// Integer.parseInt throw and the element is never built. A null ptElement fails here too.
		super(eventIdentifier, coordinates, Integer.parseInt(ptElement.getColorIndex()));
		// This runs before any field is assigned, so both null checks in loadConfig always pass
		// during construction. The data view type comes from the briefing config, while the
		// perspective always starts as BASIC.
		loadConfig();
		this.pageTemplate = pageTemplate;
		this.pageTemplateElement = ptElement;
		this.eventIdentifier = eventIdentifier;
		this.page = page;
		this.spread = spread;
		// The handlers are registered with this element as owner; destroy() removes them again
		// through unregisterHandlers(this).
		addEventListeners();
		setVirtualGridProperties();
		addHandlers();
		// createComponents reads the page template element, so it has to run after the field is
		// set above.
		createComponents();
		setAlign(VerticalAlignment.BOTTOM);
		setCanFocus(true);

		// Both menu providers must be assigned before setConextMenu below, which reads them.
		menuForPrintPerspective = VirtualGridContextMenuForPrintPerspectiveProvider.getInstance();
		menuForBasicPerspective = VirtualGridContextMenuForBasicPerspectiveProvider.getInstance();

		// The context menu follows the perspective from the briefing config, not
		// currentPerspective. Any perspective other than BASIC or PRINT_PREVIEW leaves no context
		// menu set.
		setConextMenu(BriefingController.getConfig().getPerspective());
	}

	/**
	 * Adds the toolbar if content may be created in this element.
	 */
	private void createComponents() {
		if (MetaDataHelper.canCreateContent(getPageTemplateElement().getContentMetaData())) {
			final VirtualGridToolbarCreator virtualGridToolbar = VirtualGridToolbarCreator
					.createToolbar(getEventIdentifier(), this);
			addMember(virtualGridToolbar.getToolbar());
		}
	}

	/**
	 * Load configuration from briefing config model.
	 */
	private void loadConfig() {
		if (this.lastDataViewType == null) {
			// set dataViewType
			this.lastDataViewType = BriefingController.getConfig().getDataViewType();
		}
		if (this.currentPerspective == null) {
			// set perspective
			this.currentPerspective = BriefingPerspectiveEnum.BASIC;
		}
	}

	/**
	 * Add common listeners for VirtualGridElement.
	 */
	private void addHandlers() {
		addDropOverHandler(new DropOverHandler() {

			@Override
			public void onDropOver(final DropOverEvent event) {
				// Show accept or decline border for this VirtualGridElement
				if (EventHandler.getDragTarget() instanceof ProductsTreeGrid) {
					// A drag from the products tree carries no grid element, so the dragged list
					// is empty. The border then turns red only when drag and drop is not allowed
					// for this template element.
					setSelectionBorder(null, ChangeOfPossitionActionType.DRAG_DROP);
				} else if (EventHandler.getDragTarget() instanceof GridElements) {
					setSelectionBorder((GridElements) EventHandler.getDragTarget(),
							ChangeOfPossitionActionType.DRAG_DROP);
				}
			}
		});

		addDropOutHandler(new DropOutHandler() {

			@Override
			public void onDropOut(final DropOutEvent event) {
				// Hide the border for this VirtualGridElement
				removeBorder();
			}
		});

		addDropHandler(new DropHandler() {

			@Override
			public void onDrop(final DropEvent event) {
				// Drops are refused here before onDropEvent runs, so the overlap and creation
				// logic only sees template elements that allow drag and drop.
				if (MetaDataHelper.canDragAndDrop(getPageTemplateElement().getContentMetaData())) {
					onDropEvent(event);
				} else {
					SC.say(Services.getTranslations().warning(),
							Services.getTranslations().dragAndDropNotAllowedForGridElement());
					event.cancel();
				}

			}
		});

		addKeyPressHandler(new KeyPressHandler() {

			@Override
			public void onKeyPress(final KeyPressEvent event) {
				// Ctrl+V pastes only outside the Print Preview perspective.
				if (event.isCtrlKeyDown() && "V".equals(event.getKeyName()) //$NON-NLS-1$ NO I18N
						// Not Print Preview perspective
						&& BriefingPerspectiveEnum.PRINT_PREVIEW != BriefingController.getConfig()
								.getPerspective()) {
					pasteAction(event);
				}
			}

		});
	}

	/**
	 * Paste action
	 *
	 * @param event
	 *            the event
	 */
	private void pasteAction(final KeyPressEvent event) {
		// Pasting needs both drag and drop rights on the template element and an enabled paste
		// item. If only the paste item is disabled, nothing happens and no message is shown.
		if (MetaDataHelper.canDragAndDrop(getPageTemplateElement().getContentMetaData())
				&& MenuItemIfFunctions.isPasteEnabled(VirtualGridElement.class)) {
			paste(Clipboard.getInstance().getGridElementsList(false), Clipboard.getInstance()
					.getStatus(), Clipboard.getInstance().getEntityTypeClipboard());
			focus();
		} else if (!MetaDataHelper.canDragAndDrop(getPageTemplateElement().getContentMetaData())) {
			SC.say(Services.getTranslations().warning(),
					Services.getTranslations().copyAndPasteNotAllowedForGridElement());
		}
		// The key event is cancelled in every case, including when nothing was pasted.
		event.cancel();
	}

	/**
	 * Execute on Drop Event.
	 * 
	 * @param event
	 *            drop event
	 */
	private void onDropEvent(final DropEvent event) {
		// find dragTarget: Catalogues or gridElements
		if (EventHandler.getDragTarget() instanceof ProductsTreeGrid) {
			createRealElement((ProductsTreeGrid) EventHandler.getDragTarget());
			// in case alt key is pushed show the details
			if (event.isAltKeyDown()) {
				// Holding Alt while dropping also opens the details tab for this element's event
				// identifier.
				Services.getEventBus().fireEvent(new ShowDetailsTabEvent(this.eventIdentifier), this);
			}
		} else { // otherwise: we have a gridElement

			// check for overlapping
			if (!MetaDataHelper.canOverlap(getPageTemplateElement().getContentMetaData())) {
				SC.say(Services.getTranslations().overlappingNotAllowed(),
						Services.getTranslations().overlappingNotAllowedMessage());
			}
			// if overlapping is allowed
			else if (EventHandler.getDragTarget() instanceof GridElements) {
				createRealGridElementFromPlanning((GridElements) EventHandler.getDragTarget());
			}
		}
		// Cancelling stops the default drop handling of the widget once this handler has dealt
		// with the drop.
		event.cancel();
	}

	/**
	 * Function removes border and sets selected to false.
	 */
	public void removeBorder() {
		// An empty border string clears the highlight. isSelected only tracks this border, not the
		// selection kept by BriefingSelectionService.
		setBorder(""); // remove Border //$NON-NLS-1$ No I18n
		setSelected(false);
	}

	/**
	 * Method for setting border during dragOver.
	 * 
	 * @param gridElements
	 *            the grid elements
	 * @param actionType
	 *            the action type
	 */
	public void setSelectionBorder(final GridElements gridElements,
			final ChangeOfPossitionActionType actionType) {

		final List<GridElements> listOfDraggedElements = prepareListOfDraggedElements(gridElements);

		// The border is red when the checks below return true, meaning the change is refused.
		// Otherwise it is green.
		if (canResizeOrMove(gridElements, actionType, listOfDraggedElements)
				|| isRealGridNotSourceAndCanNotDragDrop(listOfDraggedElements)) {
			setDeclineBorder();
		} else {
			setAcceptBorder();
		}
	}

	/**
	 * Can resize or move.
	 * 
	 * @param gridElements
	 *            the grid elements
	 * @param actionType
	 *            the action type
	 * @param listOfDraggedElements
	 *            the list of dragged elements
	 * @return true, if successful
	 */
	private boolean canResizeOrMove(final GridElements gridElements,
			final ChangeOfPossitionActionType actionType,
			final List<GridElements> listOfDraggedElements) {

		boolean result = false;
		// An empty list, as from a products tree drag, is never refused here.
		if (!listOfDraggedElements.isEmpty()) {

			if (actionType == ChangeOfPossitionActionType.RESIZE) {
				// A resize is refused only when the overlap check fails and the template element
				// also forbids resizing.
				result = checkContentMetaDataResize();
			} else {
				result = checkContentMetaDataMove(gridElements, listOfDraggedElements);
			}

		}
		return result;
	}

	/**
	 * Checks if is real grid not source and can not drag drop.
	 * 
	 * @param listOfDraggedElements
	 *            the list of dragged elements
	 * @return true, if is source real grid element
	 */
	private boolean isRealGridNotSourceAndCanNotDragDrop(
			final List<GridElements> listOfDraggedElements) {
		// An empty list counts as "not a real grid element", so a tree drag is refused whenever
		// drag and drop is forbidden.
		return ((!isSourceRealGridElement(listOfDraggedElements)) && !MetaDataHelper
				.canDragAndDrop(getPageTemplateElement().getContentMetaData()));
	}

	/**
	 * Set border with decline color
	 */
	public void setDeclineBorder() {
		setBorder("2px solid #ff0000"); // in order to display red border on
		// hover over //$NON-NLS-1$
		setSelected(true);
	}

	/**
	 * Set border with accept color
	 */
	public void setAcceptBorder() {
		setBorder("2px solid #00861E"); // in order to display green border on
		// hover over //$NON-NLS-1$
		setSelected(true);
	}

	/**
	 * Is source real grid element.
	 * 
	 * @param listOfDraggedElements
	 *            the list of dragged elements
	 * @return true, if is source real grid element
	 */
	private boolean isSourceRealGridElement(final List<GridElements> listOfDraggedElements) {
		// Only the first dragged element decides whether the source is a real grid element.
		return ((!listOfDraggedElements.isEmpty()) && (listOfDraggedElements.get(0) instanceof RealGridElement));
	}

	/**
	 * Check content meta data move.
	 * 
	 * @param gridElements
	 *            the grid elements
	 * @param listOfDraggedElements
	 *            the list of dragged elements
	 * @return true, if check content meta data move
	 */
	private boolean checkContentMetaDataMove(final GridElements gridElements,
			final List<GridElements> listOfDraggedElements) {
		// A move is refused when the overlap check fails, or when the dragged elements lack move
		// rights on this spread and page. The list is non-empty only when gridElements is
		// non-null, so the rights check runs whenever this is called.
		return (!BriefingClipboardService.checkOverlapping(getPageTemplateElement()
				.getContentMetaData(), false))
				|| ((gridElements != null) && !BriefingClipboardService.checkRights(
						listOfDraggedElements,
						BriefingClipboardService.getGridElementMoveRights(listOfDraggedElements),
						getSpread(), getPage()));
	}

	/**
	 * Check content meta data resize.
	 * 
	 * @return true, if check content meta data resize
	 */
	private boolean checkContentMetaDataResize() {
		return (!BriefingClipboardService.checkOverlapping(getPageTemplateElement()
				.getContentMetaData(), false))
				&& (!MetaDataHelper.canResize(getPageTemplateElement().getContentMetaData()));
	}

	/**
	 * Prepare list of dragged elements.
	 * 
	 * @param gridElements
	 *            the grid elements
	 * @return the list
	 */
	private List<GridElements> prepareListOfDraggedElements(final GridElements gridElements) {
		final List<GridElements> listOfDraggedElements = new ArrayList<GridElements>();
		// A null element gives an empty list rather than a list holding null.
		if (gridElements != null) {
			listOfDraggedElements.add(gridElements);
		}
		return listOfDraggedElements;
	}

	/**
	 * Creates real grid elements from the dragged and the selected elements.
	 * 
	 * @param gElement
	 *            the dragged element
	 */
	private void createRealGridElementFromPlanning(final GridElements gElement) {
		// Dragged plus selected elements at target position
		final List<GridElements> gElements = new ArrayList<GridElements>();
		// Every selected element is cast to GridElements; a selected object of any other type
		// throws ClassCastException.
		for (final ISelectable iSelectable : BriefingSelectionService.getSelectedElements()) {
			gElements.add((GridElements) iSelectable);
		}

		// Add elements - without duplicates
		if (!gElements.contains(gElement)) {
			gElements.add(gElement);
		}

		// The elements are pasted with CUT status, not COPY.
		BriefingClipboardService.virtualGridPaste(gElements, Clipboard.ClipboardStatus.CUT,
				Clipboard.EntityTypeClipboard.OTHER, this);

		// Remove element and/or child-element from PlanningElement
		BriefingController.getInstance().removeRealGridElementWithoutPlanning();
	}

	/**
	 * Set virtualGrid specific properties.
	 * 
	 */
	private void setVirtualGridProperties() {
		// Without this the drop over, drop out and drop handlers above never fire.
		setCanAcceptDrop(true);
		// Dont show the drop line
		setDropLineThickness(0);
	}

	/**
	 * Add listener to the event bus.
	 */
	private void addEventListeners() {

		Services.getEventBus().addHandler(this, DataViewChangedEvent.TYPE,
				new DataViewChangedHandler() {

					@Override
					public void onDataViewChangedEvent(final DataViewChangedEvent event) {
						// Only data view changes for this element's own event identifier are
						// stored. A null identifier on the event throws here.
						if (event.getEventIdentifier().equals(
								VirtualGridElement.this.eventIdentifier)) {
							// save the current dataview type
							VirtualGridElement.this.lastDataViewType = event.getDataViewType();

						}
					}
				});

		Services.getEventBus().addHandler(this, PerspectiveChangedEvent.TYPE,
				new PerspectiveChangedHandler() {

					@Override
					public void onPerspectiveChangedEvent(final PerspectiveChangedEvent event) {
						// currentPerspective changes only for matching events, but the context
						// menu below switches on every perspective event, whatever its identifier.
						if (event.getEventIdentifier().equals(getEventIdentifier())) {
							// save the current perspective
							VirtualGridElement.this.currentPerspective = event.getType();

						}
						setConextMenu(event.getType());

					}
				});

		addClickHandler(new ClickHandler() {

			@Override
			public void onClick(final ClickEvent event) {
				// clear selection
				BriefingSelectionService.clearAllSelection();
				event.cancel();
			}
		});

	}

	private void setConextMenu(final BriefingPerspectiveEnum briefingPerspectiveEnum) {
		if (BriefingPerspectiveEnum.BASIC == briefingPerspectiveEnum) {
			setContextMenu(this.menuForBasicPerspective.getMenu());
		}
		if (BriefingPerspectiveEnum.PRINT_PREVIEW == briefingPerspectiveEnum) {
			setContextMenu(this.menuForPrintPerspective.getMenu());
		}
	}

	/**
	 * Create a new Real Element based on selected buckets.
	 * 
	 * @param ptg
	 *            the ptg
	 */
	private void createRealElement(final ProductsTreeGrid ptg) {
		// The element is not created here; the event carries the selected buckets of the tree to
		// whichever handler builds the real element.
		Services.getEventBus().fireEvent(
				new BucketsDroppedOnVirtualGridEvent(getEventIdentifier(), this, ptg
						.getSelectedBuckets()), this);
	}

	/**
	 * Wraps the single bucket of a newly created group so it goes through the same event as a tree
	 * drop.
	 */
	private void createRealElementAfterGroupCreated(final Bucket bucket) {
		final List<Bucket> buckets = new ArrayList<Bucket>();
		buckets.add(bucket);
		Services.getEventBus().fireEvent(
				new BucketsDroppedOnVirtualGridEvent(getEventIdentifier(), this, buckets), this);
	}

	/**
	 * Gets the document id.
	 * 
	 * @return the document id
	 */
	public String getDocumentId() {
		return this.documentId;
	}

	/**
	 * Sets the document id.
	 * 
	 * @param documentId
	 *            the new document id
	 */
	public void setDocumentId(final String documentId) {
		this.documentId = documentId;
	}

	/**
	 * Gets the page index.
	 *
	 * @return the page index
	 */
	public int getPageIndex() {
		return this.pageIndex;
	}

	/**
	 * Sets the page index.
	 *
	 * @param pageIndex
	 *            the new page index
	 */
	public void setPageIndex(final int pageIndex) {
		this.pageIndex = pageIndex;
	}

	/**
	 * Gets the page template.
	 *
	 * @return the page template
	 */
	public PageTemplate getPageTemplate() {
		return this.pageTemplate;
	}

	/**
	 * Sets the page template.
	 *
	 * @param pageTemplate
	 *            the new page template
	 */
	public void setPageTemplate(final PageTemplate pageTemplate) {
		this.pageTemplate = pageTemplate;
	}

	/**
	 * Gets the page template element.
	 *
	 * @return the page template element
	 */
	public PageTemplateElement getPageTemplateElement() {
		return this.pageTemplateElement;
	}

	/**
	 * Sets the page template element.
	 *
	 * @param pageTemplateElement
	 *            the new page template element
	 */
	public void setPageTemplateElement(final PageTemplateElement pageTemplateElement) {
		this.pageTemplateElement = pageTemplateElement;
	}

	@Override
	public void paste(final List<GridElements> clipboardElements,
			final Clipboard.ClipboardStatus clipboardOperationType,
			final Clipboard.EntityTypeClipboard entityType) {
		BriefingClipboardService.virtualGridPaste(clipboardElements, clipboardOperationType,
				entityType, this);
	}

	/**
	 * Gets the overlap surface area.
	 *
	 * @return the overlap surface area
	 */
	public double getOverlapSurfaceArea() {
		return this.overlapSurfaceArea;
	}

	/**
	 * Sets the overlap surface area.
	 *
	 * @param surfaceArea
	 *            the new overlap surface area
	 */
	public void setOverlapSurfaceArea(final double surfaceArea) {
		this.overlapSurfaceArea = surfaceArea;
	}

	/**
	 * Checks if is selected.
	 *
	 * @return true, if is selected
	 */
	public boolean isSelected() {
		return this.isSelected;
	}

	/**
	 * Sets the selected.
	 *
	 * @param isSelected
	 *            the new selected
	 */
	public void setSelected(final boolean isSelected) {
		this.isSelected = isSelected;
	}

	/**
	 * Gets the page.
	 *
	 * @return the page
	 */
	public Page getPage() {
		return this.page;
	}

	/**
	 * Gets the spread.
	 *
	 * @return the spread
	 */
	public Spread getSpread() {
		return this.spread;
	}

	/**
	 * Sets the spread.
	 *
	 * @param spread
	 *            the new spread
	 */
	public void setSpread(final Spread spread) {
		this.spread = spread;
	}

	@Override
	public void groupCreated(final Bucket bucket) {
		createRealElementAfterGroupCreated(bucket);
	}

	@Override
	public void destroy() {
		super.destroy();
		// Removes the event bus handlers registered with this element as owner, so a destroyed
		// element no longer reacts to bus events.
		Services.getEventBus().unregisterHandlers(this);
	}

}
