/*
 * Bottom sheet with a title and a single wheel picker over a list of options. The static show
 * methods build the popup through XPopup.Builder. l() binds the options to the wheel and starts it
 * at currentIndex. On submit it dismisses and reports the selected index and option to the
 * listener. Cancel, or a touch released above the content container, dismisses without a callback.
 */
package com.dalreria.broker.app.widget.window.popup;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BottomPopupView;
import com.dalreria.broker.app.widget.R;
import com.prinolor.app.time.picker.adapter.ArrayWheelAdapter;
import com.prinolor.app.time.picker.view.WheelView;

import java.util.List;

public class PickerviewPopup extends BottomPopupView {

    public interface OnWheelViewClick<T> {
        void onClick(View view, int selectedIndex, T item);
    }

    String title;
    int currentIndex;
    List<?> options;
    /**
     * Raw type, so the item handed to onClick is whatever element options holds. It must be
     * non-null because submit calls it without a check.
     */
    OnWheelViewClick clickListener;

    public PickerviewPopup(@NonNull Context context, String title, int currentIndex, List<?> options, OnWheelViewClick clickListener) {
        super(context);
        this.title = title;
        this.currentIndex = currentIndex;
        this.options = options;
        this.clickListener = clickListener;
    }

    public static void show(Context context, int currentIndex, List<?> options, OnWheelViewClick clickListener) {
        // Delegates with an empty title.
        show(context, "", currentIndex, options, clickListener);
    }

    public static void show(Context context, String title, int currentIndex, List<?> options, OnWheelViewClick clickListener) {
        new XPopup.Builder(context)
                .asCustom(new PickerviewPopup(context, title, currentIndex, options, clickListener))
                .show();
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.layout_bottom_wheel_option;
    }

    @Override
    protected void l() {
        super.l();
        TextView btnSubmit = findViewById(R.id.btnSubmit);
        TextView tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setText(title);
        WheelView wheelView = findViewById(R.id.wv_option);
        //设置数据
        wheelView.setAdapter(new ArrayWheelAdapter(options));
        //当卷轴循环时需要设置为true
        wheelView.setCyclic(false);
        //字体大小
        wheelView.setTextSize(16f);
        wheelView.setCurrentItem(currentIndex);
        btnSubmit.setOnClickListener(v -> {
            dismiss();
            // The index is read from the wheel's current position after dismiss, and options.get
            // with that index supplies the matching item.
            clickListener.onClick(v, wheelView.getCurrentItem(), options.get(wheelView.getCurrentItem()));
        });
        findViewById(R.id.btnCancel).setOnClickListener(v -> {
            dismiss();
        });
        // Returns true for every event, so all touches on the sheet are consumed. Only a release
        // above the container's top edge closes it, for example y 300 against a top of 420.
        setOnTouchListener((v, event) -> {
            int height = v.findViewById(R.id.ll_container).getTop();
            if (event.getAction() == MotionEvent.ACTION_UP) {
                int y = (int) event.getY();
                if (y < height) {
                    dismiss();
                }
            }
            return true;
        });
    }

    // 内容是否显示在navigationBar之上
    @Override
    public void onNavigationBarChange(boolean show) {
        // Ignores the reported state and always passes false to the superclass.
        super.onNavigationBarChange(false);
    }
}
