/*
 * Checks the Gson entries built from server replies: a news list reply parsed into groups, items
 * and sub-items, then written to and read back from the file cache; a paper issue with no state;
 * and collection items matched by item id.
 */
package com.cyvavel.entry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cyvavel.manager.parser.json.NewsListJsonParser;
import com.cyvavel.manager.parser.json.PaperHistoryJsonParser;
import com.cyvavel.utils.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * The list reply read into the Gson entries as the list screens and the file cache use them.
 */
@RunWith(com.cyvavel.AppTestRunner.class)
public class NewsListParseTest {

    /**
     * One group with one item and one sub-item carrying counts, a video media and a right icon;
     * the header's title and topic title sit in `result`, not in the group.
     */
    private static final String LIST = "{\"result\":{\"code\":\"0\",\"timestamp\":\"1718000000\","
            + "\"title\":\"要闻\",\"topic_title\":\"两会专题\"},\"data\":[{\"group_name\":\"g1\",\"group_style\":\"1\","
            + "\"items\":[{\"style\":\"2\",\"items_sub\":[{\"id\":\"101\",\"type\":\"1\",\"title\":\"太原新闻\","
            + "\"nums\":[{\"nums_type\":\"1\",\"nums_num\":\"12\"}],"
            + "\"medias\":[{\"type\":\"video_1\",\"img_url\":\"http://img.example/1.jpg\",\"times\":\"03:20\"}],"
            + "\"right_icon\":[{\"icon_url\":\"http://img.example/hot.png\"}]}]}]}]}";

    @Test
    public void listReplyFillsTypedEntriesThatSurviveTheFileCache() throws Exception {
        // The header's `title` and `topic_title` are copied onto the group, so the group reports
        // "要闻" even though its `group_name` is g1.
        List<NewsGroup> groups = new NewsListJsonParser("tagId1").getObjectList(LIST);
        NewsGroup group = groups.get(0);
        assertEquals("要闻", group.getTitle());
        assertEquals("两会专题", group.getTopicTitle());

        File file = File.createTempFile("news", ".ser");
        // The list is copied into an ArrayList, a Serializable list, before it is written. The
        // nested values read back after the round trip show that the entry types survive
        // serialization.
        assertTrue(FileUtils.serializeObject(file.getPath(), new ArrayList<NewsGroup>(groups)));
        @SuppressWarnings("unchecked")
        List<NewsGroup> cached = (List<NewsGroup>) FileUtils.unserializeObject(file.getPath());
        NewsItem item = cached.get(0).getItems().get(0).getItems_sub().get(0);
        assertEquals("太原新闻", item.getTitle());
        assertEquals("12", item.getNums().get(0).getNums_num());
        assertEquals("03:20", item.getMedias().get(0).getTimes());
        assertEquals("http://img.example/hot.png", item.getRight_icon().get(0).getIcon_url());
        assertEquals("要闻", cached.get(0).getTitle());
    }

    @Test
    public void paperIssueWithoutStateIsNotDownloaded() {
        List<PaperHistory> issues = new PaperHistoryJsonParser().getObjectList("[{\"date\":\"20240601\"}]");
        assertEquals("20240601", issues.get(0).getDate());
        // When an issue has no state field, `isDownLoad` returns "-100".
        assertEquals("-100", issues.get(0).isDownLoad());
    }

    @Test
    public void freshCollectionItemFindsTheStoredOneByItemId() {
        CollectionItem stored = new CollectionItem();
        stored.setItemid("101");
        stored.setTitle("太原新闻");
        List<CollectionItem> local = new ArrayList<CollectionItem>();
        local.add(stored);
        CollectionItem fresh = new CollectionItem();
        fresh.setItemid("101");
        // A fresh item with only the same item id is removed in place of the stored one, so list
        // equality here goes by item id, not by title.
        assertTrue(local.remove(fresh));
        assertFalse(local.contains(stored));
    }
}
