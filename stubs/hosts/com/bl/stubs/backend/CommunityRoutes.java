/*
 * Part of the backend stand-in (see Backend): the community — circle posts with pictures (/circle/circleList,
 * message/pushCircle) and follows of posts (/circle/circleKeep, deleteCircleKeep, circleKeepList). Pictures
 * of a new post are uploaded first through /user/updatePic (UserRoutes); the post carries their URLs.
 * Callers count pages from 0.
 */
package com.bl.stubs.backend;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class CommunityRoutes {

    /**
     * Posts {id, uid (author), title, topic, content, imagePath (comma-joined URLs), createAt}, oldest first.
     */
    public final List<JSONObject> posts = new ArrayList<>();
    /**
     * Follows {id (the keepId), uid, circleId}, oldest first.
     */
    public final List<JSONObject> keeps = new ArrayList<>();

    private final Backend b;

    CommunityRoutes(Backend b) {
        this.b = b;
        b.route("/circle/circleList", c -> {
            int uid = c.user().id;
            List<JSONObject> list = new ArrayList<>();
            for (int i = posts.size() - 1; i >= 0; i--) list.add(bean(uid, posts.get(i)));
            return Backend.page(list, c.num("page") + 1, c.num("size"));
        });
        b.route("/circle/circleKeep", this::circleKeep);
        b.route("/circle/deleteCircleKeep", c -> {
            int uid = c.user().id, id = c.num("id");
            keeps.removeIf(k -> k.getIntValue("uid") == uid && (k.getIntValue("id") == id || k.getIntValue("circleId") == id));
            return "";
        });
        b.route("/circle/circleKeepList", c -> {
            int uid = c.user().id;
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject k : ShopRoutes.filter(keeps, "uid", uid)) list.add(0, bean(uid, post(k.getIntValue("circleId"))));
            return Backend.page(list, c.num("page") + 1, c.num("rows"));
        });
        b.route("message/pushCircle", c -> {
            String detail = c.str("detail") == null ? "" : c.str("detail").trim();
            String pics = c.str("pics") == null ? "" : c.str("pics");
            if (detail.isEmpty() && pics.isEmpty()) throw Backend.fail("4000", "the post is empty");
            add(c.user(), "", "", detail, pics);
            return "";
        });
    }

    public JSONObject add(State.User author, String title, String topic, String content, String imagePath) {
        JSONObject p = Backend.obj("id", b.state.nextId(), "uid", author.id, "title", title, "topic", topic,
                "content", content, "imagePath", imagePath, "createAt", System.currentTimeMillis());
        posts.add(p);
        return p;
    }

    private JSONObject post(int id) {
        for (JSONObject p : posts) if (p.getIntValue("id") == id) return p;
        throw Backend.fail("4000", "the post does not exist");
    }

    private JSONObject keepOf(int uid, int circleId) {
        for (JSONObject k : keeps) if (k.getIntValue("uid") == uid && k.getIntValue("circleId") == circleId) return k;
        return null;
    }

    /**
     * A follow of post id by the caller; following twice follows once.
     */
    private Object circleKeep(Backend.Call c) {
        int uid = c.user().id;
        JSONObject p = post(c.num("id"));
        if (keepOf(uid, p.getIntValue("id")) == null) follow(uid, p.getIntValue("id"));
        return "";
    }

    public void follow(int uid, int circleId) {
        keeps.add(Backend.obj("id", b.state.nextId(), "uid", uid, "circleId", circleId));
    }

    /**
     * CommunityBean of post p as user uid sees it: author's name and picture, keep, keepCount, keepId.
     */
    private JSONObject bean(int uid, JSONObject p) {
        State.User author = b.state.user(p.getIntValue("uid"));
        JSONObject k = keepOf(uid, p.getIntValue("id"));
        return Backend.obj("id", p.getIntValue("id"), "title", p.getString("title"), "topic", p.getString("topic"),
                "content", p.getString("content"), "imagePath", p.getString("imagePath"), "nickName", author.nickName,
                "picUrl", author.picUrl, "keep", k == null ? 0 : 1,
                "keepCount", ShopRoutes.filter(keeps, "circleId", p.getIntValue("id")).size(),
                "keepId", k == null ? null : k.getIntValue("id"), "createAt", p.getLongValue("createAt"));
    }
}
