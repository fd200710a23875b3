/*
 * Shows a paged list of activity cards for the broker identified by the otherBrokerUserId
 * argument. getData sets the page number and asks WorkViewModel for data. The WorkListBean
 * observer clears the list on page one and passes the result to setList, which appends it and
 * switches the EmptyLayout between content and the empty state. Refresh and load-more requests
 * arrive as LiveEventBus events. Cards with status 1 or 2 run a per-row CountDownTimer, which is
 * kept in countDownCounters and cancelled when the view is destroyed.
 */
package com.dalreria.broker.app.mine.ui.fragment

import android.os.Bundle
import android.os.CountDownTimer
import android.util.Log
import android.util.SparseArray
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.jeremyliao.liveeventbus.LiveEventBus
import com.dalreria.broker.app.base.route.RouteNavigation
import com.dalreria.broker.app.base.ui.BaseFragment
import com.dalreria.broker.app.mine.R
import com.dalreria.broker.app.mine.mvvm.eneitys.HotEventsListBean
import com.dalreria.broker.app.mine.mvvm.eneitys.HotEventsType
import com.dalreria.broker.app.mine.mvvm.eneitys.WorkListBean
import com.dalreria.broker.app.mine.mvvm.model.WorkViewModel
import com.dalreria.broker.app.mine.util.RoundedCornersTransform
import com.dalreria.broker.app.widget.EmptyLayout
import com.dalreria.comm.library.utils.WebViewLoad
import com.prinolor.app.lib.refreshlayout.CommonRecyclerAdapter
import com.prinolor.app.lib.refreshlayout.ViewRecyclerHolder
import org.wcy.android.utils.ForPxTp

class ActivityFragment : BaseFragment<WorkViewModel>() {
    /**
     * Stays empty unless initView finds the argument. It is sent unchanged with every request.
     */
    private var otherBrokerUserId: String = ""
    private lateinit var mAdapter: CommonRecyclerAdapter<HotEventsListBean>
    /**
     * Running timers are keyed by the hash code of each row's time container, so a rebound row
     * replaces its timer rather than adding another.
     */
    private val countDownCounters = SparseArray<CountDownTimer>()
    private var actDetailBehaviorCode: String? = null
    fun setOtherBrokerUserId(otherBrokerUserId: String) {
        this.otherBrokerUserId = otherBrokerUserId
    }

    fun getOtherBrokerUserId(): String {
        return otherBrokerUserId
    }

    /**
     * Holds the page of the last request. getData changes it before requesting, so the observer
     * reads the page the result belongs to.
     */
    private var pageNum = 1
    private val mList = ArrayList<HotEventsListBean>()

    /**
     * Splits the remaining milliseconds into zero-padded day:hour:minute. With under 59 minutes
     * left, the minute is rounded up: 125000 ms (2 min 5 s) gives 00:00:03 and 30000 ms gives
     * 00:00:01, while 500 ms takes the -1 then ++ path and gives 00:00:00. With an hour or more
     * left, it truncates: 90061000 ms gives 01:01:01. A day count of 10 or more is not padded.
     */
    fun dateToString(time: Long): String {
        //计算天数
        var day = time / (24 * 60 * 60 * 1000)
        //计算小时
        var hour = time % (24 * 60 * 60 * 1000) / (60 * 60 * 1000)
        //计算分钟
        var minute = time % (60 * 60 * 1000) / (60 * 1000)
        //计算秒
        val second = time % (60 * 1000) / 1000
        val d = if (day < 10) "0$day" else day
        val h = if (hour < 10) "0$hour" else hour
        if (day <= 0 && hour <= 0 && minute <= 58) {
            if (minute <= 0 && second <= 0) {
                minute = -1;
            }
            minute++
        }
        Log.i("fadsfasfdsaf", second.toString())
        val m = if (minute < 10) "0$minute" else minute
        return "$d:$h:$m"
    }

    private fun initEmptyLayout() {
        // Runs after mAdapter is assigned, because the EmptyLayout is bound to that adapter. A
        // click on the error state only shows a toast.
        view!!.findViewById<EmptyLayout>(R.id.emptylayout).setPadding(ForPxTp.dip2px(context, 4F), 0, 0, 0)
        view!!.findViewById<EmptyLayout>(R.id.emptylayout).setAdapter(mAdapter)
        view!!.findViewById<EmptyLayout>(R.id.emptylayout).setErrorClickListener { view: View? -> toast("重新加载列表") }
    }

    /**
     * Appends a non-empty page and shows the content. A null or empty page shows the empty state
     * only when nothing is loaded yet, so running out of pages keeps the existing rows on screen.
     */
    private fun setList(list: List<HotEventsListBean>?) {
        if (list != null && !list.isEmpty()) {
            mList.addAll(list)
            mAdapter.adaperNotifyDataSetChanged()
            view!!.findViewById<EmptyLayout>(R.id.emptylayout).showView()
        } else {
            if (mList.isEmpty()) {
                view!!.findViewById<EmptyLayout>(R.id.emptylayout).showEmpty("暂无收藏")
            } else {
                view!!.findViewById<EmptyLayout>(R.id.emptylayout).showView()
            }
        }
    }

    override fun setCreatedLayoutViewId(): Int {
        return R.layout.mine_fragment_emptylayout
    }

    override fun initView() {
        super.initView()
        // Reads the id stored by getFragment. It must be set before getData is called at the end
        // of this method.
        if (arguments != null) {
            val otherBrokerUserId = arguments?.getString("otherBrokerUserId")
            if (otherBrokerUserId != null) {
                setOtherBrokerUserId(otherBrokerUserId)
            }
        }
        // The adapter holds mList by reference, so setList and the observer's clear change what
        // the adapter shows.
        mAdapter = object : CommonRecyclerAdapter<HotEventsListBean>(thisContext, mList, R.layout.mine_item_hotevents) {
            override fun convert(holder: ViewRecyclerHolder?, bean: HotEventsListBean?) {
                if (holder == null) return
                val imageContent = holder.getView(R.id.image_content) as ImageView
                val tvTitle = holder.getView(R.id.tv_title) as TextView
                val tvMessage = holder.getView(R.id.tv_message) as TextView
                val tvSure = holder.getView(R.id.tv_sure) as TextView
                val tvTime = holder.getView(R.id.tv_time) as TextView
                val llMoney = holder.getView(R.id.ll_money) as LinearLayout
                val tvJoin = holder.getView(R.id.tv_join) as TextView
                val tvMoney = holder.getView(R.id.tv_money) as TextView
                val llTime = holder.getView(R.id.ll_time) as LinearLayout
                val tvDay = holder.getView(R.id.tv_day) as TextView
                val tvHour = holder.getView(R.id.tv_hour) as TextView
                val tvMinute = holder.getView(R.id.tv_minute) as TextView
                val tvBuildingProjectName = holder.getView(R.id.tvBuildingProjectName) as TextView
                bean?.apply {
                    tvTitle.text = activityName
                    tvBuildingProjectName.text = buildingProjectName;
                    // A nonzero processActivityType shows the project name, bonus and participant
                    // count. Zero hides those and shows the message line instead, leaving the
                    // project name INVISIBLE so it still takes up its space.
                    if (processActivityType != 0) {
                        tvMessage.visibility = View.GONE
                        tvBuildingProjectName.visibility = View.VISIBLE;
                        llMoney.visibility = View.VISIBLE
                        tvMoney.text = totalBonus
                        tvJoin.visibility = View.VISIBLE
                        tvJoin.text = "已参与：" + participantNum + "人"
                    } else {
                        tvBuildingProjectName.visibility = View.INVISIBLE;
                        tvMessage.visibility = View.VISIBLE
                        llMoney.visibility = View.GONE
                        tvJoin.visibility = View.GONE
                    }
                    tvTime.text = "时间：$startTime-$activityExpirationTime"
                    tvMessage.text = buildingProjectName
                    // Loads the cover image with a 5 dp radius converted to pixels, with only the
                    // first two corner flags on. The placeholder is also shown when loading fails.
                    val transform = RoundedCornersTransform(obtainContext(), ForPxTp.dip2px(obtainContext(), 5F))
                    transform.setNeedCorner(true, true, false, false)
                    val options = RequestOptions().transform(transform)
                            .placeholder(R.mipmap.img_placeholder)
                            .error(R.mipmap.img_placeholder)
                    Glide.with(obtainContext()).load(activityCoverUrl).apply(options).into(imageContent)
                    var str: String? = null
                    var bg = 0
                    var size = 0f
                    // The label text, background and text size come from the HotEventsType for the
                    // status string.
                    val type = HotEventsType.getType(actualActivityStatus)
                    str = type!!.statusStr
                    bg = type.bg
                    size = type.size
                    tvSure.text = str
                    tvSure.setTextSize(TypedValue.COMPLEX_UNIT_SP, size)
                    // Statuses "1" and "2" show a countdown to startTimeStamp with a blue label.
                    // Any other status hides the countdown and uses the type's background.
                    if (actualActivityStatus == "1" || actualActivityStatus == "2") {
                        llTime.visibility = View.VISIBLE
                        tvSure.setBackgroundResource(R.drawable.common_solid_blue_bg)
                        val currentTime = System.currentTimeMillis()
                        // Cancels the timer left on this recycled row before a new one starts.
                        var timer = countDownCounters[llTime.hashCode()]
                        timer?.cancel()
                        // startTimeStamp is multiplied by 1000 so it can be compared with
                        // currentTimeMillis. If the start has already passed, waiting is not
                        // positive, so the timer goes straight to onFinish and shows 00 in all
                        // three fields.
                        val startTimeStamp1 = startTimeStamp * 1000
                        val waiting = startTimeStamp1 - currentTime
                        timer = object : CountDownTimer(waiting, 1000) {
                            override fun onTick(millisUntilFinished: Long) {
                                // dateToString always returns three colon-separated parts, so
                                // these indices are in range.
                                val time = dateToString(millisUntilFinished).split(":")
                                val day = time[0]
                                val hour = time[1]
                                val minute = time[2]
                                tvDay.text = day
                                tvHour.text = hour
                                tvMinute.text = minute
                            }

                            override fun onFinish() {
                                tvDay.text = "00"
                                tvHour.text = "00"
                                tvMinute.text = "00"
                                timer?.cancel()
                            }
                        }
                        timer.start()
                        countDownCounters.put(llTime.hashCode(), timer)
                    } else {
                        llTime.visibility = View.GONE
                        tvSure.setBackgroundResource(bg)
                    }
                    // Type 0 opens getInvolvedNowURL in a web view. Any other type opens the
                    // /home/ActDetailNewFragment route with the activity id and type in the
                    // bundle.
                    holder.itemView.setOnClickListener {
                        if (processActivityType == 0) {
                            WebViewLoad.load(getInvolvedNowURL)
                        } else {
                            val bundle = Bundle()
                            bundle.putString("processActivityId", processActivityId)
                            bundle.putInt("processActivityType", processActivityType)
                            startActivityToFragment(RouteNavigation.navigates("/home/ActDetailNewFragment").javaClass, bundle)
                        }
                    }
                }
            }
        }
        initEmptyLayout()
        getData(true)
    }

    /**
     * Cancels every stored timer by walking the SparseArray by index. The entries stay in place
     * until onDestroyView clears them.
     */
    fun cancelAllTimers() {
        var i = 0
        val len = countDownCounters.size()
        while (i < len) {
            val cdt = countDownCounters[countDownCounters.keyAt(i)]
            cdt?.cancel()
            i++
        }
    }

    override fun dataObserver() {
        //个人主页 活动
        registerObserver(WorkListBean::class.java).observe(this, {
            if (pageNum == 1) {
                mList.clear()
            }
            setList(it.brokerCircleHomepageProcessActivityList)
        })
        //  个人更新中心请求
        LiveEventBus.get<Any>("refreshMine").observe(this, {
            getData(true)
        })
        //  个人更新中心请求更多
        LiveEventBus.get<Any>("refreshMineMore").observe(this, {
            getData(false)
        })
    }

    /**
     * Stops the timers before the views are torn down, so no tick writes to detached TextViews.
     */
    override fun onDestroyView() {
        cancelAllTimers()
        countDownCounters.clear()
        super.onDestroyView()
    }

    fun getActDetailBehaviorCode(): String? {
        return actDetailBehaviorCode
    }

    fun setActDetailBehaviorCode(actDetailBehaviorCode: String?) {
        this.actDetailBehaviorCode = actDetailBehaviorCode
    }

    fun getData(isRefresh: Boolean) {
        // A refresh resets pageNum to 1; otherwise it moves to the next page. The user id, the
        // page and two fixed values are then sent to the view model.
        if (isRefresh) pageNum = 1 else pageNum++
        mViewModel.brokercirclevideoalltypelist(otherBrokerUserId, pageNum, "4", 0)
    }

    companion object {
        /**
         * Stores the user id under the key that initView reads.
         */
        fun getFragment(otherBrokerUserId: String): ActivityFragment {
            val bundle = Bundle()
            val fragment = ActivityFragment()
            bundle.putString("otherBrokerUserId", otherBrokerUserId)
            fragment.arguments = bundle
            return fragment
        }
    }
}
