/* Stand-in server paths for left-menu screens (government hall, services, cities) (see StandInServer). */
package com.cyvavel.standin;

/**
 * The app-cms menus (type 2: government groups, type 3: service tiles and banner), the tiles' web pages,
 * the menu icons (small generated PNGs, on whatever image host the app names), and the city channels:
 * the top channel "本地", which NewsRoutes' gettaglist.json serves beside the home channels.
 */
final class ServiceRoutes {

    /** Government groups: id, name, en. Each group's news is the news list of channel id. */
    static final String[][] GROUPS = {
            {"301", "省政府办公厅", "bangongting"},
            {"302", "省发展改革委", "fagaiwei"},
            {"303", "省教育厅", "jiaoyuting"},
            {"304", "省公安厅", "gonganting"},
            {"305", "省民政厅", "minzhengting"},
    };

    /**
     * Service entries: id, name, en, parent id (null = a tile of the grid), wap (null = a child news list).
     * The first entry with a parent supplies the banner.
     */
    static final String[][] SERVICES = {
            {"401", "天气", "tianqi", null, "http://203.0.113.35:18080/appcms/wap/tianqi.html"},
            {"402", "公交", "gongjiao", null, "http://203.0.113.35:18080/appcms/wap/gongjiao.html"},
            {"403", "航班", "hangban", null, "http://203.0.113.35:18080/appcms/wap/hangban.html"},
            {"404", "医院", "yiyuan", null, null},
            {"405", "学校", "xuexiao", null, null},
            {"406", "银行", "yinhang", null, "http://203.0.113.35:18080/appcms/wap/yinhang.html"},
            {"407", "便民广告", "guanggao", "401", null},
            {"408", "天气预警", "yujing", "401", "http://203.0.113.35:18080/appcms/wap/yujing.html"},
    };

    /** Cities (children of "本地"): id, name, e_name. */
    static final String[][] CITIES = {
            {"21", "太原市", "taiyuan"},
            {"22", "大同市", "datong"},
            {"23", "阳泉市", "yangquan"},
            {"24", "长治市", "changzhi"},
            {"25", "晋城市", "jincheng"},
            {"26", "运城市", "yuncheng"},
    };

    private ServiceRoutes() {
    }

    static void register(StandInServer server) {
        server.route("/appcms/api/menu", req -> {
            String type = req.param("type", "");
            if ("2".equals(type)) {
                return StandInServer.Response.json(governmentMenu());
            }
            if ("3".equals(type)) {
                return StandInServer.Response.json(serviceMenu());
            }
            return StandInServer.Response.json("[]");
        });
        server.route("/appcms/wap/", req -> {
            String en = req.path.substring("/appcms/wap/".length()).replace(".html", "");
            String name = en;
            for (String[] s : SERVICES) {
                if (s[2].equals(en)) {
                    name = s[1];
                }
            }
            StandInServer.Response r = StandInServer.Response.json("<html><head><meta charset=\"utf-8\"><title>"
                    + name + "</title></head><body><h1>" + name + "</h1><p>" + name + "服务信息</p></body></html>");
            r.contentType = "text/html; charset=utf-8";
            return r;
        });
        server.route("/upload/icon/", req -> StandInServer.Response.bytes("image/png",
                png(req.path.hashCode() & 0xFFFFFF, 48, 48)));
    }

    /** The top channel "本地" with the cities as children, as one JSON object of gettaglist.json's data. */
    static String localChannel() {
        StringBuilder sb = new StringBuilder("{\"id\":\"20\",\"name\":\"本地\",\"e_name\":\"bendi\",\"type\":\"1\",\"children\":[");
        for (int i = 0; i < CITIES.length; i++) {
            sb.append(i == 0 ? "" : ",").append("{\"id\":").append(StandInServer.q(CITIES[i][0]))
                    .append(",\"name\":").append(StandInServer.q(CITIES[i][1]))
                    .append(",\"e_name\":").append(StandInServer.q(CITIES[i][2]))
                    .append(",\"type\":\"1\"}");
        }
        return sb.append("]}").toString();
    }

    static String governmentMenu() {
        StringBuilder sb = new StringBuilder("[");
        for (int i = 0; i < GROUPS.length; i++) {
            sb.append(i == 0 ? "" : ",").append(menuItem(GROUPS[i][0], GROUPS[i][1], GROUPS[i][2], null, null));
        }
        return sb.append("]").toString();
    }

    static String serviceMenu() {
        StringBuilder sb = new StringBuilder("[");
        for (int i = 0; i < SERVICES.length; i++) {
            String[] s = SERVICES[i];
            sb.append(i == 0 ? "" : ",").append(menuItem(s[0], s[1], s[2], s[3], s[4]));
        }
        return sb.append("]").toString();
    }

    /** One menu entry with all twelve keys the app's parser requires; JSON null where there is no value. */
    private static String menuItem(String id, String name, String en, String parentId, String wap) {
        return "{\"head_Id\":\"\",\"id\":" + StandInServer.q(id) + ",\"wap\":" + StandInServer.q(wap)
                + ",\"docs_Id\":\"\",\"parent_Id\":" + StandInServer.q(parentId) + ",\"alias\":" + StandInServer.q(name)
                + ",\"icon1\":\"\",\"name\":" + StandInServer.q(name)
                + ",\"icon0\":" + StandInServer.q("upload/icon/" + en + ".png")
                + ",\"children\":[],\"en\":" + StandInServer.q(en) + ",\"column_Type\":\"1\"}";
    }

    /** A solid-colour RGB PNG. */
    static byte[] png(int rgb, int w, int h) {
        byte[] raw = new byte[h * (1 + 3 * w)];
        for (int y = 0, p = 0; y < h; y++) {
            raw[p++] = 0;
            for (int x = 0; x < w; x++) {
                raw[p++] = (byte) (rgb >> 16);
                raw[p++] = (byte) (rgb >> 8);
                raw[p++] = (byte) rgb;
            }
        }
        return PaperRoutes.png(w, h, raw);
    }
}
