/*
 * Receives the result of the content creation wizard started by the plus button and hands it back
 * to the briefing through the event bus. On save, it fires a BucketsDroppedOnVirtualGridEvent for
 * the stored virtual grid and event identifier.
 */
package com.velvilia.content.client.components.planning.briefing.toolbar.elements.factory.buttons;

import com.velvilia.content.client.components.planning.briefing.components.VirtualGridElement;
import com.velvilia.content.client.components.planning.briefing.events.BucketsDroppedOnVirtualGridEvent;
import com.velvilia.content.client.dynamicgui.components.wizard.callback.WizardCallback;
import com.velvilia.content.client.dynamicgui.components.wizard.result.WizardResult;
import com.velvilia.content.client.services.Services;
import com.velvilia.content.shared.bucket.EntityClass;

import java.util.List;

public class NewContentWizardCallback implements WizardCallback {

  private final VirtualGridElement virtualGrid;
  private final String eventIdentifier;

  /**
   * Constructor.
   * 
   * @param eventIdentifier
   *          event identifier.
   * @param virtualGrid
   *          virtual grid.
   */
  public NewContentWizardCallback(final String eventIdentifier, final VirtualGridElement virtualGrid) {
    this.virtualGrid = virtualGrid;
    this.eventIdentifier = eventIdentifier;
  }

  @Override
  public void onWizardSaved(final List<EntityClass> inputData, final WizardResult values) {
    Services.getEventBus().fireEvent(
        new BucketsDroppedOnVirtualGridEvent(eventIdentifier, virtualGrid, values.toBucketList()), this);
  }

}
