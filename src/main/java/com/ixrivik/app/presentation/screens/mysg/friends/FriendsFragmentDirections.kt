/*
 * Builds navigation actions from the friends list to the edit screen and to the detail screen,
 * each carrying a friend in its argument bundle under the key "friend". toEditFriend accepts
 * having no friend, while toFriendDetail requires one.
 */
package com.ixrivik.app.presentation.screens.mysg.friends

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.ixrivik.app.R
import com.ixrivik.app.presentation.common.model.PFriend
import java.io.Serializable

class FriendsFragmentDirections {

    private class ActionFriendsFragmentToEditFriendFragment constructor(
            private val friend: PFriend? = null
    ) : NavDirections {
        override fun getActionId() = R.id.action_FriendsFragment_to_EditFriendFragment

        override fun getArguments() = Bundle().apply {
            // The friend goes in as Parcelable if PFriend implements it, else as Serializable,
            // else not at all; in the first two cases a null friend is stored as a null value.
            if (Parcelable::class.java.isAssignableFrom(PFriend::class.java)) {
                putParcelable("friend", friend as Parcelable?)
            } else if (Serializable::class.java.isAssignableFrom(PFriend::class.java)) {
                putSerializable("friend", friend as Serializable?)
            }
        }

        /**
         * Equality and hash depend only on the friend, so two actions with equal friends, or both
         * without one, are equal; a null friend hashes to 0.
         */
        override fun hashCode(): Int {
            return friend.hashCode()
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ActionFriendsFragmentToEditFriendFragment) return false

            if (friend != other.friend) return false

            return true
        }

        override fun toString(): String {
            return "ActionFriendsFragmentToEditFriendFragment(friend=" + friend + ")"
        }
    }

    private data class ActionFriendsFragmentToFriendDetailFragment(private val friend: PFriend) : NavDirections {
        override fun getActionId() = R.id.action_FriendsFragment_to_friendDetailFragment

        override fun getArguments() = Bundle().apply { putParcelable("friend", friend) }
    }

    companion object {
        fun toEditFriend(friend: PFriend? = null): NavDirections = ActionFriendsFragmentToEditFriendFragment(friend)

        fun toFriendDetail(friend: PFriend): NavDirections = ActionFriendsFragmentToFriendDetailFragment(friend)
    }
}
