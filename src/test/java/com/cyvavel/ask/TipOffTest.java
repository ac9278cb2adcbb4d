/*
 * Drives the news tip-off form from the left menu: one photo through the camera chooser and one
 * from the album, the two-photo limit, removal of the camera photo, the content-length check, and
 * then submission. Photos are answered through Robolectric's started-activity and result shadows,
 * and the upload and post are checked in the AskRoutes records. The steps depend on order: photos
 * are added before fields are typed, and the short-content submit must fail before the full one
 * succeeds.
 */
package com.cyvavel.ask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.cyvavel.activity.R;
import com.cyvavel.activity.ui.XinWenBaoLiaoActivity;
import com.cyvavel.activity.ui.ZhuanTiSuDiActivity;
import com.cyvavel.manager.UserManager;
import com.cyvavel.standin.AskRoutes;
import com.cyvavel.standin.StandInServer;
import com.cyvavel.utils.DeviceParameter;

import java.io.File;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** News tip-off (left menu 新闻报料): two photos, one removed, the checks, upload then post. */
@RunWith(com.cyvavel.AppTestRunner.class)
public class TipOffTest {

    @Before
    public void setUp() {
        StandInServer.start();
    }

    /**
     * Expects the screen's last started activity to be a gallery pick, and answers it with a
     * generated photo of the given colour.
     */
    private static void pickPhoto(Activity screen, int rgb) throws Exception {
        Intent gallery = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        shadowOf(screen).receiveResult(gallery, Activity.RESULT_OK, Steps.pickedPhoto(rgb));
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    @Test
    public void tipOffWithTwoPhotosOneRemovedIsUploadedThenPosted() throws Exception {
        // Sets the device id so the posted `udid` can be compared with DeviceParameter.
        Steps.device();
        UserManager.setLogined(org.robolectric.RuntimeEnvironment.getApplication(), true);
        UserManager.saveUserId(org.robolectric.RuntimeEnvironment.getApplication(), "1001");
        ZhuanTiSuDiActivity menu = Robolectric.buildActivity(ZhuanTiSuDiActivity.class).setup().get();
        menu.findViewById(R.id.iv_Titlebar_left).performClick();
        menu.findViewById(R.id.xinwenbaoliao).performClick();
        XinWenBaoLiaoActivity tip = Steps.next(menu, XinWenBaoLiaoActivity.class);
        GridView grid = (GridView) tip.findViewById(R.id.xwbl_gridview);

        // first photo from the camera (chooser dialog, left), the second through the album button
        tip.findViewById(R.id.xwbl_upload_image_photo).performClick();
        // The left button of the chooser dialog takes the camera route.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialogLeftBtn).performClick();
        Intent camera = shadowOf(tip).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The camera is told where to write its shot; the test writes a PNG to that path itself
        // and returns RESULT_OK with no data, as a camera does.
        Uri shot = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Steps.copy(Steps.pickedPhoto(0xffcc3333).getData(), new File(shot.getPath()));
        shadowOf(tip).receiveResult(camera, Activity.RESULT_OK, null);
        assertEquals(1, grid.getAdapter().getCount());
        // The hint counts added and remaining photos against a limit of 2.
        assertEquals("已添加1张,还可以添加1张", ((TextView) tip.findViewById(R.id.xwbl_hint_tv)).getText().toString());
        tip.findViewById(R.id.xwbl_bendi_rl).performClick();
        pickPhoto(tip, 0xff33cc33);
        assertEquals(2, grid.getAdapter().getCount());
        tip.findViewById(R.id.xwbl_bendi_rl).performClick();
        // A third pick is refused with a toast, and the grid stays at 2.
        Steps.toast("最多只能上传2张相片");
        // the camera's photo is removed with its delete mark: its file is not uploaded
        shadowOf(grid).populateItems();
        grid.getChildAt(0).findViewById(R.id.xwbl_item_upload_image_delete).performClick();
        assertEquals(1, grid.getAdapter().getCount());

        type(tip, R.id.baoliao_xingming, "王先生");
        type(tip, R.id.baoliao_dianhua, "13900000000");
        type(tip, R.id.biaoliao_zhuti, "路灯不亮");
        // Two characters of content, which is below the 20-character minimum.
        type(tip, R.id.baoliao_neirong, "太短");
        int posts = Steps.requests("/appcms/api/provide/add");
        tip.findViewById(R.id.xwbl_submit).performClick();
        Steps.toast("报料内容不得少于20字!");
        // The length check rejects the form before any request, so the post count is unchanged.
        assertEquals(posts, Steps.requests("/appcms/api/provide/add"));

        type(tip, R.id.baoliao_neirong, "解放路与新建路交叉口的路灯已经连续一周不亮，夜间出行很不安全。");
        tip.findViewById(R.id.xwbl_submit).performClick();
        Steps.toast("添加报料成功");
        // The last recorded tip-off holds the posted form fields.
        Map<String, String> sent = AskRoutes.tipOffs.get(AskRoutes.tipOffs.size() - 1);
        assertEquals("路灯不亮", sent.get("title"));
        assertEquals("王先生", sent.get("name"));
        // `imgs` lists uploaded file ids separated by commas. Only the album photo remains, and
        // its id is one the upload route stored in `files`.
        assertEquals(1, sent.get("imgs").split(",").length);
        assertTrue(AskRoutes.files.containsKey(sent.get("imgs").split(",")[0]));
        assertEquals("1001", sent.get("userId"));
        assertEquals(DeviceParameter.getDeviceId(), sent.get("udid"));
        // cleared for the next tip-off
        assertEquals(0, grid.getAdapter().getCount());
        assertEquals("", ((TextView) tip.findViewById(R.id.biaoliao_zhuti)).getText().toString());
    }
}
