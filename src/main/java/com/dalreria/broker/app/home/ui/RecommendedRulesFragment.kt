/*
 * Requests the recommendation rules for the project id in the arguments and shows each rule's
 * option value in one text block, one value per line.
 */
package com.dalreria.broker.app.home.ui

import androidx.lifecycle.Observer
import com.dalreria.broker.app.base.ui.BaseFragment
import com.dalreria.broker.app.home.R
import com.dalreria.broker.app.home.mvvm.eneitys.RecommendedRulesBean
import com.dalreria.broker.app.home.mvvm.model.RecommendedRulesViewModel
import kotlinx.android.synthetic.main.home_fragment_recommended_rules.*

class RecommendedRulesFragment : BaseFragment<RecommendedRulesViewModel>() {

    override fun setCreatedLayoutViewId() = R.layout.home_fragment_recommended_rules

    override fun initView() {
        super.initView()
        // getInt gives 0 when the key is missing, so a request is still sent; only a missing
        // bundle skips it.
        arguments?.getInt("projectInfoId")?.let {
            mViewModel.listprojectreportrule(it)
        }

    }

    override fun dataObserver() {
        super.dataObserver()

        registerListObserver(RecommendedRulesBean::class.java).observe(this, Observer {

            val list = it.data
            // An empty or null list leaves the text as it was.
            if (!list.isNullOrEmpty()) {
                val stringBuffer = StringBuffer()
                list.forEach { p ->
                    stringBuffer.append(p.optionValue)
                    stringBuffer.append("\n")
                }
                tvMsg.text = stringBuffer.toString()
            }

        })
    }

    override fun setTitle() = "推荐规则"

}
