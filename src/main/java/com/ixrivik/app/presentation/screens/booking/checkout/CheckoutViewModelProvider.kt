package com.ixrivik.app.presentation.screens.booking.checkout

/**
 * Looks up a CheckoutViewModel for this owner each time it is invoked. It caches nothing itself.
 */
class CheckoutViewModelProvider(
    private val owner: androidx.lifecycle.n,
    private val qualifier: j.a.b.j.a?,
    private val parameters: Function0<*>?
) : () -> CheckoutViewModel {
    override fun invoke(): CheckoutViewModel {
        return j.a.a.c.d.a.b.b(owner, CheckoutViewModel::class, qualifier, parameters)
    }

}
