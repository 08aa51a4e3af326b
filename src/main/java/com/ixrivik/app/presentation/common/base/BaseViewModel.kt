package com.ixrivik.app.presentation.common.base

import androidx.lifecycle.b0

abstract class BaseViewModel: b0() {
    private val disposables = g.a.g0.b()

    /**
     * Subscriptions added through getDisposables() are disposed here, after the superclass call.
     */
    override fun d() {
        super.d()

        disposables.dispose()
    }

    protected fun getDisposables(): g.a.g0.b {
        return disposables
    }
}
