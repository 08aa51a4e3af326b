/*
 * Pairs a row title with the handler that runs when that row is tapped.
 */
package com.ixrivik.app.presentation.screens.mysg.settings

data class SettingsOption(
    val title: String,
    val onClick: () -> Unit
)
