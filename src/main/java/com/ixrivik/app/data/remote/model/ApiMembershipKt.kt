/*
 * Converts a domain Membership back to its API form, field for field.
 */
@file:JvmName("ApiMembershipKt")

package com.ixrivik.app.data.remote.model

import com.ixrivik.app.domain.model.Membership

internal fun Membership.toRemote(): ApiMembership = ApiMembership(startDate, endDate, detailsUrl)
