// Stands in for the app's backend: sign-in, start-up settings, profiles, follows and blocks,
// check-in and pretty ids (UserService, AppService and parts of Home/Message/Mine/FindService).
package com.quaberio.mengmi.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.quaberio.mengmi.server.BackendServer.Api;
import com.quaberio.mengmi.server.BackendServer.Fail;
import com.quaberio.mengmi.server.BackendServer.Req;

import io.rong.imserver.ImServer;

import java.time.LocalDate;
import java.util.List;
import java.util.Map;

import static com.quaberio.mengmi.server.Store.d;
import static com.quaberio.mengmi.server.Store.eq;
import static com.quaberio.mengmi.server.Store.i;
import static com.quaberio.mengmi.server.Store.s;

final class UserApi {

    private UserApi() {
    }

    static void register(Map<String, Api> m) {
        m.put("login/third", UserApi::loginThird);
        m.put("index/init", r -> {
            JsonObject o = new JsonObject();
            o.addProperty("audio_profile", i(r.s.settings, "audio_profile"));
            return o;
        });
        m.put("index/text", r -> r.s.settings.get("text_html"));
        m.put("index/version", r -> r.s.settings.get("version"));
        m.put("index/getFilter", r -> {
            JsonArray a = new JsonArray();
            for (JsonElement w : r.s.settings.getAsJsonArray("filter")) {
                JsonObject o = new JsonObject();
                o.add("word", w);
                a.add(o);
            }
            return a;
        });
        m.put("index/sms", UserApi::sms);
        m.put("user/changePhone", UserApi::changePhone);
        m.put("user/selfInfo", UserApi::selfInfo);
        m.put("user/otherInfo", UserApi::otherInfo);
        m.put("api/sysInfo", r -> {
            JsonObject u = r.s.find("sys_users", "id", r.str("id"));
            if (u == null) {
                throw new Fail("用户不存在");
            }
            return u;
        });
        m.put("upload/token", r -> {
            r.me();
            String token = "qn" + Long.toHexString(r.s.random.nextLong() & Long.MAX_VALUE);
            r.s.uploadTokens.add(token);
            JsonObject o = new JsonObject();
            o.addProperty("token", token);
            o.addProperty("url", "http://" + r.s.host + "/files");
            return o;
        });
        m.put("user/wallet", r -> {
            JsonObject u = r.me();
            JsonObject o = new JsonObject();
            o.addProperty("total", Store.num(d(u, "total")));
            o.addProperty("coin", Store.num(d(u, "coin")));
            o.addProperty("cash", Store.money(d(u, "usable")));
            return o;
        });
        m.put("user/editInfo", UserApi::editInfo);
        m.put("user/editExtra", r -> {
            r.me().addProperty("is_show", r.integer("is_show", 0));
            return null;
        });
        m.put("user/editImg", r -> {
            JsonObject o = new JsonObject();
            o.addProperty("user_id", r.myId());
            o.addProperty("img", r.need("img", "请选择图片"));
            o.addProperty("type", r.integer("type", 1));
            o.addProperty("jump_id", r.str("jump_id"));
            r.s.insert("imgs", "img_id", o);
            r.msg = "添加成功";
            return null;
        });
        m.put("user/delImg", r -> {
            String me = r.myId();
            JsonObject img = r.s.find("imgs", o -> eq(o, "img_id", r.str("img_id")) && eq(o, "user_id", me));
            if (img == null) {
                throw new Fail("图片不存在");
            }
            r.s.table("imgs").remove(img);
            r.msg = "删除成功";
            return null;
        });
        m.put("user/level", r -> {
            JsonObject o = new JsonObject();
            o.add("my", r.s.levelInfo(r.s.level(r.myId())));
            JsonArray a = new JsonArray();
            for (JsonObject l : r.s.table("levels")) {
                a.add(l.deepCopy());
            }
            o.add("levelList", a);
            return o;
        });

        m.put("follow/follow", r -> {
            String me = r.myId();
            String to = target(r).get("user_id").getAsString();
            if (me.equals(to)) {
                throw new Fail("不能关注自己");
            }
            if (!r.s.follows(me, to)) {
                JsonObject o = new JsonObject();
                o.addProperty("user_id", me);
                o.addProperty("to_user", to);
                o.addProperty("remark", "");
                r.s.insert("follows", null, o);
            }
            r.msg = "关注成功";
            return null;
        });
        m.put("follow/cancel", r -> {
            String me = r.myId();
            String to = r.need("id", "参数错误");
            r.s.table("follows").removeIf(o -> eq(o, "user_id", me) && eq(o, "to_user", to));
            r.msg = "取消关注成功";
            return null;
        });
        m.put("follow/following", UserApi::following);
        m.put("follow/editRemark", r -> {
            String me = r.myId();
            JsonObject f = r.s.find("follows", o -> eq(o, "user_id", me) && eq(o, "to_user", r.str("user_id")));
            if (f == null) {
                throw new Fail("只能给关注的人设置备注");
            }
            f.addProperty("remark", r.str("remark"));
            r.msg = "修改成功";
            return null;
        });
        m.put("follow/pullBlack", r -> {
            String me = r.myId();
            String to = target(r).get("user_id").getAsString();
            if (me.equals(to)) {
                throw new Fail("不能拉黑自己");
            }
            if (!r.s.blocked(me, to)) {
                JsonObject o = new JsonObject();
                o.addProperty("user_id", me);
                o.addProperty("to_user", to);
                r.s.insert("blacks", null, o);
            }
            r.msg = "已加入黑名单";
            return null;
        });
        m.put("follow/blackList", r -> {
            String me = r.myId();
            JsonArray a = new JsonArray();
            for (JsonObject b : r.s.where("blacks", o -> eq(o, "user_id", me))) {
                JsonObject u = r.s.user(s(b, "to_user"));
                if (u != null) {
                    JsonObject o = r.s.brief(u);
                    o.addProperty("status", "已拉黑");
                    a.add(o);
                }
            }
            return list(a);
        });
        m.put("follow/removeBlack", r -> {
            String me = r.myId();
            r.s.table("blacks").removeIf(o -> eq(o, "user_id", me) && eq(o, "to_user", r.str("id")));
            r.msg = "已移出黑名单";
            return null;
        });
        m.put("user/strange", r -> {
            String me = r.myId();
            String to = target(r).get("user_id").getAsString();
            if (r.s.blocked(to, me)) {
                throw new Fail("对方已将你拉黑");
            }
            if (r.s.blocked(me, to)) {
                throw new Fail("你已将对方拉黑");
            }
            return null;
        });
        m.put("api/search", r -> {
            String me = r.myId();
            String key = r.need("nick_name", "请输入搜索内容");
            JsonArray a = new JsonArray();
            for (JsonObject u : r.s.table("users")) {
                if (s(u, "nick_name").contains(key) || String.valueOf(r.s.uuid(u)).equals(key)) {
                    JsonObject o = r.s.brief(u);
                    o.addProperty("uuid", r.s.uuid(u));
                    o.addProperty("status", r.s.follows(me, s(u, "user_id")) ? "已关注" : "未关注");
                    a.add(o);
                }
            }
            return list(a);
        });

        // "跟随": follow a user into the rooms they enter.
        m.put("api/followOne", r -> {
            String me = r.myId();
            String to = target(r).get("user_id").getAsString();
            if (me.equals(to)) {
                throw new Fail("不能跟随自己");
            }
            if (r.s.find("follow_ones", o -> eq(o, "user_id", me) && eq(o, "to_user", to)) == null) {
                JsonObject o = new JsonObject();
                o.addProperty("user_id", me);
                o.addProperty("to_user", to);
                r.s.insert("follow_ones", null, o);
            }
            r.msg = "跟随成功";
            return null;
        });
        m.put("api/cancel", r -> {
            String me = r.myId();
            r.s.table("follow_ones").removeIf(o -> eq(o, "user_id", me) && eq(o, "to_user", r.str("id")));
            r.msg = "已取消跟随";
            return null;
        });
        m.put("api/cancelFollow", r -> {
            String me = r.myId();
            r.s.table("follow_ones").removeIf(o -> eq(o, "user_id", me));
            return null;
        });

        m.put("user/SignIn", r -> {
            JsonObject u = r.me();
            String today = LocalDate.now().toString();
            if (signed(r, s(u, "user_id"), today)) {
                throw new Fail("今日已签到");
            }
            JsonObject o = new JsonObject();
            o.addProperty("user_id", s(u, "user_id"));
            r.s.insert("signs", null, o);
            r.s.coin(u, d(r.s.settings, "sign_coin"), "签到奖励");
            r.msg = "签到成功";
            return null;
        });
        m.put("user/signView", UserApi::signView);
        m.put("api/shareCallback", r -> {
            JsonObject u = r.me();
            long[] day = Store.period("day");
            boolean done = r.s.find("coin_records", o -> eq(o, "user_id", s(u, "user_id"))
                    && eq(o, "remark", "分享奖励") && Store.in(o, day)) != null;
            if (done) {
                r.msg = "分享成功";
            } else {
                r.s.coin(u, d(r.s.settings, "share_coin"), "分享奖励");
                r.msg = "分享成功，获得" + Store.num(d(r.s.settings, "share_coin")) + "金币";
            }
            return null;
        });

        m.put("Account/myUuid", r -> {
            String me = r.myId();
            JsonArray a = new JsonArray();
            for (JsonObject p : r.s.where("uuids", o -> eq(o, "user_id", me))) {
                JsonObject o = new JsonObject();
                o.addProperty("id", i(p, "id"));
                o.addProperty("uuid", i(p, "uuid"));
                o.addProperty("is_use", i(p, "is_use"));
                a.add(o);
            }
            return a;
        });
        m.put("Account/editUuid", r -> {
            String me = r.myId();
            JsonObject p = r.s.find("uuids", o -> eq(o, "id", r.str("id")) && eq(o, "user_id", me));
            if (p == null) {
                throw new Fail("靓号不存在");
            }
            boolean use = i(p, "is_use") == 0;
            for (JsonObject o : r.s.where("uuids", o -> eq(o, "user_id", me))) {
                o.addProperty("is_use", 0);
            }
            p.addProperty("is_use", use ? 1 : 0);
            r.msg = use ? "已启用靓号" : "已停用靓号";
            return null;
        });
        m.put("Account/giveUuid", r -> {
            JsonObject u = r.me();
            String me = s(u, "user_id");
            JsonObject p = r.s.find("uuids", o -> eq(o, "id", r.str("id")) && eq(o, "user_id", me));
            if (p == null) {
                throw new Fail("靓号不存在");
            }
            JsonObject to = r.s.user(r.need("to_user", "请选择赠送对象"));
            if (to == null || s(to, "user_id").equals(me)) {
                throw new Fail("赠送对象不存在");
            }
            String phone = r.need("phone", "手机号不能为空");
            if (!phone.equals(s(u, "phone"))) {
                throw new Fail("手机号与绑定手机号不一致");
            }
            checkCode(r, phone, r.str("code"));
            p.addProperty("user_id", s(to, "user_id"));
            p.addProperty("is_use", 0);
            JsonObject g = new JsonObject();
            g.addProperty("uuid", i(p, "uuid"));
            g.addProperty("user_id", me);
            g.addProperty("to_user", s(to, "user_id"));
            r.s.insert("uuid_gives", "id", g);
            r.msg = "赠送成功";
            return null;
        });
        m.put("Account/giveRecord", r -> {
            String me = r.myId();
            JsonArray a = new JsonArray();
            List<JsonObject> rows = r.s.where("uuid_gives", o -> eq(o, "user_id", me) || eq(o, "to_user", me));
            for (int k = rows.size() - 1; k >= 0; k--) {
                JsonObject g = rows.get(k);
                boolean gave = eq(g, "user_id", me);
                JsonObject other = r.s.user(s(g, gave ? "to_user" : "user_id"));
                JsonObject o = new JsonObject();
                o.addProperty("uuid", i(g, "uuid"));
                o.addProperty("tips", gave ? "赠送给" + s(other, "nick_name") : "来自" + s(other, "nick_name") + "的赠送");
                o.addProperty("create_time", Store.dateTime(Store.time(g)));
                JsonObject info = new JsonObject();
                info.addProperty("nick_name", s(other, "nick_name"));
                info.addProperty("user_id", s(other, "user_id"));
                o.add("info", info);
                a.add(o);
            }
            return list(a);
        });
    }

    static JsonObject list(JsonArray a) {
        JsonObject o = new JsonObject();
        o.add("data", a);
        return o;
    }

    /** The user named by the body's "id" (user_id, or the shown id number). */
    static JsonObject target(Req r) {
        String id = r.need("id", "参数错误");
        JsonObject u = r.s.user(id);
        if (u == null) {
            for (JsonObject o : r.s.table("users")) {
                if (String.valueOf(r.s.uuid(o)).equals(id)) {
                    return o;
                }
            }
            throw new Fail("用户不存在");
        }
        return u;
    }

    static boolean signed(Req r, String userId, String day) {
        return r.s.find("signs", o -> eq(o, "user_id", userId)
                && Store.date(Store.time(o)).equals(day)) != null;
    }

    static void checkCode(Req r, String phone, String code) {
        matchCode(r, phone, code);
        r.s.sms.remove(phone);
    }

    /** Checks the code sent to this phone without spending it. */
    private static void matchCode(Req r, String phone, String code) {
        if (code.isEmpty()) {
            throw new Fail("验证码不能为空");
        }
        if (!code.equals(r.s.sms.get(phone))) {
            throw new Fail("验证码错误");
        }
    }

    private static JsonElement loginThird(Req r) {
        String type = r.need("type", "登录方式不能为空");
        String openId = r.need("open_id", "授权信息不完整");
        JsonObject u = r.s.find("users", o -> eq(o, "type", type) && eq(o, "open_id", openId));
        boolean created = u == null;
        if (created) {
            int maxId = 10000;
            int maxUuid = 100000;
            for (JsonObject o : r.s.table("users")) {
                maxId = Math.max(maxId, i(o, "user_id"));
                maxUuid = Math.max(maxUuid, i(o, "uuid"));
            }
            u = new JsonObject();
            u.addProperty("user_id", String.valueOf(maxId + 1));
            u.addProperty("uuid", maxUuid + 1);
            u.addProperty("type", type);
            u.addProperty("open_id", openId);
            u.addProperty("nick_name", r.has("nick_name") ? r.str("nick_name") : "用户" + (maxUuid + 1));
            u.addProperty("header_img", r.str("header_img"));
            u.addProperty("sex", r.integer("sex", 1));
            u.addProperty("age", 18);
            u.addProperty("sign", "");
            u.addProperty("hobby", "");
            u.addProperty("bg", "");
            u.addProperty("phone", "");
            u.addProperty("is_show", 1);
            u.addProperty("total", 0);
            u.addProperty("coin", 0);
            u.addProperty("usable", 0);
            r.s.insert("users", null, u);
        }
        String userId = s(u, "user_id");
        JsonObject o = new JsonObject();
        o.addProperty("token", r.s.issueToken(userId));
        o.addProperty("r_token", ImServer.getToken(userId, s(u, "nick_name"), s(u, "header_img")));
        o.addProperty("is_register", created ? 1 : 0);
        r.msg = "登录成功";
        return o;
    }

    /** With "phone": a code for that number; without: a code for the caller's bound phone. */
    private static JsonElement sms(Req r) {
        String phone = r.str("phone");
        if (phone.isEmpty()) {
            String id = r.s.tokens.get(r.str("token"));
            JsonObject u = id == null ? null : r.s.user(id);
            if (u == null) {
                throw new Fail("手机号不能为空");
            }
            phone = s(u, "phone");
            if (phone.isEmpty()) {
                throw new Fail("请先绑定手机号");
            }
        }
        if (!phone.matches("1\\d{10}")) {
            throw new Fail("手机号格式不正确");
        }
        r.s.sms.put(phone, String.format("%06d", r.s.random.nextInt(1000000)));
        r.msg = "验证码已发送";
        return null;
    }

    private static JsonElement changePhone(Req r) {
        JsonObject u = r.me();
        String phone = r.need("newPhone", "手机号不能为空");
        String old = s(u, "phone");
        if (r.s.find("users", o -> eq(o, "phone", phone) && o != u) != null) {
            throw new Fail("该手机号已被绑定");
        }
        if (!old.isEmpty()) {
            matchCode(r, old, r.str("code"));
        }
        matchCode(r, phone, r.str("newCode"));
        r.s.sms.remove(old);
        r.s.sms.remove(phone);
        u.addProperty("phone", phone);
        r.msg = "绑定成功";
        return null;
    }

    private static JsonElement selfInfo(Req r) {
        JsonObject u = r.me();
        String id = s(u, "user_id");
        JsonObject o = r.s.profile(u);
        o.addProperty("phone", s(u, "phone"));
        o.addProperty("is_show", i(u, "is_show"));
        JsonObject room = r.s.ownRoom(id);
        o.addProperty("selfRoom", room == null ? "0" : s(room, "room_id"));
        JsonObject m = r.s.member(id);
        o.addProperty("isGroupMaster", m != null && i(m, "type") == 3 ? 1 : 0);
        return o;
    }

    private static JsonElement otherInfo(Req r) {
        String me = r.myId();
        JsonObject u = target(r);
        String id = s(u, "user_id");
        JsonObject o = r.s.profile(u);
        int roomId = r.s.roomOf(id);
        o.addProperty("room_id", roomId);
        o.addProperty("online_room_img", roomId == 0 ? "" : s(r.s.room(roomId), "img"));
        o.addProperty("is_follow", r.s.follows(me, id) ? 1 : 0);
        o.addProperty("is_go", r.s.find("follow_ones", f -> eq(f, "user_id", me) && eq(f, "to_user", id)) != null ? 1 : 0);
        return o;
    }

    private static JsonElement editInfo(Req r) {
        JsonObject u = r.me();
        for (String key : new String[]{"nick_name", "header_img", "sign", "hobby", "bg"}) {
            if (r.body.has(key)) {
                if (key.equals("nick_name") && !r.has(key)) {
                    throw new Fail("昵称不能为空");
                }
                u.addProperty(key, r.str(key));
            }
        }
        if (r.has("age")) {
            int age = r.integer("age", 0);
            if (age <= 0 || age > 120) {
                throw new Fail("年龄不正确");
            }
            u.addProperty("age", age);
        }
        r.msg = "修改成功";
        return null;
    }

    private static JsonElement following(Req r) {
        String me = r.myId();
        String key = r.str("keyword");
        JsonArray a = new JsonArray();
        List<JsonObject> rows = r.s.where("follows", o -> eq(o, "user_id", me));
        for (int k = rows.size() - 1; k >= 0; k--) {
            JsonObject f = rows.get(k);
            JsonObject u = r.s.user(s(f, "to_user"));
            if (u == null) {
                continue;
            }
            String name = s(f, "remark").isEmpty() ? s(u, "nick_name") : s(f, "remark");
            String id = s(u, "user_id");
            if (!key.isEmpty() && !name.contains(key) && !s(u, "nick_name").contains(key)
                    && !String.valueOf(r.s.uuid(u)).equals(key)) {
                continue;
            }
            JsonObject o = new JsonObject();
            o.addProperty("user_id", id);
            o.addProperty("nick_name", name);
            o.addProperty("header_img", s(u, "header_img"));
            o.addProperty("uuid", r.s.uuid(u));
            o.addProperty("sex", i(u, "sex"));
            o.addProperty("room_id", r.s.roomOf(id));
            JsonObject own = r.s.ownRoom(id);
            o.addProperty("create_room_id", own == null ? 0 : i(own, "room_id"));
            o.addProperty("status", r.s.follows(id, me) ? "互相关注" : "已关注");
            a.add(o);
        }
        if (r.body.has("page")) {
            int from = (r.page() - 1) * BackendServer.PAGE;
            JsonArray page = new JsonArray();
            for (int k = from; k < Math.min(a.size(), from + BackendServer.PAGE); k++) {
                page.add(a.get(k));
            }
            a = page;
        }
        return list(a);
    }

    private static JsonElement signView(Req r) {
        JsonObject u = r.me();
        String id = s(u, "user_id");
        long[] day = Store.period("day");
        double today = 0;
        double count = 0;
        for (JsonObject c : r.s.where("coin_records", o -> eq(o, "user_id", id)
                && (eq(o, "remark", "签到奖励") || eq(o, "remark", "分享奖励")))) {
            count += d(c, "coin");
            if (Store.in(c, day)) {
                today += d(c, "coin");
            }
        }
        LocalDate date = LocalDate.now();
        if (!signed(r, id, date.toString())) {
            date = date.minusDays(1);
        }
        int days = 0;
        while (true) {
            if (!signed(r, id, date.toString())) {
                break;
            }
            days++;
            date = date.minusDays(1);
        }
        JsonObject o = new JsonObject();
        o.addProperty("today", (int) today);
        o.addProperty("count", (int) count);
        o.addProperty("days", days);
        o.add("shareUrl", new JsonPrimitive(s(r.s.settings, "share_url")));
        return o;
    }
}
