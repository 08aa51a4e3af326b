/*
 * Event carrying two integers, x and y, fixed at construction.
 */
package com.ixrivik.app.presentation.screens.gps.events;

public class ChangeHoleEvent {
    public int x;
    public int y;
    /** The names the scorecard readers use: hole (and holeIndex) is x, par is y. */
    public int hole;
    public int holeIndex;
    public int par;

    public ChangeHoleEvent(int x, int y) {
        this.x = x;
        this.y = y;
        this.hole = x;
        this.holeIndex = x;
        this.par = y;
    }
}
