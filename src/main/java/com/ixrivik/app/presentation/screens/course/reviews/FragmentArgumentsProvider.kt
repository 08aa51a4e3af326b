/*
 * Returns the fragment's argument Bundle when invoked, and throws IllegalStateException if the
 * fragment has no arguments set.
 */
package com.ixrivik.app.presentation.screens.course.reviews

import android.os.Bundle
import androidx.fragment.app.Fragment

class FragmentArgumentsProvider(private val fragment: Fragment) : () -> Bundle {
    override fun invoke(): Bundle = fragment.arguments
        ?: throw IllegalStateException("Fragment $fragment has null arguments")
}
