/*
 * Runs the launch screen, which ends by opening either the login or the main screen. initViews
 * compares a stored version code with the app's own: on a mismatch it shows the agreement popup
 * and then the guide pager, otherwise it calls loading() after one second. Reaching the last guide
 * page also calls loading(), and the model's result comes back through showSuccess or showError.
 * showSuccess either runs a timed ad countdown or navigates at once. The disposable and isskip
 * fields are shared by the countdown, the skip button, the ad click and onResume, which decide
 * between them when navigation happens.
 */
package com.dalreria.broker.app.common.ui

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.viewpager.widget.ViewPager

import com.alibaba.android.arouter.facade.annotation.Route
import com.rd.PageIndicatorView
import com.dalreria.broker.app.base.BaseApplication
import com.dalreria.broker.app.base.route.RouteNavigation
import com.dalreria.broker.app.base.services.AppManagerService
import com.dalreria.broker.app.base.ui.BaseActivity
import com.dalreria.broker.app.base.user.UserManager
import com.dalreria.broker.app.common.R
import com.dalreria.broker.app.common.adapter.GuidePagerAdapter
import com.dalreria.broker.app.common.mvvm.model.SplashModel
import com.dalreria.broker.app.common.view.AgreementPoput
import com.dalreria.comm.library.common.JConstant
import com.dalreria.comm.library.utils.WebViewLoad
import com.prinolor.app.lib.aop.SingleClick
import com.prinolor.app.lib.imageloader.ImageLoaderManager

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable

import java.util.concurrent.TimeUnit

import me.leolin.shortcutbadger.ShortcutBadger

import org.wcy.android.utils.PreferenceUtils
import org.wcy.android.utils.RxActivityTool
import org.wcy.android.utils.RxDataTool
import org.wcy.android.view.dialog.RxDialogSure

@Route(path = "/common/splash_activity")
class SplashActivity : BaseActivity<SplashModel>(), ViewPager.OnPageChangeListener {


    /**
     * Created only in initMainUi, which also registers the page listener, so the non-null
     * assertion in onPageScrollStateChanged holds whenever the guide is shown.
     */
    var mPagerAdapter: GuidePagerAdapter? = null

    /**
     * Holds the ad countdown subscription; it is disposed and cleared on skip, on resume after the
     * ad page and in onDestroy.
     */
    var disposable: Disposable? = null

    @SingleClick
    private fun btnSkip() {
        // Disposing the ticker first stops its last tick from calling skip() a second time.
        findViewById<TextView>(R.id.tv_count_down).visibility = View.GONE
        disposable?.dispose()
        disposable = null
        skip()
    }

    @SuppressLint("CheckResult")
    override fun showSuccess(state: Int, msg: String) {
        val settingInfo = UserManager.getInstance().settingInfo

        val advertisementSeconds = settingInfo.advertisementSeconds
        // The ad is shown only when a positive duration and a non-empty image URL are both set;
        // otherwise navigation happens straight away.
        if (advertisementSeconds > 0 && !RxDataTool.isNullString(settingInfo.advertisementImgUrl)
        ) {
            //显示广告界面
            ImageLoaderManager.loadImage(
                settingInfo.advertisementImgUrl,
                R.color.z_transparent, R.color.z_transparent, findViewById(R.id.image_bannerg)
            )
            findViewById<RelativeLayout>(R.id.bannerLayout).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_count_down).setOnClickListener {
                btnSkip()
            }
            if(!RxDataTool.isNullString(settingInfo.advertisementHttpPath)){
                findViewById<View>(R.id.image_bannerg).setOnClickListener {
                    loadWeb(settingInfo.advertisementHttpPath)
                }
            }
            // interval emits 0, 1, 2, … on a background scheduler, so the UI work is posted with
            // runOnUiThread. For example, with 3 seconds take(4) emits 0 to 3, the label reads 3S,
            // 2S, 1S and 0S, and tick 3 hides the label and calls skip().
            disposable = Observable.interval(0L, 1, TimeUnit.SECONDS)
                .take(1 + advertisementSeconds)
                .subscribe {
                    runOnUiThread {
                        findViewById<TextView>(R.id.tv_count_down).text =
                            "跳过  ${advertisementSeconds - it}S"
                        if (it == advertisementSeconds) {
                            findViewById<TextView>(R.id.tv_count_down).visibility = View.GONE
                            skip()
                        }
                    }
                }
        } else {
            skip()
        }
    }
    @SingleClick
    private fun loadWeb(paht: String) {
        // Setting this flag makes any later skip() register the handler without navigating, and
        // onResume navigates once the user comes back from the web page.
        isskip = true
        WebViewLoad.load(paht)
    }

    var isskip = false
    private fun skip() {
        // The relogin handler is registered on every call, even when isskip suppresses navigation.
        initloginout()
        if (!isskip) {
            if (!UserManager.getInstance().isLogin) {
                startActivity(LoginActivity::class.java, true)
            } else {
                startActivity(MainActivity::class.java, true)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // For a VIEW intent, the link's type and value query parameters are saved as "type,value"
        // under "shareValue".
        if (Intent.ACTION_VIEW == intent.action) {
            val action = intent.action
            Log.i("SplashActivity", "-------$action")
            val uri = intent.data
            if (uri != null) {
                val type = uri.getQueryParameter("type")
                val value = uri.getQueryParameter("value")
                Log.i("SplashActivity", "-------$type:$value")
                PreferenceUtils.setValue("shareValue", "$type,$value")
            }

        }
        // When RxActivityTool.findActivity reports MainActivity, the splash finishes itself before
        // super.onCreate runs.
        if(RxActivityTool.findActivity(MainActivity::class.java))finishActivity()
        super.onCreate(savedInstanceState)
        setTheme(R.style.common_AAppTheme)
    }

    override fun onPageScrolled(
        position: Int,
        positionOffset: Float,
        positionOffsetPixels: Int
    ) {
    }

    override fun onPageSelected(position: Int) {
    }

    override fun onPageScrollStateChanged(state: Int) {
        // The check runs only once scrolling settles, so a swipe that comes to rest on the last
        // guide page hides the guide and starts loading.
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            val position: Int = findViewById<ViewPager>(R.id.mViewPager).currentItem
            if (position == mPagerAdapter!!.count - 1) {
                findViewById<FrameLayout>(R.id.mViewPagerLayout).visibility = View.GONE
                loading()
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.common_activity_splash
    }

    override fun onResume() {
        super.onResume()
        // On the first resume isskip is false and nothing happens. After the ad page it cancels
        // the rest of the countdown and navigates.
        if (isskip) {
            isskip = false
            disposable?.dispose()
            disposable = null
            skip()
        }
    }

    override fun onDestroy() {
        disposable?.dispose()
        disposable = null
        super.onDestroy()
    }

    /**
     * 初始化导航界面
     */
    private fun initMainUi() {
        findViewById<PageIndicatorView>(R.id.mIndicatorView).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tv_version).visibility = View.GONE
        mPagerAdapter = GuidePagerAdapter()
        findViewById<ViewPager>(R.id.mViewPager).adapter = mPagerAdapter
        findViewById<PageIndicatorView>(R.id.mIndicatorView).setViewPager(findViewById(R.id.mViewPager))
        findViewById<ViewPager>(R.id.mViewPager).addOnPageChangeListener(this)
    }

    private fun getInitial(): Boolean{
        // The default of 0 makes a fresh install return false, and so does any version change,
        // which shows the agreement again.
        val initial = PreferenceUtils.getValue("initial", 0)
        return initial ==  RxActivityTool.getAppVersionCode()
    }

    override fun showError(state: Int, msg: String) {
        toast(msg)
        // The error is shown for 3000 ms before the splash closes.
        postADelayed({
            finishActivity()
        }, 3000)
    }

    override fun initViews() {
        findViewById<TextView>(R.id.tv_version).text = "版本号V" + RxActivityTool.getAppVersionName()
        if(!getInitial()) {
            // The first callback exits the app. The second stores the version code and then opens
            // the guide, which leads to loading.
            AgreementPoput(thisContext, {
                RxActivityTool.AppExit(thisContext)
            }, {
                setInitial()
                initMainUi()
            })
                .showP()
        }else{
            postADelayed({
                loading()
            },1000)

        }
    }


    private fun initloginout() {
        // Replaces a global callback. The new thread only posts to the main looper, where a dialog
        // that cannot be cancelled offers relogin: it logs out, finishes all activities and starts
        // login in a new task, because the given context need not be an activity.
        JConstant.setCommonCodeInterface { context, _, msg ->
            Thread {
                Handler(Looper.getMainLooper()).post {
                    val rxDialogSure = RxDialogSure(context)
                    rxDialogSure.setContent(msg)
                    rxDialogSure.setSure("立即重新登录")
                    rxDialogSure.setCancelable(false)
                    rxDialogSure.setSureListener {
                        rxDialogSure.dismiss()
                        UserManager.getInstance().logout()
                        RxActivityTool.finishAllActivity()
                        val intent = Intent(context, LoginActivity::class.java)
                        intent.flags =
                            Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS
                        context.startActivity(intent)

                    }
                    rxDialogSure.show()

                }
            }.start()
        }
    }

    private fun loading() {
        // Resets the launcher badge to 0, initializes the app manager service when the route
        // resolves, then asks the model to load; its result arrives in showSuccess or showError.
        ShortcutBadger.applyCount(thisContext, 0)
        RouteNavigation.navigatesService(AppManagerService::class.java)
            ?.appInit(application as BaseApplication)
        model?.loading()
    }

    private fun setInitial() {
        // Stores the current version code so getInitial returns true until the app version
        // changes.
        PreferenceUtils.setValue("initial", RxActivityTool.getAppVersionCode())
    }
}
