/*
 * Base screen that lists ways to add a payment method in a RecyclerView and leaves the card-row
 * action and the after-add step to subclasses. The view model's Google Pay status decides which
 * rows exist; tapping the Google Pay row calls back into the view model. The view model's loading
 * flag toggles the progress view, its errors go to showError, and its success event triggers
 * onPaymentMethodAdded. The layout must contain the progressLoading and rvPaymentMethodTypes
 * views, or the lookups fail.
 */
package com.ixrivik.app.presentation.screens.paymentmethods.common.type

import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixrivik.app.R
import com.ixrivik.app.R.id as ViewIds
import com.ixrivik.app.presentation.common.base.NewBaseFragment
import com.ixrivik.app.presentation.views.HorizontalMarginDivider
import com.ixrivik.app.presentation.views.LoadingView
import org.koin.androidx.viewmodel.ext.android.viewModel

abstract class AbstractSelectPaymentMethodTypeFragment : NewBaseFragment() {

    /**
     * Resolved through Koin and scoped to this fragment, so it survives view re-creation.
     */
    private val viewModel: PaymentMethodTypeViewModel by viewModel()
    /**
     * Created once per fragment instance and reattached to the RecyclerView by initViews.
     */
    private val adapter: PaymentMethodTypeAdapter = PaymentMethodTypeAdapter()

    /**
     * Runs from the card row's click lambda; what it does is up to the subclass.
     */
    abstract fun onCreditDebitCardClick()

    /**
     * Runs only when googlePayAdded emits, which follows a successful addGooglePay.
     */
    abstract fun onPaymentMethodAdded()

    override fun observeData() {
        super.observeData()

        viewModel.isLoading.observe(viewLifecycleOwner, Observer {
            // Observed with viewLifecycleOwner, so requireView is valid whenever this callback
            // runs.
            val loadingView = requireView().findViewById<LoadingView>(ViewIds.progressLoading)
            loadingView.visibility = if (it) View.VISIBLE else View.GONE
        })

        viewModel.error.observe(viewLifecycleOwner, Observer {
            showError(it)
        })

        // Rows appear only after this emits; if the status check fails, the list stays empty.
        viewModel.isGooglePaySetUp.observe(viewLifecycleOwner, Observer {
            setPaymentMethodTypes(it)
        })

        viewModel.googlePayAdded.observe(viewLifecycleOwner, Observer {
            onPaymentMethodAdded()
        })
    }

    /**
     * Inside with, the receiver is the RecyclerView, so the fragment's adapter needs the qualified
     * this on the next lines.
     */
    override fun initViews() = with(requireView().findViewById<RecyclerView>(ViewIds.rvPaymentMethodTypes)) {
        setHasFixedSize(true)
        layoutManager = LinearLayoutManager(context)
        adapter = this@AbstractSelectPaymentMethodTypeFragment.adapter

        addItemDecoration(
            HorizontalMarginDivider(
                context,
                R.drawable.divider_line_with_horizontal_margin
            )
        )
    }

    override fun getAnalyticsScreenName(): String {
        return "Add Payment Method Type"
    }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_select_payment_method_type
    }

    /**
     * Example: false gives [Google Pay, Card]; true gives [Card].
     */
    private fun setPaymentMethodTypes(isGooglePaySetUp: Boolean) {
        val types = mutableListOf<PaymentMethodType>()

        if (!isGooglePaySetUp) {
            types.add(
                PaymentMethodType(
                    R.string.payment_method_google_pay,
                    R.drawable.ic_google_pay_mark,
                    { addGooglePay() })

            )
        }
        types.add(
            PaymentMethodType(R.string.payment_method_credit_debit_card,
                R.drawable.ic_credit_debit_card,
                { onCreditDebitCardClick() })
        )

        // Replaces the whole list rather than appending.
        adapter.setItems(types)
    }

    private fun addGooglePay() {
        viewModel.addGooglePay()
    }
}
