package com.ixrivik.app.domain.model

import com.ixrivik.app.presentation.common.model.PPaymentMethod

/**
 * A way to pay: a stored credit card or Google Pay.
 */
interface PaymentMethod {
    fun toPresentation(): PPaymentMethod
}
