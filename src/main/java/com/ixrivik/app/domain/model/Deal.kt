/*
 * Deal usable as a CityComponent; its provider logo URL may be null.
 */
package com.ixrivik.app.domain.model

data class Deal(
        val id: Int,
        val name: String,
        val dealUrl: String,
        val minPrice: MoneyAmount,
        val providerLogoUrl: String?
) : CityComponent
