/*
 * Holds one deal as Gson parses it from the remote JSON and turns it into the domain Deal,
 * grouping the price fields into a MoneyAmount.
 */
package com.ixrivik.app.data.remote.model

import com.google.gson.annotations.SerializedName
import com.ixrivik.app.domain.model.Deal
import com.ixrivik.app.domain.model.MoneyAmount

data class ApiDeal(
    @SerializedName("id")
    val id: Int?,
    @SerializedName("name")
    val name: String?,
    @SerializedName("symbol")
    val symbol: String?,
    @SerializedName("currency")
    val currency: String?,
    @SerializedName("show_symbol")
    val showSymbol: Boolean?,
    @SerializedName("deal_url")
    val dealUrl: String,
    @SerializedName("min_price")
    val minPrice: Double?,
    @SerializedName("provider")
    val provider: ApiProvider
): ApiCityComponent {

    /**
     * Fills each missing field with a fixed default rather than failing: id -1, empty name, price
     * 0, USD with "$" shown. For example, min_price 12.5 with no currency gives 12.5F USD.
     */
    fun toDomain(): Deal {
        return Deal(
            id ?: -1,
            name ?: "",
            dealUrl,
            MoneyAmount(
                minPrice?.toFloat() ?: 0.0F,
                currency ?: "USD",
                symbol ?: "$",
                showSymbol ?: true
            ),
            provider.mobileLogo
        )
    }
}
