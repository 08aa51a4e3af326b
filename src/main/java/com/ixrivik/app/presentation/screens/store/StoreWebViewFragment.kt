/*
 * Store screen that shows the URL from StoreViewModel in a web view, toggles its loading indicator
 * and shows errors, while keeping one inflated view across view recreations.
 */
package com.ixrivik.app.presentation.screens.store

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ixrivik.app.R
import com.ixrivik.app.R.id as ViewIds
import com.ixrivik.app.presentation.common.base.NewBaseFragment
import com.ixrivik.app.presentation.views.SGWebView
import org.koin.androidx.viewmodel.ext.android.viewModel

class StoreWebViewFragment : NewBaseFragment() {
    override fun getLayoutResId(): Int = R.layout.fragment_store_webview
    override fun getAnalyticsScreenName(): String = "Store"

    private val viewModel: StoreViewModel by viewModel()
    private var rootView: View? = null

    override fun observeData() {
        super.observeData()

        // Each observer looks up the web view again through the nullable view, so an update is
        // ignored when the view or the id is missing.
        viewModel.isLoadingLiveData.observe(viewLifecycleOwner, {
            view?.findViewById<SGWebView>(ViewIds.storeWebView)?.setLoading(it)
        })
        viewModel.error.observe(viewLifecycleOwner, {
            showError(it)
        })
        viewModel.url.observe(viewLifecycleOwner, {
            view?.findViewById<SGWebView>(ViewIds.storeWebView)?.loadUrl(it)
        })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The first inflated view is reused whenever the fragment's view is recreated
        if (rootView == null) {
            rootView = super.onCreateView(inflater, container, savedInstanceState)
        }

        // The branch above has just filled rootView if it was empty, and returning the same object
        // keeps the web view and the page it loaded.
        return rootView!!
    }
}
