// Stand-in for the Bluetooth car-key SDK's vehicle, which no registry serves.
package com.movinblue.sdk;

public class MIBVehicle {

    private final String transceiverID;

    public MIBVehicle(String transceiverID) {
        this.transceiverID = transceiverID;
    }

    public String getTransceiverID() {
        return transceiverID;
    }
}
