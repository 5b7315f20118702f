/*
 * Part of the backend stand-in (see Backend): friends and friend requests (user/…Friend…), access to
 * locks — unlock requests, their handling, grants and the share log (lock/requestAuth, requestAuthList,
 * authHandler, getLockAuth, getAuthLock, authLock, unAuthLock) — chat messages (with the push that
 * tells the receiver) and announcements.
 */
package com.bl.stubs.backend;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SocialRoutes {

    /**
     * Chat messages {id, sUid (sender), gUid (receiver), message, type, createAt, read}.
     */
    public final List<JSONObject> messages = new ArrayList<>();
    /**
     * AnnouncementBean rows {id, title, imgUrl, contentUrl}, newest first.
     */
    public final List<JSONObject> announcements = new ArrayList<>();
    /**
     * Pushes the server hands to the push service for a user: {uid (receiver), payload (the text the
     * app's GTPullIntentService receives)}. Nothing delivers them here; a test or a run passes them on.
     */
    public final List<JSONObject> pushes = new ArrayList<>();

    private final Backend b;

    SocialRoutes(Backend b) {
        this.b = b;
        b.route("user/sendFriends", this::sendFriends);
        b.route("user/getReqFriendList", this::getReqFriendList);
        b.route("user/addFriend", this::addFriend);
        b.route("user/getFriendList", this::getFriendList);
        b.route("user/editFriendRemark", this::editFriendRemark);
        b.route("user/deleteFriend", this::deleteFriend);
        b.route("lock/requestAuth", this::requestAuth);
        b.route("lock/requestAuthList", this::requestAuthList);
        b.route("lock/authHandler", this::authHandler);
        b.route("lock/getLockAuth", this::getLockAuth);
        b.route("lock/getAuthLock", this::getAuthLock);
        b.route("lock/authLock", this::authLock);
        b.route("lock/unAuthLock", this::unAuthLock);
        b.route("message/lastMessage", this::lastMessage);
        b.route("message/messageList", this::messageList);
        b.route("message/requestAuth", this::send);
        // Pages here are counted from 0.
        b.route("message/announcementList", c -> Backend.page(announcements, c.num("page") + 1, c.num("top")));
    }

    /**
     * FriendBean of user u as seen by uid (remark only for friends).
     */
    private JSONObject friendBean(int uid, State.User u, long createAt) {
        State.Friend f = b.state.friend(uid, u.id);
        return Backend.obj("id", u.id, "userId", u.account, "nickName", u.nickName, "remark", f == null ? "" : f.remark,
                "picUrl", u.picUrl, "createAt", createAt);
    }

    private Object sendFriends(Backend.Call c) {
        State.User user = c.user();
        State.User other = b.state.user(c.num("friendId"));
        if (other.id == user.id) throw Backend.fail("4000", "you cannot add yourself");
        if (b.state.friend(user.id, other.id) != null) throw Backend.fail("4000", "already friends");
        for (State.FriendRequest r : b.state.friendRequests) if (r.from == user.id && r.to == other.id) return "";
        State.FriendRequest r = new State.FriendRequest();
        r.from = user.id;
        r.to = other.id;
        r.createAt = System.currentTimeMillis();
        b.state.friendRequests.add(r);
        return "";
    }

    private Object getReqFriendList(Backend.Call c) {
        int uid = c.user().id;
        List<JSONObject> list = new ArrayList<>();
        for (State.FriendRequest r : b.state.friendRequests) {
            if (r.to == uid) list.add(friendBean(uid, b.state.user(r.from), r.createAt));
        }
        return list;
    }

    /**
     * Answers friendId's request: type "2" accepts, "3" refuses.
     */
    private Object addFriend(Backend.Call c) {
        int uid = c.user().id;
        int from = c.num("friendId");
        State.FriendRequest request = null;
        for (State.FriendRequest r : b.state.friendRequests) if (r.from == from && r.to == uid) request = r;
        if (request == null) throw Backend.fail("4000", "no such friend request");
        String type = c.str("type");
        if (!"2".equals(type) && !"3".equals(type)) throw Backend.fail("4000", "unknown answer");
        b.state.friendRequests.remove(request);
        if ("2".equals(type)) b.state.befriend(uid, from);
        return "";
    }

    private Object getFriendList(Backend.Call c) {
        int uid = c.user().id;
        List<JSONObject> list = new ArrayList<>();
        for (State.Friend f : b.state.friends) if (f.uid == uid) list.add(friendBean(uid, b.state.user(f.friendId), f.createAt));
        return list;
    }

    private State.Friend friend(Backend.Call c) {
        State.Friend f = b.state.friend(c.user().id, c.num("friendId"));
        if (f == null) throw Backend.fail("4000", "not a friend");
        return f;
    }

    private Object editFriendRemark(Backend.Call c) {
        friend(c).remark = c.str("remark") == null ? "" : c.str("remark");
        return "";
    }

    /**
     * Ends the friendship both ways, with the grants each gave the other.
     */
    private Object deleteFriend(Backend.Call c) {
        State.Friend f = friend(c);
        b.state.friends.removeIf(x -> x.uid == f.uid && x.friendId == f.friendId || x.uid == f.friendId && x.friendId == f.uid);
        b.state.grants.removeIf(g -> {
            State.Device d = b.state.devices.get(g.lockId);
            return d.owner == f.uid && g.uid == f.friendId || d.owner == f.friendId && g.uid == f.uid;
        });
        return "";
    }

    private State.AuthRequest record(int lockId, int uid, int status) {
        State.AuthRequest r = new State.AuthRequest();
        r.id = b.state.nextId();
        r.lockId = lockId;
        r.uid = uid;
        r.status = status;
        r.updateAt = System.currentTimeMillis();
        b.state.authRequests.add(r);
        return r;
    }

    /**
     * The caller asks the owner of lockId to let them open it.
     */
    private Object requestAuth(Backend.Call c) {
        int uid = c.user().id;
        State.Device d = b.state.device(c.num("lockId"));
        if (d.owner == 0) throw Backend.fail("5002", "the device has no owner to ask");
        if (d.owner == uid) throw Backend.fail("4000", "the device is yours");
        for (State.AuthRequest r : b.state.authRequests) {
            if (r.lockId == d.id && r.uid == uid && r.status == 0) {
                r.updateAt = System.currentTimeMillis();
                return "";
            }
        }
        record(d.id, uid, 0);
        return "";
    }

    /**
     * type 0: the open requests to the caller's locks; type 1: the share log (every request and grant).
     * lockId -1: all the caller's locks.
     */
    private Object requestAuthList(Backend.Call c) {
        int uid = c.user().id;
        int lockId = c.num("lockId");
        int type = c.num("type");
        List<JSONObject> list = new ArrayList<>();
        for (State.AuthRequest r : b.state.authRequests) {
            State.Device d = b.state.devices.get(r.lockId);
            if (d.owner != uid || lockId != -1 && lockId != d.id || type == 0 && r.status != 0) continue;
            State.User asker = b.state.user(r.uid);
            String lockName = d.names.getOrDefault(uid, d.name);
            list.add(Backend.obj("id", r.id, "lockId", d.id, "lockName", lockName, "name", lockName,
                    "requestName", asker.nickName, "picUrl", asker.picUrl, "status", r.status, "updateAt", r.updateAt,
                    "useType", d.protocol.toLowerCase().contains("nfc") ? 1 : 0));
        }
        Collections.reverse(list);
        return list;
    }

    /**
     * The owner answers request id: status 1 grants lasting access, 2 refuses.
     */
    private Object authHandler(Backend.Call c) {
        int uid = c.user().id;
        State.AuthRequest request = null;
        for (State.AuthRequest r : b.state.authRequests) if (r.id == c.num("id")) request = r;
        if (request == null) throw Backend.fail("4000", "no such request");
        if (b.state.devices.get(request.lockId).owner != uid) throw Backend.fail("5003", "no access to this device");
        if (request.status != 0) throw Backend.fail("4000", "the request was answered already");
        int status = c.num("status");
        if (status != 1 && status != 2) throw Backend.fail("4000", "unknown answer");
        request.status = status;
        request.updateAt = System.currentTimeMillis();
        if (status == 1) grant(request.lockId, request.uid, 1, 0, 0, 0);
        return "";
    }

    private void grant(int lockId, int uid, int type, long start, long end, int count) {
        State.Grant g = b.state.grant(lockId, uid);
        if (g == null) {
            g = new State.Grant();
            g.lockId = lockId;
            g.uid = uid;
            b.state.grants.add(g);
        }
        g.type = type;
        g.startTime = start;
        g.endTime = end;
        g.openCount = count;
    }

    private State.Device owned(Backend.Call c) {
        State.Device d = b.state.device(c.num("lockId"));
        if (d.owner == 0 || d.owner != c.uid()) throw Backend.fail("5003", "no access to this device");
        return d;
    }

    /**
     * One LockAuthBean per friend of the owner: whether and how they may open the lock.
     */
    private Object getLockAuth(Backend.Call c) {
        c.user();
        State.Device d = owned(c);
        List<JSONObject> list = new ArrayList<>();
        for (State.Friend f : b.state.friends) {
            if (f.uid != d.owner) continue;
            State.User u = b.state.user(f.friendId);
            State.Grant g = b.state.grant(d.id, u.id);
            boolean on = g != null && State.live(g);
            list.add(Backend.obj("id", u.id, "userId", u.account, "nickName", u.nickName, "remark", f.remark,
                    "picUrl", u.picUrl, "isAuth", on ? 1 : 0, "type", on ? g.type : 0, "startTime", on ? g.startTime : 0,
                    "endTime", on ? g.endTime : 0, "openCount", on ? g.openCount : 0));
        }
        return list;
    }

    /**
     * One FriendAuthBean per lock the caller owns: whether friendId may open it.
     */
    private Object getAuthLock(Backend.Call c) {
        int uid = c.user().id;
        int friendId = c.num("friendId");
        List<JSONObject> list = new ArrayList<>();
        for (State.Device d : b.state.devices.values()) {
            if (d.owner != uid) continue;
            State.Grant g = b.state.grant(d.id, friendId);
            list.add(Backend.obj("lockId", d.id, "name", d.names.getOrDefault(uid, d.name), "deviceIcon", d.icon_url,
                    "lockType", d.product_desc, "isAuth", g != null && State.live(g) ? 1 : 0));
        }
        return list;
    }

    private List<Integer> ids(Backend.Call c) {
        List<Integer> ids = new ArrayList<>();
        for (String s : (c.str("friendIds") == null ? "" : c.str("friendIds")).split(",")) {
            if (!s.trim().isEmpty()) ids.add(b.state.user(Integer.parseInt(s.trim())).id);
        }
        if (ids.isEmpty()) throw Backend.fail("4000", "no friends given");
        return ids;
    }

    private Object authLock(Backend.Call c) {
        State.Device d = owned(c);
        for (int id : ids(c)) {
            grant(d.id, id, c.num("type"), c.lng("startTime"), c.lng("endTime"), c.num("openCount"));
            record(d.id, id, 1);
        }
        return "";
    }

    private Object unAuthLock(Backend.Call c) {
        State.Device d = owned(c);
        for (int id : ids(c)) {
            if (b.state.grants.remove(b.state.grant(d.id, id))) record(d.id, id, 3);
        }
        return "";
    }

    /**
     * One MessageBean per conversation of the caller, the latest message of each, newest first.
     */
    private Object lastMessage(Backend.Call c) {
        int uid = c.user().id;
        Map<Integer, JSONObject> latest = new HashMap<>();
        Map<Integer, Integer> unread = new HashMap<>();
        for (JSONObject m : messages) {
            int s = m.getIntValue("sUid"), g = m.getIntValue("gUid");
            if (s != uid && g != uid) continue;
            int other = s == uid ? g : s;
            latest.put(other, m);
            if (g == uid && !m.getBooleanValue("read")) unread.merge(other, 1, Integer::sum);
        }
        List<JSONObject> list = new ArrayList<>();
        for (Map.Entry<Integer, JSONObject> e : latest.entrySet()) {
            State.User other = b.state.user(e.getKey());
            State.Friend f = b.state.friend(uid, other.id);
            list.add(Backend.obj("uid", other.id, "rename", f == null || f.remark.isEmpty() ? other.nickName : f.remark,
                    "avatar", other.picUrl, "message", e.getValue().getString("message"),
                    "createAt", e.getValue().getLongValue("createAt"), "isNew", unread.getOrDefault(other.id, 0) > 0 ? 1 : 0));
        }
        list.sort((x, y) -> Long.compare(y.getLongValue("createAt"), x.getLongValue("createAt")));
        return c.num("top") > 0 && list.size() > c.num("top") ? list.subList(0, c.num("top")) : list;
    }

    /**
     * Page `page` (from 0) of the chat with friendId counted from the newest, oldest first within the
     * page; what the caller receives is marked read.
     */
    private Object messageList(Backend.Call c) {
        int uid = c.user().id;
        int other = c.num("friendId");
        List<JSONObject> chat = new ArrayList<>();
        for (int i = messages.size() - 1; i >= 0; i--) {
            JSONObject m = messages.get(i);
            int s = m.getIntValue("sUid"), g = m.getIntValue("gUid");
            if (s == uid && g == other || s == other && g == uid) chat.add(m);
        }
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject m : Backend.page(chat, c.num("page") + 1, c.num("size"))) {
            if (m.getIntValue("gUid") == uid) m.put("read", true);
            list.add(0, Backend.obj("sUid", m.getIntValue("sUid"), "gUid", m.getIntValue("gUid"),
                    "message", m.getString("message"), "type", m.getIntValue("type"), "createAt", m.getLongValue("createAt")));
        }
        return list;
    }

    private Object send(Backend.Call c) {
        int uid = c.user().id;
        State.User other = b.state.user(c.num("friendId"));
        if (c.str("message") == null || c.str("message").isEmpty()) throw Backend.fail("4000", "message is empty");
        long now = System.currentTimeMillis();
        messages.add(Backend.obj("id", b.state.nextId(), "sUid", uid, "gUid", other.id, "message", c.str("message"),
                "type", c.num("type"), "createAt", now, "read", false));
        // The receiver is told with a new-message push (code 9911) carrying its MessageBean row.
        State.Friend f = b.state.friend(other.id, uid);
        JSONObject row = Backend.obj("uid", uid, "rename", f == null || f.remark.isEmpty() ? c.user().nickName : f.remark,
                "avatar", c.user().picUrl, "message", c.str("message"), "createAt", now, "isNew", 1);
        pushes.add(Backend.obj("uid", other.id, "payload", Backend.obj("code", 9911, "msg", row.toJSONString()).toJSONString()));
        return "";
    }
}
