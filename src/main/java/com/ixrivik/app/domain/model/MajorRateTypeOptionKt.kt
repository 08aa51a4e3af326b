/*
 * Maps each rate type to its localized label through Android string resources; the JvmName sets
 * the Java class name that holds these top-level functions.
 */
@file:JvmName("MajorRateTypeOptionKt")

package com.ixrivik.app.domain.model

import android.content.Context
import com.ixrivik.app.R

fun MajorRateTypeOption.toPresentation(context: Context): String {
    // The when is exhaustive over all nine constants with no else branch, so adding a constant to
    // MajorRateTypeOption stops this from compiling until it gets a label.
    return when (this) {
        MajorRateTypeOption.RESIDENT -> context.getString(R.string.rate_type_resident)
        MajorRateTypeOption.MEMBER -> context.getString(R.string.rate_type_member)
        MajorRateTypeOption.JUNIOR -> context.getString(R.string.rate_type_junior)
        MajorRateTypeOption.SENIOR -> context.getString(R.string.rate_type_senior)
        MajorRateTypeOption.MILITARY -> context.getString(R.string.rate_type_military)
        MajorRateTypeOption.REGULAR -> context.getString(R.string.rate_type_regular)
        MajorRateTypeOption.LIGHTNING -> context.getString(R.string.rate_type_lightning)
        MajorRateTypeOption.ANY -> context.getString(R.string.rate_type_any)
        MajorRateTypeOption.UNDEFINED -> context.getString(R.string.rate_type_undefined)
    }
}
