/*
 * Shows the user's favorite cities and courses in a list, with an empty state, a loading indicator
 * and error display, each driven by a view-model stream observed in observeData. onResume reloads
 * favorites and tells the view model whether location is enabled. The filter menu item opens the
 * settings bottom sheet with the current sort, filters and location state. The sheet is created
 * through fragmentFactory so that it gets this fragment as its SelectionListener, and its choices
 * come back through onSortAndFilterSelected into the view model, whose next list emission
 * re-renders the screen. Tapping a row opens city or course detail, and the delete button asks the
 * view model to remove that favorite.
 */
package com.ixrivik.app.presentation.screens.favorites

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixrivik.app.R
import com.ixrivik.app.R.id as ViewIds
import com.ixrivik.app.domain.model.FilterOption
import com.ixrivik.app.domain.model.SortOption
import com.ixrivik.app.util2.LocationHelper
import com.ixrivik.app.presentation.common.base.NewBaseFragment
import com.ixrivik.app.presentation.common.model.PCity
import com.ixrivik.app.presentation.common.model.PCourse
import com.ixrivik.app.presentation.common.model.PError
import com.ixrivik.app.presentation.common.model.PFavorite
import com.ixrivik.app.presentation.common.model.PSearchLocation
import com.ixrivik.app.presentation.views.EmptyListView
import com.ixrivik.app.presentation.views.HorizontalMarginDivider
import com.ixrivik.app.presentation.views.LoadingView
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.getViewModel
import java.util.Date

class FavoritesFragment : NewBaseFragment(), FavoritesSettingsBottomSheet.SelectionListener {

    /**
     * Resolved through Koin on first access, which happens in observeData or onResume, not when
     * the fragment is constructed.
     */
    private val viewModelLazy by lazy { getViewModel<FavoritesViewModel>() }
    private val locationHelperLazy by lazy { get<LocationHelper>() }

    /**
     * Created with the fragment, so it outlives each view, and onDestroyView detaches it from the
     * RecyclerView of the view being torn down.
     */
    private val adapter = FavoritesAdapter(
        onItemClicked = { favoritePlace -> onFavoritePlaceClicked(favoritePlace) },
        onItemDeleteButtonClicked = { favoritePlace -> onDeleteButtonClicked(favoritePlace) }
    )

    // Hands this fragment to the settings sheet as its listener when the sheet is created
    override val fragmentFactory: FragmentFactory get() {
        return object : FragmentFactory() {
            override fun instantiate(classLoader: ClassLoader, className: String): Fragment {
                // Only the settings sheet gets a custom constructor, and it is matched by class
                // name. Every other fragment class falls back to the default no-argument
                // instantiation.
                return if (className == FavoritesSettingsBottomSheet::class.java.name) {
                    FavoritesSettingsBottomSheet(this@FavoritesFragment)
                } else {
                    super.instantiate(classLoader, className)
                }
            }
        }
    }

    override fun observeData() {
        viewModelLazy.favorites.observe(
            viewLifecycleOwner,
            object : Observer<List<PFavorite>> {
                override fun onChanged(places: List<PFavorite>) {
                    // Both branches still call submitList, so an empty emission also clears rows
                    // left over from the previous list.
                    if (places.isEmpty()) {
                        showEmptyState()
                    } else {
                        showPlacesListView()
                    }
                    adapter.submitList(places)
                }
            }
        )
        viewModelLazy.loading.observe(
            viewLifecycleOwner,
            object : Observer<Boolean> {
                override fun onChanged(isLoading: Boolean) {
                    // The view is looked up again on every emission. GONE, rather than INVISIBLE,
                    // lets the loading view take no layout space while hidden.
                    val loadingView = requireView().findViewById<LoadingView>(ViewIds.lv_favorites_loading)
                    loadingView.visibility = if (isLoading) View.VISIBLE else View.GONE
                }
            }
        )
        viewModelLazy.error.observe(
            viewLifecycleOwner,
            object : Observer<PError> {
                override fun onChanged(error: PError) {
                    showError(error)
                }
            }
        )
    }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_favorites
    }

    override fun getAnalyticsScreenName(): String = "My Favorites"

    override fun initViews() {
        super.initViews()
        val recyclerView = requireView().findViewById<RecyclerView>(ViewIds.rv_favorite_places)
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        // The list's size does not depend on its content, so item changes do not force the
        // RecyclerView to re-measure itself.
        recyclerView.setHasFixedSize(true)
        recyclerView.addItemDecoration(
            HorizontalMarginDivider(
                context = recyclerView.context,
                drawableResId = R.drawable.divider_line,
                insetLeftResId = R.dimen.screen_padding, insetRightResId = R.dimen.screen_padding
            )
        )
        recyclerView.adapter = adapter
    }

    override fun onDestroyView() {
        // Safe calls cover the case where no view exists. Clearing the adapter before super keeps
        // the long-lived adapter from pointing at a destroyed RecyclerView.
        view?.findViewById<RecyclerView>(ViewIds.rv_favorite_places)?.adapter = null
        super.onDestroyView()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this call, onCreateOptionsMenu is never invoked and the filter menu item would
        // not appear.
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_filter, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.menu_filter -> {
                onFilterMenuClicked()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs every time the fragment returns to the foreground, including coming back from a
        // detail screen, so the list is reloaded each time.
        viewModelLazy.loadFavorites()
        // If there is no context, location is reported as disabled.
        val isLocationEnabled =
            context?.let { locationHelperLazy.isLocationEnabled(it) } ?: false
        viewModelLazy.onLocationEnabledChanged(isLocationEnabled)
    }

    override fun onSortAndFilterSelected(
        sortOption: SortOption,
        filterOptions: List<FilterOption>
    ) {
        viewModelLazy.updateSortAndFilters(
            sort = sortOption,
            filters = filterOptions
        )
    }

    private fun navigateToCity(city: PCity) {
        // City detail takes a search location, so the favorite's fields are repackaged with the
        // fixed type "City". The selected date is the current time in milliseconds.
        val deeplinkArgument =
            PSearchLocation(
                id = city.favoriteId,
                slug = city.slug,
                type = "City",
                label = city.favoriteName,
                location = city.favoriteLocation
            )

        navigateTo(
            FavoritesFragmentDirections.actionFavoritesFragmentToCityDetailFragment(
                selectedCity = deeplinkArgument,
                selectedDate = Date().time
            )
        )
    }

    private fun onFilterMenuClicked() {
        showFilterSheet()
    }

    private fun showFilterSheet() {
        // Location state is refreshed right before the sheet opens, so the DISTANCE option is
        // enabled or disabled according to the current setting.
        val isLocationEnabled =
            context?.let { locationHelperLazy.isLocationEnabled(it) } ?: false
        viewModelLazy.onLocationEnabledChanged(isLocationEnabled)
        val directions = FavoritesFragmentDirections.actionFavoritesFragmentToFavoritesSettingsBottomSheet(
            sortOption = viewModelLazy.sort,
            selectedFilterOptions = PickerSelectedFilters(viewModelLazy.filters),
            isLocationEnabled = isLocationEnabled
        )

        navigateTo(directions)
    }

    private fun onDeleteButtonClicked(favoritePlace: PFavorite) {
        viewModelLazy.removeFavorite(favoritePlace)
    }

    private fun onFavoritePlaceClicked(favoritePlace: PFavorite) {
        // Any PFavorite that is neither a PCity nor a PCourse is ignored.
        when (favoritePlace) {
            is PCity -> navigateToCity(favoritePlace)
            is PCourse -> navigateToCourse(favoritePlace)
        }
    }

    private fun navigateToCourse(course: PCourse) {
        navigateTo(
            FavoritesFragmentDirections.actionFavoritesFragmentToCourseDetailFragment(
                courseId = course.id,
                courseName = course.name,
                selectedDate = Date().time
            )
        )
    }

    private fun showEmptyState() {
        // Picks the wording from the active filters. With filters such as [CITY], the
        // search-specific title and message are shown; with no filters, the plain empty-list texts
        // are shown.
        val (title, message) = if (viewModelLazy.filters.isNotEmpty()) {
            R.string.favorites_empty_search_title to R.string.favorites_empty_search_message
        } else {
            R.string.favorites_empty_list_title to R.string.favorites_empty_list_message
        }

        val emptyView = requireView().findViewById<EmptyListView>(ViewIds.elv_empty_favorites)
        emptyView.setTitle(title)
        emptyView.setMessage(message)
        emptyView.visibility = View.VISIBLE

        val recyclerView = requireView().findViewById<RecyclerView>(ViewIds.rv_favorite_places)
        // INVISIBLE hides the list but keeps its layout space, unlike the GONE used for the empty
        // view.
        recyclerView.visibility = View.INVISIBLE
    }

    private fun showPlacesListView() {
        val emptyView = requireView().findViewById<EmptyListView>(ViewIds.elv_empty_favorites)
        emptyView.visibility = View.GONE

        val recyclerView = requireView().findViewById<RecyclerView>(ViewIds.rv_favorite_places)
        recyclerView.visibility = View.VISIBLE
    }
}
