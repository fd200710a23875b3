package com.prinolor.app.lib.refreshlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalreria.broker.app.R;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * List container with four states: loading, empty, error and content.
 * <p>
 * The content is what the layout puts inside this view; with nothing inside, it is a
 * SmartRefreshLayout holding a RecyclerView (prinolor_empty_list). The first refresh layout
 * (SmartRefreshLayout) in the content is the pull-to-refresh view and the first RecyclerView the
 * list; either may be missing. Loading, empty and error hide the content and show prinolor_empty_state instead.
 */
public class EmptyLayout extends FrameLayout {
    /** No pulling. */
    private static final int MODE_NONE = 0;
    /** Refresh and load more. */
    private static final int MODE_BOTH = 1;
    /** Refresh only. */
    private static final int MODE_REFRESH = 2;
    /** Load more only. */
    private static final int MODE_LOAD_MORE = 3;

    private final List<View> contentViews = new ArrayList<>();
    private RefreshLayout pullToRefreshView;
    private RecyclerView listView;
    private RecyclerView.Adapter<?> adapter;

    private View stateView;
    private ProgressBar stateProgress;
    private ImageView stateImage;
    private TextView stateText;
    private TextView stateRetryText;
    private View customEmptyView;
    private View.OnClickListener errorClickListener;
    private int mode;

    public EmptyLayout(Context context) {
        super(context);
        onFinishInflate();
    }

    public EmptyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmptyLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        if (getChildCount() == 0) {
            inflater.inflate(R.layout.prinolor_empty_list, this, true);
        }
        for (int i = 0; i < getChildCount(); i++) {
            contentViews.add(getChildAt(i));
        }
        for (View view : contentViews) {
            findContent(view);
        }
        if (listView != null && listView.getLayoutManager() == null) {
            listView.setLayoutManager(new LinearLayoutManager(getContext()));
        }

        stateView = inflater.inflate(R.layout.prinolor_empty_state, this, false);
        stateProgress = stateView.findViewById(R.id.prinolor_state_progress);
        stateImage = stateView.findViewById(R.id.prinolor_state_image);
        stateText = stateView.findViewById(R.id.prinolor_state_text);
        stateRetryText = stateView.findViewById(R.id.prinolor_state_retry);
        addView(stateView);
    }

    private void findContent(View view) {
        if (pullToRefreshView == null && view instanceof RefreshLayout) {
            pullToRefreshView = (RefreshLayout) view;
        }
        if (listView == null && view instanceof RecyclerView) {
            listView = (RecyclerView) view;
            return;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                findContent(group.getChildAt(i));
            }
        }
    }

    /** The pull-to-refresh view of the content, or null. */
    public View getPullToRefreshView() {
        return pullToRefreshView == null ? null : pullToRefreshView.getLayout();
    }

    /** The list of the content, or null. */
    public RecyclerView getListView() {
        return listView;
    }

    public RecyclerView.Adapter<?> getAdapter() {
        return adapter;
    }

    public void setAdapter(RecyclerView.Adapter<?> adapter) {
        this.adapter = adapter;
        if (listView != null) {
            listView.setAdapter(adapter);
        }
    }

    /** Refreshes the list and shows the content. */
    public void notifyDataSetChanged() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        showView();
    }

    /** Called for a pull from the top (onRefresh) and from the bottom (onRefreshLoadMore). */
    public void setOnRefreshListener(MaterialRefreshListener listener) {
        if (pullToRefreshView == null) return;
        pullToRefreshView.setOnRefreshListener(layout -> listener.onRefresh());
        pullToRefreshView.setOnLoadMoreListener(layout -> listener.onRefreshLoadMore());
    }

    /**
     * Which pulls are on: {@link #MODE_NONE} (0), {@link #MODE_BOTH} (1), {@link #MODE_REFRESH}
     * (2) or {@link #MODE_LOAD_MORE} (3). Any other value changes nothing.
     */
    public void setMode(int mode) {
        if (pullToRefreshView == null) return;
        if (mode >= MODE_NONE && mode <= MODE_LOAD_MORE) {
            this.mode = mode;
        }
        switch (mode) {
            case MODE_NONE:
                pullToRefreshView.setEnableRefresh(false);
                pullToRefreshView.setEnableLoadMore(false);
                break;
            case MODE_BOTH:
                pullToRefreshView.setEnableRefresh(true);
                pullToRefreshView.setEnableLoadMore(true);
                break;
            case MODE_REFRESH:
                pullToRefreshView.setEnableRefresh(true);
                pullToRefreshView.setEnableLoadMore(false);
                break;
            case MODE_LOAD_MORE:
                pullToRefreshView.setEnableRefresh(false);
                pullToRefreshView.setEnableLoadMore(true);
                break;
            default:
                break;
        }
    }

    /** The pulls last set by setMode (0 before any). */
    public int getMode() {
        return mode;
    }

    /** Whether a pull-to-refresh is running. */
    public boolean isRefresh() {
        return pullToRefreshView != null && pullToRefreshView.getState().isOpening
                && pullToRefreshView.getState().isHeader;
    }

    /** Ends a running refresh or load-more. */
    public void onRefreshComplete() {
        if (pullToRefreshView == null) return;
        pullToRefreshView.finishRefresh();
        pullToRefreshView.finishLoadMore();
    }

    /** Called when the error state is tapped. */
    public void setErrorClickListener(View.OnClickListener listener) {
        this.errorClickListener = listener;
    }

    public void showView() {
        stateView.setVisibility(GONE);
        stateView.setOnClickListener(null);
        stateView.setClickable(false);
        if (customEmptyView != null) {
            customEmptyView.setVisibility(GONE);
        }
        setContentVisibility(VISIBLE);
    }

    public void showLoading() {
        showState(true, 0, getContext().getString(R.string.prinolor_loading));
    }

    public void showEmpty() {
        showEmpty(null);
    }

    /** The empty state with msg, or the default text when msg is null or empty. */
    public void showEmpty(String msg) {
        if (customEmptyView != null) {
            showState(false, 0, "");
            stateView.setVisibility(GONE);
            customEmptyView.setVisibility(VISIBLE);
            return;
        }
        showState(false, R.mipmap.no_data, isEmpty(msg) ? getContext().getString(R.string.prinolor_empty) : msg);
    }

    /** The error state with msg, or the default text when msg is null or empty. A tap calls the error click listener. */
    public void showError(String msg) {
        showState(false, R.mipmap.error, isEmpty(msg) ? getContext().getString(R.string.prinolor_error) : msg);
        stateView.setOnClickListener(v -> {
            if (errorClickListener != null) errorClickListener.onClick(v);
        });
    }

    /** Shows the layout layoutRes instead of the default empty state. */
    public void setView_empty_layout(int layoutRes) {
        if (customEmptyView != null) {
            removeView(customEmptyView);
        }
        customEmptyView = LayoutInflater.from(getContext()).inflate(layoutRes, this, false);
        customEmptyView.setVisibility(GONE);
        addView(customEmptyView);
    }

    /** A second line under the state's text (a hint what to do), until the next state. */
    public void setTextretry(String text) {
        stateRetryText.setText(text);
        stateRetryText.setVisibility(isEmpty(text) ? GONE : VISIBLE);
    }

    private void showState(boolean loading, int imageRes, String text) {
        setContentVisibility(GONE);
        stateProgress.setVisibility(loading ? VISIBLE : GONE);
        if (imageRes != 0) {
            stateImage.setImageResource(imageRes);
            stateImage.setVisibility(VISIBLE);
        } else {
            stateImage.setVisibility(GONE);
        }
        stateText.setText(text);
        stateRetryText.setVisibility(GONE);
        if (customEmptyView != null) {
            customEmptyView.setVisibility(GONE);
        }
        stateView.setOnClickListener(null);
        stateView.setClickable(false);
        stateView.setVisibility(VISIBLE);
    }

    private void setContentVisibility(int visibility) {
        for (View view : contentViews) {
            view.setVisibility(visibility);
        }
    }

    private static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
