/*
 * Stand-in of Baidu's map SDK (com.baidu.mapapi, not served; the map renderer and Baidu's search
 * service are hosts): makes marker images.
 */
package com.baidu.mapapi.map;

public class BitmapDescriptorFactory {
    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId);
    }
}
