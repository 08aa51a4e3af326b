/*
 * Builds the navigation action from the account screen to the edit-account screen and packs the
 * given user into the arguments bundle under the key "user".
 */
package com.ixrivik.app.presentation.screens.mysg.account.detail

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.ixrivik.app.R
import com.ixrivik.app.presentation.common.model.PUser
import java.io.Serializable

class MyAccountFragmentDirections private constructor() {
  private data class ActionMyAccountFragmentToEditAccountFragment(
    private val user: PUser
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_MyAccountFragment_to_EditAccountFragment

    @Suppress("CAST_NEVER_SUCCEEDS")
    override fun getArguments(): Bundle {
      val result = Bundle()
      // This checks PUser's class at runtime and prefers Parcelable over Serializable. A type that
      // is neither throws when the arguments are requested, not when the action is built.
      if (Parcelable::class.java.isAssignableFrom(PUser::class.java)) {
        result.putParcelable("user", this.user as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(PUser::class.java)) {
        result.putSerializable("user", this.user as Serializable)
      } else {
        throw UnsupportedOperationException(PUser::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      return result
    }
  }

  companion object {
    /**
     * This is the only way to build the action, because both the outer constructor and the action
     * type are private.
     */
    fun actionMyAccountFragmentToEditAccountFragment(user: PUser): NavDirections =
        ActionMyAccountFragmentToEditAccountFragment(user)
  }
}
