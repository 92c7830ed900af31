package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Locale;
import java.util.function.Predicate;

/**
 * Anchor routes of the backend stand-in: the discover lists (/anchors by language tab, paged),
 * search, profiles, photo and video albums, received gifts, the discover banners, nearby
 * anchors, like / follow / block / report and the purchase of a locked video with coins.
 * Anchors are data "anchors"; albums, gifts and banners are "anchorAlbums", "anchorGifts" and
 * "anchorBanners". What callers do is kept per caller uid: blocks in "blacklists" (which the
 * blacklist routes of MeRoutes read and change), follows in ChatRoutes' "chatFollows", bought
 * videos in "anchorPurchases"; likes in "anchorLikes" (anchor uid to liker uids), reports in
 * "anchorReports". A purchase takes the coins from the caller's account ("remain_coins").
 */
public final class AnchorRoutes {

    private AnchorRoutes() {
    }

    static void register(Backend b) {
        b.route("GET", "/anchors", c -> {
            AccountRoutes.user(b, c);
            String tab = c.param("l");
            boolean all = tab == null || tab.isEmpty() || "recommend".equals(tab);
            return page(c, anchors(b, a -> all || (("," + a.getString("languages") + ",").contains("," + tab + ","))));
        });
        b.route("GET", "/search", c -> {
            AccountRoutes.user(b, c);
            String q = c.param("q") == null ? "" : c.param("q").trim().toLowerCase(Locale.ROOT);
            return page(c, anchors(b, a -> !q.isEmpty()
                    && (a.getString("uid").equals(q) || a.getString("username").toLowerCase(Locale.ROOT).contains(q))));
        });
        b.route("GET", "/anchors/nearby", c -> {
            AccountRoutes.user(b, c);
            JSONArray items = new JSONArray();
            for (Object o : b.data.getJSONArray("anchors")) {
                JSONObject anchor = (JSONObject) o;
                if (anchor.containsKey("distance")) {
                    JSONObject entry = new JSONObject(true);
                    entry.put("anchor", view(anchor));
                    entry.put("distance", anchor.getString("distance"));
                    items.add(entry);
                }
            }
            JSONObject out = new JSONObject(true);
            out.put("location", b.data.getString("anchorNearbyLocation"));
            out.put("items", items);
            return out;
        });
        b.route("GET", "/users/{uid}", c -> {
            AccountRoutes.user(b, c);
            return profile(b, c.var("uid"));
        });
        b.route("GET", "/user/{uid}/albums", c -> {
            JSONObject me = AccountRoutes.user(b, c);
            JSONObject albums = b.data.getJSONObject("anchorAlbums").getJSONObject(anchorUid(b, c.var("uid")));
            String type = c.param("type");
            if (!"photo".equals(type) && !"video".equals(type)) {
                throw new Backend.Fail(400, "unknown album type: " + type);
            }
            JSONArray items = new JSONArray();
            JSONArray bought = list(b, "anchorPurchases", me.getString("uid"));
            for (Object o : albums == null ? new JSONArray() : albums.getJSONArray(type)) {
                if ("photo".equals(type)) {
                    JSONObject photo = new JSONObject(true);
                    photo.put("url", o);
                    items.add(photo);
                } else {
                    JSONObject video = copy((JSONObject) o);
                    video.put("uid", c.var("uid"));
                    if (bought.contains(video.getString("ID"))) {
                        video.put("locked", 0);
                    }
                    items.add(video);
                }
            }
            return page(c, items);
        });
        b.route("GET", "/user/{uid}/gifts", c -> {
            AccountRoutes.user(b, c);
            JSONArray gifts = b.data.getJSONObject("anchorGifts").getJSONArray(anchorUid(b, c.var("uid")));
            return items(gifts == null ? new JSONArray() : gifts);
        });
        b.route("GET", "/advertising", c -> {
            AccountRoutes.user(b, c);
            JSONArray banners = b.data.getJSONObject("anchorBanners").getJSONArray(c.param("ks"));
            return items(banners == null ? new JSONArray() : banners);
        });
        b.route("POST", "/user/{uid}/like", c -> {
            String me = me(b, c);
            JSONObject anchor = anchor(b, anchorUid(b, c.var("uid")));
            JSONArray likers = list(b, "anchorLikes", anchor.getString("uid"));
            if (!likers.contains(me)) {
                likers.add(me);
            }
            JSONObject out = new JSONObject(true);
            out.put("likes", likers.size());
            out.put("state", anchor.getIntValue("state"));
            out.put("waitMode", false);
            return out;
        });
        b.route("POST", "/user/{uid}/follow", c -> add(ChatRoutes.follows(b, me(b, c)), b, c));
        b.route("POST", "/user/{uid}/blacklist", c -> add(list(b, "blacklists", me(b, c)), b, c));
        b.route("POST", "/user/{uid}/report", c -> {
            JSONObject me = AccountRoutes.user(b, c);
            profile(b, c.var("uid"));
            int reason = Integer.parseInt(c.param("reasonid"));
            if (reason < 0 || reason > 3) {
                throw new Backend.Fail(400, "pick a reason");
            }
            JSONObject report = new JSONObject(true);
            report.put("from", me.getString("uid"));
            report.put("uid", c.var("uid"));
            report.put("reasonid", reason);
            report.put("reason", c.param("reason"));
            b.data.getJSONArray("anchorReports").add(report);
            return "";
        });
        b.route("POST", "/anchor/purchase", c -> purchase(b, c));
    }

    /** The public profile of an anchor, or of an app user (data "accountUsers"); 404 for neither. */
    public static JSONObject profile(Backend b, String uid) {
        if (anchor(b, uid) != null) {
            return anchor(b, uid);
        }
        JSONObject user = b.data.getJSONObject("accountUsers").getJSONObject(uid);
        if (user == null) {
            throw new Backend.Fail(404, "no such user: " + uid);
        }
        JSONObject out = new JSONObject(true);
        for (String key : new String[] {"uid", "username", "avatar", "gender", "birthday", "intro", "country", "country_code"}) {
            out.put(key, user.get(key));
        }
        return out;
    }

    /** Answers the video's address once the caller owns it: free, VIP, bought before, or paid now. */
    private static Object purchase(Backend b, Backend.Call c) {
        JSONObject me = AccountRoutes.user(b, c);
        JSONObject albums = b.data.getJSONObject("anchorAlbums").getJSONObject(anchorUid(b, c.param("userId")));
        JSONObject video = null;
        for (Object o : albums == null ? new JSONArray() : albums.getJSONArray("video")) {
            if (((JSONObject) o).getString("ID").equals(c.param("videoId"))) {
                video = (JSONObject) o;
            }
        }
        if (video == null) {
            throw new Backend.Fail(404, "no such video: " + c.param("videoId"));
        }
        JSONObject account = me.getJSONObject("accountinfo");
        JSONArray bought = list(b, "anchorPurchases", me.getString("uid"));
        if (video.getIntValue("locked") == 1 && !account.getBooleanValue("is_vip") && !bought.contains(video.getString("ID"))) {
            long coins = account.getLongValue("remain_coins");
            if (coins < video.getIntValue("coins")) {
                throw new Backend.Fail(402, "not enough coins");
            }
            account.put("remain_coins", coins - video.getIntValue("coins"));
            bought.add(video.getString("ID"));
        }
        return video.getString("url");
    }

    /** Adds the path's user to the caller's list (follows or blacklist) once. */
    private static String add(JSONArray uids, Backend b, Backend.Call c) {
        String uid = profile(b, c.var("uid")).getString("uid");
        if (uid.equals(me(b, c))) {
            throw new Backend.Fail(400, "not yourself");
        }
        if (!uids.contains(uid)) {
            uids.add(uid);
        }
        return "";
    }

    /** The anchor's public profile, or null when no anchor has the uid. */
    public static JSONObject anchor(Backend b, String uid) {
        for (Object o : b.data.getJSONArray("anchors")) {
            if (((JSONObject) o).getString("uid").equals(uid)) {
                return view((JSONObject) o);
            }
        }
        return null;
    }

    private static String anchorUid(Backend b, String uid) {
        if (anchor(b, uid) == null) {
            throw new Backend.Fail(404, "no such anchor: " + uid);
        }
        return uid;
    }

    private static String me(Backend b, Backend.Call c) {
        return AccountRoutes.user(b, c).getString("uid");
    }

    private static JSONArray anchors(Backend b, Predicate<JSONObject> filter) {
        JSONArray out = new JSONArray();
        for (Object o : b.data.getJSONArray("anchors")) {
            if (filter.test((JSONObject) o)) {
                out.add(view((JSONObject) o));
            }
        }
        return out;
    }

    /** The p-th page (from 1) of pagesize items (20 when not sent). */
    private static JSONObject page(Backend.Call c, JSONArray all) {
        int p = c.param("p") == null ? 1 : Integer.parseInt(c.param("p"));
        int size = c.param("pagesize") == null ? 20 : Integer.parseInt(c.param("pagesize"));
        int from = Math.max(0, (p - 1) * size);
        return items(new JSONArray(all.subList(Math.min(from, all.size()), Math.min(from + size, all.size()))));
    }

    private static JSONObject items(JSONArray items) {
        JSONObject out = new JSONObject(true);
        out.put("items", items);
        return out;
    }

    private static JSONArray list(Backend b, String key, String uid) {
        if (!b.data.containsKey(key)) {
            b.data.put(key, new JSONObject(true));
        }
        JSONObject lists = b.data.getJSONObject(key);
        if (!lists.containsKey(uid)) {
            lists.put(uid, new JSONArray());
        }
        return lists.getJSONArray(uid);
    }

    private static JSONObject view(JSONObject anchor) {
        JSONObject out = copy(anchor);
        out.remove("distance");
        return out;
    }

    private static JSONObject copy(JSONObject o) {
        return JSON.parseObject(o.toJSONString());
    }
}
