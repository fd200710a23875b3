/*
 * Centered dialog that shows a title, a head image and a web page loaded from contentStr. Its
 * single confirm button works only after the agreement checkbox is ticked. l() sizes the dialog to
 * three quarters of the screen height and starts the page load. It hides the placeholder text when
 * a page finishes and reloads once after the first load error. Confirm dismisses and then calls
 * the overridable onConfirm; the close icon dismisses with no callback.
 */
package com.dalreria.broker.app.widget.window.popup;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.CenterPopupView;
import com.dalreria.broker.app.widget.AdapteWebView;
import com.dalreria.broker.app.widget.R;
import com.dalreria.broker.app.widget.utils.ScreenUtils;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class ProjectPopup extends CenterPopupView {
    private Context mContext;
    /**
     * contentStr holds the URL loaded into the web view, not display text.
     */
    private String title, contentStr, confirmStr;

    private int imageUrl;
    /**
     * Mirrors the checkbox and starts false, so confirm taps are ignored until the box is ticked.
     */
    private boolean isChecked = false;

    public ProjectPopup(@NonNull Context context, @NonNull int imageUrl, String title, String contentStr, String confirmStr) {
        super(context);
        this.mContext = context;
        this.title = title;
        this.contentStr = contentStr;
        this.confirmStr = confirmStr;
        this.imageUrl = imageUrl;
    }


    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_sure_cancel_layout_broker_web;
    }

    @Override
    protected void l() {
        super.l();
        ImageView image = findViewById(R.id.image_head);
        TextView btnConfirms = findViewById(R.id.btnConfirms);
        image.setImageResource(imageUrl);
        TextView tvTitle = findViewById(R.id.tv_title);
        RelativeLayout rlDialog = findViewById(R.id.rl_dialog);
        TextView tvEmpty = findViewById(R.id.tv_empty);
        AdapteWebView webView = findViewById(R.id.web_view);
        webView.loadUrl(contentStr);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
                tvEmpty.setVisibility(View.GONE);
            }

            // Belongs to this client instance, so however many errors arrive, the page is reloaded
            // at most once per call of l().
            private boolean retried = false;

            @Override
            public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
                super.onReceivedError(webView, webResourceRequest, webResourceError);
                if (!retried) {
                    retried = true;
                    webView.loadUrl(contentStr);
                }
            }
        });
        tvTitle.setText(title);
        btnConfirms.setVisibility(View.VISIBLE);
        btnConfirms.setBackgroundResource(R.drawable.common_solid_white_b_bg);
        ViewGroup.LayoutParams para1 = rlDialog.getLayoutParams();
        // Multiplying before dividing keeps the ratio in integer math: a 1920 px screen gives 5760
        // / 4 = 1440, and a 1919 px screen gives 5757 / 4 = 1439.
        para1.height = ScreenUtils.INSTANCE.getScreenHeight(mContext) * 3 / 4;//高度设置
        rlDialog.setLayoutParams(para1);
        findViewById(R.id.ll_agree).setVisibility(View.VISIBLE);
        CheckBox checkBox = findViewById(R.id.checkeds);
        // The lambda parameter shadows the field, so this.isChecked is the stored state. The
        // button switches to common_solid_blue_bg when checked and back to common_solid_white_b_bg
        // when unchecked.
        checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            this.isChecked = isChecked;
            if (isChecked) {
                btnConfirms.setBackgroundResource(R.drawable.common_solid_blue_bg);
            } else {
                btnConfirms.setBackgroundResource(R.drawable.common_solid_white_b_bg);
            }
        });
        btnConfirms.setOnClickListener(v -> {
            // Taps while unchecked do nothing and leave the dialog open.
            if (!isChecked) {
                return;
            }
            dismissWith(() -> {
                onConfirm();
            });
        });
        ImageView ivClose = findViewById(R.id.ivClose);
        ivClose.setOnClickListener(v -> dismiss());
    }

    public void onCancel() {
    }

    public void onConfirm() {
    }

}
