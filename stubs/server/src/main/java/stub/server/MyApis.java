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
        // MySelfService.userOrderInfo: type 1 the user's own orders, 2 his team's (OrderListFragment,
        // MyTeamOrderFragment); order_type a shop type (0 all); order_status "all", "1" settled,
        // "0" paid, "2" invalid (the tabs' order); trade_id, time (yyyy-MM).
        user(s, "order_list", (req, user) -> {
            List<Map<String, Object>> orders = new ArrayList<>();
            if (req.getInt("type", 1) == 2) {
                orders.addAll(store.ordersOf(str(user.get("uid")), 1));
                orders.addAll(store.ordersOf(str(user.get("uid")), 2));
            } else {
                orders.addAll(store.ordersOf(str(user.get("uid")), 0));
            }
            // to the data set's status: 1 paid, 2 settled, 3 invalid ("all" or none: any)
            String status = str(map("1", "2", "0", "1", "2", "3").get(req.get("order_status")));
            List<Map<String, Object>> result = new ArrayList<>();
            for (Map<String, Object> order : orders) {
                String shopType = req.get("order_type");
                if (!shopType.isEmpty() && !"0".equals(shopType) && !GoodsApis.shopTypes(shopType).contains(str(order.get("type")))) {
                    continue;
                }
                if (!status.isEmpty() && !status.equals(str(order.get("status")))) {
                    continue;
                }
                if (!req.get("trade_id").isEmpty() && !str(order.get("order_sn")).contains(req.get("trade_id"))) {
                    continue;
                }
                if (!req.get("time").isEmpty() && !str(order.get("created_at")).startsWith(req.get("time"))) {
                    continue;
                }
                result.add(orderRow(store, order));
            }
            return ok(page(result, req));
        });
        // MySelfService.user_search_order: the user's or his team's order with that number.
        user(s, "user_search_order", (req, user) -> {
            List<Map<String, Object>> result = new ArrayList<>();
            for (int depth = 0; depth <= 2; depth++) {
                for (Map<String, Object> order : store.ordersOf(str(user.get("uid")), depth)) {
                    if (!req.get("orderId").isEmpty() && str(order.get("order_sn")).equals(req.get("orderId"))) {
                        result.add(orderRow(store, order));
                    }
                }
            }
            return result.isEmpty() ? fail(1, "未找到该订单") : ok(result);
        });
        user(s, "get_orders", (req, user) -> {
            List<Object> types = new ArrayList<>();
            for (Map<String, Object> shop : store.shops) {
                types.add(map("id", (int) num(shop.get("type")), "name", shop.get("name")));
            }
            return ok(types);
        });
        user(s, "order_home", (req, user) -> {
            List<Object> channels = new ArrayList<>();
            for (Map<String, Object> shop : store.shops) {
                channels.add(map("name", shop.get("name"), "icon", "$BASE/img/shop_" + str(shop.get("type")) + ".png", "pinyin", str(shop.get("type")),
                        "order_type", (int) num(shop.get("type")), "tip", "", "url", ""));
            }
            return ok(items(map("title", "商城订单", "tip", "下单后1-5分钟内同步", "type", "1", "channels", channels)));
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
        // MySelfService.userTeamInfo (list forms): tab "self" or type 1 direct fans, type 2 theirs,
        // 4 joined today, 5 yesterday, 6 agents (level 2 up), 7 fans with fans, else ("team") all.
        user(s, "user_team", (req, user) -> {
            String uid = str(user.get("uid"));
            String type = req.get("tab").isEmpty() ? req.get("type") : req.get("tab");
            String keyword = !req.get("keyword").isEmpty() ? req.get("keyword") : "null".equals(req.get("nickname")) ? "" : req.get("nickname");
            List<Map<String, Object>> direct = store.fans(uid, 1);
            List<Map<String, Object>> indirect = store.fans(uid, 2);
            List<Map<String, Object>> all = new ArrayList<>(direct);
            all.addAll(indirect);
            String yesterday = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(System.currentTimeMillis() - 86400000L));
            List<Object> list = new ArrayList<>();
            int today = 0;
            int yest = 0;
            int agents = 0;
            int fission = 0;
            for (Map<String, Object> fan : all) {
                String fanId = str(fan.get("uid"));
                boolean isToday = str(fan.get("created_at")).startsWith(Store.today());
                boolean isYesterday = str(fan.get("created_at")).startsWith(yesterday);
                boolean isAgent = num(fan.get("lv")) >= 2;
                boolean hasFans = !store.fans(fanId, 1).isEmpty();
                today += isToday ? 1 : 0;
                yest += isYesterday ? 1 : 0;
                agents += isAgent ? 1 : 0;
                fission += hasFans ? 1 : 0;
                boolean wanted;
                switch (type) {
                    case "self": case "1": wanted = direct.contains(fan); break;
                    case "2": wanted = indirect.contains(fan); break;
                    case "4": wanted = isToday; break;
                    case "5": wanted = isYesterday; break;
                    case "6": wanted = isAgent; break;
                    case "7": wanted = hasFans; break;
                    default: wanted = true;
                }
                if (!wanted || (!keyword.isEmpty() && !(str(fan.get("nickname")) + str(fan.get("mobile"))).contains(keyword))) {
                    continue;
                }
                Map<String, Object> referrer = store.userById(str(fan.get("referrer")));
                list.add(map("uid", fanId, "nickname", fan.get("nickname"), "avatar", fan.get("avatar"), "created_at", fan.get("created_at"),
                        "team1Count", String.valueOf(store.fans(fanId, 1).size()), "levelInfo", map("title", store.level(fan).get("name")),
                        "referrerInfo", map("nickname", referrer == null ? "" : referrer.get("nickname"))));
            }
            Map<String, Object> referrer = store.userById(str(user.get("referrer")));
            return ok(map("list", page(list, req),
                    "userInfo", map("avatar", user.get("avatar"), "referrer", referrer == null ? "0" : referrer.get("uid"),
                            "invite_code", user.get("invite_code"), "level_title", store.level(user).get("name")),
                    "referrerInfo", map("wx_number", referrer == null ? "" : referrer.get("wx_number"), "mobile", referrer == null ? "" : referrer.get("mobile")),
                    "team1Count", String.valueOf(direct.size()), "team2Count", String.valueOf(indirect.size()), "team3Count", String.valueOf(all.size()),
                    "total", String.valueOf(all.size()), "today", String.valueOf(today), "yesterday", String.valueOf(yest),
                    "agentCount", String.valueOf(agents), "fissionCount", String.valueOf(fission)));
        });
        UserApi fanDetail = (req, user) -> {
            String id = !req.get("uid").isEmpty() ? req.get("uid") : req.get("fansId");
            Map<String, Object> fan = store.userById(id);
            if (fan == null || !(isInTeam(store, str(user.get("uid")), id) || id.equals(str(user.get("referrer"))))) {
                return fail(1, "该用户不是您的粉丝");
            }
            Map<String, Object> view = fanView(store, fan);
            view.put("userInfo", fanView(store, fan));
            // the detail screen reads the register time in epoch milliseconds, and last month's and
            // the cumulative estimated profit
            obj(view.get("userInfo")).put("created_at", millis(fan.get("created_at")));
            view.put("moneying", money(store.profit(id, null, java.time.YearMonth.now().minusMonths(1).toString())));
            view.put("moneyed", view.get("sum_payment"));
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
            // the type picks the detail page's date picker: "day" with a day wheel, else months only
            info.add(profitBlock(store, uid, "day", Store.today(), "今日收益"));
            info.add(profitBlock(store, uid, "month", month, "本月收益"));
            Map<String, Object> body = ok(map("order", order, "credit", credit, "info", info));
            body.put("integral", "0");
            return body;
        });
        user(s, "my_profit_v3", (req, user) -> {
            String uid = str(user.get("uid"));
            java.util.Calendar last = java.util.Calendar.getInstance();
            last.add(java.util.Calendar.MONTH, -1);
            String lastMonth = new java.text.SimpleDateFormat("yyyy-MM").format(last.getTime());
            return ok(map("balance", money(num(user.get("balance"))), "today_estimate", money(store.profit(uid, null, Store.today())),
                    "month_estimate", money(store.profit(uid, "1", Store.today().substring(0, 7)) + store.profit(uid, "2", Store.today().substring(0, 7))),
                    "last_month_estimate", money(store.profit(uid, "1", lastMonth) + store.profit(uid, "2", lastMonth))));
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
                // The withdrawal page: methods open, balance (credit3), rules, minimum and step.
                String uid = str(user.get("uid"));
                return ok(map("alipay", "1", "wxpay", "0", "credit3", money(num(user.get("balance"))), "balance", money(num(user.get("balance"))),
                        "withdraw_password", user.containsKey("pay_password") ? "1" : "0", "remark", "提现金额不少于1元，1-3个工作日到账。", "close_remark", "",
                        "withdraw_charge", "0", "withdraw_multiple", "1", "withdraw_size", "1", "prospect", money(store.profit(uid, "1", "")),
                        "laxin_balance", "0.00"));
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
                store.withdrawals.add(map("uid", user.get("uid"), "title", "提现到支付宝", "money", money(amount), "account", user.get("alipay"), "status", "1", "status_text", "审核中", "created_at", Store.now()));
            }
            // the app shows the message of a withdrawal that went through
            Map<String, Object> done = ok(map("balance", money(num(user.get("balance")))));
            done.put("msg", "提现申请已提交，" + money(amount) + "元将在1-3个工作日到账支付宝");
            return done;
        });
        user(s, "user_usernew", (req, user) -> ok(map("prospect", money(store.profit(str(user.get("uid")), "1", "")), "laxin_balance", "0.00",
                "balance", money(num(user.get("balance"))))));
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
            // BindingZfbActivity keeps the bound account from alipayid and real_name.
            Map<String, Object> info = store.userInfo(user, req.token);
            info.put("alipayid", req.get("alipayid"));
            info.put("real_name", req.get("realname"));
            return ok(info);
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

        user(s, "user_service_qrcode", (req, user) -> {
            Map<String, Object> contact = store.userById(str(user.get("referrer")));
            if (contact == null) {
                Map<String, Object> operator = obj(store.design.get("operator"));
                return ok(map("nickname", operator.get("name"), "wx_number", "", "mobile", "", "qrcode", operator.get("service_qrcode")));
            }
            return ok(map("nickname", contact.get("nickname"), "wx_number", contact.get("wx_number"), "mobile", contact.get("mobile"),
                    "qrcode", "$BASE/img/qrcode_" + str(contact.get("uid")) + ".png"));
        });
        // Points records (sign-in, task rewards) of the year and month asked, newest first.
        user(s, "integral_detail", (req, user) -> {
            String prefix = req.get("year") + (req.get("month").isEmpty() ? "" : "-" + (req.get("month").length() == 1 ? "0" : "") + req.get("month"));
            List<Map<String, Object>> result = new ArrayList<>();
            synchronized (store) {
                for (int i = store.points.size() - 1; i >= 0; i--) {
                    Map<String, Object> p = store.points.get(i);
                    if (str(user.get("uid")).equals(str(p.get("uid"))) && str(p.get("created_at")).startsWith(prefix)) {
                        result.add(p);
                    }
                }
            }
            return ok(page(result, req));
        });

        // Invitation page and posters: the user's invite code and download link.
        UserApi invitation = (req, user) -> {
            String link = "$BASE/download/app.apk?invite_code=" + str(user.get("invite_code"));
            List<Object> posters = items("$BASE/img/poster_1_" + str(user.get("uid")) + ".png", "$BASE/img/poster_2_" + str(user.get("uid")) + ".png");
            return ok(map("poster", posters, "img", posters, "banner", "$BASE/img/invite_banner.png", "inviteCode", user.get("invite_code"),
                    "shareUrl", link, "downloadUrl", link, "appDownLogo", "$BASE/img/app_logo.png", "appDownTitle", obj(store.design.get("operator")).get("name"),
                    "appDownDesc", "领券购物再返佣金", "appDownRules", "<p>好友通过您的邀请码注册后成为您的粉丝，其订单您可获得提成。</p>"));
        };
        user(s, "invitation_poster_url", invitation);
        user(s, "invitation_poster_url_v2", invitation);
        user(s, "invite_poster_pre", invitation);

        // Privacy: without a flag sent, the user's flags; with one, it is set.
        user(s, "user_privacy_update", (req, user) -> {
            for (String key : new String[]{"if_show_user", "if_show_order"}) {
                if (!req.get(key).isEmpty()) {
                    user.put(key, req.get(key));
                }
            }
            return ok(map("if_show_user", str(user.get("if_show_user")).isEmpty() ? "1" : user.get("if_show_user"),
                    "if_show_order", str(user.get("if_show_order")).isEmpty() ? "1" : user.get("if_show_order")));
        });
        // Balance records: settled commissions in, withdrawals out; newest first, by year and month.
        UserApi incomeDetail = (req, user) -> {
            String uid = str(user.get("uid"));
            String prefix = req.get("year") + (req.get("month").isEmpty() ? "" : "-" + (req.get("month").length() == 1 ? "0" : "") + req.get("month"));
            List<Map<String, Object>> records = new ArrayList<>();
            for (Map<String, Object> order : store.ordersOf(uid, 0)) {
                if ("2".equals(str(order.get("status")))) {
                    records.add(map("title", store.shopName(str(order.get("type"))) + "返佣", "type", "订单结算", "amount", "+" + order.get("commission"),
                            "created_at", millis(order.get("settled_at")), "remark", order.get("order_sn"), "reason", order.get("order_sn"), "time", order.get("settled_at")));
                }
            }
            synchronized (store) {
                for (Map<String, Object> w : store.withdrawals) {
                    if (uid.equals(str(w.get("uid")))) {
                        records.add(map("title", w.get("title"), "type", "提现", "amount", "-" + w.get("money"), "created_at", millis(w.get("created_at")),
                                "remark", w.get("status_text"), "reason", "", "time", w.get("created_at")));
                    }
                }
            }
            records.removeIf(r -> !str(r.get("time")).startsWith(prefix));
            records.sort((a, b) -> str(b.get("time")).compareTo(str(a.get("time"))));
            return ok(page(records, req));
        };
        user(s, "user_income_detail_v3", incomeDetail);
        user(s, "user_income_detail", incomeDetail);

        // Alipay binding by an Alipay auth code needs Alipay's own server; unbinding clears it.
        user(s, "my_bind_unbind_alipay", (req, user) -> {
            if (!"unbind".equals(req.get("type"))) {
                return fail(1, "支付宝授权失败，请使用账号绑定");
            }
            user.put("alipay", "");
            user.put("realname", "");
            return ok(map("alipayid", "", "real_name", ""));
        });
        user(s, "my_bind_unbind_wx", (req, user) -> {
            if (!"unbind".equals(req.get("type"))) {
                return fail(1, "微信授权失败");
            }
            user.put("wechat_openid", "");
            return ok(map("wechat_openid", ""));
        });
        // Push-message switches (name "push-message"): each key on ("1") until set off.
        user(s, "setting_get_config", (req, user) -> {
            List<Object> config = new ArrayList<>();
            String[][] keys = {{"order", "订单通知"}, {"fans", "粉丝通知"}, {"profit", "收益通知"}, {"system", "系统公告"}};
            for (String[] key : keys) {
                Object value = user.get("push_" + key[0]);
                config.add(map("key", key[0], "name", key[1], "value", value == null ? "1" : value));
            }
            return ok(map("name", req.get("name"), "config", config));
        });
        user(s, "setting_set_config", (req, user) -> {
            if (req.get("key").isEmpty()) {
                return fail(1, "参数错误");
            }
            user.put("push_" + req.get("key"), "1".equals(req.get("data")) ? "1" : "0");
            return ok(map("key", req.get("key"), "value", user.get("push_" + req.get("key"))));
        });
        // A paid upgrade (a level above the user's with a "price") answers an order to pay: the
        // Alipay order text and the WeChat prepay order; the payment itself is the pay app's.
        user(s, "upgrade_agent", (req, user) -> {
            for (Map<String, Object> level : list(store.design.get("levels"))) {
                if (str(level.get("lv")).equals(req.get("id")) && buyable(level, user)) {
                    String sn = "UP" + System.currentTimeMillis() + str(user.get("uid"));
                    // WeChat Pay's app payment takes a prepay order carrying the merchant's appid
                    // and partnerid and a sign computed over its fields. Alipay's app SDK takes an
                    // order string signed with the merchant's key, with app_id and biz_content in
                    // it. This stub leaves appid, partnerid and sign empty and sends orderInfo as
                    // an unsigned out_trade_no, total_amount and subject text, unlike both
                    // services.
                    return ok(map("order_sn", sn, "money", level.get("price"),
                            "orderInfo", "out_trade_no=" + sn + "&total_amount=" + str(level.get("price")) + "&subject=升级" + str(level.get("name")),
                            "payOrder", map("appid", "", "partnerid", "", "prepayid", sn, "noncestr", sn, "timestamp", String.valueOf(System.currentTimeMillis() / 1000),
                                    "package", "Sign=WXPay", "sign", "")));
                }
            }
            return fail(1, "该等级不能付费升级");
        });
        // MySelfService.userRebateInfo (FanyongActivity): the commissions settled to the balance, one
        // record each (remark, price, created_at in epoch milliseconds), a page at a time
        user(s, "user_rebate", (req, user) -> {
            List<Object> records = new ArrayList<>();
            for (Map<String, Object> order : store.ordersOf(str(user.get("uid")), 0)) {
                if ("2".equals(str(order.get("status")))) {
                    records.add(map("remark", "订单" + order.get("order_sn") + "结算返佣", "price", money(num(order.get("commission"))),
                            "created_at", millis(order.get("settled_at"))));
                }
            }
            return ok(page(records, req));
        });

        // ---- equity and the auto-send (fadan) groups ----
        // Equity centre (EquityCenterService): growth is the number of direct fans; a level is
        // reached at its "fans" count.
        user(s, "equity_userinfo", (req, user) -> {
            Map<String, Object> level = store.level(user);
            Map<String, Object> next = nextLevel(store, user);
            List<Object> list = new ArrayList<>();
            list.add(map("title", "自购返佣" + Math.round(num(level.get("rate")) * 100) + "%", "image", "$BASE/img/equity_self.png"));
            list.add(map("title", "分享赚佣金", "image", "$BASE/img/equity_share.png"));
            if (num(level.get("lv")) >= 2) {
                list.add(map("title", "粉丝订单提成", "image", "$BASE/img/equity_fans.png"));
            }
            int growth = store.fans(str(user.get("uid")), 1).size();
            Map<String, Object> userInfo = map("avatar", user.get("avatar"), "nickname", user.get("nickname"), "lv", level.get("lv"), "lvTitle", level.get("name"),
                    "subTitleText", next == null ? "已是最高等级" : "再邀请" + Math.max(0, (int) num(next.get("fans")) - growth) + "位好友升级" + str(next.get("name")),
                    "nextid", next == null ? "" : next.get("lv"), "nextname", next == null ? "" : next.get("name"),
                    "growth_value", String.valueOf(growth), "growth_count", next == null ? String.valueOf(growth) : str(next.get("fans")),
                    "button", next == null ? "" : "立即升级", "thumb", "$BASE/img/lv_" + str(level.get("lv")) + ".png");
            return ok(map("list", list, "userInfo", userInfo,
                    "config", map("levelUpTips", "邀请好友即可提升成长值", "growth_title", "成长值", "diyMorePageUrl", "", "morePageRadio", "0", "selectedGoodChoice", "1"),
                    "default", map("tjtitle", "升级条件", "lblogo", "$BASE/img/libao.png", "fflogo", "$BASE/img/fufei.png", "growthtitle", "成长值")));
        });
        user(s, "equity_upgrade_level", (req, user) -> {
            Map<String, Object> next = nextLevel(store, user);
            int growth = store.fans(str(user.get("uid")), 1).size();
            if (next == null || growth < num(next.get("fans"))) {
                Map<String, Object> body = ok(map());
                body.put("msg", next == null ? "已是最高等级" : "成长值不足，还需邀请" + ((int) num(next.get("fans")) - growth) + "位好友");
                body.put("info", map("url", ""));
                return body;
            }
            user.put("lv", str(next.get("lv")));
            return ok(map("title", "恭喜升级为" + str(next.get("name")), "lv", next.get("lv"), "name", next.get("name"), "url", ""));
        });
        user(s, "equity_upgrade", (req, user) -> {
            Map<String, Object> next = nextLevel(store, user);
            List<Object> tiaojian = new ArrayList<>();
            if (next != null) {
                // num is the target, count the user's progress
                tiaojian.add(map("msg", "直属粉丝达到" + str(next.get("fans")) + "人", "count", String.valueOf(store.fans(str(user.get("uid")), 1).size()), "num", str(next.get("fans")),
                        "url", "/invite", "logo", "$BASE/img/task_1.png"));
            }
            // the levels above the user's that can be bought, and each level's gift pack
            List<Object> fufei = new ArrayList<>();
            List<Object> libao = new ArrayList<>();
            for (Map<String, Object> level : list(store.design.get("levels"))) {
                if (buyable(level, user)) {
                    fufei.add(map("id", level.get("lv"), "name", level.get("name"), "money", level.get("price")));
                }
                if (level.get("gift") != null) {
                    Map<String, Object> gift = store.goodsView(store.rawGoods(str(level.get("gift"))), user);
                    gift.put("logoTitle", str(level.get("name")) + "礼包");
                    gift.put("is_exchange", num(user.get("lv")) >= num(level.get("lv")) ? "1" : "0");
                    libao.add(gift);
                }
            }
            return ok(map("tiaojian", tiaojian, "fufei", fufei, "libao", libao));
        });
        user(s, "equity_tasks", (req, user) -> {
            String uid = str(user.get("uid"));
            return ok(items(map("taskid", "1", "title", "邀请1位好友", "value", "+1", "status", store.fans(uid, 1).isEmpty() ? "0" : "1", "url", "/invite", "logo", "$BASE/img/task_1.png"),
                    map("taskid", "2", "title", "完成首次下单", "value", "+1", "status", store.ordersOf(uid, 0).isEmpty() ? "0" : "1", "url", "/home", "logo", "$BASE/img/task_2.png")));
        });
        user(s, "equity_draw", (req, user) -> fail(1, "任务奖励已自动计入成长值"));
        user(s, "equity_classity", (req, user) -> {
            List<Object> cats = new ArrayList<>();
            for (Map<String, Object> c : store.categories) {
                cats.add(map("id", c.get("cid"), "title", c.get("title")));
            }
            return ok(cats);
        });
        // Gift goods a level can take, and the goods of a category, for the equity page.
        user(s, "equity_goodlist", (req, user) -> {
            List<Map<String, Object>> gifts = store.findGoods(null, req.get("cid"), "", "2", user);
            for (Map<String, Object> g : gifts) {
                g.put("logoTitle", "会员礼包");
                g.put("is_exchange", num(g.get("coupon_price")) <= 50 * num(store.level(user).get("lv")) ? "1" : "0");
            }
            return ok(page(gifts, req));
        });
        user(s, "equity_goodzixuan", (req, user) -> ok(map("goodsList", page(store.findGoods(null, req.get("cid"), "", "1", user), req),
                "min_id", String.valueOf(Math.max(1, req.getInt("page", 1)) + 1))));

        // The user's WeChat groups that goods can be sent to.
        user(s, "getweixin_grouplist", (req, user) -> {
            List<Object> groups = new ArrayList<>();
            for (int i = 1; i <= 2; i++) {
                groups.add(map("id", str(user.get("uid")) + "0" + i, "name", str(user.get("nickname")) + "的省钱群" + i));
            }
            return ok(map("group_list", groups));
        });
        user(s, "send_to_winxin_group", (req, user) -> {
            if (store.rawGoods(req.get("goods_id")) == null) {
                return fail(1, "商品已下架");
            }
            int sent = 0;
            for (String id : req.get("group_ids").split(",")) {
                sent += id.startsWith(str(user.get("uid")) + "0") ? 1 : 0;
            }
            if (sent == 0) {
                return fail(1, "请选择要发送的群");
            }
            store.count(str(user.get("uid")), "share");
            return ok(map("sent", String.valueOf(sent)));
        });
        user(s, "send_to_pyq", (req, user) -> {
            if (store.rawGoods(req.get("goods_id")) == null) {
                return fail(1, "商品已下架");
            }
            store.count(str(user.get("uid")), "share");
            return ok(map("goods_id", req.get("goods_id")));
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
                    // the row's record: its list (the status) and goods, which a delete names
                    view.put("id", ("2".equals(req.get("status")) ? "2_" : "1_") + id);
                    // as GoodService.collection records it (CollectionAdapter shows "tbk" rows)
                    view.put("model", "tbk");
                    result.add(view);
                }
            }
            return ok(page(result, req));
        });
        // MyFootprintFragment deletes the rows it lists by their record ids, each from the list it names.
        user(s, "user_delete_collection", (req, user) -> {
            boolean removed = false;
            synchronized (store) {
                for (String record : req.get("id").split(",")) {
                    List<String> list = (record.startsWith("2_") ? store.footprints : store.collections).get(str(user.get("uid")));
                    removed |= list != null && list.remove(record.substring(record.indexOf('_') + 1));
                }
            }
            return removed ? ok(map("id", req.get("id"))) : fail(1, "收藏不存在");
        });

        // ---- messages ----
        // MessageService.getMsgList: one entry per kind with its count (all_total).
        user(s, "msg_list", (req, user) -> {
            List<Object> kinds = new ArrayList<>();
            String[][] types = {{"1", "系统公告"}, {"2", "账户通知"}, {"3", "活动消息"}, {"4", "好物推荐"}, {"5", "交易物流"}};
            for (String[] type : types) {
                List<Map<String, Object>> msgs = messagesOf(store, str(user.get("uid")), type[0]);
                kinds.add(map("type", type[0], "title", type[1], "all_total", String.valueOf(msgs.size()),
                        "text", msgs.isEmpty() ? "暂无消息" : msgs.get(0).get("content"), "created_at", msgs.isEmpty() ? "" : millis(msgs.get(0).get("created_at"))));
            }
            return ok(kinds);
        });
        // MessageService.getMsgDetailList: the messages of one kind, newest first.
        user(s, "msg_detail_list", (req, user) -> {
            List<Map<String, Object>> result = new ArrayList<>();
            for (Map<String, Object> m : messagesOf(store, str(user.get("uid")), req.get("type"))) {
                Map<String, Object> view = new LinkedHashMap<>(m);
                view.put("text", m.get("content"));
                view.put("created_at", millis(m.get("created_at")));
                view.put("image", "$BASE/img/msg_" + str(m.get("type")) + ".png");
                view.put("url", "");
                // an activity's link kind (0 an official activity, 1 a theme page), a goods' shop kind
                if (m.get("link_type") != null) {
                    view.put("type", m.get("link_type"));
                }
                if (m.get("origin_id") != null) {
                    Map<String, Object> g = store.rawGoods(str(m.get("origin_id")));
                    view.put("type", str(g.get("type")).substring(0, 1));
                    view.put("image", store.goodsView(g, user).get("thumb"));
                }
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

    /** A "yyyy-MM-dd HH:mm:ss" time as epoch milliseconds text. */
    static String millis(Object time) {
        try {
            return String.valueOf(new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(str(time)).getTime());
        } catch (java.text.ParseException e) {
            return "";
        }
    }

    /** The first level above the user's (a guest's is the first level); null at the top. */
    static Map<String, Object> nextLevel(Store store, Map<String, Object> user) {
        double lv = num(store.level(user).get("lv"));
        for (Map<String, Object> level : list(store.design.get("levels"))) {
            if (num(level.get("lv")) > lv) {
                return level;
            }
        }
        return null;
    }

    /** A level above the user's that has a price, so it can be bought. */
    private static boolean buyable(Map<String, Object> level, Map<String, Object> user) {
        return level.get("price") != null && num(level.get("lv")) > num(user.get("lv"));
    }

    /** An order row of the order lists: every value a string. */
    private static Map<String, Object> orderRow(Store store, Map<String, Object> order) {
        return map("trade_id", order.get("order_sn"), "title", order.get("title"), "picUrl", order.get("thumb"),
                "payment_price", order.get("pay_price"), "price", order.get("commission"), "order_status", order.get("status_text"),
                "rebate_status", "2".equals(str(order.get("status"))) ? "1" : "0", "created_at", order.get("created_at"),
                "settlement_at", order.get("settled_at"), "shop", order.get("shop_name"), "type", order.get("type"),
                "types", store.shopName(str(order.get("type"))), "origin_id", order.get("goods_id"), "product_id", order.get("goods_id"),
                "nickname", order.get("nickname"), "isShare", "0");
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
