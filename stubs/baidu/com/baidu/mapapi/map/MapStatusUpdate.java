/*
 * Stand-in of Baidu's map SDK (com.baidu.mapapi, not served; the map renderer and Baidu's search
 * service are hosts): a change of the map's centre and zoom.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MapStatusUpdate {
    final LatLng target;
    final float zoom;

    MapStatusUpdate(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
