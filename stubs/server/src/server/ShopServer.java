// Stand-in (replacement) of the shop server for this project: the HTTP core (routing, form and multipart
// parsing, JSON answers, paging, images it serves itself). The endpoints live in Account, Shop, Orders, Land.
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

public class ShopServer {

    /** One endpoint: answers the whole response object, or throws Fail. */
    interface Api {
        Object call(Req r) throws Exception;
    }

    /** A 201 (message for the user) or 202 (token unknown) answer. */
    static class Fail extends RuntimeException {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    static final Map<String, Api> ROUTES = new HashMap<>();

    static {
        Account.routes(ROUTES);
        Shop.routes(ROUTES);
        Orders.routes(ROUTES);
        Land.routes(ROUTES);
    }

    final State mState;
    private final HttpServer mHttp;

    private ShopServer(int port) throws Exception {
        mState = new State();
        mHttp = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        mHttp.createContext("/", this::handle);
        mHttp.start();
    }

    public static ShopServer start(int port) {
        try {
            return new ShopServer(port);
        } catch (Exception e) {
            throw new IllegalStateException("shop server: " + e, e);
        }
    }

    public int port() {
        return mHttp.getAddress().getPort();
    }

    public void stop() {
        mHttp.stop(0);
    }

    /** The last SMS code recorded for a phone (tests read it as a person reads the SMS). */
    public String lastCode(String phone) {
        synchronized (mState) {
            return mState.codes.get(phone);
        }
    }

    public static void main(String[] args) {
        ShopServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8899);
        System.out.println("shop server at http://127.0.0.1:" + s.port());
    }

    private void handle(HttpExchange ex) {
        try {
            String path = ex.getRequestURI().getPath();
            String host = ex.getRequestHeaders().getFirst("Host");
            String base = "http://" + (host != null ? host : "127.0.0.1:" + port());
            byte[] body = readAll(ex.getRequestBody());
            if (path.startsWith("/img/") || path.startsWith("/upload/") || path.startsWith("/video/")) {
                byte[] bytes;
                synchronized (mState) {
                    bytes = path.startsWith("/img/") ? png(path) : mState.uploads.get(path);
                }
                send(ex, bytes == null ? 404 : 200, path.startsWith("/img/") ? "image/png" : "application/octet-stream",
                        bytes == null ? new byte[0] : bytes);
                return;
            }
            if (path.startsWith("/page/") || path.startsWith("/share/")) {
                // the pages the links and share addresses open: a plain page naming itself
                send(ex, 200, "text/html;charset=utf-8", ("<html><body><h3>" + path.substring(path.indexOf('/', 1) + 1)
                        + "</h3></body></html>").getBytes(StandardCharsets.UTF_8));
                return;
            }
            Req r = new Req(mState, path, base);
            parseParams(r.p, ex.getRequestURI().getRawQuery());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("multipart/")) {
                multipart(r, body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""));
            } else {
                parseParams(r.p, new String(body, StandardCharsets.UTF_8));
            }
            Api api = ROUTES.get(path.replaceAll("/+$", ""));
            Object out;
            int status = 200;
            if (api == null) {
                status = 404;
                out = answer(201, "接口不存在", null);
            } else {
                try {
                    synchronized (mState) {
                        out = api.call(r);
                    }
                } catch (Fail f) {
                    out = answer(f.code, f.getMessage(), null);
                }
            }
            String text = JSON.toJSONString(out, SerializerFeature.DisableCircularReferenceDetect,
                    SerializerFeature.WriteMapNullValue);
            // stored image paths start with "@/": they point at this server, under the host the app used
            text = text.replace("\"@/", "\"" + base + "/");
            send(ex, status, "application/json;charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
        } catch (Throwable t) {
            t.printStackTrace();
            try {
                send(ex, 500, "application/json;charset=utf-8",
                        JSON.toJSONString(answer(500, String.valueOf(t), null)).getBytes(StandardCharsets.UTF_8));
            } catch (Exception ignored) {
            }
        }
    }

    static JSONObject answer(int code, String msg, Object data) {
        JSONObject o = new JSONObject(true);
        o.put("code", code);
        o.put("msg", msg);
        o.put("data", data);
        return o;
    }

    static JSONObject ok(Object data) {
        return answer(200, "请求成功", data);
    }

    static JSONObject ok(String msg, Object data) {
        return answer(200, msg, data);
    }

    static Fail fail(String msg) {
        return new Fail(201, msg);
    }

    /** One page of a list, by `page` (from 1) and `num`. */
    static <T> List<T> page(List<T> all, Req r, int num) {
        int n = Math.max(1, r.i("num", num));
        int from = (Math.max(1, r.i("page", 1)) - 1) * n;
        return new ArrayList<>(all.subList(Math.min(from, all.size()), Math.min(from + n, all.size())));
    }

    static int pages(List<?> all, Req r, int num) {
        int n = Math.max(1, r.i("num", num));
        return Math.max(1, (all.size() + n - 1) / n);
    }

    private static void parseParams(Map<String, String> into, String s) throws Exception {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String kv : s.split("&")) {
            int eq = kv.indexOf('=');
            if (eq > 0) {
                into.put(URLDecoder.decode(kv.substring(0, eq), "UTF-8"), URLDecoder.decode(kv.substring(eq + 1), "UTF-8"));
            }
        }
    }

    private static void multipart(Req r, byte[] body, String boundary) {
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0) {
                continue;
            }
            String headers = part.substring(0, head);
            String content = part.substring(head + 4);
            if (content.endsWith("\r\n")) {
                content = content.substring(0, content.length() - 2);
            }
            String name = attr(headers, "name");
            if (name == null) {
                continue;
            }
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            if (attr(headers, "filename") != null) {
                r.files.put(name, bytes);
            } else {
                r.p.put(name, new String(bytes, StandardCharsets.UTF_8));
            }
        }
    }

    private static String attr(String headers, String key) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(headers);
        return m.find() ? m.group(1) : null;
    }

    private static byte[] readAll(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws Exception {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            ex.getResponseBody().write(bytes);
        }
        ex.close();
    }

    /** A small one-colour picture for every image name: the colour comes from the name. */
    private static byte[] png(String path) throws Exception {
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        Color c = Color.getHSBColor((path.hashCode() & 0xff) / 255f, 0.45f, 0.9f);
        for (int y = 0; y < 64; y++) {
            for (int x = 0; x < 64; x++) {
                img.setRGB(x, y, (x + y) % 16 == 0 ? c.darker().getRGB() : c.getRGB());
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    /** One request: its path, parameters, uploaded files and the state it works on. */
    static class Req {
        final State st;
        final String path;
        final String base;
        final Map<String, String> p = new HashMap<>();
        final Map<String, byte[]> files = new java.util.LinkedHashMap<>();

        Req(State st, String path, String base) {
            this.st = st;
            this.path = path;
            this.base = base;
        }

        String s(String k) {
            String v = p.get(k);
            return v == null ? "" : v.trim();
        }

        int i(String k, int def) {
            try {
                return Integer.parseInt(s(k));
            } catch (NumberFormatException e) {
                return def;
            }
        }

        String need(String k, String msg) {
            if (s(k).isEmpty()) {
                throw fail(msg);
            }
            return s(k);
        }

        /** The member of `token` / `member_token`, or a 202 answer. */
        JSONObject me() {
            JSONObject m = meOrNull();
            if (m == null) {
                throw new Fail(202, "登录已过期,请重新登录");
            }
            return m;
        }

        JSONObject meOrNull() {
            String t = s("token").isEmpty() ? s("member_token") : s("token");
            Integer id = st.tokens.get(t);
            return id == null ? null : st.byId("members", id);
        }
    }

    static JSONArray arr(Object... items) {
        JSONArray a = new JSONArray();
        for (Object o : items) {
            a.add(o);
        }
        return a;
    }
}
