/*
 * Two modes for advanced filters: COURSE and TEE_TIME_SLOT.
 */
package com.ixrivik.app.presentation.common.model

enum class AdvancedFiltersMode {
    COURSE,
    TEE_TIME_SLOT
}
