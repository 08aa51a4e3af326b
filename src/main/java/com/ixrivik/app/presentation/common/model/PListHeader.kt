/*
 * LocationSearchAdapter list header whose label is a string resource id.
 */
package com.ixrivik.app.presentation.common.model

import androidx.annotation.StringRes
import com.ixrivik.app.presentation.screens.search.location.LocationSearchAdapter

data class PListHeader(@StringRes val labelRes: Int) : LocationSearchAdapter.ListItem2
