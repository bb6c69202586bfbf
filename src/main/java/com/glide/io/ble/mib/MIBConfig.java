/*
 * Holds the settings and lookups for the vehicle-key SDK: an on switch, the production
 * environment, broadcast action names, and helpers that read the booking in progress from
 * PreferenceHelper. The two key getters fetch the Bluetooth token saved for that booking's id and
 * read one entry from its vehicle-keys map. isCurrentVehicle compares a scanned vehicle against
 * the transceiver id read this way. createEventFilter bundles the action names so one receiver can
 * hear all of these events, and isDeviceSecure reports whether the phone has a secure lock screen.
 */
package com.glide.io.ble.mib;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.IntentFilter;

import com.glide.io.models.booking.BluetoothToken;
import com.glide.io.models.booking.Booking;
import com.glide.io.utils.PreferenceHelper;
import com.movinblue.sdk.MIBEnv;
import com.movinblue.sdk.MIBVehicle;

public class MIBConfig {


    public static final boolean enabled = true;
    public static final String apiToken = "YOUR_MOVINBLUE_API_TOKEN";
    public static final String libInitSuccessAction = "com.rcimobility.sharemobility.ACTION_MIB_LIB_INIT_SUCCESS";
    public static final String libInitFailureAction = "com.rcimobility.sharemobility.ACTION_MIB_LIB_INIT_FAILURE";
    public static final String libInitProgressAction = "com.rcimobility.sharemobility.ACTION_MIB_LIB_INIT_PROGRESS";
    /**
     * A key for an extra value, not an action name, so createEventFilter leaves it out.
     */
    public static final String initPercentageExtra = "com.rcimobility.sharemobility.EXTRA_MIB_INIT_PERCENTAGE";
    public static final String connectingAction = "com.rcimobility.sharemobility.ACTION_MIB_CONNECTING";
    public static final String missingBleGpsAction = "com.rcimobility.sharemobility.ACTION_MIB_MISSING_BLE_GPS";
    public static final String vehicleReadyAction = "com.rcimobility.sharemobility.ACTION_MIB_VEHICLE_READY";
    public static final String commandSuccessAction = "com.rcimobility.sharemobility.ACTION_MIB_COMMAND_SUCCESS";
    public static final String commandFailureAction = "com.rcimobility.sharemobility.ACTION_MIB_COMMAND_FAILURE";
    public static final String commandFailureSyncAction = "com.rcimobility.sharemobility.ACTION_MIB_COMMAND_FAILURE_CAUSED_BY_SYNC";
    public static final String syncSuccessAction = "com.rcimobility.sharemobility.ACTION_MIB_SYNC_SUCCESS";
    public static final String syncFailureAction = "com.rcimobility.sharemobility.ACTION_MIB_SYNC_FAILURE";
    public static final MIBEnv.MIBEnvironment environment = MIBEnv.MIBEnvironment.prod;


    /**
     * Returns null when no booking is in progress, no token is saved for it, the token has no keys
     * map, or the map lacks this key.
     */
    public static String getMovinblueKeyUserId(){
        Booking booking = PreferenceHelper.getInstance().getBookingInProgress();
        if (booking != null) {
            BluetoothToken token = PreferenceHelper.getInstance().getBluetoothTokenForBooking(booking.getId());
            // containsKey is checked first so a missing entry gives null instead of a failed get;
            // the stored value is cast to String.
            if (token != null && token.getVehicleKeys() != null && token.getVehicleKeys().containsKey("movinblue_key_user_id")) {
                return (String) token.getVehicleKeys().get("movinblue_key_user_id");
            }
        } else {
            return null;
        }
        return null;
    }

    /**
     * Same lookup chain as the user id getter, but it reads the transceiver id used by
     * isCurrentVehicle.
     */
    public static String getMovinblueCidpu(){
        Booking booking = PreferenceHelper.getInstance().getBookingInProgress();
        if (booking != null) {
            BluetoothToken token = PreferenceHelper.getInstance().getBluetoothTokenForBooking(booking.getId());
            if (token != null && token.getVehicleKeys() != null && token.getVehicleKeys().containsKey("movinblue_cidpu")) {
                return (String) token.getVehicleKeys().get("movinblue_cidpu");
            }
        } else {
            return null;
        }
       return null;
    }

    // True when the vehicle's transceiver matches the one assigned to the booking in progress
    public static boolean isCurrentVehicle(MIBVehicle vehicle){
        // equalsIgnoreCase returns false for a null argument, so with no stored transceiver id
        // every vehicle is rejected; "ab12" would match a stored "AB12".
        return vehicle != null && vehicle.getTransceiverID()!=null && vehicle.getTransceiverID().equalsIgnoreCase(getMovinblueCidpu());
    }


    /**
     * Registers all eleven action constants above, so a receiver using this filter gets every
     * init, connection, command and sync event.
     */
    public static IntentFilter createEventFilter() {
        IntentFilter eventFilter = new IntentFilter();
        eventFilter.addAction(MIBConfig.libInitSuccessAction);
        eventFilter.addAction(MIBConfig.libInitFailureAction);
        eventFilter.addAction(MIBConfig.libInitProgressAction);
        eventFilter.addAction(MIBConfig.connectingAction);
        eventFilter.addAction(MIBConfig.missingBleGpsAction);
        eventFilter.addAction(MIBConfig.vehicleReadyAction);
        eventFilter.addAction(MIBConfig.commandSuccessAction);
        eventFilter.addAction(MIBConfig.commandFailureAction);
        eventFilter.addAction(MIBConfig.commandFailureSyncAction);
        eventFilter.addAction(MIBConfig.syncSuccessAction);
        eventFilter.addAction(MIBConfig.syncFailureAction);
        return eventFilter;
    }


    /**
     * KeyguardManager.isDeviceSecure is true when a PIN, pattern or password is set.
     */
    public static boolean isDeviceSecure(Context context){
        KeyguardManager keyguardManager = (KeyguardManager)context.getSystemService(Context.KEYGUARD_SERVICE);
        return keyguardManager.isDeviceSecure();
    }
}
