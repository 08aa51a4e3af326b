/*
 * Loads a web page into the fragment's web view and lets the page's script report back through a
 * bridge named Android. onSubmit shows loading, onError hides it and shows any message, and
 * onSuccess passes a token to AddCreditCardViewModel. The view model's card, loading and error
 * LiveData then drive a success dialog, the loading indicator and the error display. Confirming
 * the dialog calls onCreditCardAdded, which each subclass implements to deliver the card.
 */
package com.ixrivik.app.presentation.screens.paymentmethods.common.add

import android.webkit.JavascriptInterface
import com.ixrivik.app.R
import com.ixrivik.app.ui.common.MembershipIntentFactory
import com.ixrivik.app.presentation.common.base.NewBaseFragment
import com.ixrivik.app.presentation.common.model.DialogButton
import com.ixrivik.app.presentation.common.model.PCreditCard
import kotlinx.android.synthetic.main.fragment_add_credit_card_web_view.*
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.android.ext.android.inject

abstract class AddCreditCardWebViewFragment : NewBaseFragment() {

    override fun getAnalyticsScreenName() = "Add Card"

    override fun getLayoutResId() = R.layout.fragment_add_credit_card_web_view

    private val viewModel by viewModel<AddCreditCardViewModel>()

    private val websiteUris: MembershipIntentFactory by inject()

    override fun initViews() {
        super.initViews()
        toolbar.apply {
            title = getString(R.string.add_credit_card_title)
        }
        sg_web_view.apply {
            // Registered before loadUrl so the page's script can reach the bridge methods.
            addJavascriptInterface(this@AddCreditCardWebViewFragment, "Android")
            loadUrl(websiteUris.spreedlyUri.toString())
        }
    }

    override fun observeData() {
        super.observeData()
        viewModel.creditCard.observe(viewLifecycleOwner) { creditCard ->
            showDialog(R.string.add_credit_card_success_dialog_title,
                R.string.add_credit_card_success_dialog_message,
                DialogButton(R.string.ok) {
                    onCreditCardAdded(creditCard)
                })
        }
        viewModel.isLoading.observe(viewLifecycleOwner) { isLoading ->
            sg_web_view.setLoading(isLoading)

        }
        viewModel.error.observe(viewLifecycleOwner) { error -> showError(error) }
    }

    @Suppress("unused")
    @JavascriptInterface
    fun onSubmit() {
        // JavascriptInterface methods run off the main thread, so view and view-model work is
        // posted to it. If no activity is attached, the call is dropped.
        activity?.runOnUiThread {
            sg_web_view.setLoading(true)
        }
    }

    @Suppress("unused")
    @JvmOverloads
    @JavascriptInterface
    fun onError(msg: String? = null) {
        activity?.runOnUiThread {
            sg_web_view.setLoading(false)
            msg?.let { showError(msg) }
        }
    }

    @Suppress("unused")
    @JavascriptInterface
    fun onSuccess(token: String) {
        activity?.runOnUiThread {
            viewModel.addCreditCard(token)
        }
    }

    abstract fun onCreditCardAdded(creditCard: PCreditCard)
}
