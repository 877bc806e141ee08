package stub.server;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stub.server.Store.list;
import static stub.server.Store.money;
import static stub.server.Store.num;
import static stub.server.Store.obj;
import static stub.server.Store.str;
import static stub.server.StubServer.denied;
import static stub.server.StubServer.fail;
import static stub.server.StubServer.map;
import static stub.server.StubServer.ok;
import static stub.server.StubServer.page;

/**
 * Part of the stand-in for the app's server: the logged-in user's own pages (MySelfService,
 * MessageService, the collection calls of GoodService): orders, fans, profits, withdrawal,
 * bindings, collection and footprint, messages and sign-in. Each needs a valid token (else 403).
 */
class MyApis {

    /** An endpoint answered for the request's user. */
    interface UserApi {
        Object answer(StubServer.Request req, Map<String, Object> user);
    }

    static void register(StubServer s) {
        Store store = s.store;

        user(s, "update_nick", (req, user) -> {
            for (String key : new String[]{"avatar", "nickname", "realname", "person_signature", "service_qrcode", "wx_number"}) {
                if (!req.get(key).isEmpty()) {
                    user.put(key, req.get(key));
                }
            }
            return ok(store.userInfo(user, req.token));
        });
        // A user whose fans reached a higher level's count is raised to it, and told once.
        user(s, "user_is_upgrade", (req, user) -> {
            int fans = store.fans(str(user.get("uid")), 1).size();
            Map<String, Object> reached = null;
            for (Map<String, Object> level : list(store.design.get("levels"))) {
                if (fans >= num(level.get("fans")) && num(level.get("lv")) > num(user.get("lv"))) {
                    reached = level;
                }
            }
            if (reached == null) {
                return ok(map("istanchuang", "0"));
            }
            user.put("lv", str(reached.get("lv")));
            return ok(map("istanchuang", "1", "params", map("img", "$BASE/img/upgrade_" + str(reached.get("lv")) + ".png",
                    "title", "恭喜升级为" + str(reached.get("name")), "link", map("url", "/rightsConter", "type", "1", "label", "权益中心"))));
        });

        // ---- orders ----
        user(s, "order_types", (req, user) -> {
            List<Object> types = new ArrayList<>();
            types.add(map("order_type", "0", "type", "0", "name", "全部"));
            for (Map<String, Object> shop : store.shops) {
                types.add(map("order_type", shop.get("type"), "type", shop.get("type"), "name", shop.get("name")));
            }
            return ok(types);
        });
        // MySelfService.userOrderInfo: type 0 own orders, 1 direct fans', 2 their fans'; order_type a
        // shop type (0 all), order_status 1 paid, 2 settled, 3 invalid (0 all), trade_id, time (yyyy-MM).
        user(s, "order_list", (req, user) -> {
            List<Map<String, Object>> result = new ArrayList<>();
            for (Map<String, Object> order : store.ordersOf(str(user.get("uid")), Math.max(0, req.getInt("type", 0)))) {
                String shopType = req.get("order_type");
                String status = req.get("order_status");
                if (!shopType.isEmpty() && !"0".equals(shopType) && !GoodsApis.shopTypes(shopType).contains(str(order.get("type")))) {
                    continue;
                }
                if (!status.isEmpty() && !"0".equals(status) && !status.equals(str(order.get("status")))) {
                    continue;
                }
                if (!req.get("trade_id").isEmpty() && !str(order.get("order_sn")).contains(req.get("trade_id"))) {
                    continue;
                }
                if (!req.get("time").isEmpty() && !str(order.get("created_at")).startsWith(req.get("time"))) {
                    continue;
                }
                result.add(map("trade_id", order.get("order_sn"), "title", order.get("title"), "picUrl", order.get("thumb"),
                        "payment_price", order.get("pay_price"), "price", order.get("commission"), "order_status", order.get("status_text"),
                        "rebate_status", "2".equals(str(order.get("status"))) ? "1" : "0", "created_at", order.get("created_at"),
                        "settlement_at", order.get("settled_at"), "shop", order.get("shop_name"), "type", order.get("type"),
                        "types", store.shopName(str(order.get("type"))), "origin_id", order.get("goods_id"), "product_id", order.get("goods_id"),
                        "nickname", order.get("nickname"), "isShare", "0"));
            }
            return ok(page(result, req));
        });

        // ---- fans ----
        user(s, "fans_self_data", (req, user) -> {
            String uid = str(user.get("uid"));
            int direct = store.fans(uid, 1).size();
            int indirect = store.fans(uid, 2).size();
            List<Object> levels = new ArrayList<>();
            for (Map<String, Object> level : list(store.design.get("levels"))) {
                levels.add(map("level", level.get("lv"), "name", level.get("name")));
            }
            List<Object> comprehensive = new ArrayList<>();
            comprehensive.add(map("id", "0", "name", "综合排序"));
            comprehensive.add(map("id", "1", "name", "注册时间"));
            return ok(map("numbers", map("directNumber", direct, "noDirectNumber", indirect, "total", direct + indirect),
                    "levels", levels, "comprehensive", comprehensive));
        });
        // MySelfService.getUserFansList: type 1 direct, 2 indirect, else both; keyword, level, sort 1 newest.
        user(s, "user_fans_list", (req, user) -> {
            String uid = req.get("uid").isEmpty() || "null".equals(req.get("uid")) ? str(user.get("uid")) : req.get("uid");
            List<Map<String, Object>> fans = new ArrayList<>();
            if (req.getInt("type", 0) != 2) {
                fans.addAll(store.fans(uid, 1));
            }
            if (req.getInt("type", 0) != 1) {
                fans.addAll(store.fans(uid, 2));
            }
            List<Map<String, Object>> result = new ArrayList<>();
            for (Map<String, Object> fan : fans) {
                if (!req.get("keyword").isEmpty() && !(str(fan.get("nickname")) + str(fan.get("mobile"))).contains(req.get("keyword"))) {
                    continue;
                }
                if (req.getInt("level", 0) > 0 && req.getInt("level", 0) != (int) num(fan.get("lv"))) {
                    continue;
                }
                result.add(fanView(store, fan));
            }
            if (req.getInt("sort", 0) == 1) {
                result.sort((a, b) -> str(b.get("created_at")).compareTo(str(a.get("created_at"))));
            }
            return ok(page(result, req));
        });
        UserApi fanDetail = (req, user) -> {
            String id = !req.get("uid").isEmpty() ? req.get("uid") : req.get("fansId");
            Map<String, Object> fan = store.userById(id);
            if (fan == null || !isInTeam(store, str(user.get("uid")), id)) {
                return fail(1, "该用户不是您的粉丝");
            }
            Map<String, Object> view = fanView(store, fan);
            view.put("userInfo", fanView(store, fan));
            view.put("moneying", view.get("today_payment_share"));
            view.put("moneyed", view.get("last_month_Settlement"));
            return ok(view);
        };
        user(s, "user_fans_detail", fanDetail);
        user(s, "user_fans_info", fanDetail);
        user(s, "user_fans_referrer", (req, user) -> {
            Map<String, Object> fan = store.userById(req.get("uid"));
            Map<String, Object> referrer = fan == null ? null : store.userById(str(fan.get("referrer")));
            return referrer == null ? fail(1, "无推荐人") : ok(fanView(store, referrer));
        });

        // ---- profits ----
        user(s, "my_profit_v4", (req, user) -> {
            String uid = str(user.get("uid"));
            String month = Store.today().substring(0, 7);
            List<Object> order = new ArrayList<>();
            order.add(map("logo", "$BASE/img/order_all.png", "text", "订单明细", "link", map("url", "/order", "type", "1", "label", "订单")));
            List<Object> credit = new ArrayList<>();
            credit.add(map("title", "余额", "message", map("title", "可提现余额(元)", "credit", money(num(user.get("balance")))),
                    "link", map("url", "/withdraw", "type", "1", "label", "提现"),
                    "info", items(map("title", "累计结算", "money", money(store.profit(uid, "2", ""))),
                            map("title", "累计提现", "money", money(withdrawn(store, uid))))));
            List<Object> info = new ArrayList<>();
            info.add(profitBlock(store, uid, "1", Store.today(), "今日收益"));
            info.add(profitBlock(store, uid, "2", month, "本月收益"));
            Map<String, Object> body = ok(map("order", order, "credit", credit, "info", info));
            body.put("integral", "0");
            return body;
        });
        user(s, "my_profit_detail_v4", (req, user) -> {
            String uid = str(user.get("uid"));
            String date = req.get("date").isEmpty() ? Store.today() : req.get("date");
            List<Object> days = new ArrayList<>();
            for (Map<String, Object> order : store.ordersOf(uid, 0)) {
                if (str(order.get("created_at")).startsWith(date.length() > 10 ? date.substring(0, 10) : date)) {
                    days.add(map("info1", map("title", order.get("title"), "credit1", order.get("commission"), "credit3", "2".equals(str(order.get("status"))) ? order.get("commission") : "0.00"),
                            "info2", items(map("title", "付款金额", "credit1", order.get("pay_price"), "credit3", order.get("pay_price")))));
                }
            }
            return ok(items(map("date_title", date, "sub_title", Store.statusText("1") + "/" + Store.statusText("2"), "data", days)));
        });

        // ---- withdrawal (to the bound Alipay account; lowers the balance) ----
        user(s, "withdraw", (req, user) -> {
            if (req.get("money").isEmpty()) {
                return ok(map("balance", money(num(user.get("balance"))), "alipay", user.get("alipay"), "realname", user.get("realname"), "min", "1.00"));
            }
            double amount = num(req.get("money"));
            if (str(user.get("alipay")).isEmpty()) {
                return fail(1, "请先绑定支付宝");
            }
            if (user.containsKey("pay_password") && !str(user.get("pay_password")).equals(req.get("password"))) {
                return fail(1, "交易密码错误");
            }
            if (amount < 1 || amount > num(user.get("balance"))) {
                return fail(1, amount < 1 ? "提现金额不能少于1元" : "余额不足");
            }
            user.put("balance", num(user.get("balance")) - amount);
            synchronized (store) {
                store.withdrawals.add(map("uid", user.get("uid"), "money", money(amount), "account", user.get("alipay"), "status", "1", "status_text", "审核中", "created_at", Store.now()));
            }
            return ok(map("balance", money(num(user.get("balance")))));
        });
        user(s, "user_withdraw_list", (req, user) -> {
            List<Map<String, Object>> mine = new ArrayList<>();
            synchronized (store) {
                for (int i = store.withdrawals.size() - 1; i >= 0; i--) {
                    if (str(user.get("uid")).equals(str(store.withdrawals.get(i).get("uid")))) {
                        mine.add(store.withdrawals.get(i));
                    }
                }
            }
            return ok(page(mine, req));
        });
        user(s, "set_pay_password", (req, user) -> {
            if (req.get("password").length() != 6 || !req.get("password").equals(req.get("re_password"))) {
                return fail(1, "请输入两次相同的6位密码");
            }
            if (!store.checkSmsCode(str(user.get("mobile")), req.get("code"))) {
                return fail(1, "验证码错误");
            }
            user.put("pay_password", req.get("password"));
            return ok(map("PAY_PASSWORD", "1"));
        });

        // ---- bindings ----
        user(s, "bind_info_zfb", (req, user) -> {
            if (req.get("alipayid").isEmpty() || req.get("realname").isEmpty()) {
                return fail(1, "请填写支付宝账号和真实姓名");
            }
            if (!store.checkSmsCode(str(user.get("mobile")), req.get("smsCode"))) {
                return fail(1, "验证码错误");
            }
            user.put("alipay", req.get("alipayid"));
            user.put("realname", req.get("realname"));
            return ok(store.userInfo(user, req.token));
        });
        user(s, "bind_invite", (req, user) -> {
            Map<String, Object> inviter = store.userByField("invite_code", req.get("code"));
            if (!str(user.get("referrer")).isEmpty()) {
                return fail(1, "您已绑定邀请人");
            }
            if (inviter == null || inviter == user) {
                return fail(1, "邀请码不存在");
            }
            user.put("referrer", str(inviter.get("uid")));
            return ok(store.userInfo(user, req.token));
        });
        user(s, "user_cancellation", (req, user) -> {
            if (!store.checkSmsCode(str(user.get("mobile")), req.get("sms_code"))) {
                return fail(1, "验证码错误");
            }
            synchronized (store) {
                store.users.remove(user);
            }
            store.logout(req.token);
            return ok(map("uid", user.get("uid")));
        });

        // ---- collection and footprint ----
        // GoodService.collection: status 1 toggles the goods in the collection, 2 only asks (and
        // records the visit in the footprint); the answer is the resulting collectStatus.
        user(s, "collection", (req, user) -> {
            String uid = str(user.get("uid"));
            String id = req.get("goodsId");
            if (store.rawGoods(id) == null) {
                return fail(1, "商品已下架");
            }
            boolean collected;
            synchronized (store) {
                List<String> list = store.collections.computeIfAbsent(uid, k -> new ArrayList<>());
                if ("1".equals(req.get("status"))) {
                    if (!list.remove(id)) {
                        list.add(0, id);
                    }
                }
                collected = list.contains(id);
            }
            if ("2".equals(req.get("status"))) {
                store.addFootprint(uid, id);
            }
            return ok(map("collectStatus", collected ? "1" : "0", "goodsId", id));
        });
        // MySelfService.getMyFoodInfo: status 1 the collection, 2 the footprint, newest first.
        user(s, "myfood_url", (req, user) -> {
            List<String> ids = ("2".equals(req.get("status")) ? store.footprints : store.collections).get(str(user.get("uid")));
            List<Map<String, Object>> result = new ArrayList<>();
            for (String id : ids == null ? new ArrayList<String>() : new ArrayList<>(ids)) {
                Map<String, Object> g = store.rawGoods(id);
                if (g != null) {
                    Map<String, Object> view = store.goodsView(g, user);
                    view.put("status", req.get("status"));
                    result.add(view);
                }
            }
            return ok(page(result, req));
        });
        user(s, "user_delete_collection", (req, user) -> {
            boolean removed;
            synchronized (store) {
                List<String> list = store.collections.get(str(user.get("uid")));
                removed = list != null && list.removeAll(Arrays.asList(req.get("id").split(",")));
            }
            return removed ? ok(map("id", req.get("id"))) : fail(1, "收藏不存在");
        });

        // ---- messages ----
        user(s, "msg_list", (req, user) -> {
            List<Object> kinds = new ArrayList<>();
            String[][] types = {{"1", "系统公告"}, {"2", "订单通知"}, {"3", "粉丝通知"}};
            for (String[] type : types) {
                List<Map<String, Object>> msgs = messagesOf(store, str(user.get("uid")), type[0]);
                kinds.add(map("type", type[0], "title", type[1], "count", msgs.size(),
                        "text", msgs.isEmpty() ? "暂无消息" : msgs.get(0).get("content"), "created_at", msgs.isEmpty() ? "" : msgs.get(0).get("created_at")));
            }
            return ok(kinds);
        });
        user(s, "msg_detail_list", (req, user) -> {
            List<Map<String, Object>> result = new ArrayList<>();
            for (Map<String, Object> m : messagesOf(store, str(user.get("uid")), req.get("type"))) {
                Map<String, Object> view = new LinkedHashMap<>(m);
                view.put("text", m.get("content"));
                if (m.get("orderId") != null) {
                    for (Map<String, Object> order : store.orders) {
                        if (m.get("orderId").equals(order.get("order_sn"))) {
                            Map<String, Object> g = store.goodsView(store.rawGoods(str(order.get("goods_id"))), user);
                            view.put("goods", map("goodsName", g.get("title"), "thumb", g.get("thumb")));
                        }
                    }
                }
                result.add(view);
            }
            return ok(page(result, req));
        });
    }

    static List<Object> items(Object... values) {
        return new ArrayList<>(Arrays.asList(values));
    }

    static void user(StubServer s, String name, UserApi api) {
        s.api(name, req -> {
            Map<String, Object> user = s.store.user(req);
            return user == null ? denied() : api.answer(req, user);
        });
    }

    private static List<Map<String, Object>> messagesOf(Store store, String uid, String type) {
        List<Map<String, Object>> result = new ArrayList<>();
        for (int i = store.messages.size() - 1; i >= 0; i--) {
            Map<String, Object> m = store.messages.get(i);
            String owner = str(m.get("uid"));
            if ((owner.isEmpty() || owner.equals(uid)) && (type.isEmpty() || type.equals(str(m.get("type"))))) {
                result.add(m);
            }
        }
        return result;
    }

    private static boolean isInTeam(Store store, String uid, String fanId) {
        for (Map<String, Object> fan : store.fans(uid, 1)) {
            if (fanId.equals(str(fan.get("uid"))) || isInTeam(store, str(fan.get("uid")), fanId)) {
                return true;
            }
        }
        return false;
    }

    private static Map<String, Object> fanView(Store store, Map<String, Object> fan) {
        String uid = str(fan.get("uid"));
        String mobile = str(fan.get("mobile"));
        Map<String, Object> referrer = store.userById(str(fan.get("referrer")));
        String month = Store.today().substring(0, 7);
        return map("uid", uid, "nickname", fan.get("nickname"), "avatar", fan.get("avatar"),
                "mobile", mobile.length() == 11 ? mobile.substring(0, 3) + "****" + mobile.substring(7) : mobile,
                "invite_code", fan.get("invite_code"), "wx_number", fan.get("wx_number"), "created_at", fan.get("created_at"), "logined_at", fan.get("created_at"),
                "level", fan.get("lv"), "grade", store.level(fan).get("name"), "operator", "3".equals(str(fan.get("lv"))) ? "1" : "0",
                "referer", referrer == null ? "" : referrer.get("nickname"), "referer_uid", referrer == null ? "" : referrer.get("uid"),
                "order_nums", String.valueOf(store.ordersOf(uid, 0).size()), "team_nums", String.valueOf(store.fans(uid, 1).size()),
                "sum_payment", money(store.profit(uid, null, "")), "today_payment_share", money(store.profit(uid, null, Store.today())),
                "thismonth_payment", money(store.profit(uid, null, month)), "last_month_Settlement", money(store.profit(uid, "2", "")),
                "can_click", "1", "click_message", "");
    }

    private static Map<String, Object> profitBlock(Store store, String uid, String type, String date, String title) {
        double paid = store.profit(uid, "1", date) + store.profit(uid, "2", date);
        double settled = store.profit(uid, "2", date);
        int count = 0;
        for (Map<String, Object> order : store.ordersOf(uid, 0)) {
            if (str(order.get("created_at")).startsWith(date) && !"3".equals(str(order.get("status")))) {
                count++;
            }
        }
        return map("type", type, "date", date, "titles", map("title", title, "more", "查看详情"),
                "message", map("title", "预估收益", "credit1", money(paid), "credit3", money(settled)),
                "info", items(map("title", "付款笔数", "credit1", String.valueOf(count), "credit3", String.valueOf(count))));
    }

    private static double withdrawn(Store store, String uid) {
        double sum = 0;
        synchronized (store) {
            for (Map<String, Object> w : store.withdrawals) {
                if (uid.equals(str(w.get("uid")))) {
                    sum += num(w.get("money"));
                }
            }
        }
        return sum;
    }
}
