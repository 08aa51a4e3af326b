/*
 * Shows one course's detail screen and leaves the state to CourseDetailViewModel. onCreate seeds
 * the view model from the navigation arguments. observeData binds each LiveData either to a view
 * or to a navigation step, and initViews wires the buttons to view-model toggles and places two
 * child fragments. The fragment reads the view model's current LiveData values to decide which way
 * a toggle goes, and passes the id, slug, name and zip code on to the next screen. Alerts made in
 * CreateAlertBottomSheet come back through the Listener callbacks, and the custom fragmentFactory
 * keeps that link by building the sheet with this fragment.
 */
package com.ixrivik.app.presentation.screens.course.detail

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import androidx.navigation.fragment.navArgs
import com.google.android.material.button.MaterialButton
import com.ixrivik.app.R
import com.ixrivik.app.R.id as ViewIds
import com.ixrivik.app.ui.common.FeatureFlags
import com.ixrivik.app.util.setSafeOnClickListener as onClick
import com.ixrivik.app.presentation.common.base.NewBaseFragment
import com.ixrivik.app.presentation.common.model.PCourse
import com.ixrivik.app.presentation.common.model.PCourseReview
import com.ixrivik.app.presentation.common.model.PDeepLink
import com.ixrivik.app.presentation.common.model.PError
import com.ixrivik.app.presentation.screens.alerts.create.CreateAlertBottomSheet
import com.ixrivik.app.presentation.screens.course.detail.info.CourseInfoFragment
import com.ixrivik.app.presentation.screens.course.detail.teetimeslots.TeeTimeSlotsFragment
import com.ixrivik.app.presentation.views.LoadingView
import com.ixrivik.app.presentation.views.imagescarousel.CourseImagesCarousel
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.util.Date

class CourseDetailFragment : NewBaseFragment(), CreateAlertBottomSheet.Listener {

    private val viewModel: CourseDetailViewModel by viewModel()
    private val navArgs: CourseDetailFragmentArgs by navArgs()
    /**
     * Read for two things: the price-alerts flag, which gates the alert button's visibility, and
     * the VIP-membership flag, which is passed to initialize.
     */
    private val settings: FeatureFlags by inject()

    override fun getLayoutResId() = R.layout.fragment_course_detail

    override fun getAnalyticsScreenName() = "Course Tee Time Slots"

    /**
     * Builds CreateAlertBottomSheet with this fragment as its listener whenever the fragment
     * manager instantiates it by class name, including when it is recreated from saved state.
     * Every other class falls back to the default construction.
     */
    override val fragmentFactory: FragmentFactory =
        object : FragmentFactory() {

            override fun instantiate(classLoader: ClassLoader, className: String): Fragment =
                when (className) {
                    CreateAlertBottomSheet::class.qualifiedName -> CreateAlertBottomSheet(this@CourseDetailFragment)
                    else -> super.instantiate(classLoader, className)
                }
        }

    override fun observeData() {
        super.observeData()

        /** Observe view model fields to show content and update views */
        viewModel.courseLoadedLiveData.observe(viewLifecycleOwner) { isInitialized ->
            val visibility = if (isInitialized) View.VISIBLE else View.GONE
            // The buttons and the course container stay hidden until the view model reports the
            // course as loaded. The alert button is only changed when price alerts are enabled;
            // otherwise it keeps the visibility the layout gives it.
            requireView().findViewById<MaterialButton>(ViewIds.btn_course_view_toggle).visibility = visibility
            requireView().findViewById<MaterialButton>(ViewIds.btn_favorite).visibility = visibility
            if (settings.isPriceAlertsEnabled) {
                requireView().findViewById<MaterialButton>(ViewIds.btn_alert).visibility = visibility
            }
            requireView().findViewById<FrameLayout>(ViewIds.fl_course_container).visibility = visibility
        }
        // Destructures slug, name and zip code from the link, and sends a missing slug or name to
        // analytics as an empty string.
        viewModel.courseLinkLiveData.observe(viewLifecycleOwner) { (slug, name, zipCode) ->
            session.trackCourseView(slug ?: "", name ?: "", zipCode)
        }
        viewModel.loadingLiveData.observe(viewLifecycleOwner) { isLoading ->
            requireView().findViewById<LoadingView>(ViewIds.lv_course).visibility = if (isLoading) View.VISIBLE else View.GONE
        }
        viewModel.errorLiveData.observe(viewLifecycleOwner) { error ->
            if (error is PError.Unauthorized) {
                // An Unauthorized error with code 1 opens the sign-in wall, and code 2 opens the
                // subscription wall with the alerts subtitle. Any other code is dropped without
                // showing anything, while every error that is not Unauthorized goes to showError.
                when (error.code) {
                    1 -> openSignInWall()
                    2 -> showSubscriptionWall(getString(R.string.subscription_wall_alerts_sub_title))
                    else -> { /** no-op **/ }
                }
            } else {
                showError(error)
            }
        }
        viewModel.favoriteStateLiveData.observe(viewLifecycleOwner) { isFavorite ->
            requireView().findViewById<MaterialButton>(ViewIds.btn_favorite).isSelected = isFavorite
        }
        viewModel.hasAlertLiveData.observe(viewLifecycleOwner) { hasAlert ->
            requireView().findViewById<MaterialButton>(ViewIds.btn_alert).isSelected = hasAlert
        }
        viewModel.imagesLiveData.observe(viewLifecycleOwner) { photos ->
            requireView().findViewById<CourseImagesCarousel>(ViewIds.course_images_carousel).images = photos
        }
        viewModel.nameLiveData.observe(viewLifecycleOwner) { name ->
            requireView().findViewById<TextView>(ViewIds.tv_course_name).text = name
        }
        // The flag names which pane is shown, and updateViewToggle swaps the panes and relabels
        // the button to match.
        viewModel.priceVisibleLiveData.observe(viewLifecycleOwner) { isCourseInfoVisible ->
            updateViewToggle(isCourseInfoVisible)
        }

        /** Observe view model events to kick off interactions */
        viewModel.alertAddedLiveData.observe(viewLifecycleOwner) {
            // Event observers start navigation: a successful alert add opens price selection with
            // the course id and the minimum rate.
            navigateToCourseLocation()
        }
        // Opens the reviews screen with the selected tag but no highlighted review, unlike the
        // deep-link path, which can pass one.
        viewModel.tagSelectedLiveData.observe(viewLifecycleOwner) { (course, tagId) ->
            navigateToHighlightedReview(
                course,
                tagId,
                null
            )
        }
        viewModel.writeReviewLiveData.observe(viewLifecycleOwner) {
            navigateToCourseReviewList()
        }
        // A photo event opens the advanced filter sheet, seeded with the minimum rate as the price
        // template.
        viewModel.photoLiveData.observe(viewLifecycleOwner) {
            navigateToTeeTimes()
        }
    }

    override fun initViews() {
        super.initViews()

        /** Toggle the view to display the course info or tee times */
        requireView().findViewById<MaterialButton>(ViewIds.btn_course_view_toggle).setOnClickListener {
            // This uses a plain listener, whereas the favorite and alert buttons use
            // setSafeOnClickListener, imported as onClick.
            toggleCourseView()
        }

        /** Toggle the desire to follow this course */
        requireView().findViewById<MaterialButton>(ViewIds.btn_favorite).onClick {
            toggleFavorite()
        }

        /** Toggle the desire to be notified of availability */
        requireView().findViewById<MaterialButton>(ViewIds.btn_alert).onClick {
            toggleAlert()
        }

        /** Insert the tee time slots fragment into the view */
        val teeTimeSlotsFragmentTransactionExtensions = TeeTimeSlotsFragment.newInstance()
        // replace keeps a single child in each container. Both child fragments are created here,
        // and toggling later only changes the visibility of their containers.
        childFragmentManager.beginTransaction().replace(R.id.fcv_tee_time_slots, teeTimeSlotsFragmentTransactionExtensions).commit()

        /** Insert the course info fragment into the view */
        val courseInfoFragmentTransactionExtensions = CourseInfoFragment.newInstance()
        childFragmentManager.beginTransaction().replace(R.id.fcv_course_info, courseInfoFragmentTransactionExtensions).commit()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs on every creation, including after a state restore; selectedDate is treated as
        // epoch milliseconds and turned into a Date.
        viewModel.initialize(navArgs.courseId, Date(navArgs.selectedDate), settings.isVipMembershipEnabled)
        // Players, holes and the deep link are applied only on first creation, so a restored
        // fragment neither re-applies them nor navigates again. For example, with only
        // selectedHoles set, setPlayersAndHoles(null, holes) is called.
        if (savedInstanceState == null && (navArgs.selectedPlayers != null || navArgs.selectedHoles != null)) {
            viewModel.setPlayersAndHoles(navArgs.selectedPlayers, navArgs.selectedHoles)
        }
        if (savedInstanceState == null) {
            navArgs.reviewsDeepLink?.let { deepLink ->
                handleDeepLink(deepLink)
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Reloads the slots each time the fragment starts, so returning from another screen
        // refreshes them.
        viewModel.reloadTeeTimeSlots()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // drop the pending action when request 333 did not succeed
        if (requestCode == 333 && resultCode != Activity.RESULT_OK) {
            viewModel.clearPendingAction()
        }
    }

    override fun onAlertCreated(alertId: Int) {
        // Hands the new alert id from the sheet to the view model; the alert button's selected
        // state follows hasAlertLiveData, not this call.
        viewModel.setAlertId(alertId)
    }

    override fun onError(error: PError) {
        showError(error)
    }

    /**
     * Actions
     */
    private fun handleDeepLink(deepLink: PDeepLink) {
        // Only course-review links act here, opening the reviews screen with the linked tag and
        // review highlighted; other link types are ignored.
        when (deepLink) {
            is PDeepLink.CourseReviewsLink -> {
                navigateToHighlightedReview(
                    deepLink.course,
                    deepLink.highlightedReviewTagId,
                    deepLink.highlightedReview
                )
            }
            else -> {
                /** no-op **/
            }
        }
    }

    private fun navigateToHighlightedReview(course: PCourse, tagRatingId: String?, highlightedReview: PCourseReview?) {
        navigateTo(CourseDetailFragmentDirections.toCourseReviewsFragment(course, tagRatingId, highlightedReview))
    }

    private fun navigateToCourseLocation() {
        /** Transition to the price selection screen **/
        navigateTo(
            CourseDetailFragmentDirections.toPriceSelection(
                viewModel.getCourseId(),
                viewModel.getMinRate()
            )
        )
    }

    private fun navigateToCourseReviewList() {
        // Opens the write-review screen; a missing slug or a name not yet loaded is passed as an
        // empty string.
        navigateTo(
            CourseDetailFragmentDirections.toWriteCourseReviewFragment(
                viewModel.getCourseId(),
                viewModel.getSlug() ?: "",
                viewModel.nameLiveData.value ?: "",
                viewModel.getZipCode()
            )
        )
    }

    private fun navigateToTeeTimes() {
        /** Transition to the tee times **/
        navigateTo(
            CourseDetailFragmentDirections.toAdvancedFilterBottomSheet(
                priceTemplate = viewModel.getMinRate()
            )
        )
    }

    private fun toggleAlert() {
        // A null value, before any state has been emitted, counts as having no alert, so the first
        // tap adds one.
        if (viewModel.hasAlertLiveData.value == true) {
            viewModel.deleteAlert()
        } else {
            viewModel.addAlert()
        }
    }

    private fun toggleCourseView() {
        viewModel.togglePriceVisible()
    }

    private fun toggleFavorite() {
        val courseId = viewModel.getSlug()
        val courseName = viewModel.nameLiveData.value
        val zipCode = viewModel.getZipCode()
        // A null favorite state counts as not favorite, so the tap adds the course. The view model
        // is always updated, but the analytics event is sent only when both slug and name are
        // known. For example, a tap made before the name arrives still favorites the course but is
        // not tracked.
        val shouldFavorite = viewModel.favoriteStateLiveData.value != true
        if (shouldFavorite) {
            viewModel.addFavorite()
            if (courseId != null && courseName != null) {
                session.trackCourseSetFavorite(
                    courseSlug = courseId,
                    courseName = courseName,
                    courseZipCode = zipCode,
                )
            }
        } else {
            viewModel.removeFavorite()
            if (courseId != null && courseName != null) {
                session.trackCourseUnsetFavorite(
                    courseSlug = courseId,
                    courseName = courseName,
                    courseZipCode = zipCode,
                )
            }
        }
    }

    private fun updateViewToggle(isCourseInfoVisible: Boolean) {
        // Without an attached context nothing changes. The button always points to the other pane:
        // with course info visible it shows the tee-times icon and label and the tee-time
        // container is hidden, and the reverse holds otherwise.
        context?.let { context ->
            if (isCourseInfoVisible) {
                requireView().findViewById<MaterialButton>(ViewIds.btn_course_view_toggle).apply {
                    icon = ContextCompat.getDrawable(context, R.drawable.ic_button_tee_times)
                }
                requireView().findViewById<MaterialButton>(ViewIds.btn_course_view_toggle).setText(R.string.course_detail_tee_times_button)
                requireView().findViewById<FrameLayout>(ViewIds.fcv_tee_time_slots).visibility = View.GONE
                requireView().findViewById<FrameLayout>(ViewIds.fcv_course_info).visibility = View.VISIBLE
            } else {
                requireView().findViewById<MaterialButton>(ViewIds.btn_course_view_toggle).apply {
                    icon = ContextCompat.getDrawable(context, R.drawable.ic_button_info)
                }
                requireView().findViewById<MaterialButton>(ViewIds.btn_course_view_toggle).setText(R.string.course_detail_course_info_button)
                requireView().findViewById<FrameLayout>(ViewIds.fcv_tee_time_slots).visibility = View.VISIBLE
                requireView().findViewById<FrameLayout>(ViewIds.fcv_course_info).visibility = View.GONE
            }
        }
    }
}
