/* Stand-in (not the product's code): The local interface of page templates of the PlanningFacade application, as the project calls it. */
package com.werkii.planning.ejb.pagetemplates;

import com.velvilia.pubserver.comet.exception.CometException;
import com.velvilia.pubserver.plugin.exception.EntityManagerException;
import com.werkii.server.ejb.amf.input.PageTemplateAMF;
import com.werkii.server.exception.ServerException;

import java.util.List;

public interface PageTemplatesLocal {

    PageTemplateAMF getPagetemplate(String sessionId, String pageTemplateId) throws ServerException;

    List<PageTemplateAMF> getPagetemplates4document(String documentId) throws CometException, EntityManagerException, ServerException;

    List<PageTemplateAMF> getPagetemplates4document(String sessionId, String documentId) throws CometException, EntityManagerException, ServerException;
}
