/*
 * A parcelable scorecard item whose only data is the numHoles count.
 */
package com.ixrivik.app.presentation.common.model

import kotlinx.android.parcel.Parcelize

@Parcelize
class PScorecardHeader(val numHoles: Int): PScorecardItem
