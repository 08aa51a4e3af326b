/*
 * Mutable holder for front, back and total ints, each zero until set. The adapter shows total in
 * the total column header and shows all three values in the grand total cell.
 */
package com.ixrivik.app.presentation.screens.gps.fullscorecard.model;

public class TotalScore {
    private int front;
    private int total;
    private int back;

    public int getTotal() {
        return total;

    }

    public int getFront() {
        return front;

    }

    public int getBack() {
        return back;

    }

    public void setFront(int front) {
        this.front = front;
    }

    public void setBack(int back) {
        this.back = back;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
