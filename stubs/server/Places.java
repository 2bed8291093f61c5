// Backend stand-in for the app's server (the real one can't be had): map, outlet and activity
// searches (by distance from the given point, paged), keywords derived from the outlets, banner,
// pop-up, app version and hash, and the plain HTML pages behind the urls the stand-in hands out.
package server;

import static server.StubServer.fail;
import static server.StubServer.obj;
import static server.StubServer.ok;
import static server.StubServer.url;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

class Places {

    static void routes(StubServer s) {
        State st = s.state;

        s.on("GET", "/code/map/coordinate", false, (q, u) -> {
            List<Object> out = new ArrayList<>();
            for (State.Marker m : st.markers) {
                out.add(obj("name", m.name, "icon", url(q, m.icon), "latitude", m.latitude, "longitude", m.longitude));
            }
            return ok(out);
        });
        s.on("GET", "/code/map/network", false, (q, u) -> {
            if (q.p("longitude") == null || q.p("latitude") == null) return fail(400, "缺少位置信息");
            double lng = q.d("longitude", 0), lat = q.d("latitude", 0);
            String k = q.s("keyword");
            List<Map<String, Object>> all = new ArrayList<>();
            for (State.Outlet o : st.outlets) {
                if (k.isEmpty() || o.name.contains(k) || o.type.contains(k) || o.address.contains(k)
                        || o.content.contains(k) || o.keywords.contains(k)) {
                    all.add(obj("name", o.name, "address", o.address, "workTime", o.workTime, "phone", o.phone,
                            "content", o.content, "type", o.type, "latitude", o.latitude, "longitude", o.longitude,
                            "distance", distance(lat, lng, o.latitude, o.longitude)));
                }
            }
            return ok(page(q, all));
        });
        s.on("GET", "/code/map/activity", false, (q, u) -> {
            if (q.p("longitude") == null || q.p("latitude") == null) return fail(400, "缺少位置信息");
            double lng = q.d("longitude", 0), lat = q.d("latitude", 0);
            List<Map<String, Object>> all = new ArrayList<>();
            for (State.Activity a : st.activities) {
                all.add(obj("actId", a.actId, "title", a.title, "address", a.address, "time", a.time,
                        "map", a.longitude + "," + a.latitude, "distance", distance(lat, lng, a.latitude, a.longitude)));
            }
            Map<String, Object> p = page(q, all);
            p.put("smallIcon", url(q, st.activityIcons.get("small")));
            p.put("bigIcon", url(q, st.activityIcons.get("big")));
            return ok(p);
        });
        s.on("GET", "/code/activity/joined", true, (q, u) -> ok(obj("isLdzyz", u.joined, "url", q.base + "/page/joined")));
        s.on("GET", "/code/map/hotKeyword", false, (q, u) -> {
            List<String> k = st.keywordsByFrequency();
            return ok(k.subList(0, Math.min(5, k.size())));
        });
        s.on("GET", "/code/map/keywords", false, (q, u) -> {
            Set<String> k = new LinkedHashSet<>();
            for (State.Outlet o : st.outlets) k.addAll(o.keywords);
            return ok(new ArrayList<>(k));
        });
        s.on("GET", "/code/activity/banner", false, (q, u) -> {
            List<Object> out = new ArrayList<>();
            for (State.Link b : st.banners) out.add(obj("url", url(q, b.url), "image", url(q, b.image)));
            return ok(out);
        });
        s.on("GET", "/code/activity/pop", false, (q, u) ->
                ok(st.pop == null ? obj("pop", 0) : obj("pop", st.pop.pop, "image", url(q, st.pop.image), "url", url(q, st.pop.url))));
        s.on("GET", "/code/app/newest", false, (q, u) -> {
            State.Version v = st.newest;
            return ok(obj("version", v.version, "versionName", v.versionName, "compareVersion", v.compareVersion,
                    "content", v.content, "url", url(q, v.url), "hash", v.hash));
        });
        s.on("GET", "/code/app/hash", false, (q, u) -> {
            int v = q.i("version", -1);
            if (v < 0) return fail(400, "版本号不正确");
            String hash = st.hashes.get(String.valueOf(v));
            return hash == null ? fail(404, "未找到该版本的校验信息") : ok(hash);
        });
    }

    /** Haversine distance in whole metres. */
    static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return Math.round(2 * 6371000 * Math.asin(Math.sqrt(a)));
    }

    /** Nearest first, page 1-based, Spring-like {content, totalPages, totalElements, number, size}. */
    static Map<String, Object> page(StubServer.Req q, List<Map<String, Object>> all) {
        all.sort(Comparator.comparingDouble(m -> (Double) m.get("distance")));
        int size = q.i("size", 10) > 0 ? q.i("size", 10) : 10, page = Math.max(1, q.i("page", 1));
        int from = Math.min((page - 1) * size, all.size()), to = Math.min(page * size, all.size());
        return obj("content", new ArrayList<>(all.subList(from, to)), "totalPages", (all.size() + size - 1) / size,
                "totalElements", (long) all.size(), "number", page, "size", size);
    }

    /** A plain page for the urls the stand-in hands out: /page/card?id=, /page/cards?category=, ... */
    static String html(StubServer s, StubServer.Req q) {
        String kind = q.path.substring("/page/".length());
        State.Card c = s.state.card(q.s("id"));
        String title;
        StringBuilder body = new StringBuilder();
        if (kind.equals("card") && c != null) {
            title = c.name;
            if (!q.s("qrCode").isEmpty() && s.state.qrState(q.s("qrCode")) != 1) {
                body.append("<p>二维码已失效，请重新扫码</p>");
            } else {
                for (String i : Cards.images(q, c)) body.append("<p><img src=\"").append(i).append("\" width=\"100%\"></p>");
            }
        } else if (kind.equals("range") && c != null) {
            title = c.name + "使用范围";
            body.append("<p>可在市内政务服务大厅、银行、医院等场所出示使用。</p>");
        } else if (kind.equals("cards")) {
            title = "全部卡证";
            for (State.Card x : s.state.cards) {
                if (x.category.equals(q.s("category"))) {
                    body.append("<p><a href=\"").append(Cards.detailPath(q, x)).append("\">").append(x.name).append("</a></p>");
                }
            }
        } else {
            title = switch (kind) {
                case "apply" -> "申领健康码";
                case "joined" -> "我参加的活动";
                case "news" -> "资讯";
                case "event" -> "活动";
                case "message" -> "消息详情";
                case "download" -> "下载新版本";
                default -> "页面";
            };
        }
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>"
                + title + "</h3>" + body + "</body></html>";
    }
}
