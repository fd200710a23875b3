/*
 * Shows the user's business card (a picture with name and phone beneath it) and shares it through
 * a bottom-sheet chooser. The picture comes from the business-card URL in MineBean or from one the
 * user picks, and `path` holds whichever is current. Sharing first compares `path` with the stored
 * URL; if they differ, the picture is uploaded and saved through the view model before sharing,
 * otherwise it is shared at once. The two view-model observers run in sequence: upload, then save,
 * then share. An upload error (state 3) lets the user share anyway.
 */
package com.dalreria.broker.app.customer.ui

import android.app.Activity
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import com.alibaba.fastjson.ktx.JSONObject
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.luck.picture.lib.PictureSelector
import com.dalreria.broker.app.base.ui.BaseFragment
import com.dalreria.broker.app.home.mvvm.eneitys.MineBean
import com.dalreria.broker.app.customer.R
import com.dalreria.broker.app.customer.mvvm.model.MakeSharePosterViewModel
import com.dalreria.broker.app.share.utils.ShareTencentUtil
import com.dalreria.broker.app.share.utils.ShareUiListener
import com.dalreria.broker.app.widget.ProgressDialogView
import com.dalreria.broker.app.widget.ShareBottomDialog
import com.dalreria.broker.app.widget.SureCancelDialog
import com.dalreria.broker.app.widget.utils.PictuseSelectorUtil
import com.dalreria.broker.app.widget.utils.ScreenUtils
import com.prinolor.android.lib.behavior.aop.BehaviorClick
import com.tencent.tauth.Tencent
import kotlinx.android.synthetic.main.customer_fragment_electronic_card.*
import org.wcy.android.utils.ForPxTp
import org.wcy.android.utils.RxDataTool

class ElectronicCardFragment : BaseFragment<MakeSharePosterViewModel>() {

    /**
     * Built on the first resume and used only for pictures the user picks, so the picker result
     * needs no listener of its own.
     */
    var loadListener: RequestListener<Drawable>? = null
    /**
     * Index of the entry the user chose in the share dialog, kept so that the share can happen
     * after an upload finishes.
     */
    var shareType = 0
    /**
     * Local or remote location of the card picture. When it differs from MineBean's
     * businessCardUrl, the next share uploads it first.
     */
    var path = ""
    internal var pdg: ProgressDialogView? = null

    /**
     * A getter, so each read decodes again. With inJustDecodeBounds true, no pixels are kept and
     * only outWidth and outHeight are filled in for the card resource; onResume reads them three
     * times.
     */
    val options: BitmapFactory.Options
        get() {
            val options = BitmapFactory.Options()
            options.inJustDecodeBounds = true

            BitmapFactory.decodeResource(resources, R.mipmap.customer_share_card_tran, options)
            options.inSampleSize = 1
            options.inJustDecodeBounds = false

            return options
        }

    override fun initView() {

    }

    @BehaviorClick(code = "jjy-0095")
    private fun shareDialog() {
        // The order of these four entries sets the position handed to toShare and then to
        // ShareTencentUtil as the share type.
        val items = arrayListOf<String>()
        items.add("wx")
        items.add("wxQzone")
        items.add("QQ好友")
        items.add("保存图片")

        ShareBottomDialog
                .get(getThisContext(), items)
                .setOnConfirmListener {position, item ->
                    toShare(position)
                }
                .show()
    }

    @BehaviorClick(code = "jjy-0096")
    private fun toShare(position: Int):JSONObject {
        shareType = position
        uploadImage()
        val data = JSONObject()
        data["type"] = position+1
        return data
    }

    private fun uploadImage() {
        // The stored URL changes only after a save succeeds, so a card that is already saved is
        // not uploaded again.
        if (path != MineBean.getInstance().businessCardUrl) {
            pdg = ProgressDialogView(getThisContext())
            pdg?.setCanselable(true)
            pdg?.setMsg("上传中...")
            pdg?.show()

            viewModel.upCardUrl(path)
        } else {
            shareWXAndQQ()
        }
    }

    // The card as shown (picture, name and phone) goes where the dialog's entry (shareType) says:
    // WeChat, Moments, QQ or the gallery, as ShareTencentUtil numbers them.
    private fun shareWXAndQQ() {
        ShareTencentUtil.share(getThisActivity(), shareType, rlCard.parent as View, null, false,
                ShareUiListener(getThisContext()), Tencent.createInstance("YOUR_QQ_APP_ID", getThisContext().applicationContext))
    }

    override fun dataObserver() {
        super.dataObserver()
        // The first step of the chain: the uploaded file's URL is saved as the business card.
        viewModel.upLoadImage.observe(this, {
            viewModel.savaBusinessCard(it.fileUrl)
        })

        // The save is finished, so the local path now counts as the stored card, and only then is
        // the card shared.
        viewModel.upLoadImageUrl.observe(this, {
            pdg?.hide()
            MineBean.getInstance().businessCardUrl = path

            shareWXAndQQ()
        })
    }

    override fun showError(state: Int, msg: String) {
        // Only state 3 is handled here; every other error state is ignored. Confirming shares the
        // card even though the stored URL was not updated, so the next share tries the upload
        // again.
        if (state == 3) {
            pdg?.hide()

            SureCancelDialog.get(getThisContext())
                    .setOnConfirmListener {
                        shareWXAndQQ()
                    }.show("上传失败", "图片上传失败是否继续分享", "取消", "确定", 3)
        }
    }

    override fun setCreatedLayoutViewId() = R.layout.customer_fragment_electronic_card

    /**
     * Makes sure the load-failure toast shows at most once per fragment instance, however often
     * the load fails.
     */
    var isToast = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()

        // Everything in this block runs once, because the flag is cleared at its end; later
        // resumes leave views and listeners as they are.
        if (isFirstLoad) {
            val mine = MineBean.getInstance()


            ivCardShareDefault.setOnClickListener {
                PictuseSelectorUtil.showSingle(getThisFragment())
            }
            stvEditPicture.setOnClickListener {
                PictuseSelectorUtil.showSingle(getThisFragment())
            }

            tvNameDefault.text = if (mine.showNickname == 1) mine.userNickname else mine.realName
            tvPhoneDefault.text = mine.userTel

            tvName.text = if (mine.showNickname == 1) mine.userNickname else mine.realName
            tvPhone.text = mine.userTel

            // Half the resource's pixel size is treated as dp; for example, an outWidth of 600
            // gives 300, which dip2px turns into device pixels.
            val cardLayoutParams = RelativeLayout.LayoutParams(ForPxTp.dip2px(context, (options.outWidth / 2).toFloat()), ForPxTp.dip2px(context, (options.outHeight / 2).toFloat()))
            cardLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT)
            ivCard.layoutParams = cardLayoutParams
            ivCard.setIsMax(false)

            val layoutParams = stvEditPicture.layoutParams as RelativeLayout.LayoutParams
            // Centres the card across the screen and adds a 25 dp inset. For example, on a 1080 px
            // screen with a 900 px card at density 3, this gives 90 + 75 = 165.
            layoutParams.leftMargin = (ScreenUtils.getScreenWidth(getThisActivity()) - ForPxTp.dip2px(context, (options.outWidth / 2).toFloat())) / 2 + ForPxTp.dip2px(context, 25f)
            stvEditPicture.layoutParams = layoutParams

            path = mine.businessCardUrl

            // With no saved card, the placeholder shows and sharing stays disabled until the user
            // picks a picture.
            if (RxDataTool.isNullString(path)) {
                rlDefault.visibility = View.VISIBLE
                rlCard.visibility = View.GONE
                rlNamePhone.visibility = View.GONE
                btnMake.isEnabled = false
            } else {
                rlDefault.visibility = View.GONE
                rlCard.visibility = View.VISIBLE
                rlNamePhone.visibility = View.VISIBLE
                Glide.with(getThisContext()).load(path)
                        .listener(object : RequestListener<Drawable> {
                            override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
                                rlCard.visibility = View.GONE
                                rlDefault.visibility = View.VISIBLE
                                rlNamePhone.visibility = View.GONE

                                btnMake.isEnabled = false

                                if (!isToast) {
                                    toast("抱歉，生成分享图片异常!")
                                    isToast = true
                                }

                                // Returning true tells Glide the failure is handled, so no error
                                // drawable is set on ivCard.
                                return true
                            }

                            override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                                rlCard.visibility = View.VISIBLE
                                rlDefault.visibility = View.GONE
                                rlNamePhone.visibility = View.VISIBLE

                                btnMake.isEnabled = true

                                // Returning false lets Glide put the loaded drawable into ivCard
                                // itself.
                                return false
                            }
                        }).into(ivCard)
            }

            btnMake.setOnClickListener { shareDialog() }

            // When a picked picture loads, the placeholder and its hint are hidden and the card
            // with name and phone is shown.
            loadListener = object : RequestListener<Drawable> {
                override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                    ivCardShareDefault.visibility = View.GONE
                    llTvDefalut.visibility = View.GONE
                    rlCard.visibility = View.VISIBLE
                    rlNamePhone.visibility = View.VISIBLE

                    return false
                }

                override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
                    // A failed load of a picked picture changes no views, yet onActivityResult has
                    // already enabled the share button.
                    return true
                }
            }

            isFirstLoad = false
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only a successful result with data from request code 188 is handled; anything else is
        // ignored.
        if (data != null && resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                188 -> {
                    ivCard.reset()
                    // Takes the first selected item only. The new path differs from the stored
                    // URL, so the next share uploads it.
                    path = PictureSelector.obtainMultipleResult(data)[0].uploadPath()
                    Glide.with(getThisContext()).load(path)
                            .listener(loadListener).into(ivCard)
                    btnMake.isEnabled = true
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
