/*
 * Shows a review's media as a horizontal pager with a row of step dots below it. setMedia passes
 * the player, list, listener and review id to the pager's adapter, moves to the first page without
 * animating, and then sizes the stepper. After that, each page change stops the shared player and
 * moves the highlighted dot. The dots appear only when there are at least two items.
 */
package com.ixrivik.app.presentation.views.mediacarousel

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.exoplayer2.Player
import com.ixrivik.app.R
import com.ixrivik.app.R.id as ViewIds
import com.ixrivik.app.presentation.common.model.PRemoteMedia
import com.ixrivik.app.presentation.screens.course.reviews.adapter.CourseReviewAdapter
import com.ixrivik.app.presentation.views.SpaceItemDecoration
import com.ixrivik.app.presentation.views.StatefulCompoundView

class CourseReviewMediaCarousel @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : StatefulCompoundView(context, attrs, defStyleAttr) {

    private val mediaAdapter: MediaCarouselAdapter = MediaCarouselAdapter()
    private val stepAdapter: MediaStepAdapter = MediaStepAdapter()

    init {
        LayoutInflater.from(context).inflate(R.layout.view_course_review_media_carousel, this)

        // setup media carousel
        findViewById<ViewPager2>(ViewIds.vp_media_carousel).apply {
            adapter = mediaAdapter
            // keep nearby pages loaded
            offscreenPageLimit = 6
            // Every page change stops the shared player first, so a video on the page being left
            // does not keep playing off-screen.
            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    updatePageSelection(position)
                }
            })
        }

        // setup carousel stepper
        val stepper = findViewById<RecyclerView>(ViewIds.rv_media_stepper)
        val itemDecoration = SpaceItemDecoration(context, R.dimen.course_review_media_carousel_step_margin)
        stepper.apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            addItemDecoration(itemDecoration)
            adapter = stepAdapter
        }
    }

    fun setMedia(
        videoPlayer: Player,
        media: List<PRemoteMedia>,
        callback: CourseReviewAdapter.ReviewActionListener,
        reviewId: Int
    ) {
        mediaAdapter.bind(videoPlayer, media, callback, reviewId)
        // jump back to the first page without animating
        findViewById<ViewPager2>(ViewIds.vp_media_carousel).setCurrentItem(0, false)
        // The count is read from mediaAdapter after bind, so it already reflects the new list.
        updateStepper()
    }

    private fun updatePageSelection(position: Int) {
        mediaAdapter.stopPlayer()
        stepAdapter.setSelectedStep(position)
    }

    private fun updateStepper() {
        val size = mediaAdapter.itemCount
        // With zero or one item there is nothing to step through, so the stepper is hidden and its
        // previous count is left unchanged.
        if (size > 1) {
            findViewById<RecyclerView>(ViewIds.rv_media_stepper).visibility = View.VISIBLE
            stepAdapter.setStepCount(size)
        } else {
            findViewById<RecyclerView>(ViewIds.rv_media_stepper).visibility = View.GONE
        }
    }
}
