/*
 * Part of the backend stand-in (see Backend): the tables several areas share — users, issued SMS codes,
 * tokens, devices with their owners, grants, friends, friend requests and unlock requests. Each area keeps
 * its own other tables in its route class. Guarded by the Backend's lock (routes run under it).
 */
package com.bl.stubs.backend;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class State {

    public static class User {
        public int id;
        /**
         * The phone number / account name (UserBean.userId).
         */
        public String account;
        public String password;
        public String nickName;
        public String picUrl = "";
        public String userDesc = "";
        public String winningCode = "";
        public String cid = "";
        /**
         * WeChat openid of an account made by loginByOther.
         */
        public String openid;
        public boolean joinedDraw;
    }

    /**
     * One device as the server knows it; the fields the app reads are named as in DeviceListBean.
     */
    public static class Device {
        public int id;
        public String barcode;
        /**
         * The name it has until a user names it.
         */
        public String name;
        public String mac;
        public String deviceId = "";
        public String lockKey = "";
        public String lockPwd = "";
        public String protocol = "";
        public String product = "";
        public String product_desc = "";
        public String product_name = "";
        public int type;
        public String electricity = "100";
        public String firmwareVersion = "1";
        public String gsmVersion = "";
        public String icon_url = "";
        public String video_url = "";
        public int status;
        /**
         * uid of the user it is bound to (0: free).
         */
        public int owner;
        /**
         * A demonstration device: queryDevice/getDeviceInfo answer 5016 for it and it is never bound.
         */
        public boolean test;
        /**
         * Each user's own name for it (owner and grantees); the barcode when they gave none.
         */
        public final Map<Integer, String> names = new HashMap<>();
        public long updateAt;
        public int useId;
    }

    /**
     * Friend `uid` may open lock `lockId`: type 0 from startTime to endTime (ms), 1 always, 2 openCount times.
     */
    public static class Grant {
        public int lockId;
        public int uid;
        public int type;
        public long startTime;
        public long endTime;
        public int openCount;
    }

    /**
     * One direction of a friendship: how `uid` sees friend `friendId`.
     */
    public static class Friend {
        public int uid;
        public int friendId;
        public String remark = "";
        public long createAt;
    }

    /**
     * `from` asked `to` to be friends; pending until answered.
     */
    public static class FriendRequest {
        public int from;
        public int to;
        public long createAt;
    }

    /**
     * An entry of the unlock-request / share log: status 0 asked, 1 granted, 2 refused, 3 withdrawn.
     */
    public static class AuthRequest {
        public int id;
        public int lockId;
        /**
         * The user who asked for (or was given) access.
         */
        public int uid;
        public int status;
        public long updateAt;
    }

    public final Map<Integer, User> users = new LinkedHashMap<>();
    /**
     * account → the last SMS code issued to it (no SMS goes out; read it here or in Backend.log).
     */
    public final Map<String, String> codes = new HashMap<>();
    /**
     * account → times (ms) codes were issued, for the 1004 limit.
     */
    public final Map<String, List<Long>> codeTimes = new HashMap<>();
    /**
     * token → user id.
     */
    public final Map<String, Integer> tokens = new HashMap<>();
    public final Map<Integer, Device> devices = new LinkedHashMap<>();
    public final List<Grant> grants = new ArrayList<>();
    public final List<Friend> friends = new ArrayList<>();
    public final List<FriendRequest> friendRequests = new ArrayList<>();
    public final List<AuthRequest> authRequests = new ArrayList<>();
    private int nextId = 1000;

    /**
     * A new id for any row (users, devices, requests, …), unique across tables.
     */
    public int nextId() {
        return ++nextId;
    }

    /**
     * The user with that id; an unknown one answers 4002.
     */
    public User user(int id) {
        User user = users.get(id);
        if (user == null) throw Backend.fail("4002", "user does not exist");
        return user;
    }

    public User byAccount(String account) {
        for (User user : users.values()) if (user.account != null && user.account.equals(account)) return user;
        return null;
    }

    public User addUser(String account, String password) {
        User user = new User();
        user.id = nextId();
        user.account = account;
        user.password = password;
        user.nickName = account;
        users.put(user.id, user);
        return user;
    }

    /**
     * The device with that server id; an unknown one answers 5002.
     */
    public Device device(int lockId) {
        Device device = devices.get(lockId);
        if (device == null) throw Backend.fail("5002", "device does not exist");
        return device;
    }

    /**
     * A MAC or NFC uid without separators, upper case, for comparing.
     */
    public static String norm(String mac) {
        return mac == null ? "" : mac.replace(":", "").replace("-", "").trim().toUpperCase();
    }

    public Device byMac(String mac) {
        for (Device d : devices.values()) if (!norm(mac).isEmpty() && norm(d.mac).equals(norm(mac))) return d;
        return null;
    }

    public Device byBarcode(String barcode) {
        for (Device d : devices.values()) if (d.barcode.equalsIgnoreCase(barcode == null ? "" : barcode.trim())) return d;
        return null;
    }

    /**
     * Whether a grant still lets its holder in: a period one until its end, a counted one while openings
     * are left, the others always.
     */
    public static boolean live(Grant g) {
        if (g.type == 0) return g.endTime == 0 || System.currentTimeMillis() <= g.endTime;
        if (g.type == 2) return g.openCount > 0;
        return true;
    }

    /**
     * Whether uid owns the device or holds a live grant for it.
     */
    public boolean holds(int uid, Device d) {
        Grant g = grant(d.id, uid);
        return d.owner == uid || g != null && live(g);
    }

    public Grant grant(int lockId, int uid) {
        for (Grant g : grants) if (g.lockId == lockId && g.uid == uid) return g;
        return null;
    }

    public Friend friend(int uid, int friendId) {
        for (Friend f : friends) if (f.uid == uid && f.friendId == friendId) return f;
        return null;
    }

    /**
     * Makes the two users friends both ways (no-op when they are).
     */
    public void befriend(int a, int b) {
        long now = System.currentTimeMillis();
        for (int[] pair : new int[][]{{a, b}, {b, a}}) {
            if (friend(pair[0], pair[1]) != null) continue;
            Friend f = new Friend();
            f.uid = pair[0];
            f.friendId = pair[1];
            f.createAt = now;
            friends.add(f);
        }
    }
}
