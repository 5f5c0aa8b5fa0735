/*
 * A bucket tree grid whose data comes from its own DataProvider. The constructor sets the fields
 * and the event identifier, then creates the DataProvider, which builds the Tree and attaches it
 * with setData. Opening a folder asks the DataProvider for that subtree. Selecting a row fires
 * three bus events, and a matching DATA_LOADED event hides the component mask.
 */
package com.velvilia.content.client.components.dataprovidertester.bucketstree;

import com.google.gwt.event.shared.HandlerRegistration;
import com.velvilia.content.client.components.dataprovidertester.bucketstree.events.BucketsTreeEvent;
import com.velvilia.content.client.components.dataprovidertester.bucketstree.events.BucketsTreeEventHandler;
import com.velvilia.content.client.components.dataprovidertester.bucketstree.events.BucketsTreeEventType;
import com.velvilia.content.client.components.details.buckets.BucketGridFields;
import com.velvilia.content.client.components.entitycombobox.events.EntitySelectionChangedEvent;
import com.velvilia.content.client.components.livetree.LiveTreeMask;
import com.velvilia.content.client.components.productstree.ProductsTreeGrid;
import com.velvilia.content.client.events.BucketsTreeSelectionChangedEvent;
import com.velvilia.content.client.services.Services;
import com.velvilia.content.shared.bucket.Bucket;
import com.velvilia.content.shared.fieldscontroller.FieldsController;
import com.smartgwt.client.types.DragDataAction;
import com.smartgwt.client.util.JSOHelper;
import com.smartgwt.client.widgets.Canvas;
import com.smartgwt.client.widgets.grid.ListGridRecord;
import com.smartgwt.client.widgets.grid.events.SelectionChangedHandler;
import com.smartgwt.client.widgets.grid.events.SelectionEvent;
import com.smartgwt.client.widgets.tree.TreeNode;
import com.smartgwt.client.widgets.tree.events.FolderOpenedEvent;
import com.smartgwt.client.widgets.tree.events.FolderOpenedHandler;

import java.util.ArrayList;
import java.util.List;

public class BucketsTree extends ProductsTreeGrid {
  /**
   *  Internal representation
   */

  protected DataProvider        dataProvider;
  protected HandlerRegistration selectionChangedHandler;
  private   String              eventIdentifier;
  
  /**
   *  Constructor
   */

  public BucketsTree(FieldsController fieldsController, String eventsIdentifier) {

    super(null, false, eventsIdentifier, false);
   

    // The fields come from the controller; createFields below supplies BucketGridFields for
    // TreePanel.
    setFields(fieldsController.createFields());
    // Must be set before the bus handler registered in setEventListeners compares incoming
    // identifiers against it.
    eventIdentifier = eventsIdentifier;
    // The DataProvider constructor calls setData on this grid and registers its own
    // ModelChangedEvent handler.
    dataProvider = new DataProvider(this, eventsIdentifier);

    setProperties();
    setEventListeners();

    // Each row's icon is read from the attribute that DataProvider fills with the icon URL.
    setCustomIconProperty("iconPath");
    
  }

  /**
   *  Methods
   */

  @Override
  protected void setProperties () {

    //
    //  tree settings
    //

    setLoadDataOnDemand (false);
    setWidth100 ();
    setHeight100 ();
    setAutoFetchData (true);
    setShowConnectors (false);
    setShowOpenIcons (false);
    setShowDropIcons (false);
    setClosedIconSuffix ("");

    //
    //  drag drop settings
    //

    setCanDragRecordsOut (false);
    setDragDataAction (DragDataAction.COPY);

    //
    //  grid settings
    //

    setAlternateRecordStyles (true);

    //
    //  root settings
    //

    setShowRoot (false);

  }

  /**
   * Forwarded to the DataProvider, which sends it on every getSubBuckets call; a ModelChangedEvent
   * overwrites it.
   */
  public void setModelName(String modelName) {
    dataProvider.setModelName(modelName);
  }

  @Override
  protected void setEventListeners () {

    //Buckets Tree Event Handlers--------------------
      addFolderOpenedHandler(new FolderOpenedHandler() {

        @Override
        public void onFolderOpened(FolderOpenedEvent event) {
          onNodeOpened(event.getNode());
        }
      });

    selectionChangedHandler = addSelectionChangedHandler (new SelectionChangedHandler () {

      @Override
      public void onSelectionChanged (SelectionEvent event) {
        // The grid's record is wrapped again from its JS object before being handed on.
        onNodeSelectionChanged (ListGridRecord.getOrCreateRef(event.getRecord ().getJsObj()));
      }

    });

      // Bus Event Handlers-----------------------------
      Services.getEventBus().addHandler(BucketsTreeEvent.TYPE, new BucketsTreeEventHandler() {
        @Override
        public void onLiveTreeEvent(BucketsTreeEvent event) {
        	
          // Events from other tree instances on the shared bus are dropped here.
          if (eventIdentifier.equals(event.getEventIdentifier())) {
        	  liveTreeEvent (event);
          }
          
        }
      });
  }
  
  /**
   * Fires three events in order, all carrying this tree's identifier: DATA_CHANGED with the
   * record, a selection event with a one-element bucket list, and an entity selection event with
   * the node's entity identifier.
   */
  protected void onNodeSelectionChanged (ListGridRecord record) {

    //
    //  Fire data changed event which is based on the model selection
    //

    Services.getEventBus().fireEvent(new BucketsTreeEvent(BucketsTreeEventType.DATA_CHANGED, record, eventIdentifier), this);

    // "bucket" holds the Bucket that BucketTreeModel stored.
    Bucket bucket = (Bucket)record.getAttributeAsObject("bucket");
    List<Bucket> bucketList = new ArrayList<Bucket>();
    bucketList.add(bucket);

    Services.getEventBus().fireEvent (new BucketsTreeSelectionChangedEvent (bucketList , eventIdentifier), this);
    // This cast needs the record to be a BucketTreeModel, which is the only node type DataProvider
    // adds.
    BucketTreeModel model = (BucketTreeModel) record;
    String entityType = model.getEntityIdentifier();
    Services.getEventBus().fireEvent (new EntitySelectionChangedEvent(entityType, eventIdentifier), this);
  
  }

  private void liveTreeEvent (BucketsTreeEvent event) {
    // Only DATA_LOADED is acted on; the DATA_CHANGED events this class fires itself pass through
    // unhandled.
    if (event.getEventType () == BucketsTreeEventType.DATA_LOADED) {
      // Makes sure the underlying JS widget exists, so that getID() names a live object before
      // eval runs.
      getOrCreateJsObj();
      JSOHelper.eval(getID() + ".hideComponentMask()");
    }
    
  }

  @Override
  protected void onNodeOpened (TreeNode node) {

    //
    // load sub tree
    //

    dataProvider.loadSubTree (node, node.getAttribute ("nodeId"));

  }

  public void showComponentMask () {

    getOrCreateJsObj();
    // The mask must be shown first, because the "componentMask" attribute read below is then taken
    // from the JS object.
    JSOHelper.eval(getID() + ".showComponentMask()");

    //
    //  Get the component mask and set the opacity to show the underlaying tree
    //

    Canvas mask = Canvas.getOrCreateRef(JSOHelper.getAttributeAsJavaScriptObject(getOrCreateJsObj(), "componentMask"));

    // At opacity 80 the tree stays partly visible under the mask.
    mask.setOpacity(80);

    //
    //  finally add the mask component ( this is defined in getMaskComponent () ) to the mask
    //

    mask.addChild(getMaskComponent());

  }

  /**
   * Each call returns a new LiveTreeMask, so each showComponentMask adds a fresh child to the
   * mask.
   */
  @Override
  protected Canvas getMaskComponent () {
    
    //
    //  local variables
    //

    Canvas result;

    //
    //  create mask
    //
    
    result = new LiveTreeMask();

    //
    //  return mask
    //

    return result;

  }

  public static FieldsController createFields() {
    return new BucketGridFields();
  }
}
