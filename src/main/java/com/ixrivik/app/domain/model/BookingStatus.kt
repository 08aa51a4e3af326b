/*
 * Lists five booking states; the empty companion object declares no members.
 */
package com.ixrivik.app.domain.model

enum class BookingStatus {
    CONFIRMED,
    SUCCESSFUL,
    COMPLETED,
    CANCELLED,
    UNKNOWN;

    companion object
}
