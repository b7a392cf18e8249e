// Stand-in (replacement) of the shop server for this project: order preview and commit, payment, order
// states, refunds, evaluations, vouchers, gift and recharge cards, balance, VIP, points, the member pay code.
package server;

import static server.ShopServer.fail;
import static server.ShopServer.ok;
import static server.ShopServer.page;
import static server.ShopServer.pages;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class Orders {
    private static final String A = "/home/api/";
    private static final String T = "/home/apitest/";
    private static final String[] STATES = {"已取消", "待付款", "待发货", "待收货", "已完成", "已评价", "退款中", "已退款", "退款失败"};

    static void routes(Map<String, ShopServer.Api> m) {
        m.put(A + "create_order", r -> ok(preview(r, r.me(), cartLines(r, r.me()), r.s("address"))));
        m.put(A + "detail_create_order", r -> ok(preview(r, r.me(), buyLines(r), r.s("address"))));
        m.put(A + "commit_order", r -> commit(r, cartLines(r, r.me())));
        m.put(A + "detail_commit_order", r -> commit(r, buyLines(r)));
        m.put(A + "order_voucher_list", Orders::orderVouchers);
        m.put(T + "new_pay_order", Orders::pay);
        m.put(A + "order_list", r -> {
            int id = r.me().getIntValue("id");
            String t = r.s("type");
            List<JSONObject> l = r.st.where("orders", o -> o.getIntValue("member_id") == id
                    && ("2".equals(t) ? is(o, "1") : "3".equals(t) ? is(o, "2") : "4".equals(t) ? is(o, "3")
                    : true));
            return list(r, l, "order_list");
        });
        m.put(A + "member_refund_list", r -> {
            int id = r.me().getIntValue("id");
            return list(r, r.st.where("orders", o -> o.getIntValue("member_id") == id && o.getIntValue("order_state") >= 6),
                    "order_list");
        });
        m.put(A + "order_detail", r -> ok(detail(own(r, r.i("order_id", -1)))));
        m.put(A + "member_refund_detail", r -> {
            JSONObject o = own(r, r.i("order_id", -1));
            JSONObject d = detail(o);
            d.put("return_price", o.get("order_amount"));
            d.put("should_return_price", o.get("order_amount"));
            d.put("refund_time", o.get("refund_time"));
            d.put("remark", o.get("refund_reason"));
            return ok(d);
        });
        m.put(A + "cancel_order", r -> {
            JSONObject o = find(r, r.s("payment_num"));
            if (!is(o, "1")) {
                throw fail("该订单不能取消");
            }
            for (Object x : o.getJSONArray("goods_list")) {
                JSONObject l = (JSONObject) x;
                JSONObject g = r.st.goods(l.get("goods_id"));
                g.put("stock", g.getIntValue("stock") + l.getIntValue("goods_num"));
            }
            JSONObject v = r.st.byId("vouchers", o.getIntValue("member_voucher_id"));
            if (v != null) {
                v.put("state", 1);
            }
            move(o, 0, "订单已取消");
            return ok("取消成功", null);
        });
        m.put(A + "confirm_receipt", r -> {
            JSONObject o = own(r, r.i("order_id", -1));
            if (!is(o, "3")) {
                throw fail("该订单不能确认收货");
            }
            move(o, 4, "已确认收货");
            return ok("确认收货成功", null);
        });
        m.put(A + "del_order", r -> {
            JSONObject o = own(r, r.i("order_id", -1));
            if (!"0,5,7,8".contains(o.getString("order_state"))) {
                throw fail("该订单不能删除");
            }
            r.st.table("orders").remove(o);
            return ok("删除成功", null);
        });
        for (String p : new String[]{T + "new_wxRefund", T + "aliRefund", T + "blcRefund", A + "hwxrefund"}) {
            m.put(p, Orders::refund);
        }
        m.put(T + "pingjia_list", Orders::pingjia);
        m.put(T + "add_member_comment", r -> comment(r, false));
        m.put(T + "additional_review", r -> comment(r, true));
        m.put(A + "member_voucher_list", r -> {
            int id = r.me().getIntValue("id");
            int t = r.i("type", 1);
            List<JSONObject> l = r.st.where("vouchers", v -> v.getIntValue("member_id") == id && vstate(v) == t);
            JSONObject d = new JSONObject();
            d.put("voucher_detail", l);
            return ok(l.isEmpty() ? "暂无数据" : "请求成功", d);
        });
        m.put(A + "member_gift_list", r -> {
            int id = r.me().getIntValue("id");
            int used = "2".equals(r.s("type")) ? 1 : 0;
            List<JSONObject> l = r.st.where("gift_cards", c -> c.getIntValue("member_id") == id && c.getIntValue("used") == used);
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject c : l) {
                out.add(Account.pick(c, "name", "number", "remark", "detail"));
            }
            JSONObject d = new JSONObject();
            // count: all the member's gift cards, whichever list; 0 shows the screen's "no card" page
            d.put("count", r.st.where("gift_cards", c -> c.getIntValue("member_id") == id).size());
            d.put("list", out);
            return ok(out.isEmpty() ? "暂无数据" : "请求成功", d);
        });
        m.put(A + "binding_gift", r -> {
            JSONObject u = r.me();
            String n = r.need("card_number", "请输入卡号").replace(" ", "");
            JSONObject c = r.st.first("gift_cards", x -> n.equals(x.getString("number")));
            if (c == null) {
                throw fail("礼品卡不存在");
            }
            if (c.getIntValue("member_id") != 0) {
                throw fail("该礼品卡已被绑定");
            }
            c.put("member_id", u.getIntValue("id"));
            return ok("绑定成功", null);
        });
        m.put(A + "member_use_gift", r -> {
            JSONObject c = gift(r);
            JSONObject g = r.st.goods(c.get("goods_id"));
            JSONObject a = address(r, r.me(), r.s("address_id"));
            JSONObject d = new JSONObject(true);
            d.put("if_default_address", a == null ? 0 : 1);
            d.put("address", a);
            JSONObject det = new JSONObject(true);
            det.put("name", g.get("goods_name"));
            det.put("image", g.get("goods_image"));
            det.put("price", 0); // the card pays for the goods
            det.put("num", c.getIntValue("num"));
            // title: the delivery section the screens group goods by; delivery_time: its time
            String s = Shop.section(g, c.getIntValue("num"), a != null ? area(a) : r.s("address"));
            det.put("title", s.equals("today") ? "24小时内送达" : s.equals("today_send") ? "24小时内发货"
                    : s.equals("not_send") ? "无法送达" : "其他原因无法配送");
            det.put("delivery_time", s.equals("today") ? State.day(0) + " 送达" : s.equals("today_send")
                    ? State.day(g.getIntValue("delivery_days")) + " 发货" : s.equals("not_send") ? "该地区暂不配送" : "已售罄");
            d.put("detail", det);
            return ok(d);
        });
        m.put(A + "create_gift_order", r -> {
            JSONObject u = r.me();
            JSONObject c = gift(r);
            JSONObject a = address(r, u, r.s("address_id"));
            if (a == null || r.s("address_id").isEmpty()) {
                throw fail("请选择收货地址");
            }
            JSONObject g = r.st.goods(c.get("goods_id"));
            if (g.getIntValue("stock") < c.getIntValue("num")) {
                throw fail("商品库存不足");
            }
            List<Object[]> lines = new ArrayList<>();
            lines.add(new Object[]{g, c.getIntValue("num"), null});
            JSONObject o = create(r, u, lines, a, BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO, "礼品卡兑换");
            o.put("is_gift_card", 1);
            o.put("payment_code", 4);
            move(o, 2, "礼品卡兑换成功");
            c.put("used", 1);
            JSONObject d = new JSONObject();
            d.put("order_sn", o.get("order_sn"));
            d.put("card_number", 0);
            return ok("兑换成功", d);
        });
        m.put(A + "get_balancecard_info", r -> {
            r.me();
            return ok(Account.pick(card(r), "number", "price"));
        });
        m.put(A + "use_balance_card", r -> {
            JSONObject u = r.me();
            JSONObject c = card(r);
            c.put("used", 1);
            c.put("member_id", u.getIntValue("id"));
            c.put("use_time", State.now());
            r.st.balance(u, State.dec(c.get("price")), "充值卡充值");
            return ok("充值成功", Account.pick(c, "number", "price"));
        });
        m.put(A + "use_balancecard_list", r -> {
            int id = r.me().getIntValue("id");
            List<JSONObject> l = new ArrayList<>();
            for (JSONObject c : r.st.where("balance_cards", c -> c.getIntValue("member_id") == id)) {
                JSONObject o = Account.pick(c, "number", "price", "use_time");
                o.put("createtime", c.get("use_time"));
                l.add(o);
            }
            JSONObject d = new JSONObject();
            d.put("card_balance", l);
            return ok(l.isEmpty() ? "暂无数据" : "请求成功", d);
        });
        m.put(A + "member_balance_list", r -> {
            JSONObject u = r.me();
            JSONObject d = new JSONObject(true);
            d.put("balance", u.get("balance"));
            d.put("list", r.st.where("balance_log", o -> o.getIntValue("member_id") == u.getIntValue("id")));
            return ok(d);
        });
        m.put(A + "receipt_create_order", r -> {
            JSONObject u = r.me();
            BigDecimal price = State.dec(r.need("price", "请输入充值金额"));
            if (price.compareTo(new BigDecimal("0.01")) < 0) {
                throw fail("充值金额不能小于0.01元");
            }
            JSONObject o = new JSONObject(true);
            o.put("order_sn", "R" + System.currentTimeMillis() + r.st.nextId());
            o.put("member_id", u.getIntValue("id"));
            o.put("price", State.money(price));
            o.put("paid", 0);
            r.st.table("recharges").add(o);
            return ok(Account.pick(o, "order_sn"));
        });
        m.put(A + "new_member_recharge", r -> {
            JSONObject u = r.me();
            JSONObject o = r.st.first("recharges", x -> x.getString("order_sn").equals(r.s("order_sn"))
                    && x.getIntValue("member_id") == u.getIntValue("id"));
            if (o == null) {
                throw fail("充值订单不存在");
            }
            return ok(sdk(r, r.s("payment_code"), o.getString("order_sn"), o.getString("price"), "余额充值"));
        });
        m.put(A + "buy_special_page", r -> {
            JSONObject u = r.me();
            JSONObject vip = r.st.db.getJSONObject("vip");
            JSONObject d = new JSONObject(true);
            d.put("vip_explain", vip.get("explain"));
            d.put("card_special", Account.pick(vip, "price"));
            JSONObject info = Account.pick(u, "member_name", "member_img", "special_end_time");
            info.put("is_vip", vip(u) ? 1 : 0);
            d.put("user_info", info);
            return ok(d);
        });
        m.put(A + "card_myself_vip", r -> {
            JSONObject vip = r.st.db.getJSONObject("vip");
            JSONObject d = new JSONObject();
            d.put("card_detail", ShopServer.arr(Account.pick(vip, "name", "price", "remark")));
            return ok(d);
        });
        m.put(A + "new_open_special_card", r -> {
            JSONObject u = r.me();
            JSONObject vip = r.st.db.getJSONObject("vip");
            BigDecimal price = State.dec(vip.get("price"));
            if (!"3".equals(r.s("type"))) {
                return ok(sdk(r, r.s("type"), "V" + System.currentTimeMillis(), State.money(price), "开通专享卡"));
            }
            payPass(u, r.s("pay_pass"));
            if (State.dec(u.get("balance")).compareTo(price) < 0) {
                throw fail("余额不足");
            }
            r.st.balance(u, price.negate(), "开通专享卡");
            String from = vip(u) ? u.getString("special_end_time") : State.day(0);
            u.put("special_end_time", java.time.LocalDate.parse(from).plusDays(vip.getIntValue("days")).toString());
            u.put("is_special", 1);
            return ok("开通成功", null);
        });
        m.put(T + "member_integral", r -> {
            JSONObject u = r.me();
            List<JSONObject> l = r.st.where("integral_log", o -> o.getIntValue("member_id") == u.getIntValue("id"));
            JSONObject d = new JSONObject(true);
            d.put("maxPage", pages(l, r, 10));
            d.put("integral", u.getIntValue("integral"));
            d.put("integral_list_info", page(l, r, 10));
            return ok(d);
        });
        m.put(A + "member_qr_code", r -> {
            JSONObject u = r.me();
            JSONObject d = new JSONObject();
            d.put("er_img", "@/img/qr_" + u.getIntValue("id") + ".png");
            d.put("yi_img", "@/img/bar_" + u.getIntValue("id") + ".png");
            return ok(d);
        });
        // the shop's till puts up a bill for the member with this phone (what the member pay code polls for)
        m.put("/counter/bill", r -> {
            JSONObject u = Account.member(r, r.need("phone", "请输入会员手机号"));
            if (u == null) {
                throw fail("会员不存在");
            }
            JSONObject b = new JSONObject(true);
            b.put("member_id", u.getIntValue("id"));
            b.put("price", State.money(State.dec(r.need("price", "请输入金额"))));
            b.put("paid", 0);
            r.st.table("counter_bills").add(b);
            return ok("已发起收款", b);
        });
        // counter payment: the bill the till put up for the member, not yet paid
        m.put(A + "check_has_order", r -> {
            if (bill(r, r.me()) == null) {
                throw fail("暂无待支付订单");
            }
            return ok("有待支付订单", bill(r, r.me()));
        });
        m.put(A + "member_pc_pay", r -> {
            JSONObject u = r.me();
            JSONObject b = bill(r, u);
            if (b == null) {
                throw fail("暂无待支付订单");
            }
            payPass(u, r.s("password"));
            BigDecimal price = State.dec(b.get("price"));
            if (State.dec(u.get("balance")).compareTo(price) < 0) {
                throw fail("余额不足");
            }
            r.st.balance(u, price.negate(), "门店消费");
            b.put("paid", 1);
            return ok("支付成功", null);
        });
    }

    static int count(ShopServer.Req r, int member, String state) {
        return r.st.where("orders", o -> o.getIntValue("member_id") == member && is(o, state)).size();
    }

    private static boolean is(JSONObject o, String state) {
        return state.equals(o.getString("order_state"));
    }

    private static void move(JSONObject o, int state, String station) {
        o.put("order_state", String.valueOf(state));
        o.put("zhuangtai", STATES[state]);
        JSONObject t = new JSONObject(true);
        t.put("AcceptStation", station);
        t.put("AcceptTime", State.now());
        o.getJSONArray("order_time_list").add(0, t);
    }

    private static boolean vip(JSONObject u) {
        String end = u.getString("special_end_time");
        return u.getIntValue("is_special") == 1 && end != null && end.compareTo(State.day(0)) >= 0;
    }

    private static void payPass(JSONObject u, String pass) {
        String pp = u.getString("pay_pass");
        if (pp == null || pp.isEmpty()) {
            throw fail("请先设置支付密码");
        }
        if (!pp.equals(pass)) {
            throw fail("支付密码错误");
        }
    }

    private static JSONObject bill(ShopServer.Req r, JSONObject u) {
        return r.st.first("counter_bills", b -> b.getIntValue("member_id") == u.getIntValue("id") && b.getIntValue("paid") == 0);
    }

    /** 1 unused, 2 used, 3 expired. */
    private static int vstate(JSONObject v) {
        return v.getIntValue("state") == 2 ? 2 : v.getString("end_time").compareTo(State.day(0)) < 0 ? 3 : 1;
    }

    private static JSONObject card(ShopServer.Req r) {
        String n = r.need("number", "请输入充值卡卡号").replace(" ", "");
        JSONObject c = r.st.first("balance_cards", x -> n.equals(x.getString("number")));
        if (c == null) {
            throw fail("充值卡不存在");
        }
        if (c.getIntValue("used") == 1) {
            throw fail("该充值卡已被使用");
        }
        return c;
    }

    private static JSONObject gift(ShopServer.Req r) {
        int id = r.me().getIntValue("id");
        String n = r.need("card_number", "请选择礼品卡");
        JSONObject c = r.st.first("gift_cards", x -> n.equals(x.getString("number")) && x.getIntValue("member_id") == id);
        if (c == null) {
            throw fail("礼品卡不存在");
        }
        if (c.getIntValue("used") == 1) {
            throw fail("该礼品卡已使用");
        }
        return c;
    }

    /** The address by id, else the member's default one. */
    static JSONObject address(ShopServer.Req r, JSONObject u, String id) {
        int me = u.getIntValue("id");
        JSONObject a = r.st.first("addresses", x -> x.getIntValue("member_id") == me && x.getString("id").equals(id));
        return a != null ? a : r.st.first("addresses", x -> x.getIntValue("member_id") == me && "1".equals(x.getString("is_default")));
    }

    /** Lines as {goods, num, cart_id}. */
    private static List<Object[]> cartLines(ShopServer.Req r, JSONObject u) {
        List<String> ids = List.of(r.need("cart_ids", "您还没有选择任何商品").split(","));
        List<Object[]> l = new ArrayList<>();
        for (JSONObject c : r.st.where("cart", c -> c.getIntValue("member_id") == u.getIntValue("id") && ids.contains(c.getString("cart_id")))) {
            l.add(new Object[]{r.st.goods(c.get("goods_id")), c.getIntValue("goods_num"), c.get("cart_id")});
        }
        if (l.isEmpty()) {
            throw fail("您还没有选择任何商品");
        }
        return l;
    }

    private static List<Object[]> buyLines(ShopServer.Req r) {
        JSONObject g = Shop.onSale(r, r.s("goods_id"));
        List<Object[]> l = new ArrayList<>();
        l.add(new Object[]{g, Math.max(1, r.i("goods_num", 1)), null});
        return l;
    }

    private static String area(JSONObject a) {
        return a == null ? "" : a.getString("province") + "," + a.getString("city") + "," + a.getString("county");
    }

    /** The order preview: lines by delivery, prices, voucher and VIP saving, freight. */
    private static JSONObject preview(ShopServer.Req r, JSONObject u, List<Object[]> lines, String where) {
        JSONObject a = address(r, u, r.s("address_id"));
        String place = a != null ? area(a) : where;
        JSONObject d = new JSONObject(true);
        d.put("show_address", a);
        for (String s : new String[]{"today", "today_send", "not_send", "invalid"}) {
            d.put(s, new JSONArray());
        }
        BigDecimal goods = BigDecimal.ZERO;
        BigDecimal freight = BigDecimal.ZERO;
        for (Object[] l : lines) {
            JSONObject g = (JSONObject) l[0];
            int n = (Integer) l[1];
            String s = Shop.section(g, n, place);
            JSONObject o = Shop.line(g, l[2], n);
            o.put("goods_num", String.valueOf(n));
            o.put("status", s.equals("today") || s.equals("today_send") ? 1 : 0);
            d.getJSONArray(s).add(o);
            if (o.getIntValue("status") == 1) {
                goods = goods.add(State.dec(o.get("total_price")));
                freight = freight.max(State.dec(g.get("freight")));
            }
        }
        if (goods.compareTo(State.dec(r.st.db.get("free_freight"))) >= 0) {
            freight = BigDecimal.ZERO;
        }
        d.put("today_time", State.day(0) + " 送达");
        d.put("today_send_time", State.day(1) + " 发货");
        d.put("not_send_time", "该地区暂不配送");
        d.put("invalid_time", "已售罄");
        BigDecimal special = goods.multiply(State.dec(r.st.db.getJSONObject("vip").get("discount")));
        BigDecimal voucher = BigDecimal.ZERO;
        JSONObject v = usable(r, u, goods, r.s("member_voucher_id"));
        if (v != null) {
            voucher = State.dec(v.get("price"));
        }
        boolean isVip = vip(u);
        BigDecimal total = goods.subtract(isVip ? special : BigDecimal.ZERO).subtract(voucher).max(BigDecimal.ZERO).add(freight);
        d.put("goods_price", State.money(goods));
        d.put("if_has_voucher", usable(r, u, goods, null) != null ? 1 : 0);
        d.put("is_vip", isVip ? 1 : 0);
        d.put("jisuan", State.money(goods.subtract(voucher)));
        d.put("special_price", State.money(special));
        d.put("total_fee", State.money(freight));
        d.put("voucher_price", State.money(voucher));
        d.put("total_price", State.money(total));
        d.put("member_voucher_id", v == null ? 0 : v.getIntValue("id"));
        return d;
    }

    /** The voucher `id` if it can be used on `price`; with no id, the best usable one. */
    private static JSONObject usable(ShopServer.Req r, JSONObject u, BigDecimal price, String id) {
        JSONObject best = null;
        for (JSONObject v : r.st.where("vouchers", v -> v.getIntValue("member_id") == u.getIntValue("id") && vstate(v) == 1
                && State.dec(v.get("full")).compareTo(price) <= 0 && price.signum() > 0)) {
            if (id == null ? best == null || State.dec(v.get("price")).compareTo(State.dec(best.get("price"))) > 0
                    : id.equals(v.getString("id"))) {
                best = v;
            }
        }
        return best;
    }

    private static Object orderVouchers(ShopServer.Req r) {
        JSONObject u = r.me();
        BigDecimal price = State.dec(r.s("price"));
        JSONArray can = new JSONArray();
        JSONArray not = new JSONArray();
        for (JSONObject v : r.st.where("vouchers", v -> v.getIntValue("member_id") == u.getIntValue("id") && vstate(v) == 1)) {
            (State.dec(v.get("full")).compareTo(price) <= 0 ? can : not).add(v);
        }
        JSONObject chosen = usable(r, u, price, r.s("voucher_id").isEmpty() ? null : r.s("voucher_id"));
        JSONObject d = new JSONObject(true);
        d.put("can_use_count", can.size());
        d.put("not_use_count", not.size());
        d.put("can_use", can);
        d.put("not_use", not);
        d.put("price", chosen == null ? "0.00" : chosen.get("price"));
        return ok(d);
    }

    private static Object commit(ShopServer.Req r, List<Object[]> lines) {
        JSONObject u = r.me();
        if (r.s("address_id").isEmpty() || address(r, u, r.s("address_id")) == null) {
            throw fail("请选择收货地址");
        }
        JSONObject p = preview(r, u, lines, "");
        List<Object[]> ok = new ArrayList<>();
        int removed = 0;
        for (Object[] l : lines) {
            JSONObject g = (JSONObject) l[0];
            if (findLine(p, "today", g) != null || findLine(p, "today_send", g) != null) {
                ok.add(l);
                if (l[2] != null) {
                    r.st.table("cart").remove(r.st.first("cart", c -> c.getString("cart_id").equals(String.valueOf(l[2]))));
                    removed += (Integer) l[1];
                }
            }
        }
        if (ok.isEmpty()) {
            throw fail("没有可购买的商品");
        }
        JSONObject o = create(r, u, ok, address(r, u, r.s("address_id")), State.dec(p.get("total_fee")),
                State.dec(p.get("voucher_price")).add(p.getIntValue("is_vip") == 1 ? State.dec(p.get("special_price")) : BigDecimal.ZERO),
                State.dec(p.get("total_price")), r.s("remark"));
        JSONObject v = r.st.byId("vouchers", p.getIntValue("member_voucher_id"));
        if (v != null && !r.s("member_voucher_id").isEmpty()) {
            v.put("state", 2);
            v.put("use_time", State.now());
            o.put("member_voucher_id", v.getIntValue("id"));
        }
        JSONObject d = new JSONObject(true);
        d.put("order_sn", o.get("order_sn"));
        d.put("payment_num", o.get("payment_num"));
        d.put("total_price", o.get("order_amount"));
        d.put("card_number", removed);
        return ok("提交成功", d);
    }

    private static JSONObject findLine(JSONObject p, String section, JSONObject g) {
        for (Object x : p.getJSONArray(section)) {
            if (((JSONObject) x).getIntValue("goods_id") == g.getIntValue("id")) {
                return (JSONObject) x;
            }
        }
        return null;
    }

    private static JSONObject create(ShopServer.Req r, JSONObject u, List<Object[]> lines, JSONObject a, BigDecimal freight,
                                     BigDecimal saving, BigDecimal total, String remark) {
        JSONObject o = new JSONObject(true);
        int id = r.st.nextId();
        o.put("id", id);
        o.put("order_sn", "SN" + System.currentTimeMillis() + id);
        o.put("payment_num", "PN" + System.currentTimeMillis() + id);
        o.put("member_id", u.getIntValue("id"));
        o.put("create_time", State.now());
        o.put("payment_code", 0);
        o.put("payment_id", 1);
        o.put("is_gift_card", 0);
        o.put("remark", remark);
        o.put("address_detail", Account.pick(a, "address_name", "address_phone", "province", "city", "county", "address"));
        o.put("delivery_name", "");
        o.put("delivery_phone", "");
        o.put("express_name", "");
        o.put("express_num", "");
        JSONArray goods = new JSONArray();
        BigDecimal sum = BigDecimal.ZERO;
        int count = 0;
        for (Object[] l : lines) {
            JSONObject g = (JSONObject) l[0];
            int n = (Integer) l[1];
            g.put("stock", g.getIntValue("stock") - n);
            g.put("sales_volume", g.getIntValue("sales_volume") + n);
            JSONObject x = new JSONObject(true);
            x.put("id", r.st.nextId());
            x.put("order_id", id);
            x.put("member_id", u.getIntValue("id"));
            x.put("payment_num", o.get("payment_num"));
            x.put("goods_id", g.getIntValue("id"));
            x.put("goods_name", g.get("goods_name"));
            x.put("goods_num", n);
            x.put("goods_price", g.get("goods_price"));
            x.put("goods_format", g.get("specification"));
            x.put("image", g.get("goods_image"));
            x.put("is_evaluation", 0);
            goods.add(x);
            sum = sum.add(State.dec(g.get("goods_price")).multiply(BigDecimal.valueOf(n)));
            count += n;
        }
        o.put("goods_list", goods);
        o.put("total_goods_num", count);
        o.put("total_goods_price", State.money(sum));
        o.put("ship_fee", State.money(freight));
        o.put("voucher_price", State.money(saving));
        o.put("order_amount", State.money(total));
        o.put("order_time_list", new JSONArray());
        move(o, 1, "订单已提交");
        r.st.table("orders").add(0, o);
        return o;
    }

    /** An order by order_sn or payment_num, of the member. */
    private static JSONObject find(ShopServer.Req r, String sn) {
        int id = r.me().getIntValue("id");
        JSONObject o = r.st.first("orders", x -> x.getIntValue("member_id") == id && !sn.isEmpty()
                && (sn.equals(x.getString("order_sn")) || sn.equals(x.getString("payment_num"))));
        if (o == null) {
            throw fail("订单不存在");
        }
        return o;
    }

    private static JSONObject own(ShopServer.Req r, int orderId) {
        int id = r.me().getIntValue("id");
        JSONObject o = r.st.byId("orders", orderId);
        if (o == null || o.getIntValue("member_id") != id) {
            throw fail("订单不存在");
        }
        return o;
    }

    private static Object list(ShopServer.Req r, List<JSONObject> l, String key) {
        if (l.isEmpty()) {
            // the refund list reads data even with no rows
            return ok("暂无数据", new JSONObject());
        }
        JSONObject d = new JSONObject(true);
        d.put("total_page", pages(l, r, 10));
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject o : page(l, r, 10)) {
            JSONObject x = (JSONObject) o.clone();
            x.remove("order_time_list");
            out.add(x);
        }
        d.put(key, out);
        return ok(d);
    }

    private static JSONObject detail(JSONObject o) {
        return (JSONObject) o.clone();
    }

    private static Object pay(ShopServer.Req r) {
        // the app sends no token here: the order (by order_sn, else payment_num) names its member
        String sn = r.s("order_sn").isEmpty() ? r.s("payment_num") : r.s("order_sn");
        JSONObject o = r.st.first("orders", x -> !sn.isEmpty() && (sn.equals(x.getString("order_sn")) || sn.equals(x.getString("payment_num"))));
        if (o == null) {
            throw fail("订单不存在");
        }
        JSONObject u = r.st.byId("members", o.getIntValue("member_id"));
        if (!is(o, "1")) {
            throw fail("该订单已支付或已关闭");
        }
        String code = r.s("payment_code");
        if (!"3".equals(code)) {
            return ok(sdk(r, code, o.getString("order_sn"), o.getString("order_amount"), "商城订单"));
        }
        payPass(u, r.s("pay_pass"));
        BigDecimal amount = State.dec(o.get("order_amount"));
        if (State.dec(u.get("balance")).compareTo(amount) < 0) {
            throw fail("余额不足");
        }
        r.st.balance(u, amount.negate(), "订单支付 " + o.getString("order_sn"));
        u.put("consumption_total", State.money(State.dec(u.get("consumption_total")).add(amount)));
        r.st.points(u, amount.intValue(), "购物获得积分");
        o.put("payment_code", 3);
        o.put("payment_time", State.now());
        move(o, 2, "订单已支付,等待发货");
        return ok("支付成功", null);
    }

    /** What the Alipay (2) / WeChat (1) SDKs are handed; the order stays unpaid until they report back. */
    private static JSONObject sdk(ShopServer.Req r, String code, String sn, String amount, String subject) {
        JSONObject d = new JSONObject(true);
        if ("2".equals(code)) {
            // Unlike a real Alipay app-pay order string, which carries an RSA2 signature made with
            // the merchant's private key over the sorted, URL-encoded parameters, this one is
            // signed with an MD5 hex of sn plus amount, so only the app's own handling of the
            // returned string can be exercised with it, not an actual Alipay payment.
            d.put("alipay", "app_id=2021000000000000&method=alipay.trade.app.pay&charset=utf-8&sign_type=RSA2"
                    + "&timestamp=" + State.now().replace(' ', '+') + "&version=1.0&biz_content={\"out_trade_no\":\"" + sn
                    + "\",\"total_amount\":\"" + amount + "\",\"subject\":\"" + subject + "\"}&sign=" + State.md5(sn + amount));
        } else if ("1".equals(code)) {
            d.put("appid", "wx0000000000000000");
            d.put("partnerid", "1900000109");
            // Real WeChat Pay app payments get prepayid from WeChat's unified-order call and sign
            // appid, partnerid, prepayid, package, noncestr and timestamp with the merchant key;
            // here prepayid is "wx" plus the first 24 hex digits of MD5(sn) and sign is the
            // upper-cased MD5 of sn plus amount, so WeChat itself would not accept these values.
            d.put("prepayid", "wx" + State.md5(sn).substring(0, 24));
            d.put("package", "Sign=WXPay");
            d.put("noncestr", State.md5(sn + System.nanoTime()).substring(0, 16));
            d.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            d.put("sign", State.md5(sn + amount).toUpperCase());
        } else {
            throw fail("不支持的支付方式");
        }
        return d;
    }

    private static Object refund(ShopServer.Req r) {
        JSONObject u = r.me();
        JSONObject o = find(r, r.s("order_sn"));
        String reason = r.need("reason", "请输入退款原因");
        // each payment way has its own refund endpoint
        String[] way = {"", "new_wxRefund", "aliRefund", "blcRefund", "", "hwxrefund"};
        int code = o.getIntValue("payment_code");
        if (!"2,3,4".contains(o.getString("order_state")) || o.getIntValue("is_gift_card") != 0
                || code < 1 || code >= way.length || !r.path.endsWith("/" + way[code])) {
            throw fail("该订单不能退款");
        }
        o.put("refund_reason", reason);
        o.put("refund_time", State.now());
        move(o, 6, "已申请退款: " + reason);
        if (o.getIntValue("payment_code") == 3) {
            r.st.balance(u, State.dec(o.get("order_amount")), "订单退款 " + o.getString("order_sn"));
            move(o, 7, "退款已退回余额");
        }
        return ok("申请退款成功", null);
    }

    private static Object pingjia(ShopServer.Req r) {
        JSONObject u = r.me();
        boolean done = "2".equals(r.s("type"));
        List<JSONObject> l = new ArrayList<>();
        for (JSONObject o : r.st.where("orders", o -> o.getIntValue("member_id") == u.getIntValue("id") && (is(o, "4") || is(o, "5")))) {
            JSONArray goods = new JSONArray();
            for (Object x : o.getJSONArray("goods_list")) {
                JSONObject g = (JSONObject) ((JSONObject) x).clone();
                if ((g.getIntValue("is_evaluation") == 1) == done) {
                    List<JSONObject> cs = new ArrayList<>();
                    for (JSONObject c : r.st.where("comments", c -> c.getIntValue("order_id") == o.getIntValue("id")
                            && c.getIntValue("goods_id") == g.getIntValue("goods_id"))) {
                        cs.add(0, Shop.comment(r, c)); // the first evaluation first, then its follow-up
                    }
                    g.put("pinglun_count", cs.size());
                    g.put("pinglun_list", cs);
                    goods.add(g);
                }
            }
            if (!goods.isEmpty()) {
                JSONObject x = Account.pick(o, "id", "order_amount", "create_time");
                x.put("goods_list", goods);
                l.add(x);
            }
        }
        if (l.isEmpty()) {
            return ok("暂无数据", null);
        }
        JSONObject d = new JSONObject(true);
        d.put("total_page", String.valueOf(pages(l, r, 10)));
        d.put("order_list", page(l, r, 10));
        return ok(d);
    }

    private static Object comment(ShopServer.Req r, boolean review) {
        JSONObject u = r.me();
        JSONObject o = r.s("order_id").isEmpty() ? find(r, r.s("payment_num")) : own(r, r.i("order_id", -1));
        JSONObject line = null;
        for (Object x : o.getJSONArray("goods_list")) {
            if (((JSONObject) x).getString("goods_id").equals(r.s("goods_id"))) {
                line = (JSONObject) x;
            }
        }
        if (line == null || !(is(o, "4") || is(o, "5"))) {
            throw fail("该商品不能评价");
        }
        String contents = r.need("contents", "请输入评价内容");
        JSONObject first = r.st.first("comments", c -> c.getIntValue("order_id") == o.getIntValue("id")
                && c.getString("goods_id").equals(r.s("goods_id")) && !c.containsKey("review_of"));
        if (review ? first == null : line.getIntValue("is_evaluation") == 1) {
            throw fail(review ? "请先评价该商品" : "该商品已评价");
        }
        JSONObject c = new JSONObject(true);
        c.put("id", r.st.nextId());
        c.put("member_id", u.getIntValue("id"));
        c.put("goods_id", line.getIntValue("goods_id"));
        c.put("order_id", o.getIntValue("id"));
        c.put("contents", contents);
        c.put("grade", review ? first.get("grade") : r.i("grade", 5));
        c.put("type", r.s("type").isEmpty() ? "0" : r.s("type"));
        c.put("createtime", State.now());
        JSONArray imgs = new JSONArray();
        for (Map.Entry<String, byte[]> f : r.files.entrySet()) {
            String path = "/upload/" + r.st.nextId() + ".jpg";
            r.st.uploads.put(path, f.getValue());
            imgs.add("@" + path);
        }
        c.put("evaiuate_img", imgs);
        if (review) {
            c.put("review_of", first.getIntValue("id"));
        } else {
            line.put("is_evaluation", 1);
            JSONObject g = r.st.goods(line.get("goods_id"));
            g.put("evaluation_number", g.getIntValue("evaluation_number") + 1);
            boolean all = true;
            for (Object x : o.getJSONArray("goods_list")) {
                all &= ((JSONObject) x).getIntValue("is_evaluation") == 1;
            }
            if (all) {
                move(o, 5, "评价完成");
            }
        }
        r.st.table("comments").add(0, c);
        return ok("评价成功", null);
    }
}
