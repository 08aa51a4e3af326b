/*
 * Button data for a dialog: a label plus an optional click action. The constructor used decides
 * the label: one sets titleRes and leaves title null, the other does the reverse.
 */
package com.ixrivik.app.presentation.common.model

import androidx.annotation.StringRes

class DialogButton {
    val title: String?
    val titleRes: Int?
    val action: (() -> Unit)?

    constructor(@StringRes titleRes: Int, action: (() -> Unit)? = null) {
        this.title = null
        this.titleRes = titleRes
        this.action = action
    }

    constructor(title: String, action: (() -> Unit)? = null) {
        this.title = title
        this.titleRes = null
        this.action = action
    }
}
