/*
 * Builds two linked search form items: a combo box of root publications loaded from the server,
 * and a read-only text field whose search picker opens a tree dialog for choosing sub-publications
 * under the chosen root. Root publications arrive asynchronously in onRootPublicationsLoaded,
 * which fills a map of Publication to label and, if ConstantsLib remembers a root, restores that
 * root and its previous sub-selection and schedules a search event. Changing the root clears the
 * sub-selection and enables the sub field only for a root with a non-empty id. The dialog reports
 * back through onDialogClosed; getValue, getPublicationsIds and getSubPublicationsIds then expose
 * the chosen ids. createPublicationSubpublicationComponents has to run before any method that
 * touches the form items.
 */
package com.velvilia.content.client.components.document.search;

import com.google.gwt.user.client.Timer;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.velvilia.content.client.components.basecomponents.textitem.CustomTextItem;
import com.velvilia.content.client.components.errorhandling.ErrorWindow;
import com.velvilia.content.client.components.mask.Mask;
import com.velvilia.content.client.components.planning.events.AddRootPublicationEvent;
import com.velvilia.content.client.components.planning.events.AddRootPublicationEventHandler;
import com.velvilia.content.client.dynamicgui.components.events.DynamicEventRunSearchEvent;
import com.velvilia.content.client.services.Services;
import com.velvilia.content.client.utils.ValueMapUtils;
import com.velvilia.content.shared.constants.ConstantsLib;
import com.velvilia.content.shared.publication.Publication;
import com.smartgwt.client.widgets.form.fields.ComboBoxItem;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.FormItemIcon;
import com.smartgwt.client.widgets.form.fields.PickerIcon;
import com.smartgwt.client.widgets.form.fields.TextItem;
import com.smartgwt.client.widgets.form.fields.events.ChangedEvent;
import com.smartgwt.client.widgets.form.fields.events.ChangedHandler;
import com.smartgwt.client.widgets.form.fields.events.FormItemClickHandler;
import com.smartgwt.client.widgets.form.fields.events.FormItemIconClickEvent;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class PublicationSubpublication implements PublicationsWindowClosedNotify
{
    // form items
    private ComboBoxItem rootPublicationItem;
    private TextItem subPublicationItem;

    // publications
    private LinkedHashMap<Publication, String> rootPublicationsMap = null;
    private PublicationTreeDialog publicationsDialog;
    /**
     * Id of the root last chosen or restored; it is passed to the dialog as the parent whose
     * subtree is loaded.
     */
    private String lastPublicationId;

    /**
     * Shared with the tree dialog and used as the identifier of the fired search event, tying both
     * to one search form.
     */
    private String eventIdentifier;

    /**
     * Null means nothing chosen; set by the dialog, by restoring from ConstantsLib, or cleared on
     * root change.
     */
    private List<Publication> selectedPublications;
    private List<FormItem> formItems;

    private String publicationTitle;
    private String rootPublicationTitle;

    /**
     * May be null when the three-argument constructor is used. It receives "" when the root
     * changes and comma-separated sub ids when the dialog closes.
     */
    private ChangeListener publicationChangeListener;

    public PublicationSubpublication(String eventIdentifier, String publicationTitle,
	    String rootPublicationTitle, ChangeListener publicationChangeListener)
    {
	this(eventIdentifier, publicationTitle, rootPublicationTitle);
	this.publicationChangeListener = publicationChangeListener;
    }

    public PublicationSubpublication(String eventIdentifier, String publicationTitle,
	    String rootPublicationTitle)
    {
	this.eventIdentifier = eventIdentifier;
	this.publicationTitle = publicationTitle;
	this.rootPublicationTitle = rootPublicationTitle;
	this.setEventListeners();
    }

    /**
     * Sets event listeners
     */
    private void setEventListeners()
    {
	// Registered on the shared event bus when the object is built, so every
	// AddRootPublicationEvent triggers a reload of the root list for this instance.
	Services.getEventBus().addHandler(AddRootPublicationEvent.TYPE,
		new AddRootPublicationEventHandler()
		{

		    @Override
		    public void onAddRootPublicationEventEvent(AddRootPublicationEvent event)
		    {
			getAllRootPublications();
		    }
		});
    }

    /**
     * Updates items in Root Publication combo box, keeps current selected value, so after replacing
     * all values in select box value is also refreshed.
     */
    private void getAllRootPublications()
    {
	// clear old values
	this.rootPublicationItem.clearValue();
	this.rootPublicationsMap.clear();
	this.rootPublicationItem.redraw();

	// get root publications from server
	this.getRooPublicationFromServer();

	// reset new value
	this.rootPublicationItem.redraw();
    }

    /**
     * Creates root and sub publication form items
     * 
     * @return list of related publication items
     */
    public List<FormItem> createPublicationSubpublicationComponents()
    {
	// One dialog per call, reused on every picker click; this object is its close callback.
	this.publicationsDialog = new PublicationTreeDialog(this, this.eventIdentifier);
	this.formItems = new ArrayList<FormItem>(2);
	this.createSubPublication();
	this.createRootPublication();
	// The sub item is created first, but the root item is added first, so callers receive the root
	// item before the sub item.
	this.formItems.add(rootPublicationItem);
	this.formItems.add(subPublicationItem);
	return this.formItems;
    }

    /**
     * Creates sub publication text item and search picker
     */
    private void createSubPublication()
    {
	subPublicationItem = CustomTextItem.createTextItem();
	subPublicationItem.setTitle(publicationTitle);
	subPublicationItem.setWidth("*");
	// Stays disabled until a root with a non-empty id is picked or restored.
	subPublicationItem.setDisabled(true);
	PickerIcon searchPicker = new PickerIcon(PickerIcon.SEARCH, new FormItemClickHandler()
	{
	    public void onFormItemClick(FormItemIconClickEvent event)
	    {
		onShowPublicationsClick();
	    }
	});
	// Keeps the search picker clickable even though the item is read-only.
	searchPicker.setAttribute("disableOnReadOnly", false);
	subPublicationItem.setIcons(new FormItemIcon[] { searchPicker });
	// Users cannot type here; the value is only set from the dialog result or restored selection.
	subPublicationItem.setAttribute("readOnly", true);
    }

    /**
     * Opens dialog with selection of subordinated publications
     */
    private void onShowPublicationsClick()
    {
	// The tree is cleared before showing so an earlier load is not displayed, then reloaded under
	// the current root with the current selection preselected.
	this.publicationsDialog.clearTree();
	this.publicationsDialog.show();
	this.publicationsDialog.loadData(this.lastPublicationId, this.selectedPublications);
    }

    /**
     * Creates root publication field
     */
    private void createRootPublication()
    {
	rootPublicationItem = new ComboBoxItem();
	rootPublicationItem.setAttribute("controlStyle", "customComboBox");
	rootPublicationItem.setAttribute("pickerIconStyle", "comboBoxPickerIconStyle");
	rootPublicationItem.setTitle(this.rootPublicationTitle);
	rootPublicationItem.setWidth("*");
	rootPublicationItem.setHeight("100%");
	rootPublicationItem.setAttribute("controlStyle", "customComboBox");
	// On the first creation the map is still null, so the roots are requested; otherwise the
	// cached map is reused without another server call.
	if (this.rootPublicationsMap == null || this.rootPublicationsMap.isEmpty())
	{
	    this.getRooPublicationFromServer();
	}
	else
	{
	    rootPublicationItem.setValueMap(ValueMapUtils.withStringKeys(this.rootPublicationsMap));
	    // set previous values in case the search for the same constantsLib is done
	    if (null != ConstantsLib.getRootPublication())
	    {
		this.lastPublicationId = ConstantsLib.getRootPublication().getId();
		// The combo value is String.valueOf of the remembered publication, a string rather than
		// the Publication object.
		rootPublicationItem.setValue(String.valueOf(ConstantsLib.getRootPublication()));
		this.setSelectedPublications(ConstantsLib.getSelectedPublications());
		this.startAutoSearch();
	    }
	}

	rootPublicationItem.addChangedHandler(new ChangedHandler()
	{
	    public void onChanged(ChangedEvent event)
	    {
		onRootChanged();
	    }
	});

    }

    /**
     * Fires search event - event is catched when all root publications are already set into
     * corresponding combobox
     */
    private void startAutoSearch()
    {
	// Each call schedules its own timer, so the search event fires 3000 ms later with this timer
	// as its source and true as the flag.
	if (null != ConstantsLib.getRootPublication())
	{
	    final Timer timer = new Timer()
	    {
		@Override
		public void run()
		{
		    Services.getEventBus().fireEvent(
			    new DynamicEventRunSearchEvent(PublicationSubpublication.this.eventIdentifier,
				    true), this);
		}
	    };

	    // start the search after 3 seconds
	    int timeout = 3000;
	    timer.schedule(timeout);
	}
    }

    private void getRooPublicationFromServer()
    {
	// On failure an error window is shown and all masks are hidden; the combo box keeps whatever
	// values it had.
	Services.SERVICE.getRootPublications(ConstantsLib.SESSION_ID,
		new AsyncCallback<List<Publication>>()
		{
		    @Override
		    public void onSuccess(List<Publication> result)
		    {
			onRootPublicationsLoaded(result);
		    }

		    @Override
		    public void onFailure(Throwable caught)
		    {
			ErrorWindow.showErrorWindow(caught);
			Mask.hideAllMask();
		    }
		});
    }

    private void onRootChanged()
    {
	// Maps the combo value back to its Publication; the sub-selection and listener are reset
	// before the new root is checked, so picking the empty entry also clears subs.
	Publication publication = ValueMapUtils.keyOf(this.rootPublicationsMap, rootPublicationItem.getValue());
	subPublicationItem.setValue("");
	selectedPublications = null;
	if (this.publicationChangeListener != null)
	{
	    this.publicationChangeListener.onChanged("");
	}

	// Example: choosing the placeholder (id "") disables the sub field and leaves
	// lastPublicationId at its previous value.
	if (publication != null && !publication.getId().isEmpty())
	{
	    this.lastPublicationId = publication.getId();
	    subPublicationItem.setDisabled(false);
	}
	else
	{
	    subPublicationItem.setDisabled(true);
	}
    }

    /**
     * Sets root publications into the related combo box
     */
    protected void onRootPublicationsLoaded(List<Publication> rootPubs)
    {
	// A fresh map on every load, so entries from earlier loads do not remain.
	this.rootPublicationsMap = new LinkedHashMap<>();
	Publication rootPublication = this.prepareValueMap(rootPubs, this.rootPublicationsMap,
	    Services.getTranslations().all());
	rootPublicationItem.setValueMap(ValueMapUtils.withStringKeys(this.rootPublicationsMap));
	if (null != ConstantsLib.getRootPublication())
	{
	    this.lastPublicationId = ConstantsLib.getRootPublication().getId();
	    // Shows the matched publication, or the empty placeholder if the remembered root is not in
	    // the loaded list.
	    rootPublicationItem.setValue(String.valueOf(rootPublication));
	    this.setSelectedPublications(ConstantsLib.getSelectedPublications());
	    subPublicationItem.setDisabled(false);
	    this.startAutoSearch();
	}
    }

    /**
     * Fills the combo box value map with an empty entry and the root publications
     * 
     * @return root publication, or the empty entry if none matches
     */
    private Publication prepareValueMap(List<Publication> rootPubs,
	    LinkedHashMap<Publication, String> map, String emptyValue)
    {
	// Placeholder with id "" is put first and is returned when no loaded publication matches the
	// remembered root.
	Publication result = new Publication();
	result.setId("");
	map.put(result, emptyValue);
	for (Publication publication : rootPubs)
	{
	    // Example: remembered root id "7" and list [id "3", id "7"] returns the "7" publication
	    // and leaves three entries in the map.
	    if (null != ConstantsLib.getRootPublication()
		    && ConstantsLib.getRootPublication().getId().equals(publication.getId()))
	    {
		result = publication;
	    }
	    map.put(publication, publication.getLabel());
	}
	return result;
    }

    @Override
    public void onDialogClosed(List<Publication> data)
    {
	// Data is null after Cancel or an empty OK, which shows "" and makes getValue return "".
	this.selectedPublications = data;
	String labels = this.getPublicationsFields(data, ", ", "label");
	subPublicationItem.setValue(labels);
	if (this.publicationChangeListener != null)
	{
	    // The listener gets ids joined by "," while the field shows labels joined by ", ".
	    this.publicationChangeListener.onChanged(this.getValue());
	}

    }

    /**
     * Gets comma separated ids or labels of publications or empty string if the list is empty
     * 
     * @param data
     *            list of publications
     * @param separator
     *            separator between values
     * @param field
     *            id or label
     * @return comma separated values
     */
    private String getPublicationsFields(List<Publication> data, String separator, String field)
    {
	// Example: [id 1 "News", id 2 "Sport"] gives "News, Sport" for label with ", " and "1,2" for
	// id with ","; any field other than "id" yields labels.
	StringBuilder result = new StringBuilder();
	if (data != null)
	{
	    for (Publication publication : data)
	    {
		if (result.length() != 0)
		{
		    result.append(separator);
		}
		String fieldValue = publication.getLabel();
		if (field.equals("id"))
		{
		    fieldValue = publication.getId();
		}

		result.append(fieldValue);
	    }
	}
	return result.toString();
    }

    public String getValue()
    {
	return this.getPublicationsFields(this.selectedPublications, ",", "id");
    }

    public List<Publication> getSelectedPublications()
    {
	return selectedPublications;
    }

    /**
     * Updates the stored list and the shown labels only; it neither notifies the listener nor
     * enables the sub field.
     */
    public void setSelectedPublications(List<Publication> selectedPublications)
    {
	this.selectedPublications = selectedPublications;
	String labels = this.getPublicationsFields(selectedPublications, ", ", "label");
	subPublicationItem.setValue(labels);
    }

    /**
     * Returns at most one id, that of the selected root; the empty placeholder or no selection
     * gives an empty list.
     */
    public List<String> getPublicationsIds()
    {
	List<String> result = new ArrayList<>();
	Publication publication = null;

	try
	{
	    // the combo box value may not be a Publication
	    publication = ValueMapUtils.keyOf(this.rootPublicationsMap, rootPublicationItem.getValue());
	}
	catch (Exception e)
	{
	    // A failed lookup is only logged, and the method then returns an empty list.
	    Logger.getLogger(this.getClass().getName()).log(Level.WARNING, e.getMessage(), e);
	}

	if (publication != null && !publication.getId().isEmpty())
	{
	    result.add(publication.getId());
	}

	return result;
    }

    /**
     * Ids in the order the selection holds them, or an empty list when nothing is selected.
     */
    public List<String> getSubPublicationsIds()
    {
	List<String> result = new ArrayList<>();
	if (this.selectedPublications != null)
	{
	    for (Publication publication : this.selectedPublications)
	    {
		result.add(publication.getId());
	    }

	}
	return result;
    }

    public List<FormItem> getFormItems()
    {
	return formItems;
    }

    /**
     * Replaces only the returned list; the items this class updates stay the ones it created.
     */
    public void setFormItems(List<FormItem> formItems)
    {
	this.formItems = formItems;
    }

    public ComboBoxItem getRootPublicationItem()
    {
	return rootPublicationItem;
    }

}
