/*
 * Runs the app on the host through Robolectric against a live StandInServer, following the screens
 * of a first start and of a next start. Each screen is reached by running the looper for the app's
 * timers and then starting the activity the previous screen asked for. `show` prints a screen's
 * visible texts and saves a numbered PNG of it. The run ends by printing how many requests the
 * server answered per path.
 */
package com.cyvavel.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvavel.activity.R;
import com.cyvavel.activity.ui.CoverPageActivity;
import com.cyvavel.standin.StandInServer;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's host (README start command, not part of `mvn test`): starts the stand-in server, runs the launcher
 * and follows the screens a user sees at the first start (cover, guide, home with its menus) and at the next
 * start (the cover fetched by the home screen). Prints each screen's visible texts and saves a PNG of each
 * under target/screens/.
 */
@RunWith(com.cyvavel.AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppHost {

    /**
     * PNGs go here, numbered by `shot` in the order they are taken.
     */
    private final File dir = new File("target/screens");
    private int shot;

    @Test
    public void tour() throws Exception {
        StandInServer server = StandInServer.start();
        System.out.println("stand-in server on 127.0.0.1:" + server.port());
        dir.mkdirs();

        Activity cover = Robolectric.buildActivity(CoverPageActivity.class).setup().get();
        show("cover (first start, no cover saved yet)", cover);
        // The cover waits `DELAY_LOAD_TIME` before moving on; the extra 200 ms lets that timer
        // fire.
        Activity guide = follow(cover, CoverPageActivity.DELAY_LOAD_TIME + 200);
        show("guide", guide);
        ((android.support.v4.view.ViewPager) guide.findViewById(R.id.first_guide_viewpager)).setCurrentItem(3);
        runFor(guide, 500);
        show("guide, last page", guide);
        guide.findViewById(R.id.first_guide_pager4_anniu).performClick();
        Activity home = follow(guide, 0);
        runFor(home, 4000);
        show("home", home);
        home.findViewById(R.id.iv_Titlebar_left).performClick();
        show("home, left menu", home);
        // Back closes the open side menu so the next title-bar button can be tapped.
        home.onBackPressed();
        home.findViewById(R.id.iv_titlebar_right).performClick();
        show("home, right menu", home);
        home.onBackPressed();
        ((android.support.v4.view.ViewPager) home.findViewById(R.id.pager)).setCurrentItem(1);
        runFor(home, 3000);
        show("home, second tab", home);

        // A second cover run; by now the home screen has fetched a cover for it to show.
        Activity next = Robolectric.buildActivity(CoverPageActivity.class).setup().get();
        runFor(next, 1000);
        show("cover (next start, the cover the home screen fetched)", next);
        Activity homeAgain = follow(next, 2000);
        runFor(homeAgain, 1000);
        show("home (next start)", homeAgain);

        java.util.Map<String, Integer> asked = new java.util.TreeMap<String, Integer>();
        // The server's log is read under the server's lock. Image paths under /newsimg/ are folded
        // into one key, and the TreeMap prints the paths in sorted order.
        synchronized (server) {
            for (StandInServer.Request r : server.log) {
                asked.merge(r.path.startsWith("/newsimg/") ? "/newsimg/*" : r.path, 1, Integer::sum);
            }
        }
        System.out.println("== requests the stand-in server answered: " + asked);
    }

    /** Lets the screen's timers run, then starts the screen it asked for. */
    private Activity follow(Activity from, long millis) throws Exception {
        runFor(from, millis);
        Intent next = shadowOf(from).getNextStartedActivity();
        // A screen that started nothing fails the run with its name.
        if (next == null) {
            throw new AssertionError(from.getClass().getSimpleName() + " opened no screen");
        }
        // The next activity is built from the started intent's component class, with that intent,
        // as the system would.
        return Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class),
                next).setup().get();
    }

    /** Runs the main looper for millis of app time, giving background work real time too. */
    private static void runFor(Activity a, long millis) throws Exception {
        // Runs in 100 ms looper steps, at least one. For example, 4000 ms gives 40 steps, with 30
        // ms of real sleep each so that background threads can finish.
        long steps = Math.max(1, millis / 100);
        for (long i = 0; i < steps; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(30);
        }
    }

    private void show(String name, Activity a) throws Exception {
        runFor(a, 200);
        View root = a.getWindow().getDecorView();
        List<String> texts = new ArrayList<String>();
        collect(root, texts);
        shot++;
        // For example, the first shot of the cover is saved as 01-CoverPageActivity.png.
        File png = new File(dir, String.format("%02d-%s.png", shot, a.getClass().getSimpleName()));
        // An unmeasured window falls back to 720×1280, which is 360×640 dp at xhdpi's 2× density,
        // matching the configured qualifiers.
        int w = root.getWidth() > 0 ? root.getWidth() : 720;
        int h = root.getHeight() > 0 ? root.getHeight() : 1280;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== " + shot + ". " + name + " [" + a.getClass().getSimpleName() + "] -> " + png.getPath());
        for (String t : texts) {
            System.out.println("   " + t);
        }
    }

    private static void collect(View v, List<String> out) {
        // A view that is not shown is skipped together with its whole subtree.
        if (!v.isShown()) {
            return;
        }
        if (v instanceof TextView) {
            String t = ((TextView) v).getText().toString().trim();
            if (t.length() > 0) {
                // Newlines become spaces so each text prints on one line.
                out.add(t.replace('\n', ' '));
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), out);
            }
        }
    }
}
