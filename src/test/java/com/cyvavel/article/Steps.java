package com.cyvavel.article;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.cyvavel.activity.listener.NewsListItemClickListener;
import com.cyvavel.entry.NewsItem;
import com.google.gson.Gson;

import java.time.Duration;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;

/** Shared steps of the article tests: bounded waits, a list row's click, the screen it started. */
final class Steps {

    private Steps() {
    }

    /** Runs the main looper until the condition holds, up to 10 s. */
    static void until(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (Boolean.TRUE.equals(condition.call())) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("condition not met in 10 s");
    }

    /** Clicks a news row (redirect "1" unless given) of the list on from, as its template does. */
    static void clickRow(Activity from, String id, String type, String tag, String redirect, String url) {
        NewsItem item = new Gson().fromJson("{\"id\":\"" + id + "\",\"type\":\"" + type + "\",\"tagid\":\"" + tag
                + "\",\"redirect_type\":\"" + redirect + "\",\"redirect_url\":\"" + url + "\"}", NewsItem.class);
        new NewsListItemClickListener(from, null, item).onClick(new View(from));
    }

    /** Starts the screen the last startActivity(ForResult) of from asked for. */
    static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !expected.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("started " + intent);
        }
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /** Hands the result a finished screen set back to the screen that asked for it. */
    static void result(Activity asker, Activity done) {
        shadowOf(asker).receiveResult(done.getIntent(), shadowOf(done).getResultCode(),
                shadowOf(done).getResultIntent());
    }
}
