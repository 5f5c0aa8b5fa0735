package com.velvilia.content.client.components.notes;

import com.velvilia.content.client.components.basecomponents.textbutton.ICustomButton;
import com.velvilia.content.client.components.basecomponents.textitem.CustomTextItem;
import com.velvilia.content.client.components.notes.events.NoteAddedEvent;
import com.velvilia.content.client.components.notes.events.NoteAddedHandler;
import com.velvilia.content.client.components.notes.events.NoteUpdatedEvent;
import com.velvilia.content.client.components.notes.events.NoteUpdatedHandler;
import com.velvilia.content.client.components.spreadsgallery.SpreadPreviewItem;
import com.velvilia.content.client.services.Services;
import com.velvilia.content.client.utils.ClientUtils;
import com.velvilia.content.shared.constants.ConstantsLib;
import com.velvilia.content.shared.frames.Frame;
import com.velvilia.content.shared.groups.Group;
import com.velvilia.content.shared.notes.Note;
import com.velvilia.content.shared.spreads.Page;
import com.velvilia.content.shared.spreads.Spread;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.util.SC;
import com.smartgwt.client.widgets.Canvas;
import com.smartgwt.client.widgets.IButton;
import com.smartgwt.client.widgets.Img;
import com.smartgwt.client.widgets.Label;
import com.smartgwt.client.widgets.Window;
import com.smartgwt.client.widgets.events.ClickEvent;
import com.smartgwt.client.widgets.events.ClickHandler;
import com.smartgwt.client.widgets.form.DynamicForm;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.SelectItem;
import com.smartgwt.client.widgets.form.fields.TextAreaItem;
import com.smartgwt.client.widgets.form.fields.TextItem;
import com.smartgwt.client.widgets.layout.HLayout;
import com.smartgwt.client.widgets.layout.VLayout;

import java.util.LinkedHashMap;

/**
 * Editor for editing the properties of a note.
 * 
 * 
 */
public class NoteEditor extends Window {
  
    /**
     * The mode of the note editor: editing an existing note or inserting a new one on a page,
     * group or frame.
     * 
     * 
     */
    public enum NoteEditorMode { EDIT,
        PAGE_INSERT,
        GROUP_INSERT,
        FRAME_INSERT };



    private static final int WINDOW_WIDTH = 480;

    private static final int WINDOW_HEIGHT = 330;

    private static final int COMMENT_HEIGHT = 150;

    private SpreadPreviewItem tileItem;

    private SelectItem comboStatus;

    private SelectItem comboRole;

    private SelectItem comboType;

    private TextItem inputNoteName;

    private TextAreaItem inputComment;

    private int noteX;

    private int noteY;

    private Page page;

    private Note note;
    
    private NoteEditorMode mode;
    
    private Group parentGroup;
    
    private Frame parentFrame;

    private String eventIdentifier;

    /**
     * Constructor. Use this for creating a new note.
     * 
     * @param spread
     *            the spread of a new note.
     * @param width
     *            total width of nailette (?)
     * @param height
     *            total height of nailette(?)
     * @param x
     *            x position inside nailette
     * @param y
     *            y position inside nailette
     * @param group
     *            the group on which the note is attached
     * @param eventIdentifier
     *            the Id to identify this note editor (due to the use of
     *            GWTEventBus multiple Editors have to handle the noteSaved
     *            Event)
     */
    public NoteEditor( final SpreadPreviewItem spread, final int width, final int height,
        final int x, final int y, final Group group, final String eventIdentifier) {
        
        // Mode, parent and identifier must be set before initializeEditorForNewNote. Building the
        // components reads the mode, and the listeners capture the identifier.
        this.eventIdentifier = eventIdentifier;
        this.mode = NoteEditorMode.GROUP_INSERT;
        this.parentGroup = group;
        initializeEditorForNewNote(spread, width, height, x, y);

    }
    
    /**
     * Constructor. Use this for creating a new note.
     * 
     * @param spread
     *            the spread of a new note.
     * @param width
     *            total width of nailette (?)
     * @param height
     *            total height of nailette(?)
     * @param x
     *            x position inside nailette
     * @param y
     *            y position inside nailette
     * @param frame
     *            the frame on which the note is attached
     * @param eventIdentifier
     *            the Id to identify this note editor (due to the use of
     *            GWTEventBus multiple Editors have to handle the noteSaved
     *            Event)
     */
    public NoteEditor( final SpreadPreviewItem spread, final int width, final int height,
        final int x, final int y, final Frame frame, final String eventIdentifier) {
        
        // The same ordering rule applies here: mode, frame and identifier first, then
        // initialization.
        this.eventIdentifier = eventIdentifier;
        this.mode = NoteEditorMode.FRAME_INSERT;
        this.parentFrame = frame;
        initializeEditorForNewNote(spread, width, height, x, y);
        
    }

    /**
     * Constructor. Use this for creating a new note.
     * 
     * @param spread
     *            the spread of a new note.
     * @param width
     *            total width of nailette (?)
     * @param height
     *            total height of nailette(?)
     * @param x
     *            x position inside nailette
     * @param y
     *            y position inside nailette
     */
    public NoteEditor( final SpreadPreviewItem spread, final int width, final int height,
        final int x, final int y, final String eventIdentifier ) {

        // No parent is set in page mode, so parentGroup and parentFrame stay null.
        // createNoteFromEditor does not read them in this mode.
        this.eventIdentifier = eventIdentifier;
        this.mode = NoteEditorMode.PAGE_INSERT;
        initializeEditorForNewNote( spread, width, height, x, y );

    }

    /**
     * initialize the editor for new note.
     * 
     */
    private void initializeEditorForNewNote(final SpreadPreviewItem spread, final int width, 
        final int height, final int x, final int y ) {

        // The preview item is kept because the spread and document IDs of a new note are read from
        // it at save time.
        this.tileItem = spread;
        calculateNoteInfos( spread.getSpread(), width, height, x, y );
        setProperties();
        createComponents();
        setEventListeners();
    }

    /**
     * Constructor. Use this if you want to edit an existing note.
     * 
     * @param note
     *            The note to edit.
     */
    public NoteEditor( final Note note, final String eventIdentifier ) {
        this.eventIdentifier = eventIdentifier;
        // The note must be assigned before createComponents, so the title, comment, combos and
        // info label are prefilled from it.
        this.note = note;
        this.mode = NoteEditorMode.EDIT;
        setProperties();
        createComponents();
        setEventListeners();
    }

    /**
     * calculate the x/y coordinates of a note and the page it is placed on.
     * 
     * @param spread
     *            the parent spread
     * @param width
     *            the total width of thumb/nailette (?)
     * @param height
     *            total height of thumb/nailette (?)
     * @param x
     *            the x coordinate of the nailette.
     * @param y
     *            the y coordinate of the nailette
     */
    private void calculateNoteInfos( final Spread spread, final int width, final int height,
        final int x, final int y ) {

        // Both values are scaled against the spread size, so they start as spread coordinates.
        // Only X is turned into a page coordinate below.
        this.noteY = ( int )ClientUtils.getIndesignCoordinate( height, y, ( float )spread.getSpreadHeight() );
        this.noteX = ( int )ClientUtils.getIndesignCoordinate( width, x, ( float )spread.getSpreadWidth() );

        // Pages sit side by side in the spread, so the page index is the spread X divided by one
        // page width. Example: a spread width of 1200 with 2 pages gives a page width of 600, and
        // a noteX of 900 gives 900 / 600 = 1.5, floored to page index 1. The spread must have at
        // least one page.
        int countedPage = ( int )Math.floor( ( double )this.noteX
            / ( int )( spread.getSpreadWidth() / spread.getPages().size() ) );
        // A point on the right edge would give an index one past the last page (1200 / 600 = 2 in
        // the example above), so the index is clamped to the last page.
        countedPage = Math.min( countedPage, spread.getPages().size() - 1 );

        Page localPage = ( Page )spread.getPages().get( countedPage );
        this.page = localPage;

        int pageWidth = ( int )( spread.getSpreadWidth() / spread.getPages().size() );
        // From here on noteX is relative to its page, not to the spread. In the example that is
        // 900 - 1 * 600 = 300. noteY is not shifted because pages are split only along X.
        this.noteX = this.noteX - countedPage * pageWidth;

    }

    /**
     * creates the components in the response HTML.
     */
    private void createComponents() {

        final boolean isMoz = NoteEditor.isMoz();

        final VLayout mainVlayout = createMainLayout();

        addItem( mainVlayout );

    }

    /**
     * Check for FF browser.
     * 
     * @return true for FF
     */
    public static native boolean isMoz() /*-{
    if (navigator.userAgent.toLowerCase().indexOf('firefox') != -1) {
      return true;
    } else {
      return false;
    }
  }-*/;

    /**
     * set the necessary event listeners.
     */
    private void setEventListeners() {
        // closes the editor once its note has been added.
        Services.getEventBus().addHandler( NoteAddedEvent.TYPE, new NoteAddedHandler() {
            public void onNoteAddedEvent( final NoteAddedEvent event ) {
                // Several editors can listen on the shared event bus, so each one hides only when
                // the event carries its own identifier. The event's identifier must not be null,
                // because equals is called on it.
                if( event.getEventIdentifier().equals( eventIdentifier ) ) {
                    NoteEditor.this.hide();
                }
            }
        } );

        // closes the editor once its note has been updated.
        Services.getEventBus().addHandler( NoteUpdatedEvent.TYPE, new NoteUpdatedHandler() {
            public void onNoteUpdatedEvent( final NoteUpdatedEvent event ) {
                if( event.getEventIdentifier().equals( eventIdentifier ) ) {
                    NoteEditor.this.hide();
                }
            }
        } );

    }

    /**
     * Create main layout.
     * 
     * @return Returns the created main layout VLayout
     */
    private VLayout createMainLayout() {

        // create layout
        final VLayout mainVlayout = new VLayout();
        mainVlayout.setWidth100();
        mainVlayout.setHeight100();

        // Add components

        // row with icon and combo boxes.
        final HLayout topSelectItems = createTopSelectItems();

        // row title and comment
        final DynamicForm dynamicFormItem = createDynamicFormItem();

        // label field containing info about creation and updates
        final HLayout labelInfo = createLayoutLabelInfo();
        
        // row buttons save and cancel
        final HLayout controlButtons = createButtons();
        
        final Canvas canvas = new Canvas();
        canvas.setWidth100();
        canvas.setHeight100();
        canvas.addChild( dynamicFormItem );
        
        final boolean isMoz = NoteEditor.isMoz();
        // The member order is the same in both branches. Firefox gets the form inside a Canvas;
        // other browsers get the form itself.
        if( isMoz ) {
            // in Firefox the form is wrapped in a canvas
            mainVlayout.addMember(topSelectItems);
            mainVlayout.addMember(canvas);
            mainVlayout.addMember(labelInfo);
            mainVlayout.addMember(controlButtons);
        } else {
            mainVlayout.addMember(topSelectItems);
            mainVlayout.addMember(dynamicFormItem);
            mainVlayout.addMember(labelInfo);
            mainVlayout.addMember(controlButtons);
        }
        mainVlayout.setMargin( 10 );

        return mainVlayout;
    }

    /**
     * Create DynamicFormItem.
     * 
     * @return Returns the created DynamicFormItem
     */
    private DynamicForm createDynamicFormItem() {
        final DynamicForm form = new DynamicForm();
        form.setNumCols( 2 );
        // The first column holds the field titles at 70 px, and the inputs take the rest of the
        // width.
        form.setColWidths( 70, "*" );
        form.setWidth100();
        form.setHeight( "99%" );
        form.setTitleSuffix( "" );
      
        TextItem noteLabel = createInputLabel();
        TextAreaItem noteComment = createInputComment();
        form.setFields( noteLabel, noteComment );
        return form;
    }
    
    /**
     * Create layout of label field with info about creation and updates.
     * 
     * @return Returns layout for label field
     */
    private HLayout createLayoutLabelInfo() {
        HLayout layout = new HLayout();
        layout.setHeight( 15 );
        layout.setWidth100();
        
        //set left margin configured to match with headerspacer of dynamicForm
        layout.setLayoutLeftMargin( NoteEditor.COMMENT_HEIGHT-80 );
        
        // Add components
        final Label createdBy = createLabelInfo();
        createdBy.setHeight( 15 );
        createdBy.setMargin( 5 );
        layout.setMembers( createdBy );
        
        return layout;
    }

    /**
     * Create buttons save and cancel.
     * 
     * @return Returns layout with buttons, not null.
     */
    private HLayout createButtons() {
        final HLayout layout = new HLayout();
        final IButton cancelButton = createCancelButton();
        final IButton saveButton = createSaveButton();
        layout.setAlign( Alignment.RIGHT );
        layout.setWidth100();
        layout.setHeight( "*" );
        layout.setMargin( 5 );
        layout.setMembersMargin( 10 );
        // Save is added before cancel. With right alignment both sit at the right edge in that
        // order.
        layout.addMember(saveButton);
        layout.addMember(cancelButton);

        if( this.mode == NoteEditorMode.EDIT ) {
            saveButton.setDisabled( false );
        }

        return layout;
    }

    /**
     * Create cancel button.
     * 
     * @return Returns button, not null.
     */
    private IButton createCancelButton() {
        final IButton cancelBtn =
            new ICustomButton( Services.getTranslations().cancel(), false );
        cancelBtn.addClickHandler( new ClickHandler() {
            public void onClick( final ClickEvent event ) {
                cancelButtonClicked();
            }
        } );
        return cancelBtn;
    }

    /**
     * Action on click cancel button.
     * 
     */
    protected void cancelButtonClicked() {
        // Note fields are only written in createNoteFromEditor, so cancelling leaves an edited
        // note untouched.
        hide();
    }

    /**
     * Create layout to display the icon as well as the combo boxes.
     * 
     * @return Return created layout, not null.
     */
    private HLayout createTopSelectItems() {
        final HLayout items = new HLayout();
        items.setWidth100();
        items.setHeight( 30 );

        final Img icon = createIcon();
        final DynamicForm dynamicFormCombo = createDynamicFormCombo();
        this.comboStatus = createComboBoxStatus();
        this.comboRole = createComboBoxRole();
        this.comboType = createComboBoxType();
        dynamicFormCombo.setItems( this.comboStatus, this.comboRole, this.comboType );
        items.setMembers( icon, dynamicFormCombo );
        return items;
    }

    /**
     * Create dynamic form containing the combo boxes, "status", "role" and "type".
     * 
     * @return Returns DynamicForm containing the combo boxes.
     */
    private DynamicForm createDynamicFormCombo() {
        final DynamicForm dynamicFormCombo = new DynamicForm();
        dynamicFormCombo.setHeight( 30 );
        dynamicFormCombo.setWidth100();
        dynamicFormCombo.setNumCols( 6 );
        // The form holds three title and value pairs. The status title is 40 px, the role and type
        // titles are 30 px each, and the three selects share the remaining width.
        dynamicFormCombo.setColWidths( 40, "*", 30, "*", 30, "*" );
        dynamicFormCombo.setTitleSuffix( new String( "" ) );
        return dynamicFormCombo;
    }

    /**
     * Create label field with info about creation and updates.
     * 
     * @return Returns createdBy field
     */
    private Label createLabelInfo() {

        // A new note has no creation or update data, so the label stays empty.
        String content = new String( "" );
        if( null != this.note ) {
            content =
                "<span style='font-size:8px;'>"
                    + Services.getTranslations().createdBy() + ": " + this.note.getCreated_user()
                    + " " + Services.getTranslations().at() + ": "
                    + ClientUtils.parseDate( this.note.getCreated_on() ) + ", "
                    + Services.getTranslations().updatedBy() + ": " + this.note.getChanged_user()
                    + " " + Services.getTranslations().at() + ": "
                    + ClientUtils.parseDate( this.note.getChanged_on() ) + "</span>";
        }

        final Label createdBy = new Label( content );
        createdBy.setHeight( 15 );
        createdBy.setWidth100();
        return createdBy;
    }

    /**
     * Create small icon.
     * 
     * @return Returns image for icon.
     */
    private Img createIcon() {

        final String url = ConstantsLib.GLOBALS_SERVLET_URL + "images/icon-doc.png";
        final Img icon = new Img( url );
        icon.setWidth( 30 );
        icon.setHeight( 30 );

        return icon;
    }

    /**
     * the combo box "status".
     * 
     * @return Returns combo box, not null.
     */
    private SelectItem createComboBoxStatus() {
        final SelectItem result = new SelectItem( Services.getTranslations().status() );
        result.setHeight( 25 );
        result.setWidth( "*" );
        result.setTitleStyle( "noPadding" );

        final LinkedHashMap<String, String> data = getStatusData();
        // LinkedHashMap keeps insertion order, so the options appear in the order they are put in
        // getStatusData. The keys are what is written to the note; the translated values are only
        // shown.
        result.setValueMap( data );
        result.setDefaultToFirstOption( true );
        if( null != this.note ) {
            result.setValue( this.note.getChanged_state() );
        }
        return result;
    }

    /**
     * the combo box "role".
     * 
     * @return Returns combo box, not null.
     */
    private SelectItem createComboBoxRole() {
        final SelectItem result = new SelectItem( Services.getTranslations().role() );
        result.setHeight( 25 );
        result.setWidth( "*" );
        result.setTitleStyle( "noPadding" );

        final LinkedHashMap<String, String> data = getRoleData();

        result.setValueMap( data );
        if( null != this.note ) {
            result.setValue( this.note.getChanged_role() );
        }
        return result;
    }

    /**
     * the combo box "type".
     * 
     * @return Returns combo box, not null.
     */
    private SelectItem createComboBoxType() {
        final SelectItem result = new SelectItem( Services.getTranslations().type() );
        result.setHeight( 25 );
        result.setWidth( "*" );
        result.setTitleStyle( "noPadding" );

        final LinkedHashMap<String, String> data = getTypeData();
        result.setValueMap( data );
        result.setDefaultToFirstOption( true );
        if( null != this.note ) {
            result.setValue( this.note.getType() );
        }
        return result;
    }

    /**
     * Create input field for the comment (above the info label).
     * 
     * @return Returns created field for comment.
     */
    private TextAreaItem createInputComment() {

        this.inputComment = new TextAreaItem();
        this.inputComment.setTitle( Services.getTranslations().comment() );
        this.inputComment.setTitleAlign( Alignment.LEFT );
        this.inputComment.setHeight( COMMENT_HEIGHT );
        this.inputComment.setWidth( "*" );
        // The comment is limited to 5000 characters.
        this.inputComment.setLength( 5000 );

        if( null != this.note ) {
            this.inputComment.setValue( this.note.getDescription() );
        }

        return this.inputComment;
    }

    /**
     * Create input field for title.
     * 
     * @return Returns created field for title.
     */
    private TextItem createInputLabel() {
        this.inputNoteName = CustomTextItem.createTextItem();
        this.inputNoteName.setTitle( Services.getTranslations().title() );
        this.inputNoteName.setTitleAlign( Alignment.LEFT );
        this.inputNoteName.setHeight( 25 );
        this.inputNoteName.setWidth( "*" );

        if( null != this.note ) {
            this.inputNoteName.setValue( this.note.getTitle() );
        }

        return this.inputNoteName;
    }

    /**
     * the data of the combo box type.
     * 
     * @return Returns LinkedHashMap containing the data.
     */
    private LinkedHashMap<String, String> getTypeData() {
        final LinkedHashMap<String, String> data = new LinkedHashMap<String, String>();
        data.put( "todo", Services.getTranslations().task() );
        data.put( "hint", Services.getTranslations().information() );
        return data;
    }

    /**
     * the data of the combo box role.
     * 
     * @return Returns LinkedHashMap containing the data.
     */
    private LinkedHashMap<String, String> getRoleData() {
        final LinkedHashMap<String, String> data = new LinkedHashMap<String, String>();
        data.put( "proof_reader", Services.getTranslations().proofReader() );
        data.put( "operator", Services.getTranslations().operator() );
        return data;
    }

    /**
     * the data of the combo box status.
     * 
     * @return Returns LinkedHashMap containing the data.
     */
    private LinkedHashMap<String, String> getStatusData() {
        final LinkedHashMap<String, String> data = new LinkedHashMap<String, String>();
        data.put( "todo", Services.getTranslations().todoNote() );
        data.put( "request", Services.getTranslations().request() );
        data.put( "okay", Services.getTranslations().ok() );
        return data;
    }

    /**
     * Create save button.
     * 
     * @return Returns created save button.
     */
    private IButton createSaveButton() {
        final IButton save = new ICustomButton( Services.getTranslations().save(), false );
        save.addClickHandler( new ClickHandler() {
            public void onClick( final ClickEvent event ) {
                saveButtonClicked();
            }
        } );
        return save;
    }

    /**
     * on the click action of the save button of the note editor.
     */
    private void saveButtonClicked(){
        // Only a null title stops the save. Comment, type, role and status are not checked.
        if( this.inputNoteName.getValueAsString() == null ) {
            SC.say( Services.getTranslations().nameCannotBeEmpty() );
        } else {
            saveNote();
        }
    }
    
    /**
     * Creates a new/updated note from the editor and saves it.
     */
    public void saveNote() {
        final Note noteToSave = createNoteFromEditor();
        
        // The document ID comes from the note. For inserts it was taken from the spread above; for
        // edits it is whatever the existing note holds.
        Services.NOTES_HELPER.saveNote( noteToSave,
            noteToSave.getParentIDs_document(), this.mode, this.eventIdentifier );
    }

    /**
     * Create note from note editor inputs.
     * 
     * @return Returns note, not null.
     */
    private Note createNoteFromEditor(){

        // Only the insert constructors leave note null, and only they set page and tileItem, so
        // this branch is the only place those two fields are read. The new note is then kept in
        // this.note, so a second save from the same editor takes the update branch below.
        if( this.note == null ) {
            this.note = new Note();
            this.note.setId( "-1" );
            this.note.setStatus( "STATUS_NEW" );
            // The role combo has no first-option default, so this value can be empty when no role
            // was picked.
            this.note.setCreated_role( this.comboRole.getValueAsString() );
            this.note.setCreated_user( ConstantsLib.getApplicationData().getUserName() );
            this.note.setResponsible_user( "person:" );

            this.note.setParentIDs_page( this.page.getId() );
            this.note.setParentUIDs_page( this.page.getUID() );
            this.note.setParentIDs_spread( Integer.toString( this.tileItem.getSpread()
                .getSpreadId() ) );
            this.note.setParentUIDs_spread( Integer.toString( this.tileItem.getSpread()
                .getSpreadId() ) );
            this.note.setParentIDs_document( this.tileItem.getSpread().getDocumentId() );
            this.note.setParentUIDs_document( this.tileItem.getSpread().getDocumentId() );
            this.note.setParentUIDs_layer( "" );
            this.note.setParentUIDs_layerName( "" );
            
            if( this.mode == NoteEditorMode.PAGE_INSERT ) {
                // note is inserted on the page.
                this.note.setReferenceType( "page" );

                this.note.setIDx( this.noteX );
                this.note.setIDy( this.noteY );
            } else if( this.mode == NoteEditorMode.FRAME_INSERT ) {
                // note is inserted on a frame
                this.note.setReferenceType( "frame" );

                // The frame X is a spread coordinate while noteX is already page-relative, so the
                // modulo brings the frame onto the same page. Example: a page width of 600 and a
                // frame X of 750 give 150, and a noteX of 300 then becomes 150 relative to the
                // frame. Y is subtracted directly because pages do not split Y.
                final int elementDx = ( int )( this.parentFrame.getX() % this.page.getWidth() );
                final int noteXElement = this.noteX - elementDx;
                this.note.setIDx( noteXElement );
                this.note.setIDy( this.noteY - this.parentFrame.getY() );

                this.note.setParentIDs_frame( Integer.toString( this.parentFrame.getId() ) );
                this.note.setParentUIDs_frame( Integer.toString( this.parentFrame.getId() ) );
                this.note.setParentX( this.parentFrame.getX() );
                this.note.setParentY( this.parentFrame.getY() );
            } else if ( this.mode == NoteEditorMode.GROUP_INSERT ) {
                // note is inserted on a group
                this.note.setReferenceType( "group" );

                // This is the same conversion as for frames. The group X modulo the page width is
                // its page-relative X, and the note offset is measured from that.
                final int groupDx = ( int )( this.parentGroup.getX() % this.page.getWidth() );
                final int noteXGroup = this.noteX - groupDx;
                this.note.setIDx( noteXGroup );
                this.note.setIDy( this.noteY - this.parentGroup.getY() );

                this.note.setParentIDs_group( Integer.toString( this.parentGroup.getId() ) );
                this.note.setParentUIDs_group( Integer.toString( this.parentGroup.getId() ) );
                this.note.setParentX( this.parentGroup.getX() );
                this.note.setParentY( this.parentGroup.getY() );
            }
            
        } else {
            // In EDIT mode the Note passed to the constructor is changed in place. The caller's
            // object carries the edits.
            this.note.setStatus( "STATUS_CHANGED" );
            this.note.setChanged_user( ConstantsLib.getApplicationData().getUserName() );
        }

        // These fields are written for both new and changed notes. For a new note the changed role
        // is the same value as the created role set above.
        this.note.setTitle( this.inputNoteName.getValueAsString() );
        this.note.setDescription( this.inputComment.getValueAsString() );
        this.note.setType( this.comboType.getValueAsString() );
        this.note.setChanged_role( this.comboRole.getValueAsString() );
        this.note.setChanged_state( this.comboStatus.getValueAsString() );
        return this.note;
    }

    /**
     * set the properties of this window (GUI).
     */
    private void setProperties() {
        setTitle( Services.getTranslations().noteEditor() );
        setShowMinimizeButton( false );
        setIsModal( true );
        setShowModalMask( true );
        centerInPage();
        setWidth( WINDOW_WIDTH );
        setHeight( WINDOW_HEIGHT );

        // The window cannot be shrunk below 480 - 130 = 350 by 330 - 120 = 210.
        setMinWidth( WINDOW_WIDTH - 130 );
        setMinHeight( WINDOW_HEIGHT - 120 );

        setCanDragReposition( true );
    }

    /**
     * Static method to edit an existing note.
     * 
     * @param note
     *            the note to edit
     */
    public static void editNote( final Note note, final String eventIdentifier ) {
        // The editor is shown right away. It hides on cancel, or when an added or updated event
        // with this identifier arrives.
        new NoteEditor( note, eventIdentifier).show();
    }

}
