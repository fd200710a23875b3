package com.dalreria.broker.app.location.entity;

import java.io.Serializable;

/**
 * 定位结果（百度定位）: the place found, and which request (which) asked for it.
 */
public class LocationHelperBean implements Serializable {
    public boolean isSuccess;
    public String country;
    public String province;
    public String city;
    public String district;
    public String street;
    public String addrStr;
    public String locationDescribe;
    public double latitude;
    public double longitude;
    public int which;
}
