/*
 * Contract for listing, adding, updating and deleting friends. Add and update take an image string
 * along with the friend and return the resulting Friend.
 */
package com.ixrivik.app.repository

import com.ixrivik.app.domain.model.Friend
import io.reactivex.Completable
import io.reactivex.Single

interface FriendsRepository {
    fun getFriends(): Single<List<Friend>>

    fun addFriend(friend: Friend, image: String?): Single<Friend>

    fun updateFriend(friend: Friend, image: String?): Single<Friend>

    fun deleteFriend(friendId: Int): Completable
}
