/*
 * Rate type categories; the companion lists back the selectable choices and the special-rate
 * check.
 */
package com.ixrivik.app.domain.model

enum class MajorRateTypeOption {
    JUNIOR,
    SENIOR,
    MEMBER,
    RESIDENT,
    MILITARY,
    LIGHTNING,
    REGULAR,
    ANY,
    UNDEFINED;

    fun isLightning() = this == LIGHTNING
    /**
     * True for JUNIOR, SENIOR, RESIDENT, MEMBER and MILITARY; false for REGULAR, LIGHTNING, ANY
     * and UNDEFINED.
     */
    fun isSpecial(): Boolean = this in specialRateTypes

    companion object {
        /**
         * ANY and UNDEFINED are left out of the selectable types.
         */
        val availableTypes: List<MajorRateTypeOption> = listOf(LIGHTNING, REGULAR, JUNIOR, SENIOR, RESIDENT, MEMBER, MILITARY)
        val specialRateTypes: List<MajorRateTypeOption> = listOf(JUNIOR, SENIOR, RESIDENT, MEMBER, MILITARY)
    }
}
