/*
 * Two boolean flags, freeProviderFees and freeSgFees, describing a membership's fee benefits.
 */
package com.ixrivik.app.domain.model

data class MembershipBenefits(
    val freeProviderFees: Boolean,
    val freeSgFees: Boolean
)
