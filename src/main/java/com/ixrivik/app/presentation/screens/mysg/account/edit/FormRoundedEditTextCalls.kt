package com.ixrivik.app.presentation.screens.mysg.account.edit

import com.ixrivik.app.presentation.views.FormRoundedEditText

/*
 * The account edit screens call FormRoundedEditText's error and text by their accessor names; these
 * forward to its properties (its setText is BOOKING's, presentation/screens/booking/checkout).
 */

fun FormRoundedEditText.setError(message: String?) {
    error = message
}

fun FormRoundedEditText.getText(): String = text
