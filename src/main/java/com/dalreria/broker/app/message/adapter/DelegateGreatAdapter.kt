/*
 * Embeds a nested vertical list in a VirtualLayout page like the conversation delegate, but
 * accepts only a LinearLayoutHelper, so its rows always stack linearly.
 */
package com.dalreria.broker.app.message.adapter

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.vlayout.layout.LinearLayoutHelper
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalreria.broker.app.message.R

class DelegateGreatAdapter(
    context: Context,
    layoutHelper: LinearLayoutHelper,
    layoutId: Int,
    count: Int,
    private val mAdapter: RecyclerView.Adapter<*>
) : BaseDelegateAdapter(context, layoutHelper, layoutId, count) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val holder = super.onCreateViewHolder(parent, viewType)
        // The inflated layout is expected to hold a RecyclerView with id recyclerView; the adapter
        // is set after the layout manager.
        val view = holder.getView<RecyclerView>(R.id.recyclerView)
        view.layoutManager = LinearLayoutManager(view.context)
        view.adapter = mAdapter
        return holder
    }
}
