/*
 * Checks that a review's carousel photo opens the full-screen viewer on the right page, that the
 * viewer can page to the review's video, and that its close button finishes it. The test makes its
 * own data first. It signs up a fresh user, uploads a tiny PNG and a 64-byte file through the
 * media repository, and posts a review on course 202 that carries both media ids. It then goes
 * from the course detail screen to the reviews list, lays the list out by hand, finds the carousel
 * in the new review's row and taps the image page.
 */
package com.ixrivik.app.coursex

import com.ixrivik.app.clickRow
import com.ixrivik.app.tap
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.exoplayer2.ui.PlayerView
import com.ixrivik.app.AppTest
import com.ixrivik.app.DetailGraphActions
import com.ixrivik.app.R
import com.ixrivik.app.domain.model.SignedUrlType
import com.ixrivik.app.presentation.common.model.PRemoteMedia
import com.ixrivik.app.presentation.screens.course.reviews.adapter.CourseReviewAdapter
import com.ixrivik.app.presentation.screens.media.MediaImageFragment
import com.ixrivik.app.presentation.screens.media.MediaVideoFragment
import com.ixrivik.app.presentation.screens.media.MediaViewerActivity
import com.ixrivik.app.repository.MediaRepository
import com.ixrivik.app.repository.ReviewRepository
import com.ixrivik.app.await
import com.ixrivik.app.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import java.io.File
import java.util.Date

/** Job 3: a review's photo opens the full-screen media viewer, which pages between the photo and the video (ExoPlayer). */
class MediaViewerTest : AppTest() {

    /**
     * Depth-first search that returns the first view matching the id, the type cls and isShown, or
     * null if none does. Hidden matches are skipped because pager pages that are not on screen can
     * hold views with the same id.
     */
    private fun <T : View> View.find(cls: Class<T>, id: Int): T? {
        if (this.id == id && cls.isInstance(this) && isShown) return cls.cast(this)
        if (this is ViewGroup) for (i in 0 until childCount) getChildAt(i).find(cls, id)?.let { return it }
        return null
    }

    @Test
    fun aReviewPhotoOpensTheViewerWithThePhotoAndTheVideo() {
        val app = RuntimeEnvironment.getApplication()
        signUp()
        // the user's review of Papago Nine, with a photo and a video uploaded through the app's media repository
        val media = koin<MediaRepository>()
        // An 8×8 ARGB bitmap written as PNG gives a small but valid image file. PNG is lossless,
        // so the quality of 100 has no effect.
        val photo = File(app.cacheDir, "viewer.png").apply {
            outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        // The bytes 0 to 63 are not a playable video. The test later checks only the URI handed to
        // the player, not playback.
        val video = File(app.cacheDir, "viewer.mp4").apply { writeBytes(ByteArray(64) { it.toByte() }) }
        val photoId = media.uploadMedia(SignedUrlType.PHOTO, Uri.fromFile(photo).toString()).await()
        val videoId = media.uploadMedia(SignedUrlType.VIDEO, Uri.fromFile(video).toString()).await()
        // The nanoTime suffix makes the title unique, so the row can be found by title among
        // reviews left by earlier runs.
        val title = "Viewer ${System.nanoTime()}"
        // createReview returns a Completable. toSingleDefault(Unit) turns it into a Single, so
        // await can block until the server has stored the review.
        koin<ReviewRepository>().createReview(202, 5f, title, "Short and sweet.", listOf(videoId), listOf(photoId)).toSingleDefault(Unit).await()

        val main = launchApp()
        main.currentNavController().navigate(DetailGraphActions.actionGlobalCourseDetailGraph(202, "Papago Nine", Date().time, null))
        tap(main.awaitView(R.id.btn_course_view_toggle))
        val ratings = main.awaitView<RecyclerView>(R.id.rv_course_ratings)
        // The ratings adapter fills in asynchronously, so the wait for rows must come before its
        // last row is clicked.
        waitFor { (ratings.adapter?.itemCount ?: 0) > 0 }
        clickRow(ratings, ratings.adapter!!.itemCount - 1)
        val list = main.awaitView<RecyclerView>(R.id.rv_course_reviews)
        waitFor { (list.adapter as CourseReviewAdapter).currentList?.any { it.title == title } == true }
        // indexOfFirst is safe here because the wait above has already proved the title is in
        // currentList.
        val position = (list.adapter as CourseReviewAdapter).currentList!!.indexOfFirst { it.title == title }
        list.scrollToPosition(position)
        // This manual measure and layout at 1080×4000 px makes the list bind the row it scrolled
        // to. Without it, findViewHolderForAdapterPosition below would have no holder to return.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 4000)
        val row = list.findViewHolderForAdapterPosition(position)!!.itemView

        // the carousel shows the video first, then the photo
        val carousel = row.find(ViewPager2::class.java, R.id.vp_media_carousel)!!
        // Index 1 is the photo because the carousel lists the video first. Passing false switches
        // pages at once, with no animation to wait out.
        carousel.setCurrentItem(1, false)
        // find only matches shown views, so this wait ends once the image page is actually
        // visible.
        waitFor { carousel.find(ImageView::class.java, R.id.iv_carousel_image) != null }
        tap(carousel.find(ImageView::class.java, R.id.iv_carousel_image)!!)

        val viewer = next(main) as MediaViewerActivity
        val pager = viewer.findViewById<ViewPager2>(R.id.vp_media)
        assertEquals(2, pager.adapter!!.itemCount)
        // The viewer must open on the tapped photo, index 1, not on the first item.
        assertEquals(1, pager.currentItem)
        val items = viewer.intent.getParcelableArrayListExtra<PRemoteMedia>("media_items")!!
        assertTrue(items[0] is PRemoteMedia.Video && items[1] is PRemoteMedia.Image)
        // Waits until the image page is resumed, so the switch to page 0 below starts from a
        // settled pager.
        waitFor { viewer.supportFragmentManager.fragments.any { it is MediaImageFragment && it.isResumed } }

        // the video page plays the uploaded video
        pager.setCurrentItem(0, false)
        var videoPage: MediaVideoFragment? = null
        // The video fragment is created only after the page switch, so it is polled until one is
        // resumed.
        waitFor { videoPage = viewer.supportFragmentManager.fragments.filterIsInstance<MediaVideoFragment>().firstOrNull { it.isResumed }; videoPage != null }
        val player = videoPage!!.requireView().findViewById<PlayerView>(R.id.pv_video_player).player
        assertNotNull(player)
        // Only the end of the URI is compared, so the check does not depend on the server's host
        // or port.
        assertTrue(player!!.currentMediaItem!!.playbackProperties!!.uri.toString().endsWith("/media/$videoId"))

        viewer.findViewById<View>(R.id.btn_close).performClick()
        assertTrue(viewer.isFinishing)
    }
}
