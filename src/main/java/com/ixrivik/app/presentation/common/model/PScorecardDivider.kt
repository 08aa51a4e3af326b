/*
 * A scorecard item with no fields, so all instances hold identical state.
 */
package com.ixrivik.app.presentation.common.model

import kotlinx.android.parcel.Parcelize

@Parcelize
class PScorecardDivider: PScorecardItem
