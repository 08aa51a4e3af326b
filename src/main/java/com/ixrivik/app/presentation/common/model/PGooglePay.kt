/*
 * Payment method marker for Google Pay that carries no data of its own.
 */
package com.ixrivik.app.presentation.common.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
class PGooglePay : PPaymentMethod, Parcelable
