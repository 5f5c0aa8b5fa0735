package com.velvilia.content.client.components.productstree;

import com.google.gwt.user.client.rpc.AsyncCallback;
import com.velvilia.content.client.components.errorhandling.ErrorWindow;
import com.velvilia.content.client.components.mask.Mask;
import com.velvilia.content.client.dynamicgui.components.DynamicDataChooser;
import com.velvilia.content.client.dynamicgui.components.DynamicSelectionListener;
import com.velvilia.content.client.services.Services;
import com.velvilia.content.shared.bucket.Bucket;
import com.velvilia.content.shared.constants.ConstantsLib;
import com.smartgwt.client.util.SC;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import java.util.ArrayList;
import java.util.List;

/**
 * Helper class for changing parent of bucket. User choose the another parent
 * only from own module.
 */
public class ChangeParentHelper implements DynamicSelectionListener {

  /** Helper object. */
  private static ChangeParentHelper instance = null;

  /** Bucket to change. */
  private Bucket bucketToChange;

  /** Tree where operation is requested. */
  private ProductsTreeGrid treeGrid;

  /** Root super buckets. */
  private List<String> rootEntityIdentifiers;

  /**
   * Simple constructor.
   */
  private ChangeParentHelper() {
    // get root level entities
    getRootLevelEntityIdentifiers();
  }

  /**
   * Load root bucket super entities.
   */
  private void getRootLevelEntityIdentifiers() {
    // rootEntityIdentifiers stays null until this call succeeds; searchIfCanBeRoot iterates it.
    Services.SERVICE.getRootBucketEntities(ConstantsLib.getModelName(), new AsyncCallback<List<String>>() {

      @Override
      public void onSuccess(List<String> result) {
        rootEntityIdentifiers = result;
      }

      @Override
      public void onFailure(Throwable caught) {
        ErrorWindow.showErrorWindow(caught);
      }
    });
  }

  /**
   * Get the shared helper instance, creating it on first use.
   */
  public static ChangeParentHelper getInstance() {
    // One shared instance. Each changeBucketParent call replaces bucketToChange and treeGrid, so
    // only one parent change can be in progress.
    if (instance == null) {
      instance = new ChangeParentHelper();
    }
    return instance;
  }

  /**
   * Change parent of input bucket by starting user choose.
   * 
   * @param eventIdentifier
   *            Event id
   * @param bucket
   *            Bucket to change
   * @param treeGrid
   *            Tree where opeartion is requested
   */
  public void changeBucketParent(String eventIdentifier, final Bucket bucket, final ProductsTreeGrid treeGrid) {
    // Kept for the chooser and server callbacks that finish the change later.
    this.treeGrid = treeGrid;
    bucketToChange = bucket;

    // get valid model entities
    Services.SERVICE.getBucketEntityParent(ConstantsLib.SESSION_ID, ConstantsLib.getModelName(), bucket.getEntityIdentifier(),
        new AsyncCallback<List<String>>() {

          @Override
          public void onSuccess(List<String> result) {
            // The returned entity identifiers become the chooser's filter, limiting which buckets
            // can be picked as parent.
            onBucketModelLoaded(result);

          }

          @Override
          public void onFailure(Throwable caught) {
            ErrorWindow.showErrorWindow(caught);
            // Each failure hides every mask, not just one opened by this helper.
            Mask.hideAllMask();
          }
        });
  }

  /**
   * Display the dialog so user can make his choose.
   * 
   * @param filterItems
   *            Filter items from model.
   */
  private void onBucketModelLoaded(List<String> filterItems) {
    String config = "panels/ChooseBuckets.xml";

    // show window for user to make his selection. make the window such that
    // user can only select from the views that belong to this module
    DynamicDataChooser window = new DynamicDataChooser(config, this, filterItems, false);
    window.show();
  }

  @Override
  public void onSelectionChanged(ListGridRecord[] records) {
    // get the bucket, make sure user selection is different from existing
    // parent, save in db. No need to tell the ProductsTreeGrid other than
    // refresh!!!!
    final String parentBucketId = bucketToChange.getParentBucketId();
    // parentBucketId holds the previous parent so each refusal below can restore it. Only the
    // first selected record is used, and it must carry a "bucket" attribute.
    if (records != null && records.length > 0) {
      ListGridRecord record = records[0];
      Bucket bucket = (Bucket) record.getAttributeAsObject("bucket");
      bucketToChange.setParentBucketId(bucket.getIdentifier());
    } else {
      // An empty selection means making the bucket a root, marked by an empty parent id. This is
      // allowed only if its entity identifier is among the loaded root entities.
      bucketToChange.setParentBucketId("");

      if (!searchIfCanBeRoot(bucketToChange)) {
        bucketToChange.setParentBucketId(parentBucketId);
        SC.warn(Services.getTranslations().thisBucketCantBeRoot());
        return;
      }
    }

    // care it is not self-reference
    if (bucketToChange.getIdentifier().equals(bucketToChange.getParentBucketId())) {
      // Choosing the bucket itself as parent is refused and the old parent restored.
      bucketToChange.setParentBucketId(parentBucketId);
      SC.warn(Services.getTranslations().parentCantEqualsId());
    } else {
      // recursive bucket loop
      final List<Bucket> buckets = new ArrayList<Bucket>();
      buckets.add(bucketToChange);

      // The new parent is saved only after the server confirms it creates no loop.
      checkAndStoreBucket(buckets, parentBucketId);

    }

  }

  /**
   * Check on the server if no recursion is made.
   * 
   * @param buckets
   *            Buckets to check
   * @param parentBucketId
   *            Parent the bucket had before, kept when the change is refused
   */
  private void checkAndStoreBucket(final List<Bucket> buckets, final String parentBucketId) {
    Services.SERVICE.checkBucketsRecursiveLoop(ConstantsLib.SESSION_ID, ConstantsLib.getModelName(), buckets, new AsyncCallback<Boolean>() {

      @Override
      public void onSuccess(Boolean result) {
        // it cannot be saved because a recursive loop is made
        if (result) {
          // true means the change would create a loop; the old parent is restored and nothing is
          // stored.
          bucketToChange.setParentBucketId(parentBucketId);
          SC.warn(Services.getTranslations().cannotChangeParent());
        } else {
          storeBucket(buckets);
        }
      }

      @Override
      public void onFailure(Throwable caught) {
        ErrorWindow.showErrorWindow(caught);
        Mask.hideAllMask();
      }
    });
  }

  /**
   * Store bucket to the server.
   * 
   * @param buckets
   *            Bucket to save
   */
  private void storeBucket(final List<Bucket> buckets) {
    // store the changes
    Services.SERVICE.storeBucket(ConstantsLib.SESSION_ID, ConstantsLib.getModelName(), buckets, new AsyncCallback<List<Bucket>>() {

      @Override
      public void onSuccess(List<Bucket> result) {
        // After saving, the whole tree is reloaded rather than updated node by node.
        treeGrid.reloadTree();
      }

      @Override
      public void onFailure(Throwable caught) {
        ErrorWindow.showErrorWindow(caught);
        Mask.hideAllMask();
      }
    });
  }

  /**
   * Closing the chooser does nothing; changes are applied only through onSelectionChanged.
   */
  @Override
  public void onWindowClose(ButtonStatus buttonStatus) {
  }

  /**
   * Test if super bucket entity can be root entity for input bucket.
   * 
   * @param bucketToChange
   *            Bucket to test
   * @return True or false depending on test
   */
  private boolean searchIfCanBeRoot(Bucket bucketToChange) {
    boolean result = false;

    // A bucket can be a root only when its entity identifier equals one of the loaded root
    // identifiers.
    for (String entityIdentifier : rootEntityIdentifiers) {
      if (bucketToChange.getEntityIdentifier().equals(entityIdentifier)) {
        result = true;
      }
    }

    return result;
  }
}
