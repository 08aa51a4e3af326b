/*
 * Shows the info tab of a course detail screen: it renders data held by the parent fragment's
 * CourseDetailViewModel and sends user actions back to that view model or out as intents.
 * initViews wires the buttons, the ratings list and the map, and observeData binds each LiveData
 * to its views. The map is added as a lite-mode child fragment and arrives asynchronously in
 * mapLiveData, which is combined with the GPS location through zipWith so the marker is drawn from
 * a location and a map together. The phone and website rows are toggled by separate observers, and
 * each then recomputes the shared divider between them.
 */
package com.ixrivik.app.presentation.screens.course.detail.info

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.core.net.toUri
import androidx.core.view.isVisible
import androidx.lifecycle.MutableLiveData
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.GoogleMapOptions
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.material.button.MaterialButton
import com.ixrivik.app.R
import com.ixrivik.app.R.id as ViewIds
import com.ixrivik.app.ui.common.MapMarkerFactory
import com.ixrivik.app.util.openInBrowser as openUrl
import com.ixrivik.app.util.setSafeOnClickListener as onClick
import com.ixrivik.app.util.zipWith
import com.ixrivik.app.presentation.common.base.NewBaseFragment
import com.ixrivik.app.presentation.common.model.PGpsLocation
import com.ixrivik.app.presentation.common.model.PTeeOverview
import com.ixrivik.app.presentation.common.model.PRating
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixrivik.app.presentation.screens.course.detail.CourseDetailViewModel
import com.ixrivik.app.presentation.screens.course.detail.info.ratings.RatingsAdapter
import com.ixrivik.app.presentation.screens.course.detail.info.teedetails.TeeDetailsActivity
import com.ixrivik.app.presentation.views.DisclaimerView
import com.ixrivik.app.presentation.views.TeeOverviewView
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class CourseInfoFragment : NewBaseFragment() {
    companion object {
        fun newInstance() = CourseInfoFragment()
    }

    /**
     * Scoped to the parent fragment, so this tab shares the parent's view model instance;
     * parentFragment!! throws if this fragment is ever hosted without a parent fragment.
     */
    private val detailViewModel by sharedViewModel<CourseDetailViewModel>(
        owner = { ViewModelOwner.from(parentFragment!!) },
    )

    private val mapRepository by inject<MapMarkerFactory>()
    /**
     * Stays empty until getMapAsync in initMap delivers the map, so nothing is drawn before then.
     */
    private val mapLiveData = MutableLiveData<GoogleMap>()

    /**
     * A rating row opens the reviews, filtered by its tag when it has one.
     */
    private val ratingsAdapter = RatingsAdapter(object : RatingsAdapter.RatingListener {
        override fun onReviewsClicked(rating: PRating.PTagRating?) {
            // A row without a tag rating passes a null id to selectTag.
            detailViewModel.selectTag(rating?.id)
        }
    })

    override fun getLayoutResId() = R.layout.fragment_course_info

    override fun getAnalyticsScreenName() = "Course Info"

    private fun openDirections() {
        // Does nothing when no location has loaded yet.
        detailViewModel.gpsLiveData.value?.run {
            try {
                val gmmIntentUri: Uri = Uri.parse("google.navigation:q=${latitude},${longitude}")
                val mapIntent = Intent(Intent.ACTION_VIEW, gmmIntentUri)
                // Restricting the intent to the Google Maps package means startActivity throws
                // ActivityNotFoundException when that app is missing, which the catch turns into
                // an error message.
                mapIntent.setPackage("com.google.android.apps.maps")
                startActivity(mapIntent)
            } catch (ex: ActivityNotFoundException) {
                showError(R.string.course_info_directions_error)
            }
        }
    }

    private fun dialPhone() {
        // The address LiveData value is what gets dialled here, and the same value is the phone
        // button's label in observeData; nothing happens while it is null.
        detailViewModel.addressLiveData.value?.run {
            // Parentheses and dots are stripped, e.g. "(619) 555.1234" becomes "619 5551234".
            val phoneNumber = replace(Regex("[(.)]"), "")
            try {
                val intent = Intent(Intent.ACTION_DIAL)
                // The text from the first "x" on becomes a dial sub-address: "619 5551234 x12"
                // gives rawNumber "619 5551234" and subAddress "#12", so the URI is "tel:619
                // 5551234;#12".
                if (phoneNumber.contains("x")) {
                    val subAddress = phoneNumber.substring(phoneNumber.indexOf("x"))
                        .replace("x", "#")
                    val rawNumber = phoneNumber.substring(0, phoneNumber.indexOf("x")).trim { it <= ' ' }

                    intent.data = "tel:$rawNumber;${subAddress}".toUri()
                } else {
                    intent.data = "tel:$phoneNumber".toUri()
                }
                startActivity(intent)
            } catch (ex: ActivityNotFoundException) {
                showError(R.string.course_info_call_error)
            }
        }
    }

    private fun openTeeDetails() {
        // The overview may be null here, but the tee details button is disabled by the overview
        // observer whenever it is.
        val courseId = detailViewModel.getCourseId()
        val overview = detailViewModel.overviewLiveData.value

        context?.let {
            startActivity(TeeDetailsActivity.newIntent(it, courseId, overview))
        }
    }

    private fun openWebsite() {
        // The city LiveData value is opened as the website URL, and nothing is opened while it is
        // null.
        detailViewModel.cityLiveData.value?.let { webUrl ->
            context?.openUrl(webUrl)
        }
    }

    private fun initMap() {
        // Lite mode with the toolbar off gives a static map image rather than an interactive map.
        val mapOptions = GoogleMapOptions()
            .liteMode(true)
            .mapToolbarEnabled(false)

        // Reuses a map fragment already in the container, for example after the view is recreated,
        // so that a second map is not stacked on top; a new one is created and committed only when
        // none is found.
        val mapFragment = childFragmentManager.findFragmentById(R.id.fcv_course_location_map) as? SupportMapFragment
            ?: SupportMapFragment.newInstance(mapOptions).also { newFragment ->
                childFragmentManager.beginTransaction()
                    .add(
                        R.id.fcv_course_location_map,
                        newFragment
                    )
                    .commit()
            }

        mapFragment.getMapAsync {
            mapLiveData.value = it
        }
    }

    /**
     * Reads the current visibility of both rows, so it must run after either row changes; the
     * phone and website observers both call it.
     */
    private fun updateDividerVisibility() {
        // Show divider only when the phone number or website is shown
        val visible = requireView().findViewById<LinearLayout>(ViewIds.ll_phone_container).visibility == View.VISIBLE
            || requireView().findViewById<LinearLayout>(ViewIds.ll_web_container).visibility == View.VISIBLE

        requireView().findViewById<View>(ViewIds.v_divide_links).isVisible = visible
    }

    override fun observeData() {
        super.observeData()

        detailViewModel.overviewLiveData.observe(viewLifecycleOwner) { overview ->
            if (overview == null) {
                requireView().findViewById<TextView>(ViewIds.tv_empty_tee_overview).isVisible = true
                requireView().findViewById<TeeOverviewView>(ViewIds.tov_tee_overview).isVisible = false
                requireView().findViewById<MaterialButton>(ViewIds.btn_tee_details).isEnabled = false
            } else {
                requireView().findViewById<TextView>(ViewIds.tv_empty_tee_overview).isVisible = false
                requireView().findViewById<TeeOverviewView>(ViewIds.tov_tee_overview).isVisible = true
                requireView().findViewById<MaterialButton>(ViewIds.btn_tee_details).isEnabled = true
                requireView().findViewById<TeeOverviewView>(ViewIds.tov_tee_overview).setOverview(overview)
            }
        }

        detailViewModel.slugLiveData.observe(viewLifecycleOwner) { description ->
            requireView().findViewById<TextView>(ViewIds.tv_description)
                .text = if (description.isBlank()) getString(R.string.course_info_not_available) else description
        }

        detailViewModel.gpsLiveData.zipWith(mapLiveData) { location, map ->
            location to map
        }.observe(viewLifecycleOwner) { (location, map) ->
            map.clear()
            val latLong = location.toLatLng()
            val marker = BitmapDescriptorFactory.fromBitmap(
                mapRepository.getBitmap(R.drawable.ic_course_map_marker)
            )

            map.addMarker(
                MarkerOptions()
                    .icon(marker)
                    .title(detailViewModel.nameLiveData.value)
                    .position(latLong)
            ).showInfoWindow()

            val cameraPosition = CameraPosition.Builder()
                .target(latLong)
                .zoom(16f)
                .build()
            // The camera jumps to zoom 16 on the course without animating.
            map.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition))
        }

        // A null prepayment message hides the whole prepay group, and any other value shows it in
        // the disclaimer.
        detailViewModel.prepaymentLiveData.observe(viewLifecycleOwner) {
            if (it == null) {
                requireView().findViewById<Group>(ViewIds.group_prepay).isVisible = false
            } else {
                requireView().findViewById<Group>(ViewIds.group_prepay).isVisible = true
                requireView().findViewById<DisclaimerView>(ViewIds.disclaimer_prepay).message = it
            }
        }

        // isVipLiveData alone drives the visibility of the PGA group.
        detailViewModel.isVipLiveData.observe(viewLifecycleOwner) { isPgaCourse ->
            requireView().findViewById<Group>(ViewIds.group_pga).isVisible = isPgaCourse
        }

        detailViewModel.addressLiveData.observe(viewLifecycleOwner) {
            // A null or blank value hides the phone row; otherwise the text becomes the button
            // label.
            if (it.isNullOrBlank()) {
                requireView().findViewById<LinearLayout>(ViewIds.ll_phone_container).isVisible = false
            } else {
                requireView().findViewById<MaterialButton>(ViewIds.btn_phone).text = it
                requireView().findViewById<LinearLayout>(ViewIds.ll_phone_container).isVisible = true
            }

            updateDividerVisibility()
        }

        detailViewModel.cityLiveData.observe(viewLifecycleOwner) {
            // The website row is shown only when the value is neither null nor blank.
            requireView().findViewById<LinearLayout>(ViewIds.ll_web_container).isVisible = !it.isNullOrBlank()
            updateDividerVisibility()
        }

        detailViewModel.reviewsLiveData.observe(viewLifecycleOwner) { ratings ->
            ratingsAdapter.setRatings(ratings)
        }
        detailViewModel.ratingLiveData.observe(viewLifecycleOwner) { label ->
            requireView().findViewById<TextView>(ViewIds.tv_course_rating_label).text = label
        }
        detailViewModel.ratingCountLiveData.observe(viewLifecycleOwner) { count ->
            requireView().findViewById<TextView>(ViewIds.tv_course_rating_count).text =
                resources.getQuantityString(R.plurals.reviews, count, count)
        }
    }

    override fun initViews() {
        super.initViews()

        requireView().findViewById<MaterialButton>(ViewIds.btn_tee_details).onClick { openTeeDetails() }
        requireView().findViewById<MaterialButton>(ViewIds.btn_directions).onClick { openDirections() }
        // The click handlers read LiveData values when tapped rather than capturing them here, so
        // a tap always uses the latest data.
        requireView().findViewById<MaterialButton>(ViewIds.btn_phone).onClick { dialPhone() }
        requireView().findViewById<MaterialButton>(ViewIds.btn_web).onClick {
            openWebsite()
        }

        requireView().findViewById<MaterialButton>(ViewIds.btn_write_review).onClick { detailViewModel.startWriteReview() }
        requireView().findViewById<RecyclerView>(ViewIds.rv_course_ratings).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = ratingsAdapter
        }

        // Runs after the views are set up; the map then arrives later through its async callback.
        initMap()
    }
}
