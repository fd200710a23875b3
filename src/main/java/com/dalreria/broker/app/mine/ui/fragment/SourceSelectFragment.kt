/*
 * Shows company groups for picking one company and hands the pick back to the calling activity.
 * initView builds the group adapter and calls loading(), which puts the empty layout into its
 * loading state and asks the view model for data using the title argument and the search text.
 * dataObserver puts each CompanyListBean's list into the adapter, and showError shows the failure
 * message in the same empty layout. Each group row has its own nested list, and tapping a company
 * sets RESULT_OK with that company under the "model" extra, then closes the screen.
 */
package com.dalreria.broker.app.mine.ui.fragment

import android.app.Activity
import android.content.Intent
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalreria.broker.app.base.ui.BaseFragment
import com.dalreria.broker.app.mine.R
import com.dalreria.broker.app.mine.mvvm.eneitys.CompanyBean
import com.dalreria.broker.app.mine.mvvm.eneitys.CompanyListBean
import com.dalreria.broker.app.mine.mvvm.eneitys.CompanyTypeBean
import com.dalreria.broker.app.mine.mvvm.model.SourceSelectModel
import com.dalreria.broker.app.widget.ClearEditText
import com.dalreria.broker.app.widget.EmptyLayout
import com.dalreria.broker.app.widget.adapter.CommonRecyclerAdapter
import com.prinolor.app.lib.refreshlayout.DividerGridItemDecoration
import com.prinolor.app.lib.refreshlayout.ViewRecyclerHolder

class SourceSelectFragment : BaseFragment<SourceSelectModel>() {

    /**
     * Null until initView assigns it, so the safe call in dataObserver drops any list that arrives
     * before then.
     */
    var adapter: CommonRecyclerAdapter<CompanyTypeBean>? = null

    override fun setCreatedLayoutViewId(): Int {
        return R.layout.mine_fragment_source_select
    }

    /**
     * The "title" argument is also the first query parameter in loading(), where it is asserted
     * non-null, so opening this screen without a title throws there.
     */
    override fun setTitle(): String? {
        return getAString("title")
    }

    override fun initView() {
        super.initView()

        // Only this one title value changes the search hint; any other title keeps the layout's
        // default hint.
        if ("合作单位" == setTitle()) {
        view!!.findViewById<ClearEditText>(R.id.edit_search).setHint("请输入合作单位名称")
        }

        // The lambda re-runs loading(), so whatever the adapter triggers it for repeats the search
        // with the current text.
        adapter=object :CommonRecyclerAdapter<CompanyTypeBean>(R.layout.mine_item_source_select,view!!.findViewById<EmptyLayout>(R.id.emptylayout),{
                loading()
            }){
            override fun convert(holder: ViewRecyclerHolder, item: CompanyTypeBean) {
                holder.setText(R.id.tvTitle,item.companyName)



                // A fresh child adapter is built on every bind over this group's list, so a
                // recycled row always shows the companies of the group it is bound to now.
                val childAdapter=object :CommonRecyclerAdapter<CompanyBean>(R.layout.mine_item_source_select_child,item.list){
                    override fun convert(holder: ViewRecyclerHolder, item: CompanyBean) {
                        (holder.itemView as TextView).text=item.mName
                        holder.itemView.setOnClickListener {
                            // The chosen CompanyBean goes back through the hosting activity's
                            // result, so the caller reads it from the "model" extra.
                            activity!!.setResult(Activity.RESULT_OK, Intent().apply {
                                putExtra("model",item)
                            })
                            finishFramager()
                        }
                    }
                }
                holder.getView<RecyclerView>(R.id.childRecyclerView).apply {
                    layoutManager=LinearLayoutManager(getThisContext())
                    // Rows are recycled and this block runs on every bind, so without this check
                    // each rebind would add one more divider.
                    if (itemDecorationCount == 0) {
                    addItemDecoration(DividerGridItemDecoration(
                        getThisContext(),
                        0,
                        0,
                        1,
                        getAColor(R.color.bg_light_color),
                        false
                    ))
                    }
                    adapter=childAdapter
                }
            }
        }
        // Searching shows the loading state again and sends a fresh request with whatever is in
        // the box.
        view!!.findViewById<TextView>(R.id.btnSearch).setOnClickListener {
            loading()
        }
        loading()
    }

    override fun dataObserver() {
        registerObserver(CompanyListBean::class.java).observe(this){
            // Each response replaces the whole group list; it does not append.
            adapter?.setData(it.companyList)
        }
    }

    fun loading(){
        view!!.findViewById<EmptyLayout>(R.id.emptylayout).showLoading()
        // The raw box text is sent untrimmed, and an empty box sends an empty string.
        viewModel.getAllRegOrigin(setTitle()!!,view!!.findViewById<ClearEditText>(R.id.edit_search).text.toString())
    }

    /**
     * The state code is ignored here, so every failure shows the message in the empty layout.
     */
    override fun showError(state: Int, msg: String) {
        view!!.findViewById<EmptyLayout>(R.id.emptylayout).showError(msg)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
