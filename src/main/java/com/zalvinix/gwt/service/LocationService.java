/*
 * Background service that, once started with location permission, asks every enabled provider for
 * updates at a minimum interval of 5 seconds. It writes each fix into the shared SharedUtil
 * instance as the raw long bits of the doubles, then saves it. Without permission it stops itself.
 * Repeated starts do not register twice, and onDestroy removes the listener.
 */
package com.zalvinix.gwt.service;

import android.Manifest;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.content.ContextCompat;

import com.zalvinix.gwt.util.SharedUtil;

/**
 * 定位服务：把每次定位结果保存到SharedUtil
 */
public class LocationService extends Service {

    private LocationManager locationManager;
    private boolean isRequested = false;                // 是否已请求定位

    private LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            SharedUtil instance = SharedUtil.getInstance();
            // Stored through doubleToLongBits, so readers need Double.longBitsToDouble to get the
            // value back; for example, 0.0 becomes 0L.
            instance.longitude = Double.doubleToLongBits(location.getLongitude());
            instance.latitude = Double.doubleToLongBits(location.getLatitude());
            instance.saveInstance();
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

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Stops only when both fine and coarse are denied; either one is enough to go on.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // 没有定位权限
            stopSelf();
        } else if (!isRequested) {
            isRequested = true;
            locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            // Passing true limits the list to enabled providers; the minimum time is 5000 ms and
            // the minimum distance is 0 m, so updates are time-based.
            for (String provider : locationManager.getProviders(true)) {
                locationManager.requestLocationUpdates(provider, 5000, 0, locationListener);
            }
        }
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (isRequested) {
            locationManager.removeUpdates(locationListener);
        }
    }
}
