/*
 * Like the closure for clickAroundBody, except that run passes the stored fragment at index 0 and
 * the join point at index 1 to actionAroundBody.
 */
package com.dalreria.broker.app.customer.ui

import org.aspectj.runtime.internal.AroundClosure

class `MyVisitorsFragment$AjcClosure3`(
  args: Array<Any?>
) : AroundClosure(args) {
  override fun run(args: Array<Any?>): Any? {
    val state: Array<Any?> = getState()
    com.dalreria.broker.app.customer.ui.MyVisitorsFragment.actionAroundBody(state[0] as com.dalreria.broker.app.customer.ui.MyVisitorsFragment ,state[1] as org.aspectj.lang.JoinPoint)
    return null
  }
}
