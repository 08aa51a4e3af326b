/*
 * Holds a money amount and its currency for display and parcelling, and converts to and from the
 * domain MoneyAmount with all four fields. The showSymbol flag chooses between the symbol and the
 * currency code, both in currency and in getFormattedAmount.
 */
package com.ixrivik.app.presentation.common.model

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import com.ixrivik.app.R
import com.ixrivik.app.domain.model.MoneyAmount

data class PMoneyAmount(
    var amount: Float = 0f,
    val currencyCode: String = "USD",
    private val currencySymbol: String = "$",
    private val showSymbol: Boolean = true
) : Parcelable {

    /**
     * With the defaults this is "$" when showSymbol is true and "USD" otherwise.
     */
    val currency : String get() = if (showSymbol) currencySymbol else currencyCode

    /**
     * Chooses one of four format strings by showSymbol and shortFormat, then passes the chosen
     * currency text followed by amount as the format arguments.
     */
    fun getFormattedAmount(context: Context, shortFormat: Boolean = false): String {
        return if (showSymbol) {
            context.getString(
                if (shortFormat) R.string.price_format_symbol_short else R.string.price_format_symbol,
                currencySymbol, amount
            )
        } else {
            context.getString(
                if (shortFormat) R.string.price_format_code_short else R.string.price_format_code,
                currencyCode, amount
            )
        }
    }

    fun toDomain() = MoneyAmount(amount, currencyCode, currencySymbol, showSymbol)

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeFloat(this.amount)
        parcel.writeString(this.currencyCode)
        parcel.writeString(this.currencySymbol)
        parcel.writeInt(if (showSymbol) 1 else 0)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PMoneyAmount> =
            object : Parcelable.Creator<PMoneyAmount> {
                // Reads the fields in the order writeToParcel wrote them; the two strings use !!,
                // so a null string in the parcel throws.
                override fun createFromParcel(parcel: Parcel) = PMoneyAmount(
                    parcel.readFloat(),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt() != 0
                )

                override fun newArray(size: Int): Array<PMoneyAmount?> = arrayOfNulls(size)
            }
    }

}

fun MoneyAmount.toPresentation() =
    PMoneyAmount(amount, currencyCode, currencySymbol, showSymbol)
