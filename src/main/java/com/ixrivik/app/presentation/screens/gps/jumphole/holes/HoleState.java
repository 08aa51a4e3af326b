/*
 * Holds one mutable hole number that the hole-picker list shows per row.
 */
package com.ixrivik.app.presentation.screens.gps.jumphole.holes;

public class HoleState {
    private int hole;

    public int getHole() {
        return hole;
    }

    public void setHole(int hole) {
        this.hole = hole;
    }
}
