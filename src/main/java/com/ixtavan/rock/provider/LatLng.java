/*
 * An immutable pair of latitude and longitude in degrees, as read from an Android Location.
 */
package com.ixtavan.rock.provider;

public class LatLng {

    private final double latitude;
    private final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
