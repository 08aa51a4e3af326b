/*
 * Carries a rate's type, price, prepay flag, provider count, cart option, player options and holes
 * option across an Android Parcel. writeToParcel writes the nested type and amount first. It then
 * writes the flag as an int, the count, and the four enums by name. The creator must read them
 * back in exactly that order.
 */
package com.ixrivik.app.presentation.common.model

import android.os.Parcel
import android.os.Parcelable
import com.ixrivik.app.domain.model.CartOption
import com.ixrivik.app.domain.model.HoleOption
import com.ixrivik.app.domain.model.PlayerOption

data class PRate(
    val type: PRateType,
    val rate: PMoneyAmount,
    val hasPrepay: Boolean,
    val providerCount: Int,
    val cart: CartOption,
    val maxPlayers: PlayerOption,
    val minPlayers: PlayerOption,
    val holes: HoleOption
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PRate> = object : Parcelable.Creator<PRate> {
            // The arguments follow the constructor's declaration order, so maxPlayers is read
            // before minPlayers, as writeToParcel writes them. Each enumValueOf throws if the
            // stored name matches no constant.
            override fun createFromParcel(parcel: Parcel): PRate = PRate(
                PRateType.CREATOR.createFromParcel(parcel),
                PMoneyAmount.CREATOR.createFromParcel(parcel),
                parcel.readInt() != 0,
                parcel.readInt(),
                enumValueOf(parcel.readString()!!),
                enumValueOf(parcel.readString()!!),
                enumValueOf(parcel.readString()!!),
                enumValueOf(parcel.readString()!!)
            )

            override fun newArray(size: Int): Array<PRate?> = arrayOfNulls(size)
        }
    }

    /**
     * True only for CartOption.RIDE; every other cart option counts as no cart.
     */
    fun hasCart(): Boolean = cart == CartOption.RIDE
    /**
     * Compares the enum constants themselves, not their values. Equal options give one number,
     * such as "4". Otherwise it joins both values, so minimum 2 and maximum 4 give "2-4".
     */
    fun getFormattedPlayerRange(): String {
        return if (minPlayers == maxPlayers) {
            minPlayers.value.toString()
        } else {
            "${minPlayers.value}-${maxPlayers.value}"
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The nested models write their fields directly, with no class name, which is why the
        // creator reads them through their CREATOR objects.
        type.writeToParcel(parcel, 0)
        rate.writeToParcel(parcel, 0)
        parcel.writeInt(if (hasPrepay) 1 else 0)
        parcel.writeInt(providerCount)
        parcel.writeString(cart.name)
        parcel.writeString(maxPlayers.name)
        parcel.writeString(minPlayers.name)
        parcel.writeString(holes.name)
    }
}
