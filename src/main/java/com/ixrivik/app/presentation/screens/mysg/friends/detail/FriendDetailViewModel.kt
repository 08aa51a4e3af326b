/*
 * Holds the displayed friend in a single MutableLiveData, from which the name and avatar URL are
 * mapped. setFriend updates both, and friend returns null before the first set.
 */
package com.ixrivik.app.presentation.screens.mysg.friends.detail

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import com.ixrivik.app.presentation.common.base.BaseViewModel
import com.ixrivik.app.presentation.common.model.PFriend

class FriendDetailViewModel: BaseViewModel() {
    private val friendData = MutableLiveData<PFriend>()

    // region Map livedata
    val avatarUrl: LiveData<String?> = friendData.map { it.avatarUrl }
    val fullName: LiveData<String> = friendData.map { it.fullName }
    // endregion

    val friend: PFriend? get() = friendData.value

    /**
     * This assigns value directly, so it must be called on the main thread.
     */
    fun setFriend(friend: PFriend) {
        friendData.value = friend
    }
}
