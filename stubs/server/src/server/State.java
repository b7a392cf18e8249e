// Stand-in (replacement) of the shop server for this project: its in-memory state, seeded from seed.json.
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.InputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.function.Predicate;

class State {
    final JSONObject db;
    final Map<String, Integer> tokens = new HashMap<>();
    final Map<String, String> codes = new HashMap<>();
    final Map<String, byte[]> uploads = new HashMap<>();
    final Random random = new Random();
    private int mNextId = 1000;

    State() throws Exception {
        try (InputStream in = ShopServer.class.getResourceAsStream("/seed.json")) {
            if (in == null) {
                throw new IllegalStateException("seed.json is not on the class path");
            }
            db = JSON.parseObject(new String(in.readAllBytes(), "UTF-8"));
        }
    }

    int nextId() {
        return ++mNextId;
    }

    JSONArray table(String key) {
        JSONArray a = db.getJSONArray(key);
        if (a == null) {
            a = new JSONArray();
            db.put(key, a);
        }
        return a;
    }

    List<JSONObject> all(String key) {
        List<JSONObject> out = new ArrayList<>();
        for (int i = 0; i < table(key).size(); i++) {
            out.add(table(key).getJSONObject(i));
        }
        return out;
    }

    List<JSONObject> where(String key, Predicate<JSONObject> test) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject o : all(key)) {
            if (test.test(o)) {
                out.add(o);
            }
        }
        return out;
    }

    JSONObject first(String key, Predicate<JSONObject> test) {
        List<JSONObject> l = where(key, test);
        return l.isEmpty() ? null : l.get(0);
    }

    JSONObject byId(String key, int id) {
        return first(key, o -> o.getIntValue("id") == id);
    }

    JSONObject goods(Object id) {
        try {
            return byId("goods", Integer.parseInt(String.valueOf(id).trim()));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static String day(int plusDays) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + plusDays * 86400000L));
    }

    static BigDecimal dec(Object v) {
        try {
            return new BigDecimal(String.valueOf(v).trim());
        } catch (Exception e) {
            return BigDecimal.ZERO;
        }
    }

    static String money(BigDecimal v) {
        return v.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    static String md5(String s) {
        try {
            StringBuilder b = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"))) {
                b.append(String.format("%02x", x));
            }
            return b.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Adds a line to a member's balance history and changes the balance. */
    void balance(JSONObject m, BigDecimal change, String describe) {
        m.put("balance", money(dec(m.get("balance")).add(change)));
        JSONObject log = new JSONObject(true);
        log.put("member_id", m.getIntValue("id"));
        log.put("describe", describe);
        log.put("price", (change.signum() >= 0 ? "+" : "") + money(change));
        log.put("createtime", now());
        table("balance_log").add(0, log);
    }

    /** Adds points to a member and a line to the points history. */
    void points(JSONObject m, int change, String describe) {
        m.put("integral", m.getIntValue("integral") + change);
        JSONObject log = new JSONObject(true);
        log.put("member_id", m.getIntValue("id"));
        log.put("describe", describe);
        log.put("integral", (change >= 0 ? "+" : "") + change);
        log.put("createtime", now());
        table("integral_log").add(0, log);
    }
}
