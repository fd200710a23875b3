/*
 * Wraps a list of company types, each of which exposes its entries through getList.
 */
package com.dalreria.broker.app.mine.mvvm.eneitys;

import java.util.List;

public class CompanyListBean {

    /**
     * Null until assigned.
     */
    public List<CompanyTypeBean> companyList;


}
