package com.dalreria.broker.app.message.ui.fragment.message

import com.chad.library.adapter.base.BaseQuickAdapter
import com.jeremyliao.liveeventbus.LiveEventBus
import com.dalreria.broker.app.base.route.RouteNavigation
import com.dalreria.broker.app.base.services.MineService
import com.dalreria.broker.app.base.ui.BaseFragment
import com.dalreria.broker.app.message.R
import com.dalreria.broker.app.message.adapter.MessageListAdapter
import com.dalreria.broker.app.message.mvvm.eneitys.MessageListBean
import com.dalreria.broker.app.message.mvvm.eneitys.NoticeMessageBean
import com.dalreria.broker.app.message.mvvm.model.MessageListModel
import com.dalreria.broker.app.message.utils.AttributeInterface
import com.prinolor.app.lib.refreshlayout.MaterialRefreshListener
import kotlinx.android.synthetic.main.message_fragment_message_list.*

class MessageListFragment : BaseFragment<MessageListModel>() {

    lateinit var mAdapter: MessageListAdapter

    private fun getMessageListData() {
        viewModel.getNoticeMessagelist()
    }

    /**
     * 消息列表
     */
    private fun initRecyclerview() {
        //标题列表
        val typeArray = resources.getStringArray(R.array.message_title_type)
        val typeList = ArrayList<MessageListBean>()
        typeArray.forEach {
            val messageListbean = MessageListBean()
            messageListbean.title = it
            // These literal titles must match the entries in message_title_type exactly. The same
            // strings are matched again in the click handler and in dataObserver, so renaming an
            // entry breaks its icon, its navigation and its data together. A title with no match
            // keeps the default imageId.
            when (it) {
                "佣金进度提醒" ->   messageListbean.imageId = R.mipmap.message_plan
                "反馈/回复" ->      messageListbean.imageId = R.mipmap.message_feedback
                "举报处理结果" ->    messageListbean.imageId = R.mipmap.message_report
                "到期提醒" ->       messageListbean.imageId = R.mipmap.message_dq
                "分配提醒" ->       messageListbean.imageId = R.mipmap.message_fp
                "汇金小秘书" ->     messageListbean.imageId = R.mipmap.message_secretary
                "系统消息" ->       messageListbean.imageId = R.mipmap.message_system_notification
                "访客消息" ->       messageListbean.imageId = R.mipmap.message_visitor
                "零钱消息" ->       messageListbean.imageId = R.mipmap.message_small_change
            }
            typeList.add(messageListbean)
        }
        // Rows come only from the string array and are built once. Later responses only update
        // fields on these beans and never add or remove rows.
        mAdapter = MessageListAdapter(typeList)
        emptylayout.setMode(2)
        emptylayout.setAdapter(mAdapter)
        emptylayout.notifyDataSetChanged()
    }

    /**
     * 注册点击、刷新及事件监听
     */
    private fun registerListener() {
        // mAdapter is lateinit and assigned in initRecyclerview, so that must run before this.
        // initPage keeps that order.
        mAdapter.setOnItemClickListener { adapter: BaseQuickAdapter<*, *>, _, position: Int ->
            val messageListBean = adapter.getItem(position) as MessageListBean
            when (messageListBean.title) {
                "佣金进度提醒" -> {
                    RouteNavigation.navigatesService(MineService::class.java).commission()
                }
                "反馈/回复" -> {
                    startActivityToFragment(FeedbackHistoricalFragment::class.java, null)
                }
                "举报处理结果" -> {
                    startActivityToFragment(ReportHandlingFragment::class.java, null)
                }
                "到期提醒" -> {
                    startActivityToFragment(DqFragment::class.java, null)
                }
                "分配提醒" -> {
                    startActivityToFragment(FpFragment::class.java, null)
                }
                "汇金小秘书" -> {
                    startActivityToFragment(SmallSecretaryFragment::class.java, null)
                }
                "系统消息" -> {
                    startActivityToFragment(SystemNotificationFragment::class.java, null)
                }
                "访客消息" -> {
                    // Visitor messages open no page here. An empty string is posted on
                    // "skinCustomer", and whoever observes that key does the handling.
                    LiveEventBus.get<String>("skinCustomer").post("")
                }
                "零钱消息" -> {
                    RouteNavigation.navigatesService(MineService::class.java).smallChange()
                }
            }
        }

        // A pull-to-refresh both refetches the list and posts 0 on update_tab_unrend for the tab's
        // unread count.
        emptylayout.setOnRefreshListener(object : MaterialRefreshListener {
            override fun onRefresh() {
                getMessageListData()
                //更新消息列表页面未读消息条数
                LiveEventBus.get<Int>(AttributeInterface.update_tab_unrend).post(0)
            }

            // The rows are fixed by the string array, so there is nothing more to load.
            override fun onRefreshLoadMore() {}
        })


        //清空所有未读条数
        LiveEventBus.get<String>(AttributeInterface.remove_unread, String::class.java).observe(this) {
            // Unread counts are cleared only in the local beans. No request is sent from here.
            mAdapter.data.forEach {
                it.unReadNum = 0
            }
            mAdapter.adaperNotifyDataSetChanged()
        }

        //页面恢复时刷新数据（消息列表）
        LiveEventBus.get(AttributeInterface.page_resume, Int::class.java).observe(this) {
            // The list is refetched each time page_resume is posted, so counts stay current after
            // returning from a detail page.
            getMessageListData()
        }
    }

    // The order matters: the adapter must exist before listeners use it, and both must be in place
    // before the first request.
    override fun initPage() {
        initRecyclerview()
        registerListener()
        getMessageListData()
    }

    override fun dataObserver() {
        //消息列表数据
        registerObserver(NoticeMessageBean::class.java).observe(this) {
            // This stops the refresh indicator on success. showError does the same on failure, so
            // the indicator never stays spinning.
            emptylayout.onRefreshComplete()
            mAdapter.data.forEach { messageListBean ->
                when (messageListBean.title) {
                    "分配提醒" -> {
                        // A null section leaves that row's previous description, time and count
                        // untouched rather than clearing them.
                        it.distributeChannelCustomer?.apply {
                            messageListBean.jpushDescribe =
                                this.jpushDescribe
                            messageListBean.time = this.time
                            messageListBean.unReadNum = this.unReadNum
                        }
                    }
                    "到期提醒" -> {
                        it.channelCustomerExpire?.apply {
                            messageListBean.jpushDescribe =
                                this.jpushDescribe
                            messageListBean.time = this.time
                            messageListBean.unReadNum = this.unReadNum
                        }
                    }
                    "举报处理结果" -> {
                        it.brokerTipoffAdvice?.apply {
                            messageListBean.jpushDescribe =
                                this.jpushDescribe
                            messageListBean.time = this.time
                            messageListBean.unReadNum = this.unReadNum
                        }
                    }
                    "汇金小秘书" -> {
                        it.brokerSecretaryAdvice?.apply {
                            messageListBean.jpushDescribe =
                                this.jpushDescribe
                            messageListBean.time = this.time
                            messageListBean.unReadNum = this.unReadNum
                        }
                    }
                    //系统消息
                    "系统消息" -> {
                        it.projectAdvice?.apply {
                            messageListBean.jpushDescribe =
                                this.jpushDescribe
                            messageListBean.time = this.time
                            messageListBean.unReadNum = this.unReadNum
                        }
                    }
                    //反馈/回复
                    "反馈/回复" -> {
                        it.feedbackReplyAdvice?.apply {
                            messageListBean.jpushDescribe =
                                this.jpushDescribe
                            messageListBean.time = this.time
                            messageListBean.unReadNum = this.unReadNum
                        }
                    }
                    "佣金进度提醒" -> {
                        it.commissionRemindAdvice?.apply {
                            messageListBean.jpushDescribe =
                                this.jpushDescribe
                            messageListBean.time = this.time
                            messageListBean.unReadNum = this.unReadNum
                        }
                    }
                    //零钱消息
                    "零钱消息" -> {
                        it.brokerPettyAdvice?.apply {
                            messageListBean.jpushDescribe =
                                this.jpushDescribe
                            messageListBean.time = this.time
                            messageListBean.unReadNum = this.unReadNum
                            // Only the small-change row also carries rewardAmount and plusStatus.
                            messageListBean.rewardAmount = this.rewardAmount
                            messageListBean.plusStatus = this.plusStatus
                        }
                    }
                    //访客消息
                    "访客消息" -> {
                        it.brokerVisitorAdvice?.apply {
                            messageListBean.jpushDescribe =
                                this.jpushDescribe
                            messageListBean.time = this.time
                            messageListBean.unReadNum = this.unReadNum
                        }
                    }
                }
            }
            //刷新数据
            emptylayout.notifyDataSetChanged()
        }
    }

    override fun setCreatedLayoutViewId(): Int {
        return R.layout.message_fragment_message_list
    }

    // Without this, a failed refresh would leave the pull indicator running.
    override fun showError(state: Int, msg: String) {
        super.showError(state, msg)
        emptylayout.onRefreshComplete()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
