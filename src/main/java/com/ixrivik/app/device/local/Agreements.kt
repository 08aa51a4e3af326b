/*
 * Room columns for three marketing opt-ins, with a conversion into the domain's
 * ConsumerPrivacyAgreements.
 */
package com.ixrivik.app.device.local

import androidx.room.ColumnInfo
import com.ixrivik.app.domain.model.ConsumerPrivacyAgreements

data class Agreements(
    @ColumnInfo(name = "promotional_opt_in") val promotionalOptIn: Boolean,
    @ColumnInfo(name = "weekly_opt_in") val weeklyOptIn: Boolean,
    @ColumnInfo(name = "contests_sweeptakes_opt_in") val contestsSweepstakesOptIn: Boolean
) {
    /**
     * Copies each flag one to one; the stored column keeps the spelling
     * contests_sweeptakes_opt_in.
     */
    fun toConsumerPrivacyAgreements() = ConsumerPrivacyAgreements(
        promotionalOptIn = promotionalOptIn,
        weeklyOptIn = weeklyOptIn,
        contestsSweepTakesOptIn = contestsSweepstakesOptIn
    )
}
