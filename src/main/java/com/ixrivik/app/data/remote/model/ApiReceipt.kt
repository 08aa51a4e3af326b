package com.ixrivik.app.data.remote.model

import com.google.gson.annotations.SerializedName
import com.ixrivik.app.domain.model.PaymentMethodProvider
import com.ixrivik.app.domain.model.Receipt

/** A purchase's receipt: the reservation, the payment method, and the purchased offer. */
data class ApiReceipt(
    @SerializedName("reservation_id") val reservationId: String,
    @SerializedName("last_four") val lastFour: String?,
    @SerializedName("payment_method") val paymentMethod: PaymentMethodProvider,
    @SerializedName("offer") val offer: ApiOffer
) {
    /**
     * A null lastFour stays null here rather than getting a default.
     */
    fun toDomain() = Receipt(
        reservationId = reservationId,
        lastFour = lastFour,
        paymentMethod = paymentMethod,
        offer = offer.toDomain()
    )
}
