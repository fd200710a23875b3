/*
 * Supplies a fixed number of identical rows to a VirtualLayout DelegateAdapter, each inflated from
 * one layout resource and placed by the given LayoutHelper; subclasses override view-holder
 * creation to fill the inflated row.
 */
package com.dalreria.broker.app.message.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.LayoutHelper
import com.chad.library.adapter.base.viewholder.BaseViewHolder

open class BaseDelegateAdapter(
    private val context: Context,
    private val layoutHelper: LayoutHelper,
    private val layoutId: Int,
    private val count: Int
) : DelegateAdapter.Adapter<BaseViewHolder>() {
    override fun getItemCount(): Int {
        // Set once at construction, so the row count does not follow any data changes.
        return count
    }

    override fun onCreateLayoutHelper(): LayoutHelper {
        return layoutHelper
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        // attachToRoot is false so the RecyclerView attaches the row itself.
        val view = LayoutInflater.from(parent.context).inflate(layoutId, parent, false)
        return BaseViewHolder(view)
    }
}
