package com.dalreria.broker.app.customer.mvvm.eneitys;

/**
 * Fields marked 不必填 may stay null. The Integer fields are boxed, so unset ones are null rather
 * than 0.
 */
public class RecordCustomParam {
    public Integer brokerCustomArchivesId;//档案Id
    public Integer publicArchivesStatus;//档案状态状态：1公域 2保护期 3回收
    public String archivesName;//客户姓名
    /**
     * Only 1 and 2 are used here, while FailureReportDataListBean's archivesSex also has 0 as a
     * default.
     */
    public Integer archivesSex;//客户性别 1.先生 2.女士
    public String archivesTel;//客户电话
    public String customerSource;//客户来源

    public String homeTypeName;//户型名称
    /**
     * 咨询户型
     */
    public String intendHouseType;
    public String houseBoughtInfo;//已购房产

    public String intendRegion;  //意向区域（关注区域）不必填
    public String incomeLevel;   //收入水平不必填
    public String purchaseQualification;//购房资格不必填
    public String intendPrice;   //意向价格（关注总价）不必填
    public String houseUse;      // 购房用途不必填
    /**
     * Named idealArea here, while CusteromDetailsBen holds the intended area as houseArea.
     */
    public String idealArea;//意向面积

    public String propertyType;//物业类型 单选 住宅商业
    /**
     * 购房目的：刚需刚改改善投资
     */
    public String houseDecoration;//购房目的 单选

    //客户属性
    public String creditSituation;             //信用情况'
    public String customerCharacteristics;     //客户特点
    public String maritalStatus; //婚姻情况
    public String industry;      //行业不必填
    public String ageRange;      //年龄不必填
    public String workArea;      //工作往点不必填
    public String addressArea;   //居住地点不必填
    /**
     * 咨询的其它信息
     */
    public String idealOther;   //咨询的其它信息不必填

    public String demandNotes;   //需求备注不必填
    public String nextFollowTime;//下次跟进
    public String paymentMethod;//付款方式

    public String customerFileUrl;//客户补充资料
}
