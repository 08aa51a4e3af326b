/*
 * Mutable friend entry with ids and names; only the avatar URL may be null.
 */
package com.ixrivik.app.domain.model

data class Friend(
    var id: Int,
    var userId: Int,
    var firstName: String,
    var lastName: String,
    var avatarUrl: String?,
)
