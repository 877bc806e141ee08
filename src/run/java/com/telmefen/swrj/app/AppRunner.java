/*
 * Drives the app screen by screen in one Robolectric test. run starts the launcher activity and
 * then loops: it lets the main looper settle, handles a newly shown dialog, or else captures the
 * current activity and follows the next activity it started. shots numbers the captures in order,
 * so the PNG file names sort in the order the screens appeared. show draws a view tree into a
 * bitmap, and collect walks that tree for its visible texts.
 */
package com.telmefen.swrj.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The README's example: runs the app under Robolectric against the server replacement that
 * tools/run-app.sh started (-Dserver.url). It does the host's part only: the server setting is
 * saved before the app starts (ServerSettingApplication), the launcher activity is started as
 * Android starts it, the main looper runs as answers arrive, each activity the app starts is
 * started in turn, and the user's taps are "agree" on the first-start agreement and the guide's start. For each
 * screen and dialog it saves a PNG of the window into target/screens and prints its texts.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = ServerSettingApplication.class, qualifiers = "w360dp-h640dp-xhdpi")
public class AppRunner {

    /**
     * Relative to the working directory of the test run.
     */
    private final File dir = new File("target/screens");
    /**
     * Incremented before each capture, so the first file is 01-<name>.png.
     */
    private int shots = 0;

    /**
     * Runs before Robolectric creates the application, so ServerSettingApplication already has the
     * address when it starts; without -Dserver.url the local default is used.
     */
    @BeforeClass
    public static void serverSetting() {
        ServerSettingApplication.serverUrl = System.getProperty("server.url", "http://127.0.0.1:8080");
    }

    @Test
    public void run() throws Exception {
        dir.mkdirs();
        Application app = RuntimeEnvironment.getApplication();
        // Comes from the package manager; if it has none, a MAIN/LAUNCHER intent for
        // WelComeActivity is built by hand.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (launch == null) {
            launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setClassName(app, WelComeActivity.class.getName());
        }
        Activity current = start(launch);
        Dialog lastDialog = null;
        // At most 12 steps, so screens that keep starting activities or dialogs cannot loop
        // forever; the loop also ends early when nothing further is started.
        for (int step = 0; step < 12 && current != null; step++) {
            // Each step waits 5 s of wall time so that asynchronous HTTP answers can arrive and
            // post their work to the main looper.
            settle(5000);
            Dialog dialog = ShadowDialog.getLatestDialog();
            // Each dialog is handled once: the last one handled is remembered, and a latest dialog
            // that is no longer showing is skipped.
            if (dialog != null && dialog != lastDialog && dialog.isShowing()) {
                lastDialog = dialog;
                show(dialog.getClass().getSimpleName(), dialog.getWindow().getDecorView());
                // Only the agreement dialog has tv_yes. Its checkbox layout is clicked before
                // agree, and continue skips the activity handling so the next step settles and
                // looks again.
                View agree = dialog.findViewById(R.id.tv_yes);
                if (agree != null) {
                    System.out.println("-- the user ticks the agreement box and taps: " + ((TextView) agree).getText());
                    dialog.findViewById(R.id.agree_checkbox_layout).performClick();
                    agree.performClick();
                    continue;
                }
            }
            // Read before the capture so that an activity started during the settle is followed;
            // the guide button is tapped only when nothing has been started yet.
            Intent next = shadowOf(app).getNextStartedActivity();
            show(current.getClass().getSimpleName(), current.getWindow().getDecorView());
            View guideStart = current.findViewById(R.id.guide_start);
            if (next == null && guideStart != null) {
                System.out.println("-- the user taps: " + ((TextView) guideStart).getText());
                guideStart.performClick();
                // Read again after the tap to pick up an activity the tap started.
                next = shadowOf(app).getNextStartedActivity();
            }
            // No started activity, or an intent without a component, ends the run.
            if (next == null || next.getComponent() == null) {
                break;
            }
            current = start(next);
        }
    }

    private Activity start(Intent intent) throws Exception {
        System.out.println("== start " + intent.getComponent().getClassName());
        // asSubclass throws if the named class is not an Activity, which fails the test.
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup drives create, start, postCreate, resume and visible, as a real launch would.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /**
     * Repeats three steps until the time is up: run the main-looper tasks that are ready, sleep a
     * real 50 ms so network threads can post, then advance the looper clock by 50 ms so delayed
     * posts fire.
     */
    private void settle(long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    private void show(String name, View root) throws Exception {
        // A window not laid out yet (width 0) is measured and laid out at 720x1280 before drawing;
        // a window that is already laid out keeps its own size.
        int w = root.getWidth() > 0 ? root.getWidth() : 720;
        int h = root.getHeight() > 0 ? root.getHeight() : 1280;
        if (root.getWidth() == 0) {
            root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, w, h);
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The index is zero-padded to two digits, e.g. the third capture of WelComeActivity gives
        // 03-WelComeActivity.png.
        File file = new File(dir, String.format("%02d-%s.png", ++shots, name));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        System.out.println("-- " + name + " (" + file + "): " + texts);
    }

    private void collect(View view, List<String> texts) {
        // An invisible or gone view is skipped together with all its children, so only texts on
        // shown views are printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are left out; the remaining texts are collected depth-first in child order.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
