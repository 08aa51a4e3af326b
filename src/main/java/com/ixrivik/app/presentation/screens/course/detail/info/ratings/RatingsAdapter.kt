/*
 * Shows a list of course ratings in a RecyclerView, where each row is bound by one of two routines
 * depending on whether the rating is a generic or a tag rating. The list is replaced wholesale
 * through setRatings, and onBindViewHolder picks the binding by type. Every row click goes to the
 * same RatingListener, carrying the tag rating for a tag row or null for a generic one.
 */
package com.ixrivik.app.presentation.screens.course.detail.info.ratings

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.ixrivik.app.R
import com.ixrivik.app.util.setSafeOnClickListener as onClick
import com.ixrivik.app.presentation.common.model.PRating
import kotlinx.android.synthetic.main.item_course_rating.view.*

class RatingsAdapter(private val listener: RatingListener) :
  RecyclerView.Adapter<RatingsAdapter.RatingViewHolder>() {

  // Starts empty, so the adapter reports zero items until setRatings is first called.
  private var ratings: List<PRating> = emptyList()

  fun setRatings(value: List<PRating>) {
    ratings = value
    // Rebinds every visible row, since no diff between the old and new list is computed.
    notifyDataSetChanged()
  }

  override fun getItemCount() = ratings.size

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
    RatingViewHolder.create(parent)

  override fun onBindViewHolder(holder: RatingViewHolder, position: Int) {
    val rating = ratings[position]

    when (rating) {
      is PRating.PGenericRating -> holder.bindGenericRating(rating, listener)
      is PRating.PTagRating -> holder.bindTagRating(rating, listener)
    }
  }

  class RatingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    companion object {
      fun create(parent: ViewGroup): RatingViewHolder {
        return RatingViewHolder(
          LayoutInflater.from(parent.context).inflate(R.layout.item_course_rating, parent, false)
        )
      }
    }

    private val requestManager = Glide.with(itemView.context)

    fun bindGenericRating(rating: PRating.PGenericRating, listener: RatingListener) {
      itemView.tv_rating_text.text = itemView.context.getString(R.string.item_course_ratings_text_format, rating.text)

      // Set back to visible because holders are recycled, and a tag row bound earlier may have
      // hidden this view.
      itemView.tv_rating_value.visibility = View.VISIBLE
      itemView.tv_rating_value.text = itemView.resources.getString(R.string.item_course_ratings_value_format, rating.valueRounded)

      // Falls back to the default icon when the rating has none
      rating.icon
        ?.takeIf {
          requestManager
            .load(it.url)
            .placeholder(R.drawable.ic_course_info_golfers)
            .into(itemView.rating_image_view) != null
        }
        ?: requestManager
          .load(R.drawable.ic_course_info_golfers)
          .into(itemView.rating_image_view)

      // Generic rows pass null, so the listener can tell them apart from tag rows, which pass
      // their rating.
      itemView.onClick {
        listener.onReviewsClicked(null)
      }
    }

    fun bindTagRating(rating: PRating.PTagRating, listener: RatingListener) {
      itemView.tv_rating_text.text = itemView.context.getString(R.string.item_course_ratings_text_format, rating.text)

      // Tag ratings show no value, and bindGenericRating turns this view back on when the holder
      // is reused.
      itemView.tv_rating_value.visibility = View.GONE

      requestManager.load(rating.icon.url).into(itemView.rating_image_view)

      itemView.onClick {
        listener.onReviewsClicked(rating)
      }
    }
  }

  interface RatingListener {
    fun onReviewsClicked(rating: PRating.PTagRating? = null)
  }
}
