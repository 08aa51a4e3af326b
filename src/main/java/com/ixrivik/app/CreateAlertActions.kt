/*
 * Builds the navigation direction that opens the create alert bottom sheet for a course, passing a
 * price template along with the course id. The private action stores both values, writes them into
 * a Bundle on request and compares by value.
 */
package com.ixrivik.app

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.ixrivik.app.presentation.common.model.PMoneyAmount
import java.io.Serializable

class CreateAlertActions private constructor() {

    companion object {

        fun actionGlobalCreateAlertBottomSheet(
                courseId: Int,
                priceTemplate: PMoneyAmount
        ): NavDirections = CreateAlertBottomSheetAction(courseId, priceTemplate)
    }

    private class CreateAlertBottomSheetAction(
            private val courseId: Int,
            private val priceTemplate: PMoneyAmount
    ) : NavDirections {

        override fun getArguments() = Bundle().apply {
            putInt("courseId", courseId)
            // The storage method is chosen by checking the class PMoneyAmount at runtime:
            // Parcelable takes priority, then Serializable, so a type that implements both is
            // stored as a parcel.
            if (Parcelable::class.java.isAssignableFrom(PMoneyAmount::class.java)) {
                putParcelable("priceTemplate", priceTemplate as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(PMoneyAmount::class.java)) {
                putSerializable("priceTemplate", priceTemplate as Serializable)
            } else {
                // Reached only when PMoneyAmount implements neither interface; the error is raised
                // when the arguments are read, not when the direction is created.
                throw UnsupportedOperationException(PMoneyAmount::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }
        }

        override fun getActionId() = R.id.action_global_CreateAlertBottomSheet

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is CreateAlertBottomSheetAction) return false

            if (courseId != other.courseId) return false
            if (priceTemplate != other.priceTemplate) return false

            return true
        }

        override fun hashCode(): Int = 31 * courseId + priceTemplate.hashCode()

        override fun toString() = "ActionGlobalCreateAlertBottomSheet(courseId=$courseId, " +
                "priceTemplate=$priceTemplate)"
    }
}
