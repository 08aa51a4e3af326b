/*
 * Context extensions for copying text to the clipboard, hiding the soft keyboard and opening a URI
 * in a viewer app.
 */
package com.ixrivik.app.util

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.inputmethod.InputMethodManager

fun Context.copyToClipboard(text: CharSequence) {
    val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    val clip = ClipData.newPlainText("label", text)
    // Setting primaryClip replaces whatever the clipboard held before.
    clipboard.setPrimaryClip(clip)
}

fun Context.hideKeyboard(view: View) {
    val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.hideSoftInputFromWindow(view.windowToken, 0)
}

fun Context.openInBrowser(uri: Uri) {
    // ACTION_VIEW starts whichever app handles the URI. startActivity throws
    // ActivityNotFoundException when no app does, and a non-Activity context needs
    // FLAG_ACTIVITY_NEW_TASK.
    startActivity(Intent(Intent.ACTION_VIEW, uri))
}

fun Context.openInBrowser(url: String) {
    openInBrowser(Uri.parse(url))
}
