package com.ixrivik.app.presentation.screens.mysg.friends.edit

import android.os.Bundle
import androidx.navigation.NavArgs
import com.ixrivik.app.presentation.common.model.PFriend

/**
 * A null friend opens the screen to add a new friend; a given one opens it to edit that friend.
 */
data class EditFriendFragmentArgs(
    val friend: PFriend? = null
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): EditFriendFragmentArgs {
            bundle.classLoader = EditFriendFragmentArgs::class.java.classLoader
            return EditFriendFragmentArgs(bundle.getParcelable("friend"))
        }
    }
}
