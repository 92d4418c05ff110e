/*
 * Stand-in for the platform's web API, accounts and billing (not available): one small HTTP server on
 * 127.0.0.1 answering GET <base>/api?m=..&a=.. with the JSON shapes the client's callbacks read. Answers
 * follow from the request, a small data file (stubs/server/standin-data.json) and in-memory state
 * (accounts, balances, saves, sign-in days, orders). Orders stay unpaid: only a test's own in-process
 * call to markPaid may pay one. It also serves placeholder PNGs under /img/, the newest client's package (made-up
 * bytes) at the data file's url and the speed-test TCP port (accept; send bytes for a few seconds; close).
 */
package cn.tellanor.standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.imageio.ImageIO;

public class WebStandIn {

    public static final int DEFAULT_PORT = 18080;

    final JSONObject data;
    final HttpServer http;
    final ServerSocket speedTest;
    final String base;
    /** Accounts by device id. */
    final Map<String, JSONObject> accounts = new HashMap<String, JSONObject>();
    final Map<String, JSONObject> orders = new LinkedHashMap<String, JSONObject>();
    /** The areas of the API, each answering the actions it knows. */
    final java.util.List<Api> apis = java.util.Arrays.<Api>asList(new GamesApi(), new SavesApi(), new MoneyApi(),
            new UserApi());

    /** One area of the web API. */
    interface Api {
        /** The answer to action a of this account, or null when the action is not this area's. */
        JSONObject answer(WebStandIn s, String a, Map<String, String> q, JSONObject acc);
    }
    int nextAccountId = 10001;
    /** A test may set an answer ret (e.g. 10) for one action: action -> ret. */
    public final Map<String, Integer> failNext = new HashMap<String, Integer>();
    /** A test may set the raw text of the next answer to one action: action -> body. */
    public final Map<String, String> rawNext = new HashMap<String, String>();

    public WebStandIn(int port) throws IOException {
        data = JSON.parseObject(new String(Files.readAllBytes(Paths.get("stubs/server/standin-data.json")),
                StandardCharsets.UTF_8));
        speedTest = new ServerSocket(0, 50, java.net.InetAddress.getByName("127.0.0.1"));
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 50);
        base = "http://127.0.0.1:" + http.getAddress().getPort();
        http.createContext("/", this::handle);
        http.setExecutor(java.util.concurrent.Executors.newCachedThreadPool());
    }

    public static WebStandIn start(int port) throws IOException {
        final WebStandIn s = new WebStandIn(port);
        // coins inserted in a game are charged here and the new balance told through the queue server
        com.tellanor.clientcore.GsConnect.platform = (accountId, count) -> {
            synchronized (s) {
                for (JSONObject acc : s.accounts.values()) {
                    if (acc.getString("id").equals(String.valueOf(accountId))) {
                        int gift = acc.getIntValue("gift_coin_num");
                        acc.put("gift_coin_num", Math.max(0, gift - count));
                        JSONObject info = accountJson(acc);
                        info.put("bind_phone", acc.getString("phone"));
                        info.put("bind_email", acc.getString("email"));
                        com.tellanor.clientcore.GlsConnect.inform(1, info.toJSONString());
                    }
                }
            }
        };
        s.http.start();
        Thread t = new Thread(s::serveSpeedTest, "speed-test");
        t.setDaemon(true);
        t.start();
        return s;
    }

    public void stop() {
        com.tellanor.clientcore.GsConnect.endSession();
        com.tellanor.clientcore.GlsConnect.endSession();
        http.stop(0);
        try {
            speedTest.close();
        } catch (IOException e) {
            // closing anyway
        }
    }

    public int speedTestPort() {
        return speedTest.getLocalPort();
    }

    /** Marks an order paid: only a test calls this in process. */
    public synchronized void markPaid(String orderId) {
        JSONObject o = orders.get(orderId);
        if (o != null && o.getIntValue("status") == 0) {
            o.put("status", 1);
            JSONObject acc = accounts.get(o.getString("deviceid"));
            acc.put("gold", acc.getIntValue("gold") + o.getIntValue("gold"));
        }
    }

    public synchronized JSONObject account(String deviceId) {
        return accounts.get(deviceId);
    }

    // ---- speed test port: a ping connects and closes; a reader gets bytes for three seconds ----
    void serveSpeedTest() {
        while (!speedTest.isClosed()) {
            try {
                final Socket s = speedTest.accept();
                Thread t = new Thread(() -> {
                    byte[] chunk = new byte[8192];
                    long end = System.currentTimeMillis() + 3000;
                    try (Socket c = s; OutputStream out = c.getOutputStream()) {
                        while (System.currentTimeMillis() < end) {
                            out.write(chunk);
                            out.flush();
                            Thread.sleep(5);
                        }
                    } catch (Exception e) {
                        // the client closed: a ping
                    }
                });
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    // ---- HTTP ----
    void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        byte[] body;
        String type = "application/json; charset=utf-8";
        try {
            if (path.startsWith("/img/")) {
                body = png(path.substring(5));
                type = "image/png";
            } else if (path.equals(java.net.URI.create(url(data.getJSONObject("client").getString("url"))).getPath())) {
                servePackage(ex);
                return;
            } else {
                Map<String, String> q = query(ex.getRequestURI().getRawQuery());
                if ("statement".equals(q.get("a"))) {
                    body = "<html><body><h1>User statement</h1><p>Terms of use of this service.</p></body></html>"
                            .getBytes(StandardCharsets.UTF_8);
                    type = "text/html; charset=utf-8";
                } else if (rawNext.containsKey(q.get("a"))) {
                    body = rawNext.remove(q.get("a")).getBytes(StandardCharsets.UTF_8);
                } else {
                    JSONObject reply;
                    synchronized (this) {
                        reply = answer(q);
                    }
                    body = reply.toJSONString().getBytes(StandardCharsets.UTF_8);
                    System.out.println("[stand-in] " + q.get("m") + "/" + q.get("a") + " -> " + abbreviate(reply));
                }
            }
            ex.getResponseHeaders().set("Content-Type", type);
            ex.sendResponseHeaders(200, body.length);
        } catch (Exception e) {
            e.printStackTrace();
            body = new byte[0];
            ex.sendResponseHeaders(500, -1);
        }
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** The newest client's package: 1 MB of made-up bytes, sent a hundredth at a time as a slow line would. */
    static void servePackage(HttpExchange ex) throws IOException {
        byte[] chunk = new byte[10240];
        ex.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
        ex.sendResponseHeaders(200, chunk.length * 100L);
        try (OutputStream out = ex.getResponseBody()) {
            for (int i = 0; i < 100; i++) {
                java.util.Arrays.fill(chunk, (byte) i);
                out.write(chunk);
                out.flush();
                Thread.sleep(20);
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** Makes version the newest client's, so that older clients are offered the update. */
    public synchronized void newestClient(int version) {
        data.getJSONObject("client").put("version", version);
    }

    static String abbreviate(JSONObject o) {
        String s = o.toJSONString();
        return s.length() > 160 ? s.substring(0, 160) + "..." : s;
    }

    static Map<String, String> query(String raw) throws IOException {
        Map<String, String> q = new HashMap<String, String>();
        if (raw == null) {
            return q;
        }
        for (String kv : raw.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) {
                q.put(URLDecoder.decode(kv.substring(0, i), "UTF-8"), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
            }
        }
        return q;
    }

    /** A solid placeholder PNG; its colour follows from its name. */
    static byte[] png(String name) throws IOException {
        BufferedImage img = new BufferedImage(64, 36, BufferedImage.TYPE_INT_RGB);
        Color c = Color.getHSBColor((name.hashCode() & 0xff) / 255f, 0.5f, 0.8f);
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 36; y++) {
                img.setRGB(x, y, c.getRGB());
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    static JSONObject ok() {
        JSONObject o = new JSONObject(true);
        o.put("ret", 0);
        return o;
    }

    static JSONObject fail(int ret, String msg) {
        JSONObject o = new JSONObject(true);
        o.put("ret", ret);
        o.put("msg", msg);
        return o;
    }

    /** Replaces "{base}" in a data-file text with this server's address. */
    String url(String s) {
        return s == null ? null : s.replace("{base}", base);
    }

    JSONObject answer(Map<String, String> q) {
        String m = q.get("m"), a = q.get("a");
        Integer forced = failNext.remove(a);
        if (forced != null) {
            return fail(forced, "The server refused " + a + " (" + forced + ")");
        }
        String device = q.get("deviceid");
        JSONObject acc = device == null ? null : accounts.get(device);
        if ("device_login".equals(a)) {
            return deviceLogin(q);
        }
        if ("Anony".equals(m) && "report".equals(a)) {
            return ok();
        }
        if ("pid_logo".equals(a)) {
            JSONObject o = ok();
            o.put("logo", url(data.getString("pid_logo")));
            return o;
        }
        if ("check_update".equals(a)) {
            JSONObject client = data.getJSONObject("client"), o = ok();
            boolean newer = Integer.parseInt(q.get("version")) < client.getIntValue("version");
            o.put("update", newer ? 1 : 0);
            if (newer) {
                o.put("url", url(client.getString("url")));
                o.put("desc", client.getString("desc"));
            }
            return o;
        }
        if ("region_list".equals(a)) {
            JSONObject o = ok();
            o.put("regions", regions());
            return o;
        }
        if ("region_info".equals(a)) {
            for (Object r : regions()) {
                if (((JSONObject) r).getString("id").equals(q.get("regionid"))) {
                    JSONObject o = ok();
                    o.put("region", r);
                    return o;
                }
            }
            return fail(404, "No such region");
        }
        JSONObject open = MoneyApi.open(this, a, q);
        if (open != null) {
            return open;
        }
        if (acc == null || !acc.getString("login_token").equals(q.getOrDefault("logintoken", acc.getString("login_token")))) {
            return fail(-102, "Please log in again");
        }
        for (Api api : apis) {
            JSONObject reply = api.answer(this, a, q, acc);
            if (reply != null) {
                return reply;
            }
        }
        if ("purchase".equals(a)) {
            return purchase(acc, Integer.parseInt(q.get("chargepointid")), "coin".equals(q.get("money")));
        }
        if ("recommend_list".equals(a)) {
            JSONObject o = ok();
            o.put("recommends", gameRows(allGameIds()));
            return o;
        }
        if ("gamecat_list".equals(a)) {
            JSONObject o = ok();
            o.put("categories", JSON.parse(url(data.getJSONArray("categories").toJSONString())));
            return o;
        }
        if ("game_info".equals(a)) {
            JSONObject g = game(Integer.parseInt(q.get("gameid")));
            if (g == null) {
                return fail(404, "No such game");
            }
            Long until = acc.getJSONObject("bought").getLong(q.get("gameid"));
            if (until != null) {
                g.put("expired", 0);
                g.put("deadline_time", until);
            }
            JSONObject o = ok();
            o.put("game", g);
            return o;
        }
        if ("played_games".equals(a)) {
            JSONObject o = ok();
            o.put("games", gameRows(played(acc)));
            return o;
        }
        return fail(1, "Unknown request " + m + "/" + a);
    }

    java.util.List<Integer> allGameIds() {
        java.util.List<Integer> ids = new java.util.ArrayList<Integer>();
        for (Object g : data.getJSONArray("games")) {
            ids.add(((JSONObject) g).getInteger("game_id"));
        }
        return ids;
    }

    /** The account's played games, the latest started first: the data file's, then the sessions. */
    java.util.List<Integer> played(JSONObject acc) {
        java.util.LinkedList<Integer> ids = new java.util.LinkedList<Integer>();
        for (Object id : data.getJSONArray("played")) {
            ids.add((Integer) id);
        }
        synchronized (com.tellanor.clientcore.GsConnect.started) {
            for (int[] s : com.tellanor.clientcore.GsConnect.started) {
                if (String.valueOf(s[0]).equals(acc.getString("id"))) {
                    ids.remove(Integer.valueOf(s[1]));
                    ids.addFirst(s[1]);
                }
            }
        }
        return ids;
    }

    JSONObject game(int id) {
        for (Object g : data.getJSONArray("games")) {
            if (((JSONObject) g).getIntValue("game_id") == id) {
                return JSON.parseObject(url(((JSONObject) g).toJSONString()));
            }
        }
        return null;
    }

    /** Rows of a game list: id, name, category, picture and cats. */
    JSONArray gameRows(java.util.List<Integer> ids) {
        JSONArray out = new JSONArray();
        for (int id : ids) {
            JSONObject g = game(id), row = new JSONObject(true);
            row.put("game_id", id);
            row.put("game_name", g.getString("game_name"));
            row.put("category", g.getIntValue("category"));
            row.put("pic", g.getString("title_pic"));
            row.put("cats", g.get("cats"));
            out.add(row);
        }
        return out;
    }

    JSONArray regions() {
        JSONArray out = new JSONArray();
        for (Object o : data.getJSONArray("regions")) {
            JSONObject r = (JSONObject) ((JSONObject) o).clone();
            r.put("speed_test_port", speedTestPort());
            out.add(r);
        }
        return out;
    }

    JSONObject deviceLogin(Map<String, String> q) {
        String device = q.get("deviceid");
        JSONObject acc = accounts.get(device);
        if (acc == null) {
            acc = (JSONObject) data.getJSONObject("account").clone();
            acc.put("id", String.valueOf(nextAccountId++));
            acc.put("device_id", accounts.size() + 1);
            acc.put("bought", new JSONObject());
            acc.put("packs", new JSONArray());
            accounts.put(device, acc);
        }
        if (q.get("logintoken") == null || !q.get("logintoken").equals(acc.getString("login_token"))) {
            acc.put("login_token", "T" + Long.toHexString(System.nanoTime()));
        }
        JSONObject o = ok();
        JSONObject dev = new JSONObject(true);
        dev.put("login_token", acc.getString("login_token"));
        dev.put("id", acc.getIntValue("device_id"));
        JSONObject gls = new JSONObject(true);
        gls.put("host", "127.0.0.1");
        gls.put("port", 7000);
        dev.put("gls", gls);
        dev.put("account", accountJson(acc));
        o.put("device", dev);
        return o;
    }

    /**
     * Buys a charge point of a game, of the package or of a save for sale with coin (bought coins
     * first, then gift coins) or gold; refused when that currency is not offered or short.
     */
    JSONObject purchase(JSONObject acc, int chargePointId, boolean coin) {
        JSONObject item = null, owner = null;
        String kind = null;
        for (Object g : data.getJSONArray("games")) {
            for (Object cp : ((JSONObject) g).getJSONArray("chargepoints")) {
                if (((JSONObject) cp).getIntValue("chargepoint_id") == chargePointId) {
                    item = (JSONObject) cp;
                    owner = (JSONObject) g;
                    kind = "game";
                }
            }
        }
        for (Object cp : data.getJSONObject("package").getJSONArray("chargepoints")) {
            if (((JSONObject) cp).getIntValue("chargepoint_id") == chargePointId) {
                item = (JSONObject) cp;
                kind = "package";
            }
        }
        for (Object sale : data.getJSONArray("sale_saves")) {
            if (((JSONObject) sale).getIntValue("chargepoint_id") == chargePointId) {
                item = (JSONObject) sale;
                kind = "save";
            }
        }
        if (item == null) {
            return fail(404, "No such charge point");
        }
        int price = item.getIntValue(coin ? "coin" : "gold");
        int bought = acc.getIntValue("bought_coin_num"), gift = acc.getIntValue("gift_coin_num");
        if (price < 0 || (coin ? bought + gift : acc.getIntValue("gold")) < price) {
            return fail(301, "Not enough " + (coin ? "coins" : "gold"));
        }
        if (coin) {
            int fromBought = Math.min(bought, price);
            acc.put("bought_coin_num", bought - fromBought);
            acc.put("gift_coin_num", gift - (price - fromBought));
        } else {
            acc.put("gold", acc.getIntValue("gold") - price);
        }
        if ("game".equals(kind)) {
            String id = owner.getString("game_id");
            long now = System.currentTimeMillis() / 1000;
            Long until = acc.getJSONObject("bought").getLong(id);
            acc.getJSONObject("bought").put(id, Math.max(until == null ? 0 : until, now) + item.getLongValue("deadline_time_increase"));
        } else if ("package".equals(kind)) {
            acc.getJSONArray("packs").add(chargePointId);
        } else {
            SavesApi.bought(this, acc, item);
        }
        MoneyApi.record(acc, "coin", "amount", price, (coin ? "Coins: " : "Gold: ") + item.getString(item.containsKey("name") ? "name" : "name_for_user"));
        JSONObject o = ok();
        o.put("account", accountJson(acc));
        return o;
    }

    static JSONObject accountJson(JSONObject acc) {
        JSONObject a = new JSONObject(true);
        for (String k : new String[] {"id", "nickname", "email", "phone", "show_code_page", "exp", "next_lvl_exp",
                "curr_lvl_exp", "bean", "gold", "vip_level", "vip_valid_time", "is_vip_expire", "level", "avatar",
                "bought_coin_num", "gift_coin_num"}) {
            a.put(k, acc.get(k));
        }
        a.put("coin", acc.getIntValue("bought_coin_num") + acc.getIntValue("gift_coin_num"));
        return a;
    }

    public static void main(String[] args) throws Exception {
        WebStandIn s = start(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT);
        System.out.println("stand-in at " + s.base + " speed test port " + s.speedTestPort());
    }
}
