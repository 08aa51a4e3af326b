/*
 * Turns incoming links into DeepLink events and stored UTM records. parseUtmLink sorts a link by
 * its path shape and runs the matching handler. The handler may fetch a city or course from the
 * API, save search filters to the database and push a DeepLink into a shared subject. UTM
 * extraction runs afterwards. observeDeepLinks exposes that subject, and clearDeepLink resets it
 * with an empty Resource.
 */
package com.ixrivik.app.repository

import android.net.Uri
import com.ixrivik.app.device.local.LocalUtmParameters
import com.ixrivik.app.device.local.toLocal
import com.ixrivik.app.data.local.room.LocalDatabase
import com.ixrivik.app.data.remote.ApiService
import com.ixrivik.app.domain.model.DeepLink
import com.ixrivik.app.domain.model.CourseReview
import com.ixrivik.app.domain.model.HoleOption
import com.ixrivik.app.domain.model.PlayerOption
import com.ixrivik.app.domain.model.SearchLocation
import com.ixrivik.app.domain.model.UtmParameters
import com.ixrivik.app.presentation.common.model.fromInt
import com.ixrivik.app.util.isPreviousDay
import com.ixrivik.app.util.parseApiError
import com.ixrivik.app.util2.Resource
import io.reactivex.BackpressureStrategy
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.rxkotlin.Singles
import io.reactivex.subjects.BehaviorSubject
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class DeepLinkRepositoryImpl(
    private val api: ApiService,
    private val db: LocalDatabase
) : DeepLinkRepository {

    /**
     * Serialized so that onNext calls from different threads are delivered one at a time. It is a
     * BehaviorSubject, so each new subscriber first receives the latest value, including the empty
     * Resource that clearDeepLink pushes.
     */
    private val linkDataUpdates = BehaviorSubject.create<Resource<DeepLink>>().toSerialized()

    /**
     * Parses the date query parameter as yyyy-MM-dd. It falls back to the current time when the
     * parameter is missing, cannot be parsed, or isPreviousDay is true for it. For example, a
     * missing date becomes an empty string, which throws ParseException and gives Date().
     */
    private fun parseDate(uri: Uri): Date {
        val date = uri.getQueryParameter("date")
        val parser = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        return try {
            val deepLinkDate = parser.parse(String(date.orEmpty().toByteArray(Charsets.UTF_8), Charsets.UTF_8))
            if (deepLinkDate == null || deepLinkDate.isPreviousDay()) {
                Date()
            } else {
                deepLinkDate
            }
        } catch (e: ParseException) {
            Date()
        }
    }

    /**
     * A missing or non-numeric value reaches fromInt as null, here and in parsePlayers.
     */
    private fun parseHoles(uri: Uri): HoleOption {
        val holes = uri.getQueryParameter("holes")?.toIntOrNull()
        return HoleOption.fromInt(holes)
    }

    private fun parsePlayers(uri: Uri): PlayerOption {
        val players = uri.getQueryParameter("players")?.toIntOrNull()
        return PlayerOption.fromInt(players)
    }

    private fun parseTagId(uri: Uri): String? {
        return uri.getQueryParameter("tag_id")
    }

    /**
     * A city link has exactly four segments starting with explore, such as explore/a/b/c. A course
     * link has exactly five, and its slug is the fifth segment.
     */
    private fun isCityLink(uri: Uri): Boolean {
        return isExploreLink(uri) && uri.pathSegments.size == 4
    }

    private fun isCourseLink(uri: Uri): Boolean {
        return isExploreLink(uri) && uri.pathSegments.size == 5
    }

    /**
     * Needs at least six segments, with the sixth equal to reviews. Because of that length, it
     * never matches a link that the city or course check also matches.
     */
    private fun isCourseReviewLink(uri: Uri): Boolean {
        return isExploreLink(uri) && uri.pathSegments.getOrNull(5) == "reviews"
    }

    private fun isRewardsLink(uri: Uri): Boolean {
        return uri.path == "/my-account/rewards"
    }

    private fun isExploreLink(uri: Uri): Boolean {
        // toString() on a missing first segment gives the text null, so an empty path is never an
        // explore link.
        return uri.pathSegments.firstOrNull().toString() == "explore"
    }

    private fun parseCityLink(uri: Uri): Single<DeepLink.CityLink> {
        // The slug is everything after the first explore in the path, leading slash included; for
        // example, /explore/a/b/c gives /a/b/c.
        val citySlug = uri.path?.substringAfter("explore") ?: ""

        val searchDate = parseDate(uri)
        val players = parsePlayers(uri)
        val singleHole = parseHoles(uri)

        return api.findCityDetails(citySlug).parseApiError()
            .flatMap { response ->
                val city = response.city.toDomain()
                // The CityLink is produced only after the filters are stored; a database error
                // fails the whole link.
                persistFilters(
                    response.city.toDomain().toSearchLocation(),
                    searchDate,
                    singleHole,
                    players
                ).andThen(
                    Single.just(
                        DeepLink.CityLink(
                            city,
                            searchDate
                        )
                    )
                )
            }
    }

    private fun parseCourseLink(uri: Uri): Single<DeepLink.CourseLink> {
        // parseCityLink's flow keyed by a path segment; every caller has at least five segments,
        // so index 4 exists. On a review link, this is the segment just before reviews.
        val courseSlug = uri.pathSegments[4]

        val searchDate = parseDate(uri)
        val players = parsePlayers(uri)
        val singleHole = parseHoles(uri)

        return api.getCourseDetails(courseSlug).parseApiError()
            .flatMap { response ->
                val course = response.course.toDomain()
                persistFilters(
                    course.toSearchLocation(),
                    searchDate,
                    singleHole,
                    players
                ).andThen(
                    Single.just(
                        DeepLink.CourseLink(
                            course,
                            searchDate
                        )
                    )
                )
            }
    }

    /**
     * The link is pushed only after the API call and the filter writes succeed.
     */
    private fun handleCityLink(uri: Uri): Completable {
        return parseCityLink(uri)
            .flatMapCompletable { cityDeepLink ->
                linkDataUpdates.onNext(Resource(cityDeepLink))
                Completable.complete()
            }
    }

    private fun handleCourseLink(uri: Uri): Completable {
        return parseCourseLink(uri)
            .flatMapCompletable { courseDeepLink ->
                linkDataUpdates.onNext(Resource(courseDeepLink))
                Completable.complete()
            }
    }

    private fun handleCourseReviewLink(uri: Uri): Completable {
        // Joins the course lookup with an optional review fetch. The seventh segment is the review
        // ID: explore/a/b/c/d/reviews/42 fetches review 42, and an absent or non-numeric ID gives
        // a null review. A review failure becomes an empty Resource, but a course failure fails
        // the Completable.
        val courseLinkFetcher = parseCourseLink(uri)

        // Extract review ID and fetch review, or use an empty Resource if review ID not present
        val reviewFetcher: Single<Resource<CourseReview>> = uri.pathSegments
            .getOrNull(6)
            ?.toIntOrNull()
            ?.let { reviewId ->
                api.fetchCourseReview(reviewId)
                    .map(CourseReviewMapper)
                    .onErrorReturn(CourseReviewErrorFallback)
            } ?: Single.just(Resource(null))

        return Singles.zip(courseLinkFetcher, reviewFetcher)
            .flatMapCompletable { (link, courseReview) ->
                linkDataUpdates.onNext(
                    Resource(
                        DeepLink.CourseReviewsLink(
                            link.course,
                            link.date,
                            courseReview.value,
                            parseTagId(uri)
                        )
                    )
                )

                Completable.complete()
            }
    }

    private fun handleRewardsLink(): Completable {
        // Deferred so the link is pushed when the Completable is subscribed, not when parseUtmLink
        // builds the chain.
        return Completable.defer {
            linkDataUpdates.onNext(
                Resource(DeepLink.DashboardLink(DeepLink.DashboardLink.Type.MY_REWARDS))
            )
            Completable.complete()
        }
    }

    private fun persistFilters(
        location: SearchLocation,
        date: Date,
        singleHole: HoleOption,
        players: PlayerOption
    ): Completable {
        // Saves the booking filters first, then deletes all stored searches before inserting the
        // new location, so it replaces earlier ones. defer waits to build the insert until
        // deleteAll has completed.
        return db.affiliateDao()
            .insertBooking(date.time, listOf(singleHole), players)
            .andThen(
                db.searchDao().deleteAll()
                    .andThen(Completable.defer { db.searchDao().insert(location.toLocal()) })
            )
    }

    /**
     * Reads twelve tracking parameters; the stored record keeps every parameter that is absent as
     * null.
     */
    private fun extractUtmParameters(uri: Uri): Single<Resource<UtmParameters>> {
        val utmSource = uri.getQueryParameter("utm_source")
        val utmMedium = uri.getQueryParameter("utm_medium")
        val utmCampaign = uri.getQueryParameter("utm_campaign")
        val utmChannel = uri.getQueryParameter("utm_channel")
        val utmAdGroup = uri.getQueryParameter("utm_adgroup")
        val utmKeyword = uri.getQueryParameter("utm_keyword")
        val utmCreative = uri.getQueryParameter("utm_creative")
        val utmDevice = uri.getQueryParameter("utm_device")
        val utmNetwork = uri.getQueryParameter("utm_network")
        val utmLocation = uri.getQueryParameter("utm_location")
        val utmGclId = uri.getQueryParameter("gclid")
        val utmMsclkId = uri.getQueryParameter("msclkid")

        // The elvis chain is non-null once any one parameter is present, so a link with only gclid
        // still saves a record. With none present, nothing is written.
        return if ((
            utmSource ?: utmMedium ?: utmCampaign ?: utmChannel ?: utmAdGroup ?: utmKeyword
                ?: utmCreative ?: utmDevice ?: utmNetwork ?: utmLocation ?: utmGclId ?: utmMsclkId
            ) != null
        ) {
            val localUtm = LocalUtmParameters(
                source = utmSource,
                medium = utmMedium,
                campaign = utmCampaign,
                channel = utmChannel,
                adGroup = utmAdGroup,
                keyword = utmKeyword,
                creative = utmCreative,
                device = utmDevice,
                network = utmNetwork,
                location = utmLocation,
                gclId = utmGclId,
                msclkId = utmMsclkId,
                updatedAt = Date()
            )

            // The result is mapped from the in-memory record, which carries the current time; the
            // database is not read back.
            db.utmParametersDao()
                .insertSetting(localUtm)
                .andThen(Single.just(localUtm))
                .map(UtmParametersMapper)
        } else {
            Single.just(Resource(null))
        }
    }

    override fun fetchCourseReviewShortLink(courseReviewId: Int): Single<String> {
        // Requests a course_review dynamic link and returns its short link; parseApiError is
        // applied after mapping.
        return api.fetchDynamicLink("course_review", courseReviewId.toString()).map(ShortLinkMapper)
            .parseApiError()
    }

    override fun clearDeepLink(): Completable {
        return Completable.defer {
            linkDataUpdates.onNext(Resource(null))
            Completable.complete()
        }
    }

    override fun parseUtmLink(link: String): Single<Resource<UtmParameters>> {
        val uri = Uri.parse(link)

        // Only the first match is handled, and unmatched links skip straight to UTM extraction.
        // extractUtmParameters runs only if the handler completes, so a failed API call also means
        // no UTM record is saved.
        return when {
            // City link takes highest precedence
            isCityLink(uri) -> handleCityLink(uri)
            // Course link takes precedence over course review
            isCourseLink(uri) -> handleCourseLink(uri)
            // Course review follows
            isCourseReviewLink(uri) -> handleCourseReviewLink(uri)
            // Dashboard links
            isRewardsLink(uri) -> handleRewardsLink()
            else -> Completable.complete()
        }.andThen(extractUtmParameters(uri))
    }

    override fun observeDeepLinks(): Flowable<Resource<DeepLink>> {
        // DROP discards any link emitted while a subscriber has no outstanding request.
        return linkDataUpdates.toFlowable(BackpressureStrategy.DROP)
    }
}
