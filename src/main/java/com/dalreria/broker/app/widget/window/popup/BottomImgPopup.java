/*
 * Bottom sheet that lists the given strings in a vertical list, followed by a trailing "取消" row.
 * Tapping the cancel row just dismisses. Tapping any other row dismisses and then calls onSelect
 * with the row position and text; onSelect is empty here, so subclasses override it to act on the
 * choice.
 */
package com.dalreria.broker.app.widget.window.popup;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.lxj.xpopup.widget.VerticalRecyclerView;
import com.dalreria.broker.app.widget.R;
import com.prinolor.app.lib.refreshlayout.CommonRecyclerAdapter;
import com.prinolor.app.lib.refreshlayout.ViewRecyclerHolder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BottomImgPopup extends BottomPopupView {
    List<String> items = new ArrayList<>();
    VerticalRecyclerView recyclerView;

    /**
     * temps must be non-null because Arrays.asList wraps it. The cancel row is appended after the
     * copy, so {"A","B"} becomes A, B, 取消 at positions 0 to 2.
     */
    public BottomImgPopup(@NonNull Context context, String[] temps) {
        super(context);
        items.addAll(Arrays.asList(temps));
        items.add("取消");
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.bottom_popup_layout;
    }

    @Override
    protected int getMaxHeight() {
        // Caps the sheet at 85% of the window height, for example 1700 px for a 2000 px window,
        // and the int cast drops any fraction.
        return (int) (XPopupUtils.getWindowHeight(getContext()) * .85f);
    }

    @Override
    protected void l() {
        super.l();
        recyclerView = findViewById(R.id.recyclerView);

        CommonRecyclerAdapter<String> mAdapter = new CommonRecyclerAdapter<String>(getContext(), items, R.layout.bottom_popup_item_layout) {
            @Override
            public void convert(ViewRecyclerHolder holder, final String item) {
                holder.setText(R.id.tvName, item);
                holder.getConvertView().setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Rows are matched by text, so an input entry equal to "取消" also just
                        // dismisses without calling onSelect.
                        if (item.equals("取消")) {
                            dismiss();
                        } else {
                            dismissWith(() -> onSelect(holder.getPosition(), item));
                        }

                    }
                });
            }
        };
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(mAdapter);
        mAdapter.adaperNotifyDataSetChanged();
    }

    public void onSelect(int position, String item) {

    }
}
