/*
 * Binds one viewer of a shared article inside an expanded share-record row. It shows the avatar,
 * nickname, phone, reading time, visit count and reward. The reason block, the recommend button
 * and the fission label each appear only when their flag equals the string "1"; any other value,
 * null included, hides them. The recommend button opens ReportFragment with the viewer's details.
 * The detail link passes the article id and the bean to the view model.
 */
package com.dalreria.broker.app.home.adapter

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.dalreria.broker.app.home.R
import com.dalreria.broker.app.home.mvvm.eneitys.ShareRecordMoreBean
import com.dalreria.broker.app.home.mvvm.model.ShareRecordViewModel
import com.dalreria.broker.app.home.ui.ReportFragment
import com.dalreria.broker.app.location.LocationUtil
import com.prinolor.app.lib.imageloader.ImageLoaderManager
import com.prinolor.app.lib.refreshlayout.CommonRecyclerAdapter
import com.prinolor.app.lib.refreshlayout.ViewRecyclerHolder

import org.wcy.android.utils.RxFragmentUtil

/**
 * 转发记录的内部数据适配器，主要是展开之后RecyclerView使用
 */
class ShareRecordMoreAdapter(
    private val processArticleId: String,
    itemlayout: Int,
    data: MutableList<ShareRecordMoreBean>,
    private val viewModel: ShareRecordViewModel
) : CommonRecyclerAdapter<ShareRecordMoreBean>(itemlayout, data) {
    /**
     * Views are fetched only when the holder is non-null, and data is bound only when the bean is
     * non-null.
     */
    override fun convert(holder: ViewRecyclerHolder?, bean: ShareRecordMoreBean?) {
        holder?.let {
            val itemDetailMore = it.getView(R.id.tv_detail) as TextView
            val itemHeadView = it.getView(R.id.image_head) as ImageView
            val itemReasonll = it.getView(R.id.ll_reason) as LinearLayout
            val itemReasonTv = it.getView(R.id.tv_reasn) as TextView
            val itemPushTv = it.getView(R.id.tv_push) as TextView
            val itemFissionTv= it.getView(R.id.tv_fission) as TextView
            bean?.let {
                //浏览者的头像需要圆形的图片加载方式
                ImageLoaderManager.loadCircleImage(bean.browseHeadUrl, itemHeadView)
                holder.setText(R.id.tv_nickname, bean.browseNickname)
                holder.setText(R.id.tv_phone, bean.browseTel)
                holder.setText(R.id.readtime, bean.browseDuration)
                holder.setText(R.id.scannum, "${bean.browseFrequency}次")
                holder.setText(R.id.rewardmoney, "${bean.browseAwardMoney}元")
                //判断是否需要显示原因
                if (bean.showReason == "1") {
                    itemReasonll.visibility = View.VISIBLE
                    itemReasonTv.text = bean.reason
                } else {
                    itemReasonll.visibility = View.GONE
                }
                //判断是否需要显示推荐按钮
                if (bean.isRecommend == "1") {
                    itemPushTv.visibility = View.VISIBLE
                    // The click listener is set only while the button is visible. The page opening
                    // is wrapped in a lambda handed to LocationUtil.permissionClick, which decides
                    // when to run it.
                    itemPushTv.setOnClickListener{
                        LocationUtil.permissionClick({
                            val bundle = Bundle()
                            // The keys customerName, customerTel and customerSex are what the
                            // started fragment receives in its arguments.
                            bundle.putString("customerName",bean.browseNickname)
                            bundle.putString("customerTel",bean.browseTel)
                            bundle.putInt("customerSex",bean.browseSex)
                            RxFragmentUtil.startFragment(
                                f(),
                                ReportFragment::class.java,
                                bundle
                            )
                        },f())

                    }
                } else {
                    itemPushTv.visibility = View.GONE
                }
                //判断是否需要显示裂变字样
                if (bean.isFission == "1") {
                    itemFissionTv.visibility = View.VISIBLE
                }else{
                    itemFissionTv.visibility = View.GONE
                }
                itemDetailMore.setOnClickListener{
                    // Every row in this adapter uses the same processArticleId, supplied by the
                    // outer row. Only the bean differs.
                    viewModel.fetchDetailData(processArticleId,1,f(),bean)
                }

            }
        }
    }

}
