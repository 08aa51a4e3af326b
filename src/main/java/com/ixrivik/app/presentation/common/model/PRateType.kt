/*
 * Holds a rate type's major option, optional minor string and optional label, parcelled as three
 * strings with the major enum stored by its constant name.
 */
package com.ixrivik.app.presentation.common.model

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import com.ixrivik.app.domain.model.MajorRateTypeOption
import com.ixrivik.app.domain.model.toPresentation

data class PRateType(
    val major: MajorRateTypeOption,
    val minor: String?,
    private val label: String?
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PRateType> = object : Parcelable.Creator<PRateType> {
            override fun createFromParcel(parcel: Parcel): PRateType = PRateType(
                enumValueOf(parcel.readString()!!),
                parcel.readString(),
                parcel.readString()
            )

            override fun newArray(size: Int): Array<PRateType?> = arrayOfNulls(size)
        }
    }

    /**
     * Returns the stored label when present. Only a null label falls back to the major option's
     * own text, which is why a Context is needed.
     */
    fun getLabel(context: Context) = label ?: major.toPresentation(context)
    fun isLightning() = major.isLightning()
    fun isSpecial() = major.isSpecial()

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(major.name)
        parcel.writeString(minor)
        parcel.writeString(label)
    }
}
