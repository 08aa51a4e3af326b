/*
 * Shows one booking's details from BookingDetailViewModel in a shared layout, and leaves the
 * terms, FAQ, book-again and finish actions to subclasses. initViews builds the refundable
 * disclaimer with two tappable links and wires the buttons. observeData then binds each LiveData
 * of the view model to its view, tied to the view lifecycle. bindBookingStatus picks the icon,
 * label and color for the status, and decides which amount group and which action button appear.
 * The view model holds all shared state, and the book-again and status code read its current
 * booking when they run.
 */
package com.ixrivik.app.presentation.common.bookingdetail

import android.text.method.LinkMovementMethod
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.ixrivik.app.R
import com.ixrivik.app.domain.model.BookingStatus
import com.ixrivik.app.domain.model.HoleOption
import com.ixrivik.app.presentation.common.base.NewBaseFragment
import com.ixrivik.app.presentation.common.model.PBooking
import com.ixrivik.app.presentation.common.model.toInt
import com.ixrivik.app.presentation.screens.mysg.bookings.detail.BookingDetailViewModel
import com.ixrivik.app.ui.common.DisclaimerFormatter
import com.ixrivik.app.ui.common.TextViewLink
import com.ixrivik.app.util.setSafeOnClickListener
import com.ixrivik.app.util.toMonthDayYear
import com.ixrivik.app.util.toTeeOffTime
import kotlinx.android.synthetic.main.fragment_booking_detail.*
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

abstract class AbstractBookingDetailFragment : NewBaseFragment() {

    override fun getLayoutResId() = R.layout.fragment_booking_detail

    /**
     * Read only once, in initViews, so a subclass override must return its final value by then.
     */
    open val isToolbarVisible: Boolean
        get() = true

    /**
     * Used only to turn the disclaimer string into text with tappable links.
     */
    private val paymentService: DisclaimerFormatter by inject()

    /**
     * Protected so subclasses can reach the same view model that feeds every observer here.
     */
    protected val viewModel by viewModel<BookingDetailViewModel>()

    abstract fun onTermsClicked()

    abstract fun onFaqClicked()

    /**
     * Default does nothing, and it is called only when the view model has a booking.
     */
    open fun onBookAgain(booking: PBooking) {}

    open fun onFinishClicked() {}

    override fun initViews() {
        super.initViews()

        toolbar.isVisible = isToolbarVisible

        // With no attached context the disclaimer is skipped and keeps whatever text the layout
        // gives it.
        context?.let { context ->
            val text = getString(R.string.booking_detail_refundable_disclaimer)
            val style = R.style.TextAppearance_Link_Disclaimer
            // Each entry pairs a link label with the handler run when that label is tapped.
            val links = arrayOf(
                TextViewLink(getString(R.string.booking_detail_refundable_disclaimer_faq), ::onFaqLinkClicked),
                TextViewLink(getString(R.string.booking_detail_refundable_disclaimer_terms_and_conditions), ::onTermsAndConditionsLinkClicked)
            )
            val spannable = paymentService.getLinkedText(
                context,
                rawText = text,
                textAppearance = style,
                underlined = false,
                links = links.toList()
            )
            tv_refundable_disclaimer.run {
                this.text = spannable
                // Without LinkMovementMethod the spans would draw as links but would not react to
                // taps.
                this.movementMethod = LinkMovementMethod.getInstance()
            }
        }

        btn_book_again.setSafeOnClickListener {
            // A tap before a booking is loaded does nothing, since getBooking() returns null.
            viewModel.getBooking()?.let(this::onBookAgain)
        }

        btn_cancel_booking.setSafeOnClickListener {
            cancelBooking()
        }

        btn_finish.setSafeOnClickListener {
            onFinishClicked()
        }
    }

    /**
     * These private wrappers give TextViewLink function references that forward to the abstract
     * hooks, so each subclass decides what a link does.
     */
    private fun onFaqLinkClicked() = onFaqClicked()

    private fun onTermsAndConditionsLinkClicked() = onTermsClicked()

    override fun observeData() {
        with(viewModel) {
            // While loading, the content is hidden. Once loading ends it is shown again and
            // scrolled to the top, so each load starts at the top.
            loading.observe(viewLifecycleOwner) { isLoading ->
                if (isLoading) {
                    lv_booking_detail_loading.visibility = View.VISIBLE
                    nsv_main_container.visibility = View.GONE
                } else {
                    lv_booking_detail_loading.visibility = View.GONE
                    nsv_main_container.run {
                        visibility = View.VISIBLE
                        scrollTo(0, 0)
                    }
                }
            }

            // The callback given to showError presses back, leaving the screen after the error.
            errors.observe(viewLifecycleOwner) { error ->
                showError(error) { activity?.onBackPressed() }
            }

            bookingStatus.observe(viewLifecycleOwner) { status ->
                bindBookingStatus(status)
            }

            orderId.observe(viewLifecycleOwner) { id ->
                tv_order_number.text = getString(R.string.booking_detail_order_number_format, id)
            }

            courseName.observe(viewLifecycleOwner) { name ->
                tv_course_name.run {
                    text = name
                    // A null course name hides the view instead of showing it empty.
                    isVisible = name != null
                }
            }

            prepaid.observe(viewLifecycleOwner) { prepaid ->
                context?.let { context ->
                    tv_paid_today_amount.text = prepaid?.getFormattedAmount(context)
                }
            }

            dueAtCourse.observe(viewLifecycleOwner) { due ->
                context?.let { context ->
                    tv_due_at_course_amount.text = due?.getFormattedAmount(context)
                }
            }

            paymentMethod.observe(viewLifecycleOwner) { provider ->
                if (provider != null) {
                    gv_payment_method.isVisible = true
                    payment_logo.setImageResource(provider.iconRes)
                } else {
                    gv_payment_method.isVisible = false
                }
            }

            total.observe(viewLifecycleOwner) { total ->
                context?.let { context ->
                    tv_total_amount.text = total?.getFormattedAmount(context)
                }
            }

            teeOffTime.observe(viewLifecycleOwner) { time ->
                context?.let { context ->
                    tv_date.text = time?.toMonthDayYear(context)
                    tv_time.text = time?.toTeeOffTime(context)
                }
            }

            rateType.observe(viewLifecycleOwner) { type ->
                context?.let { context ->
                    tv_rate.text = type?.getLabel(context)
                }
            }

            players.observe(viewLifecycleOwner) { players ->
                context?.let { context ->
                    tv_players.text = context.resources.getQuantityString(R.plurals.players, players ?: 0, players ?: 0)
                }
            }

            holes.observe(viewLifecycleOwner) { option ->
                context?.let { context ->
                    // No hole option shows as a single hole
                    val count = option?.toInt() ?: 1
                    tv_holes.text = context.resources.getQuantityString(R.plurals.holes, count, count)
                    // Only HoleOption.ANY hides the group. A null option stays visible and reads
                    // as one hole.
                    gv_holes.isVisible = option != HoleOption.ANY
                }
            }

            riding.observe(viewLifecycleOwner) { riding ->
                val ridingString = getString(if (riding == true) R.string.yes else R.string.no)
                tv_cart_preference.text = ridingString
            }
        }
    }

    private fun bindBookingStatus(status: BookingStatus?) {
        // Any status not matched here, including null and SUCCESSFUL, gets the confirmed icon with
        // the successful label and color.
        val res = when (status) {
            BookingStatus.CONFIRMED -> Triple(
                R.drawable.ic_booking_status_confirmed,
                R.string.booking_detail_status_upcoming,
                R.color.booking_detail_title_status_upcoming
            )
            BookingStatus.CANCELLED -> Triple(
                R.drawable.ic_booking_status_cancelled,
                R.string.booking_detail_status_cancelled,
                R.color.booking_detail_title_status_cancelled
            )
            BookingStatus.COMPLETED -> Triple(
                R.drawable.ic_booking_status_completed,
                R.string.booking_detail_status_completed,
                R.color.booking_detail_title_status_completed
            )
            else -> Triple(
                R.drawable.ic_booking_status_confirmed,
                R.string.booking_detail_status_successful,
                R.color.booking_detail_title_status_successful
            )
        }

        status_icon.setImageResource(res.first)
        tv_booking_status.run {
            text = getString(res.second)
            // Uses the fragment's context, so the label color is left unchanged when the fragment
            // is detached.
            this@AbstractBookingDetailFragment.context?.let { context ->
                setTextColor(ContextCompat.getColor(context, res.third))
            }
        }

        // A completed booking shows the total group in place of the due-amount group. Every other
        // status, null included, shows the due amounts.
        val isCompleted = status == BookingStatus.COMPLETED
        gv_due_amount_detail.isVisible = !isCompleted
        gv_total.isVisible = isCompleted

        // Shown for every status except COMPLETED and CANCELLED, so a null status also shows the
        // disclaimer.
        tv_refundable_disclaimer.isVisible = status != BookingStatus.COMPLETED && status != BookingStatus.CANCELLED
        // All three buttons are hidden first, so a status change cannot leave an old button on
        // screen. At most one is then shown.
        btn_book_again.isVisible = false
        btn_cancel_booking.isVisible = false
        btn_finish.isVisible = false
        if (status == BookingStatus.COMPLETED || status == BookingStatus.CANCELLED) {
            btn_book_again.isVisible = true
        } else if (status == BookingStatus.CONFIRMED && viewModel.getBooking()?.isCancellable == true) {
            btn_cancel_booking.isVisible = true
        } else if (status == BookingStatus.SUCCESSFUL) {
            btn_finish.isVisible = true
        }
    }

    /**
     * Open. The default cancels straight through the view model, with no prompt.
     */
    open fun cancelBooking() {
        viewModel.cancelBooking()
    }
}
