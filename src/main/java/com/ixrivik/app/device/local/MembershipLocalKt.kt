/*
 * Converts a domain Membership into a LocalMembership, passing the dates unchanged.
 */
package com.ixrivik.app.device.local

import com.ixrivik.app.domain.model.Membership

internal fun Membership.toLocal() = LocalMembership(startDate, endDate, detailsUrl)
