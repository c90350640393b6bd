/*
 * Tracks device location with one listener per provider, GPS at index 0 and network at index 1,
 * each keeping its last valid fix. setUpdatesEnabled is the only switch. It does nothing when the
 * state is unchanged, the tracker is locked or fine-location permission is missing; otherwise it
 * records the new state and registers or removes the listeners. getLastLocation answers only while
 * updates are on and prefers the GPS fix. A permission failure during registration is reported to
 * the callback as code 1 and turns updates back off.
 */
package com.fenvaro.lib.cameracompat;

import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.location.LocationProvider;
import android.os.Bundle;
import android.util.Log;

public class LocationTracker {
    public interface LocationErrorCallback {
        void onError(int errorCode);
    }

    private static final int SECOND_IN_MILLIS = 1000;

    private Context context;
    private boolean receivingUpdates;
    private LocationManager locationManager;
    /* While locked, updates cannot be switched on or off */
    private boolean locked = false;
    /**
     * May be null, in which case permission errors are only logged.
     */
    private LocationErrorCallback callback;

    /** Every {@code LocationProvider} has its own {@code LocationListener}. */
    private class ProviderListener implements LocationListener {

        String provider;
        Location lastLocation;
        boolean received;

        public ProviderListener(String provider) {
            received = false;
            this.provider = provider;
            lastLocation = new Location(this.provider);
        }

        @Override
        public void onLocationChanged(Location location) {
            // A fix at exactly 0,0 is dropped, so it never replaces the last good fix or marks the
            // listener as having one.
            if ((location.getLatitude() != 0) || (location.getLongitude() != 0)) {
                if (!received) {
                    Log.d("LocationManager", "Got first location.");
                }
                // Copies the fix into the listener's own Location object instead of keeping the
                // caller's object.
                lastLocation.set(location);
                received = true;
            }
        }

        @Override
        public void onProviderDisabled(String provider) {
            // Losing the provider hides the stale fix from getLocation until a new fix arrives,
            // although lastLocation keeps its values.
            received = false;
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
            if (status == LocationProvider.OUT_OF_SERVICE
                    || status == LocationProvider.TEMPORARILY_UNAVAILABLE) {
                received = false;
            }
        }

        public Location getLocation() {
            return received ? lastLocation : null;
        }
    };

    ProviderListener[] providerListeners;

    public LocationTracker(Context c, LocationErrorCallback locationErrorCallback) {
        // The array order is relied on: startUpdates binds index 1 to the network provider and
        // index 0 to GPS, and getLastLocation checks index 0 first.
        this.providerListeners = new ProviderListener[] {
                new ProviderListener(LocationManager.GPS_PROVIDER),
                new ProviderListener(LocationManager.NETWORK_PROVIDER) };
        this.context = c;
        this.callback = locationErrorCallback;
    }

    private void startUpdates() {
        if (locationManager == null) {
            locationManager = (LocationManager)
                context.getSystemService(Context.LOCATION_SERVICE);
        }
        if (locationManager == null) return;
        // Try to request location from all supported location providers.
        try {
            // Updates come at most once a second and are not filtered by distance moved.
            locationManager.requestLocationUpdates(
                LocationManager.NETWORK_PROVIDER, SECOND_IN_MILLIS, 0.0f /* min meters */,
                providerListeners[1]);
        } catch(SecurityException e) {
            // Lack of permission should not crash the rest of the app.
            Log.i("LocationManager", "fail to request location update, ignore", e);
            if (callback != null) callback.onError(1);
            // receivingUpdates was already set to true before this call, so this switches it back
            // off and removes the listener registrations, provided the permission check still
            // passes.
            setUpdatesEnabled(false);
            return;
        } catch (IllegalArgumentException e) {
            // A missing provider is not fatal, and the GPS provider is still requested.
            Log.d("LocationManager", "provider does not exist " + e.getMessage());
        }

        try {
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER,
                SECOND_IN_MILLIS, 0.0f /* min meters */, providerListeners[0]);
        } catch(SecurityException e) {
            // Lack of permission should not crash the rest of the app.
            Log.i("LocationManager", "fail to request location update, ignore", e);
            if (callback != null) callback.onError(1);
            setUpdatesEnabled(false);
            return;
        } catch (IllegalArgumentException e) {
            Log.d("LocationManager", "provider does not exist " + e.getMessage());
        }
        Log.d("LocationManager", "startReceivingLocationUpdates");
    }

    private void stopUpdates() {
        if (locationManager != null) {
            for (int i = 0; i < providerListeners.length; ++i) {
                try {
                    // Each removal is guarded on its own, so a failure for one listener does not
                    // keep the other registered.
                    locationManager.removeUpdates(providerListeners[i]);
                } catch (Exception e) {
                    Log.i("LocationManager", "fail to remove location listners, ignore", e);
                }
            }
            Log.d("LocationManager", "stopReceivingLocationUpdates");
        }
    }

    public Location getLastLocation() {
        // Returns null while updates are off, even if the listeners still hold earlier fixes.
        if (!receivingUpdates) return null;
        for (int i = 0; i < providerListeners.length; ++i) {
            Location location = providerListeners[i].getLocation();
            if (location != null) {
                return location;
            }
        }
        Log.d("LocationManager", "No location received yet.");
        return null;
    }

    public void setUpdatesEnabled(boolean enabled) {
        if (receivingUpdates == enabled) return;
        if (locked) {
            return;
        }
        if (hasLocationPermission()) {
            // The flag is set before startUpdates so that a permission failure inside it can
            // reverse the flag through this same method.
            receivingUpdates = enabled;
            if (enabled) {
                startUpdates();
            } else {
                stopUpdates();
            }
        }
    }

    /* Returns true if this app has permission to fine locations */
    private boolean hasLocationPermission() {
        return context.checkSelfPermission(
                android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }
}
