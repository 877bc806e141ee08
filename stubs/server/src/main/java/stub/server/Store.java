/*
 * Serves the app's data from JSON resources read once when the object is built, and keeps every
 * change it accepts (new users, tokens, SMS codes, footprints and counters) only in this object's
 * memory, so nothing the app does survives a restart and the data set comes back unchanged.
 */
package stub.server;

import com.google.gson.reflect.TypeToken;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

/**
 * Part of the stand-in for the app's server: the data set it ships (stub/server/*.json: one
 * operator's design and configs, goods of each shop, users with orders and messages) and the state
 * the app changes (tokens, SMS codes, collections, footprints, sign-ins, withdrawals, bindings).
 */
public class Store {

    public final Map<String, Object> design;
    public final List<Map<String, Object>> shops;
    public final List<Map<String, Object>> categories;
    public final List<Map<String, Object>> goods;
    public final List<Map<String, Object>> users;
    public final List<Map<String, Object>> orders;
    public final List<Map<String, Object>> messages;
    public final List<Map<String, Object>> hosts;
    public final List<Map<String, Object>> rooms;
    public final List<Map<String, Object>> videos;

    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    public final Map<String, List<String>> collections = new HashMap<>();
    public final Map<String, List<String>> footprints = new HashMap<>();
    public final Map<String, List<String>> signIns = new HashMap<>();
    public final List<Map<String, Object>> withdrawals = new ArrayList<>();
    public final Map<String, String> taskState = new HashMap<>();
    public final List<Map<String, Object>> points = new ArrayList<>();
    public final List<Map<String, String>> logs = new ArrayList<>();
    private final Map<String, Integer> counters = new HashMap<>();
    private final Random random = new Random();

    Store() {
        design = read("design.json");
        Map<String, Object> goodsFile = read("goods.json");
        shops = list(goodsFile.get("shops"));
        categories = list(goodsFile.get("categories"));
        goods = list(goodsFile.get("goods"));
        Map<String, Object> usersFile = read("users.json");
        users = list(usersFile.get("users"));
        orders = list(usersFile.get("orders"));
        messages = list(usersFile.get("messages"));
        Map<String, Object> live = obj(usersFile.get("live"));
        hosts = list(live.get("hosts"));
        rooms = list(live.get("rooms"));
        videos = list(live.get("videos"));
    }

    private static Map<String, Object> read(String name) {
        try (Reader reader = new InputStreamReader(Store.class.getResourceAsStream(name), StandardCharsets.UTF_8)) {
            return StubServer.GSON.fromJson(reader, new TypeToken<LinkedHashMap<String, Object>>() { }.getType());
        } catch (Exception e) {
            throw new IllegalStateException("cannot read data set " + name, e);
        }
    }

    @SuppressWarnings("unchecked")
    public static List<Map<String, Object>> list(Object value) {
        return value == null ? new ArrayList<>() : (List<Map<String, Object>>) value;
    }

    @SuppressWarnings("unchecked")
    public static Map<String, Object> obj(Object value) {
        return (Map<String, Object>) value;
    }

    public static String str(Object value) {
        if (value instanceof Double && (Double) value == Math.rint((Double) value)) {
            return String.valueOf(((Double) value).longValue());
        }
        return value == null ? "" : String.valueOf(value);
    }

    public static double num(Object value) {
        try {
            return Double.parseDouble(str(value));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static String money(double value) {
        return String.format("%.2f", value);
    }

    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    public static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    // ---- users and login ----

    /** The user the request's token belongs to, or null. */
    public synchronized Map<String, Object> user(StubServer.Request req) {
        String uid = tokens.get(req.token);
        return uid == null ? null : userById(uid);
    }

    public synchronized Map<String, Object> userById(String uid) {
        for (Map<String, Object> user : users) {
            if (uid.equals(str(user.get("uid")))) {
                return user;
            }
        }
        return null;
    }

    public synchronized Map<String, Object> userByField(String field, String value) {
        for (Map<String, Object> user : users) {
            if (!value.isEmpty() && value.equalsIgnoreCase(str(user.get(field)))) {
                return user;
            }
        }
        return null;
    }

    /** Sends (here: records and prints) a 4-digit code for the mobile number. */
    public synchronized String sendSmsCode(String mobile) {
        String code = String.valueOf(1000 + random.nextInt(9000));
        smsCodes.put(mobile, code);
        System.out.println("stub server: SMS code for " + mobile + " is " + code);
        return code;
    }

    /** The last code sent to the mobile number, for tests and the README's run. */
    public synchronized String smsCode(String mobile) {
        return smsCodes.get(mobile);
    }

    /** True once for the code last sent to the mobile number. */
    public synchronized boolean checkSmsCode(String mobile, String code) {
        if (code != null && !code.isEmpty() && code.equals(smsCodes.get(mobile))) {
            smsCodes.remove(mobile);
            return true;
        }
        return false;
    }

    public synchronized Map<String, Object> register(String mobile, String referrer) {
        Map<String, Object> user = new LinkedHashMap<>();
        long last = 10000;
        for (Map<String, Object> u : users) {
            last = Math.max(last, (long) num(u.get("uid")));
        }
        String uid = String.valueOf(last + 1);
        user.put("uid", uid);
        user.put("mobile", mobile);
        user.put("nickname", "用户" + mobile.substring(Math.max(0, mobile.length() - 4)));
        user.put("avatar", "$BASE/img/avatar_new.png");
        user.put("invite_code", "YX" + uid.substring(1));
        user.put("referrer", referrer);
        user.put("lv", "1");
        user.put("realname", "");
        user.put("alipay", "");
        user.put("wx_number", "");
        user.put("balance", 0.0);
        user.put("created_at", now());
        users.add(user);
        return user;
    }

    /** Issues a new token for the user. */
    public synchronized String login(Map<String, Object> user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, str(user.get("uid")));
        return token;
    }

    public synchronized void logout(String token) {
        tokens.remove(token);
    }

    /** The user as the app stores it (USERINFO), with the token when one is given. */
    public synchronized Map<String, Object> userInfo(Map<String, Object> user, String token) {
        Map<String, Object> info = new LinkedHashMap<>();
        for (Map.Entry<String, Object> e : user.entrySet()) {
            // Passwords and the server's own records of the user stay here.
            String key = e.getKey();
            if (!key.endsWith("password") && !"host".equals(key) && !key.startsWith("push_") && !key.startsWith("notify_")) {
                info.put(key, e.getValue());
            }
        }
        info.put("token", token);
        info.put("biz_id", str(obj(design.get("operator")).get("biz_id")));
        Map<String, Object> level = level(user);
        info.put("lv_name", level.get("name"));
        info.put("level_name", level.get("name"));
        Map<String, Object> referrer = userById(str(user.get("referrer")));
        if (referrer != null) {
            Map<String, Object> referrerInfo = new LinkedHashMap<>();
            referrerInfo.put("uid", referrer.get("uid"));
            referrerInfo.put("user_id", referrer.get("uid"));
            referrerInfo.put("nickname", referrer.get("nickname"));
            referrerInfo.put("avatar", referrer.get("avatar"));
            info.put("referrerInfo", referrerInfo);
        }
        info.put("LV", user.get("lv"));
        info.put("LV_LOGO", "$BASE/img/lv_" + str(user.get("lv")) + ".png");
        info.put("balance", money(num(user.get("balance"))));
        info.put("withdraw_to", user.get("alipay"));
        info.put("withdraw_to_name", user.get("realname"));
        info.put("PAY_PASSWORD", user.containsKey("pay_password") ? "1" : "0");
        info.put("fans_num", String.valueOf(fans(str(user.get("uid")), 1).size()));
        info.put("credit1", str(user.get("credit1")).isEmpty() ? "0" : str(user.get("credit1")));
        List<Object> tags = new ArrayList<>();
        tags.add("lv" + str(user.get("lv")));
        info.put("push_tags", tags);
        return info;
    }

    public Map<String, Object> level(Map<String, Object> user) {
        String lv = user == null ? "1" : str(user.get("lv"));
        for (Map<String, Object> level : list(design.get("levels"))) {
            if (lv.equals(str(level.get("lv")))) {
                return level;
            }
        }
        return list(design.get("levels")).get(0);
    }

    /** Fans of the user: depth 1 are those he invited, depth 2 those they invited. */
    public synchronized List<Map<String, Object>> fans(String uid, int depth) {
        List<Map<String, Object>> result = new ArrayList<>();
        for (Map<String, Object> user : users) {
            if (uid.equals(str(user.get("referrer")))) {
                if (depth == 1) {
                    result.add(user);
                } else {
                    result.addAll(fans(str(user.get("uid")), depth - 1));
                }
            }
        }
        return result;
    }

    // ---- goods ----

    public Map<String, Object> rawGoods(String id) {
        for (Map<String, Object> g : goods) {
            if (id.equals(str(g.get("id")))) {
                return g;
            }
        }
        return null;
    }

    public String shopName(String type) {
        for (Map<String, Object> shop : shops) {
            if (type.equals(str(shop.get("type")))) {
                return str(shop.get("name"));
            }
        }
        return "";
    }

    /** A goods item with every field the app's lists and pages read, the commission for the user. */
    public Map<String, Object> goodsView(Map<String, Object> g, Map<String, Object> user) {
        String id = str(g.get("id"));
        String type = str(g.get("type"));
        double price = num(g.get("price"));
        double coupon = num(g.get("coupon_money"));
        double couponPrice = Math.max(0, price - coupon);
        double rate = num(g.get("commission_rate"));
        double share = num(level(user).get("rate"));
        double topShare = num(list(design.get("levels")).get(list(design.get("levels")).size() - 1).get("rate"));
        Map<String, Object> view = new LinkedHashMap<>();
        view.put("id", id);
        view.put("origin_id", id);
        view.put("goods_id", id);
        view.put("goodsId", id);
        view.put("type", type);
        view.put("from_id", type);
        view.put("cid", str(g.get("cid")));
        view.put("title", g.get("title"));
        view.put("description", g.get("description"));
        view.put("thumb", "$BASE/img/goods_" + id + ".png");
        view.put("good_image", "$BASE/img/goods_" + id + ".png");
        List<String> images = new ArrayList<>();
        images.add("$BASE/img/goods_" + id + ".png");
        images.add("$BASE/img/goods_" + id + "_2.png");
        view.put("small_images", images);
        view.put("origin_price", money(price));
        view.put("zk_final_price", money(price));
        view.put("price", money(couponPrice));
        view.put("coupon_money", money(coupon));
        view.put("coupon_price", money(couponPrice));
        view.put("discount", money(couponPrice / price * 10));
        view.put("coupon_url", "$BASE/coupon/" + id);
        view.put("coupon_start_at", "2026-12-01");
        view.put("coupon_end_at", "2026-12-31");
        view.put("commission_rate", money(rate));
        view.put("commission_money", money(couponPrice * rate / 100 * share));
        view.put("level_commission_money", money(couponPrice * rate / 100 * topShare));
        view.put("estimated_earn", view.get("commission_money"));
        view.put("volume", str(g.get("volume")));
        view.put("sales_num", str(g.get("volume")));
        Map<String, Object> shop = new LinkedHashMap<>();
        shop.put("id", type);
        shop.put("name", g.get("shop_name"));
        shop.put("title", g.get("shop_name"));
        shop.put("logo", "$BASE/img/shop_" + type + ".png");
        shop.put("desc", "4.8");
        shop.put("serv", "4.8");
        shop.put("lgst", "4.7");
        view.put("shop", shop);
        view.put("shopName", g.get("shop_name"));
        view.put("shopIcon", "$BASE/img/shop_" + type + ".png");
        view.put("platform", shopName(type));
        return view;
    }

    /** Goods of the shop types (none = all), category, keyword; sorted by sort 1 volume, 2 price, 3 price desc, 4 commission. */
    public List<Map<String, Object>> findGoods(List<String> types, String cid, String keyword, String sort, Map<String, Object> user) {
        List<Map<String, Object>> result = new ArrayList<>();
        if (cid != null && cid.matches("\\d{4}") && !shopName(cid.substring(0, 2)).isEmpty()) {
            // A shop's own category (a channel's from_cid): the shop's type, then the category's two digits.
            types = Collections.singletonList(cid.substring(0, 2));
            cid = String.valueOf(Integer.parseInt(cid.substring(2)));
        }
        Map<String, Object> child = childCategory(cid);
        if (child != null) {
            // A sub-category is its parent's goods that name it.
            cid = cid.substring(0, cid.length() - 2);
            keyword = (keyword == null ? "" : keyword + " ") + str(child.get("title"));
        }
        for (Map<String, Object> g : goods) {
            if (types != null && !types.isEmpty() && !types.contains(str(g.get("type")))) {
                continue;
            }
            if (cid != null && !cid.isEmpty() && !"0".equals(cid) && !cid.equals(str(g.get("cid")))) {
                continue;
            }
            if (keyword != null && !keyword.isEmpty() && !matches(g, keyword)) {
                continue;
            }
            result.add(goodsView(g, user));
        }
        if ("1".equals(sort) || "volume".equals(sort)) {
            result.sort((a, b) -> Double.compare(num(b.get("volume")), num(a.get("volume"))));
        } else if ("2".equals(sort) || "price_asc".equals(sort)) {
            result.sort((a, b) -> Double.compare(num(a.get("coupon_price")), num(b.get("coupon_price"))));
        } else if ("3".equals(sort) || "price_desc".equals(sort)) {
            result.sort((a, b) -> Double.compare(num(b.get("coupon_price")), num(a.get("coupon_price"))));
        } else if ("4".equals(sort) || "commission".equals(sort)) {
            result.sort((a, b) -> Double.compare(num(b.get("commission_money")), num(a.get("commission_money"))));
        }
        return result;
    }

    public Map<String, Object> childCategory(String cid) {
        for (Map<String, Object> c : categories) {
            for (Map<String, Object> child : list(c.get("children"))) {
                if (str(child.get("cid")).equals(cid)) {
                    return child;
                }
            }
        }
        return null;
    }

    private boolean matches(Map<String, Object> g, String keyword) {
        String text = str(g.get("title")) + " " + str(g.get("description")) + " " + str(g.get("shop_name"));
        for (Map<String, Object> c : categories) {
            if (str(c.get("cid")).equals(str(g.get("cid")))) {
                text += " " + str(c.get("title"));
            }
        }
        for (String word : keyword.trim().split("\\s+")) {
            if (!text.contains(word)) {
                return false;
            }
        }
        return true;
    }

    /** Records that the user opened the goods: newest first, each goods once. */
    public synchronized void addFootprint(String uid, String goodsId) {
        List<String> list = footprints.computeIfAbsent(uid, k -> new ArrayList<>());
        list.remove(goodsId);
        list.add(0, goodsId);
        count(uid, "view");
    }

    /** Adds to the share count of a material post and returns it. */
    public synchronized int materialShares(String id, int add) {
        return counters.merge("material|" + id, add, Integer::sum);
    }

    /** Counts one action of the user today (goods viewed, goods shared). */
    public synchronized void count(String uid, String action) {
        counters.merge(uid + "|" + action + "|" + today(), 1, Integer::sum);
    }

    public synchronized int counted(String uid, String action) {
        return counters.getOrDefault(uid + "|" + action + "|" + today(), 0);
    }

    // ---- orders and profits ----

    /** An order as the order lists read it, with the goods and the commission of the buyer. */
    public Map<String, Object> orderView(Map<String, Object> order) {
        Map<String, Object> g = rawGoods(str(order.get("goods_id")));
        Map<String, Object> buyer = userById(str(order.get("uid")));
        Map<String, Object> goodsView = goodsView(g, buyer);
        Map<String, Object> view = new LinkedHashMap<>(order);
        view.put("title", goodsView.get("title"));
        view.put("thumb", goodsView.get("thumb"));
        view.put("type", goodsView.get("type"));
        view.put("shop_name", g.get("shop_name"));
        view.put("pay_price", goodsView.get("coupon_price"));
        view.put("commission", "3".equals(str(order.get("status"))) ? "0.00" : goodsView.get("commission_money"));
        view.put("status_text", statusText(str(order.get("status"))));
        view.put("nickname", buyer == null ? "" : buyer.get("nickname"));
        return view;
    }

    public static String statusText(String status) {
        switch (status) {
            case "1":
                return "已付款";
            case "2":
                return "已结算";
            default:
                return "已失效";
        }
    }

    /** Orders of the user himself (depth 0) or of his fans (depth 1, 2). */
    public synchronized List<Map<String, Object>> ordersOf(String uid, int depth) {
        List<String> buyers = new ArrayList<>();
        if (depth == 0) {
            buyers.add(uid);
        } else {
            for (Map<String, Object> fan : fans(uid, depth)) {
                buyers.add(str(fan.get("uid")));
            }
        }
        List<Map<String, Object>> result = new ArrayList<>();
        for (int i = orders.size() - 1; i >= 0; i--) {
            if (buyers.contains(str(orders.get(i).get("uid")))) {
                result.add(orderView(orders.get(i)));
            }
        }
        return result;
    }

    /** Sum of the commissions of the user's own orders with the status, created on dates starting with prefix. */
    public synchronized double profit(String uid, String status, String datePrefix) {
        double sum = 0;
        for (Map<String, Object> order : ordersOf(uid, 0)) {
            if ((status == null || status.equals(str(order.get("status"))))
                    && str(order.get("created_at")).startsWith(datePrefix)) {
                sum += num(order.get("commission"));
            }
        }
        return sum;
    }
}
