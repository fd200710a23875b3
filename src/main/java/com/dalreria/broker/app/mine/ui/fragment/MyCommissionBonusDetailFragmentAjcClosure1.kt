/*
 * Unpacks its state array, in the order fragment, view and join point, passes them to the
 * fragment's static aroundBody, and returns null.
 */
package com.dalreria.broker.app.mine.ui.fragment

import android.view.View
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

/** AspectJ around-closure that runs the original body of an advised MyCommissionBonusDetailFragment method. */
class MyCommissionBonusDetailFragmentAjcClosure1(parameters: Array<Any?>) : AroundClosure(parameters) {

    override fun run(parameters: Array<Any?>): Any? {
        // The casts depend on that order of the state entries.
        val fragment = this.state[0] as MyCommissionBonusDetailFragment
        val view = state[1] as View
        val joinPoint = state[2] as JoinPoint
        MyCommissionBonusDetailFragment.aroundBody(fragment, view, joinPoint)
        return null
    }
}
