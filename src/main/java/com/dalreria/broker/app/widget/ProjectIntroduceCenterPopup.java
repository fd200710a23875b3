/*
 * A centre popup shown through XPopup. The constructor keeps the picture and link addresses, and
 * showP hands this view to a new XPopup builder. l, an override of the base popup's hook, loads
 * the picture and wires its two taps: the picture dismisses and opens the link, and the close
 * image only dismisses.
 */
package com.dalreria.broker.app.widget;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.dalreria.comm.library.utils.WebViewLoad;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.CenterPopupView;
import com.prinolor.app.lib.imageloader.ImageLoaderManager;

/**
 * The picture a project shows on its first opening: tapping the picture opens its activity page
 * (involvedUrl) in the web view, the cross closes it.
 */
public class ProjectIntroduceCenterPopup extends CenterPopupView {
    private final String picUrl;
    private final String involvedUrl;

    public ProjectIntroduceCenterPopup(@NonNull Context context, String picUrl, String involvedUrl) {
        super(context);
        this.picUrl = picUrl;
        this.involvedUrl = involvedUrl;
    }

    public static ProjectIntroduceCenterPopup get(Context context, String picUrl, String involvedUrl) {
        return new ProjectIntroduceCenterPopup(context, picUrl, involvedUrl);
    }

    public void showP() {
        // Each call builds a new XPopup around this same instance.
        new XPopup.Builder(getContext()).asCustom(this).show();
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.widget_popup_project_introduce;
    }

    @Override
    protected void l() {
        super.l();
        ImageView picture = findViewById(R.id.image_introduce);
        ImageLoaderManager.loadImage(picUrl, picture);
        picture.setOnClickListener(v -> {
            // The popup closes before the link is opened; a null or empty link only closes it.
            dismiss();
            if (involvedUrl != null && !involvedUrl.isEmpty()) {
                WebViewLoad.load(involvedUrl);
            }
        });
        findViewById(R.id.image_introduce_close).setOnClickListener(v -> dismiss());
    }
}
