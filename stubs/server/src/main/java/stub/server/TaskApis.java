package stub.server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stub.server.MyApis.user;
import static stub.server.Store.num;
import static stub.server.Store.str;
import static stub.server.StubServer.fail;
import static stub.server.StubServer.map;
import static stub.server.StubServer.ok;

/**
 * Part of the stand-in for the app's server: daily sign-in and the point tasks of the sign-in page
 * (MessageService). A task is taken (work_task), done through the app's own actions (goods viewed,
 * goods shared, friends invited, orders placed) and its points drawn once (task_draw).
 */
class TaskApis {

    static final int SIGN_POINTS = 10;
    static final int STREAK_DAYS = 7;
    static final int STREAK_POINTS = 50;
    static final int ATTORN = 100;
    static final int MIN_EXCHANGE = 500;
    static final List<Object> STATUS_TEXT = MyApis.items("领任务", "去完成", "领奖励", "已完成");

    // {id, title, type (the app's action for "go"), target count, points}
    static final String[][] EVERYDAY = {{"1", "浏览5件商品", "1", "5", "5"}, {"2", "邀请1位好友", "2", "1", "20"}, {"3", "分享3次商品", "4", "3", "10"}};
    static final String[][] SPROG = {{"1", "完成首次下单", "1", "1", "50"}, {"2", "邀请首位好友", "3", "1", "30"}};

    static void register(StubServer s) {
        Store store = s.store;

        user(s, "task_message", (req, user) -> ok(page(store, user)));
        // MySelfService.getIntegralInfo: the points page reads the same as the sign-in page.
        user(s, "integral", (req, user) -> ok(page(store, user)));
        user(s, "sign_in", (req, user) -> {
            String uid = str(user.get("uid"));
            synchronized (store) {
                List<String> days = store.signIns.computeIfAbsent(uid, k -> new ArrayList<>());
                if (days.contains(Store.today())) {
                    return fail(1, "今天已经签到过了");
                }
                days.add(Store.today());
                int points = SIGN_POINTS + (streak(days) % STREAK_DAYS == 0 ? STREAK_POINTS : 0);
                user.put("credit1", num(user.get("credit1")) + points);
                store.points.add(map("uid", uid, "title", "每日签到", "money", "+" + points, "created_at", Store.now(), "status_text", "已到账"));
                return ok(map("credit", String.valueOf(points), "isNum", String.valueOf(streak(days)), "credit1", Store.str(user.get("credit1"))));
            }
        });
        user(s, "work_task", (req, user) -> {
            String key = taskKey(req, user);
            if (task(req) == null) {
                return fail(1, "任务不存在");
            }
            synchronized (store) {
                store.taskState.put(key, "taken");
            }
            return ok(map("status", "1"));
        });
        user(s, "task_draw", (req, user) -> {
            String[] task = task(req);
            if (task == null) {
                return fail(1, "任务不存在");
            }
            String key = taskKey(req, user);
            synchronized (store) {
                if ("drawn".equals(store.taskState.get(key))) {
                    return fail(1, "奖励已领取");
                }
                if (progress(store, user, "everyday".equals(req.get("type")), task) < num(task[3])) {
                    return fail(1, "任务尚未完成");
                }
                store.taskState.put(key, "drawn");
                user.put("credit1", num(user.get("credit1")) + num(task[4]));
                store.points.add(map("uid", user.get("uid"), "title", task[1], "money", "+" + task[4], "created_at", Store.now(), "status_text", "已到账"));
            }
            return ok(map("credit", task[4], "credit1", Store.str(user.get("credit1"))));
        });
        // GoodService.shareCallback: one goods share, counted for today's share task.
        user(s, "task_collection", (req, user) -> {
            store.count(str(user.get("uid")), "share");
            return ok(map("shares", String.valueOf(store.counted(str(user.get("uid")), "share"))));
        });
    }

    private static String[] task(StubServer.Request req) {
        for (String[] task : "everyday".equals(req.get("type")) ? EVERYDAY : "sprog".equals(req.get("type")) ? SPROG : new String[0][]) {
            if (task[0].equals(req.get("id"))) {
                return task;
            }
        }
        return null;
    }

    /** Daily tasks are taken and drawn once a day, the newcomer tasks once. */
    private static String taskKey(StubServer.Request req, Map<String, Object> user) {
        return str(user.get("uid")) + "|" + req.get("type") + "|" + req.get("id") + ("everyday".equals(req.get("type")) ? "|" + Store.today() : "");
    }

    private static int progress(Store store, Map<String, Object> user, boolean daily, String[] task) {
        String uid = str(user.get("uid"));
        if (daily) {
            switch (task[2]) {
                case "1":
                    return store.counted(uid, "view");
                case "2":
                    int invited = 0;
                    for (Map<String, Object> fan : store.fans(uid, 1)) {
                        invited += str(fan.get("created_at")).startsWith(Store.today()) ? 1 : 0;
                    }
                    return invited;
                default:
                    return store.counted(uid, "share");
            }
        }
        return "1".equals(task[2]) ? store.ordersOf(uid, 0).size() : store.fans(uid, 1).size();
    }

    private static Map<String, Object> page(Store store, Map<String, Object> user) {
        String uid = str(user.get("uid"));
        List<String> days;
        synchronized (store) {
            days = new ArrayList<>(store.signIns.getOrDefault(uid, new ArrayList<>()));
        }
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("isSign", days.contains(Store.today()) ? "1" : "0");
        info.put("isNum", String.valueOf(streak(days)));
        info.put("day", String.valueOf(STREAK_DAYS));
        info.put("dayPrice", String.valueOf(STREAK_POINTS));
        info.put("credit", "积分");
        info.put("price", String.valueOf(SIGN_POINTS));
        info.put("double_status", "0");
        info.put("ad_excitation_video", "");
        info.put("info", "每日签到得" + SIGN_POINTS + "积分，连续签到" + STREAK_DAYS + "天再得" + STREAK_POINTS + "积分。");
        // the points page's exchange rate (points to 1 yuan), least exchange and rules (HTML)
        info.put("attorn", String.valueOf(ATTORN));
        info.put("mn", String.valueOf(MIN_EXCHANGE));
        info.put("creditinfo", "<p>" + info.get("info") + "</p><p>完成每日任务和新手任务可得任务所标的积分。</p><p>" + ATTORN + "积分可兑换1元，满"
                + MIN_EXCHANGE + "积分起兑。</p>");
        info.put("everyday", tasks(store, user, true));
        info.put("sprog", tasks(store, user, false));
        return map("user", map("uid", uid, "nickname", user.get("nickname"), "credit1", str(user.get("credit1")).isEmpty() ? "0" : str(user.get("credit1"))),
                "info", info, "statusInfo", STATUS_TEXT);
    }

    private static Map<String, Object> tasks(Store store, Map<String, Object> user, boolean daily) {
        Map<String, Object> tasks = new LinkedHashMap<>();
        for (String[] task : daily ? EVERYDAY : SPROG) {
            String key = str(user.get("uid")) + "|" + (daily ? "everyday" : "sprog") + "|" + task[0] + (daily ? "|" + Store.today() : "");
            String state;
            synchronized (store) {
                state = store.taskState.get(key);
            }
            int done = Math.min(progress(store, user, daily, task), (int) num(task[3]));
            int status = "drawn".equals(state) ? 3 : done >= num(task[3]) ? 2 : "taken".equals(state) ? 1 : 0;
            tasks.put(task[0], map("id", task[0], "title", task[1], "type", task[2], "num", task[3], "nums", String.valueOf(done),
                    "price", task[4], "status", String.valueOf(status), "logo", "/img/task_" + task[0] + ".png"));
        }
        return tasks;
    }

    /** Days signed in a row up to today (or yesterday, when today is not signed yet). */
    static int streak(List<String> days) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Calendar day = Calendar.getInstance();
        if (!days.contains(format.format(day.getTime()))) {
            day.add(Calendar.DAY_OF_MONTH, -1);
        }
        int n = 0;
        while (days.contains(format.format(day.getTime()))) {
            n++;
            day.add(Calendar.DAY_OF_MONTH, -1);
        }
        return n;
    }
}
