/*
 * Models deep-link destinations as parcelable subclasses of one sealed type, so that a link can be
 * passed between Android components. Each subclass writes its fields in a fixed sequence, and its
 * CREATOR reads them back in exactly that sequence. Nested presentation models are either written
 * with writeParcelable or streamed inline through their own writeToParcel and CREATOR. Dates are
 * written as Serializable and cast back to Date on read.
 */
package com.ixrivik.app.presentation.common.model

import android.os.Parcel
import android.os.Parcelable
import com.ixrivik.app.domain.model.DeepLink
import java.util.Date

sealed class PDeepLink : Parcelable {
    class DashboardLink(val type: DeepLink.DashboardLink.Type) : PDeepLink() {
        override fun describeContents() = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // Only the enum constant name is written, and valueOf on read throws if that name is
            // unknown.
            parcel.writeString(type.name)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<DashboardLink> {
                override fun createFromParcel(parcel: Parcel) =
                    DashboardLink(DeepLink.DashboardLink.Type.valueOf(parcel.readString()!!))

                override fun newArray(size: Int) = arrayOfNulls<DashboardLink>(size)
            }
        }
    }

    data class CityLink(val cityLocation: PSearchLocation, val date: Date) : PDeepLink() {
        override fun describeContents() = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // The nested location is written first, so it comes before the date in the stream.
            parcel.writeParcelable(cityLocation, 0)
            parcel.writeSerializable(date)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<CityLink> {
                override fun createFromParcel(parcel: Parcel): CityLink {
                    // PSearchLocation's class loader lets the framework resolve the class that
                    // writeParcelable recorded, and the !! asserts that the read returned a value.
                    val cityLocation = parcel.readParcelable<PSearchLocation>(PSearchLocation::class.java.classLoader)!!
                    val date = parcel.readSerializable() as Date
                    return CityLink(cityLocation, date)
                }

                override fun newArray(size: Int) = arrayOfNulls<CityLink>(size)
            }
        }
    }

    data class CourseLink(val course: PCourse, val date: Date) : PDeepLink() {
        override fun describeContents() = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // Unlike in CityLink, the course is written inline with no class header, so the reader
            // must call PCourse's CREATOR directly at this exact position.
            course.writeToParcel(parcel, 0)
            parcel.writeSerializable(date)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<CourseLink> {
                override fun createFromParcel(parcel: Parcel): CourseLink {
                    val course = PCourse.CREATOR.createFromParcel(parcel)
                    val date = parcel.readSerializable() as Date
                    return CourseLink(course, date)
                }

                override fun newArray(size: Int) = arrayOfNulls<CourseLink>(size)
            }
        }
    }

    data class CourseReviewsLink(
        val course: PCourse,
        val date: Date,
        val highlightedReview: PCourseReview?,
        val highlightedReviewTagId: String?
    ) : PDeepLink() {
        override fun describeContents() = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            course.writeToParcel(parcel, 0)
            parcel.writeSerializable(date)
            // A 1 or 0 marker comes before the optional review so the reader knows whether review
            // fields follow. Without it, a null review could not be told apart from the next value
            // in the stream.
            if (highlightedReview != null) {
                parcel.writeInt(1)
                highlightedReview.writeToParcel(parcel, 0)
            } else {
                parcel.writeInt(0)
            }
            // The tag id may be null, which writeString and readString carry through.
            parcel.writeString(highlightedReviewTagId)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<CourseReviewsLink> {
                override fun createFromParcel(parcel: Parcel): CourseReviewsLink {
                    val course = PCourse.CREATOR.createFromParcel(parcel)
                    val date = parcel.readSerializable() as Date
                    val highlightedReview =
                        if (parcel.readInt() == 0) {
                            null
                        } else {
                            PCourseReview.CREATOR.createFromParcel(parcel)
                        }
                    val highlightedReviewTagId = parcel.readString()
                    return CourseReviewsLink(
                        course,
                        date,
                        highlightedReview,
                        highlightedReviewTagId
                    )
                }

                override fun newArray(size: Int) = arrayOfNulls<CourseReviewsLink>(size)
            }
        }
    }
}
