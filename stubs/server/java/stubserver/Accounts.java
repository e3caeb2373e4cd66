/*
 * Part of the stand-in backend (see StubServer). Stands in for the account service: the SMS
 * gateway (each code is printed to the log as the gateway would deliver it), sign-in at
 * auths/sessions, the user endpoints (profile, profile update, bind phone, delete), token status
 * with its 40116 / 40117 answers, the certification check and the legacy balance read.
 */
package stubserver;

import com.google.gson.JsonObject;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubserver.StubServer.obj;
import static stubserver.StubServer.refuse;

/**
 * Keeps every account, code and session in memory for the life of the server. All maps are guarded
 * by this object's monitor. Methods marked synchronized take that monitor themselves, and the
 * others take it in blocks around map access, so replies are written after the lock is released.
 */
final class Accounts {

    /**
     * Five minutes, which sendCode reports to the client as expires_in, in seconds (300).
     */
    static final long CODE_TTL_MS = 5 * 60 * 1000L;
    /** A VIP account keeps at most this many signed-in devices; older sessions get 40117. */
    static final int VIP_DEVICES = 2;
    /**
     * Answered for a token that is null, unknown, revoked or issued to another uid, or whose user
     * is missing or deleted.
     */
    static final int TOKEN_INVALID = 40116;
    /**
     * Only a VIP account can get this; see sessionState.
     */
    static final int TOO_MANY_DEVICES = 40117;
    /** Profile fields a user may change with the update endpoint (UpdateUserBuilder's keys). */
    private static final List<String> EDITABLE = Arrays.asList("nickname", "truename", "email", "avatar", "country",
            "province", "city", "company", "company_size", "wechat", "source", "industry_id", "second_industry_id",
            "occupation_id");

    /**
     * One account. Deleting it only sets deleted, so the entry stays in users; because uids come
     * from nextUid, a later sign-in with the same phone or WeChat id creates a fresh account.
     */
    static final class User {
        final String uid;
        final String regDate;
        /**
         * This is empty, never null, until a phone sign-in or bindPhone sets it. dbUser and
         * userModel report a checked phone exactly when it is non-empty.
         */
        String phone = "";
        String wechat = "";
        boolean deleted;
        /**
         * Set on the first successful sign-in, so signIn reports isReg true once per account, not
         * at creation.
         */
        boolean signedInBefore;
        /**
         * Profile fields keyed by the EDITABLE names plus certify_status, in insertion order.
         * field() turns a missing key into an empty value.
         */
        final Map<String, String> fields = new LinkedHashMap<>();

        User(String uid, String regDate) {
            this.uid = uid;
            this.regDate = regDate;
        }

        String field(String name) {
            String v = fields.get(name);
            return v == null ? "" : v;
        }
    }

    /**
     * A sent SMS code and its expiry time in epoch milliseconds. Only the latest code per phone is
     * kept.
     */
    private static final class Code {
        final String code;
        final long expires;

        Code(String code, long expires) {
            this.code = code;
            this.expires = expires;
        }
    }

    /**
     * created is a sessionClock count, not a time. This gives sessions a strict order even when
     * two sign-ins happen in the same millisecond, and the VIP device limit relies on that order.
     */
    private static final class Session {
        final String uid;
        final long created;
        /**
         * Set on every session of a user when the account is deleted. A revoked session answers
         * 40116.
         */
        boolean revoked;

        Session(String uid, long created) {
            this.uid = uid;
            this.created = created;
        }
    }

    private final StubServer server;
    /**
     * Pending codes by phone. A new send replaces the old code, and useCode removes a code once it
     * matches.
     */
    private final Map<String, Code> codes = new HashMap<>();
    /**
     * The latest code per phone, kept after use and expiry, so that lastCode can still return it.
     */
    private final Map<String, String> lastCodes = new HashMap<>();
    /**
     * Carrier token mapped to phone, for aliverify sign-in. signIn removes the entry it uses, so
     * each token works once.
     */
    private final Map<String, String> carrierTokens = new HashMap<>();
    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, Session> sessions = new LinkedHashMap<>();
    /**
     * Uids are sequential from 100001 and never reused, even after deletion.
     */
    private int nextUid = 100001;
    /**
     * Incremented before each session is stored, so the first session has created 1.
     */
    private long sessionClock;

    Accounts(StubServer server) {
        this.server = server;
        // Each lambda receives the Call and the match of the route's path pattern; its groups
        // carry the uid and token taken from the path.
        server.route(StubServer.API10, "POST", "verify-code/v2/send", (c, m) -> sendCode(c));
        server.route(StubServer.API10, "POST", "auths/sessions", (c, m) -> signIn(c));
        server.route(StubServer.APIV5, "GET", "users/([^/]+)/tokens/([^/]+)/status", (c, m) -> tokenStatus(c, m.group(1), m.group(2)));
        // The certification check goes through caller, so an unknown uid answers 404 and a stale
        // token answers 401.
        server.route(StubServer.APIV5, "GET", "users/([^/]+)/org_certify_check",
                (c, m) -> c.json(200, StubServer.envelope(obj("certify_status", caller(c, m.group(1)).field("certify_status")))));
        server.route(StubServer.WWW, "POST", "mk-api-services-v7/user/v1/([^/]+)/auth", (c, m) -> bindPhone(c, m.group(1)));
        server.route(StubServer.WWW, "GET", "mk-api-services-v7/user/v1/([^/]+)", (c, m) -> c.json(200, profile(caller(c, m.group(1)))));
        server.route(StubServer.WWW, "PUT", "mk-api-services-v7/user/v1/([^/]+)", (c, m) -> update(c, m.group(1)));
        server.route(StubServer.WWW, "DELETE", "mk-api-services-v7/user/v1/([^/]+)", (c, m) -> delete(c, m.group(1)));
        server.route(StubServer.STUDIO_QUERY, "GET", "api/v1/users/([^/]+)", (c, m) -> c.json(200, StubServer.envelope(userModel(caller(c, m.group(1))))));
    }

    // ---- SMS codes ---------------------------------------------------------------------------

    private void sendCode(Call c) throws IOException {
        JsonObject body = c.jsonObject();
        // The number is taken from mobile, or from phone when mobile is absent or empty.
        String phone = string(body, "mobile");
        if (phone.isEmpty()) {
            phone = string(body, "phone");
        }
        // Exactly eleven digits starting with 1: 13812345678 passes, while 23812345678 and
        // 1381234567 are refused.
        if (!phone.matches("1\\d{10}")) {
            throw refuse(400, 400, "手机号格式不正确");
        }
        // Six digits padded with leading zeros, so a draw of 4207 becomes 004207.
        String code = String.format("%06d", StubServer.RANDOM.nextInt(1000000));
        // Both maps are updated under one lock, so lastCode always matches the pending code.
        synchronized (this) {
            codes.put(phone, new Code(code, System.currentTimeMillis() + CODE_TTL_MS));
            lastCodes.put(phone, code);
        }
        StubServer.log("SMS to " + phone + ": 验证码 " + code + " (5 分钟内有效)");
        c.json(200, StubServer.envelope(obj("expires_in", CODE_TTL_MS / 1000)));
    }

    /** Takes the code sent to phone if it matches and is unexpired; each code is good once. */
    private synchronized boolean useCode(String phone, String code) {
        Code sent = codes.get(phone);
        // A wrong code leaves the pending one in place, so a retry with the right code still works
        // until it expires. An expired code is refused here but stays in the map until the next
        // send replaces it.
        if (sent == null || Call.empty(code) || !sent.code.equals(code) || sent.expires < System.currentTimeMillis()) {
            return false;
        }
        // Removing the code on success makes each code single-use.
        codes.remove(phone);
        return true;
    }

    synchronized String lastCode(String phone) {
        // Null for a phone that was never sent a code.
        return lastCodes.get(phone);
    }

    synchronized void registerCarrierToken(String token, String phone) {
        // A repeated token overwrites the phone stored earlier.
        carrierTokens.put(token, phone);
    }

    // ---- sign-in -----------------------------------------------------------------------------

    private void signIn(Call c) throws IOException {
        JsonObject body = c.jsonObject();
        // loginType takes precedence, and type is read only when loginType is absent or empty.
        String type = string(body, "loginType");
        if (type.isEmpty()) {
            type = string(body, "type");
        }
        String loginId = string(body, "loginid");
        User user;
        JsonObject answer;
        synchronized (this) {
            // Any non-empty code field forces the SMS path whatever the type says; for example,
            // type wechat with code 123456 signs in by phone.
            if ("verifycode".equals(type) || !string(body, "code").isEmpty()) {
                // The phone is taken from loginid, or from the phone field when loginid is empty.
                String phone = loginId.isEmpty() ? string(body, "phone") : loginId;
                // verifyCode is used whenever the key is present, even if empty, and then useCode
                // refuses it.
                String code = body.has("verifyCode") ? string(body, "verifyCode") : string(body, "code");
                if (!useCode(phone, code)) {
                    throw refuse(400, 400, "验证码错误或已过期");
                }
                user = findOrCreate("phone", phone);
            } else if ("aliverify".equals(type)) {
                // Removing the entry makes each carrier token good for one sign-in; an unknown or
                // already used token is refused.
                String phone = carrierTokens.remove(loginId);
                if (phone == null) {
                    throw refuse(400, 400, "本机号码校验失败");
                }
                user = findOrCreate("phone", phone);
            } else if ("wechat".equals(type) && !loginId.isEmpty()) {
                user = findOrCreate("wechat", loginId);
                // The WeChat nickname and avatar are copied only while the account has no
                // nickname, so later sign-ins don't overwrite a user's edits.
                if (user.field("nickname").isEmpty()) {
                    user.fields.put("nickname", string(body, "username"));
                    user.fields.put("avatar", string(body, "avatar"));
                }
            } else {
                // Also reached for wechat with an empty loginid, and when neither loginType nor
                // type names a supported way.
                throw refuse(400, 400, "不支持的登录方式");
            }
            // isReg is true only on the account's first successful sign-in.
            boolean first = !user.signedInBefore;
            user.signedInBefore = true;
            // Every sign-in adds a fresh session, and earlier ones stay live; these are what the
            // VIP device limit in sessionState counts.
            String token = StubServer.hex(16);
            sessions.put(token, new Session(user.uid, ++sessionClock));
            answer = obj("uid", user.uid, "token", token, "isReg", first);
        }
        c.json(200, answer);
    }

    /**
     * The caller must hold the lock. It scans live users for a matching phone or WeChat id, and if
     * none matches it creates a user with the next uid and the current local time as regDate.
     */
    private User findOrCreate(String by, String id) {
        for (User u : users.values()) {
            if (!u.deleted && id.equals("phone".equals(by) ? u.phone : u.wechat)) {
                return u;
            }
        }
        User u = new User(String.valueOf(nextUid++), new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        if ("phone".equals(by)) {
            u.phone = id;
            // The default nickname masks the middle of an 11-digit phone, so 13812345678 gives
            // 138****5678; other lengths are kept whole.
            u.fields.put("nickname", id.length() == 11 ? id.substring(0, 3) + "****" + id.substring(7) : id);
        } else {
            u.wechat = id;
        }
        // certify_status starts at 0, and update cannot change it because it is not in EDITABLE.
        u.fields.put("certify_status", "0");
        users.put(u.uid, u);
        return u;
    }

    // ---- sessions ----------------------------------------------------------------------------

    /** 0 for a live session of uid, else the code the token-status endpoint answers. */
    synchronized int sessionState(String uid, String token) {
        Session s = token == null ? null : sessions.get(token);
        User u = users.get(uid);
        // A live token issued to a different uid is still invalid for this uid.
        if (s == null || s.revoked || !s.uid.equals(uid) || u == null || u.deleted) {
            return TOKEN_INVALID;
        }
        // The device limit applies only when server.billing.isVip(uid) holds.
        if (server.billing.isVip(uid)) {
            // Counts this uid's unrevoked sessions created after s. With VIP_DEVICES at 2 and
            // sessions 1, 2 and 3, session 1 has 2 newer sessions and gets 40117, while sessions 2
            // and 3 stay live.
            int newer = 0;
            for (Session other : sessions.values()) {
                if (other.uid.equals(uid) && !other.revoked && other.created > s.created) {
                    newer++;
                }
            }
            if (newer >= VIP_DEVICES) {
                return TOO_MANY_DEVICES;
            }
        }
        return 0;
    }

    private void tokenStatus(Call c, String uid, String token) throws IOException {
        // Both failures still go out as HTTP 200, with the 40116 or 40117 code passed to
        // StubServer.failure for the body; caller answers 401 instead.
        int state = sessionState(uid, token);
        if (state == TOKEN_INVALID) {
            c.json(200, StubServer.failure(state, "登录已失效，请重新登录"));
        } else if (state == TOO_MANY_DEVICES) {
            c.json(200, StubServer.failure(state, "会员账号最多同时登录2台设备"));
        } else {
            c.json(200, StubServer.flagged(obj("uid", uid, "status", "valid")));
        }
    }

    /**
     * The user a request on uid's path acts for: 404 when there is none, 401 when it sends a token
     * that is not a live session of uid, and for anything but a read also when it sends none.
     */
    User caller(Call c, String uid) throws IOException {
        User u;
        synchronized (this) {
            // Only the lookup is locked; sessionState takes the lock again on its own.
            u = users.get(uid);
        }
        if (u == null || u.deleted) {
            throw refuse(404, 404, "用户不存在");
        }
        String token = c.token();
        // A GET or HEAD without a token passes, so profiles can be read anonymously, but a read
        // that sends a bad token still fails.
        boolean read = "GET".equals(c.method) || "HEAD".equals(c.method);
        if ((token != null || !read) && sessionState(uid, token) != 0) {
            throw refuse(401, 401, "登录已失效");
        }
        return u;
    }

    // ---- user endpoints ----------------------------------------------------------------------

    private void bindPhone(Call c, String uid) throws IOException {
        User u = caller(c, uid);
        JsonObject body = c.jsonObject();
        String phone = string(body, "loginid");
        // regType must be phone, and the code must be the one sent to the new number. The code is
        // consumed here even if the conflict check below then refuses.
        if (!"phone".equals(string(body, "regType")) || !useCode(phone, string(body, "verifyCode"))) {
            throw refuse(400, 400, "验证码错误或已过期");
        }
        synchronized (this) {
            // A number held by another live account is refused; a deleted account doesn't block
            // it.
            for (User other : users.values()) {
                if (other != u && !other.deleted && phone.equals(other.phone)) {
                    throw refuse(409, 409, "该手机号已绑定其他账号");
                }
            }
            // The old number is replaced, and existing sessions stay live.
            u.phone = phone;
        }
        c.json(200, dbUser(u));
    }

    private void update(Call c, String uid) throws IOException {
        User u = caller(c, uid);
        Map<String, String> form = c.form();
        // A tel field is refused outright, so the number changes only through bindPhone, which
        // checks an SMS code.
        if (form.containsKey("tel")) {
            throw refuse(400, 400, "手机号请通过绑定手机修改");
        }
        synchronized (this) {
            // Only EDITABLE keys are copied, and other form keys are ignored. A key sent with an
            // empty value stores that empty value.
            for (String key : EDITABLE) {
                if (form.containsKey(key)) {
                    u.fields.put(key, form.get(key));
                }
            }
        }
        c.json(200, StubServer.flagged(profile(u)));
    }

    private void delete(Call c, String uid) throws IOException {
        User u = caller(c, uid);
        synchronized (this) {
            // The user stays in users with the flag set, and caller and sessionState then treat
            // the account as gone.
            u.deleted = true;
            // Revoking every session of uid makes all of its devices answer 40116.
            for (Session s : sessions.values()) {
                if (s.uid.equals(uid)) {
                    s.revoked = true;
                }
            }
        }
        c.json(200, obj("code", 200, "message", "账号已注销"));
    }

    // ---- shapes ------------------------------------------------------------------------------

    synchronized JsonObject userView(String uid) {
        User u = users.get(uid);
        // Null for an unknown uid. A deleted user is still returned, with status 0.
        return u == null ? null : profile(u);
    }

    /** UserModel.Profile and CheckUserVipStatus in one object, as the user endpoint is read as both. */
    JsonObject profile(User u) {
        // nickname also serves as username, and truename as fullName. The id fields go through
        // number, so a missing or malformed value becomes 0. The vip object comes from
        // server.billing.
        return obj("uid", u.uid, "nickname", u.field("nickname"), "username", u.field("nickname"),
                "regDate", u.regDate, "fullName", u.field("truename"), "truename", u.field("truename"),
                "address", "", "isTeam", 0, "tel", u.phone, "email", u.field("email"), "avatar", u.field("avatar"),
                "country", u.field("country"), "province", u.field("province"), "city", u.field("city"),
                "company", u.field("company"), "company_size", u.field("company_size"),
                "industry_id", number(u.field("industry_id")), "second_industry_id", number(u.field("second_industry_id")),
                "occupation_id", number(u.field("occupation_id")),
                "auths", obj("wechat", obj("loginid", u.wechat), "phone", obj("loginid", u.phone)),
                "is_join_enterprise_wechat", false, "appid", "gov", "status", u.deleted ? 0 : 1,
                "vip", server.billing.vipStatus(u.uid));
    }

    /** The db User bean, as bind phone answers it. */
    private JsonObject dbUser(User u) {
        // hasCheckedPhone is true exactly when a phone is bound. accountBalance is always 0.0.
        return obj("roomId", 1, "userId", u.uid, "nickName", u.field("nickname"), "userName", u.field("nickname"),
                "trueName", u.field("truename"), "weChat", u.wechat, "accountBalance", 0.0,
                "hasCheckedPhone", !u.phone.isEmpty(), "hasCheckedEmail", false, "registerTime", u.regDate,
                "isFirstLogin", false, "phone", u.phone, "email", u.field("email"), "avatar", u.field("avatar"),
                "auths", obj("wechat", obj("loginid", u.wechat), "phone", obj("loginid", u.phone)));
    }

    /** The legacy UserModel the balance payment reads; nothing here credits a balance. */
    private JsonObject userModel(User u) {
        return obj("username", u.field("nickname"), "weixin", u.wechat, "accountBalance", 0.0,
                "check_tel", !u.phone.isEmpty(), "check_email", false, "register_time", u.regDate,
                "isFirst", false, "profile", profile(u));
    }

    /**
     * A missing or malformed id, such as 12a, gives 0.
     */
    private static int number(String s) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static String string(JsonObject o, String name) {
        // Missing keys, JSON null, objects and arrays all give an empty value, so callers test
        // isEmpty, never null. Numbers and booleans come back as text; for example, 13812345678
        // sent as a JSON number is read as the string 13812345678.
        return o.has(name) && o.get(name).isJsonPrimitive() ? o.get(name).getAsString() : "";
    }
}
