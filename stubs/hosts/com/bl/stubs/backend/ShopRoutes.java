/*
 * Part of the backend stand-in (see Backend): the shop — categories, commodities, banners and their keeps
 * (shop/…), videos and their keeps (video/…), the cart, orders, the payment request and addresses (order/…).
 * Payment itself is WeChat's: order/pay only makes the request the app hands to the WeChat SDK, so an order
 * stays unpaid here. Amounts are integer cents. Callers count pages from 0.
 */
package com.bl.stubs.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class ShopRoutes {

    /**
     * Categories (ShopTypeBean: id, commodityType).
     */
    public final List<JSONObject> types = new ArrayList<>();
    /**
     * Commodities (ShopBean fields: id, commodityName, commodityDesc, commodityIcon, commodityVideo, coverUrl,
     * unitPrice in cents) plus their category `type`.
     */
    public final List<JSONObject> commodities = new ArrayList<>();
    /**
     * Banners {id, type (0 home, 1 shop), imgUrl, linkUrl}.
     */
    public final List<JSONObject> banners = new ArrayList<>();
    /**
     * Videos (ShopBeanV2 fields but keep, which is the caller's).
     */
    public final List<JSONObject> videos = new ArrayList<>();
    /**
     * Keeps {id, uid, commodityId} and {id, uid, videoId}.
     */
    public final List<JSONObject> commodityKeeps = new ArrayList<>(), videoKeeps = new ArrayList<>();
    /**
     * Cart rows {id, uid, commodityId, quantity, colors, functions}.
     */
    public final List<JSONObject> cart = new ArrayList<>();
    /**
     * Order lines (OrderBean fields plus uid, username, userTel, address), one per commodity; the lines of
     * one order share its outTradeNo. status 0 unpaid, 1 paid (logistic 0 to ship, 1 shipped, 2 received),
     * 2 after-sale, 3 cancelled.
     */
    public final List<JSONObject> orders = new ArrayList<>();
    /**
     * Addresses (AddressBean fields); df 1 marks each user's default.
     */
    public final List<JSONObject> addresses = new ArrayList<>();

    private final Backend b;

    ShopRoutes(Backend b) {
        this.b = b;
        b.route("shop/bannerList", c -> filter(banners, "type", c.num("type")));
        b.route("shop/groupType", c -> types);
        b.route("shop/commodityList", c -> Backend.page(c.num("type") == 0 ? commodities
                : filter(commodities, "type", c.num("type")), c.num("page") + 1, c.num("size")));
        b.route("shop/commodityInfo", this::commodityInfo);
        b.route("shop/commodityKeep", c -> keep(commodityKeeps, c, "commodityId", commodity(c.num("commodityId")).getIntValue("id")));
        b.route("shop/deleteCommodityKeep", c -> unkeep(commodityKeeps, c, "commodityId", c.num("commodityId")));
        b.route("shop/commodityKeepList", this::commodityKeepList);
        b.route("/video/videoList", c -> {
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject v : c.num("type") == 0 ? videos : filter(videos, "type", c.num("type"))) list.add(video(0, v));
            return Backend.page(list, c.num("page") + 1, c.num("size"));
        });
        b.route("video/videoKeep", c -> keep(videoKeeps, c, "videoId", video(c.num("videoId")).getIntValue("id")));
        b.route("video/deleteVideoKeep", c -> unkeep(videoKeeps, c, "videoId", c.num("videoId")));
        b.route("/video/videoKeepList", this::videoKeepList);
        b.route("order/getShopCarList", this::getShopCarList);
        b.route("order/addCar", c -> changeCar(c, c.num("count")));
        b.route("order/reduceCar", c -> changeCar(c, -c.num("count")));
        b.route("order/clearCar", c -> {
            JSONArray ids = c.body.getJSONArray("ids");
            int uid = c.user().id;
            cart.removeIf(r -> r.getIntValue("uid") == uid && ids != null && ids.contains(r.getIntValue("id")));
            return "";
        });
        b.route("order/placeAnOrder", this::placeAnOrder);
        b.route("order/pay", this::pay);
        b.route("order/myOrder", this::myOrder);
        b.route("order/cancelOrder", this::cancelOrder);
        b.route("order/deleteOrder", c -> {
            JSONObject line = line(c.user().id, c.num("orderId"));
            orders.remove(line);
            return "";
        });
        b.route("order/getAddressList", c -> filter(addresses, "uid", c.user().id));
        b.route("order/addAddress", this::addAddress);
        b.route("order/updateAddress", this::updateAddress);
        b.route("order/setDefaultAddress", c -> {
            setDefault(address(c));
            return "";
        });
        b.route("order/deleteAddress", c -> {
            addresses.remove(address(c));
            return "";
        });
    }

    static List<JSONObject> filter(List<JSONObject> rows, String key, int value) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject r : rows) if (r.getIntValue(key) == value) list.add(r);
        return list;
    }

    private static JSONObject find(List<JSONObject> rows, int id, String what) {
        for (JSONObject r : rows) if (r.getIntValue("id") == id) return r;
        throw Backend.fail("4000", what + " does not exist");
    }

    JSONObject commodity(int id) {
        return find(commodities, id, "the commodity");
    }

    JSONObject video(int id) {
        return find(videos, id, "the video");
    }

    private static JSONObject rowOf(List<JSONObject> keeps, int uid, String key, int id) {
        for (JSONObject k : keeps) if (k.getIntValue("uid") == uid && k.getIntValue(key) == id) return k;
        return null;
    }

    /**
     * Keeps item id (key "commodityId"/"videoId") for the caller; keeping it twice keeps it once.
     */
    private Object keep(List<JSONObject> keeps, Backend.Call c, String key, int id) {
        int uid = c.user().id;
        if (rowOf(keeps, uid, key, id) == null) keeps.add(Backend.obj("id", b.state.nextId(), "uid", uid, key, id));
        return "";
    }

    /**
     * Drops the caller's keep of item id, or the keep whose own id that is.
     */
    private Object unkeep(List<JSONObject> keeps, Backend.Call c, String key, int id) {
        int uid = c.user().id;
        keeps.removeIf(k -> k.getIntValue("uid") == uid && (k.getIntValue(key) == id || k.getIntValue("id") == id));
        return "";
    }

    /**
     * The video as ShopBeanV2 for user uid (0: nobody), with keep and keepCount.
     */
    JSONObject video(int uid, JSONObject v) {
        JSONObject o = new JSONObject(true);
        o.putAll(v);
        o.put("keep", rowOf(videoKeeps, uid, "videoId", v.getIntValue("id")) != null ? 1 : 0);
        o.put("keepCount", filter(videoKeeps, "videoId", v.getIntValue("id")).size());
        return o;
    }

    /**
     * The commodity as the detail screen reads it (ShopBeanV2: id, nickName = name, picUrl = its picture,
     * which the screen both loads in its WebView and shows in the buy window; keep is the caller's).
     */
    private Object commodityInfo(Backend.Call c) {
        int uid = c.user().id;
        JSONObject s = commodity(c.num("commodityId"));
        int id = s.getIntValue("id");
        return Backend.obj("id", id, "commodityId", id, "nickName", s.getString("commodityName"),
                "picUrl", s.getString("coverUrl"), "keep", rowOf(commodityKeeps, uid, "commodityId", id) != null ? 1 : 0,
                "keepCount", filter(commodityKeeps, "commodityId", id).size(), "videoUrl", s.getString("commodityVideo"),
                "videoIcon", s.getString("commodityIcon"), "videoTitle", s.getString("commodityName"),
                "videoContent", s.getString("commodityDesc"), "type", s.getIntValue("type"));
    }

    private Object commodityKeepList(Backend.Call c) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject k : filter(commodityKeeps, "uid", c.user().id)) {
            JSONObject o = new JSONObject(true);
            o.putAll(commodity(k.getIntValue("commodityId")));
            o.put("favorite", 1);
            list.add(0, o);
        }
        return Backend.page(list, c.num("page") + 1, c.num("rows"));
    }

    private Object videoKeepList(Backend.Call c) {
        int uid = c.user().id;
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject k : filter(videoKeeps, "uid", uid)) {
            list.add(0, Backend.obj("id", k.getIntValue("id"), "videoEntity", video(uid, video(k.getIntValue("videoId")))));
        }
        return Backend.page(list, c.num("page") + 1, c.num("rows"));
    }

    private Object getShopCarList(Backend.Call c) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject r : filter(cart, "uid", c.user().id)) {
            JSONObject s = commodity(r.getIntValue("commodityId"));
            list.add(Backend.obj("id", r.getIntValue("id"), "commodityId", s.getIntValue("id"),
                    "commodityName", s.getString("commodityName"), "commodityDesc", s.getString("commodityDesc"),
                    "commodityIcon", s.getString("commodityIcon"), "unitPrice", s.getIntValue("unitPrice"),
                    "quantity", r.getIntValue("quantity"), "colors", r.getString("colors"), "functions", r.getString("functions")));
        }
        return list;
    }

    /**
     * Adds count units of the commodity to the caller's cart (a negative count takes them out; a row that
     * reaches 0 goes).
     */
    private Object changeCar(Backend.Call c, int count) {
        int uid = c.user().id;
        int commodityId = commodity(c.num("commodityId")).getIntValue("id");
        JSONObject row = rowOf(cart, uid, "commodityId", commodityId);
        if (row == null) {
            if (count <= 0) throw Backend.fail("4000", "the commodity is not in the cart");
            row = Backend.obj("id", b.state.nextId(), "uid", uid, "commodityId", commodityId, "quantity", 0,
                    "colors", "", "functions", "");
            cart.add(row);
        }
        row.put("quantity", row.getIntValue("quantity") + count);
        if (row.getIntValue("quantity") <= 0) cart.remove(row);
        return "";
    }

    /**
     * One unpaid order of the listed commodities, one line each; answers [{outTradeNo}].
     */
    private Object placeAnOrder(Backend.Call c) {
        return List.of(Backend.obj("outTradeNo", order(c.user().id, c.str("username"), c.str("userTel"),
                c.str("address"), c.body.getJSONArray("orderList"))));
    }

    /**
     * Creates the unpaid order of items [{commodityId, quantity}] and gives its outTradeNo.
     */
    public String order(int uid, String username, String userTel, String address, JSONArray items) {
        if (items == null || items.isEmpty()) throw Backend.fail("4000", "the order has no items");
        long now = System.currentTimeMillis();
        String outTradeNo = now + "" + b.state.nextId();
        List<JSONObject> lines = new ArrayList<>();
        int all = 0;
        for (int i = 0; i < items.size(); i++) {
            JSONObject item = items.getJSONObject(i);
            JSONObject s = commodity(item.getIntValue("commodityId"));
            int quantity = item.getIntValue("quantity");
            if (quantity <= 0) throw Backend.fail("4000", "wrong quantity");
            int fee = s.getIntValue("unitPrice") * quantity;
            all += fee;
            lines.add(Backend.obj("id", b.state.nextId(), "outTradeNo", outTradeNo, "commodityId", s.getIntValue("id"),
                    "name", s.getString("commodityName"), "title", s.getString("commodityName"),
                    "body", s.getString("commodityDesc"), "details", s.getString("commodityDesc"),
                    "iconUrl", s.getString("commodityIcon"), "quantity", quantity, "unitPrice", s.getIntValue("unitPrice"),
                    "totalFee", fee, "status", 0, "logistic", 0, "startTime", now, "createAt", now,
                    "uid", uid, "username", username, "userTel", userTel, "address", address));
        }
        for (JSONObject line : lines) line.put("allMoney", all);
        orders.addAll(lines);
        return outTradeNo;
    }

    private JSONObject line(int uid, int id) {
        for (JSONObject o : orders) if (o.getIntValue("uid") == uid && o.getIntValue("id") == id) return o;
        throw Backend.fail("4000", "the order does not exist");
    }

    private List<JSONObject> lines(int uid, String outTradeNo) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject o : orders) if (o.getIntValue("uid") == uid && o.getString("outTradeNo").equals(outTradeNo)) list.add(o);
        if (list.isEmpty()) throw Backend.fail("4000", "the order does not exist");
        return list;
    }

    /**
     * The WeChat payment request for an unpaid order (by outTradeNo, or by one line's orderId). The order
     * stays unpaid: only WeChat's answer could change that.
     */
    private Object pay(Backend.Call c) {
        int uid = c.user().id;
        List<JSONObject> lines = c.str("outTradeNo") != null ? lines(uid, c.str("outTradeNo")) : List.of(line(uid, c.num("orderId")));
        if (lines.get(0).getIntValue("status") != 0) throw Backend.fail("4000", "the order is not waiting for payment");
        String prepayId = "wx" + UUID.randomUUID().toString().replace("-", "");
        for (JSONObject line : lines) line.put("prepayId", prepayId);
        Map<String, Object> req = new LinkedHashMap<>();
        req.put("appid", "wxstandin");
        req.put("noncestr", UUID.randomUUID().toString().replace("-", ""));
        req.put("package", "Sign=WXPay");
        req.put("partnerid", "1900000000");
        req.put("prepayid", prepayId);
        req.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, Object> e : req.entrySet()) text.append(text.length() == 0 ? "" : "&").append(e.getKey()).append('=').append(e.getValue());
        req.remove("package");
        req.put("sign", md5(text.toString()));
        return new JSONObject(req);
    }

    private static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) hex.append(String.format("%02X", x));
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Whether order line o is in tab `status`: -1 all, 1 to pay, 2 to ship, 3 to receive, 4 after-sale.
     */
    private static boolean inTab(JSONObject o, int status) {
        int s = o.getIntValue("status"), logistic = o.getIntValue("logistic");
        switch (status) {
            case -1: return true;
            case 1: return s == 0;
            case 2: return s == 1 && logistic == 0;
            case 3: return s == 1 && logistic == 1;
            case 4: return s == 2;
            default: return false;
        }
    }

    /**
     * The caller's orders in tab `status`, newest first. The after-sale tab (4) reads a flat list of lines;
     * the other tabs read one list of lines per order.
     */
    private Object myOrder(Backend.Call c) {
        int uid = c.user().id, status = c.num("status");
        List<JSONObject> flat = new ArrayList<>();
        Map<String, List<JSONObject>> groups = new LinkedHashMap<>();
        for (int i = orders.size() - 1; i >= 0; i--) {
            JSONObject o = orders.get(i);
            if (o.getIntValue("uid") != uid || !inTab(o, status)) continue;
            flat.add(o);
            groups.computeIfAbsent(o.getString("outTradeNo"), k -> new ArrayList<>()).add(0, o);
        }
        if (status == 4) return Backend.page(flat, c.num("page") + 1, c.num("size"));
        return Backend.page(new ArrayList<>(groups.values()), c.num("page") + 1, c.num("size"));
    }

    private Object cancelOrder(Backend.Call c) {
        List<JSONObject> lines = lines(c.user().id, c.str("outTradeNo"));
        if (lines.get(0).getIntValue("status") != 0) throw Backend.fail("4000", "only an unpaid order can be cancelled");
        for (JSONObject line : lines) line.put("status", 3);
        return "";
    }

    private JSONObject address(Backend.Call c) {
        JSONObject a = find(addresses, c.num("id"), "the address");
        if (a.getIntValue("uid") != c.user().id) throw Backend.fail("4000", "the address does not exist");
        return a;
    }

    private void setDefault(JSONObject a) {
        for (JSONObject x : filter(addresses, "uid", a.getIntValue("uid"))) x.put("df", x == a ? 1 : 0);
    }

    /**
     * Sets the fields sent; the region comes as one "province\ncity\ncounty[\nstreet]" text in `area`.
     */
    private static void fill(JSONObject a, Backend.Call c) {
        String[] region = (c.str("area") == null ? "" : c.str("area")).split("\n");
        String[] keys = {"province", "city", "area", "street"};
        for (int i = 0; i < keys.length; i++) a.put(keys[i], i < region.length ? region[i].trim() : null);
        for (String key : new String[]{"userName", "userTel", "country", "address"}) a.put(key, c.str(key));
        a.put("updateAt", System.currentTimeMillis());
    }

    /**
     * A new address; the user's first one becomes the default.
     */
    private Object addAddress(Backend.Call c) {
        int uid = c.user().id;
        JSONObject a = Backend.obj("id", b.state.nextId(), "uid", uid, "df", filter(addresses, "uid", uid).isEmpty() ? 1 : 0,
                "createAt", System.currentTimeMillis());
        fill(a, c);
        addresses.add(a);
        return "";
    }

    private Object updateAddress(Backend.Call c) {
        JSONObject a = address(c);
        fill(a, c);
        if (c.num("df") == 1) setDefault(a);
        else a.put("df", 0);
        return "";
    }
}
