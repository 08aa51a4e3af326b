/*
 * Builds the NavDirections the dashboard uses to reach its destinations. Each companion factory
 * returns an ActionOnlyNavDirections with a fixed action id, except toMyAccount. That one wraps
 * the user in a private data class, which supplies its own action id and packs the user into the
 * argument bundle under the key "user".
 */
package com.ixrivik.app.presentation.screens.mysg

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.ixrivik.app.R
import com.ixrivik.app.presentation.common.model.PUser
import java.io.Serializable

class DashboardNavDirections {
    companion object Factory {

        fun toRewards(): NavDirections = ActionOnlyNavDirections(R.id.action_DashboardFragment_to_RewardsFragment)

        fun toSettings(): NavDirections = ActionOnlyNavDirections(R.id.action_DashboardFragment_to_SettingsFragment)

        fun toFriends(): NavDirections = ActionOnlyNavDirections(R.id.action_DashboardFragment_to_nav_friends)

        fun toMembershipDetails(): NavDirections = ActionOnlyNavDirections(R.id.action_Dashboard_Fragment_to_MembershipDetailsFragment)

        fun toPaymentMethods(): NavDirections = ActionOnlyNavDirections(R.id.action_DashboardFragment_to_PaymentMethodsFragment)

        fun toMyAccount(user: PUser): NavDirections = ToMyAccountAction(user)

        fun toMySgBookingNavGraph(): NavDirections = ActionOnlyNavDirections(R.id.action_DashboardFragment_to_MySgBookingNavGraph)
    }

    /**
     * Because this is a data class, two actions for equal users compare equal. The receiving
     * screen must read its argument under the key "user".
     */
    private data class ToMyAccountAction(val user: PUser) : NavDirections {
        override fun getActionId(): Int =
            R.id.action_DashboardFragment_to_MyAccountFragment

        // A fresh bundle is built on every access
        override fun getArguments(): Bundle {
                val result = Bundle()
                // The branch depends on PUser's class rather than on the instance, so every call
                // takes the same path. Parcelable is tried before Serializable. If PUser is
                // neither, every navigation to My Account throws.
                if (Parcelable::class.java.isAssignableFrom(PUser::class.java)) {
                    result.putParcelable("user", user as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(PUser::class.java)) {
                    result.putSerializable("user", user as Serializable)
                } else {
                    throw UnsupportedOperationException(PUser::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                return result
            }

        override fun toString(): String = "ActionDashboardFragmentToMyAccountFragment(user=$user)"
    }
}
