/*
 * Holds one tee-time slot as an immutable value that Android can pass through a Parcel.
 * writeToParcel flattens the fields in a fixed sequence, and CREATOR.createFromParcel reads them
 * back in that same sequence, so both sides must change together.
 */
package com.ixrivik.app.presentation.common.model

import android.os.Parcel
import android.os.Parcelable
import java.util.ArrayList
import java.util.Date

data class PTeeTimeSlot(

    val time: Date,
    val startingRate: PMoneyAmount,
    val availablePlayers: List<Int>,
    val availableHoles: List<Int>,
    val hasHotDeal: Boolean,
    val hasPrepay: Boolean,
    val canRide: Boolean,
    val canWalk: Boolean,
    val ratesCount: Int
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<PTeeTimeSlot> {

        override fun createFromParcel(source: Parcel): PTeeTimeSlot {

            // The Date is written by writeSerializable at the top of writeToParcel; if the read
            // position is out of step, this cast throws ClassCastException.
            val date = source.readSerializable() as Date
            val startingRate = PMoneyAmount.CREATOR.createFromParcel(source)

            // Each list arrives as a length prefix followed by that many ints, so size 2 followed
            // by 2 and 4 rebuilds [2, 4], and size 0 gives an empty list.
            val availablePlayersSize = source.readInt()
            val availablePlayers = ArrayList<Int>(availablePlayersSize)
            for (i in 0 until availablePlayersSize) {
                availablePlayers += source.readInt()
            }

            val availableHolesSize = source.readInt()
            val availableHoles = ArrayList<Int>(availableHolesSize)
            for (i in 0 until availableHolesSize) {
                availableHoles += source.readInt()
            }

            // Flags travel as ints, 1 for true and 0 for false, so any nonzero value reads back as
            // true.
            val hasHotDeal = source.readInt() != 0
            val hasPrepay = source.readInt() != 0
            val canRide = source.readInt() != 0
            val canWalk = source.readInt() != 0
            val ratesCount = source.readInt()

            return PTeeTimeSlot(
                date,
                startingRate,
                availablePlayers,
                availableHoles,
                hasHotDeal,
                hasPrepay,
                canRide,
                canWalk,
                ratesCount
            )
        }

        override fun newArray(size: Int): Array<PTeeTimeSlot?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeSerializable(time)
        startingRate.writeToParcel(dest, 0)

        // The size goes first so the reader knows how many ints follow.
        dest.writeInt(availablePlayers.size)
        for (item in availablePlayers) {
            dest.writeInt(item)
        }

        dest.writeInt(availableHoles.size)
        for (item in availableHoles) {
            dest.writeInt(item)
        }

        dest.writeInt(if (hasHotDeal) 1 else 0)
        dest.writeInt(if (hasPrepay) 1 else 0)
        dest.writeInt(if (canRide) 1 else 0)
        dest.writeInt(if (canWalk) 1 else 0)
        dest.writeInt(ratesCount)
    }
}
