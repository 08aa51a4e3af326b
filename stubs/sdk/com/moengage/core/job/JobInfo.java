// Stand-in for the MoEngage SDK com.moengage.core.job.JobInfo (the real SDK can't be had here).
package com.moengage.core.job;

/** A scheduled SDK job, as the in-tree com.moengage.core.model.JobTaskData holds it; no member of it is called. */
public class JobInfo {
}
