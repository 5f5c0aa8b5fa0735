/*
 * Carries the outcome of a check made before a sub bucket is added: whether the document is
 * closed, and flags and counts for running and scheduled jobs. The flags and counts are stored
 * separately; nothing here keeps a flag consistent with its count.
 */
package com.velvilia.content.shared.planning;

import java.io.Serializable;

public class PrecheckSubBucketAddStatus implements Serializable{

	private static final long serialVersionUID = 3103384087230208306L;

	private boolean hasRunningJobs;
	private int countOfRunningJobs;
	private boolean hasScheduledJobs;
	private int countOfScheduledJobs;
	private boolean documentClosed;

	public PrecheckSubBucketAddStatus() {
		super();
	}

	/**
	 * The argument order puts documentClosed first, unlike the field order, so positional callers
	 * must follow this signature.
	 */
	public PrecheckSubBucketAddStatus(boolean documentClosed, boolean hasRunningJobs, int countOfRunningJobs,
			boolean hasScheduledJobs, int countOfScheduledJobs) {
		this.documentClosed = documentClosed;
		this.hasRunningJobs = hasRunningJobs;
		this.countOfRunningJobs = countOfRunningJobs;
		this.hasScheduledJobs = hasScheduledJobs;
		this.countOfScheduledJobs = countOfScheduledJobs;
	}

	public boolean isHasRunningJobs() {
		return hasRunningJobs;
	}

	public void setHasRunningJobs(boolean hasRunningJobs) {
		this.hasRunningJobs = hasRunningJobs;
	}

	public int getCountOfRunningJobs() {
		return countOfRunningJobs;
	}

	public void setCountOfRunningJobs(int countOfRunningJobs) {
		this.countOfRunningJobs = countOfRunningJobs;
	}

	public boolean isHasScheduledJobs() {
		return hasScheduledJobs;
	}

	public void setHasScheduledJobs(boolean hasScheduledJobs) {
		this.hasScheduledJobs = hasScheduledJobs;
	}

	public int getCountOfScheduledJobs() {
		return countOfScheduledJobs;
	}

	public void setCountOfScheduledJobs(int countOfScheduledJobs) {
		this.countOfScheduledJobs = countOfScheduledJobs;
	}

	public boolean isDocumentClosed() {
		return this.documentClosed;
	}

	/**
	 * This setter is named setDocumentClose, but it writes the same field that isDocumentClosed
	 * reads.
	 */
	public void setDocumentClose(boolean docClosed) {
		this.documentClosed = docClosed;
	}

}
