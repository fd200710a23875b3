package com.dalreria.broker.app.customer.mvvm.eneitys;

public class FollowParam {

    /**
     * followSituation	是	string	跟进情况
     * followType	是	string	跟进类型
     * imageUrl	否	string	图片路径
     * nextFollowTime	是	string	下次跟进时间
     */
    public Integer customerId;    //客户id
    public String followType;     //跟进理由
    public String followSituation;//跟进情况
    /**
     * Both fields start null, although the list above marks nextFollowTime as required.
     */
    public String imageUrl=null;       //图片
    public String nextFollowTime=null; //下次跟进时间 yyyy-MM-dd HH:mm:ss

}
