/*
 * Lets the user pick one registration source from a list fetched by RegisterSourceModel and save
 * it. Each list result builds a new adapter whose rows are radio buttons tagged with their
 * registerOriginId, and checkRadio tracks the one selected button by hand. Saving sends that id.
 * Any success then toasts, posts refreshMineData on LiveEventBus and closes the fragment.
 */
package com.dalreria.broker.app.mine.ui.fragment

import android.view.View
import android.widget.RadioButton

import androidx.recyclerview.widget.LinearLayoutManager

import com.jeremyliao.liveeventbus.LiveEventBus
import com.dalreria.broker.app.base.ui.BaseFragment
import com.dalreria.broker.app.mine.R
import com.dalreria.broker.app.mine.mvvm.eneitys.Brokerregisteroriginlist
import com.dalreria.broker.app.mine.mvvm.model.RegisterSourceModel
import com.prinolor.app.lib.refreshlayout.CommonRecyclerAdapter
import com.prinolor.app.lib.refreshlayout.DividerGridItemDecoration
import com.prinolor.app.lib.refreshlayout.ViewRecyclerHolder

import kotlinx.android.synthetic.main.mine_fragment_register_source.*

class RegisterSourceFragment : BaseFragment<RegisterSourceModel>() {

    var adapter: CommonRecyclerAdapter<Brokerregisteroriginlist>? = null
    // The currently checked RadioButton; it stays null until a row is tapped, so pressing save
    // before that sends nothing.
    var checkRadio: RadioButton? = null

    override fun initData() {
        super.initData()
        emptylayout.setErrorClickListener {
            emptylayout.showLoading()
            mViewModel.getbrokerregisteroriginlist()
        }
        btnSave.setOnClickListener {
            if (checkRadio?.tag != null) {
                // The tag holds registerOriginId, converted to an Int through its string form.
                mViewModel.saveregisterorigin(checkRadio!!.tag.toString().toInt())
            }
        }
        emptylayout.showLoading()
        mViewModel.getbrokerregisteroriginlist()
    }

    override fun dataObserver() {
        registerListObserver(Brokerregisteroriginlist::class.java).observe(this, {
            if (it.data.isNotEmpty()) {
                btnSave.visibility = View.VISIBLE
                adapter = object : CommonRecyclerAdapter<Brokerregisteroriginlist>(R.layout.mine_register_source_item, it.data) {
                    override fun convert(holder: ViewRecyclerHolder, item: Brokerregisteroriginlist) {
                        val radio = holder.getView(R.id.tvName) as RadioButton
                        radio.tag = item.registerOriginId
                        radio.text = item.registerOriginName
                        // The whole row is the tap target. Checking the new radio and unchecking
                        // the previous one keeps a single selection, and the first tap enables
                        // btnSave.
                        holder.convertView.setOnClickListener {
                            btnSave.isEnabled = true
                            radio.isChecked = true
                            checkRadio?.isChecked = false
                            checkRadio = radio
                        }
                    }
                }
                mListView.layoutManager = LinearLayoutManager(thisContext)
                mListView.addItemDecoration(DividerGridItemDecoration(thisContext, 0, 0, 1, getAColor(R.color.divider), false))
                mListView.adapter = adapter
                adapter?.adaperNotifyDataSetChanged()
                emptylayout.showView()
            } else {
                emptylayout.showEmpty()
            }
        })
    }

    override fun setTitle(): String? {
        return "注册来源"
    }

    override fun setCreatedLayoutViewId(): Int {
        return R.layout.mine_fragment_register_source
    }

    override fun showError(state: Int, msg: String) {
        super.showError(state, msg)
        // State 1 replaces the screen with the error view, whose retry reloads the list; other
        // states only toast.
        if (state == 1) {
            emptylayout.showError(msg)
        } else {
            toast(msg)
        }
    }

    override fun showSuccess(state: Int, msg: String) {
        super.showSuccess(state, msg)
        // Every success, whatever its state, tells listeners to refresh and then closes the
        // fragment.
        toast(msg)
        LiveEventBus.get<Any>("refreshMineData").post("")
        finishFramager()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
