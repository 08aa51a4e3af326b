package com.ixrivik.app.data.remote.model

import com.google.gson.annotations.SerializedName
import com.ixrivik.app.data.remote.responses.ApiMembershipBenefits
import com.ixrivik.app.domain.model.MajorRateTypeOption
import com.ixrivik.app.domain.model.MoneyAmount
import com.ixrivik.app.domain.model.RateType
import com.ixrivik.app.domain.model.TeeTime

data class ApiTeeTime(
    @SerializedName("id") val id: String,
    @SerializedName("course_id") val courseId: Int,
    @SerializedName("major_rate_type") val majorRateType: MajorRateTypeOption,
    @SerializedName("minor_rate_type") val minorRateType: String?,
    @SerializedName("rate_type_label") val rateTypeLabel: String?,
    @SerializedName("rewards_message") val rewardsMessage: String?,
    @SerializedName("players") val players: List<Int>,
    @SerializedName("tee_off_at_local") val teeOffTimeAtLocal: ApiLocalDateTime,
    @SerializedName("regular_rate") val regularRate: Float,
    @SerializedName("provider") val provider: ApiProvider,
    @SerializedName("instant_booking") val allowsInstantBooking: Boolean,
    @SerializedName("allow_booking_redirect") val allowsBookingRedirect: Boolean,
    @SerializedName("is_prepaid") val isPrepaid: Boolean?,
    @SerializedName("prepayment_rule_id") val prepayRuleId: Int?,
    @SerializedName("is_refundable") val isRefundable: Boolean?,
    @SerializedName("refundable_until") val refundableUntil: ApiLocalDateTime?,
    @SerializedName("promo_code_applicable") val isPromoCodeApplicable: Boolean,
    @SerializedName("gift_card_applicable") val isGiftCardApplicable: Boolean,
    @SerializedName("cancellation_policy") val cancellationPolicy: String?,
    @SerializedName("reservation_policy") val reservationPolicy: String?,
    @SerializedName("bonus_promo_code") var bonusPromoCode: ApiBonusPromoCode?,
    var bookingUrl: String? = null,
    var providerFee: ApiMoneyAmount? = null,
    var isValid: Boolean = false,
    var preparedRate: ApiMoneyAmount? = null,
    var membershipBenefits: ApiMembershipBenefits? = null
) {
    // Builds a new TeeTime on each call. Nullable flags are compared with true, so a null
    // isPrepaid or isRefundable becomes false. An unset providerFee becomes an empty MoneyAmount,
    // like rate does. Optional objects such as refundableUntil, bonusPromoCode and
    // membershipBenefits stay null. The three rate-type fields are grouped into one RateType.
    fun toDomain(): TeeTime {
        // The rate shown is preparedRate, not regularRate. When no prepared rate has been set,
        // rate is an empty MoneyAmount while regularRate still holds the parsed float.
        return TeeTime(
            id = id,
            courseId = courseId,
            rateType = RateType(
                major = majorRateType,
                minor = minorRateType,
                label = rateTypeLabel
            ),
            rate = preparedRate?.toDomain() ?: MoneyAmount(),
            rewardsMessage = rewardsMessage,
            players = players,
            teeOffTimeAtLocal = teeOffTimeAtLocal.toDomain(),
            regularRate = regularRate,
            provider = provider.toDomain(),
            allowsInstantBooking = allowsInstantBooking,
            allowsBookingRedirect = allowsBookingRedirect,
            isPrepaid = isPrepaid == true,
            prepayRuleId = prepayRuleId,
            isRefundable = isRefundable == true,
            refundableUntil = refundableUntil?.toDomain(),
            isPromoCodeApplicable = isPromoCodeApplicable,
            isGiftCardApplicable = isGiftCardApplicable,
            providerFee = providerFee?.toDomain() ?: MoneyAmount(),
            bookingUrl = bookingUrl,
            cancellationPolicy = cancellationPolicy,
            reservationPolicy = reservationPolicy,
            bonusPromoCode = bonusPromoCode?.toDomain(),
            membershipBenefits = membershipBenefits?.toDomain()
        )
    }
}
