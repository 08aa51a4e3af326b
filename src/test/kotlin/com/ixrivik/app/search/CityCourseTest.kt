/*
 * Runs the Search tab's city and course screens in Robolectric, starting from launch. openCity
 * grants location permission, can sign in off the main thread, launches MainActivity and taps from
 * search to the city page. openCourse goes on from there to a course's detail. The main field is
 * set by these helpers or by a test's own launch, and text, tap(id), shown and navHost all read
 * it. So main must be assigned before any of them is used. Filters and favourites are read back
 * from the app's repositories by blocking calls subscribed on the IO scheduler.
 */
package com.ixrivik.app.search

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.ixrivik.app.AppTest
import com.ixrivik.app.R
import com.ixrivik.app.domain.model.MajorRateTypeOption
import com.ixrivik.app.domain.model.PlayerOption
import com.ixrivik.app.presentation.common.filters.advanced.AdvancedFiltersBottomSheet
import com.ixrivik.app.presentation.common.filters.advanced.ratetypes.AdvancedFiltersRateTypesFragment
import com.ixrivik.app.presentation.screens.booking.BookingActivity
import com.ixrivik.app.presentation.screens.booking.rate.SelectRateFragmentArgs
import com.ixrivik.app.presentation.screens.city.CityDetailFragment
import com.ixrivik.app.presentation.screens.course.detail.CourseDetailFragment
import com.ixrivik.app.presentation.screens.course.detail.info.teedetails.TeeDetailsActivity
import com.ixrivik.app.presentation.screens.main.MainActivity
import com.ixrivik.app.presentation.screens.search.SearchFragment
import com.ixrivik.app.presentation.screens.signinwall.SignInWallActivity
import com.ixrivik.app.presentation.screens.subscription.wall.SubscriptionWallFragment
import com.ixrivik.app.presentation.screens.webview.DealBottomSheet
import com.ixrivik.app.presentation.views.DatePickerBar
import com.ixrivik.app.presentation.views.SGWebView
import com.ixrivik.app.presentation.views.fields.PlayerPickerField
import com.ixrivik.app.presentation.views.fields.RateTypePickerField
import com.ixrivik.app.presentation.views.imagescarousel.CourseImagesCarousel
import com.ixrivik.app.repository.AdvancedFilterRepository
import com.ixrivik.app.repository.FavoritesRepository
import com.ixrivik.app.repository.UserRepository
import com.ixrivik.app.util.isToday
import com.ixrivik.app.waitFor
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.time.Duration
import java.util.Calendar

/**
 * City and course detail from the Search tab: deep links, the city list, map and deal sheet, course detail with
 * its tee times, info, ratings and scorecard, the advanced filters, and the views they use. The device is in San
 * Diego, so the search home starts on it.
 */
class CityCourseTest : AppTest() {
    private lateinit var main: MainActivity
    private val navHost get() = main.supportFragmentManager.primaryNavigationFragment as NavHostFragment
    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * Reads the stored filters synchronously: the work runs on the IO scheduler while the test
     * thread blocks for it.
     */
    private fun filters() = koin<AdvancedFilterRepository>().getAdvancedFilters().subscribeOn(Schedulers.io()).blockingGet()

    private inline fun <reified T : Fragment> shown(): T {
        // The type parameter is reified so each fragment can be checked against T at run time. The
        // wait needs an instance of T with a view, and the first fragment of that type is
        // returned.
        waitFor { navHost.childFragmentManager.fragments.any { it is T && it.view != null } }
        return navHost.childFragmentManager.fragments.first { it is T } as T
    }

    private fun text(id: Int) = main.findViewById<TextView>(id).text.toString()

    /** Clicks [view] once it shows (the clock moves on past the views' double-tap guard first). */
    private fun tap(view: View) {
        waitFor { view.isShown }
        // Moves the paused main looper on by one second, which also runs anything posted within
        // that time before the click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        view.performClick()
    }

    private fun tap(id: Int) = tap(main.findViewById<View>(id))

    /** The rows of [list] laid out, each with the text of its [textId] view ("" when it has none). */
    private fun rows(list: RecyclerView, textId: Int): List<Pair<String, View>> {
        // Measures and lays out the list at a fixed 1080 by 8000 pixels, so the RecyclerView
        // attaches as many rows as fit that height even if they were never drawn.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 8000)
        return (0 until list.childCount).map { list.getChildAt(it) }
            .map { (it.findViewById<TextView>(textId)?.text?.toString() ?: "") to it }
    }

    private fun awaitRow(listId: Int, textId: Int, label: String): View {
        val list = main.findViewById<RecyclerView>(listId)
        // The list is laid out again on each check until a row's text matches the label exactly.
        waitFor { list.isShown && rows(list, textId).any { it.first == label } }
        return rows(list, textId).first { it.first == label }.second
    }

    /**
     * Signs in through the app's repository off the main thread: its device registration hands results over on the
     * main looper, which a blocking call there would never let run.
     */
    private fun signInOffMain() {
        var user: Any? = null
        // The user is captured in the success callback, and the wait ends once it is set.
        koin<UserRepository>().signIn("alex@example.com", "golf1234").subscribeOn(Schedulers.io()).subscribe({ user = it }, { throw it })
        waitFor { user != null }
    }

    private fun favouriteNames() = koin<FavoritesRepository>().getFavorites().subscribeOn(Schedulers.io()).blockingGet().map { it.favoriteName }

    /** Taps the favourite button [id] twice: the server's favourites follow it, and the user's list ends as it was. */
    private fun toggleFavourite(id: Int, name: String) {
        val button = main.findViewById<View>(id)
        // Favourites are matched by name prefix, so a stored name that only starts with the given
        // name still counts.
        val before = favouriteNames().any { it.startsWith(name) }
        waitFor { button.isShown && button.isSelected == before }
        // If the name is not a favourite at first, the loop expects true and then false: the first
        // tap adds it and the second removes it. After each tap the button's selected state and
        // the server list must agree.
        for (expected in listOf(!before, before)) {
            tap(button)
            waitFor { button.isSelected == expected }
            assertEquals(expected, favouriteNames().any { it.startsWith(name) })
        }
    }

    /** From the launcher to the search home (current location San Diego), then the city page. */
    private fun openCity(signedIn: Boolean = false) {
        // Location is granted before launch, so the search home can start on the device's
        // location.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
        if (signedIn) signInOffMain()
        main = launchApp()
        shown<SearchFragment>()
        // The weather label showing marks the search home as loaded for that location.
        waitFor { main.findViewById<View>(R.id.tv_weather_label).isShown }
        tap(R.id.btn_search)
        shown<CityDetailFragment>()
    }

    private fun openCourse(name: String = "Balboa Canyon Golf Club") {
        openCity(signedIn = true)
        tap(awaitRow(R.id.rv_city_components, R.id.tv_course_name, name))
        shown<CourseDetailFragment>()
        waitFor { text(R.id.tv_course_name) == name && main.findViewById<RecyclerView>(R.id.rv_tee_time_slots).adapter!!.itemCount > 0 }
    }

    @Test
    fun cityLinkOpensTheCityPageAndSetsTheSearchLocation() {
        // A city link whose query has players=2 must open the city page and set the players filter
        // to TWO.
        main = launchApp(Intent(Intent.ACTION_VIEW, Uri.parse("http://127.0.0.1/explore/us/ca/san-diego?players=2")))
        shown<CityDetailFragment>()
        waitFor { text(R.id.tv_city_name) == "San Diego, CA" }
        assertEquals(PlayerOption.TWO, filters().players)
        // Back leads to search, which now shows the linked city as its location.
        main.onBackPressed()
        shown<SearchFragment>()
        waitFor { text(R.id.tv_search_location) == "San Diego, CA" }
    }

    @Test
    fun cityPageListsCoursesDealsAndMapAndOpensTheDealSheet() {
        openCity()
        // The course row is only awaited here, to confirm the list holds courses before a deal row
        // is tapped.
        awaitRow(R.id.rv_city_components, R.id.tv_course_name, "Torrey Bluffs Golf Course")
        tap(awaitRow(R.id.rv_city_components, R.id.tv_deal_name, "Twilight Twosome at Balboa Canyon"))
        val deal = shown<DealBottomSheet>()
        // The URL label and the web view's URL both point at a providers page.
        assertTrue(deal.requireView().findViewById<TextView>(R.id.tv_web_url).text.contains("/web/providers/"))
        assertTrue(deal.requireView().findViewById<SGWebView>(R.id.web_view).url!!.contains("/web/providers/"))
        deal.dismiss()

        tap(R.id.btn_city_map_toggle)
        waitFor { main.findViewById<View>(R.id.fcv_city_map).isShown }
        // In map mode the map container shows with a course pager of three pages, and the toggle's
        // text becomes the list label.
        waitFor { main.findViewById<ViewPager2>(R.id.vp_courses).adapter!!.itemCount == 3 }
        assertEquals(main.getString(R.string.city_detail_list_button), text(R.id.btn_city_map_toggle))

        // A favourite asked for while signed out opens the sign-in wall; signed in there (as a user without it), the
        // city is one, as the server has it.
        tap(R.id.btn_city_favorite)
        // The favourite tap while signed out starts SignInWallActivity instead of changing the
        // favourite.
        val wall = next(main)
        assertEquals(SignInWallActivity::class.java.name, wall.javaClass.name)
        signInOffMain()
        // deleteFavoriteCity(1) makes sure the server starts without that favourite. Then
        // RESULT_OK from the wall must lead the screen to add it and select the button.
        koin<FavoritesRepository>().deleteFavoriteCity(1).subscribeOn(Schedulers.io()).blockingAwait()
        shadowOf(main).receiveResult(wall.intent, Activity.RESULT_OK, null)
        waitFor { main.findViewById<View>(R.id.btn_city_favorite).isSelected && favouriteNames().any { it.startsWith("San Diego") } }
    }

    @Test
    fun cityFavouriteAndDateBarWhenSignedIn() {
        openCity(signedIn = true)
        waitFor { main.findViewById<View>(R.id.rv_city_components).isShown }
        toggleFavourite(R.id.btn_city_favorite, "San Diego")

        // The date bar can't go before today; the next day is saved in the filters.
        val bar = main.findViewById<DatePickerBar>(R.id.dpb_city_date)
        // On today's date the previous button is disabled.
        assertFalse(bar.findViewById<View>(R.id.btn_previous_date).isEnabled)
        tap(bar.findViewById<View>(R.id.btn_next_date))
        val tomorrow = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, 1) }.get(Calendar.DAY_OF_YEAR)
        // Days are compared by DAY_OF_YEAR through Calendar on both sides, so on 31 December both
        // the expected and the stored next day come out as day 1.
        waitFor { Calendar.getInstance().apply { time = filters().date }.get(Calendar.DAY_OF_YEAR) == tomorrow }
        assertTrue(bar.findViewById<View>(R.id.btn_previous_date).isEnabled)
    }

    @Test
    fun courseDetailTeeTimesFavouriteAndBooking() {
        openCourse()
        // the photo indicator shows for two photos and hides again when one is left
        val indicator = main.findViewById<View>(R.id.tv_images_indicator)
        waitFor { indicator.isShown }
        main.findViewById<CourseImagesCarousel>(R.id.course_images_carousel).run { images = images.take(1) }
        // Cutting the images down to one hides the indicator at once, so this check does not wait.
        assertFalse(indicator.isShown)
        toggleFavourite(R.id.btn_favorite, "Balboa Canyon Golf Club")

        // The first tee time row's slot container is tapped. It starts BookingActivity, whose
        // SelectRateFragment arguments carry courseId 102.
        tap(rows(main.findViewById(R.id.rv_tee_time_slots), R.id.tv_tee_time_slot_time).first().second.findViewById<View>(R.id.tee_time_slot_container))
        val booking = shadowOf(app).nextStartedActivity
        assertEquals(BookingActivity::class.java.name, booking.component!!.className)
        assertEquals(102, SelectRateFragmentArgs.fromBundle(booking.extras!!).params!!.courseId)

        // Alerts are a member benefit: a signed-in non-member gets the subscription wall.
        tap(R.id.btn_alert)
        // The wall is a child fragment of the course detail, not a new destination.
        waitFor { shown<CourseDetailFragment>().childFragmentManager.fragments.any { it is SubscriptionWallFragment } }
    }

    @Test
    fun courseInfoShowsRatingsAndOpensTeeDetailsWithTheScorecard() {
        openCourse("Mission Bay Links")
        tap(R.id.btn_course_view_toggle)
        // The view toggle switches from tee times to the course info container.
        waitFor { main.findViewById<View>(R.id.fcv_course_info).isShown }
        assertEquals("Very Good", text(R.id.tv_course_rating_label))
        assertTrue(rows(main.findViewById(R.id.rv_course_ratings), R.id.tv_rating_text).isNotEmpty())

        tap(R.id.btn_tee_details)
        // Tee details is its own activity. The wait ends when its scorecard scroll is shown, and
        // then both of its lists have items.
        val tees = next(main) as TeeDetailsActivity
        waitFor { tees.findViewById<View>(R.id.hsv_scorecard_scroll).isShown }
        assertTrue(tees.findViewById<RecyclerView>(R.id.rv_tee_details_summary).adapter!!.itemCount > 0)
        assertTrue(tees.findViewById<RecyclerView>(R.id.scorecard_recycler_view).adapter!!.itemCount > 0)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // text measured as drawn
    fun advancedFiltersApplySavesAndResetClears() {
        openCourse()
        tap(R.id.btn_tee_time_filters)
        val sheet = shown<AdvancedFiltersBottomSheet>()
        val sheetHost = sheet.childFragmentManager.fragments.filterIsInstance<NavHostFragment>().first()
        waitFor { sheet.view?.findViewById<View>(R.id.playerPicker)?.isShown == true }
        // every sort option shows whole, on one line
        val sort = sheet.requireView().findViewById<View>(R.id.sortCriteria).findViewById<RadioGroup>(R.id.rg_single_field_values)
        // NATIVE graphics mode gives real text measurement, so widths and line counts are
        // meaningful. The wait ends when the radio group has been laid out.
        waitFor { sort.width > 0 }
        val options = (0 until sort.childCount).map { sort.getChildAt(it) as RadioButton }
        // The message lists each option's text, width and line count, to show which one failed.
        assertTrue(options.map { "${it.text} ${it.width} ${it.lineCount}" }.toString(), options.all { it.width > 0 && it.lineCount == 1 })
        val picker = sheet.requireView().findViewById<PlayerPickerField>(R.id.playerPicker)
        // Set to TWO, then the plus button raises it to THREE, the value the apply step saves.
        picker.selected = PlayerOption.TWO
        picker.findViewById<View>(R.id.iv_number_plus).performClick()

        // The rate-type picker hands its choice back to the form.
        tap(sheet.requireView().findViewById<View>(R.id.ll_navigation_button))
        // The rate types page is a destination inside the sheet's own nav host, found through that
        // host's fragments.
        waitFor { sheetHost.childFragmentManager.fragments.any { it is AdvancedFiltersRateTypesFragment && it.view != null } }
        val rateTypes = sheetHost.childFragmentManager.fragments.first { it is AdvancedFiltersRateTypesFragment }.requireView()
        rateTypes.findViewById<RateTypePickerField>(R.id.rateTypePicker).selectedMajorRateTypes = listOf(MajorRateTypeOption.SENIOR)
        // Confirm sends the SENIOR choice back to the form, whose apply button then shows again.
        rateTypes.findViewById<View>(R.id.confirmButton).performClick()
        waitFor { sheet.view?.findViewById<View>(R.id.applyButton)?.isShown == true }
        sheet.requireView().findViewById<View>(R.id.applyButton).performClick()
        waitFor { filters().players == PlayerOption.THREE }
        assertEquals(listOf(MajorRateTypeOption.SENIOR), filters().majorRateTypes)
        // Apply closes the sheet, so no AdvancedFiltersBottomSheet is left in the nav host.
        waitFor { navHost.childFragmentManager.fragments.none { it is AdvancedFiltersBottomSheet } }

        tap(R.id.btn_tee_time_filters)
        val again = shown<AdvancedFiltersBottomSheet>()
        waitFor { again.view?.findViewById<View>(R.id.resetButton)?.isShown == true }
        again.requireView().findViewById<View>(R.id.resetButton).performClick()
        // Reset brings players back from THREE to ANY and the date back to today.
        waitFor { filters().players == PlayerOption.ANY }
        assertTrue(filters().date.isToday())
    }
}
