/*
 * Holds the state for an AspectJ around-advice and replays it in run, which ignores its own args
 * and returns null.
 */
package com.dalreria.broker.app.customer.ui

import org.aspectj.runtime.internal.AroundClosure

class `MyVisitorsFragment$AjcClosure1`(
  args: Array<Any?>
) : AroundClosure(args) {
  @Throws(Throwable::class)
  override fun run(args: Array<Any?>): Any? {
    val state: Array<Any?> = getState()
    // State order is fixed: fragment, clicked View, join point.
    com.dalreria.broker.app.customer.ui.MyVisitorsFragment.clickAroundBody(state[0] as com.dalreria.broker.app.customer.ui.MyVisitorsFragment ,state[1] as android.view.View ,state[2] as org.aspectj.lang.JoinPoint)
    return null
  }
}
