/*
 * Keeps app-wide location state in a companion object and uses the Baidu location SDK to fill it.
 * start creates a LocationService, registers a single MyLocationListener and begins a fix.
 * onReceiveLocation writes the result into locationBean, posts it on the LiveEventBus channel KEY
 * and stops the service, so each start yields one post. A successful fix is cached through
 * isLocationSuccess and locationCity, and later start calls repost it without locating again.
 * locationStatus and the GPS check gate permissionClick, and setLocationDetail lets a chosen city
 * override the located one in the shared bean.
 */
package com.dalreria.broker.app.location

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.location.LocationManager
import android.util.Log
import com.baidu.location.BDAbstractLocationListener
import com.baidu.location.BDLocation
import com.hjq.permissions.XXPermissions
import com.jeremyliao.liveeventbus.LiveEventBus
import com.dalreria.broker.app.location.entity.LocationHelperBean
import com.dalreria.broker.app.location.service.LocationService
import com.prinolor.app.lib.aop.Permissions
import org.wcy.android.utils.RxActivityTool
import org.wcy.android.utils.RxDataTool

/**
 * 定位工具类
 */
class LocationUtil {
    companion object {

        /**
         * Channel name on which every location result, successful or failed, is posted as a
         * LocationHelperBean.
         */
        const val KEY = "location"
        var locationBean: LocationHelperBean? = null
        /**
         * Only 0 and 4 are tested here: 0 lets permissionClick run its callback straight away, and
         * 4 waits until GPS is enabled.
         */
        var locationStatus = 0   //默认状态(定位成功展示位置、失败展示选择)
        private var permissonCheckListener: ((status: Int) -> Unit)? =
            null               //权限回调监听
        var isLocationSuccess: Boolean = false                      //是否定位成功
        /**
         * Once set by a selected city, it replaces the city of every bean later passed to
         * setLocationDetail, including fresh fixes.
         */
        private var currentCity = ""                                //当前定位的城市(当前城市+地图详情\选择的城市)
        var locationCity: String = ""                               //定位下来的城市

        /**
         * 监听
         */
        fun permissonCheckListener(clickListener: ((status: Int) -> Unit)) {
            this.permissonCheckListener = clickListener
        }

        /**
         * 检测权限
         */
        @SuppressLint("CheckResult")
        fun checkPermission(context: Context, isFirsLoad: Boolean = false) {
            if (!XXPermissions.hasPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
            ) {
                locationStatus
            }
            // Hands the current locationStatus to the registered listener, if one is set.
            permissonCheckListener?.run {
                this.invoke(locationStatus)
            }
        }

        /**
         * 获取定位详情
         */
        fun getLocationgDetail(): LocationHelperBean? {
            // Lazily creates a fallback bean marked unsuccessful with a fixed default city, so
            // callers get a non-null value before any fix arrives.
            return if (locationBean == null) {
                locationBean = LocationHelperBean()
                locationBean!!.city = "上海市"
                locationBean!!.isSuccess = false
                locationBean
            } else {
                locationBean
            }
        }

        /**
         * 是否已经开启定位
         */
        fun isOpenLocationFunction(context: Context): Boolean {
            val locationManager =
                context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
            // Only the GPS provider is checked, so a device with just network location enabled
            // returns false.
            return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
        }

        /**
         * 权限的点击
         *   当有权限的时候、不需要弹出的时候直接回调callTwo()
         */
        fun permissionClick(callTwo: () -> Unit, context: Context) {
            // Example: with status 4 and GPS on, status becomes 0, callTwo runs and a fix starts
            // with type 4. With GPS off nothing runs and status stays 4. Any status other than 0
            // or 4 does nothing.
            if (locationStatus == 4) {
                if (isOpenLocationFunction(context)) {
                    //系统开启GPS
                    locationStatus = 0
                    callTwo()
                    start(4)
                } else {
                    locationStatus = 4
                }
            } else if (locationStatus == 0) {
                callTwo()
            }
        }

        /**
         * 设置定位的城市地址
         */
        fun setLocationDetail(bean: LocationHelperBean, selectedCity: String = "") {
            locationBean = bean
            // Example: after a call with selectedCity "X", a later call with a bean whose city is
            // "Y" and no selectedCity sets the city to "X". Only when both strings are empty does
            // the bean keep its own city.
            if (selectedCity.isNotEmpty() || currentCity.isNotEmpty()) {
                if (selectedCity.isNotEmpty()) {
                    currentCity = selectedCity
                }
                locationBean!!.city = currentCity
            }
        }


        //=================百度地图定位==============

        private var locationService: LocationService? = null
        /**
         * Copied into the result's which field, so subscribers can tell which start call produced
         * the result.
         */
        private var type: Int = 1
        private var locationListener: MyLocationListener? = null


        /**
         * 开始定位
         */
        @Permissions(
            rejectExecute = false,
            value = [Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION]
        )
        fun start(types: Int = 1) {
            // Cached path: reposts the existing bean immediately and leaves the service untouched.
            if (isLocationSuccess && !RxDataTool.isNullString(locationCity)) {
                LiveEventBus.get<LocationHelperBean>(KEY).post(locationBean)
                return
            }
            type = types
            // A new service is built on the current activity on every non-cached start.
            locationService = LocationService(RxActivityTool.currentActivity())
            if (locationListener == null) {
                locationListener = MyLocationListener()
                locationService!!.registerListener(locationListener)
            }
            // Cleared so the cached path above is skipped until this run delivers a city.
            isLocationSuccess = false
            locationService!!.start()
        }

        fun stop() {
            // Throws if start has never created a service.
            locationService!!.stop()
        }

        /**
         * 解绑定位的监听和销毁定位的服务
         */
        fun unregister() {
            // Clearing the listener means the next non-cached start registers a fresh one.
            if (locationListener != null) {
                locationService?.unregisterListener(locationListener)
                locationListener = null
                locationService?.stop()
            }
        }


        class MyLocationListener : BDAbstractLocationListener() {

            override fun onLocDiagnosticMessage(
                errorCode: Int,
                diagnosticType: Int,
                message: String?
            ) {
                super.onLocDiagnosticMessage(errorCode, diagnosticType, message)
            }

            //定位返回
            override fun onReceiveLocation(location: BDLocation) { //此处的BDLocation为定位结果信息类，通过它的各种get方法可获取定位相关的全部结果
                val loctionType = location.locType
                Log.i("MyLocationListener", "error-----$loctionType")
                if (locationBean == null) {
                    locationBean = LocationHelperBean()
                }
                // Only GPS and network fix types with a non-empty city count as success. Every
                // other outcome is stored as a failure with the default city.
                if (loctionType == BDLocation.TypeGpsLocation ||
                    loctionType == BDLocation.TypeNetWorkLocation
                ) {
                    if (!RxDataTool.isNullString(location.city)) {
                        locationBean!!.apply {
                            addrStr = location.addrStr
                            country = location.country
                            province = location.province
                            city = if (!RxDataTool.isNullString(location.city)) location.city
                            else "上海市"    //默认上海市
                            // Keeps the raw located city even when setLocationDetail below
                            // replaces the bean's city with a chosen one.
                            LocationUtil.locationCity = location.city
                            district = location.district
                            street = location.street
                            longitude = location.longitude
                            latitude = location.latitude
                            locationDescribe = location.locationDescribe
                            Log.i("MyLocationListener", "city-----${location.city}")
                            isSuccess = true
                            which = type
                        }
                        setLocationDetail(locationBean!!)
                        isLocationSuccess = true
                    } else {
                        locationBean!!.apply {
                            isSuccess = false
                            city = "上海市"
                            which = type
                        }
                    }
                } else {
                    //非正常返回
                    locationBean!!.apply {
                        isSuccess = false
                        city = "上海市"
                        which = type
                    }
                }
                // Posts on both success and failure, then stops the service, so one start produces
                // one result.
                LiveEventBus.get<LocationHelperBean>(KEY).post(locationBean)
                LocationUtil.stop()
            }
        }
    }
}
