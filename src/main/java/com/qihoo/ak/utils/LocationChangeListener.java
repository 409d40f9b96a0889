/*
 * Receives location fixes on the location thread and writes them as strings into LocationUtils'
 * latitude and longitude, which getLatitude and getLongitude fall back to. After its first
 * callback it unregisters itself from the shared LocationManager, so each round of update requests
 * yields a single fix.
 */
package com.qihoo.ak.utils;

import android.Manifest;
import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

import androidx.annotation.RequiresPermission;

import com.qihoo.ak.log.Logger;

final class LocationChangeListener implements LocationListener {
    private LocationUtils locationUtils;

    LocationChangeListener(LocationUtils locationUtils) {
        this.locationUtils = locationUtils;
    }

    @SuppressWarnings("all")
    @RequiresPermission(anyOf = {Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION})
    @Override
    public final void onLocationChanged(Location location) {
        if (location != null) {
            // The double is stored through string concatenation, so 39.9 becomes "39.9".
            this.locationUtils.latitude = "" + location.getLatitude();
            this.locationUtils.longitude = "" + location.getLongitude();
        }

        try {
            // removeUpdates is skipped unless fine or coarse permission is granted, and in that case
            // updates keep arriving.
            if (!LocationUtils.hasLocationPermission("removeUpdates")) {
                return;
            }

            // One listener serves all three providers, so removing it stops gps, network and
            // passive updates together.
            if (LocationUtils.getLocationManager() != null) {
                LocationUtils.locationManager.removeUpdates(this);
            }
        } catch (Throwable throwable) {
            Logger.devException(throwable);
        }
    }

    @Override
    public final void onProviderDisabled(String provider) {
    }

    @Override
    public final void onProviderEnabled(String provider) {
    }

    @Override
    public final void onStatusChanged(String provider, int status, Bundle extras) {
    }
}
