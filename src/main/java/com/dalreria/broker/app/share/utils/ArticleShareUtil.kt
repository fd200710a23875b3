/*
 * Turns an ActDetailBean.ShareInfoEntityBean into a WeChat share, a poster image or a save-image
 * popup. Every entry point copies the source bean into a MakeSharePosterBean and sets the
 * WXEntryActivity type. It then hands the bean to ShareTencentUtil.share with a numeric mode: 0
 * for a link, 1 for a view-based long image, 3 for saving an image. loadViewData fills the poster
 * view that mode 1 works on. The shareWx overloads differ in who picks the type and whether the
 * poster is refilled first.
 */
package com.dalreria.broker.app.share.utils

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.dalreria.broker.app.base.ui.mvvm.eneitys.ActDetailBean
import com.dalreria.broker.app.base.ui.mvvm.eneitys.MakeSharePosterBean
import com.dalreria.broker.app.share.R
import com.dalreria.broker.app.widget.RoundImageView
import com.dalreria.broker.app.widget.interfaces.OnDownLoadListener
import com.dalreria.broker.app.widget.utils.SaveLocalPictureUtil
import com.dalreria.ploy.agent.app.wxapi.WXEntryActivity
import com.prinolor.app.lib.imageloader.ImageLoaderManager

import org.wcy.android.ui.BaseActivity

object ArticleShareUtil {

    /**
     * 数据转化MakeSharePosterBean
     */
    private fun setMSPBeanData(it: ActDetailBean.ShareInfoEntityBean) = MakeSharePosterBean().apply {
        // Copies fields one to one, except title and subtitle, which become buildingProjectName
        // and buildingAddress. coverPicUrl is copied here, but mode 0 replaces it.
        userNickName = it.userNickName
        buildingProjectName = it.title
        buildingAddress = it.subtitle
        buildingPics = it.buildingPics
        smallRoutineId = it.smallRoutineId
        headImgUrl = it.headImgUrl
        smallProgram = it.smallProgram
        shareHttpUrl = it.shareHttpUrl
        smallRoutinePath = it.smallRoutinePath
        userTel = it.userTel
        coverPicUrl = it.coverPicUrl
    }

    /**
     * 数据加载到视图
     * @param view View
     * @param it ShareInfoEntityBean
     */
    fun loadViewData(
        view: View,
        it: ActDetailBean.ShareInfoEntityBean,
        str: String = ""
    ) {
        // Expects a poster layout that holds every id looked up below. FIT_XY stretches the cover
        // to fill the background whatever its aspect ratio.
        val iv_bg = view.findViewById<ImageView>(R.id.img_bg)
        iv_bg.scaleType = ImageView.ScaleType.FIT_XY
        //楼盘图片
        ImageLoaderManager.loadImage(
            it.coverPicUrl,
            R.mipmap.iv_share_poup_default,
            R.mipmap.iv_share_poup_default,
            iv_bg
        )
        //昵称
        val tv_userNickName = view.findViewById<TextView>(R.id.tv_userNickName)
        tv_userNickName.text = it.userNickName
        //置业顾问电话
        val tv_userTel = view.findViewById<TextView>(R.id.tv_userTel)
        tv_userTel.text = it.userTel
        // The phone text is filled in and then hidden, so as this method leaves the poster the
        // number does not show.
        tv_userTel.visibility = View.GONE
        //头像
        ImageLoaderManager.loadImage(it.headImgUrl, view.findViewById<RoundImageView>(R.id.ivHeadImg))
        //二维码
        ImageLoaderManager.loadImage(
            it.smallProgram,
            R.mipmap.iv_smallprogram_default,
            R.mipmap.iv_smallprogram_default,
            view.findViewById<ImageView>(R.id.img_smallProgram)
        )

        // With the default empty str the caption keeps the text the layout already has. A
        // non-empty str replaces it.
        if (!TextUtils.isEmpty(str)) {
            val tv_fri = view.findViewById<TextView>(R.id.tv_fri)
            tv_fri.text = str
        }
        //二维码说明文本
        val tv_fris = view.findViewById<TextView>(R.id.tv_fris)
        tv_fris.visibility = View.GONE
    }

    /**
     * 分享
     *
     * shareType 0 分享h5链接，
     *           1 分享朋友圈截长图
     *           3 保存图片
     *
     */
    fun shareWx(
        activity: BaseActivity,
        type: Int,
        shareType: Int,
        view: View,
        it: ActDetailBean.ShareInfoEntityBean,
        copyEssayId: String = ""
    ) {
        WXEntryActivity.setType(type)
        val bean = setMSPBeanData(it)
        when (shareType) {
            0 -> {
                bean.coverPicUrl = it.icon
                // Prefers icon and falls back to coverPicUrl only when icon is empty or null. For
                // example, icon "" with coverPicUrl "a.jpg" gives "a.jpg". If both are empty, the
                // empty icon stays.
                if (TextUtils.isEmpty(it.icon) && !TextUtils.isEmpty(it.coverPicUrl)) {
                    bean.coverPicUrl = it.coverPicUrl
                }
                ShareTencentUtil.share(
                    activity,
                    0,
                    null,
                    bean,
                    true,
                    null,
                    null,
                    copyEssayId
                )
            }
            1 -> {
                val iv_bg = view.findViewById<ImageView>(R.id.img_bg)
                val img_smallProgram = view.findViewById<ImageView>(R.id.img_smallProgram)
                val ivHeadImg = view.findViewById<ImageView>(R.id.ivHeadImg)
                val tv_userNickName = view.findViewById<TextView>(R.id.tv_userNickName)

                iv_bg.scaleType = ImageView.ScaleType.FIT_XY
                tv_userNickName.text = it.userNickName

                // The three lists are matched by index: each URL loads into the view at the same
                // position, with the placeholder at that position. A null headImgUrl is sent as an
                // empty string; the other two URLs pass through as they are.
                SaveLocalPictureUtil.downloadBitmapToImage(
                    arrayListOf(
                        it.coverPicUrl, it.smallProgram, it.headImgUrl ?: ""
                    ), arrayListOf(
                        iv_bg,
                        img_smallProgram,
                        ivHeadImg
                    ), arrayListOf(
                        R.mipmap.iv_share_poup_default,
                        R.mipmap.iv_smallprogram_default,
                        R.mipmap.header_placeholder
                    ),
                    object : OnDownLoadListener {
                        override fun onDownLoad(indexList: ArrayList<Int>) {
                            // Shares only when the callback's list holds three entries, matching
                            // the three images requested. With any other size nothing is shared.
                            if (indexList.size == 3) {
                                ShareTencentUtil.share(
                                    activity,
                                    1,
                                    view,
                                    bean,
                                    false,
                                    null,
                                    null,
                                    copyEssayId
                                )
                            }
                        }

                    }
                )
            }
            3 -> {
                // Mode 3 hands the share to the popup: ShareTencentUtil.share runs only from the
                // popup's callback.
                SaveImagePopup(activity, it) {
                    ShareTencentUtil.share(
                        activity,
                        3,
                        it,
                        bean,
                        false,
                        null,
                        null
                    )
                }.showP()
            }
        }
        // Runs after the when for every shareType, including values with no branch, so the view is
        // hidden even when nothing was shared.
        view.visibility = View.INVISIBLE
    }


    /**
     * 分享
     * shareType 0 分享h5链接，
     *           1 分享朋友圈截长图
     *           3 保存图片
     */
    fun shareWxHaoWenDetails(
        activity: BaseActivity,
        type: Int,
        shareType: Int,
        view: View,
        it: ActDetailBean.ShareInfoEntityBean,
        copyEssayId: String = "",
        articleType: String
    ) {
        // Only mode 3 is handled here, with the popup chosen by articleType. Every other mode goes
        // unchanged to the six-parameter shareWx.
        if (shareType == 3) {
            WXEntryActivity.setType(type)
            val bean = setMSPBeanData(it)
            // An articleType of "2" uses SaveImageGoodTextPopup. Any other value, including an
            // empty one, uses SaveImagePopup with a fixed caption.
            if (TextUtils.equals("2", articleType)) {
                SaveImageGoodTextPopup(activity, it) {
                    ShareTencentUtil.share(
                        activity,
                        3,
                        it,
                        bean,
                        false,
                        null,
                        null
                    )
                }.showP()
            } else {
                SaveImagePopup(activity, it, "长按识别二维码查看文章详情") {
                    ShareTencentUtil.share(
                        activity,
                        3,
                        it,
                        bean,
                        false,
                        null,
                        null
                    )
                }.showP()
            }
            // The view is hidden here because this branch does not go through shareWx, which hides
            // it on the other path.
            view.visibility = View.INVISIBLE
        } else {
            shareWx(activity, type, shareType, view, it, copyEssayId)
        }
    }

    /**
     * 分享
     * shareType 0 分享h5链接，
     *           1 分享朋友圈截长图
     */
    fun shareWx(
        activity: BaseActivity,
        shareType: Int,
        view: View,
        it: ActDetailBean.ShareInfoEntityBean,
        firstIsProject: Boolean = true,
        copyEssayId: String = ""
    ) {
        // This overload always sets type 1, so callers cannot choose the WXEntryActivity type, and
        // the view is never hidden.
        WXEntryActivity.setType(1)
        val bean = setMSPBeanData(it)
        when (shareType) {
            0 -> {
                bean.coverPicUrl = it.icon
                if (TextUtils.isEmpty(it.icon) && !TextUtils.isEmpty(it.coverPicUrl)) {
                    bean.coverPicUrl = it.coverPicUrl
                }
                ShareTencentUtil.share(
                    activity,
                    0,
                    view,
                    bean,
                    false,
                    null,
                    null,
                    copyEssayId
                )
            }
            1 -> {
                // Only mode 1 passes firstIsProject; mode 0 above always passes false. Any other
                // shareType shares nothing.
                ShareTencentUtil.share(
                    activity,
                    1,
                    view,
                    bean,
                    firstIsProject,
                    null,
                    null,
                    copyEssayId
                )
            }
        }
    }

    fun shareWx(activity: BaseActivity, type: Int, shareType: Int, view: View, it: ActDetailBean.ShareInfoEntityBean, copyEssayId: String = "",isLoadMomentsPicture: Boolean = false) {
        //朋友圈长图：清空链接后重新加载视图数据
        if (isLoadMomentsPicture && shareType == 1) {
            // Clearing shareHttpUrl changes the caller's bean, so the empty link is also what
            // setMSPBeanData copies next. loadViewData gets the default empty str, which leaves
            // the caption unchanged.
            it.shareHttpUrl = ""
            loadViewData(view, it)
        }
        // With six arguments Kotlin picks the first overload, which needs no default value, over
        // this one, so the call does not recurse.
        this.shareWx(activity, type, shareType, view, it, copyEssayId)
    }

}
