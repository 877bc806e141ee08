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
            case "51":
            case "301": // the app's Kaola and Suning category pages (ActivityManager) send 301 and 401
            case "kaola":
                return Collections.singletonList("51");
            case "61":
            case "401":
            case "suning":
                return Collections.singletonList("61");
            default:
                // A shop's own type; any other value (a category or channel id) names no shop.
                return Arrays.asList("11", "12", "21", "31", "41", "51", "61").contains(v) ? Collections.singletonList(v) : new ArrayList<>();
        }
    }

    private static List<Object> items(Object... values) {
        return MyApis.items(values);
    }

    private static Map<String, Object> brand(Store store, String type, Map<String, Object> user) {
        List<Map<String, Object>> goods = store.findGoods(Collections.singletonList(type), "", "", "1", user);
        String name = goods.isEmpty() ? store.shopName(type) : str(goods.get(0).get("shopName"));
        return map("id", type, "fq_brand_name", name, "brand_name", name, "introduce", store.shopName(type) + "官方好店，每日好券",
                "inside_logo", "$BASE/img/shop_" + type + ".png", "shopUrl", "$BASE/shop/" + type, "type", type, "items", goods);
    }

    /** The copy text of a material post: the goods, its price after the coupon, and its Taobao code or, for another shop, its link. */
    private static String copyText(Map<String, Object> goods, String pwd, String link) {
        return goods.get("title") + "\n券后价" + goods.get("coupon_price") + "元\n"
                + (taobao(goods) ? "复制" + pwd + "打开手机淘宝" : "打开" + goods.get("platform") + "领券购买：" + link);
    }

    private static boolean taobao(Map<String, Object> goods) {
        return shopTypes("tb").contains(str(goods.get("type")));
    }

    /** The Taobao code of a goods, as its page, share and material answers all give it. */
    private static String taobaoCode(String id) {
        return "￥" + Integer.toString(Math.abs(id.hashCode()), 36).toUpperCase() + "￥";
    }

    static void register(StubServer s) {
        Store store = s.store;

        // GoodService.getGoodsList (all forms) / getZixuanGoodsList: {goodsList, min_id = next page}.
        s.api("goods", req -> {
            // A shop's own page sends its type as the cid too (the Kaola page 301): no category then.
            String cid = req.get("cid").equals(req.get("type")) && !shopTypes(req.get("type")).isEmpty() ? "" : req.get("cid");
            List<Map<String, Object>> found = store.findGoods(shopTypes(req.get("type")), cid, req.get("keyword"), req.get("sort"), store.user(req));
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
        // The operator's own picks, and the shop link of a goods' shop.
        s.api("opgoods_optional_goods", req -> ok(page(store.findGoods(null, "", "", "4", store.user(req)), req)));
        s.api("goods_shop_link", req -> store.shopName(req.get("from_id")).isEmpty() && store.shopName(req.get("shop_id")).isEmpty() ? fail(1, "店铺不存在")
                : ok(map("shop_link", "$BASE/shop/" + (req.get("shop_id").isEmpty() ? req.get("from_id") : req.get("shop_id")))));
        // Price-cut reminder of a goods for the user (status 1 on, else off).
        s.api("reduce_money", req -> {
            Map<String, Object> user = store.user(req);
            if (user == null) {
                return StubServer.denied();
            }
            if (store.rawGoods(req.get("goods_id")) == null) {
                return fail(1, "商品已下架");
            }
            user.put("notify_" + req.get("goods_id"), "1".equals(req.get("status")) ? "1" : "0");
            return ok(map("goods_id", req.get("goods_id"), "is_notify", user.get("notify_" + req.get("goods_id"))));
        });
        // Goods of the user's Taobao cart: found by shop and title.
        s.api("tb_shop_car", req -> {
            if (store.user(req) == null) {
                return StubServer.denied();
            }
            List<Map<String, Object>> found = store.findGoods(shopTypes("1"), "", req.get("title"), "", store.user(req));
            return found.isEmpty() ? fail(1, "未找到优惠") : ok(found.get(0));
        });
        s.api("ranking_list", req -> store.user(req) == null ? StubServer.denied() : ok(page(store.findGoods(null, "", "", "1", store.user(req)), req)));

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
        // GoodService.getGoodCategory: cid 0 the top categories, a top cid its sub-categories.
        s.api("category", req -> {
            List<Object> category = new ArrayList<>();
            List<Object> imgs = new ArrayList<>();
            String cid = req.get("cid");
            for (Map<String, Object> c : store.categories) {
                if (cid.isEmpty() || "0".equals(cid)) {
                    category.add(map("cid", c.get("cid"), "name", c.get("title"), "title", c.get("title"), "img", "$BASE/img/cat_" + str(c.get("cid")) + ".png"));
                } else if (cid.equals(str(c.get("cid")))) {
                    for (Map<String, Object> child : list(c.get("children"))) {
                        category.add(map("cid", child.get("cid"), "name", child.get("title"), "title", child.get("title"), "img", "$BASE/img/cat_" + str(child.get("cid")) + ".png"));
                    }
                    imgs.add(map("img", "$BASE/img/cat_banner_" + cid + ".png", "link", map("url", "/classify?title=" + str(c.get("title")) + "&type=tb_1", "type", "1", "label", c.get("title"))));
                }
            }
            return ok(map("category", category, "img", imgs));
        });
        // JD and PDD: cid 0 the top categories, a tab's category (its from_cid: the shop's type and two digits) its sub-categories.
        s.api("category_pdd_jd", req -> {
            String cid = req.get("cid").matches("\\d{4}") ? String.valueOf(Integer.parseInt(req.get("cid").substring(2))) : req.get("cid");
            List<Object> category = new ArrayList<>();
            for (Map<String, Object> c : store.categories) {
                if (cid.isEmpty() || "0".equals(cid)) {
                    category.add(map("cid", c.get("cid"), "title", c.get("title"), "type", req.get("type")));
                } else if (cid.equals(str(c.get("cid")))) {
                    for (Map<String, Object> child : list(c.get("children"))) {
                        category.add(map("cid", child.get("cid"), "title", child.get("title"), "type", req.get("type")));
                    }
                }
            }
            return ok(category);
        });
        // Video-coupon goods: the categories, and the goods of one (cat_id), {goodsList, min_id}.
        s.api("dou_list", req -> {
            List<Object> cats = new ArrayList<>();
            for (Map<String, Object> c : store.categories) {
                cats.add(map("id", c.get("cid"), "title", c.get("title")));
            }
            return ok(cats);
        });
        s.api("dou_huos", req -> {
            List<Map<String, Object>> found = store.findGoods(null, req.get("cat_id"), "", "1", store.user(req));
            for (Map<String, Object> g : found) {
                g.put("video_url", "$BASE/video/" + g.get("id") + ".mp4");
                g.put("video_img", g.get("thumb"));
            }
            return ok(map("goodsList", page(found, req), "min_id", String.valueOf(Math.max(1, req.getInt("page", 1)) + 1)));
        });
        // The category tabs of a shop's page; from_cid names the shop's own category (Store.findGoods).
        s.api("channel", req -> {
            List<String> types = shopTypes(req.get("type"));
            List<Object> tabs = new ArrayList<>();
            for (Map<String, Object> c : store.categories) {
                String cid = str(c.get("cid"));
                tabs.add(map("id", cid, "from_cid", types.size() == 1 ? types.get(0) + String.format("%02d", Integer.parseInt(cid)) : cid,
                        "cid", cid, "title", c.get("title"), "type", req.get("type")));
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
                words.add(map("kw", g.get("title")));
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
                view.put("tbk_pwd", taobaoCode(id));
                view.put("goods_link", "$BASE/item/" + id);
                view.put("is_notify", store.user(req) != null && "1".equals(str(store.user(req).get("notify_" + id))) ? "1" : "0");
                // the page offers the next level up ("现在升级..."); the top level stays itself
                Map<String, Object> next = MyApis.nextLevel(store, store.user(req));
                view.put("level_name", (next == null ? store.level(store.user(req)) : next).get("name"));
                view.put("buy_button_text", "领券￥" + str(view.get("coupon_money")));
                view.put("kesheng", Store.money(Store.num(view.get("coupon_money")) + Store.num(view.get("commission_money"))));
                // Taobao goods are bought under the user's relation id, which Taobao authorisation gives.
                view.put("rid", store.user(req) == null || !store.user(req).containsKey("taobao_auth") ? "" : "R" + str(store.user(req).get("uid")));
                // The shop's authorisation address (Taobao, PDD) goes only while the user still needs it.
                String shop = "31".equals(str(g.get("type"))) ? "pdd" : taobao(g) ? "taobao" : "";
                if (store.user(req) != null && !shop.isEmpty() && !store.user(req).containsKey(shop + "_auth")) {
                    view.put("oauth_url", "$BASE/oauth/" + shop + "?uid=" + str(store.user(req).get("uid")));
                }
                // Taobao's own pages of the goods: its evaluations, shop and description (tb_rate, tb_shop, tb_desc).
                view.put("rateUrl", "$BASE/api/tb_rate?id=" + id);
                view.put("shopInfoUrl", "$BASE/api/tb_shop?id=" + id);
                view.put("goodsUrl", "$BASE/api/tb_desc?id=" + id);
                view.put("coupons", map("coupon_app_url", view.get("coupon_url"), "coupon_h5_url", view.get("coupon_url"), "redirect_type", "1"));
                view.put("content", "<p>" + str(view.get("description")) + "</p><img src='" + details.get(0) + "'/><img src='" + details.get(1) + "'/>");
                Map<String, Object> user = store.user(req);
                if (user != null) {
                    List<String> collected = store.collections.get(str(user.get("uid")));
                    view.put("collectStatus", collected != null && collected.contains(id) ? "1" : "0");
                }
                return ok(view);
            });
        }
        // Taobao's pages in the shapes ShopBaseActivity.initGoodsDataFormUrl reads, where addresses
        // go without the scheme: the evaluations (JSONP) are the goods' orders by their buyers, the
        // seller is its shop with the shop's scores, the description its detail images.
        s.api("tb_rate", req -> {
            Map<String, Object> g = store.rawGoods(req.get("id"));
            String host = req.base.substring("http:".length());
            List<Object> rates = new ArrayList<>();
            for (Map<String, Object> order : store.orders) {
                if (g != null && req.get("id").equals(str(order.get("goods_id")))) {
                    Map<String, Object> buyer = store.userById(str(order.get("uid")));
                    String title = str(g.get("title"));
                    rates.add(map("userName", buyer.get("nickname"), "headPic", str(buyer.get("avatar")).replace("$BASE", host),
                            "content", "收到了" + title.substring(title.indexOf(' ') + 1) + "，和描述的一样", "dateTime", str(order.get("created_at")).substring(0, 10),
                            "skuInfo", "", "images", items(host + "/img/rate_" + str(order.get("order_sn")) + ".png")));
                }
            }
            return "mtopjsonp1(" + StubServer.GSON.toJson(map("data", map("rate", map("totalCount", rates.size(), "rateList", rates)))) + ")";
        });
        s.api("tb_shop", req -> {
            Map<String, Object> g = store.rawGoods(req.get("id"));
            if (g == null) {
                return StubServer.GSON.toJson(map("data", map()));
            }
            Map<String, Object> shop = Store.obj(store.goodsView(g, null).get("shop"));
            String host = req.base.substring("http://".length());
            return StubServer.GSON.toJson(map("data", map("seller", map("shopName", g.get("shop_name"), "taoShopUrl", host + "/shop/" + str(g.get("type")),
                    "shopIcon", "//" + host + "/img/shop_" + str(g.get("type")) + ".png", "type", str(g.get("type")), "evaluates",
                    items(map("title", "宝贝描述", "score", shop.get("desc")), map("title", "卖家服务", "score", shop.get("serv")), map("title", "物流服务", "score", shop.get("lgst")))))));
        });
        s.api("tb_desc", req -> {
            String id = req.get("id");
            String host = req.base.substring("http:".length());
            return StubServer.GSON.toJson(map("data", store.rawGoods(id) == null ? map() : map("wdescContent", map("pages",
                    items("<img size=750x750>" + host + "/img/detail_" + id + "_1.png</img>", "<img size=750x750>" + host + "/img/detail_" + id + "_2.png</img>")))));
        });
        s.api("goods_jd_shopname", req -> {
            Map<String, Object> g = store.rawGoods(req.get("item_id"));
            return g == null ? fail(1, "商品已下架")
                    : ok(map("shop_id", str(g.get("type")), "shop_name", g.get("shop_name"), "shop_logo", "$BASE/img/shop_" + str(g.get("type")) + ".png"));
        });
        // The goods of one shop (its id is the shop type here: one shop per platform).
        s.api("shop_goods_list", req -> {
            String shop = !req.get("shop_id").isEmpty() ? req.get("shop_id") : req.get("from_id");
            return ok(page(store.findGoods(Collections.singletonList(shop), "", "", "1", store.user(req)), req));
        });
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
        // Clipboard check: copied text naming a goods (its title without the shop) opens its dialog.
        s.api("user_tanchuang", req -> {
            String text = req.get("keyword").trim();
            for (Map<String, Object> g : store.goods) {
                String title = str(g.get("title"));
                if (!text.isEmpty() && text.contains(title.substring(title.indexOf(' ') + 1))) {
                    return ok(map("istanchuang", "1", "isqingchu", "1", "convert_str", text, "goods_detail", store.goodsView(g, store.user(req))));
                }
            }
            return ok(map("istanchuang", "0", "isqingchu", "0", "convert_str", text));
        });
        // Taobao activity pages and Taobao authorisation happen in the shop's own app.
        // TB_AUTH_STATUS: whether the user authorised Taobao, and where to do it.
        s.api("tb_auth_status", req -> {
            Map<String, Object> user = store.user(req);
            return user == null ? StubServer.denied() : ok(map("if_open", "1", "if_auth_taobao", user.containsKey("taobao_auth") ? "1" : "0",
                    "oauthUrl", "$BASE/oauth/taobao?uid=" + str(user.get("uid")), "oauth_url", "$BASE/oauth/taobao?uid=" + str(user.get("uid"))));
        });

        s.api("auth_taobao", req -> {
            Map<String, Object> user = store.user(req);
            return user == null ? StubServer.denied() : ok("$BASE/oauth/taobao?uid=" + str(user.get("uid")) + "&biz_id=" + req.get("biz_id"));
        });
        // Sharing a goods: the share text, Taobao code and the user's tracked download link.
        s.api("taobao_goods_share", req -> {
            Map<String, Object> user = store.user(req);
            if (user == null) {
                return StubServer.denied();
            }
            Map<String, Object> g = store.rawGoods(req.get("goodsid"));
            if (g == null) {
                return fail(1, "商品已下架");
            }
            Map<String, Object> view = store.goodsView(g, user);
            String link = "$BASE/share/" + req.get("goodsid") + "?uid=" + str(user.get("uid"));
            store.count(str(user.get("uid")), "share");
            return ok(map("title", view.get("title"), "price", view.get("zk_final_price"), "zk_price", view.get("coupon_price"),
                    "commission_money", view.get("commission_money"), "coupon_url", view.get("coupon_url"), "desc", view.get("description"),
                    "pwd", taobao(view) ? taobaoCode(req.get("goodsid")) : link, "download_url", link,
                    "url", link, "shortURL", link, "type", view.get("type"), "applet_path", "", "applet_appid", ""));
        });
        // ActivityManager's activity links: the link with the user's tracking.
        s.api("get_real_url", req -> {
            Map<String, Object> user = store.user(req);
            if (user == null) {
                return StubServer.denied();
            }
            String url = req.get("url");
            return url.isEmpty() ? fail(1, "链接无效") : ok(map("url", url + (url.contains("?") ? "&" : "?") + "uid=" + str(user.get("uid"))));
        });
        // The share poster of a goods (GoodService.getShareIamge builds its address), with the QR
        // code of the user's share link.
        s.image("share_iamge", req -> Images.poster(req.get("thumb"), req.get("title"), req.get("coupon_price"), req.get("origin_price"),
                req.base + "/share/" + req.get("num_iid") + "?uid=" + req.get("uid")));

        // Material (MateridlService): share posts of the operator, one per goods; tab 12 and 22
        // order by commission, the others by sales.
        s.api("material_data", req -> {
            String cid = req.get("cid");
            List<Map<String, Object>> goods = store.findGoods(null, "", "", "12".equals(cid) || "22".equals(cid) ? "4" : "1", store.user(req));
            List<Object> posts = new ArrayList<>();
            Map<String, Object> operator = Store.obj(store.design.get("operator"));
            long time = 1796112000000L;
            for (Map<String, Object> g : goods) {
                String id = str(g.get("id"));
                Map<String, Object> item = map("goods_id", id, "origin_id", id, "from_id", g.get("type"), "img_url", g.get("thumb"), "title", g.get("title"),
                        "coupon_price", g.get("coupon_price"), "coupon_money", g.get("coupon_money"), "coupon_url", g.get("coupon_url"),
                        "zk_final_price", g.get("zk_final_price"), "volume", g.get("volume"), "discount", g.get("discount"), "commission_money", g.get("commission_money"),
                        "tbk_pwd", taobaoCode(id), "shortURL", "$BASE/share/" + id);
                long created = time - posts.size() * 3600000L;
                posts.add(map("id", "m" + id, "type", "0", "title", g.get("title") + "\n券后价" + g.get("coupon_price") + "元，" + g.get("description"),
                        "items", items(item), "goods_info", item, "head_img", "$BASE/img/app_logo.png", "nickname", operator.get("name"),
                        "content", copyText(g, str(item.get("tbk_pwd")), str(item.get("shortURL"))), "created_at", String.valueOf(created),
                        "post_at", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date(created)), "share_num", String.valueOf(store.materialShares("m" + id, 0)),
                        "estimated_earn", g.get("commission_money"), "article_img", "", "video_img", ""));
            }
            return ok(page(posts, req));
        });
        s.api("material_share_num_add", req -> ok(map("id", req.get("id"), "share_num", String.valueOf(store.materialShares(req.get("id"), 1)))));
        s.api("material_get_content", req -> {
            Map<String, Object> g = store.rawGoods(req.get("goods_id"));
            if (g == null) {
                return fail(1, "商品已下架");
            }
            Map<String, Object> view = store.goodsView(g, store.user(req));
            String pwd = taobaoCode(req.get("goods_id"));
            return ok(map("content", copyText(view, pwd, "$BASE/share/" + req.get("goods_id")), "tbk_pwd", pwd,
                    "shortURL", "$BASE/share/" + req.get("goods_id"), "coupon_url", view.get("coupon_url"), "tag", req.get("tag")));
        });
        // MATERIAL_DETAIL (from_id, goods_id): the goods as a list of one, like the searches.
        s.api("material_detail", req -> {
            Map<String, Object> g = store.rawGoods(req.get("goods_id"));
            return g == null ? fail(1, "商品已下架") : ok(items(store.goodsView(g, store.user(req))));
        });

        // The search box: a pasted address opens as a page (type 2), other text is searched as it is (type 0).
        s.api("search_word", req -> {
            String text = req.get("keyword").trim();
            int at = text.indexOf("http");
            return at >= 0 ? ok(map("type", "2", "data", text.substring(at).split("\\s")[0])) : ok(map("type", "0", "data", text));
        });
        // Coupon goods (tkq): categories, and goods by category, price ceiling, commission rate
        // floor and order (price, sales), {goodsList, min_id}.
        s.api("tkq_channel", req -> {
            Map<String, Object> cats = map();
            for (Map<String, Object> c : store.categories) {
                cats.put(str(c.get("cid")), c.get("title"));
            }
            return ok(map("category", cats));
        });
        s.api("tkq_goods", req -> {
            String order = req.get("order");
            String sort = "price".equals(order) ? ("desc".equals(req.get("orderType")) ? "3" : "2") : "1";
            List<Map<String, Object>> found = store.findGoods(null, req.get("cid"), "", sort, store.user(req));
            double price = Store.num(req.get("price"));
            double rate = Store.num(req.get("rate"));
            found.removeIf(g -> (price > 0 && Store.num(g.get("coupon_price")) > price) || Store.num(g.get("commission_rate")) < rate);
            return ok(map("goodsList", page(found, req), "min_id", String.valueOf(Math.max(1, req.getInt("page", 1)) + 1)));
        });
        // JD promotion link of a goods for the user.
        s.api("jd_promotion_url", req -> {
            Map<String, Object> user = store.user(req);
            if (user == null) {
                return StubServer.denied();
            }
            Map<String, Object> g = store.rawGoods(req.get("item_id"));
            if (g == null) {
                return fail(1, "商品已下架");
            }
            String link = "$BASE/jd/" + req.get("item_id") + "?uid=" + str(user.get("uid"));
            return ok(map("shortURL", link, "url", link, "data", map("shortURL", link), "coupon_url", req.get("coupon_url")));
        });
        // Taobao activity pages: the activity's address with the user's tracking (and place).
        s.api("taobao_activity", req -> {
            Map<String, Object> user = store.user(req);
            String url = "$BASE/activity/" + req.get("id") + "?uid=" + (user == null ? "" : str(user.get("uid")));
            if (!req.get("latitude").isEmpty()) {
                url += "&lat=" + req.get("latitude") + "&lon=" + req.get("longitude");
            }
            return ok(map("url", url, "lat", req.get("latitude"), "lon", req.get("longitude")));
        });

        // Brands (SuperService): one brand shop per platform, with its goods.
        s.api("brand_all", req -> {
            List<Object> brands = new ArrayList<>();
            for (Map<String, Object> shop : store.shops) {
                brands.add(brand(store, str(shop.get("type")), null));
            }
            return ok(brands);
        });
        s.api("brand_hao", req -> {
            List<Object> brands = new ArrayList<>();
            for (Map<String, Object> shop : store.shops) {
                brands.add(brand(store, str(shop.get("type")), store.user(req)));
            }
            return ok(page(brands, req));
        });
        s.api("brand_main", req -> store.shopName(req.get("id")).isEmpty() ? fail(1, "品牌不存在") : ok(brand(store, req.get("id"), store.user(req))));
        s.api("shop_link", req -> store.shopName(req.get("shop_id")).isEmpty() ? fail(1, "店铺不存在")
                : ok(map("shop_link", "$BASE/shop/" + req.get("shop_id"))));
    }
}
