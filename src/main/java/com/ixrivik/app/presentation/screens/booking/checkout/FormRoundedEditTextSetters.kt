package com.ixrivik.app.presentation.screens.booking.checkout

import com.ixrivik.app.presentation.views.FormRoundedEditText

/*
 * The checkout rows and the card detail call FormRoundedEditText's text and hint colour by their
 * setter names; these forward to its properties.
 */

fun FormRoundedEditText.setText(value: String) {
    text = value
}

fun FormRoundedEditText.setHintTextColor(color: Int) {
    hintTextColor = color
}
