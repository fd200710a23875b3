/*
 * Shows one user's published videos in a two-column grid, with a second "guess" grid that appears
 * only when that user has no works. initData reads the fragment arguments and builds both
 * adapters. It then either loads the draft box first (personal center) or requests page 1
 * directly; getDraft always ends in getData(true). Each page arrives through the WorkListBean
 * observer: on page 1 it resets both lists and puts the draft entry at index 0 of mListWork, then
 * fills them via setWork and setGuess. pageNum is shared state: getData sets it before each
 * request, and the observer, setGuess and showError read it to choose between resetting and
 * appending.
 */
package com.dalreria.broker.app.mine.ui.fragment

import android.Manifest
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager

import com.alibaba.android.arouter.launcher.ARouter
import com.jeremyliao.liveeventbus.LiveEventBus
import com.dalreria.broker.app.base.draftvideodb.DraftBean
import com.dalreria.broker.app.base.interfaces.OnLoadDraftListListener
import com.dalreria.broker.app.base.route.RouteNavigation
import com.dalreria.broker.app.base.services.VideoService
import com.dalreria.broker.app.base.ui.BaseFragment
import com.dalreria.broker.app.mine.R
import com.dalreria.broker.app.mine.adapter.WorkAdapter
import com.dalreria.broker.app.mine.interfaces.MineHomeRefreshImpl
import com.dalreria.broker.app.mine.mvvm.eneitys.WorkBean
import com.dalreria.broker.app.mine.mvvm.eneitys.WorkListBean
import com.dalreria.broker.app.mine.mvvm.model.WorkViewModel
import com.dalreria.broker.app.widget.EmptyLayout
import com.prinolor.app.lib.aop.Permissions
import com.prinolor.app.lib.refreshlayout.MaterialRefreshListener

import org.wcy.android.utils.RxActivityTool

class WorkFragment : BaseFragment<WorkViewModel>(), MineHomeRefreshImpl,
    WorkAdapter.WorkAdapterListener {

    /**
     * When non-null, this is re-added at index 0 of mListWork on every page-1 result, so positions
     * from the main adapter are offset by one.
     */
    var draftBean: WorkBean? = null
    /**
     * Set by the update events and cleared only when a page-1 result arrives, so onResume keeps
     * reloading until a refresh succeeds.
     */
    var isEventBusRefresh = false
    var isPersonalCenter = false
    private var mAdapter: WorkAdapter? = null
    lateinit var mAdapterLike: WorkAdapter
    /**
     * Holds the page last requested, not the page last received; showError decrements it when a
     * later page fails.
     */
    private var pageNum = 0
    private val mListLike: MutableList<WorkBean> = ArrayList()
    val mListWork: MutableList<WorkBean> = ArrayList()
    var viewEmptyLayout: Int = R.layout.mine_empty_work
    var otherBrokerUserId: String = ""
    /**
     * -1 means no delete is pending; otherwise it is an index into mListWork, draft entry
     * included.
     */
    var deletePosition = -1
    /**
     * When false, the guess section stays hidden even if guess items were returned.
     */
    var haveGuess = true
    /**
     * Both grids are filled from this one request. Example: after pages 1 and 2, getData(false)
     * asks for page 3; if that fails, showError puts pageNum back to 2 so the next load-more asks
     * for page 3 again.
     */
    fun getData(isRefresh: Boolean) {
        if (isRefresh) {
            pageNum = 1
        } else {
            pageNum++
        }
        viewModel?.brokercirclevideoalltypelist(otherBrokerUserId, pageNum, "0",0)
    }


    //获取草搞箱数据
    private fun getDraft() {
        val navigationService =
            RouteNavigation.navigatesService(VideoService::class.java)
        navigationService?.getDraftVideoList(object : OnLoadDraftListListener {
            // The entry records the draft count and the image path of the last draft in the list.
            // Both branches then call getData(true), so draftBean is settled before the page-1
            // list is rebuilt.
            override fun onLoadDraft(mList: List<DraftBean>?) {
                if (mList.isNullOrEmpty()) {
                    draftBean = null
                } else {
                    draftBean = WorkBean(
                        true,
                        mList.size,
                        mList[mList.size - 1].imagePath
                    )
                }
                getData(true)
            }

            // Loading continues after a failure; draftBean keeps whatever value it had before.
            override fun onLoadDraftError(errorStr: String?) {
                toast("获取失败")
                getData(true)
            }
        }
        )
    }

    /**
     * onRefresh is empty, so this grid fetches only on load-more. Mode 3 is later kept or swapped
     * for 0 by the observer, depending on isLastPage.
     */
    private fun initWorkEl() {
        findViewById<EmptyLayout>(R.id.workEl).listView
            ?.layoutManager = GridLayoutManager(context, 2)
        findViewById<EmptyLayout>(R.id.workEl).setAdapter(mAdapter)
        findViewById<EmptyLayout>(R.id.workEl).setErrorClickListener {
            getData(true)
        }
        findViewById<EmptyLayout>(R.id.workEl).setView_empty_layout(viewEmptyLayout)
        findViewById<EmptyLayout>(R.id.workEl).setMode(3)
        findViewById<EmptyLayout>(R.id.workEl).setOnRefreshListener(object : MaterialRefreshListener {
                override fun onRefresh() {

                }

                override fun onRefreshLoadMore() {
                    onListLodingMore()
                }
            }
        )
    }

    /**
     * Reloads only after an update event. In the personal center the draft box is re-read first,
     * because getDraft itself calls getData(true).
     */
    override fun onResume() {
        super.onResume()
        //收到作品或草稿箱更新事件后重新加载
        if (isEventBusRefresh){
            if (isPersonalCenter) getDraft() else getData(true)
        }
    }
    companion object {
        @JvmOverloads
        fun getFragment(otherBrokerUserId: String, viewEmptyLayout: Int, haveGuess:Boolean = true): WorkFragment {
            val bundle = Bundle()
            val recommendFragment = WorkFragment()
            bundle.putString("otherBrokerUserId", otherBrokerUserId)
            bundle.putInt("viewEmptyLayout", viewEmptyLayout)
            bundle.putBoolean("haveGuess", haveGuess)
            recommendFragment.arguments = bundle
            return recommendFragment
        }

        /**
         * Only isPersonalCenter is set, so otherBrokerUserId stays "" and initData falls back to
         * the default empty layout.
         */
        fun getFragment(isPersonalCenter: Boolean): WorkFragment {
            val bundle = Bundle()
            val recommendFragment = WorkFragment()
            bundle.putBoolean("isPersonalCenter", isPersonalCenter)
            recommendFragment.arguments = bundle
            return recommendFragment
        }
    }

    /**
     * Load-more here also pages the main request, because guess items come in the same response.
     */
    private fun initWorkElLike() {
        findViewById<EmptyLayout>(R.id.workElLike).listView
            ?.layoutManager = GridLayoutManager(context, 2)
        findViewById<EmptyLayout>(R.id.workElLike).setAdapter(mAdapterLike)
        findViewById<EmptyLayout>(R.id.workElLike).setErrorClickListener {
            getData(true)
        }
        findViewById<EmptyLayout>(R.id.workElLike).setMode(3)
        findViewById<EmptyLayout>(R.id.workElLike).setOnRefreshListener(object : MaterialRefreshListener {
            override fun onRefresh() {

            }

            override fun onRefreshLoadMore() {
                onListLodingMore()
            }
        }
        )
    }

    override fun initData() {
        super.initData()
        // Every argument has a fallback, so missing arguments leave the field defaults in place.
        arguments?.let { haveGuess = it.getBoolean("haveGuess", true) }
        arguments?.let { isPersonalCenter = it.getBoolean("isPersonalCenter") }
        arguments?.getString("otherBrokerUserId")?.let { otherBrokerUserId = it }
        arguments?.let { viewEmptyLayout = it.getInt("viewEmptyLayout", R.layout.mine_empty_work) }
        // The main adapter reports clicks to this fragment's own toVideo, toDraft and onDelete.
        mAdapter = WorkAdapter(isPersonalCenter, mListWork)
        mAdapter?.mListener = this

        initWorkEl()

        mAdapterLike = WorkAdapter(false, mListLike)
        // The guess list never holds a draft entry, so the adapter position maps directly to the
        // id array. Draft and delete actions are ignored here.
        mAdapterLike.mListener = (object : WorkAdapter.WorkAdapterListener{
            override fun toVideo(id: String, position: Int) {
                Log.i("RecommendFragment", "点击了")
                val bundle = Bundle()
                bundle.putStringArray("video_id_array", mListLike.map{it.brokerCircleVideoId}.toTypedArray())
                bundle.putInt("video_current_pos", position)
                bundle.putBoolean("is_from_personal", !isPersonalCenter)
                RouteNavigation.navigates("/video/video_details", bundle)
            }

            override fun toDraft() {

            }

            override fun onDelete(id: String, position: Int) {

            }
        })
        initWorkElLike()

        if (isPersonalCenter) {
            getDraft()
        } else {
            getData(true)
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            else -> {
            }
        }
    }
    override fun isStatusBarDarkFont(): Boolean {
        return false
    }

    /**
     * Appends to mListLike, clearing it first when pageNum is 1. With an empty result it shows the
     * empty view only if nothing has been loaded so far.
     */
    private fun setGuess(list: List<WorkBean>?) {
        if (pageNum == 1) {
            mListLike.clear()
        }

        if (list.isNullOrEmpty()) {
            if (mListLike.isEmpty()) {
                findViewById<EmptyLayout>(R.id.workElLike).showEmpty()
            } else {
                findViewById<EmptyLayout>(R.id.workElLike).showView()
            }
        } else {
            mListLike.addAll(list)
            mAdapterLike.adaperNotifyDataSetChanged()
            findViewById<EmptyLayout>(R.id.workElLike).showView()
        }
    }

    /**
     * Only appends; on page 1 the observer has already cleared the list. The empty message depends
     * on the mode: in the personal center, tapping the image opens video recording; otherwise the
     * retry text is hidden. The adapter is notified again at the end on every path.
     */
    private fun setWork(list: List<WorkBean>?) {
        if (list.isNullOrEmpty()) {
            if (mListWork.isEmpty()) {
                if (isPersonalCenter) {
                    findViewById<EmptyLayout>(R.id.workEl).showEmpty("发布第一个作品，获得更多合作机会")
                    val view =
                        findViewById<EmptyLayout>(R.id.workEl).findViewById<ImageView>(R.id.emptyIv)
                    view?.setOnClickListener {
                        startVideoRecord()
                    }
                } else {
                    findViewById<EmptyLayout>(R.id.workEl).showEmpty("他还没发布任何作品呢~")
                    val view =
                        findViewById<EmptyLayout>(R.id.workEl).findViewById<TextView>(R.id.textretry)
                    view?.visibility = View.GONE
                }
            } else {
                findViewById<EmptyLayout>(R.id.workEl).showView()
            }
        } else {
            mListWork.addAll(list)
            mAdapter?.adaperNotifyDataSetChanged()
            findViewById<EmptyLayout>(R.id.workEl).showView()
        }

        mAdapter?.adaperNotifyDataSetChanged()
    }
    override fun setCreatedLayoutViewId(): Int {
        return R.layout.mine_fragment_work
    }

    override fun dataObserver() {
        // Both events only set the flag. The reload waits for onResume, so updates made on other
        // screens are fetched when the user comes back.
        LiveEventBus.get("my_pro_update", String::class.java).observe(this){
            isEventBusRefresh = true
        }
        LiveEventBus.get("draft_box_update", String::class.java).observe(this){
            isEventBusRefresh = true
        }
        getLiveData(WorkListBean::class.java).observe(this) { it ->
            findViewById<EmptyLayout>(R.id.workElLike).onRefreshComplete()
            findViewById<EmptyLayout>(R.id.workEl).onRefreshComplete()
            // Mode 0 on the last page stops further load-more on both grids.
            findViewById<EmptyLayout>(R.id.workElLike).setMode(
                if (it.isLastPage) 0 else 3
            )
           findViewById<EmptyLayout>(R.id.workEl).setMode(
                if (it.isLastPage) 0 else 3
            )

            // The order matters: clear, then add the draft, then setWork appends. The draft
            // therefore stays first. Example: a draft and 4 videos give mListWork 5 entries, with
            // the draft at 0.
            if (pageNum == 1) {
                isEventBusRefresh = false
                mListWork.clear()
                draftBean?.let { it1 -> mListWork.add(it1) }
                mListLike.clear()

            }
            setWork(it.brokerCircleVideoList)
            // A present draft makes mListWork non-empty, so guess items are then not loaded.
            if (mListWork.isEmpty()) {
                setGuess(it.guessBrokerCircleVideoList)
            }
            // The title and the guess grid use complementary conditions. Both show only when there
            // are no works, at least one guess item, and haveGuess is true.
            findViewById<TextView>(R.id.TvGuess).visibility = if (mListWork.isEmpty() && mListLike.size > 0 && haveGuess) View.VISIBLE else View.GONE
            findViewById<EmptyLayout>(R.id.workElLike).visibility = if (mListWork.isNotEmpty() || mListLike.size <= 0 || !haveGuess) View.GONE else View.VISIBLE
        }
    }

    /**
     * State 4 clears the pending delete. State 1 on page 1 shows the error view and hides the
     * guess section. On later pages it keeps the loaded items and rolls pageNum back.
     */
    override fun showError(state: Int, msg: String) {
        super.showError(state, msg)
        when (state) {
            4 ->{
                deletePosition = -1
                toast(msg)
            }
            1 -> {
                if (pageNum == 1) {
                    findViewById<EmptyLayout>(R.id.workEl).showError("加载错误")
                    findViewById<TextView>(R.id.TvGuess).visibility = View.GONE
                    findViewById<EmptyLayout>(R.id.workElLike).visibility = View.GONE
                } else {
                    toast(msg)
                    findViewById<EmptyLayout>(R.id.workElLike).onRefreshComplete()
                    findViewById<EmptyLayout>(R.id.workEl).onRefreshComplete()
                    pageNum--
                }
            }
        }
    }

    /**
     * State 3 removes the row saved by onDelete. If that empties the list, page 1 is reloaded so
     * the empty or guess view can appear.
     */
    override fun showSuccess(state: Int, msg: String) {
        super.showSuccess(state, msg)
        when (state) {
            3 ->{
                if (deletePosition != -1){
                    mListWork.removeAt(deletePosition)
                    deletePosition = -1
                    if (mListWork.isEmpty()){
                        getData(true)
                    }else {
                        mAdapter?.adaperNotifyDataSetChanged()
                    }
                }

            }
        }
    }

    override fun onListRefresh() {
        getData(true)

    }

    override fun onListLodingMore() {
        getData(false)
    }
    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun toDraft() {
        //跳转草搞箱
        startActivityToFragment(DraftBoxFragment::class.java,null)
    }

    /**
     * Strips the draft entry so ids and position match the real videos. Example: [draft, A, B]
     * with position 2 gives ids [A, B] and position 1.
     */
    override fun toVideo(id: String, position: Int) {
        val bundle = Bundle()
        val list = mListWork.map{it.brokerCircleVideoId}.toMutableList()
        var pos = position
        // 首项为草稿箱入口，不计入视频列表
        if (draftBean != null){
            list.removeAt(0)
            pos--
        }
        bundle.putStringArray("video_id_array", list.toTypedArray())
        bundle.putInt("video_current_pos", pos)
        bundle.putBoolean("is_from_personal", !isPersonalCenter)
        RouteNavigation.navigates("/video/video_details", bundle)
    }

    /**
     * The row stays in the list until showSuccess reports state 3 for this request.
     */
    override fun onDelete(id: String, position: Int) {
        deletePosition = position
        viewModel.removebrokercirclevideo(id)

    }

    /**
     * Reached from the empty-state image in setWork. It opens the recording route with the current
     * activity as the navigation context.
     */
    @Permissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE, rejectExecute = false)
    fun startVideoRecord(){
        ARouter.getInstance().build("/playerlib/video_record").navigation(
            RxActivityTool.currentActivity()
        )
    }
}
