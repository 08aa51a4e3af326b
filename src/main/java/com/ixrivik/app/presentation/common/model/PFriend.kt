/*
 * Parcelable friend model, and fullName joins the first and last names with one space.
 */
package com.ixrivik.app.presentation.common.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class PFriend(
    val id: Int? = null,
    var userId: Int = 0,
    var firstName: String = "",
    var lastName: String = "",
    var avatarUrl: String? = null
) : Parcelable {

    /**
     * If lastName is empty, the result ends in a space, so "Ann" becomes "Ann ".
     */
    val fullName: String
        get() = "$firstName $lastName"

}
