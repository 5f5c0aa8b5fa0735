/*
 * Stand-in (not the product's code): the server jobs service bean (java:global/PlannerRESTService/ServerJobsService).
 * The jobs come from the stand-in data file, section "serverJobs" ({id, documentId, name, datetimeShedule, stoped}).
 */
package com.velvilia.pubserver.plannerapi.interfaces;

import com.velvilia.pubserver.exception.PubServerException;
import com.velvilia.pubserver.plannerapi.resource.ServerJob;
import com.velvilia.pubserver.plannerapi.searchfilter.ServerJobsFilter;

import java.util.ArrayList;
import java.util.List;

import standin.Data;

public class ServerJobsService implements ServerJobsServiceLocal {

    private final List<ServerJob> jobs = Data.list("serverJobs", ServerJob.class);

    public ServerJobsService() {
    }

    @Override
    public List<ServerJob> getServerJobsForDocumentID(String documentId, ServerJobsFilter filter) throws PubServerException {
        if (documentId == null || documentId.isEmpty()) {
            throw new PubServerException("Server jobs need a document id");
        }
        List<ServerJob> result = new ArrayList<>();
        for (ServerJob job : jobs) {
            if (documentId.equals(job.getDocumentId()) && (filter == null || filter.isIncludeStopped() || !job.getStoped())) {
                result.add(job);
            }
        }
        return result;
    }
}
