/*
 * Feeds a ViewPager2 with one fragment per media item, choosing an image or video fragment by the
 * item's subtype. Only the video at the initially selected index is told to play, and every video
 * receives the same start time.
 */
package com.ixrivik.app.presentation.screens.media

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.ixrivik.app.presentation.common.model.PRemoteMedia

class MediaPagerAdapter(
    fm: FragmentManager,
    lifecycle: Lifecycle,
    private val mediaItems: List<PRemoteMedia>,
    private val selectedIndex: Int,
    private val videoStartTimeMs: Long
) : FragmentStateAdapter(fm, lifecycle) {

    override fun getItemCount(): Int {
        return mediaItems.size
    }

    override fun createFragment(position: Int): Fragment {
        val media = mediaItems[position]
        return when {
            media is PRemoteMedia.Image -> MediaImageFragment.newInstance(media.url)
            // Example: with selectedIndex 2, only position 2 gets shouldPlay true, so a video at
            // position 0 stays paused.
            media is PRemoteMedia.Video -> MediaVideoFragment.newInstance(
                media.url,
                selectedIndex == position,
                videoStartTimeMs
            )
            else -> throw RuntimeException("Unexpected media type")
        }
    }
}
