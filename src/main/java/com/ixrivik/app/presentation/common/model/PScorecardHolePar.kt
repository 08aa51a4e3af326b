/*
 * A parcelable scorecard item pairing an integer par with a Double handicap.
 */
package com.ixrivik.app.presentation.common.model

import kotlinx.android.parcel.Parcelize

@Parcelize
data class PScorecardHolePar(
    val par: Int,
    val handicap: Double
): PScorecardItem
