/*
 * Project id and name pair; the id starts at 0, not null.
 */
package com.dalreria.broker.app.customer.mvvm.eneitys;

public class ProjectInfoCombo {

    public Integer projectInfoId=0;
    public String projectInfoName;//项目名
}
