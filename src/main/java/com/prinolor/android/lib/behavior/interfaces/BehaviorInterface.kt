package com.prinolor.android.lib.behavior.interfaces

/**
 * A page (activity or fragment) whose behaviours are recorded.
 */
interface BehaviorInterface {

    fun setPageId(pageId: String)

    fun getPageId(): String?

    /** The behaviour recorded when the page starts; empty for none. */
    fun BehaviorStart(): String

    /** The page's behaviour code. */
    fun getBehaviorCode(): String
}
