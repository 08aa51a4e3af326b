/*
 * Bundles a list of events with the campaign and event info they belong to, and exposes them
 * through read-only getters; the list reference is stored as given, not copied.
 */
package com.moengage.core.model;

import com.moe.pushlibrary.models.Event;

import java.util.List;

public class EventPayload {

    private EventInfo info;
    private List<Event> events;
    private CampaignInfo campaign;

    public EventPayload(List<Event> events, CampaignInfo campaign, EventInfo infoForLeventData) {
        this.events = events;
        this.campaign = campaign;
        this.info = infoForLeventData;
    }

    public CampaignInfo getCampaign() {
        return this.campaign;
    }

    public List<Event> getEvents() {
        return this.events;
    }

    public EventInfo getInfo() {
        return this.info;
    }
}
