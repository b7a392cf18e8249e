// Stand-in (replacement) of the shop server for this project: splash, version, home, goods, search,
// cart, collections, footmarks, dislikes, guess-like, buyer shows and evaluations.
package server;

import static server.ShopServer.fail;
import static server.ShopServer.ok;
import static server.ShopServer.page;
import static server.ShopServer.pages;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class Shop {
    private static final String A = "/home/api/";
    private static final String T = "/home/apitest/";

    static void routes(Map<String, ShopServer.Api> m) {
        m.put(A + "launch_image", r -> ok(r.st.db.getJSONObject("launch")));
        m.put(A + "get_android_version", r -> {
            JSONObject d = new JSONObject();
            d.put("version", r.st.db.getString("version"));
            return ok(d);
        });
        m.put(A + "home", r -> {
            JSONObject u = r.meOrNull();
            JSONObject d = new JSONObject(true);
            d.put("card_number", u == null ? 0 : cartCount(r, u));
            d.put("advertisement", r.st.table("advertisement"));
            d.put("picture", r.st.table("picture"));
            d.put("enjoy", r.st.db.get("enjoy"));
            d.put("hot_list", summaries(hot(r)));
            return ok(d);
        });
        m.put("/home/apizhibo/hot_list", r -> {
            JSONObject d = new JSONObject();
            d.put("hot_list", summaries(hot(r).subList(0, Math.min(3, hot(r).size()))));
            return ok(d);
        });
        m.put(T + "new_goods_list", Shop::goodsList);
        m.put(T + "new_goods_details", Shop::detail);
        m.put(A + "get_card_number", r -> cartNumber(r, r.me()));
        m.put(A + "add_member_cart", r -> addCart(r, r.i("goods_num", 1)));
        m.put(A + "fast_add_cart", r -> addCart(r, r.i("goods_num", 1)));
        m.put(A + "member_cart_list", Shop::cartList);
        m.put(A + "change_cart_num", r -> {
            JSONObject u = r.me();
            JSONObject c = cartLine(r, u, r.s("goods_id"));
            int n = r.i("goods_num", 0);
            if (c == null) {
                throw fail("购物车中没有该商品");
            }
            if (n < 1 || n > 200) {
                throw fail("商品数量在1到200之间");
            }
            if (n > r.st.goods(c.get("goods_id")).getIntValue("stock")) {
                throw fail("库存不足");
            }
            c.put("goods_num", n);
            return ok("修改成功", null);
        });
        m.put(A + "member_cart_del", r -> {
            JSONObject u = r.me();
            List<String> ids = List.of(r.need("member_cart_ids", "请选择商品").split(","));
            r.st.table("cart").removeAll(r.st.where("cart", c -> c.getIntValue("member_id") == u.getIntValue("id")
                    && ids.contains(c.getString("cart_id"))));
            return cartNumber(r, u);
        });
        m.put(A + "now_go_buy", r -> {
            r.me();
            JSONObject g = onSale(r, r.s("goods_id"));
            if (r.i("goods_num", 1) > g.getIntValue("stock")) {
                throw fail("库存不足");
            }
            return ok("请求成功", null);
        });
        marks(m, "likes", A + "add_like_goods", A + "del_like_goods", "收藏");
        marks(m, "dislikes", A + "add_dislike_goods", A + "del_dislike_goods", "设置");
        marks(m, "tracks", A + "add_goods_track", A + "del_goods_track", "记录");
        m.put(A + "like_goods_list", r -> {
            boolean stocked = "2".equals(r.s("type"));
            List<JSONObject> l = new ArrayList<>();
            for (JSONObject g : marked(r, "likes")) {
                if (!stocked || g.getIntValue("stock") > 0) {
                    l.add(g);
                }
            }
            return goodsPage(r, summaries(l), "goods_list", "total_page");
        });
        m.put(A + "dislike_goods_list", r -> goodsPage(r, summaries(marked(r, "dislikes")), "goods_list", "total_page"));
        m.put(A + "guess_like", r -> goodsPage(r, summaries(guess(r, r.me())), "goods_list", "total_page"));
        m.put(A + "goods_track_list", r -> {
            JSONObject u = r.me();
            Map<String, JSONArray> days = new LinkedHashMap<>();
            for (JSONObject t : r.st.where("tracks", o -> o.getIntValue("member_id") == u.getIntValue("id"))) {
                JSONObject g = r.st.goods(t.get("goods_id"));
                if (g != null) {
                    days.computeIfAbsent(t.getString("time").substring(0, 10), k -> new JSONArray()).add(summary(g));
                }
            }
            List<JSONObject> l = new ArrayList<>();
            days.forEach((day, goods) -> {
                JSONObject o = new JSONObject(true);
                o.put("time", day);
                o.put("goods_list", goods);
                l.add(o);
            });
            return goodsPage(r, l, "list", "total_page");
        });
        m.put(A + "goods_show_list", r -> {
            List<JSONObject> l = r.st.where("shows", o -> o.getString("goods_id").equals(r.s("goods_id")));
            return goodsPage(r, l, "list", "total_page");
        });
        m.put(T + "new_member_comment", r -> {
            List<JSONObject> l = r.st.where("comments", o -> o.getString("goods_id").equals(r.s("goods_id"))
                    && !o.containsKey("review_of"));
            if (l.isEmpty()) {
                return ok("此商品暂无评论", null);
            }
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject c : page(l, r, 10)) {
                JSONObject o = comment(r, c);
                JSONObject z = r.st.first("comments", x -> x.getIntValue("review_of") == c.getIntValue("id"));
                o.put("has_zhuiping", z == null ? 0 : 1);
                o.put("zhuiping_list", z == null ? null : Account.pick(z, "contents", "createtime", "evaiuate_img"));
                out.add(o);
            }
            JSONObject d = new JSONObject(true);
            d.put("maxPage", pages(l, r, 10));
            d.put("goods_comment", out);
            return ok(d);
        });
    }

    /** A comment as the lists show it; anonymous ones (type 1) hide the name. */
    static JSONObject comment(ShopServer.Req r, JSONObject c) {
        JSONObject o = Account.pick(c, "id", "member_id", "goods_id", "order_id", "contents", "grade", "createtime",
                "evaiuate_img", "type");
        JSONObject u = r.st.byId("members", c.getIntValue("member_id"));
        boolean anonymous = "1".equals(c.getString("type"));
        o.put("member_name", anonymous || u == null ? "匿名用户" : u.getString("member_name"));
        o.put("member_img", anonymous || u == null ? "@/img/avatar.png" : u.getString("member_img"));
        return o;
    }

    static JSONObject summary(JSONObject g) {
        JSONObject o = Account.pick(g, "id", "goods_name", "goods_price", "exclusive_price", "original_price",
                "goods_image", "goods_unit", "specification", "sales_volume", "evaluation_number", "bargain_min",
                "bargain_num", "goods_remark", "habitat", "provider");
        o.put("commodity_category_id", g.getIntValue("gc_id"));
        o.put("goods_status", g.getIntValue("stock") > 0 ? 1 : 0);
        o.put("goods_id", g.getIntValue("id"));
        return o;
    }

    static List<JSONObject> summaries(List<JSONObject> goods) {
        List<JSONObject> l = new ArrayList<>();
        for (JSONObject g : goods) {
            l.add(summary(g));
        }
        return l;
    }

    private static List<JSONObject> hot(ShopServer.Req r) {
        List<JSONObject> l = r.st.where("goods", g -> g.getIntValue("gc_id") != 190);
        l.sort(Comparator.comparingInt((JSONObject g) -> g.getIntValue("sales_volume")).reversed());
        return l;
    }

    /** Goods not disliked and not yet collected, best sellers first. */
    static List<JSONObject> guess(ShopServer.Req r, JSONObject u) {
        List<JSONObject> l = new ArrayList<>();
        for (JSONObject g : hot(r)) {
            String id = g.getString("id");
            if (r.st.first("dislikes", o -> o.getIntValue("member_id") == u.getIntValue("id") && id.equals(o.getString("goods_id"))) == null
                    && r.st.first("likes", o -> o.getIntValue("member_id") == u.getIntValue("id") && id.equals(o.getString("goods_id"))) == null) {
                l.add(g);
            }
        }
        return l;
    }

    private static Object goodsPage(ShopServer.Req r, List<JSONObject> all, String listKey, String pagesKey) {
        JSONObject d = new JSONObject(true);
        d.put(pagesKey, pages(all, r, 10));
        d.put(listKey, page(all, r, 10));
        return ok(all.isEmpty() ? "暂无数据" : "请求成功", d);
    }

    private static Object goodsList(ShopServer.Req r) {
        String kw = r.s("keyword");
        String cat = r.s("id");
        List<JSONObject> l = r.st.where("goods", g -> (cat.isEmpty() || cat.equals(g.getString("gc_id")))
                && (kw.isEmpty() || g.getString("goods_name").contains(kw)));
        int type = r.i("type", 0);
        Comparator<JSONObject> c;
        if (type == 1 || type == 2) {
            c = Comparator.comparing((JSONObject g) -> State.dec(g.get("goods_price")));
        } else if (type == 3 || type == 4) {
            c = Comparator.comparingInt((JSONObject g) -> g.getIntValue("sales_volume"));
        } else if (type == 5 || type == 6) {
            c = Comparator.comparingInt((JSONObject g) -> g.getIntValue("evaluation_number"));
        } else {
            c = Comparator.comparingInt((JSONObject g) -> g.getIntValue("id")).reversed();
        }
        l.sort(type == 2 || type == 4 || type == 6 ? c.reversed() : c);
        if (l.isEmpty()) {
            throw fail("暂无商品");
        }
        List<JSONObject> out = summaries(page(l, r, 6));
        for (JSONObject o : out) {
            o.put("secondary_images", r.st.goods(o.get("id")).get("secondary_images"));
        }
        JSONObject d = new JSONObject(true);
        d.put("maxPage", pages(l, r, 6));
        d.put("list", out);
        return ok(d);
    }

    private static Object detail(ShopServer.Req r) {
        JSONObject g = r.st.goods(r.s("goods_id"));
        if (g == null) {
            throw fail("商品不存在");
        }
        JSONObject d = summary(g);
        d.put("num", g.getIntValue("stock"));
        d.put("secondary_images", g.get("secondary_images"));
        d.put("content", g.get("content"));
        d.put("freight_first", g.get("freight"));
        d.put("freight_second", g.get("freight"));
        d.put("commodity_arrivals", arrival(g));
        d.put("mergename", r.s("mergename"));
        d.put("shareUrl", "@/share/goods?id=" + g.getIntValue("id"));
        d.put("app_discount_price", g.get("goods_price"));
        d.put("shop_discount_price", g.get("goods_price"));
        d.put("commodity_reduction_price", "0.00");
        JSONObject u = r.meOrNull();
        d.put("goods_like", u != null && marked(r, "likes", u).contains(g) ? 1 : 0);
        d.put("goods_not_like", u != null && marked(r, "dislikes", u).contains(g) ? 1 : 0);
        JSONObject base = g.containsKey("article_id") ? r.st.byId("bases", g.getIntValue("article_id")) : null;
        d.put("if_origin_article", base == null ? 0 : 1);
        if (base != null) {
            JSONObject a = Account.pick(base, "id", "title", "describe", "image", "share_image", "share_title",
                    "share_explain", "if_like");
            a.put("newenjoy_url", base.get("enjoy_url"));
            a.put("link", base.get("new_link"));
            a.put("live_address", base.get("live_address2"));
            d.put("article_info", a);
        }
        d.put("assured", r.st.table("assured"));
        return ok(d);
    }

    static String arrival(JSONObject g) {
        int days = g.getIntValue("delivery_days");
        return days == 0 ? "24小时内送达" : days == 1 ? "24小时内发货" : days + "天内发货";
    }

    static int cartCount(ShopServer.Req r, JSONObject u) {
        int n = 0;
        for (JSONObject c : r.st.where("cart", c -> c.getIntValue("member_id") == u.getIntValue("id"))) {
            n += c.getIntValue("goods_num");
        }
        return n;
    }

    static Object cartNumber(ShopServer.Req r, JSONObject u) {
        JSONObject d = new JSONObject();
        d.put("card_number", cartCount(r, u));
        return ok(d);
    }

    static JSONObject cartLine(ShopServer.Req r, JSONObject u, Object goodsId) {
        return r.st.first("cart", c -> c.getIntValue("member_id") == u.getIntValue("id")
                && c.getString("goods_id").equals(String.valueOf(goodsId)));
    }

    static JSONObject onSale(ShopServer.Req r, Object goodsId) {
        JSONObject g = r.st.goods(goodsId);
        if (g == null) {
            throw fail("商品不存在");
        }
        if (g.getIntValue("stock") <= 0) {
            throw fail("商品已售罄");
        }
        return g;
    }

    private static Object addCart(ShopServer.Req r, int num) {
        JSONObject u = r.me();
        JSONObject g = onSale(r, r.s("goods_id"));
        JSONObject c = cartLine(r, u, g.get("id"));
        int total = num + (c == null ? 0 : c.getIntValue("goods_num"));
        if (num < 1 || total > g.getIntValue("stock")) {
            throw fail("库存不足");
        }
        if (c == null) {
            c = new JSONObject(true);
            c.put("cart_id", r.st.nextId());
            c.put("member_id", u.getIntValue("id"));
            c.put("goods_id", g.getIntValue("id"));
            r.st.table("cart").add(c);
        }
        c.put("goods_num", total);
        JSONObject o = (JSONObject) cartNumber(r, u);
        o.put("msg", "加入购物车成功");
        return o;
    }

    /**
     * Cart or order lines by delivery: "today" within 24 hours, "today_send" shipped within 24 hours,
     * "not_send" not delivered to the chosen area, "invalid" sold out.
     */
    static String section(JSONObject g, int num, String address) {
        if (g.getIntValue("stock") < num) {
            return "invalid";
        }
        JSONArray areas = g.getJSONArray("areas");
        if (areas != null && !address.isEmpty()) {
            boolean in = false;
            for (Object a : areas) {
                in |= address.contains(String.valueOf(a));
            }
            if (!in) {
                return "not_send";
            }
        }
        return g.getIntValue("delivery_days") == 0 ? "today" : "today_send";
    }

    static JSONObject line(JSONObject g, Object cartId, int num) {
        JSONObject o = new JSONObject(true);
        BigDecimal price = State.dec(g.get("goods_price"));
        o.put("cart_id", cartId);
        o.put("goods_id", g.getIntValue("id"));
        o.put("goods_name", g.get("goods_name"));
        o.put("goods_image", g.get("goods_image"));
        o.put("goods_price", g.get("goods_price"));
        o.put("show_good_price", g.get("goods_price"));
        o.put("app_discount_price", g.get("goods_price"));
        o.put("freight", g.get("freight"));
        o.put("goods_num", num + ".00");
        o.put("total_price", State.money(price.multiply(BigDecimal.valueOf(num))));
        o.put("specification", g.get("specification"));
        return o;
    }

    private static Object cartList(ShopServer.Req r) {
        JSONObject u = r.me();
        List<JSONObject> lines = r.st.where("cart", c -> c.getIntValue("member_id") == u.getIntValue("id"));
        if (lines.isEmpty()) {
            return ok("暂无数据", null);
        }
        JSONObject d = new JSONObject(true);
        d.put("full", r.st.db.getString("free_freight"));
        for (String s : new String[]{"today", "today_send", "not_send", "invalid"}) {
            d.put(s, new JSONArray());
        }
        for (JSONObject c : lines) {
            JSONObject g = r.st.goods(c.get("goods_id"));
            int n = c.getIntValue("goods_num");
            JSONObject o = line(g, c.get("cart_id"), n);
            d.getJSONArray(section(g, n, r.s("address"))).add(o);
        }
        return ok(d);
    }

    private static void marks(Map<String, ShopServer.Api> m, String key, String add, String del, String word) {
        m.put(add, r -> {
            JSONObject u = r.me();
            JSONObject g = r.st.goods(r.s("goods_id"));
            if (g == null) {
                throw fail("商品不存在");
            }
            r.st.table(key).removeAll(r.st.where(key, o -> o.getIntValue("member_id") == u.getIntValue("id")
                    && o.getString("goods_id").equals(g.getString("id"))));
            JSONObject o = new JSONObject(true);
            o.put("member_id", u.getIntValue("id"));
            o.put("goods_id", g.getIntValue("id"));
            o.put("time", State.now());
            r.st.table(key).add(0, o);
            return ok(word + "成功", null);
        });
        m.put(del, r -> {
            JSONObject u = r.me();
            List<String> ids = List.of(r.need("goods_ids", "请选择商品").split(","));
            r.st.table(key).removeAll(r.st.where(key, o -> o.getIntValue("member_id") == u.getIntValue("id")
                    && ids.contains(o.getString("goods_id"))));
            return ok("删除成功", null);
        });
    }

    private static List<JSONObject> marked(ShopServer.Req r, String key) {
        return marked(r, key, r.me());
    }

    private static List<JSONObject> marked(ShopServer.Req r, String key, JSONObject u) {
        List<JSONObject> l = new ArrayList<>();
        for (JSONObject o : r.st.where(key, o -> o.getIntValue("member_id") == u.getIntValue("id"))) {
            JSONObject g = r.st.goods(o.get("goods_id"));
            if (g != null) {
                l.add(g);
            }
        }
        return l;
    }
}
