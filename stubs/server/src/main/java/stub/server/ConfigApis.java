package stub.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stub.server.Store.list;
import static stub.server.Store.obj;
import static stub.server.Store.str;
import static stub.server.StubServer.fail;
import static stub.server.StubServer.map;
import static stub.server.StubServer.ok;

/**
 * Part of the stand-in for the app's server: the operator's design and configs that
 * WelComeActivity, MainTabAcitivity and the components load (ConfigService, the agreement and
 * start-image requests).
 */
class ConfigApis {

    static void register(StubServer s) {
        Store store = s.store;
        Map<String, Object> design = store.design;

        // ConfigService.getAppConfig: type 1 home (footer, theme, components), 2 my page, 7 super
        // page. footer, theme and content are JSON text, as the app parses them with Gson.
        s.api("app_design", req -> {
            Map<String, Object> page = obj(obj(design.get("design")).get(req.get("type")));
            if (page == null) {
                return fail(1, "该页面未配置");
            }
            Map<String, Object> data = new LinkedHashMap<>();
            for (Map.Entry<String, Object> e : page.entrySet()) {
                boolean text = "footer".equals(e.getKey()) || "theme".equals(e.getKey()) || "content".equals(e.getKey());
                data.put(e.getKey(), text ? StubServer.GSON.toJson(e.getValue()) : e.getValue());
            }
            data.put("type", req.get("type"));
            return ok(data);
        });
        // ConfigService.getConfig: one named config group ("user-config", "img-config", ...).
        s.api("get_config", req -> {
            Object config = obj(design.get("configs")).get(req.get("name"));
            return config == null ? fail(1, "配置不存在：" + req.get("name")) : ok(config);
        });
        s.api("home_slides", req -> ok(design.get("home_slides")));
        // ConfigService.getTowPageConfig: the look of a goods-list template page, by its url.
        s.api("get_jingxuan", req -> {
            Object page = obj(design.get("list_pages")).get(req.get("url"));
            return ok(page != null ? page : obj(design.get("list_pages")).get("default"));
        });
        // ConfigService.autoPageConfig: a page built from components, by its id.
        s.api("auto_page_config", req -> {
            Object page = obj(design.get("auto_pages")).get(req.get("id"));
            return page == null ? fail(1, "页面不存在") : ok(page);
        });
        s.api("material_cate", req -> ok(design.get("material_cate")));
        s.api("home_search_guide", req -> ok(design.get("search_guide")));
        s.api("navigation_menu", req -> ok(design.get("navigation_menu")));
        s.api("get_app_ad_info", req -> ok(design.get("ad")));
        s.api("get_countrycode", req -> ok(design.get("countries")));
        // No ad network is configured for this operator.
        s.api("get_bxm_config_info", req -> ok(map("appid", "", "menu_pid", "", "type", req.get("type"))));
        s.api("search_isyouhuiquan", req -> ok(map("is_youhuiquan",
                obj(obj(obj(design.get("configs")).get("user-config")).get("user-config")).get("IS_YOUHUIQUAN"))));
        s.api("user_applingquan", req -> ok(obj(obj(obj(design.get("configs")).get("img-config")).get("img-config")).get("APP_LINGQUAN")));

        // MySelfService.getAgreementTips / getAgreement.
        s.api("user_get_user_agreement_tips", req -> ok(map("tips", design.get("agreement_tips"))));
        s.api("user_secret", req -> ok(obj(design.get("agreements")).get("2")));
        s.api("user_get_user_agreement", req -> {
            Object agreement = obj(design.get("agreements")).get(req.get("type").isEmpty() ? "1" : req.get("type"));
            return agreement == null ? fail(1, "协议不存在") : ok(agreement);
        });

        // LoginService.getWelcomeImage: this operator sets no login background, so the app keeps
        // its bundled one; getGuidPage answers the guide images.
        s.api("enter_welcome_page", req -> fail(1, "未设置欢迎图"));
        s.api("enter_guide_page", req -> ok(obj(design.get("welcome")).get("guide")));

        // GlobalCrashCapture / JpushLoginUtils: crash and login logs are kept.
        s.api("logurl", req -> {
            synchronized (store) {
                store.logs.add(new LinkedHashMap<>(req.params));
            }
            return ok(map("count", store.logs.size()));
        });
        // ConfigService.updateApp: an update when the operator's version is newer than the one sent.
        s.api("updateapp", req -> {
            Map<String, Object> operator = obj(design.get("operator"));
            String latest = str(operator.get("android_version"));
            if (compareVersions(latest, req.get("version")) <= 0) {
                return fail(1, "已是最新版本");
            }
            return ok(map("version", latest, "device_type", 1, "download_type", 2,
                    "download_url", operator.get("android_url"), "is_force", 0, "update_logs", operator.get("android_update_logs")));
        });

        // ConfigService.getBoBoInfo: recent commissions of users and the best-selling goods.
        s.api("home_bobao_list", req -> {
            List<Object> commission = new ArrayList<>();
            for (int i = store.orders.size() - 1; i >= 0; i--) {
                Map<String, Object> order = store.orderView(store.orders.get(i));
                if (!"3".equals(str(order.get("status")))) {
                    commission.add(map("nickname", order.get("nickname"), "price", order.get("commission")));
                }
            }
            List<Map<String, Object>> goods = store.findGoods(null, "", "", "1", null);
            return ok(map("commission", commission, "goods", goods.subList(0, Math.min(3, goods.size()))));
        });
    }

    /** Compares dotted version numbers: negative when a is older than b. */
    static int compareVersions(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? parse(x[i]) : 0;
            int q = i < y.length ? parse(y[i]) : 0;
            if (p != q) {
                return Integer.compare(p, q);
            }
        }
        return 0;
    }

    private static int parse(String s) {
        try {
            return Integer.parseInt(s.replaceAll("\\D", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
