// Stand-in (replacement) of the shop server for this project: farm bases with areas, live and camera
// addresses, videos, announcements, complaints, and the notice (news) list.
package server;

import static server.ShopServer.fail;
import static server.ShopServer.ok;
import static server.ShopServer.page;
import static server.ShopServer.pages;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class Land {
    private static final String Z = "/home/apizhibo/";
    private static final String P = "/home/apipartner/";

    static void routes(Map<String, ShopServer.Api> m) {
        m.put(Z + "base_list", Land::bases);
        m.put(Z + "video_list", r -> {
            List<JSONObject> l = r.st.where("videos", v -> v.getString("article_id").equals(r.s("article_id")));
            JSONObject d = new JSONObject(true);
            d.put("total_page", pages(l, r, 10));
            d.put("origin_video", page(l, r, 10));
            return ok(l.isEmpty() ? "暂无数据" : "请求成功", d);
        });
        m.put(Z + "member_complain", r -> {
            JSONObject u = r.me();
            JSONObject c = new JSONObject(true);
            c.put("member_id", u.getIntValue("id"));
            c.put("article_id", base(r).getIntValue("id"));
            c.put("phone", r.need("phone", "请输入联系电话"));
            c.put("content", r.need("content", "请输入投诉内容"));
            c.put("createtime", State.now());
            r.st.table("complaints").add(c);
            return ok("投诉成功", null);
        });
        m.put(Z + "collect_articles", r -> like(r, true));
        m.put(Z + "cancel_collect_articles", r -> like(r, false));
        m.put(Z + "if_live", r -> {
            JSONObject d = new JSONObject();
            d.put("if_live", base(r).getString("live_address2").isEmpty() ? 0 : 1);
            return ok(d);
        });
        m.put(P + "change_live_num", r -> {
            JSONObject b = base(r);
            int n = b.getIntValue("live_num") + ("2".equals(r.s("type")) ? -1 : 1);
            b.put("live_num", Math.max(0, n));
            return ok("请求成功", null);
        });
        m.put(P + "new_partner_monitor", r -> {
            JSONObject b = base(r);
            JSONObject d = new JSONObject(true);
            d.put("monitor_token", b.get("monitor_token"));
            d.put("monitor_address2", b.get("cameras"));
            return ok(d);
        });
        m.put(P + "member_notice_list", r -> {
            List<JSONObject> l = r.st.where("partner_notices", n -> n.getString("article_id").equals(r.s("article_id")));
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject n : page(l, r, 10)) {
                out.add(Account.pick(n, "id", "title", "createtime"));
            }
            JSONObject d = new JSONObject(true);
            d.put("total_page", pages(l, r, 10));
            d.put("partner_notice", out);
            return ok(l.isEmpty() ? "暂无数据" : "请求成功", d);
        });
        m.put(P + "partner_notice_detail", r -> {
            JSONObject n = r.st.byId("partner_notices", r.i("id", -1));
            if (n == null) {
                throw fail("公告不存在");
            }
            return ok(Account.pick(n, "title", "content", "images", "url", "share_explain"));
        });
        m.put("/home/apitest/notice", r -> {
            List<JSONObject> l = r.st.all("notices");
            JSONObject d = new JSONObject(true);
            d.put("maxPage", pages(l, r, 10));
            d.put("notice_list", page(l, r, 10));
            return ok(l.isEmpty() ? "暂无数据" : "请求成功", d);
        });
    }

    private static JSONObject base(ShopServer.Req r) {
        JSONObject b = r.st.byId("bases", r.i("article_id", -1));
        if (b == null) {
            throw fail("基地不存在");
        }
        return b;
    }

    private static Object like(ShopServer.Req r, boolean on) {
        JSONObject u = r.me();
        JSONObject b = base(r);
        r.st.table("base_likes").removeAll(r.st.where("base_likes", o -> o.getIntValue("member_id") == u.getIntValue("id")
                && o.getIntValue("article_id") == b.getIntValue("id")));
        if (on) {
            JSONObject o = new JSONObject();
            o.put("member_id", u.getIntValue("id"));
            o.put("article_id", b.getIntValue("id"));
            r.st.table("base_likes").add(o);
        }
        return ok(on ? "收藏成功" : "取消收藏成功", null);
    }

    private static Object bases(ShopServer.Req r) {
        JSONObject u = r.meOrNull();
        String area = r.s("list_id");
        String search = r.s("search");
        List<JSONObject> l = r.st.where("bases", b -> (area.isEmpty() || area.equals(b.getString("area_id")))
                && (search.isEmpty() || b.getString("title").contains(search) || b.getString("describe").contains(search))
                && (!"1".equals(r.s("if_live")) || !b.getString("live_address2").isEmpty())
                && (!"1".equals(r.s("in_season")) || b.getIntValue("in_season") == 1)
                && (!"1".equals(r.s("if_real")) || !b.getJSONArray("cameras").isEmpty()));
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject b : page(l, r, 10)) {
            JSONObject o = Account.pick(b, "id", "image", "title", "describe", "live_address2", "new_link", "enjoy_url",
                    "monitor_token", "share_title", "share_explain", "share_image");
            JSONArray cams = new JSONArray();
            for (Object c : b.getJSONArray("cameras")) {
                cams.add("ezopen://open.ys7.com/" + ((JSONObject) c).getString("ys") + "/1.live");
            }
            o.put("monitor_address2", cams);
            o.put("if_like", u != null && r.st.first("base_likes", x -> x.getIntValue("member_id") == u.getIntValue("id")
                    && x.getIntValue("article_id") == b.getIntValue("id")) != null ? 1 : 0);
            out.add(o);
        }
        JSONObject d = new JSONObject(true);
        d.put("total_page", pages(l, r, 10));
        d.put("area_list", r.st.table("areas"));
        d.put("article_list", out);
        d.put("enjoy", r.st.db.get("enjoy"));
        return ok(l.isEmpty() ? "暂无数据" : "请求成功", d);
    }
}
