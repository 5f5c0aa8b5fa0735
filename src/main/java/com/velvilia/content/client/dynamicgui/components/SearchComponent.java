/*
 * Lets the user pick one search entry from a combo, hands that entry's search GUI to
 * createDynamicComponents, checks mandatory values and runs the entry's data provider through the
 * remote service. Construction follows a fixed order: properties, combo and button layouts,
 * default entry, bus listener, then an optional auto search one second later. A search resets the
 * documents and publication fields of ConstantsLib, gathers editable components by identifier, and
 * keeps the resulting values so a later run-search event can repeat them. Results go either to a
 * SearchResultConsumer or, as a DynamicDataLoadedEvent with the same event identifier, to
 * listeners such as ResultGrid.
 */
package com.velvilia.content.client.dynamicgui.components;

import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.user.client.Timer;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.velvilia.content.client.components.basecomponents.textbutton.CustomButton;
import com.velvilia.content.client.components.errorhandling.ErrorWindow;
import com.velvilia.content.client.components.mask.Mask;
import com.velvilia.content.client.components.mask.events.HideProgresMaskEvent;
import com.velvilia.content.client.components.mask.events.ShowProgresMaskEvent;
import com.velvilia.content.client.dynamicgui.components.events.DynamicDataLoadedEvent;
import com.velvilia.content.client.dynamicgui.components.events.DynamicEventRunSearchEvent;
import com.velvilia.content.client.dynamicgui.components.events.DynamicEventRunSearchHandler;
import com.velvilia.content.client.dynamicgui.components.mandatoryutils.MandatoryUtils;
import com.velvilia.content.client.services.Services;
import com.velvilia.content.client.utils.ClientUtils;
import com.velvilia.content.shared.constants.ConstantsLib;
import com.velvilia.content.shared.dynamicgui.Search;
import com.velvilia.content.shared.dynamicgui.SearchEntry;
import com.velvilia.content.shared.templates.Template;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.types.Overflow;
import com.smartgwt.client.widgets.Canvas;
import com.smartgwt.client.widgets.events.ClickEvent;
import com.smartgwt.client.widgets.events.ClickHandler;
import com.smartgwt.client.widgets.form.DynamicForm;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.SelectItem;
import com.smartgwt.client.widgets.form.fields.events.ChangedEvent;
import com.smartgwt.client.widgets.form.fields.events.ChangedHandler;
import com.smartgwt.client.widgets.layout.HLayout;
import com.smartgwt.client.widgets.layout.VLayout;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SearchComponent extends PanelComponent {
    /**
     * Panel configuration: visibility, width, minimized flag, entries, default entry and
     * auto-search flag.
     */
    private Search search;

    private DynamicForm searchForm;
    private HLayout buttonSearchLayout;

    private VLayout dynamicLayout;

    /**
     * Entry currently chosen in the combo. It stays null until an entry with a search GUI is
     * selected, and searchData runs no search while it is null.
     */
    private SearchEntry searchEntry;

    private SelectItem combo;

    private DynamicGuiHelper dynamicGuiHelper;

    /**
     * Values of the last search that passed the mandatory check. Run-search events that are not
     * forced reuse them; the field is null until the first such search.
     */
    private Map<String, Object> listOfParamsValues;

    /**
     * Lookup from identifier to entry, filled by createValueMap. It must be built before
     * tryToCreateDefaultSearch or the combo handler looks entries up.
     */
    private Map<String, SearchEntry> searchEntriesMap;

    /**
     * Set only by the second constructor; when present, it receives results instead of a
     * DynamicDataLoadedEvent being fired.
     */
    private SearchResultConsumer searchResultConsumer;

    /**
     * Kept so that removeRunSearchEventHandler can detach the bus listener.
     */
    private HandlerRegistration runSearchEvent;

    /**
     * Helper variant: entry components take their parameters from dynamicGuiHelper, and results
     * are published on the bus.
     */
    public SearchComponent(Search search, String eventIdentifier, DynamicGuiHelper dynamicGuiHelper) {
        super(eventIdentifier);
        this.search = search;
        this.dynamicGuiHelper = dynamicGuiHelper;
        initComponent();
    }

    /**
     * Consumer variant: without a helper, entries are built with an empty parameter map.
     */
    public SearchComponent(Search search, String eventIdentifier, SearchResultConsumer searchResultConsumer) {
        super(eventIdentifier);
        this.search = search;
        this.searchResultConsumer = searchResultConsumer;
        initComponent();
    }

    /**
     * createSearchComponents must come before tryToCreateDefaultSearch, because the default lookup
     * needs both the combo and searchEntriesMap.
     */
    private void initComponent() {
        setProperties();
        createSearchComponents();
        tryToCreateDefaultSearch();
        setEventListeners();

        runAutoSearch(search.isAutoSearch());
    }

    /**
     * Auto search is deferred 1000 ms by a GWT Timer. If no entry with a search GUI is selected by
     * then, searchData still resets ConstantsLib but then only logs.
     */
    private void runAutoSearch(boolean autoSearch) {
        if (autoSearch) {
            Timer timer = new Timer() {
                public void run() {
                    searchData();
                }
            };
            timer.schedule(1000);
        }
    }

    private void setEventListeners() {
        runSearchEvent = Services.getEventBus().addHandler(DynamicEventRunSearchEvent.TYPE, new DynamicEventRunSearchHandler() {
            @Override
            public void onDynamicEventRunSearchEvent(DynamicEventRunSearchEvent event) {
                ClientUtils.debugLog("searchComponent. hanfleEvent:DynamicEventRunSearchEvent(ev_id:" + event.getEventIdentifier() + ", appId=" + getEventIdentifier() + ", eci="
                        + ConstantsLib.getEventId());

                // Both checks must pass: the event must target this panel's identifier, and that
                // identifier must equal the current event id held in ConstantsLib. Any other panel
                // ignores the request.
                if (getEventIdentifier().equals(event.getEventIdentifier()) && ConstantsLib.getEventId().equals(event.getEventIdentifier())) {
                    ClientUtils.debugLog("DynamicEventRunSearchEvent:" + ConstantsLib.getRootPublication() + "|" + ConstantsLib.getDocuments());

                    onDynamicEventRunSearch(event.isForceRun());
                }
            }
        });
    }

    /**
     * Detaches the listener registered in setEventListeners; afterwards, run-search events no
     * longer reach this panel.
     */
    public void removeRunSearchEventHandler() {
        runSearchEvent.removeHandler();
    }

    private void onDynamicEventRunSearch(boolean forceRun) {
        runSearchWithPreviousData(forceRun);
    }

    /**
     * A forced run reads the form again and rechecks it. Otherwise the last accepted values are
     * resent without any check, and nothing happens before a first accepted search.
     */
    private void runSearchWithPreviousData(boolean forceRun) {
        if (forceRun) {
            searchData();
        } else {
            if (listOfParamsValues != null) {
                runDataProvider(listOfParamsValues);
            }
        }
    }

    /**
     * A blank or whitespace-only default id is ignored, as is one missing from searchEntriesMap. A
     * matching entry is selected and opened as if the user had picked it.
     */
    private void tryToCreateDefaultSearch() {
        if (search.getDefaultId() != null && !search.getDefaultId().trim().isEmpty()) {
            SearchEntry entry = getSearchEntry(search.getDefaultId());
            if (entry != null) {
                combo.setValue(entry.getIdentifier());
                combo.setAttribute("handlenativeevents", true);
                onComboSearchEntriesChanged(entry);
            }
        }
    }

    /**
     * The resize bar is offered only on a visible panel, and a visible panel flagged as minimized
     * starts hidden.
     */
    private void setProperties() {
        setVisible(search.isVisible());
        setMinWidth(200);

        setWidth(search.getWidth());

        if (search.isVisible()) {
            setShowResizeBar(true);
            if (search.isMinimized()) {
                hide();
            }
        }
    }

    private void createSearchComponents() {
        createCombo(search.getSearchEntries());
        createSearchButton();
        createLayouts();
    }

    /**
     * Replaces all members of the middle layout and records the list, so getDataFromComponents
     * later walks these components.
     */
    @Override
    protected void addComponentsToDynamicLayout(List<DynamicGuiComponent> components) {
        DynamicGuiComponent[] componentsArray = components.toArray(new DynamicGuiComponent[components.size()]);
        dynamicLayout.setMembers(componentsArray);

        setComponents(components);
    }

    /**
     * Sizes the middle layout to the sum of its member heights, with null members counting as 0.
     * For example, heights 30 and 45 give 75.
     */
    @Override
    protected void setDynamicLayoutSize() {
        int size = 0;

        for (DynamicGuiComponent dynamicGuiComponent : getComponents()) {
            size += dynamicGuiComponent != null ? dynamicGuiComponent.getHeight() : 0;
        }

        dynamicLayout.setHeight(size);
    }

    /**
     * Stacks the combo form, the entry components and the search button from top to bottom, and
     * the outer layout scrolls on overflow. The middle layout starts 20 high until
     * setDynamicLayoutSize runs.
     */
    private void createLayouts() {
        VLayout mainLayout = new VLayout();
        mainLayout.setWidth100();
        mainLayout.setHeight100();
        mainLayout.setOverflow(Overflow.AUTO);

        dynamicLayout = new VLayout();
        dynamicLayout.setWidth100();
        dynamicLayout.setHeight(20);

        mainLayout.setMembers(new Canvas[] { searchForm, dynamicLayout, buttonSearchLayout });
        addChild(mainLayout);
    }

    /**
     * The button starts hidden and is shown by showSearchButton once an entry with a search GUI is
     * chosen.
     */
    private void createSearchButton() {
        buttonSearchLayout = new HLayout();

        buttonSearchLayout.setAlign(Alignment.CENTER);
        buttonSearchLayout.setWidth100();

        com.smartgwt.client.widgets.Button searchButton = new CustomButton(false);
        searchButton.setTitle(Services.getTranslations().search());

        searchButton.addClickHandler(new ClickHandler() {
            @Override
            public void onClick(ClickEvent event) {
                searchData();
            }
        });

        buttonSearchLayout.setMembers(new Canvas[] { searchButton });

        buttonSearchLayout.setVisible(false);
    }

    /**
     * Resets the documents and publication fields of ConstantsLib before every attempt, even one
     * that then fails the check.
     */
    private void searchData() {

        ConstantsLib.setDocuments("");
        ConstantsLib.setRootPublication(null);
        ConstantsLib.setSelectedPublications(null);

        Map<String, DynamicGuiComponent> listOfParams = getDataFromComponents();

        // checkData runs only when an entry is selected. The values are stored before the call so
        // that a later non-forced run-search event can replay them.
        if (searchEntry != null && checkData(listOfParams)) {

            listOfParamsValues = getParamsValues(listOfParams);

            runDataProvider(listOfParamsValues);

            // The searching mask is shown after the asynchronous call has been issued;
            // onDataProviderExecuted or onFailure takes it down.
            Services.getEventBus().fireEvent(new ShowProgresMaskEvent(getEventIdentifier(), Services.getTranslations().searching()));
        } else {
            ClientUtils.debugLog("!checkData(listOfParams)");
        }
    }

    /**
     * Builds the parameter map the data provider receives, keyed by component identifier.
     * Components with an object value contribute that object, and the rest contribute their string
     * value.
     */
    private Map<String, Object> getParamsValues(Map<String, DynamicGuiComponent> listOfParams) {
        Map<String, Object> result = new HashMap<String, Object>();

        for (Map.Entry<String, DynamicGuiComponent> entry : listOfParams.entrySet()) {
            String key = entry.getKey();

            DynamicGuiComponent component = listOfParams.get(key);

            Object value;

            if (component.hasObjectValue()) {
                value = component.getValueAsObject();
                if (value instanceof Template) { // GWT-RPC sends no Template client -> server: its id, as the search reads it
                    value = ((Template) value).getId();
                }
            } else {
                value = component.getValue();
            }
            result.put(key, value);
        }

        return result;
    }

    private boolean checkData(Map<String, DynamicGuiComponent> listOfParams) {
        boolean result = true;

        for (Map.Entry<String, DynamicGuiComponent> entry : listOfParams.entrySet()) {
            String key = entry.getKey();

            DynamicGuiComponent component = listOfParams.get(key);

            // every component is checked, a single failure fails the whole check
            result = MandatoryUtils.checkMandatoryValue(component) && result;
        }

        return result;
    }

    private Map<String, DynamicGuiComponent> getDataFromComponents() {
        Map<String, DynamicGuiComponent> result = new HashMap<String, DynamicGuiComponent>();

        List<DynamicGuiComponent> components = getComponents();

        getComponentsRecursive(result, components);

        return result;
    }

    /**
     * Walks the tree depth-first. An editable component is stored under its identifier and its
     * children are not visited; any other component is descended into. A repeated identifier keeps
     * the component met last.
     */
    private void getComponentsRecursive(Map<String, DynamicGuiComponent> result, List<DynamicGuiComponent> components) {
        if (components != null) {
            for (DynamicGuiComponent component : components) {
                AbstractDynamicGuiComponent guiComponent = component.getGuiComponent();

                if (guiComponent instanceof EditableGuiComponent) {

                    String id = component.getComponent().getIdentifier();
                    DynamicGuiComponent value = component;

                    result.put(id, value);
                } else {
                    getComponentsRecursive(result, component.getChildComponents());
                }
            }
        }
    }

    /**
     * Calls the remote service with the session id, the selected entry's provider name, the model
     * name, a run of empty strings and the parameter map. searchEntry is non-null here, because
     * stored values exist only after searchData has accepted an entry.
     */
    private void runDataProvider(Map<String, Object> params) {
        consoleLogParams(params);

        String dataProviderName = searchEntry.getDataprovider();

        Services.SERVICE.dataProviderGet(ConstantsLib.SESSION_ID, dataProviderName, ConstantsLib.getModelName(), "", "", "", "", "", "", "", "", "", "", "", "", "", params,
                new AsyncCallback<List<Map<String, Object>>>() {

                    @Override
                    public void onSuccess(List<Map<String, Object>> result) {
                        onDataProviderExecuted(result);
                    }

                    @Override
                    public void onFailure(Throwable caught) {
                        // On failure the error is shown and every mask is hidden, not just this
                        // panel's searching mask.
                        ErrorWindow.showErrorWindow(caught);
                        Mask.hideAllMask();
                    }
                });
    }

    private void consoleLogParams(Map<String, Object> params) {
        ClientUtils.debugLog("Search parameters size: " + (params != null ? params.size() : "NULL"));
        if (params != null) {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                ClientUtils.debugLog(entry.getKey() + " : " + entry.getValue());
            }
        }
    }

    /**
     * A null result changes nothing, so the searching mask stays visible.
     */
    protected void onDataProviderExecuted(List<Map<String, Object>> result) {
        if (result != null) {
            if (searchResultConsumer != null) {
                // With a consumer, the result goes straight to it and only the searching mask is
                // removed.
                searchResultConsumer.consumeResult(result);

                Services.getEventBus().fireEvent(new HideProgresMaskEvent(getEventIdentifier(), Services.getTranslations().searching()));

            } else {
                // Without a consumer, the searching mask is swapped for a loading mask; a listener
                // such as ResultGrid hides that mask after filling its records.
                Services.getEventBus().fireEvent(new HideProgresMaskEvent(getEventIdentifier(), Services.getTranslations().searching()));
                Services.getEventBus().fireEvent(new ShowProgresMaskEvent(getEventIdentifier(), Services.getTranslations().loading()));
                Services.getEventBus().fireEvent(new DynamicDataLoadedEvent(getEventIdentifier(), result));
            }
        }
    }

    private void createCombo(List<SearchEntry> searchEntries) {
        searchForm = new DynamicForm();
        searchForm.setWidth100();
        searchForm.setHeight(30);
        searchForm.setNumCols(2);

        // Two columns, with a zero-width title column, let the untitled combo take the whole row.
        searchForm.setColWidths(new Object[] { "0", "*" });

        searchForm.setPadding(5);
        searchForm.setAlign(Alignment.LEFT);
        searchForm.setTitleSuffix("");

        combo = new SelectItem();
        combo.setWidth("*");

        combo.setValueMap(createValueMap(searchEntries));
        combo.setTitle("");
        combo.setTitleStyle("notShowLabel");

        combo.addChangedHandler(new ChangedHandler() {

            @Override
            public void onChanged(ChangedEvent event) {
                // The combo's value is an entry identifier, which is resolved back to the
                // SearchEntry through searchEntriesMap.
                onComboSearchEntriesChanged(getSearchEntry((String) combo.getValue()));
            }
        });

        searchForm.setItems(new FormItem[] { combo });
    }

    /**
     * Returns null for a null key or for an identifier not in searchEntriesMap.
     */
    private SearchEntry getSearchEntry(String entryKey) {
        SearchEntry result = null;
        if (entryKey != null) {
            result = searchEntriesMap.get(entryKey);
        }
        return result;
    }

    /**
     * Entries without a search GUI are ignored and leave the previous selection and form in place.
     */
    protected void onComboSearchEntriesChanged(SearchEntry value) {
        if (value != null && value.getSearchGui() != null) {
            searchEntry = value;

            Map<ParameterType, Object> parameters;

            if (dynamicGuiHelper != null) {
                parameters = dynamicGuiHelper.getParameters();
            } else {
                parameters = new HashMap<ParameterType, Object>();
            }

            createDynamicComponents(value.getSearchGui(), parameters);
            showSearchButton();
        }
    }

    private void showSearchButton() {
        buttonSearchLayout.setVisible(true);
    }

    /**
     * Fills both the combo's identifier-to-label map, kept in list order, and searchEntriesMap.
     * With duplicate identifiers, the later entry's label and object win while the key keeps its
     * first position. A null list yields an empty combo.
     */
    private LinkedHashMap<String, String> createValueMap(List<SearchEntry> searchEntries) {

        LinkedHashMap<String, String> result = new LinkedHashMap<String, String>();

        searchEntriesMap = new HashMap<String, SearchEntry>();

        if (searchEntries != null) {
            for (SearchEntry entry : searchEntries) {
                result.put(entry.getIdentifier(), entry.getLabel());
                searchEntriesMap.put(entry.getIdentifier(), entry);
            }
        }
        return result;
    }
}
