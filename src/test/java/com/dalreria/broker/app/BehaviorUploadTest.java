/*
 * Logs in against a freshly started BrokerServer, then makes RxJava's computation scheduler a
 * TestScheduler so the upload job's timer can be stepped by hand, and runs the app initialisation
 * that schedules the job. A city search through CitySelectedRepository adds one behaviour to
 * BehaviorManager's queue. Starting UploadBehaviorJobService and advancing virtual time shows
 * three things: nothing reaches the server's "behaviors" records before 60 seconds, the entry
 * arrives with its code and URL at 60, and the queue empties. After the server stops, a newly
 * queued entry stays through the next round.
 */
package com.dalreria.broker.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dalreria.broker.app.base.BaseApplication;
import com.dalreria.broker.app.base.route.RouteNavigation;
import com.dalreria.broker.app.base.services.AppManagerService;
import com.dalreria.broker.app.base.user.UserManager;
import com.dalreria.broker.app.common.mvvm.model.LoginModel;
import com.dalreria.broker.app.home.mvvm.repository.CitySelectedRepository;
import com.dalreria.comm.library.live.RxResult;
import com.dalreria.comm.library.live.interfaces.CallBack;
import com.dalreria.stubserver.BrokerServer;
import com.prinolor.android.lib.behavior.BehaviorManager;
import com.prinolor.android.lib.behavior.task.UploadBehaviorJobService;
import com.prinolor.app.lib.network.exception.ApiException;

import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.TestScheduler;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.TimeUnit;

/** N3: a behaviour recorded by @BehaviorClick is uploaded by the scheduled job to the collector. */
@RunWith(RobolectricTestRunner.class)
public class BehaviorUploadTest {

    /**
     * Drops both outcomes: the test checks only what the search queues as a behaviour, not the
     * search's answer.
     */
    private static final CallBack IGNORED = new CallBack() {
        @Override
        public void onNext(RxResult result) {
        }

        @Override
        public void onError(ApiException e) {
        }
    };

    @After
    public void tearDown() {
        // Removes the scheduler handler set in the test, so later tests in the same JVM get real
        // computation scheduling again; it runs even when an assertion fails.
        RxJavaPlugins.reset();
    }

    @Test
    public void recordedBehaviourIsUploadedEachRoundAndKeptWhileTheCollectorIsDown() throws Exception {
        BrokerServer server = AppHarness.startServer();
        // a user of this server, so that the city search the behaviour rides on is answered
        UserManager.getInstance().logout();
        new LoginModel(RuntimeEnvironment.getApplication()).login("broker01", "Broker@2024");
        AppHarness.idleUntil(() -> UserManager.getInstance().isLogin(), 10000);
        TestScheduler time = new TestScheduler();
        // Set only after the login has finished, so the login's own work is not held back;
        // computation-scheduler timers created after this line wait for advanceTimeBy.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> time);
        BaseApplication app = (BaseApplication) RuntimeEnvironment.getApplication();
        // the app's initialisation, as the splash runs it, schedules the upload job
        RouteNavigation.navigatesService(AppManagerService.class).appInit(app);
        List<JobInfo> jobs = ((JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE)).getAllPendingJobs();
        // The job registered by appInit must be the first pending job and carry id 205.
        assertEquals(205, jobs.get(0).getId());

        // Counted relative to what is already queued, since the queue may hold entries from
        // earlier work in the same run.
        int waiting = BehaviorManager.Companion.getUploadAll().size();
        String url = new CitySelectedRepository().getCitySearch("杭州", IGNORED, "jjy-0009");
        assertEquals(waiting + 1, BehaviorManager.Companion.getUploadAll().size());

        // onStartJob is called directly with no JobParameters, only to start the periodic upload
        // on the test scheduler.
        UploadBehaviorJobService service = Robolectric.buildService(UploadBehaviorJobService.class).create().get();
        service.onStartJob(null);
        // nothing before the first round (60 seconds, as the app asks)
        time.advanceTimeBy(59, TimeUnit.SECONDS);
        assertEquals(0, server.records("behaviors").size());
        time.advanceTimeBy(1, TimeUnit.SECONDS);
        JSONArray sentAll = server.records("behaviors");
        // The newest record is the one checked, as the server may hold earlier uploads.
        JSONObject sent = sentAll.getJSONObject(sentAll.size() - 1);
        assertEquals("jjy-0009", sent.getString("code"));
        assertEquals(url, sent.getString("content"));
        assertTrue(sent.getString("phoneInfo").contains("SDK版本"));
        assertEquals(0, BehaviorManager.Companion.getUploadAll().size());

        // with the collector gone the behaviour waits for a later round
        new CitySelectedRepository().getCitySearch("上海", IGNORED, "jjy-0009");
        // Stopping the server before the next 60-second round makes that round's upload fail, and
        // the assertion below expects the one new entry still queued.
        server.stop();
        time.advanceTimeBy(60, TimeUnit.SECONDS);
        assertEquals(1, BehaviorManager.Companion.getUploadAll().size());
    }
}
