/*
 * Embeds a whole nested list as rows of a VirtualLayout page: each inflated row must contain a
 * RecyclerView with id recyclerView, which gets a vertical linear layout manager and the supplied
 * adapter.
 */
package com.dalreria.broker.app.message.adapter

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.vlayout.LayoutHelper
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalreria.broker.app.message.R

/**
 * 自定义codeLibrary支持VirtualLayout的Adapter
 * @param context Context与控件绑定
 * @param layoutHelper LayoutHelper实现Grid.linea.onepile等效果
 * @param layoutId 布局ID
 * @param count 条目数量
 * @param mAdapter 显示的Adapter
 */
class DelegateConversationAdapter(
    context: Context,
    layoutHelper: LayoutHelper,
    layoutId: Int,
    count: Int,
    private val mAdapter: RecyclerView.Adapter<*>
) : BaseDelegateAdapter(context, layoutHelper, layoutId, count) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val holder = super.onCreateViewHolder(parent, viewType)
        val view = holder.getView<RecyclerView>(R.id.recyclerView)
        view.layoutManager = LinearLayoutManager(view.context)
        // The same mAdapter instance is attached to every holder created, so with a count above
        // one each nested list shows the same data.
        view.adapter = mAdapter
        return holder
    }
}
