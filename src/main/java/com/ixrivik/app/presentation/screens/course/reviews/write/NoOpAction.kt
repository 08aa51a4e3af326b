/*
 * An Rx Action that does nothing, used when completion needs no handling.
 */
package com.ixrivik.app.presentation.screens.course.reviews.write

import io.reactivex.functions.Action

internal object NoOpAction : Action {
    override fun run() {
    }
}
