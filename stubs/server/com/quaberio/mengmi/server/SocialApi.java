// Stands in for the app's backend: the moments feed, families (groups), nearby people, room
// recommendation, room bills and the activity lists of the discover tab (MessageService,
// FindService and parts of MineService).
package com.quaberio.mengmi.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.quaberio.mengmi.server.BackendServer.Api;
import com.quaberio.mengmi.server.BackendServer.Fail;
import com.quaberio.mengmi.server.BackendServer.Req;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.quaberio.mengmi.server.Store.d;
import static com.quaberio.mengmi.server.Store.eq;
import static com.quaberio.mengmi.server.Store.i;
import static com.quaberio.mengmi.server.Store.s;

final class SocialApi {

    private SocialApi() {
    }

    static void register(Map<String, Api> m) {
        // ---- moments ----
        m.put("news/forum", r -> {
            JsonObject u = r.me();
            String me = s(u, "user_id");
            List<JsonObject> posts = MineApi.newestFirst(r.s.where("posts",
                    o -> !r.s.blocked(me, s(o, "user_id")) && !r.s.blocked(s(o, "user_id"), me)));
            JsonObject info = r.s.brief(u);
            info.addProperty("uuid", r.s.uuid(u));
            info.addProperty("fans_num", r.s.fans(me));
            JsonArray a = new JsonArray();
            RoomApi.page(posts, r).forEach(p -> a.add(post(r, p, me)));
            JsonObject o = UserApi.list(a);
            o.add("userInfo", info);
            return o;
        });
        m.put("news/myForum", r -> {
            JsonObject u = r.me();
            String me = s(u, "user_id");
            JsonObject info = r.s.brief(u);
            info.addProperty("uuid", r.s.uuid(u));
            JsonArray a = new JsonArray();
            MineApi.newestFirst(r.s.where("posts", o -> eq(o, "user_id", me))).forEach(p -> a.add(post(r, p, me)));
            JsonObject o = UserApi.list(a);
            o.add("userInfo", info);
            return o;
        });
        m.put("news/forumAdd", r -> {
            String me = r.myId();
            JsonArray imgs = new JsonArray();
            for (String img : r.str("imgs").split(",")) {
                if (!img.trim().isEmpty()) {
                    imgs.add(img.trim());
                }
            }
            if (!r.has("title") && imgs.size() == 0) {
                throw new Fail("发布内容不能为空");
            }
            JsonObject p = new JsonObject();
            p.addProperty("user_id", me);
            p.addProperty("title", r.str("title"));
            p.add("imgs", imgs);
            p.addProperty("is_hide", r.integer("is_hide", 0));
            r.s.insert("posts", "fid", p);
            r.msg = "发布成功";
            return null;
        });
        m.put("news/up", r -> {
            String me = r.myId();
            JsonObject p = post(r);
            if (r.s.find("post_ups", o -> eq(o, "fid", s(p, "fid")) && eq(o, "user_id", me)) == null) {
                JsonObject o = new JsonObject();
                o.addProperty("fid", i(p, "fid"));
                o.addProperty("user_id", me);
                r.s.insert("post_ups", null, o);
            }
            r.msg = "点赞成功";
            return null;
        });
        m.put("news/down", r -> {
            String me = r.myId();
            JsonObject p = post(r);
            r.s.table("post_ups").removeIf(o -> eq(o, "fid", s(p, "fid")) && eq(o, "user_id", me));
            r.msg = "已取消点赞";
            return null;
        });
        m.put("news/forumComment", r -> {
            String me = r.myId();
            JsonObject p = post(r);
            JsonObject c = new JsonObject();
            c.addProperty("fid", i(p, "fid"));
            c.addProperty("user_id", me);
            c.addProperty("content", r.need("content", "评论内容不能为空"));
            r.s.insert("comments", "id", c);
            r.msg = "评论成功";
            return null;
        });
        m.put("news/del", r -> {
            String me = r.myId();
            JsonObject p = post(r);
            if (!eq(p, "user_id", me)) {
                throw new Fail("只能删除自己的动态");
            }
            String fid = s(p, "fid");
            r.s.table("posts").remove(p);
            r.s.table("post_ups").removeIf(o -> eq(o, "fid", fid));
            r.s.table("comments").removeIf(o -> eq(o, "fid", fid));
            r.msg = "删除成功";
            return null;
        });

        // ---- families ----
        m.put("index/groupList", r -> {
            String key = r.str("keyword");
            JsonArray a = new JsonArray();
            List<JsonObject> rows = r.s.groupsByFlow(Store.period(r.has("type") ? r.str("type") : "week"));
            rows.removeIf(o -> !key.isEmpty() && !s(o.getAsJsonObject("group"), "group_name").contains(key)
                    && !eq(o.getAsJsonObject("group"), "group_id", key));
            for (JsonObject row : RoomApi.page(rows, r)) {
                JsonObject g = row.getAsJsonObject("group");
                JsonObject cg = new JsonObject();
                cg.addProperty("group_id", i(g, "group_id"));
                cg.addProperty("group_name", s(g, "group_name"));
                cg.addProperty("img", s(g, "img"));
                cg.addProperty("user_count", count(r, s(g, "group_id")));
                JsonObject o = new JsonObject();
                o.add("chatGroup", cg);
                o.addProperty("total", Store.num(d(row, "flow")));
                a.add(o);
            }
            return UserApi.list(a);
        });
        m.put("chat/groupInfo", SocialApi::groupInfo);
        m.put("Chat/applyList", r -> {
            JsonObject g = group(r, "id");
            role(r, g, 2);
            JsonArray a = new JsonArray();
            for (JsonObject ap : RoomApi.page(r.s.where("group_applies", o -> eq(o, "group_id", s(g, "group_id"))), r)) {
                JsonObject u = r.s.user(s(ap, "user_id"));
                if (u != null) {
                    a.add(r.s.brief(u));
                }
            }
            return UserApi.list(a);
        });
        m.put("Chat/applyGroup", r -> {
            String me = r.myId();
            JsonObject g = group(r, "id");
            if (r.s.member(me) != null) {
                throw new Fail("你已经加入了家族");
            }
            if (r.s.find("group_applies", o -> eq(o, "group_id", s(g, "group_id")) && eq(o, "user_id", me)) == null) {
                JsonObject o = new JsonObject();
                o.addProperty("group_id", i(g, "group_id"));
                o.addProperty("user_id", me);
                r.s.insert("group_applies", null, o);
            }
            r.msg = "申请已提交，请等待族长审核";
            return null;
        });
        m.put("Chat/invite", r -> {
            JsonObject g = group(r, "group_id");
            role(r, g, 2);
            String gid = s(g, "group_id");
            for (String id : ids(r)) {
                if (r.s.find("group_applies", o -> eq(o, "group_id", gid) && eq(o, "user_id", id)) == null) {
                    throw new Fail("该用户没有申请加入家族");
                }
                if (r.s.member(id) != null) {
                    r.s.table("group_applies").removeIf(o -> eq(o, "user_id", id));
                    throw new Fail("该用户已加入其他家族");
                }
                if (count(r, gid) >= i(g, "group_max")) {
                    throw new Fail("家族人数已满");
                }
                JsonObject o = new JsonObject();
                o.addProperty("group_id", i(g, "group_id"));
                o.addProperty("user_id", id);
                o.addProperty("type", 1);
                r.s.insert("group_members", null, o);
                r.s.table("group_applies").removeIf(a -> eq(a, "user_id", id));
            }
            r.msg = "已同意加入";
            return null;
        });
        m.put("Chat/delUsers", r -> {
            JsonObject g = group(r, "group_id");
            int mine = role(r, g, 2);
            String gid = s(g, "group_id");
            for (String id : ids(r)) {
                JsonObject mem = r.s.find("group_members", o -> eq(o, "group_id", gid) && eq(o, "user_id", id));
                if (mem == null) {
                    throw new Fail("该用户不是家族成员");
                }
                if (i(mem, "type") >= mine) {
                    throw new Fail("没有权限移除该成员");
                }
                r.s.table("group_members").remove(mem);
            }
            r.msg = "移除成功";
            return null;
        });
        m.put("Chat/signOut", r -> {
            String me = r.myId();
            JsonObject g = group(r, "id");
            JsonObject mem = r.s.find("group_members", o -> eq(o, "group_id", s(g, "group_id")) && eq(o, "user_id", me));
            if (mem == null) {
                throw new Fail("你不是该家族成员");
            }
            if (i(mem, "type") == 3) {
                throw new Fail("族长不可以退出家族");
            }
            int days = i(r.s.settings, "out_day");
            if (Store.now() - Store.time(mem) < days * 86400L) {
                throw new Fail("加入家族未满" + days + "天，不能退出");
            }
            r.s.table("group_members").remove(mem);
            r.msg = "已退出家族";
            return null;
        });
        m.put("chat/editGroup", r -> {
            JsonObject g = group(r, "group_id");
            role(r, g, 2);
            g.addProperty("brief", r.need("brief", "公告不能为空"));
            r.msg = "修改成功";
            return null;
        });
        m.put("chat/setManage", r -> {
            JsonObject g = group(r, "group_id");
            role(r, g, 3);
            JsonObject mem = r.s.find("group_members", o -> eq(o, "group_id", s(g, "group_id")) && eq(o, "user_id", r.str("user_id")));
            if (mem == null || i(mem, "type") == 3) {
                throw new Fail("该用户不是家族成员");
            }
            int type = r.integer("type", 1) == 2 ? 2 : 1;
            mem.addProperty("type", type);
            r.msg = type == 2 ? "已设为管理员" : "已取消管理员";
            return null;
        });
        m.put("chat/myGroup", SocialApi::myGroup);
        m.put("chat/change", r -> {
            String me = r.myId();
            JsonObject mem = r.s.member(me);
            if (mem == null || i(mem, "type") != 3) {
                throw new Fail("只有族长可以设置");
            }
            JsonObject room = RoomApi.room(r, "id");
            JsonObject owner = r.s.member(s(room, "user_id"));
            if (owner == null || !eq(owner, "group_id", s(mem, "group_id"))) {
                throw new Fail("该房间不属于你的家族");
            }
            room.addProperty("is_join_count", r.integer("status", 0) == 1 ? 1 : 0);
            r.msg = "设置成功";
            return null;
        });

        // ---- discover ----
        m.put("api/nearby", SocialApi::nearby);
        m.put("api/sList", r -> {
            String me = r.myId();
            JsonObject o = new JsonObject();
            o.addProperty("next", rating(r, me, "week"));
            o.add("list", roomRank(r, "week"));
            o.add("last", roomRank(r, "lw"));
            return o;
        });
        m.put("api/topView", r -> {
            String me = r.myId();
            JsonObject o = new JsonObject();
            o.addProperty("top_num", String.valueOf(topLeft(r, me)));
            o.addProperty("rule", s(r.s.settings, "top_rule"));
            o.addProperty("next", rating(r, me, "week"));
            return o;
        });
        m.put("api/topList", r -> {
            r.me();
            String today = LocalDate.now().toString();
            JsonArray a = new JsonArray();
            for (JsonObject t : r.s.where("top_applies", o -> eq(o, "h", r.str("h")) && eq(o, "date", today))) {
                JsonObject room = r.s.room(s(t, "room_id"));
                JsonObject info = new JsonObject();
                info.addProperty("room_id", i(room, "room_id"));
                info.addProperty("user_id", s(room, "user_id"));
                info.addProperty("room_name", s(room, "room_name"));
                info.addProperty("img", s(room, "img"));
                JsonObject o = new JsonObject();
                o.add("roomInfo", info);
                o.addProperty("roomTotal", Store.num(r.s.roomFlow(s(room, "room_id"), Store.period("week"))));
                a.add(o);
            }
            return a;
        });
        m.put("api/topApply", r -> {
            String me = r.myId();
            JsonObject room = r.s.ownRoom(me);
            if (room == null) {
                throw new Fail("你还没有房间");
            }
            int h = r.integer("h", -1);
            if (h < 0 || h > 23) {
                throw new Fail("请选择推荐时段");
            }
            String today = LocalDate.now().toString();
            if (topLeft(r, me) <= 0) {
                throw new Fail("您没有推荐次数！");
            }
            if (r.s.find("top_applies", o -> eq(o, "h", h) && eq(o, "date", today) && eq(o, "room_id", s(room, "room_id"))) != null) {
                throw new Fail("该时段已经申请过了");
            }
            if (r.s.where("top_applies", o -> eq(o, "h", h) && eq(o, "date", today)).size() >= 6) {
                throw new Fail("该时段推荐位已满");
            }
            JsonObject o = new JsonObject();
            o.addProperty("room_id", i(room, "room_id"));
            o.addProperty("user_id", me);
            o.addProperty("h", h);
            o.addProperty("date", today);
            r.s.insert("top_applies", null, o);
            r.msg = "申请成功";
            return null;
        });
        m.put("api/myRoomTotal", r -> {
            JsonObject room = myRoom(r);
            Map<String, Double> byDate = new LinkedHashMap<>();
            for (JsonObject g : MineApi.newestFirst(r.s.where("gift_records", o -> eq(o, "room_id", s(room, "room_id"))))) {
                byDate.merge(Store.date(Store.time(g)), d(g, "total"), Double::sum);
            }
            JsonArray a = new JsonArray();
            byDate.forEach((date, total) -> {
                JsonObject o = new JsonObject();
                o.addProperty("date", date);
                o.addProperty("total", Store.num(total));
                a.add(o);
            });
            return UserApi.list(a);
        });
        m.put("api/myRoomDayList", r -> {
            JsonObject room = myRoom(r);
            String date = r.need("date", "请选择日期");
            JsonArray a = new JsonArray();
            for (JsonObject g : MineApi.newestFirst(r.s.where("gift_records", o -> eq(o, "room_id", s(room, "room_id"))
                    && Store.date(Store.time(o)).equals(date)))) {
                JsonObject gift = r.s.find("gifts", "gift_id", s(g, "gift_id"));
                JsonObject o = new JsonObject();
                o.addProperty("thumbnail", s(gift, "thumbnail"));
                o.addProperty("gift_name", s(gift, "gift_name"));
                o.addProperty("nick_name", s(r.s.user(s(g, "user_id")), "nick_name"));
                o.addProperty("to_user_nick_name", s(r.s.user(s(g, "to_user")), "nick_name"));
                o.addProperty("num", i(g, "num"));
                o.addProperty("total", Store.num(d(g, "total")));
                a.add(o);
            }
            return UserApi.list(a);
        });
        m.put("index/uuidAct", r -> {
            JsonObject act = r.s.settings.getAsJsonObject("uuid_act");
            JsonObject o = new JsonObject();
            o.add("this", act(r, act, "week", i(act, "uuid")));
            o.add("last", act(r, act, "lw", i(act, "last_uuid")));
            return o;
        });
        m.put("index/giftAct", r -> {
            JsonObject act = r.s.settings.getAsJsonObject("gift_act");
            long[] p = Store.period("week");
            List<JsonObject> rows = r.s.rank(r.s.where("gift_records",
                    o -> eq(o, "gift_id", s(act, "gift_id")) && Store.in(o, p)), false);
            JsonArray a = new JsonArray();
            rows.forEach(a::add);
            JsonObject o = new JsonObject();
            o.add("list", a);
            o.addProperty("title", s(act, "title"));
            o.addProperty("detail", s(act, "detail"));
            return o;
        });
    }

    private static JsonObject post(Req r) {
        JsonObject p = r.s.find("posts", "fid", r.need("id", "动态不存在"));
        if (p == null) {
            throw new Fail("动态不存在");
        }
        return p;
    }

    /** A post as NewFormBean.DataBean / MyForumBean.DataBean. */
    private static JsonObject post(Req r, JsonObject p, String me) {
        String fid = s(p, "fid");
        JsonObject u = r.s.user(s(p, "user_id"));
        JsonObject o = new JsonObject();
        o.addProperty("fid", i(p, "fid"));
        o.addProperty("user_id", s(u, "user_id"));
        o.addProperty("nick_name", s(u, "nick_name"));
        o.addProperty("header_img", s(u, "header_img"));
        o.addProperty("title", s(p, "title"));
        o.add("imgs", p.getAsJsonArray("imgs").deepCopy());
        o.addProperty("is_hide", i(p, "is_hide"));
        o.addProperty("formatTime", Store.formatTime(Store.time(p)));
        List<JsonObject> ups = r.s.where("post_ups", x -> eq(x, "fid", fid));
        o.addProperty("up", ups.size());
        o.addProperty("isUp", r.s.find("post_ups", x -> eq(x, "fid", fid) && eq(x, "user_id", me)) != null ? 1 : 0);
        JsonArray comments = new JsonArray();
        for (JsonObject c : r.s.where("comments", x -> eq(x, "fid", fid))) {
            JsonObject cu = r.s.user(s(c, "user_id"));
            JsonObject co = new JsonObject();
            co.addProperty("content", s(c, "content"));
            JsonObject info = new JsonObject();
            info.addProperty("user_id", s(cu, "user_id"));
            info.addProperty("nick_name", s(cu, "nick_name"));
            co.add("userInfo", info);
            comments.add(co);
        }
        o.addProperty("comment", comments.size());
        o.add("commentList", comments);
        return o;
    }

    private static JsonObject group(Req r, String key) {
        JsonObject g = r.s.find("groups", "group_id", r.need(key, "家族不存在"));
        if (g == null) {
            throw new Fail("家族不存在");
        }
        return g;
    }

    private static int count(Req r, String groupId) {
        return r.s.where("group_members", o -> eq(o, "group_id", groupId)).size();
    }

    /** The caller's role in the family (1 member, 2 manager, 3 head); fails below the minimum. */
    private static int role(Req r, JsonObject g, int min) {
        String me = r.myId();
        JsonObject mem = r.s.find("group_members", o -> eq(o, "group_id", s(g, "group_id")) && eq(o, "user_id", me));
        int type = mem == null ? 0 : i(mem, "type");
        if (type < min) {
            throw new Fail("没有权限");
        }
        return type;
    }

    private static List<String> ids(Req r) {
        List<String> ids = new ArrayList<>();
        for (String id : r.need("userIds", "请选择用户").replace("[", "").replace("]", "").split(",")) {
            if (!id.trim().isEmpty()) {
                ids.add(Store.norm(id.trim()));
            }
        }
        return ids;
    }

    private static JsonElement groupInfo(Req r) {
        String me = r.myId();
        JsonObject g = group(r, "id");
        String gid = s(g, "group_id");
        JsonObject mine = r.s.find("group_members", o -> eq(o, "group_id", gid) && eq(o, "user_id", me));
        JsonObject group = new JsonObject();
        group.addProperty("group_id", i(g, "group_id"));
        group.addProperty("group_name", s(g, "group_name"));
        group.addProperty("img", s(g, "img"));
        group.addProperty("brief", s(g, "brief"));
        group.addProperty("group_max", i(g, "group_max"));
        group.addProperty("user_count", count(r, gid));
        group.addProperty("type", mine == null ? 0 : i(mine, "type"));
        List<JsonObject> members = r.s.where("group_members", o -> eq(o, "group_id", gid));
        members.sort(Comparator.comparing((JsonObject o) -> i(o, "type")).reversed());
        JsonArray rows = new JsonArray();
        for (JsonObject mem : members) {
            JsonObject u = r.s.user(s(mem, "user_id"));
            if (u == null) {
                continue;
            }
            JsonObject o = r.s.brief(u);
            o.addProperty("type", i(mem, "type"));
            o.addProperty("sex", i(u, "sex"));
            int roomId = r.s.roomOf(s(u, "user_id"));
            JsonObject own = r.s.ownRoom(s(u, "user_id"));
            o.addProperty("room_id", roomId != 0 ? roomId : own == null ? 0 : i(own, "room_id"));
            rows.add(o);
        }
        JsonObject o = new JsonObject();
        o.add("group", group);
        o.addProperty("out_day", i(r.s.settings, "out_day"));
        o.add("rows", rows);
        return o;
    }

    private static JsonElement myGroup(Req r) {
        String me = r.myId();
        JsonObject mem = r.s.member(me);
        if (mem == null) {
            throw new Fail("你还没有加入家族");
        }
        String gid = s(mem, "group_id");
        long[] week = Store.period("week");
        List<JsonObject> ranked = r.s.groupsByFlow(week);
        int sort = 0;
        for (int k = 0; k < ranked.size(); k++) {
            if (eq(ranked.get(k).getAsJsonObject("group"), "group_id", gid)) {
                sort = k + 1;
            }
        }
        double total = d(ranked.get(sort - 1), "flow");
        JsonObject info = new JsonObject();
        info.addProperty("sort", sort);
        info.addProperty("total", Store.num(total));
        info.addProperty("tips", "第" + Math.max(1, sort - 1) + "名");
        info.addProperty("last", Store.num(sort > 1 ? d(ranked.get(sort - 2), "flow") - total : 0));
        JsonArray list = new JsonArray();
        for (JsonObject m : r.s.where("group_members", o -> eq(o, "group_id", gid))) {
            JsonObject room = r.s.ownRoom(s(m, "user_id"));
            if (room == null || (r.integer("is_join_count", 0) == 1 && i(room, "is_join_count") != 1)) {
                continue;
            }
            JsonObject o = new JsonObject();
            o.addProperty("room_id", i(room, "room_id"));
            o.addProperty("room_name", s(room, "room_name"));
            o.addProperty("img", s(room, "img"));
            o.addProperty("user_id", s(room, "user_id"));
            o.addProperty("is_join_count", i(room, "is_join_count"));
            o.addProperty("total", Store.num(r.s.roomFlow(s(room, "room_id"), week)));
            list.add(o);
        }
        JsonObject o = new JsonObject();
        o.add("info", info);
        o.add("list", list);
        return o;
    }

    private static JsonElement nearby(Req r) {
        JsonObject u = r.me();
        String me = s(u, "user_id");
        if (r.has("lat") && r.has("log")) {
            u.addProperty("lat", r.str("lat"));
            u.addProperty("log", r.str("log"));
        }
        if (s(u, "lat").isEmpty()) {
            throw new Fail("无法获取你的位置");
        }
        double lat = d(u, "lat");
        double log = d(u, "log");
        List<JsonObject> near = new ArrayList<>();
        for (JsonObject o : r.s.table("users")) {
            if (!s(o, "user_id").equals(me) && i(o, "is_show") == 1 && !s(o, "lat").isEmpty()) {
                JsonObject n = r.s.brief(o);
                n.addProperty("uuid", r.s.uuid(o));
                n.addProperty("sex", i(o, "sex"));
                n.addProperty("lat", s(o, "lat"));
                n.addProperty("log", s(o, "log"));
                n.addProperty("distance", Store.money(km(lat, log, d(o, "lat"), d(o, "log"))));
                near.add(n);
            }
        }
        near.sort(Comparator.comparingDouble(o -> d(o, "distance")));
        JsonArray a = new JsonArray();
        RoomApi.page(near, r).forEach(a::add);
        return a;
    }

    private static double km(double lat1, double log1, double lat2, double log2) {
        double p1 = Math.toRadians(lat1);
        double p2 = Math.toRadians(lat2);
        double dp = p2 - p1;
        double dl = Math.toRadians(log2 - log1);
        double h = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(h), Math.sqrt(1 - h));
    }

    private static JsonObject myRoom(Req r) {
        JsonObject room = r.s.ownRoom(r.myId());
        if (room == null) {
            throw new Fail("你还没有房间");
        }
        return room;
    }

    /** Rooms by gift value in the period, best first (those with any). */
    private static List<JsonObject> rankedRooms(Req r, String type) {
        long[] p = Store.period(type);
        List<JsonObject> rooms = new ArrayList<>();
        for (JsonObject room : r.s.table("rooms")) {
            double flow = r.s.roomFlow(s(room, "room_id"), p);
            if (flow > 0) {
                JsonObject o = room.deepCopy();
                o.addProperty("flow", flow);
                rooms.add(o);
            }
        }
        rooms.sort(Comparator.comparingDouble((JsonObject o) -> d(o, "flow")).reversed());
        return rooms;
    }

    private static JsonArray roomRank(Req r, String type) {
        JsonArray a = new JsonArray();
        List<JsonObject> rooms = rankedRooms(r, type);
        for (JsonObject room : rooms.subList(0, Math.min(10, rooms.size()))) {
            JsonObject o = new JsonObject();
            o.addProperty("hash", s(room, "user_id"));
            o.addProperty("img", s(room, "img"));
            o.addProperty("room_name", s(room, "room_name"));
            a.add(o);
        }
        return a;
    }

    /** S (top 3), A (top 10), B (any gift value), C: the caller's room by gift value in the period. */
    private static String rating(Req r, String userId, String type) {
        JsonObject own = r.s.ownRoom(userId);
        if (own == null) {
            return "C";
        }
        List<JsonObject> rooms = rankedRooms(r, type);
        for (int k = 0; k < rooms.size(); k++) {
            if (eq(rooms.get(k), "room_id", s(own, "room_id"))) {
                return k < 3 ? "S" : k < 10 ? "A" : "B";
            }
        }
        return "C";
    }

    /** Recommendations left this week: 3 / 2 / 1 / 0 by last week's rating, less those used. */
    private static int topLeft(Req r, String userId) {
        JsonObject own = r.s.ownRoom(userId);
        if (own == null) {
            return 0;
        }
        String rating = rating(r, userId, "lw");
        int allowed = "S".equals(rating) ? 3 : "A".equals(rating) ? 2 : "B".equals(rating) ? 1 : 0;
        LocalDate monday = LocalDate.now().with(java.time.temporal.TemporalAdjusters.previousOrSame(java.time.DayOfWeek.MONDAY));
        int used = r.s.where("top_applies", o -> eq(o, "room_id", s(own, "room_id"))
                && LocalDate.parse(s(o, "date")).compareTo(monday) >= 0).size();
        return Math.max(0, allowed - used);
    }

    private static JsonObject act(Req r, JsonObject act, String type, int uuid) {
        long[] p = Store.period(type);
        JsonArray a = new JsonArray();
        r.s.rank(r.s.where("gift_records", o -> Store.in(o, p)), false).forEach(a::add);
        JsonObject o = new JsonObject();
        o.add("list", a);
        o.addProperty("uuid", uuid);
        o.addProperty("title", s(act, "title"));
        o.addProperty("detail", s(act, "detail"));
        return o;
    }
}
