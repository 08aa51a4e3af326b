@file:JvmName("PFriendKt")

package com.ixrivik.app.presentation.common.model

import com.ixrivik.app.domain.model.Friend

/**
 * A null id becomes 0 in the domain model.
 */
fun PFriend.toDomain() = Friend(id ?: 0, userId, firstName, lastName, avatarUrl)

/**
 * The domain id and userId are carried over as they are.
 */
fun Friend.toPresentation() =
    PFriend(id, userId, firstName, lastName, avatarUrl)

fun List<Friend>.toPresentation() = map { it.toPresentation() }
