/*
 * Declares review operations: fetching a paged list of a course's reviews that can be searched,
 * filtered and ordered, and Completable actions to report a review, vote on it and create one.
 */
package com.ixrivik.app.repository

import com.ixrivik.app.domain.model.CourseReview
import com.ixrivik.app.domain.model.CourseReviewOrder
import com.ixrivik.app.domain.model.Page
import io.reactivex.Completable
import io.reactivex.Single

interface ReviewRepository {
    fun fetchCourseReviews(courseId: Int,
                           search: String?,
                           filter: Int?,
                           order: CourseReviewOrder,
                           page: Int,
                           pageSize: Int): Single<Page<CourseReview>>

    fun reportReview(id: Int): Completable
    /**
     * isHelpful chooses between a helpful and a not-helpful vote on the review with this id.
     */
    fun markReviewHelpful(id: Int, isHelpful: Boolean): Completable
    fun createReview(courseId: Int, rating: Float, title: String, subTitle: String?, prosStr: List<String>?, consStr: List<String>?): Completable
}
