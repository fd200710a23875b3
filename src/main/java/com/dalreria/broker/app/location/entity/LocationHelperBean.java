package com.dalreria.broker.app.location.entity;

import java.io.Serializable;

/**
 * One location result: the place (address parts and coordinates), whether the fix succeeded and
 * which caller asked for it (which, the type given to LocationUtil.start).
 */
public class LocationHelperBean implements Serializable {
    public String addrStr;
    public String country;
    public String province;
    public String city;
    public String district;
    public String street;
    public double longitude;
    public double latitude;
    public String locationDescribe;
    public boolean isSuccess;
    public int which;
}
