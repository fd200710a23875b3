/*
 * Describes a building project by id, name and location ids, and exposes the name through
 * getPickerViewText.
 */
package com.dalreria.broker.app.mine.mvvm.eneitys;

public class BuildingProjectBean {


    public String buildingProjectId;
    /**
     * The field name keeps the spelling bulidingProjectName, and getPickerViewText reads it.
     */
    public String bulidingProjectName;
    public String cityId;
    public String provinceId;

    /**
     * Returns bulidingProjectName directly, so it returns null if the name is unset.
     */
    public String getPickerViewText() {
        return bulidingProjectName;
    }
}
