/*
 * Identifies a booking by id; PreferenceHelper uses that id to key the booking's Bluetooth token.
 */
package com.glide.io.models.booking;

public class Booking {

    private final String id;

    public Booking(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
