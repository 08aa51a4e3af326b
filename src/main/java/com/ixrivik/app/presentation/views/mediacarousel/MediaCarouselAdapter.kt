/*
 * Builds the carousel pages from a list of PRemoteMedia as image, video or placeholder pages.
 * Every video page shares the one Player given to bind. bind replaces all state and redraws every
 * page. A video page takes the player only when its play button is pressed. It gives the player up
 * again in showThumbnail, which unhooks its listener and view; that runs when the player goes idle
 * or the holder is recycled. Image and fullscreen clicks go to the ReviewActionListener with
 * placeholders filtered out of the list.
 */
package com.ixrivik.app.presentation.views.mediacarousel

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.PlayerView
import com.ixrivik.app.R
import com.ixrivik.app.R.id as ViewIds
import com.ixrivik.app.util.setSafeOnClickListener
import com.ixrivik.app.presentation.common.model.PRemoteMedia
import com.ixrivik.app.presentation.screens.course.reviews.adapter.CourseReviewAdapter

class MediaCarouselAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * All four fields keep their empty defaults until bind, but the list is empty before then, so
     * no page is ever bound with the null values.
     */
    private var player: Player? = null
    private var callback: CourseReviewAdapter.ReviewActionListener? = null
    private var reviewId: Int? = null
    private var mediaItems: List<PRemoteMedia> = emptyList()

    fun bind(
        player: Player,
        mediaItems: List<PRemoteMedia>,
        callback: CourseReviewAdapter.ReviewActionListener,
        reviewId: Int
    ) {
        this.player = player
        this.mediaItems = mediaItems
        this.callback = callback
        this.reviewId = reviewId
        notifyDataSetChanged()
    }

    /**
     * stop() puts the player into STATE_IDLE, which the attached video holder's listener turns
     * back into its thumbnail view.
     */
    fun stopPlayer() {
        player?.stop()
    }

    override fun getItemCount(): Int = mediaItems.size

    /**
     * The when has no else branch, so it covers every PRemoteMedia subtype; the codes 0, 1 and 2
     * must match the ones onCreateViewHolder switches on.
     */
    override fun getItemViewType(position: Int): Int {
        return when (mediaItems[position]) {
            is PRemoteMedia.Image -> 0
            is PRemoteMedia.Video -> 1
            is PRemoteMedia.VideoPlaceholder -> 2
        }
    }

    /**
     * Placeholder holders match neither branch and get no binding. The casts hold because the
     * holder type was chosen from this same item's view type.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val mediaItem = mediaItems[position]
        when (holder) {
            is ImageViewHolder -> holder.bind(mediaItem as PRemoteMedia.Image, callback, mediaItems, reviewId)
            is VideoViewHolder -> holder.bind(player, mediaItem as PRemoteMedia.Video, callback, mediaItems, reviewId)
        }
    }

    /**
     * Any code other than the three produced by getItemViewType throws.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            0 -> ImageViewHolder.factory.create(parent)
            1 -> VideoViewHolder.factory.create(parent)
            2 -> PlaceholderViewHolder.factory.create(parent)
            else -> throw RuntimeException("Unknown media view type")
        }
    }

    /**
     * Recycling unhooks the player from the reused video view, so the next item bound into it
     * starts from its thumbnail rather than the old playback.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        if (holder is VideoViewHolder) {
            // ensure everything resets properly
            holder.showThumbnail()
        }
    }

    private class PlaceholderViewHolder(
        itemView: View
    ) : RecyclerView.ViewHolder(itemView) {
        class PlaceholderViewHolderFactory {
            fun create(parent: ViewGroup): PlaceholderViewHolder {
                return PlaceholderViewHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(
                            R.layout.item_course_review_video_placeholder,
                            parent,
                            false
                        )
                )
            }
        }

        companion object {
            val factory = PlaceholderViewHolderFactory()
        }
    }

    private class ImageViewHolder private constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {
        companion object {
            val factory = ImageViewHolderFactory()
        }

        class ImageViewHolderFactory {
            fun create(parent: ViewGroup): ImageViewHolder {
                return ImageViewHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(
                            R.layout.item_course_review_image,
                            parent,
                            false
                        )
                )
            }
        }

        fun bind(
            image: PRemoteMedia.Image,
            callback: CourseReviewAdapter.ReviewActionListener?,
            mediaItems: List<PRemoteMedia>?,
            reviewId: Int?
        ) {
            val glideRequest = Glide.with(itemView.context)
            // A url that is empty or only whitespace takes the else branch.
            if (!image.url.isBlank()) {
                glideRequest.load(image.url)
                    .error(image.fallbackImage.resolveFallback())
                    .into(itemView.findViewById<ImageView>(ViewIds.iv_carousel_image))

                // handle clicking the image
                itemView.findViewById<ImageView>(ViewIds.iv_carousel_image)
                    .setSafeOnClickListener {
                        // Clicks do nothing until both the list and the review id are present.
                        if (mediaItems != null && reviewId != null) {
                            callback?.onImageClicked(
                                reviewId = reviewId,
                                image = image,
                                // exclude video placeholders
                                mediaItems = mediaItems.filterNot { it is PRemoteMedia.VideoPlaceholder }
                            )
                        }
                    }
            } else {
                // no url: clear any pending load and show the fallback image
                glideRequest.clear(itemView.findViewById<ImageView>(ViewIds.iv_carousel_image))
                // The listener is cleared because holders are reused, and a view that last showed
                // a clickable image would otherwise keep its old click action.
                itemView.findViewById<ImageView>(ViewIds.iv_carousel_image).setOnClickListener(null)
                itemView.findViewById<ImageView>(ViewIds.iv_carousel_image)
                    .setImageDrawable(image.fallbackImage.resolveFallback())
            }
        }

        /**
         * Turns a nullable drawable resource id into a Drawable, or null when there is no
         * fallback; null leaves Glide without an error drawable and empties the ImageView.
         */
        private fun Int?.resolveFallback() = this?.let {
            ContextCompat.getDrawable(itemView.context, it)
        }
    }

    private class VideoViewHolder private constructor(
        itemView: View
    ) : RecyclerView.ViewHolder(itemView) {
        /**
         * Glide is bound to the item view's context and reused for every bind of this holder.
         */
        private val glide = Glide.with(itemView.context)

        class VideoViewHolderFactory {
            fun create(parent: ViewGroup): VideoViewHolder {
                return VideoViewHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(
                            R.layout.item_course_review_video,
                            parent,
                            false
                        )
                )
            }
        }

        companion object {
            val factory = VideoViewHolderFactory()
        }

        /**
         * Each holder owns exactly one listener instance, so removeListener in showThumbnail
         * removes the same object that attachPlayer added.
         */
        private val playerListener = object : Player.EventListener {
            @SuppressLint("SwitchIntDef")
            override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
                super.onPlayerStateChanged(playWhenReady, playbackState)
                when (playbackState) {
                    Player.STATE_IDLE -> {
                        // resume playback if the player went idle while it should play
                        if (playWhenReady) {
                            // The player is read back from the PlayerView; once showThumbnail has
                            // unlinked it, this is null and nothing resumes.
                            itemView.findViewById<PlayerView>(ViewIds.pv_video_player)
                                .player
                                ?.play()
                        } else {
                            showThumbnail()
                        }
                    }
                }
            }

            @SuppressLint("SwitchIntDef")
            override fun onPlaybackStateChanged(playbackState: Int) {
                super.onPlaybackStateChanged(playbackState)
                // STATE_ENDED matches no branch and leaves the view as it was.
                when (playbackState) {
                    Player.STATE_IDLE -> showThumbnail()
                    Player.STATE_BUFFERING -> showLoadingState()
                    Player.STATE_READY -> showPlayingState()
                }
            }
        }

        /**
         * Does nothing unless there is both a player and a video url. Stopping first ends whatever
         * the shared player was doing for another page. The player is then linked to this view and
         * listener, given the new item, prepared and started.
         */
        private fun attachPlayer(player: Player?, video: PRemoteMedia.Video) {
            if (player != null) {
                val url = video.url
                if (url != null) {
                    player.stop()
                    itemView.findViewById<PlayerView>(ViewIds.pv_video_player).player = player
                    player.addListener(playerListener)
                    player.setMediaItem(MediaItem.fromUri(url))
                    player.prepare()
                    player.play()
                }
            }
        }

        /**
         * The thumbnail image stays visible while buffering; only the play button is swapped for
         * the spinner.
         */
        private fun showLoadingState() {
            itemView.findViewById<ProgressBar>(ViewIds.pb_loading).visibility = View.VISIBLE
            itemView.findViewById<ImageButton>(ViewIds.ib_thumbnail_play).visibility = View.GONE

            itemView.findViewById<PlayerView>(ViewIds.pv_video_player).hideController()
        }

        /**
         * Hiding the thumbnail reveals the video surface; the play button keeps whatever
         * visibility it already had.
         */
        private fun showPlayingState() {
            itemView.findViewById<ProgressBar>(ViewIds.pb_loading).visibility = View.GONE
            itemView.findViewById<ImageView>(ViewIds.iv_thumbnail).visibility = View.GONE

            itemView.findViewById<PlayerView>(ViewIds.pv_video_player).showController()
        }

        /**
         * Undoes attachPlayer for this view by dropping the listener and unlinking the player,
         * then restores the idle look. The player itself is not stopped here.
         */
        fun showThumbnail() {
            itemView.findViewById<PlayerView>(ViewIds.pv_video_player).player?.removeListener(playerListener)
            itemView.findViewById<PlayerView>(ViewIds.pv_video_player).player = null
            // show default state w/ thumbnail + play
            itemView.findViewById<ProgressBar>(ViewIds.pb_loading).visibility = View.GONE
            itemView.findViewById<ImageView>(ViewIds.iv_thumbnail).visibility = View.VISIBLE
            itemView.findViewById<ImageButton>(ViewIds.ib_thumbnail_play).visibility = View.VISIBLE
        }

        /**
         * Each bind replaces both click listeners, so a reused holder never acts on the video or
         * list it showed before.
         */
        fun bind(
            player: Player?,
            video: PRemoteMedia.Video,
            callback: CourseReviewAdapter.ReviewActionListener?,
            mediaItems: List<PRemoteMedia>?,
            reviewId: Int?
        ) {
            // load thumbnail into image view
            video.thumbnailUrl?.let {
                glide.load(it)
                    .centerCrop()
                    .into(itemView.findViewById<ImageView>(ViewIds.iv_thumbnail))
            } ?: glide.clear(itemView.findViewById<ImageView>(ViewIds.iv_thumbnail))

            // handle clicking play button
            itemView.findViewById<ImageButton>(ViewIds.ib_thumbnail_play)
                .setSafeOnClickListener {
                    // The listener is told about the selection before the player is attached,
                    // whether or not a url is present.
                    if (reviewId != null) {
                        callback?.onMediaSelected(reviewId)
                    }
                    attachPlayer(player, video)
                }

            // handle clicking full screen button
            itemView.findViewById<PlayerView>(ViewIds.pv_video_player)
                .findViewById<ImageButton>(ViewIds.exo_fullscreen_icon)
                .setSafeOnClickListener {
                    if (mediaItems != null && reviewId != null) {
                        callback?.onVideoClicked(
                            reviewId = reviewId,
                            video = video,
                            // exclude video placeholders
                            mediaItems = mediaItems.filterNot { it is PRemoteMedia.VideoPlaceholder },
                            startPosition = itemView.findViewById<PlayerView>(ViewIds.pv_video_player).player
                                ?.currentPosition ?: 0L
                        )
                    }
                }
        }
    }
}
