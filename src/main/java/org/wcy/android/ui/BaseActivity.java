package org.wcy.android.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.gyf.immersionbar.ImmersionBar;

import org.wcy.android.utils.RxTool;
import org.wcy.android.view.toast.ToastUtils;

/**
 * The app's base activity: registers with RxTool (activity tracking), sets the status bar
 * through ImmersionBar (initImmersionBar), and offers small helpers.
 */
public class BaseActivity extends AppCompatActivity implements View.OnClickListener {

    protected ImmersionBar mImmersionBar;
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        RxTool.init(this);
        super.onCreate(savedInstanceState);
        mImmersionBar = ImmersionBar.with(this);
        initImmersionBar();
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    public void initImmersionBar() {
        mImmersionBar.statusBarDarkFont(isStatusBarDarkFont(), 0.2f).init();
    }

    public ImmersionBar getMImmersionBar() {
        return mImmersionBar;
    }

    public boolean isStatusBarDarkFont() {
        return false;
    }

    @Override
    public void onClick(View view) {
    }

    public Context getContext() {
        return this;
    }

    public Context getThisContext() {
        return this;
    }

    public BaseActivity getThisActivity() {
        return this;
    }

    public void toast(String msg) {
        ToastUtils.show(this, msg, Toast.LENGTH_SHORT);
    }

    public void postADelayed(Runnable runnable, long delayMillis) {
        handler.postDelayed(runnable, delayMillis);
    }

    /** Opens cls; with finish this activity closes. */
    public void startActivity(Class<?> cls, boolean finish) {
        startActivity(new Intent(this, cls));
        if (finish) {
            finish();
        }
    }

    public void finishActivity() {
        finish();
    }

    /** Sends clicks on these views to onClick. */
    public void setOnClickListener(int... ids) {
        for (int id : ids) {
            View view = findViewById(id);
            if (view != null) {
                view.setOnClickListener(this);
            }
        }
    }

    /** A string extra of the intent. */
    public String getAString(String key) {
        return getIntent().getStringExtra(key);
    }
}
