/*
 * Reads device facts from Build and from the display metrics. It also wraps the Firebase
 * installation id lookup in a Single.
 */
package com.ixrivik.app.device

import android.content.Context
import android.os.Build
import android.util.DisplayMetrics
import com.google.firebase.installations.FirebaseInstallations
import io.reactivex.Single

class DeviceInfoProvider(private val context: Context, private val firebaseInstallations: FirebaseInstallations) : DeviceInfo {

    /**
     * Each subscription starts a new id request. InstallationIdListener turns the task's
     * completion into the Single's success or error.
     */
    override val installationId: Single<String>
        get() = Single.create<String> { emitter ->
            firebaseInstallations.id.addOnCompleteListener(InstallationIdListener(emitter))
        }

    override val osVersion: String
        get() = Build.VERSION.RELEASE

    override val deviceModel: String
        get() = Build.MODEL

    override val screenDensity: String
        get() {
            val densityDpi = context.getResources().getDisplayMetrics().densityDpi
            // Buckets use inclusive upper bounds, so a density between two constants rounds up.
            // For example, 200 dpi is above DENSITY_MEDIUM (160) and at most DENSITY_HIGH (240),
            // so it gives hdpi. Anything above DENSITY_XXHIGH is xxxhdpi.
            return when {
                densityDpi <= DisplayMetrics.DENSITY_LOW -> "ldpi"
                densityDpi <= DisplayMetrics.DENSITY_MEDIUM -> "mdpi"
                densityDpi <= DisplayMetrics.DENSITY_HIGH -> "hdpi"
                densityDpi <= DisplayMetrics.DENSITY_XHIGH -> "xhdpi"
                densityDpi <= DisplayMetrics.DENSITY_XXHIGH -> "xxhdpi"
                else -> "xxxhdpi"
            }
        }
}
