/*
 * Groups two lists returned together: in-app provider options and the PTeeTime entries kept as
 * link-off options.
 */
package com.ixrivik.app.presentation.screens.booking.provider

import com.ixrivik.app.presentation.common.model.PTeeTime
import com.ixrivik.app.presentation.common.model.SelectProviderInAppOption

data class ProviderTeeTimes(
    val inAppOptions: List<SelectProviderInAppOption>,
    val linkOffOptions: List<PTeeTime>
)
