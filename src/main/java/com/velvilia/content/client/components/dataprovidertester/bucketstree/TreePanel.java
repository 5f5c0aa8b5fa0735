/*
 * A half-width vertical panel that stacks a model selection panel above a BucketsTree. Both are
 * given the same events identifier, so their bus events stay within this panel's group.
 */
package com.velvilia.content.client.components.dataprovidertester.bucketstree;

import com.velvilia.content.client.components.dataprovidertester.modelselection.ModelSelectionPanel;
import com.smartgwt.client.widgets.Canvas;
import com.smartgwt.client.widgets.layout.VLayout;

public class TreePanel extends VLayout{

 
  private BucketsTree          dbTree;
  
  private ModelSelectionPanel  modelSelection;
  
  private String eventIdentifier;

  public TreePanel (String eventsIdentifier) {

    //
    //  Store eventsIdentifier for later use
    //

    eventIdentifier = eventsIdentifier;

    setWidth("50%");
    setHeight100();
    setMargin(0);
    // The resize bar lets the user drag the split between this panel and its neighbour.
    setShowResizeBar(true);

    createComponents();

    // createComponents must have run first, or both members would be null; the array order puts
    // the model selection above the tree.
    setMembers(new Canvas[]{modelSelection, dbTree});

  }

  private void createComponents () {

    createModelsComponent();
    createTree();

  }

 

  private void createModelsComponent () {
    modelSelection = new ModelSelectionPanel(eventIdentifier);
  }

  private void createTree () {
    dbTree = new BucketsTree(BucketsTree.createFields(), eventIdentifier);
  }

}
