/*
 * Shows a city's courses as markers on a Google map, with a swipeable bottom-sheet pager of course
 * cards that stays in step with the markers. The map fragment is found or created in onCreate and
 * set up asynchronously, then published through mapLiveData. Combining that map with the parent
 * view model's course list redraws every marker and refills the pager whenever either one changes.
 * Picking a course by marker tap or page swipe highlights its marker, resets the previous one and
 * moves the camera; hiding the sheet clears the selection.
 */
package com.ixrivik.app.presentation.screens.city.map

import android.Manifest
import android.annotation.SuppressLint
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.MarginPageTransformer
import androidx.viewpager2.widget.ViewPager2
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.ixrivik.app.R
import com.ixrivik.app.ui.common.FeatureFlags
import com.ixrivik.app.ui.common.MapMarkerFactory
import com.ixrivik.app.presentation.common.base.NewBaseFragment
import com.ixrivik.app.presentation.common.model.PCityComponent
import com.ixrivik.app.presentation.common.model.PCourse
import com.ixrivik.app.presentation.common.model.PGpsLocation
import com.ixrivik.app.presentation.screens.city.CityDetailFragmentDirections
import com.ixrivik.app.presentation.screens.city.CityDetailViewModel
import com.ixrivik.app.util.combineLatest
import kotlinx.android.synthetic.main.fragment_city_detail_map.*
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.util.Date

class CityDetailMapFragment : NewBaseFragment() {
    private val mapViewModel: CityDetailMapViewModel by viewModel()
    /**
     * Shared with the parent fragment, which is resolved on first access; parentFragment!! throws
     * if this fragment is not nested in another fragment.
     */
    private val parentViewModel: CityDetailViewModel by sharedViewModel(owner = { ViewModelOwner.from(parentFragment!!) })

    /**
     * Only its isCourseReviewsEnabled value is read, once, when coursesAdapter is built during
     * construction, so later flag changes do not reach the adapter.
     */
    private val courseImageLoader: FeatureFlags by inject()

    /**
     * Stays null until setUpGoogleMap runs; every map operation checks it, so calls made before
     * the map is ready do nothing.
     */
    private val mapLiveData = MutableLiveData<GoogleMap?>()
    /**
     * Keyed by course id and rebuilt by showCourses; highlight and reset look markers up here, so
     * a course without a location simply has no entry.
     */
    private val markersById = HashMap<Int, Marker>()

    /**
     * Zoom for the next moveCamera call that passes no zoom; onCameraIdle raises it from a user
     * gesture and moveCamera sets it back to BASE_MAP_ZOOM.
     */
    private var defaultZoom: Float = BASE_MAP_ZOOM
    /**
     * Set when a camera move starts and read once when the camera goes idle.
     */
    private var cameraMovedByGesture: Boolean = false

    private var bottomSheetBehavior: BottomSheetBehavior<ViewPager2>? = null
    /**
     * The course whose marker is highlighted; null while the sheet is hidden.
     */
    private var selectedCourse: PCourse? = null

    private val coursesAdapter: CourseAdapter = CourseAdapter(
        courseImageLoader.isCourseReviewsEnabled,
        ::onItemClicked,
        ::onFavoriteButtonClicked
    )

    private val markerIconFactory: MapMarkerFactory by inject()

    /**
     * Components that are not a PCourse are ignored; without a selected date, the current time is
     * tracked.
     */
    private fun onItemClicked(city: PCityComponent) {
        (city as? PCourse)?.also { course ->
            session.trackCourseClicked(
                course.slug,
                course.name,
                course.zipCode,
                parentViewModel.selectedDate.value ?: Date()
            )
            navigateToTeeTimes(course)
        }
    }

    private fun hideBottomSheet() {
        bottomSheetBehavior?.apply {
            state = BottomSheetBehavior.STATE_HIDDEN
            // Padding is cleared right away instead of waiting for the STATE_HIDDEN callback,
            // which clears it again.
            setMapPadding(0f)
        }
    }

    private fun hasLocationPermission(): Boolean {
        // A detached fragment has no context, so it reports no permission instead of letting
        // requireContext throw.
        context ?: return false
        return ContextCompat.checkSelfPermission(
            requireContext(),
            Manifest.permission.ACCESS_COARSE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(
            requireContext(),
            Manifest.permission.ACCESS_FINE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * The favourite flag on the passed course decides the direction, and the tracked event always
     * matches the view model call.
     */
    private fun onFavoriteButtonClicked(course: PCourse) {
        course.slug.also { slug ->
            val name = course.name
            val zipCode = course.zipCode
            if (course.isFavorite) {
                parentViewModel.removeCourseFromFavorites(course)
                session.trackCourseUnsetFavorite(slug, name, zipCode)
            } else {
                parentViewModel.addCourseToFavorites(course)
                session.trackCourseSetFavorite(slug, name, zipCode)
            }
        }
    }

    private fun showCourses(courses: List<PCourse>) {
        // map.clear() removes every marker, so the id lookup is emptied too; it is emptied even
        // while the map is still null.
        markersById.clear()
        mapLiveData.value?.also { map ->
            map.clear()
            courses.forEach(::addCourseMarker)
        }
    }

    /**
     * A map tap sets the pager page, which fires onPageSelected and calls this again with fromMap
     * false; that call moves the camera to the course.
     */
    private fun selectCourse(course: PCourse, fromMap: Boolean = false) {
        bottomSheetBehavior?.also { behavior ->
            if (behavior.state == BottomSheetBehavior.STATE_HIDDEN) {
                showBottomSheetExpanded()
            }
        }

        if (fromMap) {
            vp_courses.currentItem = parentViewModel.courses.value?.indexOf(course) ?: 0
        } else {
            course.location?.also { location -> moveCamera(location) }
        }

        // The previous marker is reset before the new one is highlighted, so picking the same
        // course again still leaves it highlighted.
        selectedCourse?.also { currentCourse ->
            resetCourseMarker(currentCourse)
        }

        highlightCourseMarker(course)
        selectedCourse = course
    }

    private fun onMarkerClicked(marker: Marker): Boolean {
        // A marker left over from an older course list, or a null course list, is skipped.
        parentViewModel.courses.value?.firstOrNull { course ->
            course.id == marker.tag
        }?.also { course ->
            selectCourse(course, fromMap = true)
        }
        // Returning false does not consume the click, so the map also runs its default
        // marker-click behaviour.
        return false
    }

    /**
     * The date is passed as epoch milliseconds, falling back to now.
     */
    private fun navigateToTeeTimes(course: PCourse) {
        navigateTo(
            CityDetailFragmentDirections.actionToCourseDetailFragment(
                course.id,
                course.name,
                parentViewModel.selectedDate.value?.time ?: Date().time
            )
        )
    }

    private fun onCameraMoveStarted(reason: Int) {
        // Any other start reason, such as a programmatic move, clears the flag, so only gestures
        // record a zoom.
        cameraMovedByGesture = reason == GoogleMap.OnCameraMoveStartedListener.REASON_GESTURE
    }

    private fun onCameraIdle() {
        if (cameraMovedByGesture) {
            // Example: the user pinches to zoom 13 and releases, so defaultZoom becomes 13 and the
            // next moveCamera without a zoom uses 13, then falls back to 10.
            mapLiveData.value?.cameraPosition?.zoom?.also { userZoom ->
                defaultZoom = userZoom
            }
            cameraMovedByGesture = false
        }
    }

    private fun onMapTapped() {
        hideBottomSheet()
    }

    private fun onMyLocationClicked() {
        mapViewModel.fetchCurrentLocation()
    }

    private fun setUpMapFragment() {
        (childFragmentManager.findFragmentById(R.id.fcv_map_container) as? SupportMapFragment)?.also { fragment ->
            fragment.getMapAsync(::setUpGoogleMap)
            // A map fragment already restored into the container is reused, so a second map is not
            // added on top of it.
            return
        }
        SupportMapFragment.newInstance().also { fragment ->
            childFragmentManager.beginTransaction()
                .add(R.id.fcv_map_container, fragment)
                .commit()

            fragment.getMapAsync(::setUpGoogleMap)
        }
    }

    private fun highlightCourseMarker(course: PCourse) {
        // The camera keeps its current zoom and centres on the marker; that moveCamera call also
        // resets defaultZoom.
        markersById[course.id]?.also { marker ->
            marker.setIcon(BitmapDescriptorFactory.fromBitmap(markerIconFactory.getBitmap(if (course.hasForeplayReviews) R.drawable.ic_course_item_foreplay else R.drawable.ic_map_marker_active)))
            // Keeps the selected marker drawn above the others
            marker.zIndex = 1f
            moveCamera(
                PGpsLocation(marker.position.latitude, marker.position.longitude),
                mapLiveData.value?.cameraPosition?.zoom ?: defaultZoom
            )
        }
    }

    private fun resetCourseMarker(course: PCourse) {
        markersById[course.id]?.also { marker ->
            marker.setIcon(BitmapDescriptorFactory.fromBitmap(markerIconFactory.getBitmap(if (course.hasForeplayReviews) R.drawable.ic_map_marker_foreplay_default else R.drawable.ic_map_marker_default)))
            marker.zIndex = 0f
        }
    }

    /**
     * onSlide passes offsets from -1 to 1, and negative values mean the sheet is below its
     * collapsed position. Example: with a 200px dimension and an offset of 0.5, the bottom padding
     * is 100px.
     */
    private fun setMapPadding(percentageOffset: Float) {
        val mapBottomPadding = if (percentageOffset < 0) {
            0
        } else {
            (resources.getDimensionPixelSize(R.dimen.city_map_view_bottom_padding) * percentageOffset).toInt()
        }

        mapLiveData.value?.also { map ->
            val horizontalPadding =
                resources.getDimensionPixelSize(R.dimen.city_map_view_horizontal_padding)
            map.setPadding(horizontalPadding, 0, horizontalPadding, mapBottomPadding)
        }
    }

    @SuppressLint("MissingPermission")
    private fun setUpGoogleMap(map: GoogleMap) {
        // The blue location dot appears only with a granted permission; the built-in button is
        // turned off because btn_my_location is used instead.
        map.isMyLocationEnabled = hasLocationPermission()
        map.uiSettings.isMyLocationButtonEnabled = false
        map.uiSettings.isZoomControlsEnabled = false
        map.setOnCameraMoveStartedListener(::onCameraMoveStarted)
        map.setOnCameraIdleListener(::onCameraIdle)
        map.setOnMarkerClickListener(::onMarkerClicked)
        map.setOnMapClickListener { onMapTapped() }

        // Publishing the map before the first camera move lets moveCamera read it from
        // mapLiveData; the listeners are already in place when the combined observer draws markers.
        mapLiveData.value = map

        // The first camera position comes from the parent's presentation location, when it has
        // one.
        parentViewModel.presentationLocation?.also { location ->
            moveCamera(location)
        }
    }

    private fun setUpBottomSheet() = vp_courses.apply {
        adapter = coursesAdapter
        offscreenPageLimit = 2

        // BottomSheetBehavior.from throws unless vp_courses sits in a CoordinatorLayout with a
        // bottom sheet behaviour.
        bottomSheetBehavior = BottomSheetBehavior.from(this).apply {
            isFitToContents = true
            isHideable = true
            // The sheet starts hidden and opens only once a course is selected.
            state = BottomSheetBehavior.STATE_HIDDEN

            addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                override fun onSlide(bottomSheet: View, slideOffset: Float) {
                    setMapPadding(slideOffset)
                }

                override fun onStateChanged(bottomSheet: View, newState: Int) {
                    // Hiding the sheet by dragging or by code drops the selection and restores the
                    // old marker's default icon.
                    if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                        setMapPadding(0f)
                        selectedCourse?.also { currentCourse -> resetCourseMarker(currentCourse) }
                        selectedCourse = null
                    } else if (newState == BottomSheetBehavior.STATE_EXPANDED) {
                        setMapPadding(1f)
                    }
                }
            })
        }

        // ViewPager2 keeps its pages in an internal RecyclerView child; turning off its nested
        // scrolling stops it from sending nested scroll events up to the sheet's behaviour.
        children.firstOrNull { child -> child is RecyclerView }?.also { view ->
            (view as RecyclerView).isNestedScrollingEnabled = false
        }

        setPageTransformer(
            MarginPageTransformer(
                resources.getDimensionPixelSize(R.dimen.list_space_between_items_small)
            )
        )

        registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // Guards against a page index the adapter no longer has.
                if (position < coursesAdapter.itemCount) {
                    selectCourse(coursesAdapter.getCourseAt(position))
                }
            }
        })
    }

    private fun showBottomSheetExpanded() {
        bottomSheetBehavior?.also { behavior ->
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            // Padding is set at once rather than waiting for the expanded-state callback.
            setMapPadding(1f)
        }
    }

    /**
     * defaultZoom is reset even when the map is still null and nothing moves.
     */
    private fun moveCamera(location: PGpsLocation, zoom: Float = defaultZoom) {
        mapLiveData.value?.let { map ->
            map.moveCamera(
                CameraUpdateFactory.newCameraPosition(
                    CameraPosition.fromLatLngZoom(location.toLatLng(), zoom)
                )
            )
        }
        // A zoom remembered from a user gesture only applies to the next camera move
        defaultZoom = BASE_MAP_ZOOM
    }

    private fun addCourseMarker(course: PCourse) {
        mapLiveData.value?.also { map ->
            course.location?.also { location ->
                val markerOptions = MarkerOptions().apply {
                    position(location.toLatLng())
                }

                val marker = map.addMarker(markerOptions)
                marker.tag = course.id
                markersById[course.id] = marker

                // New markers get the default icon; the selected course keeps the map's plain
                // marker until the observer selects it again and highlights it.
                if (course != selectedCourse) {
                    resetCourseMarker(course)
                }
            }
        }
    }

    override fun observeData() {
        parentViewModel.isLoading.observe(viewLifecycleOwner, Observer { loading ->
            lv_map_loading.visibility = if (loading) View.VISIBLE else View.GONE
        })

        // The map half of the pair is ignored because showCourses and the marker helpers read
        // mapLiveData directly.
        mapLiveData.combineLatest(parentViewModel.courses).observe(
            viewLifecycleOwner,
            Observer { (_, courses) ->
                coursesAdapter.submitList(courses)
                showCourses(courses)
                if (courses.isEmpty()) {
                    hideBottomSheet()
                }
                // Markers were just rebuilt, so the selection is looked up again by id. That uses
                // the fresh course object, highlights its new marker and recentres the camera.
                selectedCourse?.also { currentCourse ->
                    courses.firstOrNull { course -> course.id == currentCourse.id }?.also { course ->
                        selectCourse(course)
                    }
                }
            }
        )

        // A fetched user location is shown at USER_LOCATION_ZOOM, which overrides any remembered
        // gesture zoom.
        mapViewModel.location.observe(viewLifecycleOwner, Observer { location ->
            moveCamera(location, USER_LOCATION_ZOOM)
        })
    }

    override fun initViews() {
        super.initViews()
        setUpBottomSheet()

        // Permission is checked once, when the views are set up, so a grant made later does not
        // show the button until the view is rebuilt.
        if (hasLocationPermission()) {
            btn_my_location.visibility = View.VISIBLE
            btn_my_location.setOnClickListener {
                onMyLocationClicked()
            }
        } else {
            btn_my_location.visibility = View.GONE
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The map is set up in onCreate, so it is tied to the fragment's lifecycle rather than to
        // each view.
        setUpMapFragment()
    }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_city_detail_map
    }

    private companion object {
        /**
         * The base zoom used for initial and selection moves, next to the slightly closer zoom
         * used for the user's own location.
         */
        const val BASE_MAP_ZOOM = 10f
        const val USER_LOCATION_ZOOM = 11f
    }
}
