// Stand-in (replacement) of the shop server for this project: accounts, SMS codes, log in, profile,
// pay password and addresses.
package server;

import static server.ShopServer.fail;
import static server.ShopServer.ok;

import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;
import java.util.Map;

class Account {
    private static final String T = "/home/apitest/";

    static void routes(Map<String, ShopServer.Api> m) {
        m.put("/home/apizhibo/get_send_app", Account::sendCode);
        m.put("/home/apizhibo/app_send_authcode", Account::sendCode);
        m.put(T + "check_code", r -> {
            if (member(r, r.need("phone", "请输入手机号")) != null) {
                throw fail("该手机号已注册");
            }
            return ok("手机号可用", null);
        });
        m.put(T + "member_login", r -> {
            JSONObject u = member(r, r.need("phone", "请输入账号"));
            if (u == null || !u.getString("password").equals(r.need("password", "请输入密码"))) {
                throw fail("账号或密码错误");
            }
            return ok("登录成功", login(r, u));
        });
        m.put(T + "phone_login", r -> {
            String phone = r.need("phone", "请输入手机号");
            checkCode(r, phone);
            JSONObject u = member(r, phone);
            if (u == null) {
                throw fail("该手机号未注册");
            }
            return ok("登录成功", login(r, u));
        });
        m.put(T + "wxLogin", r -> {
            throw fail("暂不支持微信登录");
        });
        m.put(T + "member_register", r -> {
            String phone = r.need("phone", "请输入手机号");
            String pass = r.need("password", "请输入密码");
            if (member(r, phone) != null) {
                throw fail("该手机号已注册");
            }
            checkCode(r, phone);
            JSONObject u = new JSONObject(true);
            u.put("id", r.st.nextId());
            u.put("phone", phone);
            u.put("password", pass);
            u.put("pay_pass", "");
            u.put("member_name", "用户" + phone.substring(phone.length() - 4));
            u.put("sex", "0");
            u.put("member_img", "@/img/avatar.png");
            u.put("balance", "0.00");
            u.put("integral", 0);
            u.put("is_special", 0);
            u.put("special_end_time", "");
            u.put("restaurant", "");
            u.put("consumption_total", "0.00");
            u.put("create_time", State.now());
            r.st.table("members").add(u);
            return ok("注册成功", null);
        });
        m.put(T + "forget_pass", r -> {
            String phone = r.need("phone", "请输入手机号");
            JSONObject u = member(r, phone);
            if (u == null) {
                throw fail("该手机号未注册");
            }
            String np = r.need("newpassword", "请输入新密码");
            if (!r.s("repassword").isEmpty() && !np.equals(r.s("repassword"))) {
                throw fail("两次输入的密码不一致");
            }
            checkCode(r, phone);
            u.put("password", np);
            return ok("密码修改成功", null);
        });
        m.put(T + "change_password", r -> {
            JSONObject u = r.me();
            if (!u.getString("password").equals(r.need("password", "请输入原密码"))) {
                throw fail("原密码错误");
            }
            String np = r.need("newpassword", "请输入新密码");
            if (!np.equals(r.s("repassword"))) {
                throw fail("两次输入的密码不一致");
            }
            u.put("password", np);
            return ok("密码修改成功", null);
        });
        m.put(T + "member_logout", r -> {
            r.me();
            r.st.tokens.remove(r.s("token"));
            return ok("退出成功", null);
        });
        m.put(T + "member_info", Account::info);
        m.put(T + "change_member_name", r -> set(r, "member_name", r.need("member_name", "请输入昵称")));
        m.put(T + "change_member_sex", r -> set(r, "sex", r.need("sex", "请选择性别")));
        m.put(T + "change_member_phone", r -> {
            JSONObject u = r.me();
            String phone = r.need("newphone", "请输入手机号");
            if (member(r, phone) != null) {
                throw fail("该手机号已注册");
            }
            checkCode(r, phone);
            return set(r, "phone", phone);
        });
        m.put(T + "member_upload_img", r -> {
            JSONObject u = r.me();
            if (r.files.isEmpty()) {
                throw fail("请选择图片");
            }
            String path = "/upload/" + r.st.nextId() + ".jpg";
            r.st.uploads.put(path, r.files.values().iterator().next());
            u.put("member_img", "@" + path);
            JSONObject d = new JSONObject();
            d.put("imgPath", "@" + path);
            return ok("上传成功", d);
        });
        m.put(T + "restaurant", r -> {
            JSONObject u = r.me();
            u.put("restaurant", r.need("restaurant", "请输入您的喜好"));
            JSONObject o = ok("提交成功", null);
            o.remove("data");
            o.put("date", pick(u, "restaurant"));
            return o;
        });
        m.put(T + "set_pay_pass", r -> {
            JSONObject u = r.me();
            String p = r.need("pay_pass", "请输入支付密码");
            if (!p.equals(r.s("re_pay_pass"))) {
                throw fail("两次输入的密码不一致");
            }
            u.put("pay_pass", p);
            return ok("设置成功", null);
        });
        m.put(T + "change_member_pay_pass", r -> {
            JSONObject u = r.me();
            if (!u.getString("pay_pass").equals(r.s("pay_pass"))) {
                throw fail("原支付密码错误");
            }
            String p = r.need("new_pay_pass", "请输入新支付密码");
            if (!p.equals(r.s("re_pay_pass"))) {
                throw fail("两次输入的密码不一致");
            }
            u.put("pay_pass", p);
            return ok("修改成功", null);
        });
        m.put("/home/api/send_paypass_code", r -> ok("验证码已发送", code(r, r.me().getString("phone"))));
        m.put("/home/api/change_paypass", r -> {
            JSONObject u = r.me();
            checkCode(r, u.getString("phone"));
            String p = r.need("pay_pass", "请输入支付密码");
            if (p.length() != 6 || !p.equals(r.s("re_pay_pass"))) {
                throw fail("两次输入的密码不一致");
            }
            u.put("pay_pass", p);
            return ok("修改成功", null);
        });
        m.put(T + "member_address_list", r -> {
            int id = r.me().getIntValue("id");
            // is_default=1 with an address_id makes that address the default (the old list screen)
            JSONObject chosen = r.st.byId("addresses", r.i("address_id", -1));
            if ("1".equals(r.s("is_default")) && chosen != null && chosen.getIntValue("member_id") == id) {
                for (JSONObject o : r.st.where("addresses", x -> x.getIntValue("member_id") == id)) {
                    o.put("is_default", o == chosen ? "1" : "0");
                }
            }
            List<JSONObject> l = r.st.where("addresses", a -> a.getIntValue("member_id") == id);
            return ok(l.isEmpty() ? "暂无数据" : "请求成功", l);
        });
        m.put(T + "member_address", r -> {
            int id = r.me().getIntValue("id");
            JSONObject a = r.s("address_id").isEmpty() ? null : r.st.byId("addresses", r.i("address_id", -1));
            if (a == null || a.getIntValue("member_id") != id) {
                a = new JSONObject(true);
                a.put("id", r.st.nextId());
                a.put("member_id", id);
                r.st.table("addresses").add(a);
            }
            for (String k : new String[]{"address_name", "address_phone", "province", "city", "county", "address"}) {
                a.put(k, r.need(k, "请完善收货信息"));
            }
            boolean first = r.st.where("addresses", x -> x.getIntValue("member_id") == id).size() == 1;
            a.put("is_default", "1".equals(r.s("is_default")) || first ? "1" : "0");
            if ("1".equals(a.getString("is_default"))) {
                for (JSONObject o : r.st.where("addresses", x -> x.getIntValue("member_id") == id && x != null)) {
                    o.put("is_default", o.getIntValue("id") == a.getIntValue("id") ? "1" : "0");
                }
            }
            return ok("提交成功", null);
        });
        m.put(T + "member_address_del", r -> {
            int id = r.me().getIntValue("id");
            JSONObject a = r.st.byId("addresses", r.i("address_id", -1));
            if (a == null || a.getIntValue("member_id") != id) {
                throw fail("地址不存在");
            }
            r.st.table("addresses").remove(a);
            return ok("删除成功", null);
        });
    }

    static JSONObject member(ShopServer.Req r, String phone) {
        return r.st.first("members", u -> phone.equals(u.getString("phone")));
    }

    /** The phone arrives as Base64(Base64(phone) + suffix); the suffix differs by screen. */
    static String decodePhone(String v) {
        if (v.matches("1\\d{10}")) {
            return v;
        }
        try {
            String outer = new String(Base64.getMimeDecoder().decode(v), StandardCharsets.UTF_8).replaceAll("\\s", "");
            for (int n = outer.length() / 4 * 4; n >= 4; n -= 4) {
                try {
                    String p = new String(Base64.getDecoder().decode(outer.substring(0, n)), StandardCharsets.UTF_8);
                    if (p.matches("1\\d{10}")) {
                        return p;
                    }
                } catch (IllegalArgumentException ignored) {
                }
            }
        } catch (IllegalArgumentException ignored) {
        }
        return null;
    }

    private static Object sendCode(ShopServer.Req r) {
        String phone = decodePhone(r.need("phone", "请输入手机号"));
        if (phone == null) {
            throw fail("请输入正确的手机号");
        }
        code(r, phone);
        return ok("验证码已发送", null);
    }

    private static Object code(ShopServer.Req r, String phone) {
        String code = String.format("%06d", r.st.random.nextInt(1000000));
        r.st.codes.put(phone, code);
        // This stub sends no SMS: the six-digit code, zero-padded from a random int below 1000000,
        // goes only to standard output and to the in-memory codes map keyed by phone, where
        // checkCode later matches it and then removes it so each code works once.
        System.out.println("[shop-server] SMS to " + phone + ": code " + code);
        return null;
    }

    private static void checkCode(ShopServer.Req r, String phone) {
        String code = r.need("code", "请输入验证码");
        if (!code.equals(r.st.codes.get(phone))) {
            throw fail("验证码错误");
        }
        r.st.codes.remove(phone);
    }

    private static JSONObject login(ShopServer.Req r, JSONObject u) {
        String token = State.md5(u.getString("phone") + System.nanoTime() + r.st.random.nextInt());
        r.st.tokens.put(token, u.getIntValue("id"));
        JSONObject d = pick(u, "id", "phone", "member_name", "sex", "member_img", "create_time", "consumption_total",
                "balance", "integral", "is_special");
        d.put("status", 1);
        String pp = u.getString("pay_pass");
        d.put("pay_pass", pp == null || pp.isEmpty() ? "" : State.md5(pp));
        for (String k : new String[]{"openid", "nickname", "sex", "province", "city", "country", "headimgurl", "unionid"}) {
            d.put("wx_" + k, "");
        }
        d.put("token", token);
        return d;
    }

    private static Object info(ShopServer.Req r) {
        JSONObject u = r.me();
        int id = u.getIntValue("id");
        JSONObject d = new JSONObject(true);
        d.put("goods_like", r.st.where("likes", o -> o.getIntValue("member_id") == id).size());
        d.put("browse_count", r.st.where("tracks", o -> o.getIntValue("member_id") == id).size());
        d.put("guess_like", Shop.guess(r, u).size());
        d.put("goods_not_like", r.st.where("dislikes", o -> o.getIntValue("member_id") == id).size());
        d.put("member_staypay_count", Orders.count(r, id, "1"));
        d.put("member_alreadycollect_count", Orders.count(r, id, "2"));
        d.put("member_staycollect_count", Orders.count(r, id, "3"));
        d.put("member_evaluate_count", Orders.count(r, id, "4"));
        d.put("member_refund_count", Orders.count(r, id, "6"));
        d.put("member_info", pick(u, "balance", "integral", "is_special", "restaurant", "sex", "member_name",
                "member_img", "phone", "consumption_total"));
        return ok(d);
    }

    private static Object set(ShopServer.Req r, String key, String value) {
        r.me().put(key, value);
        JSONObject d = new JSONObject();
        d.put(key, value);
        return ok("修改成功", d);
    }

    static JSONObject pick(JSONObject from, String... keys) {
        JSONObject o = new JSONObject(true);
        for (String k : keys) {
            o.put(k, from.get(k));
        }
        return o;
    }
}
