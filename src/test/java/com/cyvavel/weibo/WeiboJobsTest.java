/*
 * Each test opens the timeline through Steps.timeline, taps one post through Steps.detail and
 * drives one job from that post's page. The jobs are reading and copying, signing in with an
 * exchanged code, listing comments, writing one, reposting, and opening a reposted picture. Later
 * requests carry the token that AccessTokenKeeper keeps after the first sign-in. StandInServer's
 * log, read through Steps.last and Steps.requests, shows what each job sent. Post i has id
 * 4200000000000024 minus i, so posts 1, 2 and 6 end in 23, 22 and 18.
 */
package com.cyvavel.weibo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvavel.activity.R;
import com.cyvavel.activity.mypub.AccessTokenKeeper;
import com.cyvavel.activity.mypub.ShareWeiboActivity;
import com.cyvavel.activity.mypub.SinaCommentListActivity;
import com.cyvavel.activity.mypub.SinaWeiboCommentActivity;
import com.cyvavel.activity.mypub.WeiboImageActivity;
import com.cyvavel.activity.ui.WeiboContentActivity;
import com.cyvavel.standin.StandInServer;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 2-7, each from the left menu's 微博互动 and a post of its timeline. */
@RunWith(com.cyvavel.AppTestRunner.class)
public class WeiboJobsTest {

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(android.app.Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    private static ListView comments(SinaCommentListActivity screen) {
        return (ListView) screen.findViewById(R.id.lv_comment_list);
    }

    @Test
    public void postPageShowsTextPicturesRepostAndCommentCountAndCopies() throws Exception {
        WeiboContentActivity page = Steps.detail(Steps.timeline(), 6);
        assertTrue(text(page, R.id.tv_weibo_content).endsWith("#18"));
        GridView grid = (GridView) page.findViewById(R.id.gv_weibo_image_layout);
        assertEquals(View.VISIBLE, grid.getVisibility());
        assertEquals(3, grid.getAdapter().getCount());
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_datail_retweeted_status).getVisibility());
        assertEquals("山西新闻网: 原微博：【天气】受冷空气影响，明后两天全省大部地区有降温和大风天气。",
                text(page, R.id.tv_detail_retweeted_status));
        // The count shown is 2, matching the two rows the comment-list test waits for.
        assertEquals("2", text(page, R.id.tv_weibo_commentlists));

        page.findViewById(R.id.tv_weibo_content).performLongClick();
        // The long press opens a list of items; item 0 copies, and the clip must hold the whole
        // post text.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        ClipboardManager clip = (ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(text(page, R.id.tv_weibo_content), clip.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void signInWithoutTokenExchangesTheCodeKeepsTheTokenAndOpensTheScreen() throws Exception {
        WeiboContentActivity page = Steps.detail(Steps.timeline(), 6);
        // No token is kept yet, so the tap below has to sign in first.
        assertEquals("", AccessTokenKeeper.readAccessToken(page).getToken());
        int before = Steps.requests(Steps.TOKEN_PATH);
        page.findViewById(R.id.ll_weibo_commentlists).performClick();
        SinaCommentListActivity list = Steps.next(page, SinaCommentListActivity.class);
        // Exactly one token exchange happens before the list opens.
        assertEquals(before + 1, Steps.requests(Steps.TOKEN_PATH));
        StandInServer.Request exchange = Steps.last(Steps.TOKEN_PATH);
        // The exchange is an authorization-code grant with a non-empty code, sent to the host
        // checked below.
        assertEquals("authorization_code", exchange.param("grant_type"));
        assertTrue(exchange.param("code").length() > 0);
        assertEquals("open.weibo.cn", exchange.host);
        Oauth2AccessToken kept = AccessTokenKeeper.readAccessToken(page);
        assertTrue(kept.isSessionValid());
        // The list screen gets post 6's id as a string extra.
        assertEquals(String.valueOf(4200000000000018L), list.getIntent().getStringExtra("id"));
    }

    @Test
    public void commentListShowsNamesAndTexts() throws Exception {
        WeiboContentActivity page = Steps.detail(Steps.timeline(), 6);
        page.findViewById(R.id.ll_weibo_commentlists).performClick();
        final SinaCommentListActivity list = Steps.next(page, SinaCommentListActivity.class);
        // Comments load after the screen opens, so the test waits for both rows.
        Steps.until(() -> comments(list).getAdapter().getCount() == 2);
        View row = comments(list).getAdapter().getView(0, null, comments(list));
        assertEquals("网友180:", text(row, R.id.tv_lv_weibo_username));
        assertEquals("支持！第1条评论", text(row, R.id.tv_lv_weibo_content));
        // The comments request carries the kept token.
        assertEquals(AccessTokenKeeper.readAccessToken(page).getToken(),
                Steps.last("/2/comments/show.json").param("access_token"));
    }

    @Test
    public void writtenCommentIsPostedThenListed() throws Exception {
        WeiboContentActivity page = Steps.detail(Steps.timeline(), 1);
        page.findViewById(R.id.iv_weibo_content_comment).performClick();
        SinaWeiboCommentActivity editor = Steps.next(page, SinaWeiboCommentActivity.class);
        editor.findViewById(R.id.btn_comment_Send).performClick();
        // An empty comment is refused with a toast, and the editor stays open.
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());

        ((EditText) editor.findViewById(R.id.et_comment_etEdit)).setText("好消息，点赞！");
        editor.findViewById(R.id.btn_comment_Send).performClick();
        // Sending opens the comment list and finishes the editor.
        final SinaCommentListActivity list = Steps.next(editor, SinaCommentListActivity.class);
        assertTrue(editor.isFinishing());
        StandInServer.Request sent = Steps.last("/2/comments/create.json");
        // Post 1's id goes out together with the kept token.
        assertEquals("4200000000000023", sent.param("id"));
        assertEquals(AccessTokenKeeper.readAccessToken(page).getToken(), sent.param("access_token"));
        // The list must reach four rows, with the newly written comment as the first row.
        Steps.until(() -> comments(list).getAdapter().getCount() == 4);
        assertEquals("好消息，点赞！", text(comments(list).getAdapter().getView(0, null, comments(list)), R.id.tv_lv_weibo_content));
    }

    @Test
    public void repostSendsTheTextFromBothWaysIn() throws Exception {
        WeiboContentActivity page = Steps.detail(Steps.timeline(), 2);
        // first time: sign-in, then the editor gets "weiboId" and "access_token" too
        page.findViewById(R.id.iv_weibo_content_repost).performClick();
        ShareWeiboActivity editor = Steps.next(page, ShareWeiboActivity.class);
        assertEquals("4200000000000022", editor.getIntent().getStringExtra("weiboId"));
        assertEquals("转发到新浪微博", text(editor, R.id.share_title));
        ((EditText) editor.findViewById(R.id.etEdit)).setText("转给大家看看");
        editor.findViewById(R.id.btnSend).performClick();
        // Sending shows a success toast and closes the editor.
        assertEquals("转发成功", ShadowToast.getTextOfLatestToast());
        assertTrue(editor.isFinishing());
        StandInServer.Request sent = Steps.last("/2/statuses/repost.json");
        assertEquals("4200000000000022", sent.param("id"));
        assertEquals("转给大家看看", sent.param("status"));
        String token = AccessTokenKeeper.readAccessToken(page).getToken();
        assertEquals(token, sent.param("access_token"));

        // with a token kept: "weiboId" + "access_token", no new sign-in
        int exchanges = Steps.requests(Steps.TOKEN_PATH);
        page.findViewById(R.id.iv_weibo_content_repost).performClick();
        // With a token kept, the tap starts the editor directly, so its intent is read here and
        // the editor is built from it without waiting.
        Intent second = shadowOf(page).getNextStartedActivity();
        assertEquals("4200000000000022", second.getStringExtra("weiboId"));
        assertEquals(token, second.getStringExtra("access_token"));
        editor = Robolectric.buildActivity(ShareWeiboActivity.class, second).setup().get();
        editor.findViewById(R.id.btnSend).performClick();
        assertEquals("4200000000000022", Steps.last("/2/statuses/repost.json").param("id"));
        // No further token exchange happened.
        assertEquals(exchanges, Steps.requests(Steps.TOKEN_PATH));
    }

    @Test
    public void repostedPictureOpensLarge() throws Exception {
        WeiboContentActivity page = Steps.detail(Steps.timeline(), 6);
        page.findViewById(R.id.iv_detail_retweeted_status).performClick();
        final WeiboImageActivity large = Steps.next(page, WeiboImageActivity.class);
        // The large screen receives the reposted picture's address as an extra.
        assertEquals("http://ww1.sinaimg.cn/large/r18.png", large.getIntent().getStringExtra("url"));
        final ImageView picture = (ImageView) large.findViewById(R.id.weibo_large_picture);
        // The picture loads in the background, so the test waits for a bitmap before checking its
        // 800 px width.
        Steps.until(() -> picture.getDrawable() instanceof BitmapDrawable);
        assertEquals(800, ((BitmapDrawable) picture.getDrawable()).getBitmap().getWidth());
        // Once the picture has loaded, the loading layout is gone and the server has seen a
        // request for the picture's path.
        assertEquals(View.GONE, large.findViewById(R.id.ll_weibo_large_image).getVisibility());
        assertNotNull(Steps.last("/large/r18.png"));
    }
}
