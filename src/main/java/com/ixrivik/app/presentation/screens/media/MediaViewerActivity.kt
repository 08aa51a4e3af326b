/*
 * Full-screen media viewer: createIntent packs the selected item, the whole list and a video start
 * time into extras. initViews unpacks them to build a pager of media fragments opened at the
 * selected item, and wires a close button that finishes the activity. The selected item is found
 * in the list by equality, and its index both positions the pager and tells the adapter which
 * video may autoplay.
 */
package com.ixrivik.app.presentation.screens.media

import android.content.Context
import android.content.Intent
import android.os.Parcelable
import android.widget.ImageButton
import androidx.viewpager2.widget.ViewPager2
import com.ixrivik.app.R
import com.ixrivik.app.R.id as ViewIds
import com.ixrivik.app.util.toArrayList
import com.ixrivik.app.presentation.common.base.BaseActivity2
import com.ixrivik.app.presentation.common.model.PRemoteMedia

class MediaViewerActivity : BaseActivity2() {

    override val layoutResource: Int get() {
        return R.layout.activity_media_viewer
    }

    override val screenName: String get() {
        return "Media Viewer"
    }

    override fun initViews() {
        setupPager()
        setupCloseButton()
    }

    private fun setupCloseButton() {
        findViewById<ImageButton>(ViewIds.btn_close).setOnClickListener { finish() }
    }

    private fun setupPager() {
        // With no extras, the pager gets no adapter and stays empty.
        val extras = intent.extras ?: return
        val pager: ViewPager2 = findViewById(ViewIds.vp_media)
        // Keeps up to six pages on each side of the current one alive, so their fragments are not
        // recreated while swiping nearby.
        pager.offscreenPageLimit = 6

        val photos = extras.getParcelableArrayList<PRemoteMedia>("media_items") ?: emptyList()
        val currentItem: PRemoteMedia? = extras.getParcelable<Parcelable>("current_item") as? PRemoteMedia
        val currentIndex = photos.indexOf(currentItem)
        val startTimeMs = extras.getLong("current_item_video_start_time_ms")

        pager.adapter =
            MediaPagerAdapter(supportFragmentManager, lifecycle, photos, currentIndex, startTimeMs)
        // Passing false jumps straight to the page without a scroll animation.
        pager.setCurrentItem(currentIndex, false)
    }

    companion object Factory {
        fun createIntent(
            context: Context,
            selectedItem: PRemoteMedia,
            mediaItems: List<PRemoteMedia>,
            videoStartTimeMs: Long
        ): Intent =
            Intent(context, MediaViewerActivity::class.java).apply {
                putExtra("current_item", selectedItem)
                putParcelableArrayListExtra("media_items", mediaItems.toArrayList())
                putExtra("current_item_video_start_time_ms", videoStartTimeMs)
            }
    }
}
