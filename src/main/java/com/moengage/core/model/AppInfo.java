package com.moengage.core.model;

import com.moengage.core.utils.JsonBuilder;

public class AppInfo {

	/**
	 * unique app Id for the application
	 */
	public final String							appId;

	/**
	 * JSON Object representing the device attributes
	 */
	public final JsonBuilder 					deviceInfo;

	/**
	 * Name of the application
	 */
	public final String						appName;

	/**
	 * Platform for the applicaiton
	 */
	public final String						platform;

	/**
	 * SDK Version of libarary in Integer
	 */
	public final int 							sdkVersion;

	/**
	 * Initialize the Application Info
	 *
	 */
	public AppInfo(String appId,JsonBuilder deviceInfo, String appName) {
		this.appId = appId;
		this.deviceInfo = deviceInfo;
		this.appName = appName;
		this.platform = "ANDROID";
		this.sdkVersion = 10200; //the SDK version
	}

	/**
	 * copy constructor to copy the reference fields from an input object
	 * @param appInfo {@link AppInfo} to use as input for reference variables
	 */
	public AppInfo(AppInfo appInfo){
		this(appInfo.appId, appInfo.deviceInfo, appInfo.appName);
	}

}
