/*
 * Drives the question form TiWenActivity against the StandInServer. The leader, domain and type
 * pickers are opened from their rows, and pick hands each result back to the form. A gallery photo
 * is attached, and the post is checked through what AskRoutes recorded. The second test walks the
 * form's checks in order, one toast per missing or short field, ending with the server's refusal.
 * The third covers the local department picker: the city index with its letter bar, the
 * departments of a chosen city, and the city list served from cache to the next picker.
 */
package com.cyvavel.ask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvavel.activity.R;
import com.cyvavel.activity.ui.SelectForumActivity;
import com.cyvavel.activity.ui.SelectForumCityActivity;
import com.cyvavel.activity.ui.SortActivity;
import com.cyvavel.activity.ui.TiWenActivity;
import com.cyvavel.activity.ui.WangLuoWenZhengActivity;
import com.cyvavel.activity.ui.ZhuanTiSuDiActivity;
import com.cyvavel.activity.widget.AlphabetListView;
import com.cyvavel.entry.AskGovernment;
import com.cyvavel.standin.AskRoutes;
import com.cyvavel.standin.StandInServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Asking a question (网络问政 › 提问): the pickers of leader, city, domain and type; the form's checks; the post. */
@RunWith(com.cyvavel.AppTestRunner.class)
public class AskQuestionTest {

    @Before
    public void setUp() {
        StandInServer.start();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Taps a row opening a picker, picks row `row` once the list has `count` rows, hands the choice back. */
    private static <T extends Activity> T pick(Activity form, int rowId, Class<T> picker, int count, int row)
            throws Exception {
        // The picker's result does not reach the form by itself under Robolectric, so Steps.result
        // passes it back before the caller reads the form. The asserted count makes the click wait
        // until the list has fully loaded.
        form.findViewById(rowId).performClick();
        T p = Steps.next(form, picker);
        final ListView list = (ListView) p.findViewById(R.id.listView);
        Steps.until(() -> list.getAdapter().getCount() == count);
        // A click with no view at position row, also used as the item id.
        list.performItemClick(null, row, row);
        assertTrue(p.isFinishing());
        Steps.result(form, p);
        return p;
    }

    @Test
    public void questionFromTheInquiryTabIsPostedWithItsPhoto() throws Exception {
        // Reaches the form as a user would: the title bar's left button, then wangluowenzheng,
        // then the tiwen row.
        ZhuanTiSuDiActivity menu = Robolectric.buildActivity(ZhuanTiSuDiActivity.class).setup().get();
        menu.findViewById(R.id.iv_Titlebar_left).performClick();
        menu.findViewById(R.id.wangluowenzheng).performClick();
        WangLuoWenZhengActivity hub = Steps.next(menu, WangLuoWenZhengActivity.class);
        hub.findViewById(R.id.wlwz_tiwen_rl).performClick();
        TiWenActivity form = Steps.next(hub, TiWenActivity.class);

        // Row positions map to ids one higher. Leader row 1 posts as governmentId 102, domain row
        // 1 as domainId 2, and type row 2 as typeId 3.
        pick(form, R.id.to_layout, SelectForumActivity.class, 7, 1);
        assertEquals("省发展改革委", text(form, R.id.wlwz_tiwen_xuanzelingdao));
        pick(form, R.id.domain_layout, SortActivity.class, 6, 1);
        assertEquals("交通出行", text(form, R.id.wlwz_tiwen_xuanzelingyu));
        pick(form, R.id.types_layout, SortActivity.class, 4, 2);
        assertEquals("建议", text(form, R.id.wlwz_tiwen_xuanzefenlei));

        // a photo from the gallery
        form.findViewById(R.id.wlwz_tiwen_upload_image_photo).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.add_by_gallery).performClick();
        Intent gallery = shadowOf(form).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        // The gallery answers RESULT_OK with a picked photo. The delete button appears once the
        // photo is attached.
        shadowOf(form).receiveResult(gallery, Activity.RESULT_OK, Steps.pickedPhoto(0xff3366cc));
        assertEquals(View.VISIBLE, form.findViewById(R.id.wlwz_tiwen_upload_image_delete).getVisibility());

        type(form, R.id.wlwz_tiwen_biaoti, "公交站台缺少遮雨棚");
        type(form, R.id.wlwz_tiwen_tiwenneirong, "小区门口公交站台没有遮雨棚，雨天候车很不方便，建议尽快加装。");
        type(form, R.id.tiwen_xingming, "李女士");
        type(form, R.id.tiwen_dianhua, "13800000000");
        // Counting uploads before the submit shows that the photo goes up exactly once, as a
        // separate addFile call.
        int uploads = Steps.requests("/appcms/api/ask/questions/addFile");
        form.findViewById(R.id.tiwen_submit).performClick();
        Steps.toast("添加留言成功");

        assertEquals(uploads + 1, Steps.requests("/appcms/api/ask/questions/addFile"));
        AskRoutes.Question posted = AskRoutes.questions.get(AskRoutes.questions.size() - 1);
        assertEquals("公交站台缺少遮雨棚", posted.title);
        assertEquals("102", posted.governmentId);
        assertEquals("2", posted.domainId);
        assertEquals("3", posted.typeId);
        assertEquals("李女士", posted.userName);
        // The posted attachment names a file the server received through addFile.
        assertTrue(AskRoutes.files.containsKey(posted.attachment));
        // the form is cleared for the next question
        assertEquals("", text(form, R.id.wlwz_tiwen_biaoti));
        assertEquals("", text(form, R.id.wlwz_tiwen_xuanzelingdao));
        assertEquals(View.GONE, form.findViewById(R.id.wlwz_tiwen_upload_image_delete).getVisibility());
        // the next question asks for its department again
        type(form, R.id.wlwz_tiwen_biaoti, "路灯不亮");
        type(form, R.id.wlwz_tiwen_tiwenneirong, "解放路与新建路交叉口的路灯已经连续一周不亮，夜间出行很不安全。");
        form.findViewById(R.id.tiwen_submit).performClick();
        // With title and content filled again, the cleared leader is the first missing field.
        Steps.toast("请选择领导!");
    }

    @Test
    public void formChecksOneFieldAtATimeAndShowsTheServersRefusal() throws Exception {
        TiWenActivity form = Robolectric.buildActivity(TiWenActivity.class).setup().get();
        View submit = form.findViewById(R.id.tiwen_submit);
        // The checks run in a fixed order: title, content, leader, domain, type, then content
        // length. Each submit reports only the first one that fails.
        submit.performClick();
        Steps.toast("请填写提问标题!");
        type(form, R.id.wlwz_tiwen_biaoti, "咨询");
        submit.performClick();
        Steps.toast("请填写提问内容!");
        type(form, R.id.wlwz_tiwen_tiwenneirong, "太短");
        submit.performClick();
        Steps.toast("请选择领导!");

        // a department the server does not know
        form.findViewById(R.id.to_layout).performClick();
        Intent asked = shadowOf(form).getNextStartedActivity();
        AskGovernment unknown = new com.google.gson.Gson().fromJson("{\"id\":\"999\",\"name\":\"某部门\"}", AskGovernment.class);
        // Code 2112 is the result code SelectForumActivity sets (checked in the third test). The
        // department id 999 is one the server does not list.
        shadowOf(form).receiveResult(asked, 2112, new Intent().putExtra("forum", unknown));
        submit.performClick();
        Steps.toast("请选择主题领域!");
        pick(form, R.id.domain_layout, SortActivity.class, 6, 0);
        submit.performClick();
        Steps.toast("请选择主题类别!");
        pick(form, R.id.types_layout, SortActivity.class, 4, 0);
        submit.performClick();
        // "太短" is two characters, under the 20-character minimum. This check comes last, after all
        // pickers are filled.
        Steps.toast("提问内容不得少于20字!");

        int before = AskRoutes.questions.size();
        type(form, R.id.wlwz_tiwen_tiwenneirong, "这是一个足够长的提问内容，用来检查服务器的答复是否显示。");
        submit.performClick();
        // The server turns down the unknown department. No question is stored, and the form keeps
        // what was typed.
        Steps.toast("提交的信息不完整");
        assertEquals(before, AskRoutes.questions.size());
        assertEquals("咨询", text(form, R.id.wlwz_tiwen_biaoti));
    }

    @Test
    public void localDepartmentIsPickedThroughTheCityIndex() throws Exception {
        SelectForumActivity leaders = Robolectric.buildActivity(SelectForumActivity.class).setup().get();
        leaders.findViewById(R.id.ask_tab_local).performClick();
        SelectForumCityActivity cities = Steps.next(leaders, SelectForumCityActivity.class);
        final AlphabetListView index = (AlphabetListView) cities.findViewById(R.id.tsc_aListView);
        // 11 rows in total, hot cities first and then the cities grouped by letter.
        Steps.until(() -> index.getListView().getAdapter().getCount() == 11);

        // hot cities first, then by letter; the side bar holds one letter per section
        assertEquals("大同市", ((AskGovernment) index.getListView().getAdapter().getItem(0)).getName());
        LinearLayout bar = (LinearLayout) cities.findViewById(R.id.tal_alphabet_view);
        // One entry per section: 热 at index 0 and L at index 3. Selecting L scrolls to position 5,
        // the first L city.
        assertEquals(7, bar.getChildCount());
        assertEquals("热", ((TextView) bar.getChildAt(0)).getText().toString());
        assertEquals("L", ((TextView) bar.getChildAt(3)).getText().toString());
        index.selectLetter("L");
        assertEquals(5, index.getListView().getSelectedItemPosition());

        index.getListView().performItemClick(null, 5, 5);
        // Picking position 5 (临汾市) returns it to the leader picker, which then lists that city's 4
        // departments under its name.
        Steps.result(leaders, cities);
        final ListView list = (ListView) leaders.findViewById(R.id.listView);
        Steps.until(() -> list.getAdapter().getCount() == 4);
        assertEquals("临汾市", text(leaders, R.id.title));
        list.performItemClick(null, 1, 1);
        // Department row 1 finishes the picker with code 2112 and the chosen AskGovernment in the
        // "forum" extra.
        assertEquals(2112, shadowOf(leaders).getResultCode());
        AskGovernment chosen = (AskGovernment) shadowOf(leaders).getResultIntent().getSerializableExtra("forum");
        assertEquals("临汾市公安局", chosen.getName());

        // the city list is cached: the next picker shows it without asking the server
        int asked = Steps.requests("/appcms/api/ask/governments/byParent");
        SelectForumCityActivity again = Robolectric.buildActivity(SelectForumCityActivity.class).setup().get();
        AlphabetListView index2 = (AlphabetListView) again.findViewById(R.id.tsc_aListView);
        assertEquals(11, index2.getListView().getAdapter().getCount());
        assertEquals(asked, Steps.requests("/appcms/api/ask/governments/byParent"));
    }
}
