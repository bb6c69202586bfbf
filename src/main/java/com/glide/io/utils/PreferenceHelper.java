/*
 * Saves the in-progress booking and one Bluetooth token per booking in a private preferences file
 * named glide. Gson turns each object into JSON on write and back into an object on read. init
 * sets a static instance that getInstance returns, so getInstance gives null until init has run.
 * Each setter replaces any earlier value under the same key.
 */
package com.glide.io.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.glide.io.models.booking.BluetoothToken;
import com.glide.io.models.booking.Booking;
import com.google.gson.Gson;

// The app's SharedPreferences; each value is stored as a JSON string.
public class PreferenceHelper {

    private static PreferenceHelper instance;
    private final SharedPreferences preferences;
    private final Gson gson = new Gson();

    private PreferenceHelper(Context context) {
        preferences = context.getSharedPreferences("glide", Context.MODE_PRIVATE);
    }

    // Called once by the app at start.
    public static void init(Context context) {
        // Calling init again replaces the instance, but it reads the same preferences file.
        instance = new PreferenceHelper(context.getApplicationContext());
    }

    public static PreferenceHelper getInstance() {
        return instance;
    }

    public void setBookingInProgress(Booking booking) {
        put("booking_in_progress", booking);
    }

    public Booking getBookingInProgress() {
        return get("booking_in_progress", Booking.class);
    }

    public void setBluetoothTokenForBooking(String bookingId, BluetoothToken token) {
        // The key is built from the id, so booking b1 gives bluetooth_token_b1 and each booking
        // keeps its own token entry.
        put("bluetooth_token_" + bookingId, token);
    }

    public BluetoothToken getBluetoothTokenForBooking(String bookingId) {
        return get("bluetooth_token_" + bookingId, BluetoothToken.class);
    }

    private void put(String key, Object value) {
        // apply updates the in-memory values at once and writes them to disk in the background.
        preferences.edit().putString(key, gson.toJson(value)).apply();
    }

    private <T> T get(String key, Class<T> type) {
        // An unset key yields a null string, and Gson returns null for null input, so unset
        // lookups return null.
        return gson.fromJson(preferences.getString(key, null), type);
    }
}
