package com.ixrivik.app.data.remote.model

import com.google.gson.annotations.SerializedName
import com.ixrivik.app.domain.model.CreditCard
import com.ixrivik.app.domain.model.PaymentMethodProvider

data class ApiCreditCard(
    @SerializedName("id") val id: Long,
    @SerializedName("full_name") val fullName: String,
    @SerializedName("is_default") val isDefault: Boolean,
    @SerializedName("last_four") val lastFour: Int,
    @SerializedName("card_type") var provider: PaymentMethodProvider?,
    @SerializedName("month") var month: Int,
    @SerializedName("year") var year: Int,
    @SerializedName("zip") var zipCode: String
) {

    /**
     * Fields pass through unchanged except the card type, which becomes UNKNOWN when null. The
     * constructor takes lastFour before isDefault, the reverse of the declaration order above.
     */
    fun toDomain() = CreditCard(
        id,
        fullName,
        lastFour,
        isDefault,
        provider ?: PaymentMethodProvider.UNKNOWN,
        month,
        year,
        zipCode
    )
}
