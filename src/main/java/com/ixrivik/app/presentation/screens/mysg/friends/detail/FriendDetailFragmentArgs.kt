/*
 * Rebuilds this screen's typed arguments from the Bundle given to the fragment. fromBundle
 * requires a non-null PFriend under the key "friend". It throws IllegalArgumentException when the
 * key is absent or its value is null. It throws UnsupportedOperationException when PFriend is
 * neither Parcelable nor Serializable.
 */
package com.ixrivik.app.presentation.screens.mysg.friends.detail

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.ixrivik.app.presentation.common.model.PFriend
import java.io.Serializable

data class FriendDetailFragmentArgs(
    val friend: PFriend
):NavArgs {

    companion object FACTORY {
        @JvmStatic
        fun fromBundle(bundle: Bundle): FriendDetailFragmentArgs {
            // The app's class loader is set so a Parcelable PFriend can be unmarshalled with the
            // app's own classes.
            bundle.classLoader = FriendDetailFragmentArgs::class.java.classLoader
            val __friend : PFriend?
            if (bundle.containsKey("friend")) {
                if (Parcelable::class.java.isAssignableFrom(PFriend::class.java) ||
                    Serializable::class.java.isAssignableFrom(PFriend::class.java)) {
                    // A value of another type under "friend" fails here with ClassCastException.
                    __friend = bundle.get("friend") as PFriend?
                } else {
                    throw UnsupportedOperationException(PFriend::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__friend == null) {
                    throw IllegalArgumentException("Argument \"friend\" is marked as non-null " +
                            "but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"friend\" is missing and " +
                        "does not have an android:defaultValue")
            }
            return FriendDetailFragmentArgs(__friend)
        }
    }
}
