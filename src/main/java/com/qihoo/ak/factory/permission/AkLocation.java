/*
 * Immutable position from the host's permission adapter; the constructor takes longitude first,
 * then latitude.
 */
package com.qihoo.ak.factory.permission;

public final class AkLocation {
    private final double longitude;
    private final double latitude;

    public AkLocation(double longitude, double latitude) {
        this.longitude = longitude;
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getLatitude() {
        return latitude;
    }
}
