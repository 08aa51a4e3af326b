/*
 * Event type with no fields; listeners react to its class alone.
 */
package com.ixrivik.app.presentation.screens.gps.events;

@SuppressWarnings("ALL")
public class ScorecardLoadEvent {

    public ScorecardLoadEvent() {
    }
}
