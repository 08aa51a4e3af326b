/*
 * Pager adapter that diffs submitted image lists and loads each image into its page. Lists are
 * compared by url for identity and by equality for content, so only pages that changed are
 * rebound. Each page loads from the image's url and shows the image's fallback drawable when the
 * url is empty or the load fails.
 */
package com.ixrivik.app.presentation.views.imagescarousel

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.ixrivik.app.R
import com.ixrivik.app.R.id as ViewIds
import com.ixrivik.app.presentation.common.model.PRemoteMedia

class ImagesAdapter : ListAdapter<PRemoteMedia.Image, ImagesAdapter.ImageViewHolder>(DIFF_CALLBACK) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageViewHolder {
        return ImageViewHolder.create(parent)
    }

    override fun onBindViewHolder(holder: ImageViewHolder, position: Int) {
        val image = getItem(position)
        holder.bind(image)
    }

    class ImageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private fun getFallbackDrawable(resId: Int?): Drawable? {
            // Returns null when the image has no fallback resource id.
            return resId?.let { ContextCompat.getDrawable(itemView.context, resId) }
        }

        fun bind(image: PRemoteMedia.Image) {
            val imageView = itemView.findViewById<ImageView>(ViewIds.iv_carousel_image)
            // An empty url has nothing to load, so the fallback drawable is set directly instead.
            if (image.url.isNotEmpty()) {
                Glide.with(itemView.context)
                    .load(image.url)
                    .error(getFallbackDrawable(image.fallbackImage))
                    .into(imageView)
            } else {
                // Clearing cancels any Glide request still pending from the image this recycled
                // holder showed before, so it cannot later replace the fallback.
                Glide.with(itemView.context).clear(imageView)
                imageView.setImageDrawable(getFallbackDrawable(image.fallbackImage))
            }
        }

        companion object Factory {

            fun create(parent: ViewGroup): ImageViewHolder {
                val layoutInflater = LayoutInflater.from(parent.context)
                val itemView = layoutInflater.inflate(R.layout.item_course_image, parent, false)
                return ImageViewHolder(itemView)
            }
        }
    }

    companion object {
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<PRemoteMedia.Image>() {

            override fun areItemsTheSame(oldItem: PRemoteMedia.Image, newItem: PRemoteMedia.Image): Boolean {
                // Identity is the url, so two images with the same url count as the same page even
                // if their fallbacks differ; areContentsTheSame then decides whether that page
                // rebinds.
                return oldItem.url == newItem.url
            }

            override fun areContentsTheSame(oldItem: PRemoteMedia.Image, newItem: PRemoteMedia.Image): Boolean {
                // Uses the type's equals, so any difference it reports rebinds the page in place.
                return oldItem == newItem
            }
        }
    }
}
