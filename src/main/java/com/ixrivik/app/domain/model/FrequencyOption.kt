/*
 * Frequency choices for an account attribute, with UNDEFINED kept as a fallback value.
 */
package com.ixrivik.app.domain.model

enum class FrequencyOption : AccountAttributeOption {
    FEW_TIMES_A_WEEK,
    ONCE_A_WEEK,
    ONCE_A_MONTH,
    ONCE_EVERY_THREE_MONTHS,
    TWICE_A_YEAR,
    ONCE_A_YEAR,
    UNDEFINED;

    companion object {
        /**
         * Selectable options in display order; UNDEFINED is left out, so lists built from this
         * omit it.
         */
        val availableOptions: List<FrequencyOption> =
            listOf(
                FEW_TIMES_A_WEEK,
                ONCE_A_WEEK,
                ONCE_A_MONTH,
                ONCE_EVERY_THREE_MONTHS,
                TWICE_A_YEAR,
                ONCE_A_YEAR
            )
    }
}
