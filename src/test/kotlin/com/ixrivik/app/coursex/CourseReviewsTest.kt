/*
 * Drives the course reviews screen end to end, starting from the course detail of course 101, as a
 * freshly signed-up user. The test reaches the reviews through the ratings list, then checks the
 * default order, the sort sheet and the pinned-review variant of the screen. It also exercises the
 * per-review actions sheet and the share chooser. After each rotation or navigation it looks up
 * the fragment, list and sheet again, because references taken before that point belong to
 * replaced instances.
 */
package com.ixrivik.app.coursex

import com.ixrivik.app.clickRow
import com.ixrivik.app.tap
import android.content.Intent
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixrivik.app.AppTest
import com.ixrivik.app.DetailGraphActions
import com.ixrivik.app.R
import com.ixrivik.app.presentation.common.model.PCourseReview
import com.ixrivik.app.presentation.screens.course.reviews.CourseReviewsFragment
import com.ixrivik.app.presentation.screens.course.reviews.CourseReviewsFragmentDirections
import com.ixrivik.app.presentation.screens.course.reviews.actions.CourseReviewActionsBottomSheet
import com.ixrivik.app.presentation.screens.course.reviews.adapter.CourseReviewAdapter
import com.ixrivik.app.presentation.screens.course.reviews.sort.CourseReviewsOrderBottomSheet
import com.ixrivik.app.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.Date

/** Job 1: the reviews of a course from its detail screen: paged list, sort sheet, pinned review, actions sheet, share. */
class CourseReviewsTest : AppTest() {

    /**
     * Reads the titles from the adapter's submitted list; the !! fails if no list has been
     * submitted yet.
     */
    private fun titles(list: RecyclerView) =
        (list.adapter as CourseReviewAdapter).currentList!!.map { it.title }

    @Test
    fun reviewsAreListedSortedPinnedAndActedOn() {
        signUp() // a new user: a review reported by a user is hidden from that user afterwards
        var main = launchApp()
        // Opens the course detail graph for course 101 at the current time, with a null last
        // argument.
        main.currentNavController().navigate(DetailGraphActions.actionGlobalCourseDetailGraph(101, "Mission Bay Links", Date().time, null))
        tap(main.awaitView(R.id.btn_course_view_toggle))
        val ratings = main.awaitView<RecyclerView>(R.id.rv_course_ratings)
        waitFor { (ratings.adapter?.itemCount ?: 0) > 0 }
        clickRow(ratings, ratings.adapter!!.itemCount - 1) // the course's overall rating comes after its tag ratings

        // newest first
        var reviews = main.awaitFragment<CourseReviewsFragment>()
        var list = main.awaitView<RecyclerView>(R.id.rv_course_reviews)
        // Waits for all three seeded reviews to arrive before the order is asserted.
        waitFor { (list.adapter as CourseReviewAdapter).currentList?.size == 3 }
        assertEquals(listOf("Solid value", "Best greens in town", "Windy but fun"), titles(list))
        assertEquals("3 reviews", main.findViewById<TextView>(R.id.tv_course_reviews_count).text.toString())

        // sort sheet, rebuilt by a rotation: most favorable
        tap(main.findViewById<Button>(R.id.btn_filters))
        main.awaitFragment<CourseReviewsOrderBottomSheet>()
        // Rebuilds the activity while the sort sheet is open; the old main, fragment and list are
        // stale afterwards, hence the lookups that follow.
        main = recreate(main)
        reviews = main.awaitFragment()
        list = main.awaitView(R.id.rv_course_reviews)
        val sort = main.awaitFragment<CourseReviewsOrderBottomSheet>()
        // Picks the second sort option, which btn_sort then applies; the new order expected below
        // is the most favorable first.
        clickRow(sort.requireView().findViewById(R.id.rv_options), 1)
        tap(sort.requireView().findViewById(R.id.btn_sort))
        waitFor { titles(list) == listOf("Best greens in town", "Solid value", "Windy but fun") }

        // the same screen with a pinned review: it comes first, the others follow without it
        val pinned: PCourseReview = (list.adapter as CourseReviewAdapter).currentList!!.last()
        // Navigates to the same screen again, passing the last listed review as the pinned one.
        main.currentNavController().navigate(CourseReviewsFragmentDirections.actionToCourseReviewsFragment(
            reviews.requireArguments().getParcelable("course")!!, null, pinned))
        // Compares by identity, since the old fragment would otherwise satisfy the lookup at once.
        waitFor { main.awaitFragment<CourseReviewsFragment>() !== reviews }
        reviews = main.awaitFragment()
        list = main.awaitView(R.id.rv_course_reviews)
        // The pinned review comes first, and the other two follow in the newest-first order, not
        // the sort chosen above.
        waitFor { titles(list) == listOf("Windy but fun", "Solid value", "Best greens in town") }

        // actions sheet: helpful, then report
        list.layout(0, 0, 1080, 4000)
        // Each pair is a row index in the actions sheet and the success message it should show:
        // row 0 marks helpful, row 2 reports.
        for ((row, message) in listOf(0 to R.string.course_reviews_mark_helpful_success_message, 2 to R.string.course_reviews_report_success_message)) {
            tap(list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<ImageView>(R.id.iv_more))
            val actions = main.awaitFragment<CourseReviewActionsBottomSheet>()
            clickRow(actions.requireView().findViewById(R.id.rv_options), row)
            val expected = main.getString(message)
            waitFor { latestDialogMessage() == expected }
            // Confirms the dialog, so that the next pass waits on its own dialog.
            confirmLatestDialog()
        }

        // share: a chooser with the review's short link
        tap(list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<ImageView>(R.id.iv_share))
        var chooser: Intent? = null
        // Polls until the share tap has started an activity.
        waitFor { chooser = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity; chooser != null }
        assertEquals(Intent.ACTION_CHOOSER, chooser!!.action)
        val text = chooser!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!
        // The short link is expected on the local test server's address.
        assertTrue(text, text.startsWith("http://127.0.0.1:18080/l/"))
    }
}
