/*
 * Builds the navigation action from the detail screen to the edit screen, carrying the friend
 * under the key "friend". getArguments stores it with putParcelable when PFriend implements
 * Parcelable, and otherwise with putSerializable when it implements Serializable. If it is
 * neither, the Bundle is returned empty.
 */
package com.ixrivik.app.presentation.screens.mysg.friends.detail

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.ixrivik.app.R
import com.ixrivik.app.presentation.common.model.PFriend
import java.io.Serializable

class FriendDetailFragmentDirections private constructor() {
    private data class ActionFriendDetailFragmentToEditFriendFragment(
        val friend: PFriend? = null
    ):NavDirections {

        override fun getActionId(): Int = R.id.action_friendDetailFragment_to_EditFriendFragment

        override fun getArguments(): Bundle {
            val result = Bundle()
            if (Parcelable::class.java.isAssignableFrom(PFriend::class.java)) {
                result.putParcelable("friend", this.friend as Parcelable?)
            } else if (Serializable::class.java.isAssignableFrom(PFriend::class.java)) {
                result.putSerializable("friend", this.friend as Serializable?)
            }
            return result
        }
    }

    companion object {
        /**
         * Returns the NavDirections interface, so callers never see the private data class.
         */
        fun actionToEditFriend(friend: PFriend?): NavDirections = ActionFriendDetailFragmentToEditFriendFragment(friend)
    }
}
