/* Stand-in (not the product's code): the planner API's server jobs service (jobs scheduled for documents). */
package com.velvilia.pubserver.plannerapi.interfaces;

import com.velvilia.pubserver.exception.PubServerException;
import com.velvilia.pubserver.plannerapi.resource.ServerJob;
import com.velvilia.pubserver.plannerapi.searchfilter.ServerJobsFilter;

import java.util.List;

public interface ServerJobsServiceLocal {

    List<ServerJob> getServerJobsForDocumentID(String documentId, ServerJobsFilter filter) throws PubServerException;
}
