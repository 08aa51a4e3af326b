/*
 * Lists a city's components inside a parent fragment and shares that parent's CityDetailViewModel
 * for loading state, components and the selected date. observeData switches the loading views and
 * either fills the adapter or shows the empty view. initViews sets up the RecyclerView and
 * pull-to-refresh, which asks the view model to refresh the location. Clicks from the adapter are
 * handled by type: a course is tracked and then opened in course detail, a deal opens a bottom
 * sheet, and a banner opens its URL in a browser. A favorite tap flips the course's shown favorite
 * state through the view model and tracks the matching event.
 */
package com.ixrivik.app.presentation.screens.city.list

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.ixrivik.app.R
import com.ixrivik.app.ui.common.FeatureFlags
import com.ixrivik.app.presentation.common.base.NewBaseFragment
import com.ixrivik.app.presentation.common.model.PCityComponent
import com.ixrivik.app.presentation.common.model.PCourse
import com.ixrivik.app.presentation.common.model.PDeal
import com.ixrivik.app.presentation.common.model.PVipMembershipBanner
import com.ixrivik.app.presentation.screens.city.CityDetailFragmentDirections
import com.ixrivik.app.presentation.screens.city.CityDetailViewModel
import com.ixrivik.app.presentation.views.SpaceItemDecoration
import com.ixrivik.app.util.openInBrowser
import java.util.Date
import kotlinx.android.synthetic.main.fragment_city_detail_list.*
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.ext.android.viewModel

class CityDetailListFragment : NewBaseFragment() {

    /**
     * The view model is scoped to the parent fragment, so both share one instance.
     * parentFragment!! throws if this fragment is not nested in another.
     */
    private val parentViewModel by viewModel<CityDetailViewModel>(owner = { ViewModelOwner.from(parentFragment!!) })

    private val repository: FeatureFlags by inject()

    /**
     * The adapter is built when the fragment is constructed, so the flag value is read then, and
     * the lazy injection resolves at that first access. The flag is not read again for this
     * fragment instance.
     */
    private val adapter = CityListAdapter(
        showFavorites = repository.isCourseReviewsEnabled,
        onItemClicked = ::onItemClicked,
        onFavoriteButtonClicked = ::onFavoriteButtonClicked
    )

    override fun observeData() {
        super.observeData()
        // If the pull-to-refresh spinner is already showing, the full loading view stays hidden,
        // so only one indicator appears.
        parentViewModel.isLoading.observe(viewLifecycleOwner) { isLoading ->
            if (isLoading && !srl_refresh_city_components.isRefreshing) {
                lv_list_loading.visibility = View.VISIBLE
            } else if (!isLoading) {
                // When loading finishes, both indicators end.
                srl_refresh_city_components.isRefreshing = false
                lv_list_loading.visibility = View.GONE
            }
        }

        // For example, with the VIP flag off and a list holding only banners, filtering leaves
        // nothing and the empty state is shown.
        parentViewModel.cityComponents.observe(viewLifecycleOwner) { components ->
            // VIP membership banners are dropped unless enabled
            val filteredComponents = if (repository.isVipMembershipEnabled) {
                components
            } else {
                components.filterNot { it is PVipMembershipBanner }
            }
            if (filteredComponents.isEmpty()) {
                displayEmptyState()
            } else {
                displayComponents(filteredComponents)
            }
        }
    }

    override fun initViews() {
        super.initViews()
        val spaceDecoration = SpaceItemDecoration(requireContext(), R.dimen.list_space_between_items_small)
        rv_city_components.apply {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(this.context)
            adapter = this@CityDetailListFragment.adapter
            addItemDecoration(spaceDecoration)
        }

        srl_refresh_city_components.setOnRefreshListener {
            parentViewModel.refreshLocation()
        }
    }

    override fun getLayoutResId(): Int = R.layout.fragment_city_detail_list

    private fun openTeeTimes(selectedCourse: PCourse) {
        // With no date selected, the current time is used. It is passed on as epoch milliseconds.
        val selectedDate = parentViewModel.selectedDate.value ?: Date()
        val navDirections = CityDetailFragmentDirections.actionToCourseDetailFragment(
            selectedCourse.id,
            selectedCourse.name,
            selectedDate.time
        )
        navigateTo(navDirections)
    }

    private fun openCourse(selectedCourse: PCourse) {
        val slug = selectedCourse.slug
        val courseName = selectedCourse.name
        val zipcode = selectedCourse.zipCode
        val date = parentViewModel.selectedDate.value ?: Date()

        // The click is tracked before navigating, and with the same date fallback.
        session.trackCourseClicked(slug, courseName, zipcode, date)

        openTeeTimes(selectedCourse)
    }

    private fun openDeal(selectedDeal: PDeal) {
        openDealUrl(selectedDeal.dealUrl)
    }

    private fun onFavoriteButtonClicked(course: PCourse) {
        // isFavorite is the state the row was bound with, so a tap adds or removes the course to
        // flip it.
        if (course.isFavorite) {
            parentViewModel.removeCourseFromFavorites(course)

            session.trackCourseUnsetFavorite(course.slug, course.name, course.zipCode)
        } else {
            parentViewModel.addCourseToFavorites(course)

            session.trackCourseSetFavorite(course.slug, course.name, course.zipCode)
        }
    }

    private fun onItemClicked(item: PCityComponent) {
        // Component types other than these three are ignored.
        when (item) {
            is PCourse -> openCourse(item)
            is PDeal -> openDeal(item)
            is PVipMembershipBanner -> openBannerUrl(item.bannerUrl)
        }
    }

    /**
     * A null banner URL does nothing.
     */
    private fun openBannerUrl(url: String?) {
        url?.let { requireContext().openInBrowser(
            url = it
        ) }
    }

    private fun openDealUrl(dealUrl: String) {
        val navDirections = CityDetailFragmentDirections.actionToDealBottomSheet(dealUrl)
        navigateTo(navDirections)
    }

    private fun displayComponents(components: List<PCityComponent>) {
        adapter.items = components
        rv_city_components.visibility = View.VISIBLE
        elv_empty_city_components.visibility = View.GONE
    }

    private fun displayEmptyState() {
        // The adapter is cleared so stale items are not kept behind the hidden list.
        adapter.items = emptyList()
        rv_city_components.visibility = View.GONE
        elv_empty_city_components.visibility = View.VISIBLE
    }
}
