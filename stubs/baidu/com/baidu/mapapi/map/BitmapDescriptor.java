/*
 * Stand-in of Baidu's map SDK (com.baidu.mapapi, not served; the map renderer and Baidu's search
 * service are hosts): a marker image (a drawable resource).
 */
package com.baidu.mapapi.map;

public class BitmapDescriptor {
    final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
