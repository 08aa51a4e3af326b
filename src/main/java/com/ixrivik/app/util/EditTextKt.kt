/*
 * Registers a TextWatcher on an EditText that passes the text as a String to the callback after
 * every change.
 */
package com.ixrivik.app.util

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

fun EditText.afterTextChanged(afterTextChanged: (String) -> Unit) {
    // Each call adds another listener and none is ever removed, so calling this twice delivers
    // every change twice. A null Editable arrives as the string "null".
    this.addTextChangedListener(object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
            afterTextChanged(s.toString())
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            // Interface override, ignore
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            // Interface override, ignore
        }
    })
}
