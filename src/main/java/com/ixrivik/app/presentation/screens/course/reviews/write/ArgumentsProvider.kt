/*
 * Wraps a fragment as a function that returns its arguments Bundle, throwing IllegalStateException
 * when the fragment has none.
 */
package com.ixrivik.app.presentation.screens.course.reviews.write

import android.os.Bundle
import androidx.fragment.app.Fragment

class ArgumentsProvider(private val fragment: Fragment) : () -> Bundle {

    override fun invoke(): Bundle {
        return fragment.arguments
            ?: throw IllegalStateException("Fragment $fragment has null arguments")
    }
}
