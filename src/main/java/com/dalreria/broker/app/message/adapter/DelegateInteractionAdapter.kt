/*
 * Embeds a three-column grid inside a VirtualLayout grid section: each inflated row's RecyclerView
 * gets a GridLayoutManager with 3 spans, one spacing decoration and the shared adapter.
 */
package com.dalreria.broker.app.message.adapter

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.vlayout.layout.GridLayoutHelper
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalreria.broker.app.message.R
import com.dalreria.broker.app.base.utils.SpaceItemDecoration
import org.wcy.android.utils.ForPxTp
import org.wcy.android.utils.RxTool

class DelegateInteractionAdapter(
    context: Context,
    layoutHelper: GridLayoutHelper,
    layoutId: Int,
    count: Int,
    private val mAdapter: RecyclerView.Adapter<*>
) : BaseDelegateAdapter(context, layoutHelper, layoutId, count) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val holder = super.onCreateViewHolder(parent, viewType)
        val view = holder.getView<RecyclerView>(R.id.recyclerView)
        view.layoutManager = GridLayoutManager(view.context, 3)
        // The count check keeps a RecyclerView that already has a decoration from gaining a second
        // one, which would add its spacing twice.
        if (view.itemDecorationCount == 0) {
            // Each spacing value is converted from dp to pixels with the context from RxTool
            // rather than the view's context; the argument order is the one SpaceItemDecoration
            // defines.
            view.addItemDecoration(
                SpaceItemDecoration(
                    ForPxTp.dp2px(RxTool.getContext(), 10f),
                    ForPxTp.dp2px(RxTool.getContext(), 15f),
                    ForPxTp.dp2px(RxTool.getContext(), 20f),
                    0,
                    ForPxTp.dp2px(RxTool.getContext(), 20f),
                    ForPxTp.dp2px(RxTool.getContext(), 20f),
                    1
                )
            )
        }
        view.adapter = mAdapter
        return holder
    }
}
