/*
 * Lists distribution notices fetched from adviser/notice/get_cc_distribution_list with no params
 * and with pull-to-refresh off. Rows show a title, a time and a description that is bold from
 * offset 4 up to a fixed marker, and a tap opens reportDetailUrl in a web view. The header clear
 * icon calls model.distributionC(), and a later showSuccess with state 1 empties the adapter's
 * data, redraws the list and shows a toast.
 */
package com.dalreria.broker.app.message.ui.fragment.message

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.StyleSpan
import android.view.View
import android.widget.TextView
import com.alibaba.fastjson.ktx.JSONObject
import com.dalreria.broker.app.base.ui.BaseObjectFragement
import com.dalreria.broker.app.message.R
import com.dalreria.broker.app.message.mvvm.eneitys.DistributionInfo
import com.dalreria.broker.app.message.mvvm.model.DistributionModel
import com.dalreria.broker.app.base.utils.SpaceItemDecoration
import com.dalreria.comm.library.utils.WebViewLoad
import com.prinolor.app.lib.refreshlayout.ViewRecyclerHolder
import org.wcy.android.utils.ForPxTp

class FpFragment : BaseObjectFragement<DistributionModel, DistributionInfo, DistributionInfo>() {

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun getColumnCount(): Int {
        return R.layout.message_item_fp
    }

    override fun getRequestUrl(): String {
        return "adviser/notice/get_cc_distribution_list"
    }

    override fun getRequestParams(): JSONObject? {
        return null
    }

    override fun setTitle(): String {
        return "分配提醒"
    }

    override fun isInitLoad(): Boolean {
        return true
    }

    override fun isRefreshEnabled(): Boolean {
        return false
    }

    override fun initView() {
        super.initView()
        headerLayout?.setmMenuOneIcon(R.mipmap.message_navigation_clear)
        headerLayout?.menuOneView?.setOnClickListener {
            model.distributionC()
        }
        emptyLayout.setBackgroundResource(R.color.color_f8)
        emptyLayout.listView.addItemDecoration(SpaceItemDecoration(0, 0, 0, ForPxTp.dp2px(context!!, 15F),
                0, 0, adapter.headerLayoutCount))
    }

    override fun setConvert(helper: ViewRecyclerHolder, item: DistributionInfo) {
        helper.setText(R.id.tvTitle, item.noticeTitle).setText(R.id.tvTime, item.noticeTime)
        val tvContentView = helper.getView<View>(R.id.tvContent)
        // The content text is set only inside this block, so a null descript leaves the view's
        // text as it was from its last bind.
        item.descript?.let {
            val ssContent = SpannableString(it)
            // With the marker at index 10 in a 20-character description, characters 4 to 9 become
            // bold; a missing marker gives -1 and the whole text stays plain.
            val identifier = it.indexOf("已被分配")
            val bss = StyleSpan(Typeface.BOLD)
            if (it.length > 4&&identifier>0){
                ssContent.setSpan(bss,4,identifier,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }

            (tvContentView as TextView).text = ssContent
        }
        helper.convertView.setOnClickListener {
            item.reportDetailUrl?.let{
                WebViewLoad.load(it)
            }
        }
    }

    /**
     * Only state 1 is handled: the data list is cleared before the notify, so the list then shows
     * empty.
     */
    override fun showSuccess(state: Int, msg: String) {
        if(state == 1){
            adapter.data.clear()
            adapter.adaperNotifyDataSetChanged()
            toast("清除成功")
        }
    }

}
