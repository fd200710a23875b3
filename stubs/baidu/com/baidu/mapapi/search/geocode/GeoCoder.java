/*
 * Stand-in of Baidu's map SDK (com.baidu.mapapi, not served; the map renderer and Baidu's search
 * service are hosts): the geocoder. Baidu's search service can't be had: reverseGeoCode asks
 * the device's own geocoder (Android's Geocoder) for the addresses at the point off the main
 * thread and answers on the main thread.
 */
package com.baidu.mapapi.search.geocode;

import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class GeoCoder {

    private OnGetGeoCoderResultListener listener;
    private volatile boolean destroyed;

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        if (destroyed || option.location == null) {
            return false;
        }
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            ReverseGeoCodeResult result = new ReverseGeoCodeResult();
            try {
                Geocoder geocoder = SDKInitializer.geocoder();
                List<Address> found = geocoder.getFromLocation(option.location.latitude, option.location.longitude, option.pageSize);
                if (found != null) {
                    for (Address a : found) {
                        result.poiList.add(poi(a));
                    }
                }
                result.error = result.poiList.isEmpty() ? SearchResult.ERRORNO.RESULT_NOT_FOUND : SearchResult.ERRORNO.NO_ERROR;
            } catch (Exception e) {
                result.error = SearchResult.ERRORNO.NETWORK_ERROR;
            }
            main.post(() -> {
                if (!destroyed && listener != null) {
                    listener.onGetReverseGeoCodeResult(result);
                }
            });
        }).start();
        return true;
    }

    public void destroy() {
        destroyed = true;
    }

    /** A place from an address of the device's geocoder: feature name (else first line), address, city, point. */
    public static PoiInfo poi(Address a) {
        PoiInfo poi = new PoiInfo();
        String line = a.getMaxAddressLineIndex() >= 0 ? a.getAddressLine(0) : null;
        poi.name = a.getFeatureName() != null ? a.getFeatureName() : line;
        poi.address = line != null ? line : "";
        poi.city = a.getLocality();
        poi.location = new LatLng(a.getLatitude(), a.getLongitude());
        return poi;
    }
}
