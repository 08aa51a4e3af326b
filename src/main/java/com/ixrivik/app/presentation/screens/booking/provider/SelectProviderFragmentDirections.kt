/*
 * Builds NavDirections for two routes out of the select-provider screen: a bottom sheet that gets
 * a URL string, and checkout, which gets a POffer. Each private action pairs a navigation action
 * id with a Bundle that getArguments builds only when it is called. The constructor is private, so
 * callers reach these actions only through the companion factories.
 */
package com.ixrivik.app.presentation.screens.booking.provider

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.ixrivik.app.R
import com.ixrivik.app.presentation.common.model.POffer
import java.io.Serializable

class SelectProviderFragmentDirections private constructor() {
  private data class ActionSelectProviderFragmentToLinkOffBottomSheet(
    val url: String
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_selectProviderFragment_to_LinkOffBottomSheet

    override fun getArguments(): Bundle
      {
        val result = Bundle()
        // "url" is the argument name the bottom sheet destination reads back, so the key must not
        // change.
        result.putString("url", this.url)
        return result
      }
  }

  private data class ActionSelectProviderFragmentToCheckoutFragment(
    val offer: POffer
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_SelectProviderFragment_to_CheckoutFragment

    @Suppress("CAST_NEVER_SUCCEEDS")
    override fun getArguments(): Bundle
      {
        val result = Bundle()
        // Parcelable is checked before Serializable, so a POffer that implements both is always
        // stored with putParcelable under "offer".
        if (Parcelable::class.java.isAssignableFrom(POffer::class.java)) {
          result.putParcelable("offer", this.offer as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(POffer::class.java)) {
          result.putSerializable("offer", this.offer as Serializable)
        } else {
          throw UnsupportedOperationException(POffer::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  companion object {
    /**
     * Returns the action as the NavDirections interface, which keeps the concrete private classes
     * hidden from callers.
     */
    fun actionToLinkOffBottomSheet(url: String): NavDirections =
        ActionSelectProviderFragmentToLinkOffBottomSheet(url)

    fun actionToCheckoutFragment(offer: POffer): NavDirections =
        ActionSelectProviderFragmentToCheckoutFragment(offer)
  }
}
