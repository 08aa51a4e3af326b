/*
 * Implements CourseRepository over ApiService. Each call makes one request and maps the response
 * through a mapper in this package. Suggestions and course details also pass their errors through
 * parseApiError.
 */
package com.ixrivik.app.repository

import com.ixrivik.app.data.remote.ApiService
import com.ixrivik.app.domain.model.Course
import com.ixrivik.app.domain.model.TeeDetails
import com.ixrivik.app.util.parseApiError
import com.ixrivik.app.util2.Resource
import io.reactivex.Completable
import io.reactivex.Single

class RemoteCourseRepository(private val apiService: ApiService) : CourseRepository {

    override fun suggestCourse(name: String, city: String?, state: String?, country: String?): Completable =
            apiService.suggestCourse(name, city, state, country)
                    .parseApiError()

    override fun getCourse(id: Int): Single<Course> {
        // The numeric id is sent as its decimal string in place of a slug, so 42 becomes "42".
        return getCourseBySlug(id.toString())
    }

    override fun getScorecard(id: Int): Single<Resource<TeeDetails>> {
        // Unlike the other calls, errors from this request do not pass through parseApiError.
        return apiService.fetchScorecard(id).map(ScorecardMapper)
    }

    fun getCourseBySlug(courseSlug: String): Single<Course> {
        // parseApiError runs after the mapper, so the not-found error thrown there passes through
        // it too.
        return apiService.getCourseDetails(courseSlug)
                .map(CourseDetailMapper)
                .parseApiError()
    }
}
