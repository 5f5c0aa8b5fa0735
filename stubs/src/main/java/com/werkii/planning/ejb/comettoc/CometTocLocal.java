/* Stand-in (not the product's code): The local interface of the Comet table of contents of the PlanningFacade application, as the project calls it. */
package com.werkii.planning.ejb.comettoc;

import com.velvilia.pubserver.comet.bridge.toc.CometTocEntry;
import com.velvilia.pubserver.exception.PubServerException;

import java.util.List;

public interface CometTocLocal {

    void deleteCometTocEntries(List<CometTocEntry> entries) throws PubServerException;
}
