/* Stand-in server paths for the e-paper (see StandInServer): issue lists, page images with tap areas,
   article lists and paper article details of the two papers ("rm": tagid 8, "sx": tagid 88). */
package com.cyvavel.standin;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

public final class PaperRoutes {

    /** Groups (paper pages) per article-list reply; the next reply starts after maxid. */
    static final int LIST_PAGE_SIZE = 2;

    private static final String[][] RM_PAGES = {
            { "要闻", "全国冬季用电高峰平稳度过", "城乡居民医保实现跨省直接结算" },
            { "评论", "让创新活力充分涌流", "办好群众家门口的小事" },
            { "经济", "前十一个月外贸进出口稳中有升", "新能源汽车产销再创新高" },
            { "国际", "多国代表共商气候合作", "亚太经贸往来持续升温" } };
    private static final String[][] SX_PAGES = {
            { "要闻", "省城集中供热全面到位", "太原地铁新线开工建设" },
            { "综合", "晋中古城冬季旅游升温", "农村公路通达率再提升" },
            { "文化", "晋剧新作亮相省城舞台", "古建筑数字化保护启动" } };

    /** Issue dates (yyyy-MM-dd) whose pages come with areas null, as pages of pictures alone do. */
    public static final Set<String> withoutAreas = new HashSet<String>();

    private PaperRoutes() {
    }

    static void register(StandInServer server) {
        server.route("/i/statuses/getprepaper.json", PaperRoutes::history);
        server.route("/i/statuses/getlist.json", PaperRoutes::pages);
        server.route("/i/paper/getlist.json", PaperRoutes::articleList);
        server.route("/paperimg/", PaperRoutes::pageImage);
        // Article details (getdetail.json) are DetailRoutes' path: it hands paper articles to detail(req).
    }

    /** "rm" for the first paper's hosts (and tagid 8), else "sx". */
    static String paper(StandInServer.Request req) {
        String tag = req.param("tagid", "");
        if ("8".equals(tag)) {
            return "rm";
        }
        if ("88".equals(tag)) {
            return "sx";
        }
        String host = req.host == null ? "" : req.host;
        return host.startsWith("api.dailypaper") || host.startsWith("api-a.") || host.startsWith("detailapi.")
                ? "rm" : "sx";
    }

    private static String[][] data(String paper) {
        return "rm".equals(paper) ? RM_PAGES : SX_PAGES;
    }

    private static String host(StandInServer.Request req) {
        String hostHeader = req.header("host");
        return "http://" + (hostHeader != null ? hostHeader : req.host);
    }

    /** Issue list, newest first: the first paper publishes daily up to today, the second up to yesterday. */
    static StandInServer.Response history(StandInServer.Request req) {
        String paper = paper(req);
        Calendar c = Calendar.getInstance();
        if ("sx".equals(paper)) {
            c.add(Calendar.DAY_OF_MONTH, -1);
        }
        SimpleDateFormat f = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
        StringBuilder sb = new StringBuilder("[");
        for (int i = 0; i < 6; i++) {
            if (i > 0) {
                sb.append(',');
            }
            sb.append("{\"date\":").append(StandInServer.q(f.format(c.getTime()))).append('}');
            c.add(Calendar.DAY_OF_MONTH, -1);
        }
        return StandInServer.Response.json(sb.append(']').toString());
    }

    /** Page images of the issue "data" (yyyy-MM-dd), with two tap areas per page in w x h pixels. */
    static StandInServer.Response pages(StandInServer.Request req) {
        String paper = paper(req);
        String date = req.param("data", "");
        if (parse(date) == null) {
            return StandInServer.Response.json("[]");
        }
        int w = num(req.param("w"), 300);
        int h = num(req.param("h"), 426);
        String[][] pages = data(paper);
        StringBuilder sb = new StringBuilder("[");
        for (int p = 0; p < pages.length; p++) {
            String num = String.format("%02d", p + 1);
            if (p > 0) {
                sb.append(',');
            }
            sb.append("{\"pagenum\":").append(StandInServer.q(num))
                    .append(",\"img\":").append(StandInServer.q(host(req) + "/paperimg/" + paper + "/" + date + "/" + num
                            + ".png?w=" + w + "&h=" + h));
            if (withoutAreas.contains(date)) {
                sb.append(",\"areas\":null}");
                continue;
            }
            sb.append(",\"areas\":[");
            for (int a = 0; a < 2; a++) {
                int[] r = area(a, w, h);
                if (a > 0) {
                    sb.append(',');
                }
                sb.append("{\"newsid\":").append(StandInServer.q(newsId(paper, date, p + 1, a + 1)))
                        .append(",\"points\":").append(StandInServer.q(r[0] + "," + r[1] + ";" + r[2] + "," + r[1] + ";"
                                + r[2] + "," + r[3] + ";" + r[0] + "," + r[3]))
                        .append('}');
            }
            sb.append("]}");
        }
        return StandInServer.Response.json(sb.append(']').toString());
    }

    /** Rectangle {left, top, right, bottom} of tap area a (0: upper half, 1: lower half) on a w x h page. */
    static int[] area(int a, int w, int h) {
        int m = w / 20;
        return a == 0 ? new int[] { m, h / 10, w - m, h / 2 - m } : new int[] { m, h / 2 + m, w - m, h - h / 10 };
    }

    /** News id of an article: paper, issue date, page and area, e.g. rm20140105-01-1. */
    static String newsId(String paper, String date, int page, int area) {
        return paper + date.replace("-", "") + "-" + String.format("%02d", page) + "-" + area;
    }

    /** Article list of an issue: one group per page; maxid (a page's group_name) pages on. */
    static StandInServer.Response articleList(StandInServer.Request req) {
        String paper = paper(req);
        String date = req.param("date", "");
        if (parse(date) == null) {
            date = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
        }
        String[][] pages = data(paper);
        int start = 0;
        String maxId = req.param("maxid", "");
        if (!maxId.isEmpty()) {
            start = num(maxId, pages.length);
        }
        String tag = "rm".equals(paper) ? "8" : "88";
        StringBuilder sb = new StringBuilder("{\"result\":{\"code\":\"0\",\"message\":\"ok\",\"timestamp\":")
                .append(StandInServer.q(String.valueOf(System.currentTimeMillis() / 1000)))
                .append(",\"title\":\"\",\"topic_title\":\"\"},\"data\":[");
        for (int p = start; p < Math.min(pages.length, start + LIST_PAGE_SIZE); p++) {
            if (p > start) {
                sb.append(',');
            }
            String num = String.format("%02d", p + 1);
            sb.append("{\"group_name\":").append(StandInServer.q(num))
                    .append(",\"group_style\":\"group_style1\",\"group_link\":\"\",\"group_link_type\":\"\",")
                    .append("\"group_left_ico\":\"\",\"group_right_ico\":\"\",\"items\":[");
            for (int a = 1; a <= 2; a++) {
                if (a > 1) {
                    sb.append(',');
                }
                String id = newsId(paper, date, p + 1, a);
                sb.append("{\"style\":\"\",\"items_sub\":[{\"id\":").append(StandInServer.q(id))
                        .append(",\"type\":\"7\",\"tagid\":").append(StandInServer.q(tag))
                        .append(",\"title\":").append(StandInServer.q(pages[p][a]))
                        .append(",\"description\":").append(StandInServer.q(num + "版 " + pages[p][0]))
                        .append(",\"cover\":").append(StandInServer.q(host(req) + "/paperimg/" + paper + "/" + date
                                + "/cover-" + num + "-" + a + ".png?w=120&h=90"))
                        .append(",\"style\":\"list_pic1_type1\",\"time\":").append(StandInServer.q(date + " 06：00"))
                        .append(",\"time_style\":\"\",\"redirect_type\":\"0\",\"redirect_url\":\"\",\"source\":")
                        .append(StandInServer.q("rm".equals(paper) ? "人民日报" : "山西日报")).append("}]}");
            }
            sb.append("]}");
        }
        return StandInServer.Response.json(sb.append("]}").toString());
    }

    /**
     * Detail of a paper article (an id made by newsId), or null for any other item, which is left
     * to DetailRoutes.
     */
    public static StandInServer.Response detail(StandInServer.Request req) {
        String id = req.param("itemid", "");
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("(rm|sx)(\\d{8})-(\\d{2})-([12])").matcher(id);
        if (!m.matches()) {
            return null;
        }
        String paper = m.group(1);
        String[][] pages = data(paper);
        int page = Integer.parseInt(m.group(3));
        int area = Integer.parseInt(m.group(4));
        if (page < 1 || page > pages.length) {
            return null;
        }
        String date = m.group(2).substring(0, 4) + "-" + m.group(2).substring(4, 6) + "-" + m.group(2).substring(6);
        String tag = "rm".equals(paper) ? "8" : "88";
        String source = "rm".equals(paper) ? "人民日报" : "山西日报";
        String title = pages[page - 1][area];
        String img = host(req) + "/paperimg/" + paper + "/" + date + "/photo-" + m.group(3) + "-" + area + ".png?w=320&h=200";
        String body = "<p>" + source + " " + date + " 第" + m.group(3) + "版（" + pages[page - 1][0] + "）</p><p>" + title
                + "。本报记者报道。</p>";
        String json = "{\"result\":{\"code\":\"0\",\"message\":\"ok\",\"timestamp\":\"1\"},\"data\":{\"timestamp\":\"1\","
                + "\"tagid\":" + StandInServer.q(tag) + ",\"article\":{\"id\":" + StandInServer.q(id)
                + ",\"type\":\"7\",\"title\":" + StandInServer.q(title) + ",\"time\":" + StandInServer.q(date + " 06:00")
                + ",\"source\":" + StandInServer.q(source) + ",\"tagid\":" + StandInServer.q(tag)
                + ",\"cover\":\"\",\"summary\":" + StandInServer.q(title) + ",\"share_url\":\"\",\"medias\":[{\"type\":\"img\","
                + "\"source_url\":" + StandInServer.q(img) + ",\"img_url\":" + StandInServer.q(img) + ",\"times\":\"\"}],"
                + "\"nums\":[]},\"web_view\":{\"content\":" + StandInServer.q(body) + "},\"newcomments\":[],\"hotcomments\":[],"
                + "\"survey\":[],\"collect_time\":\"\"}}";
        // slashes escaped as "\/", the way the app's server writes them (the offline download rewrites URLs so written)
        return StandInServer.Response.json(json.replace("/", "\\/"));
    }

    /** PNG of a page (light paper colour, the two tap areas shaded) or of an article picture. */
    static StandInServer.Response pageImage(StandInServer.Request req) {
        int w = Math.max(8, Math.min(num(req.param("w"), 300), 1600));
        int h = Math.max(8, Math.min(num(req.param("h"), 426), 2400));
        boolean page = req.path.matches(".*/\\d{2}\\.png$");
        boolean rm = req.path.startsWith("/paperimg/rm/");
        byte[] rgb = new byte[(w * 3 + 1) * h];
        int[] a0 = area(0, w, h);
        int[] a1 = area(1, w, h);
        for (int y = 0; y < h; y++) {
            int row = y * (w * 3 + 1);
            for (int x = 0; x < w; x++) {
                int c;
                if (!page) {
                    c = rm ? 0xC8D8E8 : 0xE8D8C0;
                } else if (in(a0, x, y) || in(a1, x, y)) {
                    c = rm ? 0xF3E3E3 : 0xE3EBF3;
                } else {
                    c = 0xFBF8F0;
                }
                rgb[row + 1 + x * 3] = (byte) (c >> 16);
                rgb[row + 2 + x * 3] = (byte) (c >> 8);
                rgb[row + 3 + x * 3] = (byte) c;
            }
        }
        return StandInServer.Response.bytes("image/png", png(w, h, rgb));
    }

    private static boolean in(int[] r, int x, int y) {
        return x >= r[0] && x <= r[2] && y >= r[1] && y <= r[3];
    }

    /** A w x h RGB PNG of raw (each row: filter byte 0, then r, g, b per pixel). */
    static byte[] png(int w, int h, byte[] raw) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[] { (byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n' }, 0, 8);
        byte[] ihdr = new byte[13];
        put(ihdr, 0, w);
        put(ihdr, 4, h);
        ihdr[8] = 8;
        ihdr[9] = 2;
        chunk(out, "IHDR", ihdr);
        Deflater d = new Deflater(9);
        d.setInput(raw);
        d.finish();
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        while (!d.finished()) {
            z.write(buf, 0, d.deflate(buf));
        }
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] len = new byte[4];
        put(len, 0, data.length);
        out.write(len, 0, 4);
        byte[] t = type.getBytes(StandardCharsets.ISO_8859_1);
        out.write(t, 0, 4);
        out.write(data, 0, data.length);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        byte[] c = new byte[4];
        put(c, 0, (int) crc.getValue());
        out.write(c, 0, 4);
    }

    private static void put(byte[] b, int at, int v) {
        b[at] = (byte) (v >>> 24);
        b[at + 1] = (byte) (v >>> 16);
        b[at + 2] = (byte) (v >>> 8);
        b[at + 3] = (byte) v;
    }

    private static Date parse(String date) {
        try {
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
            f.setLenient(false);
            return f.parse(date);
        } catch (Exception e) {
            return null;
        }
    }

    private static int num(String s, int fallback) {
        try {
            return Integer.parseInt(s.trim());
        } catch (Exception e) {
            return fallback;
        }
    }
}
