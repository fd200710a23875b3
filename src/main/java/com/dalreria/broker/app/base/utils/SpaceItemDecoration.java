/*
 * Adds spacing around RecyclerView items in vertical or horizontal linear and grid layouts, with
 * gaps between items and margins at the outer edges. getItemOffsets subtracts the header count
 * from the adapter position and skips headers. It then picks one of four helpers that fill outRect
 * for that item. Positions and counts given to the helpers exclude headers, so index 0 is the
 * first real item.
 */
package com.dalreria.broker.app.base.utils;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * @Description: android item 的间距
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private int horizontalSpace;
    private int verticalSpace;
    private int leftMargin, topMargin, rightMargin, bottomMargin;
    /**
     * Count of leading adapter items treated as headers; they get no offsets and are excluded from
     * positions and counts.
     */
    private int headItemCount; // 有头部的时候会多一个对应的值能代表item的总数量

    /**
     * 默认没有边距
     *
     * @param horizontalSpace 水平间距
     * @param verticalSpace   垂直间距
     */
    public SpaceItemDecoration(int horizontalSpace, int verticalSpace, int headItemCount) {
        this(horizontalSpace, verticalSpace, 0, headItemCount);
    }

    /**
     * 边距上下左右一致的情况
     *
     * @param horizontalSpace 水平间距
     * @param verticalSpace   垂直间距
     * @param margin          左右上下的距离都一致
     */
    public SpaceItemDecoration(int horizontalSpace, int verticalSpace, int margin, int headItemCount) {
        this(horizontalSpace, verticalSpace, margin, margin, margin, margin, headItemCount);
    }


    public SpaceItemDecoration(int horizontalSpace,
                               int verticalSpace,
                               int leftMargin,
                               int topMargin,
                               int rightMargin,
                               int bottomMargin,
                               int headItemCount
    ) {
        this.horizontalSpace = horizontalSpace;
        this.verticalSpace = verticalSpace;
        this.leftMargin = leftMargin;
        this.topMargin = topMargin;
        this.rightMargin = rightMargin;
        this.bottomMargin = bottomMargin;
        this.headItemCount = headItemCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The base call zeroes outRect, so an item that returns early, or matches no branch, has
        // no spacing.
        super.getItemOffsets(outRect, view, parent, state);
        int position = parent.getChildAdapterPosition(view) - headItemCount;
        // 头部
        if ((headItemCount != 0) && (position < 0)) {
            return;
        }
        // item count
        int itemCount = parent.getAdapter().getItemCount() - headItemCount;
        // spanCount
        int spanCount;
        // GridLayoutManager is tested before LinearLayoutManager because it is a subclass and
        // would otherwise take the linear branch.
        if (parent.getLayoutManager() instanceof GridLayoutManager) {
            GridLayoutManager layoutManager = (GridLayoutManager) parent.getLayoutManager();
            spanCount = layoutManager.getSpanCount();
            // 竖直方向的
            if (GridLayoutManager.VERTICAL == layoutManager.getOrientation()) {
                if (spanCount == 1) {
                    verticalColumnOne(outRect, position, itemCount);
                } else {
                    verticalColumnMulti(outRect, position, itemCount, spanCount);
                }
            }
            // 水平方向的
            else if (layoutManager.getOrientation() == StaggeredGridLayoutManager.HORIZONTAL) {
                if (spanCount == 1) {
                    horizontalColumnOne(outRect, position, itemCount);
                } else {
                    horizontalColumnMulti(outRect, position, itemCount, spanCount);
                }
            }
        }
        // LinearLayoutManager 默认就是水平或者竖直 spanCount =1 的情
        else if (parent.getLayoutManager() instanceof LinearLayoutManager) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) parent.getLayoutManager();
            if (LinearLayoutManager.VERTICAL == layoutManager.getOrientation()) {
                verticalColumnOne(outRect, position, itemCount);
            } else if (layoutManager.getOrientation() == LinearLayoutManager.HORIZONTAL) {
                horizontalColumnOne(outRect, position, itemCount);
            }
        }
        // 另外的情况是StaggeredGridLayoutManger
        else if (parent.getLayoutManager() instanceof StaggeredGridLayoutManager) {

        }
    }

    /**
     * 竖直方向，有多行
     */
    private void verticalColumnMulti(Rect outRect, int position, int itemCount, int spanCount) {
        // Each cell's left and right insets sum to dm, the total horizontal space shared evenly
        // per column, and left grows by a fixed step per column. Example: no margins,
        // horizontalSpace 30, spanCount 3 gives dm 20 and step 10, so columns get left/right of
        // 0/20, 10/10 and 20/0, leaving 30 between neighbours.
        int td = leftMargin + rightMargin;
        int tm = horizontalSpace * (spanCount - 1);
        int dm = (td + tm) / spanCount;
        // Here column counts the grid's rows (itemCount / spanCount rounded up), columnPosition is
        // the row index and rowPosition the column index.
        int column = itemCount / spanCount + (itemCount % spanCount == 0 ? 0 : 1);// 列数
        int columnPosition = position / spanCount;// 处于哪一列
        int rowPosition = position % spanCount;// 处于哪一行

        int left = (dm - rightMargin - leftMargin) / (spanCount - 1) * rowPosition + leftMargin;
        int right = dm - left;
        int top = 0;
        int bottom = 0;
        // 第一列
        if (columnPosition == 0) {
            top = topMargin;
            bottom = verticalSpace;
            outRect.set(left, top, right, bottom);
        }
        // 最后一列
        else if (columnPosition == column - 1) {
            top = 0;
            bottom = bottomMargin;// 最后一行
            outRect.set(left, top, right, bottom);
        }
        // 中间
        else {
            top = 0;
            bottom = verticalSpace;
            outRect.set(left, top, right, bottom);
        }
    }

    /**
     * 竖直方向，只有一行
     */
    private void verticalColumnOne(Rect outRect, int position, int itemCount) {
        // Every item gets the side margins and topMargin above; all but position 0 also get
        // verticalSpace below, and a lone item matches position 0 and has none.
        int left = leftMargin;
        int right = rightMargin;
        int top = 0;
        int bottom = 0;
        // 第一个
        if (position == 0) {
            top = topMargin;
            bottom = 0;
            outRect.set(left, top, right, bottom);
        }
        // 最后一个
        else if (position == itemCount - 1) {
            top = topMargin;
            bottom = verticalSpace;
            outRect.set(left, top, right, bottom);
        }
        // 中间
        else {
            top = topMargin;
            bottom = verticalSpace;
            outRect.set(left, top, right, bottom);
        }
    }

    /**
     * 水平方向，有多行
     */
    private void horizontalColumnMulti(Rect outRect, int position, int itemCount, int spanCount) {
        // Items fill each column top to bottom in groups of spanCount, so columnPosition is
        // position / spanCount and r is the column count rounded up. rowPosition is 1 for a
        // column's top cell and 0 for its bottom cell; with spanCount 3, positions 0, 1, 2 map to
        // 1, 2, 0. Top cells get topMargin, bottom cells verticalSpace above and bottomMargin
        // below, others verticalSpace above. First and last columns take the side margins, inner
        // sides half of horizontalSpace.
        int r = itemCount / spanCount + (itemCount % spanCount == 0 ? 0 : 1);// 行数
        int columnPosition = position / spanCount;//处于哪一列
        int rowPosition = (position + 1) % spanCount;// 处于哪一行
        int left = 0;
        int right = 0;
        int top = 0;
        int bottom = 0;
        // 单数 (包含最左边和中间)
        if (rowPosition == 1) {
            left = (columnPosition == 0) ? leftMargin : (horizontalSpace / 2);
            right = (columnPosition == r - 1) ? rightMargin : (horizontalSpace / 2);
            top = topMargin;
            bottom = 0;
            outRect.set(left, top, right, bottom);
        }
        //偶数（包含中间和最右边）
        else if (rowPosition == 0) {
            left = (columnPosition == 0) ? leftMargin : (horizontalSpace / 2);
            right = (columnPosition == r - 1) ? rightMargin : (horizontalSpace / 2);
            top = verticalSpace;
            bottom = bottomMargin;
            outRect.set(left, top, right, bottom);
        }
        // 其他的
        else {
            left = (columnPosition == 0) ? leftMargin : (horizontalSpace / 2);
            right = (columnPosition == r - 1) ? rightMargin : (horizontalSpace / 2);
            top = verticalSpace;
            bottom = 0;
            outRect.set(left, top, right, bottom);
        }
    }

    /**
     * 水平方向，只有一行
     */
    private void horizontalColumnOne(Rect outRect, int position, int itemCount) {
        // 第一个
        if (position == 0) {
            // A lone item matches position 0 first, so its right inset is half of horizontalSpace,
            // not rightMargin; adjacent halves add up to one full horizontalSpace between items.
            outRect.set(leftMargin, topMargin, horizontalSpace / 2, bottomMargin);
        }
        // 最后一个
        else if (position == itemCount - 1) {
            outRect.set(horizontalSpace / 2, topMargin, rightMargin, bottomMargin);
        }
        // 中间
        else {
            outRect.set(horizontalSpace / 2, topMargin, horizontalSpace / 2, bottomMargin);
        }
    }
}
