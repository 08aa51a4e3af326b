/*
 * Supplies app metadata, mostly as fixed values with only the app name read from string resources,
 * and compares the current version with another dotted version string.
 */
package com.ixrivik.app.device

import android.content.Context
import com.ixrivik.app.R
import com.ixrivik.app.util.toAppVersion
import kotlin.math.min

class AppInfoProvider(private val context: Context) : AppInfo {

    /**
     * 160, 170 ...
     */
    override val versionCode: Int
        get() = 160

    override val appName: String
        get() = context.getString(R.string.app_name)

    override val packageName: String
        get() = "com.ixrivik.app"

    /**
     * i.e. 1.6.0, 1.7.0 ...
     */
    override val currentVersion: String
        get() = "5.8.0".toAppVersion()

    /**
     * Both strings pass through toAppVersion and are split on dots. Parts at each shared position
     * are parsed as integers, and the first pair that differs decides the result: -1 if the
     * current part is lower, 1 if it is higher.
     */
    override fun compareVersion(version: String): Int {
        val versionStr: List<String> = currentVersion.split(".")
        val remoteStr: List<String> = version.toAppVersion().split(".")
        val length: Int = min(versionStr.size, remoteStr.size)
        for (i in 0 until length) {
            // A part that is not a whole number makes toInt throw NumberFormatException, which
            // escapes to the caller.
            val local = versionStr[i].toInt()
            val remote = remoteStr[i].toInt()
            if (local < remote) {
                return -1
            } else if (local > remote) {
                return 1
            }
        }
        // When every shared part matches, the longer list wins. For example, parts [5, 8, 0]
        // against [5, 8] return 1, and equal lengths return 0.
        return if (versionStr.size > remoteStr.size) {
            1
        } else if (versionStr.size < remoteStr.size) {
            -1
        } else {
            0
        }
    }
}
