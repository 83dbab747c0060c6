package union;

import com.ixlefen.commonsdk.util.IdCardUtil;
import com.ixlefen.commonsdk.util.Md5;
import com.ixlefen.commonsdk.util.SignUtil;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.yw.game.sdk.consts.Consts;
import com.yw.game.sdk.utils.ChannelSDKUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.Period;
import java.time.format.DateTimeFormatter;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the channel SDK's union server (the real one cannot be had): a small HTTP server on
 * the address of the app's setting "unionServer" (asset ywunioninfo) that answers every call of
 * YWCommonSDKTask. It checks each call's sign (nonce/timestamp sign or the SignUtil sign of all
 * parameters), the time and the nonce, and computes its answers from the request and what it holds:
 * an openId per channel user, an order per pay request, role data, reports, and play time and
 * real-name state per openId. An order is paid only when notified (the notifyUrl it hands out, or
 * notifyPaid). Codes are those of ResponseCode.
 */
public class UnionServer {

    public static final String GAME_ID = "200657";
    private static final String PACKAGE_NAME = "com.tellevel.gp";
    private static final String CERT_PSK = "YOUR_CERT_PSK";
    private static final long TIME_WINDOW_SECONDS = 300;

    /** MD5 of the app's signing certificate as registered; the host's app is unsigned. */
    public String certificateMd5 = "";
    /** The game's play-time report interval in seconds, sent as config.timeInterval. */
    public long timeInterval = 60;
    /** Daily play time of a real-named minor before the limit tip. */
    public long minorSecondsPerDay = 90 * 60;

    private final HttpServer server;
    private final String baseUrl;
    private final Set<String> nonces = new HashSet<>();
    private final Map<String, String> openIds = new HashMap<>();
    private final Map<String, Account> accounts = new HashMap<>();
    private final Map<String, Order> orders = new HashMap<>();
    private final Set<String> cpOrderIds = new HashSet<>();
    private final Map<String, Integer> reports = new HashMap<>();
    private int nextId = 1;

    private static class Account {
        String openId;
        String channelUserId;
        String token;
        boolean visitor;
        String cardId;
        long playSeconds;
        int balance;
        Map<String, String> role;
    }

    private static class Order {
        String id;
        String openId;
        String cpOrderId;
        String amount;
        boolean paid;
    }

    /** Starts serving on the host and port of baseUrl, e.g. "http://127.0.0.1:18080". */
    public UnionServer(String baseUrl) throws IOException {
        this.baseUrl = baseUrl;
        URI uri = URI.create(baseUrl);
        server = HttpServer.create(new InetSocketAddress(uri.getHost(), uri.getPort()), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        JSONObject reply;
        try {
            Map<String, String> params = decode(exchange.getRequestURI().getRawQuery());
            params.putAll(decode(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8)));
            synchronized (this) {
                reply = answer(exchange.getRequestURI().getPath(), params);
            }
        } catch (Exception e) {
            reply = reply(-1, e.toString(), null);
        }
        byte[] out = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private JSONObject answer(String path, Map<String, String> p) throws Exception {
        if (path.equals("/api/time")) {
            return reply(0, "", null).put("data", String.valueOf(now()));
        }
        if (path.equals("/api/pay/notify")) {
            return notifyPaid(p.get("orderId")) ? reply(0, "", null) : reply(-1, "no such order", null);
        }
        boolean keySigned = path.startsWith("/api/limit/") || path.equals("/api/realname");
        int check = keySigned ? checkKeySign(p) : checkSign(p);
        if (check != 0) {
            return reply(check, "sign check failed", null);
        }
        if (!keySigned || p.containsKey("gameId")) {
            if (!GAME_ID.equals(p.get("gameId"))) {
                return reply(-6, "no such game", null);
            }
        }
        switch (path) {
            case "/api/init":
                return init(p);
            case "/api/login":
                return login(p);
            case "/api/report":
                reports.merge(p.get("type"), 1, Integer::sum);
                return reply(0, "", null);
            case "/api/tourist/bind":
                return bindTourist(p);
        }
        Account account = accounts.get(p.get("openId"));
        if (account == null) {
            return reply(-18, "no such user", null);
        }
        switch (path) {
            case "/api/pay":
            case "/api/yyb/pay":
                return createOrder(account, p);
            case "/api/pay/check":
            case "/api/yyb/check":
                Order order = orders.get(p.get("orderId"));
                if (order == null || !order.openId.equals(account.openId)) {
                    return reply(-1, "no such order", null);
                }
                if (!order.paid) {
                    return reply(-1, "not paid", null);
                }
                return reply(0, "", new JSONObject().put("orderId", order.id).put("cpOrderId", order.cpOrderId)
                        .put("amount", order.amount));
            case "/api/yyb/balance":
                return reply(0, "", new JSONObject().put("balance", account.balance));
            case "/api/role":
                account.role = new HashMap<>(p);
                return reply(0, "", null);
            case "/api/limit/add":
                account.playSeconds += Long.parseLong(p.get("intevalTime"));
                return reply(0, "", null);
            case "/api/limit/get":
                return limit(account, p);
            case "/api/realname":
                if (new IdCardUtil(p.get("cardId")).isCorrect() != 0 || p.get("name") == null || p.get("name").isEmpty()) {
                    return reply(-2, "invalid name or id", null);
                }
                account.cardId = p.get("cardId");
                return reply(0, "", null);
        }
        return reply(-1, "unknown call " + path, null);
    }

    private JSONObject init(Map<String, String> p) throws Exception {
        if (!PACKAGE_NAME.equals(p.get("packageName"))) {
            return reply(-7, "package name", null);
        }
        String certificateSign = Md5.getMd5(p.get("timestamp") + CERT_PSK + certificateMd5);
        if (!certificateSign.equals(p.get("certificateSign"))) {
            return reply(-8, "certificate", null);
        }
        JSONObject config = new JSONObject().put("online", 1).put("timeInterval", timeInterval);
        JSONObject message = new JSONObject().put("content", "");
        return reply(0, "", new JSONObject().put("config", config).put("message", message).put("ad", ""));
    }

    private JSONObject login(Map<String, String> p) throws Exception {
        JSONObject user;
        try {
            user = new JSONObject(new String(Base64.getDecoder().decode(p.get("channelUserInfo")), StandardCharsets.UTF_8));
        } catch (Exception e) {
            return reply(-2, "channelUserInfo is not Base64 JSON", null);
        }
        String channelUserId = user.optString("channelUserId");
        if (channelUserId.isEmpty()) {
            return reply(-2, "no channelUserId", null);
        }
        String key = p.get("channel") + ":" + channelUserId;
        Account account = accounts.get(openIds.get(key));
        if (account == null) {
            account = new Account();
            account.openId = "yw" + (nextId++);
            account.channelUserId = channelUserId;
            account.visitor = user.optBoolean("isVisitor");
            accounts.put(account.openId, account);
            openIds.put(key, account.openId);
        }
        account.token = UUID.randomUUID().toString();
        return reply(0, "", session(account));
    }

    private JSONObject session(Account account) throws Exception {
        return new JSONObject().put("openId", account.openId).put("channelUserId", account.channelUserId)
                .put("token", account.token).put("isVisitor", account.visitor)
                .put("chargeInfo", new JSONObject().put("accessToken", account.token).toString());
    }

    /** The guest (currentUserId with its session token) becomes the channel account newUserId. */
    private JSONObject bindTourist(Map<String, String> p) throws Exception {
        String channel = p.get("channel");
        Account account = accounts.get(openIds.get(channel + ":" + p.get("currentUserId")));
        if (account == null || !account.visitor || !account.token.equals(p.get("touristAccessToken"))
                || openIds.containsKey(channel + ":" + p.get("newUserId"))) {
            return reply(-9, "bind failed", null);
        }
        openIds.remove(channel + ":" + account.channelUserId);
        account.channelUserId = p.get("newUserId");
        account.visitor = false;
        openIds.put(channel + ":" + account.channelUserId, account.openId);
        return reply(0, "", null);
    }

    private JSONObject createOrder(Account account, Map<String, String> p) throws Exception {
        String cpOrderId = p.get("cpOrderId");
        if (cpOrderIds.contains(cpOrderId)) {
            return reply(-12, "duplicate cpOrderId", null);
        }
        int amount;
        try {
            amount = Integer.parseInt(p.get("amount"));
        } catch (NumberFormatException e) {
            amount = 0;
        }
        if (amount <= 0) {
            return reply(-10, "invalid amount", null);
        }
        Order order = new Order();
        order.id = "YW" + System.currentTimeMillis() + (nextId++);
        order.openId = account.openId;
        order.cpOrderId = cpOrderId;
        order.amount = p.get("amount");
        if (p.containsKey("useBalance")) {
            // the store's balance pays its part at once; an order with nothing left to pay is paid
            int useBalance = Integer.parseInt(p.get("useBalance"));
            if (useBalance > account.balance) {
                return reply(-11, "balance too low", null);
            }
            account.balance -= useBalance;
            order.paid = "0".equals(p.get("useMoney"));
        }
        orders.put(order.id, order);
        cpOrderIds.add(cpOrderId);
        return reply(0, "", new JSONObject().put("ywOrderId", order.id)
                .put("ywOrderInfo", new JSONObject().put("orderId", order.id).put("amount", order.amount).toString())
                .put("notifyUrl", baseUrl + "/api/pay/notify?orderId=" + order.id));
    }

    private JSONObject limit(Account account, Map<String, String> p) throws Exception {
        boolean realName = account.cardId != null;
        int limitType = 0;
        String limitMsg = "";
        if (!realName && account.visitor) {
            limitType = 1;
            limitMsg = "游客模式，请绑定账号";
        } else if (!realName && "40".equals(p.get("channel"))) {
            limitType = 4;
            limitMsg = "请完成实名认证";
        } else if (realName && age(account.cardId) < 18 && account.playSeconds >= minorSecondsPerDay) {
            limitType = 2;
            limitMsg = "今日游戏时间已用完";
        }
        return reply(0, "", new JSONObject().put("isRealName", realName).put("limitType", limitType)
                .put("limitMsg", limitMsg).put("isBind", !account.visitor).put("gameTime", account.playSeconds));
    }

    private static int age(String cardId) {
        LocalDate birthday = LocalDate.parse(cardId.substring(6, 14), DateTimeFormatter.BASIC_ISO_DATE);
        return Period.between(birthday, LocalDate.now()).getYears();
    }

    private int checkTime(Map<String, String> p) {
        try {
            return Math.abs(Long.parseLong(p.get("timestamp")) - now()) <= TIME_WINDOW_SECONDS ? 0 : -3;
        } catch (NumberFormatException e) {
            return -2;
        }
    }

    /** Calls signed with nonce and timestamp (ChannelSDKUtils.getParamSign). */
    private int checkSign(Map<String, String> p) {
        int time = checkTime(p);
        if (time != 0) {
            return time;
        }
        String nonce = p.get("nonce");
        if (nonce == null || !nonces.add(nonce)) {
            return -4;
        }
        String sign = ChannelSDKUtils.getParamSign(nonce, Long.parseLong(p.get("timestamp")));
        return sign.equals(p.get("sign")) ? 0 : -5;
    }

    /** Calls signed over all their parameters with the sign key (SignUtil). */
    private int checkKeySign(Map<String, String> p) {
        int time = checkTime(p);
        if (time != 0) {
            return time;
        }
        return SignUtil.getSign(p, Consts.SIGN_KEY).equals(p.get("sign")) ? 0 : -5;
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private static JSONObject reply(int code, String msg, JSONObject body) {
        try {
            JSONObject reply = new JSONObject().put("code", code).put("msg", msg);
            return body == null ? reply : reply.put("body", body);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Map<String, String> decode(String form) throws IOException {
        Map<String, String> params = new HashMap<>();
        if (form == null || form.isEmpty()) {
            return params;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
        return params;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    // What the server holds, for the tests and the start.

    /** Marks an order paid, as the channel's payment notice does. */
    public synchronized boolean notifyPaid(String orderId) {
        Order order = orders.get(orderId);
        if (order == null) {
            return false;
        }
        order.paid = true;
        return true;
    }

    public synchronized int reports(int type) {
        return reports.getOrDefault(String.valueOf(type), 0);
    }

    public synchronized long playSeconds(String openId) {
        return accounts.get(openId).playSeconds;
    }

    public synchronized boolean isRealName(String openId) {
        return accounts.get(openId).cardId != null;
    }

    public synchronized Map<String, String> role(String openId) {
        return accounts.get(openId).role;
    }
}
