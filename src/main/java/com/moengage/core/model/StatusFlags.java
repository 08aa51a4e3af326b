/*
 * Two mutable flags, first launch and pending sync, both false until set.
 */
package com.moengage.core.model;

public class StatusFlags {

	public boolean isFirstLaunch;
	public boolean isSyncPending;
}
