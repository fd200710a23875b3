/*
 * Full-width drop-down below an anchor view listing filter options that AppUtils supplies for the
 * given type. showDialog dims the activity window, builds a fresh adapter and shows the list, and
 * its dismiss listener restores the window and drops the adapter. The row at index positions is
 * drawn selected; a tap stores the new index, reports the option and index to the DialogListener
 * and closes, so a later showDialog on the same instance highlights the last choice.
 */
package com.dalreria.broker.app.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalreria.broker.app.home.mvvm.eneitys.CustomerFilterBen;
import com.dalreria.broker.app.base.utils.AppUtils;
import com.dalreria.broker.app.widget.interfaces.DialogListener;
import com.dalreria.broker.app.widget.utils.TriangleDrawable;
import com.prinolor.app.lib.refreshlayout.CommonRecyclerAdapter;
import com.prinolor.app.lib.refreshlayout.ViewRecyclerHolder;

public class CustomerFilterDialog extends PopupWindow {
    private CommonRecyclerAdapter<CustomerFilterBen> mainAdapter = null;
    private Activity activity;

    private View view;
    private DialogListener listener;
    private RecyclerView recyclerView = null;
    private int positions = 0, types = 1;

    public CustomerFilterDialog(Context context, View view, int position, int type,
                                DialogListener listener) {
        super(context);
        // The context must be an Activity, otherwise this cast throws ClassCastException; the
        // activity's window is what gets dimmed.
        this.activity = (Activity) context;
        this.view = view;
        this.listener = listener;
        this.positions = position;
        this.types = type;
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        View contentView = LayoutInflater.from(activity).inflate(R.layout.layout_right_pop,
                null);
        setContentView(contentView);

        View v_arrow = contentView.findViewById(R.id.v_arrow);
        v_arrow.setBackground(new TriangleDrawable(8, Color.WHITE));
        View v_arrows = contentView.findViewById(R.id.v_arrows);
        v_arrows.setBackground(new TriangleDrawable(8, Color.WHITE));
        LinearLayout ll_content = contentView.findViewById(R.id.ll_content);
        // Type 1 shows the first arrow; types 2 and 3 show the second arrow and push the content
        // to the right edge; any other type shows the second arrow without moving the content.
        if (type == 1) {
            v_arrow.setVisibility(View.VISIBLE);
            v_arrows.setVisibility(View.GONE);
        } else if (type == 2 || type == 3) {
            v_arrow.setVisibility(View.GONE);
            v_arrows.setVisibility(View.VISIBLE);
            // Assumes ll_content sits in a RelativeLayout, or this cast throws.
            RelativeLayout.LayoutParams rp = (RelativeLayout.LayoutParams) ll_content.getLayoutParams();
            rp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            ll_content.setLayoutParams(rp);
        } else {
            v_arrow.setVisibility(View.GONE);
            v_arrows.setVisibility(View.VISIBLE);
        }
        recyclerView = contentView.findViewById(R.id.mRvMainMenu);

        setOutsideTouchable(true);
        setFocusable(true);
        setOutsideTouchable(true);
        // Fully transparent, so only the inflated layout is visible.
        ColorDrawable dw = new ColorDrawable(0x00000000);
        this.setBackgroundDrawable(dw);
    }

    /**
     * Sets the activity window's alpha and turns on dimming behind it: 0.6 while the drop-down is
     * open, 1 again on dismiss.
     */
    private void backgroundAlpha(Activity context, float bgAlpha) {
        WindowManager.LayoutParams lp = context.getWindow()
                .getAttributes();
        lp.alpha = bgAlpha;
        context.getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        context.getWindow().setAttributes(lp);
    }

    public void showDialog() {
        backgroundAlpha(activity, 0.6f);
        // Set on every showDialog call, so only the latest listener restores the window.
        setOnDismissListener(() -> {
            backgroundAlpha(activity, 1f);
            mainAdapter = null;
        });
        // The options are fetched anew on each showDialog, so the list reflects what AppUtils
        // returns at that moment.
        mainAdapter = new CommonRecyclerAdapter<CustomerFilterBen>(activity,
                AppUtils.INSTANCE.getDialogFilter(types), R.layout.item_cus_filter_dialog) {
            @Override
            public void convert(ViewRecyclerHolder holder,
                                final CustomerFilterBen bean) {
                TextView tv_cusss_filter = (TextView) holder.getView(R.id.tv_cusss_filter);
                tv_cusss_filter.setText(bean.cusName);
                // Compares the bound row's adapter position with the stored index, so at most one
                // row looks selected; both states are set explicitly because views are recycled.
                if (holder.getAdapterPosition() == positions) {
                    tv_cusss_filter.setSelected(true);
                } else {
                    tv_cusss_filter.setSelected(false);
                }
                holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        tv_cusss_filter.setSelected(true);
                        // Storing the index here keeps the highlight for the next showDialog on
                        // this instance.
                        positions = holder.getAdapterPosition();
                        listener.onGetLastBean(bean, positions);
                        CustomerFilterDialog.this.dismiss();
                    }
                });
            }
        };
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(mainAdapter);
        mainAdapter.adaperNotifyDataSetChanged();
        // Shows the window anchored below the view passed to the constructor.
        showAsDropDown(view);
    }
}
