/*
 * Stand-in of Baidu's map SDK (com.baidu.mapapi, not served; the map renderer and Baidu's search
 * service are hosts): turns map points into screen points and back around the map's centre
 * (at zoom z one pixel spans 360 / (256 * 2^z) degrees).
 */
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

public class Projection {
    private final BaiduMap map;

    Projection(BaiduMap map) {
        this.map = map;
    }

    private double degreesPerPixel() {
        return 360.0 / (256.0 * Math.pow(2, map.getMapStatus().zoom));
    }

    public Point toScreenLocation(LatLng latLng) {
        MapStatus status = map.getMapStatus();
        double dpp = degreesPerPixel();
        int x = (int) Math.round(map.width / 2.0 + (latLng.longitude - status.target.longitude) / dpp);
        int y = (int) Math.round(map.height / 2.0 - (latLng.latitude - status.target.latitude) / dpp);
        return new Point(x, y);
    }

    public LatLng fromScreenLocation(Point point) {
        MapStatus status = map.getMapStatus();
        double dpp = degreesPerPixel();
        return new LatLng(status.target.latitude - (point.y - map.height / 2.0) * dpp,
                status.target.longitude + (point.x - map.width / 2.0) * dpp);
    }
}
