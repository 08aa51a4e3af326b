/*
 * Declares course operations as RxJava types: a Completable to suggest a course, and Singles to
 * load a course or its scorecard by numeric id.
 */
package com.ixrivik.app.repository

import com.ixrivik.app.domain.model.Course
import com.ixrivik.app.domain.model.TeeDetails
import com.ixrivik.app.util2.Resource
import io.reactivex.Completable
import io.reactivex.Single

interface CourseRepository {
    fun suggestCourse(name: String, city: String?, state: String?, country: String?): Completable
    fun getCourse(id: Int): Single<Course>
    fun getScorecard(id: Int): Single<Resource<TeeDetails>>
}
