/*
 * Part of the backend stand-in (see Backend): accounts (SMS codes, register, the three logins, forgot
 * password, profile, avatar upload, push id), app version, splash banners, feedback, the gift draw and
 * common/getPhoneGuide — the user/* and common/* endpoints other than friends (SocialRoutes).
 */
package com.bl.stubs.backend;

import com.alibaba.fastjson.JSONObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class UserRoutes {

    /**
     * At most this many codes per account within CODE_WINDOW ms, then 1004.
     */
    static final int CODE_LIMIT = 5;
    static final long CODE_WINDOW = 60 * 60 * 1000L;

    /**
     * Splash banners (PeelingImgBean: id, bannerUrl, bannerTitle).
     */
    public final List<JSONObject> banners = new ArrayList<>();
    /**
     * The newest app version (VersionBean: version, url, desc, must).
     */
    public JSONObject latest = new JSONObject();
    /**
     * Feedback types (ErrorTypeBean: dictCode, dictLabel).
     */
    public final List<JSONObject> errorTypes = new ArrayList<>();
    /**
     * Feedback received: {uid, typeCode, content, imgs}.
     */
    public final List<JSONObject> feedback = new ArrayList<>();
    /**
     * Guide video per phone brand (lower case); "" is for every other phone.
     */
    public final Map<String, String> guides = new HashMap<>();
    /**
     * Whether the gift draw has started (syncWinningCode answers 1301 until then).
     */
    public boolean drawStarted;

    private final Backend b;
    private final SecureRandom random = new SecureRandom();

    UserRoutes(Backend b) {
        this.b = b;
        b.route("user/userIsExist", this::userIsExist);
        b.route("user/getCode", this::getCode);
        b.route("user/register", this::register);
        b.route("user/loginByPassword", this::loginByPassword);
        b.route("user/login", this::login);
        b.route("user/loginByOther", this::loginByOther);
        b.route("user/getPhoneNumber", this::getPhoneNumber);
        b.route("user/forget", this::forget);
        // An unknown user is an empty result: the friend screens that look up a scanned id test for "",
        // while the 4002 branches of the login screens only follow a login, whose user exists.
        b.route("user/getInfo", c -> b.state.users.containsKey(c.num("userId")) ? info(b.state.users.get(c.num("userId"))) : "");
        b.route("user/findUser", this::findUser);
        b.route("user/modify", this::modify);
        b.route("user/upImageUrl", this::upImageUrl);
        b.route("/user/updatePic", this::updatePic);
        b.route("user/updateCid", c -> {
            c.user().cid = c.str("cid") == null ? "" : c.str("cid");
            return "";
        });
        b.route("user/checkVersion", this::checkVersion);
        b.route("/user/getHomePage", c -> banners);
        b.route("/user/errorTypeList", c -> errorTypes);
        b.route("/user/feedback", this::feedback);
        b.route("/user/generateWinningCode", this::generateWinningCode);
        b.route("/user/joinWinning", this::joinWinning);
        b.route("/user/syncWinningCode", this::syncWinningCode);
        b.route("/common/getPhoneGuide", this::getPhoneGuide);
    }

    /**
     * UserBean as the app stores it.
     */
    static JSONObject info(State.User u) {
        return Backend.obj("id", u.id, "userId", u.account, "nickName", u.nickName, "picUrl", u.picUrl,
                "userDesc", u.userDesc, "winningCode", u.winningCode);
    }

    private Object userIsExist(Backend.Call c) {
        if (b.state.byAccount(c.str("account")) != null) throw Backend.fail("4004", "the account already exists");
        throw Backend.fail("4002", "the account does not exist");
    }

    private Object getCode(Backend.Call c) {
        String phone = c.str("phone");
        if (phone == null || phone.isEmpty()) throw Backend.fail("4000", "no phone number");
        long now = System.currentTimeMillis();
        List<Long> times = b.state.codeTimes.computeIfAbsent(phone, k -> new ArrayList<>());
        times.removeIf(t -> now - t > CODE_WINDOW);
        if (times.size() >= CODE_LIMIT) throw Backend.fail("1004", "too many codes requested, try later");
        times.add(now);
        String code = String.format("%06d", random.nextInt(1000000));
        b.state.codes.put(phone, code);
        b.print("SMS code for " + phone + ": " + code);
        return "";
    }

    /**
     * Checks the last code issued to account and uses it up; a wrong or missing one answers 4001.
     */
    private void takeCode(String account, String code) {
        String issued = b.state.codes.get(account);
        if (issued == null || !issued.equals(code)) throw Backend.fail("4001", "wrong verification code");
        b.state.codes.remove(account);
    }

    private static void required(Backend.Call c, String... keys) {
        for (String key : keys) {
            if (c.str(key) == null || c.str(key).isEmpty()) throw Backend.fail("4000", key + " is empty");
        }
    }

    private Object register(Backend.Call c) {
        required(c, "account", "password", "code");
        if (b.state.byAccount(c.str("account")) != null) throw Backend.fail("4004", "the account already exists");
        takeCode(c.str("account"), c.str("code"));
        State.User user = b.state.addUser(c.str("account"), c.str("password"));
        b.print("registered " + user.account + " as user " + user.id);
        return "";
    }

    private JSONObject login(State.User user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        b.state.tokens.put(token, user.id);
        return Backend.obj("token", token, "userId", user.id);
    }

    private Object loginByPassword(Backend.Call c) {
        State.User user = b.state.byAccount(c.str("account"));
        if (user == null) throw Backend.fail("4002", "the account does not exist");
        if (user.password == null || !user.password.equals(c.str("password"))) {
            throw Backend.fail("4001", "wrong account or password");
        }
        return login(user);
    }

    private Object login(Backend.Call c) {
        State.User user = b.state.byAccount(c.str("account"));
        if (user == null) throw Backend.fail("4002", "the account does not exist");
        takeCode(user.account, c.str("code"));
        return login(user);
    }

    /**
     * WeChat login: the account of that openid, made on its first login.
     */
    private Object loginByOther(Backend.Call c) {
        required(c, "openid");
        State.User user = null;
        for (State.User u : b.state.users.values()) if (c.str("openid").equals(u.openid)) user = u;
        if (user == null) {
            user = b.state.addUser(c.str("openid"), null);
            user.openid = c.str("openid");
            if (c.str("nickName") != null) user.nickName = c.str("nickName");
            if (c.str("headImgUrl") != null) user.picUrl = c.str("headImgUrl");
        }
        return login(user);
    }

    private Object getPhoneNumber(Backend.Call c) {
        for (State.User u : b.state.users.values()) if (u.openid != null && u.openid.equals(c.str("openid"))) return login(u);
        throw Backend.fail("4002", "the account does not exist");
    }

    private Object forget(Backend.Call c) {
        required(c, "account", "password", "code");
        State.User user = b.state.byAccount(c.str("account"));
        if (user == null) throw Backend.fail("4002", "the account does not exist");
        takeCode(user.account, c.str("code"));
        user.password = c.str("password");
        return "";
    }

    private Object findUser(Backend.Call c) {
        State.User user = b.state.byAccount(c.str("account"));
        if (user == null) throw Backend.fail("4002", "the account does not exist");
        return Backend.obj("id", user.id, "userId", user.account, "nickName", user.nickName, "picUrl", user.picUrl);
    }

    private Object modify(Backend.Call c) {
        State.User user = c.user();
        if (c.str("nickName") != null) user.nickName = c.str("nickName");
        if (c.str("userDesc") != null) user.userDesc = c.str("userDesc");
        if (c.str("headIco") != null) user.picUrl = c.str("headIco");
        return "";
    }

    private Object upImageUrl(Backend.Call c) {
        required(c, "imageUrl");
        c.user().picUrl = c.str("imageUrl");
        return c.str("imageUrl");
    }

    private Object updatePic(Backend.Call c) {
        byte[] file = c.part("file");
        if (file == null) throw Backend.fail("4000", "no file");
        return b.putFile("upload" + b.state.nextId() + ".jpg", file);
    }

    private Object checkVersion(Backend.Call c) {
        if (latest.getString("version") == null || compare(latest.getString("version"), c.str("version")) <= 0) {
            throw Backend.fail("4005", "already the latest version");
        }
        return latest;
    }

    /**
     * Compares dotted version numbers part by part ("1.10" > "1.9").
     */
    static int compare(String a, String b) {
        String[] x = a.split("\\."), y = (b == null ? "" : b).split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(part(x, i), part(y, i));
            if (d != 0) return d;
        }
        return 0;
    }

    private static int part(String[] parts, int i) {
        if (i >= parts.length) return 0;
        String digits = parts[i].replaceAll("\\D.*", "");
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }

    private Object feedback(Backend.Call c) {
        c.user();
        required(c, "content");
        if (ShopRoutes.filter(errorTypes, "dictCode", c.num("typeCode")).isEmpty()) throw Backend.fail("4000", "unknown error type");
        feedback.add(Backend.obj("uid", c.uid(), "typeCode", c.num("typeCode"), "content", c.str("content"),
                "imgs", c.str("imgs") == null ? "" : c.str("imgs")));
        return "";
    }

    private Object generateWinningCode(Backend.Call c) {
        State.User user = c.user();
        if (user.winningCode.isEmpty()) user.winningCode = String.format("%08d", random.nextInt(100000000));
        return Backend.obj("winningCode", user.winningCode);
    }

    private Object joinWinning(Backend.Call c) {
        State.User user = c.user();
        if (user.winningCode.isEmpty()) throw Backend.fail("4000", "no winning code yet");
        user.joinedDraw = true;
        return Backend.obj("winningCode", user.winningCode, "joined", 1);
    }

    private Object syncWinningCode(Backend.Call c) {
        State.User user = c.user();
        if (!drawStarted) throw Backend.fail("1301", "the draw has not started");
        return Backend.obj("winningCode", user.winningCode, "joined", user.joinedDraw ? 1 : 0);
    }

    /**
     * Its own envelope: numeric status 200 and {guideVideo} ("" when there is no guide for the phone).
     */
    private Object getPhoneGuide(Backend.Call c) {
        String brand = c.str("brand") == null ? "" : c.str("brand").toLowerCase();
        String video = guides.containsKey(brand) ? guides.get(brand) : guides.getOrDefault("", "");
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("status", 200);
        reply.put("message", "ok");
        reply.put("result", Backend.obj("guideVideo", video, "brand", c.str("brand"), "model", c.str("model")));
        return new Backend.Whole(reply);
    }
}
