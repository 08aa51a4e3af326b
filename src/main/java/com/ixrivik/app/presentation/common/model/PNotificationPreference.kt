/*
 * Holds one toggleable notification setting row with its change callback.
 */
package com.ixrivik.app.presentation.common.model

data class PNotificationPreference(
    val label: String,
    val description: String,
    var isSelected: Boolean = false,
    val onSlectionChanged: (checked: Boolean) -> Unit
)
