/*
 * A company type with two candidate entry lists, from which getList picks the partner list first.
 */
package com.dalreria.broker.app.mine.mvvm.eneitys;

import java.util.List;

public class CompanyTypeBean {
    public int companyId;
    public String companyName;

    public List<CompanyBean> partnerList;
    public List<CompanyBean> registerOriginList;

    /**
     * Returns partnerList when it is non-null and has at least one item; otherwise it returns
     * registerOriginList, which may be null or empty.
     */
    public List<CompanyBean> getList() {
        if (partnerList != null && partnerList.size() > 0) {
            return partnerList;
        }
        return registerOriginList;
    }
}
