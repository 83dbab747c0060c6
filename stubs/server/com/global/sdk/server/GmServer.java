package com.global.sdk.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the gm88 server (which cannot be had here), on the address of the SDK's settings
 * (src/main/assets/gm_config.xml, url host). It answers every "action" request of GmHttpManager and
 * GameHttpManager from the request and what it holds: accounts, bindings, roles, orders and their
 * payment, heartbeats, feedback. A pay notify or order repair is credited only when the purchase
 * data verifies against its signature and Google Play's public key (the settings' billing_key
 * unless the server is started with another). Answers are JSON: {"status":true,...} or
 * {"status":false,"msg":...}. The esgpay web pay page is served under /gm/pay.
 */
public class GmServer {
    private final HttpServer http;
    private final String billingKey, base;
    private final Map<String, Acc> users = new LinkedHashMap<>();
    private final Map<String, Order> orders = new LinkedHashMap<>();
    private final Map<String, String> credited = new HashMap<>();
    private final Map<String, Integer> heartbeat = new HashMap<>();
    private final Map<String, String> fcmTokens = new HashMap<>();
    private final List<JSONObject> feedback = new ArrayList<>(), exceptions = new ArrayList<>();
    private final Set<String> bannedIps = new HashSet<>();
    private int seq = 100000, statistics;
    /** The settings system.get_setting gives (a test may change them). */
    public final JSONObject setting = new JSONObject("{\"evaluation\":{\"play_time\":\"30,120\",\"game_level\":\"10,30\","
            + "\"roast_link\":\"\"},\"ads_rule\":{\"priority\":\"gg_rewarded-1,fb_placement-1\",\"polls_num\":\"\",\"polls_list\":\"\"},"
            + "\"customer\":{\"facebook_pageid\":\"\"},\"ad_type\":\"rewarded\",\"share_type\":\"1\",\"payment\":\"google,esgpay\"}");
    public final JSONObject notice = new JSONObject("{\"before_login_notice\":\"\",\"before_pay_notice\":\"\"}");
    private static final String[][] FAQ = {{"1", "Account", "How do I bind my account?", "Open the user centre and choose Bind account."},
            {"2", "Payment", "My purchase did not arrive", "Open order repair: unfinished purchases are delivered again."}};
    private static final String[][] DICT = {{"en", "hello", "ko", "안녕하세요", "ja", "こんにちは", "zh", "你好"},
            {"en", "thank you", "ko", "감사합니다", "ja", "ありがとう", "zh", "谢谢"}};

    public static class Acc {
        public String uid, nickname, token, loginType, deviceNo, gaid, userName, password, email, lastTime, firstLogin;
        public double paid;
        int payCount;
        final Map<String, JSONObject> bindings = new LinkedHashMap<>();
        final Map<String, JSONObject> roles = new LinkedHashMap<>();
    }

    static class Order {
        String id, uid, productId, productName, price, payType, googleOrder;
        long time;
        boolean paid;
    }

    /** Reads the address and Play's public key from the shipped settings. */
    public static GmServer start() throws Exception {
        return start(setting("google", "billing_key"));
    }

    public static GmServer start(String billingKey) throws Exception {
        GmServer s = new GmServer(setting("url", "host"), billingKey);
        s.http.start();
        return s;
    }

    private static String setting(String tag, String attr) throws IOException {
        String xml = new String(Files.readAllBytes(new File("src/main/assets/gm_config.xml").toPath()), StandardCharsets.UTF_8);
        Matcher m = Pattern.compile("<" + tag + "\\b[^>]*\\b" + attr + "=\"([^\"]*)\"").matcher(xml);
        return m.find() ? m.group(1) : "";
    }

    private GmServer(String host, String billingKey) throws Exception {
        URI uri = URI.create(host);
        this.billingKey = billingKey;
        this.base = uri.getScheme() + "://" + uri.getHost() + ":" + uri.getPort() + "/gm";
        http = HttpServer.create(new InetSocketAddress(uri.getHost(), uri.getPort()), 0);
        http.createContext(uri.getPath(), this::api);
        http.createContext("/gm/pay", this::payPage);
    }

    public void stop() {
        http.stop(0);
    }

    /** Whether requests from this address count as not overseas (ads are not allowed there). */
    public synchronized void banIp(String ip, boolean banned) {
        if (banned) bannedIps.add(ip);
        else bannedIps.remove(ip);
    }

    /** Seconds online the heartbeats of a device (its advertising id) add up to. */
    public synchronized Integer onlineSeconds(String device) {
        return heartbeat.get(device);
    }

    public synchronized String fcmToken(String device) {
        return fcmTokens.get(device);
    }

    /** What the server holds of an account (tests read and set it, e.g. the amount it paid). */
    public synchronized Acc account(String uid) {
        return users.get(uid);
    }

    public synchronized List<JSONObject> exceptionLogs() {
        return new ArrayList<>(exceptions);
    }

    private void api(HttpExchange ex) throws IOException {
        try {
            JSONObject answer;
            Map<String, String> p = form(ex);
            synchronized (this) {
                answer = answer(p.getOrDefault("action", ""), p, ex.getRemoteAddress().getAddress().getHostAddress());
            }
            send(ex, "application/json", answer.toString());
        } catch (Exception e) {
            send(ex, "application/json", "{\"status\":false,\"msg\":" + JSONObject.quote(String.valueOf(e.getMessage())) + "}");
        }
    }

    private static JSONObject ok() throws JSONException {
        return new JSONObject().put("status", true);
    }

    private static JSONObject fail(String msg) throws JSONException {
        return new JSONObject().put("status", false).put("msg", msg);
    }

    private Acc byToken(Map<String, String> p) {
        for (Acc a : users.values()) if (a.token.equals(p.get("token"))) return a;
        return null;
    }

    private Acc newAcc(String type, String nickname) {
        Acc a = new Acc();
        a.uid = String.valueOf(++seq);
        a.nickname = nickname;
        a.loginType = type;
        a.firstLogin = String.valueOf(System.currentTimeMillis());
        users.put(a.uid, a);
        return a;
    }

    /** A fresh login makes a new token (so older tokens of the account stop working); a token login keeps it. */
    private JSONObject login(Acc a, Map<String, String> p) throws JSONException {
        if (!"user.login_by_token".equals(p.get("action"))) a.token = UUID.randomUUID().toString().replace("-", "");
        a.lastTime = String.valueOf(System.currentTimeMillis());
        if (a.gaid == null) a.gaid = p.get("gaid");
        return ok().put("user", new JSONObject().put("uid", a.uid).put("nickname", a.nickname).put("token", a.token)
                .put("loginType", a.loginType).put("lastTime", a.lastTime).put("lastLogin", a.firstLogin).put("paid", a.payCount > 0));
    }

    private static String openId(JSONObject d) throws JSONException {
        for (String k : new String[]{"id", "userID", "user_id", "uid"}) if (d.has(k)) return d.getString(k);
        return "";
    }

    private static String openName(JSONObject d) throws JSONException {
        for (String k : new String[]{"displayName", "name", "nickname", "screen_name"}) if (d.has(k)) return d.getString(k);
        return "";
    }

    private static int vip(double paid) {
        int level = 0;
        for (double step : new double[]{1, 10, 50, 100, 500}) if (paid >= step) level++;
        return level;
    }

    private JSONObject answer(String action, Map<String, String> p, String ip) throws Exception {
        Acc me = byToken(p);
        switch (action) {
            case "system.active":
            case "game.statistics":
                statistics++;
                return ok();
            case "system.get_setting":
                return ok().put("setting", new JSONObject(setting.toString()).put("is_oversea_ip", !bannedIps.contains(ip)));
            case "system.get_notice":
                return new JSONObject(notice.toString()).put("status", true);
            case "system.push_token":
                fcmTokens.put(p.get("device_no"), p.get("fcm_token"));
                return ok();
            case "system.heartbeat": {
                String device = p.get("device_no");
                heartbeat.merge(device, Integer.parseInt(p.getOrDefault("interval", "0")), Integer::sum);
                return ok().put("online_seconds", heartbeat.get(device));
            }
            case "user.fastlogin": {
                for (Acc a : users.values()) if ("guest".equals(a.loginType) && a.deviceNo.equals(p.get("device_no"))) return login(a, p);
                Acc a = newAcc("guest", "Guest" + (seq + 1));
                a.deviceNo = p.get("device_no");
                return login(a, p);
            }
            case "user.login_by_token":
                return me == null ? fail("token expired, please log in again") : login(me, p);
            case "user.reg": {
                String name = p.getOrDefault("user_name", "");
                if (name.isEmpty() || p.getOrDefault("password", "").length() < 6) return fail("user name and a password of 6 or more characters needed");
                for (Acc a : users.values()) if (name.equals(a.userName)) return fail("user name taken");
                boolean bind = "bind".equals(p.get("action_type"));
                if (bind && me == null) return fail("not logged in");
                Acc a = bind ? me : newAcc("account", name);
                a.userName = name;
                a.password = p.get("password");
                a.email = p.get("email");
                a.bindings.put("account", new JSONObject().put("open_nickname", name));
                return login(a, p);
            }
            case "user.login":
                for (Acc a : users.values()) {
                    if (p.getOrDefault("user_name", "").equals(a.userName)) {
                        return a.password.equals(p.get("password")) ? login(a, p) : fail("wrong password");
                    }
                }
                return fail("no such account");
            case "user.forgetpass":
            case "user.change_password": {
                Acc a = me;
                for (Acc u : users.values()) if (p.containsKey("user_name") && p.get("user_name").equals(u.userName)) a = u;
                if (a == null || a.userName == null) return fail("no such account");
                if (p.getOrDefault("password", "").length() < 6) return fail("a password of 6 or more characters needed");
                a.password = p.get("password");
                return ok();
            }
            case "user.connect": {
                String type = p.getOrDefault("open_code", "");
                JSONObject data = new JSONObject(p.getOrDefault("open_data", "{}"));
                String id = openId(data);
                if (type.isEmpty() || id.isEmpty()) return fail("no third-party account");
                Acc owner = null;
                for (Acc a : users.values()) {
                    JSONObject b = a.bindings.get(type);
                    if (b != null && id.equals(b.getString("open_id"))) owner = a;
                }
                JSONObject binding = new JSONObject().put("open_id", id).put("open_nickname", openName(data))
                        .put("open_face", data.optString("pictureUrl", data.optString("avatar"))).put("open_sex", "");
                if ("bind".equals(p.get("action_type"))) {
                    if (me == null) return fail("not logged in");
                    if (owner != null && owner != me) return fail("this " + type + " account is bound to another account");
                    me.bindings.put(type, binding);
                    return login(me, p);
                }
                if (owner == null) {
                    owner = newAcc(type, openName(data).isEmpty() ? type + (seq + 1) : openName(data));
                    owner.bindings.put(type, binding);
                }
                return login(owner, p);
            }
            case "user.get_login_type": {
                if (me == null) return fail("not logged in");
                JSONArray list = new JSONArray().put(new JSONObject().put("status", 1).put("type", "notice").put("open_code", 0));
                StringBuilder types = new StringBuilder("guest".equals(me.loginType) ? "fastlogin" : "");
                if ("guest".equals(me.loginType)) list.put(new JSONObject().put("type", "guest").put("open_nickname", "Guest")
                        .put("open_face", "").put("open_sex", "").put("open_code", -1));
                for (Map.Entry<String, JSONObject> b : me.bindings.entrySet()) {
                    types.append(types.length() > 0 ? "," : "").append(b.getKey());
                    list.put(new JSONObject(b.getValue().toString()).put("type", b.getKey()).put("open_code", 1));
                }
                return ok().put("login_type", types.toString()).put("account_list", list);
            }
            case "user.get_device_info": {
                boolean paid = false;
                for (Acc a : users.values()) paid |= a.payCount > 0 && p.getOrDefault("gaid", "").equals(a.gaid);
                return ok().put("paid", paid);
            }
            case "user.device_account": {
                JSONArray list = new JSONArray();
                for (Acc a : users.values()) {
                    if ("guest".equals(a.loginType) && p.getOrDefault("gaid", "").equals(a.gaid)) list.put(new JSONObject()
                            .put("device_no", a.deviceNo).put("uid", a.uid).put("nickname", a.nickname).put("last_time", a.lastTime));
                }
                return ok().put("accounts", list);
            }
            case "user.info":
                return me == null ? fail("not logged in") : ok().put("vipLevel", String.valueOf(vip(me.paid))).put("coins", "0");
            case "game.get_faq":
            case "game.question_type_list":
            case "faq.category": {
                JSONArray list = new JSONArray();
                for (String[] f : FAQ) list.put(new JSONObject().put("id", f[0]).put("title", f[1]));
                return ok().put("list", list);
            }
            case "game.question_answer":
            case "game.question_comment":
            case "faq.click": {
                String id = p.getOrDefault("parent_id", p.getOrDefault("question_id", p.getOrDefault("id", "")));
                String words = p.getOrDefault("keywords", "").toLowerCase();
                JSONArray list = new JSONArray();
                for (String[] f : FAQ) {
                    if ((id.isEmpty() || id.equals(f[0])) && (f[2] + f[3]).toLowerCase().contains(words)) {
                        list.put(new JSONObject().put("id", f[0]).put("question", f[2]).put("answer", f[3]));
                    }
                }
                return ok().put("list", list);
            }
            case "game.update_role": {
                if (me == null) return fail("not logged in");
                me.roles.put(p.get("role_id"), new JSONObject().put("role_id", p.get("role_id")).put("role_name", p.get("role_name"))
                        .put("role_level", p.get("role_level")).put("server_id", p.get("server_id")).put("server_name", p.get("server_name")));
                return ok();
            }
            case "game.get_role_list":
                return me == null ? fail("not logged in") : ok().put("list", new JSONArray(me.roles.values()));
            case "game.get_order_list": {
                if (me == null) return fail("not logged in");
                List<JSONObject> mine = new ArrayList<>();
                for (Order o : orders.values()) if (o.uid.equals(me.uid)) mine.add(orderJson(o));
                int from = Math.min(Integer.parseInt(p.getOrDefault("offset", "0")), mine.size());
                int to = Math.min(from + Integer.parseInt(p.getOrDefault("limitsize", "20")), mine.size());
                return ok().put("total", mine.size()).put("list", new JSONArray(mine.subList(from, to)));
            }
            case "game.get_url":
                return me == null ? fail("not logged in") : ok().put("url", base + "/game?uid=" + me.uid + "&token=" + me.token)
                        .put("uid", me.uid).put("token", me.token);
            case "game.translate":
                return translate(p.getOrDefault("text", ""), p.getOrDefault("target_lang", "en"));
            case "share.get_url":
                return ok().put("link", base + "/share/" + p.get("article_id") + "?type=" + p.get("link_type") + (me == null ? "" : "&uid=" + me.uid));
            case "share.get_source":
                return ok().put("list", new JSONArray().put("facebook").put("twitter").put("line"));
            case "share.get_info":
                return ok().put("link", base + "/share/" + p.get("share_id") + "?code=" + p.get("code")).put("title", p.get("share_name"))
                        .put("photo_url", base + "/share/" + p.get("share_id") + ".png")
                        .put("message", p.get("uname") + " @ " + p.get("server") + ": " + p.get("code"));
            case "pay.create_order": {
                if (me == null) return fail("not logged in");
                Order o = new Order();
                o.id = "GM" + System.currentTimeMillis() + orders.size();
                o.uid = me.uid;
                o.productId = p.get("product_id");
                o.productName = p.get("product_name");
                o.price = p.get("price");
                o.payType = p.get("pay_type");
                o.time = System.currentTimeMillis();
                Double.parseDouble(o.price);
                orders.put(o.id, o);
                JSONObject a = ok().put("order_id", o.id);
                if ("esgpay".equals(o.payType)) a.put("channel_order_info", new JSONObject().put("pay_url", base + "/pay/esg?order_id=" + o.id));
                return a;
            }
            case "pay.notify":
            case "pay.order_repair":
                return pay(action.equals("pay.notify"), me, p);
            case "pay.exception_log":
                exceptions.add(new JSONObject(p));
                return ok();
            case "feedback.create":
            case "feedback.reply": {
                JSONObject f = action.equals("feedback.create") ? new JSONObject().put("feedback_id", String.valueOf(feedback.size() + 1))
                        .put("uid", p.getOrDefault("uid", "")).put("did", p.get("did")).put("title", p.get("title"))
                        .put("content", p.get("content")).put("reply", "").put("replies", new JSONArray()).put("unread", 0) : find(p.get("feedback_id"));
                if (f == null) return fail("no such feedback");
                if (action.equals("feedback.create")) feedback.add(f);
                else f.getJSONArray("replies").put(new JSONObject().put("content", p.get("content")).put("from", "player"));
                f.put("files", f.optInt("files") + Integer.parseInt(p.getOrDefault("_files", "0")));
                return ok();
            }
            case "feedback.list": {
                JSONArray list = new JSONArray();
                for (JSONObject f : feedback) if (mineFeedback(f, p)) list.put(f);
                return ok().put("list", list);
            }
            case "feedback.detail":
            case "feedback.ignore": {
                JSONObject f = find(p.get("feedback_id"));
                if (f == null) return fail("no such feedback");
                f.put("unread", 0);
                return ok().put("feedback", f);
            }
            case "feedback.poll": {
                int count = 0;
                for (JSONObject f : feedback) if (mineFeedback(f, p)) count += f.getInt("unread");
                return ok().put("count", count);
            }
            default:
                return fail("unknown action " + action);
        }
    }

    /** A customer-service reply to a question (what the operators would write). */
    public synchronized void replyToFeedback(String feedbackId, String text) throws JSONException {
        JSONObject f = find(feedbackId);
        f.put("reply", text).put("unread", f.getInt("unread") + 1);
        f.getJSONArray("replies").put(new JSONObject().put("content", text).put("from", "service"));
    }

    private JSONObject find(String id) throws JSONException {
        for (JSONObject f : feedback) if (f.getString("feedback_id").equals(id)) return f;
        return null;
    }

    private static boolean mineFeedback(JSONObject f, Map<String, String> p) throws JSONException {
        return p.containsKey("uid") ? p.get("uid").equals(f.getString("uid")) : String.valueOf(p.get("did")).equals(f.optString("did"));
    }

    private static JSONObject orderJson(Order o) throws JSONException {
        return new JSONObject().put("order_id", o.id).put("product_id", o.productId).put("product_name", o.productName)
                .put("price", o.price).put("status", o.paid ? "1" : "0").put("create_time", String.valueOf(o.time / 1000));
    }

    private JSONObject translate(String text, String target) throws JSONException {
        String to = target.split("-")[0];
        for (String[] words : DICT) {
            for (int i = 0; i < words.length; i += 2) {
                if (!words[i + 1].equalsIgnoreCase(text.trim())) continue;
                for (int j = 0; j < words.length; j += 2) {
                    if (words[j].equals(to)) return ok().put("text", text).put("source_lang", words[i])
                            .put("target_lang", to).put("translation", words[j + 1]);
                }
            }
        }
        return fail("no translation for this text");
    }

    private boolean verify(String data, String signature) {
        try {
            Signature s = Signature.getInstance("SHA1withRSA");
            s.initVerify(KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.getDecoder().decode(billingKey))));
            s.update(data.getBytes(StandardCharsets.UTF_8));
            return s.verify(Base64.getDecoder().decode(signature));
        } catch (Exception e) {
            return false;
        }
    }

    /** Credits a verified Google purchase: to the order it names (notify) or to the one unpaid order it can be (repair). */
    private JSONObject pay(boolean notify, Acc me, Map<String, String> p) throws JSONException {
        String data = p.getOrDefault("purchase_data", "");
        if (!verify(data, p.getOrDefault("signature", ""))) return fail("purchase signature does not verify");
        JSONObject purchase = new JSONObject(data);
        String google = purchase.optString("orderId");
        if (purchase.optInt("purchaseState") != 0) return fail("purchase not completed");
        Order order = credited.containsKey(google) ? orders.get(credited.get(google)) : null;
        if (order == null && notify) {
            order = orders.get(p.get("developer_payload"));
            if (order == null || order.paid || !order.productId.equals(purchase.optString("productId"))) return fail("no such unpaid order");
        } else if (order == null) {
            List<Order> open = new ArrayList<>();
            for (Order o : orders.values()) {
                if (!o.paid && me != null && o.uid.equals(me.uid) && o.productId.equals(purchase.optString("productId"))) open.add(o);
            }
            if (open.size() != 1) {
                JSONArray list = new JSONArray();
                for (Order o : open) list.put(orderJson(o));
                return ok().put("paid", false).put("order_list", list);
            }
            order = open.get(0);
        }
        if (!order.paid) {
            order.paid = true;
            order.googleOrder = google;
            credited.put(google, order.id);
            Acc a = users.get(order.uid);
            a.paid += Double.parseDouble(order.price);
            a.payCount++;
            notifyGame(p.get("notify_url"));
        }
        Acc a = users.get(order.uid);
        return ok().put("paid", true).put("order_id", order.id).put("pay_flags", new JSONObject().put("pay_currency", "USD")
                .put("fire_purchase_sev1", a.payCount == 1).put("fire_purchase_sev1_value", order.price)
                .put("fire_ltv_over_1", a.paid >= 1).put("fire_ltv_over_2", a.paid >= 2).put("fire_ltv_over_4", a.paid >= 4)
                .put("fire_paycnts_x2_over_2", a.payCount >= 2));
    }

    /** Tells the game's server of the payment at the notify URL the game gave (a repair gives none). */
    private static void notifyGame(String url) {
        if (url == null || url.isEmpty()) return;
        try {
            new java.net.URL(url).openStream().close();
        } catch (IOException e) {
            System.err.println("gm88 server stand-in: notify " + url + " failed: " + e);
        }
    }

    /** The esgpay page: the order and a button that has the server take the payment, then tells the app. */
    private void payPage(HttpExchange ex) throws IOException {
        Map<String, String> q = parse(ex.getRequestURI().getRawQuery());
        Order o;
        synchronized (this) {
            o = orders.get(q.get("order_id"));
            if (o != null && ex.getRequestURI().getPath().endsWith("/done") && !o.paid) {
                o.paid = true;
                users.get(o.uid).paid += Double.parseDouble(o.price);
                users.get(o.uid).payCount++;
            }
        }
        String html = o == null ? "<p>No such order</p>" : "<h3>" + o.productName + " " + o.price + " USD</h3>"
                + "<button onclick=\"fetch('esg/done?order_id=" + o.id + "').then(function(){GmGameInfo.paySucc()})\">Pay</button>"
                + "<button onclick=\"GmGameInfo.payCancel()\">Cancel</button>";
        send(ex, "text/html; charset=utf-8", "<html><body>" + html + "</body></html>");
    }

    private static void send(HttpExchange ex, String type, String body) throws IOException {
        byte[] b = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, b.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(b);
        }
    }

    private static Map<String, String> parse(String query) {
        Map<String, String> m = new HashMap<>();
        if (query == null || query.isEmpty()) return m;
        for (String kv : query.split("&")) {
            int i = kv.indexOf('=');
            m.put(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), StandardCharsets.UTF_8),
                    i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
        }
        return m;
    }

    /** Form fields of a urlencoded or multipart request (multipart files are only counted, as "_files"). */
    private static Map<String, String> form(HttpExchange ex) throws IOException {
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (!type.startsWith("multipart/")) return parse(new String(body.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
        Map<String, String> m = new HashMap<>();
        int files = 0;
        for (String part : body.split("--" + type.substring(type.indexOf("boundary=") + 9))) {
            Matcher n = Pattern.compile("name=\"([^\"]*)\"(; filename=)?").matcher(part);
            int start = part.indexOf("\r\n\r\n");
            if (!n.find() || start < 0) continue;
            if (n.group(2) != null) files++;
            else m.put(n.group(1), new String(part.substring(start + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
        }
        m.put("_files", String.valueOf(files));
        return m;
    }
}
