/*
 * Checks the news list of the first home channel. The first page arrives with a carousel, a group
 * header and eight rows, and NewsListMoreController loads further pages, each request carrying the
 * largest id seen so far. Every row is drawn; question rows open AskDetailsActivity and the header
 * opens NewsSecondaryActivity. Within ten minutes a new home screen fills from the cached pages
 * without asking. Two loads for different channels at once each get their own answer, and the
 * carousel's title and counter follow its pager.
 */
package com.cyvavel.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvavel.activity.R;
import com.cyvavel.activity.adapter.MergeAdapter;
import com.cyvavel.activity.adapter.NewsSingleItemAdapter;
import com.cyvavel.activity.controller.NewsListMoreController;
import com.cyvavel.activity.fragment.BaseListFragment;
import com.cyvavel.activity.ui.AskDetailsActivity;
import com.cyvavel.activity.ui.HomeActivity;
import com.cyvavel.activity.ui.NewsSecondaryActivity;
import com.cyvavel.action.web.GetNewsListByWeb;
import com.cyvavel.controller.ActionController;
import com.cyvavel.controller.IResultListener;
import com.cyvavel.entry.Items;
import com.cyvavel.entry.NewsGroup;
import com.cyvavel.manager.UserManager;
import com.cyvavel.standin.StandInServer;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** A channel's list: server then cache, the refresh interval, paging by maxid, every row kind. */
@RunWith(com.cyvavel.AppTestRunner.class)
public class NewsListTest {

    @Before
    public void setUp() {
        StandInServer.start();
        UserManager.setFirstInstall(RuntimeEnvironment.getApplication());
    }

    private static BaseListFragment firstPage() throws Exception {
        final HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The first page's adapter is null until its list arrives, so the null check comes before
        // getCount.
        Steps.until(() -> ((android.support.v4.view.ViewPager) home.findViewById(com.cyvavel.activity.R.id.pager))
                .getAdapter().getCount() > 0 && Steps.page(home, 0).getAdapter() != null
                && Steps.page(home, 0).getAdapter().getCount() > 0);
        return Steps.page(home, 0);
    }

    @Test
    public void pagesFollowByMaxIdAndDrawEveryRowKindAndTheCacheServesTheNextStart() throws Exception {
        final BaseListFragment page = firstPage();
        final MergeAdapter adapter = page.getAdapter();
        // the first page: carousel, a group header, 8 rows
        assertEquals(10, adapter.getCount());
        String firstMax = adapter.getMaxId();
        // getMaxId gives the largest row id of the first page, 101108.
        assertEquals("101108", firstMax);

        for (int more = 1; more <= 2; more++) {
            final int count = adapter.getCount();
            // Each call loads one more page, and the loop waits for 10 more rows. The count goes
            // 10, 20, 30 while getPageNo goes 1, then 2.
            new NewsListMoreController(page).getData();
            Steps.until(() -> adapter.getCount() == count + 10);
            assertEquals(more, page.getPageNo());
        }
        StandInServer.Request asked = Steps.last("/i/content/getcontentlist.json");
        // The last request sent maxid 101119, the largest id after page 1, not the first page's
        // 101108. So each page goes on from the one before.
        assertEquals("101119", asked.param("maxid"));
        assertEquals("101", asked.param("tagid"));

        // every row is drawn; the 24 row kinds and the carousel give 22 layouts
        ListView list = page.getListView().getRefreshableView();
        Set<Integer> kinds = new HashSet<Integer>();
        int offset = 0;
        // getView takes the merged position, so offset adds up the counts of the pieces already
        // passed.
        for (android.widget.ListAdapter piece : adapter.getPieces()) {
            for (int i = 0; i < piece.getCount(); i++) {
                assertNotNull(adapter.getView(offset + i, null, list));
                // Only NewsSingleItemAdapter pieces supply row kinds; the carousel piece is drawn
                // but not counted.
                if (piece instanceof NewsSingleItemAdapter) {
                    kinds.add(piece.getItemViewType(i));
                }
            }
            offset += piece.getCount();
        }
        assertEquals(22, kinds.size());

        // each question row of the list opens its question with the department's answer
        int questions = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            Object row = adapter.getItem(i);
            // Type 13 on the first sub item marks a question row.
            if (row instanceof Items && "13".equals(((Items) row).getItems_sub().get(0).getType())) {
                adapter.getView(i, null, list).performClick();
                // The click only records the started intent; the question screen is built from
                // that intent to check that it loads.
                final AskDetailsActivity ask = Robolectric.buildActivity(AskDetailsActivity.class,
                        shadowOf(page.getActivity()).getNextStartedActivity()).setup().get();
                // Polls until the title begins with 网友问政·, the form a loaded question takes.
                Steps.until(() -> ((TextView) ask.findViewById(R.id.ask_title)).getText().toString().startsWith("网友问政·"));
                questions++;
            }
        }
        // Three question rows across the thirty.
        assertEquals(3, questions);

        // the group header opens its linked list
        View header = adapter.getView(1, null, list);
        header.performClick();
        Intent secondary = shadowOf(page.getActivity()).getNextStartedActivity();
        assertEquals(NewsSecondaryActivity.class.getName(), secondary.getComponent().getClassName());
        // The linked tag 1019 travels as tag_id, not as the tagId extra the other screens use.
        assertEquals("1019", secondary.getStringExtra("tag_id"));

        // a new home screen within ten minutes shows the cached first page and does not ask again
        int before = Steps.requests("/i/content/getcontentlist.json", "tagid=101");
        final HomeActivity again = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Steps.until(() -> Steps.page(again, 0).getAdapter() != null && Steps.page(again, 0).getAdapter().getCount() == 10);
        // A fixed pause, because the check that follows is that no request was made.
        Steps.idle(1000);
        assertEquals(before, Steps.requests("/i/content/getcontentlist.json", "tagid=101"));

        // the cached next page is appended by the next pull up, which then goes on from the page reached
        final BaseListFragment cached = Steps.page(again, 0);
        // On the cached screen the next page also comes from cache: 10 to 20 rows, page 1, and no
        // new request.
        new NewsListMoreController(cached).getData();
        Steps.until(() -> cached.getAdapter().getCount() == 20);
        assertEquals(1, cached.getPageNo());
        assertEquals(before, Steps.requests("/i/content/getcontentlist.json", "tagid=101"));
    }

    @Test
    public void twoChannelsLoadingAtOnceEachGetTheirOwnList() throws Exception {
        // Each answer is stored by its own index n, so answers delivered to the wrong listener
        // would show as the wrong group name.
        final List<?>[] lists = new List<?>[2];
        String[] tags = {"101", "102"};
        for (int i = 0; i < 2; i++) {
            final int n = i;
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("type", "1");
            params.put("tag_id", tags[i]);
            // The key differs per channel: tagId followed by the tag, such as tagId101.
            params.put("key", "tagId" + tags[i]);
            // Both loads are started before either is awaited, so they are in flight at the same
            // time.
            ActionController.postWeb(RuntimeEnvironment.getApplication(), GetNewsListByWeb.class, params, new IResultListener() {
                public void onStart() {
                }

                public void onFinish(Map<String, Object> result) {
                    lists[n] = (List<?>) result.get("news_list_by_web");
                }

                public void onFail(int errorId) {
                }
            });
        }
        Steps.until(() -> lists[0] != null && lists[1] != null);
        // Element 1 of each list is its group: 要闻推荐 for 101 and 时政推荐 for 102.
        assertEquals("要闻推荐", ((NewsGroup) lists[0].get(1)).getGroup_name());
        assertEquals("时政推荐", ((NewsGroup) lists[1].get(1)).getGroup_name());
    }

    @Test
    public void theTopCarouselTurnsAndCountsItsPictures() throws Exception {
        BaseListFragment page = firstPage();
        ListView list = page.getListView().getRefreshableView();
        View carousel = page.getAdapter().getView(0, null, list);
        android.support.v4.view.ViewPager pictures = (android.support.v4.view.ViewPager) carousel
                .findViewById(com.cyvavel.activity.R.id.pic1_type3_viewPager);
        android.widget.TextView title = (android.widget.TextView) carousel.findViewById(com.cyvavel.activity.R.id.pic1_type3_title);
        android.widget.TextView number = (android.widget.TextView) carousel
                .findViewById(com.cyvavel.activity.R.id.pic1_type3_gallery_text1);
        android.widget.TextView total = (android.widget.TextView) carousel
                .findViewById(com.cyvavel.activity.R.id.pic1_type3_gallery_text2);
        // The total is zero-padded to two digits: three pictures show as 03.
        assertEquals("03", total.getText().toString());
        String[] titles = {"头条：省城集中供热全面到位", "图集：太原地铁新线开工建设", "专题：晋中古城冬季旅游升温"};
        for (int turn = 0; turn < 3; turn++) {
            // Index of the title expected after one step forward, wrapping at three. From item 0
            // the turns show titles 1, 2 and then 0.
            int shown = (pictures.getCurrentItem() + 1) % 3;
            pictures.setCurrentItem(pictures.getCurrentItem() + 1);
            Steps.idle(100);
            assertEquals(titles[shown], title.getText().toString());
            // The counter shows the picture's 1-based number with a leading 0, from 01 to 03.
            assertEquals("0" + (shown + 1), number.getText().toString());
        }
    }
}
