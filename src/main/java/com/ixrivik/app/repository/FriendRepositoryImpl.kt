package com.ixrivik.app.repository

import com.ixrivik.app.data.remote.ApiService
import com.ixrivik.app.data.remote.model.ApiFriend
import com.ixrivik.app.data.remote.requests.FriendBody
import com.ixrivik.app.data.remote.responses.AddFriendResponse
import com.ixrivik.app.data.remote.responses.GetFriendsResponse
import com.ixrivik.app.domain.model.Friend
import com.ixrivik.app.util.parseApiError
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers

class FriendRepositoryImpl(
    private val apiService: ApiService
) : FriendsRepository {

    /**
     * Sends the friend's id so the server edits that record; the avatar is passed separately and
     * may be null.
     */
    override fun updateFriend(friend: Friend, image: String?): Single<Friend> =
        FriendBody(
            id = friend.id,
            firstName = friend.firstName,
            lastName = friend.lastName,
            avatar = image
        ).let { body ->
            apiService.updateFriend(body)
                .parseApiError()
                .map(UpdateFriendMapper)
        }

    /**
     * Only this call subscribes on the io scheduler. The others run wherever the caller
     * subscribes. parseApiError comes after the mapping here, so it also sees mapping failures.
     */
    override fun getFriends(): Single<List<Friend>> =
        apiService.fetchFriendsList()
            .subscribeOn(Schedulers.io())
            .map(FriendListMapper)
            .parseApiError()

    /**
     * No id is sent, unlike updateFriend, so the server creates a new friend.
     */
    override fun addFriend(friend: Friend, image: String?): Single<Friend> =
        FriendBody(
            firstName = friend.firstName,
            lastName = friend.lastName,
            avatar = image
        ).let { body ->
            apiService.addFriend(body)
                .parseApiError()
                .map(AddFriendMapper)
        }

    /**
     * A Completable has no response to map; parseApiError has a Completable form as well.
     */
    override fun deleteFriend(id: Int): Completable =
        apiService.deleteFriend(id).parseApiError()

    private object FriendListMapper : Function<GetFriendsResponse, List<Friend>> {
        override fun apply(response: GetFriendsResponse) =
            response.friends.map(ApiFriend::toDomain)
    }

    private object AddFriendMapper : Function<AddFriendResponse, Friend> {
        override fun apply(response: AddFriendResponse) =
            response.friend.toDomain()
    }

    /**
     * The update endpoint returns the same AddFriendResponse shape as add.
     */
    private object UpdateFriendMapper : Function<AddFriendResponse, Friend> {
        override fun apply(response: AddFriendResponse) =
            response.friend.toDomain()
    }
}
