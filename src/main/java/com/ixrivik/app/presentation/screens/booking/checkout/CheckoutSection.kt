/*
 * Models the blocks of the checkout list as a sealed set of subclasses, so a when expression over
 * CheckoutSection can cover every kind without an else branch.
 */
package com.ixrivik.app.presentation.screens.booking.checkout

import com.ixrivik.app.presentation.common.model.PGiftCard
import com.ixrivik.app.presentation.common.model.PMembershipBenefits
import com.ixrivik.app.presentation.common.model.PMoneyAmount
import com.ixrivik.app.presentation.common.model.PPaymentMethod

sealed class CheckoutSection {
    class GiftCardSection(val card: PGiftCard? = null) : CheckoutSection()

    /**
     * paymentMethod is a var, so the selected method can be replaced on an existing section
     * object. Null means no method is set.
     */
    class PaymentMethodSection(var paymentMethod: PPaymentMethod? = null) : CheckoutSection()

    class PromoCodeSection(val applied: Boolean, val amount: Float) : CheckoutSection()

    /**
     * maxPoints is fixed at construction, while points is a var and can change on the same object.
     */
    class RewardsSection(val maxPoints: Int, var points: Int) : CheckoutSection()

    /**
     * This is the only open section, so it alone can be subclassed.
     */
    open class DueOnlineSection(val amount: PMoneyAmount) : CheckoutSection()

    /**
     * primaryFee, secondaryFee and membershipBenefits are nullable, so code that renders totals
     * must handle their absence. Every other amount is required.
     */
    class TotalsSection(
        val summary: PMoneyAmount,
        val greenFee: PMoneyAmount,
        val discountedGreenFee: PMoneyAmount,
        val salesTax: PMoneyAmount,
        val primaryFee: PMoneyAmount?,
        val secondaryFee: PMoneyAmount?,
        val providerFee: PMoneyAmount,
        val supremeFee: PMoneyAmount,
        val dueAtCourse: PMoneyAmount,
        val total: PMoneyAmount,
        val membershipBenefits: PMembershipBenefits?
    ) : CheckoutSection()
}
