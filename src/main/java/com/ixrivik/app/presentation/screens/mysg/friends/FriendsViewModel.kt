/*
 * Loads the user's friends once, when the view model is created, and keeps them as an in-memory
 * list that the friends screen observes along with loading and error streams. The fetch runs on
 * the io scheduler and delivers on the ui scheduler, then either sets the list or emits a one-time
 * error. addFriend, removeFriend and updateFriend then edit that list locally and republish it.
 */
package com.ixrivik.app.presentation.screens.mysg.friends

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.ixrivik.app.repository.FriendsRepository
import com.ixrivik.app.util.handleLoading as bind
import com.ixrivik.app.util.toPresentation
import com.ixrivik.app.ui.common.SingleLiveEvent
import com.ixrivik.app.presentation.common.base.BaseViewModel
import com.ixrivik.app.presentation.common.model.PError
import com.ixrivik.app.presentation.common.model.PFriend
import com.ixrivik.app.presentation.common.model.toPresentation
import io.reactivex.Scheduler

class FriendsViewModel internal constructor(
        private val uiScheduler: Scheduler,
        private val ioScheduler: Scheduler,
        private val friendsRepository: FriendsRepository
) : BaseViewModel() {
    private val tag = FriendsViewModel::class.qualifiedName

    private val errors = SingleLiveEvent<PError>()
    val errorData: LiveData<PError> = errors
    /**
     * A mutable ArrayList so add, remove and update can change it in place; each change then sets
     * the list again, so observers are notified.
     */
    private val friendsData = MutableLiveData<ArrayList<PFriend>>()
    private val loadingState = MutableLiveData<Boolean>()

    val friends: LiveData<ArrayList<PFriend>> = friendsData
    val loading: LiveData<Boolean> = loadingState

    init {
        loadFriends()
    }

    private fun loadFriends() {
        // The subscription is kept in disposables with the view model's other subscriptions.
        disposables.add(
                friendsRepository.getFriends()
                        .subscribeOn(ioScheduler)
                        .observeOn(uiScheduler)
                        .bind(loadingState)
                        .subscribe({
                            val friendsList = it.toPresentation()
                            // Wrapped in an ArrayList so the local edits below can change it.
                            friendsData.value = ArrayList(friendsList)
                        }, {
                            errors.value = it.toPresentation()
                            Log.e(tag, "Error trying to fetch user friends", it)
                        })
        )
    }

    fun addFriend(friend: PFriend) {
        // Does nothing while the list is still unset, before the first load succeeds, so a friend
        // added then is dropped.
        friendsData.value?.let { list ->
            list.add(friend)
            friendsData.value = list
        }
    }

    fun removeFriend(friend: PFriend) {
        // remove matches by equals and takes out only the first equal entry; observers are
        // notified only when one was removed.
        friendsData.value?.let { list ->
            if (list.remove(friend))
                friendsData.value = list
        }
    }

    fun updateFriend(friend: PFriend) {
        friendsData.value?.let { list ->
            val index = list.indexOfFirst { it.id == friend.id }
            if (index != -1) {
                list[index] = friend
                friendsData.value = list
            }
        }
    }
}
