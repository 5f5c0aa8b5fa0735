/*
 * Stand-in (not the product's code): server jobs that run a C-script on a document. A job due now
 * runs at once; a job for later waits until its time and runs when the jobs are next looked at.
 * Running a script is the InDesign server's work: here it is logged and the job is finished.
 */
package com.werkii.planning.ejb.actions;

import com.werkii.server.exception.ServerException;
import standin.planning.Comet;
import standin.planning.Hosts;
import standin.planning.Store;

import java.util.Date;
import java.util.logging.Logger;

public class ServerJobsActionsBean implements ServerJobsActionsLocal {

    private static final Logger LOG = Logger.getLogger(ServerJobsActionsBean.class.getName());

    @Override
    public boolean checkIsJobForDocument(String sessionId, String documentId) throws ServerException {
        Hosts.session(sessionId);
        if (Comet.document(sessionId, documentId) == null) {
            throw new ServerException("Document not found: " + documentId);
        }
        return hasRunningJob(documentId);
    }

    @Override
    public void execCscript(String sessionId, Integer scriptId, String documentId, Date runDate, boolean recreateDocument) throws ServerException {
        String user = Hosts.session(sessionId).user;
        Store.CScript script = null;
        for (Store.CScript s : Store.CSCRIPTS) {
            if (scriptId != null && s.id == scriptId) {
                script = s;
            }
        }
        if (script == null) {
            throw new ServerException("C-script not found: " + scriptId);
        }
        if (Comet.document(sessionId, documentId) == null) {
            throw new ServerException("Document not found: " + documentId);
        }
        Store.Job job = new Store.Job();
        job.id = Store.nextId();
        job.scriptId = script.id;
        job.documentId = documentId;
        job.user = user;
        job.runDate = runDate == null ? System.currentTimeMillis() : runDate.getTime();
        job.recreateDocument = recreateDocument;
        job.state = "scheduled";
        Store.JOBS.add(job);
        runDueJobs();
    }

    /** A job of the document is waiting or running. */
    public static boolean hasRunningJob(String documentId) {
        runDueJobs();
        for (Store.Job job : Store.JOBS) {
            if (job.documentId.equals(documentId) && job.finished == 0) {
                return true;
            }
        }
        return false;
    }

    /** Runs every job whose time has come. */
    public static synchronized void runDueJobs() {
        long now = System.currentTimeMillis();
        for (Store.Job job : Store.JOBS) {
            if (job.finished == 0 && job.runDate <= now) {
                job.state = "running";
                LOG.info("stand-in server job " + job.id + ": C-script " + job.scriptId + " on document " + job.documentId
                        + (job.recreateDocument ? " (document recreated)" : "") + " for " + job.user);
                job.finished = System.currentTimeMillis();
                job.state = "finished";
            }
        }
    }
}
