/*
 * One picker choice. Selected is its only var, and data-class equality includes it.
 */
package com.ixrivik.app.presentation.views.fields.base

data class PickerOption<T>(
    val iconRes: Int? = null,
    val label: String,
    val value: T,
    var selected: Boolean = false,
    val enabled: Boolean = true
)
