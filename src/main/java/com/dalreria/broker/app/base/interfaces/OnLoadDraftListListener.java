package com.dalreria.broker.app.base.interfaces;

import com.dalreria.broker.app.base.draftvideodb.DraftBean;

import java.util.List;

/**
 * Des  加载草稿的回调
 */
public interface OnLoadDraftListListener {
    //加载成功
    void onLoadDraft(List<DraftBean> videoBeans);

    //加载失败
    void onLoadDraftError(String msg);
}
