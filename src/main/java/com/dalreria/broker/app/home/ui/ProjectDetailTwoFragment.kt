/*
 * Loads one project's detail rows by project id and a type value and shows them in a list inside
 * an empty, loading and error container. initView builds the adapter over mDataList and calls
 * fetchData, which asks the view model for the rows. Results come back through one of the two
 * observers set up in dataObserver; each refills mDataList in place and refreshes the adapter. The
 * type value is read from the arguments in getStateEventKey and reused by fetchData.
 */
package com.dalreria.broker.app.home.ui

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.dalreria.broker.app.base.ui.BaseFragment
import com.dalreria.broker.app.home.R
import com.dalreria.broker.app.home.adapter.ProjectDetailAdapter
import com.dalreria.broker.app.home.mvvm.eneitys.ProjectSellBean
import com.dalreria.broker.app.home.mvvm.eneitys.ProjectSellBeanHelper
import com.dalreria.broker.app.home.mvvm.model.ProjectViewModel
import kotlinx.android.synthetic.main.home_fragment_projectdetail_two.*
import org.wcy.android.utils.RxDataTool

class ProjectDetailTwoFragment : BaseFragment<ProjectViewModel>() {

    companion object {
        /**
         * Both values go into the arguments bundle; fetchData reads projectInfoId from it and
         * getStateEventKey reads type.
         */
        fun newInstance(projectInfoId: Int, type: Int): ProjectDetailTwoFragment {
            val fragment = ProjectDetailTwoFragment()
            val bundle = Bundle()
            bundle.putInt("projectInfoId", projectInfoId)
            bundle.putInt("type", type)
            fragment.arguments = bundle
            return fragment
        }
    }

    private lateinit var mAdapter: ProjectDetailAdapter

    /**
     * The adapter keeps this same list, so each update clears and refills it rather than replacing
     * it.
     */
    private val mDataList = ArrayList<ProjectSellBeanHelper>()

    /**
     * Holds the hint footer once it has been added, so a later response reuses it instead of
     * adding a second footer.
     */
    private var mFooterView: View? = null

    override fun setCreatedLayoutViewId() = R.layout.home_fragment_projectdetail_two

    override fun initView() {
        emptylayout.visibility = View.VISIBLE
        mRecyclerView.isNestedScrollingEnabled = false

        mAdapter = ProjectDetailAdapter(mDataList)
        mFooterView = null

        mRecyclerView.layoutManager = LinearLayoutManager(thisContext)
        mRecyclerView.adapter = mAdapter

        emptylayout.setErrorClickListener {
            fetchData()
        }

        fetchData()
    }

    private fun fetchData() {
        emptylayout.showLoading()
        // With no arguments, no request is sent and the container stays in its loading state.
        arguments?.let {
            // type is still -1 here unless getStateEventKey has already run.
            mViewModel.getProjectDetailsOther(type, it.getInt("projectInfoId"))
        }
    }

    override fun dataObserver() {

        registerObserver(ProjectSellBean::class.java).observe(this, Observer {
            // A null value returns early and leaves the loading view shown.
            it ?: return@Observer
            emptylayout.showView()
            mDataList.clear()
            mDataList.addAll(it.options)

            // The footer is shown only when the response carries a non-empty hint, and its text is
            // overwritten on each such response.
            if (!RxDataTool.isNullString(it.getHint())) {
                val footerView = mFooterView ?: layoutInflater.inflate(R.layout.home_layout_projectdetail_two_footer, null)
                footerView.findViewById<TextView>(R.id.tv_message).text = it.getHint()
                if (mFooterView == null) {
                    mFooterView = footerView
                    mAdapter.addFooterView(footerView)
                }
            }

            mAdapter.adaperNotifyDataSetChanged()
        })
        registerListObserver(ProjectSellBeanHelper::class.java).observe(this, Observer {
            emptylayout.showView()
            mDataList.clear()
            mDataList.addAll(it.data)
            mAdapter.adaperNotifyDataSetChanged()
        })
    }

    private var type: Int = -1

    override fun getStateEventKey(): String {
        // The value read here also becomes the returned key; for example, type 2 gives "2".
        type = arguments!!.getInt("type")
        return type.toString()
    }

    override fun showError(state: Int, msg: String) {
        emptylayout.showError(msg)
    }

}
