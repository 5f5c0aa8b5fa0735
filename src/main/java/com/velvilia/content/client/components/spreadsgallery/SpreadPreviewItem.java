/*
 * Draws one spread as a gallery tile: either a label with the spread's gallery message, or an
 * image of its pages loaded from a servlet URL. Building runs through setProperies, which picks
 * the content and then subscribes to note events on the shared event bus. Those handlers act only
 * on events whose identifier matches this tile's input data. selfDestroy removes both
 * subscriptions before destroying the widget, so the bus stops calling into a tile that is gone.
 */
package com.velvilia.content.client.components.spreadsgallery;

import com.google.gwt.event.shared.HandlerRegistration;
import com.velvilia.content.client.components.imagegallery.GalleryCanvas;
import com.velvilia.content.client.components.notes.NotesHelper;
import com.velvilia.content.client.components.notes.events.NoteAddedEvent;
import com.velvilia.content.client.components.notes.events.NoteAddedHandler;
import com.velvilia.content.client.components.notes.events.NotesLoadedEvent;
import com.velvilia.content.client.components.notes.events.NotesLoadedHandler;
import com.velvilia.content.client.services.Services;
import com.velvilia.content.shared.GUID;
import com.velvilia.content.shared.constants.ConstantsLib;
import com.velvilia.content.shared.notes.Note;
import com.velvilia.content.shared.spreads.Page;
import com.velvilia.content.shared.spreads.Spread;
import com.smartgwt.client.types.Overflow;
import com.smartgwt.client.widgets.Img;
import com.smartgwt.client.widgets.Label;

import java.util.ArrayList;
import java.util.List;

public class SpreadPreviewItem extends GalleryCanvas {
    /**
     * Sent as the resolution parameter of the image URL; createImageURL reads it at call time, so
     * a subclass can change it before the image is built.
     */
    protected String resolution = "low";
    protected Img image;
    /**
     * Kept so deleteHandlers can unsubscribe; they stay null when setEventListeners has not run.
     */
    private HandlerRegistration notesLoadedhandler;
    private HandlerRegistration noteAddedhandler;
    protected SpreadPreviewInputData inputData;

    /**
     * Leaves inputData null; getSpread and the build methods read it, so setProperies has to be
     * called before any of them.
     */
    public SpreadPreviewItem() {
        super();
    }

    public SpreadPreviewItem(SpreadPreviewInputData inputData) {
        setProperies(inputData);
    }

    /**
     * A non-empty gallery message wins over the image, so a placeholder spread carrying a message
     * becomes a text tile. Listeners are attached after the content in both cases.
     */
    protected void setProperies(SpreadPreviewInputData inputData) {
        this.inputData = inputData;
        
        if(inputData.getSpread().getMessageForGallery()!=null && !inputData.getSpread().getMessageForGallery().isEmpty()){
        	createInfoComponents();
        }else{
        	createComponents();
        }
	    setEventListeners();
    }

	/**
	 * Notes-loaded events are drawn only when notes are enabled. Note-added events are filtered by
	 * identifier here, and then by document and spread in onNoteAdded. Each event's identifier
	 * must be non-null, since equals is called on it.
	 */
	protected void setEventListeners() {
		ContextMenuHelper contextMenuHelper = new ContextMenuHelper(this, inputData.isShowNotes(),inputData.getEventIdentifier());
		contextMenuHelper.addSpreadsGalleryHandlers();
        notesLoadedhandler = Services.getEventBus().addHandler(NotesLoadedEvent.TYPE, new NotesLoadedHandler() {			
			@Override
			public void onNotesLoadedEvent(NotesLoadedEvent event) {
				if (inputData.isShowNotes() && event.getEventIdentifier().equals(inputData.getEventIdentifier())) {
					NotesHelper.drawNotesForTile( event.getNotes(), SpreadPreviewItem.this, inputData.getEventIdentifier());
				}
			}
		});
        noteAddedhandler = Services.getEventBus().addHandler(NoteAddedEvent.TYPE, new NoteAddedHandler() {			
			@Override
			public void onNoteAddedEvent(NoteAddedEvent event) {
				if (event.getEventIdentifier().equals(inputData.getEventIdentifier())){
					onNoteAdded(event.getNote());
				}
			}
		});
	}

    @Override
    public void selfDestroy() {
        // Handlers are removed first; destroying alone would leave the bus holding this tile
        // through its anonymous handlers.
        deleteHandlers();
        this.destroy();
    }
    
    protected void deleteHandlers() {
        if (null != notesLoadedhandler) {
        	notesLoadedhandler.removeHandler();
        }
        if (null != noteAddedhandler) {
        	noteAddedhandler.removeHandler();
        }
	}
    
    /**
     * The spread id is numeric, so it is compared as a string with the note's spread parent:
     * spread 7 matches "7". The note is wrapped in a one-element list because
     * NotesHelper.createNotes takes a list.
     */
    protected void onNoteAdded(Note note) {
		if (note.getParentIDs_document().equals(inputData.getSpread().getDocumentId())
				&& note.getParentIDs_spread().equals(String.valueOf(inputData.getSpread().getSpreadId()))) {
			List<Note> listWithOneNote = new ArrayList<Note>();
			listWithOneNote.add(note);
			NotesHelper.createNotes(listWithOneNote, SpreadPreviewItem.this, inputData.getEventIdentifier());
		}
	}

    protected void createComponents() {
        int width = inputData.getWidth();
        int height = inputData.getHeight();
        setOverflow(Overflow.HIDDEN);
        setWidth(width);
        setHeight(height);
        setBackgroundColor("#f6f6f6");
        createImage(width, height);
    }

    /**
     * A spread with fewer than two pages is treated as one page drawn at half the width, and a
     * right-hand page is moved to the right half. For width 400, a lone right page gets left 200
     * and width 200. The check reads the first page, so the page list is expected to hold at least
     * one entry. The image is inset 25 pixels at the top and bottom, so a height of 300 gives an
     * image 250 high.
     */
    protected void createImage(int width, int height) {
		image = new Img(buildImageURL());
       
        if (inputData.getSpread().getPages().size() < 2) {
            if ("right".equals(((Page) inputData.getSpread().getPages().get(0)).getType())) {
                image.setLeft(width / 2);
            }
            image.setWidth(width / 2);
        } else {
            image.setWidth(width);
        }
        image.setHeight(height - 50);
        image.setTop(25);
        addChild(image);
    }
    
    /**
     * Text tile used in place of the image; the label fills the whole tile and is padded by 10
     * pixels.
     */
    protected void createInfoComponents() {
    	setOverflow(Overflow.HIDDEN);
        setWidth(inputData.getWidth());
        setHeight(inputData.getHeight());
        setBackgroundColor("#e5e5e5");
        setBorder("1px dotted #f6f6f6");
        Label lbl = new Label(inputData.getSpread().getMessageForGallery());
        lbl.setPadding(10);
        lbl.setWidth(inputData.getWidth());
        lbl.setHeight(inputData.getHeight());
        addChild(lbl);
    }

    protected String buildImageURL() {
        String documentId = inputData.getSpread().getDocumentId();
        String spreadId = Integer.toString(inputData.getSpread().getSpreadId());
        
        return createImageURL(documentId, spreadId);
    }
    
    /**
     * The random GUID parameter gives each request a distinct URL, so the browser does not reuse a
     * cached image for the same spread.
     */
    protected String createImageURL(String documentId, String spreadId){
    	return "/VelviliaPlanner/SpreadsServlet?session=" + ConstantsLib.SESSION_ID + "&resolution=" + resolution + "&document=" + documentId + "&spread=" + spreadId + "&random=" + GUID.get();
    }

    public Spread getSpread() {
        return inputData.getSpread();
    }

    public Img getImage() {
        return image;
    }
}
