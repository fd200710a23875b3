/*
 * Stand-in of Baidu's map SDK (com.baidu.mapapi, not served; the map renderer and Baidu's search
 * service are hosts): what an overlay on the map is made from.
 */
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
}
