/*
 * Loads the stored UTM parameters and deletes them once they are older than 90 days. Any error
 * becomes an empty result.
 */
package com.ixrivik.app.device

import com.ixrivik.app.data.local.room.LocalDatabase
import com.ixrivik.app.domain.model.UtmParameters
import com.ixrivik.app.util.daysFromToday
import com.ixrivik.app.util2.Resource as Optional
import io.reactivex.Single

class UtmRepository(val db: LocalDatabase) : UtmStore {

    /**
     * When the DAO yields no row, toSingle substitutes a null-valued Resource. A missing updatedAt
     * counts as 0 days, so it is kept. For example, -91 days deletes the row, while -90 keeps it.
     */
    override val utmParameters: Single<Optional<UtmParameters>>
        get() = db.utmParametersDao().getSetting()
            .map(UtmMapper)
            .toSingle(Optional(value = null))
            .flatMap { optionalUtm ->
                val daysFromToday = optionalUtm.value?.updatedAt?.daysFromToday() ?: 0
                // Parameters stored more than 90 days ago are discarded
                if (daysFromToday < -90) {
                    // Deletion must complete before the empty value is emitted. An error during
                    // the delete falls through to UtmErrorMapper.
                    db.utmParametersDao().deleteAllSettings()
                        .andThen(Single.just(Optional<UtmParameters>(value = null)))
                } else {
                    Single.just(optionalUtm)
                }
            }
            .onErrorReturn(UtmErrorMapper)
}
