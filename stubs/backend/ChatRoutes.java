package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.UUID;

/**
 * Messages-tab and chat routes of the backend stand-in: the IM signature (/tencent/tlssig), the
 * followed anchors (/my/follows), the users of the conversation list (/users/multiple), the call
 * history (/my/calls) and what a chat spends: gifts (/my/gift/consume, also in a call with its
 * channel) and messages beyond the free ones (/my/msgs). Follows are kept in data "chatFollows"
 * (uid to followed uids), calls in "chatCalls" (uid to records, newest first), issued signatures
 * in "chatTlsSigs", sent gifts in "chatGiftLog" (and counted in the receiver's "anchorGifts"); the gift catalogue is "maininfo_propcategory",
 * which /my/maininfo shows as propcategory. Coins and free messages are the caller's accountinfo.
 */
public final class ChatRoutes {

    private ChatRoutes() {
    }

    static void register(Backend b) {
        b.route("GET", "/tencent/tlssig", c -> tlsSig(b, c));
        b.route("GET", "/my/follows", c -> follows(b, c));
        b.route("GET", "/users/multiple", c -> users(b, c));
        b.route("GET", "/my/calls", c -> calls(b, c));
        b.route("POST", "/my/gift/consume", c -> consumeGift(b, c));
        b.route("POST", "/my/msgs", c -> consumeMessage(b, c));
    }

    /** The uids the user follows (made empty on first use); the profile's follow route changes it. */
    public static JSONArray follows(Backend b, String uid) {
        JSONObject all = b.data.getJSONObject("chatFollows");
        if (!all.containsKey(uid)) {
            all.put(uid, new JSONArray());
        }
        return all.getJSONArray(uid);
    }

    /** Adds a call record (VideoHistoryInfo keys) to the user's history, as the newest. */
    public static void addCall(Backend b, String uid, JSONObject record) {
        JSONObject all = b.data.getJSONObject("chatCalls");
        if (!all.containsKey(uid)) {
            all.put(uid, new JSONArray());
        }
        all.getJSONArray(uid).add(0, record);
    }

    /** A user's public profile: an anchor's, else an app user's; null for an unknown uid. */
    public static JSONObject profile(Backend b, String uid) {
        JSONObject anchor = AnchorRoutes.anchor(b, uid);
        if (anchor != null) {
            return anchor;
        }
        JSONObject users = b.data.getJSONObject("accountUsers");
        JSONObject user = users == null ? null : users.getJSONObject(uid);
        if (user == null) {
            return null;
        }
        JSONObject out = new JSONObject(true);
        for (String key : new String[] {"uid", "username", "avatar", "gender", "birthday", "intro", "country", "state"}) {
            if (user.containsKey(key)) {
                out.put(key, user.get(key));
            }
        }
        return out;
    }

    /** A fresh signature for the caller's IM login; the IM stand-in takes any non-empty one. */
    private static Object tlsSig(Backend b, Backend.Call c) {
        String uid = AccountRoutes.user(b, c).getString("uid");
        String sig = UUID.randomUUID().toString().replace("-", "");
        b.data.getJSONObject("chatTlsSigs").put(uid, sig);
        JSONObject out = new JSONObject(true);
        out.put("sig", sig);
        return out;
    }

    /** One page (p, pagesize) of the anchors the caller follows; with state, only those in it. */
    private static Object follows(Backend b, Backend.Call c) {
        String uid = AccountRoutes.user(b, c).getString("uid");
        JSONArray found = new JSONArray();
        for (Object id : follows(b, uid)) {
            JSONObject anchor = profile(b, String.valueOf(id));
            if (anchor != null && (c.param("state") == null || c.param("state").equals(anchor.getString("state")))) {
                found.add(anchor);
            }
        }
        return page(c, found);
    }

    /** The profiles of the uids (joined by "|" or ","), unknown ones left out. */
    private static Object users(Backend b, Backend.Call c) {
        AccountRoutes.user(b, c);
        JSONArray found = new JSONArray();
        for (String id : String.valueOf(c.param("uids")).split("[|,]")) {
            JSONObject user = id.isEmpty() ? null : profile(b, id);
            if (user != null) {
                found.add(user);
            }
        }
        return found;
    }

    /** One page of the caller's calls, each with the other user's profile as call_user_info. */
    private static Object calls(Backend b, Backend.Call c) {
        String uid = AccountRoutes.user(b, c).getString("uid");
        JSONArray records = b.data.getJSONObject("chatCalls").getJSONArray(uid);
        JSONArray found = new JSONArray();
        for (Object o : records == null ? new JSONArray() : records) {
            JSONObject record = (JSONObject) ((JSONObject) o).clone();
            String other = uid.equals(record.getString("creator_uid")) ? record.getString("target_uid") : record.getString("creator_uid");
            JSONObject user = profile(b, other);
            if (user != null) {
                record.put("call_user_info", user);
                found.add(record);
            }
        }
        return page(c, found);
    }

    /**
     * The caller gives a gift of the catalogue to to_uid: refused when the gift is unknown or
     * inactive, a VIP gift (obtainMethod 1) comes from a non-VIP, or the coins are short; else
     * its coins are taken from the balance.
     */
    private static Object consumeGift(Backend b, Backend.Call c) {
        JSONObject me = AccountRoutes.user(b, c);
        JSONObject account = me.getJSONObject("accountinfo");
        JSONObject gift = gift(b, c.param("giftid"));
        if (gift == null || !gift.getBooleanValue("status")) {
            throw new Backend.Fail(404, "no such gift: " + c.param("giftid"));
        }
        if (profile(b, String.valueOf(c.param("to_uid"))) == null) {
            throw new Backend.Fail(404, "no such user: " + c.param("to_uid"));
        }
        if (gift.getIntValue("obtainMethod") == 1 && !account.getBooleanValue("is_vip")) {
            throw new Backend.Fail(403, "this gift is for VIP members");
        }
        long coins = account.getLongValue("remain_coins");
        int price = gift.getIntValue("coins");
        if (coins < price) {
            throw new Backend.Fail(402, "not enough coins");
        }
        account.put("remain_coins", coins - price);
        PayRoutes.spent(b, me, 1, c.param("to_uid"), price);
        JSONObject sent = new JSONObject(true);
        sent.put("from", me.getString("uid"));
        sent.put("to", c.param("to_uid"));
        sent.put("giftid", c.param("giftid"));
        sent.put("channel", c.param("channel"));
        sent.put("coins", price);
        b.data.getJSONArray("chatGiftLog").add(sent);
        received(b, c.param("to_uid"), gift.getString("icon"));
        return "";
    }

    /** A chat message to replyid: free for a VIP, else one of the free messages, none left refused. */
    private static Object consumeMessage(Backend b, Backend.Call c) {
        JSONObject account = AccountRoutes.user(b, c).getJSONObject("accountinfo");
        if (c.param("replyid") == null || c.param("replyid").isEmpty()) {
            throw new Backend.Fail(400, "replyid is required");
        }
        if (!account.getBooleanValue("is_vip")) {
            int free = account.getIntValue("free_msgs_balance");
            if (free <= 0) {
                throw new Backend.Fail(402, "no free messages left");
            }
            account.put("free_msgs_balance", free - 1);
        }
        return "";
    }

    /** Counts the gift among those the receiver got (the profile's "anchorGifts": icon, total_count). */
    private static void received(Backend b, String uid, String icon) {
        JSONObject all = b.data.getJSONObject("anchorGifts");
        if (!all.containsKey(uid)) {
            all.put(uid, new JSONArray());
        }
        for (Object o : all.getJSONArray(uid)) {
            if (icon.equals(((JSONObject) o).getString("icon"))) {
                ((JSONObject) o).put("total_count", ((JSONObject) o).getIntValue("total_count") + 1);
                return;
            }
        }
        JSONObject entry = new JSONObject(true);
        entry.put("icon", icon);
        entry.put("total_count", 1);
        all.getJSONArray(uid).add(entry);
    }

    private static JSONObject gift(Backend b, String id) {
        for (Object category : b.data.getJSONArray("maininfo_propcategory")) {
            for (Object prop : ((JSONObject) category).getJSONArray("props")) {
                if (((JSONObject) prop).getString("ID").equals(id)) {
                    return (JSONObject) prop;
                }
            }
        }
        return null;
    }

    /** The page p (from 1) of pagesize items, as {items}. */
    private static JSONObject page(Backend.Call c, JSONArray all) {
        int size = c.param("pagesize") == null ? all.size() : Integer.parseInt(c.param("pagesize"));
        int p = c.param("p") == null ? 1 : Integer.parseInt(c.param("p"));
        JSONArray items = new JSONArray();
        for (int i = (p - 1) * size; i < Math.min(all.size(), p * size); i++) {
            items.add(all.get(i));
        }
        JSONObject out = new JSONObject(true);
        out.put("items", items);
        return out;
    }
}
