/*
 * Keeps the booking flow label across activity configuration changes.
 */
package com.ixrivik.app.presentation.screens.booking

import com.ixrivik.app.presentation.common.base.BaseViewModel

class BookingViewModel : BaseViewModel() {

    var label: String = ""
}
