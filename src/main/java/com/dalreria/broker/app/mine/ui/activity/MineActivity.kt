/*
 * Hosts the mine screen. It inflates the collect layout, and once its views are initialised it
 * opens MineFragment through RxFragmentUtil with no arguments, using the base activity's plain
 * view model.
 */
package com.dalreria.broker.app.mine.ui.activity

import com.dalreria.broker.app.base.ui.BaseActivity
import com.dalreria.broker.app.mine.R
import com.dalreria.broker.app.mine.ui.fragment.MineFragment
import com.dalreria.comm.library.live.BaseViewModel
import org.wcy.android.utils.RxFragmentUtil

class MineActivity : BaseActivity<BaseViewModel<*>>() {
    override fun getLayoutId(): Int {
        return R.layout.mine_fragment_collect
    }

    override fun initViews() {
        super.initViews()
        RxFragmentUtil.startFragment(context, MineFragment::class.java, null)
    }
}
