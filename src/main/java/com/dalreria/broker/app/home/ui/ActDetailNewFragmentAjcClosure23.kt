/*
 * Reads the fragment from slot 0, turns the boxed slot 1 into an Int with Conversions.intValue,
 * reads the JoinPoint from slot 2, and returns aroundBody22's result unchanged.
 */
package com.dalreria.broker.app.home.ui

import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure
import org.aspectj.runtime.internal.Conversions

class `ActDetailNewFragment$AjcClosure23`(args: Array<Any?>) : AroundClosure(args) {

    override fun run(args: Array<Any?>): Any? {
        val fragment = state[0] as ActDetailNewFragment
        val value = Conversions.intValue(state[1])
        val joinPoint = state[2] as JoinPoint
        return ActDetailNewFragment.aroundBody22(fragment, value, joinPoint)
    }
}
