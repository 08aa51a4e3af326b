/*
 * Shows a row of small images from a list supplied whole through setImages. Each call replaces the
 * list and redraws every row. Holders load the image URL with Glide into the icon view and clear
 * that request when recycled, so a reused view never shows a stale image.
 */
package com.ixrivik.app.presentation.screens.course.reviews.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.ixrivik.app.R
import com.ixrivik.app.R.id as ViewIds
import com.ixrivik.app.presentation.common.model.PRemoteMedia

class MediaThumbnailAdapter : RecyclerView.Adapter<MediaThumbnailAdapter.MediaThumbnailViewHolder>() {

    /**
     * Starts empty, so the list shows no rows until setImages is called.
     */
    private var images: List<PRemoteMedia.Image> = emptyList()

    override fun onBindViewHolder(holder: MediaThumbnailViewHolder, position: Int) =
        holder.bindImage(images[position])

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        MediaThumbnailViewHolder.create(parent)

    override fun onViewRecycled(holder: MediaThumbnailViewHolder) {
        super.onViewRecycled(holder)
        // Clearing on recycle cancels unfinished loads and frees the bitmap before the view shows
        // another icon.
        holder.clearImage()
    }

    fun setImages(value: List<PRemoteMedia.Image>) {
        images = value
        // With no diffing, every row is rebound even if the new list matches the old one.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = images.size

    class MediaThumbnailViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val glide: RequestManager = Glide.with(itemView)

        fun bindImage(icon: PRemoteMedia.Image) {
            glide.load(icon.url)
                .into(itemView.findViewById<ImageView>(ViewIds.iv_tag_icon))
        }

        fun clearImage() {
            glide.clear(itemView.findViewById<ImageView>(ViewIds.iv_tag_icon))
        }

        companion object Factory {

            fun create(parent: ViewGroup): MediaThumbnailViewHolder {
                val itemView = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_reviewer_tag, parent, false)
                return MediaThumbnailViewHolder(itemView)
            }
        }
    }
}
