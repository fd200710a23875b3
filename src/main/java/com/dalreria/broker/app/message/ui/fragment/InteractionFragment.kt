package com.dalreria.broker.app.message.ui.fragment

import android.content.Context
import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.alibaba.android.arouter.facade.annotation.Route
import com.jeremyliao.liveeventbus.LiveEventBus
import com.dalreria.broker.app.base.adapter.ViewPagerFragmentStateAdapter
import com.dalreria.broker.app.base.ui.BaseFragment
import com.dalreria.broker.app.message.R
import com.dalreria.broker.app.message.mvvm.eneitys.InteractionTabBean
import com.dalreria.broker.app.message.mvvm.eneitys.InteractionTabResultBean
import com.dalreria.broker.app.message.mvvm.model.ChatListModel
import com.dalreria.broker.app.message.ui.fragment.message.MessageListFragment
import com.dalreria.broker.app.message.utils.AttributeInterface
import com.dalreria.broker.app.message.utils.TabTitleUtil
import com.dalreria.broker.app.message.utils.ViewPagerHelper
import com.dalreria.broker.app.message.widget.ImageIndicator
import com.prinolor.app.lib.aop.SingleClick
import java.util.ArrayList
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView

/**
 * 用户交互
 */
@Route(path = "/message/message_fragment")
class InteractionFragment : BaseFragment<ChatListModel?>() {
    private lateinit var pageTitle: ArrayList<InteractionTabBean>
    private var chatUnread: Int = 0
    private var messageUnread: Int = 0
    private lateinit var commonNavigator: CommonNavigator
    override fun getTitleId(): Int {
        return R.id.view_header
    }

    override fun setCreatedLayoutViewId(): Int {
        return R.layout.message_fragment_interaction
    }

    override fun isStatusBarDarkFont(): Boolean {
        return true
    }

    override fun initView() {
        initViewPage()
        registerListener()
    }

    override fun dataObserver() {
        registerObserver(InteractionTabResultBean::class.java)
            .observe(this) { data: InteractionTabResultBean ->
                run {
                    chatUnread = data.chatUnreadNum
                    messageUnread = data.messageUnreadNum
                    for (item in pageTitle) {
                        if (item.title == "消息") {
                            item.unReadNum = messageUnread
                        }
                    }
                    LiveEventBus.get<Int>("unread_message_count").post(data.totalUnreadNum)
                }
            }
    }

    @SingleClick
    override fun onClick(view: View) {
        when (view.id) {
            R.id.ivClearUnread -> model!!.setSetallread(ArrayList())
        }
    }

    private fun registerListener() {
        setOnClickListener(R.id.ivClearUnread)
        LiveEventBus.get(AttributeInterface.update_tab_unrend, Int::class.java)
            .observe(this) { getUnreadMsgCount() }
        //页面切换
        LiveEventBus.get("MAIN_MESSAGE_NOTICE", Int::class.java)
            .observe(this) {
                (view!!.findViewById<ViewPager2>(R.id.viewPager) as ViewPager2).currentItem =
                    1
            }
    }

    override fun onResume() {
        super.onResume()
        refreshOnResume()
        getUnreadMsgCount()
        LiveEventBus.get<Int>(AttributeInterface.page_resume).post(0)
    }

    private fun getUnreadMsgCount() {
        model!!.getUnreadMsgCount()
    }

    private fun initViewPage() {
        pageTitle = java.util.ArrayList<InteractionTabBean>()
        val messageTitle = InteractionTabBean()
        messageTitle.title = "消息"
        pageTitle.add(messageTitle)

        val fragmentList: MutableList<Fragment> = java.util.ArrayList()
        fragmentList.add(MessageListFragment())
        val mAdapter = ViewPagerFragmentStateAdapter(
            this,
            fragmentList
        )
        (view!!.findViewById<ViewPager2>(R.id.viewPager) as ViewPager2).adapter = mAdapter
        (view!!.findViewById<ViewPager2>(R.id.viewPager) as ViewPager2).offscreenPageLimit =
            pageTitle.size
        commonNavigator = CommonNavigator(getActivity())
        commonNavigator.adjustMode = true
        commonNavigator.adapter =
            object : CommonNavigatorAdapter() {
                override fun getCount(): Int {
                    return pageTitle.size
                }

                override fun getIndicator(context: Context): IPagerIndicator {
                    return ImageIndicator(context)
                }

                override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                    val commonPagerTitleView = CommonPagerTitleView(context)

                    // load custom layout
                    TabTitleUtil.initCuView(getActivity(), commonPagerTitleView,pageTitle, index)
                    commonPagerTitleView.setOnClickListener { (view!!.findViewById<ViewPager2>(R.id.viewPager) as ViewPager2).currentItem = index }
                    return commonPagerTitleView
                }
            }

        (view!!.findViewById<MagicIndicator>(R.id.magic_indicator) as MagicIndicator).setNavigator(commonNavigator)
        ViewPagerHelper.bind(
            view!!.findViewById<MagicIndicator>(R.id.magic_indicator) as MagicIndicator,
            view!!.findViewById<ViewPager2>(R.id.viewPager) as ViewPager2
        )
    }

    override fun showSuccess(state: Int, msg: String) {
        if (state == 2) {
            LiveEventBus.get<String>(AttributeInterface.remove_unread).post("")
            LiveEventBus.get<Int>("unread_message_count").post(0)
            getUnreadMsgCount()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
