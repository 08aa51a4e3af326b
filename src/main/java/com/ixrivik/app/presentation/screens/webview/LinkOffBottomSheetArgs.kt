/*
 * Holds the single url argument of the Link Off sheet and rebuilds it from a Bundle; equality and
 * hash code depend only on url and on the exact runtime class.
 */
package com.ixrivik.app.presentation.screens.webview

import android.os.Bundle
import androidx.navigation.NavArgs

data class LinkOffBottomSheetArgs(
  val url: String
) : NavArgs {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other == null || other::class.java != javaClass) return false
    other as LinkOffBottomSheetArgs
    if (url != other.url) return false
    return true
  }

  override fun hashCode(): Int = url.hashCode()

  override fun toString(): String = "LinkOffBottomSheetArgs(" +
      "url=$url" +
      ")"

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): com.ixrivik.app.presentation.screens.webview.LinkOffBottomSheetArgs {
      bundle.classLoader = com.ixrivik.app.presentation.screens.webview.LinkOffBottomSheetArgs::class.java.classLoader
      val __url : String?
      if (bundle.containsKey("url")) {
        __url = bundle.getString("url")
        if (__url == null) {
          throw IllegalArgumentException("Argument \"url\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"url\" is missing and does not have an android:defaultValue")
      }
      return com.ixrivik.app.presentation.screens.webview.LinkOffBottomSheetArgs(__url)
    }
  }
}
