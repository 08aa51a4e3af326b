/*
 * Screen where the user writes a course review with a rating, title, comment and optional photo
 * and video attachments. The fragment reads input, forwards it to WriteCourseReviewViewModel and
 * renders that view model's LiveData: loading, media list, counts, submit success and errors. To
 * attach media, the add-media button opens a bottom sheet. The sheet calls back through
 * MediaActionsListener; each callback checks a runtime permission, requests it if needed, then
 * launches a camera or picker intent. Results return through onActivityResult and are attached to
 * the view model after count and duration checks.
 */
package com.ixrivik.app.presentation.screens.course.reviews.write

import android.Manifest
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.util.Log
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import androidx.navigation.NavDirections
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.ixrivik.app.R
import com.ixrivik.app.analytics.AnalyticsTracker
import com.ixrivik.app.ui.common.FeatureFlags
import com.ixrivik.app.presentation.common.base.NewBaseFragment
import com.ixrivik.app.presentation.common.model.DialogButton
import com.ixrivik.app.presentation.common.model.PError
import com.ixrivik.app.presentation.common.model.PLocalMedia
import com.ixrivik.app.presentation.views.SpaceItemDecoration
import com.ixrivik.app.util.getVideoDuration
import com.ixrivik.app.util.setSafeOnClickListener as onClick
import kotlinx.android.synthetic.main.fragment_write_course_review.*
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * When a listener is supplied, it is notified after the user confirms the success dialog, just
 * before the activity navigates back.
 */
class WriteCourseReviewFragment(
	private val listener: ReviewSubmittedListener? = null
) : NewBaseFragment(), MediaListAdapter.MediaActionListener, WriteCourseReviewMediaActionsBottomSheet.MediaActionsListener {

	/**
	 * Read only through the allowsMedia extension below to decide whether the media upload group
	 * is shown.
	 */
	private val mediaPolicy by inject<FeatureFlags>()

	interface ReviewSubmittedListener {
		fun onReviewSubmitted()
	}

	override fun getLayoutResId(): Int
		= R.layout.fragment_write_course_review

	override fun getAnalyticsScreenName(): String
		= "Write Course Review"

	private val viewModel: WriteCourseReviewViewModel by viewModel()
	private val navArgs: WriteCourseReviewFragmentArgs by navArgs()

	/**
	 * Builds the media actions bottom sheet with this fragment as its constructor argument, so the
	 * sheet can invoke the onAdd/onTake callbacks below; every other class falls back to default
	 * instantiation.
	 */
	override val fragmentFactory: FragmentFactory get() {
		return object : FragmentFactory() {
			override fun instantiate(classLoader: ClassLoader, className: String): Fragment {
				return when (className) {
					WriteCourseReviewMediaActionsBottomSheet::class.qualifiedName -> WriteCourseReviewMediaActionsBottomSheet(this@WriteCourseReviewFragment)
					else -> super.instantiate(classLoader, className)
				}
			}
		}
	}

	/**
	 * Constructed with this fragment as its action listener so delete taps reach onDeleteMedia;
	 * its list is fed by viewModel.mediaItems.
	 */
	private val mediaAdapter = MediaListAdapter(this)

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		analyticsTracker.trackReviewStarted(navArgs.courseSlug, navArgs.courseName, navArgs.courseZipCode)
		// The video length limit comes from an integer resource and is handed to the view model
		// together with the course.
		viewModel.setCourse(navArgs.courseId, navArgs.courseName, resources.getInteger(R.integer.write_course_review_media_video_time_limit))
	}

	override fun observeData() {
		super.observeData()

		viewModel.loading.observe(viewLifecycleOwner) {
			lv_post_review_loading.isVisible = it
		}

		viewModel.uploading.observe(viewLifecycleOwner) {
			btn_post_review.isEnabled = !it
		}

		viewModel.courseName.observe(viewLifecycleOwner) {
			tv_review_course_name.text = it
		}
		// A real URL is loaded circle-cropped with the placeholder shown meanwhile; a null URL
		// loads the placeholder drawable directly.
		viewModel.avatarUrl.observe(viewLifecycleOwner) { avatarUrl ->
			val requestManager = Glide.with(this)
			avatarUrl?.let {
				requestManager
					.load(it)
					.circleCrop()
					.placeholder(R.drawable.ic_user_avatar)
					.into(iv_user_avatar)
			} ?: requestManager.load(R.drawable.ic_user_avatar).into(iv_user_avatar)
		}

		viewModel.mediaItems.observe(viewLifecycleOwner) {
			mediaAdapter.submitList(it)
		}
		// Stays enabled while either kind still has room, e.g. 3 of 3 photos and 0 of 2 videos
		// keeps it enabled; it is disabled only when both counts reach their caps.
		viewModel.getMediaCountsLive().observe(viewLifecycleOwner) {
			tv_add_media.isEnabled = it.first < viewModel.affiliateFirstCount || it.second < viewModel.affiliateSecondCount
		}

		// Only hides the group, and only when both caps are zero; initViews already hid it if the
		// flag is off, and nonzero caps never re-show it here.
		viewModel.affiliateCountsLive.observe(viewLifecycleOwner) {
			if (mediaPolicy.allowsMedia) {
				if (it.first == 0 && it.second == 0) {
					g_media_upload.isVisible = false
				}
			}
		}

		// Each submit signal logs the submission and shows the success dialog; pressing OK
		// notifies the listener and then leaves the screen.
		viewModel.submitSignals.observe(viewLifecycleOwner) {
			analyticsTracker.trackReviewSubmitted(navArgs.courseSlug, navArgs.courseName, navArgs.courseZipCode)
			showDialog(
				titleRes = R.string.write_course_review_success_title,
				messageRes = R.string.write_course_review_success_message,
				primaryButton = DialogButton(R.string.ok) {
					listener?.onReviewSubmitted()
					activity?.onBackPressed()
				}
			)
		}
		viewModel.errors.observe(viewLifecycleOwner, ::handleError)
		// Upload errors take the same handling as general errors but are also tracked as a failed
		// submission.
		viewModel.uploadErrors.observe(viewLifecycleOwner) {
			analyticsTracker.trackReviewError(navArgs.courseSlug, navArgs.courseName, navArgs.courseZipCode)
			handleError(it)
		}
	}

	override fun initViews() {
		super.initViews()
		setupMediaList()
		btn_post_review.onClick {
			submitReview()
		}
		tv_add_media.onClick {
			showMediaActionsSheet()
		}
		// Set after the listeners, from the flag alone; affiliateCountsLive may later hide it
		// again.
		g_media_upload.isVisible = mediaPolicy.allowsMedia
	}

	override fun onDestroy() {
		super.onDestroy()
		// Temporary files are kept across a configuration change; they are deleted otherwise,
		// including when activity is null, since null != true.
		if (activity?.isChangingConfigurations != true) {
			viewModel.deleteTemporaryFiles()
		}
	}

	override fun onDestroyView() {
		super.onDestroyView()
	}

	/**
	 * Reads the three inputs at tap time and hands them to the view model as they are.
	 */
	private fun submitReview() {
		val rating = rb_review_rating.rating
		val title = et_review_title.text.toString()
		val comment = et_review_comment.text.toString()
		viewModel.submitReview(rating, title, comment)
	}

	private fun setupMediaList() {
		with(rv_review_media) {
			setHasFixedSize(true)
			// Attached media scroll horizontally in a single row.
			layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
			addItemDecoration(
				SpaceItemDecoration(
					context,
					R.dimen.list_space_between_items_tiny
				)
			)
			adapter = mediaAdapter
		}
	}


	//region Media Actions
	override fun onAddVideosClicked() {
		// Without storage permission, a request is made whose code onRequestPermissionsResult maps
		// back to launching this same picker.
		if (hasStoragePermission()) {
			launchVideoPicker()
		} else {
			requestPermissions(arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE), REQUEST_PICK_VIDEOS_PERMISSIONS)
		}
	}

	override fun onAddPhotosClicked() {
		if (hasStoragePermission()) {
			launchImagePicker()
		} else {
			requestPermissions(arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE), REQUEST_PICK_IMAGES_PERMISSIONS)
		}
	}

	override fun onTakePhotoClicked() {
		// Without camera permission, the request code lets onRequestPermissionsResult resume the
		// photo capture once granted.
		if (hasCameraPermission()) {
			launchCamera()
		} else {
			requestPermissions(arrayOf(Manifest.permission.CAMERA), REQUEST_CAPTURE_IMAGE_PERMISSIONS)
		}
	}

	override fun onTakeVideoClicked() {
		if (hasCameraPermission()) {
			launchVideoCapture()
		} else {
			requestPermissions(arrayOf(Manifest.permission.CAMERA), REQUEST_CAPTURE_VIDEO_PERMISSIONS)
		}
	}

	override fun onDeleteMedia(mediaItem: PLocalMedia) {
		viewModel.removeMedia(mediaItem)
	}

	override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		super.onActivityResult(requestCode, resultCode, data)

		// Cancelled or failed results are ignored, so nothing is attached.
		if (resultCode != Activity.RESULT_OK) return

		when (requestCode) {
			REQUEST_PICK_IMAGES -> handleImagePickResult(data)
			REQUEST_CAPTURE_IMAGE -> handleCapturedImage()
			REQUEST_PICK_VIDEOS -> handleVideoPickResult(data)
			REQUEST_CAPTURE_VIDEO -> handleCapturedVideo(data)
		}
	}

	/**
	 * Photo capture returns no data here; the image is written to the URI passed as EXTRA_OUTPUT,
	 * which is read back from cameraUriLive, and nothing is attached if it is null.
	 */
	private fun handleCapturedImage() {
		viewModel.cameraUriLive.value?.let { uri ->
			viewModel.attachMedia(PLocalMedia.Image(localPath = uri))
		}
	}

	private fun handleCapturedVideo(data: Intent?) {
		// Video capture returns the recorded file's URI in the result intent; without it nothing
		// is attached.
		data?.data?.let {
			viewModel.attachMedia(PLocalMedia.Video(localPath = it))
		}
	}

	/**
	 * Multi-select results arrive as clipData and single picks as data. A multi-select batch is
	 * rejected whole if it would pass the cap, e.g. 2 attached, cap 5 and 4 picked gives 6 > 5, so
	 * a message is shown and nothing is added. A single pick skips this check.
	 */
	private fun handleImagePickResult(data: Intent?) {
		var newCount = 0
		if (data != null) {
			if (data.clipData != null) {
				newCount = data.clipData!!.itemCount + viewModel.mediaFirstCount
				if (newCount > viewModel.affiliateFirstCount) {
					showMessage(
						getString(
							R.string.write_course_review_media_exceed_count_dialog_message,
							resources.getQuantityString(R.plurals.photos, viewModel.affiliateFirstCount, viewModel.affiliateFirstCount)
						)
					)
					return
				}
				var currentUri: Uri? = null
				for (i in 0 until data.clipData!!.itemCount) {
					currentUri = data.clipData!!.getItemAt(i).uri
					addImage(currentUri)
				}
			} else if (data.data != null) {
				addImage(data.data!!)
			}
		}
	}

	/**
	 * Same cap rule as images, but each video is then checked for duration on its own, so part of
	 * an accepted batch can still be refused.
	 */
	private fun handleVideoPickResult(data: Intent?) {
		if (data != null) {
			if (data.clipData != null) {
				val newCount = data.clipData!!.itemCount + viewModel.mediaSecondCount
				if (newCount > viewModel.affiliateSecondCount) {
					showMessage(
						getString(
							R.string.write_course_review_media_exceed_count_dialog_message,
							resources.getQuantityString(R.plurals.videos, viewModel.affiliateSecondCount, viewModel.affiliateSecondCount)
						)
					)
					return
				}
				var currentUri: Uri
				for (i in 0 until data.clipData!!.itemCount) {
					currentUri = data.clipData!!.getItemAt(i).uri
					addVideo(currentUri)
				}
			} else if (data.data != null) {
				addVideo(data.data!!)
			}
		}
	}

	private fun addImage(uri: Uri) {
		viewModel.attachMedia(PLocalMedia.Image(localPath = uri))
	}

	private fun addVideo(uri: Uri) {
		// An over-long video shows a dialog naming the limit instead of being attached.
		if (!isVideoWithinLimit(uri, viewModel.videoTimeLimit)) {
			val title = getString(R.string.write_course_review_media_video_exceed_duration_dialog_title)
			val message = getString(R.string.write_course_review_media_video_exceed_duration_dialog_message, viewModel.videoTimeLimit)
			showDialog(title, message, primaryButton = DialogButton(R.string.ok))
		} else {
			viewModel.attachMedia(PLocalMedia.Video(localPath = uri))
		}
	}

	/**
	 * Treats the duration as milliseconds and uses integer division, e.g. 30999 ms becomes 30 s
	 * and passes a 30 s limit; an unknown duration returns false and is refused like an over-long
	 * one.
	 */
	private fun isVideoWithinLimit(videoUri: Uri, limitInSeconds: Int): Boolean {
		val duration = MediaUtils.getVideoDuration(videoUri, requireContext()) ?: return false
		return duration.toLong() / 1_000 <= limitInSeconds
	}

	/**
	 * Passes current counts and caps for both kinds to the sheet.
	 */
	private fun showMediaActionsSheet() {
		navigate(
			WriteCourseReviewFragmentDirections.actionToMediaActions(
				viewModel.mediaFirstCount,
				viewModel.affiliateFirstCount,
				viewModel.mediaSecondCount,
				viewModel.affiliateSecondCount
			)
		)
	}
	//endregion

	//region Permissions
	private fun hasCameraPermission(): Boolean {
		// A detached fragment has no context; the null result is not PERMISSION_GRANTED, so this
		// returns false.
		return context?.let { ContextCompat.checkSelfPermission(it, Manifest.permission.CAMERA) } == PackageManager.PERMISSION_GRANTED
	}

	private fun hasStoragePermission(): Boolean {
		return context?.let { ContextCompat.checkSelfPermission(it, Manifest.permission.READ_EXTERNAL_STORAGE) } == PackageManager.PERMISSION_GRANTED
	}

	override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
		// Any granted entry counts as granted; an empty result array, as from an interrupted
		// request, counts as denied.
		val permissionGranted = grantResults.any { it == PackageManager.PERMISSION_GRANTED }
		when (requestCode) {
			REQUEST_PICK_IMAGES_PERMISSIONS, REQUEST_PICK_VIDEOS_PERMISSIONS -> if (permissionGranted) {
				onGalleryPermissionGranted(requestCode)
			} else {
				showGalleryPermissionDenied()
			}
			REQUEST_CAPTURE_IMAGE_PERMISSIONS, REQUEST_CAPTURE_VIDEO_PERMISSIONS -> if (permissionGranted) {
				onCameraPermissionGranted(requestCode)
			} else {
				showCameraPermissionDenied()
			}
		}

	}

	private fun showGalleryPermissionDenied() {
		showDialog(
			titleRes = R.string.write_course_review_gallery_permission_denied_dialog_title,
			messageRes = R.string.write_course_review_gallery_permission_denied_dialog_message,
			secondaryButton = DialogButton(R.string.ok)
		)
	}

	private fun showCameraPermissionDenied() {
		showDialog(
			titleRes = R.string.write_course_review_camera_permission_denied_dialog_title,
			messageRes = R.string.write_course_review_camera_permission_denied_dialog_message,
			secondaryButton = DialogButton(R.string.ok)
		)
	}

	private fun onCameraPermissionGranted(requestCode: Int) {
		when (requestCode) {
			REQUEST_CAPTURE_IMAGE_PERMISSIONS -> launchCamera()
			REQUEST_CAPTURE_VIDEO_PERMISSIONS -> launchVideoCapture()
		}
	}

	private fun onGalleryPermissionGranted(requestCode: Int) {
		when (requestCode) {
			REQUEST_PICK_IMAGES_PERMISSIONS -> launchImagePicker()
			REQUEST_PICK_VIDEOS_PERMISSIONS -> launchVideoPicker()
		}
	}

	//endregion

	//region Capture image and video

	private fun launchCamera() {
		val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
		// The view model supplies the output URI, which handleCapturedImage later reads back
		// through cameraUriLive.
		intent.putExtra(MediaStore.EXTRA_OUTPUT, viewModel.requestCameraUri())
		try {
			startActivityForResult(intent, REQUEST_CAPTURE_IMAGE)
		} catch (e: ActivityNotFoundException) {
			showCameraNotSupported(e)
		}
	}

	private fun launchVideoCapture() {
		val intent = Intent(MediaStore.ACTION_VIDEO_CAPTURE)
		// Uses the same limit that addVideo applies to picked videos, so the camera stops
		// recording at that many seconds.
		intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, viewModel.videoTimeLimit)
		try {
			startActivityForResult(
				intent,
				REQUEST_CAPTURE_VIDEO
			)
		} catch (e: ActivityNotFoundException) {
			showCameraNotSupported(e)
		}
	}

	/**
	 * Reached when no installed app handles the capture intent; it logs and shows a message
	 * instead of crashing.
	 */
	private fun showCameraNotSupported(e: ActivityNotFoundException) {
		Log.e("WriteCourseReview", "Error opening Camera", e)
		showMessage(R.string.write_course_review_camera_not_supported_error)
	}

	//endregion

	//region Pick image and video

	private fun launchImagePicker() {
		val intent = Intent(Intent.ACTION_GET_CONTENT)
		intent.type = "image/*"
		// Multi-select is offered only if more than one slot remains, e.g. cap 5 with 4 attached
		// leaves 1, so the picker allows one item.
		val maxAllowedCount = viewModel.affiliateFirstCount - viewModel.mediaFirstCount
		if (maxAllowedCount > 1) {
			intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
		}
		try {
			startActivityForResult(intent, REQUEST_PICK_IMAGES)
		} catch (e: ActivityNotFoundException) {
			showGalleryNotSupported(e)
		}
	}

	private fun launchVideoPicker() {
		val intent = Intent(Intent.ACTION_GET_CONTENT)
		intent.type = "video/*"
		val maxAllowedCount = viewModel.affiliateSecondCount - viewModel.mediaSecondCount
		if (maxAllowedCount > 1) {
			intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
		}
		try {
			startActivityForResult(intent, REQUEST_PICK_VIDEOS)
		} catch (e: ActivityNotFoundException) {
			showGalleryNotSupported(e)
		}
	}

	private fun showGalleryNotSupported(e: ActivityNotFoundException) {
		Log.e("WriteCourseReview", "Error opening Gallery", e)
		showMessage(R.string.write_course_review_gallery_not_supported_error)
	}
	//endregion


	private fun handleError(pError: PError) {
		// An Unauthorized error sends the user to the sign-in wall instead of showing a message.
		if (pError is PError.Unauthorized) {
			navigateToLogin()
		} else {
			showError(pError)
		}
	}

	// Messages and dialogs of this screen go through the base class's error and dialog helpers.
	private fun showMessage(message: String) = showError(message)

	private fun showMessage(@StringRes messageRes: Int) = showError(messageRes)

	private fun showDialog(@StringRes titleRes: Int, @StringRes messageRes: Int,
						   primaryButton: DialogButton? = null, secondaryButton: DialogButton? = null) =
		showDialog(titleRes, messageRes, positiveButton = primaryButton, negativeButton = secondaryButton)

	private fun showDialog(title: String, message: String, primaryButton: DialogButton? = null) =
		showDialog(title, message, positiveButton = primaryButton, negativeButton = null)

	private fun navigate(directions: NavDirections) = navigateTo(directions)

	private fun navigateToLogin() = openSignInWall()

	/**
	 * Analytics calls go to the base class's session, through the three extension wrappers below.
	 */
	private val analyticsTracker get() = session

	private fun AnalyticsTracker.trackReviewStarted(slug: String, name: String, zipCode: String?) =
		trackCourseReviewStarted(slug, name, zipCode)

	private fun AnalyticsTracker.trackReviewSubmitted(slug: String, name: String, zipCode: String?) =
		trackCourseReviewAdded(slug, name, zipCode)

	private fun AnalyticsTracker.trackReviewError(slug: String, name: String, zipCode: String?) =
		trackCourseReviewSubmissionFailed(slug, name, zipCode)

	/**
	 * Media upload depends on the course reviews media upload flag.
	 */
	private val FeatureFlags.allowsMedia get() = isCourseReviewsMediaUploadEnabled

	/**
	 * Routes duration lookup to the Uri extension; a null result means unknown duration.
	 */
	private object MediaUtils {
		fun getVideoDuration(uri: Uri, context: Context) = uri.getVideoDuration(context)
	}

	companion object {
		/**
		 * Activity result codes; they reuse values 1 to 4 from the permission codes below, but the
		 * two arrive in separate callbacks and do not collide.
		 */
		private const val REQUEST_CAPTURE_IMAGE = 1
		private const val REQUEST_PICK_IMAGES = 2
		private const val REQUEST_CAPTURE_VIDEO = 3
		private const val REQUEST_PICK_VIDEOS = 4

		private const val REQUEST_CAPTURE_IMAGE_PERMISSIONS = 1
		private const val REQUEST_PICK_IMAGES_PERMISSIONS = 2
		private const val REQUEST_CAPTURE_VIDEO_PERMISSIONS = 3
		private const val REQUEST_PICK_VIDEOS_PERMISSIONS = 4

	}

}
