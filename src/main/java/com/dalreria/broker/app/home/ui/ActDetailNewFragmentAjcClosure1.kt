/*
 * Unpacks the fragment, a View and the JoinPoint from the state array given at construction, in
 * that order, passes them to aroundBody0 and always returns null.
 */
package com.dalreria.broker.app.home.ui

import android.view.View
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

class `ActDetailNewFragment$AjcClosure1`(args: Array<Any?>) : AroundClosure(args) {

    override fun run(args: Array<Any?>): Any? {
        val fragment = state[0] as ActDetailNewFragment
        val view = state[1] as View
        val joinPoint = state[2] as JoinPoint
        ActDetailNewFragment.aroundBody0(fragment, view, joinPoint)
        return null
    }
}
