/*
 * Implements ReviewRepository over ApiService. Each method turns its domain arguments into request
 * values, makes one call and routes failures through parseApiError. Review fetches also map the
 * response into a Page.
 */
package com.ixrivik.app.repository

import com.ixrivik.app.data.remote.ApiService
import com.ixrivik.app.data.remote.model.toRemote
import com.ixrivik.app.data.remote.requests.CreateReviewBody
import com.ixrivik.app.domain.model.CourseReview
import com.ixrivik.app.domain.model.CourseReviewOrder
import com.ixrivik.app.domain.model.Page
import com.ixrivik.app.util.parseApiError
import io.reactivex.Completable
import io.reactivex.Single

class RemoteReviewRepository(private val api: ApiService) : ReviewRepository {

    override fun fetchCourseReviews(courseId: Int,
                                    search: String?,
                                    filter: Int?,
                                    order: CourseReviewOrder,
                                    page: Int,
                                    pageSize: Int): Single<Page<CourseReview>> {
        // A single filter value becomes a one-element list holding its string, so 4 becomes ["4"];
        // a null filter stays null.
        return api.fetchCourseReviews(courseId, search, filter?.let { listOf(it.toString()) }, order.toRemote(), page, pageSize)
                .map(CourseReviewsMapper)
                .parseApiError()
    }

    override fun reportReview(id: Int): Completable =
            api.reviewReportIt(id).parseApiError()

    override fun markReviewHelpful(id: Int, isHelpful: Boolean): Completable =
            api.reviewHelpful(id, if (isHelpful) "y" else "n")
                    .parseApiError()

    override fun createReview(courseId: Int, rating: Float, title: String, subTitle: String?, prosStr: List<String>?, consStr: List<String>?): Completable {
        // Optional fields go into the body as given, nulls included.
        val body = CreateReviewBody(courseId, rating, title,
                subTitle,
                prosStr,
                consStr)
        return api.createCourseReview(body)
                .parseApiError()
    }

}
