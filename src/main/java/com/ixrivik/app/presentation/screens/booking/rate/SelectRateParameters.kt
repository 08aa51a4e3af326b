/*
 * Carries the chosen course, the tee time slot and the player, hole, cart and rate type filters
 * into rate selection. @Parcelize generates the Parcelable code that lets SelectRateFragmentArgs
 * put it in a Bundle. Every field has a default, so an empty constructor gives courseId -1, empty
 * strings, ANY filters and the creation time as timeSlot.
 */
package com.ixrivik.app.presentation.screens.booking.rate

import android.os.Parcelable
import com.ixrivik.app.domain.model.CartOption
import com.ixrivik.app.domain.model.HoleOption
import com.ixrivik.app.domain.model.MajorRateTypeOption
import com.ixrivik.app.domain.model.PlayerOption
import kotlinx.android.parcel.Parcelize
import java.util.Date

@Parcelize
data class SelectRateParameters(
  val courseId: Int = -1,
  val courseName: String = "",
  val courseSlug: String = "",
  val courseZipCode: String? = null,
  val timeSlot: Date = Date(),
  val filterPlayers: PlayerOption = PlayerOption.ANY,
  val filterHoles: HoleOption = HoleOption.ANY,
  val filterCart: CartOption = CartOption.ANY,
  val filterMajorRateTypes: List<MajorRateTypeOption> = emptyList(),
  val teeTimeMaxPlayers: PlayerOption = PlayerOption.max,
  val teeTimeMinPlayers: PlayerOption = PlayerOption.min,
  val prepayTeeTimesOnly: Boolean = false,
) : Parcelable
