/* Stand-in (not the product's code): The local interface of Comet templates of the PlanningFacade application, as the project calls it. */
package com.werkii.planning.ejb.templates;

import com.velvilia.pubserver.comet.exception.CometException;
import com.velvilia.pubserver.comet3.entity.PageItem;
import com.velvilia.pubserver.exception.InvalidSessionException;
import com.werkii.server.ejb.amf.result.AMFTemplate;

import java.util.List;

public interface TemplatesLocal {

    List<AMFTemplate> getAllAMFTemplates(String sessionId);

    List<PageItem> getAllTemplates(String sessionId) throws CometException, InvalidSessionException;
}
