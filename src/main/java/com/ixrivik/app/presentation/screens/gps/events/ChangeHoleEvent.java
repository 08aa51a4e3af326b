/*
 * Event carrying two integers, x and y, fixed at construction.
 */
package com.ixrivik.app.presentation.screens.gps.events;

public class ChangeHoleEvent {
    public int x;
    public int y;

    public ChangeHoleEvent(int x, int y) {
        this.x = x;
        this.y = y;
    }
}
