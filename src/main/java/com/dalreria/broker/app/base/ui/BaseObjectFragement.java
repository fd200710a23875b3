/*
 * Base fragment for pages that load from a request URL into either a paged recycler list or a
 * single data object, shown through the shared empty, loading and error layout. initView wires the
 * layout and adapter and then calls loading, which sends the URL, params and entity class to the
 * view model. dataObserver receives BaseEmpty results and routes them to updateList or
 * processData, depending on isInitLoad(). pageIndex moves forward on load-more and steps back when
 * a later page comes back empty or fails.
 */
package com.dalreria.broker.app.base.ui;

import android.view.View;

import com.alibaba.fastjson.ktx.JSONObject;
import com.dalreria.broker.app.base.R;
import com.dalreria.broker.app.base.ui.mvvm.eneitys.BaseEmpty;
import com.dalreria.broker.app.base.ui.mvvm.model.BaseObjectModel;
import com.prinolor.app.lib.refreshlayout.CommonRecyclerAdapter;
import com.prinolor.app.lib.refreshlayout.EmptyLayout;
import com.prinolor.app.lib.refreshlayout.MaterialRefreshListener;
import com.prinolor.app.lib.refreshlayout.ViewRecyclerHolder;

import java.util.ArrayList;
import java.util.List;

import org.wcy.android.utils.ClassUtil;
import org.wcy.android.utils.RxDataTool;

/**
 * 1、主要拉去顶部列表数据
 * 2、拉取其它数据
 */
public abstract class BaseObjectFragement<T extends BaseObjectModel, K, M> extends BaseFragment<T> implements MaterialRefreshListener {
    /* 存放列表 */
    public EmptyLayout emptyLayout;
    /* 第页数 */
    public int pageIndex = 1;

    public List<M> datas = null;
    public CommonRecyclerAdapter<M> adapter = null;
    public boolean isInit = false;
    private Class<K> entityClass;

    public BaseObjectFragement() {
        // Takes the generic argument at index 1 of the concrete subclass, which in this
        // declaration is K, and later passes it to the view model as the response entity class.
        entityClass = ClassUtil.getGenericClassTpye(getClass(), 1);
    }

    @Override
    protected void initView() {
        if (!hasTitle()) getHeaderLayout().setVisibility(View.GONE);
        emptyLayout = getRootView().findViewById(R.id.emptylayout);
        // Tapping the error view runs reset, which goes back to page 1 and reloads.
        emptyLayout.setErrorClickListener(v -> {
            reset();
        });
        if (emptyLayout.getPullToRefreshView() != null) {
            emptyLayout.setOnRefreshListener(this);
            /*关闭刷新或没有列表时切换刷新模式*/
            if (!isRefreshEnabled() || (emptyLayout.getListView() == null)) {
                emptyLayout.setMode(2);
            }
        }
        // getIsList needs both a list view in the layout and a positive getColumnCount, so with
        // the default column count of 0 no adapter is made and datas stays null.
        if (getIsList()) {
            datas = new ArrayList<>();
            // getAdapter returns the adapter field by default, which is still null at this point,
            // so the inline adapter is built unless a subclass overrides getAdapter.
            if (getAdapter() == null) {
                adapter = new CommonRecyclerAdapter<M>(getThisContext(), datas, getColumnCount()) {
                    @Override
                    public void convert(ViewRecyclerHolder holder, M item) {
                        setConvert(holder, item);
                    }
                };
            } else
                adapter = getAdapter();
            emptyLayout.getListView().setHasFixedSize(true);
            emptyLayout.setAdapter(adapter);
        }
        loading();
    }

    @Override
    public void dataObserver() {
        // Without a request URL no observer is registered, which matches loading, since it sends
        // no request in that case.
        if (!RxDataTool.isNullString(getRequestUrl())) {
            registerObserver(BaseEmpty.class).observe(this, baseEmpty -> {
                // The refresh indicator is stopped for every result, before the list or data
                // branch is chosen.
                emptyLayout.onRefreshComplete();
                if (isInitLoad()) {
                    updateList(baseEmpty.listData);
                    onListLoaded(baseEmpty.listData);
                } else {
                    // data is cast unchecked to K; for non-list pages the content view is shown
                    // only when isShowViewSelf allows it.
                    processData((K) baseEmpty.data);
                    if (!getIsList()) {
                        if(isShowViewSelf())
                            emptyLayout.showView();
                    }
                }

            });

        }
    }


    private boolean getIsList() {
        return (emptyLayout.getListView() != null) && (getColumnCount() > 0);
    }

    /**
     * 加载
     */
    protected void loading() {
        if (!RxDataTool.isNullString(getRequestUrl())) {
            // isInit is cleared here, before isInitLoad() is read below, so with the default
            // isInitLoad this call sends no pageNum and passes false to load.
            if ((pageIndex <= 1) && isInit) {
                emptyLayout.showLoading();
                isInit = false;
            }
            JSONObject params = getRequestParams();
            // pageNum is added only for layouts with a list view on the isInitLoad path, and a
            // params object is created when the subclass returned null.
            if (emptyLayout.getListView() != null && isInitLoad()) {
                if (params == null) params = new JSONObject();
                params.put("pageNum", pageIndex);
            }
            viewModel.load(getRequestUrl(), params, entityClass, isInitLoad());
        }
    }


    @Override
    public void onRefresh() {
        if (!RxDataTool.isNullString(getRequestUrl())) {
            // Pull-to-refresh restarts at page 1; without a URL the indicator is only stopped so
            // it does not keep spinning.
            pageIndex = 1;
            loading();
        } else {
            emptyLayout.onRefreshComplete();
        }
    }

    @Override
    public void onRefreshLoadMore() {
        if (!RxDataTool.isNullString(getRequestUrl())) {
            // Load-more advances the page before loading, and updateList or showError step it back
            // if that page brings nothing.
            pageIndex += 1;
            loading();
        } else {
            emptyLayout.onRefreshComplete();
        }
    }


    /**
     * 更新List
     */
    protected void updateList(List<M> data) {
        if (data != null && data.size() > 0) {
            // Page 1 replaces the list, later pages append; e.g. at pageIndex 3 a result of 10
            // items adds 10 rows to those already shown.
            if (pageIndex == 1) datas.clear();
            datas.addAll(data);
            emptyLayout.notifyDataSetChanged();
        } else {
            // An empty first page shows the empty message, while an empty later page undoes the
            // load-more increment, so pageIndex 3 returns to 2 and the next load-more asks for 3
            // again.
            if (pageIndex <= 1) {
                emptyLayout.showEmpty(emptyMessage());
            } else {
                pageIndex -= 1;
            }
        }
    }

    public String emptyMessage() {
        return "暂无数据";
    }


    protected CommonRecyclerAdapter getAdapter() {
        return adapter;
    }


    protected boolean isInitLoad() {
        return isInit;
    }

    /**
     * 重新加载
     */
    @Override
    public void reset() {
        // Setting isInit makes the next loading call show the loading view, because pageIndex is
        // back at 1.
        pageIndex = 1;
        isInit = true;
        loading();
    }


    /**
     * 是否启用刷新
     */
    protected boolean isRefreshEnabled() {
        return true;
    }


    /**
     * 请求地址，为空时不加载
     */
    protected abstract String getRequestUrl();

    /**
     * 处理非列表数据
     */
    protected void processData(K data) {

    }

    /**
     * 搜索条件参数
     */
    protected abstract JSONObject getRequestParams();


    @Override
    public int setCreatedLayoutViewId() {
        return R.layout.fragment_base_list;
    }


    /**
     * 绑定列表项
     */
    protected void setConvert(ViewRecyclerHolder helper, M item) {
    }


    /**
     * 列表项参数，大于0时按列表处理
     */
    protected int getColumnCount() {
        return 0;
    }

    protected void onListLoaded(List<K> data) {

    }

    /**
     * 是否显示标题栏
     */
    public boolean hasTitle() {
        return true;
    }

    @Override
    public void showError(int errCode, String errMsg) {
        emptyLayout.onRefreshComplete();
        // Only errCode 1 is handled here: the error view shows on page 1, and a failed later list
        // page rolls pageIndex back one so that page is asked for again; other codes go to the
        // superclass.
        if (errCode == 1) {
            if (pageIndex == 1) emptyLayout.showError(errMsg);
            if (getIsList()) {
                if (pageIndex > 1)
                    pageIndex -= 1;
            }
        } else
            super.showError(errCode, errMsg);
    }

    /**
     * 非列表数据加载后是否显示内容视图
     */
    public boolean isShowViewSelf() {
        return true;
    }

}
