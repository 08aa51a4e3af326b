/*
 * Focus choices; availableOptions excludes UNDEFINED and lists the other four values.
 */
package com.ixrivik.app.domain.model

enum class FocusOption : AccountAttributeOption {

    RECREATION,
    BUSINESS,
    PRO,
    SPORT,
    UNDEFINED;

    companion object {
        val availableOptions = listOf(RECREATION, BUSINESS, PRO, SPORT)
    }

}
