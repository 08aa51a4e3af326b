/*
 * Holds one dashboard entry: its title, icon and click action.
 */
package com.ixrivik.app.presentation.screens.mysg

data class DashboardOption(val title: String, val icon: Int, val onClick: () -> Unit)
