/*
 * Shared helpers for the article tests, built on the waits and screen lookups inherited from
 * com.cyvavel.Tasks, plus clickRow, which turns row fields into a NewsItem and clicks it.
 */
package com.cyvavel.article;

import android.app.Activity;
import android.view.View;

import com.cyvavel.activity.listener.NewsListItemClickListener;
import com.cyvavel.entry.NewsItem;
import com.google.gson.Gson;

/** Shared steps of the article tests: bounded waits, a list row's click, the screen it started. */
final class Steps extends com.cyvavel.Tasks {

    private Steps() {
    }

    /** Clicks a news row (redirect "1" unless given) of the list on from, as its template does. */
    static void clickRow(Activity from, String id, String type, String tag, String redirect, String url) {
        // Values are pasted into the JSON without escaping, so they must not contain quotes or
        // backslashes. Passing "" for url gives an empty redirect_url.
        NewsItem item = new Gson().fromJson("{\"id\":\"" + id + "\",\"type\":\"" + type + "\",\"tagid\":\"" + tag
                + "\",\"redirect_type\":\"" + redirect + "\",\"redirect_url\":\"" + url + "\"}", NewsItem.class);
        // The click goes through NewsListItemClickListener with no group and a bare View, so only
        // the item decides which screen starts from from.
        new NewsListItemClickListener(from, null, item).onClick(new View(from));
    }
}
