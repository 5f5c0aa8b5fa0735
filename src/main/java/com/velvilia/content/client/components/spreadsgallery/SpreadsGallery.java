/*
 * Shows a list of spreads as a grid of fixed-size preview tiles inside a scrolling layout, and
 * creates tiles only for the rows near the viewport. Spreads from a matching SpreadsLoadedEvent
 * reach dataLoaded, which records the first and last spread of each document, sizes the inner
 * canvas for every row and builds tiles for the visible window. Scroll and resize events go
 * through a debounce timer to redrawAfterScroll, which adds only tiles whose index is not yet in
 * isUsed. A tile that starts a document or a row gets title and workflow label overlays that span
 * the tiles up to the next document start or the end of the row. New data, zoom changes and
 * workflow changes drop all tiles and tile state before rebuilding, and a note selected in the
 * notes grid scrolls to its spread and is highlighted.
 */
package com.velvilia.content.client.components.spreadsgallery;

import com.google.gwt.user.client.Timer;
import com.velvilia.content.client.components.imagegallery.GalleryCanvas;
import com.velvilia.content.client.components.notes.NotesDataProvider;
import com.velvilia.content.client.components.notes.NotesHelper;
import com.velvilia.content.client.components.notes.SpreadNote;
import com.velvilia.content.client.components.notes.events.NotesGridSelectedEvent;
import com.velvilia.content.client.components.notes.events.NotesGridSelectedHandler;
import com.velvilia.content.client.components.pages.ZoomableComponent;
import com.velvilia.content.client.components.planning.briefing.helpers.BriefingSelectionService;
import com.velvilia.content.client.components.planning.briefing.interfaces.ISelectable;
import com.velvilia.content.client.components.planning.pagetemplates.events.PageTemplateVisibilityChangedEvent;
import com.velvilia.content.client.components.planning.pagetemplates.events.PageTemplateVisibilityChangedHandler;
import com.velvilia.content.client.components.spreads.SpreadsUtils;
import com.velvilia.content.client.components.spreadsgallery.galleryitems.GalleryTitleLabel;
import com.velvilia.content.client.components.spreadsgallery.galleryitems.GalleryWorkflowLabel;
import com.velvilia.content.client.components.spreadsgallery.galleryitems.SpreadsGalleryItemsHelper;
import com.velvilia.content.client.components.workflow.event.WorkflowChangedEvent;
import com.velvilia.content.client.components.workflow.event.WorkflowChangedEventHandler;
import com.velvilia.content.client.datamodules.events.SpreadsLoadedEvent;
import com.velvilia.content.client.datamodules.events.SpreadsLoadedHandler;
import com.velvilia.content.client.services.Services;
import com.velvilia.content.client.utils.CanvasUtils;
import com.velvilia.content.shared.notes.Note;
import com.velvilia.content.shared.spreads.Spread;
import com.smartgwt.client.types.Overflow;
import com.smartgwt.client.widgets.Canvas;
import com.smartgwt.client.widgets.events.ResizedEvent;
import com.smartgwt.client.widgets.events.ResizedHandler;
import com.smartgwt.client.widgets.events.ScrolledEvent;
import com.smartgwt.client.widgets.events.ScrolledHandler;
import com.smartgwt.client.widgets.layout.Layout;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Zoom is a percentage kept between 10 and 500; it scales every tile.
 */
public class SpreadsGallery extends Layout implements ZoomableComponent {
    /**
     * Added to each tile's image height to make room for the labels, and used as the inner canvas
     * height until the first layout.
     */
    public static final int LABEL_HEIGHT = 50;
    /**
     * The tile image width is its height times 3/2, and at zoom 100 the image is 600 pixels high.
     */
    private static final double RATIO = 3d / 2d;
    private static final int HEIGHT_FOR_100 = 600;
    protected int zoom = 100;
    protected List<Spread> spreads;
    protected boolean showNotes;
    protected boolean showPageTemplates;
    /**
     * Read only when a tile is created, so a change reaches only tiles built after it.
     */
    protected boolean pageTemplatesVisible = false;
    /**
     * Remembered so notes drawn on tiles created later can still be highlighted.
     */
    private String selectedNoteIdDocument;
    private String selectedNoteIdNote;
    protected String eventIdentifier;
    protected String documentIdTmp = "";
    protected Canvas imagesCanvas;
    public static final int TILES_MARGIN = 5;
    /**
     * Rows of tiles built above and below the visible rows so short scrolls need no new tiles.
     */
    private static final int LINES_BUFFER = 3;
    /**
     * The layout metrics are set by prepareCanvasForImages and reused by redrawAfterScroll and
     * onWorkflowChanged, which do not recompute the tile size.
     */
    private int tileWidth;
    private int tileHeight;
    private int imagesInRow;
    private int visibleRows;
    private int tileCount;
    private Timer redrawTimer;
    /**
     * Holds the tile indexes, as strings, of tiles already added to imagesCanvas; tileMap maps the
     * same keys to the tiles so a later pass reuses them.
     */
    protected Set<String> isUsed = new HashSet<String>();
    private Map<String, GalleryCanvas> tileMap = new HashMap<String, GalleryCanvas>();
    /**
     * Both maps are keyed by document id; the first holds the last spread listed for the document,
     * the second holds the id of the first spread.
     */
    protected Map<String, Spread> lastSpreadForDoc = new HashMap<String, Spread>();
    protected Map<String, Integer> firstSpreadForDoc = new HashMap<String, Integer>();
    /**
     * A SpreadsLoadedEvent is accepted only when its flag equals this value.
     */
    protected boolean spreadsForNonExistingToo = true;

    // Key is the planning identifier of the selected element
    public final Map<String, ISelectable> oldSelectedElements = new HashMap<String, ISelectable>();

    private SpreadsDataModule spreadsDataModule;

    /**
     * The data module is created first, and the redraw timer must exist before the scroll and
     * resize handlers can call delayedRedraw.
     */
    public SpreadsGallery(final boolean showNotes, final boolean showPageTemplates, final String eventIdentifier) {
        createDataModule(eventIdentifier);
        this.showNotes = showNotes;
        this.showPageTemplates = showPageTemplates;
        this.eventIdentifier = eventIdentifier;
        createRedrawTimer();
        setProperties();
        createComponents();
        addEventListeners();
    }

    public void loadData() {
        spreadsDataModule.loadData();
    }

    /**
     * An overridable hook that runs before any field is assigned, which is why it receives the
     * identifier as an argument.
     */
    protected void createDataModule(final String eventIdentifier) {
        spreadsDataModule = new SpreadsDataModule(eventIdentifier);
    }

    private void setProperties() {
        setWidth100();
        setHeight100();
        setOverflow(Overflow.AUTO);
        setPadding(2);
    }

    private void createComponents() {
        createImagesCanvas();
    }

    private void createImagesCanvas() {
        // setMembers replaces any existing members, so this canvas becomes the layout's only
        // member and holds every tile as an absolutely placed child.
        imagesCanvas = new Canvas();
        imagesCanvas.setWidth100();
        imagesCanvas.setHeight(LABEL_HEIGHT);
        imagesCanvas.setBackgroundColor("#ffffff");
        setMembers(imagesCanvas);
    }

    protected int calculateWidth() {
        // At zoom 100 this is 1.0 × 600 × 1.5 = 900 pixels; at zoom 50 it is 450.
        return (int) ((zoom / 100d) * HEIGHT_FOR_100 * RATIO);
    }

    protected int calculateHeight() {
        // At zoom 100 this is 600 + 50 = 650; at zoom 50 it is 300 + 50 = 350.
        return ((int) ((zoom / 100d) * HEIGHT_FOR_100)) + LABEL_HEIGHT;
    }

    private void createTiles(final int startIndex, final int count) {
        int endIndex = startIndex + count;
        List<GalleryCanvas> tiles = new ArrayList<GalleryCanvas>();
        // The list has to cover the whole range in index order, because addChildrenComponents
        // finds each tile's neighbours by their position in it.
        for (int n = startIndex; n < endIndex; n++) {
            // Any index already drawn reuses its existing tile, so scrolling does not duplicate
            // tiles.
            if (!isUsed.contains(n + "")) {
                GalleryCanvas child = createChild(n);
                tiles.add(child);
                tileMap.put(n + "", child);
            } else {
                tiles.add(tileMap.get(n + ""));
            }
        }

        addChildrenComponents(tiles, startIndex);
    }

    /**
     * Method that add components to canvas. Each of them has fixed size. Component is added to place based on its size
     * 
     */
    private void addChildrenComponents(List<GalleryCanvas> components, int startIndex) {
        int endIndex = startIndex + components.size();
        for (int n = startIndex; n < endIndex; n++) {
            // Row and column come from the absolute index, so a tile keeps its place whatever
            // window it was created in.
            int row = (int) Math.floor(n / (double) imagesInRow);
            int column = n % imagesInRow;
            int x = 0;
            // redrawComponents always starts at a multiple of imagesInRow, so the earlier tiles of
            // the same row are always inside the list.
            for (int m = 0; m < column; m++) {
                // Sum the widths of the preceding tiles in the same row
                x += components.get(n - startIndex - 1 - m).getWidth() + TILES_MARGIN;

            }

            // With 650-pixel tiles, row 3 is placed at 3 × 655 = 1965.
            int y = row * (tileHeight + TILES_MARGIN);
            components.get(n - startIndex).setTop(y);
            components.get(n - startIndex).setLeft(x);

            // Mark line starts and compute the title bar length for tiles that
            // begin a document or a line
            if (column == 0) {
                components.get(n - startIndex).setStartsNewLine(true);
            }

            // Only tiles that carry a title bar need its length.
            if (components.get(n - startIndex).isStartsNewDocument() || components.get(n - startIndex).isStartsNewLine()) {
                foundLastBarIndex(components, startIndex, n, column);
            }
        }

        drawTiles(startIndex, components);
    }

    /**
     * Adds the tiles not yet drawn, marks the tiles that end their document, then adds the label
     * overlays for the new tiles.
     */
    protected void drawTiles(int startIndex, List<GalleryCanvas> components) {
        int index = startIndex;
        List<GalleryCanvas> newTiles = new ArrayList<GalleryCanvas>();
        for (GalleryCanvas gc : components) {
            if (!isUsed.contains(index + "")) {
                imagesCanvas.addChild(gc);
                newTiles.add(gc);
                // This runs before the tile is marked used, so a selection held in
                // oldSelectedElements is restored only on the pass that first draws the tile.
                updateGalleryCanvasSelection(gc, oldSelectedElements);
                isUsed.add(index + "");
            }
            Spread spread = SpreadsGalleryItemsHelper.getSpreadFromCanvas(gc);
            // The last spread listed for the document closes it, and the tile gets an end marker.
            if (spread.getSpreadId() == lastSpreadForDoc.get(spread.getDocumentId()).getSpreadId()) {
                gc.setEndsDocument(true);
            }

            gc.setEndSpread(lastSpreadForDoc.get(spread.getDocumentId()));
            index++;
        }

        // Clear selection information after update
        oldSelectedElements.clear();

        // The overlays are added only for newly drawn tiles, so a tile that was reused does not
        // get a second set of labels.
        for (int cIndex = 0; cIndex < components.size(); cIndex++) {
            GalleryCanvas tile = components.get(cIndex);
            if (newTiles.contains(tile) && (tile.isStartsNewDocument() || tile.isStartsNewLine())) {
                for (GalleryCanvas gc : getAdditionalTitleBar(cIndex, components)) {
                    imagesCanvas.addChild(gc);
                }
            }
        }
    }

    /**
     * Hands each direct child of the tile to updateSelection.
     */
    private void updateGalleryCanvasSelection(GalleryCanvas gc, Map<String, ISelectable> oldSelectedElements) {
        for (Canvas c : gc.getChildren()) {
            updateSelection(c, oldSelectedElements);
        }
    }

    /**
     * Walks the descendants of parent depth first, and selects any ISelectable whose planning
     * identifier is a key in the map.
     */
    private void updateSelection(Canvas parent, Map<String, ISelectable> oldSelectedElements) {
        for (Canvas c : parent.getChildren()) {
            if (c instanceof ISelectable) {
                ISelectable canBeSelected = (ISelectable) c;
                ISelectable oldSelectedElement = oldSelectedElements.get(canBeSelected.getPlanning().getIdentifier());
                if (oldSelectedElement != null) {
                    BriefingSelectionService.selectByLeftClick(canBeSelected, true, eventIdentifier);
                    // The entry is removed once it has been applied, so a later element with the
                    // same identifier is not selected again.
                    oldSelectedElements.remove(canBeSelected.getPlanning().getIdentifier());
                }
            }
            updateSelection(c, oldSelectedElements);
        }
    }

    private void foundLastBarIndex(List<GalleryCanvas> components, int startIndex, int n, int column) {
        int barLength = 1;
        // Counts the tiles from this one to the end of its row, and stops before the next tile
        // that starts a document or at the end of the list. Example: with 4 per row, column 1, and
        // the tile two places on starting a document, the bar length is 2.
        for (int m = 1; m < imagesInRow - column; m++) {
            int componentIndex = n - startIndex + m;
            if ((componentIndex >= components.size()) || (components.get(componentIndex).isStartsNewDocument()))
                break;
            barLength++;
        }

        components.get(n - startIndex).setTitleBarLength(barLength);
    }

    /**
     * Collects the overlays for every tile in the list that starts a document or a row, whether or
     * not that tile was already drawn.
     */
    protected List<GalleryCanvas> getAdditionalTitleBars(List<GalleryCanvas> components) {
        List<GalleryCanvas> resultList = new ArrayList<GalleryCanvas>();
        for (int cIndex = 0; cIndex < components.size(); cIndex++) {

            if (components.get(cIndex).isStartsNewDocument() || components.get(cIndex).isStartsNewLine()) {
                resultList.addAll(getAdditionalTitleBar(cIndex, components));
            }
        }
        return resultList;
    }

    private List<GalleryCanvas> getAdditionalTitleBar(int cIndex, List<GalleryCanvas> components) {
        List<GalleryCanvas> resultList = new ArrayList<GalleryCanvas>(); 
        Spread spread = SpreadsGalleryItemsHelper.getSpreadFromCanvas(components.get(cIndex));
        // Labels are built only when the spread has no gallery message or has a task name.
        if (null == spread || null == spread.getMessageForGallery() || "".equals(spread.getMessageForGallery())
                || spread.getTaskName() != null) { 
            int x = components.get(cIndex).getLeft();
            int y = components.get(cIndex).getTop();

            int width = 0;
            // Example: a bar over 3 tiles that are 900 pixels wide gives 3 × 905 − 5 = 2710, with
            // the trailing margin removed below.
            for (int n = 0; n < components.get(cIndex).getTitleBarLength(); n++) {
                width += components.get(cIndex + n).getWidth() + TILES_MARGIN;
                // If any covered tile ends the document, the first tile of the bar is marked too,
                // so the labels can show the bar as closing the document.
                if (components.get(cIndex + n).isEndsDocument()) {
                    components.get(cIndex).setEndsDocument(true);
                }

            }
            width -= TILES_MARGIN;
            GalleryCanvas workflowLabel = createWorkflowLabel(components.get(cIndex), x, y, width);
            // The title label is added before the workflow label and only when the spread has no
            // gallery message.
            if (canDrawPageFooter(spread)) {
                GalleryCanvas titleLabel = createTitleLabel(components.get(cIndex), components.get(cIndex).getEndSpread(), x, y, width);
                resultList.add(titleLabel);
            }
            resultList.add(workflowLabel);
        }
        return resultList; 
    }

    private boolean canDrawPageFooter(Spread spread) {
        return null != spread && (null == spread.getMessageForGallery() || spread.getMessageForGallery().isEmpty()); 
    }

    /**
     * Method that prepare canvas for supplied number of tiles. Assumed that all tiles have the same size.
     * 
     */
    protected void prepareCanvasForImages(int tileCount, int tileWidth, int tileHeight) {
        this.tileCount = tileCount;
        this.tileWidth = tileWidth;
        this.tileHeight = tileHeight;

        int canvasWidth = getWidth();
        // Example: a 2000-pixel-wide layout with 900-pixel tiles gives floor(2000 / 905) = 2 per
        // row; at least 1 is kept so the divisions below cannot be by zero.
        this.imagesInRow = (int) Math.floor((double) canvasWidth / (this.tileWidth + TILES_MARGIN));
        if (this.imagesInRow == 0) {
            this.imagesInRow = 1;
        }
        // With 7 tiles and 2 per row this is 4 rows, so the canvas is 4 × 655 = 2620 high even
        // before any tile exists, which gives the scrollbar its full range.
        int numberOfLines = (int) Math.ceil((double) tileCount / (double) this.imagesInRow);
        int canvasHeight = numberOfLines * (this.tileHeight + TILES_MARGIN);

        imagesCanvas.setHeight(canvasHeight);
        // Example: a 1000-pixel-high layout with 655-pixel rows gives ceil(1.53) = 2 visible rows.
        visibleRows = (int) Math.ceil((double) getHeight() / (this.tileHeight + TILES_MARGIN));
    }

    /**
     * Method that is responsible for creating tiles
     * 
     */
    protected void redrawComponents(int tileCount, int tileWidth) {
        if (tileWidth > 0) {
            // Example: scrollTop 3000 is row 4, so with 2 per row the first visible index is 8,
            // and the 3 buffer rows move the start to 2.
            int startTileIndex = getFirstVisibleTileIndex();
            int tilesPossibleCount = visibleRows * imagesInRow;
            // Buffer of extra rows above and below the visible area
            startTileIndex -= imagesInRow * LINES_BUFFER;
            if (startTileIndex < 0) {
                startTileIndex = 0;
            }

            // 2 visible rows plus 6 buffer rows at 2 per row give 16 tiles; the count is cut so
            // the range ends at tileCount.
            tilesPossibleCount += imagesInRow * LINES_BUFFER * 2;
            if (startTileIndex + tilesPossibleCount > tileCount) {
                tilesPossibleCount = tileCount - startTileIndex;
            }
            if (tilesPossibleCount > 0) {
                createTiles(startTileIndex, tilesPossibleCount);
            }
        } else {
            // A width of zero or less clears every tile instead.
            clearCanvasForImages();
        }
    }

    private void onNotesSelected(final String noteId, final String documentId, final String spreadId) {
        // The ids are stored before the search so tiles created later can highlight the note.
        if (showNotes) {
            selectedNoteIdDocument = documentId;
            selectedNoteIdNote = noteId;

            for (int n = 0; n < spreads.size(); n++) {
                Spread spread = spreads.get(n);
                if (checkSpread(spread, documentId, spreadId, n)) {
                    return;
                }
            }
        }
    }

    private boolean checkSpread(Spread spread, String documentId, String spreadId, int count) {
        String spreadDocumentId = spread.getDocumentId();
        String spreadSpreadId = String.valueOf(spread.getSpreadId());
        if (documentId.equals(spreadDocumentId) && spreadId.equals(spreadSpreadId)) {
            // Example: index 5 with 2 per row is row 2, which at zoom 100 is 650 × 2 = 1300 pixels
            // down, using the tile height without the margin.
            int lineToGo = (int) Math.floor(count / (double) getImagesInRow());
            int pixelsToGO = calculateHeight() * lineToGo;

            int currentScroll = getScrollTop();
            int currentScrollRange = currentScroll + getHeight();

            // The gallery scrolls only when that offset is outside the current viewport; otherwise
            // the view stays where it is.
            if ((pixelsToGO < currentScroll) || (pixelsToGO > currentScrollRange)) {
                scrollTo(0, pixelsToGO);
            }

            return true;
        }
        return false;
    }

    /**
     * Method that clear tiles and state according it
     * 
     */
    protected void clearCanvasForImages() {
        // New sets are assigned instead of clearing the old ones, and the next createTiles then
        // builds every tile again.
        isUsed = new HashSet<String>();
        tileMap = new HashMap<String, GalleryCanvas>();

        CanvasUtils.deleteAllSpreadPreviewItems(imagesCanvas);
    }

    protected void dataLoaded(final List<Spread> spreads) {
        // The document maps must be filled before any tile is created, because createChild and
        // drawTiles read them; the layout must be prepared before redrawComponents reads
        // imagesInRow and visibleRows.
        this.spreads = spreads;
        fillDocCounter();
        documentIdTmp = "";
        clearCanvasForImages();
        prepareCanvasForImages(spreads.size(), calculateWidth(), calculateHeight());
        redrawComponents(spreads.size(), calculateWidth());
    }

    protected void fillDocCounter() {
        // The maps are rebuilt from scratch, and a null list leaves them empty.
        lastSpreadForDoc = new HashMap<String, Spread>();
        firstSpreadForDoc = new HashMap<String, Integer>();

        if (null != spreads) {
            for (Spread spread : spreads) {
                // A later spread of the same document overwrites this entry, so the last one in
                // list order stays, while the first id is kept by the check below.
                lastSpreadForDoc.put(spread.getDocumentId(), spread);
                if (!firstSpreadForDoc.containsKey(spread.getDocumentId())) {
                    firstSpreadForDoc.put(spread.getDocumentId(), spread.getSpreadId());
                }
            }
        }
    }

    protected GalleryCanvas createChild(final int n) {
        // The tile size comes from the current zoom, and the flags are copied at this moment.
        SpreadPreviewInputData inputData = new SpreadPreviewInputData()
                .setSpread(spreads.get(n))
                .setWidth(calculateWidth())
                .setHeight(calculateHeight())
                .setShowNotes(showNotes)
                .setShowPageTemplates(showPageTemplates)
                .setPageTemplatesVisible(pageTemplatesVisible)
                .setEventIdentifier(eventIdentifier); 
        SpreadPreviewItem tile = new SpreadPreviewItem(inputData);

        // A tile starts a document when its spread id equals the first id recorded for that
        // document.
        if (spreads.get(n).getSpreadId() == firstSpreadForDoc.get(spreads.get(n).getDocumentId())) {
            tile.setStartsNewDocument(true);
        }

        if (!documentIdTmp.equals(spreads.get(n).getDocumentId())) {
            documentIdTmp = spreads.get(n).getDocumentId();
        }

        if (showNotes) {
            showNotesOnChild(n, tile);
        }

        return tile;
    }

    protected void showNotesOnChild(final int n, SpreadPreviewItem tile) {
        // Notes are fetched per document, and nothing is drawn when the document has none.
        List<Note> notes = NotesDataProvider.getNotes(spreads.get(n).getDocumentId());
        if ((notes != null) && !notes.isEmpty()) {
            List<SpreadNote> drawedNotes = NotesHelper.drawNotesForTile(notes, tile, eventIdentifier); 
            // The highlight applies only when the tile's document is the one selected in the notes
            // grid.
            if ((null != drawedNotes) && spreads.get(n).getDocumentId().equals(selectedNoteIdDocument)) {
                setSelectedNote(drawedNotes);
            }
        }
    }

    private void setSelectedNote(List<SpreadNote> drawedNotes) {
        for (SpreadNote sn : drawedNotes) {
            // Every drawn note whose id matches the selection gets the selected colour.
            if (sn.getNote().getId().equals(selectedNoteIdNote)) {
                sn.setSelectedColor();
            }
        }
    }

    private GalleryCanvas createWorkflowLabel(final GalleryCanvas sourceTile, final int x, final int y, final int width) {
        return new GalleryWorkflowLabel(sourceTile, x, y, width, eventIdentifier, showNotes);
    }

    private GalleryCanvas createTitleLabel(final GalleryCanvas sourceTile, final Spread lastPageTile, final int x, final int y, final int width) {
        return new GalleryTitleLabel(sourceTile, lastPageTile, x, y, width, calculateHeight());
    }

    protected void redrawComponentsAfterZoom(int tileCount, int tileWidth, int tileHeight) {
        // A zoom change alters the tile size, so every existing tile is dropped before the layout
        // is recomputed.
        clearCanvasForImages();
        prepareCanvasForImages(tileCount, tileWidth, tileHeight);
        redrawComponents(tileCount, tileWidth);
    }

    @Override
    public int zoomToValue(final int value) {
        // Values are clamped into 10 to 500; for example 505 becomes 500 and 5 becomes 10.
        if (value > 500) {
            zoom = 500;
        } else if (value < 10) {
            zoom = 10;
        } else {
            zoom = value;
        }
        redrawComponentsAfterZoom(spreads.size(), calculateWidth(), calculateHeight());
        return zoom;
    }

    @Override
    public int zoomIn() {
        // The step is applied before clamping, so at 495 zoomIn gives 500, and the clamped value
        // is returned.
        zoom += 10;
        zoomToValue(zoom);
        return zoom;
    }

    @Override
    public int zoomOut() {
        // At 15 zoomOut gives 5, which zoomToValue raises to 10.
        zoom -= 10;
        zoomToValue(zoom);
        return zoom;
    }

    @Override
    public int getZoomFactor() {
        return zoom;
    }

    // Always returns an empty list
    public List<SpreadPreviewItem> getTiles() {
        return new ArrayList<SpreadPreviewItem>();
    }

    protected void addGalleryEventListeners() {
        addScrolledHandler(new ScrolledHandler() {
            @Override
            public void onScrolled(final ScrolledEvent event) {
                // Scrolling and resizing both redraw only after the debounce delay.
                delayedRedraw();
            }
        });

        addResizedHandler(new ResizedHandler() {
            @Override
            public void onResized(final ResizedEvent event) {
                delayedRedraw();
            }
        });

        Services.getEventBus().addHandler(SpreadsLoadedEvent.TYPE, new SpreadsLoadedHandler() {
            @Override
            public void onSpreadsLoadedEvent(final SpreadsLoadedEvent event) {
                // Events for another gallery instance, or with a different flag, are ignored.
                if (event.getEventIdentifier().equals(eventIdentifier)
                        && (event.isSpreadsForNonExistingToo() == spreadsForNonExistingToo)) {
                    dataLoaded(event.getSpreads());
                }
            }
        });

        Services.getEventBus().addHandler(WorkflowChangedEvent.TYPE, new WorkflowChangedEventHandler() {
            @Override
            public void onWorkflowChangedEvent(final WorkflowChangedEvent event) {
                if (event.getEventIdentifier().equals(eventIdentifier)) {
                    onWorkflowChanged(event);
                }
            }
        });
    }

    protected void addEventListeners() {
        addGalleryEventListeners();

        Services.getEventBus().addHandler(PageTemplateVisibilityChangedEvent.TYPE, new PageTemplateVisibilityChangedHandler() {
            @Override
            public void onPageTemplateVisibilityChangedEvent(final PageTemplateVisibilityChangedEvent event) {
                if (showPageTemplates && event.getEventIdentifier().equals(eventIdentifier)) {
                    // Only the flag is stored; tiles already drawn keep the state they were
                    // created with.
                    pageTemplatesVisible = event.isShowGrid();
                }
            }
        });

        Services.getEventBus().addHandler(NotesGridSelectedEvent.TYPE, new NotesGridSelectedHandler() {
            @Override
            public void onNotesGridSelectedEvent(final NotesGridSelectedEvent event) {
                if (event.getEventIdentifier().equals(eventIdentifier)) {
                    onNotesSelected(event.getNoteId(), event.getDocumentId(), event.getSpreadId());
                }
            }
        });
    }

    private void onWorkflowChanged(WorkflowChangedEvent event) {
        // Task info is updated in the stored spreads, then every tile is rebuilt at the current
        // size and scroll position so the labels show the change.
        SpreadsUtils.updateTaskInfoForSpread(spreads, event);
        clearCanvasForImages();
        redrawAfterScroll();
    }
    
    private void createRedrawTimer() {
        redrawTimer = new Timer() {
            @Override
            public void run() {
                redrawAfterScroll();
            }
        };

    }

    protected void delayedRedraw() {
        // A pending run is cancelled and rescheduled, so a burst of events leads to a single
        // redraw 500 ms after the last one.
        if (redrawTimer.isRunning()) {
            redrawTimer.cancel();
        }
        redrawTimer.schedule(500);
    }

    private void redrawAfterScroll() {
        // The column count is checked again because a resize can change how many tiles fit in a
        // row, which invalidates every tile position.
        int checkImagesInRow = (int) Math.floor((double) getWidth() / (double) (TILES_MARGIN + tileWidth));
        if (checkImagesInRow == 0) {
            checkImagesInRow = 1;
        }
        if (imagesInRow != checkImagesInRow) {
            clearCanvasForImages();
            prepareCanvasForImages(tileCount, tileWidth, tileHeight);
        }
        // With an unchanged column count, existing tiles are kept and only the indexes not yet
        // drawn are created.
        redrawComponents(tileCount, tileWidth);
    }

    public int getImagesInRow() {
        return imagesInRow;
    }

    /**
     * Method get first visible tile index in gallery
     * 
     */
    private int getFirstVisibleTileIndex() {
        int tileHeightWithMargin = tileHeight + TILES_MARGIN;
        // Example: scrollTop 1400 with 655-pixel rows gives row 2, so with 2 per row the index is
        // 4.
        int rowIndexStart = (int) Math.floor(getScrollTop() / (double) tileHeightWithMargin);
        return rowIndexStart * imagesInRow;
    }

    /** Return rendered tiles (images) */
    public List<SpreadPreviewItem> getSpreadPreviewItems() {
        List<SpreadPreviewItem> result = new ArrayList<SpreadPreviewItem>();

        Canvas[] children = imagesCanvas.getChildren();
        if (children != null) {
            for (Canvas child : children) {
                // Any child that is not a SpreadPreviewItem is left out.
                if (child instanceof SpreadPreviewItem) {
                    SpreadPreviewItem spreadItem = (SpreadPreviewItem) child;
                    result.add(spreadItem);
                }
            }
        }

        return result;
    }

    public Collection<GalleryCanvas> getRenderedGalleryItems() {
        // This is a view of the current map; clearCanvasForImages assigns a new map, so a
        // collection returned earlier stops reflecting tiles created after that.
        return tileMap.values();
    }
}
