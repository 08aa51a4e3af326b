/*
 * Describes one tappable row: its label text, a color resource for that text, and the callback run
 * on tap.
 */
package com.ixrivik.app.presentation.views.fields.base.list.action

import androidx.annotation.ColorRes

data class Action(
    val label: String,
    @ColorRes val colorRes: Int,
    val listener: () -> Unit
)
