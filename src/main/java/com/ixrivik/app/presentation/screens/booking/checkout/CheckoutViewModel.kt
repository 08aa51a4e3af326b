/*
 * Holds the state of a tee-time booking checkout. The current offer, payment method, rewards info
 * and membership banner live in four BehaviorSubjects, and one combined subscription turns each
 * new combination into LiveData fields and a list of sections for the screen. User actions read
 * the latest offer with firstOrError, check their input locally, then call updateReservation. That
 * sends the offer's values, with any given arguments replacing them, to the booking repository,
 * and pushes the returned offer back into the offer subject, which rebuilds the screen. Work runs
 * on ioScheduler, results arrive on uiScheduler, and every subscription is added to disposables.
 */
package com.ixrivik.app.presentation.screens.booking.checkout

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.ixrivik.app.R
import com.ixrivik.app.util2.Resource
import com.ixrivik.app.repository.BannerRepository
import com.ixrivik.app.repository.BookingRepository
import com.ixrivik.app.repository.PaymentMethodsRepository
import com.ixrivik.app.repository.UserRepository
import com.ixrivik.app.util.handleLoading as bindLoading
import com.ixrivik.app.util.combineLatest as combineLatestQuadruple
import com.ixrivik.app.util.toPresentation
import com.ixrivik.app.ui.common.SingleLiveEvent
import com.ixrivik.app.presentation.common.base.BaseViewModel
import com.ixrivik.app.presentation.common.model.PCreditCard
import com.ixrivik.app.presentation.common.model.PError
import com.ixrivik.app.presentation.common.model.PGooglePay
import com.ixrivik.app.presentation.common.model.PMoneyAmount
import com.ixrivik.app.presentation.common.model.POffer
import com.ixrivik.app.presentation.common.model.PPaymentMethod
import com.ixrivik.app.presentation.common.model.PRateType
import com.ixrivik.app.presentation.common.model.PReceipt
import com.ixrivik.app.presentation.common.model.PRewardsInfo
import com.ixrivik.app.presentation.common.model.PVipMembershipBanner
import com.ixrivik.app.presentation.common.model.toPresentation
import io.reactivex.BackpressureStrategy
import io.reactivex.Scheduler
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.combineLatest
import io.reactivex.rxkotlin.zipWith
import io.reactivex.subjects.BehaviorSubject
import java.util.Date

/**
 * The two schedulers are injected rather than fixed, so every chain's threading can be swapped as
 * a whole; userRepository and bannerRepository are used only during init and are not kept as
 * fields.
 */
class CheckoutViewModel(
    private val uiScheduler: Scheduler,
    private val ioScheduler: Scheduler,
    userRepository: UserRepository,
    bannerRepository: BannerRepository,
    private val bookingRepository: BookingRepository,
    private val paymentMethodsRepository: PaymentMethodsRepository
) : BaseViewModel() {

    /**
     * Each subject caches its latest value, so firstOrError on it returns the current value at
     * once. If nothing has been pushed yet, it waits for the first value, so actions called before
     * setOffer stay pending until an offer arrives.
     */
    private val offerUpdates: BehaviorSubject<POffer> = BehaviorSubject.create()
    /**
     * Wrapped in Resource so that an empty selection (a null value) can still be emitted and still
     * feed the combined stream.
     */
    private val paymentMethodUpdates: BehaviorSubject<Resource<PPaymentMethod>> = BehaviorSubject.create()
    private val rewardsInfoUpdates: BehaviorSubject<PRewardsInfo> = BehaviorSubject.create()
    private val membershipBannerUpdates: BehaviorSubject<Resource<PVipMembershipBanner>> = BehaviorSubject.create()

    private val loading = MutableLiveData<Boolean>()
    private val errorEvents = SingleLiveEvent<PError>()
    private val courseNameValue = MutableLiveData<String>()
    private val teeOffTimeValue = MutableLiveData<Date>()
    private val rateTypeValue = MutableLiveData<PRateType>()
    private val prepaidValue = MutableLiveData<Boolean>()
    private val sectionsValue = MutableLiveData<List<CheckoutSection>>()
    private val membershipBannerValue = MutableLiveData<PVipMembershipBanner>()
    private val receiptEvents = SingleLiveEvent<PReceipt>()
    private val totalAmountEvents = SingleLiveEvent<PMoneyAmount>()

    init {
        // Started before the combined subscription, so the default payment method request is
        // already running while the offer and user data are still arriving.
        observePaymentMethods()
        // Rebuild the checkout screen whenever any of its inputs change
        offerUpdates.toFlowable(BackpressureStrategy.DROP)
            .combineLatestQuadruple(
                paymentMethodUpdates.toFlowable(BackpressureStrategy.DROP),
                rewardsInfoUpdates.toFlowable(BackpressureStrategy.DROP),
                membershipBannerUpdates.toFlowable(BackpressureStrategy.DROP)
            )
            .subscribeOn(ioScheduler)
            .observeOn(uiScheduler)
            .subscribe({ (offer, paymentMethod, rewardsInfo, memberBanner) ->
                courseNameValue.value = offer.courseName
                // Each emission rewrites every field from the same offer, so the header values and
                // the sections always come from one consistent combination.
                teeOffTimeValue.value = offer.teeTime.teeOffTimeAtLocal
                rateTypeValue.value = offer.teeTime.rateType
                prepaidValue.value = offer.teeTime.isPrepaid
                // paymentMethod.value may be null when no default method is stored, and then the
                // payment section is built with null.
                sectionsValue.value = buildSections(offer, paymentMethod.value, rewardsInfo)
                // Null here when the user already has a membership, because of the rule applied in
                // the user subscription below.
                membershipBannerValue.value = memberBanner.value
            }, {
                Log.e("CheckoutViewModel", "Error trying to observe checkout sections", it)
                errorEvents.value = it.toPresentation()
            }).addTo(disposables)

        // Feeds two of the four subjects. Nothing is pushed while the user value is null, so the
        // rewards and banner subjects stay empty until a user is known.
        userRepository.observeCurrentUser()
            .combineLatest(bannerRepository.observeMembershipBanner().toFlowable())
            .subscribeOn(ioScheduler)
            .observeOn(uiScheduler)
            .subscribe({
                val user = it.first.value
                val banner = it.second.value
                if (user != null) {
                    rewardsInfoUpdates.onNext(user.rewardsInfo.toPresentation())
                    membershipBannerUpdates.onNext(
                        Resource(
                            when {
                                // A member never sees the banner. For example, with membership set
                                // and a banner loaded, the Resource holds null; without a
                                // membership, it holds the converted banner, or null if there is
                                // no banner.
                                user.membership != null -> null
                                else -> banner?.toPresentation()
                            }
                        )
                    )
                }
            }, {
                errorEvents.value = it.toPresentation()
            }).addTo(disposables)

    }

    /**
     * Read-only views of the mutable fields above; only this class writes to them.
     */
    val isLoading: LiveData<Boolean> = loading
    val errors: LiveData<PError> = errorEvents
    val courseName: LiveData<String> = courseNameValue
    val rateType: LiveData<PRateType> = rateTypeValue
    val receipt: LiveData<PReceipt> = receiptEvents
    val totalAmount: LiveData<PMoneyAmount> = totalAmountEvents
    val teeOffTime: LiveData<Date> = teeOffTimeValue
    val isPrepaid: LiveData<Boolean> = prepaidValue
    val sections: LiveData<List<CheckoutSection>> = sectionsValue
    val membershipBanner: LiveData<PVipMembershipBanner> = membershipBannerValue

    private fun buildSections(
        offer: POffer,
        paymentMethod: PPaymentMethod?,
        rewardsInfo: PRewardsInfo
    ): List<CheckoutSection> {
        // Section order in this list is the order the screen receives: due online, promo, rewards,
        // gift card, totals, payment method.
        return listOf(
            CheckoutSection.DueOnlineSection(offer.dueOnline),
            CheckoutSection.PromoCodeSection(
                !offer.promoCodeApplied.isNullOrBlank(),
                offer.teeTime.bonusPromoCode?.promoSaving ?: 0.0f
            ),
            CheckoutSection.RewardsSection(
                Math.min(rewardsInfo.redeemable, offer.maxRewardsPointsRedemption),
                offer.redeemedPoints
            ),
            CheckoutSection.GiftCardSection(offer.giftCard),
            CheckoutSection.TotalsSection(
                summary = offer.totalDue,
                greenFee = offer.greenFee,
                discountedGreenFee = offer.discountedGreenFee,
                salesTax = offer.tax,
                primaryFee = offer.redeemLoyaltyAmount,
                secondaryFee = offer.giftCard?.appliedAmount,
                providerFee = offer.bookingFee,
                supremeFee = offer.supremeFee,
                dueAtCourse = offer.dueAtCourse,
                total = offer.totalDue,
                membershipBenefits = offer.membershipBenefits
            ),
            CheckoutSection.PaymentMethodSection(paymentMethod)
        )
    }

    /**
     * Runs at init and again on each refreshCheckout, and each call adds a new subscription to
     * disposables.
     */
    private fun observePaymentMethods() {
        paymentMethodsRepository.getDefaultPaymentMethod()
            .subscribeOn(ioScheduler)
            .observeOn(uiScheduler)
            .bindLoading(loading)
            .subscribe({
                // A Google Pay selection is kept over the stored payment method
                if (paymentMethodUpdates.value?.value !is PGooglePay) {
                    // Any stored default, or an empty Resource when none is stored, replaces a
                    // previously chosen credit card.
                    paymentMethodUpdates.onNext(Resource(it.value?.toPresentation()))
                }
            }, {
                errorEvents.value = it.toPresentation()
                Log.e("CheckoutViewModel", "Error trying to fetch user details and payment info", it)
            })
            .addTo(disposables)
    }

    /**
     * Passes the largest allowed amount to redeemRewardsPoints, which still applies the minimum
     * check. For example, a balance of 50 with a minimum of 100 gives 50, which is rejected as
     * less than the minimum.
     */
    fun applyMaxRewardsPoints() {
        rewardsInfoUpdates.firstOrError()
            .zipWith(offerUpdates.firstOrError())
            .subscribeOn(ioScheduler)
            .observeOn(uiScheduler)
            .subscribe({
                redeemRewardsPoints(Math.min(it.first.redeemable, it.second.maxRewardsPointsRedemption))
            }, {
                Log.e("CheckoutViewModel", "Error trying to apply max rewards points", it)
            })
            .addTo(disposables)
    }

    fun redeemRewardsPoints(points: Int) {
        rewardsInfoUpdates.firstOrError()
            .zipWith(offerUpdates.firstOrError())
            .subscribeOn(ioScheduler)
            .observeOn(uiScheduler)
            .subscribe({
                // Checks run in order and only the first failure is reported. For example, with a
                // limit of 500 and a balance of 300, asking for 600 reports the exceeded-limit
                // error, not the not-enough-points error.
                when {
                    points > it.second.maxRewardsPointsRedemption -> {
                        errorEvents.value = PError.Local(R.string.checkout_rewards_error_exceed_admitted_points)
                    }
                    points > it.first.redeemable -> {
                        errorEvents.value = PError.Local(R.string.checkout_rewards_error_not_enough_points)
                    }
                    points < it.first.minPointsAllowed -> {
                        errorEvents.value = PError.Local(R.string.checkout_rewards_error_redeem_less_than_minimum, it.first.minPointsAllowed)
                    }
                    else -> updateReservation(redeemedPoints = points)
                }
            }, {
                Log.e("CheckoutViewModel", "Error trying to redeem rewards points", it)
            })
            .addTo(disposables)
    }

    fun clearRewardsPoints() {
        // Zero is passed explicitly because null would fall back to the offer's current redeemed
        // points and leave them unchanged.
        updateReservation(redeemedPoints = 0)
    }

    fun refreshCheckout() {
        // With no arguments, updateReservation resends the offer's current promo code, points and
        // gift card, which fetches a fresh offer without changing any choices.
        updateReservation()
        observePaymentMethods()
    }

    fun setOffer(offer: POffer) {
        offerUpdates.onNext(offer)
    }

    fun setPaymentMethod(paymentMethod: PPaymentMethod) {
        paymentMethodUpdates.onNext(
            Resource(paymentMethod)
        )
    }

    /**
     * Applies the tee time's bonus promo code. If the tee time has none, the user gets the
     * invalid-code error and no request is made.
     */
    fun applyDefaultPromoCode() {
        offerUpdates.firstOrError()
            .subscribeOn(ioScheduler)
            .observeOn(uiScheduler)
            .subscribe({
                val bonusPromoCode = it.teeTime.bonusPromoCode
                when {
                    bonusPromoCode != null -> updateReservation(
                        promoCode = bonusPromoCode.promoCode
                    )

                    else -> {
                        errorEvents.value = PError.Local(R.string.checkout_promotions_error_invalid_promo_code)
                        Log.e("CheckoutViewModel", "Error trying to apply default promo code when it is null")
                    }
                }
            }, {
                Log.e("CheckoutViewModel", "Error trying to apply default promo code", it)
            })
            .addTo(disposables)
    }

    fun applyPromoCode(promoCode: String) {
        when {
            // A blank code is rejected at once without reading the offer; otherwise the tee time
            // must allow promo codes.
            promoCode.isNotBlank() -> offerUpdates.firstOrError()
                .subscribeOn(ioScheduler)
                .observeOn(uiScheduler)
                .subscribe({
                    when {
                        it.teeTime.isPromoCodeApplicable -> updateReservation(promoCode = promoCode)

                        else -> {
                            errorEvents.value = PError.Local(R.string.checkout_promotions_error_no_promo_code_applicable)
                        }
                    }
                }, {
                    errorEvents.value = it.toPresentation()
                }).addTo(disposables)

            else -> {
                errorEvents.value = PError.Local(R.string.checkout_promotions_error_invalid_promo_code)
            }
        }
    }

    fun removePromoCode() {
        // An empty string, unlike null, is not replaced by the applied code in updateReservation,
        // so this sends an empty promo code.
        updateReservation(promoCode = "")
    }

    fun applyGiftCard(code: String) {
        when {
            code.isNotBlank() -> offerUpdates.firstOrError()
                .subscribeOn(ioScheduler)
                .observeOn(uiScheduler)
                .subscribe({
                    when {
                        it.teeTime.isGiftCardApplicable -> updateReservation(giftCardCode = code)

                        else -> {
                            errorEvents.value = PError.Local(R.string.checkout_gift_card_error_not_applicable)
                        }
                    }
                }, {
                    errorEvents.value = it.toPresentation()
                }).addTo(disposables)

            else -> {
                errorEvents.value = PError.Local(R.string.checkout_gift_card_error_invalid)
            }
        }
    }

    fun applyStoredGiftCard() {
        offerUpdates.firstOrError()
            .subscribeOn(ioScheduler)
            .observeOn(uiScheduler)
            .subscribe({
                // Sends the offer's own gift card code with an amount of 0.0f. If the offer has no
                // gift card, nothing happens and no error is shown.
                it.giftCard?.let { giftCard ->
                    updateReservation(giftCardCode = giftCard.code, giftCardAmount = 0.0f)
                }
            }, {
                errorEvents.value = it.toPresentation()
            })
            .addTo(disposables)
    }

    fun refreshReservation() {
        // Sends an empty gift card code. The amount stays null, so it falls back to the card's
        // currently applied amount.
        updateReservation(giftCardCode = "")
    }

    fun applyGiftCardAmount(amount: Float) {
        offerUpdates.firstOrError()
            .subscribeOn(ioScheduler)
            .observeOn(uiScheduler)
            .subscribe({
                val giftCard = it.giftCard
                when {
                    giftCard == null -> errorEvents.value = PError.Local(R.string.checkout_gift_card_amount_error_no_gift_card)

                    // An amount equal to the balance is accepted. For example, with a max of 40.0,
                    // 40.0 is sent and 40.5 is rejected.
                    amount > giftCard.maxAmount.amount -> errorEvents.value = PError.Local(R.string.checkout_gift_card_amount_error_not_enough_balance)

                    else -> updateReservation(giftCardCode = giftCard.code, giftCardAmount = amount)
                }
            }, {
                errorEvents.value = it.toPresentation()
            }).addTo(disposables)
    }

    /**
     * Waits for both an offer and a payment method Resource. A credit card is booked right away by
     * its id, while Google Pay only publishes the online amount due; payWithStripeToken completes
     * that booking with a token. Any other payment method type does nothing.
     */
    fun submitPayment() {
        offerUpdates.firstOrError()
            .zipWith(paymentMethodUpdates.firstOrError())
            .subscribeOn(ioScheduler)
            .observeOn(uiScheduler)
            .subscribe({
                val offer = it.first
                val paymentMethod = it.second.value
                when {
                    paymentMethod != null -> {
                        when {
                            paymentMethod is PCreditCard -> submitBooking(creditCardId = paymentMethod.id)
                            paymentMethod is PGooglePay -> {
                                totalAmountEvents.value = offer.dueOnline
                            }
                        }
                    }

                    else -> {
                        errorEvents.value = PError.Local(R.string.checkout_payment_error_no_payment_method_selected)
                    }
                }
            }, {
                Log.e("CheckoutViewModel", "Error trying to submit payment", it)
            })
            .addTo(disposables)
    }

    fun payWithStripeToken(token: String) {
        submitBooking(stripeToken = token)
    }

    /**
     * If a card id is given, it takes precedence over a token. With neither, the exception is
     * thrown on the calling thread before any chain is built.
     */
    private fun submitBooking(creditCardId: Long? = null, stripeToken: String? = null) {
        val completeBooking = when {
            creditCardId != null -> offerUpdates.firstOrError()
                .flatMap { bookingRepository.completeBooking(it.token, creditCardId) }
            stripeToken != null -> offerUpdates.firstOrError()
                .flatMap { bookingRepository.completeBooking(it.token, "stripe", stripeToken) }
            else -> throw RuntimeException("Missing parameter: creditCardId / stripeToken")
        }
        completeBooking
            .subscribeOn(ioScheduler)
            .observeOn(uiScheduler)
            .bindLoading(loading)
            .subscribe({
                receiptEvents.value = it.toPresentation()
            }, {
                errorEvents.value = it.toPresentation()
            })
            .addTo(disposables)
    }

    private fun updateReservation(
        promoCode: String? = null,
        redeemedPoints: Int? = null,
        giftCardCode: String? = null,
        giftCardAmount: Float? = null
    ) {
        // Every null argument falls back to the current offer's value, so callers pass only what
        // changes. For example, applyPromoCode sends the new code while keeping the redeemed
        // points and the gift card.
        offerUpdates.firstOrError()
            .flatMap {
                with(it) {
                    bookingRepository.updateReservation(
                        teeTimeId = teeTime.id,
                        prepayRuleId = teeTime.prepayRuleId,
                        reservationId = reservationId,
                        players = players,
                        promoCode = promoCode ?: it.promoCodeApplied,
                        redeemedPoints = redeemedPoints ?: it.redeemedPoints,
                        giftCardCode = giftCardCode ?: it.giftCard?.code,
                        giftCardAmount = giftCardAmount ?: it.giftCard?.appliedAmount?.amount
                    )
                }
            }
            .subscribeOn(ioScheduler)
            .observeOn(uiScheduler)
            .bindLoading(loading)
            .subscribe({
                // Pushing the returned offer into offerUpdates triggers the combined subscription,
                // which rebuilds the header fields and the sections.
                offerUpdates.onNext(it.toPresentation())
            }, {
                Log.e("CheckoutViewModel", "Error trying to update reservation", it)
                // Setting a LiveData value notifies observers even when the value is the same, so
                // the screen redraws from the last sections built before the failed update.
                sectionsValue.value?.let { sections ->
                    sectionsValue.value = sections
                }
                errorEvents.value = it.toPresentation()
            })
            .addTo(disposables)
    }
}
