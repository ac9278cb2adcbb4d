package com.cyvavel.weibo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;

import com.cyvavel.activity.R;
import com.cyvavel.activity.mypub.AccessTokenKeeper;
import com.cyvavel.activity.mypub.SinaWeiboCommentActivity;
import com.cyvavel.activity.ui.WeiBoHuDongActivity;
import com.cyvavel.activity.ui.WeiboContentActivity;
import com.cyvavel.db.DBConnectManager;
import com.cyvavel.db.table.TableWeiboListImage;
import com.cyvavel.entry.WeiboContent;
import com.cyvavel.manager.DbWeiboListManager;
import com.cyvavel.standin.StandInServer;
import com.cyvavel.utils.WeiboUtil;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;

import java.net.ServerSocket;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The rules the jobs rest on: token expiry, timeline paging, the cache when the server can't be reached. */
@RunWith(com.cyvavel.AppTestRunner.class)
public class WeiboRulesTest {

    @After
    public void online() {
        // The offline test sets http.proxyPort and https.proxyPort for the whole JVM, so they are
        // still set when the next test begins. This method runs after every test, however that
        // test ended.
        StandInServer.start();
    }

    @Test
    public void expiredTokenSignsInAgainAndAValidOneGoesStraightOn() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Oauth2AccessToken old = new Oauth2AccessToken();
        old.setToken("2.00expired");
        // The expiry is one second in the past, so opening the comment page must fetch a new
        // token.
        old.setExpiresTime(System.currentTimeMillis() - 1000);
        AccessTokenKeeper.writeAccessToken(app, old);

        WeiboContentActivity page = Steps.detail(Steps.timeline(), 0);
        // Later counts are read against this baseline, because earlier tests may already have
        // exchanged tokens.
        int exchanges = Steps.requests(Steps.TOKEN_PATH);
        page.findViewById(R.id.iv_weibo_content_comment).performClick();
        Steps.next(page, SinaWeiboCommentActivity.class);
        assertEquals(exchanges + 1, Steps.requests(Steps.TOKEN_PATH));
        Oauth2AccessToken kept = AccessTokenKeeper.readAccessToken(app);
        assertNotEquals("2.00expired", kept.getToken());
        assertTrue(kept.getExpiresTime() > System.currentTimeMillis());

        // The first click stored a token that is now valid, so this click must reach the comment
        // page with no new exchange: the count stays at baseline + 1.
        page.findViewById(R.id.iv_weibo_content_comment).performClick();
        Steps.next(page, SinaWeiboCommentActivity.class);
        assertEquals(exchanges + 1, Steps.requests(Steps.TOKEN_PATH));
    }

    @Test
    public void pagesFollowTheLastPostWithoutRepeatAndTheLastPageIsShort() {
        StandInServer.start();
        List<WeiboContent> first = WeiboUtil.getWeiboList(10);
        assertEquals(10, first.size());
        // Example: if the tenth post has id N, the next page must run from N-1 down to N-10, so
        // none of its posts is N.
        long last = Long.parseLong(first.get(9).getIdstr());
        List<WeiboContent> next = WeiboUtil.getWeiboListUpdate(10, "", last);
        assertEquals(10, next.size());
        for (int i = 0; i < 10; i++) {
            assertEquals(last - 1 - i, Long.parseLong(next.get(i).getIdstr()));
        }
        // The request for that page of 10 asked for 11 posts, yet none of the 10 returned is the
        // post it paged from.
        assertEquals("11", Steps.last("/2/statuses/user_timeline.json").param("count"));
        // 4 older posts remain: a short page, no error
        List<WeiboContent> end = WeiboUtil.getWeiboListUpdate(10, "", 4200000000000005L);
        // Paging from 4200000000000005 leaves the ids 4200000000000004 down to 4200000000000001.
        // That is four posts, with the oldest at index 3.
        assertEquals(4, end.size());
        assertEquals("4200000000000001", end.get(3).getIdstr());
    }

    @Test
    public void unreachableServerShowsTheStoredPostsWithTheirPictures() throws Exception {
        final Context app = RuntimeEnvironment.getApplication();
        final DbWeiboListManager db = new DbWeiboListManager();
        // the database handle outlives a test: no load of an earlier test may still be storing
        Steps.loadsDone();
        Steps.timeline();
        // The second wait lets the timeline's own load store its posts and thumbnails before they
        // are counted.
        Steps.loadsDone();
        // 17 thumbnails on the first page: the posts' pictures and the reposted posts'
        assertEquals(17, db.getImageListByDB(app).size());

        int dead;
        try (ServerSocket s = new ServerSocket(0)) {
            // Port 0 asks the system for a free port. The socket closes when the block ends, so
            // nothing is left listening on that port.
            dead = s.getLocalPort();
        }
        // Both proxy ports now point at that closed port, so the app's requests through the proxy
        // fail.
        System.setProperty("http.proxyPort", String.valueOf(dead));
        System.setProperty("https.proxyPort", String.valueOf(dead));
        WeiBoHuDongActivity offline = Steps.openTimeline();
        assertEquals("网络不给力", ShadowToast.getTextOfLatestToast());
        assertEquals(10, Steps.posts(offline).getCount());
        WeiboContent post = (WeiboContent) Steps.posts(offline).getItem(6);
        assertNotNull(db.getImage(post.getThumbnail_pic(), app));
        // "more" goes on from the server only
        android.widget.ListView list = Steps.list(offline);
        // Position header count + 10 is the row after the 10 posts. That is the "more" row, and it
        // is hidden when offline.
        assertEquals(View.GONE, list.getAdapter().getView(list.getHeaderViewsCount() + 10, null, list).getVisibility());

        // an upgrade drops web_image before making it again
        SQLiteDatabase sql = DBConnectManager.getDBWriter();
        TableWeiboListImage table = new TableWeiboListImage();
        table.dropTable(sql);
        table.createTable(sql);
        // Zero rows, not the 17 stored above, show that the drop removed the stored pictures and
        // that createTable made the table again.
        assertEquals(0, db.getImageListByDB(app).size());
    }
}
