/*
 * Stand-in (not the product's code): finds a page item among the templates that the planning
 * TemplatesBean keeps (one set of templates for the whole stand-in).
 */
package com.werkii.server.ejb.pageitems;

import com.velvilia.pubserver.comet3.entity.PageItem;
import com.werkii.planning.ejb.templates.TemplatesLocal;
import com.werkii.server.exception.ServerException;

import javax.naming.NamingException;

import standin.java.javaURLContextFactory;

public class PageItemsBean implements PageItemsLocal {

    private static final String TEMPLATES_JNDI = "java:global/PlanningFacade/TemplatesBean!com.werkii.planning.ejb.templates.TemplatesLocal";

    @Override
    public PageItem getPageItem(String sessionId, int id) throws ServerException {
        try {
            TemplatesLocal templates = (TemplatesLocal) javaURLContextFactory.lookup(TEMPLATES_JNDI);
            for (PageItem pageItem : templates.getAllTemplates(sessionId)) {
                if (pageItem.getId() == id) {
                    return pageItem;
                }
            }
            return null;
        } catch (NamingException e) {
            throw new ServerException("The templates service can't be reached", e);
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            // CometException, InvalidSessionException of the kernel
            throw new ServerException(e.getMessage(), e);
        }
    }
}
