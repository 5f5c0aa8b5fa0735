/*
 * Shows a bucket tree whose contents arrive through DynamicDataLoadedEvent and turns each
 * selection into a wizard value and further bus events. Loaded maps are converted to buckets,
 * enriched by a server call and added to the tree root, while an empty load clears the tree. Every
 * selection change fires DynamicGridSelectionChangedEvent, stores 'identifier|entityIdentifier' of
 * the selected bucket on the component and requests that bucket's entity; when EntityHelper calls
 * entityIsReady, the entity's tag is published in a BucketsTreeSelectionGetTagEvent. All bus
 * events carry the shared eventIdentifier.
 */
package com.velvilia.content.client.dynamicgui.components.extended;

import com.google.gwt.user.client.rpc.AsyncCallback;
import com.velvilia.content.client.components.entity.EntityHelper;
import com.velvilia.content.client.components.entity.EntityLoadedListener;
import com.velvilia.content.client.components.errorhandling.ErrorWindow;
import com.velvilia.content.client.components.mask.Mask;
import com.velvilia.content.client.components.mask.events.HideProgresMaskEvent;
import com.velvilia.content.client.components.productstree.BucketTreeNode;
import com.velvilia.content.client.components.productstree.ProductsTreeGrid;
import com.velvilia.content.client.components.productstree.events.BucketsTreeSelectionGetTagEvent;
import com.velvilia.content.client.dynamicgui.components.AbstractDynamicGuiComponent;
import com.velvilia.content.client.dynamicgui.components.EditableGuiComponent;
import com.velvilia.content.client.dynamicgui.components.events.DynamicDataLoadedEvent;
import com.velvilia.content.client.dynamicgui.components.events.DynamicDataLoadedEventHandler;
import com.velvilia.content.client.dynamicgui.components.events.DynamicGridSelectionChangedEvent;
import com.velvilia.content.client.services.Services;
import com.velvilia.content.client.utils.Optional;
import com.velvilia.content.shared.bucket.Bucket;
import com.velvilia.content.shared.bucket.MapToBucketUtils;
import com.velvilia.content.shared.constants.ConstantsLib;
import com.velvilia.content.shared.dynamicgui.Component;
import com.velvilia.content.shared.entities.Entity;
import com.smartgwt.client.types.SelectionStyle;
import com.smartgwt.client.widgets.grid.ListGridRecord;
import com.smartgwt.client.widgets.grid.events.SelectionUpdatedEvent;
import com.smartgwt.client.widgets.grid.events.SelectionUpdatedHandler;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class BucketsTreeComponent extends AbstractDynamicGuiComponent
        implements EditableGuiComponent, EntityLoadedListener {

    private static final String LOAD_AT_STARTUP = "loadDataAtStartup";
    private static final String SELECTION_TYPE = "selectionType";
    private Component component;
    private String eventIdentifier;
    private ProductsTreeGrid tree;

    /**
     * createComponents must run before setEventListeners, because the selection handler is
     * attached to the tree it builds.
     */
    public BucketsTreeComponent(Component component, String eventIdentifier) {
        this.component = component;
        setEventIdentifier(eventIdentifier);
        setProperties();
        createComponents();
        setEventListeners();
    }

    private void setEventListeners() {
        Services.getEventBus().addHandler(DynamicDataLoadedEvent.TYPE,
                new DynamicDataLoadedEventHandler() {
            @Override
            public void onDataLoadedEvent(DynamicDataLoadedEvent event) {
                if (event.getEventIdentifier().equals(eventIdentifier)) {
                    addDataToTree(event.getData());
                    // After a reload, selection listeners are notified with a null record array,
                    // and the wizard value is recomputed from whatever the tree still reports as
                    // selected.
                    onSelectionChanged(null);
                }
            }
        });

        tree.addSelectionUpdatedHandler(new SelectionUpdatedHandler() {
            @Override
            public void onSelectionUpdated(SelectionUpdatedEvent event) {
                // The tree's full selection is forwarded, but the wizard value and entity lookup
                // use only the record from getSelectedRecord.
                onSelectionChanged(tree.getSelectedRecords());
            }
        });
    }

    private void onSelectionChanged(ListGridRecord[] selectedRecords) {
        // Listeners get the raw record array, which is null when called after a data load.
        Services.getEventBus().fireEvent(new DynamicGridSelectionChangedEvent(eventIdentifier, selectedRecords));
        Bucket selectedBucket = getSelectedBucket();
        String entityIdentifier = null;
        // With no bucket selected, the wizard value becomes an empty string and no entity is
        // requested.
        component.setWizardValue(getBucketsTreeValue(selectedBucket));
        if (selectedBucket != null) {
            entityIdentifier = selectedBucket.getEntityIdentifier();
            // The entity loads asynchronously; this component is the listener, so the result comes
            // back through entityIsReady.
            EntityHelper.getEntity(entityIdentifier, this);
        }
    }

    /**
     * Get bucket identifier and entity identifier
     *
     * @param selectedBucket selected bucket, may be null
     * @return "identifier|entityIdentifier", or an empty string if no bucket is given
     */
    private String getBucketsTreeValue(Bucket selectedBucket) {
        // toString is called on both identifiers, so a selected bucket must have a non-null
        // identifier and entity identifier; for identifier 15 and entity identifier 4 the result
        // is "15|4".
        return (selectedBucket != null)
                ? selectedBucket.getIdentifier().toString() + "|" + selectedBucket.getEntityIdentifier().toString() : "";
    }

    private Bucket getSelectedBucket() {
        Bucket result = null;
        ListGridRecord record = tree.getSelectedRecord();
        if (record != null) {
            // Records in this tree are expected to be BucketTreeNode instances; any other record
            // type makes the cast fail.
            BucketTreeNode node = (BucketTreeNode) record;
            result = node.getBucket();
        }
        return result;
    }

    private void addDataToTree(List<Map<String, Object>> data) {
        if ((data != null) && !data.isEmpty()) {
            List<Bucket> buckets = MapToBucketUtils.convertDataToBuckets(data);
            setIconAndHasChildren(buckets);
        } else {
            // Null or empty data clears the tree instead of keeping the previous buckets.
            tree.clearTree();
        }
        // The hide-mask event is fired right after the server call is started, not after its
        // reply, so the mask can disappear before the buckets appear in the tree.
        Services.getEventBus().fireEvent(new HideProgresMaskEvent(eventIdentifier, Services.getTranslations().loading()));
    }
    
    /**
     * Loads additional info for the buckets on the server and adds them to the tree root.
     *
     * @param buckets buckets to add
     */
    private void setIconAndHasChildren(List<Bucket> buckets) {
        Services.SERVICE.setAdditionalInfoToBuckets(ConstantsLib.SESSION_ID, ConstantsLib.getModelName(), buckets,
                new AsyncCallback<List<Bucket>>() {

                    @Override
                    public void onSuccess(List<Bucket> result) {
                        // The list returned by the server, not the list that was sent, is what
                        // gets added to the root.
                        tree.getDataProvider().addBucketsToRoot(result);
                    }

                    @Override
                    public void onFailure(Throwable caught) {
                        ErrorWindow.showErrorWindow(caught);
                        Mask.hideAllMask();
                    }
                });
    }
    private void setProperties() {
        setWidth100();
        setHeight100();
    }
    
    private void createComponents() {
        String loadAtStartupParam = component.getPropertyValue(LOAD_AT_STARTUP);
        // Boolean.parseBoolean yields true only for "true" in any letter case; a missing property
        // or any other text passes false to the tree.
        boolean loadAtStartup = Boolean.parseBoolean(loadAtStartupParam);
        String configName = component.getPropertyValueCaseInsensitive("config");
        tree = new ProductsTreeGrid(configName, loadAtStartup, eventIdentifier, false);
        tree.setWidth100();
        tree.setHeight100();
        String selectionType = component.getPropertyValueCaseInsensitive(SELECTION_TYPE);
        // "single" or "multiple", in any letter case, set the selection style; a missing or other
        // value leaves the tree's default.
        if ((selectionType != null) && selectionType.equalsIgnoreCase("single")) {
            tree.setSelectionType(SelectionStyle.SINGLE);
        } else if ((selectionType != null) && selectionType.equalsIgnoreCase("multiple")) {
            tree.setSelectionType(SelectionStyle.MULTIPLE);
        }
        addChild(tree);
    }

    @Override
    public String getValue() {
        Bucket selectedBucket = getSelectedBucket();
        return Optional.emptyIfNullOtherwiseValue(selectedBucket, getBucketsTreeValue(selectedBucket));
    }

    @Override
    public void setValue(String string) {
    }

    @Override
    public int getDynamicHeight() {
        return 0;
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
    public List<ListGridRecord> getValues() {
        List<ListGridRecord> result = null;
        // Returns null rather than an empty list when the tree reports no selection array.
        if (tree.getSelectedRecords() != null) {
            result = Arrays.asList(tree.getSelectedRecords());
        }
        return result;
    }

    @Override
    public Object getRawGuiComponent() {
        return tree;
    }
    
    @Override
    public void entityIsReady(Entity entity) {
        // The tag is published together with this component's eventIdentifier.
        Services.getEventBus().fireEvent(new BucketsTreeSelectionGetTagEvent(getEventIdentifier(), entity.getTag()));
    }

    @Override
    public Component getComponent() {
        return component;
    }

}
