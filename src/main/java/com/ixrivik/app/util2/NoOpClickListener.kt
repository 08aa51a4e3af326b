/*
 * Dialog click listener that ignores clicks, so the button only closes the dialog.
 */
package com.ixrivik.app.util2

import android.content.DialogInterface

internal object NoOpClickListener: DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {}
}
