/*
 * Lets a ViewGroup's children be walked with for loops and sequence operators, reading the live
 * child list at each step.
 */
package extensions.core.view

import android.view.View
import android.view.ViewGroup

/**
 * Returns a [MutableIterator] over the child views of this [ViewGroup].
 */
operator fun ViewGroup.iterator(): MutableIterator<View> =
        object : MutableIterator<View> {
            var index = 0
            override fun hasNext() = index < childCount
            override fun next() = getChildAt(index++) ?: throw IndexOutOfBoundsException()
            // Decrements first, so the removed child is the one just returned and the next call
            // sees the child that shifted into its slot.
            override fun remove() = removeViewAt(--index)
        }

val ViewGroup.children: Sequence<View>
    get() = object : Sequence<View> {
        override fun iterator(): Iterator<View> = this@children.iterator()
    }
