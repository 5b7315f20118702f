/*
 * Part of the backend stand-in (see Backend): the data it starts with, all in this one place. One method
 * per area; pictures are small PNGs made here and served by the backend under /files/.
 */
package com.bl.stubs.backend;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;

import javax.imageio.ImageIO;

/**
 * Fills a fresh Backend with linked demonstration data, running in the order that seed() calls its
 * helpers. The users come first because devices, social, shop and community look them up with
 * byAccount. The devices come before social because social finds two locks by their barcodes.
 * Every id comes from b.state.nextId(), and every picture comes from png, which draws a word in
 * white on one colour and returns the URL that putFile gives back. The paid orders are first
 * created unpaid through ShopRoutes.order, and then their status, logistic and startTime fields
 * are set directly.
 */
public class Seed {

    /**
     * The demonstration accounts (password for all: 123456): the owner of one device of each kind, a
     * friend of theirs, and someone who asked to be the owner's friend.
     */
    public static final String OWNER = "13800000001", FRIEND = "13800000002", STRANGER = "13800000003";
    public static final String PASSWORD = "123456";

    static void seed(Backend b) {
        users(b);
        devices(b);
        social(b);
        shop(b); community(b);
    }

    static void users(Backend b) {
        State.User owner = b.state.addUser(OWNER, PASSWORD);
        owner.nickName = "Olivia Owner";
        owner.userDesc = "Owns one device of each kind";
        owner.picUrl = png(b, "avatar-owner.png", 96, 96, 0x2E7D32, "OO");
        State.User friend = b.state.addUser(FRIEND, PASSWORD);
        friend.nickName = "Frank Friend";
        friend.picUrl = png(b, "avatar-friend.png", 96, 96, 0x1565C0, "FF");
        State.User stranger = b.state.addUser(STRANGER, PASSWORD);
        stranger.nickName = "Sam Stranger";
        stranger.picUrl = png(b, "avatar-stranger.png", 96, 96, 0x6A1B9A, "SS");

        UserRoutes u = b.users;
        u.banners.add(Backend.obj("id", 1, "bannerUrl", png(b, "splash.png", 720, 1280, 0xEF6C00, "Locks"),
                "bannerTitle", "Smart locks, one app"));
        u.latest = Backend.obj("version", "9.9.0", "url", b.url() + "files/app-9.9.0.apk",
                "desc", "Faster NFC opening\nNew e-ink templates", "must", 0);
        u.errorTypes.add(Backend.obj("dictCode", 1, "dictLabel", "Cannot open the lock"));
        u.errorTypes.add(Backend.obj("dictCode", 2, "dictLabel", "App problem"));
        u.errorTypes.add(Backend.obj("dictCode", 3, "dictLabel", "Other"));
        u.guides.put("", b.url() + "files/guide.mp4");
    }

    static State.Device device(Backend b, String barcode, String name, String mac, String protocol, String product,
                               String productName, String productDesc, int type, State.User owner, String icon) {
        State.Device d = new State.Device();
        d.id = b.state.nextId();
        d.barcode = barcode;
        d.name = name;
        d.mac = mac;
        d.protocol = protocol;
        d.product = product;
        d.product_name = productName;
        d.product_desc = productDesc;
        d.type = type;
        d.icon_url = icon;
        d.updateAt = System.currentTimeMillis();
        if (owner != null) {
            d.owner = owner.id;
            d.names.put(owner.id, name);
        }
        b.state.devices.put(d.id, d);
        return d;
    }

    /**
     * The owner's devices, one per screen the app routes to (HomeFragment.gotoLockInfo), a demonstration
     * device (5016), the friend's lock (5001 for anyone else) and free devices anyone can add.
     */
    static void devices(Backend b) {
        State.User owner = b.state.byAccount(OWNER), friend = b.state.byAccount(FRIEND);
        String ble = png(b, "icon-ble.png", 96, 96, 0x0277BD, "BLE"), nfc = png(b, "icon-nfc.png", 96, 96, 0x00897B, "NFC"),
                label = png(b, "icon-label.png", 96, 96, 0xF9A825, "TAG"), ink = png(b, "icon-ink.png", 96, 96, 0x424242, "INK"),
                badge = png(b, "icon-badge.png", 96, 96, 0xC62828, "BDG"), iot = png(b, "icon-iot.png", 96, 96, 0x4527A0, "IOT"),
                band = png(b, "icon-band.png", 96, 96, 0x5D4037, "W2");
        LockRoutes l = b.locks;

        // BLE lock → LockInfoActivity (key: 16 bytes as hex, opening password: 8 characters).
        State.Device bleLock = device(b, "BL0000000001", "Front door", "C1:D2:E3:F4:05:01", "bl_ble", "BL1", "BL-P1",
                "蓝牙锁 关锁 远程 指纹 卡 6位密码 离线记录", 1, owner, ble);
        bleLock.lockKey = "000102030405060708090A0B0C0D0E0F";
        bleLock.lockPwd = "12345678";
        bleLock.electricity = "85";
        // A BR38 BLE lock (k_ble_p2: opens for a set interval): LED, normal-open mode, cards written at the lock.
        State.Device br38 = device(b, "BL0000000003", "Back door", "C1:D2:E3:F4:05:03", "k_ble_p2", "BR38", "BR38",
                "蓝牙锁 卡 按键 LED", 1, owner, ble);
        br38.lockKey = "909192939495969798999A9B9C9D9E9F";
        br38.lockPwd = "56785678";
        br38.electricity = "60";
        // An M3 BLE lock: cards for all time, for a time window or on some weekdays, each with its detail page.
        State.Device m3 = device(b, "BL0000000004", "Side gate", "C1:D2:E3:F4:05:04", "bl_ble", "M3", "M3",
                "蓝牙锁 卡", 1, owner, ble);
        m3.lockKey = "A0A1A2A3A4A5A6A7A8A9AAABACADAEAF";
        m3.lockPwd = "34563456";
        m3.electricity = "90";
        // NFC lock → LockNfcInfoActivity (opened with the wristband's key).
        State.Device nfcLock = device(b, "NF0000000001", "Office cabinet", "04A1B2C3D4E501", "nfcstd10", "N10", "C35",
                "NFC lock", 2, owner, nfc);
        nfcLock.lockKey = "101112131415161718191A1B1C1D1E1F";
        nfcLock.lockPwd = "87654321";
        l.parameters.put(nfcLock.id, Backend.obj("workModal", 0, "forceTime", 5, "motorTime", 3, "stopDelayTime", 1, "timeUnit", 0));
        // NFC label → NFCLabelActivity.
        State.Device tag = device(b, "NT0000000001", "Business card", "04C1C2C3C4C501", "nfc_aniot", "T1", "NTAG216",
                "NFC label", 8, owner, label);
        // E-ink screens → InkScreenActivity (TN-2.9), InkScreenRedActivity (TN-R-7.5); badge (TN-3.7) → BadgeActivity.
        device(b, "EI0000000001", "Desk sign", "04E1E2E3E4E501", "ANIOT", "TN", "TN-2.9", "NFC e-ink screen", 9, owner, ink);
        device(b, "EI0000000002", "Meeting room sign", "04E1E2E3E4E502", "ANIOT", "TN", "TN-R-7.5", "NFC e-ink screen", 9, owner, ink);
        device(b, "BD0000000001", "Name badge", "04B1B2B3B4B501", "ANIOT", "TN", "TN-3.7", "NFC e-ink badge", 9, owner, badge);
        // Type-7 IoT lock (protocol "shanghai" → LockInfoActivity, commands from the IoT cloud for deviceId).
        State.Device iotLock = device(b, "IO0000000001", "Garage", "C1:D2:E3:F4:05:07", "shanghai", "S7", "SH-7",
                "蓝牙 IoT lock", 7, owner, iot);
        iotLock.deviceId = "IOT000000001";
        iotLock.lockKey = "202122232425262728292A2B2C2D2E2F";
        iotLock.lockPwd = "13572468";
        // Wristband (kept out of the grid; its key opens the NFC locks).
        State.Device wristband = device(b, "WB0000000001", "My wristband", "C1:D2:E3:F4:05:0B", "bl_band", "W2", "W2",
                "开锁器 wristband", 6, owner, band);
        wristband.deviceId = "WB000000001";
        wristband.lockKey = "303132333435363738393A3B3C3D3E3F";
        wristband.lockPwd = "404142434445464748494A4B4C4D4E4F";
        // Demonstration device: queryDevice/getDeviceInfo answer 5016 and open it without binding.
        State.Device demo = device(b, "DEMO00000001", "Demo lock", "04D1D2D3D4D501", "nfcstd10", "N10", "C35",
                "NFC lock (demo)", 2, owner, nfc);
        demo.test = true;
        demo.lockKey = "505152535455565758595A5B5C5D5E5F";
        demo.lockPwd = "11223344";
        // The friend's lock: binding it answers 5001, and the app then offers to ask the friend.
        State.Device friendLock = device(b, "BL0000000002", "Frank's gate", "C1:D2:E3:F4:05:02", "bl_ble", "BL1", "BL-P1",
                "蓝牙锁", 1, friend, ble);
        friendLock.lockKey = "606162636465666768696A6B6C6D6E6F";
        friendLock.lockPwd = "24681357";
        // Free devices a new user can add.
        State.Device freeBle = device(b, "BL0000000101", "BLE lock", "C1:D2:E3:F4:06:01", "bl_ble", "BL1", "BL-P1",
                "蓝牙锁", 1, null, ble);
        freeBle.lockKey = "707172737475767778797A7B7C7D7E7F";
        freeBle.lockPwd = "12121212";
        State.Device freeNfc = device(b, "NF0000000101", "NFC lock", "04A1B2C3D4E601", "nfcstd10", "N10", "C35",
                "NFC lock", 2, null, nfc);
        freeNfc.lockKey = "808182838485868788898A8B8C8D8E8F";
        freeNfc.lockPwd = "34343434";
        device(b, "NT0000000101", "NFC label", "04C1C2C3C4C601", "nfc_aniot", "T1", "NTAG216", "NFC label", 8, null, label);
        device(b, "EI0000000101", "E-ink screen", "04E1E2E3E4E601", "ANIOT", "TN", "TN-2.9", "NFC e-ink screen", 9, null, ink);

        long now = System.currentTimeMillis(), hour = 3600_000L;
        Object[][] opens = {{owner, 1, 5 * hour}, {owner, 0, 4 * hour}, {friend, 1, 2 * hour}, {friend, 3, hour}};
        for (Object[] o : opens) {
            State.User u = (State.User) o[0];
            l.logs.add(Backend.obj("id", b.state.nextId(), "lockId", bleLock.id, "uid", u.id, "name", bleLock.name,
                    "status", o[1], "useType", 0, "lon", "121.4737", "lat", "31.2304", "createAt", now - (long) o[2]));
        }
        bleLock.useId = friend.id;
        bleLock.updateAt = now - hour;
        l.passwords.computeIfAbsent(bleLock.id, k -> new java.util.ArrayList<>()).add(
                Backend.obj("id", b.state.nextId(), "name", "Cleaner", "password", "1&246810", "type", 0));
        l.cards.computeIfAbsent(bleLock.id, k -> new java.util.ArrayList<>()).add(Backend.obj("lockId", bleLock.id,
                "doorId", "3A4B5C6D", "cardName", "Blue fob", "type", 0, "startTime", 0L, "endTime", 0L,
                "weekValue", "1111111", "createTime", now - 24 * hour));
        l.fingerprints.computeIfAbsent(bleLock.id, k -> new java.util.ArrayList<>()).add(
                Backend.obj("id", b.state.nextId(), "fingerprintId", 1, "name", "Right thumb"));
        l.cardLogs.add(Backend.obj("lockId", String.valueOf(bleLock.id), "useTime", now - 3 * hour, "cardNumber", "3A4B5C6D"));

        LockRoutes.Tag t = new LockRoutes.Tag();
        t.links.add(Backend.obj("clientType", 0, "clientUrl", "https://example.org/olivia", "clientUserInfo", "",
                "clientUserName", "Olivia"));
        l.tags.put(State.norm(tag.mac), t);
        l.wallpapers.add(Backend.obj("id", 1, "bannerUrl", png(b, "wallpaper-1.png", 540, 960, 0x00838F, "Ocean"), "bannerTitle", "Ocean"));
        l.wallpapers.add(Backend.obj("id", 2, "bannerUrl", png(b, "wallpaper-2.png", 540, 960, 0x558B2F, "Forest"), "bannerTitle", "Forest"));
        l.wallpapers.add(Backend.obj("id", 3, "bannerUrl", png(b, "wallpaper-3.png", 540, 960, 0xAD1457, "Sunset"), "bannerTitle", "Sunset"));
        // PeelingActivity lists all but the last three (BoutiquePeelingActivity lists those too).
        l.wallpapers.add(Backend.obj("id", 4, "bannerUrl", png(b, "wallpaper-4.png", 540, 960, 0x4E342E, "Earth"), "bannerTitle", "Earth"));
        l.wallpapers.add(Backend.obj("id", 5, "bannerUrl", png(b, "wallpaper-5.png", 540, 960, 0x1A237E, "Night"), "bannerTitle", "Night"));
    }

    /**
     * Owner and friend are friends; the friend may open the owner's BLE lock and asks for the NFC lock; the
     * stranger asks to be the owner's friend; a short chat; two announcements.
     */
    static void social(Backend b) {
        State.User owner = b.state.byAccount(OWNER), friend = b.state.byAccount(FRIEND), stranger = b.state.byAccount(STRANGER);
        b.state.befriend(owner.id, friend.id);
        b.state.friend(owner.id, friend.id).remark = "Frank (neighbour)";
        State.Device bleLock = b.state.byBarcode("BL0000000001"), nfcLock = b.state.byBarcode("NF0000000001");
        long now = System.currentTimeMillis();
        State.Grant g = new State.Grant();
        g.lockId = bleLock.id;
        g.uid = friend.id;
        g.type = 1;
        b.state.grants.add(g);
        Object[][] requests = {{bleLock, 1, now - 48 * 3600_000L}, {nfcLock, 0, now - 600_000L}};
        for (Object[] o : requests) {
            State.AuthRequest r = new State.AuthRequest();
            r.id = b.state.nextId();
            r.lockId = ((State.Device) o[0]).id;
            r.uid = friend.id;
            r.status = (int) o[1];
            r.updateAt = (long) o[2];
            b.state.authRequests.add(r);
        }
        State.FriendRequest fr = new State.FriendRequest();
        fr.from = stranger.id;
        fr.to = owner.id;
        fr.createAt = now - 3600_000L;
        b.state.friendRequests.add(fr);

        SocialRoutes s = b.social;
        s.messages.add(Backend.obj("id", b.state.nextId(), "sUid", owner.id, "gUid", friend.id,
                "message", "I gave you access to the front door.", "type", 0, "createAt", now - 47 * 3600_000L, "read", true));
        s.messages.add(Backend.obj("id", b.state.nextId(), "sUid", friend.id, "gUid", owner.id,
                "message", "Thanks! Could I also open the office cabinet?", "type", 0, "createAt", now - 600_000L, "read", false));
        for (int i = 2; i >= 1; i--) {
            String page = b.putFile("announcement-" + i + ".html", ("<html><body><h1>Announcement " + i + "</h1><p>"
                    + (i == 1 ? "Welcome to the smart lock app." : "New e-ink badge templates are available.")
                    + "</p></body></html>").getBytes(java.nio.charset.StandardCharsets.UTF_8));
            s.announcements.add(Backend.obj("id", i, "title", "Announcement " + i,
                    "imgUrl", png(b, "announcement-" + i + ".png", 640, 320, i == 1 ? 0x283593 : 0x00695C, "Notice " + i),
                    "contentUrl", page));
        }
    }

    /**
     * Two categories of three commodities, a home and a shop banner, three videos; for the owner an address,
     * a cart, an order in each state after payment and a few keeps.
     */
    static void shop(Backend b) {
        State.User owner = b.state.byAccount(OWNER), friend = b.state.byAccount(FRIEND);
        ShopRoutes s = b.shop;
        s.types.add(Backend.obj("id", 1, "commodityType", "Smart locks"));
        s.types.add(Backend.obj("id", 2, "commodityType", "NFC products"));
        Object[][] goods = {{1, "BLE padlock P1", "Bluetooth padlock, opened from the app", 19900, 0x0277BD},
                {1, "Cabinet lock C35", "NFC cabinet lock, opened with a wristband", 12900, 0x00897B},
                {1, "Fingerprint door lock", "Fingerprint, card and password door lock", 89900, 0x37474F},
                {2, "NFC wristband W2", "Wristband that carries your lock keys", 4900, 0x5D4037},
                {2, "E-ink badge 3.7", "Name badge written by phone over NFC", 15900, 0xC62828},
                {2, "NFC labels (10)", "Ten NFC labels for cards and links", 2990, 0xF9A825}};
        for (Object[] g : goods) {
            int id = b.state.nextId();
            s.commodities.add(Backend.obj("id", id, "type", g[0], "commodityName", g[1], "commodityDesc", g[2],
                    "commodityIcon", png(b, "commodity-" + id + ".png", 200, 200, (int) g[4], (String) g[1]),
                    "coverUrl", png(b, "commodity-" + id + "-cover.png", 600, 400, (int) g[4], (String) g[1]),
                    "commodityVideo", "", "unitPrice", g[3]));
        }
        s.banners.add(Backend.obj("id", 1, "type", 0, "imgUrl", png(b, "banner-home.png", 750, 300, 0x283593, "New locks"), "linkUrl", ""));
        s.banners.add(Backend.obj("id", 2, "type", 1, "imgUrl", png(b, "banner-shop.png", 750, 300, 0xEF6C00, "Shop sale"), "linkUrl", ""));
        Object[][] clips = {{owner, 0, "Unboxing the BLE padlock", "Pairing the P1 with the app in one minute"},
                {friend, 3, "Wristband opens the office", "The W2 wristband opening an NFC cabinet lock"},
                {owner, -1, "Writing an e-ink badge", "Holding the phone to the badge writes a new name"}};
        long now = System.currentTimeMillis();
        for (Object[] v : clips) {
            State.User u = (State.User) v[0];
            int id = b.state.nextId(), goodsIndex = (int) v[1];
            s.videos.add(Backend.obj("id", id, "commodityId", goodsIndex < 0 ? 0 : s.commodities.get(goodsIndex).getIntValue("id"),
                    "createAt", now, "likeCount", 0, "nickName", u.nickName, "picUrl", u.picUrl, "readCount", 0, "readUid", "",
                    "scheme", "", "type", 1, "uid", u.id, "userId", u.account, "videoContent", v[3],
                    "videoIcon", png(b, "video-" + id + ".png", 360, 640, 0x455A64, (String) v[2]), "videoTitle", v[2],
                    "videoUrl", b.url() + "files/video-" + id + ".mp4"));
        }

        s.addresses.add(Backend.obj("id", b.state.nextId(), "uid", owner.id, "userName", "Olivia Owner", "userTel", OWNER,
                "country", "中国", "province", "上海市", "city", "上海市", "area", "浦东新区", "address", "88 Century Avenue",
                "df", 1, "createAt", now, "updateAt", now));
        s.cart.add(Backend.obj("id", b.state.nextId(), "uid", owner.id, "commodityId", s.commodities.get(0).getIntValue("id"),
                "quantity", 1, "colors", "", "functions", ""));
        s.cart.add(Backend.obj("id", b.state.nextId(), "uid", owner.id, "commodityId", s.commodities.get(3).getIntValue("id"),
                "quantity", 2, "colors", "", "functions", ""));
        // Orders paid earlier: to ship, shipped, received, and one under after-sale.
        int[][] states = {{1, 0}, {1, 1}, {1, 2}, {2, 0}};
        for (int i = 0; i < states.length; i++) {
            com.alibaba.fastjson.JSONArray items = new com.alibaba.fastjson.JSONArray();
            items.add(Backend.obj("commodityId", s.commodities.get(i + 1).getIntValue("id"), "quantity", 1));
            String no = s.order(owner.id, owner.nickName, OWNER, "上海市浦东新区88 Century Avenue", items);
            for (com.alibaba.fastjson.JSONObject line : s.orders) {
                if (!line.getString("outTradeNo").equals(no)) continue;
                line.put("status", states[i][0]);
                line.put("logistic", states[i][1]);
                line.put("startTime", now - (4 - i) * 86400_000L);
            }
        }
        s.commodityKeeps.add(Backend.obj("id", b.state.nextId(), "uid", owner.id, "commodityId", s.commodities.get(3).getIntValue("id")));
        s.videoKeeps.add(Backend.obj("id", b.state.nextId(), "uid", owner.id, "videoId", s.videos.get(1).getIntValue("id")));
        s.videoKeeps.add(Backend.obj("id", b.state.nextId(), "uid", friend.id, "videoId", s.videos.get(0).getIntValue("id")));
    }

    /**
     * Four circle posts with pictures by the seeded users, and follows between them.
     */
    static void community(Backend b) {
        State.User owner = b.state.byAccount(OWNER), friend = b.state.byAccount(FRIEND), stranger = b.state.byAccount(STRANGER);
        CommunityRoutes c = b.community;
        Object[][] posts = {{owner, "Our new front door lock", "Smart home", "Installed the BLE lock today; the family opens it from their phones.", 2, 0x2E7D32},
                {friend, "NFC labels in the office", "NFC", "Every meeting room now has a label that opens its booking page.", 1, 0x1565C0},
                {friend, "Badge templates", "E-ink", "Three badge layouts I made for our front desk.", 3, 0xC62828},
                {stranger, "Which lock for a garage?", "Questions", "Looking for a lock that opens from the car. Ideas?", 1, 0x6A1B9A}};
        for (int i = 0; i < posts.length; i++) {
            Object[] p = posts[i];
            StringBuilder pics = new StringBuilder();
            for (int n = 1; n <= (int) p[4]; n++) {
                pics.append(n > 1 ? "," : "").append(png(b, "circle-" + (i + 1) + "-" + n + ".png", 480, 480, (int) p[5], "Photo " + n));
            }
            c.add((State.User) p[0], (String) p[1], (String) p[2], (String) p[3], pics.toString());
        }
        c.follow(owner.id, c.posts.get(1).getIntValue("id"));
        c.follow(friend.id, c.posts.get(0).getIntValue("id"));
        c.follow(stranger.id, c.posts.get(0).getIntValue("id"));
    }

    /**
     * A w×h PNG of one colour with a word on it, served at the returned URL.
     */
    static String png(Backend b, String name, int w, int h, int rgb, String word) {
        BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(rgb));
        g.fillRect(0, 0, w, h);
        g.setColor(Color.WHITE);
        g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, Math.max(12, h / 8)));
        g.drawString(word, w / 12, h / 2);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return b.putFile(name, out.toByteArray());
    }
}
