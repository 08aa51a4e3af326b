/*
 * Turns a cart option into its localized filter label, read from the context's string resources.
 */
package com.ixrivik.app.presentation.common.model

import android.content.Context
import com.ixrivik.app.R
import com.ixrivik.app.domain.model.CartOption

fun CartOption.toPresentation(context: Context): String {
    // The when has no else, so it must cover every CartOption value.
    return when(this) {
        CartOption.RIDE -> context.getString(R.string.filter_cart_yes)
        CartOption.WALK -> context.getString(R.string.filter_cart_no)
        CartOption.ANY -> context.getString(R.string.any)
    }
}
