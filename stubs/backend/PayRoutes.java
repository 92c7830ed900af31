package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Pay routes of the backend stand-in: the products (data "maininfo_iabskus", which /my/maininfo
 * shows as iabskus; "price" is the server's own USD price), the third-party pay channels
 * ("payChannels"), web-pay orders (/pay/prepare, /pay/queryorder), Google Play receipt checks and
 * the recharge and coin records. Orders live in "payOrders" (trade_sn to record); an order whose
 * "status" is 1 (paid) is credited once to its user's accountinfo (coins, VIP days, is_paid).
 * Nothing here pays: the web-pay page answers unpaid, and a receipt passes only when its token is
 * one Google Play knows as purchased ("payPlayPurchases", token to {sku, type, orderId,
 * purchaseState}), which starts empty; only tests add to either. Coins spent are kept by
 * {@link #spent} in "payCoinRecords" (uid to records). /reward (rewardType 3, the first-recharge
 * offer of placement 3) gives a user who never paid "payFirstRechargeSeconds" to take it.
 */
public final class PayRoutes {

    private static final long DAY = 24 * 3600;

    private PayRoutes() {
    }

    static void register(Backend b) {
        b.route("GET", "/pay/channel", c -> {
            AccountRoutes.user(b, c);
            return JSON.parseObject(b.data.getJSONObject("payChannels").toJSONString());
        });
        b.route("GET", "/pay/prepare", c -> prepare(b, c));
        b.route("GET", "/pay/web/{sn}", c -> new Backend.Raw(200, "text/html; charset=utf-8", page(order(b, c.var("sn")))));
        b.route("GET", "/pay/queryorder", c -> {
            JSONObject me = AccountRoutes.user(b, c);
            JSONArray out = new JSONArray();
            JSONObject order = b.data.getJSONObject("payOrders").getJSONObject(String.valueOf(c.param("trade_sn")));
            if (order != null && order.getString("uid").equals(me.getString("uid"))) {
                settle(b, order);
                JSONObject status = new JSONObject(true);
                status.put("trade_sn", order.getString("trade_sn"));
                status.put("status", order.getIntValue("status"));
                out.add(status);
            }
            return out;
        });
        b.route("POST", "/pay/iap/receipt/verify/googleplay", c -> verify(b, c));
        b.route("GET", "/pay/orders", c -> {
            String uid = AccountRoutes.user(b, c).getString("uid");
            List<JSONObject> items = new ArrayList<>();
            for (Object o : b.data.getJSONObject("payOrders").values()) {
                JSONObject order = (JSONObject) o;
                if (order.getString("uid").equals(uid) && order.getIntValue("status") == 1) {
                    settle(b, order);
                    JSONObject item = new JSONObject(true);
                    item.put("type", order.getString("type"));
                    item.put("price", order.getString("price"));
                    item.put("pay_time", order.getLongValue("time"));
                    items.add(item);
                }
            }
            return byDate(c, items, "pay_time");
        });
        b.route("GET", "/reward", c -> {
            if (!"3".equals(c.param("rewardType"))) {
                throw new Backend.Fail(400, "no such reward: " + c.param("rewardType"));
            }
            boolean paid = AccountRoutes.user(b, c).getJSONObject("accountinfo").getBooleanValue("is_paid");
            JSONObject reward = new JSONObject(true);
            reward.put("countdown", paid ? 0 : b.data.getIntValue("payFirstRechargeSeconds"));
            reward.put("interval", 1);
            reward.put("thumb", "");
            reward.put("video", "");
            return reward;
        });
        b.route("GET", "/my/records", c -> {
            JSONArray records = b.data.getJSONObject("payCoinRecords").getJSONArray(AccountRoutes.user(b, c).getString("uid"));
            List<JSONObject> items = new ArrayList<>();
            for (Object o : records == null ? new JSONArray() : records) {
                items.add((JSONObject) o);
            }
            return byDate(c, items, "time");
        });
    }

    /** Records coins the user spent (type 2: on a host, else on a gift, message or video) for /my/records. */
    public static void spent(Backend b, JSONObject user, int type, String toUid, int coins) {
        JSONObject record = new JSONObject(true);
        record.put("type", type);
        record.put("time", System.currentTimeMillis() / 1000);
        record.put("to_uid", toUid);
        record.put("coins", coins);
        JSONObject all = b.data.getJSONObject("payCoinRecords");
        if (!all.containsKey(user.getString("uid"))) {
            all.put(user.getString("uid"), new JSONArray());
        }
        all.getJSONArray(user.getString("uid")).add(record);
    }

    /** A web-pay order for a product (pid: its ID) on a channel of /pay/channel other than Google Play. */
    private static Object prepare(Backend b, Backend.Call c) {
        JSONObject me = AccountRoutes.user(b, c);
        JSONObject product = null;
        for (Object o : b.data.getJSONArray("maininfo_iabskus")) {
            if (((JSONObject) o).getString("ID").equals(c.param("pid"))) {
                product = (JSONObject) o;
            }
        }
        if (product == null) {
            throw new Backend.Fail(400, "no such product: " + c.param("pid"));
        }
        JSONObject channel = null;
        JSONObject sub = null;
        for (Object o : b.data.getJSONObject("payChannels").getJSONArray("more")) {
            JSONObject ch = (JSONObject) o;
            if (ch.getString("type").equals(c.param("channel")) && !"googleplay".equals(ch.getString("type"))) {
                channel = ch;
                JSONObject filter = ch.getJSONObject("filter");
                for (Object v : filter == null ? new JSONArray() : filter.getJSONArray("values")) {
                    if (((JSONObject) v).getString("channel").equals(c.param("sub_channel"))) {
                        sub = (JSONObject) v;
                    }
                }
                if (filter != null && (sub == null || !sub.getString("value").equals(c.param(filter.getString("key"))))) {
                    throw new Backend.Fail(400, "no such sub channel: " + c.param("sub_channel"));
                }
            }
        }
        if (channel == null) {
            throw new Backend.Fail(400, "no such pay channel: " + c.param("channel"));
        }
        String sn = "WP" + b.data.getIntValue("payNextOrder");
        b.data.put("payNextOrder", b.data.getIntValue("payNextOrder") + 1);
        b.data.getJSONObject("payOrders").put(sn, order(sn, me, product, channel.getString("type"), 0));
        JSONObject out = new JSONObject(true);
        out.put("trade_sn", sn);
        out.put("channel", channel.getString("type"));
        out.put("paylink", "http://" + c.headers.get("host") + "/pay/web/" + sn);
        out.put("openBrowserType", sub != null && sub.getBooleanValue("openBrowserType"));
        return out;
    }

    /** A new order of the user for the product, paid (status 1) or not (0). */
    private static JSONObject order(String sn, JSONObject me, JSONObject product, String channel, int status) {
        JSONObject order = new JSONObject(true);
        order.put("trade_sn", sn);
        order.put("uid", me.getString("uid"));
        order.put("product_id", product.getString("product_id"));
        order.put("type", product.getString("type"));
        order.put("price", product.getString("price"));
        order.put("channel", channel);
        order.put("status", status);
        order.put("time", System.currentTimeMillis() / 1000);
        return order;
    }

    /** The pay page of a web order: no payment can be made here, the page only leads back to the app. */
    private static String page(JSONObject order) {
        return "<html><body><h3>" + order.getString("product_id") + " $" + order.getString("price") + "</h3>"
                + "<p>Payment is not available here.</p>"
                + "<button onclick=\"window.callback.handlePaymentResult(false);window.callback.finishPayment()\">"
                + "Back to the app</button></body></html>";
    }

    /** Checks a Google Play receipt as Google would answer for it, then credits its order once. */
    private static Object verify(Backend b, Backend.Call c) {
        JSONObject me = AccountRoutes.user(b, c);
        String token = c.param("purchaseToken");
        JSONObject purchase = token == null ? null : b.data.getJSONObject("payPlayPurchases").getJSONObject(token);
        if (purchase == null || purchase.getIntValue("purchaseState") != 1) {
            throw new Backend.Fail(400, "Google Play knows no such purchase");
        }
        if (!purchase.getString("sku").equals(c.param("sku")) || !purchase.getString("type").equals(c.param("type"))) {
            throw new Backend.Fail(400, "the receipt is for another product");
        }
        if (purchase.containsKey("uid") && !purchase.getString("uid").equals(me.getString("uid"))) {
            throw new Backend.Fail(400, "the receipt belongs to another account");
        }
        purchase.put("uid", me.getString("uid"));
        JSONObject orders = b.data.getJSONObject("payOrders");
        String sn = purchase.getString("orderId");
        if (!orders.containsKey(sn)) {
            orders.put(sn, order(sn, me, product(b, c.param("sku")), "googleplay", 1));
        }
        settle(b, orders.getJSONObject(sn));
        return "";
    }

    /** Credits a paid order to its user, once: coins, VIP days and the paid flag. */
    private static void settle(Backend b, JSONObject order) {
        if (order.getIntValue("status") != 1 || order.getBooleanValue("credited")) {
            return;
        }
        order.put("credited", true);
        JSONObject product = product(b, order.getString("product_id"));
        JSONObject account = b.data.getJSONObject("accountUsers").getJSONObject(order.getString("uid")).getJSONObject("accountinfo");
        account.put("is_paid", true);
        account.put("remain_coins", account.getLongValue("remain_coins") + product.getIntValue("counts") + product.getIntValue("reward_counts"));
        long days = product.getIntValue("months") * 30L + product.getIntValue("days") + product.getIntValue("reward_days");
        if (days > 0) {
            long now = System.currentTimeMillis() / 1000;
            long from = account.getBooleanValue("is_vip") ? Math.max(now, account.getLongValue("vip_expired")) : now;
            account.put("is_vip", true);
            account.put("vip_expired", from + days * DAY);
        }
    }

    private static JSONObject product(Backend b, String productId) {
        for (Object o : b.data.getJSONArray("maininfo_iabskus")) {
            if (((JSONObject) o).getString("product_id").equals(productId)) {
                return (JSONObject) o;
            }
        }
        throw new Backend.Fail(400, "no such product: " + productId);
    }

    private static JSONObject order(Backend b, String sn) {
        JSONObject order = b.data.getJSONObject("payOrders").getJSONObject(sn);
        if (order == null) {
            throw new Backend.Fail(404, "no such order: " + sn);
        }
        return order;
    }

    /** Records grouped by day (newest first) as {date, items}, paged by day (p from 1, pagesize). */
    private static JSONObject byDate(Backend.Call c, List<JSONObject> items, String timeKey) {
        items.sort((x, y) -> Long.compare(y.getLongValue(timeKey), x.getLongValue(timeKey)));
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        Map<String, JSONArray> days = new LinkedHashMap<>();
        for (JSONObject item : items) {
            days.computeIfAbsent(day.format(new Date(item.getLongValue(timeKey) * 1000)), k -> new JSONArray()).add(item);
        }
        JSONArray all = new JSONArray();
        days.forEach((date, list) -> {
            JSONObject group = new JSONObject(true);
            group.put("date", date);
            group.put("items", list);
            all.add(group);
        });
        int p = c.param("p") == null ? 1 : Integer.parseInt(c.param("p"));
        int size = c.param("pagesize") == null ? 20 : Integer.parseInt(c.param("pagesize"));
        int from = Math.min(all.size(), Math.max(0, (p - 1) * size));
        JSONObject out = new JSONObject(true);
        out.put("items", new JSONArray(all.subList(from, Math.min(from + size, all.size()))));
        return out;
    }
}
