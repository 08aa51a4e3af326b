/*
 * Declares the backend HTTP API as a Retrofit interface: each method binds one HTTP verb and one
 * v6 path to a call that Retrofit builds at runtime, and no method holds logic of its own. Path,
 * query and body arguments become the request URL and payload. Responses come back as RxJava
 * Single streams carrying a parsed model, or as Completable streams where only success or failure
 * reaches the caller. Several methods share one URL and differ only in which fields or model they
 * use, so one server endpoint serves profile edits, hole edits and booking completion. Nothing is
 * sent until a returned stream is subscribed.
 */
package com.ixrivik.app.data.remote

import com.ixrivik.app.data.remote.model.ApiSignedUrl
import com.ixrivik.app.data.remote.model.ApiUserSettings
import com.ixrivik.app.data.remote.requests.AddFavoriteBody
import com.ixrivik.app.data.remote.requests.AlertBody
import com.ixrivik.app.data.remote.requests.CreateReviewBody
import com.ixrivik.app.data.remote.requests.CreateSignedUrlBody
import com.ixrivik.app.data.remote.requests.FriendBody
import com.ixrivik.app.data.remote.requests.PrepareBody
import com.ixrivik.app.data.remote.requests.RegisterDeviceBody
import com.ixrivik.app.data.remote.requests.ResetPasswordBody
import com.ixrivik.app.data.remote.requests.SignInBody
import com.ixrivik.app.data.remote.requests.SignInSociallyBody
import com.ixrivik.app.data.remote.requests.SignUpBody
import com.ixrivik.app.data.remote.requests.UpdateConsumerPrivacyAgreementsBody
import com.ixrivik.app.data.remote.requests.UpdateEmailBody
import com.ixrivik.app.data.remote.requests.UpdateHandicapBody
import com.ixrivik.app.data.remote.requests.UpdateNameBody
import com.ixrivik.app.data.remote.requests.UpdatePasswordBody
import com.ixrivik.app.data.remote.requests.UpdateUserAccountBody
import com.ixrivik.app.data.remote.requests.UpdateZipCodeBody
import com.ixrivik.app.data.remote.responses.AddCreditCardResponse
import com.ixrivik.app.data.remote.responses.AddFriendResponse
import com.ixrivik.app.data.remote.responses.AffiliateResponse
import com.ixrivik.app.data.remote.responses.AlertResponse
import com.ixrivik.app.data.remote.responses.AlertsResponse
import com.ixrivik.app.data.remote.responses.BannersResponse
import com.ixrivik.app.data.remote.responses.BookingListResponse
import com.ixrivik.app.data.remote.responses.CityComponentsResponse
import com.ixrivik.app.data.remote.responses.CityDetailResponse
import com.ixrivik.app.data.remote.responses.CompleteBookingResponse
import com.ixrivik.app.data.remote.responses.ContestResponse
import com.ixrivik.app.data.remote.responses.CourseDetailResponse
import com.ixrivik.app.data.remote.responses.CourseDetailsResponseBean
import com.ixrivik.app.data.remote.responses.CourseReviewDetailsResponse
import com.ixrivik.app.data.remote.responses.CourseReviewsResponse
import com.ixrivik.app.data.remote.responses.CreditCardsResponse
import com.ixrivik.app.data.remote.responses.DynamicLinkResponse
import com.ixrivik.app.data.remote.responses.FavoriteCitiesResponse
import com.ixrivik.app.data.remote.responses.FavoriteCoursesResponse
import com.ixrivik.app.data.remote.responses.GamePlayRoundResponse
import com.ixrivik.app.data.remote.responses.GetFriendsResponse
import com.ixrivik.app.data.remote.responses.GetRatesResponse
import com.ixrivik.app.data.remote.responses.GolferSearchAutoCompleteResponse
import com.ixrivik.app.data.remote.responses.LoadCardItemWSResponse
import com.ixrivik.app.data.remote.responses.LoadCardListWSResponse
import com.ixrivik.app.data.remote.responses.NewBookingResponse
import com.ixrivik.app.data.remote.responses.OneTimeTokenResponse
import com.ixrivik.app.data.remote.responses.PageResponse
import com.ixrivik.app.data.remote.responses.PrepareResponse
import com.ixrivik.app.data.remote.responses.RewardPointsResponse
import com.ixrivik.app.data.remote.responses.RewardsURLResponse
import com.ixrivik.app.data.remote.responses.ScorecardResponse
import com.ixrivik.app.data.remote.responses.SearchAutocompleteResponse
import com.ixrivik.app.data.remote.responses.SignInResponse
import com.ixrivik.app.data.remote.responses.SoftPrepareResponse
import com.ixrivik.app.data.remote.responses.TeeTimeSlotsResponse
import com.ixrivik.app.data.remote.responses.TeeTimesResponse
import com.ixrivik.app.data.remote.responses.UpdateUserAccountResponse
import com.ixrivik.app.data.remote.responses.UserDetailResponse
import com.ixrivik.app.data.remote.responses.WeatherForecastResponse
import com.ixrivik.app.data.remote.responses.WeatherForecastSummaryResponse
import com.ixrivik.app.presentation.screens.gps.editscorecard.model.RoundResponse
import com.ixrivik.app.presentation.screens.gps.editscorecard.model.RoundUsersRequest

import io.reactivex.Completable
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

/**
 * Retrofit endpoints of the app's backend API.
 */
interface ApiService {

    /**
     * Reads the settings model; updateUserSettings below sends the same ApiUserSettings type back,
     * so a fetched value can be edited and returned in one shape.
     */
    @GET("v6/users/settings")
    fun fetchUserSettings(): Single<ApiUserSettings>

    @PUT("v6/users/settings")
    fun updateUserSettings(@Body body: ApiUserSettings): Completable

    @POST("v6/media/signed_url")
    fun createSignedUrl(@Body body: CreateSignedUrlBody): Single<ApiSignedUrl>

    /**
     * As with every Completable result here, the response body is not read into any model; callers
     * learn only whether the request succeeded or failed.
     */
    @POST("v6/users/sign-out")
    fun signOut(): Completable

    /**
     * onDate is nullable, and Retrofit leaves a null query value out of the URL, so passing null
     * sends only the coordinates, e.g. lat=40.5 and lon=-74.2.
     */
    @GET("v6/weather/forecast")
    fun getWeatherForecast(
        @Query("lat") lat: Double,
        @Query("lon") lon: Double,
        @Query("on_date") onDate: String?
    ): Single<WeatherForecastResponse>

    /**
     * Same parameters and null handling as getWeatherForecast, with a different path and response
     * model.
     */
    @GET("v6/weather/forecast_summary")
    fun getWeatherForecastSummary(
        @Query("lat") lat: Double,
        @Query("lon") lon: Double,
        @Query("on_date") onDate: String?
    ): Single<WeatherForecastSummaryResponse>

    /**
     * The path segment takes either an id or a slug as a String and Retrofit URL-encodes it, so a
     * slash in it becomes %2F instead of a new path level; callers that omit imageSize send xhdpi.
     */
    @GET("v6/courses/{id}")
    fun getCourseDetails(
        @Path("id") courseIdOrSlug: String,
        @Query("image_size") imageSize: String = "xhdpi"
    ): Single<CourseDetailResponse>

    /**
     * The id is a String path segment, with the same xhdpi default for imageSize as
     * getCourseDetails.
     */
    @GET("v6/cities/{id}")
    fun fetchCityDetails(
        @Path("id") id: String,
        @Query("image_size") imageSize: String = "xhdpi"
    ): Single<CityDetailResponse>

    /**
     * Looks a city up by its URL path rather than by id; the value travels as a query parameter,
     * so the request path stays v6/cities/find.
     */
    @GET("v6/cities/find")
    fun findCityDetails(@Query("hierarchized_url") urlCityPath: String): Single<CityDetailResponse>

    @GET("v6/banners")
    fun fetchBanners(): Single<BannersResponse>

    /**
     * Starts a round with a POST that has no body: both values go in the query string, and either
     * one is dropped when null.
     */
    @POST("v6/game_play_rounds")
    fun startGamePlayRound(
        @Query("golfler_course_uuid") golferCourseUUID: String?,
        @Query("tee_type") teeType: String?
    ): Single<GamePlayRoundResponse>

    /**
     * Paged list of rounds; page and perPage are nullable, and a null one is left out of the URL.
     */
    @GET("v6/game_play_rounds")
    fun getLoadCardList(
        @Query("golfler_course_uuid") golferCourseUuid: String?,
        @Query("page") page: Int?,
        @Query("per_page") perPage: Int?
    ): Single<LoadCardListWSResponse>

    /**
     * Same URL as loadScoreCard below, but with a String id and parsed into GamePlayRoundResponse;
     * a null roundId makes Retrofit throw before sending, because path values must not be null.
     */
    @GET("v6/game_play_rounds/{id}")
    fun getGamePlayRoundDetails(@Path("id") roundId: String?): Single<GamePlayRoundResponse>

    /**
     * Int id and a LoadCardItemWSResponse model; which of the two methods is called decides how
     * the same endpoint's JSON is read.
     */
    @GET("v6/game_play_rounds/{id}")
    fun loadScoreCard(@Path("id") id: Int): Single<LoadCardItemWSResponse>

    /**
     * updateScore, updatePutts, updateFairway and updateGamePlayRound all PUT the same hole
     * endpoint with the hole id in the query; each single-field variant sends only its own field,
     * so updateScore(12, 4) yields id=12 and score=4 with no putts or fairway.
     */
    @PUT("v6/game_play_round_user_holes")
    fun updateScore(@Query("id") id: Int, @Query("score") score: Int): Single<GamePlayRoundResponse>

    @PUT("v6/game_play_round_user_holes")
    fun updatePutts(@Query("id") id: Int, @Query("putts") putts: Int): Single<GamePlayRoundResponse>

    /**
     * fairway is nullable; passing null sends only the id.
     */
    @PUT("v6/game_play_round_user_holes")
    fun updateFairway(@Query("id") id: Int, @Query("fairway") fairway: String?): Single<GamePlayRoundResponse>

    /**
     * Sends score, putts and fairway in one request; fairway is the only one of these dropped, and
     * only when null.
     */
    @PUT("v6/game_play_round_user_holes")
    fun updateGamePlayRound(
        @Query("id") id: Int,
        @Query("score") score: Int,
        @Query("putts") putts: Int,
        @Query("fairway") fairway: String?
    ): Single<GamePlayRoundResponse>

    /**
     * The round id goes in the path here, while deleteScorecard below passes its Int id as a query
     * parameter.
     */
    @PUT("v6/game_play_rounds/{id}/save")
    fun saveScore(@Path("id") id: Int): Completable

    @DELETE("v6/game_play_rounds")
    fun deleteScorecard(@Query("id") id: Int): Completable

    /**
     * The outcome is carried only by whether this GET succeeds or fails; a null email drops the
     * parameter.
     */
    @GET("v6/users/valid")
    fun checkEmailAvailability(@Query("email") email: String?): Completable

    /**
     * Scorecard data is keyed by the Int course id in the path.
     */
    @GET("v6/courses/{courseId}/scorecard")
    fun fetchScorecard(@Path("courseId") courseId: Int): Single<ScorecardResponse>

    // User fetch
    @GET("v6/users?details=y")
    fun fetchUserDetails(): Single<UserDetailResponse>

    // update user
    @PUT("v6/users")
    fun updateUserProfile(@Body body: UpdateUserAccountBody?): Single<UpdateUserAccountResponse>

    /**
     * updateName, updateEmail, updateZipcode and updateHandicap PUT the same v6/users resource as
     * updateUserProfile; only the body type differs, so each sends the fields its model
     * serializes. Retrofit rejects a null body at call time despite the nullable parameter.
     */
    @PUT("v6/users")
    fun updateName(@Body body: UpdateNameBody?): Completable

    @PUT("v6/users")
    fun updateEmail(@Body body: UpdateEmailBody?): Completable

    @PUT("v6/users")
    fun updateZipcode(@Body body: UpdateZipCodeBody?): Completable

    /**
     * signIn, signInSocially and registerUser all parse SignInResponse, so callers can handle the
     * result of each in the same way.
     */
    @POST("v6/users/sign-in")
    fun signIn(@Body body: SignInBody?): Single<SignInResponse>

    @POST("v6/users/sign-in/socially")
    fun signInSocially(@Body body: SignInSociallyBody?): Single<SignInResponse>

    @POST("v6/users")
    fun registerUser(@Body body: SignUpBody?): Single<SignInResponse>

    /**
     * Every filter is nullable and dropped when null, so a call with only lat and lon is valid;
     * majorRateTypes repeats the major_rate_types[] key once per element, two entries giving two
     * keys, while an empty or null list adds none.
     */
    @GET("v6/courses/location_list")
    fun fetchCityComponents(
        @Query("lat") latitude: Double?,
        @Query("lon") longitude: Double?,
        @Query("date") date: String?,
        @Query("qty") playerSize: Int?,
        @Query("num_holes") holes: Int?,
        @Query("is_riding") cart: Boolean?,
        @Query("foreplay_reviewed_only") hidePlayNow: Boolean?,
        @Query("min_price") minPrice: Int?,
        @Query("max_price") maxPrice: Int?,
        @Query("min_radius") minDistance: Int?,
        @Query("max_radius") maxDistance: Int?,
        @Query("min_hour") minTimeHour: Int?,
        @Query("max_hour") maxTimeHour: Int?,
        @Query("major_rate_types[]") majorRateTypes: List<String>?
    ): Single<CityComponentsResponse>

    /**
     * Unlike fetchCityComponents, isPrepaidOnly, majorRateTypes and byMinorRateType are non-null,
     * so the two booleans always appear as true or false and the list key is repeated per element.
     */
    @GET("v6/tee_time_groups/at/{course_id}/rate_types")
    fun fetchRates(
        @Path("course_id") courseId: Int,
        @Query("time_slot") timeSlot: String?,
        @Query("date") date: String?,
        @Query("qty") players: Int?,
        @Query("num_holes") holes: Int?,
        @Query("is_riding") isRiding: Boolean?,
        @Query("is_prepaid_only") isPrepaidOnly: Boolean,
        @Query("min_price") minPrice: Int?,
        @Query("max_price") maxPrice: Int?,
        @Query("major_rate_types[]") majorRateTypes: List<String>,
        @Query("by_minor_rate_type") byMinorRateType: Boolean
    ): Single<GetRatesResponse>

    /**
     * Shares its filters with fetchRates, minus time slot and minor rate grouping, plus the hour
     * range; prepayTeeTimesOnly is always sent.
     */
    @GET("v6/tee_time_groups/at/{course_id}")
    fun fetchTeeTimeSlots(
        @Path("course_id") courseId: Int,
        @Query("date") date: String?,
        @Query("qty") playerSize: Int?,
        @Query("num_holes") holes: Int?,
        @Query("is_riding") cart: Boolean?,
        @Query("is_prepaid_only") prepayTeeTimesOnly: Boolean,
        @Query("min_price") minPrice: Int?,
        @Query("max_price") maxPrice: Int?,
        @Query("min_hour") minTimeHour: Int?,
        @Query("max_hour") maxTimeHour: Int?,
        @Query("major_rate_types[]") majorRateTypes: List<String>
    ): Single<TeeTimeSlotsResponse>

    /**
     * time is non-null and always sent; the argument promoCode fills minor_rate_type and
     * hasRateTypes fills supports_prepay, so argument names and wire keys differ here.
     */
    @GET("v6/tee_times/at/{course_id}/tee_times")
    fun fetchTeeTimes(
        @Path("course_id") courseId: Int,
        @Query("time_slot") time: String,
        @Query("major_rate_type") selectedRateType: String?,
        @Query("minor_rate_type") promoCode: String?,
        @Query("date") date: String?,
        @Query("qty") playerSize: Int?,
        @Query("num_holes") holes: Int?,
        @Query("is_riding") cart: Boolean?,
        @Query("is_prepaid_only") prepayTeeTimesOnly: Boolean,
        @Query("min_price") minPrice: Int?,
        @Query("max_price") maxPrice: Int?,
        @Query("min_hour") minTimeHour: Int?,
        @Query("max_hour") maxTimeHour: Int?,
        @Query("supports_prepay") hasRateTypes: Boolean
    ): Single<TeeTimesResponse>

    /**
     * Creates a prepared reservation for a tee time; updateReservation below PATCHes the same
     * prepare path with the reservation id as an extra segment. A null teeTimeId makes Retrofit
     * throw.
     */
    @POST("v6/tee_times/{tee_time_id}/reservations/prepare")
    fun prepareReservation(
        @Path("tee_time_id") teeTimeId: String?,
        @Body body: PrepareBody
    ): Single<PrepareResponse>

    // update booking
    @PATCH("v6/tee_times/{tee_time_id}/reservations/prepare/{reservation_id}")
    fun updateReservation(
        @Path("tee_time_id") teeTimeId: String?,
        @Path("reservation_id") reservationId: Int?,
        @Body body: PrepareBody?
    ): Single<PrepareResponse>

    /**
     * A GET form of prepare that uses only query parameters; players is non-null and always sent,
     * while prepayRuleId is dropped when null.
     */
    @GET("v6/tee_times/{tee_time_id}/reservations/soft-prepare")
    fun prepareTeeTimeSoft(
        @Path("tee_time_id") teeTimeId: String?,
        @Query("prepayment_rule_id") prepayRuleId: Int?,
        @Query("qty") players: Int
    ): Single<SoftPrepareResponse>

    // Bookings
    @GET("v6/reservations")
    fun fetchBookings(
        @Query("status") status: String?,
        @Query("sort_by") sortBy: String?,
        @Query("order") order: String?,
        @Query("page") page: Int,
        @Query("per_page") perPage: Int
    ): Single<BookingListResponse>

    /**
     * fetchBooking and cancelBooking both parse NewBookingResponse; cancel is a POST with the id
     * in the path and no body.
     */
    @GET("v6/reservations/{id}")
    fun fetchBooking(@Path("id") id: Int): Single<NewBookingResponse>

    @POST("v6/reservations/cancel/{id}")
    fun cancelBooking(@Path("id") id: Int): Single<NewBookingResponse>

    // Notifications
    @GET("v6/alerts")
    fun fetchAlerts(): Single<AlertsResponse>

    /**
     * addAlert returns the created alert, while updateAlert and removeAlert return only
     * completion.
     */
    @POST("v6/alerts")
    fun addAlert(@Body body: AlertBody?): Single<AlertResponse>

    @DELETE("v6/alerts/{alert_id}")
    fun removeAlert(@Path("alert_id") alertId: Int): Completable

    /**
     * PATCH with the same AlertBody type that addAlert posts.
     */
    @PATCH("v6/alerts/{alert_id}")
    fun updateAlert(
        @Path("alert_id") alertId: Int,
        @Body body: AlertBody?
    ): Completable

    // Favorite Courses
    @GET("v6/favorite_courses")
    fun fetchFavoriteCourses(): Single<FavoriteCoursesResponse>

    /**
     * Courses and cities both add through AddFavoriteBody and both delete by an Int id in the
     * query.
     */
    @POST("v6/favorite_courses")
    fun addFavoriteCourse(@Body body: AddFavoriteBody?): Completable

    @DELETE("v6/favorite_courses")
    fun deleteFavoriteCourse(@Query("id") id: Int): Completable

    // Favorite Cities
    @GET("v6/favorite_cities")
    fun fetchFavoriteCities(): Single<FavoriteCitiesResponse>

    @POST("v6/favorite_cities")
    fun addFavoriteCity(@Body body: AddFavoriteBody?): Completable

    @DELETE("v6/favorite_cities")
    fun deleteFavoriteCity(@Query("id") id: Int): Completable

    // Credit Cards
    @GET("v6/credit_cards")
    fun fetchCreditCards(): Single<CreditCardsResponse>

    /**
     * The card token is passed as a query parameter, not as a body.
     */
    @POST("v6/credit_cards")
    fun addCreditCard(@Query("token") tokenizedCard: String?): Single<AddCreditCardResponse>

    /**
     * Card edits travel entirely in the query string: month and year are Int and always sent,
     * while a null fullName or zip is left out; the card id is a Long, unlike most ids here.
     */
    @PUT("v6/credit_cards/{id}")
    fun editCreditCard(
        @Path("id") id: Long,
        @Query("full_name") fullName: String?,
        @Query("month") month: Int,
        @Query("year") year: Int,
        @Query("zip") zip: String?
    ): Completable

    @DELETE("v6/credit_cards/{id}")
    fun deleteCreditCard(@Path("id") cardId: Long): Completable

    /**
     * slug is URL-encoded into the path; a null slug makes Retrofit throw at call time.
     */
    @GET("v6/pages/show/{slug}")
    fun fetchPage(@Path("slug") slug: String?): Single<PageResponse>

    /**
     * PUT keyed by the uuid path segment, so repeated calls with the same uuid target the same
     * URL.
     */
    @PUT("v6/users/device/{uuid}")
    fun registerDevice(@Path("uuid") uuid: String?, @Body body: RegisterDeviceBody): Completable

    /**
     * A POST with no body: every suggestion field is a query parameter, and null ones are omitted.
     */
    @POST("v6/course_suggestions")
    fun suggestCourse(
        @Query("course_name") courseName: String?,
        @Query("city") city: String?,
        @Query("state") state: String?,
        @Query("country") country: String?
    ): Completable

    /**
     * excludeIds repeats exclude_ids[] once per element; page and perPage are always sent, tagId
     * and sortBy only when non-null.
     */
    @GET("v6/course_reviews/at/{course_id}")
    fun fetchCourseReviews(
        @Path("course_id") id: Int,
        @Query("tag_id") tagId: String?,
        @Query("exclude_ids[]") excludeIds: List<String>?,
        @Query("sort_by") sortBy: String?,
        @Query("page") page: Int,
        @Query("per_page") perPage: Int
    ): Single<CourseReviewsResponse>

    @GET("v6/course_reviews/{review_id}")
    fun fetchCourseReview(@Path("review_id") id: Int): Single<CourseReviewDetailsResponse>

    /**
     * helpful is a String rather than a Boolean, so the caller chooses the exact text sent as
     * is_helpful.
     */
    @POST("v6/course_reviews/helpful")
    fun reviewHelpful(
        @Query("id") reviewId: Int,
        @Query("is_helpful") helpful: String?
    ): Completable

    @POST("v6/course_reviews/report_it")
    fun reviewReportIt(@Query("id") reviewId: Int): Completable

    @POST("v6/course_reviews")
    fun createCourseReview(@Body body: CreateReviewBody?): Completable

    // Update Handicap
    @PUT("v6/users")
    fun updateHandicap(@Body body: UpdateHandicapBody?): Completable

    // Password Change API
    @POST("v6/users/password-change")
    fun updatePassword(@Body body: UpdatePasswordBody?): Completable

    // Reset Password
    @POST("v6/users/password-reset")
    fun resetPassword(@Body body: ResetPasswordBody?): Completable

    /**
     * completeBooking is overloaded on one POST URL: this form always sends a saved card id as a
     * Long, while the next sends a gateway id and token, each dropped when null.
     */
    @POST("v6/reservations/{token}")
    fun completeBooking(
        @Path("token") token: String?,
        @Query("credit_card_id") creditCardId: Long
    ): Single<CompleteBookingResponse>

    @POST("v6/reservations/{token}")
    fun completeBooking(
        @Path("token") token: String?,
        @Query("gateway_id") gatewayId: String?,
        @Query("gateway_token") gatewayToken: String?
    ): Single<CompleteBookingResponse>

    /**
     * Uses PATCH on v6/users, unlike the PUT profile updates above.
     */
    @PATCH("v6/users")
    fun updatePrivacyAgreements(@Body body: UpdateConsumerPrivacyAgreementsBody): Completable

    /**
     * Both parameters are optional and left out when null.
     */
    @GET("v6/firebase/dynamic_link")
    fun fetchDynamicLink(
        @Query("resource_type") resourceType: String?,
        @Query("resource_id") resourceId: String?
    ): Single<DynamicLinkResponse>

    @GET("v6/status/affiliate")
    fun fetchAffiliateDetails(): Single<AffiliateResponse>

    /**
     * getGolferCourse and getGolflerCoursesDetails hit the same path and parse the same model; the
     * latter accepts a nullable id, which Retrofit rejects at call time if null.
     */
    @GET("v6/golfler_courses/{id}")
    fun getGolferCourse(@Path("id") courseId: String): Single<CourseDetailsResponseBean>

    /**
     * limit and includeZpiCode are always sent; q, lat and lon drop out when null.
     */
    @GET("v6/search/autocomplete")
    fun searchAutocomplete(
        @Query("q") query: String?,
        @Query("lat") latitude: Double?,
        @Query("lon") longitude: Double?,
        @Query("limit") limit: Int,
        @Query("include_zip_code") includeZpiCode: Boolean
    ): Single<SearchAutocompleteResponse>

    /**
     * Each map entry becomes one query parameter; despite the nullable types, Retrofit rejects a
     * null map, key or value at call time.
     */
    @GET("v6/golfler_courses/search")
    fun searchCoursesNear(@QueryMap queryParams: Map<String?, String?>?): Single<GolferSearchAutoCompleteResponse>

    @GET("v6/contacts")
    fun fetchFriendsList(): Single<GetFriendsResponse>

    @DELETE("v6/contacts")
    fun deleteFriend(@Query("id") id: Int): Completable

    /**
     * updateFriend (PUT) and addFriend (POST) send the same FriendBody to one path and parse the
     * same response.
     */
    @PUT("v6/contacts")
    fun updateFriend(@Body friendBody: FriendBody?): Single<AddFriendResponse>

    @POST("v6/contacts")
    fun addFriend(@Body friendBody: FriendBody?): Single<AddFriendResponse>

    @GET("v6/golfler_courses/{golfler_course_uuid}")
    fun getGolflerCoursesDetails(
        @Path("golfler_course_uuid") golflerCourseUUID: String?
    ): Single<CourseDetailsResponseBean>

    /**
     * Sends all round users in one body, unlike the per-hole PUT calls above, and returns a
     * RoundResponse.
     */
    @POST("v6/game_play_rounds/update_game_play_round_users")
    fun saveScorecard(@Body request: RoundUsersRequest): Single<RoundResponse>

    /**
     * A POST with neither body nor parameters; the token comes back in the parsed response.
     */
    @POST("v6/users/one-time-token")
    fun fetchOneTimeToken(): Single<OneTimeTokenResponse>

    @GET("v6/users/rewards_points")
    fun fetchRewardPoints(): Single<RewardPointsResponse>

    @GET("v6/users/rewards_profile_urls")
    fun fetchRewardsURL(): Single<RewardsURLResponse>

    /**
     * Both values are optional query parameters; screenDensity fills banner_size.
     */
    @GET("v6/contests/open")
    fun fetchContest(
        @Query("device_uuid") deviceId: String?,
        @Query("banner_size") screenDensity: String?
    ): Single<ContestResponse>
}
