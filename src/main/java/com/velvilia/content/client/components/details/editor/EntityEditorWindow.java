/*
 * Modal editor window for one entity of five kinds: root or sub bucket, media asset, key-value,
 * cord or price. Each constructor stores its entity and hands the operation, event identifier,
 * parent bucket, entity list and size to setPreferences. setPreferences sets the title, registers
 * a render listener, and builds an EntityEditorPanel plus Save and Cancel buttons. Save validates
 * the panel, passes its EntityEditorData to the helper matching the operation, then unregisters
 * the window's bus handlers and destroys it; Cancel skips straight to unregistering and
 * destroying. The event identifier ties the window to the render events meant for it.
 */
package com.velvilia.content.client.components.details.editor;

import com.velvilia.content.client.components.basecomponents.textbutton.ICustomButton;
import com.velvilia.content.client.components.details.editor.datahelpers.BucketsHelper;
import com.velvilia.content.client.components.details.editor.datahelpers.CordsHelper;
import com.velvilia.content.client.components.details.editor.datahelpers.KeyValuesHelper;
import com.velvilia.content.client.components.details.editor.datahelpers.MediaAssetsHelper;
import com.velvilia.content.client.components.details.editor.datahelpers.PricesHelper;
import com.velvilia.content.client.components.details.editor.events.EntityEditorComponentsRenderEvent;
import com.velvilia.content.client.components.details.editor.events.EntityEditorComponentsRenderHandler;
import com.velvilia.content.client.services.Services;
import com.velvilia.content.shared.bucket.Bucket;
import com.velvilia.content.shared.cord.Cord;
import com.velvilia.content.shared.entities.Entity;
import com.velvilia.content.shared.keyvalues.KeyValue;
import com.velvilia.content.shared.mediaasset.MediaAsset;
import com.velvilia.content.shared.price.Price;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.types.Overflow;
import com.smartgwt.client.widgets.Canvas;
import com.smartgwt.client.widgets.IButton;
import com.smartgwt.client.widgets.Window;
import com.smartgwt.client.widgets.events.ClickEvent;
import com.smartgwt.client.widgets.events.ClickHandler;
import com.smartgwt.client.widgets.layout.HLayout;
import com.smartgwt.client.widgets.layout.VLayout;

import java.util.List;

public class EntityEditorWindow extends Window {

    /**
     * Selects the title, the panel constructor and the save helper; each entity kind has an insert
     * value and an edit value.
     */
    public enum EntityEditorOperation {
        INSERT_ROOT_BUCKET,
        EDIT_ROOT_BUCKET,
        INSERT_SUB_BUCKET,
        EDIT_SUB_BUCKET,
        INSERT_MEDIA_ASSET,
        EDIT_MEDIA_ASSET,
        INSERT_KEY_VALUE,
        EDIT_KEY_VALUE,
        INSERT_PRICE,
        EDIT_PRICE,
        INSERT_CORD,
        EDIT_CORD;
    }

    /**
     * Only the field matching the constructor used is set; the other entity fields stay null, so,
     * for example, bucket is null in a cord window.
     */
    private Bucket bucket;
    private EntityEditorOperation operation;
    private EntityEditorPanel editorPanel;
    private HLayout buttonsLayout;
    private IButton saveButton;
    private IButton cancelButton;
    private String eventIdentifier;
    /**
     * Used as the insert target for sub-buckets, key-values, cords and prices, and also passed to
     * media asset saves, cord and price edits, and the cord panel.
     */
    private Bucket parentBucket;
    private MediaAsset mediaAsset;
    private List<Entity> entitiesList;
    private KeyValue keyValue;
    private Cord cord;
    private Price price;

    /**
     * Bucket windows are 600 by 320; the other constructors differ only in the entity they store
     * and in the height.
     */
    public EntityEditorWindow(Bucket bucket, EntityEditorOperation operation, String eventIdentifier, Bucket parentBucket, List<Entity> entities) {
        this.bucket = bucket;
        setPreferences(operation, eventIdentifier, parentBucket, entities, 600, 320);
    }

    public EntityEditorWindow(MediaAsset mediaAsset, EntityEditorOperation operation, String eventIdentifier, Bucket parentBucket, List<Entity> entities) {
        this.mediaAsset = mediaAsset;
        setPreferences(operation, eventIdentifier, parentBucket, entities, 600, 500);
    }

    public EntityEditorWindow(KeyValue keyValue, EntityEditorOperation operation, String eventIdentifier, Bucket parentBucket, List<Entity> entities) {
        this.keyValue = keyValue;
        setPreferences(operation, eventIdentifier, parentBucket, entities, 600, 580);
    }

    public EntityEditorWindow(Cord cord, EntityEditorOperation operation, String eventIdentifier, Bucket parentBucket, List<Entity> entities) {
        this.cord = cord;
        setPreferences(operation, eventIdentifier, parentBucket, entities, 600, 400);
    }

    public EntityEditorWindow(Price price, EntityEditorOperation operation, String eventIdentifier, Bucket parentBucket, List<Entity> entities) {
        this.price = price;
        setPreferences(operation, eventIdentifier, parentBucket, entities, 600, 580);
    }

    /**
     * The operation is stored before setPoperties because getEditorTitle reads it to pick the
     * title.
     */
    private void setPreferences(EntityEditorOperation operation, String eventIdentifier, Bucket parentBucket, List<Entity> entities, int width, int height) {
        this.operation = operation;
        this.eventIdentifier = eventIdentifier;
        this.parentBucket = parentBucket;
        this.entitiesList = entities;
        setPoperties(width, height);
        setEventListeners();
        createComponents();
    }

    private void setEventListeners() {
        // Registered with this window as owner, so unregisterHandlers(this) in closeWindow removes
        // it again.
        Services.getEventBus().addHandler(this, EntityEditorComponentsRenderEvent.TYPE, new EntityEditorComponentsRenderHandler() {

            @Override
            public void onEntityEditorRender(EntityEditorComponentsRenderEvent event) {
                // Events from other editors carry other identifiers and are ignored; a null
                // eventIdentifier would make this line throw when any such event arrives.
                if (eventIdentifier.equals(event.getEventIdentifier())) {
                    // This is how key-value, cord and price windows get a usable Save button,
                    // since createEditorPanel leaves it disabled for them.
                    saveButton.enable();
                }
            }
        });
    }

    private void setPoperties(int width, int height) {
        setWidth(width);
        setHeight(height);

        String title = getEditorTitle();
        setTitle(title);

        setIsModal(true);
        centerInPage();
        setCanDragReposition(true);
        setShowMinimizeButton(false);
        setShowCloseButton(false);
        setCanDragResize(true);
        // Clipping at window level leaves scrolling to the inner layout, which uses Overflow.AUTO.
        setOverflow(Overflow.HIDDEN);
    }

    private String getEditorTitle() {
        // Stays empty when no branch matches; because all twelve operations are covered, that
        // happens only for a null operation, giving an untitled window.
        String result = "";
        if (operation == EntityEditorOperation.EDIT_ROOT_BUCKET || operation == EntityEditorOperation.EDIT_SUB_BUCKET) {
            result = Services.getTranslations().editBucketTitle();
        } else {
            if (operation == EntityEditorOperation.INSERT_ROOT_BUCKET || operation == EntityEditorOperation.INSERT_SUB_BUCKET) {
                result = Services.getTranslations().insertBucketTitle();
            } else {
                if (operation == EntityEditorOperation.INSERT_MEDIA_ASSET) {
                    result = Services.getTranslations().insertMediaAssetTitle();
                } else {
                    if (operation == EntityEditorOperation.EDIT_MEDIA_ASSET) {
                        result = Services.getTranslations().editMediaAssetTitle();
                    } else {
                        if (operation == EntityEditorOperation.INSERT_KEY_VALUE) {
                            result = Services.getTranslations().insertKeyValue();
                        } else {
                            if (operation == EntityEditorOperation.EDIT_KEY_VALUE) {
                                result = Services.getTranslations().editKeyValue();
                            } else {
                                if (operation == EntityEditorOperation.INSERT_CORD) {
                                    result = Services.getTranslations().insertCord();
                                } else {
                                    if (operation == EntityEditorOperation.EDIT_CORD) {
                                        result = Services.getTranslations().editCord();
                                    } else {
                                        if (operation == EntityEditorOperation.INSERT_PRICE) {
                                            result = Services.getTranslations().insertPrice();
                                        } else {
                                            if (operation == EntityEditorOperation.EDIT_PRICE) {
                                                result = Services.getTranslations().editPrice();
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return result;
    }

    private void createComponents() {
        // Save is created first because createEditorPanel enables it for bucket and media asset
        // operations. Cancel and the layouts follow, and the vertical layout needs the panel and
        // the button row to exist.
        this.createSaveButton();
        this.createEditorPanel();
        this.createCancelButton();
        this.createButtonsLayout();
        this.createVerticalLayout();
    }

    private void createEditorPanel() {
        // Bucket and media asset panels enable Save at once; key-value, cord and price panels wait
        // for the matching render event. A null operation leaves editorPanel null.
        if (operation == EntityEditorOperation.INSERT_ROOT_BUCKET || operation == EntityEditorOperation.EDIT_ROOT_BUCKET || operation == EntityEditorOperation.INSERT_SUB_BUCKET || operation == EntityEditorOperation.EDIT_SUB_BUCKET) {
            this.editorPanel = new EntityEditorPanel(eventIdentifier, this.operation, this.bucket, this.entitiesList, this);
            this.saveButton.enable();
        } else {
            if (operation == EntityEditorOperation.INSERT_MEDIA_ASSET || operation == EntityEditorOperation.EDIT_MEDIA_ASSET) {
                this.editorPanel = new EntityEditorPanel(eventIdentifier, this.operation, this.mediaAsset, this.entitiesList, this);
                this.saveButton.enable();
            } else {
                if (operation == EntityEditorOperation.INSERT_KEY_VALUE || operation == EntityEditorOperation.EDIT_KEY_VALUE) {
                    this.editorPanel = new EntityEditorPanel(eventIdentifier, this.operation, this.keyValue, this.entitiesList, this);
                } else {
                    if (operation == EntityEditorOperation.INSERT_CORD || operation == EntityEditorOperation.EDIT_CORD) {
                        // Only the cord panel also receives the parent bucket.
                        this.editorPanel = new EntityEditorPanel(eventIdentifier, this.operation, this.cord, this.entitiesList, this, parentBucket);
                    } else {
                        if (operation == EntityEditorOperation.INSERT_PRICE || operation == EntityEditorOperation.EDIT_PRICE) {
                            this.editorPanel = new EntityEditorPanel(eventIdentifier, this.operation, this.price, this.entitiesList, this);
                        }
                    }
                }
            }
        }
    }

    private void createCancelButton() {
        this.cancelButton = new ICustomButton(false);
        this.cancelButton.setTitle(Services.getTranslations().cancel());
        this.cancelButton.addClickHandler(new ClickHandler() {

            @Override
            public void onClick(ClickEvent event) {
                closeWindow(false);
            }
        });
    }

    private void createSaveButton() {
        this.saveButton = new ICustomButton(false);
        this.saveButton.disable();
        this.saveButton.setTitle(Services.getTranslations().save());
        this.saveButton.addClickHandler(new ClickHandler() {

            @Override
            public void onClick(ClickEvent event) {
                closeWindow(true);
            }

        });
    }

    /**
     * Save passes true and Cancel passes false; only the true path validates and saves.
     */
    protected void closeWindow(boolean withSave) {
        if (withSave) {
            // A failed validation returns before saving or unregistering, so the window stays open
            // with its listener still registered and the user can correct the input.
            if (!this.editorPanel.validateData()) {
                // do not save anything here
                return;
            }

            saveData();
        }

        // The debug calls report the bus handler registry before and after this window's handlers
        // are removed.
        Services.getEventBus().debugHandlers("+++++ BEFORE UNREGISTERING HANDLERS +++++");
        Services.getEventBus().unregisterHandlers(this);
        Services.getEventBus().debugHandlers("+++++ AFTER UNREGISTERING HANDLERS +++++");

        // Unregistering happens before destroy so the render listener does not outlive the window.
        destroy();
    }

    private void saveData() {
        // Panel data is read once, then routed by operation. Inserts use parentBucket as the
        // target and edits use the stored entity; for example, EDIT_SUB_BUCKET passes bucket while
        // INSERT_SUB_BUCKET passes parentBucket.
        EntityEditorData data = this.editorPanel.getData();
        switch (operation) {
            case INSERT_ROOT_BUCKET:
                BucketsHelper.insertRootBucket(data, this.eventIdentifier);
                break;
            case EDIT_ROOT_BUCKET:
                BucketsHelper.editRootBucket(data, this.bucket, this.eventIdentifier);
                break;
            case INSERT_SUB_BUCKET:
                BucketsHelper.insertSubBucket(data, this.parentBucket, this.eventIdentifier);
                break;
            case EDIT_SUB_BUCKET:
                BucketsHelper.editSubBucket(data, this.bucket, this.eventIdentifier);
                break;

            case INSERT_MEDIA_ASSET:
            // Both media asset operations share one helper call, which receives the operation to
            // tell insert from edit.
            case EDIT_MEDIA_ASSET:
                MediaAssetsHelper.insertEditMediaAsset(operation, data, this.parentBucket, this.mediaAsset, this.eventIdentifier);
                break;

            case INSERT_KEY_VALUE:
                KeyValuesHelper.insertKeyValue(data, this.parentBucket, this.eventIdentifier);
                break;
            case EDIT_KEY_VALUE:
                KeyValuesHelper.editKeyValue(data, this.keyValue, this.eventIdentifier);
                break;

            case INSERT_CORD:
                CordsHelper.insertCord(data, this.parentBucket, this.eventIdentifier);
                break;
            case EDIT_CORD:
                // Cord and price edits pass both the parent bucket and the edited entity, while
                // key-value edits pass only the entity.
                CordsHelper.editCord(data, this.parentBucket, this.cord, this.eventIdentifier);
                break;

            case INSERT_PRICE:
                PricesHelper.insertPrice(data, this.parentBucket, this.eventIdentifier);
                break;
            case EDIT_PRICE:
                PricesHelper.editPrice(data, this.parentBucket, this.price, this.eventIdentifier);
                break;
        }
    }

    private void createButtonsLayout() {
        this.buttonsLayout = new HLayout();
        this.buttonsLayout.setWidth100();
        this.buttonsLayout.setHeight("*");
        this.buttonsLayout.setMargin(10);
        this.buttonsLayout.setMembersMargin(10);
        this.buttonsLayout.setAlign(Alignment.RIGHT);

        // Added in this order, so Save appears left of Cancel in the right-aligned row.
        this.buttonsLayout.addMember(this.saveButton);
        this.buttonsLayout.addMember(this.cancelButton);
    }

    private void createVerticalLayout() {
        VLayout layout = new VLayout();
        layout.setWidth100();
        layout.setHeight100();
        layout.setMargin(10);
        layout.setMembers(new Canvas[] { this.editorPanel, this.buttonsLayout });
        // Lets the editor scroll when its content is taller than the window, since the window
        // itself hides overflow.
        layout.setOverflow(Overflow.AUTO);
        this.addItem(layout);
    }

    /**
     * Works only after createComponents has built the button; both setters let code holding the
     * window retitle its buttons.
     */
    public void setSaveButtonLabel(String title) {
        this.saveButton.setTitle(title);
    }

    /**
     * cancelButton is created after the editor panel, so it is still null while the panel is being
     * constructed.
     */
    public void setCancelButtonLabel(String title) {
        this.cancelButton.setTitle(title);
    }
}
