package stub.server;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import static stub.server.Store.list;
import static stub.server.Store.str;
import static stub.server.StubServer.fail;
import static stub.server.StubServer.map;
import static stub.server.StubServer.ok;
import static stub.server.StubServer.page;

/**
 * Part of the stand-in for the app's server: goods lists, categories, searches and goods details
 * of each shop (GoodService), filtered and paged by the parameters sent, with the commission of
 * the requesting user's level.
 */
class GoodsApis {

    /** The shop types a "type", "platform" or "source_type" value names; empty for all shops. */
    static List<String> shopTypes(String value) {
        String v = value.toLowerCase();
        if (v.startsWith("goods_") || v.startsWith("tb_")) {
            v = v.substring(v.indexOf('_') + 1);
        }
        switch (v) {
            case "":
            case "0":
            case "null":
                return new ArrayList<>();
            case "1":
            case "tb":
            case "taobao":
                return Arrays.asList("11", "12");
            case "tmall":
                return Collections.singletonList("12");
            case "2":
            case "jd":
                return Collections.singletonList("21");
            case "3":
            case "pdd":
                return Collections.singletonList("31");
            case "4":
            case "wph":
            case "vip":
                return Collections.singletonList("41");
            case "kaola":
                return Collections.singletonList("301");
            case "suning":
                return Collections.singletonList("401");
            default:
                return Collections.singletonList(v);
        }
    }

    static void register(StubServer s) {
        Store store = s.store;

        // GoodService.getGoodsList (all forms) / getZixuanGoodsList: {goodsList, min_id = next page}.
        s.api("goods", req -> {
            List<Map<String, Object>> found = store.findGoods(shopTypes(req.get("type")), req.get("cid"), req.get("keyword"), req.get("sort"), store.user(req));
            return ok(map("goodsList", page(found, req), "min_id", String.valueOf(Math.max(1, req.getInt("page", 1)) + 1), "total", found.size()));
        });
        // GoodService.getActivityGoods: {list, page = next page}.
        s.api("activity_goods", req -> {
            String platform = req.get("platform").isEmpty() ? req.get("apiplatform") : req.get("platform");
            List<String> types = shopTypes(platform);
            if (types.isEmpty()) {
                types = shopTypes(req.get("type"));
            }
            List<Map<String, Object>> found = store.findGoods(types, req.get("cid"), "", "1", store.user(req));
            return ok(map("list", page(found, req), "page", String.valueOf(Math.max(1, req.getInt("page", 1)) + 1)));
        });
        // GoodService.getMiaoshaGoodsList: each time slot (hour_type) sells other goods.
        s.api("goods_new", req -> {
            List<Map<String, Object>> found = store.findGoods(null, "", "", "1", store.user(req));
            int slot = Math.max(0, req.getInt("hour_type", 0));
            List<Map<String, Object>> sale = new ArrayList<>();
            for (int i = 0; i < found.size(); i++) {
                if (i % 4 == slot % 4) {
                    sale.add(found.get(i));
                }
            }
            return ok(page(sale, req));
        });
        // GoodService.getNewGoodsList and the searches: the data is the list itself.
        Object[][] searches = {{"goods_new_auto", "source_type"}, {"search_taobao", "1"}, {"search_taobao_quanwang", "1"},
                {"search_taobao_zhannei", "1"}, {"search_jd", "2"}, {"search_pdd", "3"}, {"search_wph", "4"}, {"hao_keyword_items", "1"}};
        for (Object[] search : searches) {
            String types = (String) search[1];
            s.api((String) search[0], req -> {
                List<Map<String, Object>> found = store.findGoods(shopTypes("source_type".equals(types) ? req.get("source_type") : types),
                        req.get("cid"), req.get("keyword"), req.get("sort"), store.user(req));
                if ("1".equals(req.get("isCoupon"))) {
                    found.removeIf(g -> Store.num(g.get("coupon_money")) <= 0);
                }
                double min = Store.num(req.get("price_min"));
                double max = Store.num(req.get("price_max"));
                found.removeIf(g -> Store.num(g.get("coupon_price")) < min || (max > 0 && Store.num(g.get("coupon_price")) > max));
                return ok(page(found, req));
            });
        }
        // Vipshop goods of one category (from_cid).
        s.api("searcj_wph_fl", req -> ok(page(store.findGoods(shopTypes("4"), req.get("from_cid"), "", "", store.user(req)), req)));

        // GoodService.getNewGoodChannel: the category tabs of the home page for a shop.
        s.api("goods_category_new", req -> {
            List<String> types = shopTypes(req.get("source_type"));
            String type = types.isEmpty() ? "0" : types.get(0);
            List<Object> tabs = new ArrayList<>();
            for (Map<String, Object> c : store.categories) {
                tabs.add(map("from_cid", c.get("cid"), "cid", c.get("cid"), "type", type, "title", c.get("title")));
            }
            return ok(tabs);
        });
        // GoodService.getGoodCategory: Taobao categories with images; JD and PDD a plain list.
        s.api("category", req -> {
            List<Object> category = new ArrayList<>();
            List<Object> imgs = new ArrayList<>();
            for (Map<String, Object> c : store.categories) {
                if (req.get("cid").isEmpty() || "0".equals(req.get("cid")) || req.get("cid").equals(str(c.get("cid")))) {
                    category.add(map("cid", c.get("cid"), "title", c.get("title"), "img", "$BASE/img/cat_" + str(c.get("cid")) + ".png"));
                    imgs.add(map("img", "$BASE/img/cat_" + str(c.get("cid")) + ".png", "cid", c.get("cid")));
                }
            }
            return ok(map("category", category, "img", imgs));
        });
        s.api("category_pdd_jd", req -> {
            List<Object> category = new ArrayList<>();
            for (Map<String, Object> c : store.categories) {
                category.add(map("cid", c.get("cid"), "title", c.get("title"), "type", req.get("type")));
            }
            return ok(category);
        });
        s.api("channel", req -> {
            List<Object> tabs = new ArrayList<>();
            for (Map<String, Object> c : store.categories) {
                tabs.add(map("id", c.get("cid"), "cid", c.get("cid"), "title", c.get("title"), "type", req.get("type")));
            }
            return ok(tabs);
        });

        // Hot search words, from the data set and the best-selling goods' categories.
        s.api("search_hot", req -> {
            List<Object> words = new ArrayList<>();
            for (Object word : (List<?>) store.design.get("hot_words")) {
                words.add(map("keyword", word));
            }
            return ok(words);
        });
        s.api("search_hot_page", req -> {
            List<Object> words = new ArrayList<>();
            for (Map<String, Object> g : store.findGoods(null, "", "", "1", null)) {
                words.add(map("keyword", g.get("title"), "volume", g.get("volume")));
            }
            return ok(map("words", page(words, req), "page", String.valueOf(Math.max(1, req.getInt("page", 1)) + 1)));
        });
        s.api("associate_word", req -> {
            List<Object> words = new ArrayList<>();
            for (Map<String, Object> g : store.findGoods(null, "", req.get("keyword"), "1", null)) {
                words.add(map("keyword", g.get("title")));
            }
            return ok(words);
        });
        // Goods "you may like": other goods of the same shop (type) or the same category as the id.
        s.api("taobao_guess_like", req -> ok(page(store.findGoods(shopTypes(req.get("type").isEmpty() ? "1" : req.get("type")), "", req.get("keyword"), "1", store.user(req)), req)));
        s.api("guess_like", req -> {
            Map<String, Object> g = store.rawGoods(req.get("id"));
            List<Map<String, Object>> found = store.findGoods(null, g == null ? "" : str(g.get("cid")), "", "1", store.user(req));
            found.removeIf(x -> req.get("id").equals(x.get("id")));
            return ok(found);
        });
        s.api("home_recommendlist", req -> ok(page(store.findGoods(null, "", "", "4", store.user(req)), req)));

        // Goods details: the item for the id sent (item_id, id or goodsId), of any shop.
        for (String name : new String[]{"goods_item", "goods_tb_detail", "goods_tb_detall_new", "goods_jd_detail", "goods_jd_new_detail",
                "goods_pdd_detail", "dgoods_detail", "wph_goods_detail", "wph_goods_app_detail", "kaola_goods_detail", "sunning_goods_detail", "tkl_detail"}) {
            s.api(name, req -> {
                String id = !req.get("item_id").isEmpty() ? req.get("item_id") : !req.get("id").isEmpty() ? req.get("id") : req.get("goodsId");
                if (id.isEmpty() && !req.get("item_url").isEmpty()) {
                    id = req.get("item_url").replaceAll(".*[?&]id=(\\d+).*", "$1");
                }
                Map<String, Object> g = store.rawGoods(id);
                if (g == null) {
                    return fail(1, "商品已下架");
                }
                Map<String, Object> view = store.goodsView(g, store.user(req));
                List<String> details = new ArrayList<>();
                details.add("$BASE/img/detail_" + id + "_1.png");
                details.add("$BASE/img/detail_" + id + "_2.png");
                view.put("detail_image", details);
                view.put("tbk_pwd", "￥" + Integer.toString(Math.abs(id.hashCode()), 36).toUpperCase() + "￥");
                view.put("goods_link", "$BASE/item/" + id);
                view.put("is_notify", "0");
                Map<String, Object> user = store.user(req);
                if (user != null) {
                    List<String> collected = store.collections.get(str(user.get("uid")));
                    view.put("collectStatus", collected != null && collected.contains(id) ? "1" : "0");
                    store.addFootprint(str(user.get("uid")), id);
                }
                return ok(view);
            });
        }
        s.api("goods_barrage", req -> {
            List<Object> barrage = new ArrayList<>();
            for (Map<String, Object> order : store.orders) {
                if (req.get("origin_id").equals(str(order.get("goods_id")))) {
                    Map<String, Object> buyer = store.userById(str(order.get("uid")));
                    barrage.add(map("nickname", buyer.get("nickname"), "head_img", buyer.get("avatar"), "content", "刚刚下单了"));
                }
            }
            return ok(barrage);
        });
        // Clipboard check: a copied goods title opens that goods' dialog.
        s.api("user_tanchuang", req -> {
            String text = req.get("keyword").trim();
            for (Map<String, Object> g : store.goods) {
                String title = str(g.get("title"));
                if (!text.isEmpty() && (text.contains(title) || title.contains(text))) {
                    return ok(map("istanchuang", "1", "isqingchu", "1", "convert_str", text, "goods_detail", store.goodsView(g, store.user(req))));
                }
            }
            return ok(map("istanchuang", "0", "isqingchu", "0", "convert_str", text));
        });
        // Taobao activity pages and Taobao authorisation happen in the shop's own app.
        s.api("tb_auth_status", req -> {
            Map<String, Object> user = store.user(req);
            return user == null ? StubServer.denied() : ok(map("if_auth_taobao", user.containsKey("taobao_auth") ? "1" : "0", "oauth_url", "$BASE/oauth/taobao?uid=" + str(user.get("uid"))));
        });
    }
}
