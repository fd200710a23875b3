/*
 * Drives a paged recycler list tied to an EmptyLayout. The layout's refresh and load-more
 * callbacks reset or advance pageIndex before they call the caller's fetch. The fetch result then
 * comes back through setData or setError. setData replaces the list on page 1 and appends on later
 * pages, then switches the layout between content and empty views. Both setData and setError step
 * pageIndex back when a page brings nothing or fails, so the next load-more asks for the same page
 * again.
 */
package com.dalreria.broker.app.widget.adapter

import android.widget.Toast

import androidx.annotation.IntRange
import androidx.annotation.LayoutRes

import com.chad.library.adapter.base.BaseQuickAdapter
import com.prinolor.app.lib.network.exception.ApiException
import com.prinolor.app.lib.refreshlayout.EmptyLayout
import com.prinolor.app.lib.refreshlayout.MaterialRefreshListener
import com.prinolor.app.lib.refreshlayout.ViewRecyclerHolder

import org.wcy.android.view.toast.ToastUtils

abstract class CommonRecyclerAdapter<T> : BaseQuickAdapter<T, ViewRecyclerHolder> {
    var mEmptyLayout: EmptyLayout? = null

    /**
     * Page 1 means the next result replaces the list; any higher page means it is appended.
     */
    var pageIndex = 1
    /**
     * Stays true until the first setData or addPage, and initial() sets it back; showLoading
     * relies on it.
     */
    var mInitial = true

    constructor(@LayoutRes layoutResId: Int) : super(layoutResId, null)
    constructor(@LayoutRes layoutResId: Int, list: Collection<T>) : this(layoutResId) {
        setList(list)
    }

    constructor(@LayoutRes layoutResId: Int, emptyLayout: EmptyLayout?) : this(layoutResId) {
        mEmptyLayout = emptyLayout;
    }

    /**
     * One callback serves refresh, load-more and error retry alike.
     */
    constructor(@LayoutRes layoutResId: Int, emptyLayout: EmptyLayout, onload: (() -> Unit)? = null) : this(layoutResId) {
        initEmpty(emptyLayout, onload, onload, onload)
    }

    /**
     * The refresh callback also serves as the error-retry action.
     */
    constructor(@LayoutRes layoutResId: Int, emptyLayout: EmptyLayout, onRefresh: (() -> Unit)? = null, onLoadMore: (() -> Unit)? = null) : this(layoutResId) {
        initEmpty(emptyLayout, onRefresh, onLoadMore, onRefresh)
    }

    constructor(@LayoutRes layoutResId: Int, emptyLayout: EmptyLayout, onRefresh: (() -> Unit)? = null, onLoadMore: (() -> Unit)? = null, onError: (() -> Unit)? = null) : this(layoutResId) {
        initEmpty(emptyLayout, onRefresh, onLoadMore, onError)
    }

    private fun initEmpty(emptyLayout: EmptyLayout, onRefresh: (() -> Unit)?, onLoadMore: (() -> Unit)?, onError: (() -> Unit)?) {
        mEmptyLayout = emptyLayout;
        if (onRefresh != null) {
            // The error click listener is wired only when a refresh callback exists; it prefers
            // onError and falls back to onRefresh.
            mEmptyLayout?.setErrorClickListener {
                if (onError == null)  onRefresh.invoke() else onError.invoke()
            };
        }
        if (onRefresh != null || onLoadMore != null) {
            mEmptyLayout?.setOnRefreshListener(object : MaterialRefreshListener {
                override fun onRefresh() {
                    // Resetting first means the fetch sees pageIndex 1, so setData replaces the
                    // list instead of appending.
                    resetPage();
                    onRefresh?.invoke();
                }

                override fun onRefreshLoadMore() {
                    // Advancing first means the fetch reads the next page number; if that page
                    // comes back empty or fails, setData or setError steps it back.
                    addPage();
                    onLoadMore?.invoke();
                }
            });
            // When only one of the two callbacks is given, the layout gets a different mode; when
            // both are given, no mode is set here.
            if (onRefresh == null && onLoadMore != null) {
                mEmptyLayout?.setMode(2);

            } else if (onRefresh != null && onLoadMore == null) {
                mEmptyLayout?.setMode(3);
            }
        }

        // Links the layout back to this adapter; setData switches the layout's content and empty
        // views only while this link is set.
        mEmptyLayout?.adapter = this;

    }

    fun initial() {
        resetPage()
        mInitial = true
    }

    fun addPage() {
        mInitial = false;
        pageIndex++
    }

    fun subPage() {
        // Keeps the floor at the first page.
        if (pageIndex > 1) {
            pageIndex--
        }
    }

    fun resetPage() {
        pageIndex = 1
    }

    /**
     * Reads data directly, so an out-of-range position throws instead of returning null.
     */
    override fun getItem(@IntRange(from = 0) position: Int): T {
        return data[position]
    }

    override fun getItemOrNull(@IntRange(from = 0) position: Int): T? {
        return data.getOrNull(position)
    }

    @JvmOverloads
    fun setData(list: Collection<T>?, msg: String? = null, tretry: String? = null) {
        mInitial = false;
        // After a refresh, pageIndex is 1 and the list is replaced, and a null list clears it;
        // after two addPage calls, pageIndex is 3 and results are appended, with null skipped.
        if (pageIndex == 1) {
            setList(list)
        } else if (list != null) {
            addData(list)
        }
        mEmptyLayout?.run {
            onRefreshComplete()
            if (adapter != null) {
                // itemCount is read after the list has changed, so an empty later page still shows
                // the rows already loaded.
                if (itemCount > 0) {
                    showView()
                } else {
                    showEmpty(msg)
                }
            }
        }

        // An empty or null result undoes the page advance: pageIndex 3 becomes 2, so the next
        // load-more asks for page 3 again; on page 1 it stays 1.
        if (list == null || list.isEmpty()) {
            subPage()
        }
    }

    fun setError(msg: String?) {
        mEmptyLayout?.onRefreshComplete()
        // A first-page failure replaces the layout with the error view; a later-page failure keeps
        // the loaded rows and shows only a short toast.
        if (pageIndex == 1) {
            mEmptyLayout?.showError(msg);
        } else {
            ToastUtils.show(context, msg, Toast.LENGTH_SHORT)
        }
        // As with an empty result, a failure steps the page back so it is retried.
        subPage();
    }

    fun setError(e: ApiException) {
        setError(e.displayMessage)
    }

    fun showLoading() {
        // Only the first load shows the full loading view; a pull refresh after data has arrived
        // leaves mInitial false.
        if (pageIndex == 1 && mInitial) {
            mEmptyLayout?.showLoading();
        }
    }

    /** 清空 */
    fun clear() {
        setList(null)
    }

    fun dataSize(): Int {
        return data?.size ?: 0
    }
}
