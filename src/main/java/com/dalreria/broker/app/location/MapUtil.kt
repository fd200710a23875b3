package com.dalreria.broker.app.location

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import org.wcy.android.utils.RxTool
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt

/**
 * Navigation to a place in the map apps (Baidu, Gaode, Tencent) through their URI schemes, or in
 * Baidu's web map when none is installed. Coordinates are Baidu's (bd09) unless converted with
 * bdToGaoDe, which gives Gaode's and Tencent's (gcj02) as [longitude, latitude].
 */
object MapUtil {
    private const val BAIDU_PACKAGE = "com.baidu.BaiduMap"
    private const val GAODE_PACKAGE = "com.autonavi.minimap"
    private const val TENCENT_PACKAGE = "com.tencent.map"

    @JvmStatic
    fun isBaiduMapInstalled(): Boolean = isInstalled(BAIDU_PACKAGE)

    @JvmStatic
    fun isGdMapInstalled(): Boolean = isInstalled(GAODE_PACKAGE)

    @JvmStatic
    fun isTencentMapInstalled(): Boolean = isInstalled(TENCENT_PACKAGE)

    private fun isInstalled(packageName: String): Boolean {
        return try {
            RxTool.getContext().packageManager.getPackageInfo(packageName, 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

    /** Baidu's web map, driving directions to the place. */
    @JvmStatic
    fun openBaiduWebNavi(context: Context?, lat: Double, lng: Double, name: String?) {
        val uri = "http://api.map.baidu.com/direction?destination=latlng:$lat,$lng|name:${enc(name)}" +
                "&mode=driving&output=html&src=${enc(context?.packageName)}"
        open(context, uri, null)
    }

    /** Baidu map app; a start of 0,0 means "from where I am". */
    @JvmStatic
    fun openBaiDuNavi(
        context: Context?, sLat: Double, sLng: Double, sName: String?,
        dLat: Double, dLng: Double, dName: String?
    ) {
        val origin = if (sLat == 0.0 && sLng == 0.0) "" else "origin=latlng:$sLat,$sLng|name:${enc(sName)}&"
        val uri = "baidumap://map/direction?${origin}destination=latlng:$dLat,$dLng|name:${enc(dName)}" +
                "&coord_type=bd09ll&mode=driving"
        open(context, uri, BAIDU_PACKAGE)
    }

    /** Gaode map app (gcj02 coordinates); a start of 0,0 means "from where I am". */
    @JvmStatic
    fun openGaoDeNavi(
        context: Context?, sLat: Double, sLng: Double, sName: String?,
        dLat: Double, dLng: Double, dName: String?
    ) {
        val start = if (sLat == 0.0 && sLng == 0.0) "" else "slat=$sLat&slon=$sLng&sname=${enc(sName)}&"
        val uri = "amapuri://route/plan/?sourceApplication=${enc(context?.packageName)}&$start" +
                "dlat=$dLat&dlon=$dLng&dname=${enc(dName)}&dev=0&t=0"
        open(context, uri, GAODE_PACKAGE)
    }

    /** Tencent map app (gcj02 coordinates); a start of 0,0 means "from where I am". */
    @JvmStatic
    fun openTencentMap(
        context: Context?, sLat: Double, sLng: Double, sName: String?,
        dLat: Double, dLng: Double, dName: String?
    ) {
        val from = if (sLat == 0.0 && sLng == 0.0) "" else "from=${enc(sName)}&fromcoord=$sLat,$sLng&"
        val uri = "qqmap://map/routeplan?type=drive&$from" +
                "to=${enc(dName)}&tocoord=$dLat,$dLng&referer=${enc(context?.packageName)}"
        open(context, uri, TENCENT_PACKAGE)
    }

    /** Baidu (bd09) to Gaode/Tencent (gcj02) coordinates: [longitude, latitude]. */
    @JvmStatic
    fun bdToGaoDe(lat: Double, lng: Double): DoubleArray {
        val pi = Math.PI * 3000.0 / 180.0
        val x = lng - 0.0065
        val y = lat - 0.006
        val z = sqrt(x * x + y * y) - 0.00002 * sin(y * pi)
        val theta = atan2(y, x) - 0.000003 * cos(x * pi)
        return doubleArrayOf(z * cos(theta), z * sin(theta))
    }

    private fun enc(text: String?): String = Uri.encode(text ?: "")

    private fun open(context: Context?, uri: String, packageName: String?) {
        val ctx = context ?: RxTool.getContext()
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(uri))
        if (packageName != null) {
            intent.setPackage(packageName)
        }
        if (context == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        ctx.startActivity(intent)
    }
}
