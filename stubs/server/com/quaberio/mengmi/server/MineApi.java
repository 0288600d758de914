// Stands in for the app's backend: the shop (cars, head frames), recharge orders, gift records,
// earnings, exchange and withdrawal (parts of MineService and AppService).
package com.quaberio.mengmi.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.quaberio.mengmi.server.BackendServer.Api;
import com.quaberio.mengmi.server.BackendServer.Fail;
import com.quaberio.mengmi.server.BackendServer.Req;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static com.quaberio.mengmi.server.Store.d;
import static com.quaberio.mengmi.server.Store.eq;
import static com.quaberio.mengmi.server.Store.i;
import static com.quaberio.mengmi.server.Store.s;

final class MineApi {

    private MineApi() {
    }

    static void register(Map<String, Api> m) {
        m.put("car/cars", r -> {
            JsonArray a = new JsonArray();
            r.s.table("cars").forEach(c -> a.add(c.deepCopy()));
            return a;
        });
        m.put("head/heads", r -> {
            JsonArray a = new JsonArray();
            r.s.table("heads").forEach(c -> a.add(c.deepCopy()));
            return a;
        });
        m.put("car/buyCar", r -> {
            JsonObject car = r.s.find("cars", "car_id", r.need("car_id", "请选择座驾"));
            if (car == null) {
                throw new Fail("座驾不存在");
            }
            return buy(r, "car", car, Math.max(1, r.integer("day", 1)));
        });
        m.put("head/buyHead", r -> {
            JsonObject head = r.s.find("heads", "head_id", r.need("head_id", "请选择头像框"));
            if (head == null) {
                throw new Fail("头像框不存在");
            }
            return buy(r, "head", head, 1);
        });
        m.put("car/useCar", r -> use(r, "car"));
        m.put("head/useHead", r -> use(r, "head"));
        m.put("head/myDecorate", r -> {
            String id = r.has("user_id") ? r.str("user_id") : r.myId();
            JsonArray a = new JsonArray();
            for (JsonObject own : r.s.where("owned", o -> eq(o, "user_id", id) && r.s.valid(o))) {
                boolean head = "head".equals(s(own, "kind"));
                JsonObject item = head ? r.s.find("heads", "head_id", s(own, "item_id")) : r.s.find("cars", "car_id", s(own, "item_id"));
                JsonObject o = new JsonObject();
                o.addProperty("id", s(own, "item_id"));
                o.addProperty("type", head ? 1 : 2);
                o.addProperty("name", s(item, head ? "head_name" : "car_name"));
                o.addProperty("img", s(item, "img"));
                o.addProperty("thumbnail", s(item, "thumbnail"));
                o.addProperty("is_use", i(own, "is_use"));
                o.addProperty("end_time", own.get("end_time").getAsLong());
                a.add(o);
            }
            return a;
        });
        m.put("car/buyRecord", r -> {
            String me = r.myId();
            JsonArray a = new JsonArray();
            List<JsonObject> rows = r.s.where("buy_records", o -> eq(o, "buy_user", me) || eq(o, "user_id", me));
            for (int k = rows.size() - 1; k >= 0; k--) {
                JsonObject b = rows.get(k);
                JsonObject car = r.s.find("cars", "car_id", s(b, "car_id"));
                boolean self = eq(b, "buy_user", s(b, "user_id"));
                boolean gave = !self && eq(b, "buy_user", me);
                JsonObject o = new JsonObject();
                o.addProperty("remark", self ? "购买" : gave ? "赠送" : "获得");
                o.addProperty("buy_user", s(b, "buy_user"));
                o.addProperty("user_id", s(b, "user_id"));
                o.addProperty("car_name", s(car, "car_name"));
                o.addProperty("thumbnail", s(car, "thumbnail"));
                o.addProperty("price", Store.num(d(b, "price")));
                o.add("userInfo", r.s.brief(r.s.user(s(b, gave ? "user_id" : "buy_user"))));
                a.add(o);
            }
            return UserApi.list(a);
        });

        m.put("user/rechargeConfig", r -> {
            JsonObject u = r.me();
            JsonObject balance = new JsonObject();
            balance.addProperty("total", Store.num(d(u, "total")));
            JsonArray rows = new JsonArray();
            r.s.table("recharge").forEach(o -> rows.add(o.deepCopy()));
            JsonObject o = new JsonObject();
            o.add("balance", balance);
            o.add("rows", rows);
            return o;
        });
        m.put("pays/paySign", MineApi::paySign);

        m.put("gift/giftDetail", r -> {
            String me = r.myId();
            boolean received = r.integer("type", 1) == 1;
            List<JsonObject> rows = r.s.where("gift_records", o -> eq(o, received ? "to_user" : "user_id", me));
            JsonArray a = new JsonArray();
            RoomApi.page(newestFirst(rows), r).forEach(g -> a.add(giftRow(r, g, received)));
            return UserApi.list(a);
        });
        m.put("gift/profit", r -> {
            JsonObject u = r.me();
            String me = s(u, "user_id");
            List<JsonObject> rows = r.s.where("gift_records", o -> eq(o, "to_user", me) && d(o, "total") > 0);
            JsonArray a = new JsonArray();
            RoomApi.page(newestFirst(rows), r).forEach(g -> a.add(giftRow(r, g, true)));
            JsonObject o = new JsonObject();
            o.addProperty("mini", d(r.s.settings, "mini_cash"));
            o.addProperty("total", Store.money(d(u, "profit_total")));
            o.addProperty("usable", Store.money(d(u, "usable")));
            o.addProperty("tips", s(r.s.settings, "profit_tips"));
            o.add("data", a);
            return o;
        });
        m.put("gift/coin_profit", r -> {
            String me = r.myId();
            JsonArray a = new JsonArray();
            for (JsonObject c : newestFirst(r.s.where("coin_records", o -> eq(o, "user_id", me)))) {
                JsonObject o = new JsonObject();
                o.addProperty("remark", s(c, "remark"));
                o.addProperty("coin", s(c, "coin"));
                o.addProperty("create_time", Store.dateTime(Store.time(c)));
                a.add(o);
            }
            return UserApi.list(a);
        });
        m.put("gift/change", r -> {
            JsonObject u = r.me();
            double money = r.number("money", "请输入兑换金额");
            if (money <= 0) {
                throw new Fail("请输入正确的金额");
            }
            if (money > d(u, "usable")) {
                throw new Fail("可用收益不足");
            }
            double diamonds = money * d(r.s.settings, "exchange_rate");
            u.addProperty("usable", d(u, "usable") - money);
            u.addProperty("total", d(u, "total") + diamonds);
            r.s.moneyRecord(u, money, 2, "change", "兑换" + Store.num(diamonds) + "钻石");
            r.msg = "兑换成功，获得" + Store.num(diamonds) + "钻石";
            return null;
        });
        m.put("money/cash", r -> {
            JsonObject u = r.me();
            String account = r.need("account", "支付宝账户不能为空");
            String name = r.need("real_name", "姓名不能为空");
            double money = r.number("money", "提现金额不能为空");
            double mini = d(r.s.settings, "mini_cash");
            if (money < mini) {
                throw new Fail("提现金额不能少于" + Store.num(mini) + "元");
            }
            if (money > d(u, "usable")) {
                throw new Fail("可提现收益不足");
            }
            u.addProperty("usable", d(u, "usable") - money);
            JsonObject w = new JsonObject();
            w.addProperty("user_id", s(u, "user_id"));
            w.addProperty("account", account);
            w.addProperty("real_name", name);
            w.addProperty("money", Store.money(money));
            w.addProperty("status", 0);
            r.s.insert("withdrawals", "id", w);
            r.s.moneyRecord(u, money, 2, "cash", "提现到支付宝");
            r.msg = "提现申请已提交，请等待审核";
            return null;
        });
        m.put("money/cashView", r -> {
            JsonObject u = r.me();
            JsonObject acc = r.s.find("accounts", "user_id", s(u, "user_id"));
            JsonObject alipay = new JsonObject();
            alipay.addProperty("account_id", acc == null ? "0" : s(acc, "account_id"));
            alipay.addProperty("account", acc == null ? "" : s(acc, "account"));
            alipay.addProperty("real_name", acc == null ? "" : s(acc, "real_name"));
            JsonObject o = new JsonObject();
            o.add("alipay", alipay);
            o.addProperty("balance", Store.money(d(u, "usable")));
            o.add("cash_view", r.s.settings.get("cash_view_html"));
            return o;
        });
        m.put("money/roll", r -> {
            String me = r.myId();
            String screen = r.str("screen");
            double cash = 0;
            for (JsonObject w : r.s.where("withdrawals", o -> eq(o, "user_id", me))) {
                cash += d(w, "money");
            }
            JsonArray a = new JsonArray();
            for (JsonObject x : newestFirst(r.s.where("money_records", o -> eq(o, "user_id", me)
                    && (screen.isEmpty() || eq(o, "kind", screen))))) {
                JsonObject o = new JsonObject();
                o.addProperty("remark", s(x, "remark"));
                o.addProperty("money", s(x, "money"));
                o.addProperty("type", i(x, "type"));
                o.addProperty("create_time", Store.dateTime(Store.time(x)));
                a.add(o);
            }
            JsonObject o = UserApi.list(a);
            o.addProperty("cash", Store.money(cash));
            return o;
        });
        m.put("user/editAccount", r -> {
            JsonObject u = r.me();
            String account = r.need("account", "支付宝账户不能为空");
            String name = r.need("real_name", "姓名不能为空");
            if (s(u, "phone").isEmpty()) {
                throw new Fail("请先绑定手机号");
            }
            UserApi.checkCode(r, s(u, "phone"), r.str("code"));
            JsonObject acc = r.s.find("accounts", "user_id", s(u, "user_id"));
            if (acc == null) {
                acc = new JsonObject();
                acc.addProperty("user_id", s(u, "user_id"));
                r.s.insert("accounts", "account_id", acc);
            }
            acc.addProperty("account", account);
            acc.addProperty("real_name", name);
            acc.addProperty("remark", r.str("remark"));
            acc.addProperty("type", r.integer("type", 2));
            r.msg = "绑定成功";
            return null;
        });
        m.put("index/incomeStatement", r -> r.s.settings.get("income_html"));
    }

    static List<JsonObject> newestFirst(List<JsonObject> rows) {
        List<JsonObject> out = new ArrayList<>(rows);
        out.sort((a, b) -> Long.compare(Store.time(b), Store.time(a)));
        return out;
    }

    /** A gift record seen from the caller: the other party and the gift. */
    private static JsonObject giftRow(Req r, JsonObject g, boolean received) {
        JsonObject other = r.s.user(s(g, received ? "user_id" : "to_user"));
        JsonObject gift = r.s.find("gifts", "gift_id", s(g, "gift_id"));
        JsonObject o = new JsonObject();
        o.addProperty("user_id", s(other, "user_id"));
        o.addProperty("nick_name", s(other, "nick_name"));
        o.addProperty("header_img", s(other, "header_img"));
        o.addProperty("gift_name", s(gift, "gift_name"));
        o.addProperty("thumbnail", s(gift, "thumbnail"));
        o.addProperty("num", i(g, "num"));
        o.addProperty("total", Store.num(d(g, "total")));
        o.addProperty("create_time", Store.dateTime(Store.time(g)));
        return o;
    }

    /** Pays units × price from the caller's diamonds; the item goes to "user_id" (or the caller). */
    private static JsonElement buy(Req r, String kind, JsonObject item, int units) {
        JsonObject u = r.me();
        String me = s(u, "user_id");
        String ownerId = r.has("user_id") ? r.str("user_id") : me;
        if (r.s.user(ownerId) == null) {
            throw new Fail("用户不存在");
        }
        double price = d(item, "price") * units;
        if (d(u, "total") < price) {
            throw new Fail("余额不足，请先充值");
        }
        u.addProperty("total", d(u, "total") - price);
        String itemId = s(item, kind + "_id");
        int days = i(item, "expire_time") * units;
        JsonObject own = r.s.find("owned", o -> eq(o, "user_id", ownerId) && eq(o, "kind", kind) && eq(o, "item_id", itemId));
        long now = Store.now();
        if (own == null || !r.s.valid(own)) {
            if (own == null) {
                own = new JsonObject();
                own.addProperty("user_id", ownerId);
                own.addProperty("kind", kind);
                own.addProperty("item_id", Integer.parseInt(itemId));
                own.addProperty("is_use", 0);
                r.s.insert("owned", "id", own);
            }
            own.addProperty("end_time", now + days * 86400L);
        } else {
            own.addProperty("end_time", own.get("end_time").getAsLong() + days * 86400L);
        }
        if ("car".equals(kind)) {
            JsonObject b = new JsonObject();
            b.addProperty("buy_user", me);
            b.addProperty("user_id", ownerId);
            b.addProperty("car_id", Integer.parseInt(itemId));
            b.addProperty("price", price);
            r.s.insert("buy_records", "id", b);
        }
        r.msg = ownerId.equals(me) ? "购买成功" : "赠送成功";
        return null;
    }

    /** Wears the owned item ("id" = car_id / head_id), or takes it off when it is worn. */
    private static JsonElement use(Req r, String kind) {
        String me = r.myId();
        String id = r.need("id", "参数错误");
        JsonObject own = r.s.find("owned", o -> eq(o, "user_id", me) && eq(o, "kind", kind) && eq(o, "item_id", id) && r.s.valid(o));
        if (own == null) {
            throw new Fail("你还没有这个装扮或已过期");
        }
        boolean wear = i(own, "is_use") == 0;
        for (JsonObject o : r.s.where("owned", o -> eq(o, "user_id", me) && eq(o, "kind", kind))) {
            o.addProperty("is_use", 0);
        }
        own.addProperty("is_use", wear ? 1 : 0);
        r.msg = wear ? "装扮成功" : "已取消装扮";
        return null;
    }

    private static JsonElement paySign(Req r) {
        JsonObject u = r.me();
        JsonObject row = r.s.find("recharge", "r_id", r.need("id", "请选择充值金额"));
        if (row == null) {
            throw new Fail("充值项不存在");
        }
        String payType = r.need("payType", "请选择支付方式");
        if (!payType.equals("wechat") && !payType.equals("alipay")) {
            throw new Fail("不支持的支付方式");
        }
        JsonObject order = new JsonObject();
        order.addProperty("user_id", s(u, "user_id"));
        order.addProperty("r_id", i(row, "r_id"));
        order.addProperty("payType", payType);
        order.addProperty("type", r.str("type"));
        order.addProperty("status", 0);
        r.s.insert("orders", "order_id", order);
        String no = "MM" + Store.now() + i(order, "order_id");
        order.addProperty("out_trade_no", no);
        if (payType.equals("wechat")) {
            JsonObject o = new JsonObject();
            o.addProperty("appid", "wx0000000000000000");
            o.addProperty("partnerid", "1000000000");
            o.addProperty("prepayid", "wx" + no);
            o.addProperty("package", "Sign=WXPay");
            o.addProperty("noncestr", Long.toHexString(r.s.random.nextLong() & Long.MAX_VALUE));
            o.addProperty("timestamp", String.valueOf(Store.now()));
            o.addProperty("sign", Integer.toHexString(no.hashCode()).toUpperCase());
            return o;
        }
        return new JsonPrimitive("app_id=2021000000000000&method=alipay.trade.app.pay&out_trade_no=" + no
                + "&total_amount=" + s(row, "price") + "&subject=" + Store.num(d(row, "coin")) + "钻石");
    }
}
