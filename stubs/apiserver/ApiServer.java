// Stands in for the app's API server, which is unreachable here. It keeps everything in memory and
// answers every endpoint of the four service interfaces in api/service, with the same envelope
// {"code","message","data"}, the same sign check as SignUtils, 401 on a bad token, photo storage
// (POST /upload, GET /photos/<key>), the agreement page (GET /agreement) and a download page for the
// version that checkVersion names (GET /download/<version>).
package apiserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.loopeer.android.apps.mobilelogistics.models.Account;
import com.loopeer.android.apps.mobilelogistics.models.AppVersion;
import com.loopeer.android.apps.mobilelogistics.models.Bank;
import com.loopeer.android.apps.mobilelogistics.models.Bill;
import com.loopeer.android.apps.mobilelogistics.models.Comment;
import com.loopeer.android.apps.mobilelogistics.models.Coordinate;
import com.loopeer.android.apps.mobilelogistics.models.Freights;
import com.loopeer.android.apps.mobilelogistics.models.Goods;
import com.loopeer.android.apps.mobilelogistics.models.Order;
import com.loopeer.android.apps.mobilelogistics.models.OrderBesPeak;
import com.loopeer.android.apps.mobilelogistics.models.QiNiuInitialize;
import com.loopeer.android.apps.mobilelogistics.models.ReviewDrivers;
import com.loopeer.android.apps.mobilelogistics.models.orderpay.Alipay;
import com.loopeer.android.apps.mobilelogistics.models.orderpay.Charge;
import com.loopeer.android.apps.mobilelogistics.models.orderpay.Credential;
import com.loopeer.android.apps.mobilelogistics.models.orderpay.Upmp;
import com.loopeer.android.apps.mobilelogistics.models.orderpay.Wx;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ApiServer {

    private static final Gson GSON = new Gson();
    // minutes a published goods waits for offers, minutes an order waits for payment
    private static final int GOODS_TIMEOUT = 60;
    private static final int PAY_EXPIRE = 30;
    // seconds between the app's polls and position reports
    private static final int REFRESH_TIME = 10;
    private static final int COORDINATE_TIME = 60;
    // endpoints reachable without an account (feedback names its account but carries no token)
    private static final Set<String> PUBLIC = new HashSet<>(Arrays.asList("account/register",
            "account/login", "account/forgetPassword", "account/captcha"));
    // order tabs of the app (status param of order/list) and the order statuses each shows
    private static final String[] TABS = {"0", "12", "45", "63"};
    // order/update actions: {status before, status after, 1 if the driver acts, 0 the consignor}
    private static final int[][] MOVES = {{1, 2, 0}, {2, 3, 1}, {1, 4, 1}, {4, 5, 1}, {5, 6, 0}};

    /** The version checkVersion answers. */
    public volatile String version = "1.0";

    private final HttpServer http;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final SecureRandom random = new SecureRandom();
    private int nextId = 1;
    // "http://host:port" as the current request reached us, for photo URLs
    private String base;

    private final Map<Integer, Account> accounts = new LinkedHashMap<>();
    private final Map<Integer, String> passwords = new HashMap<>();
    private final Map<Integer, String> tokens = new HashMap<>();
    private final Map<Integer, String> upTokens = new HashMap<>();
    private final Map<String, String> captchas = new HashMap<>();
    private final Map<Integer, ReviewDrivers> drivers = new HashMap<>();
    private final Map<Integer, Bank> banks = new HashMap<>();
    private final Map<Integer, Goods> goods = new LinkedHashMap<>();
    private final Map<Integer, Freights> freights = new LinkedHashMap<>();
    private final Set<Integer> ignored = new HashSet<>();
    private final Map<Integer, Order> orders = new LinkedHashMap<>();
    private final Map<Integer, List<String>> coordinates = new HashMap<>();
    private final List<Comment> comments = new ArrayList<>();
    private final Map<Integer, Bill> bills = new LinkedHashMap<>();
    // charge id -> charge, and -> {account id, business type, order id}
    private final Map<String, Charge> charges = new HashMap<>();
    private final Map<String, int[]> chargeOwners = new HashMap<>();
    private final Map<Integer, List<String>> feedbacks = new HashMap<>();
    private final Map<Integer, String[]> pushIds = new HashMap<>();
    private final Map<String, byte[]> photos = new HashMap<>();

    private ApiServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(executor);
    }

    /** Starts a server on the port (0 picks a free one). */
    public static ApiServer start(int port) throws IOException {
        ApiServer server = new ApiServer(port);
        server.http.start();
        return server;
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    /** The captcha last sent to the phone, or null. */
    public synchronized String captchaOf(String phone) {
        return captchas.get(phone);
    }

    /** The push {user id, channel id} the account registered last, or null. */
    public synchronized String[] pushIdsOf(int accountId) {
        return pushIds.get(accountId);
    }

    /** What the operator's reviewer does: approves the driver form of the account. */
    public synchronized void approveDriver(int accountId) {
        Account a = accounts.get(accountId);
        a.driverStatus = 2;
        a.driverReviewStatus = 1;
        drivers.get(accountId).reviewStatus = 1;
    }

    /**
     * What the payment platform reports for a paid charge: marks it paid and applies it (order paid,
     * deposit or wallet topped up). False if unknown or already paid. Payment is billing, so only a
     * test's own call makes a charge paid; nothing over HTTP does.
     */
    public synchronized boolean chargeSucceeded(String chargeId) {
        Charge c = charges.get(chargeId);
        if (c == null || c.paid) {
            return false;
        }
        c.paid = true;
        c.timeSettle = now();
        int[] owner = chargeOwners.get(chargeId);
        Account a = accounts.get(owner[0]);
        if (owner[1] == 0) {
            Order o = orders.get(owner[2]);
            if (o != null && o.status == Order.OrderStatus.TO_BE_PAID) {
                paid(o);
            }
        } else if (owner[1] == 1) {
            a.cashDeposit += c.amount;
        } else {
            a.wallet += c.amount;
            bill(a, 7, c.amount, 1, null);
        }
        return true;
    }

    public static void main(String[] args) throws IOException {
        ApiServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8787);
        System.out.println("API server listening on http://127.0.0.1:" + server.getPort());
    }

    private void handle(HttpExchange ex) throws IOException {
        int status = 200;
        String type = "application/json; charset=utf-8";
        byte[] out;
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> q = query(ex.getRequestURI().getRawQuery());
            byte[] body = readAll(ex.getRequestBody());
            synchronized (this) {
                base = "http://" + ex.getRequestHeaders().getFirst("Host");
                if (path.startsWith("/api/v1/")) {
                    out = api(path.substring(8), q, body).toString().getBytes(StandardCharsets.UTF_8);
                } else if (path.equals("/upload") && ex.getRequestMethod().equals("POST")) {
                    if (q.get("key") == null || !upTokens.containsValue(q.get("token"))) {
                        status = 401;
                        out = "{\"error\":\"bad token\"}".getBytes(StandardCharsets.UTF_8);
                    } else {
                        photos.put(q.get("key"), body);
                        out = ("{\"key\":" + GSON.toJson(q.get("key")) + "}").getBytes(StandardCharsets.UTF_8);
                    }
                } else if (path.startsWith("/photos/") && photos.containsKey(path.substring(8))) {
                    out = photos.get(path.substring(8));
                    type = out.length > 1 && out[0] == (byte) 0xFF && out[1] == (byte) 0xD8 ? "image/jpeg"
                            : out.length > 1 && out[0] == (byte) 0x89 && out[1] == 'P' ? "image/png"
                            : "application/octet-stream";
                } else if (path.equals("/download/" + version)) {
                    type = "text/html; charset=utf-8";
                    out = ("<html><head><meta charset=\"utf-8\"><title>下载</title></head><body><h1>移动物流 " + version
                            + "</h1></body></html>").getBytes(StandardCharsets.UTF_8);
                } else if (path.equals("/agreement")) {
                    type = "text/html; charset=utf-8";
                    out = ("<html><head><meta charset=\"utf-8\"><title>用户协议</title></head><body>"
                            + "<h1>用户协议</h1><p>货主发布货源，司机报价承运；双方按订单约定付款、装货、卸货与签收。"
                            + "运费经平台支付，签收后转入司机钱包。</p></body></html>").getBytes(StandardCharsets.UTF_8);
                } else {
                    status = 404;
                    out = "{\"error\":\"not found\"}".getBytes(StandardCharsets.UTF_8);
                }
            }
        } catch (RuntimeException e) {
            status = 400;
            out = ("{\"error\":" + GSON.toJson(String.valueOf(e)) + "}").getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private JsonObject api(String path, Map<String, String> q, byte[] body) {
        try {
            if (path.equals("system/feedback") || path.equals("account/driverWrite")) {
                q = bodyParams(body);
                // FeedbackParam signs content, account_id and timestamp only
                if (path.equals("system/feedback")) {
                    q.remove("token");
                }
            }
            if (!sign(q).equals(q.get("sign"))) {
                return reply(1, "sign error", null);
            }
            Account me = null;
            if (!PUBLIC.contains(path)) {
                me = accounts.get(num(q, "account_id"));
                if (me == null || (!path.equals("system/feedback") && !Objects.equals(tokens.get(me.id), q.get("token")))) {
                    return reply(401, "登录已失效，请重新登录", null);
                }
            }
            return reply(0, "ok", call(path, q, me, body));
        } catch (Fail f) {
            return reply(f.code, f.getMessage(), null);
        } catch (RuntimeException e) {
            return reply(1, "bad request: " + e, null);
        }
    }

    private Object call(String path, Map<String, String> q, Account me, byte[] body) {
        switch (path) {
            // accounts
            case "account/captcha": {
                String code = String.format("%06d", random.nextInt(1000000));
                captchas.put(q.get("phone"), code);
                System.out.println("captcha for " + q.get("phone") + ": " + code);
                return null;
            }
            case "account/register": {
                if (byPhone(q.get("phone")) != null) {
                    throw fail("该手机号已注册");
                }
                checkCaptcha(q);
                Account a = new Account();
                a.id = nextId++;
                a.phone = q.get("phone");
                a.mRole = Account.AccountRole.fromValue(q.get("role"));
                accounts.put(a.id, a);
                passwords.put(a.id, q.get("password"));
                tokens.put(a.id, newToken());
                return self(a);
            }
            case "account/login": {
                Account a = byPhone(q.get("phone"));
                if (a == null || !passwords.get(a.id).equals(q.get("password"))) {
                    throw fail("手机号或密码错误");
                }
                tokens.put(a.id, newToken());
                return self(a);
            }
            case "account/forgetPassword": {
                Account a = byPhone(q.get("phone"));
                if (a == null) {
                    throw fail("该手机号未注册");
                }
                checkCaptcha(q);
                passwords.put(a.id, q.get("password"));
                return null;
            }
            case "account/updatePassword":
                if (!passwords.get(me.id).equals(q.get("old_password"))) {
                    throw fail("原密码错误");
                }
                passwords.put(me.id, q.get("password"));
                return self(me);
            case "account/update":
                if (q.get("name") != null) {
                    me.name = q.get("name");
                }
                if (q.get("avatar") != null) {
                    me.avatar = url(q.get("avatar"));
                }
                return self(me);
            case "account/accountDetail":
                return self(me);
            case "account/driverDetail": {
                Account a = account(num(q, "driver_id"));
                JsonObject j = a == me ? self(me) : GSON.toJsonTree(a).getAsJsonObject();
                ReviewDrivers r = drivers.get(a.id);
                if (r != null) {
                    r.isOccupy = busy(a.id) ? 1 : 0;
                    j.add("driver", GSON.toJsonTree(r));
                }
                return j;
            }
            case "account/driverFind":
                return drivers.get(me.id);
            case "account/driverWrite":
                // the app keeps the answer as its account, so it carries the token
                return self(driverWrite(me, body));
            case "system/initialize": {
                if (!upTokens.containsKey(me.id)) {
                    upTokens.put(me.id, newToken());
                }
                QiNiuInitialize init = new QiNiuInitialize();
                init.token = upTokens.get(me.id);
                init.clientRefreshTimeGood = REFRESH_TIME;
                init.clientRefreshTimeOrder = REFRESH_TIME;
                init.clientRefreshTimeFreight = REFRESH_TIME;
                init.coordinateSubmitTime = COORDINATE_TIME;
                init.agreementUrl = base + "/agreement";
                return init;
            }
            case "system/checkVersion": {
                AppVersion v = new AppVersion();
                v.type = "android";
                v.version = version;
                v.versionCode = version;
                v.message = "当前版本 " + version;
                v.url = base + "/download/" + version;
                return v;
            }
            case "system/feedback":
                list(feedbacks, me.id).add(q.get("content"));
                return null;
            case "system/registerPushId":
                pushIds.put(me.id, new String[]{q.get("app_user_id"), q.get("app_channel_id")});
                return null;

            // comments
            case "comment/publish": {
                Order o = order(me, num(q, "order_id"));
                if (o.consignorId != me.id || o.status != Order.OrderStatus.COMPLETED) {
                    throw fail("订单未完成，不能评价");
                }
                if (o.isComment == 1) {
                    throw fail("该订单已评价");
                }
                Comment c = new Comment();
                c.id = nextId++;
                c.rating = num(q, "rating");
                c.content = q.get("content");
                c.createdAt = (int) now();
                c.consignorId = me.id;
                c.driverId = o.driverId;
                c.account = me;
                comments.add(0, c);
                o.isComment = 1;
                int sum = 0;
                Account d = o.driver;
                d.commentCount = 0;
                for (Comment each : comments) {
                    if (each.driverId == d.id) {
                        d.commentCount++;
                        sum += each.rating;
                    }
                }
                d.rating = Math.round((float) sum / d.commentCount);
                return null;
            }
            case "comment/list": {
                List<Comment> list = new ArrayList<>();
                for (Comment c : comments) {
                    if (c.driverId == num(q, "driver_id")) {
                        list.add(c);
                    }
                }
                return page(list, q);
            }

            // wallet and bank card
            case "bank/find":
                return banks.get(me.id);
            case "bank/submit": {
                Bank b = GSON.fromJson(GSON.toJsonTree(q), Bank.class);
                b.id = q.containsKey("bank_id") ? num(q, "bank_id") : nextId++;
                b.accountId = me.id;
                b.name = b.openName;
                banks.put(me.id, b);
                return b;
            }
            case "bank/check":
                if (!passwords.get(me.id).equals(q.get("password"))) {
                    throw fail("密码错误");
                }
                return self(me);
            case "wallet/find":
                return card(me);
            case "wallet/withdraw": {
                card(me);
                int amount = num(q, "amount");
                if (amount <= 0 || amount > me.wallet) {
                    throw fail("余额不足");
                }
                me.wallet -= amount;
                bill(me, 0, amount, 0, null);
                return self(me);
            }
            case "wallet/pay": {
                Order o = q.containsKey("order_id") ? order(me, num(q, "order_id")) : null;
                if (o != null && o.status != Order.OrderStatus.TO_BE_PAID) {
                    throw fail(30, "该订单已支付");
                }
                int amount = o != null ? o.amount : num(q, "amount");
                if (amount > me.wallet) {
                    throw fail("钱包余额不足");
                }
                me.wallet -= amount;
                if (num(q, "type") == 1) {
                    me.cashDeposit += amount;
                    bill(me, 6, amount, 1, null);
                } else {
                    paid(o);
                    bill(me, 2, amount, 1, o.good.goodNo);
                }
                return self(me);
            }
            case "wallet/log": {
                List<Bill> list = new ArrayList<>();
                for (Bill b : bills.values()) {
                    if (b.accountId == me.id) {
                        list.add(0, b);
                    }
                }
                return page(list, q);
            }
            case "wallet/detail": {
                Bill b = bills.get(num(q, "wallet_log_id"));
                if (b == null || b.accountId != me.id) {
                    throw fail("账单不存在");
                }
                return b;
            }
            case "pay/charge":
                return charge(me, q);

            // goods and offers
            case "goods/publish": {
                Goods g = GSON.fromJson(GSON.toJsonTree(q), Goods.class);
                g.id = nextId++;
                g.goodNo = "G" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + String.format("%04d", g.id);
                g.consignorID = me.id;
                g.account = me;
                g.startTime = secs(g.startTime);
                g.endTime = secs(g.endTime);
                g.picture = url(g.picture);
                g.createdAt = now();
                g.timeout = GOODS_TIMEOUT;
                goods.put(g.id, g);
                return g;
            }
            case "goods/find": {
                Goods found = null;
                for (Goods g : goods.values()) {
                    if (g.consignorID == me.id && open(g)) {
                        found = g;
                    }
                }
                return found;
            }
            case "goods/list": {
                JsonArray list = new JsonArray();
                for (Goods g : goods.values()) {
                    if (g.consignorID != me.id && open(g)) {
                        JsonObject j = GSON.toJsonTree(g).getAsJsonObject();
                        Freights f = freightOf(me.id, g.id);
                        if (f != null) {
                            j.add("freight", GSON.toJsonTree(f));
                        }
                        list.add(j);
                    }
                }
                return list;
            }
            case "goods/cancel": {
                Goods g = goods.get(num(q, "good_id"));
                if (g == null || g.consignorID != me.id || g.status != 0) {
                    throw fail("货源不存在或已失效");
                }
                g.status = 2;
                return g;
            }
            case "freight/submit": {
                Goods g = goods.get(num(q, "good_id"));
                if (g == null || !open(g)) {
                    throw fail("货源已失效");
                }
                Freights f = freightOf(me.id, g.id);
                if (f == null) {
                    f = new Freights();
                    f.id = nextId++;
                    f.goodId = g.id;
                    f.accountId = me.id;
                    f.account = me;
                    freights.put(f.id, f);
                }
                f.unit = num(q, "unit");
                f.price = num(q, "price");
                return f;
            }
            case "freight/update": {
                Freights f = freights.get(num(q, "freight_id"));
                if (f == null || f.accountId != me.id || !open(goods.get(f.goodId))) {
                    throw fail("报价不存在或货源已失效");
                }
                f.unit = num(q, "unit");
                f.price = num(q, "price");
                return f;
            }
            case "freight/list": {
                List<Freights> list = new ArrayList<>();
                for (Freights f : freights.values()) {
                    if (f.goodId == num(q, "good_id") && !ignored.contains(f.id)) {
                        list.add(f);
                    }
                }
                return list;
            }
            case "freight/lastest": {
                Freights f = freights.get(num(q, "freight_id"));
                if (f == null) {
                    throw fail("报价不存在");
                }
                return f;
            }
            case "freight/ignore": {
                Freights f = freightOf(num(q, "driver_id"), num(q, "good_id"));
                if (f == null) {
                    throw fail("报价不存在");
                }
                ignored.add(f.id);
                return f;
            }

            // orders and positions
            case "order/submit": {
                Goods g = goods.get(num(q, "good_id"));
                if (g == null || g.consignorID != me.id || !open(g)) {
                    throw fail("货源已失效");
                }
                Order o = new Order();
                o.id = nextId++;
                o.orderNo = "D" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + String.format("%04d", o.id);
                o.createdAt = now();
                o.amount = num(q, "amount");
                o.consignorId = me.id;
                o.consignor = me;
                o.driver = account(num(q, "driver_id"));
                o.driverId = o.driver.id;
                o.good = g;
                o.goodId = g.id;
                o.timeExpire = PAY_EXPIRE;
                g.status = 1;
                g.driverId = o.driverId;
                orders.put(o.id, o);
                return o;
            }
            case "order/list": {
                boolean driver = Account.AccountRole.DRIVER.toString().equals(q.get("role"));
                List<Order> list = new ArrayList<>();
                for (Order o : orders.values()) {
                    if ((driver ? o.driverId : o.consignorId) == me.id
                            && TABS[num(q, "status")].contains(o.status.toString())) {
                        list.add(0, o);
                    }
                }
                return page(list, q);
            }
            case "order/detail":
                return order(me, num(q, "order_id"));
            case "order/update":
                return updateOrder(order(me, num(q, "order_id")), num(q, "status"), me);
            case "order/bespeak": {
                OrderBesPeak b = new OrderBesPeak();
                b.bespeak = busy(num(q, "driver_id")) ? 1 : 0;
                return b;
            }
            case "coordinate/submit": {
                Order o = orderOfGoods(me, q.get("good_no"));
                if (o.driverId != me.id) {
                    throw fail("只有承运司机可以上报位置");
                }
                list(coordinates, o.id).add(q.get("coordinate"));
                return null;
            }
            case "coordinate/find": {
                Order o = orderOfGoods(me, q.get("good_no"));
                Coordinate c = new Coordinate();
                if (coordinates.containsKey(o.id)) {
                    c.coordinate = String.join(":", coordinates.get(o.id));
                }
                return c;
            }
            default:
                throw fail("unknown endpoint " + path);
        }
    }

    private Account driverWrite(Account me, byte[] body) {
        // the body keys match ReviewDrivers; photo fields carry upload keys
        ReviewDrivers r = GSON.fromJson(new JsonParser().parse(new String(body, StandardCharsets.UTF_8)), ReviewDrivers.class);
        r.id = drivers.containsKey(me.id) ? drivers.get(me.id).id : nextId++;
        r.accountId = me.id;
        r.primaryRegisterTime = secs(r.primaryRegisterTime);
        r.secondaryRegisterTime = secs(r.secondaryRegisterTime);
        r.driverIconKey = r.driverIcon;
        r.driverIcon = url(r.driverIcon);
        r.registerLicenseKey = r.registerLicense;
        r.registerLicense = url(r.registerLicense);
        r.policyKey = r.policy;
        r.policy = url(r.policy);
        r.carPhotoKey = r.carPhoto;
        r.carPhoto = urls(r.carPhoto);
        r.driversLicenseKey = r.driversLicense;
        r.driversLicense = urls(r.driversLicense);
        r.drivingLicenseKey = r.drivingLicense;
        r.drivingLicense = urls(r.drivingLicense);
        r.serviceLicenseKey = r.serviceLicense;
        r.serviceLicense = urls(r.serviceLicense);
        // no tags are sent as an empty list; the app reads an absent list as none
        if (r.transportGood != null && r.transportGood.isEmpty()) {
            r.transportGood = null;
        }
        if (r.transportLine != null && r.transportLine.isEmpty()) {
            r.transportLine = null;
        }
        // the form waits for the operator's review (approveDriver)
        r.reviewStatus = 2;
        drivers.put(me.id, r);
        me.driverStatus = 1;
        me.driverReviewStatus = 2;
        me.name = r.name;
        me.idcard = r.idcard;
        me.address = r.address;
        me.primaryNo = r.primaryNo;
        me.avatar = r.driverIcon;
        if (r.no != null && !r.no.isEmpty()) {
            Bank b = new Bank();
            b.id = banks.containsKey(me.id) ? banks.get(me.id).id : nextId++;
            b.accountId = me.id;
            b.noBank = r.noBank;
            b.no = r.no;
            b.name = r.openName;
            b.openName = r.openName;
            b.openBank = r.openBank;
            banks.put(me.id, b);
        }
        return me;
    }

    private Order updateOrder(Order o, int action, Account me) {
        int[] move = MOVES[action];
        if ((move[2] == 1 ? o.driverId : o.consignorId) != me.id) {
            throw fail("无权操作该订单");
        }
        if (o.status != Order.OrderStatus.fromValue(String.valueOf(move[0]))) {
            throw fail(30, "订单状态已变更，请刷新");
        }
        o.status = Order.OrderStatus.fromValue(String.valueOf(move[1]));
        String time = String.valueOf(now());
        switch (action) {
            case 0:
                o.applyWithdrawnTime = time;
                break;
            case 1:
                // the paid freight goes back to the consignor's wallet
                o.agreeWithdrawnTime = time;
                o.consignor.wallet += o.amount;
                bill(o.consignor, 1, o.amount, 1, o.good.goodNo);
                break;
            case 2:
                o.ladingTime = time;
                break;
            case 3:
                o.unloadTime = time;
                break;
            default:
                // receipt confirmed: the freight goes to the driver's wallet
                o.receiptTime = time;
                o.driver.wallet += o.amount;
                o.driver.orderCount++;
                o.consignor.orderCount++;
                bill(o.driver, 5, o.amount, 1, o.good.goodNo);
                break;
        }
        return o;
    }

    private Charge charge(Account me, Map<String, String> q) {
        Order o = q.containsKey("order_id") ? order(me, num(q, "order_id")) : null;
        if (o != null && o.status != Order.OrderStatus.TO_BE_PAID) {
            throw fail(30, "该订单已支付");
        }
        int type = num(q, "business_type");
        Charge c = new Charge();
        c.id = "ch_" + newToken().substring(0, 24);
        c.object = "charge";
        c.created = now();
        c.timeExpire = c.created + PAY_EXPIRE * 60;
        c.channel = q.get("channel");
        c.amount = o != null ? o.amount : num(q, "amount");
        c.currency = "cny";
        c.clientIp = "127.0.0.1";
        c.app = "app_logistics";
        c.orderNo = o != null ? o.orderNo : "R" + c.created + nextId++;
        c.subject = type == 0 ? "运费" : type == 1 ? "保证金" : "钱包充值";
        c.body = c.subject;
        c.credential = new Credential();
        c.credential.object = "credential";
        if ("alipay".equals(c.channel)) {
            c.credential.alipay = new Alipay();
            c.credential.alipay.orderInfo = "out_trade_no=" + c.orderNo + "&subject=" + c.subject
                    + "&total_fee=" + c.amount / 100.0;
        } else if ("wx".equals(c.channel)) {
            c.credential.wx = new Wx();
        } else {
            c.credential.upmp = new Upmp();
            c.credential.upmp.mode = "00";
            c.credential.upmp.tn = String.valueOf(c.created) + c.amount;
        }
        charges.put(c.id, c);
        chargeOwners.put(c.id, new int[]{me.id, type, o != null ? o.id : 0});
        return c;
    }

    private void paid(Order o) {
        o.status = Order.OrderStatus.TO_START;
        o.payTime = String.valueOf(now());
    }

    private void bill(Account a, int type, int amount, int status, String goodNo) {
        Bill b = new Bill();
        b.id = nextId++;
        b.accountId = a.id;
        b.type = type;
        b.amount = amount;
        b.status = status;
        b.goodNo = goodNo;
        b.createdAt = now();
        b.tradeNo = "T" + b.createdAt + String.format("%06d", b.id);
        b.surplusWallet = a.wallet;
        bills.put(b.id, b);
    }

    /** An order with the driver still holding it (unpaid, waiting, under way). */
    private boolean busy(int driverId) {
        for (Order o : orders.values()) {
            if (o.driverId == driverId && "01245".contains(o.status.toString())) {
                return true;
            }
        }
        return false;
    }

    private boolean open(Goods g) {
        return g.status == 0 && now() < g.createdAt + g.timeout * 60L;
    }

    private Freights freightOf(int driverId, int goodId) {
        for (Freights f : freights.values()) {
            if (f.accountId == driverId && f.goodId == goodId) {
                return f;
            }
        }
        return null;
    }

    private Order order(Account me, int id) {
        Order o = orders.get(id);
        if (o == null || (o.consignorId != me.id && o.driverId != me.id)) {
            throw fail("订单不存在");
        }
        return o;
    }

    private Order orderOfGoods(Account me, String goodNo) {
        for (Order o : orders.values()) {
            if (o.good.goodNo.equals(goodNo) && (o.consignorId == me.id || o.driverId == me.id)) {
                return o;
            }
        }
        throw fail("订单不存在");
    }

    private Account account(int id) {
        Account a = accounts.get(id);
        if (a == null) {
            throw fail("用户不存在");
        }
        return a;
    }

    private Account byPhone(String phone) {
        for (Account a : accounts.values()) {
            if (a.phone.equals(phone)) {
                return a;
            }
        }
        return null;
    }

    private Bank card(Account me) {
        if (!banks.containsKey(me.id)) {
            throw fail(21, "请先绑定银行卡");
        }
        return banks.get(me.id);
    }

    private void checkCaptcha(Map<String, String> q) {
        if (q.get("captcha") == null || !q.get("captcha").equals(captchas.get(q.get("phone")))) {
            throw fail("验证码错误");
        }
        captchas.remove(q.get("phone"));
    }

    /** The account with its token, for answers about the caller itself. */
    private JsonObject self(Account a) {
        JsonObject j = GSON.toJsonTree(a).getAsJsonObject();
        j.addProperty("token", tokens.get(a.id));
        return j;
    }

    private String url(String key) {
        return key == null || key.isEmpty() || key.startsWith("http") ? key : base + "/photos/" + key;
    }

    private ArrayList<String> urls(List<String> keys) {
        if (keys == null) {
            return null;
        }
        ArrayList<String> list = new ArrayList<>();
        for (String key : keys) {
            list.add(url(key));
        }
        return list;
    }

    private String newToken() {
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        return hex(bytes);
    }

    private static <K> List<String> list(Map<K, List<String>> map, K key) {
        if (!map.containsKey(key)) {
            map.put(key, new ArrayList<String>());
        }
        return map.get(key);
    }

    private static JsonArray page(List<?> items, Map<String, String> q) {
        int page = Math.max(1, num(q, "page"));
        int size = num(q, "page_size");
        JsonArray array = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(items.size(), page * size); i++) {
            array.add(GSON.toJsonTree(items.get(i)));
        }
        return array;
    }

    /** A date the app typed ("yyyy-MM-dd H:mm" or "yyyy-MM-dd") as Unix seconds, which it reads back. */
    private static String secs(String text) {
        for (String format : new String[]{"yyyy-MM-dd H:mm", "yyyy-MM-dd"}) {
            try {
                return String.valueOf(new SimpleDateFormat(format).parse(text).getTime() / 1000);
            } catch (Exception e) {
                // try the next format
            }
        }
        return text;
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private static int num(Map<String, String> q, String key) {
        return Integer.parseInt(q.get(key));
    }

    private static JsonObject reply(int code, String message, Object data) {
        JsonObject r = new JsonObject();
        r.addProperty("code", code);
        r.addProperty("message", message);
        if (data != null) {
            r.add("data", data instanceof JsonElement ? (JsonElement) data : GSON.toJsonTree(data));
        }
        return r;
    }

    /** MD5 (lower-case hex) of "k=v" pairs in ascending key order joined by "&", without "sign". */
    static String sign(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<>(params).entrySet()) {
            if (!e.getKey().equals("sign")) {
                sb.append(sb.length() > 0 ? "&" : "").append(e.getKey()).append('=').append(e.getValue());
            }
        }
        try {
            return hex(MessageDigest.getInstance("MD5").digest(sb.toString().getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** A JSON body as the signer saw it: lists joined with ':', nulls left out. */
    private static Map<String, String> bodyParams(byte[] body) {
        Map<String, String> params = new TreeMap<>();
        JsonObject json = new JsonParser().parse(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
        for (Map.Entry<String, JsonElement> e : json.entrySet()) {
            if (e.getValue().isJsonArray()) {
                StringBuilder sb = new StringBuilder();
                for (JsonElement item : e.getValue().getAsJsonArray()) {
                    sb.append(sb.length() > 0 ? ":" : "").append(item.getAsString());
                }
                params.put(e.getKey(), sb.toString());
            } else if (!e.getValue().isJsonNull()) {
                params.put(e.getKey(), e.getValue().getAsString());
            }
        }
        return params;
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> params = new TreeMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int i = pair.indexOf('=');
                if (!pair.isEmpty()) {
                    params.put(decode(i < 0 ? pair : pair.substring(0, i)), i < 0 ? "" : decode(pair.substring(i + 1)));
                }
            }
        }
        return params;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

    private static Fail fail(String message) {
        return new Fail(1, message);
    }

    private static Fail fail(int code, String message) {
        return new Fail(code, message);
    }

    /** A refused request: its code and message go into the envelope. */
    private static class Fail extends RuntimeException {
        final int code;

        Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }
}
