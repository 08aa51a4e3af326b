/*
 * Encodes a bitmap as PNG and returns it as base64 text behind an image data-URI prefix.
 */
package com.ixrivik.app.util

import android.graphics.Bitmap
import android.util.Base64
import java.io.ByteArrayOutputStream

fun Bitmap.toEncodedString(): String {
    val stream = ByteArrayOutputStream()
    compress(Bitmap.CompressFormat.PNG, 100, stream)
    // NO_WRAP keeps the base64 text on a single line, without inserted newlines.
    return "data:image/png;base64," + Base64.encodeToString(stream.toByteArray(), Base64.NO_WRAP)
}
