/*
 * Centered confirm dialog with a head image, an optional title and message, and either a
 * cancel/confirm pair or a single confirm button. The constructors only store values. l() looks up
 * the views, hides an empty title or message, applies non-empty labels over the layout defaults
 * and wires the clicks. Both confirm buttons and the cancel button dismiss first and then call the
 * empty onConfirm or onCancel hooks, which callers override. The close icon dismisses with no
 * hook.
 */
package com.dalreria.broker.app.widget.window.popup;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.CenterPopupView;
import com.dalreria.broker.app.widget.R;

import org.wcy.android.utils.RxDataTool;

public class CustomBrokerPopup extends CenterPopupView {
    private Context mContext;
    private String title, contentStr, cacelStr, confirmStr;
    private boolean isOnlyConfirm = false;
    private boolean isShowBottom;
    /**
     * Fixed at CENTER, because no constructor changes it, so message text is always centered.
     */
    private int gravity = Gravity.CENTER;
    private int imageUrl;
    private int isShowBottomClose = 0;//是否显示底部关闭按钮

    /**
     * The four constructors differ only in which of isShowBottom and isShowBottomClose they set;
     * unset fields keep their defaults of false and 0.
     */
    public CustomBrokerPopup(@NonNull Context context, @NonNull int imageUrl, String title, String contentStr, String cacelStr, String confirmStr, boolean isOnlyConfirm) {
        super(context);
        this.mContext = context;
        this.title = title;
        this.contentStr = contentStr;
        this.cacelStr = cacelStr;
        this.confirmStr = confirmStr;
        this.imageUrl = imageUrl;
        this.isOnlyConfirm = isOnlyConfirm;
    }

    public CustomBrokerPopup(@NonNull Context context, @NonNull int imageUrl, String title, String contentStr, String cacelStr, String confirmStr, boolean isOnlyConfirm, boolean isShowBottom) {
        super(context);
        this.mContext = context;
        this.title = title;
        this.contentStr = contentStr;
        this.cacelStr = cacelStr;
        this.confirmStr = confirmStr;
        this.imageUrl = imageUrl;
        this.isOnlyConfirm = isOnlyConfirm;
        this.isShowBottom = isShowBottom;
    }

    public CustomBrokerPopup(@NonNull Context context, @NonNull int imageUrl, String title, String contentStr, String cacelStr, String confirmStr, boolean isOnlyConfirm, int isShowBottomClose) {
        super(context);
        this.mContext = context;
        this.title = title;
        this.contentStr = contentStr;
        this.cacelStr = cacelStr;
        this.confirmStr = confirmStr;
        this.imageUrl = imageUrl;
        this.isOnlyConfirm = isOnlyConfirm;
        this.isShowBottomClose = isShowBottomClose;
    }

    public CustomBrokerPopup(@NonNull Context context, @NonNull int imageUrl, String title, String contentStr, String cacelStr, String confirmStr, boolean isOnlyConfirm, int isShowBottomClose, boolean isShowBottom) {
        super(context);
        this.mContext = context;
        this.title = title;
        this.contentStr = contentStr;
        this.cacelStr = cacelStr;
        this.confirmStr = confirmStr;
        this.imageUrl = imageUrl;
        this.isOnlyConfirm = isOnlyConfirm;
        this.isShowBottomClose = isShowBottomClose;
        this.isShowBottom = isShowBottom;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_sure_cancel_layout_broker;
    }

    @Override
    protected void l() {
        super.l();
        ImageView image = findViewById(R.id.image_head);
        LinearLayout llBtn = findViewById(R.id.ll_btn);
        TextView btnConfirms = findViewById(R.id.btnConfirms);
        // imageUrl is applied directly as a drawable resource id, so it must name a real drawable.
        image.setImageResource(imageUrl);
        TextView tvContent = findViewById(R.id.tv_content);
        TextView tvTitle = findViewById(R.id.tv_title);
        TextView tvCancel = findViewById(R.id.btnCancel);
        // A title for which isNullString is true removes the title view entirely instead of
        // showing an empty line.
        if (!RxDataTool.isNullString(title)) {
            tvTitle.setText(title);
        } else {
            tvTitle.setVisibility(View.GONE);
        }
        if (!RxDataTool.isNullString(contentStr)) {
            tvContent.setVisibility(View.VISIBLE);
            tvContent.setText(contentStr);
            tvContent.setGravity(gravity);
        } else {
            tvContent.setVisibility(View.GONE);
        }
        // An empty cancel label keeps whatever text the layout defines for btnCancel.
        if (!RxDataTool.isNullString(cacelStr)) {
            tvCancel.setText(cacelStr);
        }
        // The same confirm text goes to both the paired button and the single button, so either
        // layout mode shows it without extra handling.
        if (!RxDataTool.isNullString(confirmStr)) {
            TextView btnConfirm = findViewById(R.id.btnConfirm);
            btnConfirm.setText(confirmStr);
            btnConfirms.setText(confirmStr);
        }
        // Hides the ll_btn row and shows btnConfirms instead. When false, the layout's own
        // visibility for btnConfirms stands.
        if (isOnlyConfirm) {
            llBtn.setVisibility(View.GONE);
            btnConfirms.setVisibility(View.VISIBLE);
        }
        // dismissWith runs the hook once the dismissal finishes, so an override of onCancel or
        // onConfirm runs after the popup is closing.
        tvCancel.setOnClickListener(v -> {
            dismissWith(() -> {
                onCancel();
            });
        });
        findViewById(R.id.btnConfirm).setOnClickListener(v -> {
            dismissWith(() -> {
                onConfirm();
            });
        });
        btnConfirms.setOnClickListener(v -> {
            dismissWith(() -> {
                onConfirm();
            });
        });
        ImageView ivClose = findViewById(R.id.ivClose);
        // Any nonzero value shows the close icon; 0, the default, hides it.
        ivClose.setVisibility(isShowBottomClose == 0 ? GONE : VISIBLE);
        ivClose.setOnClickListener(v -> dismiss());
    }

    public void onCancel() {
    }

    public void onConfirm() {
    }

}
