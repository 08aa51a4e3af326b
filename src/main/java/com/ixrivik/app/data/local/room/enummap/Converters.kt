/*
 * Maps domain types to and from column values that Room can store. Dates become epoch-millisecond
 * longs, several option enums become fixed integer codes, others are stored by constant name, and
 * MajorRateTypeOption lists become one comma-joined string. Room picks each pair by its parameter
 * and return types, so each to function must invert its from partner for a value to survive a save
 * and load.
 */
package com.ixrivik.app.data.local.room.enummap

import androidx.room.TypeConverter
import com.ixrivik.app.domain.model.CartOption
import com.ixrivik.app.domain.model.FocusOption
import com.ixrivik.app.domain.model.FrequencyOption
import com.ixrivik.app.domain.model.HoleOption
import com.ixrivik.app.domain.model.MajorRateTypeOption
import com.ixrivik.app.domain.model.PlayerOption
import com.ixrivik.app.domain.model.SkillLevelOption
import com.ixrivik.app.domain.model.SortOption
import java.util.Date

@Suppress("unused")
class Converters {

    /**
     * Null passes through as null in both directions; otherwise Date(0) stores 0, and 0 reads back
     * as Date(0).
     */
    @TypeConverter
    fun fromDate(date: Date?): Long? {
        return date?.time
    }

    @TypeConverter
    fun toDate(timestamp: Long?): Date? {
        return timestamp?.let { Date(it) }
    }

    /**
     * These codes live in stored rows, so renumbering a branch makes existing rows read back as a
     * different option. Any code outside 0–3 reads as UNDEFINED. That includes the -1 that
     * fromFocus writes for unlisted options, which makes UNDEFINED round-trip.
     */
    @TypeConverter
    fun toFocus(value: Int): FocusOption {
        return when (value) {
            0 -> FocusOption.RECREATION
            1 -> FocusOption.BUSINESS
            2 -> FocusOption.PRO
            3 -> FocusOption.SPORT
            else -> FocusOption.UNDEFINED
        }
    }

    @TypeConverter
    fun fromFocus(option: FocusOption): Int {
        return when (option) {
            FocusOption.RECREATION -> 0
            FocusOption.BUSINESS -> 1
            FocusOption.PRO -> 2
            FocusOption.SPORT -> 3
            else -> -1
        }
    }

    @TypeConverter
    fun toSkillLevel(value: Int): SkillLevelOption {
        return when (value) {
            0 -> SkillLevelOption.BEGINNER
            1 -> SkillLevelOption.INTERMEDIATE
            2 -> SkillLevelOption.ADVANCED
            3 -> SkillLevelOption.EXPERT
            else -> SkillLevelOption.UNDEFINED
        }
    }

    @TypeConverter
    fun fromSkillLevel(option: SkillLevelOption): Int {
        return when (option) {
            SkillLevelOption.BEGINNER -> 0
            SkillLevelOption.INTERMEDIATE -> 1
            SkillLevelOption.ADVANCED -> 2
            SkillLevelOption.EXPERT -> 3
            else -> -1
        }
    }

    /**
     * Codes 0 to 5 run from most to least frequent, so a stored 3 reads as
     * ONCE_EVERY_THREE_MONTHS, and -1 or 6 read as UNDEFINED.
     */
    @TypeConverter
    fun toFrequency(value: Int): FrequencyOption {
        return when (value) {
            0 -> FrequencyOption.FEW_TIMES_A_WEEK
            1 -> FrequencyOption.ONCE_A_WEEK
            2 -> FrequencyOption.ONCE_A_MONTH
            3 -> FrequencyOption.ONCE_EVERY_THREE_MONTHS
            4 -> FrequencyOption.TWICE_A_YEAR
            5 -> FrequencyOption.ONCE_A_YEAR
            else -> FrequencyOption.UNDEFINED
        }
    }

    @TypeConverter
    fun fromFrequency(option: FrequencyOption): Int {
        return when (option) {
            FrequencyOption.FEW_TIMES_A_WEEK -> 0
            FrequencyOption.ONCE_A_WEEK -> 1
            FrequencyOption.ONCE_A_MONTH -> 2
            FrequencyOption.ONCE_EVERY_THREE_MONTHS -> 3
            FrequencyOption.TWICE_A_YEAR -> 4
            FrequencyOption.ONCE_A_YEAR -> 5
            else -> -1
        }
    }

    /**
     * With no else branch this when must name every SortOption constant to compile, so a new
     * constant also needs a new code in toSortOption.
     */
    @TypeConverter
    fun fromSortOption(sortOption: SortOption): Int {
        return when (sortOption) {
            SortOption.DISTANCE -> 0
            SortOption.ALPHABETICAL_ASC -> 1
            SortOption.ALPHABETICAL_DESC -> 2
            SortOption.PRICE_ASC -> 3
            SortOption.PRICE_DESC -> 4
            SortOption.TIME -> 5
            SortOption.RATING -> 6
        }
    }

    /**
     * Unknown codes fall back to DISTANCE rather than failing, so a stored 9 reads as DISTANCE.
     */
    @TypeConverter
    fun toSortOption(value: Int): SortOption {
        return when (value) {
            0 -> SortOption.DISTANCE
            1 -> SortOption.ALPHABETICAL_ASC
            2 -> SortOption.ALPHABETICAL_DESC
            3 -> SortOption.PRICE_ASC
            4 -> SortOption.PRICE_DESC
            5 -> SortOption.TIME
            6 -> SortOption.RATING
            else -> SortOption.DISTANCE
        }
    }

    /**
     * valueOf throws IllegalArgumentException for a name with no matching constant, so renaming a
     * CartOption constant breaks reading rows saved under the old name.
     */
    @TypeConverter
    fun toCartOption(enumName: String): CartOption {
        return CartOption.valueOf(enumName)
    }

    @TypeConverter
    fun fromCartOption(enumType: CartOption): String {
        return enumType.name
    }

    @TypeConverter
    fun toPlayerOption(enumName: String): PlayerOption {
        return PlayerOption.valueOf(enumName)
    }

    @TypeConverter
    fun fromPlayerOption(enumType: PlayerOption): String {
        return enumType.name
    }

    /**
     * Empty pieces are dropped, so an empty column gives an empty list instead of a failing
     * valueOf(""). A value holding two names gives two options, in stored order.
     */
    @TypeConverter
    fun toMajorRateTypes(value: String): List<MajorRateTypeOption> {
        return value.split(",").filter { it.isNotEmpty() }.map { MajorRateTypeOption.valueOf(it) }
    }

    /**
     * Joins each option's toString, which must equal its constant name for toMajorRateTypes to
     * read it back. An empty list stores an empty string.
     */
    @TypeConverter
    fun fromMajorRateTypes(majorRateTypeOptions: List<MajorRateTypeOption>): String {
        return majorRateTypeOptions.joinToString(",")
    }

    @TypeConverter
    fun toHoleOption(enumName: String): HoleOption {
        return HoleOption.valueOf(enumName)
    }

    @TypeConverter
    fun fromHoleOption(enumType: HoleOption): String {
        return enumType.name
    }

}
