package com.prinolor.app.lib.aop

/**
 * Marks a method that needs the runtime permissions in [value] before it runs. [rejectExecute]
 * says whether the method still runs when they are refused.
 */
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class Permissions(vararg val value: String, val rejectExecute: Boolean = true)
