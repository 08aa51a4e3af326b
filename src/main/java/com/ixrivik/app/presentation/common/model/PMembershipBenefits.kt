/*
 * Carries a membership's two fee waivers as a Parcelable so they can pass between Android
 * components, built from the domain model by toPresentation.
 */
package com.ixrivik.app.presentation.common.model

import android.os.Parcel
import android.os.Parcelable
import com.ixrivik.app.domain.model.MembershipBenefits

data class PMembershipBenefits(val freeProviderFees: Boolean, val freeSgFees: Boolean) : Parcelable {

  override fun describeContents() = 0

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    // Booleans are written as ints, 1 for true, and createFromParcel reads them back in this same
    // order, so the two must change together.
    parcel.writeInt(if (freeProviderFees) 1 else 0)
    parcel.writeInt(if (freeSgFees) 1 else 0)
  }

  companion object {
    @JvmField
    val CREATOR = object : Parcelable.Creator<PMembershipBenefits> {
      override fun createFromParcel(parcel: Parcel) = PMembershipBenefits(
        parcel.readInt() != 0,
        parcel.readInt() != 0
      )

      override fun newArray(size: Int) = arrayOfNulls<PMembershipBenefits>(size)
    }

  }

}

fun MembershipBenefits.toPresentation() = PMembershipBenefits(freeProviderFees, freeSgFees)
