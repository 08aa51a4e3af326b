/*
 * Defines tee-time lookups for a course as Singles. One returns the tee times for a date,
 * optionally narrowed by major and minor rate type, and the other returns slots filtered by
 * AdvancedFilters.
 */
package com.ixrivik.app.repository

import com.ixrivik.app.domain.model.AdvancedFilters
import com.ixrivik.app.domain.model.MajorRateTypeOption
import com.ixrivik.app.domain.model.TeeTime
import com.ixrivik.app.domain.model.TeeTimeSlots
import io.reactivex.Single
import java.util.Date

interface TeeTimeRepository {

    fun fetchTeeTimes(
        courseId: Int,
        date: Date,
        majorRateType: MajorRateTypeOption?,
        minorRateType: String?,
        filters: AdvancedFilters
    ): Single<List<TeeTime>>

    fun fetchTeeTimeSlots(courseId: Int, filters: AdvancedFilters): Single<TeeTimeSlots>
}
