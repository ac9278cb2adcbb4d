/* Stand-in server paths for start/home news lists (see StandInServer). */
package com.cyvavel.standin;

import java.util.ArrayList;
import java.util.List;

/**
 * The cover of the launch screen (coverpages.json), the home channels (gettaglist.json: the children of
 * "类", plus the cities' "本地" entry of ServiceRoutes), the news lists of each channel in pages of
 * PAGE_SIZE rows with a top carousel and a group header on the first page and two headed groups on the
 * others (getcontentlist.json, paged by maxid = the last item id shown), the topic lists (getlistbytopicid.json) and the list pictures
 * (/newsimg/, small generated PNGs). Every row kind the list templates draw occurs in each channel.
 */
public final class NewsRoutes {

    static final String HOST = "http://203.0.113.36:8181";
    static final int PAGE_SIZE = 8;

    /** Home channels: id, name, e_name. */
    static final String[][] CHANNELS = {
            {"101", "要闻", "yaowen"},
            {"102", "时政", "shizheng"},
            {"103", "社会", "shehui"},
            {"104", "财经", "caijing"},
            {"105", "体育", "tiyu"},
            {"106", "科技", "keji"},
            {"107", "文化", "wenhua"},
    };

    /** Version of the channel list and of the cover: a request that sends it back gets code "1" (unchanged). */
    static final String CHANNEL_TIMESTAMP = "20261214080000";
    static String coverTimestamp = "20261214070000";
    /** The cover served; null = withdrawn (code "2"). */
    static String coverJson = "{\"id\":\"9001\",\"title\":\"冬季供暖保障\",\"img\":{\"url\":\"" + HOST
            + "/newsimg/cover.png\"},\"redirect_type\":\"3\",\"redirect_url\":\"http://www.example/heating\",\"showtimes\":\"2\"}";

    /** Headlines that the rows of a channel take in turn. */
    private static final String[] HEADLINES = {
            "省城集中供热全面到位", "太原地铁新线开工建设", "晋中古城冬季旅游升温", "农村公路通达率再提升",
            "晋剧新作亮相省城舞台", "古建筑数字化保护启动", "全省冬春农田水利建设启动", "高速公路服务区升级改造",
            "大学生创业扶持政策出台", "黄河流域生态保护新进展", "新能源汽车产业链加快布局", "冰雪运动进校园",
    };

    private NewsRoutes() {
    }

    static void register(StandInServer server) {
        server.route("/i/views/coverpages.json", NewsRoutes::cover);
        server.route("/i/menu/gettaglist.json", NewsRoutes::channels);
        server.route("/i/content/getcontentlist.json", NewsRoutes::contentList);
        server.route("/i/content/getlistbytopicid.json", NewsRoutes::topicList);
        server.route("/newsimg/", req -> StandInServer.Response.bytes("image/png",
                ServiceRoutes.png(0x404040 | (req.path.hashCode() & 0xBFBFBF), 160, 100)));
    }

    /** The cover served (null = withdrawn) and its version, for a test to put back. */
    public static synchronized String[] cover() {
        return new String[] {coverJson, coverTimestamp};
    }

    /** Sets the cover the server gives (null withdraws it) under a new version. */
    public static synchronized void setCover(String json, String timestamp) {
        coverJson = json;
        coverTimestamp = timestamp;
    }

    private static synchronized StandInServer.Response cover(StandInServer.Request req) {
        if (coverTimestamp.equals(req.param("timestamp"))) {
            return result("1", coverTimestamp, null);
        }
        if (coverJson == null) {
            return result("2", coverTimestamp, null);
        }
        return result("0", coverTimestamp, coverJson);
    }

    private static StandInServer.Response channels(StandInServer.Request req) {
        if (CHANNEL_TIMESTAMP.equals(req.param("timestamp"))) {
            return result("1", CHANNEL_TIMESTAMP, null);
        }
        StringBuilder sb = new StringBuilder("[{\"name\":\"类\",\"children\":[");
        for (int i = 0; i < CHANNELS.length; i++) {
            String[] c = CHANNELS[i];
            sb.append(i == 0 ? "" : ",").append("{\"id\":").append(q(c[0])).append(",\"name\":").append(q(c[1]))
                    .append(",\"name_extend\":").append(q(c[2].toUpperCase())).append(",\"e_name\":").append(q(c[2]))
                    .append(",\"avatar\":\"\",\"click_avatar\":\"\",\"type\":\"1\"}");
        }
        sb.append("]},").append(ServiceRoutes.localChannel()).append("]");
        return result("0", CHANNEL_TIMESTAMP, sb.toString());
    }

    /** A page of the channel tagid: the first page without maxid, else the rows after the row that holds maxid. */
    private static StandInServer.Response contentList(StandInServer.Request req) {
        String tag = req.param("tagid", "101");
        String name = channelName(tag);
        List<String> rows = rows(tag, name);
        String maxId = req.param("maxid");
        int from = 0;
        if (maxId != null && maxId.length() > 0) {
            from = -1;
            for (int i = 0; i < rows.size(); i++) {
                if (rows.get(i).contains("\"id\":" + q(maxId))) {
                    from = i + 1;
                }
            }
            if (from < 0) {
                return result("0", version(tag), "[]");
            }
        }
        StringBuilder data = new StringBuilder("[");
        if (from == 0) {
            data.append(group("", "", "", "", "[" + carousel(tag) + "]")).append(',');
            data.append(group("group_style1", name + "推荐", tag + "9", "1", page(rows, 0)));
        } else if (from < rows.size()) {
            // later pages come in two groups under the other header styles
            int half = from + PAGE_SIZE / 2;
            boolean second = from >= 2 * PAGE_SIZE;
            data.append(group(second ? "group_style4" : "group_style2", second ? "深度" : "热点", "", "0",
                    page(rows, from, half))).append(',');
            data.append(group(second ? "group_style5" : "group_style3", second ? "专题" : "关注",
                    second ? tag + "8" : "", second ? "3" : "0", page(rows, half, from + PAGE_SIZE)));
        }
        data.append(']');
        return result("0", version(tag), data.toString());
    }

    /** A topic's list (a group header's link or a type-2 row): its items, titled after the topic. */
    private static StandInServer.Response topicList(StandInServer.Request req) {
        String tag = req.param("tagid", "101");
        String itemId = req.param("itemid", "");
        String title = "专题：" + channelName(tag);
        List<String> rows = rows(tag, channelName(tag));
        String json = "{\"result\":{\"code\":\"0\",\"timestamp\":" + q(version(tag)) + ",\"topic_title\":" + q(title)
                + "},\"data\":[" + group("", "", "", "", page(rows, 0)) + "]}";
        return StandInServer.Response.json(json.replace("\"id\":\"", "\"id\":\"" + itemId + "-"));
    }

    /** Whether a channel's list (or a topic list, "itemid-id") holds a question row (type 13) under that id. */
    static boolean listsQuestion(String id) {
        String own = id.substring(id.lastIndexOf('-') + 1);
        String row = "{\"id\":" + q(own) + ",\"type\":\"13\"";
        for (int i = 1; i < own.length(); i++) {
            String tag = own.substring(0, i);
            for (String r : rows(tag, channelName(tag))) {
                if (r.contains(row)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static String version(String tag) {
        return "list" + tag + "v1";
    }

    private static String channelName(String tag) {
        for (String[] c : CHANNELS) {
            if (c[0].equals(tag)) {
                return c[1];
            }
        }
        for (String[] c : ServiceRoutes.CITIES) {
            if (c[0].equals(tag)) {
                return c[1];
            }
        }
        return "新闻";
    }

    private static String page(List<String> rows, int from) {
        return page(rows, from, from + PAGE_SIZE);
    }

    private static String page(List<String> rows, int from, int to) {
        StringBuilder sb = new StringBuilder("[");
        for (int i = from; i < Math.min(rows.size(), to); i++) {
            sb.append(i == from ? "" : ",").append(rows.get(i));
        }
        return sb.append(']').toString();
    }

    private static String group(String style, String name, String link, String linkType, String items) {
        return "{\"group_style\":" + q(style) + ",\"group_name\":" + q(name) + ",\"group_link\":" + q(link)
                + ",\"group_link_type\":" + q(linkType) + ",\"group_left_ico\":\"\",\"group_right_ico\":\"\",\"items\":"
                + items + "}";
    }

    /** The top carousel of a channel: three pictures. */
    private static String carousel(String tag) {
        return row("list_pic1_type3", item(tag + "001", "1", tag, "头条：" + HEADLINES[0], "", "1"),
                item(tag + "002", "6", tag, "图集：" + HEADLINES[1], "", "1"),
                item(tag + "003", "2", tag, "专题：" + HEADLINES[2], "", "1"));
    }

    /** The rows of a channel, every row kind of the templates once (24 rows, three pages). */
    static List<String> rows(String tag, String name) {
        List<String> r = new ArrayList<String>();
        int[] n = {100};
        // {item style or "" , row style or "", news type, redirect type}
        String[][] kinds = {
                {"list_base_type2", "", "1", "1"}, {"list_pic1_type1", "", "1", "1"}, {"list_base_type1", "", "7", "1"},
                {"list_pic3_type1", "", "6", "1"}, {"list_pics_type1", "", "6", "1"}, {"list_base_type3", "", "11", "1"},
                {"list_pic1_type2", "", "2", "1"}, {"", "list_base_type6", "1", "1"}, {"list_pic1_type8", "", "5", "1"},
                {"", "list_pic2_type1", "5", "1"}, {"", "list_pic2_type2", "4", "1"}, {"list_pic1_type9", "", "8", "1"},
                {"list_pic1_type10", "", "1", "1"}, {"list_pic1_type11", "", "12", "1"}, {"", "list_pic1_type12", "12", "1"},
                {"list_base_type4", "", "13", "1"}, {"list_base_type5", "", "1", "1"}, {"list_base_type7", "", "13", "1"},
                {"list_base_type8", "", "13", "1"}, {"list_pic3_type2", "", "6", "1"}, {"list_base_type2", "", "51", "3"},
                {"list_base_type2", "", "1", "2"}, {"list_base_type2", "", "2", "4"}, {"list_pics_type2", "", "6", "1"},
        };
        for (int k = 0; k < kinds.length; k++) {
            String[] kd = kinds[k];
            String title = name + "·" + HEADLINES[k % HEADLINES.length];
            if (kd[1].length() == 0) {
                r.add(row("", item(tag + (n[0]++), kd[2], tag, title, kd[0], kd[3])));
            } else {
                r.add(row(kd[1], item(tag + (n[0]++), kd[2], tag, title, "", kd[3]),
                        item(tag + (n[0]++), kd[2], tag, name + "·" + HEADLINES[(k + 5) % HEADLINES.length], "", kd[3])));
            }
        }
        return r;
    }

    private static String row(String style, String... subs) {
        return "{\"style\":" + q(style) + ",\"items_sub\":[" + String.join(",", subs) + "]}";
    }

    private static String item(String id, String type, String tag, String title, String style, String redirect) {
        String img = HOST + "/newsimg/" + id + ".png";
        String redirectUrl = "3".equals(redirect) ? "http://www.example/ad/" + id
                : "2".equals(redirect) ? "http://www.example/page/" + id : "";
        String medias;
        if ("5".equals(type) || "list_pic1_type8".equals(style)) {
            medias = "[{\"type\":\"video_mp4\",\"times\":\"02:15\",\"img_url\":" + q(img) + ",\"source_url\":\"" + HOST
                    + "/media/" + id + ".mp4\"}]";
        } else if ("12".equals(type)) {
            medias = "[{\"type\":\"audio_64\",\"times\":\"05:30\",\"img_url\":" + q(img) + ",\"source_url\":\"" + HOST
                    + "/media/" + id + ".mp3\"}]";
        } else if ("6".equals(type)) {
            medias = "[{\"type\":\"img\",\"img_url\":" + q(img) + "},{\"type\":\"img\",\"img_url\":\"" + HOST + "/newsimg/"
                    + id + "b.png\"},{\"type\":\"img\",\"img_url\":\"" + HOST + "/newsimg/" + id + "c.png\"}]";
        } else {
            medias = "[]";
        }
        String nums = "list_pic1_type10".equals(style)
                ? "[{\"nums_type\":\"3\",\"nums_name\":\"已筹\",\"nums_num\":\"1280\",\"nums_icon\":\"\"},"
                        + "{\"nums_type\":\"5\",\"nums_name\":\"参与\",\"nums_num\":\"256\",\"nums_icon\":\"\"}]"
                : "[{\"nums_type\":\"1\",\"nums_name\":\"评论\",\"nums_num\":" + q(String.valueOf(id.hashCode() % 90 + 10))
                        + ",\"nums_icon\":\"\"}]";
        return "{\"id\":" + q(id) + ",\"type\":" + q(type) + ",\"tagid\":" + q(tag) + ",\"title\":" + q(title)
                + ",\"description\":" + q("这是" + title + "的内容摘要。") + ",\"cover\":" + q(img) + ",\"style\":" + q(style)
                + ",\"time\":\"2026-12-14 08：00\",\"time_style\":\"time_style2\",\"redirect_type\":" + q(redirect)
                + ",\"redirect_url\":" + q(redirectUrl) + ",\"nums\":" + nums + ",\"medias\":" + medias
                + ",\"right_icon\":[],\"author\":\"网友\",\"status_code\":\"1\",\"status_name\":\"已回复\",\"status_icon\":\"\""
                + ",\"source\":\"新华社\",\"q_style\":\"咨询\",\"reply_dep\":\"省政府办公厅\",\"total_nums\":\"3\"}";
    }

    private static StandInServer.Response result(String code, String timestamp, String data) {
        return StandInServer.Response.json("{\"result\":{\"code\":" + q(code) + ",\"timestamp\":" + q(timestamp)
                + "},\"data\":" + (data == null ? "\"\"" : data) + "}");
    }

    private static String q(String s) {
        return StandInServer.q(s);
    }
}
