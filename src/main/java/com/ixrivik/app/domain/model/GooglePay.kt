/*
 * Payment method with no state of its own; toPresentation returns a new PGooglePay on each call.
 */
package com.ixrivik.app.domain.model

import com.ixrivik.app.presentation.common.model.PGooglePay
import com.ixrivik.app.presentation.common.model.PPaymentMethod

class GooglePay : PaymentMethod {

    override fun toPresentation(): PPaymentMethod {
        return PGooglePay()
    }

}
