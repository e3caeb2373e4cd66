/*
 * Part of the stand-in backend (see StubServer). Stands in for the billing back end: the VIP
 * packages (data file vip_packages.json), order creation, order query, the WeChat prepay order,
 * the Google Play commit, the user's VIPs (customer_vips, the VIP block of the user endpoint, the
 * VIP display info) and the pay-success promo. Orders stay unpaid: only markPaid, a Java call a
 * test makes as the payment provider's callback would, marks one paid and grants its VIP.
 */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import static stubserver.Accounts.string;
import static stubserver.StubServer.obj;
import static stubserver.StubServer.refuse;

final class Billing {

    static final long DAY_MS = 24 * 60 * 60 * 1000L;

    private static final class Order {
        final int id;
        final String orderId;
        final String uid;
        final JsonObject plan;
        final JsonObject pkg;
        final long created;
        String channel = "";
        String source = "";
        boolean paid;

        Order(int id, String orderId, String uid, JsonObject plan, JsonObject pkg, long created) {
            this.id = id;
            this.orderId = orderId;
            this.uid = uid;
            this.plan = plan;
            this.pkg = pkg;
            this.created = created;
        }

        int amount() {
            return pkg.get("total").getAsInt();
        }
    }

    /** One VIP a user holds, from the orders paid for it. */
    private static final class Grant {
        final int customerVipId;
        final String name;
        final String alias;
        final long start;
        long end;
        int quantity;

        Grant(int customerVipId, String name, String alias, long start) {
            this.customerVipId = customerVipId;
            this.name = name;
            this.alias = alias;
            this.start = start;
            this.end = start;
        }
    }

    private final StubServer server;
    private final JsonObject packages;
    private final JsonObject wechat;
    private final Map<String, Order> orders = new LinkedHashMap<>();
    private final Map<String, Map<Integer, Grant>> grants = new HashMap<>();

    Billing(StubServer server) throws IOException {
        this.server = server;
        packages = read("vip_packages.json");
        wechat = read("wechat_pay.json");
        server.route(StubServer.APIV5, "GET", "vips/-/packages:search", (c, m) -> c.json(200, packages));
        server.route(StubServer.APIV5, "POST", "api/v1/users/([^/]+)/orders/customer_vips/([^/]+)", (c, m) -> createOrder(c, m.group(1), m.group(2)));
        server.route(StubServer.QUERY, "GET", "api/v1/users/([^/]+)/orders/([^/]+)", (c, m) -> queryOrder(c, m.group(1), m.group(2)));
        server.route(StubServer.WWW, "POST", "wechat/api/v1/pays", (c, m) -> wechatPrepay(c));
        server.route(StubServer.WWW, "POST", "mk-api-services-v7/pay/v1/google/iap", (c, m) -> commitGoogle(c));
        server.route(StubServer.QUERY, "GET", "api/v1/users/([^/]+)/customer_vips", (c, m) -> customerVips(c, m.group(1)));
        server.route(StubServer.APIV8, "GET", "wenzy/user-profile/v1/getVipDisplayInfo/([^/]+)", (c, m) -> displayInfo(c, m.group(1)));
        server.route(StubServer.APIV5, "GET", "promo/entrances/vip_pay_success", (c, m) -> paySuccess(c));
    }

    private JsonObject read(String name) throws IOException {
        return JsonParser.parseString(new String(Files.readAllBytes(server.data.resolve(name)), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    // ---- orders ------------------------------------------------------------------------------

    private void createOrder(Call c, String uid, String customerVipId) throws IOException {
        server.accounts.caller(c, uid);
        String packageId = c.param("customer_vip_package_id");
        JsonObject plan = null;
        JsonObject pkg = null;
        for (Map.Entry<String, JsonElement> e : packages.getAsJsonObject("data").entrySet()) {
            JsonObject p = e.getValue().getAsJsonObject();
            if (!string(p, "customer_vip_id").equals(customerVipId)) {
                continue;
            }
            for (JsonElement candidate : p.getAsJsonArray("packages")) {
                if (string(candidate.getAsJsonObject(), "customer_vip_package_id").equals(packageId)) {
                    plan = p;
                    pkg = candidate.getAsJsonObject();
                }
            }
        }
        if (pkg == null) {
            throw refuse(404, 404, "会员套餐不存在");
        }
        Order order;
        synchronized (this) {
            String orderId = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + String.format("%06d", StubServer.RANDOM.nextInt(1000000));
            order = new Order(orders.size() + 1, orderId, uid, plan, pkg, System.currentTimeMillis());
            order.source = c.param("from_where") == null ? "" : c.param("from_where");
            orders.put(orderId, order);
        }
        c.json(200, StubServer.flagged(orderView(order.orderId)));
    }

    private void queryOrder(Call c, String uid, String orderId) throws IOException {
        server.accounts.caller(c, uid);
        JsonObject order = orderView(orderId);
        if (order == null || !order.get("uid").getAsString().equals(uid)) {
            throw refuse(404, 404, "订单不存在");
        }
        c.json(200, StubServer.flagged(order));
    }

    /** The WeChat APP-pay prepay fields for an unpaid order of the caller, signed with the merchant key. */
    private void wechatPrepay(Call c) throws IOException {
        String uid = c.param("uid") != null ? c.param("uid") : c.header("uid");
        Order order;
        synchronized (this) {
            order = orders.get(c.param("order_id"));
        }
        if (uid == null || order == null || !order.uid.equals(uid)) {
            c.json(200, StubServer.failure(404, "订单不存在"));
            return;
        }
        if (server.accounts.sessionState(uid, c.token()) != 0) {
            c.json(200, StubServer.failure(402, "登录已失效"));
            return;
        }
        boolean paid;
        synchronized (this) {
            paid = order.paid;
            order.channel = paid ? order.channel : "wechat";
        }
        if (paid) {
            c.json(200, StubServer.failure(400, "订单已支付"));
            return;
        }
        String appId = string(wechat, "appid");
        String mchId = string(wechat, "mch_id");
        // The prepay id is made up here from the order id and four random digits, whereas in
        // WeChat Pay's APP flow prepay_id is issued by WeChat's unified order API, so WeChat
        // itself does not know an id made here.
        String prepayId = "wx" + order.orderId + String.format("%04d", StubServer.RANDOM.nextInt(10000));
        String nonce = Long.toHexString(StubServer.RANDOM.nextLong());
        Map<String, String> signed = new TreeMap<>();
        signed.put("appid", appId);
        signed.put("partnerid", mchId);
        signed.put("prepayid", prepayId);
        signed.put("package", "Sign=WXPay");
        signed.put("noncestr", nonce);
        signed.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        JsonObject prepay = new JsonObject();
        for (Map.Entry<String, String> e : signed.entrySet()) {
            prepay.addProperty(e.getKey(), e.getValue());
        }
        prepay.addProperty("sign", sign(signed));
        c.json(200, StubServer.envelope(obj("appid", appId, "return_code", "SUCCESS", "return_msg", "OK", "mch_id", mchId,
                "nonce_str", nonce, "trade_type", "APP", "prepay_id", prepayId, "prepay", prepay,
                "sign", prepay.get("sign").getAsString())));
    }

    /** MD5 of the sorted fields and the merchant key, upper case, as WeChat Pay signs. */
    private String sign(Map<String, String> sorted) {
        StringBuilder s = new StringBuilder();
        for (Map.Entry<String, String> e : sorted.entrySet()) {
            s.append(e.getKey()).append('=').append(e.getValue()).append('&');
        }
        s.append("key=").append(string(wechat, "key"));
        return md5(s.toString().getBytes(StandardCharsets.UTF_8)).toUpperCase();
    }

    /** Google Play commit: the back end confirms an order only once the billing system marked it paid. */
    private void commitGoogle(Call c) throws IOException {
        JsonObject order = orderView(string(c.jsonObject(), "orderId"));
        if (order == null) {
            c.json(200, obj("code", 404, "data", "订单不存在"));
        } else if (order.get("status").getAsInt() != 1) {
            c.json(200, obj("code", 402, "data", "订单未支付"));
        } else {
            c.json(200, obj("code", 200, "data", order.get("order_id")));
        }
    }

    synchronized void markPaid(String orderId) {
        Order order = orders.get(orderId);
        if (order == null) {
            throw new IllegalArgumentException("no order " + orderId);
        }
        if (order.paid) {
            return;
        }
        order.paid = true;
        int vipId = order.plan.get("customer_vip_id").getAsInt();
        Map<Integer, Grant> held = grants.computeIfAbsent(order.uid, k -> new LinkedHashMap<>());
        long now = System.currentTimeMillis();
        Grant g = held.get(vipId);
        if (g == null || g.end < now) {
            g = new Grant(vipId, string(order.plan, "name"), string(order.pkg, "alias"), now);
            held.put(vipId, g);
        }
        g.end += Long.parseLong(string(order.pkg, "day")) * DAY_MS;
        g.quantity += order.pkg.get("quantity").getAsInt();
    }

    synchronized JsonObject orderView(String orderId) {
        Order order = orders.get(orderId);
        return order == null ? null : view(order);
    }

    /** The order Data shape (PayOrderResultEntity, GoogleOrderResult, the order query). */
    private JsonObject view(Order o) {
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(o.created));
        return obj("app_version", "", "bundle_id", "", "coupon_id", 0, "create_time", time, "extra", "", "id", o.id,
                "opera_id", 0, "order_amount", o.amount(), "order_date", time.substring(0, 10), "order_id", o.orderId,
                "order_time", time, "order_type", "customer_vip", "parent_order_id", "",
                "pay_amount", o.paid ? o.amount() : 0, "pay_channel", o.channel, "pay_data", string(o.pkg, "customer_vip_package_id"),
                "pay_data_name", string(o.pkg, "name"), "pay_purpose", "vip", "pay_source", o.source,
                "quantity", o.pkg.get("quantity").getAsInt(), "source_seller", "", "status", o.paid ? 1 : 0,
                "uid", Integer.parseInt(o.uid));
    }

    // ---- the user's VIPs ---------------------------------------------------------------------

    private synchronized List<Grant> active(String uid) {
        List<Grant> out = new ArrayList<>();
        Map<Integer, Grant> held = grants.get(uid);
        if (held != null) {
            for (Grant g : held.values()) {
                if (g.end > System.currentTimeMillis()) {
                    out.add(g);
                }
            }
        }
        return out;
    }

    boolean isVip(String uid) {
        return !active(uid).isEmpty();
    }

    private void customerVips(Call c, String uid) throws IOException {
        server.accounts.caller(c, uid);
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        List<JsonObject> list = new ArrayList<>();
        for (Grant g : active(uid)) {
            list.add(obj("customer_vip_id", g.customerVipId, "customer_vip_name", g.name, "start_date", f.format(new Date(g.start)),
                    "end_date", f.format(new Date(g.end)), "quantity", g.quantity, "alias", g.alias,
                    "remain_day", (int) ((g.end - System.currentTimeMillis() + DAY_MS - 1) / DAY_MS), "auto_renewal", false));
        }
        c.json(200, StubServer.array(list));
    }

    /** The Vip block of the user endpoint (CheckUserVipStatus.vip). */
    JsonObject vipStatus(String uid) {
        List<JsonObject> list = new ArrayList<>();
        for (Grant g : active(uid)) {
            list.add(obj("customerVipId", g.customerVipId, "startTime", String.valueOf(g.start / 1000),
                    "endTime", String.valueOf(g.end / 1000), "iconUrl", "", "bgUrl", "", "name", g.name, "status", 1,
                    "subscribe", "0", "trial", "0", "isLengthLimit", false));
        }
        return obj("paid", !list.isEmpty(), "status", list.isEmpty() ? 0 : 1, "isAndroidCanTrial", list.isEmpty() && !hasOrdered(uid),
                "vipList", StubServer.array(list));
    }

    private synchronized boolean hasOrdered(String uid) {
        for (Order o : orders.values()) {
            if (o.uid.equals(uid) && o.paid) {
                return true;
            }
        }
        return false;
    }

    /** MemberInfo: whether the user is a VIP, and the card texts for the highest VIP held. */
    private void displayInfo(Call c, String uid) throws IOException {
        server.accounts.caller(c, uid);
        Grant top = null;
        for (Grant g : active(uid)) {
            if (top == null || g.end > top.end) {
                top = g;
            }
        }
        if (top == null) {
            c.json(200, obj("isVip", false, "vipName", "",
                    "meCardInfo", obj("vipCardTitleText", "开通会员", "vipCardTipsText", "解锁全部会员权益"),
                    "vipCardInfo", obj("statusText", "暂未开通会员")));
            return;
        }
        String until = new SimpleDateFormat("yyyy.MM.dd").format(new Date(top.end));
        c.json(200, obj("isVip", true, "vipName", top.name,
                "meCardInfo", obj("vipCardTitleText", top.name, "vipCardTipsText", "有效期至 " + until),
                "vipCardInfo", obj("statusText", top.name + " | 有效期至 " + until)));
    }

    /** The modal shown after a VIP purchase (data file vip_pay_success.json), for a caller holding a VIP. */
    private void paySuccess(Call c) throws IOException {
        String uid = c.header("uid");
        boolean vip = uid != null && server.accounts.sessionState(uid, c.token()) == 0 && isVip(uid);
        c.json(200, StubServer.envelope(obj("modal", vip ? read("vip_pay_success.json") : JsonNull.INSTANCE)));
    }

    static String md5(byte[] bytes) {
        try {
            StringBuilder s = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) {
                s.append(String.format("%02x", b));
            }
            return s.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
