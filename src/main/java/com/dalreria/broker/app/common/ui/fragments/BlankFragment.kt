/*
 * Shows a fixed blank layout and has no view logic of its own; because it is open, other fragments
 * can extend it.
 */
package com.dalreria.broker.app.common.ui.fragments

import com.dalreria.broker.app.base.ui.BaseFragment
import com.dalreria.broker.app.common.R
import com.dalreria.comm.library.live.BaseViewModel

open class BlankFragment : BaseFragment<BaseViewModel<*>>() {

    override fun setCreatedLayoutViewId(): Int {
        return R.layout.common_fragment_blank
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
