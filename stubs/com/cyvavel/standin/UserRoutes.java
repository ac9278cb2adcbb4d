/* Stand-in server paths for users, versions, feedback (see StandInServer). */
package com.cyvavel.standin;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * The user centre (203.0.113.35:8080 and 203.0.113.10:8080 share one session store): register,
 * log in (session token = JSESSIONID), status, SMS codes, find password, change e-mail / phone /
 * profile / password / avatar, name checks. The content API part: version check, update download,
 * feedback. Texts the server "sends" (SMS, mail) land in the outboxes below.
 */
public final class UserRoutes {

    /** One account. */
    static final class Account {
        String id, loginName, name, email = "", phone = "", password, gender = "n", province = "",
                namechange = "0", uid = "", photo = "", type = "1";
        boolean active = true;
    }

    /** One JSESSIONID: the logged-in account and/or the last SMS code asked for. */
    static final class Session {
        Account account;
        String phone, code;
    }

    private static final Map<String, Account> accounts = new LinkedHashMap<String, Account>();
    private static final Map<String, Session> sessions = new LinkedHashMap<String, Session>();
    /** Last SMS text per phone number, and last mail text per address. */
    public static final Map<String, String> smsOutbox = new LinkedHashMap<String, String>();
    public static final Map<String, String> mailOutbox = new LinkedHashMap<String, String>();
    /** Posted feedback, oldest first (content, contact, title, ip). */
    public static final List<Map<String, String>> feedback = new ArrayList<Map<String, String>>();
    /** The newest version the server offers. */
    public static volatile int latestVersionCode = 2;
    public static final String LATEST_VERSION_NAME = "1.1";
    public static final String APK_PATH = "/download/newsapp_1.1.apk";

    private static final Random random = new Random();
    private static int nextId = 1000;

    static {
        add("zhangwei", "张伟", "zhangwei@example.com", "13800138000", "abc12345", "m", "山西", true);
        add("lina", "李娜", "lina@example.com", "13900139000", "lina2014", "f", "北京", true);
        // Registered but the activation mail was never opened.
        add("wangfang", "王芳", "wangfang@example.com", "", "wf123456", "f", "", false);
    }

    private UserRoutes() {
    }

    private static synchronized Account add(String loginName, String name, String email, String phone,
            String password, String gender, String province, boolean active) {
        Account a = new Account();
        a.id = String.valueOf(nextId++);
        a.loginName = loginName;
        a.name = name;
        a.email = email;
        a.phone = phone;
        a.password = password;
        a.gender = gender;
        a.province = province;
        a.active = active;
        accounts.put(a.id, a);
        return a;
    }

    static void register(StandInServer server) {
        server.route("/login", UserRoutes::login);
        server.route("/api/v1/user/login/weibo", req -> platformLogin(req, "2", "weibo_"));
        server.route("/api/v1/user/login/qq", req -> platformLogin(req, "3", "qq_"));
        server.route("/api/v1/user/status", req -> {
            Session s = session(req);
            return s == null || s.account == null ? error("请先登录", "")
                    : StandInServer.Response.json(userReply(s.account, cookie(req), "ok"));
        });
        server.route("/api/v1/user/getCode", UserRoutes::getCode);
        server.route("/api/v1/user/register", UserRoutes::registerUser);
        server.route("/api/v1/user/forgot/email", req -> {
            Account a = byEmail(req.param("email"));
            if (a == null) {
                return error("该邮箱尚未注册", "");
            }
            mailOutbox.put(a.email, "请点击链接重置密码：http://203.0.113.35:8080/reset?id=" + a.id);
            return ok("重置密码的邮件已发送至" + a.email);
        });
        server.route("/api/v1/user/forgot/phone", req -> {
            String phone = req.param("phone");
            if (!codeMatches(session(req), phone, req.param("code"))) {
                return error("验证码错误", "");
            }
            Account a = byPhone(phone);
            if (a == null) {
                return error("该手机号尚未注册", "");
            }
            a.password = String.valueOf(100000 + random.nextInt(900000));
            smsOutbox.put(phone, "您的新密码为" + a.password + "，请登录后及时修改。");
            return ok("新密码已通过短信发送到您的手机");
        });
        server.route("/api/v1/user/reemail", req -> {
            Account a = loggedIn(req);
            String email = req.param("email", "");
            if (a == null) {
                return error("请先登录", "");
            }
            Account other = byEmail(email);
            if (other != null && other != a) {
                return error("该邮箱已被使用", "");
            }
            a.email = email;
            return ok("邮箱修改成功");
        });
        server.route("/api/v1/user/rephone", req -> {
            Session s = session(req);
            Account a = s == null ? null : s.account;
            if (a == null) {
                return error("请先登录", "");
            }
            if (!codeMatches(s, req.param("phone"), req.param("code"))) {
                return error("验证码错误", "");
            }
            a.phone = req.param("phone");
            return ok("手机号修改成功");
        });
        server.route("/api/v1/user/update", req -> {
            Account a = loggedIn(req);
            if (a == null) {
                return error("请先登录", "");
            }
            if (req.param("name") != null && !req.param("name").isEmpty()) {
                a.name = req.param("name");
                a.namechange = "1";
            }
            a.gender = req.param("gender", a.gender);
            a.province = req.param("province", a.province);
            return ok("修改成功");
        });
        server.route("/api/v1/user/repassword", req -> {
            Account a = loggedIn(req);
            if (a == null) {
                return error("请先登录", "");
            }
            if (!a.password.equals(req.param("srcPassword"))) {
                return error("原密码错误", "");
            }
            a.password = req.param("plainPassword", a.password);
            return ok("密码修改成功");
        });
        server.route("/api/v1/user/photo", req -> {
            Account a = loggedIn(req);
            if (a == null || !req.files.containsKey("image")) {
                return error(a == null ? "请先登录" : "请选择图片", "");
            }
            a.photo = "http://203.0.113.35:8080/photo/" + a.id + ".jpg";
            photos.put(a.id, req.files.get("image"));
            return StandInServer.Response.json("{\"status\":\"ok\",\"message\":\"头像修改成功\",\"data\":"
                    + StandInServer.q(a.photo) + "}");
        });
        server.route("/photo/", req -> {
            String id = req.path.substring("/photo/".length()).replace(".jpg", "");
            byte[] b = photos.get(id);
            return b == null ? StandInServer.Response.status(404, "no photo") : StandInServer.Response.bytes("image/jpeg", b);
        });
        server.route("/api/v1/user/checkName", req -> taken(accountWhere(a -> a.name.equals(req.param("name")))));
        server.route("/api/v1/user/checkEmail", req -> taken(byEmail(req.param("email"))));
        server.route("/api/v1/user/checkPhone", req -> taken(byPhone(req.param("phone"))));

        server.route("/i/views/version.json", req -> {
            int current;
            try {
                current = Integer.parseInt(req.param("appversion", "0"));
            } catch (NumberFormatException e) {
                current = 0;
            }
            boolean newer = latestVersionCode > current;
            return StandInServer.Response.json("{\"type\":" + StandInServer.q(newer ? "1" : "0")
                    + ",\"description\":" + StandInServer.q(newer ? "新版本 v" + LATEST_VERSION_NAME
                    + "：\n1. 新增手机号注册\n2. 修复已知问题" : "")
                    + ",\"download_url\":" + StandInServer.q(newer ? "http://203.0.113.36:8181" + APK_PATH : "") + "}");
        });
        server.route(APK_PATH, req -> StandInServer.Response.bytes("application/vnd.android.package-archive",
                ("PK stand-in update package v" + LATEST_VERSION_NAME).getBytes(StandardCharsets.UTF_8)));
        server.route("/i/views/feedback.json", req -> {
            String content = req.param("content", "");
            if (content.isEmpty()) {
                return StandInServer.Response.json("{\"result\":false}");
            }
            Map<String, String> item = new LinkedHashMap<String, String>();
            item.put("content", content);
            item.put("contact", req.param("contact", ""));
            item.put("title", req.param("title", ""));
            item.put("ip", req.param("ip", ""));
            synchronized (feedback) {
                feedback.add(item);
            }
            return StandInServer.Response.json("{\"result\":true}");
        });
    }

    private static final Map<String, byte[]> photos = new LinkedHashMap<String, byte[]>();

    private static StandInServer.Response login(StandInServer.Request req) {
        String name = req.param("username", "");
        Account a = accountWhere(x -> name.equals(x.loginName) || name.equals(x.email)
                || (!x.phone.isEmpty() && name.equals(x.phone)));
        if (a == null) {
            return error("用户不存在", "1");
        }
        if (!a.password.equals(req.param("password"))) {
            return error("用户名或密码错误", "2");
        }
        if (!a.active) {
            return error("账号尚未激活", "3");
        }
        return StandInServer.Response.json(userReply(a, newSession(a), "ok"));
    }

    private static StandInServer.Response platformLogin(StandInServer.Request req, String type, String prefix) {
        String uid = prefix + req.param("id", "");
        if (uid.equals(prefix)) {
            return error("授权失败", "");
        }
        Account a = accountWhere(x -> uid.equals(x.uid));
        if (a == null) {
            a = add(uid, req.param("name", uid), "", "", "", req.param("gender", "n"), "", true);
            a.uid = uid;
            a.type = type;
            a.photo = req.param("avatar", "");
        }
        return StandInServer.Response.json(userReply(a, newSession(a), "ok"));
    }

    private static StandInServer.Response getCode(StandInServer.Request req) {
        String phone = req.param("phone", "");
        if (!phone.matches("1[3-9]\\d{9}")) {
            return StandInServer.Response.json("{\"status\":\"error\",\"message\":\"手机号格式不正确\",\"data\":{}}");
        }
        String token = cookie(req);
        Session s = token == null ? null : sessions.get(token);
        if (s == null) {
            token = newToken();
            s = new Session();
            synchronized (sessions) {
                sessions.put(token, s);
            }
        }
        s.phone = phone;
        s.code = String.valueOf(100000 + random.nextInt(900000));
        smsOutbox.put(phone, "您的验证码是" + s.code + "，2分钟内有效。");
        return StandInServer.Response.json("{\"status\":\"ok\",\"message\":\"验证码已发送，请注意查收\",\"data\":{\"token\":"
                + StandInServer.q(token) + ",\"code\":" + StandInServer.q(s.code) + "}}");
    }

    private static StandInServer.Response registerUser(StandInServer.Request req) {
        String email = req.param("email", "");
        String phone = req.param("phone", "");
        String password = req.param("password", "");
        if (password.length() < 6 || password.length() > 16) {
            return error("密码长度应为6-16位", "");
        }
        if (!email.isEmpty()) {
            if (!email.matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+")) {
                return error("邮箱格式不正确", "");
            }
            if (byEmail(email) != null) {
                return error("该邮箱已注册", "");
            }
            add(email, email.substring(0, email.indexOf('@')), email, "", password, "n", "", true);
            return ok("注册成功，请登录");
        }
        if (!codeMatches(session(req), phone, req.param("code"))) {
            return error("验证码错误", "");
        }
        if (byPhone(phone) != null) {
            return error("该手机号已注册", "");
        }
        add(phone, "用户" + phone.substring(phone.length() - 4), "", phone, password, "n", "", true);
        return ok("注册成功，请登录");
    }

    private static boolean codeMatches(Session s, String phone, String code) {
        return s != null && s.code != null && s.code.equals(code) && s.phone.equals(phone);
    }

    private interface Test {
        boolean is(Account a);
    }

    private static synchronized Account accountWhere(Test t) {
        for (Account a : accounts.values()) {
            if (t.is(a)) {
                return a;
            }
        }
        return null;
    }

    private static Account byEmail(String email) {
        return email == null || email.isEmpty() ? null : accountWhere(a -> email.equalsIgnoreCase(a.email));
    }

    private static Account byPhone(String phone) {
        return phone == null || phone.isEmpty() ? null : accountWhere(a -> phone.equals(a.phone));
    }

    private static String cookie(StandInServer.Request req) {
        String c = req.header("cookie");
        if (c == null) {
            return null;
        }
        for (String part : c.split(";")) {
            part = part.trim();
            if (part.startsWith("JSESSIONID=")) {
                String v = part.substring("JSESSIONID=".length());
                return v.isEmpty() || "null".equals(v) ? null : v;
            }
        }
        return null;
    }

    private static Session session(StandInServer.Request req) {
        String token = cookie(req);
        synchronized (sessions) {
            return token == null ? null : sessions.get(token);
        }
    }

    private static Account loggedIn(StandInServer.Request req) {
        Session s = session(req);
        return s == null ? null : s.account;
    }

    private static String newToken() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 32; i++) {
            sb.append(Integer.toHexString(random.nextInt(16)).toUpperCase());
        }
        return sb.toString();
    }

    private static String newSession(Account a) {
        String token = newToken();
        Session s = new Session();
        s.account = a;
        synchronized (sessions) {
            sessions.put(token, s);
        }
        return token;
    }

    private static String userReply(Account a, String token, String status) {
        return "{\"status\":" + StandInServer.q(status) + ",\"message\":\"登录成功\",\"type\":\"\",\"data\":{"
                + "\"loginName\":" + StandInServer.q(a.loginName) + ",\"name\":" + StandInServer.q(a.name)
                + ",\"id\":" + StandInServer.q(a.id) + ",\"gender\":" + StandInServer.q(a.gender)
                + ",\"email\":" + StandInServer.q(a.email) + ",\"phone\":" + StandInServer.q(a.phone)
                + ",\"province\":" + StandInServer.q(a.province) + ",\"namechange\":" + StandInServer.q(a.namechange)
                + ",\"uid\":" + StandInServer.q(a.uid) + ",\"photo\":" + StandInServer.q(a.photo)
                + ",\"token\":" + StandInServer.q(token) + ",\"type\":" + StandInServer.q(a.type) + "}}";
    }

    private static StandInServer.Response ok(String message) {
        return StandInServer.Response.json("{\"status\":\"ok\",\"message\":" + StandInServer.q(message)
                + ",\"data\":\"\"}");
    }

    private static StandInServer.Response error(String message, String type) {
        return StandInServer.Response.json("{\"status\":\"error\",\"message\":" + StandInServer.q(message)
                + ",\"type\":" + StandInServer.q(type) + ",\"data\":\"\"}");
    }

    private static StandInServer.Response taken(Account a) {
        return a == null ? ok("可以使用") : error("已被使用", "");
    }
}
