package com.velvilia.content.server.pagetemplates;

import com.velvilia.content.server.ServiceLocator;
import com.werkii.server.ejb.amf.input.PageTemplateAMF;
import com.werkii.server.exception.ServerException;

import java.util.Map;

/**
 * Static helpers for page templates; not instantiable.
 */
public class PageTemplatesServerUtils {

    private PageTemplatesServerUtils() {
        // Empty on purpose
    }


    /**
     * Gets the page template from cache if exists or get from server and set to cache.
     *
     * @param sessionId
     *            the session id
     * @param pageTemplateId
     *            the page template id
     * @param cache
     *            the page template cache
     *
     * @return the page template from cache
     * @throws ServerException
     */
    public static PageTemplateAMF getPageTemplateAMFCached(String sessionId,
	    String pageTemplateId, Map<String, PageTemplateAMF> cache) throws ServerException {
	// Only non-null results are stored, so an id the service does not resolve is looked up again
	// on every call and null is returned each time.
	PageTemplateAMF result = cache.get(pageTemplateId);
	if (result == null) {
	    result = ServiceLocator.getPageTempatesLocal().getPagetemplate(sessionId,
		    pageTemplateId);
	    if (result != null)
		cache.put(pageTemplateId, result);
	}

	return result;
    }

}
