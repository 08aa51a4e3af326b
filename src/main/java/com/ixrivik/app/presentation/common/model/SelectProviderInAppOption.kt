/*
 * Marker interface with no members, implemented here by PVipMembershipBanner.
 */
package com.ixrivik.app.presentation.common.model

interface SelectProviderInAppOption
