/*
 * Wraps an existing AppInfo, copying its app id, device info and name.
 */
package com.moengage.core.model;

public class DerivedAppInfo extends AppInfo {

    public DerivedAppInfo(AppInfo daseAppInfo) {
        super(daseAppInfo);
    }

}
