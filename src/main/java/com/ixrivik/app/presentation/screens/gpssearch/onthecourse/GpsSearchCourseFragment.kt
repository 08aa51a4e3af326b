/*
 * Shows a search field above a two-tab results list, sends the typed text to an injected
 * presenter, and displays whatever lists the presenter returns through the view callbacks. Typed
 * text goes through an Rx pipeline. Queries longer than two characters call presenter.search and
 * switch to tab 1; shorter ones switch to tab 0, whose selection empties the list and calls
 * presenter.clearSearch. Picking an item passes it to the presenter and navigates on with its
 * name, its courseId and the last summary received through showForecast. The presenter is attached
 * during setup and again on resume, and detached on destroyView and detach. Visibility of the
 * list, tabs, empty layout and no-results text is changed from several places, so the idle and
 * searching states depend on the order of calls.
 */
package com.ixrivik.app.presentation.screens.gpssearch.onthecourse

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatAutoCompleteTextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.tabs.TabLayout
import com.ixrivik.app.R
import com.ixrivik.app.R.id as ViewIds
import com.ixrivik.app.util.setSafeOnClickListener as setSafeClickListener
import com.ixrivik.app.gpssearch.contract.GpsSearchPresenter
import com.ixrivik.app.gpssearch.contract.GpsSearchView
import com.ixrivik.app.gpssearch.adapter.GpsSearchAdapter as GpsSearchResultsAdapter
import com.jakewharton.rxbinding2.widget.RxTextView
import com.ixrivik.app.presentation.common.base.BaseFragment
import com.ixrivik.app.presentation.common.model.PForecastSummary
import com.ixrivik.app.presentation.screens.gpssearch.model.SearchPresenterModel
import com.ixrivik.app.presentation.screens.weather.WeatherActivity
import com.ixrivik.app.presentation.views.LoadingView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import org.koin.android.ext.android.inject
import java.util.concurrent.TimeUnit

/**
 * Serves as both the presenter's view and the adapter's item listener. Results arrive through
 * showSearchResults and showNearbyResults, and picks arrive through onItemSelected.
 */
class GpsSearchCourseFragment : BaseFragment(), GpsSearchView, GpsSearchResultsAdapter.Listener {

    private val presenter: GpsSearchPresenter by inject()

    private var searchInput: AppCompatAutoCompleteTextView? = null
    private var tabLayout: TabLayout? = null
    private var resultsList: RecyclerView? = null

    /**
     * Holds a value only while onItemSelected runs, because openSearchResult sets it back to null.
     */
    private var selectedSearch: SearchPresenterModel? = null
    /**
     * Captured in onCreateView and used only as the Intent context in openWeather.
     */
    private var hostActivity: Activity? = null

    private var resultsAdapter: GpsSearchResultsAdapter? = null
    private var disposables: CompositeDisposable? = null
    /**
     * Stays null until the presenter calls showForecast. Until then the weather extra and the
     * navigation argument are null.
     */
    private var forecastSummary: PForecastSummary? = null
    private val logTag = "GpsSearchCourseFragment"

    override fun getScreenName(): String {
        return "GPS Search"
    }

    /**
     * setupSearchViews must run before observeSearchInput because it creates the
     * CompositeDisposable. With a null receiver, disposables?.add would skip evaluating its
     * argument, so the text subscription would never be made.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupSearchViews()
        observeSearchInput()
        setupToolbarTitle()
        searchInput?.isFocusable = true
        searchInput?.isCursorVisible = true
        // Runs last, so tabLayout is still null during the earlier steps and their selectTab calls
        // do nothing.
        setupTabs()
    }

    private fun setupSearchViews() {
        presenter.attachView(this)
        disposables = CompositeDisposable()

        searchInput = requireView().findViewById(ViewIds.actv_search)

        val linearLayoutManager = LinearLayoutManager(activity)

        resultsList = requireView().findViewById(ViewIds.rv_search_results)
        resultsList?.layoutManager = linearLayoutManager
        resultsList?.itemAnimator = DefaultItemAnimator()
        resultsList?.isNestedScrollingEnabled = false

        // Starts with an empty mutable list. refreshResults clears that list in place, and
        // replaceItems fills it.
        resultsAdapter = GpsSearchResultsAdapter(activity, this, mutableListOf())
        resultsList?.adapter = resultsAdapter

        val suggestButton = requireView().findViewById<TextView>(ViewIds.suggestACourse)
        suggestButton.setSafeClickListener { openSuggestCourse() }

        // The clear icon goes back to tab 0 with the list visible, not to the idle state that
        // resetSearch produces.
        requireView().findViewById<ImageView>(ViewIds.iv_clear).setOnClickListener { showSearchResults() }
        // onSearchTouched returns false, so the text view still handles the touch and takes focus.
        requireView().findViewById<AppCompatAutoCompleteTextView>(ViewIds.actv_search).setOnTouchListener { view, motionEvent ->
            onSearchTouched(view, motionEvent)

        }
        val imageView = requireView().findViewById<ImageView>(ViewIds.iv_toolbar_right_icon)
        imageView.setSafeClickListener { openWeather() }

        val helperView = requireView().findViewById<ImageView>(ViewIds.iv_search_icon)
        // updateSearchIcon swaps this icon to a back arrow while searching, so tapping it acts as
        // "leave search".
        helperView.setOnClickListener {  resetSearch() }

    }

    private fun setupTabs() {
        tabLayout = requireView().findViewById(ViewIds.tl_search_results)
        // The number of tabs comes from this array, but the selection listener only handles
        // positions 0 and 1.
        val tabs = resources.getStringArray(R.array.on_the_course_search_result_tabs)

        for (i in tabs.indices) {
            // Passing the coordinator as parent with attachToRoot false resolves layout params
            // without adding the view there.
            val v = LayoutInflater.from(activity).inflate(R.layout.search_result_tab_text,
                                requireView().findViewById<CoordinatorLayout>(ViewIds.coordinator_layout),
                                false)
            val tv = v.findViewById<TextView>(R.id.tab_item_text)
            tv.text = tabs[i]

            v.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT)

            val tab = tabLayout?.newTab()
            tab?.setCustomView(v)
            if (tab != null) {
                tabLayout?.addTab(tab)
            }
        }

        // TabLayout selects the first tab during addTab, before this listener exists. That first
        // selection therefore triggers neither refreshResults nor the selected colour.
        tabLayout?.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            // Forwarding means tapping the current tab, or calling selectTab on it, runs the same
            // refresh again.
            override fun onTabReselected(tab: TabLayout.Tab) {
                onTabSelected(tab)
            }

            override fun onTabSelected(tab: TabLayout.Tab) {
                val pos = tab.position
                // Position 0 empties the list and asks the presenter for the non-query results.
                // Position 1 only redraws the adapter, because search results arrive separately
                // through showSearchResults.
                if (pos == 0) {
                    refreshResults()
                } else if (pos == 1) {
                    resultsAdapter?.notifyDataSetChanged()
                }
                setTabSelectedColor(tab)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                setTabDefaultColor(tab)
            }
        })
    }

    /**
     * Returns the screen to its idle state. Clearing the text also feeds the debounced observer,
     * which leaves the idle state alone because the cursor is hidden.
     */
    private fun resetSearch() {
        // Clearing the text triggers the debounced subscriber 600 ms later. Because the cursor is
        // hidden by then, it only updates the query and hides the clear icon.
        searchInput?.text?.clear()
        searchInput?.clearFocus()
        searchInput?.isCursorVisible = false
        updateSearchIcon(false)
        updateListVisibility(false)
        setNoResultsVisible(false)
        hideKeyboard()
    }

    override fun onResume() {
        super.onResume()
        presenter.attachView(this)
        presenter.start()
    }

    /**
     * Disposing after resetSearch drops the pending debounced emission caused by clearing the
     * text. The view is still available at this point, so resetSearch can find its children.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        presenter.detachView()
        resetSearch()
        disposables?.dispose()
    }

    /**
     * detachView is also called in onDestroyView, so it can run twice for one view.
     */
    override fun onDetach() {
        super.onDetach()
        presenter.detachView()
    }

    /**
     * Runs after onViewCreated, so it hides the cursor shown there and the screen starts idle.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        resetSearch()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = LayoutInflater.from(context).inflate(R.layout.fragment_search_course, container, false)
        hostActivity = activity
        return view
    }

    private fun showSearchResults() {
        searchInput?.text?.clear()
        searchInput?.clearFocus()

        tabLayout?.visibility = View.VISIBLE
        updateListVisibility(true)
        // If tab 0 is already current, select() fires onTabReselected, which also calls
        // refreshResults. The list can therefore be refreshed twice.
        selectTab(0)
        refreshResults()
    }

    /**
     * Returning false leaves the touch unconsumed. Tab 0 is forced only when the field is empty,
     * so existing search text keeps tab 1.
     */
    private fun onSearchTouched(view: View, motionEvent: MotionEvent): Boolean {
        searchInput?.isCursorVisible = true
        updateSearchIcon(true)
        updateListVisibility(true)
        if (searchInput?.text.toString().isEmpty()) {
            selectTab(0)
        }
        Log.d(logTag, "onClickSearch: has focus${searchInput?.hasFocus()}")
        return false
    }

    private fun updateSearchIcon(showSearchButton: Boolean) {
        Log.d(logTag, "XX onImageChanged: $showSearchButton")
        val image = requireView().findViewById<ImageView>(ViewIds.iv_search_icon)
        if (showSearchButton) {
            image.setImageDrawable(ContextCompat.getDrawable(image.context, R.drawable.ic_dark_left_arrow))
        } else {
            image.setImageDrawable(ContextCompat.getDrawable(image.context, R.drawable.ic_search_left))
        }
    }

    private fun openSuggestCourse() {
        val bundle = GpsSearchCourseFragmentDirections.actionToSuggestCourse()
        this.navigate(bundle)
    }

    private fun openWeather() {
        val intent = Intent(hostActivity, WeatherActivity::class.java)
        // The receiving screen reads the location under the key "LOCATION".
        intent.putExtra("LOCATION", forecastSummary?.location)
        startActivity(intent)
    }

    private fun observeSearchInput() {
        // skipInitialValue avoids an emission on subscribe. debounce waits for a 600 ms pause, so
        // quickly typing "a", "ab", "abc" yields one emission, "abc". debounce emits off the main
        // thread, which is why observeOn switches back to it before views are touched.
        disposables?.add(RxTextView.textChangeEvents(requireView().findViewById<AppCompatAutoCompleteTextView>(ViewIds.actv_search))
            .skipInitialValue()
            .debounce(600, TimeUnit.MILLISECONDS)
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            .map({ it -> it.text() })
            .subscribe({
                resultsAdapter?.setSearchQuery(it.toString())
                val image = requireView().findViewById<ImageView>(ViewIds.iv_clear)
                image.visibility = if (it.isNotEmpty()) View.VISIBLE else View.GONE
                // Empty text with a hidden cursor comes from resetSearch, so the idle state is
                // left untouched.
                if (it.isEmpty() && searchInput?.isCursorVisible == false) {
                    return@subscribe
                }
                updateSearchIcon(true)
                // For example, "ab" (length 2) selects tab 0 and reloads the default list, while
                // "abc" calls presenter.search and selects tab 1.
                if (it.length > 2) {
                    presenter.search(it.toString())
                    selectTab(1)
                } else {
                    selectTab(0)
                }
            }, {
                Log.e(logTag, "Error getting auto complete value", it)
            })
        )
    }

    private fun selectTab(pos: Int) {
        val tab = tabLayout?.getTabAt(pos)
        tab?.select()
    }

    private fun updateListVisibility(status: Boolean) {
        // true shows the list, tabs and separator. false shows the empty-list and suggest-course
        // layouts instead.
        requireView().findViewById<LinearLayout>(ViewIds.ll_emptyListLayout).visibility = if (!status) View.VISIBLE else View.GONE
        requireView().findViewById<LinearLayout>(ViewIds.ll_suggestCourse).visibility =
            if (!status) View.VISIBLE else View.GONE
        resultsList?.visibility = if (status) View.VISIBLE else View.GONE
        tabLayout?.visibility = if (status) View.VISIBLE else View.GONE
        requireView().findViewById<View>(ViewIds.v_tab_separator).visibility =
            if (!status) View.GONE else View.VISIBLE
    }

    private fun setNoResultsVisible(active: Boolean) {
        requireView().findViewById<TextView>(ViewIds.tv_no_results).visibility = if (active) View.VISIBLE else View.GONE
    }

    private fun setTabSelectedColor(tab: TabLayout.Tab) {
        val view = tab.customView
        if (view is TextView) {
            // The colour is applied only while the fragment has an activity, since resources needs
            // a host.
            if (activity != null) {
                view.setTextColor(resources.getColor(R.color.tab_selected_text_color))
            }
        }
    }

    private fun setTabDefaultColor(tab: TabLayout.Tab) {
        val view = tab.customView
        if (view is TextView) {
            if (activity != null) {
                view.setTextColor(resources.getColor(R.color.tab_default_text_color))
            }
        }
    }

    private fun setupToolbarTitle() {
        if (activity == null) {
            return
        }

        val collapsingToolbarLayout = requireView().findViewById<CollapsingToolbarLayout>(ViewIds.collapsing_toolbar)
        collapsingToolbarLayout.title = resources.getString(R.string.on_the_course)

        val logo = requireView().findViewById<ImageView>(ViewIds.iv_toolbar_back_icon)
        logo.visibility = View.GONE
    }

    override fun onItemSelected(presenterModel: SearchPresenterModel) {
        // This text change and the clearing in openSearchResult happen in one call. The debounced
        // pipeline therefore sees only the final empty text.
        searchInput?.setText(presenterModel.name)
        presenter.selectCourse(presenterModel)
        selectedSearch = presenterModel

        openSearchResult(selectedSearch)
    }

    private fun openSearchResult(presenterModel: SearchPresenterModel?) {

        if (presenterModel != null) {
            val courseName = presenterModel.name
            val courseId = presenterModel.courseId
            // The last forecast summary received is passed along with the picked item's name and
            // courseId.
            val bundle = GpsSearchCourseFragmentDirections.actionToOnTheCourse(forecastSummary, courseName, courseId)
            this.navigate(bundle)
        }

        hideKeyboard()

        // Clears the selection and the field after navigating, so coming back shows an empty
        // search.
        selectedSearch = null
        searchInput?.setText("")
    }

    override fun showForecast(pForecastSummary: PForecastSummary) {
        forecastSummary = pForecastSummary
    }

    override fun showSearchResults(viewModel: List<SearchPresenterModel>) {
        // Search results replace the list outright. The no-results text shows only when the list
        // is empty.
        resultsAdapter?.replaceItems(viewModel)
        setNoResultsVisible(viewModel.isEmpty())
    }

    override fun showNearbyResults(viewModel: List<SearchPresenterModel>) {
        resultsAdapter?.replaceItems(viewModel)

        // With a query such as "abc", an empty list shows "no results". With a short query, the
        // whole list area is hidden instead, showing the empty and suggest layouts.
        if (searchInput?.text.toString().length > 2) {
            setNoResultsVisible(viewModel.isEmpty())
        } else {
            updateListVisibility(viewModel.isNotEmpty())
        }
    }

    override fun setLoading(active: Boolean) {
        // INVISIBLE keeps the loading view's layout space, unlike GONE used elsewhere.
        requireView().findViewById<LoadingView>(ViewIds.lv_loading).visibility = if (active) View.VISIBLE else View.INVISIBLE
    }

    fun refreshResults() {
        resultsAdapter?.items?.clear()
        resultsAdapter?.notifyDataSetChanged()

        // Only position 0 reaches clearSearch, because the inner when checks the same value. Any
        // other position, including null when tabLayout is missing, shows the no-results text.
        when (tabLayout?.selectedTabPosition) {
            0 -> when (tabLayout?.selectedTabPosition) {
                0 -> presenter.clearSearch()
            }
            else -> {
                setNoResultsVisible(true)
            }
        }
    }

}
