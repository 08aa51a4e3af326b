/*
 * RxJava filter that keeps only tee times whose isValid flag is true.
 */
package com.ixrivik.app.repository

import com.ixrivik.app.data.remote.model.ApiTeeTime
import io.reactivex.functions.Predicate

internal object ValidTeeTimeFilter : Predicate<ApiTeeTime> {
    override fun test(teeTime: ApiTeeTime): Boolean = teeTime.isValid
}
