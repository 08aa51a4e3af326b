/*
 * Sort choices; each companion function returns the subset one listing offers, in a fixed order,
 * as a new list per call.
 */
package com.ixrivik.app.domain.model

enum class SortOption {
    DISTANCE,
    ALPHABETICAL_ASC,
    ALPHABETICAL_DESC,
    PRICE_ASC,
    PRICE_DESC,
    TIME,
    RATING;

    companion object {
        fun courseOptions(): List<SortOption> =
            listOf(DISTANCE, PRICE_ASC, RATING, ALPHABETICAL_ASC, ALPHABETICAL_DESC)

        fun teeTimeSlotsOptions(): List<SortOption> =
            listOf(TIME, PRICE_ASC, PRICE_DESC)

        fun alertOptions(): List<SortOption> =
            listOf(DISTANCE, ALPHABETICAL_ASC, ALPHABETICAL_DESC)

        /**
         * Shares alertOptions, so editing that list changes favorites too.
         */
        fun favoriteOptions(): List<SortOption> = alertOptions()
    }
}
