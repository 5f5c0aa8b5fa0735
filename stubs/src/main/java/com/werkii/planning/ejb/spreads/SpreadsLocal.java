/* Stand-in (not the product's code): The local interface of document spreads of the PlanningFacade application, as the project calls it. */
package com.werkii.planning.ejb.spreads;

import java.util.List;

public interface SpreadsLocal {

    byte[] getSpreadPreview(String sessionId, String documentId, int spreadId, String resolution);

    List<ServerSpread> getSpreadsList(String sessionId, String documentId, String publicationId, Integer recursiveLevel, int colorIndex,
            boolean getImages);
}
