/* Stand-in server paths for online inquiry and tip-off (see StandInServer). */
package com.cyvavel.standin;

import static com.cyvavel.standin.StandInServer.q;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The inquiry service on 203.0.113.35:18080 (/appcms/api/ask/...) and the tip-off service
 * (/appcms/api/uploadfile, /appcms/api/provide/add): departments and cities (governments/byParent),
 * domains and types, questions (add, addFile, one, byUser / byUdid / byGovernment with paging),
 * uploaded files and tip-offs. Posted questions are stored and served back; comments on a
 * question go through the article comment store (DetailRoutes), keyed by item id.
 */
public final class AskRoutes {

    /** A question as the server keeps it. */
    public static final class Question {
        public String id, title, content, typeName, userName, userId, udid, phone, governmentId,
                governmentName, domainId, typeId, attachment, replyContent;
        public long time, replyTime;
        public String status = "0";
    }

    /** What a tip-off carried: name, phone, title, content, imgs, fileName, fileType, userId, udid. */
    public static final List<Map<String, String>> tipOffs = new ArrayList<Map<String, String>>();
    /** Uploaded files: stored name -> bytes. */
    public static final Map<String, byte[]> files = new LinkedHashMap<String, byte[]>();
    /** Questions, oldest first. */
    public static final List<Question> questions = new ArrayList<Question>();

    static final String[][] DEPARTMENTS = { { "101", "省长信箱", "S" }, { "102", "省发展改革委", "S" },
            { "103", "省教育厅", "S" }, { "104", "省公安厅", "S" }, { "105", "省人力资源社会保障厅", "S" },
            { "106", "省住房城乡建设厅", "S" }, { "107", "省交通运输厅", "S" } };
    static final String[][] CITIES = { { "201", "太原市", "热" }, { "202", "大同市", "热" }, { "203", "长治市", "C" },
            { "204", "晋城市", "J" }, { "205", "晋中市", "J" }, { "206", "临汾市", "L" }, { "207", "吕梁市", "L" },
            { "208", "朔州市", "S" }, { "209", "忻州市", "X" }, { "210", "阳泉市", "Y" }, { "211", "运城市", "Y" } };
    static final String[] CITY_DEPARTMENTS = { "市长信箱", "公安局", "教育局", "住建局" };
    static final String[][] DOMAINS = { { "1", "城乡建设" }, { "2", "交通出行" }, { "3", "教育文化" }, { "4", "医疗卫生" },
            { "5", "社会保障" }, { "6", "环境保护" } };
    static final String[][] TYPES = { { "1", "咨询" }, { "2", "投诉" }, { "3", "建议" }, { "4", "求助" } };

    private static int nextId = 3000;
    private static int nextFile = 1;

    private AskRoutes() {
    }

    static void register(StandInServer server) {
        seed();
        server.route("/appcms/api/ask/governments/byParent", AskRoutes::governments);
        server.route("/appcms/api/ask/domains", req -> StandInServer.Response.json(names(DOMAINS)));
        server.route("/appcms/api/ask/types", req -> StandInServer.Response.json(names(TYPES)));
        server.route("/appcms/api/ask/questions/addFile", AskRoutes::upload);
        server.route("/appcms/api/ask/questions/add", AskRoutes::add);
        server.route("/appcms/api/ask/questions/one", AskRoutes::one);
        server.route("/appcms/api/ask/questions/byUser", req -> list(req, "user"));
        server.route("/appcms/api/ask/questions/byUdid", req -> list(req, "udid"));
        server.route("/appcms/api/ask/questions/byGovernment", req -> list(req, "gov"));
        server.route("/appcms/api/uploadfile", AskRoutes::upload);
        server.route("/appcms/api/provide/add", AskRoutes::tipOff);
    }

    /** A few answered questions of the registered user "1001", and the department's replies. */
    private static synchronized void seed() {
        if (!questions.isEmpty()) {
            return;
        }
        long t = 1765670400000L;
        String[] titles = { "小区供暖温度不达标", "公交线路调整建议", "学区划分咨询", "社保转移手续", "道路破损求修" };
        for (int i = 0; i < titles.length; i++) {
            Question x = new Question();
            x.id = String.valueOf(nextId++);
            x.title = titles[i];
            x.content = titles[i] + "，希望有关部门尽快了解情况并予以答复，谢谢！";
            x.typeName = TYPES[i % TYPES.length][1];
            x.typeId = TYPES[i % TYPES.length][0];
            x.domainId = DOMAINS[i % DOMAINS.length][0];
            x.governmentId = DEPARTMENTS[i % DEPARTMENTS.length][0];
            x.governmentName = DEPARTMENTS[i % DEPARTMENTS.length][1];
            x.userName = "张先生";
            x.userId = "1001";
            x.time = t + i * 3600000L;
            x.status = String.valueOf(i % 4);
            if ("3".equals(x.status)) {
                x.replyContent = "您反映的问题已转交相关单位处理，感谢您的关注。";
                x.replyTime = x.time + 86400000L;
            }
            questions.add(x);
        }
    }

    private static String names(String[][] rows) {
        StringBuilder sb = new StringBuilder("[");
        for (int i = 0; i < rows.length; i++) {
            sb.append(i == 0 ? "" : ",").append("{\"id\":").append(q(rows[i][0])).append(",\"name\":")
                    .append(q(rows[i][1])).append("}");
        }
        return sb.append("]").toString();
    }

    private static String gov(String id, String name, String first, boolean local) {
        return "{\"id\":" + q(id) + ",\"name\":" + q(name) + ",\"firstChar\":" + q(first) + ",\"isLocalGov\":" + local + "}";
    }

    static StandInServer.Response governments(StandInServer.Request req) {
        String parent = req.param("parentId", "0");
        boolean local = "true".equals(req.param("isLocalGov"));
        List<String> out = new ArrayList<String>();
        if ("0".equals(parent)) {
            for (String[] g : local ? CITIES : DEPARTMENTS) {
                out.add(gov(g[0], g[1], g[2], local));
            }
        } else {
            String city = cityName(parent);
            if (city == null) {
                return StandInServer.Response.json("[]");
            }
            for (int i = 0; i < CITY_DEPARTMENTS.length; i++) {
                out.add(gov(parent + "0" + (i + 1), city + CITY_DEPARTMENTS[i], "S", true));
            }
        }
        return StandInServer.Response.json("[" + String.join(",", out) + "]");
    }

    private static String cityName(String id) {
        for (String[] c : CITIES) {
            if (c[0].equals(id)) {
                return c[1];
            }
        }
        return null;
    }

    private static String governmentName(String id) {
        for (String[] d : DEPARTMENTS) {
            if (d[0].equals(id)) {
                return d[1];
            }
        }
        for (String[] c : CITIES) {
            for (int i = 0; i < CITY_DEPARTMENTS.length; i++) {
                if ((c[0] + "0" + (i + 1)).equals(id)) {
                    return c[1] + CITY_DEPARTMENTS[i];
                }
            }
        }
        return null;
    }

    private static String typeName(String id) {
        for (String[] t : TYPES) {
            if (t[0].equals(id)) {
                return t[1];
            }
        }
        return null;
    }

    /**
     * Multipart upload, one part "file" per picture: stores each and answers the stored names,
     * comma-joined, with their original names and types.
     */
    static StandInServer.Response upload(StandInServer.Request req) {
        List<byte[]> parts = fileParts(req);
        if (parts.isEmpty()) {
            return StandInServer.Response.json("{\"attachment\":\"\",\"fileName\":\"\",\"fileType\":\"\"}");
        }
        StringBuilder att = new StringBuilder(), names = new StringBuilder(), types = new StringBuilder();
        synchronized (AskRoutes.class) {
            for (byte[] data : parts) {
                String stored = "/upload/" + (nextFile++) + ".jpg";
                files.put(stored, data);
                att.append(stored).append(',');
                names.append("photo.jpg").append(',');
                types.append("jpg").append(',');
            }
        }
        return StandInServer.Response.json("{\"attachment\":" + q(att.toString()) + ",\"fileName\":"
                + q(names.toString()) + ",\"fileType\":" + q(types.toString()) + "}");
    }

    /** The file parts of a multipart body, in order (the core keeps only the last of one name). */
    private static List<byte[]> fileParts(StandInServer.Request req) {
        List<byte[]> out = new ArrayList<byte[]>();
        String ct = req.header("content-type");
        if (ct == null || !ct.contains("boundary=")) {
            return out;
        }
        String boundary = ct.substring(ct.indexOf("boundary=") + 9).replace("\"", "").split(";")[0].trim();
        String body = new String(req.body, java.nio.charset.StandardCharsets.ISO_8859_1);
        String sep = "--" + boundary;
        for (String part : body.split(java.util.regex.Pattern.quote(sep))) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0 || !part.substring(0, head).contains("filename=")) {
                continue;
            }
            String data = part.substring(head + 4);
            if (data.endsWith("\r\n")) {
                data = data.substring(0, data.length() - 2);
            }
            out.add(data.getBytes(java.nio.charset.StandardCharsets.ISO_8859_1));
        }
        return out;
    }

    /** questions/add: a form body; stored and answered {code, description, errCode}. */
    static StandInServer.Response add(StandInServer.Request req) {
        String title = req.param("title", "").trim();
        String content = req.param("questionContent", "").trim();
        String gov = req.param("governmentId", "");
        if (title.isEmpty() || content.isEmpty() || governmentName(gov) == null) {
            return StandInServer.Response.json("{\"code\":\"0\",\"description\":\"提交的信息不完整\",\"errCode\":\"101\"}");
        }
        if (content.length() < 20) {
            return StandInServer.Response.json("{\"code\":\"0\",\"description\":\"提问内容不得少于20字\",\"errCode\":\"102\"}");
        }
        Question x = new Question();
        synchronized (AskRoutes.class) {
            x.id = String.valueOf(nextId++);
            x.title = title;
            x.content = content;
            x.governmentId = gov;
            x.governmentName = governmentName(gov);
            x.domainId = req.param("domainId");
            x.typeId = req.param("typeId");
            x.typeName = typeName(x.typeId);
            x.userId = req.param("userId");
            x.userName = req.param("userName", "网友");
            x.phone = req.param("userPhone");
            x.udid = req.param("udid");
            x.attachment = req.param("attachment");
            x.time = System.currentTimeMillis();
            questions.add(x);
        }
        return StandInServer.Response.json("{\"code\":\"1\",\"description\":\"提交成功\",\"errCode\":\"\"}");
    }

    public static synchronized Question find(String id) {
        for (Question x : questions) {
            if (x.id.equals(id)) {
                return x;
            }
        }
        return null;
    }

    private static String json(Question x) {
        return "{\"id\":" + q(x.id) + ",\"title\":" + q(x.title) + ",\"questionContent\":" + q(x.content)
                + ",\"typeName\":" + q(x.typeName) + ",\"userName\":" + q(x.userName) + ",\"questionTime\":"
                + q(String.valueOf(x.time)) + ",\"status\":" + q(x.status) + ",\"governmentName\":" + q(x.governmentName)
                + ",\"replyTime\":" + q(x.replyTime == 0 ? "" : String.valueOf(x.replyTime)) + ",\"replyContent\":"
                + q(x.replyContent) + "}";
    }

    /** questions/one: a stored question; an inquiry news row ("10000…") or a news list's question row answers as a replied one. */
    static StandInServer.Response one(StandInServer.Request req) {
        String id = req.param("questionId", "");
        Question x = find(id);
        if (x == null && (id.startsWith("10000") || NewsRoutes.listsQuestion(id))) {
            x = new Question();
            x.id = id;
            x.title = "网友问政·" + DetailRoutes.title(id);
            x.content = "关于" + DetailRoutes.title(id) + "的问题，希望有关部门给予答复。";
            x.typeName = "咨询";
            x.userName = "网友";
            x.governmentName = "省政府办公厅";
            x.time = 1765670400000L;
            x.status = "3";
            x.replyContent = "感谢您的关注，相关工作正在推进中。";
            x.replyTime = x.time + 86400000L;
        }
        if (x == null) {
            return StandInServer.Response.status(404, "no question " + id);
        }
        return StandInServer.Response.json(json(x));
    }

    /** byUser (userId) / byUdid (udid) / byGovernment (governmentId): newest first, pageNo from 1. */
    static StandInServer.Response list(StandInServer.Request req, String by) {
        int pageNo = Math.max(1, Integer.parseInt(req.param("pageNo", "1").replace(",", "")));
        int size = Integer.parseInt(req.param("pageSize", "20"));
        String key = "user".equals(by) ? req.param("userId", "") : "udid".equals(by) ? req.param("udid", "")
                : req.param("governmentId", "");
        List<String> mine = new ArrayList<String>();
        synchronized (AskRoutes.class) {
            for (int i = questions.size() - 1; i >= 0; i--) {
                Question x = questions.get(i);
                String v = "user".equals(by) ? x.userId : "udid".equals(by) ? x.udid : x.governmentId;
                if (!key.isEmpty() && key.equals(v)) {
                    mine.add(json(x));
                }
            }
        }
        int from = Math.min(mine.size(), (pageNo - 1) * size);
        int to = Math.min(mine.size(), from + size);
        return StandInServer.Response.json("[" + String.join(",", mine.subList(from, to)) + "]");
    }

    /** provide/add: a tip-off form; stored, answered {code "1"} or {code "0", description}. */
    static StandInServer.Response tipOff(StandInServer.Request req) {
        String title = req.param("title", "").trim();
        String content = req.param("content", "").trim();
        if (title.isEmpty() || content.isEmpty()) {
            return StandInServer.Response.json("{\"code\":\"0\",\"description\":\"报料主题和内容不能为空\"}");
        }
        Map<String, String> t = new LinkedHashMap<String, String>();
        for (String k : new String[] { "name", "phone", "title", "content", "imgs", "fileName", "fileType", "userId",
                "userName", "userPhone", "udid" }) {
            t.put(k, req.param(k));
        }
        synchronized (tipOffs) {
            tipOffs.add(t);
        }
        return StandInServer.Response.json("{\"code\":\"1\",\"description\":\"报料成功\"}");
    }

    /**
     * The comment list's data as the inquiry reads it, beside the article's flat comments_items:
     * the same items under newcomments[0].comments_items.
     */
    static String withThreads(String json) {
        String key = "\"comments_items\":[";
        int i = json.indexOf(key);
        if (i < 0 || !json.endsWith("]}}")) {
            return json;
        }
        String items = json.substring(i + key.length(), json.length() - 3);
        return json.substring(0, json.length() - 2) + ",\"newcomments\":[{\"comments_items\":[" + items + "]}]}}";
    }
}
