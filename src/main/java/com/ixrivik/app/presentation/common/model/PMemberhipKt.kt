/*
 * Maps a domain Membership onto its Parcelable presentation copy.
 */
@file:JvmName("PMemberhipKt")

package com.ixrivik.app.presentation.common.model

import com.ixrivik.app.domain.model.Membership

fun Membership.toPresentation() = PMembership(startDate, endDate, detailsUrl)
