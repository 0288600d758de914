// Stands in for the app's backend: the in-memory store of the backend stand-in, seeded from
// stubs/server/backend-seed.json.
package com.quaberio.mengmi.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.function.Predicate;

/**
 * Tables of JSON rows (one list per seed key) plus the state that lives only while the server
 * runs: tokens, SMS codes, who is in which room, seats and uploaded files. Tests read and change
 * the tables directly ({@link #table}, {@link #user}, {@link #settings}; hold the Store's lock while
 * the server runs) and read SMS codes with {@link #smsCode}. Rows dated by "create_time" are in
 * epoch seconds; a seed row's "ago" (seconds before the start) becomes its create_time, and its "days"
 * (days after the start) its end_time.
 */
public class Store {

    static final Path SEED = Paths.get("stubs", "server", "backend-seed.json");

    final String host;
    final JsonObject settings;
    private final Map<String, List<JsonObject>> tables = new LinkedHashMap<>();
    final Map<String, String> tokens = new HashMap<>();
    final Map<String, String> sms = new HashMap<>();
    final Set<String> uploadTokens = new LinkedHashSet<>();
    final Map<String, byte[]> files = new HashMap<>();
    final Map<Integer, LinkedHashSet<String>> online = new HashMap<>();
    final Map<Integer, List<JsonObject>> seats = new HashMap<>();
    final Random random = new Random();

    Store(String host) throws IOException {
        this.host = host;
        String text = new String(Files.readAllBytes(SEED), StandardCharsets.UTF_8).replace("{HOST}", host);
        JsonObject seed = JsonParser.parseString(text).getAsJsonObject();
        settings = seed.remove("settings").getAsJsonObject();
        long now = now();
        for (Map.Entry<String, JsonElement> e : seed.entrySet()) {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement row : e.getValue().getAsJsonArray()) {
                JsonObject o = row.getAsJsonObject();
                // "ago" (seconds) dates a seed row relative to the start of the server.
                if (o.has("ago")) {
                    o.addProperty("create_time", now - o.remove("ago").getAsLong());
                }
                if (o.has("days")) {
                    o.addProperty("end_time", now + o.remove("days").getAsLong() * 86400);
                }
                rows.add(o);
            }
            tables.put(e.getKey(), rows);
        }
        for (JsonObject room : table("rooms")) {
            if (room.has("online")) {
                for (JsonElement u : room.remove("online").getAsJsonArray()) {
                    enter(room.get("room_id").getAsInt(), u.getAsString());
                }
            }
        }
    }

    // ---- tables ----

    /** The rows of a seed table (created empty when the seed has none). */
    public List<JsonObject> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    /** The seed's "settings" (version, notices, rates, ...), live. */
    public JsonObject settings() {
        return settings;
    }

    public JsonObject user(String userId) {
        return find("users", "user_id", userId);
    }

    /** The last code sent to this phone by index/sms, or null. */
    public String smsCode(String phone) {
        return sms.get(phone);
    }

    /** A token naming this user, as login/third issues it. */
    public String issueToken(String userId) {
        String token = "tk" + userId + "x" + Long.toHexString(random.nextLong() & Long.MAX_VALUE);
        tokens.put(token, userId);
        return token;
    }

    JsonObject find(String table, String key, Object value) {
        for (JsonObject o : table(table)) {
            if (eq(o, key, value)) {
                return o;
            }
        }
        return null;
    }

    JsonObject find(String table, Predicate<JsonObject> p) {
        for (JsonObject o : table(table)) {
            if (p.test(o)) {
                return o;
            }
        }
        return null;
    }

    List<JsonObject> where(String table, Predicate<JsonObject> p) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : table(table)) {
            if (p.test(o)) {
                out.add(o);
            }
        }
        return out;
    }

    static boolean eq(JsonObject o, String key, Object value) {
        JsonElement e = o.get(key);
        return e != null && !e.isJsonNull() && e.isJsonPrimitive() && norm(e.getAsString()).equals(norm(String.valueOf(value)));
    }

    JsonObject insert(String table, String idKey, JsonObject row) {
        if (idKey != null) {
            int max = 0;
            for (JsonObject o : table(table)) {
                if (o.has(idKey)) {
                    max = Math.max(max, o.get(idKey).getAsInt());
                }
            }
            row.addProperty(idKey, max + 1);
        }
        if (!row.has("create_time")) {
            row.addProperty("create_time", now());
        }
        table(table).add(row);
        return row;
    }

    /** "12.0" (a number that went through a Double) and "12" name the same id. */
    static String norm(String s) {
        if (s == null) {
            return "";
        }
        if (s.endsWith(".0") && s.length() > 2 && s.substring(0, s.length() - 2).matches("-?\\d+")) {
            return s.substring(0, s.length() - 2);
        }
        return s;
    }

    static String s(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static int i(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() || s(o, key).isEmpty() ? 0 : (int) e.getAsDouble();
    }

    static double d(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() || s(o, key).isEmpty() ? 0 : e.getAsDouble();
    }

    static String money(double v) {
        return String.format(java.util.Locale.ROOT, "%.2f", v);
    }

    static String num(double v) {
        return v == Math.rint(v) ? String.valueOf((long) v) : money(v);
    }

    // ---- time ----

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    static String date(long t) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(t * 1000));
    }

    static String dateTime(long t) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(t * 1000));
    }

    static String formatTime(long t) {
        long ago = now() - t;
        if (ago < 60) {
            return "刚刚";
        } else if (ago < 3600) {
            return ago / 60 + "分钟前";
        } else if (ago < 86400) {
            return ago / 3600 + "小时前";
        }
        return new SimpleDateFormat("MM-dd HH:mm").format(new Date(t * 1000));
    }

    /** [from, to) in epoch seconds: hour, day, week, lw (last week), month; anything else is all time. */
    static long[] period(String type) {
        ZoneId z = ZoneId.systemDefault();
        LocalDate today = LocalDate.now(z);
        LocalDate monday = today.with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY));
        switch (type == null ? "" : type) {
            case "hour": {
                LocalDateTime h = LocalDateTime.now(z).withMinute(0).withSecond(0).withNano(0);
                return new long[]{h.atZone(z).toEpochSecond(), h.plusHours(1).atZone(z).toEpochSecond()};
            }
            case "day":
                return new long[]{today.atStartOfDay(z).toEpochSecond(), today.plusDays(1).atStartOfDay(z).toEpochSecond()};
            case "week":
                return new long[]{monday.atStartOfDay(z).toEpochSecond(), monday.plusWeeks(1).atStartOfDay(z).toEpochSecond()};
            case "lw":
                return new long[]{monday.minusWeeks(1).atStartOfDay(z).toEpochSecond(), monday.atStartOfDay(z).toEpochSecond()};
            case "month":
                return new long[]{today.withDayOfMonth(1).atStartOfDay(z).toEpochSecond(),
                        today.withDayOfMonth(1).plusMonths(1).atStartOfDay(z).toEpochSecond()};
            default:
                return new long[]{0, Long.MAX_VALUE};
        }
    }

    /** A row's create_time (epoch seconds), 0 when it has none. */
    static long time(JsonObject row) {
        JsonElement t = row.get("create_time");
        return t == null || t.isJsonNull() ? 0 : t.getAsLong();
    }

    static boolean in(JsonObject row, long[] p) {
        long t = time(row);
        return t >= p[0] && t < p[1];
    }

    // ---- users ----

    JsonObject brief(JsonObject u) {
        JsonObject o = new JsonObject();
        o.addProperty("user_id", s(u, "user_id"));
        o.addProperty("header_img", s(u, "header_img"));
        o.addProperty("nick_name", s(u, "nick_name"));
        o.addProperty("sign", s(u, "sign"));
        return o;
    }

    /** The pretty id in use, else the user's own id number. */
    int uuid(JsonObject u) {
        JsonObject p = find("uuids", o -> eq(o, "user_id", s(u, "user_id")) && i(o, "is_use") == 1);
        return p != null ? i(p, "uuid") : i(u, "uuid");
    }

    int fans(String userId) {
        return where("follows", o -> eq(o, "to_user", userId)).size();
    }

    boolean follows(String from, String to) {
        return find("follows", o -> eq(o, "user_id", from) && eq(o, "to_user", to)) != null;
    }

    boolean blocked(String from, String to) {
        return find("blacks", o -> eq(o, "user_id", from) && eq(o, "to_user", to)) != null;
    }

    /** Experience = diamonds spent on gifts; the level is the last one reached (0 = none). */
    int level(String userId) {
        double exp = 0;
        for (JsonObject g : where("gift_records", o -> eq(o, "user_id", userId))) {
            exp += d(g, "total");
        }
        int level = 0;
        List<JsonObject> levels = table("levels");
        for (int k = 0; k < levels.size(); k++) {
            if (exp >= d(levels.get(k), "experience")) {
                level = k + 1;
            }
        }
        return level;
    }

    JsonElement levelInfo(int level) {
        if (level == 0) {
            return JsonNull.INSTANCE;
        }
        JsonObject l = table("levels").get(level - 1);
        JsonObject o = new JsonObject();
        o.addProperty("level_name", s(l, "level_name"));
        o.addProperty("level_img", s(l, "level_img"));
        return o;
    }

    boolean valid(JsonObject owned) {
        long end = owned.get("end_time").getAsLong();
        return end > now();
    }

    /** The head frame the user wears, as {head_id, thumbnail, img}, or JSON null. */
    JsonElement useHead(String userId) {
        JsonObject own = find("owned", o -> eq(o, "user_id", userId) && "head".equals(s(o, "kind")) && i(o, "is_use") == 1 && valid(o));
        if (own == null) {
            return JsonNull.INSTANCE;
        }
        JsonObject h = find("heads", "head_id", s(own, "item_id"));
        JsonObject o = new JsonObject();
        o.addProperty("head_id", i(h, "head_id"));
        o.addProperty("thumbnail", s(h, "thumbnail"));
        o.addProperty("img", s(h, "img"));
        return o;
    }

    JsonArray carList(String userId) {
        JsonArray a = new JsonArray();
        for (JsonObject own : where("owned", o -> eq(o, "user_id", userId) && "car".equals(s(o, "kind")) && valid(o))) {
            JsonObject c = find("cars", "car_id", s(own, "item_id"));
            JsonObject o = new JsonObject();
            o.addProperty("car_id", i(c, "car_id"));
            o.addProperty("car_name", s(c, "car_name"));
            o.addProperty("img", s(c, "img"));
            o.addProperty("thumbnail", s(c, "thumbnail"));
            o.addProperty("msg", s(c, "msg"));
            o.addProperty("is_use", i(own, "is_use"));
            long end = own.get("end_time").getAsLong();
            o.addProperty("expire_time", date(end) + "到期");
            a.add(o);
        }
        return a;
    }

    /** Gifts received, one row per gift: {gift_id, gift_name, thumbnail, num}. */
    JsonArray giftList(String userId) {
        Map<String, JsonObject> byGift = new LinkedHashMap<>();
        for (JsonObject r : where("gift_records", o -> eq(o, "to_user", userId))) {
            JsonObject g = find("gifts", "gift_id", s(r, "gift_id"));
            JsonObject o = byGift.computeIfAbsent(s(r, "gift_id"), k -> {
                JsonObject n = new JsonObject();
                n.addProperty("gift_id", i(g, "gift_id"));
                n.addProperty("gift_name", s(g, "gift_name"));
                n.addProperty("thumbnail", s(g, "thumbnail"));
                n.addProperty("num", 0);
                return n;
            });
            o.addProperty("num", i(o, "num") + i(r, "num"));
        }
        JsonArray a = new JsonArray();
        byGift.values().forEach(a::add);
        return a;
    }

    JsonArray imgs(String userId) {
        JsonArray a = new JsonArray();
        for (JsonObject o : where("imgs", o -> eq(o, "user_id", userId))) {
            JsonObject c = o.deepCopy();
            c.remove("user_id");
            c.remove("create_time");
            a.add(c);
        }
        return a;
    }

    JsonObject member(String userId) {
        return find("group_members", "user_id", userId);
    }

    JsonElement groupBrief(String userId) {
        JsonObject m = member(userId);
        if (m == null) {
            return JsonNull.INSTANCE;
        }
        JsonObject g = find("groups", "group_id", s(m, "group_id"));
        JsonObject o = new JsonObject();
        o.addProperty("group_id", i(g, "group_id"));
        o.addProperty("group_name", s(g, "group_name"));
        return o;
    }

    /** Fields shared by user/selfInfo and user/otherInfo. */
    JsonObject profile(JsonObject u) {
        String id = s(u, "user_id");
        JsonObject o = new JsonObject();
        o.addProperty("user_id", id);
        o.addProperty("uuid", uuid(u));
        o.addProperty("nick_name", s(u, "nick_name"));
        o.addProperty("header_img", s(u, "header_img"));
        o.addProperty("sex", i(u, "sex"));
        o.addProperty("age", i(u, "age"));
        o.addProperty("sign", s(u, "sign"));
        o.addProperty("hobby", s(u, "hobby"));
        o.addProperty("bg", s(u, "bg"));
        o.addProperty("fans_num", fans(id));
        int level = level(id);
        o.addProperty("level", level);
        o.add("levelInfo", levelInfo(level));
        o.add("group", groupBrief(id));
        o.add("imgs", imgs(id));
        o.add("carList", carList(id));
        o.add("gift_list", giftList(id));
        o.add("useHead", useHead(id));
        return o;
    }

    // ---- rooms ----

    JsonObject room(Object roomId) {
        return find("rooms", "room_id", roomId);
    }

    JsonObject ownRoom(String userId) {
        return find("rooms", "user_id", userId);
    }

    LinkedHashSet<String> online(int roomId) {
        return online.computeIfAbsent(roomId, k -> new LinkedHashSet<>());
    }

    /** The room the user is in now, or 0. */
    int roomOf(String userId) {
        for (Map.Entry<Integer, LinkedHashSet<String>> e : online.entrySet()) {
            if (e.getValue().contains(userId)) {
                return e.getKey();
            }
        }
        return 0;
    }

    List<JsonObject> seats(int roomId) {
        return seats.computeIfAbsent(roomId, k -> {
            List<JsonObject> list = new ArrayList<>();
            int count = i(room(roomId), "type") == 1 ? 5 : 9;
            for (int w = 1; w <= count; w++) {
                JsonObject seat = new JsonObject();
                seat.addProperty("wheat_id", w);
                seat.addProperty("user_id", "0");
                seat.addProperty("st", 1);
                seat.addProperty("is_close", 0);
                list.add(seat);
            }
            return list;
        });
    }

    JsonObject seat(int roomId, int wheatId) {
        for (JsonObject s : seats(roomId)) {
            if (i(s, "wheat_id") == wheatId) {
                return s;
            }
        }
        return null;
    }

    JsonObject seatOf(int roomId, String userId) {
        for (JsonObject s : seats(roomId)) {
            if (s(s, "user_id").equals(userId)) {
                return s;
            }
        }
        return null;
    }

    /** 1 owner, 2 manager, 4 everyone else. */
    int power(JsonObject room, String userId) {
        if (s(room, "user_id").equals(userId)) {
            return 1;
        }
        return find("room_managers", o -> eq(o, "room_id", s(room, "room_id")) && eq(o, "user_id", userId)) != null ? 2 : 4;
    }

    void enter(int roomId, String userId) {
        leave(userId);
        online(roomId).add(userId);
    }

    /** Takes the user out of any room and off any seat; returns the room left, or 0. */
    int leave(String userId) {
        int roomId = roomOf(userId);
        if (roomId != 0) {
            online(roomId).remove(userId);
            JsonObject seat = seatOf(roomId, userId);
            if (seat != null) {
                seat.addProperty("user_id", "0");
            }
        }
        return roomId;
    }

    /** The seats as WheatBean rows. */
    JsonArray wheat(int roomId) {
        JsonObject room = room(roomId);
        JsonArray a = new JsonArray();
        for (JsonObject seat : seats(roomId)) {
            JsonObject o = seat.deepCopy();
            String uid = s(seat, "user_id");
            JsonObject u = "0".equals(uid) ? null : user(uid);
            o.addProperty("nick_name", u == null ? "" : s(u, "nick_name"));
            o.addProperty("header_img", u == null ? "" : s(u, "header_img"));
            o.addProperty("uuid", u == null ? 0 : uuid(u));
            o.addProperty("power", u == null ? 4 : power(room, uid));
            o.addProperty("is_show", 0);
            JsonElement head = u == null ? JsonNull.INSTANCE : useHead(uid);
            o.addProperty("img", head.isJsonNull() ? "" : s(head.getAsJsonObject(), "img"));
            o.addProperty("thumbnail", head.isJsonNull() ? "" : s(head.getAsJsonObject(), "thumbnail"));
            o.addProperty("notice", s(room, "notice"));
            a.add(o);
        }
        return a;
    }

    /** Gift value received in the room within the period. */
    double roomFlow(String roomId, long[] p) {
        double total = 0;
        for (JsonObject r : where("gift_records", o -> eq(o, "room_id", roomId) && in(o, p))) {
            total += d(r, "total");
        }
        return total;
    }

    /** A room as RoomListBean.DataBean. */
    JsonObject roomItem(JsonObject room) {
        int id = i(room, "room_id");
        JsonObject o = new JsonObject();
        o.addProperty("room_id", id);
        o.addProperty("cid", i(room, "cid"));
        o.addProperty("type", i(room, "type"));
        o.addProperty("room_name", s(room, "room_name"));
        o.addProperty("img", s(room, "img"));
        o.addProperty("is_lock", i(room, "is_lock"));
        o.addProperty("password", s(room, "password"));
        o.addProperty("user_id", s(room, "user_id"));
        o.addProperty("onlineCount", online(id).size());
        o.addProperty("hot", hot(room));
        return o;
    }

    /** Heat: today's gift value plus ten per person in the room. */
    String hot(JsonObject room) {
        return num(roomFlow(s(room, "room_id"), period("day")) + 10 * online(i(room, "room_id")).size());
    }

    // ---- ranks ----

    /**
     * Gift records summed per sender (or per receiver when byReceiver), highest first, as
     * RankBean.DataBean rows {user_id, total, userInfo}.
     */
    List<JsonObject> rank(List<JsonObject> records, boolean byReceiver) {
        Map<String, Double> sums = new LinkedHashMap<>();
        for (JsonObject r : records) {
            sums.merge(s(r, byReceiver ? "to_user" : "user_id"), d(r, "total"), Double::sum);
        }
        return rankRows(sums);
    }

    List<JsonObject> rankRows(Map<String, Double> sums) {
        List<Map.Entry<String, Double>> list = new ArrayList<>(sums.entrySet());
        list.sort(Map.Entry.<String, Double>comparingByValue(Comparator.reverseOrder()));
        List<JsonObject> out = new ArrayList<>();
        for (Map.Entry<String, Double> e : list) {
            JsonObject u = user(e.getKey());
            if (u == null || e.getValue() <= 0) {
                continue;
            }
            JsonObject o = new JsonObject();
            o.addProperty("user_id", e.getKey());
            o.addProperty("total", num(e.getValue()));
            o.add("userInfo", brief(u));
            out.add(o);
        }
        return out;
    }

    // ---- families ----

    /** The gift value of the family's member rooms that count for it (is_join_count 1). */
    double groupFlow(String groupId, long[] p) {
        double total = 0;
        for (JsonObject m : where("group_members", o -> eq(o, "group_id", groupId))) {
            JsonObject room = ownRoom(s(m, "user_id"));
            if (room != null && i(room, "is_join_count") == 1) {
                total += roomFlow(s(room, "room_id"), p);
            }
        }
        return total;
    }

    /** Families with their flow in the period, highest first. */
    List<JsonObject> groupsByFlow(long[] p) {
        List<JsonObject> list = new ArrayList<>(table("groups"));
        Map<String, Double> flows = new HashMap<>();
        for (JsonObject g : list) {
            flows.put(s(g, "group_id"), groupFlow(s(g, "group_id"), p));
        }
        list.sort(Comparator.comparing((JsonObject g) -> flows.get(s(g, "group_id"))).reversed()
                .thenComparing(g -> i(g, "group_id")));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject g : list) {
            JsonObject o = new JsonObject();
            o.add("group", g);
            o.addProperty("flow", flows.get(s(g, "group_id")));
            out.add(o);
        }
        return out;
    }

    // ---- money ----

    void coin(JsonObject u, double delta, String remark) {
        u.addProperty("coin", d(u, "coin") + delta);
        JsonObject r = new JsonObject();
        r.addProperty("user_id", s(u, "user_id"));
        r.addProperty("remark", remark);
        r.addProperty("coin", num(delta));
        insert("coin_records", "id", r);
    }

    void moneyRecord(JsonObject u, double money, int type, String kind, String remark) {
        JsonObject r = new JsonObject();
        r.addProperty("user_id", s(u, "user_id"));
        r.addProperty("money", money(money));
        r.addProperty("type", type);
        r.addProperty("kind", kind);
        r.addProperty("remark", remark);
        insert("money_records", "id", r);
    }
}
