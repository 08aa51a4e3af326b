/*
 * Binds paged course reviews into list rows, each showing title, score, date, reviewer, verified
 * badge, comments, media carousel and provider logo. The adapter diffs pages by review id and
 * hands each non-null item, its listener and one shared video player to
 * ReviewViewHolder.bindReview. bindReview fills the views, passes reviewer fields to bindReviewer
 * and tag icons to a per-holder MediaThumbnailAdapter, and routes clicks to ReviewActionListener.
 * Comment collapse takes two pre-draw passes: the text is first laid out with no line cap so
 * checkCommentsOverflow can decide whether the expand toggle is needed, and then the review's
 * expanded flag picks the cap.
 */
package com.ixrivik.app.presentation.screens.course.reviews.adapter

import android.content.Context
import android.os.Build
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.OneShotPreDrawListener
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.ixrivik.app.R
import com.ixrivik.app.R.id as ViewIds
import com.ixrivik.app.util.setSafeOnClickListener as setClickAction
import com.ixrivik.app.presentation.common.model.PCourseReview
import com.ixrivik.app.presentation.common.model.PCourseReviewer
import com.ixrivik.app.presentation.common.model.PRemoteMedia
import com.ixrivik.app.presentation.views.SpaceItemDecoration
import com.ixrivik.app.presentation.views.mediacarousel.CourseReviewMediaCarousel
import java.text.DateFormatSymbols
import java.util.Calendar
import java.util.Date

class CourseReviewAdapter(
    context: Context,
    private val callback: ReviewActionListener
) : PagedListAdapter<PCourseReview, CourseReviewAdapter.ReviewViewHolder>(DIFF_CALLBACK) {

    /**
     * One player is built per adapter and passed to every bound row, so all media carousels in the
     * list share it.
     */
    val videoPlayer: Player = SimpleExoPlayer.Builder(context).build()

    override fun onBindViewHolder(holder: ReviewViewHolder, position: Int) {
        // getItem returns null for a placeholder that has not loaded yet; binding is then skipped
        // and the holder keeps whatever it showed before.
        getItem(position)?.let { holder.bindReview(it, callback, videoPlayer) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ReviewViewHolder.create(parent)

    companion object {
        private val DIFF_CALLBACK = ReviewDiffCallback()
    }

    private class ReviewDiffCallback : DiffUtil.ItemCallback<PCourseReview>() {

        /**
         * Identity is the review id alone, so an edited review with the same id is treated as a
         * changed item rather than a new one.
         */
        override fun areItemsTheSame(oldItem: PCourseReview, newItem: PCourseReview): Boolean = oldItem.id == newItem.id

        /**
         * Content equality uses equals, so any differing field makes DiffUtil rebind the row.
         */
        override fun areContentsTheSame(oldItem: PCourseReview, newItem: PCourseReview): Boolean = oldItem == newItem

    }

    class ReviewViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val glide: RequestManager = Glide.with(itemView)

        /**
         * One thumbnail adapter lives for the holder's lifetime and is refilled on each bind
         * rather than recreated.
         */
        private val mediaAdapter = MediaThumbnailAdapter()

        init {
            // The tag list is set up once here, not in bind, because calling addItemDecoration on
            // every rebind would stack the spacing.
            itemView.findViewById<RecyclerView>(ViewIds.rv_tag_icons).apply {
                layoutManager = LinearLayoutManager(
                    context, LinearLayoutManager.HORIZONTAL, false
                )
                setHasFixedSize(true)
                addItemDecoration(SpaceItemDecoration(context, R.dimen.list_space_between_items_tiny))
                adapter = mediaAdapter
            }
        }

        private fun bindReviewer(reviewer: PCourseReviewer) = with(itemView) {
            findViewById<TextView>(ViewIds.tv_reviewer_name).text = reviewer.name
            // A reviewer with no avatar gets the placeholder drawable without a circle crop;
            // loading it also replaces any request still pending from the row's previous review.
            reviewer.avatar?.let {
                glide.load(it.url)
                    .placeholder(R.drawable.ic_user_avatar)
                    .circleCrop()
                    .into(findViewById<ImageView>(ViewIds.iv_reviewer_avatar))
            } ?: glide.load(R.drawable.ic_user_avatar).into(findViewById<ImageView>(ViewIds.iv_reviewer_avatar))
            // When the list is empty it is only hidden, and the thumbnail adapter keeps the
            // previous reviewer's icons until the next setImages.
            if (reviewer.tagIcons.isEmpty()) {
                findViewById<RecyclerView>(ViewIds.rv_tag_icons).visibility = View.GONE
            } else {
                findViewById<RecyclerView>(ViewIds.rv_tag_icons).visibility = View.VISIBLE
                mediaAdapter.setImages(reviewer.tagIcons)
            }
        }

        private fun showCollapsedComments() = with(itemView) {
            findViewById<TextView>(ViewIds.tv_expand_review).text = context.getString(R.string.item_course_review_expand)
            findViewById<TextView>(ViewIds.tv_review_comments).maxLines =
                context.resources.getInteger(R.integer.course_review_comments_max_lines)
        }

        private fun showExpandedComments() = with(itemView) {
            findViewById<TextView>(ViewIds.tv_expand_review).text = context.getString(R.string.item_course_review_collapse)
            findViewById<TextView>(ViewIds.tv_review_comments).maxLines = Int.MAX_VALUE
        }

        private fun applyExpandState(review: PCourseReview) {
            if (review.expanded) showExpandedComments() else showCollapsedComments()
        }

        /**
         * Uses the device's default time zone and locale. For example, a date falling on 5 March
         * 2021 yields day 5, months[2] and year 2021, formatted in that order by the string
         * resource.
         */
        private fun formatDate(context: Context, date: Date): String {
            val calendar = Calendar.getInstance()
            calendar.time = date
            return context.getString(
                R.string.item_course_review_date_format,
                calendar[Calendar.DAY_OF_MONTH],
                getMonthName(calendar[Calendar.MONTH]),
                calendar[Calendar.YEAR]
            )
        }

        /**
         * monthNumber is Calendar's zero-based month, so 0 maps to the first month name.
         */
        private fun getMonthName(monthNumber: Int): String {
            val dfs = DateFormatSymbols()
            val months = dfs.months
            return months[monthNumber]
        }

        /**
         * The check runs once at the next pre-draw, after layout. If the resource cap were 4 and
         * the text wrapped to 6 lines, 6 > 4 would show the toggle, while text of 4 lines or fewer
         * hides it.
         */
        private fun checkCommentsOverflow() = with(itemView) {
            OneShotPreDrawListener.add(findViewById<TextView>(ViewIds.tv_review_comments)) {
                if (findViewById<TextView>(ViewIds.tv_review_comments).lineCount >
                    context.resources.getInteger(R.integer.course_review_comments_max_lines)
                ) {
                    findViewById<TextView>(ViewIds.tv_expand_review).visibility = View.VISIBLE
                } else {
                    findViewById<TextView>(ViewIds.tv_expand_review).visibility = View.GONE
                }
            }
        }

        fun bindReview(
            review: PCourseReview,
            callback: ReviewActionListener,
            videoPlayer: Player
        ) = with(itemView) {
            // Parsing then calling toString removes markup and decodes entities, so "<b>Fish &amp;
            // chips</b>" shows as "Fish & chips".
            findViewById<TextView>(ViewIds.tv_review_title).text = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Html.fromHtml(review.title, Html.FROM_HTML_MODE_COMPACT).toString()
            } else {
                @Suppress("DEPRECATION")
                Html.fromHtml(review.title).toString()
            }

            // A missing rating hides the score; otherwise it is shown as a float, so a rating of 4
            // reads "4.0".
            review.rating?.toFloat()?.let {
                findViewById<TextView>(ViewIds.tv_review_score).apply {
                    visibility = View.VISIBLE
                    text = it.toString()
                }
            } ?: findViewById<TextView>(ViewIds.tv_review_score).apply {
                visibility = View.GONE
            }
            findViewById<TextView>(ViewIds.tv_review_date).text = formatDate(context, review.createdAt)

            bindReviewer(review.reviewer)

            findViewById<TextView>(ViewIds.tv_verified_review).visibility = if (review.isVerified) View.VISIBLE else View.GONE

            // The cap is lifted before the new text is set, so a recycled row that was collapsed
            // still reports its full line count to the overflow check.
            findViewById<TextView>(ViewIds.tv_review_comments).maxLines = Int.MAX_VALUE
            findViewById<TextView>(ViewIds.tv_review_comments).text = review.comments

            findViewById<TextView>(ViewIds.tv_expand_review).setClickAction {
                // The flag is stored on the review object itself, so a later bind of the same
                // object restores the chosen state.
                review.expanded = !review.expanded
                applyExpandState(review)
            }

            // The overflow check must be registered before the collapse is applied. The collapse
            // caps lineCount, so it waits for the pre-draw after the check has counted the full text.
            checkCommentsOverflow()
            OneShotPreDrawListener.add(findViewById<TextView>(ViewIds.tv_review_comments)) {
                applyExpandState(review)
            }

            // The review id goes with the media so carousel callbacks can tell which review was
            // tapped.
            if (review.mediaItems.isNotEmpty()) {
                findViewById<CourseReviewMediaCarousel>(ViewIds.rmc_course_review_media_carousel).visibility = View.VISIBLE
                findViewById<CourseReviewMediaCarousel>(ViewIds.rmc_course_review_media_carousel).setMedia(
                    videoPlayer = videoPlayer,
                    media = review.mediaItems,
                    callback = callback,
                    reviewId = review.id
                )
            } else {
                findViewById<CourseReviewMediaCarousel>(ViewIds.rmc_course_review_media_carousel).visibility = View.GONE
            }

            if (review.providerLogo != null) {
                findViewById<ImageView>(ViewIds.iv_provider_logo).visibility = View.VISIBLE
                glide.load(review.providerLogo).into(findViewById<ImageView>(ViewIds.iv_provider_logo))
            } else {
                findViewById<ImageView>(ViewIds.iv_provider_logo).visibility = View.GONE
                // Clearing cancels any logo load still in flight from the row's previous review,
                // so it cannot land in this row late.
                glide.clear(findViewById<ImageView>(ViewIds.iv_provider_logo))
            }

            // Each bind replaces these listeners, so the lambdas always capture the review
            // currently shown.
            findViewById<ImageView>(ViewIds.iv_provider_logo).setClickAction {
                callback.onProviderLogoClicked(review)
            }

            findViewById<ImageView>(ViewIds.iv_share).setClickAction {
                callback.onShareClicked(review)
            }

            findViewById<ImageView>(ViewIds.iv_more).setClickAction {
                callback.onMoreClicked(review)
            }
        }

        companion object Factory {

            fun create(parent: ViewGroup): ReviewViewHolder {
                val itemView = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_course_review, parent, false)
                return ReviewViewHolder(itemView)
            }
        }

    }
    /**
     * The logo, share and more actions are called directly in bindReview; the image, video and
     * selection methods are never called in this adapter, and the listener is passed on to the
     * media carousel.
     */
    interface ReviewActionListener {

        fun onImageClicked(reviewId: Int, image: PRemoteMedia.Image, mediaItems: List<PRemoteMedia>)

        fun onMoreClicked(review: PCourseReview)

        fun onShareClicked(review: PCourseReview)

        fun onVideoClicked(
            reviewId: Int,
            video: PRemoteMedia.Video,
            mediaItems: List<PRemoteMedia>,
            startPosition: Long
        )

        fun onProviderLogoClicked(review: PCourseReview)

        fun onMediaSelected(position: Int)
    }
}
