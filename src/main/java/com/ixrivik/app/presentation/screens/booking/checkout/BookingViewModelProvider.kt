package com.ixrivik.app.presentation.screens.booking.checkout

import androidx.fragment.app.Fragment
import com.ixrivik.app.presentation.screens.booking.BookingViewModel

/**
 * Resolves a BookingViewModel only when invoked, and passes all four constructor values through
 * unchanged on every call.
 */
class BookingViewModelProvider(
    private val fragment: Fragment,
    private val qualifier: j.a.b.j.a?,
    private val parameters: Function0<*>?,
    private val ownerProducer: Function0<*>?
) : () -> BookingViewModel {
    override fun invoke(): BookingViewModel {
        return j.a.a.c.d.a.a.a(fragment, BookingViewModel::class, qualifier, parameters, ownerProducer)
    }
}
