package com.ixrivik.app.domain.model

import androidx.annotation.DrawableRes
import com.ixrivik.app.R

/**
 * iconRes is the brand mark shown next to a card or payment method.
 */
enum class PaymentMethodProvider(@DrawableRes val iconRes: Int) {
    MASTER(R.drawable.ic_payment_master),
    JCB(R.drawable.ic_payment_jcb),
    VISA(R.drawable.ic_payment_visa),
    AMEX(R.drawable.ic_payment_amex),
    DISCOVER(R.drawable.ic_payment_discover),
    DINERS_CLUB(R.drawable.ic_payment_diners_club),
    DANKORT(R.drawable.ic_payment_dankort),
    MAESTRO(R.drawable.ic_payment_maestro),
    GOOGLE_PAY(R.drawable.ic_payment_google_pay),
    APPLE_PAY(R.drawable.ic_payment_apple_pay),
    UNKNOWN(R.drawable.ic_payment_unknown);

    /**
     * The empty companion lets extension functions be called on PaymentMethodProvider itself.
     */
    companion object
}
