/*
 * Runs the settings page's update check twice on one logged-in main screen against the test
 * server: first with the package's versionCode raised to 2, where the check must only report being
 * up to date, then with the real versionCode back, where the update dialog must appear. The test
 * then grants storage and install permissions, taps the dialog's commit button, waits for the
 * download to finish and checks both the saved package file and the install intent. setUp starts a
 * fresh server and clears login and token, and tearDown stops it, so each test starts logged out.
 */
package com.dalreria.broker.app.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import com.dalreria.broker.app.AppHarness;
import com.dalreria.broker.app.base.user.UserManager;
import com.dalreria.broker.app.common.mvvm.model.LoginModel;
import com.dalreria.broker.app.common.ui.MainActivity;
import com.dalreria.comm.library.common.JConstant;
import com.dalreria.comm.library.utils.UpdateApkUtil;
import com.dalreria.stubserver.BrokerServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;
import java.util.zip.ZipFile;

/**
 * N5 (JOBS.md N4): the update check of Settings' "版本更新" (UpdateApkUtil.Update(activity, null)).
 * An app on the newest version is told so; an older one gets UpdateDialog with the server's
 * release, downloads the package and hands it to the installer.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {

    private BrokerServer server;

    @Before
    public void setUp() throws Exception {
        // UserManager is reached through getInstance, so a login left by an earlier test in the
        // same JVM would still be in place without the logout and the cleared token.
        server = AppHarness.startServer();
        UserManager.getInstance().logout();
        JConstant.setToken("");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void offersDownloadsAndInstallsTheNewerRelease() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        new LoginModel(app).login("broker01", "Broker@2024");
        // MainActivity is built only after the login has landed in UserManager; idleUntil is given
        // the condition and a limit of 5000 ms.
        AppHarness.idleUntil(() -> UserManager.getInstance().isLogin(), 5000);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        // installed as 1.1.0 (versionCode 2), the server's newest: nothing to offer
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        // The shadow's mutable PackageInfo is what the app reads for its own package, so changing
        // versionCode here changes the version the check compares; the real value is kept so it
        // can be put back.
        int installed = info.versionCode;
        info.versionCode = 2;
        UpdateApkUtil.Update(main, null);
        AppHarness.idleUntil(() -> ShadowToast.showedToast("当前已是最新版本"), 5000);
        assertFalse(UserManager.getInstance().getSettingInfo().isUpdateApk);
        // btn_commit is found through main only once the update dialog's views are in the
        // activity's hierarchy, so null here means no dialog was opened.
        assertEquals(null, main.findViewById(R.id.btn_commit));

        // the manifest's version (1): the release 1.1.0 is offered
        info.versionCode = installed;
        UpdateApkUtil.Update(main, null);
        AppHarness.idleUntil(() -> main.findViewById(R.id.btn_commit) != null, 5000);
        assertTrue(UserManager.getInstance().getSettingInfo().isUpdateApk);
        // All texts under the dialog title's root view are collected; passing texts.toString() as
        // the message prints them all when an assertion fails.
        List<String> texts = AppHarness.texts(main.findViewById(R.id.tv_title).getRootView());
        assertTrue(texts.toString(), texts.contains("发现新版本"));
        assertTrue(texts.toString(), texts.contains("最新版本：1.1.0"));
        assertTrue(texts.toString(), texts.contains("更新时间：2026-12-01"));
        // Only the size's format is checked: digits, a point, one digit, then KB, as in "12.3KB".
        assertTrue(texts.toString(), texts.stream().anyMatch(t -> t.matches("新版本大小：\\d+\\.\\dKB")));
        assertTrue(texts.toString(), texts.stream().anyMatch(t -> t.startsWith("1. 报备流程优化")));
        assertEquals(View.VISIBLE, main.findViewById(R.id.btn_cancel).getVisibility());

        // The permissions are granted before the tap because the download and the install are
        // started from that click.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.REQUEST_INSTALL_PACKAGES);
        main.findViewById(R.id.btn_commit).performClick();
        TextView commit = main.findViewById(R.id.btn_commit);
        // Completion is read from the commit button's text, which changes once the file is saved.
        AppHarness.idleUntil(() -> "下载完成，点击安装".equals(commit.getText().toString()), 5000);
        assertEquals(View.GONE, main.findViewById(R.id.btn_cancel).getVisibility());

        // The expected name is the app_name string, then "_v", the release version and ".apk", in
        // the app's external Downloads directory.
        File apk = new File(app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS),
                app.getString(R.string.app_name) + "_v1.1.0.apk");
        assertTrue(apk.isFile());
        // Opening the file as a zip and finding release.txt shows the saved bytes are the archive
        // the server sent, not an empty or error body.
        try (ZipFile zip = new ZipFile(apk)) {
            assertNotNull(zip.getEntry("release.txt"));
        }
        // The install intent must be ACTION_VIEW with the APK MIME type and a content URI whose
        // authority is the package name plus ".provider", so the file is handed over through that
        // provider rather than a file URI.
        Intent install = shadowOf(app).getNextStartedActivity();
        assertNotNull(install);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("content", install.getData().getScheme());
        assertEquals(app.getPackageName() + ".provider", install.getData().getAuthority());
    }
}
