/*
 * Turns a planning that groups child plannings into one cell of the briefing page grid. The cell
 * shows its children in one of three views: a stack of labels, a tile list of bucket images, or a
 * rendered print preview. It reacts to drag-and-drop, clicks, context menus, key presses and
 * resizes, and to event-bus events addressed to its event identifier. When the cell is smaller
 * than the configured minimum and its content does not fit, every child is hidden and a count
 * label showing the number of child plannings is drawn instead. Selection state lives in
 * BriefingSelectionService; this class shows knobs and borders to match it, and it must have its
 * knobs set through createKnobs before selection display or destroy use them.
 */
package com.velvilia.content.client.components.planning.briefing.components;

import com.google.gwt.core.client.Scheduler;
import com.velvilia.content.client.components.contentmetadata.MetaDataChangedCallback;
import com.velvilia.content.client.components.planning.briefing.clipboard.Clipboard;
import com.velvilia.content.client.components.planning.briefing.components.bucketimagelist.BucketImageList;
import com.velvilia.content.client.components.planning.briefing.components.bucketlabellist.VStackLabels;
import com.velvilia.content.client.components.planning.briefing.components.contextmenu.BriefingContextMenuProvider;
import com.velvilia.content.client.components.planning.briefing.components.contextmenu.BriefingDefaultContextMenu;
import com.velvilia.content.client.components.planning.briefing.components.contextmenu.RealGridContextMenuProvider;
import com.velvilia.content.client.components.planning.briefing.components.contextmenu.iffunctions.MenuItemIfFunctions;
import com.velvilia.content.client.components.planning.briefing.components.realgridknobs.RealGridKnobs;
import com.velvilia.content.client.components.planning.briefing.components.realgridknobs.RealGridKnobsHelper;
import com.velvilia.content.client.components.planning.briefing.components.renderingpreview.RenderingPreview;
import com.velvilia.content.client.components.planning.briefing.controller.BriefingController;
import com.velvilia.content.client.components.planning.briefing.controller.MetaDataHelper;
import com.velvilia.content.client.components.planning.briefing.controller.RenderingController;
import com.velvilia.content.client.components.planning.briefing.enums.BriefingPerspectiveEnum;
import com.velvilia.content.client.components.planning.briefing.enums.DataViewType;
import com.velvilia.content.client.components.planning.briefing.enums.PlanningChangeType;
import com.velvilia.content.client.components.planning.briefing.events.BriefingPlanningChangeEvent;
import com.velvilia.content.client.components.planning.briefing.events.BriefingPlanningChangeHandler;
import com.velvilia.content.client.components.planning.briefing.events.DataViewChangedEvent;
import com.velvilia.content.client.components.planning.briefing.events.DataViewChangedHandler;
import com.velvilia.content.client.components.planning.briefing.events.PerspectiveChangedEvent;
import com.velvilia.content.client.components.planning.briefing.events.PerspectiveChangedHandler;
import com.velvilia.content.client.components.planning.briefing.events.ShowDetailsTabEvent;
import com.velvilia.content.client.components.planning.briefing.events.TemplateVisibilityChangedEvent;
import com.velvilia.content.client.components.planning.briefing.events.TemplateVisibilityChangedHandler;
import com.velvilia.content.client.components.planning.briefing.helpers.BriefingClipboardService;
import com.velvilia.content.client.components.planning.briefing.helpers.BriefingSelectionService;
import com.velvilia.content.client.components.planning.briefing.helpers.RemoveElementFromRealGridHelper;
import com.velvilia.content.client.components.planning.briefing.interfaces.ChildrenController;
import com.velvilia.content.client.components.planning.briefing.interfaces.GridElements;
import com.velvilia.content.client.components.planning.briefing.interfaces.ISelectable;
import com.velvilia.content.client.components.planning.briefing.toolbar.RealGridToolbarCreator;
import com.velvilia.content.client.components.planning.events.PlanningSelectionChangedEvent;
import com.velvilia.content.client.components.planning.events.PlanningSetTemplatesEvent;
import com.velvilia.content.client.components.planning.events.PlanningSetTemplatesHandler;
import com.velvilia.content.client.components.planning.events.PlanningsTabChangedEvent;
import com.velvilia.content.client.components.planning.events.PlanningsTabChangedHandler;
import com.velvilia.content.client.components.planning.planningtab.PlanningTabSet;
import com.velvilia.content.client.components.planning.treegrid.PlanningsTreeGrid;
import com.velvilia.content.client.components.productstree.ProductsTreeGrid;
import com.velvilia.content.client.components.templates.TemplatesHelper;
import com.velvilia.content.client.dynamicgui.components.wizard.callback.WizardCallback;
import com.velvilia.content.client.dynamicgui.components.wizard.result.WizardResult;
import com.velvilia.content.client.services.Services;
import com.velvilia.content.client.services.handlers.HandlersRegistrar;
import com.velvilia.content.client.utils.ArrayOfColors;
import com.velvilia.content.client.utils.ClientUtils;
import com.velvilia.content.client.utils.ColorUtils;
import com.velvilia.content.client.utils.CountLabelUtils;
import com.velvilia.content.client.utils.Optional;
import com.velvilia.content.shared.bucket.Bucket;
import com.velvilia.content.shared.bucket.EntityClass;
import com.velvilia.content.shared.constants.ConstantsLib;
import com.velvilia.content.shared.contentmetadata.ContentMetaData;
import com.velvilia.content.shared.planning.Planning;
import com.velvilia.content.shared.spreads.Page;
import com.velvilia.content.shared.spreads.Spread;
import com.smartgwt.client.types.Overflow;
import com.smartgwt.client.util.BooleanCallback;
import com.smartgwt.client.util.EventHandler;
import com.smartgwt.client.util.SC;
import com.smartgwt.client.widgets.Canvas;
import com.smartgwt.client.widgets.Label;
import com.smartgwt.client.widgets.events.ClickEvent;
import com.smartgwt.client.widgets.events.ClickHandler;
import com.smartgwt.client.widgets.events.DropEvent;
import com.smartgwt.client.widgets.events.DropHandler;
import com.smartgwt.client.widgets.events.KeyPressEvent;
import com.smartgwt.client.widgets.events.KeyPressHandler;
import com.smartgwt.client.widgets.events.MouseOverEvent;
import com.smartgwt.client.widgets.events.MouseOverHandler;
import com.smartgwt.client.widgets.events.ResizedEvent;
import com.smartgwt.client.widgets.events.ResizedHandler;
import com.smartgwt.client.widgets.events.ShowContextMenuEvent;
import com.smartgwt.client.widgets.events.ShowContextMenuHandler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class RealGridElement extends GridElementBase implements GridElements, WizardCallback, MetaDataChangedCallback,
		HandlersRegistrar {

	/**
	 * Immutable empty list passed wherever a refresh or view change has no earlier selection to
	 * restore.
	 */
	private static final List<Planning> EMPTYLIST = Collections.emptyList();

	/**
	 * Shared by every instance. Each constructor overwrites it with its own toolbar height, so the
	 * last element built sets the value that isChildsHeightLowerThanContainer subtracts for all
	 * elements.
	 */
	private static int toolbarHeight = 0;

	/**
	 * Shared like toolbarHeight; it is subtracted only while templateLabelVisibility is true.
	 */
	private static int templateLabelHeight = 0;

	/**
	 * Created lazily on the first switch to the LABEL view and then kept and refreshed, even while
	 * another view is shown.
	 */
	private VStackLabels labelsList;

	/**
	 * Created lazily on the first switch to the IMAGE view and reused afterwards, like labelsList.
	 */
	private BucketImageList imagesList;

	/**
	 * Holds the parent planning, spread, page, colour index and the current data view type;
	 * changeDataView writes the view type back into it.
	 */
	private final RealGridElementInputData inputData;

	private TemplateNameLabel templateLabel;

	/**
	 * Written only inside the deferred command of showHideKnobs, so it lags a selection change by
	 * one deferred cycle.
	 */
	private boolean selected;

	private RenderingPreview renderingPreview;

	/**
	 * Keeps the LABEL or IMAGE view chosen by the user. Print preview does not overwrite it, so
	 * returning to the BASIC perspective restores that view, and getActualChildrenContainer picks
	 * its list from this value.
	 */
	private DataViewType lastDataViewType;

	/**
	 * Stays null until createKnobs or setKnobs is called.
	 */
	private RealGridKnobs knobs;

	private RealGridToolbarCreator realGridToolbar;

	/**
	 * Remembers whether the template name should be shown, even while the preview view has taken
	 * the label out of the members.
	 */
	private boolean templateLabelVisibility = false;

	/**
	 * Created on demand by addPlanningNumber and then reused; it is attached as a child, not as a
	 * member.
	 */
	private Label countLabel;

	/**
	 * Updated by changePerspective and by PerspectiveChangedEvent; afterResize and
	 * ifComponentIsTooSmallThenHideIt read it to leave print preview untouched.
	 */
	protected BriefingPerspectiveEnum currentPerspective;

	/**
	 * Cached result of getFontColor.
	 */
	private String fontColor;

	/**
	 * Constructor.
	 *
	 * @param inputData input data
	 */
	public RealGridElement(RealGridElementInputData inputData) {
		// The order of steps matters. The data view type must be stored before changePerspective,
		// because the BASIC branch rebuilds the view from it. The toolbar is added only after the
		// view is built, so the show/hide calls made inside changePerspective find no toolbar and
		// do nothing; setToolbarPropertiesAndBehaviour then applies the visibility once the
		// toolbar exists.
		super(inputData.getEventIdentifier(), inputData.getCoordinates(), inputData.getTemplateBgColorIndex());
		this.inputData = inputData;
		this.templateLabelVisibility = inputData.isTemplateLabelVisible();
		// The label has to exist before changeTemplateLabelVisibility runs a few lines below,
		// since that call changes its text and membership.
		this.templateLabel = new TemplateNameLabel(0);
		this.templateLabel.setStyleName("wordWrap");
		this.templateLabel.setWrap(false);
		setPropertiesOfRealGrid();
		setLastDataViewType(inputData.getDataViewType());
		changeTemplateLabelVisibility(inputData.isTemplateLabelVisible());
		// Reads the perspective from the global briefing config rather than from the input data.
		changePerspective(BriefingController.getConfig().getPerspective());
		setContextMenu();
		addHandlers();
		addToolbar(inputData);
		setToolbarPropertiesAndBehaviour();

		// Preselection goes through the selection service so that knobs and the template grid are
		// updated the same way as for a click.
		if (inputData.getRealGridPlanning().isSelected()) {
			BriefingSelectionService.selectElement(this);
		}
	}

	/**
	 * Records the toolbar and template label heights in the shared static fields, then recomputes
	 * toolbar visibility and the height of the active child list now that the toolbar is part of
	 * the layout.
	 */
	private void setToolbarPropertiesAndBehaviour() {
		setToolbarHeight(realGridToolbar.getToolbar().getHeight());
		setTemplateLabelHeight(templateLabel.getHeight());
		updateVisibilityOfRealGridToolbar(currentPerspective);
		updateSizeOfRealGridForToolbar();
	}

	private void addToolbar(RealGridElementInputData inputData) {
		realGridToolbar = RealGridToolbarCreator.createToolbar(getEventIdentifier(), inputData);
		addMember(realGridToolbar.getToolbar());
	}

	private void setContextMenu() {
		final BriefingContextMenuProvider menu = RealGridContextMenuProvider.getInstance();
		setContextMenu(menu.getMenu());
	}

	/**
	 * Each list that exists is resized whether or not it is the active view, using the template
	 * label's current membership as the flag.
	 */
	private void updateSizeOfRealGridForToolbar() {

		if (labelsList != null) {
			changeChildSize(labelsList, hasMember(templateLabel));
		}
		if (imagesList != null) {
			changeChildSize(imagesList, hasMember(templateLabel));
		}
	}

	/**
	 * Print preview always hides the toolbar. In other perspectives it is hidden only when the
	 * cell is below the minimum size and its content would not fit in the space that is left.
	 */
	private void updateVisibilityOfRealGridToolbar(BriefingPerspectiveEnum currentPerspective) {
		if (BriefingPerspectiveEnum.PRINT_PREVIEW == currentPerspective) {
			hideRealGridToolbar();
			return;
		} else if (isRealGridToSmallToShowElements() && !isChildsHeightLowerThanContainer()) {
			hideRealGridToolbar();
			return;
		} else {
			showRealGridToolbar();
		}
	}

	/**
	 * Every new member passes the size check first; members are then inserted at consecutive
	 * positions starting at position. Calling super.addMember directly skips the count-label step
	 * of this class's addMember(Canvas).
	 */
	public void addMembers(Canvas[] newMembers, int position) {
		hideAllComponentsWhenToSmallToDraw(newMembers);
		for (int i = 0; i < newMembers.length; i++) {
			super.addMember(newMembers[i], position + i);
		}
	}

	public void addMembers(Canvas... newMembers) {
		hideAllComponentsWhenToSmallToDraw(newMembers);
		for (Canvas newMember : newMembers) {
			super.addMember(newMember);
		}
	}

	/**
	 * A null or empty array is a no-op.
	 */
	private void hideAllComponentsWhenToSmallToDraw(Canvas[] newMembers) {
		if (newMembers != null && newMembers.length > 0) {
			for (Canvas canvas : newMembers) {
				ifComponentIsTooSmallThenHideIt(canvas);
			}
		}
	}

	/**
	 * After the member is added, a cell that is too small and whose content does not fit gets the
	 * count label, unless the label or the rendering preview is already a member.
	 */
	@Override
	public void addMember(Canvas component) {
		ifComponentIsTooSmallThenHideIt(component);
		super.addMember(component);
		if (isRealGridToSmallToShowElements() && !isChildsHeightLowerThanContainer() && !hasMember(countLabel)
				&& !hasMember(renderingPreview)) {
			addPlanningNumber();
		}
	}

	/**
	 * The tooltip is rebuilt on every hover, so it always lists the current child plannings. The
	 * label is attached only if it fits with a margin on each side. For example, with left = 5 and
	 * a label height of 30, the cell must be taller than 40 pixels; the same rule applies to the
	 * width using top.
	 */
	private void addPlanningNumber() {
		if (countLabel == null) {
			countLabel = CountLabelUtils.createCountLabel(5, 5, "planningCountLabel");
			countLabel.setHoverOpacity(95);
			countLabel.addMouseOverHandler(new MouseOverHandler() {
				@Override
				public void onMouseOver(MouseOverEvent event) {
					countLabel.setPrompt(CountLabelUtils.createPlanningListToolTip(getParentPlanning()
							.getListPlanning()));
					countLabel.setHoverWrap(false);

				}
			});
		}
		if (countLabel.getHeight().intValue() + (countLabel.getLeft() * 2) < getHeight().intValue()
				&& countLabel.getWidth().intValue() + (countLabel.getTop() * 2) < getWidth().intValue()) {
			addChild(countLabel);
			setCountLabelContents();
		}
	}

	/**
	 * Requires countLabel to be non-null; the text is the number of child plannings of the parent
	 * planning.
	 */
	public void setCountLabelContents() {
		countLabel.setContents("<center>" + getParentPlanning().getListPlanning().size() + "</center>");
	}

	/**
	 * In print preview nothing is hidden, so the preview stays visible at any size. Otherwise a
	 * component added to an undersized, overflowing cell is hidden, and the count label is
	 * detached so that addPlanningNumber can attach it again.
	 */
	private void ifComponentIsTooSmallThenHideIt(Canvas component) {
		if (isRealGridToSmallToShowElements() && !isChildsHeightLowerThanContainer()
				&& (BriefingPerspectiveEnum.PRINT_PREVIEW != currentPerspective)) {
			component.hide();
			if (countLabel != null && hasMember(countLabel)) {
				removeChild(countLabel);
			}
		}

	}

	/**
	 * True when either dimension is below its configured minimum, for example a width of 80
	 * against a minimum of 100 even if the height is fine.
	 */
	private boolean isRealGridToSmallToShowElements() {
		return getWidth().intValue() < BriefingController.getConfig().getRealGridElementMinimumWidth()
				|| getHeight().intValue() < BriefingController.getConfig().getRealGridElementMinimumHeight();
	}

	/**
	 * Unlike addMember(Canvas), inserting at a position never adds the count label.
	 */
	@Override
	public void addMember(Canvas component, int position) {
		ifComponentIsTooSmallThenHideIt(component);
		super.addMember(component, position);
	}

	/**
	 * Registers the widget handlers, plus bus handlers owned by this element so that destroy can
	 * unregister them. Every bus handler ignores events whose identifier does not equal this
	 * element's event identifier.
	 */
	private void addHandlers() {
		addDropHandler(new DropHandler() {
			@Override
			public void onDrop(DropEvent event) {
				// Only drags from the products tree are handled. The drop event is cancelled in
				// every case, so the widget's default drop behaviour never runs.
				if (EventHandler.getDragTarget() instanceof ProductsTreeGrid) {
					dropProductTreeGrid(event.isAltKeyDown());
				}
				event.cancel();
			}

			private void dropProductTreeGrid(boolean altKeyDown) {
				final List<Bucket> listOfBuckets = ((ProductsTreeGrid) EventHandler.getDragTarget())
						.getSelectedBuckets();
				// New children are created for the selected buckets in the active child container.
				// The current number of child plannings is passed as the index, so they go after
				// the existing ones.
				ChildrenUtils.createChildrenAfterDrop(listOfBuckets, getActualChildrenContainer(),
						getParentPlanning(), getParentPlanning().getListPlanning().size(),
						inputData.getEventIdentifier());
				// Holding Alt while dropping also asks for the details tab to be shown.
				if (altKeyDown) {
					Services.getEventBus().fireEvent(new ShowDetailsTabEvent(inputData.getEventIdentifier()), this);
				}
			}
		});

		addShowContextMenuHandler(new ShowContextMenuHandler() {
			@Override
			public void onShowContextMenu(ShowContextMenuEvent event) {
				// Selection only follows the right click while a page template is selected. If the
				// default menu refuses to show, the event is cancelled and no menu appears.
				if (BriefingController.getInstance().getSelectedPageTemplate() != null) {
					changeSelectionOnRightClick(event);
				}
				if (!BriefingDefaultContextMenu.show(RealGridElement.this)) {
					event.cancel();
				}
			}
		});

		addClickHandler(new ClickHandler() {
			@Override
			public void onClick(ClickEvent event) {
				clickEvent(event);
			}
		});

		addResizedHandler(new ResizedHandler() {

			@Override
			public void onResized(ResizedEvent event) {
				// Children are resized using the template label's current membership, because a
				// resize changes the height that is available to them.
				changeTemplateVisibilityInChild(((RealGridElement) event.getSource())
						.hasMember(RealGridElement.this.templateLabel));

			}
		});

		Services.getEventBus().addHandler(this, BriefingPlanningChangeEvent.TYPE, new BriefingPlanningChangeHandler() {

			@Override
			public void onPlanningChangedEvent(BriefingPlanningChangeEvent event) {
				// Events fired from the BRIEFFING calling place are skipped. removeItself fires
				// exactly that kind of event, so an element's own removal does not come back to it
				// as a reload.
				if (event.getCallingPlace() != BriefingPlanningChangeEvent.CallingPlaceType.BRIEFFING
						&& event.getEventIdentifier().equals(RealGridElement.this.getEventIdentifier())) {
					reloadPlanning(event.getPlannings(), event.getChangeType());

				}

			}

		});

		Services.getEventBus().addHandler(this, DataViewChangedEvent.TYPE, new DataViewChangedHandler() {

			@Override
			public void onDataViewChangedEvent(DataViewChangedEvent event) {

				if (event.getEventIdentifier().equals(RealGridElement.this.getEventIdentifier())) {
					// The new type is stored before the view changes, because changeDataView calls
					// afterResize, and getActualChildrenContainer chooses the list from this
					// field.
					setLastDataViewType(event.getDataViewType());
					changeDataView(getLastDataViewType(), event.getOldSelection());
					afterResize();

				}

			}

		});

		Services.getEventBus().addHandler(this, TemplateVisibilityChangedEvent.TYPE,
				new TemplateVisibilityChangedHandler() {

					@Override
					public void onTemplateVisibilityChangedEvent(TemplateVisibilityChangedEvent event) {
						if (event.getEventIdentifier().equals(RealGridElement.this.getEventIdentifier())) {
							changeTemplateLabelVisibility(event.isShowTemplates());
						}

					}

				});

		Services.getEventBus().addHandler(this, PerspectiveChangedEvent.TYPE, new PerspectiveChangedHandler() {
			@Override
			public void onPerspectiveChangedEvent(PerspectiveChangedEvent event) {
				if (event.getEventIdentifier().equals(RealGridElement.this.getEventIdentifier())) {
					// The field is set here, and changePerspective sets it again.
					currentPerspective = event.getType();
					changePerspective(currentPerspective);
				}
			}
		});

		Services.getEventBus().addHandler(this, PlanningSetTemplatesEvent.TYPE, new PlanningSetTemplatesHandler() {
			@Override
			public void onPlanningSetTemplates(PlanningSetTemplatesEvent event) {
				// A new template is applied only to a selected element while the briefing tab is
				// active. getPlanning returns the parent planning, so both setChanged calls mark
				// the same object.
				if (event.getEventIdentifier().equals(RealGridElement.this.getEventIdentifier()) && selected
						&& PlanningTabSet.getSelectedPlanningTab() == PlanningTabSet.PlanningTabType.BRIEFING) {
					getPlanning().changeTemplate(event.getTemplate());
					templateLabel.changeTemplateName(TemplatesHelper.getTemplateLabel(getPlanning()));
					getPlanning().setChanged(true);
					getParentPlanning().setChanged(true);
					PlanningsTreeGrid.dispatchPageTemplateChangedEvent(RealGridElement.this.getEventIdentifier(),
							RealGridElement.this.getPlanning().getLocalId(), event.getTemplate(), RealGridElement.this
									.getPlanning().getLocalId());
				}

			}
		});

		Services.getEventBus().addHandler(this, PlanningsTabChangedEvent.TYPE, new PlanningsTabChangedHandler() {
			@Override
			public void onPlanningsTabChangedEvent(PlanningsTabChangedEvent event) {
				// When the user switches to the briefing tab, this element alone is passed to the
				// rendering controller.
				if (event.getComponentType() == PlanningTabSet.PlanningTabType.BRIEFING
						&& event.getEventIdentifier().equals(RealGridElement.this.getEventIdentifier())) {
					final List<RealGridElement> realGrids = new ArrayList<RealGridElement>();
					realGrids.add(RealGridElement.this);
					RenderingController.render(realGrids);
				}
			}
		});

		addKeyPressHandler(new KeyPressHandler() {

			@Override
			public void onKeyPress(KeyPressEvent event) {
				onKeyPressed(event);
			}

		});

		addMouseOverHandler(new MouseOverHandler() {

			@Override
			public void onMouseOver(MouseOverEvent event) {
				onMouseOverEvent(event);
			}

		});
	}

	/**
	 * Does nothing when no label or image list is active. Otherwise it shows this element's
	 * scrollbar and hides the scrollbars of sibling real grids, so at most one scrollbar among the
	 * siblings stays visible. The event is cancelled unless the count label is attached and
	 * visible.
	 */
	private void onMouseOverEvent(MouseOverEvent event) {
		if (getActualChildrenContainer() == null) {
			return;
		}
		getActualChildrenContainer().setScrollbarVisible();
		if (countLabel == null || countLabel.getParentElement() == null || !countLabel.isVisible()) {
			event.cancel();
		}
		hideScrollbarForOtherRealGridElement();
	}

	private void hideScrollbarForOtherRealGridElement() {
		for (RealGridElement rgElement : RealGridKnobsHelper.getRealGridElementList(getParentElement())) {
			if (rgElement != this && rgElement.getActualChildrenContainer() != null) {
				rgElement.getActualChildrenContainer().setScrollbarHidden();
			}
		}
	}

	/**
	 * Estimates whether the active list's content fits below the toolbar and the optional template
	 * label. For image lists, the rows are the child count divided by tiles per line, using
	 * integer division; with 7 children and 3 per line that gives 2 rows, so the size is 2*140 +
	 * 2*10 = 300, and fewer than one full row returns false. Label lists use their scroll height.
	 * With no active list the answer is false.
	 */
	private boolean isChildsHeightLowerThanContainer() {
		ChildrenController actualChildrenController = getActualChildrenContainer();
		if (actualChildrenController == null) {
			return false;
		}
		int scrollbarSize = 0;
		if (actualChildrenController instanceof BucketImageList) {
			int elementsCount = ((BucketImageList) actualChildrenController).getBucketImageChildList().size()
					/ ((BucketImageList) actualChildrenController).getTilesPerLine();
			if (elementsCount == 0) {
				return false;
			}
			scrollbarSize = elementsCount * 140 + (elementsCount * 10);
		} else {
			scrollbarSize = ((Canvas) actualChildrenController).getScrollHeight();
		}
		// Example: for a height of 400, a toolbar of 30 and a visible template label of 20, the
		// content fits if it is below 350.
		return scrollbarSize < getHeight().intValue() - toolbarHeight
				- (templateLabelVisibility ? templateLabelHeight : 0);
	}

	/**
	 * Ctrl+V pastes and Delete asks for confirmation before deleting. Both are blocked while the
	 * global config perspective is print preview.
	 */
	private void onKeyPressed(KeyPressEvent event) {
		if (event.isCtrlKeyDown() && "V".equals(event.getKeyName())
				&& BriefingPerspectiveEnum.PRINT_PREVIEW != BriefingController.getConfig().getPerspective()) {
			pasteAction(event);
		} else if ("Delete".equals(event.getKeyName())
				&& BriefingPerspectiveEnum.PRINT_PREVIEW != BriefingController.getConfig().getPerspective()) {
			SC.ask(Services.getTranslations().delete(), Services.getTranslations().deleteDataQuestion(),
					new BooleanCallback() {
						@Override
						public void execute(Boolean yesClicked) {
							if (yesClicked) {
								manageKeyHandlers();
							}
						}
					});
		}
	}

	/**
	 * Pasting is allowed only when the parent planning's metadata permits drag and drop. When it
	 * does not, a warning is shown. The key event is cancelled in both cases.
	 */
	private void pasteAction(KeyPressEvent event) {
		if (MetaDataHelper.canDragAndDrop(getParentPlanning().getContentMetaData())) {
			// The paste-enabled check is made against VirtualGridElement.class.
			if (MenuItemIfFunctions.isPasteEnabled(VirtualGridElement.class)) {
				paste(Clipboard.getInstance().getGridElementsList(false), Clipboard.getInstance().getStatus(),
						Clipboard.getInstance().getEntityTypeClipboard());
				focus();
			}
		} else if (!MetaDataHelper.canDragAndDrop(getParentPlanning().getContentMetaData())) {

			SC.say(Services.getTranslations().warning(), Services.getTranslations().copyAndPasteNotAllowedForGridElement());
		}
		event.cancel();
	}

	/**
	 * Selected child elements are removed from this cell. Each selected real grid then has all its
	 * plannings removed through the briefing controller.
	 */
	private void manageKeyHandlers() {
		List<ISelectable> elements = BriefingSelectionService.getSelectedElements();
		List<ISelectable> realGridelements = BriefingSelectionService.getSelectedRealGridElements();
		if (null != elements && !elements.isEmpty()) {
			RemoveElementFromRealGridHelper.removeElement(getEventIdentifier(), elements);
		}

		if (null != realGridelements && !realGridelements.isEmpty()) {
			for (ISelectable realGrid : realGridelements) {
				BriefingController.getInstance().removeAllPlanning(realGrid);
			}
		}
	}

	/**
	 * Clicks change the selection only while a page template is selected; the click is cancelled
	 * so it does not go further.
	 */
	private void clickEvent(ClickEvent event) {
		if (BriefingController.getInstance().getSelectedPageTemplate() != null) {
			changeSelection(event.isCtrlKeyDown());
		}
		event.cancel();
	}

	/**
	 * For REMOVE, the children whose planning identifiers are in the list are removed and the
	 * labels are updated. The whole element is destroyed once no child plannings remain. Every
	 * other change type just refreshes the view and the count.
	 */
	private void reloadPlanning(List<Planning> planningList, PlanningChangeType planningChangeType) {
		if (planningChangeType == PlanningChangeType.REMOVE) {
			List<ISelectable> allElements = getElementsOfRealGrid();
			RemoveElementFromRealGridHelper.removeElement(getEventIdentifier(),
					getElementsToBeRemoved(planningList, allElements));
			RemoveElementFromRealGridHelper.updateRealGridElementLabel(planningList);

			// destroy element only when there are not any plannings
			if (Optional.isNullOrEmpty(getPlanning().getListPlanning())) {
				destroy();
				return;
			}
		}
		this.refreshElementAndCountPlanning();

	}

	/**
	 * Matches by planning identifier. If the same identifier appears twice in planningList, the
	 * matching element is added twice.
	 */
	private List<ISelectable> getElementsToBeRemoved(List<Planning> planningList, List<ISelectable> allElements) {
		List<ISelectable> toBeRemoved = new ArrayList<ISelectable>();
		for (Planning planningToRemove : planningList) {
			for (ISelectable possibleToBeRemoved : allElements) {
				if (canBeRemoved(planningToRemove, possibleToBeRemoved)) {
					toBeRemoved.add(possibleToBeRemoved);
				}
			}
		}

		return toBeRemoved;
	}

	private boolean canBeRemoved(Planning planningToRemove, ISelectable possibleToBeRemoved) {
		return possibleToBeRemoved.getPlanning().getIdentifier().equals(planningToRemove.getIdentifier());
	}

	/**
	 * Returns only the elements of the active LABEL or IMAGE view. The list is empty in preview or
	 * when neither list has been built.
	 */
	public List<ISelectable> getElementsOfRealGrid() {
		List<ISelectable> allElements = new ArrayList<ISelectable>();
		VStackLabels labels = getLabelsList();
		BucketImageList images = getBucketImageList();
		if (labels == null && images == null) {
			return allElements;
		}

		if (labels != null && DataViewType.LABEL == getLastDataViewType()) {
			allElements.addAll(labels.getElements());
		} else if (images != null && DataViewType.IMAGE == getLastDataViewType()) {
			allElements.addAll(images.getElements());
		}

		return allElements;
	}

	/**
	 * Rebuilds the current view with no selection to restore, then updates the count if a count
	 * label exists.
	 */
	public void refreshElementAndCountPlanning() {
		refreshElement(EMPTYLIST);
		if (countLabel != null) {
			setCountLabelContents();
		}
	}

	private void changeSelectionOnRightClick(ShowContextMenuEvent event) {
		BriefingSelectionService.selectByRighClick(this, event.isCtrlKeyDown(), getEventIdentifier());

	}

	/**
	 * Elements that are not attached to a parent are ignored.
	 */
	private void changeSelection(boolean withCTRL) {
		if (this.getParentElement() != null) {
			BriefingSelectionService.selectByLeftClick(this, withCTRL, getEventIdentifier());
		}
	}

	@Override
	public String toString() {
		return TemplatesHelper.getTemplateLabel(getPlanning());
	}

	/**
	 * Sets the properties of the real grid.
	 */
	private void setPropertiesOfRealGrid() {
		// Overflow is hidden, so children beyond the bounds are clipped, and the cell is kept
		// inside its parent's rectangle.
		setOverflow(Overflow.HIDDEN);
		setKeepInParentRect(true);
		setCanFocus(true);
		setCanAcceptDrop(true);
		setCanDrop(true);
		setShowCustomScrollbars(false);
	}

	/**
	 * PRINT_PREVIEW swaps in the preview and drops the count label. BASIC restores the last label
	 * or image view and clears the border. Any other perspective leaves the view as it is. The
	 * toolbar rule below matches updateVisibilityOfRealGridToolbar.
	 */
	private void changePerspective(BriefingPerspectiveEnum perspective) {
		currentPerspective = perspective;
		if (perspective == BriefingPerspectiveEnum.PRINT_PREVIEW) {
			changeDataView(DataViewType.PREVIEW, EMPTYLIST);
			removeCountLabel();
			updateRenderingPreviewBorder();
		} else if (perspective == BriefingPerspectiveEnum.BASIC) {
			changeDataView(getLastDataViewType(), EMPTYLIST);
			removeBorder();
		}

		if ((isRealGridToSmallToShowElements() && !isChildsHeightLowerThanContainer())
				|| perspective == BriefingPerspectiveEnum.PRINT_PREVIEW) {
			hideRealGridToolbar();
		} else {
			showRealGridToolbar();
		}
	}

	public void updateRenderingPreviewBorder() {
		if (renderingPreview != null) {
			renderingPreview.setBorderVisibility();
		}
	}

	/**
	 * Adds the template label as the first member or removes it, resizes the child lists for the
	 * new space, and then reapplies the size-dependent hiding through afterResize.
	 */
	private void changeTemplateLabelVisibility(boolean showTemplates) {

		if (showTemplates) {
			templateLabel.changeTemplateName(TemplatesHelper.getTemplateLabel(getPlanning()));
			if (!hasMember(templateLabel)) {
				addMember(templateLabel, 0);
			}
		} else {
			if (hasMember(templateLabel)) {
				removeMember(templateLabel);
			}
		}
		changeTemplateVisibilityInChild(showTemplates);

		templateLabelVisibility = showTemplates;

		afterResize();

	}

	private void changeTemplateVisibilityInChild(boolean showTemplates) {
		if (labelsList != null) {
			changeChildSize(labelsList, showTemplates);

		}
		if (imagesList != null) {
			changeChildSize(imagesList, showTemplates);

		}
	}

	/**
	 * The type is written into inputData first, so removeDataViewComponents takes out every view
	 * except the new one. The preview branch hides the template label but puts the saved flag
	 * back, so the label comes back when a list view is shown again.
	 */
	private void changeDataView(DataViewType dataViewType, List<Planning> oldSelection) {
		inputData.setDataViewType(dataViewType);

		removeDataViewComponents();

		switch (dataViewType) {
			case LABEL:
				changeDataViewToLabelList(oldSelection);
				break;
			case IMAGE:
				changeDataViewToImagesList(oldSelection);
				break;
			case PREVIEW:
				changeDataViewToPreview();
				break;
			default:
				break;
		}

		if (dataViewType == DataViewType.PREVIEW) {
			boolean templateVisibilitiTMP = templateLabelVisibility;
			changeTemplateLabelVisibility(false);
			templateLabelVisibility = templateVisibilitiTMP;
		} else {
			changeTemplateLabelVisibility(templateLabelVisibility);
		}
	}

	/**
	 * The preview widget is built once and reused on later switches.
	 */
	private void changeDataViewToPreview() {
		hideRealGridToolbar();
		if (renderingPreview == null) {
			renderingPreview = new RenderingPreview(getEventIdentifier(), inputData.getRealGridPlanning(), this);
		}
		if (!hasMember(renderingPreview)) {
			addMember(renderingPreview);
		}
		if (PlanningTabSet.getSelectedPlanningTab() == PlanningTabSet.PlanningTabType.BRIEFING) {
			final List<RealGridElement> realGrids = new ArrayList<RealGridElement>();
			realGrids.add(this);
		}
	}

	/**
	 * A view is removed only if it exists, is not the current type and is still a member.
	 */
	private void removeDataViewComponents() {
		if (labelsList != null && inputData.getDataViewType() != DataViewType.LABEL && hasMember(labelsList)) {
			removeMember(labelsList);

		}

		if (imagesList != null && inputData.getDataViewType() != DataViewType.IMAGE && hasMember(imagesList)) {
			removeMember(imagesList);

		}

		if (renderingPreview != null && inputData.getDataViewType() != DataViewType.PREVIEW
				&& hasMember(renderingPreview)) {
			removeMember(renderingPreview);

		}

	}

	/**
	 * The first switch builds the list. Later switches refresh the existing list with no
	 * selection, then restore the selection that was passed in, including the list's parent if it
	 * is selectable.
	 */
	private void changeDataViewToLabelList(List<Planning> oldSelectedElements) {
		if (labelsList == null) {
			labelsList = new VStackLabels(getEventIdentifier(), inputData.getRealGridPlanning(),
					inputData.isTemplateLabelVisible(), this);
		} else {
			labelsList.refreshElement(EMPTYLIST);
		}

		if (!hasMember(labelsList)) {
			addMember(labelsList);
		}

		List<ISelectable> elementsForSelection = getElementsForSelection(labelsList.getElements(),
				labelsList.getParentElement());
		updateSelection(oldSelectedElements, elementsForSelection);
		changeChildSize(labelsList, hasMember(templateLabel));
	}

	/**
	 * Same steps as changeDataViewToLabelList, applied to the image list.
	 */
	private void changeDataViewToImagesList(List<Planning> oldSelectedElements) {
		if (imagesList == null) {
			imagesList = new BucketImageList(inputData.getEventIdentifier(), inputData.getRealGridPlanning(),
					inputData.isTemplateLabelVisible(), this);
		} else {
			imagesList.refreshElement(EMPTYLIST);
		}

		if (!hasMember(imagesList)) {
			addMember(imagesList);
		}

		List<ISelectable> elementsForSelection = getElementsForSelection(imagesList.getElements(),
				imagesList.getParentElement());
		updateSelection(oldSelectedElements, elementsForSelection);

		changeChildSize(imagesList, hasMember(templateLabel));

	}

	/**
	 * Copies the list, so the caller's list is not changed.
	 */
	private List<ISelectable> getElementsForSelection(List<ISelectable> elementsForSelection, Canvas parentCanvas) {
		List<ISelectable> result = new ArrayList<ISelectable>();
		result.addAll(elementsForSelection);
		if (parentCanvas != null && parentCanvas instanceof ISelectable) {
			result.add((ISelectable) parentCanvas);
		}
		return result;
	}

	/**
	 * Deferred until the current event has finished, so the new view's elements exist before the
	 * elements whose planning identifiers match the old selection are selected again. Null lists
	 * are treated as empty.
	 */
	private void updateSelection(List<Planning> oldSelectedElements, List<ISelectable> elementsOfRealGrid) {
		Scheduler.get().scheduleDeferred(new Scheduler.ScheduledCommand() {

			@Override
			public void execute() {
				for (Planning oldSelectedElement : Optional.emptyIfNull(oldSelectedElements)) {
					for (ISelectable elementOfRealGrid : Optional.emptyIfNull(elementsOfRealGrid)) {
						if (areEqual(oldSelectedElement, elementOfRealGrid)) {
							selectElement(elementOfRealGrid);
						}
					}
				}

			}

			private void selectElement(ISelectable elementOfRealGrid) {
				BriefingSelectionService.selectElementsAfterChangingDataOrPageView(elementOfRealGrid,
						getEventIdentifier());
			}

			private boolean areEqual(Planning oldSelectedElement, ISelectable elementOfRealGrid) {
				return oldSelectedElement.getIdentifier().equals(elementOfRealGrid.getPlanning().getIdentifier());
			}
		});
	}

	/**
	 * Only ChildrenController children are resized; they get the new flag and this cell's height.
	 */
	private void changeChildSize(Canvas canva, boolean templateNameVisibility) {
		if (canva != null && canva instanceof ChildrenController) {
			((ChildrenController) canva).changeHeight(templateNameVisibility, getHeight());
		}
	}

	/**
	 * A selected element is first toggled off with a Ctrl-style click. It is then detached, its
	 * parent planning is marked deleted, that planning is dropped from the data module's
	 * selection, and a REMOVE event is fired before the widget is destroyed.
	 */
	@Override
	public void removeItself() {
		if (BriefingSelectionService.getSelectedRealGridElements().contains(this)) {
			BriefingSelectionService.selectByLeftClick(this, true, getEventIdentifier());
		}

		Canvas canvas = getParentElement();

		if (canvas != null) {
			canvas.removeChild(this);
		}

		getParentPlanning().setDeleted(1);

		Services.DATA_MODULES.getPlanningDataModule().removeDataFromSelection(getParentPlanning().getLocalId());

		Services.getEventBus().fireEvent(
				new BriefingPlanningChangeEvent(getEventIdentifier(),
						Arrays.asList(getParentPlanning()), BriefingPlanningChangeEvent.CallingPlaceType.BRIEFFING,
						PlanningChangeType.REMOVE), this);
		destroy();
	}

	private void showRealGridToolbar() {
		if (realGridToolbar != null && realGridToolbar.getToolbar() != null) {
			realGridToolbar.getToolbar().show();
		}
	}

	private void hideRealGridToolbar() {
		if (realGridToolbar != null && realGridToolbar.getToolbar() != null) {
			realGridToolbar.getToolbar().hide();
		}
	}

	@Override
	public Canvas getCanvas() {
		return this;
	}

	@Override
	public boolean isElementSelected() {
		return selected;
	}

	/**
	 * Knob display is deferred, but the template grid is updated right away.
	 */
	@Override
	public void setSelection(boolean selected) {
		showHideKnobs(selected);
		ChildrenUtils.setTemplateInTemplateGrid(selected, getParentPlanning(), getEventIdentifier());
	}

	/**
	 * Runs after the selection service has settled. Selecting clears the selection of this cell's
	 * children first. With exactly one real grid selected it shows full knobs; with several, only
	 * borders. A deselected element then hides its own knobs. The selected real grids are cast to
	 * RealGridElement.
	 */
	private void showHideKnobs(final boolean selected) {
		final RealGridElement self = this;
		Scheduler.get().scheduleDeferred(new Scheduler.ScheduledCommand() {
			@Override
			public void execute() {
				if (selected) {
					unselectRealGridElementChild(self);
				}
				self.selected = selected;
				if (BriefingSelectionService.getSelectedRealGridElements().size() == 1) {
					showBorderAndKnobs();
				} else {
					for (ISelectable iSelectable : BriefingSelectionService.getSelectedRealGridElements()) {
						showBorderOnly(iSelectable);
					}
				}
				if (!selected) {
					hideBorderAndKnobs(self);
				}
			}

		});
	}

	private void hideBorderAndKnobs(RealGridElement self) {
		self.getKnobs().hideKnobs();
	}

	private void showBorderOnly(ISelectable iSelectable) {
		((RealGridElement) iSelectable).getKnobs().showOnlyBorder();
	}

	private void showBorderAndKnobs() {
		((RealGridElement) BriefingSelectionService.getSelectedRealGridElements().get(0)).getKnobs().showKnobs();
	}

	/**
	 * Only the first ChildrenController among the children is looked at.
	 */
	private void unselectRealGridElementChild(RealGridElement realGridElement) {
		List<ISelectable> realGridChilds = null;
		for (Canvas canvas : realGridElement.getChildren()) {
			if (canvas instanceof ChildrenController) {
				realGridChilds = ((ChildrenController) canvas).getElements();
				break;
			}
		}
		if (realGridChilds != null) {
			for (ISelectable selectable : realGridChilds) {
				if (selectable.isElementSelected()) {
					BriefingSelectionService.deselect(selectable);
				}
			}
		}

	}

	/**
	 * Both colours come from the same palette entry, so selected and unselected look the same.
	 */
	@Override
	public String getSelectedColor() {
		return ArrayOfColors.getColor(inputData.getTemplateBgColorIndex()).getColorName();
	}

	@Override
	public String getUnselectedColor() {
		return ArrayOfColors.getColor(inputData.getTemplateBgColorIndex()).getColorName();
	}

	public RenderingPreview getRenderingPreview() {
		return renderingPreview;
	}

	public RealGridElementInputData getInputData() {
		return inputData;
	}

	public VStackLabels getLabelsList() {
		return labelsList;
	}

	public BucketImageList getBucketImageList() {
		return imagesList;
	}

	/**
	 * Returns a new list, so callers may change it without touching the planning's own list.
	 */
	@Override
	public List<Planning> getContent() {
		return new ArrayList<>(inputData.getRealGridPlanning().getListPlanning());
	}

	@Override
	public Planning getParentPlanning() {
		return inputData.getRealGridPlanning();
	}

	@Override
	public void refreshElement(List<Planning> toBeSelected) {
		changeDataView(getLastDataViewType(), toBeSelected);

	}

	/**
	 * Pastes through the clipboard service, rebuilds the view, and then makes the pasted plannings
	 * the only selection before the planning tab is updated.
	 */
	@Override
	public void paste(List<GridElements> clipboardElements, Clipboard.ClipboardStatus clipboardOperationType,
			Clipboard.EntityTypeClipboard entityType) {

		// another security check
		if (!MetaDataHelper.canDragAndDrop(getParentPlanning().getContentMetaData())) {
			return;
		}

		final List<Planning> addedElementsToRealGrid = BriefingClipboardService.defaultPaste(this, clipboardElements,
				clipboardOperationType, getParentPlanning());
		this.refreshElement(EMPTYLIST);
		selectAddedElements(addedElementsToRealGrid, getAllChildrenElements());
		BriefingClipboardService.updatePlanningTab(getEventIdentifier(), getParentPlanning(), clipboardOperationType);

	}

	/**
	 * Reads the list of the current view directly, so that list must already exist; any other view
	 * type gives an empty list.
	 */
	private List<ISelectable> getAllChildrenElements() {
		final List<ISelectable> elements = new ArrayList<ISelectable>();
		if (DataViewType.LABEL == getLastDataViewType()) {
			elements.addAll(labelsList.getElements());
		} else if (DataViewType.IMAGE == getLastDataViewType()) {
			elements.addAll(imagesList.getElements());
		}
		return elements;
	}

	/**
	 * Clears the whole selection, then adds with a Ctrl-style click each element whose planning is
	 * in addedElements, matched by equals.
	 */
	private void selectAddedElements(List<Planning> addedElements, List<ISelectable> elements) {
		BriefingSelectionService.clearAllSelection();
		for (ISelectable element : elements) {
			final int index = addedElements.indexOf(element.getPlanning());
			if (index >= 0) {
				BriefingSelectionService.selectByLeftClick(element, true, getEventIdentifier());
			}
		}

	}

	public void createKnobs() {
		setKnobs(new RealGridKnobs(this, getEventIdentifier()));
	}

	public RealGridKnobs getKnobs() {
		return knobs;
	}

	public void setKnobs(RealGridKnobs knobs) {
		this.knobs = knobs;
	}

	public static int getToolbarHeight() {
		return toolbarHeight;
	}

	public static void setToolbarHeight(int toolbarHeight) {
		RealGridElement.toolbarHeight = toolbarHeight;
	}

	public static int getTemplateLabelHeight() {
		return templateLabelHeight;
	}

	public static void setTemplateLabelHeight(int templateLabelHeight) {
		RealGridElement.templateLabelHeight = templateLabelHeight;
	}

	/**
	 * Called after drawing and after template label or data view changes. Print preview only drops
	 * the count label. An undersized cell whose content does not fit hides every child except the
	 * count label and then tries to attach that label. Otherwise the count label goes, and every
	 * child is redrawn and shown again.
	 */
	public void afterResize() {
		if (currentPerspective == BriefingPerspectiveEnum.PRINT_PREVIEW) {
			removeCountLabel();
			return;
		}
		if (isRealGridToSmallToShowElements() && !isChildsHeightLowerThanContainer()) {
			for (Canvas canvas : getChildren()) {
				if (countLabel != canvas) {
					canvas.hide();
				}
			}
			addPlanningNumber();
		} else {
			removeCountLabel();
			for (Canvas canvas : getChildren()) {
				canvas.redraw();
				if (!canvas.isVisible()) {
					canvas.show();
				}
			}
		}
	}

	private void removeCountLabel() {
		if (countLabel != null) {
			removeChild(countLabel);
		}
	}

	@Override
	public Planning getPlanning() {
		return getParentPlanning();
	}

	/**
	 * Returns null for PREVIEW and any other type, and also returns null while the matching list
	 * has not been built.
	 */
	public ChildrenController getActualChildrenContainer() {
		if (getLastDataViewType() == DataViewType.LABEL) {
			return getLabelsList();
		}
		if (getLastDataViewType() == DataViewType.IMAGE) {
			return getBucketImageList();
		}
		return null;
	}

	public DataViewType getLastDataViewType() {
		return lastDataViewType;
	}

	private void setLastDataViewType(DataViewType lastDataViewType) {
		this.lastDataViewType = lastDataViewType;
	}

	public void removeBorder() {
		setBorder("");
	}

	public void setSelectionBorder() {
		setBorder("2px solid #FA5858");
	}

	@Override
	public Spread getSpread() {
		return inputData.getSpread();
	}

	@Override
	public Page getPage() {
		return inputData.getPage();
	}

	/**
	 * Only the first result item is used, and only if it is a Planning found in the data module by
	 * identifier. A missing metadata list is created before the values are merged. The children
	 * are refreshed even when nothing was updated.
	 */
	@Override
	public void onWizardSaved(List<EntityClass> inputData, WizardResult values) {
		if (values.getData() != null && !values.getData().isEmpty()) {
			if (values.getData().get(0) instanceof Planning) {
				final Planning planningFromResult = (Planning) values.getData().get(0);
				final Planning planningToUpdate = Services.DATA_MODULES.getPlanningDataModule()
						.getPlanningByIdentifier(planningFromResult.getIdentifier());
				if (planningToUpdate != null) {
					if (planningToUpdate.getContentMetaData() == null) {
						planningToUpdate.setContentMetaData(new ArrayList<ContentMetaData>());
					}
					planningToUpdate.updateReferencesLists(planningFromResult);
					planningToUpdate.setLabel(planningFromResult.getLabel());
					MetaDataHelper.updateContentMetaDataValuesInList(planningToUpdate.getContentMetaData(),
							planningFromResult.getContentMetaData());
				}
			}
		}
		this.refreshChildren();
	}

	/**
	 * The first selected child is remembered, the selection-changed event is fired with null
	 * plannings, and then that child is selected again before the view is rebuilt.
	 */
	private void refreshChildren() {

		ISelectable elementToSelect = BriefingSelectionService.getFirstSelectedChild(this);
		Services.getEventBus().fireEvent(new PlanningSelectionChangedEvent(null, null, getEventIdentifier()), this);
		BriefingSelectionService.selectByLeftClick(elementToSelect, false, getEventIdentifier());
		refreshElementAndCountPlanning();
	}

	/**
	 * Computed from the palette colour on first use and then cached. If the palette has no colour
	 * for the index, the result stays null and is computed again on the next call.
	 */
	public String getFontColor() {
		if (Optional.isNullOrEmpty(fontColor)) {
			ArrayOfColors.Color color = ArrayOfColors.getColor(inputData.getTemplateBgColorIndex());
			if (color != null) {
				this.fontColor = ColorUtils.oppositeColor(color.getColorHex());
			}
		}
		return this.fontColor;
	}

	/**
	 * The metadata change goes to the first selected real grid, else the first selected child,
	 * else this element. That element is then selected again so that views depending on the
	 * selection pick up the change.
	 */
	@Override
	public void metaDataHasChanged(ConstantsLib.Operation operation, ContentMetaData newMetaData) {
		ISelectable elementToSelect = this;

		if (!Optional.isNullOrEmpty(BriefingSelectionService.getSelectedRealGridElements())) {
			elementToSelect = BriefingSelectionService.getSelectedRealGridElements().get(0);
		} else if (!Optional.isNullOrEmpty(BriefingSelectionService.getSelectedElements())) {
			elementToSelect = BriefingSelectionService.getSelectedElements().get(0);
		}
		if (elementToSelect != null) {
			MetaDataHelper.updateContentMetaData(elementToSelect.getPlanning(), operation, newMetaData);
			BriefingSelectionService.selectByLeftClick(elementToSelect, false, getEventIdentifier());
		}
	}

	/**
	 * Takes its label from the first child planning; it does nothing when there is no planning or
	 * no child planning.
	 */
	public void updateRealGridLabel() {
		if (!Optional.isNull(getPlanning()) && !Optional.isNullOrEmpty(getPlanning().getListPlanning())) {
			List<Planning> listOfChildPlannings = getPlanning().getListPlanning();
			getPlanning().setLabel(listOfChildPlannings.get(0).getLabel());
		}
	}

	public void hideChildrenScrollbar() {
		if (this.getActualChildrenContainer() != null) {
			getActualChildrenContainer().setScrollbarHidden();
		}
	}

	/**
	 * Applies the size rules once the widget has real dimensions.
	 */
	@Override
	protected void onDraw() {
		super.onDraw();
		afterResize();
	}

	/**
	 * Knobs are destroyed before the widget, and bus handlers registered with this element as
	 * owner are unregistered last.
	 */
	@Override
	public void destroy() {
		ClientUtils.debugLog("Destroy:RealGridElement");
		this.knobs.destroyKnobs();
		super.destroy();
		Services.getEventBus().unregisterHandlers(this);
	}

	/**
	 * Returns a new list holding this element's current children.
	 */
	@Override
	public List<Object> getListOfPOJOObjectsForUnregisteringHandlers() {
		List<Object> list = new ArrayList<Object>();
		list.addAll(Arrays.asList(this.getChildren()));
		return list;
	}

	/**
	 * Only the template name text is refreshed; the visibility of the template label is not
	 * changed.
	 */
	@Override
	public void refreshContent() {
		this.templateLabel.changeTemplateName(TemplatesHelper.getTemplateLabel(getPlanning()));
	}

	@Override
	public RealGridElement getRealGridElement() {
		return this;
	}

	/**
	 * Returns the parent widget, not an image.
	 */
	public Canvas getGalleryImage() {
		return this.getParentElement();
	}
}
