/*
 * Walks from a list row to an article, posts a comment there and then opens the article's comment
 * list. It posts a second comment from that list and switches to hot sorting, checking the rows,
 * toasts and title after each step.
 */
package com.cyvavel.article;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.webkit.WebView;

import com.cyvavel.activity.R;
import com.cyvavel.activity.ui.CommentEditActivity;
import com.cyvavel.activity.ui.CommentsAct;
import com.cyvavel.activity.ui.NewsDetailActivity;
import com.cyvavel.entry.NewsComment;
import com.cyvavel.standin.StandInServer;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

/** The comments of an article: listed from the server, a posted one listed first. */
@RunWith(com.cyvavel.AppTestRunner.class)
public class CommentsTest {

    @Before
    public void setUp() {
        // Runs before each test, ahead of any screen.
        StandInServer.start();
    }

    private static ListAdapter rows(CommentsAct a) {
        ListView list = ((PullToRefreshListView) a.findViewById(R.id.comment_listView)).getRefreshableView();
        ListAdapter ad = list.getAdapter();
        // Unwraps a header-wrapping adapter, so counts and positions cover only comment rows.
        return ad instanceof android.widget.HeaderViewListAdapter
                ? ((android.widget.HeaderViewListAdapter) ad).getWrappedAdapter() : ad;
    }

    @Test
    public void commentsOfTheArticleAreListedAndAPostedOneComesFirst() throws Exception {
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        // A bare Activity is the host; next, right after, checks that the click started the
        // article screen.
        Steps.clickRow(list, "102910", "1", "102", "1", "");
        final NewsDetailActivity detail = Steps.next(list, NewsDetailActivity.class);
        // The article must have loaded before its comment controls are used.
        Steps.until(() -> NewsDetailTest.html(detail).contains("山西日报记者"));

        // written on the article screen
        detail.findViewById(R.id.comment_edit_layout).performClick();
        CommentEditActivity first = Steps.next(detail, CommentEditActivity.class);
        ((EditText) first.findViewById(R.id.edit)).setText("第一条评论");
        first.findViewById(R.id.save).performClick();
        // Hands the editor's result to the article screen as the system would; sending is
        // confirmed only by the toast that follows.
        Steps.result(detail, first);
        final String sent = detail.getString(R.string.edit_comment_text);
        Steps.until(() -> sent.equals(ShadowToast.getTextOfLatestToast()));

        detail.findViewById(R.id.tv_comment).performClick();
        final CommentsAct comments = Steps.next(detail, CommentsAct.class);
        assertEquals("102910", comments.getIntent().getStringExtra("news_id"));
        // Three rows: the comment posted from the article comes first, followed by the server's
        // comments.
        Steps.until(() -> rows(comments).getCount() == 3);
        assertEquals("第一条评论", ((NewsComment) rows(comments).getItem(0)).getContent());
        assertEquals("太原网友", ((NewsComment) rows(comments).getItem(1)).getName());

        comments.findViewById(R.id.comment_list_comment_edit_layout).performClick();
        CommentEditActivity edit = Steps.next(comments, CommentEditActivity.class);
        ((EditText) edit.findViewById(R.id.edit)).setText("供暖很及时，点赞");
        edit.findViewById(R.id.save).performClick();
        Steps.result(comments, edit);

        // The new comment becomes the fourth row and is placed first; the title count follows it.
        Steps.until(() -> rows(comments).getCount() == 4);
        assertEquals("供暖很及时，点赞", ((NewsComment) rows(comments).getItem(0)).getContent());
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
        assertTrue(comments.getTitle().toString().contains("4"));

        // hot comments: the server's pick
        comments.findViewById(R.id.comment_list_act_hot_sort).performClick();
        // Hot sorting replaces the rows with two others, and the just-posted comment is no longer
        // first.
        Steps.until(() -> rows(comments).getCount() == 2
                && !"供暖很及时，点赞".equals(((NewsComment) rows(comments).getItem(0)).getContent()));
    }
}
