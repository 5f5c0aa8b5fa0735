/*
 * Lets the user pick one bucket through a search window and exposes it both as an object value and
 * as an 'identifier|entityIdentifier' string. On construction it fetches filter values from the
 * server when configured, then builds a read-only text item with a search picker icon; clicking
 * the icon opens a DynamicDataChooser with this object as its selection listener. When the chooser
 * reports a selection, or setValueAsObject is called, the bucket field is updated, the text item
 * shows the bucket label and the string form is written to the component as its wizard value.
 */
package com.velvilia.content.client.dynamicgui.components.extended;

import com.google.gwt.user.client.rpc.AsyncCallback;
import com.velvilia.content.client.components.basecomponents.textitem.CustomTextItem;
import com.velvilia.content.client.components.errorhandling.ErrorWindow;
import com.velvilia.content.client.components.mask.Mask;
import com.velvilia.content.client.dynamicgui.components.AbstractDynamicGuiComponent;
import com.velvilia.content.client.dynamicgui.components.DynamicDataChooser;
import com.velvilia.content.client.dynamicgui.components.DynamicSelectionListener;
import com.velvilia.content.client.dynamicgui.components.EditableGuiComponent;
import com.velvilia.content.client.dynamicgui.components.HasObjectValue;
import com.velvilia.content.client.services.Services;
import com.velvilia.content.client.utils.Optional;
import com.velvilia.content.shared.bucket.Bucket;
import com.velvilia.content.shared.constants.ConstantsLib;
import com.velvilia.content.shared.dynamicgui.Component;
import com.smartgwt.client.widgets.form.DynamicForm;
import com.smartgwt.client.widgets.form.fields.FormItemIcon;
import com.smartgwt.client.widgets.form.fields.PickerIcon;
import com.smartgwt.client.widgets.form.fields.TextItem;
import com.smartgwt.client.widgets.form.fields.events.FormItemClickHandler;
import com.smartgwt.client.widgets.form.fields.events.FormItemIconClickEvent;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BucketChooser extends AbstractDynamicGuiComponent
        implements HasObjectValue, EditableGuiComponent, DynamicSelectionListener {

    /**
     * Property names looked up through getPropertyValueCaseInsensitive; ENTITY_IDENTIFIER is also
     * the key of the parameter sent to the server.
     */
    private static final String ENTITY_IDENTIFIER = "entityIdentifier";
    private static final String ENTITY_FILTER = "entityFilter";
    private Component component;
    private String eventIdentifier;
    private TextItem textItem;
    private DynamicForm parentForm;
    private Bucket bucket;
    // filter values for bucket chooser window if entity search is needed
    private List<String> filter;

    public BucketChooser(Component component, String eventIdentifier, boolean createWithForm) {
        this(component, eventIdentifier, createWithForm, (DynamicForm) null);
    }

    /**
     * component must be set before getFilterValues and createComponents, both of which read its
     * properties.
     */
    public BucketChooser(final Component component, final String eventIdentifier,
            final boolean createWithForm, final DynamicForm parentForm) {
        this.parentForm = parentForm;
        this.component = component;
        setEventIdentifier(eventIdentifier);
        getFilterValues();
        createComponents(createWithForm);
    }

    /**
     * Loads filter values from the data provider named in the 'entityFilter' property, passing the
     * 'entityIdentifier' property as parameter to the server.
     */
    private void getFilterValues() {
        String filterDataProvider = component.getPropertyValueCaseInsensitive(ENTITY_FILTER);
        String filterEntity = component.getPropertyValueCaseInsensitive(ENTITY_IDENTIFIER);
        // if no entity identifier is set, no need to show any filtering values
        if ((filterDataProvider != null) && !filterDataProvider.trim().isEmpty()
                && (filterEntity != null) && !filterEntity.trim().isEmpty()) {
            Map<String, Object> parameters = new HashMap<String, Object>();
            parameters.put(ENTITY_IDENTIFIER, filterEntity);
            // The reply arrives asynchronously, so a search window opened before it returns still
            // receives the previous, possibly null, filter.
            Services.SERVICE.getFilterValues(ConstantsLib.SESSION_ID, filterDataProvider,
                    ConstantsLib.getModelName(),
                    parameters, new AsyncCallback<List<String>>() {

                @Override
                public void onSuccess(List<String> result) {
                    setFilterValues(result);
                }

                @Override
                public void onFailure(Throwable caught) {
                    ErrorWindow.showErrorWindow(caught);
                    Mask.hideAllMask();
                }
            });
        }
    }

    /**
     * Set possible filter values
     *
     * @param result filter values
     */
    private void setFilterValues(List<String> result) {
        // A null or empty reply leaves filter unchanged.
        if ((result != null) && !result.isEmpty()) {
            this.filter = result;
        }
    }
    private void createComponents(boolean createWithForm) {
        // textItem must exist before its visibility is set and before the form helper receives it.
        createSelectItem();
        if (!component.isVisible()) {
            textItem.setVisible(false);
        }
        // The inherited helper receives createWithForm and parentForm, which is null when the
        // three-argument constructor was used.
        createFormAndSetValidatorForComponent(textItem, component, this, createWithForm, parentForm);
    }

    private void createSelectItem() {
        textItem = CustomTextItem.createTextItem();
        textItem.setTitle(component.getLabel());
        textItem.setWidth("*");
        PickerIcon searchPicker = new PickerIcon(PickerIcon.SEARCH, new FormItemClickHandler() {
            @Override
            public void onFormItemClick(FormItemIconClickEvent event) {
                onShowPublicationsClick();
            }
        });
        // Keeps the search icon clickable even though the text item is read-only, so the bucket
        // can only be changed through the chooser window.
        searchPicker.setAttribute("disableOnReadOnly", false);
        textItem.setIcons(new FormItemIcon[]{searchPicker});
        textItem.setAttribute("readOnly", true);
    }

    private void onShowPublicationsClick() {
        // The chooser window is configured by the component's configFile property and the current
        // filter, with this object receiving its selection callbacks.
        String config = component.getPropertyValue("configFile");
        DynamicDataChooser window = new DynamicDataChooser(config, this, filter, false);
        window.show();
    }

    @Override
    public Object getValueAsObject() {
        return bucket;
    }

    @Override
    public void setValueAsObject(Object object) {
        // The cast requires a Bucket or null; null yields an empty label.
        bucket = (Bucket) object;
        setBucketLabel();
        setWizardValue();
    }

    private void setBucketLabel() {
        String label = "";
        if (bucket != null) {
            label = bucket.getLabel();
        }
        textItem.setValue(label);
    }

    private void setWizardValue() {
        // getBucketChooserValue already yields an empty string for a null bucket; the bucket and
        // that string both go to Optional.emptyIfNullOtherwiseValue.
        String wizardValue = Optional.emptyIfNullOtherwiseValue(bucket, getBucketChooserValue());
        component.setWizardValue(wizardValue);
    }

    private String getBucketChooserValue() {
        // For example, a bucket with identifier 42 and entity identifier 3 gives "42|3".
        return (bucket != null) ? bucket.getIdentifier() + "|" + bucket.getEntityIdentifier() : "";
    }

    @Override
    public String getValue() {
        return Optional.emptyIfNullOtherwiseValue(bucket, getBucketChooserValue());
    }

    @Override
    public void setValue(String string) {
    }

    @Override
    public List<ListGridRecord> getValues() {
        return Collections.emptyList();
    }

    @Override
    public Object getRawGuiComponent() {
        return textItem;
    }

    @Override
    public int getDynamicHeight() {
        // The reported height is the text item's own height rather than a fixed number.
        return textItem.getHeight();
    }

    @Override
    public void setValueAtStartup() {
    }

    public String getEventIdentifier() {
        return eventIdentifier;
    }

    public void setEventIdentifier(String eventIdentifier) {
        this.eventIdentifier = eventIdentifier;
    }

    @Override
    public Component getComponent() {
        return component;
    }

    public void setComponent(Component component) {
        this.component = component;
    }

    @Override
    public void onSelectionChanged(ListGridRecord[] records) {
        // null means no bucket is selected
        bucket = null;
        // A null or empty array leaves bucket null, which empties the label and sets the wizard
        // value from a null bucket.
        if ((records != null) && (records.length > 0)) {
            // only the first selected record is used
            ListGridRecord record = records[0];
            // Each record is expected to hold its Bucket under the 'bucket' attribute; the cast
            // fails for any other type.
            bucket = (Bucket) record.getAttributeAsObject("bucket");
        }
        setBucketLabel();
        setWizardValue();
    }

    @Override
    public void onWindowClose(ButtonStatus buttonStatus) {
    }
}
