/*
 * Holds one booking's vehicle key map; PreferenceHelper saves it as JSON under that booking's id.
 */
package com.glide.io.models.booking;

import java.util.Map;

public class BluetoothToken {

    private final Map<String, Object> vehicleKeys;

    public BluetoothToken(Map<String, Object> vehicleKeys) {
        this.vehicleKeys = vehicleKeys;
    }

    public Map<String, Object> getVehicleKeys() {
        return vehicleKeys;
    }
}
