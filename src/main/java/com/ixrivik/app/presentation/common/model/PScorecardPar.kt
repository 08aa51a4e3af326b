package com.ixrivik.app.presentation.common.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * Presentation model for a scorecard's par and handicap row
 */
@Parcelize
data class PScorecardPar(

    val isWoman: Boolean,
    val holes: List<PScorecardHolePar>,

    val parIn: Int,
    val parOut: Int,
    val parTotal: Int,
    val handicapIn: Double,
    val handicapOut: Double,
    val handicapTotal: Double,
): PScorecardItem, Parcelable
