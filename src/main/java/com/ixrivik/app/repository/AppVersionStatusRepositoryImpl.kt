/*
 * Decides whether the installed app version is invalid, outdated or valid by comparing it with
 * version thresholds read from the local database. Below the minimum required version it gives
 * Invalid with release notes. Below the current version it gives OutDated only when the stored
 * last-suggestion time is not today. Otherwise it gives Valid.
 */
package com.ixrivik.app.repository

import com.ixrivik.app.data.local.room.LocalDatabase
import com.ixrivik.app.device.AppInfo
import com.ixrivik.app.domain.model.AppVersionStatus
import com.ixrivik.app.preferences.SharedPreferencesManager
import com.ixrivik.app.util.isToday
import io.reactivex.Single
import java.util.Date

class AppVersionStatusRepositoryImpl(
    private val db: LocalDatabase,
    private val sharedPreferences: SharedPreferencesManager,
    private val appInfo: AppInfo
) : AppVersionSource {

    override fun fetchVersionStatus(): Single<AppVersionStatus> {
        return db
            .advancedFilterDao()
            .getAllCarts()
            .flatMap<AppVersionStatus> { affiliate ->
                when {
                        // A negative compareVersion result means the installed version is older;
                        // the minimum check comes first, so Invalid wins over OutDated.
                        appInfo.compareVersion(affiliate.minAppVersionRequired) < 0 -> Single.just(
                        AppVersionStatus.Invalid(affiliate.releaseNotes)
                    )
                    appInfo.compareVersion(affiliate.currentAppVersion) < 0 -> sharedPreferences
                        .getLastUpdateSuggestionTime()
                        .flatMap<AppVersionStatus> { lastUpdateSuggested: Date ->
                            if (!lastUpdateSuggested.isToday()) {
                                // The suggestion time is saved before OutDated is emitted, so a
                                // later call on the same day gets Valid; if the write fails, the
                                // Single errors instead.
                                sharedPreferences.setLastUpdateSuggestionTime(Date()).andThen(
                                    Single.just(AppVersionStatus.OutDated)
                                )
                            } else {
                                // Already suggested today, so an outdated app reports Valid and
                                // the suggestion is not repeated.
                                Single.just(AppVersionStatus.Valid)
                            }
                        }
                        else -> Single.just(AppVersionStatus.Valid)
                }
            }
    }
}
