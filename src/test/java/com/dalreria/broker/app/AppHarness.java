package com.dalreria.broker.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalreria.broker.app.huaweicloud.FileUploadManager;
import com.dalreria.stubserver.BrokerServer;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.PictureSelectorActivity;
import com.luck.picture.lib.entity.LocalMedia;
import com.prinolor.app.lib.aop.SingleClickAspect;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.imageio.ImageIO;

/** The host's part for tests and the start example: the stand-in server, the launcher, the screen. */
public final class AppHarness {

    private AppHarness() {
    }

    /** Starts the stand-in server on a free port and points the app's base and collect URLs at it. */
    public static BrokerServer startServer() throws Exception {
        return startServer(BrokerServer.DEFAULT_SEED);
    }

    /** The same, with the given data file. */
    public static BrokerServer startServer(String seedFile) throws Exception {
        // Home's good-news ticker scrolls without end; unpaused, each frame moves the clock and
        // asks for the next, so Robolectric's idle() would never return. Frames run in idleUntil.
        ShadowChoreographer.setPaused(true);
        BrokerServer server = BrokerServer.start(0, seedFile);
        System.setProperty("broker.http.url", server.getBaseUrl());
        System.setProperty("broker.collect.url", server.getBaseUrl() + "collect");
        return server;
    }

    /** Launches the manifest's launcher activity as Android does. */
    public static Activity launch() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /**
     * Runs the main looper (and lets network threads answer) until the condition holds. Frames
     * wait for their time (startServer pauses the choreographer): a round runs what is due, then
     * the next frame if one is asked for.
     */
    public static void idleUntil(BooleanSupplier condition, long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            long frame = ShadowChoreographer.getNextVsyncTime() - SystemClock.uptimeMillis();
            if (frame > 0) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(frame));
            }
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(20);
        }
    }

    /** A user's pause between two taps, longer than the interval in which a second tap is dropped. */
    public static void pause() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SingleClickAspect.INTERVAL));
    }

    /** The next activity the given one started, or null. */
    public static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The texts of the visible text views under root, in layout order. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                out.add(text.toString());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /** Taps the list row (the RecyclerView item) that shows the text. */
    public static void tapRow(View root, String text) {
        View row = row(root, text);
        assertNotNull("no row " + text, row);
        row.performClick();
    }

    /** The list row (the innermost RecyclerView's item) that shows the text, or null. */
    public static View row(View view, String text) {
        if (view instanceof androidx.recyclerview.widget.RecyclerView) {
            // the innermost list's row: a pager's page holds lists of its own
            ViewGroup list = (ViewGroup) view;
            for (int i = 0; i < list.getChildCount(); i++) {
                View child = list.getChildAt(i);
                if (AppHarness.texts(child).contains(text)) {
                    View inner = child instanceof ViewGroup ? row(child, text) : null;
                    return inner != null ? inner : child;
                }
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = row(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A picture file of side x side random pixels (a PNG of about 3 bytes a pixel: 1400 makes over 5 MB). */
    public static String picture(int side) throws IOException {
        BufferedImage image = new BufferedImage(side, side, BufferedImage.TYPE_INT_RGB);
        Random random = new Random();
        for (int y = 0; y < side; y++) {
            for (int x = 0; x < side; x++) {
                image.setRGB(x, y, random.nextInt());
            }
        }
        File file = File.createTempFile("picture", ".png");
        ImageIO.write(image, "png", file);
        return file.getPath();
    }

    /** Taps the "+" tile (the last one) of a form's picture grid, then picks the files. */
    public static void addPictures(Activity activity, RecyclerView grid, String... files) throws InterruptedException {
        idleUntil(() -> grid.getChildCount() > 0, 10000);
        grid.getChildAt(grid.getChildCount() - 1).findViewById(R.id.fiv).performClick();
        pick(activity, files);
    }

    /**
     * Checks that the last tap started the picture picker from the activity, then answers it as
     * the picker does (PictureSelector.putIntentResult) with the files picked.
     */
    public static void pick(Activity activity, String... files) {
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertNotNull("no picker", started);
        assertEquals(PictureSelectorActivity.class.getName(), started.intent.getComponent().getClassName());
        shadowOf(activity).getNextStartedActivity();
        List<LocalMedia> picked = new ArrayList<>();
        for (String file : files) {
            LocalMedia media = new LocalMedia();
            media.setPath(file);
            media.setRealPath(file);
            media.setMimeType("image/png");
            media.setSize(new File(file).length());
            picked.add(media);
        }
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, PictureSelector.putIntentResult(picked));
    }

    /** The files in the cloud storage's stand-in (stubs/huawei-obs), under the app's bucket. */
    public static List<Path> stored() throws IOException {
        Path bucket = new File(System.getProperty("java.io.tmpdir"), "obs-standin/" + FileUploadManager.bucketname).toPath();
        if (!Files.isDirectory(bucket)) {
            return new ArrayList<>();
        }
        try (Stream<Path> files = Files.walk(bucket)) {
            return files.filter(Files::isRegularFile).collect(Collectors.toList());
        }
    }
}
