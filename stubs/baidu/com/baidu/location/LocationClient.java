/*
 * Stand-in of the Baidu location SDK (a device service that can't be had here). start() gives its
 * listeners one fix from what the device itself knows: Android's last known location (GPS, else
 * network), its address from Android's Geocoder; with no known location, a fix of type
 * TypeCriteriaException.
 */
package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class LocationClient {

    private final Context context;
    private final List<BDAbstractLocationListener> listeners = new ArrayList<>();
    private boolean started;

    public LocationClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        listeners.add(listener);
    }

    public void unRegisterLocationListener(BDAbstractLocationListener listener) {
        listeners.remove(listener);
    }

    public void start() {
        started = true;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!started) {
                return;
            }
            BDLocation fix = locate();
            for (BDAbstractLocationListener listener : new ArrayList<>(listeners)) {
                listener.onReceiveLocation(fix);
            }
        });
    }

    public void stop() {
        started = false;
    }

    private BDLocation locate() {
        BDLocation fix = new BDLocation();
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location location = null;
        try {
            location = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            fix.locType = BDLocation.TypeGpsLocation;
            if (location == null) {
                location = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                fix.locType = BDLocation.TypeNetWorkLocation;
            }
        } catch (SecurityException e) {
            location = null;
        }
        if (location == null) {
            fix.locType = BDLocation.TypeCriteriaException;
            return fix;
        }
        // The coordinates are passed on as Android gives them (WGS84), with no conversion into the
        // GCJ-02 or BD-09 systems that the Baidu SDK gives its fixes in.
        fix.latitude = location.getLatitude();
        fix.longitude = location.getLongitude();
        try {
            List<Address> addresses = new Geocoder(context, Locale.CHINA)
                    .getFromLocation(fix.latitude, fix.longitude, 1);
            if (addresses != null && !addresses.isEmpty()) {
                Address address = addresses.get(0);
                fix.country = address.getCountryName();
                fix.province = address.getAdminArea();
                fix.city = address.getLocality();
                fix.district = address.getSubLocality();
                fix.street = address.getThoroughfare();
                fix.addrStr = address.getMaxAddressLineIndex() >= 0 ? address.getAddressLine(0) : null;
                fix.locationDescribe = address.getFeatureName();
            }
        } catch (IOException e) {
            // no address: the fix keeps its coordinates only
        }
        return fix;
    }
}
