package com.ixrivik.app.coursex

import com.ixrivik.app.clickRow
import com.ixrivik.app.tap
import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.widget.Button
import android.widget.EditText
import android.widget.RatingBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixrivik.app.AppTest
import com.ixrivik.app.DetailGraphActions
import com.ixrivik.app.R
import com.ixrivik.app.domain.model.CourseReviewOrder
import com.ixrivik.app.presentation.screens.course.reviews.write.WriteCourseReviewFragment
import com.ixrivik.app.presentation.screens.course.reviews.write.WriteCourseReviewMediaActionsBottomSheet
import com.ixrivik.app.repository.ReviewRepository
import com.ixrivik.app.await
import com.ixrivik.app.waitFor
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import org.robolectric.shadows.util.DataSource
import java.io.File
import java.util.Date

/**
 * Job 2: write a review from the course detail screen: the empty review is refused with its message, a photo is
 * picked and uploaded through the media API (signed URL, then upload), a too-long video is refused, the review is
 * posted and the server lists it with its photo.
 */
class WriteCourseReviewTest : AppTest() {

    /** Opens the media actions sheet, picks its row, and answers the gallery request with [picked]. */
    private fun pickFromGallery(main: Activity, row: Int, type: String, picked: Uri) {
        tap(main.findViewById<TextView>(R.id.tv_add_media))
        val sheet = (main as androidx.fragment.app.FragmentActivity).awaitFragment<WriteCourseReviewMediaActionsBottomSheet>()
        clickRow(sheet.requireView().findViewById(R.id.rv_options), row)
        var request: Intent? = null
        waitFor { request = shadowOf(main).nextStartedActivityForResult?.intent; request != null }
        assertEquals(Intent.ACTION_GET_CONTENT, request!!.action)
        assertEquals(type, request!!.type)
        shadowOf(main).receiveResult(request, Activity.RESULT_OK, Intent().setData(picked))
    }

    @Test
    fun aReviewWithAnUploadedPhotoIsPosted() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        signUp()
        val main = launchApp()
        main.currentNavController().navigate(DetailGraphActions.actionGlobalCourseDetailGraph(103, "Torrey Bluffs Golf Course", Date().time, null))
        tap(main.awaitView(R.id.btn_course_view_toggle))
        tap(main.awaitView(R.id.btn_write_review))
        main.awaitFragment<WriteCourseReviewFragment>()
        waitFor { main.findViewById<TextView>(R.id.tv_review_course_name)?.text?.isNotEmpty() == true }

        // an empty review is refused
        tap(main.findViewById<Button>(R.id.btn_post_review))
        val titleMissing = main.getString(R.string.write_course_review_error_title_missing)
        waitFor { latestDialogMessage() == titleMissing }
        confirmLatestDialog()

        // a photo from the gallery is uploaded (rows without a camera: add videos, add photos)
        val photo = File(app.cacheDir, "green.png").apply {
            outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        pickFromGallery(main, 1, "image/*", Uri.fromFile(photo))
        val media = main.findViewById<RecyclerView>(R.id.rv_review_media)
        waitFor(30_000) { media.adapter!!.itemCount == 1 && main.findViewById<Button>(R.id.btn_post_review).isEnabled }

        // a video longer than the user's limit (30 s on the server) is refused
        val video = Uri.fromFile(File(app.cacheDir, "long.mp4").apply { writeBytes(ByteArray(16)) })
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(app, video), MediaMetadataRetriever.METADATA_KEY_DURATION, "120000")
        pickFromGallery(main, 0, "video/*", video)
        val tooLong = main.getString(R.string.write_course_review_media_video_exceed_duration_dialog_message, 30)
        waitFor { latestDialogMessage() == tooLong }
        confirmLatestDialog()
        assertEquals(1, media.adapter!!.itemCount)

        // post it
        main.findViewById<RatingBar>(R.id.rb_review_rating).rating = 4f
        main.findViewById<EditText>(R.id.et_review_title).setText("Cliffside holes")
        main.findViewById<EditText>(R.id.et_review_comment).setText("Windy on the back nine but worth it.")
        tap(main.findViewById<Button>(R.id.btn_post_review))
        val posted = main.getString(R.string.write_course_review_success_message)
        waitFor(30_000) { latestDialogMessage() == posted }
        confirmLatestDialog()

        val review = koin<ReviewRepository>().fetchCourseReviews(103, null, null, CourseReviewOrder.RECENT, 1, 20).await()
            .items.first { it.title == "Cliffside holes" }
        assertEquals(4.0, review.rating!!.toDouble(), 0.01)
        assertEquals(1, review.photos!!.size)
    }
}
