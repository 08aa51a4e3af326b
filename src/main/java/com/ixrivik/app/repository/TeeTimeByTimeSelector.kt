/*
 * Sort key that orders tee time slots by their time value.
 */
package com.ixrivik.app.repository

import com.ixrivik.app.domain.model.TeeTimeSlot

internal object TeeTimeByTimeSelector : Function1<TeeTimeSlot, Comparable<*>> {
   override fun invoke(it: TeeTimeSlot): Comparable<*> = it.time
}
