/*
 * Modal SmartGWT window that shows a metadata tree for one entity. It builds its content only
 * after the layout configuration arrives from the server. Each constructor stores its arguments
 * and hands off to doPostConstruct, which shows a progress mask keyed by eventIdentifier and
 * requests the dialog config by configName. When the config arrives, the window takes its title
 * from the entity's label and its size from the config. It then assembles the toolbar, tree and
 * close button before hiding the mask, while a null config hides the mask and destroys the window
 * instead.
 */
package com.velvilia.content.client.components.contentmetadata;

import com.google.gwt.user.client.rpc.AsyncCallback;
import com.velvilia.content.client.components.basecomponents.textbutton.ICustomButton;
import com.velvilia.content.client.components.errorhandling.ErrorWindow;
import com.velvilia.content.client.components.mask.Mask;
import com.velvilia.content.client.components.mask.events.HideProgresMaskEvent;
import com.velvilia.content.client.components.mask.events.ShowProgresMaskEvent;
import com.velvilia.content.client.services.Services;
import com.velvilia.content.client.utils.ButtonUtils;
import com.velvilia.content.shared.bucket.Bucket;
import com.velvilia.content.shared.bucket.EntityClass;
import com.velvilia.content.shared.constants.ConstantsLib;
import com.velvilia.content.shared.contentmetadata.ContentMetaDataDialogConfig;
import com.velvilia.content.shared.cord.Cord;
import com.velvilia.content.shared.keyvalues.KeyValue;
import com.velvilia.content.shared.mediaasset.MediaAsset;
import com.velvilia.content.shared.planning.Planning;
import com.velvilia.content.shared.price.Price;
import com.velvilia.content.shared.text.Text;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.types.Overflow;
import com.smartgwt.client.widgets.Canvas;
import com.smartgwt.client.widgets.Window;
import com.smartgwt.client.widgets.layout.HLayout;
import com.smartgwt.client.widgets.layout.VLayout;

import java.util.List;

/**
 * The MetaDataDialog represents a window-pop-up with meta data (tree) view.
 *
 */
public class MetaDataDialog extends Window {

    private String configName;
    private String eventIdentifier;
    private String titleLabel;
    private EntityClass entityClass;
    /**
     * Set only when the server returns a non-null config; createComponents reads the column size,
     * tree node level and editing flag from it.
     */
    private ContentMetaDataDialogConfig dialogConfig;
    /**
     * Null when the three-argument constructor is used, which makes createComponents build the
     * tree without a change callback.
     */
    private MetaDataChangedCallback metaDataChangedCallback;
    /**
     * Null unless the five-argument constructor is used; it is passed on unchanged to the toolbar.
     */
    private List<String> readOnlyEntities;

    public MetaDataDialog(String configName, String eventIdentifier, EntityClass entity, MetaDataChangedCallback metaDataChangedCallback) {
        this.metaDataChangedCallback = metaDataChangedCallback;
        doPostConstruct(configName, eventIdentifier, entity);
    }

    /**
     * no callback metadata
     */
    public MetaDataDialog(String configName, String eventIdentifier, EntityClass entity) {
        doPostConstruct(configName, eventIdentifier, entity);
    }

    public MetaDataDialog(String configName, String eventIdentifier, EntityClass entity, MetaDataChangedCallback metaDataChangedCallback, List<String> readOnlyEntities) {
        // The callback and the read-only list must be assigned before doPostConstruct, because the
        // components built after the asynchronous load read both fields.
        this.readOnlyEntities = readOnlyEntities;
        this.metaDataChangedCallback = metaDataChangedCallback;
        doPostConstruct(configName, eventIdentifier, entity);
    }

    /**
     * Stores the shared arguments, applies placeholder window properties, then starts the
     * asynchronous config request; the window has no content until that request succeeds.
     */
    private void doPostConstruct(String configName, String eventIdentifier, EntityClass entity) {
        this.configName = configName;
        this.eventIdentifier = eventIdentifier;
        this.entityClass = entity;
        setProperties();
        getConfiguration();
    }

    private void setProperties() {
        setIsModal(true);
        // A 1 by 1 size is only a placeholder; setPropertiesFromConfig replaces it with the
        // configured width and height.
        setWidth(1);
        setHeight(1);
        centerInPage();
    }

    private void getConfiguration() {
        // The mask is keyed by eventIdentifier so that the HideProgresMaskEvent fired later with
        // the same identifier can remove it.
        Services.getEventBus().fireEvent(new ShowProgresMaskEvent(eventIdentifier, Services.getTranslations().loading()), this);
        Services.SERVICE.getContentMetaDataDialogConfig(ConstantsLib.SESSION_ID, configName, ConstantsLib.getLocale(), new AsyncCallback<ContentMetaDataDialogConfig>() {
            @Override
            public void onSuccess(ContentMetaDataDialogConfig result) {
                onConfigLoaded(result);
            }
            @Override
            public void onFailure(Throwable caught) {
                // On failure the error is shown and every mask is hidden, not only the one for
                // eventIdentifier.
                ErrorWindow.showErrorWindow(caught);
                Mask.hideAllMask();
            }
        });
    }

    /**
     * Order matters here: the title label must be resolved before setPropertiesFromConfig uses it,
     * and dialogConfig must be set before both the size settings and createComponents read it.
     */
    private void onConfigLoaded(ContentMetaDataDialogConfig result) {
        if (result != null) {
            dialogConfig = result;
            getEntityTitle();
            setPropertiesFromConfig();
            createComponents();
        } else {
            // A null config leaves nothing to show, so the loading mask is hidden and the window
            // is destroyed without ever getting content.
            Services.getEventBus().fireEvent(new HideProgresMaskEvent(eventIdentifier, Services.getTranslations().loading()), this);
            destroy();
        }
    }

    /**
     * Picks the label getter for the concrete entity type: KeyValue uses its key label, Text uses
     * its text, and the others use getLabel. For any other type, titleLabel keeps its previous
     * value, which is null the first time.
     */
    private void getEntityTitle() {
        if(entityClass instanceof Planning) {
            Planning planning = (Planning) entityClass;
            titleLabel = planning.getLabel();
        }
        else if(entityClass instanceof Bucket) {
            Bucket bucket = (Bucket) entityClass;
            titleLabel = bucket.getLabel();
        }
        else if(entityClass instanceof Cord) {
            Cord cord = (Cord) entityClass;
            titleLabel = cord.getLabel();
        }
        else if(entityClass instanceof KeyValue) {
            KeyValue keyValue = (KeyValue) entityClass;
            titleLabel = keyValue.getKeyLabel();
        }
        else if(entityClass instanceof Price) {
            Price price = (Price) entityClass;
            titleLabel = price.getLabel();
        }
        else if(entityClass instanceof Text) {
            Text text = (Text) entityClass;
            titleLabel = text.getText();
        }
        else if(entityClass instanceof MediaAsset) {
            MediaAsset mediaAsset = (MediaAsset) entityClass;
            titleLabel = mediaAsset.getLabel();
        }
    }

    private void setPropertiesFromConfig() {
        setTitle(Services.getTranslations().metaDataOf() +" "+titleLabel);
        setWidth(dialogConfig.getWidth());
        setHeight(dialogConfig.getHeight());
        // The minimum size of 200 by 250 holds even when the config asks for less, and centring
        // again after resizing keeps the window centred at its final size.
        setMinWidth(200);
        setMinHeight(250);
        centerInPage();
        setCanDragResize(true);
        setCanDragReposition(true);
        setShowMinimizeButton(false);
        setOverflow(Overflow.HIDDEN);
    }

    private void createComponents() {
        MetaDataTree treeGrid;
        // The callback variant of the tree is chosen only when a callback was given, so dialogs
        // built without one never report metadata changes.
        if(metaDataChangedCallback != null) {
            treeGrid = new MetaDataTree(eventIdentifier, dialogConfig.getMetaDataColumSize(), entityClass, dialogConfig.getTreeNodesLevel(), metaDataChangedCallback);
        } else {
            treeGrid = new MetaDataTree(eventIdentifier, dialogConfig.getMetaDataColumSize(), entityClass, dialogConfig.getTreeNodesLevel());
        }
        // The toolbar receives the tree it acts on, the editing flag from the config, and the
        // read-only list, which may be null.
        MetaDataToolbar mdToolbar = new MetaDataToolbar(treeGrid, dialogConfig.getEditing(), entityClass, readOnlyEntities);
        ICustomButton cancelButton = ButtonUtils.createCloseButton(this);
        HLayout hLayout = createHLayout(cancelButton);
        VLayout vLayout = createVLayout(treeGrid, mdToolbar, hLayout);
        addItem(vLayout);
        // The mask is hidden only after the layout is added, so it covers the whole load-and-build
        // sequence.
        Services.getEventBus().fireEvent(new HideProgresMaskEvent(eventIdentifier, Services.getTranslations().loading()), this);
    }

    private VLayout createVLayout(MetaDataTree treeGrid, MetaDataToolbar mdToolbar, HLayout hLayout) {
        VLayout vLayout = new VLayout();
        vLayout.setWidth100();
        vLayout.setHeight100();
        // Members stack top to bottom: toolbar, then tree, then the button bar.
        vLayout.setMembers(new Canvas[]{mdToolbar, treeGrid, hLayout});
        return vLayout;
    }

    private HLayout createHLayout(ICustomButton cancelButton) {
        HLayout hLayout = new HLayout();
        hLayout.setAlign(Alignment.CENTER);
        hLayout.setWidth100();
        // A height of "*" lets the button bar take the space left over in the vertical layout
        // instead of a fixed height.
        hLayout.setHeight("*");
        hLayout.setMargin(10);
        hLayout.addMember(cancelButton);
        return hLayout;
    }
}
