package com.dalreria.broker.app.base.user;

import java.io.Serializable;
import java.util.List;

/**
 * Replaced as a whole by UserManager.setSettingInfo and saved through PreferenceUtils.
 */
public class SettingInfo implements Serializable {

    /**
     * Local flag. setSettingInfo copies it over from the previous instance, so a replacing object
     * never changes it; UserManager changes it through setUpdate.
     */
    public boolean isUpdateApk;

    public String userGuide; //购房客户详情信息
    public String getGuestsGuide;//新增客户详情,
    public String advertisementHttpPath;//广告链接,
    public String advertisementImgUrl;//广告图片,
    public long advertisementSeconds;//广告展示时间,单位秒，0：则继续播放图片

    public List<String> customSourceList;//客户来源
    public List<String> customStatus; //客户进度 字典
    public List<String> ageRangeList; //年龄段 字典
    public List<String> propertyFormList;//购房客户产权形式 字典
    public List<String> purchaseQualificationList;   //购房客户购房资格 字典
    public List<String> creditInfoList; //购房客户征信情况 字典
    public List<String> intendPriceList; //意向单价 字典
    public List<String> idealAreaList;    //购房客户意向面积 字典
    public List<String> idealHouseList; //购房客户意向楼层 字典
    public List<String> idealOtherList; //购房客户意向其他 字典
    public List<String> maritalStatusList; //购房客户婚姻情况 字典
    public List<String> incomeLevelList; //购房客户收入情况 字典
    public List<String> houseBoughtInfoList; //购房客户房屋已购情况 字典
    public List<String> industryList; //购房客户行业 字典
    public List<String> houseUseList; //购房客户购房用途 字典
    public List<String> houseRenovationList; //购房客户购房装修 字典
    public List<String> paymentMethodList; //购房客户付款方式 字典

    public List<String> personTotalList; //新增客户人口
    public List<String> homeTypeNameList; //新增客户户型


}
