/*
 * Binds hot-event rows with a title, project name, cover image, status label and, for statuses "1"
 * and "2", a live day/hour/minute countdown toward startTimeStamp. Timers go into
 * countDownCounters keyed by the hash code of the row's clock layout. Because of this, rebinding a
 * recycled row cancels that view's earlier timer before a new one starts, and cancelAllTimers
 * stops each stored timer. A row click opens a web page when processActivityType is 0; otherwise
 * it starts ActDetailNewFragment with the activity id and type.
 */
package com.dalreria.broker.app.home.adapter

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
import com.dalreria.broker.app.home.R
import com.dalreria.broker.app.home.emum.HotEventsType
import com.dalreria.broker.app.home.mvvm.eneitys.HotEventsListBean
import com.dalreria.broker.app.home.ui.ActDetailNewFragment
import com.dalreria.broker.app.home.utils.BehaviorBundleUtil
import com.dalreria.broker.app.home.utils.RoundedCornersTransform
import com.dalreria.comm.library.utils.WebViewLoad
import com.prinolor.app.lib.refreshlayout.CommonRecyclerAdapter
import com.prinolor.app.lib.refreshlayout.ViewRecyclerHolder

import org.wcy.android.utils.ForPxTp
import org.wcy.android.utils.RxFragmentUtil

/**
 * @Description：热门活动listview
 */
class HotEventsAdapter(data: List<HotEventsListBean>) :
    CommonRecyclerAdapter<HotEventsListBean>(R.layout.home_item_hotevents, data) {


    /**
     * When set, the click handler starts from BehaviorBundleUtil.getBundle with this code instead
     * of an empty Bundle.
     */
    var actDetailBehaviorCode: String? = null //活动详情上个界面的code

    /**
     * Keyed by the hash code of each row's ll_time view; a rebind replaces the entry, and entries
     * stay stored after they are cancelled.
     */
    private val countDownCounters = SparseArray<CountDownTimer>()

    //时间转化为string
    internal fun dateToString(time: Long): String {
        // Splits a millisecond duration into day, hour and minute fields joined by ":", using
        // seconds only for rounding; e.g. 90061000 ms gives day 1, hour 1, minute 1, so the result
        // is "01:01:01".
        val day = time / (24 * 60 * 60 * 1000).toLong()
        val hour = time % (24 * 60 * 60 * 1000) / (60 * 60 * 1000)
        var minute = time % (60 * 60 * 1000) / (60 * 1000)
        val second = time % (60 * 1000) / 1000
        val dayStr = if (day < 10) "0$day" else java.lang.Long.toString(day)
        val hourStr = if (hour < 10) "0$hour" else java.lang.Long.toString(hour)
        // Under an hour with minute at most 58, the minute is rounded up: 125000 ms gives minute 2
        // and second 5, shown as "03". Exactly 0 ms sets the minute to -1 and back to 0, shown as
        // "00". A minute of 59 is left unchanged.
        if (day <= 0 && hour <= 0 && minute <= 58) {
            //不足一小时时分钟向上取整，剩余为零时显示00
            if (minute <= 0 && second <= 0) {
                minute = -1
            }
            minute += 1
        }
        Log.i("fadsfasfdsaf", second.toString())
        val minuteStr = if (minute < 10) "0$minute" else java.lang.Long.toString(minute)
        return "$dayStr:$hourStr:$minuteStr"
    }

    /**
     * 取消所有倒计时任务
     */
    fun cancelAllTimers() {
        var cdt: CountDownTimer?
        val length = countDownCounters.size()
        // Walks the array by index through keyAt and cancels each timer without removing it.
        for (i in 0 until length) {
            cdt = countDownCounters[countDownCounters.keyAt(i)]
            cdt?.cancel()
        }
    }

    override fun convert(holder: ViewRecyclerHolder?, bean: HotEventsListBean?) {
        holder?.apply {
            val ivContent = getView(R.id.image_content) as ImageView
            val tvTitle = getView(R.id.tv_title) as TextView //活动名称
            val tvMessage = getView(R.id.tv_message) as TextView
            val tvSure = getView(R.id.tv_sure) as TextView //活动状态
            val tvTime = getView(R.id.tv_time) as TextView //时间
            val ll_money = getView(R.id.ll_money) as LinearLayout //总额和参与人数
            val tv_join = getView(R.id.tv_join) as TextView//参与人数
            val tv_money = getView(R.id.tv_money) as TextView//总额
            val llTime = getView(R.id.ll_time) as LinearLayout //时钟
            val tv_day = getView(R.id.tv_day) as TextView  //时钟
            val tv_hour = getView(R.id.tv_hour) as TextView //时钟
            val tv_minute = getView(R.id.tv_minute) as TextView //时钟
            val tvBuildingProjectName = getView(R.id.tvBuildingProjectName) as TextView
            bean?.apply {
                tvTitle.text = activityName//设置数据
                tvBuildingProjectName.text = buildingProjectName

                // A type other than 0 shows the bonus total and participant count. Type 0 shows
                // the project name in tvMessage instead and makes tvBuildingProjectName INVISIBLE,
                // so it still takes up its space.
                if (processActivityType != 0) {
                    tvMessage.visibility = View.GONE
                    tvBuildingProjectName.visibility = View.VISIBLE
                    ll_money.visibility = View.VISIBLE
                    tv_money.text = totalBonus
                    tv_join.visibility = View.VISIBLE
                    tv_join.text = "已参与：${participantNum}人"
                } else {
                    tvBuildingProjectName.visibility = View.INVISIBLE
                    tvMessage.visibility = View.VISIBLE
                    ll_money.visibility = View.GONE
                    tv_join.visibility = View.GONE
                }

                tvTime.text = "时间：$startTime" + "-" + activityExpirationTime
                tvMessage.text = buildingProjectName

                val transformation = RoundedCornersTransform(f(), ForPxTp.dip2px(f(), 5f).toFloat())
                transformation.setNeedCorner(true, true, false, false)
                // The same placeholder shows while the image loads and when it fails.
                val options = RequestOptions().transform(transformation)
                    .placeholder(R.mipmap.img_placeholder)
                    .error(R.mipmap.img_placeholder)
                Glide.with(f())
                    .load(activityCoverUrl)
                    .apply(options)
                    .into(ivContent)

                // HotEventsType maps actualActivityStatus to the label text, the text size in sp
                // and, for non-counting statuses, the background.
                val hotEventsType = HotEventsType.getType(actualActivityStatus)
                tvSure.text = hotEventsType.statusStr
                tvSure.setTextSize(TypedValue.COMPLEX_UNIT_SP, hotEventsType.size.toFloat())

                if (actualActivityStatus == "1" || actualActivityStatus == "2") {//计时
                    llTime.visibility = View.VISIBLE
                    tvSure.setBackgroundResource(R.drawable.common_solid_white_b_bg)

                    val now = System.currentTimeMillis()
                    //倒计时判断
                    var countDownCounter = countDownCounters.get(llTime.hashCode())

                    if (countDownCounter != null) {
                        countDownCounter!!.cancel()
                    }
                    // startTimeStamp is in seconds and is force-unwrapped, so rows with status "1"
                    // or "2" must carry it. If the start has already passed, the value is zero or
                    // negative, and CountDownTimer calls onFinish at once, showing 00.
                    val millisInFuturn: Long = this.startTimeStamp!! * 1000 - now
                    countDownCounter = object : CountDownTimer(millisInFuturn, 1000) {
                        override fun onTick(millisUntilFinished: Long) {//间隔１秒
                            // Runs about once a second; the three parts from dateToString fill the
                            // day, hour and minute boxes in that order.
                            val time = dateToString(millisUntilFinished).split(":")
                            tv_day.text = time.get(0)
                            tv_hour.text = time.get(1)
                            tv_minute.text = time.get(2)

                        }

                        override fun onFinish() {//结束了
                            tv_day.text = "00"
                            tv_hour.text = "00"
                            tv_minute.text = "00"
                            countDownCounter?.cancel()
                        }
                    }.start()
                    //将计算器放进去
                    countDownCounters.put(llTime.hashCode(), countDownCounter)
                } else {//其他状态隐藏时钟
                    llTime.visibility = View.GONE
                    tvSure.setBackgroundResource(hotEventsType.bg)
                }

                itemView.setOnClickListener {
                    if (processActivityType == 0) {
                        WebViewLoad.load(getInvolvedNowURL)
                    } else {
                        // The bundle starts empty unless a behavior code was set; the activity id
                        // and type are added in both cases.
                        var bundle: Bundle? = Bundle()
                        if (actDetailBehaviorCode != null) {
                            bundle = BehaviorBundleUtil.getBundle(actDetailBehaviorCode!!)
                        }
                        bundle!!.putString("processActivityId", processActivityId)
                        bundle!!.putInt("processActivityType", processActivityType)
                        RxFragmentUtil.startFragment(
                            f(),
                            ActDetailNewFragment::class.java,
                            bundle
                        )
                    }
                }
            }
        }
    }

    fun setActDetailBehavior(actDetailBehaviorCode: String) {
        this.actDetailBehaviorCode = actDetailBehaviorCode
    }
}
