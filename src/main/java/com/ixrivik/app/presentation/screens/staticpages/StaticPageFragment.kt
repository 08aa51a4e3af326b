/*
 * Base screen for server-provided text pages: subclasses supply a slug, initViews asks the view
 * model to fetch it, and the observers either render the returned HTML in the web view or show the
 * error and go back.
 */
package com.ixrivik.app.presentation.screens.staticpages

import com.ixrivik.app.R
import com.ixrivik.app.R.id as ViewIds
import com.ixrivik.app.presentation.common.base.NewBaseFragment
import com.ixrivik.app.presentation.views.SGWebView
import org.koin.androidx.viewmodel.ext.android.viewModel

abstract class StaticPageFragment : NewBaseFragment() {
    private val viewModel: StaticPageViewModel by viewModel()

    override fun getLayoutResId(): Int = R.layout.fragment_static_page

    /**
     * Passed unchanged to loadPage; each subclass fixes it to one page.
     */
    protected abstract val slug: String

    override fun observeData() {
        viewModel.content.observe(viewLifecycleOwner, {
            requireView().findViewById<SGWebView>(ViewIds.staticPageWebView).loadHtml(it)
        })

        viewModel.error.observe(viewLifecycleOwner, {
            showError(it) {
                activity?.onBackPressed()
            }
        })
    }

    override fun initViews() {
        super.initViews()

        viewModel.loadPage(slug)
    }
}
