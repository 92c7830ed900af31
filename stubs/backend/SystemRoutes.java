package backend;

import com.alibaba.fastjson.JSONObject;

import java.util.LinkedHashMap;

/**
 * System routes of the backend stand-in: the release check (/latest: the newest release published
 * for a package, from data "systemReleases", package to {version_code, update_url, changelog,
 * force, internal}; none answers no data), the push token of a device (/device/token, kept on the
 * caller's user record as "deviceToken", or in "systemDeviceTokens" before a login) and the
 * tracking server's event intake (/app/user/behavior/analysis: each event with its fields is
 * appended to "systemEvents").
 */
public final class SystemRoutes {

    private SystemRoutes() {
    }

    static void register(Backend b) {
        b.route("GET", "/latest", c -> {
            String pkg = required(c, "package");
            return b.data.getJSONObject("systemReleases").getJSONObject(pkg);
        });
        b.route("POST", "/device/token", c -> {
            String token = required(c, "token");
            if (c.headers.get("token") != null) {
                AccountRoutes.user(b, c).put("deviceToken", token);
            } else {
                b.data.getJSONArray("systemDeviceTokens").add(token);
            }
            return "";
        });
        b.route("POST", "/app/user/behavior/analysis", c -> {
            required(c, "event_name");
            b.data.getJSONArray("systemEvents").add(new JSONObject(new LinkedHashMap<String, Object>(c.params)));
            return "";
        });
    }

    private static String required(Backend.Call c, String name) {
        String value = c.param(name);
        if (value == null || value.isEmpty()) {
            throw new Backend.Fail(400, name + " is required");
        }
        return value;
    }
}
