/*
 * Carries the filter, sort and paging values of a customer search as public mutable fields. The
 * defaults are the first page, sort order 1, the phone-number search mode, time type -1, no status
 * or time bounds, project id 0 and an empty combined search map.
 */
package com.dalreria.broker.app.base.bean;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CusterParam implements Serializable {
    public Integer buildingProjectId;
    public Integer brokerCustomArchivesId;

    public Integer sortOrder = 1;
    public Integer status = null;
    public int pageNum = 1;
    public String startTime = null;
    public String endTime = null;
    public String searchContent = null;
    public int filterType = 2;//1-常规搜索；2-手机号码搜索；3-城市商圈搜索; 4-意向城区的搜索 5-项目搜索
    public String intendRegion=null;
    public Integer timeType=-1;
    //组合新增的搜索列表
    public Map<String, List<String>> searchMap=new HashMap<>();
    //意向价格
    public Integer intendPriceMin=null;
    public Integer intendPriceMax=null;
    /**
     * 排序方式：
     * 0：默认不使用排序规则，走原接口
     * 其余值参考枚举定义
     */
    public Integer type;
   // 项目id（没有就传0）
    public Integer projectInfoId=0;

}
