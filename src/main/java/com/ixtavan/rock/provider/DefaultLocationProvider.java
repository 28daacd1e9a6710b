/*
 * Supplies the device position from the platform's cached fixes only. provide first checks that
 * either location permission is held. It then takes the network provider's last fix, or else the
 * GPS provider's. A missing permission, service or fix, or any thrown error, yields null.
 */
package com.ixtavan.rock.provider;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;

import androidx.annotation.Nullable;

/**
 * The last known network (else GPS) location, only if the app already holds a location
 * permission; it never asks for one and never starts a location request.
 */
public class DefaultLocationProvider implements LocationProvider {

    private final Application application;

    public DefaultLocationProvider(Application application) {
        this.application = application;
    }

    @Nullable
    @Override
    @SuppressWarnings("MissingPermission")
    public LatLng provide() {
        // Either permission is enough; the fine check only runs when coarse is denied.
        boolean granted = application.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || application.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        if (!granted) {
            return null;
        }
        try {
            LocationManager manager = (LocationManager) application.getSystemService(Context.LOCATION_SERVICE);
            if (manager == null) {
                return null;
            }
            // Network first: the last GPS fix is used only when the network provider has none, and
            // neither call waits for a new fix.
            Location location = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            if (location == null) {
                location = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            }
            return location == null ? null : new LatLng(location.getLatitude(), location.getLongitude());
        } catch (Exception e) {
            // Any error from the location service counts as no location, so the toggle request
            // goes out without one.
            return null;
        }
    }
}
