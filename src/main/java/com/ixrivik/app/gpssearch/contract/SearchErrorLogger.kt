package com.ixrivik.app.gpssearch.contract

import android.util.Log
import g.a.h0.f_2

/**
 * Logs course search failures under the presenter's tag only.
 */
internal object SearchErrorLogger: f_2<Throwable> {
    override fun e(e: Throwable) {
        Log.e(GpsSearchPresenter2.TAG, "searchCoursesNear call failed", e)
    }
}
