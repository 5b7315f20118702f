/*
 * Part of the backend stand-in (see Backend): devices — lookup by MAC/NFC uid or barcode, bind, unbind,
 * reset, rename, parameters — and per lock its open logs, alarms, passwords, door cards and their use
 * logs, fingerprints, remote opening, NFC label links (tags) and wallpapers: the lock/* endpoints other
 * than access grants and requests (SocialRoutes), and command/convertKey.
 */
package com.bl.stubs.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LockRoutes {

    /**
     * The links and looks of an NFC label (protocol nfc_aniot), by its normalised MAC.
     */
    public static class Tag {
        /**
         * "0" new, "1" activated ("2" offers no writing).
         */
        public String status = "0";
        public String backgroundUrl = "";
        /**
         * TagInfoBean.TagList rows: {clientType, clientUrl, clientUserInfo, clientUserName}.
         */
        public final List<JSONObject> links = new ArrayList<>();
    }

    /**
     * Open/close records (upUseLockLog): {id, lockId, uid, name, status, useType, lon, lat, createAt}.
     * status 0 closed, 1 opened, 2 close failed, 3 open failed, 4 reset, 5 failed; the failures are the alarms.
     */
    public final List<JSONObject> logs = new ArrayList<>();
    /**
     * lockId → LockPasswordBean rows {id, name, password, type}.
     */
    public final Map<Integer, List<JSONObject>> passwords = new HashMap<>();
    /**
     * lockId → LockCardBean rows.
     */
    public final Map<Integer, List<JSONObject>> cards = new HashMap<>();
    /**
     * lockId → FingerprintBean rows {id, fingerprintId, name}.
     */
    public final Map<Integer, List<JSONObject>> fingerprints = new HashMap<>();
    /**
     * CardLogBean rows {lockId, useTime, cardNumber} the app synced from the locks.
     */
    public final List<JSONObject> cardLogs = new ArrayList<>();
    /**
     * lockId → UpdateParametersBean {workModal, forceTime, motorTime, stopDelayTime, timeUnit}.
     */
    public final Map<Integer, JSONObject> parameters = new HashMap<>();
    public final Map<String, Tag> tags = new HashMap<>();
    /**
     * PeelingImgBean rows {id, bannerUrl, bannerTitle}.
     */
    public final List<JSONObject> wallpapers = new ArrayList<>();

    private final Backend b;

    LockRoutes(Backend b) {
        this.b = b;
        b.route("lock/getLockList", this::getLockList);
        b.route("lock/queryDevice", c -> lookUp(b.state.byMac(c.str("mac"))));
        b.route("lock/getDeviceInfo", c -> lookUp(b.state.byBarcode(c.str("barcode"))));
        b.route("lock/bind", this::bind);
        b.route("lock/unbind", this::unbind);
        b.route("lock/resetDevice", this::resetDevice);
        b.route("lock/editLockInfo", this::editLockInfo);
        b.route("lock/updateParameters", c -> parameters.getOrDefault(lock(c).id, null));
        b.route("lock/upUseLockLog", this::upUseLockLog);
        b.route("lock/useLockLogP", this::useLockLogP);
        b.route("lock/getUseLockLog", this::getUseLockLog);
        b.route("lock/getWarnLog", this::getWarnLog);
        b.route("lock/gprsOpenLock", c -> remote(c, 1));
        b.route("lock/gprsClose", c -> remote(c, 0));
        b.route("lock/addPassword", this::addPassword);
        b.route("lock/queryPasswordList", c -> rows(passwords, owned(c)));
        b.route("lock/deletePassword", c -> rows(passwords, owned(c)).removeIf(p -> p.getIntValue("id") == c.num("id")) ? "" : missing());
        b.route("lock/cleanPasswordGroup", c -> clear(passwords, owned(c)));
        b.route("lock/addDoorCard", this::addDoorCard);
        b.route("lock/queryDoorCard", c -> rows(cards, owned(c)));
        b.route("lock/deleteDoorCard", c -> {
            rows(cards, owned(c)).remove(card(c));
            return "";
        });
        b.route("lock/cleanDoorCard", c -> clear(cards, owned(c)));
        b.route("lock/updateCardInfo", this::updateCardInfo);
        b.route("/lock/cardUseLog", this::cardUseLog);
        b.route("/lock/syncCardUseLog", this::syncCardUseLog);
        b.route("lock/addFingerprint", this::addFingerprint);
        b.route("lock/fingerprintList", c -> rows(fingerprints, owned(c)));
        b.route("lock/deleteFingerprint", c -> rows(fingerprints, owned(c)).removeIf(f -> f.getIntValue("fingerprintId") == c.num("fingerprintId")) ? "" : missing());
        b.route("lock/cleanFingerprint", c -> clear(fingerprints, owned(c)));
        b.route("/lock/getTagInfo", this::getTagInfo);
        b.route("/lock/addTagInfo", this::addTagInfo);
        b.route("/lock/activationTag", c -> {
            tag(c.str("mac")).status = "1";
            return "";
        });
        b.route("/lock/getWallpaper", c -> wallpapers);
        b.route("/lock/setBackground", this::setBackground);
        b.route("command/convertKey", c -> Base64.getEncoder().encodeToString(hex(c.str("cmd"))));
    }

    /**
     * DeviceListBean of d as user uid sees it (uid 0: as anyone).
     */
    JSONObject bean(State.Device d, int uid) {
        State.User owner = b.state.users.get(d.owner);
        State.User user = b.state.users.get(d.useId);
        return Backend.obj("id", d.id, "barcode", d.barcode, "mac", d.mac, "deviceId", d.deviceId,
                "name", d.names.getOrDefault(uid, d.name), "lockKey", d.lockKey, "lockPwd", d.lockPwd,
                "protocol", d.protocol, "product", d.product, "product_desc", d.product_desc,
                "product_name", d.product_name, "type", d.type, "status", d.status, "electricity", d.electricity,
                "firmwareVersion", d.firmwareVersion, "gsmVersion", d.gsmVersion, "icon_url", d.icon_url,
                "video_url", d.video_url, "isAdmin", uid != 0 && d.owner == uid ? 0 : 1, "uId", uid,
                "owId", d.owner, "account", owner == null ? "" : owner.account, "userId", owner == null ? "" : owner.account,
                "nickName", owner == null ? "" : owner.nickName, "ownName", owner == null ? "" : owner.nickName,
                "ownIcon", owner == null ? "" : owner.picUrl, "update_at", d.updateAt, "use_id", d.useId,
                "useAccount", user == null ? "" : user.account, "useNickName", user == null ? "" : user.nickName,
                "useIcon", user == null ? "" : user.picUrl, "gId", 0, "pId", 0);
    }

    /**
     * The device named by "lockId": its server id, or (some screens send these) its MAC or barcode.
     */
    State.Device lock(Backend.Call c) {
        String s = c.str("lockId");
        if (s != null && s.matches("\\d{1,9}") && b.state.devices.containsKey(Integer.parseInt(s))) {
            return b.state.devices.get(Integer.parseInt(s));
        }
        State.Device d = b.state.byMac(s);
        if (d == null) d = b.state.byBarcode(s);
        if (d == null) throw Backend.fail("5002", "device does not exist");
        return d;
    }

    /**
     * The lock of the call, which the caller must own (else 5003).
     */
    private State.Device owned(Backend.Call c) {
        State.Device d = lock(c);
        if (d.owner != c.uid() || d.owner == 0) throw Backend.fail("5003", "no access to this device");
        return d;
    }

    private static Object missing() {
        throw Backend.fail("4000", "no such entry");
    }

    private Object getLockList(Backend.Call c) {
        int uid = c.user().id;
        List<JSONObject> list = new ArrayList<>();
        for (State.Device d : b.state.devices.values()) if (b.state.holds(uid, d)) list.add(bean(d, uid));
        return list;
    }

    /**
     * queryDevice / getDeviceInfo: unknown 5002, a demonstration device 5016, else 2000; with the device.
     */
    private Object lookUp(State.Device d) {
        if (d == null) throw Backend.fail("5002", "device does not exist");
        if (d.test) {
            JSONObject bean = bean(d, 0);
            bean.put("isAdmin", 1);
            return new Backend.Whole(Backend.obj("status", "5016", "message", "demonstration device", "result", bean));
        }
        return bean(d, 0);
    }

    private Object bind(Backend.Call c) {
        State.User user = c.user();
        State.Device d = b.state.device(c.num("lockId"));
        if (d.owner != 0 && d.owner != user.id) throw Backend.fail("5001", "the device is bound to another user");
        if (d.test) throw Backend.fail("4000", "a demonstration device cannot be bound");
        d.owner = user.id;
        String name = c.str("name");
        d.names.put(user.id, name == null || name.trim().isEmpty() ? d.name : name.trim());
        b.print("user " + user.id + " bound device " + d.id + " (" + d.barcode + ")");
        return "";
    }

    /**
     * Frees the device: no owner, names, grants, requests, keys or logs left.
     */
    private void free(State.Device d) {
        d.owner = 0;
        d.names.clear();
        b.state.grants.removeIf(g -> g.lockId == d.id);
        b.state.authRequests.removeIf(r -> r.lockId == d.id);
        passwords.remove(d.id);
        cards.remove(d.id);
        fingerprints.remove(d.id);
        logs.removeIf(l -> l.getIntValue("lockId") == d.id);
        cardLogs.removeIf(l -> String.valueOf(d.id).equals(l.getString("lockId")));
    }

    private Object unbind(Backend.Call c) {
        int uid = c.user().id;
        State.Device d = lock(c);
        if (d.owner == uid) {
            free(d);
        } else if (b.state.grant(d.id, uid) != null) {
            b.state.grants.remove(b.state.grant(d.id, uid));
            d.names.remove(uid);
        } else {
            throw Backend.fail("5003", "no access to this device");
        }
        return "";
    }

    private Object resetDevice(Backend.Call c) {
        free(owned(c));
        return "";
    }

    private Object editLockInfo(Backend.Call c) {
        State.Device d = lock(c);
        if (!b.state.holds(c.uid(), d)) throw Backend.fail("5003", "no access to this device");
        if (c.str("name") == null || c.str("name").trim().isEmpty()) throw Backend.fail("4000", "name is empty");
        d.names.put(c.uid(), c.str("name").trim());
        if (c.str("icon") != null) d.icon_url = c.str("icon");
        return "";
    }

    private Object upUseLockLog(Backend.Call c) {
        State.User user = c.user();
        State.Device d = lock(c);
        if (!b.state.holds(user.id, d)) throw Backend.fail("5003", "no access to this device");
        long at = System.currentTimeMillis();
        int status = c.num("status");
        logs.add(Backend.obj("id", b.state.nextId(), "lockId", d.id, "uid", user.id,
                "name", c.str("name") == null ? d.names.getOrDefault(user.id, d.name) : c.str("name"),
                "status", status, "useType", c.num("useType"), "lon", c.str("lon") == null ? "0" : c.str("lon"),
                "lat", c.str("lat") == null ? "0" : c.str("lat"), "createAt", at));
        d.updateAt = at;
        d.useId = user.id;
        if (c.num("version") > 0) d.firmwareVersion = String.valueOf(c.num("version"));
        // Only BLE locks report their battery in this field; the other screens put a mode there.
        if (!d.protocol.toLowerCase().contains("nfc") && c.str("electricity") != null) d.electricity = c.str("electricity");
        State.Grant g = b.state.grant(d.id, user.id);
        if (status == 1 && d.owner != user.id && g != null && g.type == 2) g.openCount--;
        return "";
    }

    /**
     * LockLogBean rows of the given records, newest first, older than lastId when it is set, 20 at most.
     */
    private List<JSONObject> logPage(List<JSONObject> records, String lastId) {
        int last = lastId == null || lastId.isEmpty() ? 0 : Integer.parseInt(lastId);
        List<JSONObject> list = new ArrayList<>();
        for (int i = records.size() - 1; i >= 0 && list.size() < 20; i--) {
            JSONObject l = records.get(i);
            if (last > 0 && l.getIntValue("id") >= last) continue;
            State.User u = b.state.users.get(l.getIntValue("uid"));
            list.add(Backend.obj("id", l.getIntValue("id"), "lockId", l.getIntValue("lockId"), "name", l.getString("name"),
                    "nickName", u == null ? "" : u.nickName, "picUrl", u == null ? "" : u.picUrl,
                    "status", l.getIntValue("status"), "useType", l.getIntValue("useType"), "lat", l.getString("lat"),
                    "lon", l.getString("lon"), "createAt", String.valueOf(l.getLongValue("createAt"))));
        }
        return list;
    }

    /**
     * Records of d the caller may see: all of them for the owner, their own for a grantee.
     */
    private List<JSONObject> visible(int uid, State.Device d) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject l : logs) {
            if (l.getIntValue("lockId") == d.id && (d.owner == uid || l.getIntValue("uid") == uid)) list.add(l);
        }
        return list;
    }

    private Object useLockLogP(Backend.Call c) {
        State.Device d = lock(c);
        if (!b.state.holds(c.uid(), d)) throw Backend.fail("5003", "no access to this device");
        return logPage(visible(c.uid(), d), c.str("lastId"));
    }

    private Object getUseLockLog(Backend.Call c) {
        int uid = c.user().id;
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject l : logs) {
            State.Device d = b.state.devices.get(l.getIntValue("lockId"));
            if (d.owner == uid || l.getIntValue("uid") == uid) list.add(l);
        }
        return logPage(list, c.str("lastId"));
    }

    private Object getWarnLog(Backend.Call c) {
        State.Device d = lock(c);
        if (!b.state.holds(c.uid(), d)) throw Backend.fail("5003", "no access to this device");
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject l : logPage(visible(c.uid(), d), c.str("lastId"))) {
            int status = l.getIntValue("status");
            if (status != 2 && status != 3 && status != 5) continue;
            list.add(Backend.obj("id", l.getIntValue("id"), "nickName", l.getString("nickName"), "picUrl", l.getString("picUrl"),
                    "useType", l.getIntValue("useType"), "create_at", Long.parseLong(l.getString("createAt"))));
        }
        return list;
    }

    /**
     * Opens (1) or closes (0) the lock with that barcode over its GSM link, and records it.
     */
    private Object remote(Backend.Call c, int status) {
        State.User user = c.user();
        State.Device d = b.state.byBarcode(c.str("barcode"));
        if (d == null) throw Backend.fail("5002", "device does not exist");
        if (!b.state.holds(user.id, d)) throw Backend.fail("5003", "no access to this device");
        long now = System.currentTimeMillis();
        logs.add(Backend.obj("id", b.state.nextId(), "lockId", d.id, "uid", user.id, "name", d.names.getOrDefault(user.id, d.name),
                "status", status, "useType", 0, "lon", "0", "lat", "0", "createAt", now));
        d.updateAt = now;
        d.useId = user.id;
        return "";
    }

    private static List<JSONObject> rows(Map<Integer, List<JSONObject>> table, State.Device d) {
        return table.computeIfAbsent(d.id, k -> new ArrayList<>());
    }

    private static Object clear(Map<Integer, List<JSONObject>> table, State.Device d) {
        table.remove(d.id);
        return "";
    }

    private Object addPassword(Backend.Call c) {
        State.Device d = owned(c);
        if (c.str("password") == null || c.str("password").isEmpty()) throw Backend.fail("4000", "password is empty");
        rows(passwords, d).add(Backend.obj("id", b.state.nextId(), "name", c.str("name") == null ? "" : c.str("name"),
                "password", c.str("password"), "type", c.num("type")));
        return "";
    }

    /**
     * The card of "doorId" on the call's lock (4000 if there is none).
     */
    private JSONObject card(Backend.Call c) {
        for (JSONObject card : rows(cards, owned(c))) if (card.getString("doorId").equals(c.str("doorId"))) return card;
        throw Backend.fail("4000", "no such card");
    }

    private Object addDoorCard(Backend.Call c) {
        State.Device d = owned(c);
        String doorId = c.str("doorId");
        if (doorId == null || doorId.isEmpty()) throw Backend.fail("4000", "doorId is empty");
        long start = c.lng("startTime"), end = c.lng("endTime");
        String week = c.str("weekValue") == null ? "" : c.str("weekValue");
        // 0 always, 1 from start to end, 2 on some weekdays only.
        int type = start == 0 && end == 0 ? 0 : week.contains("1") && week.contains("0") ? 2 : 1;
        rows(cards, d).removeIf(card -> card.getString("doorId").equals(doorId));
        rows(cards, d).add(Backend.obj("lockId", d.id, "doorId", doorId, "cardName", c.str("name") == null ? doorId : c.str("name"),
                "type", type, "startTime", start, "endTime", end, "weekValue", week, "createTime", System.currentTimeMillis()));
        return "";
    }

    private Object updateCardInfo(Backend.Call c) {
        if (c.str("name") == null || c.str("name").isEmpty()) throw Backend.fail("4000", "name is empty");
        card(c).put("cardName", c.str("name"));
        return "";
    }

    private Object cardUseLog(Backend.Call c) {
        State.Device d = lock(c);
        List<JSONObject> list = new ArrayList<>();
        for (int i = cardLogs.size() - 1; i >= 0; i--) {
            JSONObject l = cardLogs.get(i);
            if (String.valueOf(d.id).equals(l.getString("lockId")) && l.getString("cardNumber").equals(c.str("doorId"))) list.add(l);
        }
        // CardRecordActivity counts its pages from 0.
        return Backend.page(list, c.num("page") + 1, c.num("size"));
    }

    private Object syncCardUseLog(Backend.Call c) {
        if (!(c.json instanceof JSONArray)) throw Backend.fail("4000", "a list of card records is expected");
        for (Object o : (JSONArray) c.json) {
            JSONObject l = (JSONObject) o;
            JSONObject row = Backend.obj("lockId", l.getString("lockId"), "useTime", l.getLongValue("useTime"),
                    "cardNumber", l.getString("cardNumber"));
            if (!cardLogs.contains(row)) cardLogs.add(row);
        }
        return "";
    }

    private Object addFingerprint(Backend.Call c) {
        State.Device d = owned(c);
        rows(fingerprints, d).removeIf(f -> f.getIntValue("fingerprintId") == c.num("fingerprintId"));
        rows(fingerprints, d).add(Backend.obj("id", b.state.nextId(), "fingerprintId", c.num("fingerprintId"),
                "name", c.str("name") == null ? "" : c.str("name")));
        return "";
    }

    /**
     * The tag record of an NFC label that the server knows (5002 otherwise), made on first use.
     */
    private Tag tag(String mac) {
        State.Device d = b.state.byMac(mac);
        if (d == null) throw Backend.fail("5002", "device does not exist");
        return tags.computeIfAbsent(State.norm(d.mac), k -> new Tag());
    }

    private Object getTagInfo(Backend.Call c) {
        Tag tag = tag(c.str("mac"));
        State.Device d = b.state.byMac(c.str("mac"));
        State.User owner = b.state.users.get(d.owner);
        return Backend.obj("name", owner == null ? d.name : owner.nickName, "status", tag.status,
                "iconUrl", owner == null ? "" : owner.picUrl, "backgroundUrl", tag.backgroundUrl,
                "userDesc", owner == null ? "" : owner.userDesc, "tagList", tag.links);
    }

    private Object addTagInfo(Backend.Call c) {
        Tag tag = tag(c.str("mac"));
        int type = c.num("clientType");
        if (type < 0 || type > 9) throw Backend.fail("4000", "unknown link type");
        tag.links.add(Backend.obj("clientType", type, "clientUrl", c.str("clientUrl") == null ? "" : c.str("clientUrl"),
                "clientUserInfo", c.str("clientUserInfo"), "clientUserName", c.str("clientUserName")));
        return "";
    }

    private Object setBackground(Backend.Call c) {
        Tag tag = tag(c.str("mac"));
        for (JSONObject w : wallpapers) {
            if (w.getIntValue("id") == c.num("backgroundId")) {
                tag.backgroundUrl = w.getString("bannerUrl");
                return "";
            }
        }
        throw Backend.fail("4000", "no such wallpaper");
    }

    private static byte[] hex(String s) {
        byte[] out = new byte[s == null ? 0 : s.length() / 2];
        for (int i = 0; i < out.length; i++) out[i] = (byte) Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16);
        return out;
    }
}
