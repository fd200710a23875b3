/*
 * Shows locally saved video drafts in a two-column grid. initView creates the adapter over mList
 * and attaches it to the grid. It then loads the drafts through VideoService and reloads them each
 * time a "draft_box_update" event is posted. The load callback refills mList in place in reversed
 * order, refreshes the adapter and updates the count text. When no drafts remain, it shows the
 * empty view and finishes the host activity.
 */
package com.dalreria.broker.app.mine.ui.fragment

import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager

import com.alibaba.android.arouter.facade.annotation.Route
import com.jeremyliao.liveeventbus.LiveEventBus
import com.dalreria.broker.app.base.draftvideodb.DraftBean
import com.dalreria.broker.app.base.interfaces.OnLoadDraftListListener
import com.dalreria.broker.app.base.route.RouteNavigation
import com.dalreria.broker.app.base.services.VideoService
import com.dalreria.broker.app.base.ui.BaseFragment
import com.dalreria.broker.app.mine.R
import com.dalreria.broker.app.mine.adapter.DraftBoxAdapter
import com.dalreria.broker.app.widget.EmptyLayout
import com.dalreria.comm.library.live.BaseViewModel

@Route(path = "/mine/DraftBoxFragment")
class DraftBoxFragment : BaseFragment<BaseViewModel<*>>() {
    /**
     * Assigned in initView before initEmptyLayout and setList use it.
     */
    private lateinit var mAdapter: DraftBoxAdapter
    /**
     * The adapter holds this same list, so it is only ever cleared and refilled, never reassigned.
     */
    private val mList = mutableListOf<DraftBean>()


    companion object {
        fun newInstance(): DraftBoxFragment {
            return DraftBoxFragment()
        }
    }

    /**
     * Must run after mAdapter is assigned, because it attaches the adapter to the grid.
     */
    private fun initEmptyLayout() {
        view!!.findViewById<EmptyLayout>(R.id.draftBoxEl).getListView()?.layoutManager =
            GridLayoutManager(context, 2)

        view!!.findViewById<EmptyLayout>(R.id.draftBoxEl).setAdapter(mAdapter)
    }

    private fun setList() {
        // If navigatesService returns null, no load happens and the list keeps its current
        // contents.
        RouteNavigation.navigatesService(VideoService::class.java)?.getDraftVideoList(object :
            OnLoadDraftListListener {
            override fun onLoadDraft(list: List<DraftBean>?) {
                // Clearing first makes each load replace the list. A null or empty result leaves
                // it empty.
                mList.clear()
                if (list != null && list.isNotEmpty()) {
                    mList.addAll(list)
                    // Reversing puts the last draft the service returned at the top of the grid.
                    mList.reverse()
                }
                // With no drafts, for example after an update event once the last one is gone, the
                // empty view is shown and the activity is closed.
                if (mList.isEmpty()) {
                    view!!.findViewById<EmptyLayout>(R.id.draftBoxEl).showEmpty()
                    finishActivity()
                }
                mAdapter.adaperNotifyDataSetChanged()

                // The count reflects mList.size after the reload.
                view!!.findViewById<TextView>(R.id.draftTvMsg)?.let {
                    it.text = "共${mList.size}条，最多保存40条\n卸载应用将会丢失草稿；草稿箱中的视频仅自己可见"
                }
            }

            // On failure the list keeps its earlier contents, so the empty view appears only if
            // nothing was loaded before.
            override fun onLoadDraftError(errorMessage: String?) {
                toast("获取失败")

                if (mList.isEmpty()) {
                    view!!.findViewById<EmptyLayout>(R.id.draftBoxEl).showEmpty()
                }
                mAdapter.adaperNotifyDataSetChanged()

                view!!.findViewById<TextView>(R.id.draftTvMsg)?.let {
                    it.text = "共${mList.size}条，最多保存40条\n卸载应用将会丢失草稿；草稿箱中的视频仅自己可见"
                }
            }
        })
    }

    override fun initView() {
        super.initView()
        // The adapter must exist before initEmptyLayout attaches it.
        mAdapter = DraftBoxAdapter(mList)
        initEmptyLayout()
        setList()
        // Any posted string triggers a full reload; the payload itself is not used. The observer
        // stops with this fragment's lifecycle.
        LiveEventBus.get("draft_box_update", String::class.java).observe(this) {
            setList()
        }
    }


    override fun setCreatedLayoutViewId(): Int {
        return R.layout.mine_fragment_draft_box
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
    override fun setTitle(): String? {
        return "草稿箱"
    }


}
