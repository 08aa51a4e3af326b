package com.ixrivik.app.util

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

/**
 * Combines two latest values
 * The result is only emitted when both parts are present.
 * If one of the two regresses to null (after both are emitted), the output is reset.
 * Every time one part changes (and both are not null), the combined value is re-emitted.
 */
fun <A, B> LiveData<A>.combineLatest(b: LiveData<B>): LiveData<Pair<A, B>> =
    MediatorLiveData<Pair<A, B>>().apply {
        // Latest value from each source; each stays null until its source first emits.
        var lastA: A? = null
        var lastB: B? = null

        fun update() {
            val localLastA = lastA
            val localLastB = lastB
            // Emits only when both are non-null; a null from either clears the output, but only if
            // it was set.
            if (localLastA != null && localLastB != null) {
                this.value = Pair(localLastA, localLastB)
            } else if (this.value != null) {
                // Reset output
                this.value = null
            }
        }

        // Each source stores its value before calling update, so the pair always holds the newest
        // of both.
        addSource(this@combineLatest) { lastA = it; update() }
        addSource(b) { lastB = it; update() }
    }

/**
 * Combines two live data objects into one using [zipFunc].
 */
fun <A, B, O> LiveData<A>.zipWith(other: LiveData<B>, zipFunc: (A, B) -> O):
        LiveData<O> = ZipLiveData(this, other, zipFunc)
