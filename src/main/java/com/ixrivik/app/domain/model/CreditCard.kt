package com.ixrivik.app.domain.model

import com.ixrivik.app.presentation.common.model.PCreditCard
import com.ixrivik.app.presentation.common.model.PPaymentMethod

/**
 * lastFour is kept as an Int; the formats that show it pad it to four digits.
 */
data class CreditCard(val id: Long,
                      val fullName: String,
                      val lastFour: Int,
                      val isDefault: Boolean,
                      val provider: PaymentMethodProvider,
                      var month: Int,
                      var year: Int,
                      var zipCode: String) : PaymentMethod {

    /**
     * Field order must match the PCreditCard constructor's parameter order, since the call passes
     * them by position; month, year and zipCode are mutable, so the copy reflects their current
     * values.
     */
    override fun toPresentation(): PPaymentMethod {
        return PCreditCard(id, fullName, lastFour, isDefault, provider, month, year, zipCode)
    }

}
