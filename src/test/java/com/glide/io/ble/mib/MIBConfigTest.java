/*
 * Robolectric tests of MIBConfig's contract. The key user id and cidpu are read from the Bluetooth
 * token of the stored in-progress booking. A vehicle is current when its transceiver id matches
 * the cidpu, ignoring case. The event filter holds exactly the public constants ending in Action.
 * isDeviceSecure follows the keyguard. Each test re-inits PreferenceHelper with the Robolectric
 * application.
 */
package com.glide.io.ble.mib;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.IntentFilter;

import com.glide.io.models.booking.BluetoothToken;
import com.glide.io.models.booking.Booking;
import com.glide.io.utils.PreferenceHelper;
import com.movinblue.sdk.MIBVehicle;

import java.lang.reflect.Field;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MIBConfigTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // This must run before store or any lookup, since getInstance returns null until init has
        // run.
        PreferenceHelper.init(context);
    }

    private void store(Map<String, Object> keys) {
        // The token is keyed by booking id, so both writes use b1 to let the lookup find the token
        // through the booking.
        PreferenceHelper.getInstance().setBookingInProgress(new Booking("b1"));
        PreferenceHelper.getInstance().setBluetoothTokenForBooking("b1", new BluetoothToken(keys));
    }

    private void assertLookupsNull() {
        assertNull(MIBConfig.getMovinblueKeyUserId());
        assertNull(MIBConfig.getMovinblueCidpu());
    }

    @Test
    public void keyUserIdIsReadFromBookingToken() {
        store(Map.of("movinblue_key_user_id", "u7"));
        assertEquals("u7", MIBConfig.getMovinblueKeyUserId());
    }

    @Test
    public void cidpuIsReadFromBookingToken() {
        store(Map.of("movinblue_cidpu", "AB12"));
        assertEquals("AB12", MIBConfig.getMovinblueCidpu());
    }

    @Test
    public void lookupsAreNullWithoutBookingTokenKeyMapOrKey() {
        // Removes one link at a time: no booking, a booking with no token, a token with no key
        // map, then a map that lacks both keys.
        assertLookupsNull();
        PreferenceHelper.getInstance().setBookingInProgress(new Booking("b1"));
        assertLookupsNull();
        store(null);
        assertLookupsNull();
        store(Map.of("other", "x"));
        assertLookupsNull();
    }

    @Test
    public void currentVehicleMatchesCidpuIgnoringCase() {
        store(Map.of("movinblue_cidpu", "AB12"));
        // Stored AB12 matches transceiver id ab12, so the comparison ignores case.
        assertTrue(MIBConfig.isCurrentVehicle(new MIBVehicle("ab12")));
    }

    @Test
    public void otherNullOrUnbookedVehicleIsNotCurrent() {
        // No booking is stored yet, so even a matching id is not current.
        assertFalse(MIBConfig.isCurrentVehicle(new MIBVehicle("AB12")));
        store(Map.of("movinblue_cidpu", "AB12"));
        assertFalse(MIBConfig.isCurrentVehicle(new MIBVehicle("CD34")));
        // A null transceiver id and a null vehicle must both give false rather than throw.
        assertFalse(MIBConfig.isCurrentVehicle(new MIBVehicle(null)));
        assertFalse(MIBConfig.isCurrentVehicle(null));
    }

    @Test
    public void eventFilterHoldsEveryActionConstant() throws Exception {
        IntentFilter filter = MIBConfig.createEventFilter();
        // getFields returns public fields only, and get(null) reads each one as a static value.
        for (Field field : MIBConfig.class.getFields()) {
            if (field.getName().endsWith("Action")) {
                assertTrue(field.getName(), filter.hasAction((String) field.get(null)));
            }
        }
        // The exact count also catches actions added to the filter beyond the Action constants.
        assertEquals(11, filter.countActions());
        // initPercentageExtra names an extra rather than an action, so the filter must not list
        // it.
        assertFalse(filter.hasAction(MIBConfig.initPercentageExtra));
    }

    @Test
    public void deviceSecureFollowsKeyguard() {
        KeyguardManager keyguard = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        // The shadow lets the test set what KeyguardManager reports for device security.
        shadowOf(keyguard).setIsDeviceSecure(true);
        assertTrue(MIBConfig.isDeviceSecure(context));
        shadowOf(keyguard).setIsDeviceSecure(false);
        assertFalse(MIBConfig.isDeviceSecure(context));
    }
}
