package com.velvilia.content.server.job;

import com.velvilia.content.server.ServiceLocator;
import com.velvilia.content.shared.planning.PrecheckSubBucketAddStatus;
import com.velvilia.pubserver.exception.PubServerException;
import com.velvilia.pubserver.plannerapi.resource.ServerJob;
import com.velvilia.pubserver.plannerapi.searchfilter.ServerJobsFilter;

import java.util.Date;
import java.util.List;

/**
 * The Class JobsServerUtils.
 */
public class JobsServerUtils {

	/**
	 * hide utility class constructor.
	 */
	private JobsServerUtils() {
	}

	/**
	 * Checks for a new sub bucket if it's required to stop running jobs, create sub bucket and start running jobs. Counts the running and the
	 * scheduled (not stopped) server jobs of the document.
	 *
	 * @param sessionID
	 *            the session id
	 * @param documentId
	 *            document identifier
	 * @return the status precheck sub bucket to decide what button must be set enabled or disabled
	 * @throws PubServerException
	 *             if something goes wrong with webservice
	 */
	public static PrecheckSubBucketAddStatus checkServerJobsBeforeCreatingSubPlanning(String sessionID, String documentId) throws PubServerException {

		// Stopped jobs are skipped below; the rest split into running or scheduled, so a null or
		// empty list gives false and zero for both.
		List<ServerJob> jobs = ServiceLocator.getServerJobsServiceLocal().getServerJobsForDocumentID(documentId, new ServerJobsFilter());
		Boolean hasRunningJobs = Boolean.FALSE;
		Boolean hasScheduledJobs = Boolean.FALSE;
		Integer countOfScheduledJobs = 0;
		Integer countOfRunningJobs = 0;
		// The document check runs whether or not jobs exist, so the status always carries it.
		boolean documentStatus = ServiceLocator.getDocumentLocal().preCheckTreeElement(sessionID, documentId, false);
		if (jobs != null && !jobs.isEmpty()) {
			// Taken once so every job is compared against the same instant.
			Date date = new Date();
			for (ServerJob serverJob : jobs) {
				if (serverJob.getStoped()) {
					continue;
				}
				// A job whose schedule time is at or before now counts as running, and any later
				// one counts as scheduled. For example, a job due a minute ago is running and one
				// due in an hour is scheduled.
				if (serverJob.getDatetimeShedule().before(date) || serverJob.getDatetimeShedule().equals(date)) {
					hasRunningJobs = Boolean.TRUE;
					countOfRunningJobs++;
				} else {
					hasScheduledJobs = Boolean.TRUE;
					countOfScheduledJobs++;
				}
			}
		}
		return new PrecheckSubBucketAddStatus(documentStatus, hasRunningJobs, countOfRunningJobs, hasScheduledJobs, countOfScheduledJobs);
	}
}
