// Stand-in for the Baidu location SDK (not served): hands on to Android's LocationManager, on
// every enabled provider, and passes each fix to the registered listeners.
package com.baidu.location;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

    private final LocationManager locationManager;
    private final List<BDAbstractLocationListener> listeners = new ArrayList<>();
    // All four methods written out: before API 30 they have no default bodies.
    private final LocationListener fixListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            deliver(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    public LocationClient(Context context) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        listeners.add(listener);
    }

    /**
     * Needs the location permission; the last known fix, if any, is passed on at once.
     */
    @SuppressLint("MissingPermission")
    public void start() {
        for (String provider : locationManager.getProviders(true)) {
            Location last = locationManager.getLastKnownLocation(provider);
            if (last != null) {
                deliver(last);
            }
            locationManager.requestLocationUpdates(provider, 2000, 0, fixListener, Looper.getMainLooper());
        }
    }

    public void stop() {
        locationManager.removeUpdates(fixListener);
    }

    private void deliver(Location location) {
        BDLocation fix = new BDLocation(location);
        for (BDAbstractLocationListener listener : listeners) {
            listener.onReceiveLocation(fix);
        }
    }
}
