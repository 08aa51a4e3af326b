/*
 * Shows a course's reviews with a rating header, a sort sheet, a write-review button and
 * per-review actions, and forwards user actions to CourseReviewsViewModel. onCreate starts the
 * view model with the navigation arguments, and observeData connects its LiveData streams to the
 * views: loading, errors, the rating header, the review list and its list state. Clicks from the
 * adapter, the buttons and the bottom sheets call view-model methods, and the results come back as
 * events through the same observers, such as a share link opening a chooser or a signed-in event
 * opening the write-review screen. Child sheets and screens are built by a fragment factory so
 * that each one gets this fragment as its listener.
 */
package com.ixrivik.app.presentation.screens.course.reviews

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.annotation.StyleRes
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.ixrivik.app.R
import com.ixrivik.app.ui.common.FeatureFlags
import com.ixrivik.app.domain.model.CourseReviewOrder
import com.ixrivik.app.presentation.common.base.NewBaseFragment
import com.ixrivik.app.presentation.common.model.DialogButton
import com.ixrivik.app.presentation.common.model.PCourseReview
import com.ixrivik.app.presentation.common.model.PError
import com.ixrivik.app.presentation.common.model.PRating
import com.ixrivik.app.presentation.common.model.PRemoteMedia
import com.ixrivik.app.presentation.screens.course.reviews.actions.CourseReviewActionsBottomSheet
import com.ixrivik.app.presentation.screens.course.reviews.adapter.CourseReviewAdapter
import com.ixrivik.app.presentation.screens.course.reviews.sort.CourseReviewsOrderBottomSheet
import com.ixrivik.app.presentation.screens.course.reviews.write.WriteCourseReviewFragment
import com.ixrivik.app.presentation.screens.media.MediaViewerActivity
import com.ixrivik.app.presentation.views.HorizontalMarginDivider
import com.ixrivik.app.presentation.views.state.ListViewState
import com.ixrivik.app.util.openInBrowser
import com.ixrivik.app.util.setSafeOnClickListener as onClick
import com.ixrivik.app.util.toPresentation
import kotlinx.android.synthetic.main.fragment_course_reviews.*
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Implements the listener interfaces of the review adapter, the order sheet, the write-review
 * screen and the review-actions sheet. This lets each of them report back to this fragment
 * directly.
 */
class CourseReviewsFragment : NewBaseFragment(), CourseReviewAdapter.ReviewActionListener,
    CourseReviewsOrderBottomSheet.OrderSelectionListener, WriteCourseReviewFragment.ReviewSubmittedListener,
    CourseReviewActionsBottomSheet.ActionListener {

    override fun getLayoutResId(): Int {
        return R.layout.fragment_course_reviews
    }

    override fun getAnalyticsScreenName(): String {
        return "Course Reviews"
    }

    /**
     * Stays null until setupRecyclerView runs from initViews. Observers and lifecycle callbacks
     * therefore reach the adapter with safe calls, and anything that fires earlier is skipped.
     */
    private var adapter: CourseReviewAdapter? = null

    /**
     * The fragment manager uses this factory to recreate fragments by class name, including after
     * a restore. Mapping the three child classes here hands each new instance this fragment as its
     * listener. Any other class name falls back to the default no-argument construction.
     */
    override val fragmentFactory: FragmentFactory = object : FragmentFactory() {
        override fun instantiate(classLoader: ClassLoader, className: String): Fragment {
            return when (className) {
                CourseReviewsOrderBottomSheet::class.qualifiedName -> CourseReviewsOrderBottomSheet(this@CourseReviewsFragment)
                WriteCourseReviewFragment::class.qualifiedName -> WriteCourseReviewFragment(this@CourseReviewsFragment)
                CourseReviewActionsBottomSheet::class.qualifiedName -> CourseReviewActionsBottomSheet(this@CourseReviewsFragment)
                else -> super.instantiate(classLoader, className)
            }
        }
    }

    private val viewModel: CourseReviewsViewModel by viewModel()
    private val navArgs: CourseReviewsFragmentArgs by navArgs()
    private val analytics: FeatureFlags by inject()

    override fun observeData() {
        super.observeData()
        viewModel.loading.observe(viewLifecycleOwner) { lv_reviews_loading.isVisible = it }
        // An Unauthorized error opens the sign-in wall instead of a message. Every other error is
        // shown through the base class's showError.
        viewModel.error.observe(viewLifecycleOwner) {
            if (it is PError.Unauthorized) {
                openSignInWall()
            } else {
                showError(it)
            }
        }
        // The view model emits this after checkSignedIn, which starts from the write-review
        // button. Despite the name, openCourseDetails navigates to the write-review screen.
        viewModel.signedInEvent.observe(viewLifecycleOwner) { openCourseDetails() }
        viewModel.ratingText.observe(viewLifecycleOwner) { tv_title.text = getString(R.string.course_reviews_screen_title, it) }
        viewModel.ratingValue.observe(viewLifecycleOwner) { updateRatingHeader(it) }

        viewModel.reviews.observe(viewLifecycleOwner) { adapter?.submitList(it) }
        // Sets which of the empty view, loading view and list are visible for each paging state,
        // and updates the review count text.
        viewModel.networkState.observe(viewLifecycleOwner) {
            when (it) {
                is ListViewState.EmptyState -> {
                    elv_empty_reviews.isVisible = true
                    lv_reviews_loading.isVisible = false
                    rv_course_reviews.isVisible = false
                    // The empty state forces the count to zero. It does not wait for a totalCount
                    // from the server.
                    tv_course_reviews_count.text = resources.getQuantityString(R.plurals.reviews, 0, 0)
                }
                is ListViewState.ErrorState -> {
                    showReviewList()
                    val error = it.throwable.toPresentation(R.string.course_reviews_no_reviews_error_message)
                    showError(error)
                }
                is ListViewState.LoadingState -> {
                    // During a pull-to-refresh, the swipe spinner already shows progress. Skipping
                    // this block keeps the list on screen instead of also showing the centre
                    // loader.
                    if (!srl_refresh_reviews.isRefreshing) {
                        elv_empty_reviews.isVisible = false
                        lv_reviews_loading.isVisible = true
                        rv_course_reviews.isVisible = true
                    }
                }
                is ListViewState.FetchingState -> showReviewList()
                is ListViewState.ContentState -> {
                    showReviewList()
                    // If totalCount is null, the count text keeps whatever it showed before. For
                    // example, a count of 12 selects the plural form for 12 and inserts 12 into
                    // it.
                    it.totalCount?.let { count ->
                        tv_course_reviews_count.text = resources.getQuantityString(R.plurals.reviews, count, count)
                    }
                }
            }
            // Any state other than LoadingState ends a pull-to-refresh. This includes errors, so a
            // failed reload still stops the spinner.
            if (it != ListViewState.LoadingState) {
                srl_refresh_reviews.isRefreshing = false
            }
        }

        viewModel.reportedEvent.observe(viewLifecycleOwner) { showReportSuccess() }
        viewModel.markedHelpfulEvent.observe(viewLifecycleOwner) { showMarkHelpfulSuccess() }
        viewModel.reviewable.observe(viewLifecycleOwner) { isVisible -> updateWriteButton(isVisible) }
        viewModel.shareLink.observe(viewLifecycleOwner) { shareReview(it.first, it.second) }
        // The featured-tag link needs both the analytics flag to be on and a non-null tag rating.
        // If either is missing, the link is set to GONE so it takes no layout space.
        viewModel.tagRating.observe(viewLifecycleOwner) {
            val view = ll_featured_tag_link
            if (analytics.isFeaturedTagEnabled && it != null) {
                view.visibility = View.VISIBLE
                Glide.with(view.context).load(it.icon.url).into(iv_featured_tag_icon)
                tv_featured_tag_link.text = getString(R.string.course_reviews_featured_tag_link_title, it.text)
            } else {
                view.visibility = View.GONE
            }
        }
    }

    private fun showMarkHelpfulSuccess() {
        showTextDialog(
            R.string.course_reviews_mark_helpful_success_title,
            R.string.course_reviews_mark_helpful_success_message,
            DialogButton(R.string.ok)
        )
    }

    private fun showTextDialog(titleRes: Int, messageRes: Int, button: DialogButton) =
        showDialog(titleRes, messageRes, positiveButton = button)

    private fun showReportSuccess() {
        showTextDialog(
            R.string.course_reviews_report_success_title,
            R.string.course_reviews_report_success_message,
            DialogButton(R.string.ok)
        )
    }

    /**
     * Does nothing if the course has not loaded yet. Otherwise it passes the course id, slug, name
     * and zip code to the write-review destination.
     */
    private fun openCourseDetails() {
        viewModel.course.value?.let { course ->
            navigateTo(
                CourseReviewsFragmentDirections.actionToWriteCourseReview(
                    course.id,
                    course.slug,
                    course.name,
                    course.zipCode
                )
            )
        }
    }

    /**
     * Opens another instance of this screen for the same course, filtered by the tag's id. That
     * instance's onCreate passes the id to viewModel.start as tagRatingId.
     */
    private fun openTagReviews(tag: PRating.PTagRating) {
        viewModel.course.value?.let { course ->
            navigateTo(CourseReviewsFragmentDirections.actionToCourseReviewsFragment(course, tag.id))
        }
    }

    /**
     * A null rating hides the rating text. It also switches the count text to a different text
     * appearance, so the count is styled to stand alone.
     */
    private fun updateRatingHeader(rating: Float?) {
        rating?.let {
            tv_course_rating.text = getString(R.string.course_reviews_header_rating_format, it)
            tv_course_rating.isVisible = true
            applyRatingStyle(R.style.TextAppearance_Rating_Count)
        } ?: run {
            tv_course_rating.isVisible = false
            applyRatingStyle(R.style.TextAppearance_Reviews_RatingCount)
        }
    }

    /**
     * API 23 and later has the one-argument setTextAppearance. Older versions need the deprecated
     * overload that takes a Context.
     */
    private fun applyRatingStyle(@StyleRes textAppearance: Int) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            tv_course_reviews_count.setTextAppearance(textAppearance)
        } else {
            @Suppress("DEPRECATION")
            tv_course_reviews_count.setTextAppearance(context, textAppearance)
        }
    }

    private fun updateWriteButton(isVisible: Boolean) {
        btn_write_review.isVisible = isVisible
    }

    private fun showReviewList() {
        elv_empty_reviews.isVisible = false
        lv_reviews_loading.isVisible = false
        rv_course_reviews.isVisible = true
    }

    /**
     * setupRecyclerView must run before any list data arrives, because reviews are submitted
     * through the adapter field it assigns.
     */
    override fun initViews() {
        setupRecyclerView()
        ll_featured_tag_link.onClick { onFeaturedTagClicked() }
        btn_filters.onClick { onFilterClicked() }
        btn_write_review.onClick { onWriteReviewClicked() }
        srl_refresh_reviews.setOnRefreshListener { viewModel.reloadReviews() }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Runs in onCreate instead of on view creation, so the start call happens once per
        // fragment instance. View recreations, such as returning from the back stack, do not
        // repeat it.
        viewModel.start(navArgs.course, navArgs.tagRatingId, navArgs.highlightedReview)
    }

    override fun onDestroy() {
        super.onDestroy()
        adapter?.videoPlayer?.release()
    }

    override fun onPause() {
        super.onPause()
        adapter?.videoPlayer?.pause()
    }

    /**
     * The filter menu item and btn_filters both open the same sort sheet.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.menu_filter -> {
                openSortSheet()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    private fun onWriteReviewClicked() {
        viewModel.checkSignedIn()
    }

    private fun onFilterClicked() {
        openSortSheet()
    }

    private fun onFeaturedTagClicked() {
        viewModel.tagRating.value?.let { openTagReviews(it) }
    }

    private fun openSortSheet() {
        // Passes the current order by enum name. The sheet can then mark that order as selected,
        // and its choice comes back through onOrderSelected.
        navigateTo(CourseReviewsFragmentDirections.actionToCourseReviewsOrderBottomSheet(viewModel.order.name))
    }

    private fun setupRecyclerView() {
        rv_course_reviews.apply {
            layoutManager = LinearLayoutManager(context)
            // The same adapter instance is set on the RecyclerView and stored in the fragment
            // field, so the observers and lifecycle callbacks use the adapter that the list shows.
            adapter = CourseReviewAdapter(context, this@CourseReviewsFragment).also { this@CourseReviewsFragment.adapter = it }
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    // Reacts only to the settling phase of a fling. Plain drags and the idle state
                    // leave the video player alone.
                    if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
                        this@CourseReviewsFragment.adapter?.videoPlayer?.pause()
                    }
                }
            })
            addItemDecoration(HorizontalMarginDivider(context, R.drawable.divider_line))
        }
    }

    /**
     * setOrder in the view model applies the order picked in the sort sheet.
     */
    override fun onOrderSelected(order: CourseReviewOrder) {
        viewModel.order = order
    }

    override fun onMoreClicked(review: PCourseReview) {
        navigateTo(CourseReviewsFragmentDirections.actionToReviewActionsBottomSheet(review.id))
    }

    override fun onShareClicked(review: PCourseReview) {
        viewModel.shareReview(review)
    }

    /**
     * Analytics events identify the course by the navigation argument, not by viewModel.course.
     * They therefore work even before the course has loaded.
     */
    override fun onMediaSelected(reviewId: Int) {
        val course = navArgs.course
        session.trackCourseReviewVideoPlayClicked(reviewId, course.name, course.slug, course.zipCode)
    }

    override fun onImageClicked(reviewId: Int, selectedItem: PRemoteMedia.Image, mediaItems: List<PRemoteMedia>) {
        session.trackCourseReviewPhotoClicked(reviewId, navArgs.course.name, navArgs.course.slug, navArgs.course.zipCode)
        openMediaViewer(selectedItem, mediaItems)
    }

    override fun onVideoClicked(
        reviewId: Int,
        selectedItem: PRemoteMedia.Video,
        mediaItems: List<PRemoteMedia>,
        startTimeMs: Long
    ) {
        session.trackCourseReviewVideoFullscreenClicked(reviewId, navArgs.course.name, navArgs.course.slug, navArgs.course.zipCode)
        openMediaViewer(selectedItem, mediaItems, startTimeMs)
    }

    /**
     * startTimeMs defaults to 0 for images, so the media viewer starts them without a video
     * offset. If the fragment is detached and has no context, nothing is opened.
     */
    private fun openMediaViewer(selectedItem: PRemoteMedia, mediaItems: List<PRemoteMedia>, startTimeMs: Long = 0) {
        context?.let {
            startActivity(MediaViewerActivity.createIntent(it, selectedItem, mediaItems, startTimeMs))
        }
    }

    /**
     * Reloads the reviews to show the new one, and reloads the course so its rating and review
     * details are refreshed too.
     */
    override fun onReviewSubmitted() {
        viewModel.reloadReviews()
        viewModel.loadCourse()
    }

    /**
     * Reviews without a punch-out URL ignore the click. The browser needs a live activity to open
     * the URL.
     */
    override fun onProviderLogoClicked(review: PCourseReview) {
        review.punchOutUrl?.let { url ->
            activity?.openInBrowser(url)
        }
    }

    /**
     * Only a successful result with request code 333 reloads the course. Every other result is
     * ignored here.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 333) {
                viewModel.loadCourse()
            }
        }
    }

    /**
     * Logs the share to analytics first, then offers the text to any app that accepts plain-text
     * ACTION_SEND, through a system chooser.
     */
    private fun shareReview(reviewId: Int, text: String) {
        trackShare(reviewId)

        val shareIntent = Intent().apply {
            action = Intent.ACTION_SEND
            putExtra(Intent.EXTRA_TEXT, text)
            type = "text/plain"
        }

        startActivity(Intent.createChooser(shareIntent, getString(R.string.course_reviews_share_title)))
    }

    private fun trackShare(reviewId: Int) {
        val course = navArgs.course

        session.trackCourseReviewShared(reviewId, course.name, course.slug, course.zipCode)
    }

    /**
     * Both helpful votes go through markReviewHelpful, with the flag telling them apart. The view
     * model's markedHelpfulEvent then shows the success dialog.
     */
    override fun onMarkHelpful(reviewId: Int) {
        viewModel.markReviewHelpful(reviewId, true)
    }

    override fun onMarkNotHelpful(reviewId: Int) {
        viewModel.markReviewHelpful(reviewId, false)
    }

    /**
     * After the report, the view model's reportedEvent triggers showReportSuccess.
     */
    override fun onReport(reviewId: Int) {
        viewModel.reportReview(reviewId)
    }

}
