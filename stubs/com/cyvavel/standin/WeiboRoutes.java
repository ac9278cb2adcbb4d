/*
 * Stand-in server paths for the Weibo API (see StandInServer): the paper account's timeline (newest first,
 * count and inclusive max_id paging), the account (users/show), comments (show, create), repost, the
 * code-for-token exchange of the sign-in, and the pictures (generated PNGs). Own data plus what was posted;
 * the comment and repost calls need a token this server handed out.
 */
package com.cyvavel.standin;

import com.cyvavel.standin.StandInServer.Request;
import com.cyvavel.standin.StandInServer.Response;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.UUID;

final class WeiboRoutes {

    static final String ACCOUNT = "山西日报";
    static final long FIRST_ID = 4200000000000001L;
    static final int POSTS = 24;
    /** Seconds a token lasts, as the token reply says. */
    static final long TOKEN_LIFE = 157679999L;

    private static final String IMG = "http://ww1.sinaimg.cn/";

    private static final String[] TEXTS = {
        "【关注】全省春季农业生产全面展开，各地抢抓农时推进春耕备耕。",
        "【民生】太原地铁新线路今日开通试运营，沿线设站23座。",
        "【文旅】平遥古城迎来客流高峰，景区推出夜游新线路。",
        "【经济】一季度全省规模以上工业增加值同比增长6.1%。",
        "【教育】今年高考报名工作将于下周启动，请考生留意时间节点。",
        "【天气】受冷空气影响，明后两天全省大部地区有降温和大风天气。",
        "【健康】专家提醒：换季时节注意防范呼吸道疾病。",
        "【城市】汾河公园新增绿道十公里，市民骑行更方便。"
    };

    private static final String[] RETWEET_USERS = { "山西新闻网", "太原发布", "黄河新闻" };

    private static final class Post {
        long id;
        long time;
        String text;
        List<String> pics = new ArrayList<String>();
        String retweetText;
        String retweetUser;
        String retweetPic;
        int reposts;
    }

    private static final class Comment {
        final String user;
        final String text;

        Comment(String user, String text) {
            this.user = user;
            this.text = text;
        }
    }

    private static final class Token {
        final String uid;
        final long expires;

        Token(String uid, long expires) {
            this.uid = uid;
            this.expires = expires;
        }
    }

    /** Newest first. */
    private static final List<Post> posts = new ArrayList<Post>();
    private static final Map<Long, List<Comment>> comments = new HashMap<Long, List<Comment>>();
    private static final Map<String, Token> tokens = new HashMap<String, Token>();
    private static final Set<String> usedCodes = new HashSet<String>();

    private WeiboRoutes() {
    }

    static void register(StandInServer server) {
        seed();
        server.route("/2/statuses/user_timeline.json", WeiboRoutes::timeline);
        server.route("/2/users/show.json", WeiboRoutes::user);
        server.route("/2/comments/show.json", WeiboRoutes::showComments);
        server.route("/2/comments/create.json", WeiboRoutes::createComment);
        server.route("/2/statuses/repost.json", WeiboRoutes::repost);
        server.route("/oauth2/access_token", WeiboRoutes::accessToken);
        server.route("/thumbnail/", req -> picture(req, 120, 120));
        server.route("/bmiddle/", req -> picture(req, 440, 330));
        server.route("/large/", req -> picture(req, 800, 600));
        server.route("/avatar/", req -> picture(req, 100, 100));
    }

    private static synchronized void seed() {
        posts.clear();
        comments.clear();
        long now = System.currentTimeMillis();
        for (int n = POSTS; n >= 1; n--) {
            Post p = new Post();
            p.id = FIRST_ID + n - 1;
            p.time = now - (POSTS - n) * 3600000L;
            p.text = TEXTS[n % TEXTS.length] + " #" + n;
            int pics = n % 3 == 0 ? 3 : n % 3 == 1 ? 1 : 0;
            for (int k = 0; k < pics; k++) {
                p.pics.add("p" + n + "_" + k + ".png");
            }
            if (n % 4 == 2) {
                p.retweetText = "原微博：" + TEXTS[(n + 3) % TEXTS.length];
                p.retweetUser = RETWEET_USERS[n % RETWEET_USERS.length];
                p.retweetPic = "r" + n + ".png";
            }
            p.reposts = n % 5;
            posts.add(p);
            List<Comment> list = new ArrayList<Comment>();
            for (int k = 0; k < n % 4; k++) {
                list.add(new Comment("网友" + (n * 10 + k), "支持！第" + (k + 1) + "条评论"));
            }
            comments.put(p.id, list);
        }
    }

    private static Response error(int status, int code, String error, Request req) {
        Response r = Response.json("{\"error\":" + StandInServer.q(error) + ",\"error_code\":" + code
                + ",\"request\":" + StandInServer.q(req.path) + "}");
        r.status = status;
        return r;
    }

    /** The token's holder, or null when the request carries no token this server gave out (or it expired). */
    private static synchronized Token token(Request req) {
        Token t = tokens.get(req.param("access_token", ""));
        return t == null || t.expires <= System.currentTimeMillis() ? null : t;
    }

    private static Post find(String id) {
        for (Post p : posts) {
            if (String.valueOf(p.id).equals(id)) {
                return p;
            }
        }
        return null;
    }

    /**
     * Only the paper account's posts come back, whatever uid or screen_name the request names. The
     * Weibo API's user_timeline returns the posts of the user it is asked for.
     */
    private static synchronized Response timeline(Request req) {
        if (req.param("source", "").isEmpty() && token(req) == null) {
            return error(403, 10006, "source paramter(appkey) is missing", req);
        }
        int count = Math.min(100, Math.max(1, Integer.parseInt(req.param("count", "20"))));
        long maxId = Long.parseLong(req.param("max_id", "0"));
        StringBuilder sb = new StringBuilder("{\"statuses\":[");
        int n = 0;
        for (Post p : posts) {
            if (maxId != 0 && p.id > maxId) {
                continue;
            }
            if (n == count) {
                break;
            }
            sb.append(n++ == 0 ? "" : ",").append(status(p));
        }
        return Response.json(sb.append("],\"total_number\":").append(posts.size()).append('}').toString());
    }

    private static String status(Post p) {
        SimpleDateFormat f = new SimpleDateFormat("EEE MMM dd HH:mm:ss Z yyyy", Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
        StringBuilder sb = new StringBuilder("{");
        sb.append("\"created_at\":").append(StandInServer.q(f.format(new java.util.Date(p.time))));
        sb.append(",\"id\":").append(p.id).append(",\"idstr\":\"").append(p.id).append('"');
        sb.append(",\"text\":").append(StandInServer.q(p.text));
        sb.append(",\"source\":\"<a href=\\\"http://app.weibo.com/\\\" rel=\\\"nofollow\\\">微博 weibo.com</a>\"");
        sb.append(",\"pic_urls\":[");
        for (int i = 0; i < p.pics.size(); i++) {
            sb.append(i == 0 ? "" : ",").append("{\"thumbnail_pic\":\"").append(IMG).append("thumbnail/")
                    .append(p.pics.get(i)).append("\"}");
        }
        sb.append(']');
        if (!p.pics.isEmpty()) {
            pictures(sb, p.pics.get(0));
        }
        sb.append(",\"user\":").append(userJson(null));
        if (p.retweetText != null) {
            sb.append(",\"retweeted_status\":{\"text\":").append(StandInServer.q(p.retweetText))
                    .append(",\"user\":{\"screen_name\":").append(StandInServer.q(p.retweetUser)).append('}');
            pictures(sb, p.retweetPic);
            sb.append('}');
        }
        sb.append(",\"reposts_count\":").append(p.reposts);
        sb.append(",\"comments_count\":").append(comments.get(p.id).size());
        return sb.append('}').toString();
    }

    private static void pictures(StringBuilder sb, String name) {
        sb.append(",\"thumbnail_pic\":\"").append(IMG).append("thumbnail/").append(name).append('"');
        sb.append(",\"bmiddle_pic\":\"").append(IMG).append("bmiddle/").append(name).append('"');
        sb.append(",\"original_pic\":\"").append(IMG).append("large/").append(name).append('"');
    }

    private static String userJson(String screenName) {
        String name = screenName == null || screenName.isEmpty() ? ACCOUNT : screenName;
        return "{\"id\":1496814565,\"idstr\":\"1496814565\",\"screen_name\":" + StandInServer.q(name)
                + ",\"name\":" + StandInServer.q(name)
                + ",\"profile_image_url\":\"http://tp1.sinaimg.cn/avatar/paper.png\""
                + ",\"avatar_hd\":\"http://tp1.sinaimg.cn/avatar/paper_hd.png\""
                + ",\"followers_count\":1520344,\"friends_count\":312,\"statuses_count\":" + posts.size()
                + ",\"favourites_count\":18,\"following\":false}";
    }

    /**
     * Any screen_name only changes the name fields. The id, avatar and counts stay the paper
     * account's. The Weibo API's users/show returns the named user's own record.
     */
    private static synchronized Response user(Request req) {
        if (req.param("source", "").isEmpty() && token(req) == null) {
            return error(403, 10006, "source paramter(appkey) is missing", req);
        }
        return Response.json(userJson(req.param("screen_name")));
    }

    private static synchronized Response showComments(Request req) {
        if (token(req) == null) {
            return error(400, 21332, "invalid_access_token", req);
        }
        Post p = find(req.param("id"));
        if (p == null) {
            return error(400, 20101, "target weibo does not exist!", req);
        }
        int count = Math.min(200, Math.max(1, Integer.parseInt(req.param("count", "50"))));
        List<Comment> list = comments.get(p.id);
        StringBuilder sb = new StringBuilder("{\"comments\":[");
        for (int i = 0; i < Math.min(count, list.size()); i++) {
            Comment c = list.get(i);
            sb.append(i == 0 ? "" : ",").append("{\"text\":").append(StandInServer.q(c.text))
                    .append(",\"user\":{\"name\":").append(StandInServer.q(c.user)).append("}}");
        }
        return Response.json(sb.append("],\"total_number\":").append(list.size()).append('}').toString());
    }

    private static synchronized Response createComment(Request req) {
        Token t = token(req);
        if (t == null) {
            return error(400, 21332, "invalid_access_token", req);
        }
        Post p = find(req.param("id"));
        if (p == null) {
            return error(400, 20101, "target weibo does not exist!", req);
        }
        String text = req.param("comment", "");
        if (text.isEmpty() || text.length() > 140) {
            return error(400, 20017, "repeated or empty comment", req);
        }
        Comment c = new Comment("微博用户" + t.uid, text);
        comments.get(p.id).add(0, c);
        return Response.json("{\"text\":" + StandInServer.q(c.text) + ",\"user\":{\"name\":" + StandInServer.q(c.user)
                + "},\"status\":{\"idstr\":\"" + p.id + "\"}}");
    }

    /**
     * Only the target's repost count rises; no new post joins the timeline. The idstr in the reply
     * is taken from the clock. On Weibo, a repost becomes a real status with its own id in the
     * reposting user's timeline.
     */
    private static synchronized Response repost(Request req) {
        if (token(req) == null) {
            return error(400, 21332, "invalid_access_token", req);
        }
        Post p = find(req.param("id"));
        if (p == null) {
            return error(400, 20101, "target weibo does not exist!", req);
        }
        p.reposts++;
        String text = req.param("status", "转发微博");
        return Response.json("{\"idstr\":\"" + (System.currentTimeMillis() * 1000) + "\",\"text\":" + StandInServer.q(text)
                + ",\"retweeted_status\":" + status(p) + "}");
    }

    /** authorization_code grant: one token per code, a code works once. */
    private static synchronized Response accessToken(Request req) {
        String code = req.param("code", "");
        if (!"authorization_code".equals(req.param("grant_type")) || req.param("client_id", "").isEmpty()
                || req.param("client_secret", "").isEmpty() || req.param("redirect_uri", "").isEmpty()) {
            return error(400, 21323, "invalid_request", req);
        }
        if (code.isEmpty() || !usedCodes.add(code)) {
            return error(400, 21325, "invalid_grant", req);
        }
        String token = "2.00" + UUID.randomUUID().toString().replace("-", "");
        // Each new token gets a fresh uid counted from the number of tokens handed out, so the
        // same person signing in twice gets two uids. On Weibo, uid is the authorizing user's
        // fixed id.
        String uid = String.valueOf(5000000000L + tokens.size() + 1);
        tokens.put(token, new Token(uid, System.currentTimeMillis() + TOKEN_LIFE * 1000L));
        return Response.json("{\"access_token\":\"" + token + "\",\"remind_in\":\"" + TOKEN_LIFE + "\",\"expires_in\":"
                + TOKEN_LIFE + ",\"uid\":\"" + uid + "\"}");
    }

    /** A plain PNG, its colour taken from the picture's name. */
    private static Response picture(Request req, int w, int h) {
        // Every path gives a single-colour PNG, with its colour from the path's hash and its size
        // fixed by the route. The Weibo image hosts serve the picture that was actually uploaded.
        return Response.bytes("image/png", ServiceRoutes.png(req.path.hashCode() & 0x7f7f7f | 0x404040, w, h));
    }
}
