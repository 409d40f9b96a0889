/*
 * Supplies the device's latitude and longitude as strings through an eagerly built singleton.
 * Construction starts a HandlerThread and posts message 0, on which LocationHandler calls
 * requestUpdates for each provider. LocationChangeListener then stores the first fix and
 * unregisters. getLatitude and getLongitude first ask for last-known locations in gps, network,
 * passive order. If none exists, they re-arm updates and return the stored strings, which start as
 * "0.0".
 */
package com.qihoo.ak.utils;

import android.Manifest;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.HandlerThread;

import androidx.annotation.RequiresPermission;

import com.qihoo.ak.core.AppContext;
import com.qihoo.ak.log.Logger;

import java.util.ArrayList;
import java.util.List;

public final class LocationUtils {
    private static LocationUtils instance = new LocationUtils();
    private static ArrayList<String> providers;
    /**
     * Package-visible so LocationChangeListener can call removeUpdates on it; filled lazily by
     * getLocationManager and may stay null.
     */
    static LocationManager locationManager;
    private HandlerThread locationThread = null;
    private Handler locationHandler = null;
    /**
     * Written both by the getters and by LocationChangeListener, these hold the last known
     * coordinate as a string.
     */
    String latitude = "0.0";
    String longitude = "0.0";
    private float latitudeValue = 0.0F;
    private float longitudeValue = 0.0F;
    private long lastUpdateTime = 0L;
    private double lastAltitude = 0.0D;
    private LocationListener locationListener = new LocationChangeListener(this);

    private LocationUtils() {
        getLocationManager();

        this.startLocationThread();
        // The thread must be started first, because the handler that receives this message is
        // built on its looper.
        this.locationHandler.sendMessage(this.locationHandler.obtainMessage(0));
    }

    public static LocationUtils getInstance() {
        return instance;
    }

    static LocationManager getLocationManager() {
        if (locationManager == null) {
            locationManager = AppContext.getLocationManager();
        }
        return locationManager;
    }

    static {
        // The providers that requestUpdates and getBestLocation ask, in that order.
        providers = new ArrayList<>();
        providers.add("gps");
        providers.add("network");
        providers.add("passive");
    }

    private Location getBestLocation() {
        Location result = null;

        try {
            if (providers.size() == 0) {
                Logger.devDebug("Are you set any location provider? Return null.");
                return null;
            }

            if (providers.contains("gps")) {
                result = getLastKnownLocation("gps");
            }

            if (result == null && providers.contains("network")) {
                result = getLastKnownLocation("network");
            }

            if (result == null && providers.contains("passive")) {
                result = getLastKnownLocation("passive");
            }

            // With no last-known fix, a missing handler leads to a new thread, which posts no
            // message by itself. Otherwise message 0 requests updates again, so a later call may
            // find a value.
            if (result == null) {
                if (this.locationHandler == null) {
                    this.startLocationThread();
                } else {
                    this.locationHandler.sendMessage(this.locationHandler.obtainMessage(0));
                }
            }
        } catch (Throwable throwable) {
            Logger.devException(throwable);
        }

        return result;
    }

    public final String getLongitude() {
        // Each call queries anew, so latitude and longitude read by two calls may come from
        // different fixes; with no fix, the last stored string, initially "0.0", is returned.
        Location bestLocation = this.getBestLocation();
        if (bestLocation != null) {
            this.longitude = "" + bestLocation.getLongitude();
        }

        return this.longitude;
    }

    @SuppressWarnings("deprecation")
    @RequiresPermission(anyOf = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION})
    final void requestUpdates(String provider, boolean fineLocation) {
        try {
            if (providers.contains(provider) && getLocationManager() != null) {
                // Only enabled providers are listed, so a disabled provider is skipped rather than
                // registered.
                List<String> providerList = locationManager.getProviders(true);
                if (providerList == null) {
                    return;
                }
                if (!providerList.contains(provider)) {
                    return;
                }

                // gps and passive arrive with true and need fine permission; network arrives with
                // false and also accepts coarse.
                if (fineLocation) {
                    if (!hasFineLocationPermission("requestLocationUpdates " + provider)) {
                        return;
                    }
                } else {
                    if (!hasLocationPermission("requestLocationUpdates " + provider)) {
                        return;
                    }
                }

                // Asks for updates at most every 10000 ms and every 1 m of movement, delivered on
                // the location thread's looper.
                locationManager.requestLocationUpdates(provider, 10000L,
                        1.0F, this.locationListener, this.locationThread.getLooper());
            }
        } catch (Throwable throwable) {
            Logger.devException(throwable);
        }
    }

    private void startLocationThread() {
        this.locationThread = new HandlerThread("locationThread");
        this.locationThread.setUncaughtExceptionHandler(new LocationThreadExceptionHandler(this));
        // start must run before getLooper, which returns null for a thread that was never started
        // and waits until the looper exists otherwise.
        this.locationThread.start();
        this.locationHandler = new LocationHandler(this, this.locationThread.getLooper());
    }

    public final String getLatitude() {
        // Mirrors getLongitude, running getBestLocation again on every call.
        Location bestLocation = this.getBestLocation();
        if (bestLocation != null) {
            this.latitude = "" + bestLocation.getLatitude();
        }

        return this.latitude;
    }

    /**
     * Either fine or coarse permission will do, unlike the fine-only check.
     */
    static boolean hasLocationPermission(String msg) {
        return AppContext.checkPermissions(msg, Manifest.permission.ACCESS_FINE_LOCATION)
                || AppContext.checkPermissions(msg, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /**
     * Used for gps and passive, where coarse permission alone is not enough.
     */
    private static boolean hasFineLocationPermission(String msg) {
        return AppContext.checkPermissions(msg, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    @SuppressWarnings("all")
    private static Location getLastKnownLocation(String provider) {
        Location location = null;

        try {
            if (getLocationManager() == null) {
                return null;
            }
            // gps and passive need fine permission and network fine or coarse; any other provider
            // name yields null.
            if ("gps".equals(provider) || "passive".equals(provider)) {
                if (hasFineLocationPermission("getLastKnownLocation")) {
                    location = locationManager.getLastKnownLocation(provider);
                }
            } else if ("network".equals(provider)) {
                if (hasLocationPermission("getLastKnownLocation")) {
                    location = locationManager.getLastKnownLocation(provider);
                }
            }
        } catch (Throwable throwable) {
            Logger.devException(throwable);
        }

        return location;
    }
}
