/*
 * Builds the plus button that starts a content creation wizard for a virtual grid. On each click,
 * the grid's page template metadata supplies the wizard name and a creation bucket. The handler
 * then runs that single wizard in insert mode with the grid's document id and the bucket as input.
 * A NewContentWizardCallback passes the saved result back as an event for the same grid.
 */
package com.velvilia.content.client.components.planning.briefing.toolbar.elements.factory.buttons;

import com.velvilia.content.client.components.planning.briefing.components.VirtualGridElement;
import com.velvilia.content.client.dynamicgui.components.wizard.utils.WizardUtils;
import com.velvilia.content.client.services.Services;
import com.velvilia.content.shared.constants.ConstantsLib;
import com.velvilia.content.shared.contentmetadata.ContentMetaData;
import com.velvilia.content.shared.pagetempates.PageTemplateElement;
import com.velvilia.content.shared.wizard.WizardCall;
import com.velvilia.content.shared.wizard.WizardCallConfiguration;
import com.smartgwt.client.widgets.Canvas;
import com.smartgwt.client.widgets.events.ClickEvent;
import com.smartgwt.client.widgets.events.ClickHandler;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class PlusButtonFactory {

  private PlusButtonFactory() {
  }

  public static Canvas create(final String eventIdentifier, final VirtualGridElement virtualGrid) {
    final Canvas plus = PredefinedToolbarElementsFactory.createButton(ConstantsLib.GLOBALS_SERVLET_URL
        + "images/toolbars/add_small.png", Services.getTranslations().add());
    plus.addClickHandler(createPlusEventOnClick(eventIdentifier, virtualGrid));
    return plus;
  }

  private static ClickHandler createPlusEventOnClick(final String eventIdentifier, final VirtualGridElement virtualGrid) {
    return new ClickHandler() {
      @Override
      public void onClick(final ClickEvent event) {
        final WizardCallConfiguration wizardCalls = new WizardCallConfiguration();
        final WizardCall wizardCall = new WizardCall();
        final PageTemplateElement pageTemplateElement = virtualGrid.getPageTemplateElement();
        String contentCreationBucket = "";
        // Scans every metadata entry, so with duplicate keys the last one wins. If the wizard key
        // is missing, the wizard name stays unset, and if the bucket key is missing, the bucket
        // stays an empty string.
        for (final ContentMetaData contentMetaData : pageTemplateElement.getContentMetaData()) {
          if ("content_creation_wizard".equals(contentMetaData.getKey())) {
            wizardCall.setWizardName(contentMetaData.getValue());
          }
          if ("content_creation_bucket".equals(contentMetaData.getKey())) {
            contentCreationBucket = contentMetaData.getValue();
          }
        }
        // Wraps the one call in a list, because the configuration takes a list of wizard calls.
        wizardCalls.setWizardCalls(Arrays.asList(wizardCall));
        final Map<String, String> inputMap = createMapWithInputData(virtualGrid, contentCreationBucket);
        // The second argument is passed as null. INSERT is the operation, and the callback carries
        // the event identifier and grid, so the saved result reaches this grid.
        new WizardUtils().runWizard(wizardCalls, null,
            new NewContentWizardCallback(eventIdentifier, virtualGrid), inputMap, ConstantsLib.Operation.INSERT);
      }
    };
  }

  /**
   * Returns exactly two keys. For a grid with document id D and bucket metadata B, the map is
   * documentId=D and content_creation_bucket=B, with an empty bucket value when none was found.
   */
  private static Map<String, String> createMapWithInputData(final VirtualGridElement virtualGrid,
      final String contentCreationBucket) {
    final Map<String, String> inputMap = new HashMap<String, String>();
    inputMap.put("documentId", virtualGrid.getDocumentId());
    inputMap.put("content_creation_bucket", contentCreationBucket);
    return inputMap;
  }

}
