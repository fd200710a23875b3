/*
 * Reads the fragment and the JoinPoint from state slots 0 and 1 of the construction array and
 * returns whatever aroundBody14 returns, unchanged.
 */
package com.dalreria.broker.app.home.ui

import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

class `ActDetailNewFragment$AjcClosure15`(args: Array<Any?>) : AroundClosure(args) {

    override fun run(args: Array<Any?>): Any? {
        val fragment = state[0] as ActDetailNewFragment
        val joinPoint = state[1] as JoinPoint
        return ActDetailNewFragment.aroundBody14(fragment, joinPoint)
    }
}
