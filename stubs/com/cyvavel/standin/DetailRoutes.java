/* Stand-in server paths for article detail, comments, favour (see StandInServer). */
package com.cyvavel.standin;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Article details (getdetail.json: one article per item id, shaped by the item's type: pictures for
 * type 6, an audio for type 4, a readings playlist for type 12; version "timestamp" answered with
 * code "1" when the client already holds it), the gallery pictures (/detailimg/, generated PNG or GIF),
 * the audio files (/detailaudio/), the comments of an article (commentlist.json / hotcomments.json /
 * getdetailcomments.json, newest first, paged by maxid; comment.json stores a posted one) and the
 * user's favourites (api/v1/user/favor add/remove, favor/list). Paper articles go to PaperRoutes.
 */
public final class DetailRoutes {

    static final String HOST = "http://203.0.113.36:8181";
    static final int COMMENT_PAGE = 10;

    private static final String[] TITLES = {
            "省城集中供热全面到位", "太原地铁新线开工建设", "晋中古城冬季旅游升温", "农村公路通达率再提升",
            "晋剧新作亮相省城舞台", "古建筑数字化保护启动", "黄河流域生态保护新进展", "冰雪运动进校园",
    };

    /** One comment: id, name, time, content. */
    private static final Map<String, List<String[]>> comments = new LinkedHashMap<String, List<String[]>>();
    /** Favourites per uid: item id -> {tagid, title, source, redirect, timestamp}. */
    public static final Map<String, Map<String, String[]>> favours = new LinkedHashMap<String, Map<String, String[]>>();
    /** Item ids for which getdetail.json answers an error (code "-1"). */
    public static final Set<String> broken = new HashSet<String>();
    private static int nextCommentId = 5000;

    private DetailRoutes() {
    }

    static void register(StandInServer server) {
        server.route("/i/content/getdetail.json", DetailRoutes::detail);
        server.route("/detailimg/", DetailRoutes::image);
        server.route("/detailaudio/", req -> StandInServer.Response.bytes("audio/mpeg", new byte[] { 'I', 'D', '3', 3, 0, 0, 0, 0, 0, 0 }));
        server.route("/i/comments/commentlist.json", req -> commentList(req, false));
        server.route("/i/comments/hotcomments.json", req -> commentList(req, true));
        server.route("/i/comments/getdetailcomments.json", req -> commentList(req, false));
        server.route("/i/comments/comment.json", DetailRoutes::postComment);
        server.route("/api/v1/user/favor/list", DetailRoutes::favourList);
        server.route("/api/v1/user/favor", DetailRoutes::favour);
    }

    static String title(String id) {
        return TITLES[(id.hashCode() & 0x7fffffff) % TITLES.length];
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date());
    }

    static StandInServer.Response detail(StandInServer.Request req) {
        StandInServer.Response paper = PaperRoutes.detail(req);
        if (paper != null) {
            return paper;
        }
        String id = req.param("itemid", "");
        if (id.isEmpty()) {
            return StandInServer.Response.json("{\"result\":{\"code\":\"-2\",\"message\":\"缺少itemid\",\"timestamp\":\"0\"}}");
        }
        if (broken.contains(id)) {
            return StandInServer.Response.json("{\"result\":{\"code\":\"-1\",\"message\":\"服务器错误\",\"timestamp\":\"0\"}}");
        }
        String version = "v" + (id.hashCode() & 0xffff);
        if (version.equals(req.param("timestamp"))) {
            return StandInServer.Response.json("{\"result\":{\"code\":\"1\",\"message\":\"没有更新\",\"timestamp\":" + q(version) + "}}");
        }
        String type = req.param("source_type", "1");
        String tag = req.param("tagid", "");
        String title = title(id);
        StringBuilder medias = new StringBuilder("[");
        StringBuilder body = new StringBuilder("<p>本报讯 " + title + "。记者从有关部门获悉，相关工作正在有序推进。</p>");
        if ("6".equals(type)) {
            String[] names = { id + "-1.png", id + "-2.gif", id + "-3.png" };
            for (int i = 0; i < names.length; i++) {
                String url = HOST + "/detailimg/" + names[i];
                medias.append(i == 0 ? "" : ",").append("{\"type\":\"img\",\"source_url\":").append(q(url))
                        .append(",\"img_url\":").append(q(url)).append(",\"times\":\"\"}");
            }
        } else if ("4".equals(type)) {
            medias.append("{\"type\":\"audio_64\",\"source_url\":").append(q(HOST + "/detailaudio/" + id + "-64.mp3"))
                    .append(",\"img_url\":\"\",\"times\":\"03:20\"},{\"type\":\"audio_128\",\"source_url\":")
                    .append(q(HOST + "/detailaudio/" + id + "-128.mp3")).append(",\"img_url\":\"\",\"times\":\"03:20\"}");
        } else {
            String url = HOST + "/detailimg/" + id + "-1.png";
            medias.append("{\"type\":\"img\",\"source_url\":").append(q(url)).append(",\"img_url\":").append(q(url))
                    .append(",\"times\":\"\"}");
            body.append("<p><img src=\"").append(url).append("\"/></p>");
        }
        medias.append("]");
        body.append("<p>（山西日报记者）</p>");
        String reading = "null";
        if ("12".equals(type)) {
            StringBuilder docs = new StringBuilder("[");
            for (int i = 1; i <= 3; i++) {
                String doc = id + "-" + i;
                docs.append(i == 1 ? "" : ",").append("{\"docid\":").append(q(doc)).append(",\"img_url\":\"\",\"times\":\"2026-12-1")
                        .append(i).append(" 08：00\",\"title\":").append(q("第" + i + "讲 " + title(doc))).append(",\"type\":\"4\",\"intro\":")
                        .append(q("收听" + title(doc))).append(",\"date\":\"2026-12-1").append(i).append("\",\"audios\":{\"audio_128\":")
                        .append(q(HOST + "/detailaudio/" + doc + "-128.mp3")).append(",\"audio_64\":")
                        .append(q(HOST + "/detailaudio/" + doc + "-64.mp3")).append("}}");
            }
            reading = "{\"name\":\"延伸阅读\",\"re_docs\":" + docs.append("]") + "}";
        }
        int count = comments(id).size();
        String json = "{\"result\":{\"code\":\"0\",\"message\":\"ok\",\"timestamp\":" + q(version) + "},\"data\":{\"timestamp\":"
                + q(version) + ",\"article\":{\"id\":" + q(id) + ",\"type\":" + q(type) + ",\"title\":" + q(title)
                + ",\"time\":\"2026-12-14 08:00\",\"source\":\"山西日报\",\"tagid\":" + q(tag) + ",\"cover\":\"\",\"summary\":"
                + q(title + "，详见正文。") + ",\"share_url\":" + q("http://www.example/share/" + id) + ",\"medias\":" + medias
                + ",\"nums\":[{\"nums_type\":\"1\",\"nums_name\":\"评论\",\"nums_num\":" + q(String.valueOf(count))
                + ",\"nums_icon\":\"\"}]},\"web_view\":{\"content\":" + q(body.toString()) + "},\"extended_reading\":" + reading
                + ",\"newcomments\":[],\"hotcomments\":[],\"survey\":[],\"collect_time\":\"\"}}";
        return StandInServer.Response.json(json);
    }

    /** Gallery pictures: a .gif path gets a GIF, anything else a PNG. */
    static StandInServer.Response image(StandInServer.Request req) {
        if (req.path.endsWith(".gif")) {
            return StandInServer.Response.bytes("image/gif", gif());
        }
        return StandInServer.Response.bytes("image/png", ServiceRoutes.png(0x305070 | (req.path.hashCode() & 0x8F8F8F), 320, 200));
    }

    /** A 4x4 GIF, red and blue squares. */
    static byte[] gif() {
        int[] b = { 71, 73, 70, 56, 57, 97, 4, 0, 4, 0, 240, 0, 0, 255, 0, 0, 0, 0, 255, 44, 0, 0, 0, 0, 4, 0, 4, 0, 64, 2, 5,
                68, 140, 113, 139, 5, 0, 59 };
        byte[] out = new byte[b.length];
        for (int i = 0; i < b.length; i++) {
            out[i] = (byte) b[i];
        }
        return out;
    }

    private static synchronized List<String[]> comments(String itemId) {
        List<String[]> list = comments.get(itemId);
        if (list == null) {
            list = new ArrayList<String[]>();
            list.add(new String[] { itemId + "-c2", "太原网友", "2026-12-14 07:40", "这条消息很及时，点赞！" });
            list.add(new String[] { itemId + "-c1", "晋城网友", "2026-12-14 07:10", "希望后续继续跟踪报道。" });
            comments.put(itemId, list);
        }
        return list;
    }

    /** data = {"total","comments_items":[{id,name,time,content}]}: newest first, the page after maxid. */
    static StandInServer.Response commentList(StandInServer.Request req, boolean hot) {
        String id = req.param("itemid", "");
        List<String[]> all;
        synchronized (DetailRoutes.class) {
            all = new ArrayList<String[]>(comments(id));
        }
        int from = 0;
        String maxId = req.param("maxid");
        if (maxId != null && !maxId.isEmpty()) {
            for (int i = 0; i < all.size(); i++) {
                if (all.get(i)[0].equals(maxId)) {
                    from = i + 1;
                }
            }
        }
        List<String[]> page = hot ? all.subList(Math.max(0, all.size() - 2), all.size())
                : all.subList(Math.min(from, all.size()), Math.min(from + COMMENT_PAGE, all.size()));
        StringBuilder sb = new StringBuilder("{\"result\":{\"code\":\"0\",\"message\":\"ok\",\"timestamp\":\"0\"},\"data\":{\"total\":")
                .append(q(String.valueOf(all.size()))).append(",\"comments_items\":[");
        for (int i = 0; i < page.size(); i++) {
            String[] c = page.get(i);
            sb.append(i == 0 ? "" : ",").append("{\"id\":").append(q(c[0])).append(",\"name\":").append(q(c[1]))
                    .append(",\"time\":").append(q(c[2])).append(",\"content\":").append(q(c[3])).append("}");
        }
        return StandInServer.Response.json(AskRoutes.withThreads(sb.append("]}}").toString()));
    }

    static StandInServer.Response postComment(StandInServer.Request req) {
        String id = req.param("itemid", "");
        String content = req.param("content", "").trim();
        if (id.isEmpty() || content.isEmpty()) {
            return StandInServer.Response.json("{\"result\":{\"code\":\"-1\",\"message\":\"评论内容不能为空\",\"timestamp\":\"0\"}}");
        }
        String name = req.param("username", "网友");
        synchronized (DetailRoutes.class) {
            comments(id).add(0, new String[] { id + "-c" + (nextCommentId++), name, now(), content });
        }
        return StandInServer.Response.json("{\"result\":{\"code\":\"0\",\"message\":\"评论成功\",\"timestamp\":"
                + q(String.valueOf(System.currentTimeMillis() / 1000)) + "}}");
    }

    /**
     * Only the form of the JSESSIONID cookie is checked here, never its value, and the uid comes
     * from the request as given, so any non-empty session id counts for any uid; a servlet
     * container instead maps JSESSIONID to a server-side session, so an unknown or expired id
     * finds no logged-in user.
     */
    private static boolean hasSession(StandInServer.Request req) {
        String cookie = req.header("cookie");
        return cookie != null && cookie.contains("JSESSIONID=") && !cookie.contains("JSESSIONID=null")
                && !cookie.trim().endsWith("JSESSIONID=");
    }

    /** favtype 1 adds, 0 removes; the values come comma-separated, one per item. */
    static StandInServer.Response favour(StandInServer.Request req) {
        String uid = req.param("uid", "");
        if (uid.isEmpty() || !hasSession(req)) {
            return StandInServer.Response.json("{\"status\":\"error\",\"message\":\"请先登录\"}");
        }
        String[] ids = req.param("itermids", "").split(",");
        synchronized (favours) {
            Map<String, String[]> mine = favours.get(uid);
            if (mine == null) {
                mine = new LinkedHashMap<String, String[]>();
                favours.put(uid, mine);
            }
            for (String id : ids) {
                if (id.isEmpty()) {
                    continue;
                }
                if ("0".equals(req.param("favtype"))) {
                    mine.remove(id);
                } else {
                    mine.put(id, new String[] { req.param("tagids", ""), req.param("titles", title(id)),
                            req.param("sources", ""), req.param("redirects", ""), req.param("times", "") });
                }
            }
        }
        return StandInServer.Response.json("{\"status\":\"ok\",\"message\":"
                + q("0".equals(req.param("favtype")) ? "已取消收藏" : "收藏成功") + "}");
    }

    static StandInServer.Response favourList(StandInServer.Request req) {
        StringBuilder sb = new StringBuilder("{\"status\":\"ok\",\"data\":[");
        synchronized (favours) {
            Map<String, String[]> mine = favours.get(req.param("uid", ""));
            int i = 0;
            if (mine != null) {
                for (Map.Entry<String, String[]> e : mine.entrySet()) {
                    String[] v = e.getValue();
                    sb.append(i == 0 ? "" : ",").append("{\"id\":").append(q(String.valueOf(i + 1))).append(",\"itemid\":")
                            .append(q(e.getKey())).append(",\"tagid\":").append(q(v[0])).append(",\"title\":").append(q(v[1]))
                            .append(",\"source\":").append(q(v[2])).append(",\"redirect\":").append(q(v[3]))
                            .append(",\"timestamp\":").append(q(v[4])).append("}");
                    i++;
                }
            }
        }
        return StandInServer.Response.json(sb.append("]}").toString());
    }

    private static String q(String s) {
        return StandInServer.q(s);
    }
}
