// Stands in for the app's backend: room lists, entering and leaving rooms, seats (wheat) and room
// management, gifts, ranks, room music and reports (ChatroomService and parts of HomeService).
package com.quaberio.mengmi.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.quaberio.mengmi.server.BackendServer.Api;
import com.quaberio.mengmi.server.BackendServer.Fail;
import com.quaberio.mengmi.server.BackendServer.Req;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static com.quaberio.mengmi.server.Store.d;
import static com.quaberio.mengmi.server.Store.eq;
import static com.quaberio.mengmi.server.Store.i;
import static com.quaberio.mengmi.server.Store.s;

final class RoomApi {

    private RoomApi() {
    }

    static void register(Map<String, Api> m) {
        m.put("index/roomCate", r -> {
            JsonArray a = new JsonArray();
            for (JsonObject c : r.s.table("categories")) {
                JsonObject o = new JsonObject();
                o.addProperty("cid", i(c, "cid"));
                o.addProperty("cate_name", s(c, "cate_name"));
                a.add(o);
            }
            return a;
        });
        m.put("index/getBanner", r -> {
            JsonArray a = new JsonArray();
            for (JsonObject b : r.s.where("banners", o -> !r.has("cid") || eq(o, "cid", r.str("cid")))) {
                JsonObject o = new JsonObject();
                o.addProperty("img", s(b, "img"));
                o.addProperty("title", s(b, "title"));
                o.addProperty("url", s(b, "url"));
                a.add(o);
            }
            return a;
        });
        m.put("index/roomList", RoomApi::roomList);
        m.put("api/roomCheck", r -> {
            // A room jump photo names the room by its owner's shown ID (the "房主ID").
            for (JsonObject u : r.s.table("users")) {
                JsonObject own = String.valueOf(r.s.uuid(u)).equals(r.str("room_id")) ? r.s.ownRoom(s(u, "user_id")) : null;
                if (own != null) {
                    return r.s.roomItem(own);
                }
            }
            return r.s.roomItem(room(r, "room_id"));
        });
        m.put("play/createRoom", RoomApi::createRoom);
        m.put("play/joinRoom", RoomApi::joinRoom);
        m.put("play/outRoom", r -> {
            String me = r.myId();
            int left = r.s.leave(me);
            if (left != 0) {
                changed(r, left);
            }
            return null;
        });
        m.put("play/onlineUser", r -> {
            JsonObject room = room(r, "room_id");
            List<String> ids = new ArrayList<>(r.s.online(i(room, "room_id")));
            return users(r, room, ids);
        });
        m.put("play/history", RoomApi::history);

        for (String kind : new String[]{"radio", "fun"}) {
            m.put(kind + "/upWheat", RoomApi::upWheat);
            m.put(kind + "/downWheat", RoomApi::downWheat);
            m.put(kind + "/voice", RoomApi::voice);
            m.put(kind + "/wheatChange", RoomApi::wheatChange);
            m.put(kind + "/addBlack", RoomApi::addBlack);
            m.put(kind + "/manageList", r -> {
                JsonObject room = room(r, "room_id");
                List<String> ids = new ArrayList<>();
                for (JsonObject o : r.s.where("room_managers", o -> eq(o, "room_id", s(room, "room_id")))) {
                    ids.add(s(o, "user_id"));
                }
                return users(r, room, page(ids, r));
            });
            m.put(kind + "/roomManage", r -> manage(r, true));
            m.put(kind + "/cancelManage", r -> manage(r, false));
        }

        m.put("gift/giftList", r -> {
            JsonArray a = new JsonArray();
            r.s.table("gifts").forEach(g -> a.add(g.deepCopy()));
            return a;
        });
        m.put("gift/giftGivingTest", RoomApi::giveGift);
        m.put("index/givingList", r -> {
            long[] p = Store.period(r.str("type"));
            String roomId = r.str("room_id");
            List<JsonObject> records = r.s.where("gift_records",
                    o -> Store.in(o, p) && (roomId.isEmpty() || eq(o, "room_id", roomId)));
            return rankReply(r, r.s.rank(records, "get".equals(r.str("field"))));
        });
        m.put("index/fansList", r -> {
            long[] p = Store.period(r.str("type"));
            Map<String, Double> counts = new HashMap<>();
            for (JsonObject f : r.s.where("follows", o -> Store.in(o, p))) {
                counts.merge(s(f, "to_user"), 1.0, Double::sum);
            }
            return rankReply(r, r.s.rankRows(counts));
        });
        m.put("api/musicList", r -> {
            String key = r.str("keyword");
            List<JsonObject> songs = r.s.where("music",
                    o -> key.isEmpty() || s(o, "song_name").contains(key) || s(o, "singer").contains(key));
            JsonArray a = new JsonArray();
            page(songs, r).forEach(o -> a.add(o.deepCopy()));
            return UserApi.list(a);
        });
        m.put("api/report", r -> {
            String me = r.myId();
            String type = r.need("type", "参数错误");
            String id = r.need("id", "举报对象不存在");
            if ("1".equals(type) ? r.s.room(id) == null : r.s.user(id) == null) {
                throw new Fail("举报对象不存在");
            }
            JsonObject o = new JsonObject();
            o.addProperty("user_id", me);
            o.addProperty("type", type);
            o.addProperty("target", id);
            o.addProperty("reason", r.need("reason", "请选择举报原因"));
            o.addProperty("imgs", r.str("imgs"));
            o.addProperty("phone", r.str("phone"));
            o.addProperty("qq", r.str("qq"));
            r.s.insert("reports", "id", o);
            r.msg = "举报成功，我们会尽快处理";
            return null;
        });
    }

    static <T> List<T> page(List<T> all, Req r) {
        if (!r.body.has("page")) {
            return all;
        }
        int from = (r.page() - 1) * BackendServer.PAGE;
        return from >= all.size() ? new ArrayList<>() : all.subList(from, Math.min(all.size(), from + BackendServer.PAGE));
    }

    static JsonObject room(Req r, String key) {
        JsonObject room = r.s.room(r.need(key, "房间不存在"));
        if (room == null) {
            throw new Fail("房间不存在");
        }
        return room;
    }

    /** The seat list and the head count changed: tell the room. */
    static void changed(Req r, int roomId) {
        r.push(roomId, "refreshWheat", r.s.wheat(roomId).toString());
        r.push(roomId, "onlineChange", String.valueOf(r.s.online(roomId).size()));
    }

    private static JsonElement users(Req r, JsonObject room, List<String> ids) {
        int roomId = i(room, "room_id");
        JsonArray a = new JsonArray();
        for (String id : ids) {
            JsonObject u = r.s.user(id);
            if (u == null) {
                continue;
            }
            JsonObject o = r.s.brief(u);
            o.addProperty("power", r.s.power(room, id));
            o.addProperty("inWheat", r.s.seatOf(roomId, id) != null ? 1 : 0);
            a.add(o);
        }
        return UserApi.list(a);
    }

    private static JsonElement roomList(Req r) {
        String key = r.str("keyword");
        List<JsonObject> rooms = r.s.where("rooms", o -> (!r.has("cid") || eq(o, "cid", r.str("cid")))
                && (r.integer("is_cozy", 0) != 1 || i(o, "is_cozy") == 1)
                && (key.isEmpty() || s(o, "room_name").contains(key) || eq(o, "room_id", key)));
        rooms.sort(Comparator.comparingDouble((JsonObject o) -> Double.parseDouble(r.s.hot(o))).reversed()
                .thenComparing(o -> i(o, "room_id")));
        List<JsonObject> shown = page(rooms, r);
        JsonArray a = new JsonArray();
        shown.forEach(o -> a.add(r.s.roomItem(o)));
        JsonObject o = new JsonObject();
        o.add("data", a);
        o.addProperty("thisPage", r.page());
        o.addProperty("isHasNext", r.body.has("page") && r.page() * BackendServer.PAGE < rooms.size());
        return o;
    }

    private static JsonElement createRoom(Req r) {
        String me = r.myId();
        if (r.has("id")) {
            JsonObject room = room(r, "id");
            if (r.s.power(room, me) > 2) {
                throw new Fail("没有权限修改房间");
            }
            if (r.body.has("room_name")) {
                room.addProperty("room_name", r.need("room_name", "房间名不能为空"));
            }
            if (r.body.has("notice")) {
                room.addProperty("notice", r.str("notice"));
            }
            if (r.body.has("bg_img")) {
                room.addProperty("bg_img", r.str("bg_img"));
            }
            if (r.body.has("img")) {
                room.addProperty("img", r.str("img"));
            }
            if (r.body.has("cid")) {
                if (r.s.find("categories", "cid", r.str("cid")) == null) {
                    throw new Fail("分类不存在");
                }
                room.addProperty("cid", r.integer("cid", 0));
            }
            if (r.body.has("type")) {
                int type = r.integer("type", 4) == 1 ? 1 : 4;
                if (type != i(room, "type")) {
                    // Radio rooms have 5 seats, the others 9: the seats are laid out anew, keeping those that stay.
                    room.addProperty("type", type);
                    List<JsonObject> old = r.s.seats.remove(i(room, "room_id"));
                    for (JsonObject seat : r.s.seats(i(room, "room_id"))) {
                        int w = i(seat, "wheat_id");
                        if (old != null && w <= old.size()) {
                            old.get(w - 1).entrySet().forEach(e -> seat.add(e.getKey(), e.getValue()));
                        }
                    }
                }
            }
            if (r.body.has("is_lock")) {
                int lock = r.integer("is_lock", 0);
                if (lock == 1) {
                    room.addProperty("password", r.need("password", "密码不能为空"));
                } else {
                    room.addProperty("password", "");
                }
                room.addProperty("is_lock", lock);
            }
            JsonObject info = new JsonObject();
            for (String k : new String[]{"bg_img", "img", "room_name", "notice"}) {
                info.addProperty(k, s(room, k));
            }
            info.addProperty("type", i(room, "type"));
            info.addProperty("is_lock", i(room, "is_lock"));
            r.push(s(room, "room_id"), "changeRoom", info.toString());
            if (r.body.has("type")) {
                changed(r, i(room, "room_id"));
            }
            r.msg = "修改成功";
            JsonObject o = new JsonObject();
            o.addProperty("room_id", i(room, "room_id"));
            return o;
        }
        if (r.s.ownRoom(me) != null) {
            throw new Fail("你已经创建过房间");
        }
        String name = r.need("room_name", "房间名不能为空");
        JsonObject cate = r.s.find("categories", "cid", r.need("cid", "请选择房间分类"));
        if (cate == null) {
            throw new Fail("分类不存在");
        }
        JsonObject room = new JsonObject();
        room.addProperty("user_id", me);
        room.addProperty("cid", i(cate, "cid"));
        room.addProperty("type", i(cate, "type"));
        room.addProperty("room_name", name);
        room.addProperty("img", r.has("img") ? r.str("img") : s(r.me(), "header_img"));
        room.addProperty("bg_img", "");
        room.addProperty("notice", "");
        room.addProperty("is_lock", 0);
        room.addProperty("password", "");
        room.addProperty("is_cozy", 0);
        room.addProperty("is_join_count", 1);
        r.s.insert("rooms", "room_id", room);
        r.msg = "创建成功";
        JsonObject o = new JsonObject();
        o.addProperty("room_id", i(room, "room_id"));
        return o;
    }

    private static JsonElement joinRoom(Req r) {
        JsonObject u = r.me();
        String me = s(u, "user_id");
        JsonObject room = room(r, "room_id");
        int roomId = i(room, "room_id");
        int power = r.s.power(room, me);
        long now = Store.now();
        if (r.s.find("room_blacks", o -> eq(o, "room_id", roomId) && eq(o, "user_id", me)
                && o.get("until").getAsLong() > now) != null) {
            throw new Fail("你已被踢出该房间，请稍后再来");
        }
        if (i(room, "is_lock") == 1 && power > 2 && !r.str("password").equals(s(room, "password"))) {
            throw new Fail(r.has("password") ? "房间密码错误" : "该房间已上锁，请输入密码");
        }
        if (r.s.roomOf(me) != roomId) {
            int left = r.s.leave(me);
            if (left != 0) {
                changed(r, left);
            }
            r.s.enter(roomId, me);
            // the users following this one are told to come along
            JsonObject follow = new JsonObject();
            follow.addProperty("type", "follow");
            JsonObject data = new JsonObject();
            data.addProperty("room_id", roomId);
            data.addProperty("is_lock", i(room, "is_lock"));
            data.addProperty("user_id", me);
            follow.add("data", data);
            for (JsonObject f : r.s.where("follow_ones", o -> eq(o, "to_user", me))) {
                r.notice(s(f, "user_id"), follow.toString(), "用户跟随");
            }
        }
        JsonObject host = r.s.seat(roomId, 1);
        if (power == 1 && "0".equals(s(host, "user_id")) && r.s.seatOf(roomId, me) == null) {
            host.addProperty("user_id", me);
        }
        JsonObject h = new JsonObject();
        h.addProperty("user_id", me);
        h.addProperty("room_id", roomId);
        r.s.insert("history", null, h);
        changed(r, roomId);

        JsonObject o = new JsonObject();
        o.addProperty("room_id", roomId);
        o.addProperty("room_name", s(room, "room_name"));
        o.addProperty("type", i(room, "type"));
        o.addProperty("power", power);
        o.addProperty("self", me);
        o.addProperty("user_id", s(room, "user_id"));
        o.addProperty("show_id", roomId);
        o.addProperty("onlineCount", r.s.online(roomId).size());
        o.addProperty("notice", s(room, "notice"));
        o.addProperty("sys_notice", s(r.s.settings, "sys_notice"));
        o.addProperty("bg_img", s(room, "bg_img"));
        o.addProperty("img", s(room, "img"));
        o.addProperty("is_lock", i(room, "is_lock"));
        o.addProperty("password", s(room, "password"));
        o.add("wheat", r.s.wheat(roomId));
        r.msg = "进入房间成功";
        return o;
    }

    private static JsonElement history(Req r) {
        String me = r.myId();
        List<JsonObject> rows = MineApi.newestFirst(r.s.where("history", o -> eq(o, "user_id", me)));
        List<JsonObject> latest = new ArrayList<>();
        Set<String> seen = new HashSet<>();
        for (JsonObject h : rows) {
            JsonObject room = r.s.room(s(h, "room_id"));
            if (room != null && seen.add(s(room, "room_id"))) {
                JsonObject o = r.s.roomItem(room);
                o.addProperty("onlineUser", r.s.online(i(room, "room_id")).size());
                o.addProperty("formatTime", Store.formatTime(Store.time(h)));
                latest.add(o);
            }
        }
        JsonArray a = new JsonArray();
        page(latest, r).forEach(a::add);
        return UserApi.list(a);
    }

    /** Room, seat and caller of a seat call; the caller must be in the room. */
    private static JsonObject[] seatCall(Req r) {
        String me = r.myId();
        JsonObject room = room(r, "room_id");
        int roomId = i(room, "room_id");
        if (!r.s.online(roomId).contains(me)) {
            throw new Fail("请先进入房间");
        }
        JsonObject seat = r.s.seat(roomId, r.integer("wheat_id", 0));
        if (seat == null) {
            throw new Fail("麦位不存在");
        }
        return new JsonObject[]{room, seat};
    }

    private static JsonElement upWheat(Req r) {
        String me = r.myId();
        JsonObject[] rs = seatCall(r);
        JsonObject room = rs[0];
        JsonObject seat = rs[1];
        int roomId = i(room, "room_id");
        String who = me;
        if (r.integer("type", 0) == 1) {
            if (r.s.power(room, me) > 2) {
                throw new Fail("没有权限");
            }
            who = r.need("user_id", "请选择用户");
            if (!r.s.online(roomId).contains(who)) {
                throw new Fail("该用户不在房间内");
            }
        }
        if (i(seat, "st") == 0) {
            throw new Fail("该麦位已锁定");
        }
        if (i(seat, "wheat_id") == 1 && r.s.power(room, who) > 2) {
            throw new Fail("主持位只有房主和管理员可以上");
        }
        if (!"0".equals(s(seat, "user_id")) && !who.equals(s(seat, "user_id"))) {
            throw new Fail("该麦位已经有人了");
        }
        JsonObject old = r.s.seatOf(roomId, who);
        if (old != null) {
            old.addProperty("user_id", "0");
        }
        seat.addProperty("user_id", who);
        changed(r, roomId);
        r.msg = "上麦成功";
        return r.s.wheat(roomId);
    }

    private static JsonElement downWheat(Req r) {
        String me = r.myId();
        JsonObject[] rs = seatCall(r);
        JsonObject seat = rs[1];
        String on = s(seat, "user_id");
        if ("0".equals(on)) {
            return null;
        }
        if (!on.equals(me) && (r.integer("type", 0) != 1 || r.s.power(rs[0], me) > 2)) {
            throw new Fail("没有权限");
        }
        seat.addProperty("user_id", "0");
        changed(r, i(rs[0], "room_id"));
        r.msg = "下麦成功";
        return null;
    }

    private static JsonElement voice(Req r) {
        String me = r.myId();
        JsonObject[] rs = seatCall(r);
        if (!s(rs[1], "user_id").equals(me) && r.s.power(rs[0], me) > 2) {
            throw new Fail("没有权限");
        }
        int close = r.integer("is_close", 0) == 1 ? 1 : 0;
        rs[1].addProperty("is_close", close);
        changed(r, i(rs[0], "room_id"));
        r.msg = close == 1 ? "已禁麦" : "已解除禁麦";
        return null;
    }

    private static JsonElement wheatChange(Req r) {
        String me = r.myId();
        JsonObject[] rs = seatCall(r);
        if (r.s.power(rs[0], me) > 2) {
            throw new Fail("没有权限");
        }
        if (r.integer("type", 0) == 1) {
            rs[1].addProperty("st", 0);
            rs[1].addProperty("user_id", "0");
            r.msg = "已锁定麦位";
        } else {
            rs[1].addProperty("st", 1);
            r.msg = "已解锁麦位";
        }
        changed(r, i(rs[0], "room_id"));
        return null;
    }

    private static JsonElement addBlack(Req r) {
        String me = r.myId();
        JsonObject room = room(r, "room_id");
        int roomId = i(room, "room_id");
        String who = r.need("id", "请选择用户");
        if (r.s.power(room, me) > 2 || r.s.power(room, who) <= r.s.power(room, me)) {
            throw new Fail("没有权限");
        }
        JsonObject o = new JsonObject();
        o.addProperty("room_id", roomId);
        o.addProperty("user_id", who);
        o.addProperty("until", Store.now() + r.integer("time", 600));
        r.s.insert("room_blacks", null, o);
        JsonObject kicked = new JsonObject();
        kicked.addProperty("user_id", who);
        r.push(roomId, "addBlack", kicked.toString());
        if (r.s.roomOf(who) == roomId) {
            r.s.leave(who);
            changed(r, roomId);
        }
        r.msg = "已踢出房间";
        return null;
    }

    private static JsonElement manage(Req r, boolean add) {
        String me = r.myId();
        JsonObject room = room(r, "room_id");
        String roomId = s(room, "room_id");
        if (r.s.power(room, me) != 1) {
            throw new Fail("只有房主可以设置管理员");
        }
        String who = r.need("id", "请选择用户");
        if (r.s.user(who) == null || who.equals(me)) {
            throw new Fail("用户不存在");
        }
        boolean is = r.s.power(room, who) == 2;
        JsonObject push = new JsonObject();
        push.addProperty("user_id", who);
        if (add) {
            if (is) {
                throw new Fail("该用户已经是管理员");
            }
            JsonObject o = new JsonObject();
            o.addProperty("room_id", i(room, "room_id"));
            o.addProperty("user_id", who);
            r.s.insert("room_managers", null, o);
            push.addProperty("status", 2);
            r.push(roomId, "manage", push.toString());
            r.msg = "设置管理员成功";
        } else {
            if (!is) {
                throw new Fail("该用户不是管理员");
            }
            r.s.table("room_managers").removeIf(o -> eq(o, "room_id", roomId) && eq(o, "user_id", who));
            push.addProperty("status", 4);
            r.push(roomId, "removeManage", push.toString());
            r.msg = "已取消管理员";
        }
        return null;
    }

    private static JsonElement giveGift(Req r) {
        JsonObject u = r.me();
        String me = s(u, "user_id");
        JsonObject gift = r.s.find("gifts", "gift_id", r.need("id", "请选择礼物"));
        if (gift == null) {
            throw new Fail("礼物不存在");
        }
        int num = r.integer("num", 1);
        if (num < 1) {
            throw new Fail("礼物数量不正确");
        }
        List<JsonObject> to = new ArrayList<>();
        for (String id : r.need("to_user", "请选择送礼对象").split(",")) {
            JsonObject t = r.s.user(Store.norm(id.trim()));
            if (t == null) {
                throw new Fail("送礼对象不存在");
            }
            if (s(t, "user_id").equals(me)) {
                throw new Fail("不能给自己送礼物");
            }
            to.add(t);
        }
        String roomId = r.str("room_id");
        if (!roomId.isEmpty() && r.s.room(roomId) == null) {
            throw new Fail("房间不存在");
        }
        double each = d(gift, "price") * num;
        boolean coin = i(gift, "gift_type") == 2;
        String field = coin ? "coin" : "total";
        if (d(u, field) < each * to.size()) {
            throw new Fail(coin ? "金币不足" : "余额不足，请先充值");
        }
        if (coin) {
            r.s.coin(u, -each * to.size(), "赠送" + s(gift, "gift_name"));
        } else {
            u.addProperty("total", d(u, "total") - each * to.size());
        }
        JsonArray pushed = new JsonArray();
        for (JsonObject t : to) {
            JsonObject g = new JsonObject();
            g.addProperty("gift_id", i(gift, "gift_id"));
            g.addProperty("user_id", me);
            g.addProperty("to_user", s(t, "user_id"));
            g.addProperty("room_id", roomId.isEmpty() ? 0 : Integer.parseInt(roomId));
            g.addProperty("num", num);
            g.addProperty("price", d(gift, "price"));
            g.addProperty("total", coin ? 0 : each);
            r.s.insert("gift_records", "id", g);
            if (!coin) {
                double profit = each * d(r.s.settings, "profit_rate");
                t.addProperty("usable", d(t, "usable") + profit);
                t.addProperty("profit_total", d(t, "profit_total") + profit);
                r.s.moneyRecord(t, profit, 1, "gift", "收到" + s(u, "nick_name") + "的" + s(gift, "gift_name"));
            }
            if (!roomId.isEmpty()) {
                pushed.add(giftPush(r.s.room(roomId), gift, num, u, t));
            }
        }
        // The room sees the gift; a gift worth 200 or more is announced in every room.
        if (!roomId.isEmpty()) {
            r.push(roomId, "giveGift", pushed.toString());
            if (each >= 200) {
                for (JsonElement p : pushed) {
                    for (JsonObject room : r.s.table("rooms")) {
                        r.push(s(room, "room_id"), "giftPush", p.toString());
                        r.push(s(room, "room_id"), "giftPush2", p.toString());
                    }
                }
            }
        }
        r.msg = "赠送成功";
        return null;
    }

    /** One receiver of a gift given in a room, as the room's notices carry it. */
    private static JsonObject giftPush(JsonObject room, JsonObject gift, int num, JsonObject from, JsonObject to) {
        JsonObject o = new JsonObject();
        o.addProperty("room_id", i(room, "room_id"));
        o.addProperty("room_name", s(room, "room_name"));
        o.addProperty("gift_name", s(gift, "gift_name"));
        o.addProperty("gift_num", String.valueOf(num));
        o.addProperty("gift_price", Store.num(d(gift, "price")));
        o.addProperty("thumbnail", s(gift, "thumbnail"));
        o.addProperty("img", s(gift, "img"));
        o.addProperty("gift_img", s(gift, "img"));
        o.addProperty("user_id", s(to, "user_id"));
        o.addProperty("nick_name", s(to, "nick_name"));
        o.addProperty("header_img", s(to, "header_img"));
        o.addProperty("send_user_id", s(from, "user_id"));
        o.addProperty("send_user_name", s(from, "nick_name"));
        o.addProperty("send_user_header_img", s(from, "header_img"));
        return o;
    }

    private static JsonElement rankReply(Req r, List<JsonObject> rows) {
        String me = r.s.tokens.get(r.str("token"));
        String mine = "未上榜";
        for (int k = 0; k < rows.size(); k++) {
            if (s(rows.get(k), "user_id").equals(me)) {
                mine = String.valueOf(k + 1);
            }
        }
        JsonArray a = new JsonArray();
        int size = 20;
        int from = (r.page() - 1) * size;
        for (int k = from; k < Math.min(rows.size(), from + size); k++) {
            a.add(rows.get(k));
        }
        JsonObject o = new JsonObject();
        o.add("data", a);
        o.addProperty("my_ranking", mine);
        return o;
    }
}
