/*
 * Hands the offer from the navigation arguments to CheckoutViewModel in onCreate, then binds that
 * model's LiveData to the header, loading view, section list and membership banner. The section
 * adapter reports taps through CheckoutListener, and each tap becomes one view model call. Payment
 * takes one of two paths. An emitted total starts a Google Pay request, which BookingActivity
 * resolves and which comes back here as a Stripe token. The payment method picker is a separate
 * activity, and its result sets the method.
 */
package com.ixrivik.app.presentation.screens.booking.checkout

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.text.method.LinkMovementMethod
import android.view.View
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.gms.wallet.PaymentData
import com.ixrivik.app.R
import com.ixrivik.app.payments.GooglePayManager
import com.ixrivik.app.presentation.common.base.NewBaseFragment
import com.ixrivik.app.presentation.common.model.PMoneyAmount
import com.ixrivik.app.presentation.common.model.PPaymentMethod
import com.ixrivik.app.presentation.common.model.toBooking
import com.ixrivik.app.presentation.screens.booking.BookingActivity
import com.ixrivik.app.presentation.screens.paymentmethods.booking.BookingPaymentMethodsActivity
import com.ixrivik.app.presentation.screens.paymentmethods.booking.list.BookingPaymentMethodsFragmentArgs
import com.ixrivik.app.presentation.views.FormRoundedEditText
import com.ixrivik.app.ui.common.DisclaimerFormatter
import com.ixrivik.app.ui.common.FeatureFlags
import com.ixrivik.app.ui.common.TextViewLink
import com.ixrivik.app.util.openInBrowser
import com.ixrivik.app.util.setSafeOnClickListener
import com.ixrivik.app.util.toMonthDayYear
import com.ixrivik.app.util.toTeeOffTime
import kotlinx.android.synthetic.main.fragment_checkout.*
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ViewModelOwner

/**
 * Checkout of a prepared offer: the sections (due now, promotions, rewards, gift card, receipt,
 * payment method), the Book button and the privacy / terms links. A receipt opens the confirmation.
 */
class CheckoutFragment : NewBaseFragment(), CheckoutSectionAdapter.CheckoutListener {

    /**
     * Scoped to this fragment and created on first use, so setOffer in onCreate is its first call.
     */
    private val viewModel: CheckoutViewModel by lazy(CheckoutViewModelProvider(this, null, null))
    /**
     * Owned by the hosting activity rather than this fragment; only its label is read here, for
     * the abandonment event.
     */
    private val bookingViewModel by lazy(
        BookingViewModelProvider(this, null, null, { ViewModelOwner.from(requireActivity(), requireActivity()) })
    )
    private val args: CheckoutFragmentArgs by navArgs()
    private val featureFlags: FeatureFlags by inject()
    private val googlePayManager: GooglePayManager by inject()
    private val disclaimerFormatter: DisclaimerFormatter by inject()

    /**
     * Lazy, so the membership check and the three flags are read once, when the adapter is first
     * built; later flag changes do not reach it.
     */
    private val sectionAdapter by lazy {
        // The server sends membership benefits with an offer only to members.
        CheckoutSectionAdapter(
            args.offer.membershipBenefits != null,
            featureFlags.isRewardsEnabled,
            featureFlags.isGiftCardsEnabled,
            featureFlags.isPromoCodesEnabled,
            this
        )
    }

    override fun getLayoutResId() = R.layout.fragment_checkout

    override fun getAnalyticsScreenName() = "Checkout"

    override fun shouldShowUpButton() = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs on every creation, including after recreation, since the offer always comes from
        // the arguments.
        viewModel.setOffer(args.offer)
    }

    override fun initViews() {
        super.initViews()
        toolbar.title = getString(R.string.checkout_title)
        rv_checkout_sections.layoutManager = LinearLayoutManager(context)
        rv_checkout_sections.adapter = sectionAdapter
        // The button only asks the view model to submit; the screen reacts through the observers
        // in observeData, not through a return value.
        btn_checkout_book.setSafeOnClickListener { viewModel.submitPayment() }

        // Each link pairs a string resource with the navigation its click runs.
        val links = listOf(
            TextViewLink(getString(R.string.checkout_disclaimer_privacy_policy)) {
                navigateTo(CheckoutFragmentDirections.toPrivacyPolicy())
            },
            TextViewLink(getString(R.string.checkout_disclaimer_terms)) {
                navigateTo(CheckoutFragmentDirections.toNavigation())
            }
        )
        tv_checkout_disclaimer.text = disclaimerFormatter.getLinkedText(
            requireContext(), getString(R.string.checkout_disclaimer), R.style.TextAppearance_Link_Disclaimer,
            links = links
        )
        // LinkMovementMethod is what passes taps in a TextView on to clickable spans in its text.
        tv_checkout_disclaimer.movementMethod = LinkMovementMethod.getInstance()
    }

    override fun observeData() {
        super.observeData()
        // Every observer uses viewLifecycleOwner, so it stops with the view and is not added twice
        // when the view is rebuilt from the back stack.
        viewModel.isLoading.observe(viewLifecycleOwner, Observer {
            lv_checkout_loading.visibility = if (it) View.VISIBLE else View.GONE
        })
        viewModel.errors.observe(viewLifecycleOwner, Observer { showError(it) })
        viewModel.courseName.observe(viewLifecycleOwner, Observer { tv_checkout_course_name.text = it })
        viewModel.teeOffTime.observe(viewLifecycleOwner, Observer { date ->
            tv_checkout_date.text = date.toMonthDayYear(requireContext())
            tv_checkout_time.text = date.toTeeOffTime(requireContext())
        })
        viewModel.rateType.observe(viewLifecycleOwner, Observer {
            tv_checkout_rate_type.text = it.getLabel(requireContext())
        })
        viewModel.isPrepaid.observe(viewLifecycleOwner, Observer { tv_checkout_prepaid.isVisible = it })
        viewModel.sections.observe(viewLifecycleOwner, Observer { sectionAdapter.setSections(it) })
        // A null banner hides it. The click handler is replaced on each emission and opens a
        // browser only when the banner has a URL.
        viewModel.membershipBanner.observe(viewLifecycleOwner, Observer { banner ->
            cl_checkout_membership_banner.isVisible = banner != null
            banner?.let {
                tv_checkout_banner_title.text = it.title
                tv_checkout_banner_subtitle.text = it.subTitle
                cl_checkout_membership_banner.setSafeOnClickListener { _ ->
                    banner.bannerUrl?.let { url -> requireContext().openInBrowser(url) }
                }
            }
        })
        viewModel.receipt.observe(viewLifecycleOwner, Observer { receipt ->
            navigateTo(CheckoutFragmentDirections.toBookingConfirmation(receipt.toBooking()))
        })
        // A total amount is the cue to pay with Google Pay; each emission starts a new request.
        viewModel.totalAmount.observe(viewLifecycleOwner, Observer { payWithGooglePay(it) })
    }

    private fun payWithGooglePay(amount: PMoneyAmount) {
        // The amount goes over as the string form of amount.amount together with its currency
        // code. A null task means no request could be made, and the Google Pay error is shown.
        // Outside BookingActivity nothing further happens, and null result data is ignored.
        val task = googlePayManager.requestPayment(amount.amount.toString(), amount.currencyCode)
        if (task == null) {
            showError(R.string.checkout_payment_error_google_pay)
            return
        }
        (activity as? BookingActivity)?.resolvePaymentTask(task) { data ->
            data?.let(GooglePayTaskResultAdapter(this))
        }
    }

    fun onGooglePayTaskResult(data: Intent) {
        // getFromIntent gives null when the intent holds no payment data; a null token from either
        // step shows the error instead of paying.
        val token = PaymentData.getFromIntent(data)?.let { googlePayManager.extractPaymentToken(it) }
        if (token != null) {
            viewModel.payWithStripeToken(token)
        } else {
            showError(R.string.checkout_payment_error_google_pay)
        }
    }

    private fun openPaymentMethods(skipPaymentMethodsScreen: Boolean) {
        // The add path passes true and the change path false; the picker's result comes back to
        // onActivityResult under REQUEST_PAYMENT_METHOD.
        val intent = Intent(requireContext(), BookingPaymentMethodsActivity::class.java)
            .putExtras(BookingPaymentMethodsFragmentArgs(skipPaymentMethodsScreen).toBundle())
        startActivityForResult(intent, REQUEST_PAYMENT_METHOD)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only an OK result for this request is read. A missing extra, or one that is not a
        // PPaymentMethod, leaves the method unchanged.
        if (requestCode == REQUEST_PAYMENT_METHOD && resultCode == Activity.RESULT_OK) {
            (data?.getParcelableExtra<Parcelable>(ARG_PICK_PAYMENT_METHOD) as? PPaymentMethod)?.let {
                viewModel.setPaymentMethod(it)
            }
        }
    }

    override fun handleBackPressed() {
        // Abandonment is tracked, keyed by the offer token, before the default back handling runs.
        session.trackCheckoutAbandoned(bookingViewModel.label, args.offer.token)
        super.handleBackPressed()
    }

    // region CheckoutListener

    override fun onChangePaymentMethod() = openPaymentMethods(false)

    override fun onAddPaymentMethod() = openPaymentMethods(true)

    override fun onRedeemPoints(points: Int) = viewModel.redeemRewardsPoints(points)

    override fun onClearPromoCode() = viewModel.removePromoCode()

    override fun onApplyPromoCode() {
        // The code is read from the promotions row, the only row with that field.
        val promoCode = rv_checkout_sections.findViewById<FormRoundedEditText>(R.id.etPromoCode)?.text
        // A missing field yields null, which orEmpty turns into an empty code.
        viewModel.applyPromoCode(promoCode.orEmpty())
    }

    override fun onRevertPointsRedemption() = viewModel.clearRewardsPoints()

    override fun onRedeemMaxPoints(amount: Float) = viewModel.applyMaxRewardsPoints()

    override fun onClearGiftCardAmount() = viewModel.applyStoredGiftCard()

    override fun onApplyGiftCardCode(promoCode: String) = viewModel.applyGiftCard(promoCode)

    override fun onClearGiftCardCode() = viewModel.refreshReservation()

    override fun onApplyDefaultPromoCode() = viewModel.applyDefaultPromoCode()

    override fun onApplyGiftCardAmount(amount: String) {
        // The field is prefilled with US grouping (1,234.5); a blank or non-numeric amount sends
        // nothing.
        amount.replace(",", "").toFloatOrNull()?.let { viewModel.applyGiftCardAmount(it) }
    }

    // endregion

    companion object {
        /**
         * Matched against requestCode in onActivityResult to recognise the payment method picker's
         * result.
         */
        private const val REQUEST_PAYMENT_METHOD = 555
        /**
         * Extra key under which the picker returns the chosen PPaymentMethod.
         */
        private const val ARG_PICK_PAYMENT_METHOD = "ARG_PICK_PAYMENT_METHOD"
    }
}
