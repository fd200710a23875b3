package com.dalreria.broker.app.customer.mvvm.eneitys;

import java.io.Serializable;

/**
 * Serializable so the record can travel in a Bundle or Intent extra. Every field is a String or an
 * Integer, and both serialize.
 */
public class CusteromDetailsBen implements Serializable {
    public String createTime;     //创建时间
    /**
     * Integer fields stay null when absent from the response, and unboxing one then throws.
     */
    public Integer customerId;    //客户id
    public Integer sex;           //客户性别
    public String tel;            //客户手机号
    public Integer status;        //状态值为 1公域 2保护期 3回收+项目信息字段
    public String name;           //客户姓名
    public String headImgUrl;     //客户头像
    public String customerSource; //客户来源
    public String customerCharacteristics; //客户标签
    public String paymentMethod; //购房方式
    public String workArea; //工作地
    public String houseUse; //购房用途
    public String incomeLevel; //收入水平
    public String houseBought; //已购房产记录，单选+输入框
    public String homeType;
    public String addressArea; //联络地址
    public String ageRange; //年龄
    public String maritalStatus; //婚姻状况
    public String creditSituation; //信用情况
    public String purchaseQualification; //购房资格
    public String industry; //行业
    public String houseType; //户型，单选
    /**
     * 物业类型
     */
    public String propertyType;
    /**
     * 购房目的目的标签 刚需、刚改、改善、改善、投资
     */
    public String houseDecoration;
    /**
     * 意向面积
     */
    public String houseArea;


    public String integrity;
    public String demandNotes;
    public String idealOther;
    /**
     * 意向价格
     */
    public String intendPrice;
    public String intendRegion;
    /**
     * 拜访信息
     */
    public String orderRecordCount;

    //客户足迹
    public String imageUrl;

}
