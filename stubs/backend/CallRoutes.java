package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

/**
 * Video-call, face-match and show routes of the backend stand-in. A call (/chat/video/call)
 * opens a channel in data "callChannels"; when the far end joins, /start bills the first
 * minute from the caller's accountinfo.remain_coins, /sync bills each minute begun since, and
 * /end bills what is due, answers the sums and adds the call to the caller's history. Time is
 * the server's clock plus data "callClockSkew" (ms). Robot calls (/robot/*) are the anchors of
 * "callRobots"; match cards (/anchors/oncam) the anchors of "callOncam" (and whether each likes the caller); the show's slot
 * (/anchors/show) draws online anchors. Free on-cam views and show spins are counted in the
 * caller's accountinfo (free_oncam_balance, free_show_balance, first set from "callFree").
 * Clips are served from /media/… (one placeholder clip, the app's countdown video).
 */
public final class CallRoutes {

    private static final long MINUTE = 60_000L;

    private CallRoutes() {
    }

    static void register(Backend b) {
        b.route("POST", "/chat/video/call", c -> call(b, c));
        b.route("POST", "/chat/video/start", c -> start(b, c));
        b.route("POST", "/chat/video/sync", c -> detail(b, channel(b, c, "connected")));
        b.route("POST", "/chat/video/end", c -> end(b, c));
        b.route("POST", "/chat/video/cancel", c -> {
            JSONObject ch = channel(b, c, "calling");
            ch.put("state", "cancelled");
            history(b, ch, 0);
            return "";
        });
        b.route("GET", "/chat/video/autocall", c -> autoCall(b, c));
        b.route("GET", "/anchors/price", c -> {
            AccountRoutes.user(b, c);
            JSONArray items = new JSONArray();
            for (Object o : b.data.getJSONArray("anchors")) {
                JSONObject price = new JSONObject(true);
                price.put("uid", ((JSONObject) o).getString("uid"));
                price.put("videoChatPrice", ((JSONObject) o).getIntValue("video_chat_price"));
                items.add(price);
            }
            return items(items);
        });
        b.route("GET", "/robot/medias", c -> robotMedias(b, c));
        b.route("POST", "/robot/vv/accept", c -> robotCall(b, c, "accept"));
        b.route("POST", "/robot/vv/hangup", c -> robotCall(b, c, "hangup"));
        b.route("GET", "/anchors/oncam", c -> onCam(b, c));
        b.route("GET", "/anchors/show", c -> show(b, c));
        b.route("GET", "/my/balance", c -> balance(AccountRoutes.user(b, c), b));
        b.route("POST", "/my/oncams", c -> spendFree(b, c, "free_oncam_balance"));
        b.route("POST", "/my/show", c -> spendFree(b, c, "free_show_balance"));
        b.route("GET", "/media/{kind}/{file}", c -> media(c.var("kind"), c.var("file")));
    }

    private static long now(Backend b) {
        return System.currentTimeMillis() + b.data.getLongValue("callClockSkew");
    }

    /** The caller places a call to an online anchor whose first minute it can pay. */
    private static Object call(Backend b, Backend.Call c) {
        JSONObject me = AccountRoutes.user(b, c);
        JSONObject anchor = AnchorRoutes.anchor(b, String.valueOf(c.param("uid")));
        if (anchor == null) {
            throw new Backend.Fail(404, "no such anchor: " + c.param("uid"));
        }
        if (anchor.getIntValue("state") != 1) {
            throw new Backend.Fail(403, anchor.getIntValue("state") == 2 ? "the anchor is busy" : "the anchor is offline");
        }
        int price = anchor.getIntValue("video_chat_price");
        if (coins(me) < price) {
            throw new Backend.Fail(402, "not enough coins");
        }
        int n = b.data.getIntValue("callNextChannel");
        b.data.put("callNextChannel", n + 1);
        JSONObject ch = new JSONObject(true);
        ch.put("channel", "call" + n);
        ch.put("caller", me.getString("uid"));
        ch.put("anchor", anchor.getString("uid"));
        ch.put("price", price);
        ch.put("raise_type", c.param("raise_type"));
        ch.put("state", "calling");
        ch.put("created", now(b));
        ch.put("token", UUID.randomUUID().toString().replace("-", ""));
        b.data.getJSONObject("callChannels").put(ch.getString("channel"), ch);
        JSONObject out = new JSONObject(true);
        out.put("token", ch.getString("token"));
        out.put("channel", ch.getString("channel"));
        return out;
    }

    /** The far end joined: the call runs from now and its first minute is billed. */
    private static Object start(Backend b, Backend.Call c) {
        JSONObject ch = channel(b, c, "calling");
        ch.put("state", "connected");
        ch.put("started", now(b));
        ch.put("minutes", 0);
        return detail(b, ch);
    }

    /** Bills each minute begun and not yet billed, while the coins last. */
    private static void bill(Backend b, JSONObject ch, long until) {
        JSONObject account = user(b, ch.getString("caller")).getJSONObject("accountinfo");
        int price = ch.getIntValue("price");
        while (ch.getLongValue("started") + ch.getIntValue("minutes") * MINUTE <= until
                && account.getLongValue("remain_coins") >= price) {
            account.put("remain_coins", account.getLongValue("remain_coins") - price);
            PayRoutes.spent(b, user(b, ch.getString("caller")), 2, ch.getString("anchor"), price);
            ch.put("minutes", ch.getIntValue("minutes") + 1);
        }
    }

    /** The running call's remaining seconds (paid time left plus what the coins buy) and coins. */
    private static JSONObject detail(Backend b, JSONObject ch) {
        long now = now(b);
        bill(b, ch, now);
        long coins = coins(user(b, ch.getString("caller")));
        int price = ch.getIntValue("price");
        long paidUntil = ch.getLongValue("started") + ch.getIntValue("minutes") * MINUTE;
        JSONObject out = new JSONObject(true);
        out.put("remain_durations", Math.max(0, (paidUntil - now) / 1000) + (price > 0 ? coins / price * 60 : 0));
        out.put("remain_coins", coins);
        out.put("video_chat_price", price);
        return out;
    }

    /** Ends a call once: what is due is billed and the sums are kept; a second end answers them again. */
    private static Object end(Backend b, Backend.Call c) {
        JSONObject ch = channel(b, c, null);
        if (!ch.containsKey("sums")) {
            long now = now(b);
            JSONObject sums = new JSONObject(true);
            long duration = 0;
            if ("connected".equals(ch.getString("state"))) {
                bill(b, ch, now);
                long paidUntil = ch.getLongValue("started") + ch.getIntValue("minutes") * MINUTE;
                duration = (Math.min(now, paidUntil) - ch.getLongValue("started")) / 1000;
            }
            long gifts = 0;
            for (Object o : b.data.getJSONArray("chatGiftLog")) {
                if (ch.getString("channel").equals(((JSONObject) o).getString("channel"))) {
                    gifts += ((JSONObject) o).getLongValue("coins");
                }
            }
            sums.put("total_video_chat_price", (long) ch.getIntValue("minutes") * ch.getIntValue("price"));
            sums.put("total_video_chat_duration", duration);
            sums.put("total_gift_coins", gifts);
            sums.put("remain_coins", coins(user(b, ch.getString("caller"))));
            ch.put("state", "ended");
            ch.put("end_type", c.param("type"));
            ch.put("sums", sums);
            history(b, ch, duration);
        }
        return ch.getJSONObject("sums");
    }

    /** The caller's channel named by the call, in the given state (any when null). */
    private static JSONObject channel(Backend b, Backend.Call c, String state) {
        String me = AccountRoutes.user(b, c).getString("uid");
        JSONObject ch = b.data.getJSONObject("callChannels").getJSONObject(String.valueOf(c.param("channel")));
        if (ch == null || !ch.getString("caller").equals(me)) {
            throw new Backend.Fail(404, "no such call: " + c.param("channel"));
        }
        if (state != null && !state.equals(ch.getString("state"))) {
            throw new Backend.Fail(400, "the call is " + ch.getString("state"));
        }
        return ch;
    }

    private static void history(Backend b, JSONObject ch, long duration) {
        JSONObject record = new JSONObject(true);
        record.put("ID", ch.getString("channel"));
        record.put("creator_uid", ch.getString("caller"));
        record.put("target_uid", ch.getString("anchor"));
        record.put("state", duration > 0 ? 1 : 0);
        record.put("create_time", ch.getLongValue("created") / 1000);
        record.put("chat_start_time", ch.getLongValue("started") / 1000);
        record.put("chat_end_time", now(b) / 1000);
        record.put("raise_type", ch.getString("raise_type"));
        record.put("client_duration", duration);
        ChatRoutes.addCall(b, ch.getString("caller"), record);
    }

    /** The next online anchor for the caller's auto call, in turn. */
    private static Object autoCall(Backend b, Backend.Call c) {
        JSONObject me = AccountRoutes.user(b, c);
        List<JSONObject> online = online(b);
        if (online.isEmpty()) {
            throw new Backend.Fail(404, "no anchor online");
        }
        int next = me.getIntValue("callAutoNext");
        me.put("callAutoNext", next + 1);
        return online.get(next % online.size());
    }

    /** The robot clips; served without a login (the app asks for them right after a logout too). */
    private static Object robotMedias(Backend b, Backend.Call c) {
        JSONArray out = new JSONArray();
        for (Object o : b.data.getJSONArray("callRobots")) {
            JSONObject robot = (JSONObject) o;
            JSONObject media = new JSONObject(true);
            media.put("uid", robot.getString("uid"));
            media.put("url", "http://" + c.headers.get("host") + "/media/robot/" + robot.getString("uid") + ".mp4");
            media.put("mute", robot.getBooleanValue("mute"));
            media.put("receiveTime", now(b));
            out.add(media);
        }
        return out;
    }

    /** A robot call answered or hung up: only the robots that call are known. */
    private static Object robotCall(Backend b, Backend.Call c, String action) {
        JSONObject me = AccountRoutes.user(b, c);
        boolean known = false;
        for (Object o : b.data.getJSONArray("callRobots")) {
            known |= ((JSONObject) o).getString("uid").equals(c.param("robotid"));
        }
        if (!known) {
            throw new Backend.Fail(404, "no such robot: " + c.param("robotid"));
        }
        JSONObject entry = new JSONObject(true);
        entry.put("uid", me.getString("uid"));
        entry.put("robotid", c.param("robotid"));
        entry.put("action", action);
        b.data.getJSONArray("callRobotLog").add(entry);
        return "";
    }

    /** Match cards: the online anchors with an on-cam clip, each saying whether she likes the caller. */
    private static Object onCam(Backend b, Backend.Call c) {
        AccountRoutes.user(b, c);
        JSONArray cards = new JSONArray();
        for (Object o : b.data.getJSONArray("callOncam")) {
            JSONObject anchor = AnchorRoutes.anchor(b, ((JSONObject) o).getString("uid"));
            if (anchor != null && anchor.getIntValue("state") == 1) {
                cards.add(card(c, anchor, ((JSONObject) o).getBooleanValue("vip"), ((JSONObject) o).getBooleanValue("likes")));
            }
        }
        return page(c, cards);
    }

    /** The show's draw: pagesize online anchors at random. */
    private static Object show(Backend b, Backend.Call c) {
        AccountRoutes.user(b, c);
        List<JSONObject> online = online(b);
        Collections.shuffle(online);
        int size = c.param("pagesize") == null ? 3 : Integer.parseInt(c.param("pagesize"));
        JSONArray cards = new JSONArray();
        for (JSONObject anchor : online.subList(0, Math.min(size, online.size()))) {
            cards.add(card(c, anchor, false, false));
        }
        return items(cards);
    }

    private static JSONObject card(Backend.Call c, JSONObject anchor, boolean vip, boolean liked) {
        String media = "http://" + c.headers.get("host") + "/media/";
        anchor.put("oncam_video", media + "oncam/" + anchor.getString("uid") + ".mp4");
        anchor.put("avatar", media + "avatar/" + anchor.getString("uid") + ".png");
        JSONObject card = new JSONObject(true);
        card.put("uid", anchor.getString("uid"));
        card.put("anchor", anchor);
        card.put("is_vip", vip);
        card.put("is_like", liked);
        card.put("roomid", "room" + anchor.getString("uid"));
        return card;
    }

    /** One free on-cam view or show spin of a non-VIP caller (a VIP's are not counted). */
    private static Object spendFree(Backend b, Backend.Call c, String key) {
        JSONObject me = AccountRoutes.user(b, c);
        if (AnchorRoutes.anchor(b, String.valueOf(c.param("uid"))) == null) {
            throw new Backend.Fail(404, "no such anchor: " + c.param("uid"));
        }
        JSONObject account = balance(me, b);
        if (!me.getJSONObject("accountinfo").getBooleanValue("is_vip")) {
            if (account.getIntValue(key) <= 0) {
                throw new Backend.Fail(402, "no free views left");
            }
            me.getJSONObject("accountinfo").put(key, account.getIntValue(key) - 1);
            if (key.equals("free_oncam_balance")) {
                me.getJSONObject("accountinfo").put("last_oncam_time", now(b) / 1000);
            }
        }
        return balance(me, b);
    }

    /** The caller's account with its free counts, which start from "callFree". */
    private static JSONObject balance(JSONObject me, Backend b) {
        JSONObject account = me.getJSONObject("accountinfo");
        JSONObject free = b.data.getJSONObject("callFree");
        for (String key : free.keySet()) {
            if (!account.containsKey(key)) {
                account.put(key, free.get(key));
            }
        }
        return (JSONObject) account.clone();
    }

    /** A clip (the app's placeholder video) or an avatar (one of the app's placeholder faces, by uid). */
    private static Object media(String kind, String file) {
        try {
            if (!kind.equals("avatar")) {
                return new Backend.Raw(200, "video/mp4", Files.readAllBytes(Paths.get("src/main/res/raw/t.mp4")));
            }
            String[] faces = {"ul", "um", "un", "uo", "up", "uq", "ur", "us", "ut", "uu"};
            int n = Math.abs(file.replaceAll("\\D", "").hashCode()) % faces.length;
            return new Backend.Raw(200, "image/png", Files.readAllBytes(Paths.get("src/main/res/drawable/" + faces[n] + ".png")));
        } catch (IOException e) {
            throw new Backend.Fail(404, "no such file: " + file);
        }
    }

    private static List<JSONObject> online(Backend b) {
        List<JSONObject> out = new ArrayList<>();
        for (Object o : b.data.getJSONArray("anchors")) {
            if (((JSONObject) o).getIntValue("state") == 1) {
                out.add(AnchorRoutes.anchor(b, ((JSONObject) o).getString("uid")));
            }
        }
        return out;
    }

    private static JSONObject user(Backend b, String uid) {
        return b.data.getJSONObject("accountUsers").getJSONObject(uid);
    }

    private static long coins(JSONObject user) {
        return user.getJSONObject("accountinfo").getLongValue("remain_coins");
    }

    private static JSONObject page(Backend.Call c, JSONArray all) {
        int p = c.param("p") == null ? 1 : Integer.parseInt(c.param("p"));
        int size = c.param("pagesize") == null ? 20 : Integer.parseInt(c.param("pagesize"));
        int from = Math.min(all.size(), Math.max(0, (p - 1) * size));
        return items(new JSONArray(all.subList(from, Math.min(from + size, all.size()))));
    }

    private static JSONObject items(JSONArray items) {
        JSONObject out = new JSONObject(true);
        out.put("items", items);
        return out;
    }
}
