/*
 * Event reporting a player, hole and score as public fields.
 */
package com.ixrivik.app.presentation.screens.gps.events;

public class ScoreChangedEvent {

    public String player;
    public Integer score;
    public Integer hole;

    /**
     * The arguments come in the order player, hole, score, which differs from the order of the
     * fields.
     */
    public ScoreChangedEvent(String player, Integer hole, Integer score) {
        this.player = player;
        this.score = score;
        this.hole = hole;
    }
}
