@file:JvmName("PFriendKt")

package com.ixrivik.app.presentation.common.model

import com.ixrivik.app.domain.model.Friend

/**
 * A null id becomes 0 in the domain model.
 */
fun PFriend.toDomain() = Friend(id ?: 0, userId, firstName, lastName, avatarUrl)

/**
 * The domain id is used for both id and userId.
 */
fun Friend.toPresentation() =
    PFriend(id, id, firstName, lastName, avatarUrl)

fun List<Friend>.toPresentation() = map { it.toPresentation() }
