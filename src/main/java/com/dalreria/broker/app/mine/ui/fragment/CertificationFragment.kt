/*
 * Runs a store broker certification screen: it loads the broker's store record through the view
 * model, shows it read-only or editable, and lets the user edit the store name, pick a location,
 * and manage up to six store photos and one card photo before submitting. dataObserver stores each
 * loaded StoreBrokerBean in mBean and calls setData, which switches every view between edit and
 * view mode and rebuilds both picture lists. Both lists may end with an entry of type 0, which the
 * code treats as the add slot and leaves out of counts. Picker and location screens report back
 * through onActivityResult, which edits the lists or locationHelperBean, and submit reads those
 * back. initData must run first, because setData relies on the adapters and locationHelperBean it
 * creates.
 */
package com.dalreria.broker.app.mine.ui.fragment

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.InputFilter
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.View

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager

import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.entity.LocalMedia
import com.dalreria.broker.app.base.route.RouteNavigation
import com.dalreria.broker.app.base.ui.BaseFragment
import com.dalreria.broker.app.location.entity.LocationHelperBean
import com.dalreria.broker.app.mine.R
import com.dalreria.broker.app.mine.mvvm.eneitys.PictureBean
import com.dalreria.broker.app.mine.mvvm.eneitys.StoreBrokerBean
import com.dalreria.broker.app.mine.mvvm.model.CertificationViewModel
import com.dalreria.broker.app.mine.util.InputFilterUtil
import com.dalreria.broker.app.mine.util.MinePicSelectorUtil
import com.dalreria.broker.app.widget.utils.PictuseSelectorUtil

import kotlinx.android.synthetic.main.mine_fragment_certification.*

import org.wcy.android.utils.ForPxTp
import org.wcy.android.view.HeaderLayout

/**
 * 门店认证
 */
class CertificationFragment : BaseFragment<CertificationViewModel>(), PictureAdapter.PictureAdapterListener {
    /**
     * Store photos behind the grid adapter. In edit mode it holds at most six photos, plus a
     * trailing upload slot while fewer than six; in view mode it holds a single "no upload" image
     * when there are no photos.
     */
    private val mList = ArrayList<PictureBean>()
    private lateinit var mAdapter: PictureAdapter

    /**
     * Card picture list. Every path that changes it removes one entry and adds one, so it keeps
     * exactly one entry, which submit reads as mListCard[0].
     */
    private val mListCard = ArrayList<PictureBean>()
    private lateinit var mAdapterCard: PictureAdapter

    /**
     * Last record delivered by the view model; null until the first load, and reused by the "修改"
     * menu.
     */
    private var mBean: StoreBrokerBean? = null

    /**
     * Both grids use three columns; this reads mAdapter and mAdapterCard, so it runs only after
     * initData has built them.
     */
    private fun initEmptyLayout() {
        val manager = GridLayoutManager(context,3)
        certificationElPicture.listView.layoutManager = manager
        certificationElPicture.adapter = mAdapter
        certificationElPicture.setErrorClickListener { toast("重新加载列表") }

        val managerCard = GridLayoutManager(context,3)
        certificationIvCardText.listView.layoutManager = managerCard
        certificationIvCardText.adapter = mAdapterCard

    }

    /**
     * Switches the whole screen between edit mode and view mode, then refills the name, address
     * and both picture lists from bean; a null bean leaves fields and lists as they are.
     */
    private fun setData(isCanEdit: Boolean, bean: StoreBrokerBean?) {
        // A null bean counts as not first, so the button reads "保存".
        val isFirst = bean?.isFirst() ?: false//第一次提交
        certificationTvSubmit.text = if (isFirst) "提交" else "保存"
        certificationEtName.hint = if (isCanEdit) "请输入门店名称" else ""
        certificationEtAddress.hint = if (isCanEdit) "请选择门店地址" else ""
        refreshPictureText(canEdit = isCanEdit)
        refreshCardPictureText(canEdit = isCanEdit)

        setStatus(isCanEdit, mBean)
        mAdapter.canClick = isCanEdit
        mAdapterCard.canClick = isCanEdit

        certificationViewBgAll.visibility = if (isCanEdit) View.GONE else View.VISIBLE
        certificationTvSubmit.visibility = if (isCanEdit) View.VISIBLE else View.GONE
        certificationViewAddressLine.visibility = if (isCanEdit) View.INVISIBLE else View.VISIBLE
        certificationViewPictureLine.visibility = if (isCanEdit) View.INVISIBLE else View.VISIBLE
        certificationViewCardLine.visibility = if (isCanEdit) View.INVISIBLE else View.VISIBLE
        certificationTvPictureText.setPadding(0, if (isCanEdit) ForPxTp.dip2px( context,12f) else 0, 0, 0)
        certificationTvCardText.setPadding(0, if (isCanEdit) ForPxTp.dip2px( context,12f) else 0, 0, 0)
        certificationEtName.isFocusableInTouchMode = isCanEdit
        certificationEtAddress.isEnabled = isCanEdit
        certificationIvAddressNext.visibility = if (isCanEdit) View.VISIBLE else View.GONE
        headerlayout.menuOneView.visibility = if (isCanEdit) View.GONE else View.VISIBLE
        // Seeds locationHelperBean with the record's coordinates, so submit sends the stored
        // location unless the user picks a new one.
        bean?.apply {
            //提交服务器的
            this@CertificationFragment.locationHelperBean!!.latitude = this.currentLatitudeD
            this@CertificationFragment.locationHelperBean!!.longitude = this.currentLongitudeD
            this@CertificationFragment.locationHelperBean!!.locationDescribe = shopAddress

            // Edit mode fills in shopName and shopAddress, while view mode shows the shopNameS and
            // shopAddressS variants.
            certificationEtName.setText(if (isCanEdit) shopName else shopNameS)
            certificationEtAddress.setText(if (isCanEdit) shopAddress else shopAddressS)
            mList.clear()
            // Paths from the record are added with type 2, while photos picked in onActivityResult
            // use type 1.
            for (path in shopPhotos) {
                mList.add(PictureBean(isCanEdit, 2, path))
            }
            // Example: four photos in edit mode give five entries with the upload slot; six photos
            // get no slot, so the user cannot add more.
            if (mList.isEmpty() && !isCanEdit) {
                mList.add(PictureBean(R.mipmap.mine_no_upload_image))
            } else if (isCanEdit) {
                if (mList.size < 6) {
                    mList.add(PictureBean(R.mipmap.mine_upload_image))
                }
            }
            mAdapter.adaperNotifyDataSetChanged()

            mListCard.clear()
            if (!TextUtils.isEmpty(shopbrokerPhoto)) {
                mListCard.add(PictureBean(isCanEdit, 2, shopbrokerPhoto))
            } else if (isCanEdit) {
                mListCard.add(PictureBean(R.mipmap.mine_upload_image))
            } else {
                mListCard.add(PictureBean(R.mipmap.mine_no_upload_image))
            }
            mAdapterCard.adaperNotifyDataSetChanged()

        }
    }

    /**
     * Only shopbrokerStatus "2" shows the certificationIv badge; "0" and unknown values leave the
     * status text and colour as they were.
     */
    private fun setStatus(isCanEdit: Boolean, bean: StoreBrokerBean?) {
        certificationTvStatus.visibility = if (isCanEdit) View.GONE else View.VISIBLE
        certificationTvStatusText.visibility = if (isCanEdit) View.GONE else View.VISIBLE
        certificationIv.visibility = if (isCanEdit || !TextUtils.equals(bean?.shopbrokerStatus, "2")) View.INVISIBLE else View.VISIBLE

        when (bean?.shopbrokerStatus) {
            "0" -> {
            }
            "1" -> {
                certificationTvStatus.setTextColor(Color.parseColor("#FF9600"))
                certificationTvStatus.text = "认证中请耐心等待!"
            }
            "2" -> {
                certificationTvStatus.setTextColor(Color.parseColor("#34B0FF"))
                certificationTvStatus.text = "门店经纪人认证成功！"
            }
            "3" -> {
                certificationTvStatus.setTextColor(Color.parseColor("#FF2C2C"))
                // A non-empty auditReason is appended on a second line after "原因 ：".
                certificationTvStatus.text = if (TextUtils.isEmpty(bean?.auditReason)) "认证不通过，请重新认证！" else "认证不通过，请重新认证！" + "\n" + "原因 ：" + bean?.auditReason
            }
        }
    }

    /**
     * Only the extra part, from text.length to the end, is drawn grey at 15dp; for example
     * "上传门店图片" + " 3/6" styles just " 3/6".
     */
    private fun setTextStyle(text: String, extra: String): SpannableString {
        val extraSpan = ForegroundColorSpan(Color.parseColor("#999999"))
        val extraSize = AbsoluteSizeSpan(15, true)
        val result = SpannableString("$text$extra")
        result.setSpan(extraSpan, text.length, result.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        result.setSpan(extraSize, text.length, result.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        return result
    }

    /**
     * A missing id or coordinate is sent as an empty string. The whole mList goes to editinfo,
     * including any placeholder entries, and mListCard[0] may itself be a placeholder.
     */
    private fun submit() {
        val id = mBean?.brokerCircleShopbrokerApplyId ?: ""
        val shopName = certificationEtName.text?.toString()?.trim() ?: ""
        val shopAddress = certificationEtAddress.text?.toString()?.trim() ?: ""
        val currentLatitude = locationHelperBean?.latitude?.toString() ?: ""//纬度
        val currentLongitude = locationHelperBean?.longitude?.toString() ?: ""//经度
        viewModel.editinfo(id, shopName, shopAddress, mList, mListCard[0], currentLatitude, currentLongitude)
    }

    override fun setCreatedLayoutViewId(): Int = R.layout.mine_fragment_certification

    /**
     * Request codes told apart in onActivityResult; the multi-photo picker result arrives under
     * 188 instead.
     */
    val CARD_PICTURE_REQUEST_CODE = 111
    val LOCATION_REQUEST_CODE = 222

    /**
     * Order matters: locationHelperBean and both adapters must exist before initEmptyLayout, the
     * placeholder rows and the load request.
     */
    override fun initData() {
        super.initData()
        locationHelperBean = LocationHelperBean()
        certificationEtName.setFilters(arrayOf(InputFilterUtil.getWrapFilter(),  InputFilter.LengthFilter(20)))
        mAdapter = PictureAdapter(mList, this)
        // Deleting the card puts an upload slot in its place, so the list keeps its single entry.
        mAdapterCard = PictureAdapter(mListCard, object : PictureAdapter.PictureAdapterListener {
            override fun deleteImage(item: PictureBean) {
                mListCard.remove(item)
                mListCard.add(PictureBean(R.mipmap.mine_upload_image))
                mAdapterCard.adaperNotifyDataSetChanged()
                refreshCardPictureText()
            }

            override fun onUploadImage() {
                MinePicSelectorUtil.showSinglePic(thisFragment, CARD_PICTURE_REQUEST_CODE)
            }
        })
        initEmptyLayout()
        // Placeholder rows mean the last-entry lookups in the count and delete code never see an
        // empty list before data arrives.
        mList.add(PictureBean(R.mipmap.mine_no_upload_image))
        mListCard.add(PictureBean(R.mipmap.mine_no_upload_image))
        mAdapter.adaperNotifyDataSetChanged()
        mAdapterCard.adaperNotifyDataSetChanged()


        setOnClickListener(R.id.certificationEtAddress, R.id.certificationTvSubmit)
        viewModel.getinfo()
        // "修改" reopens the current record in edit mode; while mBean is still null, only the view
        // states change.
        headerlayout.setmMenuOneText("修改") { setData(true, mBean) }
    }

    override fun dataObserver() {
        liveData(StoreBrokerBean::class.java).observe(this, Observer {
            mBean = it
            // Only a first-time submission opens in edit mode; anything else starts read-only
            // until the user taps "修改".
            setData(isCanEdit = it.isFirst(), bean = it)
        })
    }

    /**
     * After a removal, an upload slot is added unless the last entry is already one (type 0).
     * Example: six photos with no slot, delete one, leaving five photos plus a slot.
     */
    override fun deleteImage(item: PictureBean) {
        mList.remove(item)
        if (mList[mList.size - 1].type != 0) {
            mList.add(PictureBean(R.mipmap.mine_upload_image))
        }
        mAdapter.adaperNotifyDataSetChanged()
        refreshPictureText()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            // Drops the last entry, taken to be the upload slot that opened the picker, then
            // appends the picks. Example: two photos plus a slot, pick three, giving five photos
            // plus a new slot.
            if (requestCode == 188) {
                mList.removeAt(mList.size - 1)
                val result = PictureSelector.obtainMultipleResult(data)
                for (i in result) {
                    val path = i.uploadPath()
                    mList.add(PictureBean(true, 1, path))
                }
                if (mList.size < 6) {
                    mList.add(PictureBean(R.mipmap.mine_upload_image))
                }
                mAdapter.adaperNotifyDataSetChanged()
                refreshPictureText()
            } else if (requestCode == CARD_PICTURE_REQUEST_CODE) {
                // Replaces the single card entry with the first picked image as a local type 1
                // picture.
                mListCard.removeAt(0)
                mListCard.add(PictureBean(true, 1, (PictureSelector.obtainMultipleResult(data)[0] as LocalMedia).uploadPath()))
                mAdapterCard.adaperNotifyDataSetChanged()
                refreshCardPictureText()
            } else if (requestCode == LOCATION_REQUEST_CODE) {
                // Clears the location and address first, so a result without a bean leaves both
                // blank rather than stale.
                locationHelperBean = LocationHelperBean()
                certificationEtAddress.setText("")
                val bean = data?.extras?.getSerializable(AddLocFragment.BACK_LOCATION_BEAN) as LocationHelperBean?
                if(bean!=null){
                    locationHelperBean = bean
                    certificationEtAddress.setText(bean.locationDescribe)
                }


            }
        }

    }

    /**
     * Bundle key under which the current location is handed to the location picker.
     */
    val LOCATION_BEAN = "location_bean"
    /**
     * Assigned in initData and replaced by each location result; setData and submit read it.
     */
    lateinit var locationHelperBean: LocationHelperBean
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.certificationEtAddress -> {
                // If the route resolves to no fragment, tapping the address does nothing.
                val fragment = RouteNavigation.navigates("/video/AddLocFragment")
                if (fragment != null) {
                    val bundle = Bundle()
                    bundle.putSerializable(LOCATION_BEAN, locationHelperBean)
                    startActivityToFragmentForResult(fragment.javaClass, bundle, LOCATION_REQUEST_CODE)
                }
            }
            R.id.certificationTvSubmit -> {
                submit()
            }

        }
    }


    override fun onUploadImage() {
        // Limits the picker to the free slots. Example: four photos plus a slot gives size 5, a
        // count of 4, so at most 2 more.
        val currentCount = if (mList[mList.size - 1].type == 0) mList.size - 1 else mList.size
        PictuseSelectorUtil.showMultiple(this, ArrayList(), 6 - currentCount)
    }

    fun refreshCardPictureText(canEdit: Boolean = true) {
        // Counts the card without the trailing upload slot, so the label reads " 0/1" or " 1/1".
        val currentCount = if (mListCard[mListCard.size - 1].type == 0) mListCard.size - 1 else mListCard.size
        certificationTvCardText.text = if (canEdit) setTextStyle("上传名片", " $currentCount/1") else "我的名片"
    }

    fun refreshPictureText(canEdit: Boolean = true) {
        val currentCount = if (mList[mList.size - 1].type == 0) mList.size - 1 else mList.size
        certificationTvPictureText.text = if (canEdit) setTextStyle("上传门店图片", " $currentCount/6") else "门店图片"
    }

    /**
     * Only state 2 errors are toasted here; other states are left to the base class.
     */
    override fun showError(state: Int, msg: String) {
        super.showError(state, msg)
        if (state == 2) {
            toast(msg)
        }
    }

    /**
     * A state 1 success toasts the message and closes the hosting activity.
     */
    override fun showSuccess(state: Int, msg: String) {
        super.showSuccess(state, msg)
        if (state == 1) {
            toast(msg)
            finishActivity()
        }
    }

    override fun isStatusBarDarkFont(): Boolean = false
    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun setTitle(): String = "经纪人认证"

}
