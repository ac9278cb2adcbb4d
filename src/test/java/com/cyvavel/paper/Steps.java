/*
 * Helpers shared by the paper tests: waiting on a condition, counting logged server requests,
 * finding the paper screen's pager, label, fragment and dialog grid, and sending synthetic
 * touches. Counts read StandInServer's log as it stands, so callers take a baseline and compare
 * later counts to it. The touch helpers send whole down, move and up sequences straight to a view,
 * timed from the uptime clock.
 */
package com.cyvavel.paper;

import android.app.Activity;
import android.app.Dialog;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.cyvavel.activity.R;
import com.cyvavel.activity.fragment.PaperFragment;
import com.cyvavel.standin.StandInServer;

import java.util.concurrent.Callable;

import org.robolectric.shadows.ShadowDialog;

/** Shared steps of the paper tests: bounded waits, server request counts, the paper screen's views. */
final class Steps extends com.cyvavel.Tasks {

    private Steps() {
    }

    /** Runs the main looper (its clock too) until the condition holds, up to 15 s. */
    public static void until(Callable<Boolean> condition) throws Exception {
        until(condition, 15000);
    }

    /** Requests the stand-in server got for a path on hosts starting with hostPrefix, whose params contain name=value. */
    static int requests(String path, String hostPrefix, String name, String value) {
        StandInServer server = StandInServer.start();
        int n = 0;
        // Walks the log while holding the server's monitor; only requests already logged are
        // counted.
        synchronized (server) {
            for (StandInServer.Request r : server.log) {
                // A null hostPrefix or name skips that filter, a null host becomes "null" rather
                // than throwing, and value must be non-null whenever name is given.
                if (r.path.equals(path) && (hostPrefix == null || String.valueOf(r.host).startsWith(hostPrefix))
                        && (name == null || value.equals(r.params.get(name)))) {
                    n++;
                }
            }
        }
        return n;
    }

    /** The paper page the screen put in its container. */
    static PaperFragment fragment(FragmentActivity screen, int containerId) {
        // Null when no fragment sits in that container.
        return (PaperFragment) screen.getSupportFragmentManager().findFragmentById(containerId);
    }

    static ViewPager pager(Activity screen) {
        return (ViewPager) screen.findViewById(R.id.paper_pager);
    }

    static String label(Activity screen) {
        return ((TextView) screen.findViewById(R.id.pdf_select)).getText().toString();
    }

    static int pages(Activity screen) {
        ViewPager p = pager(screen);
        // Zero until an adapter is set, so conditions like "pages == 4" simply keep waiting.
        return p.getAdapter() == null ? 0 : p.getAdapter().getCount();
    }

    /** The grid of the paper's bottom dialog (page picker or issue history), once shown. */
    static GridView shownGrid() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Only the latest dialog counts; if it was dismissed or none exists the result is null,
        // which the tests use to see that a picker closed.
        return d != null && d.isShowing() ? (GridView) d.findViewById(R.id.select_pdf_gridview) : null;
    }

    /** A grid cell as the grid makes it, clicked as an item. */
    static View pick(GridView grid, int position) {
        // A null convertView gives a freshly made cell; the position also serves as the item id.
        View cell = grid.getAdapter().getView(position, null, grid);
        grid.performItemClick(cell, position, position);
        return cell;
    }

    /** A finger pressed and released at (x, y) of the view. */
    static void tap(View v, float x, float y) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up comes 80 ms after the down and one pixel away from it.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 80, MotionEvent.ACTION_UP, x + 1, y + 1, 0));
    }

    /** A finger dragged vertically across the view by dy pixels (positive: pull down) and released. */
    static void drag(View v, float dy) {
        long t = SystemClock.uptimeMillis();
        float x = v.getWidth() / 2f;
        // A pull down starts at a quarter of the height and a pull up at three quarters, so a drag
        // of up to half the height stays inside the view.
        float y = dy > 0 ? v.getHeight() / 4f : v.getHeight() * 3 / 4f;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // One move every 10 px; dy = -400 gives 40 moves 10 ms apart, while a drag under 10 px
        // sends none and goes straight to the up.
        int steps = (int) Math.abs(dy / 10);
        for (int i = 1; i <= steps; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y + dy * i / steps, 0));
        }
        // The up lands at the end point, 10 ms after the last move.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + steps * 10 + 10, MotionEvent.ACTION_UP, x, y + dy, 0));
    }
}
