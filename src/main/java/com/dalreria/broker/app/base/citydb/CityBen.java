package com.dalreria.broker.app.base.citydb;

/**
 * One row of the local city database (province, city and district names, and an id).
 */
public class CityBen {
    private int cityId;
    private String cityName;
    private String provinceName;
    private String districtName;

    public int getCityId() {
        return cityId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getDistrictName() {
        return districtName;
    }

    public void setDistrictName(String districtName) {
        this.districtName = districtName;
    }

    /** The text a picker shows for the row: its name. */
    public String getPickerViewText() {
        return cityName;
    }
}
