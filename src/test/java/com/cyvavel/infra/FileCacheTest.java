/*
 * Exercises the serialized file cache. NewsDetailManager keeps a detail's JSON, plus its timestamp
 * in preferences, only when the reply has new data. FileUtils round-trips a list of maps, and
 * clearing a folder removes its files but keeps the folder.
 */
package com.cyvavel.infra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.cyvavel.AppTestRunner;
import com.cyvavel.base.App;
import com.cyvavel.manager.NewsDetailManager;
import com.cyvavel.utils.FileUtils;
import com.cyvavel.utils.PreferenceUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;

/** The serialized file cache the file actions and managers keep their data in. */
@RunWith(AppTestRunner.class)
public class FileCacheTest {

    @Test
    public void newsDetailIsCachedOnNewDataAndReadBack() {
        NewsDetailManager manager = NewsDetailManager.getInstance();
        String fresh = "{\"result\":{\"code\":\"0\",\"timestamp\":\"1700000000\"},\"data\":{\"id\":\"42\"}}";
        // Saving a reply with code 0 stores the JSON under the id and its timestamp in the
        // preference `detail_<id>`.
        manager.saveNewsDetailJson(fresh, "42");
        assertEquals(fresh, manager.getNewsDetailJsonByFile("42"));
        assertEquals("1700000000", PreferenceUtils.getStringPreference("detail_42", "0", App.getInstance()));

        // "no update" (code 1) keeps the cached copy
        manager.saveNewsDetailJson("{\"result\":{\"code\":\"1\",\"timestamp\":\"1700000001\"}}", "42");
        assertEquals(fresh, manager.getNewsDetailJsonByFile("42"));
        // An id with nothing cached reads back as null.
        assertNull(manager.getNewsDetailJsonByFile("43"));
    }

    @Test
    public void listsRoundTripAndClearingKeepsTheFolder() {
        ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
        HashMap<String, String> row = new HashMap<String, String>();
        row.put("title", "政务大厅");
        list.add(row);
        String dir = FileUtils.getDirUrl("zhengwu_test");
        String path = FileUtils.getFileUrl("zhengwu_test", "zhengwu_1");
        // `getFileUrl` places the file inside the folder named by `getDirUrl`.
        assertTrue(FileUtils.serializeObject(path, list));
        assertEquals(list, FileUtils.unserializeObject(path));

        FileUtils.delAllFiles(dir);
        // A cleared file reads back as null rather than throwing.
        assertNull(FileUtils.unserializeObject(path));
        // The folder itself survives the clear, so later writes have a place to go.
        assertTrue(new File(dir).isDirectory());
    }
}
