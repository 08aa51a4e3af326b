/*
 * Describes the running app's version, name and package, and compares versions.
 */
package com.ixrivik.app.device

interface AppInfo {
    val versionCode: Int
    val appName: String
    val packageName: String
    val currentVersion: String

    fun compareVersion(version: String): Int
}
