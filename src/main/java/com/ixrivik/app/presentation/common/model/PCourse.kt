package com.ixrivik.app.presentation.common.model

import android.os.Parcel
import android.os.Parcelable
import com.ixrivik.app.domain.model.Course
import java.util.Date

public data class PCourse(
  public val id: Int,
  public val name: String,
  public val slug: String,
  public val description: String?,
  public val phone: String?,
  public val location: PGpsLocation?,
  public val rating: PRating.PGenericRating?,
  public val ratingByTags: List<PRating.PTagRating>?,
  public val minRate: PMoneyAmount,
  public val distanceInMiles: Float,
  public val hasHotDeals: Boolean,
  public var isFavorite: Boolean,
  public var reviewed: Boolean,
  public var alertId: Int?,
  public val address: String,
  public val zipCode: String?,
  public val webUrl: String?,
  public val mainImageUrl: String?,
  public val minTeeOffAt: Date?,
  public val maxTeeOffAt: Date?,
  public val photos: List<PRemoteMedia.Image>?,
  public val teeOverview: PTeeOverview?,
  public val isPga: Boolean,
  public val hasForeplayReviews: Boolean,
) : PCityComponent, PFavorite, Parcelable {

  public override val favoriteId: Int
    get() = id

  public override val favoriteName: String
    get() = name

  /**
   * A null location falls back to a default PGpsLocation, so favorites always get a location.
   */
  public override val favoriteLocation: PGpsLocation
    get() = location ?: PGpsLocation()

  /**
   * Arguments are positional, and isFavorite, alertId and reviewed follow Course's parameter order
   * rather than this class's order. Location must be non-null here, because the !! throws a
   * NullPointerException when it is null.
   */
  public fun toDomain(): Course = Course(
    id,
    name,
    slug,
    description,
    phone,
    location?.toDomain()!!,
    rating?.toDomain(),
    minRate.toDomain(),
    distanceInMiles.toDouble(),
    isFavorite,
    alertId,
    reviewed,
    hasHotDeals,
    address,
    zipCode,
    webUrl,
    mainImageUrl,
    minTeeOffAt,
    maxTeeOffAt,
    photos?.map { it.toDomain() },
    teeOverview?.toDomain(),
    isPga,
    ratingByTags?.map { it.toDomain() },
    hasForeplayReviews
  )

  /**
   * Reads each value in the same sequence writeToParcel writes it. name, slug and address use !!,
   * so a null string in those slots throws.
   */
  private constructor(parcel: Parcel) : this(
    id = parcel.readInt(),
    name = parcel.readString()!!,
    slug = parcel.readString()!!,
    description = parcel.readString(),
    phone = parcel.readString(),
    location = if (parcel.readInt() != 0) PGpsLocation.CREATOR.createFromParcel(parcel) else null,
    rating = if (parcel.readInt() != 0) PRating.PGenericRating.CREATOR.createFromParcel(parcel) else null,
    ratingByTags = if (parcel.readInt() != 0) mutableListOf<PRating.PTagRating>().apply {
        // The element count follows the presence flag. For example, flag 1 and count 2 are
        // followed by two tag records.
        repeat(parcel.readInt()) {
          add(PRating.PTagRating.CREATOR.createFromParcel(parcel))
        }
      } else null,
    minRate = PMoneyAmount.CREATOR.createFromParcel(parcel),
    distanceInMiles = parcel.readFloat(),
    hasHotDeals = parcel.readInt() != 0,
    isFavorite = parcel.readInt() != 0,
    reviewed = parcel.readInt() != 0,
    alertId = if (parcel.readInt() != 0) parcel.readInt() else null,
    address = parcel.readString()!!,
    zipCode = parcel.readString(),
    webUrl = parcel.readString(),
    mainImageUrl = parcel.readString(),
    minTeeOffAt = parcel.readSerializable() as Date?,
    maxTeeOffAt = parcel.readSerializable() as Date?,
    photos = if (parcel.readInt() != 0) mutableListOf<PRemoteMedia.Image>().apply {
        repeat(parcel.readInt()) {
          // readParcelable consumes the class name that writeParcelable stored before each image,
          // so the two calls must stay paired.
          add(parcel.readParcelable<PRemoteMedia.Image>(PRemoteMedia.Image::class.java.classLoader)!!)
        }
      } else null,
    teeOverview = if (parcel.readInt() != 0) PTeeOverview.CREATOR.createFromParcel(parcel) else null,
    isPga = parcel.readInt() != 0,
    hasForeplayReviews = parcel.readInt() != 0
  )

  /**
   * Each nullable nested object, list or alertId is preceded by 1 when present and 0 when absent.
   * The reader checks that flag before consuming any more data.
   */
  public override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeInt(id)
    parcel.writeString(name)
    parcel.writeString(slug)
    parcel.writeString(description)
    parcel.writeString(phone)
    // The elvis branch runs only when location is null, because writeInt returns Unit, which is
    // not null.
    location?.let {
      parcel.writeInt(1)
      it.writeToParcel(parcel, 0)
    } ?: parcel.writeInt(0)
    rating?.let {
      parcel.writeInt(1)
      it.writeToParcel(parcel, 0)
    } ?: parcel.writeInt(0)
    ratingByTags?.let {
      parcel.writeInt(1)
      parcel.writeInt(it.size)
      it.forEach { tag ->
        tag.writeToParcel(parcel, 0)
      }
    } ?: parcel.writeInt(0)
    // minRate is non-null, so it is written with no presence flag.
    minRate.writeToParcel(parcel, 0)
    parcel.writeFloat(distanceInMiles)
    parcel.writeInt(if (hasHotDeals) 1 else 0)
    parcel.writeInt(if (isFavorite) 1 else 0)
    parcel.writeInt(if (reviewed) 1 else 0)
    // When alertId is absent, only the 0 flag is written and the reader consumes no value int.
    alertId?.let {
      parcel.writeInt(1)
      parcel.writeInt(it)
    } ?: parcel.writeInt(0)
    parcel.writeString(address)
    parcel.writeString(zipCode)
    parcel.writeString(webUrl)
    parcel.writeString(mainImageUrl)
    // The dates go through Java serialization, which also accepts null and reads it back as null.
    parcel.writeSerializable(minTeeOffAt)
    parcel.writeSerializable(maxTeeOffAt)
    photos?.let {
      parcel.writeInt(1)
      parcel.writeInt(it.size)
      // Each image is written with writeParcelable, which records its class so the reader can
      // rebuild it.
      it.forEach { media ->
        parcel.writeParcelable(media, 0)
      }
    } ?: parcel.writeInt(0)
    teeOverview?.let {
      parcel.writeInt(1)
      it.writeToParcel(parcel, 0)
    } ?: parcel.writeInt(0)
    parcel.writeInt(if (isPga) 1 else 0)
    parcel.writeInt(if (hasForeplayReviews) 1 else 0)
  }

  /**
   * Returns 0 because no file descriptors are written.
   */
  public override fun describeContents(): Int = 0

  /**
   * The companion object is named CREATOR so that Android's Parcelable machinery can find it.
   */
  public companion object CREATOR : Parcelable.Creator<PCourse> {
    public override fun createFromParcel(parcel: Parcel): PCourse = PCourse(parcel)

    /**
     * Returns an array of nulls of the requested size, which the framework fills in.
     */
    public override fun newArray(size: Int): Array<PCourse?> = arrayOfNulls(size)
  }
}
