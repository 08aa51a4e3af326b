/*
 * Carries an Android JobParameters together with its JobInfo and a flag for whether the run was
 * rescheduled; the two-argument constructor sets that flag to false.
 */
package com.moengage.core.model;

import android.app.job.JobParameters;

import com.moengage.core.job.JobInfo;

public class JobTaskData {

	public final JobParameters jobParameters;
	public final JobInfo jobInfo;
	public final boolean rescheduled;

	public JobTaskData(JobParameters jobParameters, JobInfo jobInfo) {
		this(jobParameters, jobInfo, false);
	}

	public JobTaskData(JobParameters param, JobInfo info, boolean rescheduled) {
		this.jobParameters = param;
		this.jobInfo = info;
		this.rescheduled = rescheduled;
	}
}
