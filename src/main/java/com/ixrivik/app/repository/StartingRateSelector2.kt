package com.ixrivik.app.repository

import com.ixrivik.app.domain.model.TeeTimeSlot

// Sort key that orders slots by starting rate, highest first.
internal object StartingRateSelector2 : Function1<TeeTimeSlot, Comparable<*>> {
   /**
    * Negating the amount makes an ascending sort put larger rates first, so 50 sorts before 30.
    */
   override fun invoke(it: TeeTimeSlot): Comparable<*> = -it.startingRate.amount
}
