/*
 * Defines the receipt rows as a closed set of types, each fixing its section: 0 for the booked
 * price and tax, 1 for gift card and rewards deductions, 2 for fees, 3 for the amount due at the
 * course and 4 for the total. The adapter sorts and spaces rows by that number and picks a label
 * per subclass. For fee items, isFree sets labelRes, which the adapter shows in place of the
 * amount. Only gift card and rewards rows accept a null amount.
 */
package com.ixrivik.app.presentation.screens.booking.checkout.receipt

import androidx.annotation.StringRes
import com.ixrivik.app.R
import com.ixrivik.app.presentation.common.model.PMoneyAmount

sealed class ReceiptItem(val amount: PMoneyAmount?, @StringRes val labelRes: Int? = null, val sortOrder: Int) {

    class DiscountedItem(
        val discountedAmount: PMoneyAmount,
        amount: PMoneyAmount
    ) : ReceiptItem(amount, sortOrder = 0)

    class TaxItem(amount: PMoneyAmount) : ReceiptItem(amount, sortOrder = 0)

    class GiftCardItem(amount: PMoneyAmount?) : ReceiptItem(amount, sortOrder = 1)

    class RewardsDiscountItem(amount: PMoneyAmount?) : ReceiptItem(amount, sortOrder = 1)

    class ProviderFeeItem(amount: PMoneyAmount, isFree: Boolean) : ReceiptItem(
        amount = amount,
        labelRes = if (isFree) R.string.checkout_receipt_free_value else null,
        sortOrder = 2
    )

    class SupremeFeeItem(amount: PMoneyAmount, isFree: Boolean) : ReceiptItem(
        amount = amount,
        labelRes = if (isFree) R.string.checkout_receipt_free_value else null,
        sortOrder = 2
    )

    class DueAtCourseItem(amount: PMoneyAmount) : ReceiptItem(amount, sortOrder = 3)

    class TotalItem(amount: PMoneyAmount) : ReceiptItem(amount, sortOrder = 4)

}
