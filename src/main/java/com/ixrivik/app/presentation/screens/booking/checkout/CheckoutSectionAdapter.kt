/*
 * Shows the checkout screen as a RecyclerView list of sections, with one view holder kind for each
 * CheckoutSection subtype. setSections drops the rewards, gift card and promo sections whose
 * constructor flag is off, stores the rest and redraws every row. getItemViewType turns each
 * section into a fixed number, onCreateViewHolder turns that number back into a holder, and
 * onBindViewHolder casts the section to the type that holder expects. The holders only show the
 * state carried by their section and pass each button press on to CheckoutListener, so an applied
 * code or redemption appears only after a new list reaches setSections.
 */
package com.ixrivik.app.presentation.screens.booking.checkout

import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import com.ixrivik.app.R
import com.ixrivik.app.R.id as ViewIds
import com.ixrivik.app.presentation.common.model.PCreditCard
import com.ixrivik.app.presentation.common.model.PGiftCard
import com.ixrivik.app.presentation.common.model.PGooglePay
import com.ixrivik.app.presentation.screens.booking.checkout.receipt.ReceiptAdapter
import com.ixrivik.app.presentation.screens.booking.checkout.receipt.ReceiptItem
import com.ixrivik.app.presentation.views.FormRoundedEditText
import com.ixrivik.app.ui.common.TextFormatterImpl
import com.ixrivik.app.util.setSafeOnClickListener as setOnClick
import java.text.NumberFormat
import java.util.Locale

/**
 * The four flags are read once at construction and never change, so a change in feature
 * availability or membership needs a new adapter.
 */
class CheckoutSectionAdapter(
    private val isMember: Boolean,
    private val rewardsEnabled: Boolean,
    private val giftCardsEnabled: Boolean,
    private val promotionsEnabled: Boolean,
    private val listener: CheckoutListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Always holds the filtered list, never the raw one. It starts empty, so the list shows no
     * rows until setSections is called.
     */
    private var sections = listOf<CheckoutSection>()

    // Drops the sections whose feature is switched off
    private fun filterSections(list: List<CheckoutSection>): List<CheckoutSection> {
        // Keeps a section unless it is of a disabled kind. For example, with rewardsEnabled false,
        // [DueOnline, Rewards, Totals] becomes [DueOnline, Totals], while all other section types
        // always pass.
        return list.filter {
            !(!rewardsEnabled && it is CheckoutSection.RewardsSection ||
                    !giftCardsEnabled && it is CheckoutSection.GiftCardSection ||
                    !promotionsEnabled && it is CheckoutSection.PromoCodeSection)
        }
    }

    /**
     * Replaces the whole list at once. Because every bound row is redrawn, this is the only path
     * by which applied codes, points and gift cards reach the screen.
     */
    fun setSections(list: List<CheckoutSection>) {
        sections = filterSections(list)
        // There is no diffing, so rows whose section did not change are bound again too.
        notifyDataSetChanged()
    }

    override fun getItemCount() = sections.size

    /**
     * These numbers must match the ones in onCreateViewHolder. The when has no else branch, so
     * adding a CheckoutSection subtype stops this from compiling until it gets a number.
     */
    override fun getItemViewType(position: Int) = when (sections[position]) {
        is CheckoutSection.DueOnlineSection -> 0
        is CheckoutSection.PromoCodeSection -> 1
        is CheckoutSection.RewardsSection -> 2
        is CheckoutSection.GiftCardSection -> 3
        is CheckoutSection.TotalsSection -> 4
        is CheckoutSection.PaymentMethodSection -> 5
    }

    /**
     * The casts rely on the view type mapping. If a holder were ever paired with the wrong section
     * type, the cast would throw ClassCastException.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val section = sections[position]
        // Only the receipt holder gets the adapter's flags, the due-now holder gets nothing, and
        // every other holder gets the listener.
        when (holder) {
            is DueNowViewHolder -> holder.bind(section as CheckoutSection.DueOnlineSection)
            is ReceiptViewHolder -> holder.bind(section as CheckoutSection.TotalsSection, isMember, rewardsEnabled, giftCardsEnabled)
            is PaymentViewHolder -> {
                holder.bind(section as CheckoutSection.PaymentMethodSection, listener)
            }
            is PromotionsViewHolder -> {
                holder.bind(section as CheckoutSection.PromoCodeSection, listener)
            }
            is RewardsViewHolder -> {
                holder.bind(section as CheckoutSection.RewardsSection, listener)
            }
            is GiftCardViewHolder -> {
                holder.bind(section as CheckoutSection.GiftCardSection, listener)
            }
        }
    }

    /**
     * Reverses getItemViewType. Any number outside 0 to 5 reaches the else branch and throws.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder = when (viewType) {
        0 -> DueNowViewHolder.create(parent)
        1 -> PromotionsViewHolder.create(parent)
        2 -> RewardsViewHolder.create(parent)
        3 -> GiftCardViewHolder.create(parent)
        4 -> ReceiptViewHolder.create(parent)
        5 -> PaymentViewHolder.create(parent)
        else -> throw RuntimeException("Unexpected view type")
    }

    /** DUE NOW */
    private class DueNowViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * The amount formats itself using the row's context, and this row has no buttons or
         * listener.
         */
        fun bind(section: CheckoutSection.DueOnlineSection) {
            itemView.findViewById<TextView>(ViewIds.tvDueNow).text = section.amount
                .getFormattedAmount(itemView.context)
        }

        companion object DueNowFactory {
            /**
             * Inflates with attachToRoot false because RecyclerView attaches the returned view
             * itself.
             */
            fun create(parent: ViewGroup): DueNowViewHolder {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_checkout_due_now, parent, false)

                return DueNowViewHolder(view)
            }
        }
    }

    /** PROMOTIONS */
    class PromotionsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * A recycled holder can move between the applied and unapplied states, so both branches
         * set every field and button explicitly.
         */
        fun bind(section: CheckoutSection.PromoCodeSection, listener: CheckoutListener) {
            with(itemView) {
                findViewById<TextView>(ViewIds.tvHeaderTitle).setText(R.string.checkout_promotions_header_title)
                // The label is formatted with section.amount on every bind, even when the button
                // ends up hidden.
                val btnDefaultPromoCode =
                    findViewById<MaterialButton>(ViewIds.btnApplyDefaultPromoCode).apply {
                        text = context.getString(
                            R.string.checkout_promotions_apply_default_promo_code_button_format,
                            section.amount
                        )
                    }

                // When a code is applied, the field is emptied and locked, its hint changes text
                // and colour, and only the clear button stays visible.
                if (section.applied) {
                    with(findViewById<FormRoundedEditText>(ViewIds.etPromoCode)) {
                        isEnabled = false
                        setText("")
                        hint = context.getString(R.string.checkout_promotions_code_applied_hint)
                        setHintTextColor(
                            ContextCompat.getColor(
                                context,
                                R.color.checkout_promotions_promo_code_applied_hint
                            )
                        )
                    }
                    findViewById<MaterialButton>(ViewIds.btnClearPromoCode).isVisible = true
                    findViewById<MaterialButton>(ViewIds.btnApplyPromoCode).isVisible = false
                    btnDefaultPromoCode.isVisible = false
                } else {
                    // Unlike the applied branch, this one does not clear the field, so a code
                    // typed before a rebind stays in place.
                    with(findViewById<FormRoundedEditText>(ViewIds.etPromoCode)) {
                        isEnabled = true
                        hint = context.getString(R.string.checkout_promotions_code_hint)
                        setHintTextColor(
                            ContextCompat.getColor(
                                context,
                                R.color.edit_text_form_rounded_hint
                            )
                        )
                    }
                    findViewById<MaterialButton>(ViewIds.btnApplyPromoCode).isVisible = true

                    // The default-code button shows only for a positive amount: an amount of 0
                    // hides it, and 5 shows it.
                    if (section.amount > 0f) {
                        btnDefaultPromoCode.isVisible = true
                    } else {
                        btnDefaultPromoCode.isVisible = false
                    }

                    findViewById<MaterialButton>(ViewIds.btnClearPromoCode).isVisible = false
                }

                // Click handlers are attached on every bind whatever the button's visibility.
                // onApplyPromoCode receives none of the field's text.
                findViewById<MaterialButton>(ViewIds.btnApplyPromoCode).setOnClick {
                    listener.onApplyPromoCode()
                }

                btnDefaultPromoCode.setOnClick {
                    listener.onApplyDefaultPromoCode()
                }

                findViewById<MaterialButton>(ViewIds.btnClearPromoCode).setOnClick {
                    listener.onClearPromoCode()
                }
            }
        }

        companion object PromotionsFactory {
            fun create(parent: ViewGroup): PromotionsViewHolder {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_checkout_promotions, parent, false)

                return PromotionsViewHolder(view)
            }
        }
    }

    class RewardsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bind(section: CheckoutSection.RewardsSection, listener: CheckoutListener) {
            with(itemView) {
                findViewById<TextView>(ViewIds.tvHeaderTitle).setText(R.string.checkout_rewards_header_title)
                // The US locale fixes the digit grouping whatever the device locale, so 12500
                // becomes "12,500".
                val formatter = NumberFormat.getInstance(Locale.US)

                // The same formatted number goes into both the full sentence and the part handed
                // to TextFormatterImpl together with the bold text style.
                val points = context.getString(
                    R.string.checkout_rewards_redeemable_points_format,
                    formatter.format(section.maxPoints)
                )

                val bold = context.getString(
                    R.string.checkout_rewards_redeemable_points_bold_text,
                    formatter.format(section.maxPoints)
                )

                findViewById<TextView>(ViewIds.tvRedeemablePoints).text =
                    TextFormatterImpl().getFormattedText(
                        context,
                        points,
                        bold,
                        R.style.TextAppearance_Checkout_Rewards_Bold
                    )


                // A positive points value means a redemption is applied. The field is emptied and
                // locked, its hint shows the redeemed count, redeem is swapped for revert, and
                // redeem-max is disabled with a different label.
                if (section.points > 0) {
                    with(findViewById<FormRoundedEditText>(ViewIds.etPointsToRedeem)) {
                        setText("")
                        hint = context.getString(
                            R.string.checkout_rewards_redeemed_points_hint_format,
                            formatter.format(section.points)
                        )
                        isEnabled = false
                    }

                    findViewById<MaterialButton>(ViewIds.btnRevertPointsRedemption).isVisible = true
                    findViewById<MaterialButton>(ViewIds.btnRedeemPoints).isVisible = false

                    with(findViewById<MaterialButton>(ViewIds.btnRedeemMaxPoints)) {
                        isEnabled = false
                        setText(R.string.checkout_rewards_button_redeem_max_points_disabled)
                    }
                } else {
                    // This branch leaves any text already typed in the field and unlocks it again.
                    with(findViewById<FormRoundedEditText>(ViewIds.etPointsToRedeem)) {
                        hint = context.getString(R.string.checkout_rewards_points_to_redeem_hint)
                        isEnabled = true
                    }

                    findViewById<MaterialButton>(ViewIds.btnRevertPointsRedemption).isVisible = false
                    findViewById<MaterialButton>(ViewIds.btnRedeemPoints).isVisible = true

                    with(findViewById<MaterialButton>(ViewIds.btnRedeemMaxPoints)) {
                        isEnabled = true
                        setText(R.string.checkout_rewards_button_redeem_max_points_enabled)
                    }
                }

                // maxPoints is passed as a Float here, while onRedeemPoints takes an Int.
                findViewById<MaterialButton>(ViewIds.btnRedeemMaxPoints).setOnClick {
                    listener.onRedeemMaxPoints(section.maxPoints.toFloat())
                }

                // The field is read only at click time. An empty field, letters or a grouped value
                // such as "1,000" give null and the click does nothing, "250" sends 250, and "-5"
                // is passed on as -5.
                findViewById<MaterialButton>(ViewIds.btnRedeemPoints).setOnClick {
                    val pointsToRedeem = findViewById<FormRoundedEditText>(ViewIds.etPointsToRedeem)
                        .text.toString().toIntOrNull()
                    if (pointsToRedeem != null) {
                        listener.onRedeemPoints(pointsToRedeem)
                    }
                }

                findViewById<MaterialButton>(ViewIds.btnRevertPointsRedemption).setOnClick {
                    listener.onRevertPointsRedemption()
                }
            }
        }

        companion object RewardsFactory {
            fun create(parent: ViewGroup): RewardsViewHolder {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_checkout_rewards, parent, false)

                return RewardsViewHolder(view)
            }
        }
    }

    class GiftCardViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * Gives the same US grouping as the rewards row, so an applied amount of 1234.5 shows as
         * "1,234.5" after the currency.
         */
        private val numberFormat = NumberFormat.getInstance(Locale.US)

        /**
         * Holds the watcher added by the last bind so the next bind can remove it. Without this, a
         * recycled holder would pile up watchers that each hold an older card's currency.
         */
        private var textWatcher: TextWatcher? = null

        private fun bindGiftCardAmount(card: PGiftCard?, listener: CheckoutListener) {
            with(itemView) {
                // The old watcher is removed before the field is rewritten. The new watcher is
                // added only after setText, so the code's own text never triggers either watcher.
                textWatcher?.let {
                    findViewById<FormRoundedEditText>(ViewIds.etGiftCardAmount).removeTextWatcher(it)
                    this@GiftCardViewHolder.textWatcher = null
                }

                if (card != null) {
                    // The currency's string form is used both as the displayed prefix and as the
                    // prefix stripped on apply.
                    val currency = card.maxAmount.currency
                    val applied = card.appliedAmount?.amount

                    with(findViewById<FormRoundedEditText>(ViewIds.etGiftCardAmount)) {
                        isEnabled = true
                        alpha = 1f

                        // A null or zero applied amount leaves the field empty for typing, and any
                        // positive amount is shown already filled in.
                        if (applied != null && applied > 0) {
                            setText("$currency${numberFormat.format(applied)}")
                        } else {
                            setText("")
                        }

                        val watcher = object : TextWatcher {
                            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

                            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

                            // Keeps the currency symbol in front of the typed amount
                            override fun afterTextChanged(s: Editable?) {
                                // Inserting the prefix calls afterTextChanged again, but that
                                // second pass finds the prefix and stops, so there is no loop. A
                                // field the user empties stays empty.
                                if (s != null && s.isNotEmpty() && !s.startsWith(currency)) {
                                    s.insert(0, currency)
                                }
                            }
                        }
                        addTextWatcher(watcher)
                        this@GiftCardViewHolder.textWatcher = watcher
                    }

                    with(findViewById<MaterialButton>(ViewIds.btnApplyGiftCardAmount)) {
                        isEnabled = true
                        alpha = 1f

                        // An applied amount hides the apply button and shows the clear button,
                        // whose handler is set here so it only exists while clearing is possible.
                        if (applied != null && applied > 0) {
                            isVisible = false

                            with(itemView.findViewById<MaterialButton>(ViewIds.btnClearGiftCardAmount)) {
                                isVisible = true

                                setOnClick {
                                    listener.onClearGiftCardAmount()
                                }
                            }
                        } else {
                            isVisible = true

                            setOnClick {
                                // Only the currency prefix is stripped before the value is passed
                                // on as a string. With a currency string of "$", "$1,234.5"
                                // becomes "1,234.5", so grouping commas still reach the listener.
                                val amount = itemView.findViewById<FormRoundedEditText>(ViewIds.etGiftCardAmount)
                                    .text.toString().removePrefix(currency)
                                listener.onApplyGiftCardAmount(amount)
                            }

                            itemView.findViewById<MaterialButton>(ViewIds.btnClearGiftCardAmount).isVisible = false
                        }
                    }
                } else {
                    // With no card, the field and the apply button are dimmed to 0.25 and
                    // disabled. The apply button stays visible, and no watcher remains after the
                    // removal above.
                    with(findViewById<FormRoundedEditText>(ViewIds.etGiftCardAmount)) {
                        isEnabled = false
                        alpha = 0.25f
                        setText("")
                    }

                    with(findViewById<MaterialButton>(ViewIds.btnApplyGiftCardAmount)) {
                        isVisible = true
                        isEnabled = false
                        alpha = 0.25f
                    }

                    findViewById<MaterialButton>(ViewIds.btnClearGiftCardAmount).isVisible = false
                }
            }
        }

        /**
         * Shares card with the amount row, so a non-null card puts both rows into their applied
         * state at once.
         */
        private fun bindGiftCardCode(card: PGiftCard?, listener: CheckoutListener) {
            with(itemView) {
                if (card != null) {
                    // With a card present, the code field is locked and emptied, and its hint
                    // shows the card's balance formatted from maxAmount.
                    with(findViewById<FormRoundedEditText>(ViewIds.etGiftCardCode)) {
                        isEnabled = false

                        setHintTextColor(
                            ContextCompat.getColor(
                                context, R.color.checkout_gift_card_applied_hint
                            )
                        )

                        hint = context.getString(
                            R.string.checkout_gift_card_balance,
                            card.maxAmount.getFormattedAmount(context)
                        )

                        setText("")
                    }

                    with(findViewById<MaterialButton>(ViewIds.btnApplyGiftCardCode)) {
                        isVisible = false
                    }

                    with(findViewById<MaterialButton>(ViewIds.btnClearGiftCardCode)) {
                        isVisible = true
                        setOnClick {
                            listener.onClearGiftCardCode()
                        }
                    }
                } else {
                    with(findViewById<FormRoundedEditText>(ViewIds.etGiftCardCode)) {
                        isEnabled = true

                        setHintTextColor(
                            ContextCompat.getColor(
                                context, R.color.edit_text_form_rounded_hint
                            )
                        )

                        hint = context.getString(R.string.checkout_gift_card_hint)
                        setText("")
                    }

                    with(findViewById<MaterialButton>(ViewIds.btnApplyGiftCardCode)) {
                        isVisible = true
                        // The code is passed exactly as typed, with no trimming.
                        setOnClick {
                            listener.onApplyGiftCardCode(
                                itemView.findViewById<FormRoundedEditText>(ViewIds.etGiftCardCode).text.toString()
                            )
                        }
                    }

                    with(findViewById<MaterialButton>(ViewIds.btnClearGiftCardCode)) {
                        isVisible = false
                    }
                }
            }
        }

        /**
         * Both helpers rebuild their whole row from section.card alone, so a null card resets the
         * code and amount rows to entry mode together.
         */
        fun bind(section: CheckoutSection.GiftCardSection, listener: CheckoutListener) {
            itemView.findViewById<TextView>(ViewIds.tvHeaderTitle)
                .setText(R.string.checkout_gift_card_header_title)
            bindGiftCardCode(section.card, listener)
            bindGiftCardAmount(section.card, listener)
        }

        companion object GiftCardFactory {
            fun create(parent: ViewGroup): GiftCardViewHolder {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_checkout_gift_card, parent, false)

                return GiftCardViewHolder(view)
            }
        }
    }

    class PaymentViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bind(section: CheckoutSection.PaymentMethodSection, listener: CheckoutListener) {
            with(itemView) {
                // A non-null method shows its icon: the Google Pay mark, the credit card
                // provider's own icon, or a generic unknown-card icon for any other type.
                section.paymentMethod?.let { paymentMethod ->
                    val iconResId = when (paymentMethod) {
                        is PGooglePay -> R.drawable.ic_google_pay_mark
                        is PCreditCard -> paymentMethod.provider.iconRes
                        else -> R.drawable.ic_card_unknown
                    }

                    findViewById<ImageView>(ViewIds.ivPaymentMethod).setImageResource(iconResId)

                    // The click is attached to the whole row, not just the icon. Tapping it asks
                    // to change the method here and to add one in the null branch.
                    setOnClick {
                        listener.onChangePaymentMethod()
                    }
                    findViewById<ImageView>(ViewIds.ivPaymentMethod).isVisible = true
                    findViewById<TextView>(ViewIds.tvAddPaymentMethod).isVisible = false
                } ?: run {
                    setOnClick {
                        listener.onAddPaymentMethod()
                    }
                    findViewById<TextView>(ViewIds.tvAddPaymentMethod).isVisible = true
                    findViewById<ImageView>(ViewIds.ivPaymentMethod).isVisible = false
                }
            }
        }

        companion object PaymentFactory {
            fun create(parent: ViewGroup): PaymentViewHolder {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_checkout_payment, parent, false)

                return PaymentViewHolder(view)
            }
        }
    }

    /** RECEIPT TOTALS */
    private class ReceiptViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * Each bind builds a new ReceiptAdapter and layout manager for the nested list, so no
         * items from an earlier bind carry over.
         */
        fun bind(
            section: CheckoutSection.TotalsSection,
            isMember: Boolean,
            rewardsEnabled: Boolean,
            giftCardsEnabled: Boolean
        ) {
            with(itemView) {
                findViewById<TextView>(ViewIds.tvHeaderTitle).setText(R.string.checkout_receipt_header_title)
                findViewById<TextView>(ViewIds.tvHeaderAmount).text =
                    section.summary.getFormattedAmount(context)

                val adapter = ReceiptAdapter()

                with(findViewById<RecyclerView>(ViewIds.rvReceiptItems)) {
                    layoutManager = LinearLayoutManager(context)
                    setHasFixedSize(true)
                    setAdapter(adapter)
                }

                // Rows always come in this order: discounted green fee, tax, the optional rewards
                // and gift card lines, provider fee, the other named fee, due at course, then
                // total. That gives 6 rows, or up to 8 with both flags on.
                val receiptItems = mutableListOf<ReceiptItem>()
                receiptItems.add(
                    ReceiptItem.DiscountedItem(
                        section.discountedGreenFee,
                        section.greenFee
                    )
                )
                receiptItems.add(ReceiptItem.TaxItem(section.salesTax))

                // The rewards line shows primaryFee and the gift card line shows secondaryFee, and
                // each appears only when its feature flag is on.
                if (rewardsEnabled) {
                    receiptItems.add(ReceiptItem.RewardsDiscountItem(section.primaryFee))
                }
                if (giftCardsEnabled) {
                    receiptItems.add(ReceiptItem.GiftCardItem(section.secondaryFee))
                }
                // The waived flag is true only for a member whose benefits exist and set
                // freeProviderFees to true. A non-member, or null benefits, gives false.
                receiptItems.add(
                    ReceiptItem.ProviderFeeItem(
                        section.providerFee,
                        isMember && section.membershipBenefits?.freeProviderFees == true
                    )
                )
                receiptItems.add(
                    ReceiptItem.SupremeFeeItem(
                        section.supremeFee,
                        isMember && section.membershipBenefits?.freeSgFees == true
                    )
                )
                receiptItems.add(ReceiptItem.DueAtCourseItem(section.dueAtCourse))
                receiptItems.add(ReceiptItem.TotalItem(section.total))

                adapter.setItems(receiptItems)
            }
        }

        companion object ReceiptFactory {
            fun create(parent: ViewGroup): ReceiptViewHolder {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_checkout_receipt, parent, false)

                return ReceiptViewHolder(view)
            }
        }
    }

    /**
     * Most callbacks carry no data. The ones that do are onRedeemPoints with the parsed Int,
     * onRedeemMaxPoints with maxPoints as a Float, onApplyGiftCardCode with the raw text, and
     * onApplyGiftCardAmount with the text minus its currency prefix.
     */
    interface CheckoutListener {

        fun onChangePaymentMethod()

        fun onAddPaymentMethod()

        fun onRedeemPoints(points: Int)

        fun onClearPromoCode()

        fun onApplyPromoCode()

        fun onRevertPointsRedemption()

        fun onRedeemMaxPoints(amount: Float)

        fun onClearGiftCardAmount()

        fun onApplyGiftCardCode(promoCode: String)

        fun onClearGiftCardCode()

        fun onApplyDefaultPromoCode()

        fun onApplyGiftCardAmount(amount: String)
    }
}
