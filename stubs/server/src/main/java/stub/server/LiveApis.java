package stub.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stub.server.MyApis.items;
import static stub.server.MyApis.user;
import static stub.server.Store.list;
import static stub.server.Store.obj;
import static stub.server.Store.str;
import static stub.server.StubServer.fail;
import static stub.server.StubServer.map;
import static stub.server.StubServer.ok;
import static stub.server.StubServer.page;

/**
 * Part of the stand-in for the app's server: the live module's hosts, live rooms and replays
 * (LiveConfigService, LiveCustomService, LiveHostService) and the IM settings (ImConfigService).
 * The streams themselves belong to the live SDK; here are only their records.
 */
class LiveApis {

    static void register(StubServer s) {
        Store store = s.store;

        s.api("live_config", req -> ok(map("is_open", "1", "live_name", obj(store.design.get("operator")).get("name"))));
        s.api("cs_live_config", req -> ok(map("is_open", "1", "live_name", obj(store.design.get("operator")).get("name"))));
        s.api("base_info", req -> ok(map("talk_open", "1", "welcome", "欢迎来到" + str(obj(store.design.get("operator")).get("name")))));
        s.api("base_setting", req -> ok(map("talk_open", "1", "group_open", "1")));
        s.api("cs_talk_setting", req -> ok(map("list", items("主播好！", "这个怎么领券？", "已下单"))));
        s.api("talk_list", req -> ok(map("list", items("欢迎来到直播间", "点击下方购物车领券", "关注主播不迷路"))));

        s.api("host_list", req -> {
            List<Object> list = new ArrayList<>();
            synchronized (store) {
                for (Map<String, Object> host : store.hosts) {
                    Map<String, Object> user = store.userById(str(host.get("uid")));
                    list.add(map("uid", host.get("uid"), "nickname", user.get("nickname"), "avatar", user.get("avatar"),
                            "fans_num", String.valueOf(list(host.get("followers")).size()), "slogan", host.get("slogan")));
                }
            }
            return ok(map("list", page(list, req)));
        });
        s.api("get_live_list", req -> {
            List<Object> list = new ArrayList<>();
            synchronized (store) {
                for (Map<String, Object> room : store.rooms) {
                    if ("1".equals(str(room.get("status")))) {
                        list.add(roomView(store, room));
                    }
                }
            }
            return ok(map("list", page(list, req)));
        });
        // A host's page: profile (isFans for the asking user), replays and the current live room.
        s.api("get_host_info_cs", req -> {
            Map<String, Object> host = host(store, req.get("host_uid"));
            if (host == null) {
                return fail(1, "主播不存在");
            }
            Map<String, Object> viewer = store.user(req);
            Map<String, Object> view = hostView(store, host);
            view.put("isFans", viewer != null && list(host.get("followers")).contains(str(viewer.get("uid"))) ? "1" : "0");
            return ok(view);
        });
        s.api("cs_video_list", req -> {
            Object current = "";
            synchronized (store) {
                for (Map<String, Object> room : store.rooms) {
                    if (req.get("host_uid").equals(str(room.get("uid"))) && "1".equals(str(room.get("status")))) {
                        current = roomView(store, room);
                    }
                }
            }
            return ok(map("list", page(videosOf(store, req.get("host_uid")), req), "current_live", current));
        });
        StubServer.Api videoUrl = req -> {
            synchronized (store) {
                for (Map<String, Object> video : store.videos) {
                    if (req.get("video_id").equals(str(video.get("id")))) {
                        video.put("video_view_num", String.valueOf((int) Store.num(video.get("video_view_num")) + 1));
                        return ok(map("id", video.get("id"), "url", "$BASE/video/replay_" + str(video.get("id")) + ".mp4"));
                    }
                }
            }
            return fail(1, "回放不存在");
        };
        s.api("cs_get_video_url", videoUrl);
        s.api("get_video_url", videoUrl);
        // Entering and leaving a room count its viewers; the answer tells whether the viewer follows the host.
        s.api("cs_into_live", req -> online(store, req, 1));
        s.api("cs_leave_live", req -> online(store, req, -1));
        s.api("online_user_num", req -> online(store, req, 0));
        s.api("online_user_list", req -> {
            Map<String, Object> room = room(store, req.get("stream_id"));
            if (room == null) {
                return fail(1, "直播间不存在");
            }
            List<Object> viewers = new ArrayList<>();
            for (Object uid : list(room.get("viewers"))) {
                Map<String, Object> user = store.userById(str(uid));
                if (user != null) {
                    viewers.add(map("uid", uid, "nickname", user.get("nickname"), "avatar", user.get("avatar")));
                }
            }
            return ok(map("list", viewers, "num", String.valueOf(viewers.size())));
        });
        StubServer.Api roomGoods = req -> {
            Map<String, Object> room = room(store, req.get("stream_id"));
            if (room == null) {
                return fail(1, "直播间不存在");
            }
            List<Object> goods = new ArrayList<>();
            for (Object id : list(room.get("goods"))) {
                Map<String, Object> g = store.rawGoods(str(id));
                if (g != null) {
                    Map<String, Object> view = store.goodsView(g, store.user(req));
                    view.put("is_current", str(id).equals(str(room.get("current_goods"))) ? "1" : "0");
                    goods.add(view);
                }
            }
            return ok(map("list", goods));
        };
        s.api("cs_goods_list", roomGoods);
        s.api("host_goods_list", roomGoods);
        user(s, "cs_set_fans", (req, user) -> {
            Map<String, Object> host = host(store, req.get("host_uid"));
            if (host == null) {
                return fail(1, "主播不存在");
            }
            synchronized (store) {
                @SuppressWarnings("unchecked")
                List<Object> followers = (List<Object>) host.get("followers");
                followers.remove(str(user.get("uid")));
                if ("1".equals(req.get("type"))) {
                    followers.add(str(user.get("uid")));
                }
                return ok(map("isFans", "1".equals(req.get("type")) ? "1" : "0", "fansNum", String.valueOf(followers.size())));
            }
        });

        // ---- the host's own side (LiveHostService) ----
        user(s, "apply_host", (req, user) -> {
            synchronized (store) {
                if (host(store, str(user.get("uid"))) != null) {
                    return fail(1, "您已经是主播了");
                }
                store.hosts.add(map("uid", str(user.get("uid")), "slogan", "", "province", "", "city", "", "area", "", "followers", new ArrayList<>()));
            }
            return ok(map("status", "1"));
        });
        user(s, "set_hostinfo", (req, user) -> {
            Map<String, Object> host = host(store, str(user.get("uid")));
            if (host == null) {
                return fail(1, "请先申请成为主播");
            }
            for (String key : new String[]{"slogan", "province", "city", "area"}) {
                host.put(key, req.get(key));
            }
            if (!req.get("nickname").isEmpty()) {
                user.put("nickname", req.get("nickname"));
            }
            if (!req.get("avatar").isEmpty()) {
                user.put("avatar", req.get("avatar"));
            }
            return ok(hostView(store, host));
        });
        user(s, "get_host_info", (req, user) -> {
            Map<String, Object> host = host(store, str(user.get("uid")));
            return host == null ? fail(1, "请先申请成为主播") : ok(hostView(store, host));
        });
        user(s, "video_list", (req, user) -> ok(map("list", page(videosOf(store, str(user.get("uid"))), req))));
        user(s, "create_live_stream", (req, user) -> {
            if (host(store, str(user.get("uid"))) == null) {
                return fail(1, "请先申请成为主播");
            }
            synchronized (store) {
                String id = String.valueOf(store.rooms.size() + store.videos.size() + 100);
                String stream = "s" + str(user.get("uid")) + "_" + id;
                store.rooms.add(map("id", id, "uid", str(user.get("uid")), "stream_id", stream, "slogan", "", "status", "0",
                        "video_view_num", "0", "goods", new ArrayList<>()));
                return ok(map("id", id, "stream_id", stream, "room_id", "room_" + str(user.get("uid")), "push_url", "rtmp://127.0.0.1/live/" + stream));
            }
        });
        // status 1 goes live; any other ends the live, which is kept as a replay.
        user(s, "push_status", (req, user) -> {
            Map<String, Object> room = ownRoom(store, req.get("stream_id"), user);
            if (room == null) {
                return fail(1, "直播间不存在");
            }
            synchronized (store) {
                if ("1".equals(req.get("status"))) {
                    room.put("status", "1");
                } else {
                    store.rooms.remove(room);
                    store.videos.add(map("id", room.get("id"), "uid", room.get("uid"), "slogan", room.get("slogan"), "video_view_num", room.get("video_view_num"),
                            "created_at", Store.now(), "goods", room.get("goods")));
                }
            }
            return ok(map("stream_id", req.get("stream_id"), "status", req.get("status")));
        });
        user(s, "set_live_img", (req, user) -> {
            Map<String, Object> room = ownRoom(store, req.get("stream_id"), user);
            if (room == null) {
                return fail(1, "直播间不存在");
            }
            room.put("slogan", req.get("slogan"));
            room.put("image", req.get("image"));
            return ok(roomView(store, room));
        });
        // The goods shown now in the host's live room (type "1" adds it to the room's goods).
        user(s, "set_current_goods", (req, user) -> {
            Map<String, Object> g = store.rawGoods(req.get("id"));
            if (g == null) {
                return fail(1, "商品已下架");
            }
            synchronized (store) {
                for (Map<String, Object> room : store.rooms) {
                    if (str(user.get("uid")).equals(str(room.get("uid"))) && "1".equals(str(room.get("status")))) {
                        @SuppressWarnings("unchecked")
                        List<Object> goods = (List<Object>) room.get("goods");
                        if (!goods.contains(req.get("id"))) {
                            goods.add(req.get("id"));
                        }
                        room.put("current_goods", req.get("id"));
                        return ok(store.goodsView(g, user));
                    }
                }
            }
            return fail(1, "您当前没有在直播");
        });
        user(s, "touping", (req, user) -> ownRoom(store, req.get("stream_id"), user) == null ? fail(1, "直播间不存在") : ok(map("msg", req.get("msg"))));
        user(s, "del_record_file", (req, user) -> {
            synchronized (store) {
                boolean removed = store.videos.removeIf(v -> req.get("video_id").equals(str(v.get("id"))) && str(user.get("uid")).equals(str(v.get("uid"))));
                return removed ? ok(map("video_id", req.get("video_id"))) : fail(1, "回放不存在");
            }
        });
    }

    private static Object online(Store store, StubServer.Request req, int step) {
        Map<String, Object> room = room(store, req.get("stream_id"));
        if (room == null) {
            return fail(1, "直播间不存在");
        }
        synchronized (store) {
            @SuppressWarnings("unchecked")
            List<Object> viewers = (List<Object>) room.computeIfAbsent("viewers", k -> new ArrayList<>());
            Map<String, Object> user = store.user(req);
            String who = user == null ? "guest" : str(user.get("uid"));
            if (step > 0 && !viewers.contains(who)) {
                viewers.add(who);
                room.put("video_view_num", String.valueOf((int) Store.num(room.get("video_view_num")) + 1));
            } else if (step < 0) {
                viewers.remove(who);
            }
            Map<String, Object> host = host(store, str(room.get("uid")));
            return ok(map("online_num", String.valueOf(viewers.size()), "num", String.valueOf(viewers.size()),
                    "isFans", host != null && list(host.get("followers")).contains(who) ? "1" : "0"));
        }
    }

    private static Map<String, Object> host(Store store, String uid) {
        synchronized (store) {
            for (Map<String, Object> host : store.hosts) {
                if (uid.equals(str(host.get("uid")))) {
                    return host;
                }
            }
        }
        return null;
    }

    private static Map<String, Object> room(Store store, String streamId) {
        synchronized (store) {
            for (Map<String, Object> room : store.rooms) {
                if (streamId.equals(str(room.get("stream_id")))) {
                    return room;
                }
            }
        }
        return null;
    }

    private static Map<String, Object> ownRoom(Store store, String streamId, Map<String, Object> user) {
        Map<String, Object> room = room(store, streamId);
        return room != null && str(user.get("uid")).equals(str(room.get("uid"))) ? room : null;
    }

    private static Map<String, Object> hostView(Store store, Map<String, Object> host) {
        String uid = str(host.get("uid"));
        Map<String, Object> user = store.userById(uid);
        return new LinkedHashMap<>(map("uid", uid, "nickname", user.get("nickname"), "avatar", user.get("avatar"), "slogan", host.get("slogan"),
                "address", map("province", host.get("province"), "city", host.get("city"), "area", host.get("area")),
                "fansNum", String.valueOf(list(host.get("followers")).size()), "intimateValue", String.valueOf(store.fans(uid, 1).size() * 10),
                "videoNum", String.valueOf(videosOf(store, uid).size()), "room_id", "room_" + uid,
                "biz_live_name", obj(store.design.get("operator")).get("name")));
    }

    private static Map<String, Object> roomView(Store store, Map<String, Object> room) {
        Map<String, Object> user = store.userById(str(room.get("uid")));
        String image = str(room.get("image")).isEmpty() ? "$BASE/img/room_" + str(room.get("id")) + ".png" : str(room.get("image"));
        return map("id", room.get("id"), "uid", room.get("uid"), "stream_id", room.get("stream_id"), "slogan", room.get("slogan"), "image", image,
                "video_view_num", room.get("video_view_num"), "online_num", String.valueOf(list(room.get("viewers")).size()),
                "nickname", user.get("nickname"), "avatar", user.get("avatar"), "play_url", "$BASE/live/" + str(room.get("stream_id")) + ".flv",
                "goods", goodsOf(store, room));
    }

    /** A host's replays, newest first; every host's for an empty uid. */
    private static List<Map<String, Object>> videosOf(Store store, String uid) {
        List<Map<String, Object>> list = new ArrayList<>();
        synchronized (store) {
            for (int i = store.videos.size() - 1; i >= 0; i--) {
                Map<String, Object> video = store.videos.get(i);
                if (uid.isEmpty() || uid.equals(str(video.get("uid")))) {
                    Map<String, Object> host = store.userById(str(video.get("uid")));
                    list.add(map("id", video.get("id"), "uid", video.get("uid"), "slogan", video.get("slogan"), "image", "$BASE/img/replay_" + str(video.get("id")) + ".png",
                            "video_view_num", video.get("video_view_num"), "created_at", video.get("created_at"), "goods", goodsOf(store, video),
                            "nickname", host.get("nickname"), "avatar", host.get("avatar")));
                }
            }
        }
        return list;
    }

    /** The goods of a room or replay as its lists show them. */
    private static List<Object> goodsOf(Store store, Map<String, Object> room) {
        List<Object> goods = new ArrayList<>();
        for (Object id : list(room.get("goods"))) {
            Map<String, Object> g = store.rawGoods(str(id));
            if (g != null) {
                Map<String, Object> view = store.goodsView(g, null);
                goods.add(map("origin_id", view.get("origin_id"), "type", view.get("type"), "goods_name", view.get("title"), "goods_img", view.get("thumb"),
                        "price", view.get("coupon_price"), "coupon_price", view.get("coupon_price"), "coupon_money", view.get("coupon_money"), "title", view.get("title"), "thumb", view.get("thumb")));
            }
        }
        return goods;
    }
}
