/*
 * Parcelable gift card with its code, a maximum amount and an applied amount that may be absent.
 */
package com.ixrivik.app.presentation.common.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class PGiftCard(
    val code: String,
    val maxAmount: PMoneyAmount,
    val appliedAmount: PMoneyAmount?
) : Parcelable
