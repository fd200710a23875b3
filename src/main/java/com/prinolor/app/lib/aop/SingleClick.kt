package com.prinolor.app.lib.aop

/**
 * 防止短时间内重复点击: marks a click handler whose repeated taps in a short time are dropped.
 */
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class SingleClick
