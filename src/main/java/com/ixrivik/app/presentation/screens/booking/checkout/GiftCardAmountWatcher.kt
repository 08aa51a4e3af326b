/*
 * Keeps the gift card amount field prefixed with the currency symbol. It also swaps the apply and
 * clear buttons depending on whether the typed number equals amount.
 */
package com.ixrivik.app.presentation.screens.booking.checkout

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.google.android.material.button.MaterialButton
import com.ixrivik.app.R.id as ViewIds
import com.ixrivik.app.presentation.views.FormRoundedEditText

class GiftCardAmountWatcher(
    private val root: View,
    private val symbol: String,
    private val amount: Float?
) : TextWatcher {
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun afterTextChanged(s: Editable?) {
        s?.let { editable ->
            val value = root.findViewById<FormRoundedEditText>(ViewIds.input_gift_card_amount).text.replace(symbol, "")
            // setText changes the text again. When this watcher is attached to the same field, the
            // repeat callback finds the symbol in place and skips this branch, so the cycle stops
            // after one round. The cursor then moves to the end so typing continues after the
            // digits.
            if (!editable.startsWith(symbol)) {
                root.findViewById<FormRoundedEditText>(ViewIds.input_gift_card_amount).setText(symbol + value)
                root.findViewById<FormRoundedEditText>(ViewIds.input_gift_card_amount).setSelection(root.findViewById<FormRoundedEditText>(ViewIds.input_gift_card_amount).text.length)
            }

            val number = value.toFloatOrNull()
            // This is an exact Float match: with amount 25f, "$25" or "$25.0" shows clear and
            // hides apply. "$24", "", zero, a negative value or a null amount show apply instead.
            if (number != null && number > 0f && number == amount) {
                root.findViewById<MaterialButton>(ViewIds.btn_apply_gift_card_amount).visibility = View.GONE
                root.findViewById<MaterialButton>(ViewIds.btn_clear_gift_card_amount).visibility = View.VISIBLE
            } else {
                root.findViewById<MaterialButton>(ViewIds.btn_apply_gift_card_amount).visibility = View.VISIBLE
                root.findViewById<MaterialButton>(ViewIds.btn_clear_gift_card_amount).visibility = View.GONE
            }
        }
    }
}
