package com.ixrivik.app.presentation.common.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * Presentation model for ScorecardTee
 */
@Parcelize
data class PScorecardTee(
    val hexColor: String,
    val name: String,
    val rating: Double,
    val slope: Int,
    val lengthIn: Int,
    val lengthOut: Int,
    val lengthTotal: Int,
    val holesLength: List<Int>,
    val isFirst: Boolean,
    val isLast: Boolean,
) : PScorecardItem, Parcelable
