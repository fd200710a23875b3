/*
 * Shows a row of share targets in a bottom popup, one cell per string in data. Each known string
 * picks a label and icon. Tapping a cell or cancel first dismisses the popup and then calls the
 * overridable onSelect. The call passes the item's position and label, or -1 and "取消" for cancel.
 */
package com.dalreria.broker.app.widget

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lxj.xpopup.core.BottomPopupView
import com.lxj.xpopup.interfaces.OnSelectListener
import com.prinolor.app.lib.refreshlayout.CommonRecyclerAdapter
import com.prinolor.app.lib.refreshlayout.ViewRecyclerHolder

open class ShareBottomPopup : BottomPopupView {

    internal var onSelectListener: OnSelectListener? = null
    var data: ArrayList<String> = ArrayList()

    constructor(context: Context) : super(context)
    /**
     * The caller's elements are copied into this popup's own list, so later changes to the passed
     * list don't reach the grid.
     */
    constructor(context: Context, data: ArrayList<String>) : this(context) {
        this.data.clear();
        this.data.addAll(data)
    }

    override fun getImplLayoutId(): Int {
        return R.layout.share_bottom_popup_layout
    }

    override fun l() {
        super.l()
        val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
        // The span count equals the item count, so all targets sit in one row. Empty data gives a
        // span count of 0, which GridLayoutManager rejects with an exception.
        recyclerView.layoutManager = GridLayoutManager(context, data.size)
        val adapter = object : CommonRecyclerAdapter<String>(context, data, R.layout.item_share_qq_wx) {
            override fun convert(holder: ViewRecyclerHolder, item: String) {
                val ivShareIcon = holder.getView<ImageView>(R.id.iv_share_icon)
                val tvShareName = holder.getView<View>(R.id.tv_share_name)
                val llShare = holder.getView<LinearLayout>(R.id.ll)
                // An unrecognised string matches no branch, so that cell keeps whatever label and
                // icon its view already holds.
                when (item) {
                    "wx" -> {
                        (tvShareName as TextView).text = "微信好友"
                        ivShareIcon.setImageResource(R.mipmap.share_wx)
                    }
                    "QQ好友" -> {
                        (tvShareName as TextView).text = "QQ好友"
                        ivShareIcon.setImageResource(R.mipmap.share_qq)
                    }
                    "生成海报" -> {
                        (tvShareName as TextView).text = "生成海报"
                        ivShareIcon.setImageResource(R.mipmap.share_local)
                    }
                    "保存图片" -> {
                        (tvShareName as TextView).text = "保存图片"
                        ivShareIcon.setImageResource(R.mipmap.share_local)
                    }
                    "wxQzone" -> {
                        (tvShareName as TextView).text = "朋友圈"
                        ivShareIcon.setImageResource(R.mipmap.share_wx_qone)
                    }
                }
                llShare.setOnClickListener {
                    // The callback runs only after the dismiss has finished.
                    dismissWith {
                        // indexOf returns the first match, so duplicate strings all report the
                        // first position. For example, with data ["wx","QQ好友"], tapping the QQ
                        // cell calls onSelect(1, "QQ好友"). The label is read from the TextView at
                        // tap time.
                        onSelect(data.indexOf(item), (tvShareName as TextView).text.toString())
                    }
                }
            }
        }
        recyclerView.adapter = adapter
        adapter.adaperNotifyDataSetChanged()
        findViewById<TextView>(R.id.tvCancle).setOnClickListener {
            dismissWith {
                onSelect(-1, "取消")
            }
        }
    }

    /**
     * This is an empty hook that subclasses override to act on a chosen target or on cancel.
     */
    open fun onSelect(position: Int, text: String) {

    }
}
