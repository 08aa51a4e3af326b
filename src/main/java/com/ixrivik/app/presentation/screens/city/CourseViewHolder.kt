/*
 * Fills one course row from a PCourse: name, rounded distance, image, badges, favorite state,
 * minimum rate, tee-time range and an optional rating. Clicks go back to the caller with the bound
 * course. Factory.create inflates item_course, and bind is then called for each position.
 * RecyclerView reuses holders, so each conditional view gets its visibility set on both branches,
 * and nothing from a previous course stays on screen.
 */
package com.ixrivik.app.presentation.screens.city

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.ixrivik.app.R
import com.ixrivik.app.util.setSafeOnClickListener as setOnClick
import com.ixrivik.app.presentation.common.model.PCourse
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlin.math.roundToInt
import kotlinx.android.synthetic.main.item_course.view.*

class CourseViewHolder(itemView: View) :
    RecyclerView.ViewHolder(itemView) {

    @SuppressLint("SetTextI18n")
    fun bind(
        course: PCourse,
        showRating: Boolean,
        onItemClicked: (PCourse) -> Unit,
        onFavoriteButtonClicked: (PCourse) -> Unit
    ) {
        itemView.tv_course_name.text = course.name
        // roundToInt rounds to the nearest whole mile, with halves rounded up, so 2.5 becomes 3
        // and 2.4 becomes 2.
        itemView.tv_distance.text = itemView.context.getString(R.string.item_course_distance_format, course.distanceInMiles.roundToInt())

        Glide.with(itemView.context)
            .apply {
                // When there is no URL, clear cancels any load still pending from this view's
                // earlier binding so a late image cannot land on this course, and then the
                // placeholder is set directly.
                course.mainImageUrl?.let {
                    load(it).placeholder(R.drawable.course_item_image_placeholder).into(itemView.iv_course_image)
                } ?: run {
                    clear(itemView.iv_course_image)
                    itemView.iv_course_image.setImageResource(R.drawable.course_item_image_placeholder)
                }
            }

        // The badges use GONE and free their space, while the deal chip and the rating views use
        // INVISIBLE and keep theirs.
        itemView.iv_pga_image.visibility = if (course.isPga) View.VISIBLE else View.GONE
        itemView.iv_foreplay_image.visibility = if (course.hasForeplayReviews) View.VISIBLE else View.GONE

        itemView.fab_favorite.apply {
            isSelected = course.isFavorite
            // The listener is replaced on every bind so it captures the current course, not a
            // recycled one.
            setOnClick { onFavoriteButtonClicked(course) }
        }

        itemView.tv_lightning_deal_chip.visibility = if (course.hasHotDeals) View.VISIBLE else View.INVISIBLE
        // The formatted minimum rate is followed by "+" to show it is a starting price.
        itemView.tv_course_min_rate.text = "${course.minRate.getFormattedAmount(itemView.context)}+"


        // The range is shown only when both ends exist; if either end is null, the whole row is
        // hidden.
        if (course.minTeeOffAt != null && course.maxTeeOffAt != null) {
            val minTime = course.minTeeOffAt?.formatTeeTime()
            val maxTime = course.maxTeeOffAt?.formatTeeTime()
            itemView.tv_tee_times.text = "$minTime - $maxTime"
            itemView.tv_tee_times.visibility = View.VISIBLE
        } else {
            itemView.tv_tee_times.visibility = View.GONE
        }

        val rating = course.rating
        // The rating needs both the caller's showRating flag and a non-null rating; otherwise all
        // three rating views go INVISIBLE.
        if (showRating && rating != null) {
            itemView.tv_rating_stars.apply {
                visibility = View.VISIBLE
                text = context.getString(R.string.item_course_rating_format, rating.valueRounded)
            }

            itemView.tv_rating_label.apply {
                visibility = View.VISIBLE
                text = rating.label
            }
            itemView.tv_reviews_count.apply {
                visibility = View.VISIBLE
                // rating.count is passed twice: once to pick the plural form and once as the
                // format argument.
                text = context.resources.getQuantityString(R.plurals.reviews, rating.count, rating.count)
            }
        } else {
            itemView.tv_rating_stars.visibility = View.INVISIBLE
            itemView.tv_rating_label.visibility = View.INVISIBLE
            itemView.tv_reviews_count.visibility = View.INVISIBLE
        }

        itemView.setOnClick {
            onItemClicked(course)
        }
    }

    // Formats a time like "7:30a" or "1:05p"
    private fun Date.formatTeeTime(): String {
        // "h:mm" gives a 12-hour time with no AM/PM marker. The suffix comes from HOUR_OF_DAY, and
        // both steps use the default time zone. For example, 13:05 gives "1:05" plus "p", and
        // 00:15 gives "12:15a".
        val timeFormat = SimpleDateFormat("h:mm", Locale.US)
        val time = timeFormat.format(this)
        val cal = Calendar.getInstance().apply {
            this.time = this@formatTeeTime
        }
        val aOrP = if (cal.get(Calendar.HOUR_OF_DAY) < 12) "a" else "p"
        return "$time$aOrP"
    }

    companion object Factory {
        /**
         * inflate with attachToRoot false leaves attaching to the RecyclerView. fullWidth then
         * replaces the inflated layout params with MATCH_PARENT in both dimensions.
         */
        fun create(parent: ViewGroup, fullWidth: Boolean = false): CourseViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_course, parent, false)
            if (fullWidth) {
                view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            }
            return CourseViewHolder(view)
        }
    }
}
