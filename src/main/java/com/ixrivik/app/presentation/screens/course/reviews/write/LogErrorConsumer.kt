/*
 * Logs, and does not rethrow, any error from deleting temporary files, so that failure never
 * reaches the screen.
 */
package com.ixrivik.app.presentation.screens.course.reviews.write

import android.util.Log

import io.reactivex.functions.Consumer

internal object LogErrorConsumer : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        Log.e(
            "WriteCourseReviewViewModel",
            "Error trying to delete temporary files",
            t
        )
    }
}
