/*
 * Event reporting a fairway, score and putts change as public fields; null means unchanged.
 */
package com.ixrivik.app.presentation.screens.gps.events;

public class ScoreChangedEvent {

    public String fairway;
    public Integer score;
    public Integer putts;

    /**
     * The arguments come in the order fairway, score, putts.
     */
    public ScoreChangedEvent(String fairway, Integer score, Integer putts) {
        this.fairway = fairway;
        this.score = score;
        this.putts = putts;
    }
}
