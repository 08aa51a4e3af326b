// Stand-in for AndroidSwipeLayout (daimajia) com.daimajia.swipe.interfaces.SwipeAdapterInterface (the real library can't be had here).
package com.daimajia.swipe.interfaces;

/** An adapter whose rows hold a SwipeLayout. */
public interface SwipeAdapterInterface {
    /** The id of the SwipeLayout inside the row at this position. */
    int getSwipeLayoutResourceId(int position);
}
