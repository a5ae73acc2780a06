/*
 * Has no fields, so an instance carries nothing beyond its own type.
 */
package com.ixmelia.richface.guard.event;

public class OnPremiumSetEvent {
    public OnPremiumSetEvent() {
    }
}
