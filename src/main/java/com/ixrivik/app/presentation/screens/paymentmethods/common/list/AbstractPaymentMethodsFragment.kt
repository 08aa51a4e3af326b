/*
 * Shared base screen that lists the user's payment methods. It asks PaymentMethodsViewModel for
 * the list once in onCreate. After the views exist, it observes the view model's loading, error
 * and list LiveData and pushes the list into PaymentMethodsAdapter. Subclasses decide what tapping
 * a row or the add button does, and may skip the fetch by overriding isPrefetched and
 * onPrefetched.
 */
package com.ixrivik.app.presentation.screens.paymentmethods.common.list

import android.os.Bundle
import android.view.View
import androidx.core.view.isGone
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.ixrivik.app.R
import com.ixrivik.app.util.setSafeOnClickListener as setSafeClickListener
import com.ixrivik.app.presentation.common.base.NewBaseFragment
import com.ixrivik.app.presentation.common.model.PPaymentMethod
import com.ixrivik.app.presentation.views.HorizontalMarginDivider
import kotlinx.android.synthetic.main.fragment_payment_methods.*
import org.koin.androidx.viewmodel.ext.android.getViewModel

abstract class AbstractPaymentMethodsFragment : NewBaseFragment() {

    override fun getLayoutResId(): Int = R.layout.fragment_payment_methods

    /**
     * Resolved through Koin on first access, which is the onCreate call below, and cached for the
     * observers set up later.
     */
    protected val viewModel by lazy { getViewModel<PaymentMethodsViewModel>() }

    private val adapter = PaymentMethodsAdapter {
        onPaymentMethodClicked(it)
    }

    private fun showPaymentMethods(paymentMethods: List<PPaymentMethod>) {
        adapter.setPaymentMethods(paymentMethods)

        // An empty list shows the empty-state view. The RecyclerView becomes INVISIBLE rather than
        // GONE, so it keeps its place in the layout.
        if (paymentMethods.isEmpty()) {
            elv_empty_payment_methods.visibility = View.VISIBLE
            rv_payment_methods.visibility = View.INVISIBLE
        } else {
            elv_empty_payment_methods.visibility = View.GONE
            rv_payment_methods.visibility = View.VISIBLE
        }
    }

    /**
     * Observers are tied to viewLifecycleOwner, so they stop when the view is destroyed. Because
     * LiveData keeps its last value, a list fetched in onCreate before the view existed still
     * arrives here.
     */
    override fun observeData() {
        viewModel.error.observe(viewLifecycleOwner, Observer { error -> showError(error) })
        viewModel.isLoading.observe(viewLifecycleOwner, Observer { isLoading ->
            lv_payment_methods_loading.isGone = !isLoading
        })

        viewModel.paymentMethods.observe(viewLifecycleOwner, Observer { paymentMethods ->
            showPaymentMethods(paymentMethods)
        })
    }

    override fun initViews() {
        super.initViews()
        rv_payment_methods.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@AbstractPaymentMethodsFragment.adapter
            addItemDecoration(
                HorizontalMarginDivider(
                    context,
                    R.drawable.divider_line_with_horizontal_margin
                )
            )
        }
        btn_add_payment_method.setSafeClickListener {
            onAddPaymentMethodClicked()
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This runs in onCreate, so the fetch happens once per fragment instance, not each time
        // the view is recreated.
        if (isPrefetched()) {
            onPrefetched()
        } else {
            viewModel.fetchPaymentMethods()
        }
    }

    open fun isPrefetched() = false

    open fun onPrefetched() {
        // Called instead of fetching payment methods when isPrefetched() returns true
    }

    abstract fun onPaymentMethodClicked(paymentMethod: PPaymentMethod)
    abstract fun onAddPaymentMethodClicked()

    override fun getAnalyticsScreenName(): String? = "My Payment Methods"
}
