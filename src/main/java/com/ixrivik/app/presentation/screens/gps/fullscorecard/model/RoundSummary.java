/*
 * Mutable holder for three ints: strokes, to-par and putts, each zero until set. The scorecard
 * adapter uses this class to pick the round summary column header and the round summary cell.
 */
package com.ixrivik.app.presentation.screens.gps.fullscorecard.model;

public class RoundSummary {
    int strokes;
    int toPar;
    int putts;

    public int getStrokes() {
        return strokes;

    }

    public int getToPar() {
        return toPar;

    }

    public int getPutts() {
        return putts;

    }

    public void setStrokes(int strokes) {
        this.strokes = strokes;
    }

    public void setToPar(int toPar) {
        this.toPar = toPar;
    }

    public void setPutts(int putts) {
        this.putts = putts;
    }


}
