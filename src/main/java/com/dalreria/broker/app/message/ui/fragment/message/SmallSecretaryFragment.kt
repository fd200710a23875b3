/*
 * Shows the secretary notice list from the listsecretary endpoint by filling the base list
 * fragment's hooks: request URL, row layout, title and the per-row binding in setConvert. The
 * header clear button asks SingleReadModel to mark the two handled notice types read. When
 * showSuccess then gets state 1, every loaded row's isRead is zeroed locally and the list is
 * redrawn. Rows bind in one of two ways by jpushType: an image row that opens
 * NoticeDetailFragement, or a row holding a nested project list.
 */
package com.dalreria.broker.app.message.ui.fragment.message

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.fastjson.ktx.JSONObject
import com.dalreria.broker.app.base.ui.BaseObjectFragement
import com.dalreria.broker.app.message.R
import com.dalreria.broker.app.message.adapter.SmallSecretaryCallAdapter
import com.dalreria.broker.app.message.mvvm.eneitys.SmallSecretaryListBean
import com.dalreria.broker.app.message.mvvm.model.SingleReadModel
import com.dalreria.broker.app.base.utils.SpaceItemDecoration
import com.prinolor.app.lib.imageloader.ImageLoaderManager
import com.prinolor.app.lib.refreshlayout.ViewRecyclerHolder

import org.wcy.android.utils.ForPxTp
import org.wcy.android.utils.RxFragmentUtil

/**
 * 小秘书消息列表
 */
class SmallSecretaryFragment : BaseObjectFragement<SingleReadModel, SmallSecretaryListBean, SmallSecretaryListBean>() {

    override fun initView() {
        super.initView()
        getHeaderLayout()?.apply {
            setmMenuOneIcon(R.mipmap.message_navigation_clear)
            menuOneView?.let {
                it.setOnClickListener {
                    // The list holds the same two jpushType values that setConvert handles, so one
                    // tap covers both row kinds.
                    model.setSingleRead(ArrayList<String>().apply {
                        add("signUpDealRemind")
                        add("brokerSecretary")
                    })
                }
            }
        }
        emptyLayout.apply {
            setBackgroundResource(R.color.color_f8)
            // Adds a 15dp gap, converted to pixels for this context, to the outer list, passing
            // the adapter's header count to the decoration.
            listView.addItemDecoration(SpaceItemDecoration(0, 0, 0, ForPxTp.dp2px(this@SmallSecretaryFragment.context, 15.0f), 0, 0, this@SmallSecretaryFragment.adapter.headerLayoutCount))
        }
    }

    override fun getRequestParams(): JSONObject? = null


    override fun showSuccess(state: Int, msg: String) {
        when (state) {
            1 -> {
                // Only rows already in the adapter change. Once isRead is 0, setConvert hides
                // ivIsRead on redraw, so the marks go away without a reload.
                adapter.data.forEach {
                    it.isRead = 0
                }
                adapter.adaperNotifyDataSetChanged()
                toast("清除成功")
            }
        }
    }

    override fun getRequestUrl(): String = "/adviser/notice/listsecretary"

    /**
     * Returns the row layout resource id that setConvert's view lookups depend on;
     * SystemNotificationFragment returns the same layout.
     */
    override fun getColumnCount(): Int = R.layout.message_item_small_secretary

    override fun setConvert(helper: ViewRecyclerHolder, item: SmallSecretaryListBean) {

        helper.apply {
            val mainLl = getView<ConstraintLayout>(R.id.main)
            val tvTitle = getView<TextView>(R.id.tvTitle)
            val tvContent = getView<TextView>(R.id.tvContent)
            val tvTime = getView<TextView>(R.id.tvTime)
            val ivIsRead = getView<ImageView>(R.id.ivIsRead)
            val ivVedioCover = getView<ImageView>(R.id.ivVedioCover)
            val recyclerView = getView<RecyclerView>(R.id.recyclerView)
            tvTitle.text = item.adviceTitle
            tvContent.text = item.adviceContent
            tvTime.text = item.adviceTime
            // Any non-zero isRead shows the icon, and only 0 hides it.
            if (item.isRead != 0) {
                ivIsRead.visibility = View.VISIBLE
            } else {
                ivIsRead.visibility = View.GONE
            }
            // Rows are recycled, so each branch sets the visibility of both ivVedioCover and
            // recyclerView and also the click listener, overwriting what an earlier binding left.
            when (item.jpushType) {
                "brokerSecretary" -> {
                    ivVedioCover.visibility = View.VISIBLE
                    recyclerView.visibility = View.GONE
                    ImageLoaderManager.loadImage(item.jpushImage, ivVedioCover)
                    mainLl.setOnClickListener {
                        val bundle = Bundle()
                        bundle.putString("adviceId", item.adviceId)
                        // Secretary notices send adviceType "3" to NoticeDetailFragement, while
                        // the system list sends "1" or "2".
                        bundle.putString("adviceType", "3")
                        RxFragmentUtil.startFragment(this@SmallSecretaryFragment.context, NoticeDetailFragement::class.java, bundle)
                    }
                }
                "signUpDealRemind" -> {
                    ivVedioCover.visibility = View.GONE
                    // Removes a listener that a recycled brokerSecretary row may have set, so
                    // these rows do not open the detail page.
                    mainLl.setOnClickListener(null)
                    recyclerView.visibility = View.VISIBLE
                    recyclerView.removeAllViews()
                    // The nested list is rebound when the item has a project list, and cleared otherwise.
                    if (item.buildingProjectList != null) {
                        recyclerView.layoutManager = LinearLayoutManager(this@SmallSecretaryFragment.context)
                        // The null check above covers the !!, and a new adapter is built on every
                        // bind.
                        val adapter = SmallSecretaryCallAdapter(item.buildingProjectList!!)
                        recyclerView.adapter = adapter
                        // Decorations survive recycling, so without this check each rebind would
                        // stack another 15dp gap.
                        if (recyclerView.itemDecorationCount == 0) {
                            recyclerView.addItemDecoration(SpaceItemDecoration(0, 0, 0, ForPxTp.dp2px(this@SmallSecretaryFragment.context, 15.0f), 0, 0, adapter.headerLayoutCount))
                        }
                        adapter.adaperNotifyDataSetChanged()
                    } else {
                        // Dropping the adapter keeps a recycled row from showing another item's
                        // projects.
                        recyclerView.adapter = null
                    }



                }

            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun setTitle(): String = "远帆小秘书"

    override fun isInitLoad(): Boolean = true
}
