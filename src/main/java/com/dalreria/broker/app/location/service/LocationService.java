package com.dalreria.broker.app.location.service;

import android.content.Context;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 百度定位服务: a location client for the context it is made with. Listeners are shared by all
 * instances, so a listener registered through one instance hears the fixes a later one starts.
 */
public class LocationService {
    private static final List<BDAbstractLocationListener> LISTENERS = new CopyOnWriteArrayList<>();
    private final LocationClient client;

    public LocationService(Context context) {
        client = new LocationClient(context);
        client.registerLocationListener(new BDAbstractLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                for (BDAbstractLocationListener listener : LISTENERS) {
                    listener.onReceiveLocation(location);
                }
            }
        });
    }

    public void registerListener(BDAbstractLocationListener listener) {
        LISTENERS.add(listener);
    }

    public void unregisterListener(BDAbstractLocationListener listener) {
        LISTENERS.remove(listener);
    }

    public void start() {
        client.start();
    }

    public void stop() {
        client.stop();
    }
}
