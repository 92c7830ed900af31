package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.Instant;
import java.util.Locale;
import java.util.UUID;

/**
 * Me-tab routes of the backend stand-in: profile changes (POST /my/profile; GET is
 * AccountRoutes'), the do-not-disturb switch, the block list and unblocking (blocks are kept in
 * data "blacklists" {uid: [blocked uids]}, which AnchorRoutes' block route fills), feedback
 * (kept in "meFeedback"), and the short-lived upload credentials (/aliyun/sts, kept in
 * "meStsTokens") that the object-store stand-in ({@link ObjectStore}) checks.
 */
public final class MeRoutes {

    private MeRoutes() {
    }

    static void register(Backend b) {
        b.route("POST", "/my/profile", c -> updateProfile(AccountRoutes.user(b, c), c));
        b.route("POST", "/donotdisturb", c -> {
            JSONObject account = AccountRoutes.user(b, c).getJSONObject("accountinfo");
            String value = c.param("switch");
            if (!"ON".equals(value) && !"OFF".equals(value)) {
                throw new Backend.Fail(400, "switch must be ON or OFF");
            }
            account.put("isdnd", "ON".equals(value));
            return "";
        });
        b.route("GET", "/my/blacklists", c -> {
            JSONArray items = new JSONArray();
            for (Object uid : blocks(b, AccountRoutes.user(b, c))) {
                items.add(AnchorRoutes.profile(b, (String) uid));
            }
            JSONObject page = new JSONObject(true);
            page.put("items", items);
            return page;
        });
        b.route("POST", "/user/{uid}/unblacklist", c -> {
            if (!blocks(b, AccountRoutes.user(b, c)).remove(c.var("uid"))) {
                throw new Backend.Fail(400, "not in your block list: " + c.var("uid"));
            }
            return "";
        });
        b.route("POST", "/flag-as-inappropriate", c -> {
            JSONObject user = AccountRoutes.user(b, c);
            String text = c.param("description");
            if (text == null || text.trim().isEmpty()) {
                throw new Backend.Fail(400, "description is required");
            }
            JSONObject feedback = new JSONObject(true);
            feedback.put("uid", user.getString("uid"));
            feedback.put("index", Integer.parseInt(c.param("index")));
            feedback.put("description", text);
            b.data.getJSONArray("meFeedback").add(feedback);
            return "";
        });
        b.route("GET", "/aliyun/sts", c -> {
            String uid = AccountRoutes.user(b, c).getString("uid");
            Instant expires = Instant.now().plusSeconds(b.data.getIntValue("meStsSeconds"));
            JSONObject sts = new JSONObject(true);
            // In this stub the key id, secret and token are random values, and only ObjectStore
            // checks the token, against the uid and expiry saved just below. With Aliyun STS,
            // Aliyun itself issues the credentials and OSS verifies them.
            sts.put("AccessKeyId", "STS." + UUID.randomUUID().toString().replace("-", ""));
            sts.put("AccessKeySecret", UUID.randomUUID().toString());
            sts.put("SecurityToken", UUID.randomUUID().toString());
            sts.put("Expiration", expires.toString());
            JSONObject issued = new JSONObject();
            issued.put("uid", uid);
            issued.put("expires", expires.toEpochMilli());
            b.data.getJSONObject("meStsTokens").put(sts.getString("SecurityToken"), issued);
            return sts;
        });
        ObjectStore.register(b);
    }

    /** Changes the fields sent; the others stay. Gender is set once, to 1 or 2. */
    private static String updateProfile(JSONObject user, Backend.Call c) {
        String gender = c.param("gender");
        if (gender != null) {
            if (!"1".equals(gender) && !"2".equals(gender)) {
                throw new Backend.Fail(400, "gender must be 1 or 2");
            }
            if (user.getIntValue("gender") != 0 && user.getIntValue("gender") != Integer.parseInt(gender)) {
                throw new Backend.Fail(400, "gender can't be changed");
            }
            user.put("gender", Integer.parseInt(gender));
        }
        String birthday = c.param("birthday");
        if (birthday != null) {
            try {
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
                format.setLenient(false);
                if (format.parse(birthday).getTime() > System.currentTimeMillis()) {
                    throw new Backend.Fail(400, "birthday is in the future");
                }
            } catch (ParseException e) {
                throw new Backend.Fail(400, "birthday must be yyyy-MM-dd");
            }
            user.put("birthday", birthday);
        }
        for (String field : new String[] {"username", "intro", "avatar"}) {
            if (c.param(field) != null) {
                user.put(field, c.param(field));
            }
        }
        return "";
    }

    /** The caller's list of blocked uids (AnchorRoutes adds to it). */
    private static JSONArray blocks(Backend b, JSONObject user) {
        if (!b.data.containsKey("blacklists")) {
            b.data.put("blacklists", new JSONObject(true));
        }
        JSONObject lists = b.data.getJSONObject("blacklists");
        if (!lists.containsKey(user.getString("uid"))) {
            lists.put(user.getString("uid"), new JSONArray());
        }
        return lists.getJSONArray(user.getString("uid"));
    }
}
