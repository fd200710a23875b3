package com.dalreria.broker.app.mine.mvvm.eneitys;

import java.util.List;

public class VerifiedBean {
    //employee  : 业主的
    //    1：未认证
    //    **   传别的：未认证
    //    2：已认证
    public int isEmployee;
    //业主是否已绑定 true绑定
    public boolean proprietorStatus;
    public String memberName;
    public String memberIdCode;
    public String idName;
    public List<String> roomNames;

    //paper报备 就是原来员工的信息
    public String idCode;

    /**
     * 实名认证是否绑定 true绑定
     */
    public boolean realNameStatus;
    public String hint;

}
