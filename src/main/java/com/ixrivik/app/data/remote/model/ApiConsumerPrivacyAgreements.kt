/*
 * Holds the API's three privacy settings, each an ApiOptIn under an opt-out key, and converts them
 * to the domain and local-storage forms, which both hold opt-in flags. The booleans come from the
 * matching ApiOptIn conversion, so the domain and local results are built separately but in the
 * same way.
 */
package com.ixrivik.app.data.remote.model

import com.google.gson.annotations.SerializedName
import com.ixrivik.app.domain.model.ConsumerPrivacyAgreements
import com.ixrivik.app.device.local.Agreements
import java.io.Serializable

data class ApiConsumerPrivacyAgreements(
    @SerializedName("promotional_opt_out")
    val promotionalOptOut: ApiOptIn?,
    @SerializedName("weekly_opt_out")
    val weeklyOptOut: ApiOptIn?,
    @SerializedName("contests_and_sweepstakes_opt_out")
    val contestsSweepTakesOptOut: ApiOptIn?
) : Serializable {

    fun toDomain(): ConsumerPrivacyAgreements {
        // A null entry, meaning the API omitted that setting, gives false in the domain object.
        return ConsumerPrivacyAgreements(
                promotionalOptIn = promotionalOptOut?.toDomain() ?: false,
                weeklyOptIn = weeklyOptOut?.toDomain() ?: false,
                contestsSweepTakesOptIn = contestsSweepTakesOptOut?.toDomain() ?: false
        )
    }

    /**
     * Local storage keeps the opt-in form, as the domain does; a missing entry maps to false,
     * meaning not opted in.
     */
    fun toLocal(): Agreements {
        return Agreements(
                promotionalOptIn = promotionalOptOut?.toLocal() ?: false,
                weeklyOptIn = weeklyOptOut?.toLocal() ?: false,
                contestsSweepstakesOptIn = contestsSweepTakesOptOut?.toLocal() ?: false
        )
    }
}
