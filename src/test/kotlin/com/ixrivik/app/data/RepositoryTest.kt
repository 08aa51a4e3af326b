/*
 * Exercises the data layer without screens. Each test takes the repositories from Koin, blocks on
 * their Rx results and checks what the server returns or refuses. Four small extensions adapt Rx:
 * get and run block on a Single or Completable, error returns a failure instead of throwing so
 * refused calls can be checked by status code, and tomorrow builds search filters. Tests that need
 * an account call signIn. The review and alert tests sign up or seed their own user, so their
 * writes do not mix with other users' data.
 */
package com.ixrivik.app.data

import com.ixrivik.app.AppTest
import com.ixrivik.app.TestServer
import com.ixrivik.app.data.remote.ApiException
import com.ixrivik.app.domain.model.AdvancedFilters
import com.ixrivik.app.domain.model.Alert
import com.ixrivik.app.domain.model.AlertDayOption
import com.ixrivik.app.domain.model.AlertFrequencyOption
import com.ixrivik.app.domain.model.HoleOption
import com.ixrivik.app.domain.model.BookingStatusType
import com.ixrivik.app.domain.model.CourseReviewOrder
import com.ixrivik.app.domain.model.Friend
import com.ixrivik.app.domain.model.GpsLocation
import com.ixrivik.app.domain.model.PlayerOption
import com.ixrivik.app.manager.GamePlayRoundRepository
import com.ixrivik.app.repository.AlertsRepository
import com.ixrivik.app.repository.BookingRepository
import com.ixrivik.app.repository.CityRepository
import com.ixrivik.app.repository.CourseRepository
import com.ixrivik.app.repository.FavoritesRepository
import com.ixrivik.app.repository.FriendsRepository
import com.ixrivik.app.repository.PaymentMethodsRepository
import com.ixrivik.app.repository.ReviewRepository
import com.ixrivik.app.repository.SearchRepository
import com.ixrivik.app.repository.TeeTimeRepository
import com.ixrivik.app.repository.UserRepository
import io.reactivex.Completable
import io.reactivex.Single
import com.ixrivik.app.await
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import java.util.Calendar

/** Each repository job through the app's own repositories (as Koin hands them to the screens) against stubs/server. */
class RepositoryTest : AppTest() {

    /**
     * These are private, so the short names get and run are used only inside this class.
     */
    private fun <T> Single<T>.get(): T = await()
    /**
     * A Completable has no value, so it is mapped to Unit to reuse await.
     */
    private fun Completable.run() = toSingleDefault(Unit).await()
    /**
     * runCatching catches the failure that await throws. null means the call succeeded.
     */
    private fun <T> Single<T>.error(): Throwable? = runCatching { await() }.exceptionOrNull()
    /**
     * Tomorrow's date as the only filter, so slot and city searches cover a day that is still
     * ahead.
     */
    private fun tomorrow() = AdvancedFilters(date = Calendar.getInstance().apply { add(Calendar.DATE, 1) }.time)

    @Test
    fun signInRefreshesTheUserAndAWrongPasswordIsRefused() {
        val users = koin<UserRepository>()
        // The wrong password must fail with status 401 and leave the user signed out, which the
        // next line checks.
        val refused = users.signIn("alex@example.com", "wrong").error()
        assertEquals(401, (refused as ApiException).statusCode)
        assertFalse(users.isSignedIn().get())
        assertEquals("alex@example.com", users.signIn("alex@example.com", "golf1234").get().email)
        assertTrue(users.isSignedIn().get())
        // refreshUser fetches the account again, and its e-mail must match the signed-in one.
        assertEquals("alex@example.com", users.refreshUser().get().value!!.email)
    }

    @Test
    fun searchFindsLocationsAndTheCityItsCourses() {
        val found = koin<SearchRepository>().searchLocations("San", null).get()
        assertTrue(found.any { it.label.contains("San Diego") })
        val cities = koin<CityRepository>()
        assertEquals("San Diego", cities.fetchCity(1).get().name)
        assertTrue(cities.fetchCityComponents(GpsLocation(32.7157, -117.1611), tomorrow()).get().isNotEmpty())
    }

    @Test
    fun courseTeeTimesAndABookingWithItsPromoCodeRules() {
        signIn()
        assertEquals("Mission Bay Links", koin<CourseRepository>().getCourse(101).get().name)
        val filters = tomorrow()
        // the day's last slot, in the afternoon: its time goes out with a 12-hour hour
        val slot = koin<TeeTimeRepository>().fetchTeeTimeSlots(101, filters).get().slots.last()
        // first throws unless at least one of the slot's tee times allows instant booking.
        val teeTime = koin<TeeTimeRepository>().fetchTeeTimes(101, slot.time, null, null, filters).get().first { it.allowsInstantBooking }
        val bookings = koin<BookingRepository>()
        val offer = bookings.prepareOffer(teeTime.id, teeTime.prepayRuleId, PlayerOption.TWO).get()
        assertEquals(2, offer.players)
        // An unknown code makes the update fail with an ApiException. The valid code is then
        // applied to the same reservation id.
        val badPromo = bookings.updateReservation(teeTime.id, teeTime.prepayRuleId, offer.reservationId, 2, "NOPE", null, null, null)
            .error()
        assertTrue(badPromo is ApiException)
        val promo = bookings.updateReservation(teeTime.id, teeTime.prepayRuleId, offer.reservationId, 2, "SAVE5", null, null, null).get()
        assertEquals("SAVE5", promo.promoCodeApplied)
        // The token from the promo update completes the booking. The receipt's reservation id is a
        // string, so booking ids are compared as strings.
        val receipt = bookings.completeBooking(promo.token, 1L).get()
        val upcoming = bookings.fetchBookings(BookingStatusType.UPCOMING, 1, 20).get().items
        assertTrue(upcoming.any { it.id.toString() == receipt.reservationId })
    }

    @Test
    fun favouritesPaymentMethodsAndFriends() {
        signIn()
        val favorites = koin<FavoritesRepository>()
        // Adding and then deleting course 102 leaves the favourites as they were, and both states
        // are checked.
        favorites.addFavoriteCourse(102).run()
        assertTrue(favorites.getFavorites().get().any { it.favoriteId == 102 })
        favorites.deleteFavoriteCourse(102).run()
        assertFalse(favorites.getFavorites().get().any { it.favoriteId == 102 })

        assertTrue(koin<PaymentMethodsRepository>().getPaymentMethods().get().isNotEmpty())

        val friends = koin<FriendsRepository>()
        // The friend is sent with id 0. The id used later is the one in the returned friend.
        val added = friends.addFriend(Friend(0, 0, "Pat", "Lee", null), "http://127.0.0.1:18080/static/img/avatar.png").get()
        assertTrue(friends.getFriends().get().any { it.id == added.id && it.firstName == "Pat" })
        friends.deleteFriend(added.id).run()
        assertFalse(friends.getFriends().get().any { it.id == added.id })
    }

    @Test
    fun alertsNeedAMembershipWhichOnlyTestDataGrants() {
        signIn()
        val alerts = koin<AlertsRepository>()
        val alert = Alert(0, null, AlertFrequencyOption.DAILY, listOf(AlertDayOption.WEEKEND), PlayerOption.TWO, null,
            HoleOption.EIGHTEEN, 20, 90, false)
        // The regular test user is refused with 403. The seeded user below has a membership whose
        // end date lies far ahead, and the same alert then goes through.
        assertEquals(403, (alerts.insertAlert(alert, 103).error() as ApiException).statusCode)
        TestServer.seed("""{"users": [{"id": 7601, "email": "repo-member@example.com", "password": "fairway60",
            "first_name": "Ada", "last_name": "Moss", "membership": {"start_date": "2024-01-01", "end_date": "2099-12-31"}}]}""")
        signIn("repo-member@example.com", "fairway60")
        val id = alerts.insertAlert(alert, 103).get()
        assertTrue(alerts.fetchAlerts().get().any { it.id == id && it.course?.id == 103 })
        alerts.removeAlert(id).run()
        assertFalse(alerts.fetchAlerts().get().any { it.id == id })
    }

    @Test
    fun reviewsPageAndANewReviewIsListed() {
        // A nanoTime e-mail creates a new user each run, so this review is posted by an account
        // that has no earlier ones.
        koin<UserRepository>().signUp("Rae", "Cole", "92101", null, "rae${System.nanoTime()}@example.com", "fairway9").get()
        val reviews = koin<ReviewRepository>()
        reviews.createReview(102, 4f, "Fast greens", "Well kept course", null, null).run()
        val page = reviews.fetchCourseReviews(102, null, null, CourseReviewOrder.RECENT, 1, 20).get()
        // RECENT ordering puts the review just posted first on page 1.
        assertEquals("Fast greens", page.items.first().title)
    }

    @Test
    fun aGpsRoundStartsForACourseTee() {
        signIn()
        // The course id goes in as a string and comes back in the round as the number 38504.
        val round = GamePlayRoundRepository.getInstance().startGamePlayRound("38504", "Blue").get()
        assertEquals(38504, round.golferCourseUUID)
    }
}
