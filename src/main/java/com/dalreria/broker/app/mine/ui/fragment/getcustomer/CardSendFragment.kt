/*
 * Shows the broker's own card, with photo, name, phone and WeChat account, above a paged list of
 * buildings attached to it, and lets the user add, delete or pin buildings, change the photo or
 * the WeChat account, and open the share screen. initLoad asks the view model for user info, and
 * the user-info observer then asks for building pages. The building observer replaces the list on
 * page 1 and appends to it on later pages. pageNum and loadingMore are shared by the refresh
 * listener, the observers, showError and showSuccess, which keeps a failed load-more from skipping
 * a page.
 */
package com.dalreria.broker.app.mine.ui.fragment.getcustomer

import android.app.Activity.RESULT_OK
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.jeremyliao.liveeventbus.LiveEventBus
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.dalreria.broker.app.base.route.RouteNavigation
import com.dalreria.broker.app.base.ui.BaseFragment
import com.dalreria.broker.app.mine.R
import com.dalreria.broker.app.mine.adapter.BusinessCardBuidingAdapter
import com.dalreria.broker.app.mine.interfaces.SoftKeyBoardListener
import com.dalreria.broker.app.mine.mvvm.eneitys.BrokerUserInfoBean
import com.dalreria.broker.app.mine.mvvm.eneitys.BusinessCardBuildingBean
import com.dalreria.broker.app.mine.mvvm.model.GetCustomViewModel
import com.dalreria.broker.app.mine.ui.fragment.PersonalInformationFragment
import com.dalreria.broker.app.mine.util.RexUtils
import com.dalreria.broker.app.widget.EmptyLayout
import com.dalreria.broker.app.widget.RadiuImageView
import com.dalreria.broker.app.widget.utils.PictuseSelectorUtil
import com.prinolor.android.lib.behavior.aop.BehaviorClick
import com.prinolor.app.lib.imageloader.ImageLoaderManager
import com.prinolor.app.lib.refreshlayout.MaterialRefreshListener

import java.io.File

class CardSendFragment : BaseFragment<GetCustomViewModel>() {

    var mAdapter: BusinessCardBuidingAdapter? = null
    var localImgPath = ""
    var pageNum = 1
    private var loadingMore = false
    /**
     * The adapter holds this same list instance, and the observer changes it in place and then
     * notifies the adapter, so it is not reassigned.
     */
    var data = mutableListOf<BusinessCardBuildingBean.BrokerBusinessCardBuildingBean>()
    var wechatAccount = ""
    /**
     * Passed when opening the building list; onActivityResult only handles the picture-selector
     * request, and added buildings arrive through the "buildingProjectId" event instead.
     */
    var REQUEST_CODE = 1001
    override fun initViews() {
        super.initViews()
        // Tapping the error view reruns the whole load, starting again from user info.
        view!!.findViewById<EmptyLayout>(R.id.emptylayout).setErrorClickListener { v -> initLoad() }
        view!!.findViewById<EmptyLayout>(R.id.emptylayout).setOnRefreshListener(object :
            MaterialRefreshListener {
            override fun onRefresh() {
                // Pull-to-refresh goes back to page 1, so the building observer clears the old
                // rows before adding the new ones.
                loadingMore = false
                pageNum = 1
                mViewModel.listAddedBuildings(pageNum)
            }

            override fun onRefreshLoadMore() {
                // The page number goes up before the request and is rolled back in showError if
                // that request fails.
                loadingMore = true
                pageNum++
                mViewModel.listAddedBuildings(pageNum)

            }
        })
        // The adapter is created after the first request is sent; the observer calls it through a
        // safe call, and initAdapter hands it the shared data list whenever it runs.
        initLoad()
        initListener()
        initAdapter()
    }

    override fun dataObserver() {
        registerObserver(BrokerUserInfoBean::class.java).observe(this, Observer { t ->
            ImageLoaderManager.loadImage(
                t.brokerUserInfo.personalImage,
                R.mipmap.mine_check_photo,
                R.mipmap.mine_check_photo,
                view!!.findViewById<RadiuImageView>(R.id.ivHeader)
            )
            view!!.findViewById<TextView>(R.id.tvUName).setText(t.brokerUserInfo.name)
            view!!.findViewById<TextView>(R.id.tvPhone).setText(t.brokerUserInfo.phone)
            view!!.findViewById<EditText>(R.id.etWechatAccount).setText(t.brokerUserInfo.wechatAccount)
            wechatAccount = t.brokerUserInfo.wechatAccount
            // Buildings are requested only once user info has arrived, using the current pageNum,
            // which initLoad has set to 1.
            mViewModel.listAddedBuildings(pageNum)
        })

        registerObserver(BusinessCardBuildingBean::class.java).observe(this, Observer { t ->
            view!!.findViewById<EmptyLayout>(R.id.emptylayout).showView()
            view!!.findViewById<EmptyLayout>(R.id.emptylayout).onRefreshComplete()
            loadingMore = false
            // Page 1 replaces the rows and any later page appends; after a refresh, page 1's rows
            // replace the list, then loading more sets page 2 and adds its rows below.
            if (pageNum == 1) {
                data.clear()
            }
            data.addAll(t.brokerBusinessCardBuildings)
            mAdapter?.adaperNotifyDataSetChanged()

        })
        // Each id posted under this key is sent to addBuildings as a one-element list.
        LiveEventBus.get("buildingProjectId", String::class.java).observe(this, Observer { s ->
            var list = ArrayList<String>()
            list.add(s)
            mViewModel.addBuildings(list)
        })

    }

    fun initAdapter() {
        // Delete and pin actions from a row go straight to the view model with that row's building
        // id.
        mAdapter = object : BusinessCardBuidingAdapter(data) {
            override fun toMove(buildingProjectId: String) {
                mViewModel.deleteBuilding(buildingProjectId)
            }

            override fun toTop(buildingProjectId: String) {
                mViewModel.topBuilding(buildingProjectId)
            }

        }
        view!!.findViewById<RecyclerView>(R.id.mRecyclerView)
            .layoutManager = object : LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false) {
            // Returning false stops this list from scrolling vertically on its own.
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        view!!.findViewById<RecyclerView>(R.id.mRecyclerView).isScrollbarFadingEnabled
        view!!.findViewById<RecyclerView>(R.id.mRecyclerView)
            .adapter = mAdapter
    }

    fun initListener() {
        view!!.findViewById<RadiuImageView>(R.id.ivHeader).setOnClickListener {
            PictuseSelectorUtil.showSingle(thisFragment)
        }
        view!!.findViewById<ImageView>(R.id.ivEdit).setOnClickListener {
            startActivityToFragment(PersonalInformationFragment::class.java, null)
        }
        view!!.findViewById<ImageButton>(R.id.ibtnAdd).setOnClickListener {
            toBuildingHouseListFragment()
        }
        view!!.findViewById<TextView>(R.id.tvDoit).setOnClickListener {
            cardSendShare()
        }
        SoftKeyBoardListener.setListener(
            thisActivity,
            object : SoftKeyBoardListener.OnSoftKeyBoardChangeListener {
                // The account is saved only when it differs from the last known value, and text
                // containing Chinese characters is rejected with a hint instead of being saved.
                override fun keyBoardHide(height: Int) {
                    view!!.findViewById<EditText>(R.id.etWechatAccount).clearFocus()

                    if (wechatAccount != view!!.findViewById<EditText>(R.id.etWechatAccount).text.toString()) {
                        if (RexUtils.checkHaveChinese(view!!.findViewById<EditText>(R.id.etWechatAccount).text.toString())) {
                            toast("建议输入微信绑定的手机号，方便客户添加")
                        } else {
                            // The local value is updated before the request, so hiding the
                            // keyboard again with the same text sends nothing.
                            wechatAccount = view!!.findViewById<EditText>(R.id.etWechatAccount).text.toString()
                            mViewModel.updatewechataccount(view!!.findViewById<EditText>(R.id.etWechatAccount).text.toString())
                        }
                    }

                }

                override fun keyBoardShow(height: Int) {
                }
            })
    }

    fun initLoad() {
        view!!.findViewById<EmptyLayout>(R.id.emptylayout).showLoading()
        // Resetting to page 1 makes the building observer clear the list when the first page
        // arrives.
        pageNum = 1
        mViewModel.getBrokeruserInfo()
    }

    //跳转到楼盘列表
    @BehaviorClick(code = "jjy-0091")
    private fun toBuildingHouseListFragment() {
        var bundle = Bundle()
        // Passes the "isAddBulid" flag to the building list screen.
        bundle.putInt("isAddBulid", 1)
        startActivityToFragmentForResult(
            RouteNavigation.navigates("/customer/BuildingHouseListFragment").javaClass,
            bundle,
            REQUEST_CODE
        )
    }

    //跳转到名片分享，未添加楼盘时提示
    @BehaviorClick(code = "jjy-0277")
    private fun cardSendShare() {
        // Only rows that are already loaded are counted, so sharing is blocked until at least one
        // building is listed.
        if (data.size == 0) {
            toast("请先添加楼盘")
        } else {
            startActivityToFragment(CardSendShareFragment::class.java, null)
        }

    }

    override fun setCreatedLayoutViewId(): Int {
        return R.layout.mine_fragment_card_send
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    override fun showError(state: Int, msg: String) {
        // Undoes the increment made in onRefreshLoadMore; if loading page 3 fails, pageNum goes
        // back to 2, so the next load-more asks for page 3 again.
        if (loadingMore) {
            loadingMore = false
            if (pageNum > 1) pageNum--
        }
        // State 1 shows the error in the empty layout and any other state shows a toast.
        if (state == 1) {
            view!!.findViewById<EmptyLayout>(R.id.emptylayout).showError(msg)
        } else {
            toast(msg)
        }
    }

    override fun showSuccess(state: Int, msg: String) {
        when (state) {
            // State 1 shows the photo from localImgPath, which onActivityResult sets before
            // starting the upload.
            1 -> {
                view!!.findViewById<RadiuImageView>(R.id.ivHeader).setImageURI(Uri.fromFile(File(localImgPath)))

            }
            2 -> {
                // State 2 reloads the list from page 1, so the observer replaces all rows.
                pageNum = 1
                mViewModel.listAddedBuildings(pageNum)
            }
        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful picture-selector result is handled; the first selected item's upload
        // path is kept for showSuccess and sent to updatePersonalImage.
        if (resultCode == RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
            var result = PictureSelector.obtainMultipleResult(data)
            localImgPath = result[0].uploadPath()
            mViewModel.updatePersonalImage(File(localImgPath))
        }
    }
}
