/*
 * ARouter provider contract for video features. It covers opening video details from a list of ids
 * at a start index, private sharing, and deleting or loading album video drafts.
 */
package com.dalreria.broker.app.base.services

import androidx.fragment.app.FragmentManager
import com.alibaba.android.arouter.facade.template.IProvider
import com.dalreria.broker.app.base.interfaces.OnLoadDraftListListener
import com.dalreria.broker.app.base.ui.mvvm.eneitys.MessageInfoBean

/**
 * 视频相关服务
 *
 */
interface VideoService : IProvider {

    /**
     *  进入视频详情
     *  @videoIDArr  指定id组，列表集合
     *  @pos  指定开始索引
     */
    fun  enterVideoDetails( videoIDArr : Array<String>, pos :Int)
    /**
     * Takes the caller's FragmentManager together with the message to share.
     */
    fun  privateSendShare(fragmentManager: FragmentManager,messageInfoBean:MessageInfoBean)

    /**
     *   删除相册视频草稿
     */
    fun deleteDraftByID(draftID: Long)

    /**
     *   获取相册视频草稿，通过回调的形式 。
     */
    fun  getDraftVideoList(listener: OnLoadDraftListListener?)
}
