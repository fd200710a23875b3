package com.prinolor.android.lib.behavior.aop

/**
 * Marks a method whose calls are recorded as a user behaviour with the statistics [code].
 */
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class BehaviorClick(val code: String = "")
