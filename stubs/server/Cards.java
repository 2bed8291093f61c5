// Backend stand-in for the app's server (the real one can't be had): health code and card routes:
// the user's health level and current QR code, scans of another person's code, and the card
// wallet with per-user visibility and order.
package server;

import static server.StubServer.fail;
import static server.StubServer.obj;
import static server.StubServer.ok;
import static server.StubServer.url;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

class Cards {

    /** Codes the callers branch on (ScanCardActivity, CardActivity, CardDetailActivity). */
    static final int NOT_FOUND = -1, QR_UNKNOWN = 20002, NONE_SHOWN = 20003, CARD_HIDDEN = 20005,
            QR_OLD = 20007, QR_OLD_DETAIL = 20010, BAD_INPUT = 400;

    static void routes(StubServer s) {
        State st = s.state;

        s.on("GET", "/code/user/healthQuery", true, (q, u) -> ok(health(q, u)));
        s.on("GET", "/code/user/refresh", true, (q, u) -> ok("刷新成功", st.newQrCode(u)));
        s.on("GET", "/code/user/qrCode/healthQuery", true, (q, u) -> {
            String qr = q.s("qrCode");
            int state = st.qrState(qr);
            if (state < 0) return fail(QR_UNKNOWN, "无效的二维码");
            if (state == 0) return fail(QR_OLD, "二维码已过期，请对方刷新后重试");
            st.scans.add(qr + " " + q.s("coordinate"));
            Map<String, Object> h = health(q, st.qrOwners.get(qr));
            return ok(obj("qrCode", qr, "level", h.get("level"), "name", h.get("name"), "picUrl", h.get("picUrl"),
                    "createUrl", h.get("createUrl"), "measure", h.get("measure")));
        });

        s.on("GET", "/code/category/settingList", true, (q, u) -> {
            List<Object> out = new ArrayList<>();
            for (State.Card c : st.heldCards(u)) out.add(card(q, st, c, u));
            return ok(out);
        });
        s.on("PUT", "/code/category/status", true, (q, u) -> {
            int v = q.i("visible", -1);
            if (!u.cards.contains(q.s("id"))) return fail(NOT_FOUND, "未找到该卡证");
            if (v != 0 && v != 1) return fail(BAD_INPUT, "参数错误");
            u.visible.put(q.s("id"), v);
            return ok(v == 1 ? "已设为展示" : "已设为隐藏", null);
        });
        s.on("GET", "/code/category/firstPageCard", true, (q, u) -> {
            List<Object> out = new ArrayList<>();
            for (State.Category cat : st.categories) {
                List<Object> list = new ArrayList<>();
                for (State.Card c : st.heldCards(u)) {
                    if (cat.id.equals(c.category) && st.visible(u, c.id)) {
                        list.add(obj("id", c.id, "name", c.name, "style", c.style, "source", c.source,
                                "listBackground", background(q, c), "detailPath", detailPath(q, c)));
                    }
                }
                out.add(obj("name", cat.name, "listPath", q.base + "/page/cards?category=" + cat.id, "cardDataList", list));
            }
            return ok(out);
        });
        s.on("POST", "/code/category/cardOrder", true, (q, u) -> {
            Set<String> ids = new LinkedHashSet<>();
            for (String id : q.s("order").replaceAll("[\\[\\]\"\\s]", "").split(",")) {
                if (id.isEmpty()) continue;
                if (st.card(id) == null) return fail(BAD_INPUT, "未知的卡证: " + id);
                ids.add(id);
            }
            if (ids.isEmpty()) return fail(BAD_INPUT, "卡证顺序为空");
            ids.addAll(u.order);
            u.order = new ArrayList<>(ids);
            return ok("保存成功", null);
        });
        s.on("GET", "/code/card/v3", true, (q, u) -> {
            List<Object> out = new ArrayList<>();
            for (State.Card c : st.heldCards(u)) out.add(card(q, st, c, u));
            return ok(out);
        });
        s.on("GET", "/cardApi/customize/v4", true, (q, u) -> {
            List<Object> out = new ArrayList<>();
            for (State.Card c : st.customCards) {
                out.add(obj("id", c.id, "name", c.name, "style", c.style, "source", c.source, "status", c.status,
                        "statusName", c.statusName, "listBackground", background(q, c)));
            }
            return ok(out);
        });
        s.on("GET", "/code/card/personalDetail", true, (q, u) -> {
            State.Card c = st.card(q.s("id"));
            if (c == null || !u.cards.contains(c.id)) return fail(NOT_FOUND, "未找到该卡证");
            return ok(images(q, c));
        });
        s.on("GET", "/code/card/scanDetail", true, (q, u) -> {
            String qr = q.s("qrCode");
            int state = st.qrState(qr);
            if (state < 0) return fail(NOT_FOUND, "无效的二维码");
            if (state == 0) return fail(QR_OLD_DETAIL, "二维码已过期，请重新扫码");
            State.User owner = st.qrOwners.get(qr);
            State.Card c = st.card(q.s("id"));
            if (c == null || !owner.cards.contains(c.id)) return fail(NOT_FOUND, "未找到该卡证");
            if (!st.visible(owner, c.id)) return fail(CARD_HIDDEN, "对方未公开该卡证");
            return ok(images(q, c));
        });
        s.on("GET", "/code/card/showRange", true, (q, u) -> {
            State.Card c = st.card(q.s("id"));
            if (c == null) return fail(NOT_FOUND, "未找到该卡证");
            return ok(obj("showRange", c.showRange, "rangeUrl", q.base + "/page/range?id=" + c.id));
        });
        s.on("GET", "/code/category/visibleByQrCode", true, (q, u) -> {
            String qr = q.s("qrCode");
            int state = st.qrState(qr);
            if (state < 0) return fail(QR_UNKNOWN, "无效的二维码");
            if (state == 0) return fail(QR_OLD, "二维码已过期，请对方刷新后重试");
            State.User owner = st.qrOwners.get(qr);
            List<Object> out = new ArrayList<>();
            for (State.Card c : st.heldCards(owner)) if (st.visible(owner, c.id)) out.add(card(q, st, c, owner));
            if (out.isEmpty()) return fail(NONE_SHOWN, "对方未公开任何卡证");
            return ok(out);
        });
    }

    /** HealthEntity.Data of the user; level "none" = no health code yet (level left out). */
    static Map<String, Object> health(StubServer.Req q, State.User u) {
        boolean none = "none".equals(u.level);
        String measure = u.measure != null && !none ? u.measure
                : none ? "未获取到健康码信息"
                : u.level.equals("red") ? "请配合做好隔离观察"
                : u.level.equals("yellow") ? "请进行健康观察" : "健康状况良好，可正常通行";
        return obj("id", u.id, "name", u.name, "identityNo", u.idNo, "address", u.address,
                "level", none ? null : u.level, "measure", measure, "qrCode", u.qrCode,
                "picUrl", u.pic == null || u.pic.isEmpty() ? null : url(q, u.pic),
                "createUrl", q.base + "/page/apply", "lmdd", u.lmdd);
    }

    static Map<String, Object> card(StubServer.Req q, State st, State.Card c, State.User u) {
        String bg = background(q, c);
        return obj("id", c.id, "name", c.name, "visible", st.visible(u, c.id) ? 1 : 0, "style", c.style,
                "source", c.source, "firstPageBackground", bg, "listBackground", bg, "detailPath", detailPath(q, c));
    }

    static String background(StubServer.Req q, State.Card c) {
        return url(q, c.images.isEmpty() ? "card_" + c.style + ".png" : c.images.get(0));
    }

    static String detailPath(StubServer.Req q, State.Card c) {
        return q.base + "/page/card?id=" + c.id;
    }

    static List<String> images(StubServer.Req q, State.Card c) {
        List<String> out = new ArrayList<>();
        for (String i : c.images) out.add(url(q, i));
        return out;
    }
}
