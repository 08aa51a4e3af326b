/*
 * Copies a domain RateType's major, minor and label into a PRateType.
 */
package com.ixrivik.app.presentation.common.model

import com.ixrivik.app.domain.model.RateType

fun RateType.toPresentation(): PRateType {
    return PRateType(major = major, minor = minor, label = label)
}
