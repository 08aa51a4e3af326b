/*
 * Displays the photos and videos attached to a course review as RecyclerView rows and reports
 * delete taps back to the host. The host passes a whole new list to submitList, which replaces the
 * stored list and redraws every row. onBindViewHolder checks each item's runtime type and calls
 * bindImage or bindVideo on the row's holder. Both binders load the thumbnail from the item's
 * local path with Glide, dim the row and show a progress bar while isLoading is true, and wire the
 * delete button to MediaActionListener.
 */
package com.ixrivik.app.presentation.screens.course.reviews.write

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.ixrivik.app.R
import com.ixrivik.app.R.id as ViewIds
import com.ixrivik.app.util.setSafeOnClickListener as setClickListener
import com.ixrivik.app.presentation.common.model.PLocalMedia

class MediaListAdapter(private val listener: MediaActionListener) :
    RecyclerView.Adapter<MediaListAdapter.MediaViewHolder>() {
    /**
     * Starts empty, so getItemCount returns 0 until the first submitList call.
     */
    private var items = listOf<PLocalMedia>()

    /**
     * Stores the caller's list reference and rebinds every row, because no per-item diff is
     * computed.
     */
    fun submitList(value: List<PLocalMedia>) {
        items = value
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MediaViewHolder {
        return MediaViewHolder.create(parent)
    }

    override fun onBindViewHolder(holder: MediaViewHolder, position: Int) {
        val media = items[position]
        // The variant decides whether the play overlay shows and whether Glide decodes the path as
        // a bitmap.
        when (media) {
            is PLocalMedia.Image -> holder.bindImage(media, listener)
            is PLocalMedia.Video -> holder.bindVideo(media, listener)
        }
    }

    override fun getItemCount(): Int = items.size

    class MediaViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Glide.with(View) ties these requests to the lifecycle of the screen that hosts the row.
         */
        private val requestManager: RequestManager = Glide.with(itemView)

        fun bindImage(image: PLocalMedia.Image, listener: MediaActionListener) {
            // Holders are reused for both variants, so the overlay is set explicitly on every
            // bind.
            itemView.findViewById<ImageView>(ViewIds.iv_media_video_play).visibility = View.GONE
            requestManager.load(image.localPath)
                .into(itemView.findViewById<ImageView>(ViewIds.iv_media_item))

            setLoading(image.isLoading)

            itemView.findViewById<ImageButton>(ViewIds.ib_delete_item)
                .setClickListener { listener.onDeleteMedia(image) }
        }

        fun bindVideo(video: PLocalMedia.Video, listener: MediaActionListener) {
            itemView.findViewById<ImageView>(ViewIds.iv_media_video_play).visibility = View.VISIBLE
            // asBitmap makes Glide decode one still frame from the video file for the thumbnail.
            requestManager.asBitmap()
                .load(video.localPath)
                .into(itemView.findViewById<ImageView>(ViewIds.iv_media_item))

            setLoading(video.isLoading)

            itemView.findViewById<ImageButton>(ViewIds.ib_delete_item)
                .setClickListener { listener.onDeleteMedia(video) }

        }

        /**
         * Both branches set alpha and visibility, so a reused row never keeps a previous item's
         * state; for example, isLoading true gives alpha 0.5 and a visible progress bar, while
         * false gives alpha 1 and a hidden bar.
         */
        private fun setLoading(loading: Boolean) {
            val loadingTint = itemView.findViewById<ImageView>(ViewIds.iv_media_item)
            val loadingProgress = itemView.findViewById<ProgressBar>(ViewIds.pb_loading)

            if (loading) {
                loadingTint.alpha = 0.5f
                loadingProgress.visibility = View.VISIBLE
            } else {
                loadingTint.alpha = 1f
                loadingProgress.visibility = View.GONE
            }
        }

        companion object {
            /**
             * Passes false for attachToRoot because the RecyclerView attaches the row itself,
             * while parent still supplies the layout params.
             */
            fun create(parent: ViewGroup): MediaViewHolder {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_write_course_review_media, parent, false)
                return MediaViewHolder(view)
            }
        }
    }

    /**
     * Implemented by the host, which removes the item and submits the new list.
     */
    interface MediaActionListener {
        fun onDeleteMedia(media: PLocalMedia)
    }
}
