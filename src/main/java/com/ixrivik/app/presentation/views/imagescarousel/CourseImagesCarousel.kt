/*
 * Shows a swipeable pager of course images with a row of step dots and a current-of-total text
 * indicator. Setting images submits them to the pager adapter, then resets the dot count and the
 * text. Selecting a page moves the active dot and updates the text. The dots and the text both
 * read count and selectedIndex from the steps adapter, so that adapter holds the state they share.
 */
package com.ixrivik.app.presentation.views.imagescarousel

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.ixrivik.app.R
import com.ixrivik.app.R.id as ViewIds
import com.ixrivik.app.presentation.common.model.PRemoteMedia
import com.ixrivik.app.presentation.views.SpaceItemDecoration
import com.ixrivik.app.presentation.views.StatefulCompoundView

class CourseImagesCarousel @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : StatefulCompoundView(context, attrs, defStyleAttr) {

    private val imagesAdapter = ImagesAdapter()
    private val stepsAdapter = StepsAdapter()
    /**
     * Every assignment runs refresh, which updates the pager, the dots and the indicator together.
     */
    var images: List<PRemoteMedia.Image> = emptyList()
        set(value) {
            field = value
            refresh()
        }

    init {
        LayoutInflater.from(context).inflate(R.layout.view_course_images_carousel, this)

        findViewById<ViewPager2>(ViewIds.vp_images).run {
            adapter = imagesAdapter
            // Keeps two pages on each side of the current one attached, so nearby images are
            // already bound when swiped to.
            offscreenPageLimit = 2
            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    // Runs for every page selection, whether by swipe or programmatic, keeping the
                    // dots and text in step with the pager.
                    selectPosition(position)
                }
            })
        }

        findViewById<RecyclerView>(ViewIds.rv_images_stepper).run {
            val spacing = SpaceItemDecoration(context, R.dimen.course_images_carousel_step_margin)

            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            addItemDecoration(spacing)
            adapter = stepsAdapter
        }
    }

    private fun selectPosition(position: Int) {
        stepsAdapter.selectedIndex = position
        updateIndicator()
    }

    private fun updateIndicator() {
        val itemsCount = stepsAdapter.count
        // Shifted to 1-based for display: selectedIndex 0 with 3 images gives the values 1 and 3
        // for the format string.
        val selectedIndex = stepsAdapter.selectedIndex + 1

        // With 0 or 1 items the text is hidden, so a lone image shows no indicator.
        if (itemsCount > 1) {
            findViewById<TextView>(ViewIds.tv_images_indicator).run {
                isVisible = true
                text = context.getString(R.string.course_images_carousel_indicator_format, selectedIndex, itemsCount)
            }
        } else {
            findViewById<TextView>(ViewIds.tv_images_indicator).isVisible = false
        }
    }

    /**
     * With 0 or 1 images the stepper is hidden; its count always follows the list, so the indicator
     * hides too.
     */
    private fun updateStepper() {
        val itemsCount = images.size
        // Setting count redraws every dot; selectedIndex keeps its current value.
        stepsAdapter.count = itemsCount
        if (itemsCount > 1) {
            findViewById<RecyclerView>(ViewIds.rv_images_stepper).isVisible = true
        } else {
            findViewById<RecyclerView>(ViewIds.rv_images_stepper).isVisible = false
        }
    }

    private fun refresh() {
        // submitList diffs asynchronously, so the stepper counts the new list itself.
        imagesAdapter.submitList(images)
        // Order matters: updateIndicator reads stepsAdapter.count, so updateStepper must set it
        // first.
        updateStepper()
        updateIndicator()
    }
}
