/*
 * Lets the user search for a location, pick a result or recent search, or choose their current
 * location, and returns the choice as a RESULT_OK intent with a "selectedLocation" extra. Typed
 * text is debounced and passed to SearchLocationViewModel; its LiveData feed the adapter and the
 * field's loading state. Picking a listed item asks the view model to select it by id, and the
 * activity finishes when selectedLocation emits. The current-location path goes through the coarse
 * location permission: an existing grant or a grant under request code 123 returns at once, and a
 * refusal leads to a dialog.
 */
package com.ixrivik.app.presentation.screens.search.location

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Handler
import android.provider.Settings
import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.ixrivik.app.R
import com.ixrivik.app.R.id as ViewIds
import com.ixrivik.app.presentation.common.base.BaseActivity2
import com.ixrivik.app.presentation.common.model.PSearchLocation
import com.ixrivik.app.presentation.views.ActionRoundedField
import org.koin.androidx.viewmodel.ext.android.viewModel

class SelectLocationActivity : BaseActivity2() {
    /**
     * One Handler is shared by all text changes, so each new change can cancel the search still
     * waiting.
     */
    private val handler = Handler()
    private val viewModel: SearchLocationViewModel by viewModel()
    private val adapter = LocationSearchAdapter { handleLocationClick(it) }

    override val layoutResource = R.layout.activity_select_location

    override val screenName = "Search Autocomplete Results"

    override fun initData() {
        viewModel.searchResults.observe(this@SelectLocationActivity, Observer {
            // The flag is true only when no results came back while the search field holds text,
            // e.g. "zzz" with an empty list; with an empty field it is false.
            adapter.showResults(it, it.isEmpty() && findViewById<ActionRoundedField>(ViewIds.field_search).value?.isNotEmpty() == true)
        })
        viewModel.recentSearches.observe(this@SelectLocationActivity, Observer {
            adapter.setRecentSearches(it)
        })
        // Every emission finishes the activity, so the selected location arrives here
        // asynchronously after selectLocation rather than from the click handler.
        viewModel.selectedLocation.observe(this@SelectLocationActivity, Observer {
            finishWithLocation(it)
        })
        viewModel.loading.observe(this@SelectLocationActivity, Observer {
            findViewById<ActionRoundedField>(ViewIds.field_search).setLoading(it)
        })
    }

    override fun initViews() {
        super.initViews()
        setSupportActionBar(findViewById<Toolbar>(ViewIds.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        findViewById<RecyclerView>(ViewIds.rv_locations).apply {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(context)
            adapter = this@SelectLocationActivity.adapter
        }
        // The field's editable and hint attributes can't come from XML here, so they are set in code.
        findViewById<ActionRoundedField>(ViewIds.field_search).setEditable(true)
        findViewById<ActionRoundedField>(ViewIds.field_search).setHint(getString(R.string.select_location_field_hint))
        findViewById<ActionRoundedField>(ViewIds.field_search).onTextChangedListener = { text ->
            scheduleSearch(text)
        }
    }

    /**
     * Opens this app's details page in system settings, where a refused location permission can be
     * granted by hand.
     */
    private fun openAppSettings() {
        val packageName = packageName
        val settingsUri = Uri.fromParts("package", packageName, null)

        val settingsIntent = Intent()
        settingsIntent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
        settingsIntent.data = settingsUri
        settingsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(settingsIntent)
    }

    private fun handleLocationClick(item: PSearchLocation) {
        // This type string is also the one that returnCurrentLocation puts into its result.
        if (item.type == "CurrentLocation") {
            requestLocationPermission()
        } else {
            viewModel.selectLocation(item.id)
            if (item.isRecent) {
                // The slug goes to the field that matches the item type; any other type sends both
                // as null.
                session.trackRecentSearchClicked(
                    citySlug = if (item.type == "City") item.slug else null,
                    courseSlug = if (item.type == "Course") item.slug else null
                )
            }
        }
    }

    /**
     * The negative button finishes without setting a result, so the caller receives Activity's
     * default RESULT_CANCELED.
     */
    private fun showPermissionDeniedDialog() {
        MaterialAlertDialogBuilder(this@SelectLocationActivity)
            .setTitle(R.string.location_permissions_denied_dialog_title)
            .setMessage(R.string.location_permissions_denied_dialog_dialog_description)
            .setNegativeButton(R.string.location_permissions_denied_dialog_negative_button) { _, _ ->
                finish()
            }
            .setPositiveButton(R.string.location_permissions_denied_dialog_positive_button) { _, _ ->
                openAppSettings()
            }
            .show()
    }

    /**
     * The returned location carries no place data of its own; its "CurrentLocation" type string is
     * what marks it.
     */
    private fun returnCurrentLocation() {
        Intent().apply {
            putExtra(
                "selectedLocation", PSearchLocation(
                    0,
                    null,
                    "CurrentLocation",
                    ""
                )
            )
            setResult(Activity.RESULT_OK, this)
        }
        finish()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // 123 is the request code used in requestLocationPermission; any other code is ignored.
        when (requestCode) {
            123 -> {
                // Only the first result is checked, which is coarse location, the first permission
                // requested. An empty array, as on an interrupted request, counts as a refusal.
                if ((grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    returnCurrentLocation()
                } else {
                    showPermissionDeniedDialog()
                }
                return
            }
            else -> {
            }
        }
    }

    /**
     * Uses the same extra key as returnCurrentLocation, so the caller reads one key for both
     * paths.
     */
    private fun finishWithLocation(location: PSearchLocation) {
        Intent().apply {
            putExtra("selectedLocation", location)
            setResult(Activity.RESULT_OK, this)
        }
        finish()
    }

    // Debounces typing: only the last text entered within 600 ms triggers a search
    private fun scheduleSearch(h: String) {
        // Clears every pending callback; the handler is used only here, so this drops just the
        // previous search.
        handler.removeCallbacksAndMessages(null)
        handler.postDelayed({
            // After 600 ms of quiet: blank text such as " " clears results, "ab" does nothing and
            // keeps the old list, and "abc" runs autocomplete.
            if (h.trim().isEmpty()) {
                viewModel.clearSearchResults()
            } else if (h.length > 2) {
                viewModel.runAutocomplete(h)
            }
        }, 600)
    }

    private fun requestLocationPermission() {
        // Only coarse location is checked; if it is already granted, the current location is
        // returned with no prompt.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
            != PackageManager.PERMISSION_GRANTED) {
            // After an earlier refusal the settings dialog is shown; otherwise the system prompt
            // is asked, and a refusal there reaches the same dialog through the result.
            if (ActivityCompat.shouldShowRequestPermissionRationale(
                    this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                showPermissionDeniedDialog()
            } else {
                // Asks for both coarse and fine location; the answer arrives in
                // onRequestPermissionsResult under code 123.
                ActivityCompat.requestPermissions(this, arrayOf(
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION
                ), 123)
            }
        } else {
            returnCurrentLocation()
        }
    }
}
