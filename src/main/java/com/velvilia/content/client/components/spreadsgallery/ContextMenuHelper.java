/*
 * Builds the right-click menu for a spread preview tile. On right mouse down, the click is made
 * relative to the tile image, converted to spread coordinates, and tested against the spread's
 * frames and groups; the first hit of each is kept in fields. The menu offers a spread info item,
 * plus page, frame and group note items when notes are enabled. Choosing a note item first asks
 * the server about the first selected document, and only on a true answer opens a NoteEditor at
 * the stored click position.
 */
package com.velvilia.content.client.components.spreadsgallery;

import com.google.gwt.user.client.rpc.AsyncCallback;
import com.velvilia.content.client.components.documentsgrid.DocumentsGrid;
import com.velvilia.content.client.components.documentsgrid.DocumentsModel;
import com.velvilia.content.client.components.errorhandling.ErrorWindow;
import com.velvilia.content.client.components.notes.NoteEditor;
import com.velvilia.content.client.services.Services;
import com.velvilia.content.client.utils.ClientUtils;
import com.velvilia.content.shared.constants.ConstantsLib;
import com.velvilia.content.shared.frames.Frame;
import com.velvilia.content.shared.groups.Group;
import com.smartgwt.client.util.SC;
import com.smartgwt.client.widgets.events.RightMouseDownEvent;
import com.smartgwt.client.widgets.events.RightMouseDownHandler;
import com.smartgwt.client.widgets.menu.Menu;
import com.smartgwt.client.widgets.menu.MenuItem;
import com.smartgwt.client.widgets.menu.events.ClickHandler;
import com.smartgwt.client.widgets.menu.events.MenuItemClickEvent;

import java.util.List;

public class ContextMenuHelper {
	

	enum NoteType{
		PAGE,
		GROUP,
		FRAME
	}
		
	/**
	 * Frame and group under the last right click, or null. Both are reset on every click, so an
	 * earlier hit never reaches a newer menu.
	 */
	private Frame frame = null;
	private Group group = null;
	private SpreadPreviewItem tileItem;
	private boolean showNotes;
	/**
	 * Click position in pixels relative to the image's top-left corner, reused by every NoteEditor
	 * opened from this menu.
	 */
	private int clickedX;
	private int clickedY;
	private String eventIdentifier;
	
	public ContextMenuHelper(SpreadPreviewItem canvas, 
			boolean showNotes, 
			String eventIdentifier
			) {
		
		this.tileItem = canvas;
		this.showNotes = showNotes;
		this.eventIdentifier = eventIdentifier;
	}
	
	
	/**
	 * Registers the right-click handler on the tile image. If the tile has no image yet, nothing
	 * is registered.
	 */
	public void addSpreadsGalleryHandlers(){
		if(null!=tileItem.getImage()){
			tileItem.getImage().addRightMouseDownHandler(new RightMouseDownHandler() {
				
				@Override
				public void onRightMouseDown(RightMouseDownEvent event) {
					// Subtracting the image's absolute position makes the click local; for
					// example, 250 - 200 = 50 px from the image's left edge.
					clickedX = event.getX()-tileItem.getImage().getAbsoluteLeft();
					clickedY = event.getY()-tileItem.getImage().getAbsoluteTop();
					checkClickedCollisions(clickedX, clickedY);
					// Hit-testing must run first, because createContextMenu reads the frame and
					// group fields it sets.
					createContextMenu();
				}
			});
		}
		
	}
	
	private void checkClickedCollisions(int clickedX2, int clickedY2) {
		// Converts pixels into spread units through ClientUtils.getIndesignCoordinate, using the
		// image's pixel size and the spread's width and height.
		double countedX = ClientUtils.getIndesignCoordinate(tileItem.getImage().getWidth(), clickedX2, (float)tileItem.getSpread().getSpreadWidth());
		double countedY = ClientUtils.getIndesignCoordinate(tileItem.getImage().getHeight(), clickedY2, (float)tileItem.getSpread().getSpreadHeight());
		
		frame = null;
		if (null != tileItem.getSpread().getFrames()){
			for (Frame frameTemp : tileItem.getSpread().getFrames()){
				// Only the first frame in list order that contains the point is kept; overlapping
				// frames later in the list are ignored. Groups follow the same rule below.
				if (checkCoordinatesInside(countedX, countedY, frameTemp.getX(), frameTemp.getY(), frameTemp.getWidth(), frameTemp.getHeight())){
					frame = frameTemp;
					break;
				}
			}
		}
		
		group = null;
		if (null != tileItem.getSpread().getGroups()){
			
			for (Group groupTemp : tileItem.getSpread().getGroups()){
				
				if (checkCoordinatesInside(countedX, countedY, groupTemp.getX(), groupTemp.getY(), groupTemp.getWidth(), groupTemp.getHeight())){
					group = groupTemp;
					break;
				}
			}
		}
	}


	/**
	 * All four edges count as inside, so a point exactly on a border is a hit; for example, left
	 * 10 and width 20 accept x from 10 through 30.
	 */
	private boolean checkCoordinatesInside(double countedX, double countedY, double left, double top, double width, double height){
		double right = left+width;
		double bottom = top + height;
		
		return countedX >= left && countedX <= right && countedY >= top && countedY <= bottom;
	}
	
	
	private void createContextMenu() {
		
		String sessionId = ConstantsLib.SESSION_ID;
		
		Menu menu = new Menu();			

		// With notes disabled, the menu holds only the spread info item.
		if (showNotes) {
			MenuItem addNoteToPage = addMenuItemAddNoteToPage(sessionId);
			menu.addItem(addNoteToPage);
			
			if (null!=frame){
				MenuItem addNoteToFrame = addMenuItemAddNoteToFrame(sessionId, frame);
				menu.addItem(addNoteToFrame);
			}
			
			if (null!=group){
			
				MenuItem addNoteToGroup = addMenuItemAddNoteToGroup(sessionId, group);
				menu.addItem(addNoteToGroup);
				
			}
		}
		
		MenuItem showSpreadInfo = addMenuItemShowSpreadInfo();
		menu.addItem(showSpreadInfo);
		
		// A new menu is attached on each right click and replaces the previous one, so its items
		// always match the latest hit.
		tileItem.getImage().setContextMenu(menu);
	}


	private MenuItem addMenuItemShowSpreadInfo() {
		MenuItem showSpreadInfo = new MenuItem(Services.getTranslations().spreadInfo());
		showSpreadInfo.addClickHandler(new ClickHandler() {
				
				@Override
				public void onClick(MenuItemClickEvent event) {
					SpreadInfo spreadInfo = new SpreadInfo(tileItem.getSpread());
					spreadInfo.show();
				}
			});
		
		return showSpreadInfo;
	}


	private void precheckAddNote(final String sessionId, final NoteType noteType,
			final Group group, final Frame frame) {
		// Only the first selected document is checked. With no selection the click is ignored
		// without any message.
		List<DocumentsModel> docs = DocumentsGrid.getSelectedDocuments();
		
		if(docs == null || docs.isEmpty()){
			return;
		}else{
			DocumentsModel doc = docs.get(0);
			
			Services.SERVICE.preCheckTreeElement(sessionId, doc.getId(), false, new AsyncCallback<Boolean>() {
				
				@Override
				public void onSuccess(Boolean result) {
					// The editor opens only when the server answers true; otherwise a notes
					// message is shown and no editor appears.
					if(result){
						runNoteEditor(noteType, group, frame);
					}else{
						SC.say(Services.getTranslations().notes(), Services.getTranslations().cannotCreateNoteDocumentOpened());
					}
					
				}
				
				@Override
				public void onFailure(Throwable caught) {
					ErrorWindow.showErrorWindow(caught);					
				}
			});
		}
		
		
	}

	/**
	 * Maps the note type to the matching NoteEditor variant. The group and frame passed in are the
	 * ones captured when the menu item was built, not the current fields.
	 */
	private void runNoteEditor(final NoteType noteType, final Group group,
			final Frame frame) {
		switch (noteType) {
		case PAGE:
			addNoteToPage();
			break;
		case GROUP:
			addNoteToGroup(group);
			break;
		case FRAME:
			addNoteToFrame(frame);
			break;

		default:
			break;
		}
	}


	private MenuItem addMenuItemAddNoteToGroup(final String sessionId, final Group group) {
		MenuItem addNoteToGroup = new MenuItem(Services.getTranslations().addNoteToGroup());
		addNoteToGroup.addClickHandler(new ClickHandler() {
			
			@Override
			public void onClick(MenuItemClickEvent event) {
				// The group is captured when the menu is built, so a later right click that
				// changes the field does not affect this item.
				precheckAddNote(sessionId, NoteType.GROUP, group, null);
				
			}
		});
		return addNoteToGroup;
	}
	
	private void addNoteToGroup(Group group){
		NoteEditor ne = new NoteEditor(tileItem, tileItem.getImage().getWidth(), tileItem.getImage().getHeight(), 
				clickedX, clickedY, group, eventIdentifier);
		ne.show();
	}


	private MenuItem addMenuItemAddNoteToFrame(final String sessionId,final Frame frame) {
		MenuItem addNoteToFrame = new MenuItem(Services.getTranslations().addNoteToFrame());
		addNoteToFrame.addClickHandler(new ClickHandler() {
			
			@Override
			public void onClick(MenuItemClickEvent event) {
				
				precheckAddNote(sessionId, NoteType.FRAME, null, frame);
			}
		});
		return addNoteToFrame;
	}
	
	private void addNoteToFrame(Frame frame){
		NoteEditor ne = new NoteEditor(tileItem, tileItem.getImage().getWidth(), tileItem.getImage().getHeight(), 
				clickedX, clickedY, frame, eventIdentifier);
		ne.show();
	}


	private MenuItem addMenuItemAddNoteToPage(final String sessionId) {
		MenuItem addNoteToPage = new MenuItem(Services.getTranslations().addNoteToPage());
		addNoteToPage.addClickHandler(new ClickHandler() {

			@Override
			public void onClick(MenuItemClickEvent event) {
				precheckAddNote(sessionId, NoteType.PAGE, null, null);				
			}
		});
		return addNoteToPage;
	}
	
	/**
	 * The page note gets the whole image size and the click point, with no frame or group
	 * attached.
	 */
	private void addNoteToPage(){
		
		int allImageWidth  = tileItem.getImage().getWidth();
		int allImageHeight = tileItem.getImage().getHeight();
		NoteEditor ne = new NoteEditor(tileItem, allImageWidth, allImageHeight, 
				clickedX, clickedY, eventIdentifier);
		ne.show();
	}

}
