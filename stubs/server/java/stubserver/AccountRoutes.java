// Stand-in for the app's server: accounts, tokens, WeChat sign-in, SMS codes, profile, agreement, version and scan login.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TimeZone;
import java.util.UUID;

public final class AccountRoutes {
    /** The app's rule for accounts and passwords: 6-16 letters and digits, not only one kind. */
    static final String ACCOUNT_RULE = "^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{6,16}$";

    static final JsonObject ACCOUNTS = Data.load("accounts.json").getAsJsonObject();
    private static final JsonObject SITE = Data.load("app-site.json").getAsJsonObject();
    static final Map<String, JsonObject> USERS = new LinkedHashMap<>();
    static final List<JsonObject> WX_USERS = new ArrayList<>();
    private static final Set<String> CLIENT_TOKENS = new HashSet<>();
    /** WeChat access_token -> the code it was issued for. */
    private static final Map<String, String> WX_TOKENS = new HashMap<>();
    /** mobile (or account for type 3) -> code waiting to be used. */
    private static final Map<String, String> PENDING_CODES = new HashMap<>();
    /** mobile or account -> the code (or new password) in the last SMS sent there. */
    private static final Map<String, String> LAST_SMS = new HashMap<>();
    /** scan-login ticket -> user who confirmed it ("" while unconfirmed). */
    private static final Map<String, String> SCAN_TICKETS = new HashMap<>();
    private static final Random RANDOM = new Random();

    static {
        for (JsonElement e : ACCOUNTS.getAsJsonArray("users")) USERS.put(str(e.getAsJsonObject(), "userId"), e.getAsJsonObject());
        for (JsonElement e : ACCOUNTS.getAsJsonArray("wechatUsers")) WX_USERS.add(e.getAsJsonObject());
    }

    private AccountRoutes() {}

    static void register() {
        StubServer.route("oauth/token", AccountRoutes::token);
        StubServer.route("sns/oauth2/access_token", AccountRoutes::wxAccessToken);
        StubServer.route("sns/userinfo", AccountRoutes::wxUserInfo);
        // the same two when the WeChat base URL has no path segment before "sns/"
        StubServer.route("oauth2/access_token", AccountRoutes::wxAccessToken);
        StubServer.route("userinfo", AccountRoutes::wxUserInfo);
        StubServer.route("userlogin", AccountRoutes::login);
        StubServer.route("wechat/bindlogin", AccountRoutes::bindWx);
        StubServer.route("userlogout", AccountRoutes::logout);
        StubServer.route("permit/regist/sendMs", AccountRoutes::sendMs);
        StubServer.route("permit/regist/register", AccountRoutes::registerUser);
        StubServer.route("permit/regist/active", AccountRoutes::activate);
        StubServer.route("permit/regist/forgetPassword", AccountRoutes::forgetPassword);
        StubServer.route("permit/regist/findByUserName", r -> USERS.containsKey(firstSegment(r.rest)));
        StubServer.route("permit/regist/findByMobile", r -> userByMobile(firstSegment(r.rest)) != null);
        StubServer.route("anon/getAgreement", AccountRoutes::agreement);
        StubServer.route("etuserinfo/findById", AccountRoutes::profile);
        StubServer.route("etuserinfo/update", AccountRoutes::updateProfile);
        StubServer.route("etuserinfo/resetPassword", AccountRoutes::resetPassword);
        StubServer.route("etuserinfo/bindMobile", AccountRoutes::bindMobile);
        StubServer.route("etuserweixin/list", AccountRoutes::wxUsers);
        StubServer.route("wechat/unbind", AccountRoutes::wxUnbind);
        StubServer.route("common/getver", AccountRoutes::version);
        StubServer.route("common/download", AccountRoutes::download);
        StubServer.route("qrlogin/confirm", AccountRoutes::scanConfirm);
    }

    // ---- hooks for tests ----

    /** The code (or, after a password reset, the new password) in the last SMS sent to a mobile or account. */
    public static String lastSmsCode(String mobileOrUser) {
        synchronized (StubServer.STATE_LOCK) {
            return LAST_SMS.get(mobileOrUser);
        }
    }

    /** A new scan-login ticket as the text its QR code carries: "<url>?uuid=<ticket>". */
    public static String newScanTicket() {
        String id = UUID.randomUUID().toString().replace("-", "");
        synchronized (StubServer.STATE_LOCK) {
            SCAN_TICKETS.put(id, "");
        }
        return "https://api.example/api-app/qrlogin/confirm?uuid=" + id;
    }

    /** The user who confirmed a scan-login ticket, or null while unconfirmed or unknown. */
    public static String scanConfirmedBy(String ticket) {
        synchronized (StubServer.STATE_LOCK) {
            String u = SCAN_TICKETS.get(ticket);
            return u == null || u.isEmpty() ? null : u;
        }
    }

    /** Publishes a release: its versionCode, and the lowest versionCode that may skip it (below it the update is forced). */
    public static void releaseVersion(int versionCode, int minVersionCode) {
        synchronized (StubServer.STATE_LOCK) {
            SITE.getAsJsonObject("version").addProperty("versionCode", versionCode);
            SITE.getAsJsonObject("version").addProperty("minVersionCode", minVersionCode);
        }
    }

    // ---- token and login ----

    private static Object token(Req r) {
        for (JsonElement e : ACCOUNTS.getAsJsonArray("clients")) {
            JsonObject c = e.getAsJsonObject();
            if ("client_credentials".equals(r.param("grant_type")) && str(c, "client_id").equals(r.param("client_id"))
                    && str(c, "client_secret").equals(r.param("client_secret"))) {
                String t = UUID.randomUUID().toString();
                // Nothing removes a client token, so each one stays valid until the process ends,
                // whatever expires_in says.
                CLIENT_TOKENS.add(t);
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("access_token", t);
                m.put("token_type", "bearer");
                m.put("expires_in", "43199");
                m.put("scope", "app");
                return Raw.json(m);
            }
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("error", "invalid_client");
        m.put("error_description", "Bad client credentials");
        return Raw.json(m);
    }

    private static Object login(Req r) throws Fail {
        String auth = r.header("Authorization");
        if (auth == null || !CLIENT_TOKENS.contains(auth.replaceFirst("^(?i)bearer\\s+", "").trim())) {
            throw new Fail(401, "无效的访问令牌");
        }
        JsonObject u;
        if ("app_wx_login".equals(r.param("type"))) {
            JsonObject wx = boundWx(r.param("unionId"));
            if (wx == null) throw new Fail(500, "该微信尚未绑定账号，请先绑定");
            u = USERS.get(str(wx, "userId"));
            checkUsable(u);
        } else {
            u = checkPassword(r.param("username"), r.param("passwd"));
        }
        return session(u);
    }

    private static Object bindWx(Req r) throws Fail {
        JsonObject u = checkPassword(r.param("username"), r.param("passwd"));
        String unionId = r.param("unionid");
        if (unionId == null || unionId.isEmpty()) throw new Fail(500, "微信信息不完整");
        if (boundWx(unionId) != null) throw new Fail(500, "该微信已绑定其他账号");
        JsonObject wx = new JsonObject();
        wx.addProperty("unionId", unionId);
        wx.addProperty("openId", r.param("openid"));
        wx.addProperty("nickname", r.param("nickname"));
        wx.addProperty("headImgUrl", r.param("headimgurl"));
        wx.addProperty("userId", str(u, "userId"));
        wx.addProperty("bindStatus", 1);
        wx.addProperty("bindDate", System.currentTimeMillis());
        WX_USERS.add(wx);
        return session(u);
    }

    private static Object logout(Req r) throws Fail {
        r.requireUser();
        Req.TOKENS.remove(r.header("Authorization").replaceFirst("^(?i)bearer\\s+", "").trim());
        return Envelope.msg("退出成功");
    }

    private static JsonObject checkPassword(String name, String password) throws Fail {
        JsonObject u = name == null ? null : USERS.get(name);
        if (u == null || str(u, "password").isEmpty() || !str(u, "password").equals(password)) {
            if (u != null && str(u, "password").isEmpty()) throw new Fail(500, "账号未激活，请先激活");
            throw new Fail(500, "用户名或密码错误");
        }
        checkUsable(u);
        return u;
    }

    private static void checkUsable(JsonObject u) throws Fail {
        if (u.get("activeStatus").getAsInt() != 1) throw new Fail(500, "账号未激活，请先激活");
        if (u.get("status").getAsInt() != 1) throw new Fail(500, "账号已停用");
    }

    private static Map<String, Object> session(JsonObject u) {
        String t = "ut-" + UUID.randomUUID();
        Req.TOKENS.put(t, str(u, "userId"));
        u.addProperty("loginTime", time(System.currentTimeMillis()));
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("token", t);
        m.put("msgId", str(u, "userId"));
        m.put("username", str(u, "userId"));
        return m;
    }

    // ---- WeChat open platform stand-in: a code maps to "openid-<code>" / "unionid-<code>" ----

    private static Object wxAccessToken(Req r) {
        String code = r.param("code");
        // Only the secret is checked; WeChat also checks the appid, which this stub never reads.
        if (!str(ACCOUNTS.getAsJsonObject("wechat"), "secret").equals(r.param("secret"))) {
            return wxError(40125, "invalid appsecret");
        }
        if (code == null || code.isEmpty() || !"authorization_code".equals(r.param("grant_type"))) {
            return wxError(40029, "invalid code");
        }
        // WeChat accepts a code once and only for a short time. Here the same code may be
        // exchanged again and again, giving the same token each time.
        String at = "wxat-" + code;
        WX_TOKENS.put(at, code);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("access_token", at);
        // WX_TOKENS never drops an entry, so the token never expires here, though 7200 seconds are
        // announced.
        m.put("expires_in", 7200);
        // A refresh_token is handed out, but no route here answers WeChat's refresh call.
        m.put("refresh_token", "wxrt-" + code);
        // In WeChat the openid and unionid belong to the user who authorized and stay the same for
        // every code. Here they are built from the code, so two codes stand for two different
        // WeChat users.
        m.put("openid", "openid-" + code);
        m.put("scope", "snsapi_userinfo");
        m.put("unionid", "unionid-" + code);
        return Raw.json(m);
    }

    private static Object wxUserInfo(Req r) {
        String code = WX_TOKENS.get(r.param("access_token"));
        if (code == null) return wxError(40001, "invalid credential, access_token is invalid or not latest");
        if (!("openid-" + code).equals(r.param("openid"))) return wxError(40003, "invalid openid");
        JsonObject known = null;
        for (JsonObject w : WX_USERS) if (str(w, "unionId").equals("unionid-" + code)) known = w;
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("openid", "openid-" + code);
        m.put("nickname", known != null ? str(known, "nickname") : "微信用户" + code);
        m.put("sex", 0);
        m.put("province", "");
        m.put("city", "");
        m.put("country", "CN");
        m.put("headimgurl", known != null ? str(known, "headImgUrl") : "https://thirdwx.example/headimg/" + code + ".png");
        m.put("privilege", new ArrayList<>());
        m.put("unionid", "unionid-" + code);
        return Raw.json(m);
    }

    private static Raw wxError(int code, String msg) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("errcode", code);
        m.put("errmsg", msg);
        return Raw.json(m);
    }

    private static JsonObject boundWx(String unionId) {
        for (JsonObject w : WX_USERS) {
            if (str(w, "unionId").equals(unionId) && w.get("bindStatus").getAsInt() == 1) return w;
        }
        return null;
    }

    // ---- SMS codes, registration, activation, password recovery ----

    private static Object sendMs(Req r) throws Fail {
        String type = r.param("type");
        if ("3".equals(type)) {
            String name = r.param("userName");
            JsonObject u = name == null ? null : USERS.get(name);
            if (u == null) throw new Fail(500, "会员账号不存在");
            if (str(u, "mobile").isEmpty()) throw new Fail(500, "该账号未绑定手机号，请联系客服");
            sms(name, String.format("%06d", RANDOM.nextInt(1000000)));
        } else if ("1".equals(type) || "2".equals(type)) {
            String mobile = r.param("mobile");
            checkMobile(mobile);
            if (userByMobile(mobile) != null) throw new Fail(500, "手机号已经存在，请重新输入");
            sms(mobile, String.format("%06d", RANDOM.nextInt(1000000)));
        } else {
            throw new Fail(500, "短信类型不正确");
        }
        return Envelope.msg("验证码已发送");
    }

    /**
     * Instead of a text message, the code is printed to standard output and kept in LAST_SMS for
     * lastSmsCode.
     */
    private static void sms(String to, String code) {
        PENDING_CODES.put(to, code);
        LAST_SMS.put(to, code);
        System.out.println("SMS code for " + to + ": " + code);
    }

    private static void useCode(String to, String code) throws Fail {
        if (code == null || code.isEmpty() || to == null || !code.equals(PENDING_CODES.get(to))) {
            throw new Fail(500, "验证码不正确");
        }
        PENDING_CODES.remove(to);
    }

    private static Object registerUser(Req r) throws Fail {
        String id = required(r, "userId", "登录账号不能为空");
        if (!id.matches(ACCOUNT_RULE)) throw new Fail(500, "登录账号必须是6-16位字母数字组合");
        if (USERS.containsKey(id)) throw new Fail(500, "用户名已经存在，请重新输入");
        String password = checkNewPassword(r.param("password"), r.param("again"));
        JsonObject u = accountFields(r);
        useCode(str(u, "mobile"), r.param("code"));
        u.addProperty("userId", id);
        u.addProperty("password", password);
        u.addProperty("address", "");
        u.addProperty("phone", "");
        u.addProperty("postcode", "");
        u.addProperty("category", 1);
        u.addProperty("activeStatus", 1);
        u.addProperty("status", 1);
        u.addProperty("beginDate", "");
        u.addProperty("endDate", "");
        u.addProperty("loginTime", "");
        u.addProperty("creationDate", System.currentTimeMillis());
        u.add("services", new JsonArray());
        USERS.put(id, u);
        return Envelope.msg("注册成功");
    }

    private static Object activate(Req r) throws Fail {
        String id = required(r, "userId", "登录账号不能为空");
        JsonObject u = USERS.get(id);
        if (u == null) throw new Fail(500, "用户名不存在，请重新输入");
        if (u.get("activeStatus").getAsInt() == 1) throw new Fail(500, "该账号已激活，请直接登录");
        String password = checkNewPassword(r.param("password"), null);
        JsonObject fields = accountFields(r);
        useCode(str(fields, "mobile"), r.param("code"));
        for (Map.Entry<String, JsonElement> e : fields.entrySet()) u.add(e.getKey(), e.getValue());
        u.addProperty("password", password);
        u.addProperty("activeStatus", 1);
        u.addProperty("activeDate", System.currentTimeMillis());
        return Envelope.msg("激活成功");
    }

    /** enterpriseName, userName, email and mobile as register and activate check them. */
    private static JsonObject accountFields(Req r) throws Fail {
        JsonObject u = new JsonObject();
        u.addProperty("enterpriseName", required(r, "enterpriseName", "企业名称不能为空"));
        u.addProperty("userName", required(r, "userName", "联系人不能为空"));
        String email = required(r, "email", "邮箱不能为空");
        checkEmail(email);
        u.addProperty("email", email);
        String mobile = required(r, "mobile", "手机号不能为空");
        checkMobile(mobile);
        if (userByMobile(mobile) != null) throw new Fail(500, "手机号已经存在，请重新输入");
        u.addProperty("mobile", mobile);
        return u;
    }

    private static Object forgetPassword(Req r) throws Fail {
        String name = required(r, "userName", "会员账号不能为空");
        JsonObject u = USERS.get(name);
        if (u == null) throw new Fail(500, "会员账号不存在");
        useCode(name, r.param("code"));
        String letters = "abcdefghjkmnpqrstuvwxyz";
        StringBuilder pw = new StringBuilder();
        for (int i = 0; i < 4; i++) pw.append(letters.charAt(RANDOM.nextInt(letters.length())));
        pw.append(String.format("%04d", RANDOM.nextInt(10000)));
        u.addProperty("password", pw.toString());
        LAST_SMS.put(name, pw.toString());
        System.out.println("SMS new password for " + name + ": " + pw);
        return Envelope.msg("新密码已通过短信发送到您绑定的手机");
    }

    // ---- profile (Mine tab) ----

    private static Object profile(Req r) throws Fail {
        JsonObject u = ownUser(r, firstSegment(r.rest));
        JsonObject copy = u.deepCopy();
        copy.remove("password");
        return copy;
    }

    private static Object updateProfile(Req r) throws Fail {
        JsonObject u = ownUser(r, r.param("userId"));
        if (r.param("mobile") != null) {
            if (!r.param("mobile").isEmpty()) throw new Fail(500, "请通过验证码绑定手机号");
            u.addProperty("mobile", "");
        }
        String[] keys = {"userName", "enterpriseName", "address", "email"};
        for (String k : keys) {
            String v = r.param(k);
            if (v == null) continue;
            if (v.trim().isEmpty()) throw new Fail(500, "数据不能为空");
            if (k.equals("email")) checkEmail(v);
        }
        for (String k : keys) if (r.param(k) != null) u.addProperty(k, r.param(k).trim());
        return Envelope.msg("修改成功");
    }

    private static Object resetPassword(Req r) throws Fail {
        JsonObject u = ownUser(r, r.param("userId"));
        if (!str(u, "password").equals(r.param("oldPassword"))) throw new Fail(500, "原密码不正确");
        u.addProperty("password", checkNewPassword(r.param("newPassword"), r.param("rePassword")));
        return Envelope.msg("密码修改成功");
    }

    private static Object bindMobile(Req r) throws Fail {
        JsonObject u = ownUser(r, r.param("userId"));
        String mobile = r.param("mobile");
        checkMobile(mobile);
        JsonObject other = userByMobile(mobile);
        if (other != null && other != u) throw new Fail(500, "手机号已经存在，请重新输入");
        useCode(mobile, r.param("code"));
        u.addProperty("mobile", mobile);
        return Envelope.msg("绑定成功");
    }

    private static Object wxUsers(Req r) throws Fail {
        String me = r.requireUser();
        String status = r.param("bindStatus");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject w : WX_USERS) {
            if (str(w, "userId").equals(me) && (status == null || status.isEmpty() || str(w, "bindStatus").equals(status))) {
                rows.add(w);
            }
        }
        return Data.pageResult(rows, r.intParam("page", 1), r.intParam("limit", 0));
    }

    private static Object wxUnbind(Req r) throws Fail {
        JsonObject u = ownUser(r, r.param("userId"));
        JsonObject w = boundWx(r.param("unionId"));
        if (w == null || !str(w, "userId").equals(str(u, "userId"))) throw new Fail(500, "未找到该微信的绑定关系");
        w.addProperty("bindStatus", 0);
        w.addProperty("unbindDate", System.currentTimeMillis());
        return Envelope.msg("解绑成功");
    }

    // ---- agreement, version, download ----

    private static Object agreement(Req r) throws Fail {
        JsonObject pages = SITE.getAsJsonObject("agreements");
        if (!pages.has(r.rest)) throw new Fail(404, "协议不存在");
        return Raw.html(pages.get(r.rest).getAsString());
    }

    private static Object version(Req r) throws Fail {
        int client;
        try {
            client = Integer.parseInt(firstSegment(r.rest));
        } catch (NumberFormatException e) {
            throw new Fail(500, "版本号不正确");
        }
        JsonObject v = SITE.getAsJsonObject("version");
        byte[] file = str(v, "content").getBytes(StandardCharsets.UTF_8);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("upgrade", client < v.get("versionCode").getAsInt() ? "Y" : "N");
        m.put("force", client < v.get("minVersionCode").getAsInt() ? "Y" : "N");
        m.put("version", str(v, "version"));
        m.put("desc", str(v, "desc"));
        m.put("size", String.valueOf(file.length));
        m.put("md5", md5(file));
        m.put("url", StubServer.baseUrl(r) + "api-app/common/download/" + str(v, "file"));
        return m;
    }

    private static Object download(Req r) throws Fail {
        JsonObject v = SITE.getAsJsonObject("version");
        if (!str(v, "file").equals(r.rest)) throw new Fail(404, "文件不存在");
        // The body is the version entry's content text, sent with the APK content type, rather
        // than a package file; the size and md5 that version reports are taken from that same
        // text.
        return new Raw("application/vnd.android.package-archive", str(v, "content").getBytes(StandardCharsets.UTF_8));
    }

    // ---- scan a QR code to log in elsewhere ----

    private static Object scanConfirm(Req r) throws Fail {
        JsonObject u = ownUser(r, r.param("userId"));
        String ticket = r.param("uuid");
        if (ticket == null || !"".equals(SCAN_TICKETS.get(ticket))) throw new Fail(500, "二维码已失效，请刷新后重新扫描");
        SCAN_TICKETS.put(ticket, str(u, "userId"));
        return session(u);
    }

    // ---- shared helpers ----

    static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    static String time(long ms) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        f.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        return f.format(new Date(ms));
    }

    static JsonObject user(String id) {
        return id == null ? null : USERS.get(id);
    }

    /** Membership is valid while its end date lies ahead. */
    static boolean isMember(JsonObject u) {
        String end = str(u, "endDate");
        return !end.isEmpty() && Long.parseLong(end) > System.currentTimeMillis();
    }

    /** The logged-in user, who must be the one the request names. */
    private static JsonObject ownUser(Req r, String named) throws Fail {
        String me = r.requireUser();
        if (named != null && !named.isEmpty() && !named.equals(me)) throw new Fail(403, "无权操作其他用户的数据");
        return USERS.get(me);
    }

    private static JsonObject userByMobile(String mobile) {
        if (mobile == null || mobile.isEmpty()) return null;
        for (JsonObject u : USERS.values()) if (str(u, "mobile").equals(mobile)) return u;
        return null;
    }

    private static String required(Req r, String key, String msg) throws Fail {
        String v = r.param(key);
        if (v == null || v.trim().isEmpty()) throw new Fail(500, msg);
        return v.trim();
    }

    private static String checkNewPassword(String password, String again) throws Fail {
        if (password == null || password.isEmpty()) throw new Fail(500, "密码不能为空");
        if (!password.matches(ACCOUNT_RULE)) throw new Fail(500, "密码必须是6-16位字母数字组合");
        if (again != null && !again.equals(password)) throw new Fail(500, "两个密码不一样");
        return password;
    }

    private static void checkMobile(String mobile) throws Fail {
        if (mobile == null || !mobile.matches("^1\\d{10}$")) throw new Fail(500, "手机号格式不正确");
    }

    private static void checkEmail(String email) throws Fail {
        if (!email.matches("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$")) throw new Fail(500, "邮箱格式不正确");
    }

    private static String firstSegment(String rest) {
        int slash = rest.indexOf('/');
        return slash < 0 ? rest : rest.substring(0, slash);
    }

    private static String md5(byte[] b) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(b)) sb.append(String.format("%02x", x));
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
