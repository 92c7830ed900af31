package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.security.SecureRandom;
import java.util.UUID;

/**
 * Account routes of the backend stand-in: sign-in (/account/login with the password the server
 * issued, /account/authenticate for guests by device id and for Google/Facebook users), main
 * info, profile, heartbeat, the install-referral report and account deletion. Users live in
 * data "accountUsers" (uid to record, the record holding "password", "platform", "sso",
 * "status" and "accountinfo"); each sign-in issues a token kept in "accountTokens" (token to
 * uid), and the caller is told apart by its `token` header. Other areas read the caller with
 * {@link #user}; top-level data keys "maininfo_&lt;field&gt;" join /my/maininfo as &lt;field&gt;.
 */
public final class AccountRoutes {

    private static final SecureRandom RANDOM = new SecureRandom();
    private static final String ALNUM = "abcdefghjkmnpqrstuvwxyz23456789";

    private AccountRoutes() {
    }

    static void register(Backend b) {
        b.route("POST", "/account/login", c -> login(b, c));
        b.route("POST", "/account/authenticate", c -> authenticate(b, c));
        b.route("GET", "/my/maininfo", c -> mainInfo(b, c));
        b.route("GET", "/my/profile", c -> profile(b, c));
        b.route("POST", "/account/heartbeat", c -> {
            user(b, c).put("lastHeartbeat", System.currentTimeMillis());
            return "";
        });
        b.route("POST", "/firebase/rewarded-referral", c -> {
            JSONObject user = user(b, c);
            if (c.param("params") != null && !user.containsKey("referrer")) {
                user.put("referrer", c.param("params"));
            }
            return "";
        });
        b.route("POST", "/account/delete", c -> {
            String uid = user(b, c).getString("uid");
            b.data.getJSONObject("accountUsers").remove(uid);
            b.data.getJSONObject("accountTokens").values().removeIf(uid::equals);
            return "";
        });
    }

    /** The record of the user whose token the call carries; code 101 (logged out) without one. */
    public static JSONObject user(Backend b, Backend.Call call) {
        String token = call.headers.get("token");
        String uid = token == null ? null : b.data.getJSONObject("accountTokens").getString(token);
        JSONObject user = uid == null ? null : b.data.getJSONObject("accountUsers").getJSONObject(uid);
        if (user == null) {
            throw new Backend.Fail(101, "please log in again");
        }
        return user;
    }

    /**
     * Signs in the user of the given login ("udid", "google" or "facebook" with its id), making
     * the user first when there is none; answers the login user with a fresh token.
     */
    public static JSONObject signIn(Backend b, String platform, String id, String name, String avatar, String email) {
        String login = platform + ":" + id;
        JSONObject users = b.data.getJSONObject("accountUsers");
        JSONObject user = null;
        for (String uid : users.keySet()) {
            if (users.getJSONObject(uid).getJSONArray("logins").contains(login)) {
                user = users.getJSONObject(uid);
            }
        }
        if (user == null) {
            int next = b.data.getIntValue("accountNextUid");
            b.data.put("accountNextUid", next + 1);
            user = copy(b.data.getJSONObject("accountNewUser"));
            user.put("uid", String.valueOf(next));
            user.put("username", name != null && !name.isEmpty() ? name : "Guest" + next);
            user.put("avatar", avatar);
            user.put("email", email);
            user.put("platform", platform);
            user.put("password", password());
            user.put("logins", new JSONArray());
            user.getJSONArray("logins").add(login);
            JSONObject sso = new JSONObject();
            if (!"udid".equals(platform)) {
                sso.put(platform, id);
            }
            user.put("sso", sso);
            users.put(user.getString("uid"), user);
        }
        return session(b, user);
    }

    private static Object login(Backend b, Backend.Call c) {
        JSONObject user = b.data.getJSONObject("accountUsers").getJSONObject(String.valueOf(c.param("account")));
        if (user == null || !user.getString("password").equals(c.param("password"))) {
            throw new Backend.Fail(400, "wrong account or password");
        }
        return session(b, user);
    }

    private static Object authenticate(Backend b, Backend.Call c) {
        String platform = c.param("platform");
        if ("udid".equals(platform)) {
            return signIn(b, platform, required(c, "udid"), null, null, null);
        }
        if (!"google".equals(platform) && !"facebook".equals(platform)) {
            throw new Backend.Fail(400, "unknown platform: " + platform);
        }
        required(c, "access_token");
        return signIn(b, platform, required(c, "uid"), c.param("diplayname"), c.param("photourl"), c.param("email"));
    }

    private static Object mainInfo(Backend b, Backend.Call c) {
        JSONObject user = user(b, c);
        JSONObject info = copy(b.data.getJSONObject("accountMainInfo"));
        for (String key : b.data.keySet()) {
            if (key.startsWith("maininfo_")) {
                info.put(key.substring("maininfo_".length()), b.data.get(key));
            }
        }
        JSONObject sdk = info.containsKey("sdkconfig") ? info.getJSONObject("sdkconfig") : new JSONObject();
        sdk.put("AIHelp", SupportRoutes.aiHelpConfig(b, c));
        info.put("sdkconfig", sdk);
        info.put("status", user.getIntValue("status"));
        info.put("accountinfo", user.getJSONObject("accountinfo"));
        return info;
    }

    /** Any user's profile by uid (the caller's own without one); the password only to its owner. */
    private static Object profile(Backend b, Backend.Call c) {
        JSONObject me = user(b, c);
        String uid = c.param("uid");
        JSONObject user = uid == null || uid.isEmpty() ? me : b.data.getJSONObject("accountUsers").getJSONObject(uid);
        if (user == null) {
            throw new Backend.Fail(404, "no such user: " + uid);
        }
        JSONObject out = view(user);
        if (user != me) {
            out.remove("password");
        }
        return out;
    }

    private static JSONObject session(Backend b, JSONObject user) {
        String token = UUID.randomUUID().toString();
        b.data.getJSONObject("accountTokens").put(token, user.getString("uid"));
        JSONObject out = view(user);
        out.put("token", token);
        return out;
    }

    /** The user as the app reads it (LoginUser), without the server's own fields. */
    private static JSONObject view(JSONObject user) {
        JSONObject out = copy(user);
        out.remove("logins");
        out.remove("accountinfo");
        out.remove("status");
        return out;
    }

    private static String required(Backend.Call c, String name) {
        String value = c.param(name);
        if (value == null || value.isEmpty()) {
            throw new Backend.Fail(400, name + " is required");
        }
        return value;
    }

    private static String password() {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < 8; i++) {
            s.append(ALNUM.charAt(RANDOM.nextInt(ALNUM.length())));
        }
        return s.toString();
    }

    private static JSONObject copy(JSONObject o) {
        return JSON.parseObject(o.toJSONString());
    }
}
