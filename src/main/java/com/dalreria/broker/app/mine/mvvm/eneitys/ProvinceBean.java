/*
 * Holds a province id and name; getPickerViewText returns the name.
 */
package com.dalreria.broker.app.mine.mvvm.eneitys;

public class ProvinceBean {

    public String provinceId;
    public String provinceName;

    public String getPickerViewText() {
        //这里可以自定义你需要显示的属性
        return provinceName;
    }
}
