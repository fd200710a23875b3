/*
 * Stand-in of Baidu's map SDK (com.baidu.mapapi, not served; the map renderer and Baidu's search
 * service are hosts): the place search. Baidu's search service can't be had: it asks the
 * device's own geocoder (Android's Geocoder) for "city keyword" off the main thread and answers
 * on the main thread; with cityLimit, places in another city are left out.
 */
package com.baidu.mapapi.search.poi;

import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCoder;

import java.util.List;

public class PoiSearch {

    private OnGetPoiSearchResultListener listener;
    private volatile boolean destroyed;

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    public boolean searchInCity(PoiCitySearchOption option) {
        if (destroyed || option.keyword.isEmpty()) {
            return false;
        }
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            PoiResult result = new PoiResult();
            try {
                Geocoder geocoder = SDKInitializer.geocoder();
                List<Address> found = geocoder.getFromLocationName(option.city + " " + option.keyword, option.pageCapacity);
                if (found != null) {
                    for (Address a : found) {
                        String city = a.getLocality();
                        if (option.cityLimit && !option.city.isEmpty() && city != null
                                && !city.contains(option.city) && !option.city.contains(city)) {
                            continue;
                        }
                        result.pois.add(GeoCoder.poi(a));
                    }
                }
                result.error = result.pois.isEmpty() ? SearchResult.ERRORNO.RESULT_NOT_FOUND : SearchResult.ERRORNO.NO_ERROR;
            } catch (Exception e) {
                result.error = SearchResult.ERRORNO.NETWORK_ERROR;
            }
            main.post(() -> {
                if (!destroyed && listener != null) {
                    listener.onGetPoiResult(result);
                }
            });
        }).start();
        return true;
    }

    public void destroy() {
        destroyed = true;
    }
}
