package com.ixmelia.richface.shared.event;

/**
 * Posted on the EventBus when new weather has been fetched; carries no data.
 */
public class OnWeatherChangeEvent {
    /**
     * No fields: the event only signals that a fetch has ended.
     */
    public OnWeatherChangeEvent() {
    }
}
