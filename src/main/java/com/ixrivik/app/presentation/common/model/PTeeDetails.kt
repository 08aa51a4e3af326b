/*
 * Carries a tee's summary rows and scorecard rows between Android components as a Parcelable.
 * writeToParcel writes each list as a count followed by its elements, and CREATOR reads them back
 * in that same order, so both sides must change together.
 */
package com.ixrivik.app.presentation.common.model

import android.os.Parcel
import android.os.Parcelable

data class PTeeDetails(
    val summaryItems: List<PTeeSummaryItem>,
    val scorecardItems: List<PScorecardItem>
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            writeInt(summaryItems.size)
            // Summary items are written directly, without a class name, so the reader must rebuild
            // them through PTeeSummaryItem.CREATOR; scorecard items go through writeParcelable,
            // which records their class.
            summaryItems.forEach { it.writeToParcel(parcel, 0) }
            writeInt(scorecardItems.size)
            scorecardItems.forEach { writeParcelable(it, flags) }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PTeeDetails> = object : Parcelable.Creator<PTeeDetails> {
            override fun createFromParcel(parcel: Parcel) = PTeeDetails(
                mutableListOf<PTeeSummaryItem>().apply {
                    repeat(parcel.readInt()) { add(PTeeSummaryItem.CREATOR.createFromParcel(parcel)) }
                },
                mutableListOf<PScorecardItem>().apply {
                    // The class loader lets readParcelable resolve the scorecard item class; the
                    // !! throws if the parcel yields null at this position.
                    repeat(parcel.readInt()) { add(parcel.readParcelable(PTeeDetails::class.java.classLoader)!!) }
                }
            )

            override fun newArray(size: Int): Array<PTeeDetails?> = arrayOfNulls(size)
        }
    }
}
