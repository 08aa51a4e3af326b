/*
 * Turns a domain sort option into the localized label shown to the user, picking a string resource
 * per option and resolving it through the Context.
 */
package com.ixrivik.app.presentation.common.model

import android.content.Context
import com.ixrivik.app.R
import com.ixrivik.app.domain.model.SortOption

fun SortOption.toPresentation(context: Context): String {
    // The when is an exhaustive expression over the enum, so a new SortOption value fails
    // compilation until a string resource is chosen here.
    val stringRes = when (this) {
        SortOption.DISTANCE -> R.string.sort_distance
        SortOption.ALPHABETICAL_ASC -> R.string.sort_alphabetical_asc
        SortOption.ALPHABETICAL_DESC -> R.string.sort_alphabetical_desc
        SortOption.PRICE_ASC -> R.string.sort_price_asc
        SortOption.PRICE_DESC -> R.string.sort_price_desc
        SortOption.TIME -> R.string.sort_time
        SortOption.RATING -> R.string.sort_rating
    }
    return context.getString(stringRes)
}
